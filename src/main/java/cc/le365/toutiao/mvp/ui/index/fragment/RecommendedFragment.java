/*
 * Shows a paged list of recommended posts with pull-to-refresh and load-more. initView wires the
 * adapter and both listeners and asks the presenter for page 1 at once; onRefresh goes back to
 * page 1 and onLoadMore asks for the next page. Answers come back through
 * returnRecommendNewsListData or showErrorTip, where the adapter's page bean refresh flag picks
 * between replacing and appending rows, and between the error tip and the error footer. mStartPage
 * is shared by these paths and is stepped back after a failed load-more.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.adpter.IndexNewsListAdapter;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.mvp.ui.index.model.NewsListContract;
import cc.le365.toutiao.mvp.ui.index.model.NewsListModel;
import cc.le365.toutiao.mvp.ui.index.presenter.NewsListPresenter;
import cc.le365.toutiao.util.view.Constant;

import com.common.irecyclerview.IRecyclerView;
import com.common.irecyclerview.OnLoadMoreListener;
import com.common.irecyclerview.OnRefreshListener;
import com.common.irecyclerview.animation.ScaleInAnimation;
import com.common.irecyclerview.widget.LoadMoreFooterView;
import com.le365.common.base.BaseFragment;
import com.le365.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class RecommendedFragment extends BaseFragment<NewsListPresenter, NewsListModel> implements NewsListContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private IndexNewsListAdapter indexNewsListAdapter;
    private List<Posts> datas = new ArrayList<>();
    /**
     * Page of the last request: 1 after initView, load or onRefresh, plus one on each load-more,
     * minus one when a load-more fails.
     */
    private int mStartPage = 1;
    /**
     * Set once page 1 has been requested, so load() does not request it again.
     */
    private boolean m_b_isLoad = false;
    /**
     * Only ever set to true here, when the fragment is reported visible.
     */
    private boolean m_b_isVisibleToUser;

    public RecommendedFragment() {
        m_b_isVisibleToUser = false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.framents_news;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {


        // 设置RecyclerView
        irc.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // 设置adapter
        indexNewsListAdapter = new IndexNewsListAdapter(this.getContext(), datas);
        indexNewsListAdapter.openLoadAnimation(new ScaleInAnimation());
        indexNewsListAdapter.setIsShowTag(true);
        irc.setAdapter(indexNewsListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // 初始刷新显示
        irc.setRefreshing(true);
        // Same first-page request as in load(); setting m_b_isLoad right after means load() never
        // sends it a second time.
        mStartPage = 1;
        mPresenter.getRecommendNewsListData(1, Constant.page_load_num);
        m_b_isLoad = true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * 让adpter load
     */
    public void load() {
        /* 当前没有数据并且尚未加载过，重新联网远程取数据 */
        if (indexNewsListAdapter.getSize() <= 0 && !m_b_isLoad) {
            // 初始刷新显示
            irc.setRefreshing(true);
            // Both checks must pass: an empty list after page 1 was already requested still skips
            // this, because m_b_isLoad stays true.
            mStartPage = 1;
            mPresenter.getRecommendNewsListData(1, Constant.page_load_num);
            m_b_isLoad = true;
        }
    }

    /**
     * 当前fragment 视图可见性变化时调用，可见时记录下来
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint only logs, so m_b_isVisibleToUser is not cleared when the fragment is
        // hidden.
        if (isVisibleToUser) {
            m_b_isVisibleToUser = isVisibleToUser;
        } else {
            Log.i("test2", "not visible");
        }
    }

    @Override
    public void returnNewsListData(List<Posts> list) {

    }

    @Override
    public void returnRecommendNewsListData(List<Posts> data) {
        // A null list changes nothing, so the refresh indicator or the load-more footer keep their
        // current state.
        if (data != null) {
            // The refresh flag was set before the request went out, so it tells whether this
            // answer is for page 1 or a later page.
            if (indexNewsListAdapter.getPageBean().isRefresh()) {
                // Zero posts on refresh clear the old rows and show the empty tip; any posts
                // replace the whole list.
                if (data.size() <= 0) {
                    indexNewsListAdapter.clear();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else if (data.size() > 0) {
                    indexNewsListAdapter.replaceAll(data);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                irc.setRefreshing(false);
            } else {
                // An empty later page means the data has run out, so the footer shows THE_END
                // instead of appending.
                if (data.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    indexNewsListAdapter.addAll(data);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }

    @Override
    public void scrolltoTop() {

    }

    @Override
    public void showLoading(String title) {
        if (indexNewsListAdapter.getSize() <= 0) {
        }
        // During a refresh the tip is set to finish, leaving the pull-to-refresh indicator as the
        // visible progress.
        if (indexNewsListAdapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh shows the error tip with the message. A failed load-more only marks the
        // footer as error and steps the page back, and rows already loaded stay visible.
        if (indexNewsListAdapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            mStartPage--;
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // showErrorTip rolls mStartPage back when the request fails, so the next load-more asks
        // for the same page again.
        mStartPage++;  // 加载更多，页码自动加1
        Log.i("test1", "page = " + mStartPage);
        // Clearing the refresh flag routes the answer to the append branch and a failure to the
        // footer.
        indexNewsListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getRecommendNewsListData(mStartPage, Constant.page_load_num);
    }

    @Override
    public void onRefresh() {
        indexNewsListAdapter.getPageBean().setRefresh(true);
        // Example: after a refresh the page is 1, so the next load-more asks for page 2.
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getRecommendNewsListData(mStartPage, Constant.page_load_num);

    }


}
