/*
 * Suspend action that returns an empty array on every call, whatever scope or activity is passed
 * in.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope

internal class NotifyMessageListRefreshAction : suspend CoroutineScope.(AppCompatActivity) -> Array<Any> {
    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity): Array<Any> {
        return arrayOf()
    }
}
