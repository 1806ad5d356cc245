/*
 * Callback through which FragmentPermission reports whether every requested permission was
 * granted.
 */
package core.permission

interface PermissionListener {
    fun onPermissionGrant(granted: Boolean)
}

const val PermissionRequestCode = 1008
