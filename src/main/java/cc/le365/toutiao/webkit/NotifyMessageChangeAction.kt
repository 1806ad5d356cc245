/*
 * Suspend action that returns its stored string, unchanged, in a one-element array; the scope and
 * activity are unused.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope

internal class NotifyMessageChangeAction( private val data: String) : suspend CoroutineScope.(AppCompatActivity) -> Array<Any> {

    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity): Array<Any> {
        return arrayOf(data)
    }
}
