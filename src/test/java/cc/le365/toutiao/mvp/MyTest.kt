/*
 * Drives the me tab, login and registration, password reset, favourites, personal-info and about
 * screens under Robolectric against StandInServer. It checks what each screen shows and also what
 * the server and the saved login record hold afterwards. Each test builds activities, feeds input
 * through the type and tap helpers, and waits with idleUntil for server answers before asserting.
 * The UserBean that record reads back is the shared state showing whether a login took hold, and
 * tests log out by saving an empty UserBean over it. close idles the main looper before closing
 * the server, so pending callbacks still reach a live server.
 */
package cc.le365.toutiao.mvp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import cc.le365.toutiao.R
import cc.le365.toutiao.click
import cc.le365.toutiao.find
import cc.le365.toutiao.idleFor
import cc.le365.toutiao.idleUntil
import cc.le365.toutiao.mvp.ui.index.activity.CollectionWebViewActivity
import cc.le365.toutiao.mvp.ui.index.activity.CommentsActivity
import cc.le365.toutiao.mvp.ui.index.activity.TabHostActivity
import cc.le365.toutiao.mvp.ui.my.activity.AboutActivity
import cc.le365.toutiao.mvp.ui.my.activity.FavoriteActivity
import cc.le365.toutiao.mvp.ui.my.activity.LoginRegisterActivity
import cc.le365.toutiao.mvp.ui.my.activity.PersonalInfoActivity
import cc.le365.toutiao.mvp.ui.my.bean.UserBean
import cc.le365.toutiao.mvp.ui.my.fragment.ForgetPwdActivity
import cc.le365.toutiao.mvp.ui.my.fragment.LoginFragment
import cc.le365.toutiao.mvp.ui.my.fragment.MyFragment
import cc.le365.toutiao.util.view.Constant
import cc.le365.toutiao.util.view.SharePreferenceUtil
import cn.sharesdk.framework.ShareSDK
import com.common.irecyclerview.IRecyclerView
import com.common.irecyclerview.widget.LoadMoreFooterView
import java.awt.Color
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.Images
import stubs.server.StandInServer

/** The older version's me, account, favourites, personal info and about screens (jobs M8, M9). */
@RunWith(RobolectricTestRunner::class)
class MyTest {
    /**
     * Application context used for the preference store and the cache directory.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, and
     * close shuts it down.
     */
    private val server = StandInServer.start()

    @After
    fun close() {
        // Runs main-thread tasks still queued by the test first, so callbacks that may call the
        // server finish before it closes.
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }


    /**
     * Sets the text directly, with no key events; requireViewById throws if the id is not in this
     * activity's layout.
     */
    private fun Activity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    /**
     * Only resolves the view by id, then hands it to the shared click helper.
     */
    private fun Activity.tap(id: Int) = click(requireViewById(id))

    /**
     * Reads the record the app saves after a login. It is null when nothing was saved, and a
     * UserBean with null fields once a test saves an empty one to log out.
     */
    private fun record() = SharePreferenceUtil.readObject(app, Constant.login_success_data_key,
        Constant.login_success_data_file) as UserBean?

    private fun login(id: String, login: String, nicename: String) = SharePreferenceUtil.saveObject(app,
        Constant.login_success_data_key, UserBean().apply { user_id = id; user_login = login; user_nicename = nicename },
        Constant.login_success_data_file)

    /**
     * Text of the newest toast, or null when no toast was shown since the test began or since the
     * last ShadowToast.reset.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Each call takes the next started intent off the activity's queue, so a second call sees the
     * following one; null when the queue is empty.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /** Asks for an SMS code and waits until the screen has it. */
    private fun Activity.askCode(phone: String): String {
        // The tap asks the server to send a code to the phone number already typed into the form.
        tap(R.id.id_getYZM)
        // Waits until the value stored under VALIDE_CODE matches the code the server recorded for
        // this phone, so later checks use the fresh code.
        idleUntil { SharePreferenceUtil.getInstance(app).get("VALIDE_CODE") == server.users().sentCode(phone) }
        return server.users().sentCode(phone)
    }

    @Test
    fun m8MeHeaderLoggedOutThenInThroughAPlatform() {
        // setup runs create, start and resume, so the tab host is on screen with its first tab.
        val tabs = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        tabs.tap(R.id.id_my_liner)
        // Takes the view of the MyFragment shown after the my tab was tapped; first throws if no
        // such fragment was added.
        val me = tabs.supportFragmentManager.fragments.first { it is MyFragment }.requireView()
        val name = me.requireViewById<TextView>(R.id.id_login_register)
        val platforms = me.requireViewById<View>(R.id.id_login_register_liner_platform)
        assertEquals("登录/注册", name.text.toString())
        assertEquals(View.VISIBLE, platforms.visibility)
        // Drains every intent queued so far, so the assertNull after the favourite tap proves that
        // tap started nothing.
        while (started(tabs) != null) continue
        click(me.requireViewById(R.id.id_mylayout_favorite))
        // While logged out, favourites only shows the notlogin_tips toast.
        assertEquals(app.getString(R.string.notlogin_tips), toast())
        assertNull(started(tabs))
        click(me.requireViewById(R.id.id_user_icon))
        // While logged out, the avatar opens the login screen.
        assertEquals(LoginRegisterActivity::class.java.name, started(tabs))

        // No client installed, then a QQ account: the login goes through user_login/
        click(me.requireViewById(R.id.id_my_layout_qqlogin))
        // No platform account is signed in yet, so the tap only toasts. The reset clears that
        // toast so the later assertNull sees no new one.
        assertEquals("未安装客户端", toast())
        ShadowToast.reset()
        // Supplies a QQ account with id qq-7. The server then holds a user under the key QQ_qq-7,
        // the platform name joined to that id.
        ShareSDK.signInForTest(app, "QQ", "qq-7", "QQ用户", "http://news.example/images/avatar.png")
        click(me.requireViewById(R.id.id_my_layout_qqlogin))
        // Waits on both sides: the server created the user and the app's saved record carries that
        // user's id.
        idleUntil { server.news().user("QQ_qq-7") != null && record()?.user_id == server.news().user("QQ_qq-7").id }
        // Once logged in, the header shows the platform nickname and hides the platform buttons.
        idleUntil { name.text.toString() == "QQ用户" && platforms.visibility == View.GONE }
        assertNull(toast())
        click(me.requireViewById(R.id.id_user_icon))
        // Logged in, the avatar and favourites open the personal-info and favourites screens
        // instead.
        assertEquals(PersonalInfoActivity::class.java.name, started(tabs))
        click(me.requireViewById(R.id.id_mylayout_favorite))
        assertEquals(FavoriteActivity::class.java.name, started(tabs))

        // About: the app's name and version
        click(me.requireViewById(R.id.id_mylayout_about))
        // Builds AboutActivity from the intent the tap queued, so the screen receives the same
        // extras.
        val about: Activity = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(tabs).nextStartedActivity).setup().get()
        assertEquals("乐365头条", about.requireViewById<TextView>(R.id.id_about_name).text.toString())
        assertEquals("版本 3.2.4", about.requireViewById<TextView>(R.id.id_about_version).text.toString())
    }

    @Test
    fun m9PasswordLoginRegisterWithCodeAndReset() {
        // Seeds an account, phone 13800000001 with password abc123, for the password login.
        server.users().addUser("13800000001", "abc123", "小明")
        // Recreated (a rotation), the screen keeps one pair of tabs with login shown
        val login = Robolectric.buildActivity(LoginRegisterActivity::class.java).setup().recreate().get()
        // After recreate, LoginFragment must be the only visible fragment. A second visible copy
        // or a visible register fragment fails this.
        assertEquals(listOf(LoginFragment::class.java), login.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass })
        login.type(R.id.id_phone_email_et, "13800000001")
        login.type(R.id.id_login_password, "wrong1")
        login.tap(R.id.id_login_btn)
        // A wrong password only toasts and saves no login record.
        idleUntil { toast() == "密码错误" }
        assertNull(record())
        login.type(R.id.id_login_password, "abc123")
        login.tap(R.id.id_login_btn)
        // The right password finishes the screen and saves the nickname the server holds.
        idleUntil { login.isFinishing }
        assertEquals("小明", record()!!.user_nicename)
        // An empty UserBean logs out but leaves a record in place, which is why the register
        // checks read user_id as null rather than the record itself.
        SharePreferenceUtil.saveObject(app, Constant.login_success_data_key, UserBean(), Constant.login_success_data_file)

        // Register: a wrong code is refused, a taken number is no login, a new one registers
        val register = Robolectric.buildActivity(LoginRegisterActivity::class.java).setup().get()
        register.tap(R.id.id_login_register_register)
        register.type(R.id.id_regiter_phone, "13800000001")
        val code = register.askCode("13800000001")
        register.type(R.id.id_regiter_setcode, "pass66")
        register.type(R.id.id_regiter_repetcode, "pass66")
        // A leading 0 makes the code wrong. The toast is asserted with no idling, so the refusal
        // happens during the tap itself.
        register.type(R.id.id_regiter_input_yzm, "0$code")
        register.tap(R.id.id_regiter_click)
        assertEquals("验证码不正确", toast())
        register.type(R.id.id_regiter_input_yzm, code)
        register.tap(R.id.id_regiter_click)
        // The right code for a number that already has an account is refused after the server
        // answers; no login is saved and the screen stays open.
        idleUntil { toast() == "该手机号已注册" }
        assertNull(record()!!.user_id)
        assertFalse(register.isFinishing)
        // The code sent to one number registers no other
        register.type(R.id.id_regiter_phone, "13800000002")
        register.tap(R.id.id_regiter_click)
        idleUntil { toast() == "验证码不正确" }
        assertNull(server.news().user("13800000002"))
        // A fresh screen, so the register flow starts with no code from before.
        val again = Robolectric.buildActivity(LoginRegisterActivity::class.java).setup().get()
        again.tap(R.id.id_login_register_register)
        again.type(R.id.id_regiter_phone, "13800000002")
        again.type(R.id.id_regiter_input_yzm, again.askCode("13800000002"))
        again.type(R.id.id_regiter_setcode, "pass66")
        again.type(R.id.id_regiter_repetcode, "pass66")
        again.tap(R.id.id_regiter_click)
        idleUntil { again.isFinishing }
        // Registration stores the chosen password on the server and logs in as the new user.
        assertEquals("pass66", server.users().password("13800000002"))
        assertEquals(server.news().user("13800000002").id, record()!!.user_id)

        // Reset the password with a code
        val reset = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        // Asks for a reset code for the account created at the start of this test.
        reset.type(R.id.id_forget_code_phone, "13800000001")
        reset.type(R.id.id_foeget_code_input_yzm, reset.askCode("13800000001"))
        reset.type(R.id.id_forget_code_setcode, "new789")
        reset.type(R.id.id_forget_code_repetcode, "new789")
        // The code sent to one number resets no other's password
        reset.type(R.id.id_forget_code_phone, "13800000002")
        reset.tap(R.id.id_forget_code_commit)
        idleUntil { toast() == "验证码不正确" }
        assertEquals("pass66", server.users().password("13800000002"))
        reset.type(R.id.id_forget_code_phone, "13800000001")
        reset.tap(R.id.id_forget_code_commit)
        // Back on the number the code was sent to, the reset finishes the screen, changes the
        // password and logs in as that number.
        idleUntil { reset.isFinishing }
        assertEquals("new789", server.users().password("13800000001"))
        assertEquals("13800000001", record()!!.user_login)
    }

    @Test
    fun m8FavouritesListedAfterAnErrorAndOpened() {
        // Favourites on the server are keyed by user_login, here reader.
        login("1", "reader", "读者")
        // Twelve favourites through the server's own endpoint: a full first page of 10 rows and 2
        // more on page 2.
        for (post in 1..12) URL("http://news.example/subscribe/favPost/?user_login=reader&post_id=$post").readText()
        // The screen asks for page 1 twice as it opens (setRefreshing(true) runs onRefresh, then
        // initView asks again); both fail, and page 2 fails once
        var pageOneFails = 2
        var pageTwoFails = 1
        // Returning null lets the server answer normally; the two counters decide how many
        // requests for each page fail first.
        server.route("news.example", "/subscribe/get_fav_posts_by_user/") { r ->
            val fails = if (r.param("page") == "1") pageOneFails-- > 0 else pageTwoFails-- > 0
            if (fails) StandInServer.Response(500, "text/plain", "down".toByteArray()) else null
        }
        val screen = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val tip = screen.requireViewById<View>(R.id.loadedTip)
        // Both opening requests have failed and the error tip is shown.
        idleUntil { pageOneFails == 0 && tip.visibility == View.VISIBLE }
        idleFor(300) // the second answer is handled before the retry
        val list = screen.requireViewById<IRecyclerView>(R.id.irc)
        // Triggers a refresh as a pull-down would; page 1 now succeeds, filling 10 rows and hiding
        // the tip.
        list.setRefreshing(true)
        // adapters[1] holds the list's own rows inside the ConcatAdapter. Position 0 belongs to
        // the adapter before it, so the first favourite sits at position 1.
        idleUntil { (list.adapter as ConcatAdapter).adapters[1].itemCount == 10 && tip.visibility == View.GONE }

        click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val article = shadowOf(screen).nextStartedActivity
        assertEquals(CollectionWebViewActivity::class.java.name, article.component!!.className)
        // The URL extra is built from the post id extra.
        assertEquals("http://news.example/p/" + article.getStringExtra("Post_id"), article.getStringExtra(Constant.news_detail_url))
        val page = Robolectric.buildActivity(CollectionWebViewActivity::class.java, article).setup().get()
        page.tap(R.id.id_news_detail_comment_comment)
        val comments = shadowOf(page).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, comments.component!!.className)
        // Only checks that the comments screen starts from that intent without throwing.
        Robolectric.buildActivity(CommentsActivity::class.java, comments).setup()

        // A failed load-more asks for the same page again
        list.scrollBy(0, 100_000)
        idleUntil { find<LoadMoreFooterView>(list)?.status == LoadMoreFooterView.Status.ERROR }
        // Scrolling back a little and down again asks for page 2 once more; this time it succeeds
        // and the total reaches 12.
        list.scrollBy(0, -1)
        list.scrollBy(0, 100_000)
        idleUntil { (list.adapter as ConcatAdapter).adapters[1].itemCount == 12 }
    }

    @Test
    fun m8PersonalInfoChangesNicknameAndAvatar() {
        // addUser returns the server's user object, whose fields change in place and are read by
        // the later waits.
        val user = server.users().addUser("13800000003", "abc123", "小明")
        login(user.id, user.login, user.nicename)
        val screen = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        assertEquals("小明", screen.requireViewById<EditText>(R.id.id_personal_nicename).text.toString())
        screen.type(R.id.id_personal_nicename, "大明")
        screen.tap(R.id.id_personal_save)
        // Saving updates both the server user and the local record.
        idleUntil { user.nicename == "大明" && record()!!.user_nicename == "大明" }

        screen.tap(R.id.id_personal_icon)
        // The avatar tap starts a picker for a result; receiveResult must answer this same intent.
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // An 8x8 PNG is written to the cache directory and handed back as the picked file.
        val png = Images.png(8, 8, Color.ORANGE)
        val file = File(app.cacheDir, "picked.png").apply { writeBytes(png) }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The upload gives the server user an avatar URL under /images/avatar-, and the saved
        // record copies that URL.
        idleUntil { record()!!.avatar == user.avatar && user.avatar.contains("/images/avatar-") }
        // The server returns exactly the picked bytes.
        assertArrayEquals(png, URL(user.avatar).readBytes())
        // Changing the avatar keeps the nickname saved earlier.
        assertEquals("大明", record()!!.user_nicename)
    }
}
