/*
 * Single-permission form of the same suspend pattern: launch returns true at once when the
 * permission is already granted; otherwise it stores the continuation and starts the
 * RequestPermission launcher, and onActivityResult resumes the coroutine with the user's answer.
 */
package core.common.ktx

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 简单请求权限处理
 * @param resultCaller 用来注册 ActivityResult
 * @param permission 待申请权限
 */
class KtxSuspendRequestPermissions(
    resultCaller: ActivityResultCaller,
    val permission: String,
) : ActivityResultCallback<Boolean> {
    /**
     * Holds the suspended caller of launch until the result arrives; an inactive one is not
     * resumed.
     */
    private var mCancellableContinuation: CancellableContinuation<Boolean>? = null

    /**
     * Registration happens at construction, so create this before the caller is STARTED.
     */
    private var launcher = resultCaller.registerForActivityResult(
        ActivityResultContracts.RequestPermission(), this
    )

    override fun onActivityResult(result: Boolean) {
        mCancellableContinuation?.let {
            if (it.isActive) it
            else null
        }?.resume(result)
    }

    suspend fun launch(applicationContext: Context): Boolean {
        // Runs on the main thread, so the check and launcher.launch happen there whatever the
        // caller's dispatcher is.
        return withContext(Dispatchers.Main) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    applicationContext, permission
                )
            ) {
                true
            } else {
                suspendCancellableCoroutine {
                    mCancellableContinuation = it
                    launcher.launch(permission)
                }
            }
        }
    }
}
