/*
 * Sets the status bar colour of an activity from a colour string.
 */
package cc.le365.toutiao.webkit

import android.graphics.Color
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

class SetStatusColorAction(private val colorInt: String) {
    operator fun invoke(activity: AppCompatActivity) {
        // The status bar colour only takes effect while the window draws the system bar
        // backgrounds.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // on anything it cannot parse.
        activity.window.statusBarColor = Color.parseColor(colorInt)
    }
}
