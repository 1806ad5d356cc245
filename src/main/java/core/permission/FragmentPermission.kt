package core.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentPermission : Fragment() {

    private lateinit var mPermissionListener: PermissionListener
    private lateinit var mPermissions: Array<String>

    /**
     * The permission prompt starts as soon as the fragment is created, so newInstance must set
     * mPermissions before the fragment is added. One the system re-creates (its screen turned or
     * restored) has neither permissions nor listener, and no one waits for it: it removes itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            parentFragmentManager.beginTransaction().remove(this).commit()
            return
        }
        requestPermissions(mPermissions, PermissionRequestCode)

    }

    /**
     * requestCode is not checked; any result delivered here is reported to the listener.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        var isAllGranted = true
        //遍历每个授权结果
        for (grant in grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
            }

        }
        // With an empty grantResults array this still reports true.
        mPermissionListener.onPermissionGrant(isAllGranted)
    }

    companion object {
        fun newInstance(listener: PermissionListener, permissions: Array<String>): FragmentPermission {
            val permission = FragmentPermission()
            permission.mPermissions = permissions
            permission.mPermissionListener = listener
            return permission
        }
    }

}
