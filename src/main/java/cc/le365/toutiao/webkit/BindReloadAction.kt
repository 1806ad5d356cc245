/*
 * Suspend action, invoked with a coroutine scope and an activity, that ignores both and asks the
 * JavaScript bridge to reload.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope

internal class BindReloadAction(private val bridge: JavaScriptBridge) : suspend CoroutineScope.(AppCompatActivity) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity) {
        bridge.reload()
    }
}
