package cc.le365.toutiao.webkit

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import cc.le365.toutiao.R
import cc.le365.toutiao.activity.H5Activity
import cc.le365.toutiao.find
import cc.le365.toutiao.idleUntil
import androidx.lifecycle.lifecycleScope
import java.io.ByteArrayInputStream
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * The shared WebView clients: file chooser, local:// files, alerts.
 */
@RunWith(RobolectricTestRunner::class)
class ClientsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    /**
     * Each call builds a new activity, so two calls give two independent pages.
     */
    private fun webView(): Pair<H5Activity, WebView> {
        val activity = Robolectric.buildActivity(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("JUMP_URL", "home")).setup().get()
        val view = find<WebView>(activity.window.decorView)!!
        idleUntil { view.url?.endsWith("#/home") == true }
        return activity to view
    }

    /**
     * FileChooserParams.parseResult asks the WebView provider, which the host lacks: this one reads a
     * picked Uri as the system's does.
     */
    private fun installWebViewProvider() {
        val loader = WebView::class.java.classLoader
        // Answers parseFileChooserResult with the picked Uri as a one-element array only for
        // RESULT_OK with data; every other case and method gets null.
        val statics = Proxy.newProxyInstance(loader, arrayOf(Class.forName("android.webkit.WebViewFactoryProvider\$Statics"))) { _, method, args ->
            val data = args?.getOrNull(1) as Intent?
            if (method.name == "parseFileChooserResult" && args!![0] == Activity.RESULT_OK && data?.data != null) arrayOf(data.data) else null
        }
        // The provider only answers getStatics; other calls return null.
        val provider = Proxy.newProxyInstance(loader, arrayOf(Class.forName("android.webkit.WebViewFactoryProvider"))) { _, method, _ ->
            if (method.name == "getStatics") statics else null
        }
        // Sets the factory's static provider field by reflection, so it stays for the rest of the
        // process.
        Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance").apply { isAccessible = true }.set(null, provider)
    }

    @Test
    fun fileChooserGivesPicturesAndVideosUpTo30Seconds() {
        installWebViewProvider()
        val (activity, view) = webView()
        // Another page opened and closed since: the chooser still opens from this page
        Robolectric.buildActivity(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("JUMP_URL", "news/1")).setup().pause().stop().destroy()
        val chrome = shadowOf(view).webChromeClient!!
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers the picked path's duration, opens the chooser, waits for the activity request,
        // answers it with the Uri and waits for the callback. chosen starts as an empty array, so
        // a null answer also ends the wait, e.g. 31 seconds gives null.
        fun choose(picked: Uri, seconds: Int): Array<Uri>? {
            // Duration is in milliseconds as text, e.g. 12 seconds gives "12000".
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(picked.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "${seconds * 1000}")
            var chosen: Array<Uri>? = arrayOf()
            val params = object : WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN
                override fun getAcceptTypes() = arrayOf("video/*")
                override fun isCaptureEnabled() = false
                override fun getTitle(): CharSequence? = null
                override fun getFilenameHint(): String? = null
                override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            }
            assertTrue(chrome.onShowFileChooser(view, ValueCallback { chosen = it }, params))
            idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val request = shadowOf(activity).nextStartedActivityForResult
            // The chooser must pass the page's accept types as EXTRA_MIME_TYPES.
            assertArrayEquals(arrayOf("video/*"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
            idleUntil { chosen?.isEmpty() != true }
            return chosen
        }
        val short = File(app.cacheDir, "short.mp4").apply { writeBytes(ByteArray(16)) }
        assertEquals(Uri.fromFile(short), choose(Uri.fromFile(short), 12)!!.single())
        val long = File(app.cacheDir, "long.mp4").apply { writeBytes(ByteArray(16)) }
        assertNull(choose(Uri.fromFile(long), 31))
        idleUntil { toastText() == "视频时长不能超过30秒" }
        // A picked document is copied off the main thread
        val document = Uri.parse("content://downloads.example/video/7")
        var copiedOnMain: Boolean? = null
        // Records on which looper the content is read; it stays null if never read, so the later
        // false check also proves the read happened.
        shadowOf(app.contentResolver).registerInputStreamSupplier(document) {
            copiedOnMain = Looper.myLooper() == Looper.getMainLooper()
            ByteArrayInputStream(ByteArray(16))
        }
        // Duration 0 is registered for the document's path, so the limit does not reject it.
        assertEquals(document, choose(document, 0)!!.single())
        assertEquals(false, copiedOnMain)
    }

    @Test
    fun twoPagesLoadingAtOnceBothFinish() {
        val (activity, first) = webView()
        val (_, second) = webView()
        var loaded: List<Boolean>? = null
        // Both loads start together on the first page's scope; awaitAll keeps their order in the
        // list.
        activity.lifecycleScope.launch {
            loaded = listOf(async { first.blockLoadUrl("http://news.example/a.html") }, async { second.blockLoadUrl("http://news.example/b.html") }).awaitAll()
        }
        idleUntil { loaded != null }
        assertEquals(listOf(true, true), loaded)
    }

    @Test
    fun localFilesContactPhotosAndAlertsAreServed() {
        val (_, view) = webView()
        val client = shadowOf(view).webViewClient!!
        val picture = File(app.cacheDir, "a.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val response = client.shouldInterceptRequest(view, "local://${picture.path}")!!
        assertEquals("image/png", response.mimeType)
        assertArrayEquals(byteArrayOf(1, 2, 3), response.data.readBytes())
        assertNull(client.shouldInterceptRequest(view, "local:///no/such.png"))
        // A contact's photo from the contacts provider
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val photo = client.shouldInterceptRequest(view, "local://contacts/5")!!
        assertArrayEquals(byteArrayOf(9, 8, 7), photo.data.readBytes())

        // onJsAlert must claim the alert (true) and show its message as a toast.
        assertTrue(shadowOf(view).webChromeClient!!.onJsAlert(view, "file:///index.html", "保存成功", JsResult { }))
        idleUntil { toastText() == "保存成功" }
    }

    /** A contacts provider whose every contact has the same small photo. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the Uri and every argument: one row, one photo column.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(ContactsContract.Contacts.Photo.PHOTO)).apply { addRow(arrayOf<Any>(byteArrayOf(9, 8, 7))) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
