/*
 * Opens another page by route through startH5, then optionally finishes the calling activity.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity
import cc.le365.toutiao.startH5

class OpenPageAction(private val route: String, private val isClose: Boolean) {
    operator fun invoke(activity: AppCompatActivity) {
        activity.startH5(route)
        // Finishing comes after startH5, so the current activity closes only once the new page has
        // been requested.
        if (isClose)
            activity.finish()
    }
}
