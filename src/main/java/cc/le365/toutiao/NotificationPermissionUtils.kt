/*
 * Reports whether the user allows this app's notifications, asking NotificationManagerCompat for
 * the given context.
 */
package cc.le365.toutiao

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationPermissionUtils {
    /**
     * 是否允许通知
     */
    fun hasNotificationPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
