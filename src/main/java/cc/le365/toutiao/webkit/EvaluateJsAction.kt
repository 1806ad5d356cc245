/*
 * Suspend action that runs the stored script in the bridge's WebView, doing nothing when mWebView
 * is null.
 */
package cc.le365.toutiao.webkit

import kotlinx.coroutines.CoroutineScope

internal class EvaluateJsAction(private val bridge: JavaScriptBridge, private val script: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bridge.mWebView?.evaluateJavascript(script, null)
    }
}
