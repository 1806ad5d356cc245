/*
 * Exercises the splash, tab host, news lists, article, search, Q&A and comments screens under
 * Robolectric against StandInServer. Tests start activities, act on their views, and wait with
 * idleUntil for server answers. server.route hooks inject 500 errors or watch requests, and a
 * route that returns null lets the normal answer through. rows, list and footerText read
 * IRecyclerView state, and loadMoreRetried runs the same load-more failure-and-retry check on
 * several lists. Login state is the saved UserBean: login writes it, and some tests overwrite it
 * with an empty one to log out.
 */
package cc.le365.toutiao.mvp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.viewpager.widget.ViewPager
import cc.le365.toutiao.R
import cc.le365.toutiao.click
import cc.le365.toutiao.idleUntil
import cc.le365.toutiao.base.activity.SplashActivity
import cc.le365.toutiao.base.bean.Appbean
import cc.le365.toutiao.mvp.ui.index.activity.CollectionWebViewActivity
import cc.le365.toutiao.mvp.ui.index.activity.CommentsActivity
import cc.le365.toutiao.mvp.ui.index.activity.HodgepldegeIndexActivity
import cc.le365.toutiao.mvp.ui.index.activity.SearchActivity
import cc.le365.toutiao.mvp.ui.index.activity.TabHostActivity
import cc.le365.toutiao.mvp.ui.index.activity.WebViewActivity
import cc.le365.toutiao.mvp.ui.index.adpter.IndexNewsListAdapter
import cc.le365.toutiao.mvp.ui.index.bean.Posts
import cc.le365.toutiao.mvp.ui.index.fragment.IndexFragment
import cc.le365.toutiao.mvp.ui.index.fragment.IndexNewsFragment
import cc.le365.toutiao.mvp.ui.index.fragment.RecommendedFragment
import cc.le365.toutiao.mvp.ui.my.activity.LoginRegisterActivity
import cc.le365.toutiao.mvp.ui.my.bean.UserBean
import cc.le365.toutiao.mvp.ui.my.fragment.MyFragment
import cc.le365.toutiao.util.view.Constant
import cc.le365.toutiao.util.view.SharePreferenceUtil
import com.common.irecyclerview.IRecyclerView
import com.google.gson.Gson
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** The older version's screens (jobs M1 to M5) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OldVersionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test starts its own server and closes it in
     * close.
     */
    private val server = StandInServer.start()

    @After
    fun close() {
        // Runs queued main-thread work before the server closes, so late callbacks still get
        // answers.
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }


    /**
     * Marks user 1, login reader, as logged in. The likes, favourites and comments the server
     * records are keyed by reader, and collections by id 1.
     */
    private fun login() = SharePreferenceUtil.saveObject(app, Constant.login_success_data_key,
        UserBean().apply { user_id = "1"; user_login = "reader" }, Constant.login_success_data_file)

    /**
     * Takes one intent off the activity's started queue, so repeated calls walk through all of
     * them; null when the queue is empty.
     */
    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * Position 0 of the ConcatAdapter belongs to another adapter, so adapters[1] counts only data
     * rows.
     */
    private fun rows(list: IRecyclerView) = (list.adapter as ConcatAdapter).adapters[1].itemCount

    private fun list(fragment: Fragment) = fragment.requireView().requireViewById<IRecyclerView>(R.id.irc)

    private fun text(v: View, id: Int) = v.requireViewById<TextView>(id).text.toString()

    /**
     * The config the splash caches after loading it; null until it is saved.
     */
    private fun cachedConfig() =
        SharePreferenceUtil.readObject(app, Constant.smart_file_key, Constant.smart_file) as Appbean?

    @Test
    fun m1SplashLoadsConfigCountsDownAndOpensTabHostOrAd() {
        // The countdown reaches the tab host
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Waits for the version-2 config to be cached, then five seconds of main-looper time let
        // the countdown finish.
        idleUntil { cachedConfig()?.version == "2" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(TabHostActivity::class.java.name, started(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)

        // The ad opens the tab host, then the ad's article over it
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The logo gets its click listener only once the ad has loaded, so this wait keeps the tap
        // from coming too early.
        idleUntil { second.requireViewById<View>(R.id.iv_logo).hasOnClickListeners() }
        click(second.requireViewById<View>(R.id.iv_logo))
        // generateSequence stops at the first null and so drains every started intent. Keying by
        // class name finds both activities the ad tap starts.
        val opened = generateSequence { started(second) }.associateBy { it.component!!.className }
        assertTrue(TabHostActivity::class.java.name in opened)
        val ad = opened[CollectionWebViewActivity::class.java.name]!!
        assertEquals("http://news.example/p/1", ad.getStringExtra(Constant.news_detail_url))

        // Back during the countdown: the tab host does not open later
        val left = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { left.get().requireViewById<View>(R.id.iv_logo).hasOnClickListeners() }
        left.get().onBackPressed()
        // The splash is backed out of and destroyed before the countdown ends; five more seconds
        // later it has started nothing.
        left.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(started(left.get()))
    }

    @Test
    fun m2TabHostSwitchesTabsOpensMallAndOffersUpdate() {
        // Publishes a newer version for the tab host's update check.
        server.news().publishUpdate("3.2.5", "http://news-app.example/app/toutiao-3.2.5.apk", "修复问题")
        var secure: Boolean? = null
        // Records whether the update request used a secure connection, then returns null so the
        // normal answer goes through.
        server.route("news-app.example", "/app/update.xml") { r -> secure = r.secure; null }
        val tabs = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        // Fragments with a view that are not hidden are the ones on screen now.
        fun shown() = tabs.supportFragmentManager.fragments.filter { it.view != null && !it.isHidden }
        assertEquals(listOf(IndexFragment::class.java), shown().map { it.javaClass })

        click(tabs.requireViewById<View>(R.id.id_fabu_liner))
        // The middle tab shows a single IndexNewsFragment with its title bar visible, and its list
        // loads one row.
        val video = shown().single() as IndexNewsFragment
        assertEquals(View.VISIBLE, video.requireView().requireViewById<View>(R.id.id_index_title).visibility)
        idleUntil { rows(list(video)) == 1 }
        click(tabs.requireViewById<View>(R.id.id_my_liner))
        assertEquals(listOf(MyFragment::class.java), shown().map { it.javaClass })

        click(tabs.requireViewById<View>(R.id.id_mall_liner))
        // The mall tab opens a web activity rather than switching fragments.
        val mall = started(tabs)!!
        assertEquals(WebViewActivity::class.java.name, mall.component!!.className)
        assertEquals("https://weidian.com/s/1000000?wfr=c", mall.getStringExtra(Constant.news_detail_url))

        // The update dialog appears once the check answers, and its message is the published
        // notes.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("修复问题", dialog.requireViewById<TextView>(R.id.txt_msg).text.toString())
        assertEquals(true, secure)
        click(dialog.requireViewById<View>(R.id.btn_pos))
        // The positive button starts an intent whose data is the apk URL.
        assertEquals("http://news-app.example/app/toutiao-3.2.5.apk", started(tabs)!!.dataString)
    }

    @Test
    fun m3HomeNewsListsRefreshLoadMoreOpenAndShowErrors() {
        // A fresh mixed-bag post and an older ad are added; the fresh post is expected as the
        // first recommended row.
        server.news().addPost("mixed-bag", "post", "问答 最新", 0, "reader", System.currentTimeMillis())
        server.news().addPost("tech_smart", "ad", "广告", 0, "reader", System.currentTimeMillis() - 60_000)
        val tabs = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        val index = tabs.supportFragmentManager.fragments.first { it is IndexFragment }
        val pages = index.childFragmentManager
        val radios = index.requireView().requireViewById<RadioGroup>(R.id.rg_nav_content)
        assertEquals(listOf("推荐", "新闻", "科技"), (0 until radios.childCount).map { (radios.getChildAt(it) as TextView).text })

        val recommended = pages.fragments.first { it is RecommendedFragment }
        // The recommended list loads a first page of 10 rows.
        idleUntil { rows(list(recommended)) == 10 }
        val first = list(recommended).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("问答 最新", text(first, R.id.news_summary_title_tv))
        assertEquals("问答", text(first, R.id.news_summary_tag_tv))
        click(first)
        val article = started(tabs)!!
        assertEquals(CollectionWebViewActivity::class.java.name, article.component!!.className)
        // The URL extra is built from the Post_id extra.
        assertEquals("http://news.example/p/" + article.getStringExtra("Post_id"), article.getStringExtra(Constant.news_detail_url))
        // An ad with no image is listed and opens
        val ad = list(recommended).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("广告", text(ad, R.id.news_summary_title_tv))
        click(ad)
        assertEquals("广告", started(tabs)!!.getStringExtra(Constant.news_detail_title))
        // Recommended pages come from get_posts2, and 17 rows are listed after the retried page 2.
        loadMoreRetried(list(recommended), "/subscribe/get_posts2/", 17)

        // A channel: its first page, then more until the end
        click(radios.getChildAt(1))
        // Tapping the second radio moves the pager to its page 1.
        assertEquals(1, index.requireView().requireViewById<ViewPager>(R.id.view_pager).currentItem)
        // Among the child IndexNewsFragments, index 0 backs the second channel and index 1 the
        // third.
        val news = list(pages.fragments.filterIsInstance<IndexNewsFragment>()[0])
        idleUntil { rows(news) == 10 }
        loadMoreRetried(news, "/subscribe/get_category_posts/", 12)
        // Lets the list settle after the retry before the next scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        news.scrollBy(0, 100_000)
        // One more scroll past the last page shows the end footer instead of a load.
        idleUntil { footerText(news) == "没有更多了" }

        // Pulling down at the top reloads page 1
        server.news().addPost("news_smart", "post", "新闻 最新", 0, "reader", System.currentTimeMillis())
        news.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val t = SystemClock.uptimeMillis()
        // A down at y 10 and an up at y 600 at the top of the list form a pull-down that reloads
        // page 1.
        news.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 10f, 0))
        news.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50f, 600f, 0))
        // The reloaded page has 10 rows again, led by the post just added.
        idleUntil { rows(news) == 10 && news.findViewHolderForAdapterPosition(1)?.let { text(it.itemView, R.id.news_summary_title_tv) } == "新闻 最新" }

        // A server error shows in the list's tip
        server.route("news.example", "/subscribe/get_category_posts/") { r ->
            if (r.param("slug") == "tech_smart") StandInServer.Response(500, "text/plain", "down".toByteArray()) else null
        }
        click(radios.getChildAt(2))
        val tech = pages.fragments.filterIsInstance<IndexNewsFragment>()[1]
        val tip = tech.requireView().requireViewById<TextView>(R.id.loadedTip)
        idleUntil { tip.visibility == View.VISIBLE }
        // The tip text includes the status code of the failed request.
        assertTrue(tip.text.contains("500"))
    }

    private fun footerText(list: IRecyclerView): String? {
        // The footer is the last adapter position. It is null when not laid out, and a hidden
        // footer also yields null.
        val footer = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView as TextView?
        return if (footer?.visibility == View.VISIBLE) footer.text.toString() else null
    }

    /** Page 2 of [path] fails once: the footer shows it, and the retry brings that page ([total] rows in all). */
    private fun loadMoreRetried(list: IRecyclerView, path: String, total: Int) {
        // Only the first page-2 request fails; the flag lets every later request through.
        var failed = false
        server.route("news.example", path) { r ->
            if (!failed && r.param("page") == "2") StandInServer.Response(500, "text/plain", "down".toByteArray()).also { failed = true } else null
        }
        // Scrolling far past the end asks for page 2, which gets the injected 500.
        list.scrollBy(0, 100_000)
        idleUntil { footerText(list) == "加载失败" }
        // Scrolling up 50 and back down asks for page 2 again after the error.
        list.scrollBy(0, -50)
        list.scrollBy(0, 100_000)
        // total is the full row count once page 2 arrives after the retry.
        idleUntil { rows(list) == total }
    }

    @Test
    fun m3LoadMoreRetriedInQaSearchAndComments() {
        // Ten mixed-bag posts, one minute apart, so the Q&A list has a full first page of 10 rows.
        repeat(10) { server.news().addPost("mixed-bag", "post", "问答 $it", 0, "reader", System.currentTimeMillis() - it * 60_000L) }
        val qa = Robolectric.buildActivity(HodgepldegeIndexActivity::class.java).setup()
        val qaList = qa.get().requireViewById<IRecyclerView>(R.id.irc)
        idleUntil { rows(qaList) == 10 }
        loadMoreRetried(qaList, "/subscribe/get_category_posts/", 12)
        qa.destroy()

        // Search: the retry, then a new search replaces the results
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup()
        search.get().requireViewById<EditText>(R.id.id_search_input).setText("新闻")
        click(search.get().requireViewById(R.id.id_search_commit))
        val results = search.get().requireViewById<IRecyclerView>(R.id.irc)
        idleUntil { rows(results) == 10 }
        loadMoreRetried(results, "/subscribe/get_search_results/", 12)
        // A new query replaces the earlier results rather than adding to them, leaving one row.
        search.get().requireViewById<EditText>(R.id.id_search_input).setText("科技")
        click(search.get().requireViewById(R.id.id_search_commit))
        idleUntil { rows(results) == 1 }
        search.destroy()

        // Twelve comments on post 4 give a full first page and two more for page 2.
        for (i in 1..12) URL("http://news.example/subscribe/respond/submit_comment?user_login=reader&post_id=4&content=c$i").readText()
        val intent = Intent(app, CommentsActivity::class.java).putExtra("post_id", "4")
            .putExtra(Constant.from, Constant.from_IndexNewsListAdapter)
        val comments = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup()
        val commentList = comments.get().requireViewById<IRecyclerView>(R.id.irc)
        idleUntil { rows(commentList) == 10 }
        loadMoreRetried(commentList, "/subscribe/respond/get_comments/", 12)
        comments.destroy()
    }

    @Test
    fun m3RecycledNewsRowShowsItsOwnTimeAndTag() {
        // Two posts: the first has an empty time_ago and one category, the second a time and no
        // categories.
        val posts = Gson().fromJson("""[{"title":"a","time_ago":"","post_type":"post","categories":[{"title":"新闻"}]},
            {"title":"b","time_ago":"1小时前","post_type":"post","categories":[]}]""", Array<Posts>::class.java).toList()
        val adapter = IndexNewsListAdapter(app, posts).apply { setIsShowTag(true) }
        // One holder is bound to both positions in turn, so visibility left over from the first
        // bind would fail the second check.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.itemView.requireViewById<View>(R.id.news_summary_ptime_tv).visibility)
        assertEquals(View.VISIBLE, holder.itemView.requireViewById<View>(R.id.news_summary_tag_tv).visibility)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.itemView.requireViewById<View>(R.id.news_summary_ptime_tv).visibility)
        assertEquals(View.GONE, holder.itemView.requireViewById<View>(R.id.news_summary_tag_tv).visibility)
    }

    /**
     * Extras for opening post 2 as if from the news list.
     */
    private fun articleIntent() = Intent(app, CollectionWebViewActivity::class.java)
        .putExtra(Constant.news_detail_url, "http://news.example/p/2")
        .putExtra(Constant.news_detail_title, "新闻 11")
        .putExtra("Post_id", "2")
        .putExtra(Constant.article_slug, "新闻")
        .putExtra(Constant.article_time, "11小时前")
        .putExtra(Constant.from, Constant.from_IndexNewsListAdapter)

    @Test
    fun m4ArticleLoadsWithHeadersLikesFavouritesCollectsAndOpensComments() {
        val loggedOut = Robolectric.buildActivity(CollectionWebViewActivity::class.java, articleIntent()).setup().get()
        // The shadow WebView records the last URL loaded and the headers sent with it.
        val web = shadowOf(loggedOut.requireViewById<WebView>(R.id.id_webview))
        assertEquals("http://news.example/p/2", web.lastLoadedUrl)
        assertEquals("android", web.lastAdditionalHttpHeaders["deviceType"])
        click(loggedOut.requireViewById<View>(R.id.id_news_detail_comment_dianzan))
        // While logged out, liking opens the login screen.
        assertEquals(LoginRegisterActivity::class.java.name, started(loggedOut)!!.component!!.className)

        login()
        val article = Robolectric.buildActivity(CollectionWebViewActivity::class.java, articleIntent()).setup().get()
        val like = article.requireViewById<TextView>(R.id.id_news_detail_comment_dianzan)
        val favourite = article.requireViewById<TextView>(R.id.id_favorite_comment)
        // status_color marks an active like or favourite, and alpha_60_black the inactive state.
        val on = app.getColor(R.color.status_color)
        click(like)
        idleUntil { server.news().liked("reader", "2") && like.currentTextColor == on }
        click(favourite)
        idleUntil { server.news().favourite("reader", "2") && favourite.currentTextColor == on }
        // A second tap removes the favourite and turns the colour back.
        click(favourite)
        idleUntil { favourite.currentTextColor == app.getColor(R.color.alpha_60_black) }
        click(article.requireViewById<View>(R.id.id_collect))
        // Collecting records post 2 for user id 1.
        idleUntil { server.news().collected("1") == setOf("2") }

        // Opened again, the like shows from the server
        val again = Robolectric.buildActivity(CollectionWebViewActivity::class.java, articleIntent()).setup().get()
        // A new screen reads the existing like from the server and colours the button.
        idleUntil { again.requireViewById<TextView>(R.id.id_news_detail_comment_dianzan).currentTextColor == on }
        click(again.requireViewById<View>(R.id.id_news_detail_comment_comment))
        val comments = started(again)!!
        assertEquals(CommentsActivity::class.java.name, comments.component!!.className)
        assertEquals("2", comments.getStringExtra("post_id"))

        // A favourite asked for while logged out is the one made after the login
        SharePreferenceUtil.saveObject(app, Constant.login_success_data_key, UserBean(), Constant.login_success_data_file)
        val other = Robolectric.buildActivity(CollectionWebViewActivity::class.java, articleIntent().putExtra("Post_id", "3")).setup().get()
        click(other.requireViewById<View>(R.id.id_favorite_comment))
        // While logged out, the favourite tap starts login for a result. A RESULT_OK after login
        // makes the screen carry out that favourite on post 3, without liking it.
        val toLogin = shadowOf(other).nextStartedActivityForResult.intent
        assertEquals(LoginRegisterActivity::class.java.name, toLogin.component!!.className)
        login()
        shadowOf(other).receiveResult(toLogin, Activity.RESULT_OK, null)
        idleUntil { server.news().favourite("reader", "3") }
        assertFalse(server.news().liked("reader", "3"))
    }

    @Test
    fun m5CommentsListedAndOnePosted() {
        // An empty article_slug keeps the slug header hidden.
        val intent = Intent(app, CommentsActivity::class.java).putExtra("post_id", "3").putExtra("title", "新闻 10")
            .putExtra(Constant.article_slug, "").putExtra(Constant.article_time, "10小时前")
            .putExtra(Constant.from, Constant.from_IndexNewsListAdapter)
        val loggedOut = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
        val tip = loggedOut.requireViewById<TextView>(R.id.loadedTip)
        // The list starts with no rows, so the tip is shown with some text.
        idleUntil { tip.visibility == View.VISIBLE && tip.text.isNotEmpty() }
        assertEquals(View.GONE, loggedOut.requireViewById<View>(R.id.id_comment_header_slug).visibility)
        click(loggedOut.requireViewById<View>(R.id.id_ui_comment))
        assertEquals(LoginRegisterActivity::class.java.name, started(loggedOut)!!.component!!.className)

        login()
        val screen = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
        click(screen.requireViewById<View>(R.id.id_ui_comment))
        // The comment box is a PopupWindow, which the shadow application tracks as the latest one.
        val popup = shadowOf(app).latestPopupWindow.contentView
        popup.requireViewById<EditText>(R.id.id_comments_apply_tx).setText("写得好")
        // The counter shows the typed length, 3 characters here.
        assertEquals("3", text(popup, R.id.id_comment_input_size))
        click(popup.requireViewById<View>(R.id.id_comments_apply_commit))
        val list = screen.requireViewById<IRecyclerView>(R.id.irc)
        // Waits for both the row count and a laid-out holder at position 1, the first comment.
        idleUntil { rows(list) == 1 && list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("写得好", text(row, R.id.id_comment_item_content))
        // The name comes from the server's record for reader, since login saves no nickname.
        assertEquals("读者", text(row, R.id.id_comment_item_user))
        assertFalse(screen.requireViewById<View>(R.id.loadedTip).visibility == View.VISIBLE)

        // A comment that fails to send takes the loading dialog down again
        server.route("news.example", "/subscribe/respond/submit_comment") { StandInServer.Response(500, "text/plain", "down".toByteArray()) }
        click(screen.requireViewById<View>(R.id.id_ui_comment))
        shadowOf(app).latestPopupWindow.contentView.requireViewById<EditText>(R.id.id_comments_apply_tx).setText("再说一句")
        click(shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(R.id.id_comments_apply_commit))
        // After the failure, the progress dialog tagged DialogFragmentProgress is removed.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("DialogFragmentProgress") == null }
    }
}
