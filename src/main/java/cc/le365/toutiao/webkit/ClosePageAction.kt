/*
 * Suspend action that finishes the activity it is invoked with, ignoring the coroutine scope it
 * also receives.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope

internal class ClosePageAction : suspend CoroutineScope.(AppCompatActivity) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity) {
        activity.finish()
    }
}
