/*
 * Suspend action that parses a JSON string into an H5Request and opens H5WithTitleActivity,
 * passing the request as the extra named request.
 */
package cc.le365.toutiao.webkit

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import cc.le365.toutiao.activity.H5WithTitleActivity
import cc.le365.toutiao.webkit.vo.H5Request

import core.common.GSON

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class OpenH5Action( private val json: String) : suspend CoroutineScope.(AppCompatActivity) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity) {
        Timber.i("openH5=>$json")
        // The nullable cast lets a JSON null literal through as a null request instead of
        // throwing, and that null is still put in the intent.
        val request = GSON.fromJson(json, H5RequestTypeToken().type) as H5Request?
        val intent = Intent(activity, H5WithTitleActivity::class.java)
        intent.putExtra("request", request)
        activity.startActivity(intent)
    }
}
