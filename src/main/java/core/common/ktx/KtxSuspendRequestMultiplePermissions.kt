/*
 * Wraps the AndroidX multiple-permission request as a suspend call. launch checks each permission
 * and returns at once if none is denied; otherwise it parks the coroutine in a stored continuation
 * and starts the launcher, and onActivityResult resumes it with the system's grant map.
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

class KtxSuspendRequestMultiplePermissions(
    resultCaller: ActivityResultCaller,
    private val permissions: Array<String>
) : ActivityResultCallback<Map<String, Boolean>> {
    /**
     * Set only while a request is pending; a cancelled or finished continuation is inactive and is
     * skipped by onActivityResult.
     */
    private var mCancellableContinuation: CancellableContinuation<Map<String, Boolean>>? = null

    /**
     * Registered at construction, so the object must be created before the caller reaches STARTED.
     */
    private var launcher = resultCaller.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), this
    )

    override fun onActivityResult(result: Map<String, Boolean>) {
        mCancellableContinuation?.let {
            if (it.isActive) it
            else null
        }?.resume(result)
    }

    suspend fun launch(applicationContext: Context): Map<String, Boolean> {
        return withContext(Dispatchers.Main) {
            val hasPermission = HashMap<String, Boolean>()
            val noPermission = mutableListOf<String>()
            permissions.forEach {
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(
                        applicationContext, it
                    )
                ) {
                    noPermission.add(it)
                    hasPermission[it] = false
                } else {
                    hasPermission[it] = true
                }
            }
            // For example, with CAMERA granted and LOCATION denied, the request goes out for both,
            // and the returned map comes from the callback, not from hasPermission.
            if (noPermission.isEmpty()) {
                hasPermission
            } else {
                suspendCancellableCoroutine<Map<String, Boolean>> {
                    mCancellableContinuation = it
                    launcher.launch(permissions)
                }
            }
        }
    }

    suspend fun launchBoolean(applicationContext: Context): Boolean {
        val result = launch(applicationContext)
        // Returns true for an empty permission array, since all holds on an empty map.
        return result.all { it.value }
    }

}
