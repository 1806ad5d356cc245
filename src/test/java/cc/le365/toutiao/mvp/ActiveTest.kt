/*
 * Robolectric tests of the activity list, the mall page, Q&A and search against a StandInServer.
 * The server is created with each test instance, and its routes or seeded data shape every list.
 * Each test starts screens with buildActivity and follows started intents from screen to screen.
 * Waits use idleUntil, and taps use click, which idles the main looper afterwards. List rows are
 * read through a ConcatAdapter, where adapter position i+1 holds row i.
 */
package cc.le365.toutiao.mvp

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import cc.le365.toutiao.R
import cc.le365.toutiao.click
import cc.le365.toutiao.find
import cc.le365.toutiao.idleUntil
import cc.le365.toutiao.mvp.ui.active.activity.ActiveMsgActivity
import cc.le365.toutiao.mvp.ui.active.activity.ApplyWebActivity
import cc.le365.toutiao.mvp.ui.active.fragment.ActiveFragment
import cc.le365.toutiao.mvp.ui.index.activity.HodgepldegeActivity
import cc.le365.toutiao.mvp.ui.index.activity.HodgepldegeIndexActivity
import cc.le365.toutiao.mvp.ui.index.activity.MyHodgepldegeIndexActivity
import cc.le365.toutiao.mvp.ui.index.activity.SearchActivity
import cc.le365.toutiao.mvp.ui.index.activity.TabHostActivity
import cc.le365.toutiao.mvp.ui.mall.fragment.MallFragment
import cc.le365.toutiao.mvp.ui.my.bean.UserBean
import cc.le365.toutiao.util.view.Constant
import cc.le365.toutiao.util.view.SharePreferenceUtil
import cc.le365.toutiao.util.view.search.FlowLayout
import com.common.irecyclerview.IRecyclerView
import com.common.irecyclerview.widget.LoadMoreFooterView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/** Activities, mall, Q&A and search of the older version (jobs M6, M7, M10, M11) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ActiveTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, which close()
     * shuts down.
     */
    private val server = StandInServer.start()

    @After
    fun close() {
        // Work still posted on the main looper runs before the server closes.
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }


    /**
     * Counts the items of the ConcatAdapter's second child adapter only.
     */
    private fun rows(list: IRecyclerView) = (list.adapter as ConcatAdapter).adapters[1].itemCount

    /** The view [id] of the list's row [i] (row 0 follows the refresh header). */
    private fun view(list: IRecyclerView, i: Int, id: Int): View {
        // A row may not be bound until the list has laid out, so this waits for its view holder.
        idleUntil { list.findViewHolderForAdapterPosition(i + 1) != null }
        return list.findViewHolderForAdapterPosition(i + 1)!!.itemView.requireViewById(id)
    }

    private fun row(list: IRecyclerView, i: Int, id: Int = R.id.news_summary_title_tv) = (view(list, i, id) as TextView).text.toString()

    /**
     * Takes the next intent started from this activity.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun m10ActivitiesListDetailAndSignUp() {
        // Adds ten activities that run from now for one hour. The list then needs more than one
        // page: the first load shows 10 rows and the load-more brings the total to 12.
        for (i in 3..12) server.active().addActivity("活动 $i", System.currentTimeMillis(), System.currentTimeMillis() + 3600_000L)
        var failing = true
        var pageTwoFails = 1
        // This route answers 500 for every activity_smart request while failing is true, and for
        // the first page-2 request after that. With pageTwoFails at 1, the first page-2 call tests
        // 1 > 0 and fails; the next one tests 0 > 0 and returns null.
        server.route("news.example", "/subscribe/get_category_posts/") { r ->
            if (r.param("slug") == "activity_smart" && (failing || r.param("page") == "2" && pageTwoFails-- > 0)) StandInServer.Response(500, "text/plain", "down".toByteArray()) else null
        }
        val tabs = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        click(tabs.requireViewById(R.id.id_active_liner))
        val fragment = tabs.supportFragmentManager.fragments.first { it is ActiveFragment }
        val list = fragment.requireView().requireViewById<IRecyclerView>(R.id.irc)
        val tip = fragment.requireView().requireViewById<View>(R.id.loadedTip)
        // The first load fails, so the loaded tip must appear.
        idleUntil { tip.visibility == View.VISIBLE }
        failing = false
        // Refreshing after failing is cleared reloads page 1, fills 10 rows and hides the tip.
        list.setRefreshing(true)
        idleUntil { rows(list) == 10 && tip.visibility == View.GONE }

        // The open activity, then the one that is over: dimmed, with its tips
        assertEquals("智能家居体验日", row(list, 0, R.id.id_active_title))
        assertEquals(View.GONE, view(list, 0, R.id.id_active_tips).visibility)
        assertEquals("创业者沙龙", row(list, 1, R.id.id_active_title))
        assertEquals(View.VISIBLE, view(list, 1, R.id.id_active_tips).visibility)
        // An activity that is over is dimmed to alpha 0.35 and shows its tips.
        assertEquals(0.35f, view(list, 1, R.id.id_active_item_photo).alpha)
        // Adapter position 2 is row 1, the activity that is over, so its intent carries
        // APPLY_OVERTIME "0".
        click(list.findViewHolderForAdapterPosition(2)!!.itemView)
        val over = started(tabs)
        assertEquals("0", over.getStringExtra("APPLY_OVERTIME"))
        click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val open = started(tabs)
        assertEquals(ApplyWebActivity::class.java.name, open.component!!.className)

        // A failed load-more asks for the same page again
        list.scrollBy(0, 100_000)
        idleUntil { find<LoadMoreFooterView>(list)?.status == LoadMoreFooterView.Status.ERROR }
        // Scrolling up one pixel and back down starts the load-more again for the same page, which
        // now succeeds.
        list.scrollBy(0, -1)
        list.scrollBy(0, 100_000)
        idleUntil { rows(list) == 12 }

        // The detail: over, the button only says so; open, it leads to the form
        val closed: Activity = Robolectric.buildActivity(ApplyWebActivity::class.java, over).setup().get()
        // The detail page loads the activity's URL in its WebView.
        assertEquals("http://news.example/activity/2", shadowOf(closed.requireViewById<WebView>(R.id.id_webview)).lastLoadedUrl)
        assertEquals(app.getColor(R.color.apply_guoqi_status_color), (closed.requireViewById<View>(R.id.id_apply).background as ColorDrawable).color)
        click(closed.requireViewById(R.id.id_apply))
        // For an activity that is over, the apply button only shows a toast and starts nothing.
        assertEquals("报名时间截止", toast())
        assertNull(shadowOf(closed).nextStartedActivity)
        val detail: Activity = Robolectric.buildActivity(ApplyWebActivity::class.java, open).setup().get()
        click(detail.requireViewById(R.id.id_apply))
        // For an open activity, the apply button opens the sign-up form.
        val form = started(detail)
        assertEquals(ActiveMsgActivity::class.java.name, form.component!!.className)

        // The form: a bad mobile number stays here, a good one is signed up
        val msg = Robolectric.buildActivity(ActiveMsgActivity::class.java, form).setup().get()
        // The form shows the title of the activity it came from.
        assertEquals("智能家居体验日", msg.requireViewById<TextView>(R.id.id_title_content_tx2).text.toString())
        msg.requireViewById<EditText>(R.id.id_apply_name_input).setText("张三")
        msg.requireViewById<EditText>(R.id.id_apply_company_input).setText("乐365")
        // Ten digits are rejected with input_phone_num_error; the 11-digit number below is
        // accepted.
        msg.requireViewById<EditText>(R.id.id_apply_mobile_input).setText("1380013800")
        click(msg.requireViewById(R.id.id_apply_msg_commit))
        assertEquals(app.getString(R.string.input_phone_num_error), toast())
        msg.requireViewById<EditText>(R.id.id_apply_mobile_input).setText("13800138000")
        click(msg.requireViewById(R.id.id_apply_msg_commit))
        idleUntil { toast() == "报名成功" }
    }

    @Test
    fun m11MallFragmentLoadsTheShop() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mall = MallFragment()
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mall).commitNow()
        val web = mall.requireView().requireViewById<WebView>(R.id.id_webview)
        // The mall fragment loads its shop URL with JavaScript enabled and its header hidden.
        assertEquals("https://shop.example/s/1000000?wfr=c", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        assertEquals(View.GONE, mall.requireView().requireViewById<View>(R.id.id_header).visibility)
    }

    @Test
    fun m7QaListPublishMyPostsAndDelete() {
        // Stores a logged-in user with id "1", so the Q&A screens treat this user as the author of
        // the posts created below.
        SharePreferenceUtil.saveObject(app, Constant.login_success_data_key,
            UserBean().apply { user_id = "1"; user_login = "reader" }, Constant.login_success_data_file)
        server.news().addUser("2", "asker", "提问者")
        // A post by another user, dated one hour ago, in the mixed-bag category.
        server.news().addPost("mixed-bag", "post", "别人的问题", 0, "asker", System.currentTimeMillis() - 3600_000L)
        val index = Robolectric.buildActivity(HodgepldegeIndexActivity::class.java).setup().get()
        val list = index.requireViewById<IRecyclerView>(R.id.irc)
        // Three rows, with the other user's post first. That post has no delete button, because it
        // is not the logged-in user's own post.
        idleUntil { rows(list) == 3 }
        assertEquals("别人的问题", row(list, 0))
        assertEquals(View.GONE, view(list, 0, R.id.id_hodgepldege_none_photo_item_delete).visibility)

        // Publish: refused without a title, then taken; the list shows it on return
        click(index.requireViewById(R.id.id_personal_info_edit))
        val edit = started(index)
        val editor = Robolectric.buildActivity(HodgepldegeActivity::class.java, edit).setup().get()
        // Submitting without a title is refused with a toast, and the editor stays open.
        click(editor.requireViewById(R.id.id_hodgepldege_commit))
        idleUntil { toast() == "标题不能为空" }
        editor.requireViewById<EditText>(R.id.id_hodgepldege_title).setText("怎么用?")
        editor.requireViewById<EditText>(R.id.id_hodgepldege_content).setText("求教")
        click(editor.requireViewById(R.id.id_hodgepldege_commit))
        idleUntil { editor.isFinishing }
        assertEquals("发布成功", toast())
        // A result of RESULT_CANCELED is enough: on return, the list reloads with the new post at
        // the top.
        shadowOf(index).receiveResult(edit, Activity.RESULT_CANCELED, null)
        idleUntil { rows(list) == 4 && row(list, 0) == "怎么用?" }

        // My posts: only mine, each with a delete that asks first
        click(index.requireViewById(R.id.id_hodgepodge_title_my_tx))
        val mine = Robolectric.buildActivity(MyHodgepldegeIndexActivity::class.java, started(index)).setup().get()
        val myList = mine.requireViewById<IRecyclerView>(R.id.irc)
        // My posts list only the logged-in user's posts, three here.
        idleUntil { rows(myList) == 3 }
        assertEquals("怎么用?", row(myList, 0))
        click(view(myList, 0, R.id.id_hodgepldege_none_photo_item_delete))
        // Delete asks first, and confirming in the dialog removes the post, leaving two rows.
        click(ShadowDialog.getLatestDialog().requireViewById(R.id.btn_pos))
        idleUntil { toast() == "删除成功" && rows(myList) == 2 }
        assertEquals("问答 1", row(myList, 0))
    }

    @Test
    fun m6SearchFromTheBoxAndFromAHistoryTag() {
        val first = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // A new search screen shows its empty-content view before any search.
        assertEquals(View.VISIBLE, first.requireViewById<View>(R.id.id_search_none_content).visibility)
        val input = first.requireViewById<EditText>(R.id.id_search_input)
        val list = first.requireViewById<IRecyclerView>(R.id.irc)
        input.setText("科技")
        click(first.requireViewById(R.id.id_search_commit))
        idleUntil { rows(list) == 1 }
        assertEquals("科技 1", row(list, 0))
        // Emptying the input shows the history, which holds one tag after one search.
        input.setText("")
        assertEquals(1, find<FlowLayout>(first.window.decorView)!!.childCount)
        input.setText("视频")
        click(first.requireViewById(R.id.id_search_commit))
        idleUntil { rows(list) == 1 && row(list, 0) == "视频 1" }

        // The history, newest first; a tag searches again
        val second = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val tags = find<FlowLayout>(second.window.decorView)!!
        assertEquals(listOf("视频", "科技"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        // Tapping a tag puts its word in the input and searches again.
        click(tags.getChildAt(1))
        assertEquals("科技", second.requireViewById<EditText>(R.id.id_search_input).text.toString())
        val results = second.requireViewById<IRecyclerView>(R.id.irc)
        idleUntil { rows(results) == 1 && row(results, 0) == "科技 1" }
    }
}
