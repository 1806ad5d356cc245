/*
 * Suspend action that places a phone call to the stored number: it first requests CALL_PHONE, then
 * either shows a toast or starts an ACTION_CALL intent.
 */
package cc.le365.toutiao.webkit

import android.Manifest
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import cc.le365.toutiao.toast

import core.permission.Permission

import kotlinx.coroutines.CoroutineScope

internal class DialAction(private val phoneNumber: String) : suspend CoroutineScope.(AppCompatActivity) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity) {
        val granted = Permission(activity).request(Manifest.permission.CALL_PHONE)
        if (!granted) {
            // On denial only the toast appears and no intent is started.
            toast("权限拒绝!")
        } else {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:${phoneNumber}")
            activity.startActivity(intent)
        }
    }
}
