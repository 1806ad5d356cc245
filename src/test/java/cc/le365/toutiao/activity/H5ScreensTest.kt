/*
 * Robolectric tests of the H5 screens. H5Activity routes JUMP_URL into the local page, passes
 * pushContent to openFromMsg and reloads on pull to refresh. H5WithTitleActivity shows the request
 * title, covers the page while it loads, routes logout to the login page and finishes from the
 * home button.
 */
package cc.le365.toutiao.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cc.le365.toutiao.R
import cc.le365.toutiao.find
import cc.le365.toutiao.idleUntil
import cc.le365.toutiao.webkit.JavaScriptBridge
import cc.le365.toutiao.webkit.vo.H5Request
import java.time.Duration
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class H5ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun h5PageLoadsRefreshesAndGetsPushContent() {
        // JUMP_URL becomes the route, and pushContent is a JSON object that should reach the page
        // unchanged.
        val intent = Intent(app, H5Activity::class.java).putExtra("JUMP_URL", "news/1").putExtra("pushContent", "{\"id\":1}")
        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val webView = find<WebView>(activity.window.decorView)!!
        idleUntil { webView.url?.endsWith("toutiao/index.html#/news/1") == true }
        // The push JSON is passed as the argument to openFromMsg in evaluated JavaScript.
        idleUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("openFromMsg({\"id\":1})") == true }
        // Pull to refresh reloads the page
        val swipe = find<SwipeRefreshLayout>(activity.window.decorView)!!
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection and called directly, without simulating a swipe.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { shadowOf(webView).reloadInvocations == 1 }
    }

    @Test
    fun titledPageShowsItsTitleAndGoesBack() {
        // H5Request carries the page URL and the title for the toolbar.
        val request = H5Request("http://news.example/page.html", "活动详情")
        val controller = Robolectric.buildActivity(H5WithTitleActivity::class.java,
            Intent(app, H5WithTitleActivity::class.java).putExtra("request", request)).setup()
        val activity = controller.get()
        val webView = find<WebView>(activity.window.decorView)!!
        val loading = activity.findViewById<View>(R.id.rl_loading)!!
        // Once the page is asked for, two seconds of looper time: it has loaded and route() has returned
        idleUntil { webView.url != null }
        // Twenty 100 ms steps give two seconds of main-looper time.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals("活动详情", activity.findViewById<TextView>(R.id.toolBarTitle)!!.text)
        assertEquals("http://news.example/page.html", webView.url)
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, webView.visibility)
        // The cover shows while a page loads
        shadowOf(webView).webViewClient.onPageStarted(webView, "http://news.example/next.html", null)
        assertEquals(View.VISIBLE, loading.visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, "http://news.example/next.html")
        assertEquals(View.GONE, loading.visibility)

        // So the page's next route goes through at once
        (shadowOf(webView).getJavascriptInterface("app") as JavaScriptBridge).logout()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(webView.url!!.endsWith("#/Login"))

        // Selecting the home item finishes the activity.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
