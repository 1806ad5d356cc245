/*
 * Robolectric tests of the upgrade flow against a StandInServer that publishes a version.json with
 * an H5 zip or an apk. The main page polls, unpacks a newer zip and reloads. checkUpdate on the
 * bridge reports being up to date, downloads and installs a newer apk, reports a cancel when the
 * dialog is closed, and shows a retry when the zip does not unpack. The dialog is the fragment
 * tagged "upgrade", and results are read from the custom toast view.
 */
package cc.le365.toutiao

import android.content.Intent
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cc.le365.toutiao.activity.H5Activity
import cc.le365.toutiao.webkit.JavaScriptBridge
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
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
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/**
 * The upgrade, against the stand-in's version.json: the H5 zip and the apk.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * Builds an in-memory zip with one index.html entry. toByteArray() runs only after use has
     * closed the ZipOutputStream, which writes the zip's final records; reading the bytes earlier
     * would give a truncated archive.
     */
    private fun zipOf(html: String): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("index.html"))
            it.write(html.toByteArray())
        }
    }.toByteArray()

    /**
     * Returns the upgrade dialog's view, or null while no fragment tagged "upgrade" is attached.
     */
    private fun dialog(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentByTag("upgrade")?.view

    /**
     * Reads the message from the custom toast's tvMessage, or null when there is no toast yet.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    @Test
    fun mainPagePollsAndReloadsWithTheNewZip() {
        server.upgrade().publishZip(5, zipOf("<p>v5</p>"), "新页面")
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val webView = find<WebView>(index.window.decorView)!!
        idleUntil { webView.url?.endsWith("index.html") == true }
        // The poll and the download can take a while, so the test allows up to 30 s. Exactly one
        // reload is expected after the new zip is applied.
        idleUntil(30) { shadowOf(webView).reloadInvocations == 1 }
        // The zip's index.html overwrites the page in the unpacked project folder.
        assertEquals("<p>v5</p>", File(app.externalCacheDir!!.parent, "toutiao/index.html").readText())
    }

    @Test
    fun checkUpdateReportsEachResult() {
        val page = Robolectric.buildActivity(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("JUMP_URL", "my")).setup().get()
        val webView = find<WebView>(page.window.decorView)!!
        // JUMP_URL "my" is loaded as the hash route #/my of the local page.
        idleUntil { webView.url?.endsWith("#/my") == true }
        val bridge = shadowOf(webView).getJavascriptInterface("app") as JavaScriptBridge

        // Nothing newer: old apks go
        val oldApk = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "old.apk").apply { writeText("apk") }
        bridge.checkUpdate()
        // When nothing newer is published, the check reports that the app is up to date and
        // removes apks already in the downloads folder.
        idleUntil { toastText() == "已是最新版本!" }
        assertFalse(oldApk.exists())

        // A newer apk: downloaded with progress, then handed to the installer
        val apk = ByteArray(300_000) { it.toByte() }
        server.upgrade().publishApk(325, apk, "3.2.5")
        bridge.checkUpdate()
        idleUntil { dialog(page) != null }
        val sheet = dialog(page)!!
        assertEquals("3.2.5", sheet.findViewById<TextView>(R.id.txtVersion)!!.text)
        // The close button is shown for this apk.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.btnClose)!!.visibility)
        sheet.findViewById<Button>(R.id.btnUpgrade)!!.performClick()
        // peekNextStartedActivity does not take the intent off the list, so nextStartedActivity on
        // the next line still returns it.
        idleUntil(30) { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded file is the one the install URI names in the downloads folder, and it
        // must match the published bytes exactly.
        val downloaded = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.data!!.lastPathSegment!!)
        assertTrue(downloaded.readBytes().contentEquals(apk))
        // The dialog goes away once the installer has been started.
        idleUntil { dialog(page) == null }

        // Closing the dialog cancels
        server.upgrade().publishApk(326, apk, "3.2.6")
        bridge.checkUpdate()
        idleUntil { dialog(page) != null }
        // Closing the dialog before upgrading cancels the update and shows a cancel toast.
        dialog(page)!!.findViewById<View>(R.id.btnClose)!!.performClick()
        idleUntil { toastText() == "版本更新已取消!" }
    }

    @Test
    fun aZipThatDoesNotUnpackIsReportedNotTakenAsSuccess() {
        // The published zip holds bytes that are not a zip archive.
        server.upgrade().publishZip(6, "not a zip".toByteArray(), "坏包")
        val page = Robolectric.buildActivity(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("JUMP_URL", "my")).setup().get()
        val webView = find<WebView>(page.window.decorView)!!
        idleUntil { webView.url?.endsWith("#/my") == true }
        (shadowOf(webView).getJavascriptInterface("app") as JavaScriptBridge).checkUpdate()
        // The failure shows as a retry button and an update_error notice.
        idleUntil { dialog(page)?.findViewById<Button>(R.id.btnUpgrade)?.text == app.getString(R.string.retry) }
        assertEquals(app.getString(R.string.update_error), dialog(page)!!.findViewById<TextView>(R.id.txtNotify)!!.text)
        // No reload follows, so the page keeps its current content.
        assertEquals(0, shadowOf(webView).reloadInvocations)
    }
}
