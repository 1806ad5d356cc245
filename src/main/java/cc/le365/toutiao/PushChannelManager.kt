/*
 * Enables the push components that belong to the device maker and leaves all others untouched.
 * initPushChannel lowercases Build.MANUFACTURER, picks one class-name list by substring match and
 * passes it to enableComponents, which enables each component of this app's package in turn. When
 * no maker matches, no component is changed and a log line is written instead.
 */
package cc.le365.toutiao

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import timber.log.Timber

object PushChannelManager {
    private const val TAG = "PushChannelManager"

    /**
     * Fully qualified class names, resolved against this app's package name when they are enabled.
     */
    private val XIAOMI_COMPONENTS = listOf(
        "com.xiaomi.push.service.XMJobService",
        "com.xiaomi.push.service.XMPushService",
        "com.xiaomi.mipush.sdk.PushMessageHandler",
        "com.xiaomi.mipush.sdk.MessageHandleService",
        "com.xiaomi.push.service.receivers.PingReceiver",
        "cn.jpush.android.service.PluginXiaomiPlatformsReceiver",
        "com.xiaomi.mipush.sdk.NotificationClickedActivity",
    )

    private val HUAWEI_COMPONENTS = listOf(
        "cn.jpush.android.service.PluginHuaweiPlatformsService",
    )

    private val MEIZU_COMPONENTS = listOf(
        "cn.jpush.android.service.PluginMeizuPlatformsReceiver",
    )

    private val OPPO_COMPONENTS = listOf(
        "cn.jpush.android.service.PluginOppoPushService",
        "com.heytap.msp.push.service.DataMessageCallbackService",
    )

    private val VIVO_COMPONENTS = listOf(
        "cn.jpush.android.service.PluginVivoMessageReceiver",
        "com.vivo.push.sdk.service.CommandClientService",
        "com.vivo.push.sdk.LinkProxyClientActivity",
    )

    private val HONOR_COMPONENTS = listOf(
        "cn.jpush.android.service.JHonorService",
    )

    fun initPushChannel(context: Context) {
        // A null maker becomes an empty string, which matches no branch and ends in the early
        // return.
        val manufacturer = Build.MANUFACTURER?.lowercase().orEmpty()
        Timber.i("$TAG 当前设备厂商: $manufacturer (Build.MANUFACTURER=${Build.MANUFACTURER})")

        // Branches are tried in order and the first match wins, so a name that contains more than
        // one key gets the earlier list.
        val targetComponents = when {
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") -> XIAOMI_COMPONENTS
            manufacturer.contains("huawei") -> HUAWEI_COMPONENTS
            manufacturer.contains("honor") -> HONOR_COMPONENTS
            manufacturer.contains("meizu") -> MEIZU_COMPONENTS
            manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus") -> OPPO_COMPONENTS
            manufacturer.contains("vivo") || manufacturer.contains("iqoo") -> VIVO_COMPONENTS
            else -> emptyList()
        }

        if (targetComponents.isEmpty()) {
            Timber.i("$TAG 未匹配到厂商推送通道，将仅使用极光自有通道")
            return
        }

        enableComponents(context, targetComponents)
    }

    private fun enableComponents(context: Context, componentNames: List<String>) {
        if (componentNames.isEmpty()) {
            return
        }
        val packageManager = context.packageManager
        val packageName = context.packageName
        componentNames.forEach { className ->
            try {
                // DONT_KILL_APP keeps the running process alive while the component state changes.
                packageManager.setComponentEnabledSetting(
                    ComponentName(packageName, className),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
                Timber.d("$TAG 已启用推送组件: $className")
            } catch (e: Exception) {
                Timber.w("$TAG 启用推送组件失败: $className, error=${e.message}")
            }
        }
    }
}
