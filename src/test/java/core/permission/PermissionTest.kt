package core.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    private fun answer(grant: Int): Boolean? {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Boolean? = null
        GlobalScope.launch(Dispatchers.Main) {
            result = Permission(activity).request(Manifest.permission.CALL_PHONE)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(grant))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("permission_request"))
        return result
    }

    @Test
    fun requestReportsGrantedAndRefused() {
        assertEquals(true, answer(PackageManager.PERMISSION_GRANTED))
        assertEquals(false, answer(PackageManager.PERMISSION_DENIED))
    }
}
