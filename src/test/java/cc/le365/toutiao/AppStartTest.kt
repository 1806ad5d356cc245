/*
 * Robolectric tests of the app start against a StandInServer that is opened before each test and
 * closed after it. launch() starts IndexActivity with the launcher intent. The tests then check
 * the splash that opens over it, the WebView bridge and the unpacked H5 project, consent handling,
 * push routing, the offline dialog, the uncaught-exception chain and the toast views. The waits
 * use idleUntil, which runs the main looper in 100 ms steps until a condition holds.
 */
package cc.le365.toutiao

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.widget.TextView
import cc.le365.toutiao.activity.H5Activity
import cc.le365.toutiao.dialog.UserAgreementFragment
import cc.le365.toutiao.webkit.JavaScriptBridge
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    /**
     * The list is static, so it collects throwables across every test in the class. The handler is
     * installed once, before any test's Application exists.
     */
    companion object {
        /** What reaches the handler that was the default before the application started. */
        val uncaught = mutableListOf<Throwable>()

        @JvmStatic
        @BeforeClass
        fun recordUncaught() = Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
    }

    @Before
    fun startServer() {
        server = StandInServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * Uses the package's own launch intent, so IndexActivity gets the same intent that Android
     * gives it. setup() runs the activity through create, start and resume.
     */
    private fun launch() = Robolectric.buildActivity(
        IndexActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup()

    @Test
    fun appStartsMainPageWithSplashOverIt() {
        assertTrue(app is AppApplication)
        val index = launch()
        // nextStartedActivity takes the first intent the app started, so SplashActivity has to be
        // the first activity that the launch opened.
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val webView = find<WebView>(index.get().window.decorView)!!
        // The page's bridge has to be registered under the JavaScript name "app".
        assertTrue(shadowOf(webView).getJavascriptInterface("app") is JavaScriptBridge)
        // The bundled H5 project is unpacked and the page routed to it
        val project = File(app.externalCacheDir!!.parent, "toutiao")
        // The bundled project lives in a "toutiao" folder beside the external cache folder. The
        // page counts as routed only once the WebView URL is that folder's index.html.
        idleUntil { webView.url == "file://${project.path}/index.html" }
        // version.json in the unpacked folder holds the bundled ZipResVersion as plain text.
        assertEquals("${BuildConfig.ZipResVersion}", File(project, "version.json").readText().trim())
    }

    @Test
    fun consentAcceptedGoesOnAndRefusedClosesTheApp() {
        val prefs = app.getSharedPreferences("first_info", Context.MODE_PRIVATE)
        // Each call builds a fresh SplashActivity, taps one button of its agreement dialog and
        // waits for the dialog to go. The splash finishes only on refusal, so isFinishing must
        // equal !agree.
        fun answer(agree: Boolean) {
            val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
            val splash = controller.get()
            val dialog = splash.supportFragmentManager.findFragmentByTag("UserAgreementFragment") as UserAgreementFragment
            dialog.dialog!!.findViewById<View>(if (agree) R.id.btnPositive else R.id.btnNegative)!!.performClick()
            idleUntil { splash.supportFragmentManager.findFragmentByTag("UserAgreementFragment") == null }
            assertEquals(!agree, splash.isFinishing)
            // Its launch-ad request must not outlive the test
            controller.pause().stop().destroy()
        }
        // The index is started before answering, so its reaction to the stored answer can be
        // checked later by resuming it.
        val index = launch()
        answer(true)
        assertFalse(prefs.getBoolean("firstLoad", true))
        assertEquals("3.2.4", prefs.getString("versionName", null))
        // pause().resume() runs onResume again, which is where the index reads the stored answer.
        index.pause().resume()
        assertFalse(index.get().isFinishing)

        // Clearing first_info makes firstLoad read its default of true again before the second
        // answer.
        prefs.edit().clear().apply()
        answer(false)
        assertTrue(prefs.getBoolean("exitApp", false))
        index.pause().resume()
        assertTrue(index.get().isFinishing)
    }

    @Test
    fun pushJumpRoutesInPageOrOpensH5AndOfflineShowsRetry() {
        val index = launch()
        val webView = find<WebView>(index.get().window.decorView)!!
        idleUntil { webView.url?.endsWith("index.html") == true }
        // This drops the splash intent that launch() started, so the next nextStartedActivity is
        // the one caused by the push.
        shadowOf(app).clearNextStartedActivities()

        // The query of an in-page route is dropped: "NewsDetail/7?h5=chat" becomes the hash route
        // #/NewsDetail/7.
        index.newIntent(Intent().putExtra("pushJump", "NewsDetail/7?h5=chat"))
        idleUntil { webView.url!!.endsWith("index.html#/NewsDetail/7") }
        index.newIntent(Intent().putExtra("pushJump", "Topic?from=topic"))
        // This jump is not routed in the page. It starts an activity whose JUMP_URL is the push
        // value unchanged.
        assertEquals("Topic?from=topic", shadowOf(app).nextStartedActivity.getStringExtra("JUMP_URL"))
        // A full URL opens H5Activity with that URL as JUMP_URL.
        index.newIntent(Intent().putExtra("pushJump", "https://news.example/a.html"))
        val h5 = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, h5.component!!.className)
        assertEquals("https://news.example/a.html", h5.getStringExtra("JUMP_URL"))
        index.newIntent(Intent().putExtra("pushJump", "My"))
        idleUntil { webView.url!!.endsWith("index.html#/My") }

        // Offline: the retry dialog
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The broadcast is sent after the active network is set to null, so any receiver that
        // checks connectivity sees the app as offline.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("当前网络不可用，请重试", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!.text)
    }

    @Test
    fun uncaughtExceptionStillReachesTheDefaultHandler() {
        val boom = IllegalStateException("boom")
        // join() makes the throw finish before the check. The assertion passes only if whatever
        // handler is the default at that moment hands the throwable on to the one set in
        // recordUncaught.
        Thread { throw boom }.apply { start(); join() }
        assertTrue(boom in uncaught)
    }

    @Test
    fun toastsShowMessageAndBanner() {
        // The application's toast collectors start on the main looper
        shadowOf(Looper.getMainLooper()).idle()
        toast("已保存")
        // The toast appears asynchronously, so the test waits for it instead of checking at once.
        idleUntil { ShadowToast.getLatestToast() != null }
        // The message is shown in the toast's custom view, not in the standard toast text.
        assertEquals("已保存", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMessage)!!.text)
        AppApplication.toastBanner("新消息", "您有一条回复")
        // The test waits until the latest toast has a txtTitle, which means the banner has
        // replaced the message toast.
        idleUntil { ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.txtTitle) != null }
        val banner = ShadowToast.getLatestToast().view!!
        assertEquals("新消息", banner.findViewById<TextView>(R.id.txtTitle)!!.text)
        assertEquals("您有一条回复", banner.findViewById<TextView>(R.id.txtContent)!!.text)
        // Laid out as the toast's window lays it out (no parent, at most the screen's width), both texts show
        banner.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST))
        // A width of zero for either text would mean that view was squeezed out by the layout.
        assertTrue(banner.findViewById<TextView>(R.id.txtTitle)!!.measuredWidth > 0 && banner.findViewById<TextView>(R.id.txtContent)!!.measuredWidth > 0)
    }
}
