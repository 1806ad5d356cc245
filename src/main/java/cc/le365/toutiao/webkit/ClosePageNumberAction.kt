/*
 * Suspend action holding a page number; when invoked it passes that number to
 * AppApplication.closePage and uses neither the scope nor the activity.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity

import cc.le365.toutiao.AppApplication

import kotlinx.coroutines.CoroutineScope

internal class ClosePageNumberAction(private val page: Int) : suspend CoroutineScope.(AppCompatActivity) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, activity: AppCompatActivity) {
        AppApplication.closePage(page)
    }
}
