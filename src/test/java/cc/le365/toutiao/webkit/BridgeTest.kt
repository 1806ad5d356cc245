package cc.le365.toutiao.webkit

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cc.le365.toutiao.R
import cc.le365.toutiao.activity.H5Activity
import cc.le365.toutiao.activity.H5WithTitleActivity
import cc.le365.toutiao.click
import cc.le365.toutiao.find
import cc.le365.toutiao.idleFor
import cc.le365.toutiao.idleUntil
import cc.le365.toutiao.webkit.vo.H5Request
import cn.finalteam.galleryfinal.PhotoPickActivity
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.baoyz.actionsheet.ActionSheet
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/**
 * The page's bridge (window.app), called as the page calls it, in an H5Activity.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * The application context, used for started-activity and permission shadows, the notification
     * service and string resources.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private lateinit var page: ActivityController<H5Activity>
    private lateinit var webView: WebView
    private lateinit var bridge: JavaScriptBridge

    @Before
    fun openPage() {
        // Each test gets its own server, which stopServer closes.
        server = StandInServer.start()
        page = open("home")
        // The first WebView under the page's decor view; the !! fails setup if the page has none.
        webView = find(page.get().window.decorView)!!
        // The object the WebView exposes to script as window.app, fetched from the shadow so tests
        // call exactly what the page calls.
        bridge = shadowOf(webView).getJavascriptInterface("app") as JavaScriptBridge
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * Builds and sets up a new H5Activity with the route in JUMP_URL, then waits until the
     * WebView's URL ends with "#/" plus the route, e.g. "news/1" waits for ".../#/news/1". Each
     * call adds another live activity, which is how tests stack pages.
     */
    private fun open(route: String): ActivityController<H5Activity> {
        val controller = Robolectric.buildActivity(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("JUMP_URL", route)).setup()
        val view = find<WebView>(controller.get().window.decorView)!!
        idleUntil { view.url?.endsWith("#/$route") == true }
        return controller
    }

    /**
     * Only the most recent script is kept, so a test must see one callback before the next call
     * can overwrite it; null until any script has run.
     */
    private fun lastScript(): String? = shadowOf(webView).lastEvaluatedJavascript

    /**
     * Reads the custom toast layout's tvMessage view; null when no toast was shown.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    @Test
    fun valuesStoreAndReadBack() {
        bridge.put("k", "v")
        assertEquals("v", bridge.get("k"))
        bridge.remove("k")
        assertNull(bridge.get("k"))
        bridge.setStorage("token", "t1")
        assertEquals("t1", bridge.getStorage("token"))
        assertEquals("", bridge.getStorage("none"))
        assertEquals("3.2.4", bridge.getVersionName())
        assertTrue(bridge.checkPermission(Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertFalse(bridge.checkPermission(Manifest.permission.CAMERA))
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)
        // Notification permission comes back as the string "0" or "1", not a boolean.
        assertEquals("0", bridge.checkNotificationPermission())
        shadowOf(notifications).setNotificationsEnabled(true)
        assertEquals("1", bridge.checkNotificationPermission())
        bridge.toast("已复制")
        idleUntil { toastText() == "已复制" }
        bridge.setStatusColor("#E53935")
        // Compared as the parsed colour int, so the bridge's string must parse to the same value.
        idleUntil { page.get().window.statusBarColor == Color.parseColor("#E53935") }
        bridge.setRefreshEnable(true)
        idleUntil { find<SwipeRefreshLayout>(page.get().window.decorView)!!.isEnabled }
        bridge.openSettingCenter()
        // nextStartedActivity takes the intent off the queue, so later checks only see later
        // starts.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun pagesOpenCloseAndRefresh() {
        bridge.showLoading("加载中")
        // The loading dialog is a fragment tagged DialogFragmentProgress; hideLoading removes it
        // from the manager, so the wait is for null, not for isAdded becoming false.
        idleUntil { page.get().supportFragmentManager.findFragmentByTag("DialogFragmentProgress")?.isAdded == true }
        bridge.hideLoading()
        idleUntil { page.get().supportFragmentManager.findFragmentByTag("DialogFragmentProgress") == null }

        // With false, openPage starts another H5Activity carrying the route and leaves this page
        // open; with true, as at the end of the test, this page finishes.
        bridge.openPage("news/1", false)
        // Peek waits without consuming; the next line then takes the intent.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, opened.component!!.className)
        assertEquals("news/1", opened.getStringExtra("JUMP_URL"))
        // openH5 takes a JSON string and passes its url and title on as one parcelable H5Request
        // to H5WithTitleActivity.
        bridge.openH5("""{"url":"http://news.example/a.html","title":"新闻"}""")
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val h5 = shadowOf(app).nextStartedActivity
        assertEquals(H5WithTitleActivity::class.java.name, h5.component!!.className)
        assertEquals(H5Request("http://news.example/a.html", "新闻"), h5.getParcelableExtra<H5Request>("request"))

        // A child page refreshes its parent, then closes itself
        val child = open("news/1")
        val childBridge = shadowOf(find<WebView>(child.get().window.decorView)!!).getJavascriptInterface("app") as JavaScriptBridge
        // Counting reloads before the call makes the wait prove exactly one more reload of the
        // parent's WebView.
        val reloads = shadowOf(webView).reloadInvocations
        childBridge.refreshParent()
        idleUntil { shadowOf(webView).reloadInvocations == reloads + 1 }
        childBridge.closePage()
        idleUntil { child.get().isFinishing }
        // closePage(n) closes the top n pages
        val second = open("a")
        val third = open("b")
        (shadowOf(find<WebView>(third.get().window.decorView)!!).getJavascriptInterface("app") as JavaScriptBridge).closePage(2)
        idleUntil { third.get().isFinishing && second.get().isFinishing }
        assertFalse(page.get().isFinishing)
        bridge.openPage("c", true)
        idleUntil { page.get().isFinishing }
    }

    @Test
    fun selectPicHandsThePickedPathToThePage() {
        bridge.selectPic(0f, "onPic")
        idleUntil { page.get().supportFragmentManager.fragments.any { it is ActionSheet } }
        val sheet = page.get().supportFragmentManager.fragments.first { it is ActionSheet } as ActionSheet
        // Picks the sheet item whose text contains the local-picture string.
        clickText(sheet.dialog!!.window!!.decorView, app.getString(R.string.choose_local_picture))
        // Storage permission asked, granted, then the album opens
        val asked = shadowOf(page.get()).lastRequestedPermission
        // Only storage permission is asked for before the album opens.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The permission answer is delivered by hand; 0 is PackageManager.PERMISSION_GRANTED.
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        val pickIntent = shadowOf(app).nextStartedActivity
        // The grant started the picker; building it from that intent makes it ask the system for
        // content.
        val pick = Robolectric.buildActivity(PhotoPickActivity::class.java, pickIntent).setup().get()
        val album = shadowOf(pick).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.action)
        val picture = File(app.cacheDir, "picked.png").apply { writeBytes(png()) }
        shadowOf(pick).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idleUntil { lastScript()?.contains("onPic('local://") == true }
        val path = Regex("local://([^']+)").find(lastScript()!!)!!.groupValues[1]
        assertTrue(File(path).readBytes().contentEquals(picture.readBytes()))
    }

    @Test
    fun uploadImageSendsTheFileAndHandsBackTheAnswer() {
        val picture = File(app.cacheDir, "upload.png").apply { writeBytes(png()) }
        // The upload id is the first argument and comes back last in the answer, e.g. "3" gives
        // onUploaded('...',3).
        bridge.uploadImage("3", "http://news.example/app/upload/", "local://${picture.path}", "onUploaded")
        idleUntil { lastScript()?.contains("onUploaded(") == true }
        // The server's answer is passed quoted; its obj array holds the stored file's url.
        val json = Regex("onUploaded\\('(.+)',3\\)").find(lastScript()!!)!!.groupValues[1]
        val url = JSONObject(json).getJSONArray("obj").getJSONObject(0).getString("url")
        assertTrue(server.files().get("news.example", url.removePrefix("http://news.example"))!!.isNotEmpty())
        // A missing file gives the error answer
        bridge.uploadImage("4", "http://news.example/app/upload/", "local:///no/such.png", "onUploaded")
        // Errors come back as an unquoted object with code 1 and the same id.
        idleUntil { lastScript()?.contains("onUploaded({\"code\":1},4)") == true }
        // So does an upload that the server refuses
        bridge.uploadImage("5", "http://news.example/app/no-upload/", "local://${picture.path}", "onUploaded")
        idleUntil { lastScript()?.contains("onUploaded({\"code\":1},5)") == true }
    }

    @Test
    fun dialCallsWhenAllowedAndToastsWhenRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // With CALL_PHONE granted, dial starts ACTION_CALL at once with a tel: Uri of the number.
        bridge.dial("10086")
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:10086", call.dataString)

        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        bridge.dial("10086")
        idleUntil { shadowOf(page.get()).lastRequestedPermission != null }
        val asked = shadowOf(page.get()).lastRequestedPermission
        // -1 is PackageManager.PERMISSION_DENIED, which must end in the refusal toast.
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1))
        idleUntil { toastText() == "权限拒绝!" }

        // A screen re-created (turned) while asking comes back without the prompt's helper
        val turned = open("home")
        (shadowOf(find<WebView>(turned.get().window.decorView)!!).getJavascriptInterface("app") as JavaScriptBridge).dial("10086")
        // The permission prompt keeps a helper fragment tagged permission_request while it waits
        // for an answer.
        idleUntil { turned.get().supportFragmentManager.findFragmentByTag("permission_request") != null }
        turned.recreate()
        // A fixed wait, since the check is that something does not come back.
        idleFor(500)
        // After recreation the helper fragment is not restored.
        assertNull(turned.get().supportFragmentManager.findFragmentByTag("permission_request"))
    }

    @Test
    fun shareLoginAndScanResultsReachThePage() {
        // No client installed: nothing reaches the page
        val before = lastScript()
        // Without an installed client loginPlatform must not call back; after a fixed second the
        // last script is unchanged.
        bridge.loginPlatform(Wechat.NAME)
        idleFor(1000)
        assertEquals(before, lastScript())
        // After a test sign-in for the platform, loginPlatform hands the page a JSON object whose
        // unionId is the signed-in id.
        ShareSDK.signInForTest(app, Wechat.NAME, "wx-42", "小明", "http://news.example/images/logo60.png")
        bridge.loginPlatform(Wechat.NAME)
        idleUntil { lastScript()?.startsWith("acceptLoginInfo(") == true }
        assertEquals("wx-42", JSONObject(lastScript()!!.removePrefix("acceptLoginInfo(").removeSuffix(")")).getString("unionId"))

        // A share hands the page's title, link and image to the picked platform's client
        val keys = listOf("platform", "shareType", "title", "url", "imageUrl", "text")
        // share takes image, link and text; the picked platform gets share type "4", the app name
        // as title and the third argument as text.
        bridge.share("http://news.example/images/logo60.png", "http://news.example/a.html", "标题")
        // Item 0 of the platform list is the Wechat client, as the expected platform extra shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val shared = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Wechat.NAME, "4", app.getString(R.string.app_name), "http://news.example/a.html",
            "http://news.example/images/logo60.png", "标题"), keys.map { shared.getStringExtra(it) })
        // shareImg uses share type "2" and puts the app name in both title and text.
        bridge.shareImg("http://news.example/images/p.png", "http://news.example/b.html", "图")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val image = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Wechat.NAME, "2", app.getString(R.string.app_name), "http://news.example/b.html",
            "http://news.example/images/p.png", app.getString(R.string.app_name)), keys.map { image.getStringExtra(it) })

        // A QR scan result goes to the callback named in the intent as a double-quoted string, so
        // a single quote in the data survives.
        bridge.onActivityResult(JavaScriptBridge.QR_CODE, Activity.RESULT_OK, Intent().putExtra("data", "码'1").putExtra("callBack", "onScan"))
        idleUntil { lastScript()?.contains("onScan(\"码'1\")") == true }

        // logout routes to Login; jumpLogin acts once until the next logout
        bridge.logout()
        // logout routes the same WebView to the Login page.
        idleUntil { webView.url!!.endsWith("#/Login") }
        bridge.jumpLogin("home")
        idleUntil { webView.url!!.endsWith("#/home") }
        // A second jumpLogin before any logout must do nothing; after a fixed wait the page is
        // still home.
        bridge.jumpLogin("Login")
        idleFor(1000)
        assertTrue(webView.url!!.endsWith("#/home"))
    }

    /**
     * Clicks the first view whose text contains the given text; first() throws if none matches.
     */
    private fun clickText(root: android.view.View, text: String) {
        val found = ArrayList<android.view.View>()
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        click(found.first())
    }

    /**
     * Real PNG bytes from an 8 by 8 bitmap, so image decoding in the code under test succeeds.
     */
    private fun png(): ByteArray = java.io.ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
}
