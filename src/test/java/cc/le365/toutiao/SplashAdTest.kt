/*
 * Robolectric tests of the launch ad on SplashActivity against a StandInServer, with consent
 * already stored. A first splash shows the ad from the server, opens its page and counts down. A
 * second splash shows the cached image file. After a new ad is published, a third splash shows the
 * new ad. Without an ad in the config, the splash closes by itself.
 */
package cc.le365.toutiao

import android.content.Context
import android.view.View
import androidx.core.widget.doAfterTextChanged
import cc.le365.toutiao.activity.H5WithTitleActivity
import cc.le365.toutiao.webkit.vo.H5Request
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    /**
     * These are the same first_info values that accepting the agreement stores in AppStartTest, so
     * each splash here starts as it would after consent.
     */
    @Before
    fun consented() {
        server = StandInServer.start()
        app.getSharedPreferences("first_info", Context.MODE_PRIVATE).edit()
            .putBoolean("firstLoad", false).putString("versionName", "3.2.4").apply()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * Builds a new SplashActivity, runs it through setup and returns it.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun launchAdShowsCountsDownAndOpensItsPage() {
        server.launch().setAd("新品上市", "http://news.example/ad/spring", "")
        val first = splash()
        val shown = mutableListOf<String>()
        // Records every text the countdown shows, so the whole sequence can be checked after the
        // splash closes.
        first.mBinding.idCountdown.doAfterTextChanged { shown += it.toString() }
        idleUntil { first.mBinding.ivSplashAd.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, first.mBinding.idTipsAd.visibility)
        first.mBinding.ivSplashAd.performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(H5WithTitleActivity::class.java.name, page.component!!.className)
        // The ad's link reaches H5WithTitleActivity inside an H5Request under the extra "request".
        assertEquals("http://news.example/ad/spring", page.getParcelableExtra<H5Request>("request")!!.url)
        // The countdown runs 5..1 and closes the splash
        idleUntil { first.isFinishing }
        // Only the first five texts are compared.
        assertEquals(listOf("5", "4", "3", "2", "1"), shown.take(5))

        // The image was cached: the next launch shows it from the file; its tap opens the stored page
        val prefs = app.getSharedPreferences("imageData", Context.MODE_PRIVATE)
        // The cached image path is stored under "image" in imageData. The test waits until that
        // file exists on disk, so the next splash can use it.
        idleUntil { File(prefs.getString("image", "")!!).exists() }
        val second = splash()
        idleUntil { second.mBinding.ivSplashAd.visibility == View.VISIBLE }
        // localImage shows that this splash drew the ad from the cached file, not from the server.
        assertTrue(second.localImage)
        second.mBinding.ivSplashAd.performClick()
        assertEquals("http://news.example/ad/spring", shadowOf(app).nextStartedActivity.getParcelableExtra<H5Request>("request")!!.url)
        // Tapping the cached ad closes the splash straight away, while tapping the new ad later
        // does not.
        assertTrue(second.isFinishing)

        // A new ad on the server replaces the cached one
        server.launch().setAd("秋季活动", "http://news.example/ad/autumn", "")
        val third = splash()
        idleUntil { third.mBinding.ivSplashAd.visibility == View.VISIBLE }
        third.mBinding.ivSplashAd.performClick()
        assertEquals("http://news.example/ad/autumn", shadowOf(app).nextStartedActivity.getParcelableExtra<H5Request>("request")!!.url)
        assertFalse(third.isFinishing)
        // The tips skip the splash
        third.mBinding.idTipsAd.performClick()
        assertTrue(third.isFinishing)
    }

    @Test
    fun withoutALaunchAdTheSplashClosesByItself() {
        // An empty config carries no launch ad, so the splash has nothing to show and must finish
        // by itself.
        server.route("news.example", "/app/core/") { StandInServer.Response.json("""{"code":0,"config":{}}""") }
        val splash = splash()
        idleUntil { splash.isFinishing }
    }
}
