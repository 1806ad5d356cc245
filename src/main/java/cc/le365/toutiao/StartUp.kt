/*
 * Unpacks the bundled resource zip at startup in local builds, and checks an upgrade feed for a
 * newer app package or a newer resource package. When either is found, checkUpgrade shows an
 * upgrade dialog and suspends until it is resumed. The dialog's dismiss listener and cancel()
 * share one stored continuation to resume it. Each checks isActive first, so only the first resume
 * takes effect.
 */
package cc.le365.toutiao

import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import core.upgrade.UpgradeDialogFragment
import core.upgrade.util.Project
import core.upgrade.util.UpgradeApiUtil
import core.upgrade.util.ZipResourceUtil
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class StartUp(private val activity: AppCompatActivity) {

    /**
     * Holds the suspended checkUpgrade call; it is replaced on each dialog shown and is never
     * cleared after resuming.
     */
    private var mCancellableContinuation: CancellableContinuation<in Int>? = null

    private val resPackageName = "cc.le365.toutiao.zip"

    private val mUpgradeApiUtil by lazy {
        UpgradeApiUtil("https://upgrade.example/app/version.json")
    }

    internal val mZipResourceUtil by lazy {
        activity.externalCacheDir?.parent?.let { ZipResourceUtil(it) }
    }

    private val mDismissListener = object : UpgradeDialogFragment.OnDismissListener {
        override fun onDismiss(success: Int) {
            mCancellableContinuation?.let {
                if (it.isActive) {
                    it.resume(success)
                }
            }
        }
    }

    /**
     * Always returns an empty string; unzip failures are logged rather than thrown, and non-local
     * builds await nothing.
     */
    suspend fun startUp(): String {
        return withContext(Dispatchers.Main) {
            try {
                // 本地模式下先解压内置的资源包
                if (BuildConfig.isLocal) {
                    async {
                        // A null util, when the external cache dir has no parent, silently skips
                        // unzipping.
                        val unzipUtil = mZipResourceUtil ?: return@async
                        unzipUtil.unzipAsset(activity.resources, BuildConfig.ZipResVersion)
                    }
                } else {
                    null
                }?.await()
            } catch (e: Exception) {
                Timber.e(e, "onPageOpen")
            }
            ""
        }
    }

    /**
     * Resumes a pending upgrade check with -2, distinct from -1 and 0 that checkUpgrade returns
     * itself.
     */
    fun cancel() {
        mCancellableContinuation?.let {
            if (it.isActive) {
                it.resume(-2)
            }
        }
    }

    /**
     * Returns -1 when nothing newer exists (after deleting downloaded apk files), 0 on error or
     * cancellation, and otherwise whatever code the dialog passes on dismiss.
     */
    suspend fun checkUpgrade(): Int {
        return withContext(Dispatchers.Main) {
            try {
                val resVersion = getResVersion()
                var apk = false
                var resProject: Project? = null
                val list = mUpgradeApiUtil.loadApi()
                if (list != null) {
                    for (project in list) {
                        when (project.packageName) {
                            "cc.le365.toutiao" -> {
                                // An app entry qualifies only if its version exceeds the installed
                                // version code.
                                if (project.version > BuildConfig.VERSION_CODE) {
                                    project.suffixName = "apk"
                                    resProject = project
                                    apk = true
                                }
                            }
                            resPackageName -> {
                                if (project.version > resVersion && project.version > BuildConfig.ZipResVersion) {
                                    project.suffixName = "zip"
                                    resProject = project
                                }
                            }
                        }
                        // 找到apk升级后不再继续查找
                        if (apk) {
                            break
                        }
                    }
                }
                if (resProject == null) {
                    clearApk()
                    return@withContext -1
                }
                // The dialog receives the chosen project and the apk flag as arguments, and the
                // coroutine stays suspended until dismiss or cancel resumes it.
                return@withContext suspendCancellableCoroutine { cont ->
                    mCancellableContinuation = cont
                    val dialogFragment = UpgradeDialogFragment()
                    dialogFragment.dismissListener = mDismissListener
                    val bundle = Bundle().also {
                        it.putParcelable("data", resProject)
                        it.putBoolean("apk", apk)
                    }
                    dialogFragment.arguments = bundle
                    dialogFragment.show(activity.supportFragmentManager, "upgrade")
                    Timber.e("checkUpgrade-> show dialog")
                }

            } catch (e: CancellationException) {
                // 取消时直接返回0
            } catch (e: Exception) {
                Timber.e(e)
            }
            return@withContext 0
        }
    }

    /**
     * Gives the installed resource version but never less than the bundled one, e.g. installed 2
     * and bundled 4 gives 4; a missing util or version gives the bundled value.
     */
    private suspend fun getResVersion(): Int {
        return withContext(Dispatchers.IO) {
            mZipResourceUtil?.getVersion()?.let {
                it.coerceAtLeast(BuildConfig.ZipResVersion)
            } ?: return@withContext 0.coerceAtLeast(BuildConfig.ZipResVersion)
        }
    }

    /**
     * Deletes every .apk file in the app's external downloads folder; does nothing if that folder
     * is unavailable.
     */
    private fun clearApk() {
        val list = AppApplication.mApplication.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?.listFiles { _, name -> name.endsWith(".apk") }
        list?.let {
            for (item in it) {
                item.delete()
            }
        }
    }
}
