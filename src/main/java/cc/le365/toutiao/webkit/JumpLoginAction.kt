/*
 * Suspend action that logs the route and the WebView's current URL, then passes the route to the
 * bridge.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class JumpLoginAction(private val route: String,private val bridge: JavaScriptBridge) : suspend CoroutineScope.(AppCompatActivity) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity) {
        // Logs null for the URL when no WebView is attached.
        Timber.i( "jumpLogin($route)  loginActivity ${bridge.mWebView?.url}")
        bridge.route(route)
    }
}
