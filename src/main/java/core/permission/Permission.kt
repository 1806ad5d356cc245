/*
 * Suspends a coroutine until runtime permissions are answered. request checks each permission on
 * the main thread and returns true at once when none is denied. Otherwise it stores the
 * continuation, adds a FragmentPermission tagged "permission_request" to prompt for the denied
 * ones, and waits. onPermissionGrant, which that fragment calls back, removes the fragment and
 * resumes the stored continuation with the all-granted result.
 */
package core.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class Permission : PermissionListener {

    var mFragmentManager: FragmentManager
    val mContext: Context
    var mCancellableContinuation: CancellableContinuation<Boolean>? = null

    constructor(activity: FragmentActivity) {
        mFragmentManager = activity.supportFragmentManager
        mContext = activity.applicationContext
    }

    constructor(fragment: Fragment) {
        mFragmentManager = fragment.childFragmentManager
        mContext = fragment.requireContext()
    }

    suspend fun request(vararg permissions: String): Boolean = withContext(Dispatchers.Main) {
        val needRequestPermissionList = ArrayList<String>()
        permissions.forEach {
            // Example: asking for CAMERA and RECORD_AUDIO while only CAMERA is held puts just
            // RECORD_AUDIO in the list, so both the prompt and the result cover only that
            // permission.
            if (ContextCompat.checkSelfPermission(mContext, it)
                == PackageManager.PERMISSION_DENIED
            ) {
                needRequestPermissionList.add(it)
            }
        }

        if (needRequestPermissionList.isEmpty()) {
            //这里是判空，用于表示已经拥有权限的情况
            return@withContext true
        }

        return@withContext suspendCancellableCoroutine<Boolean> {
            mCancellableContinuation = it

            val fragmentPermission = FragmentPermission.newInstance(
                this@Permission,
                needRequestPermissionList.toTypedArray()
            )
            mFragmentManager.beginTransaction().add(
                fragmentPermission,
                "permission_request"
            ).commit()
        }

    }


    override fun onPermissionGrant(granted: Boolean) {
        mFragmentManager.findFragmentByTag("permission_request")?.let {
            mFragmentManager.beginTransaction().remove(it).commit()
        }
        mCancellableContinuation?.let {
            // The isActive check stops a continuation that was cancelled or already resumed from
            // being resumed again.
            if (it.isActive) it.resume(granted)
        }
    }
}
