/*
 * Shows paged search results for the text typed in the host SearchActivity. initView only wires
 * the adapter and listeners; nothing is fetched until search() reads the query and asks for page
 * 1. search, onRefresh and onLoadMore each send the stored query with a page number, and the
 * presenter answers through returnSearchNewsListData or showErrorTip. The adapter's page bean
 * refresh flag picks between replacing and appending rows, and between the error tip and the error
 * footer.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.activity.SearchActivity;
import cc.le365.toutiao.mvp.ui.index.adpter.IndexNewsListAdapter;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.mvp.ui.index.model.SearchNewsListContract;
import cc.le365.toutiao.mvp.ui.index.model.SearchNewsListModel;
import cc.le365.toutiao.mvp.ui.index.presenter.SearchNewsListPresenter;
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

public class SearchResultFragment extends BaseFragment<SearchNewsListPresenter, SearchNewsListModel> implements SearchNewsListContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private IndexNewsListAdapter indexNewsListAdapter;
    private List<Posts> datas = new ArrayList<>();
    /**
     * Page of the last request; reset to 1 by search and onRefresh, raised by load-more and
     * lowered when a load-more fails.
     */
    private int mStartPage = 1;
    /**
     * Query sent with every request; search() overwrites it from the activity, and refresh and
     * load-more reuse the last value.
     */
    private String search = "麦肯锡";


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
        this.datas.clear();
        // datas is emptied just above, so the adapter starts with no rows even if this instance
        // built its view before.
        indexNewsListAdapter = new IndexNewsListAdapter(this.getContext(), datas);
        indexNewsListAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(indexNewsListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }


    /**
     * 查询
     */
    public void search() {
        // 初始刷新显示
        search = ((SearchActivity) this.getActivity()).returnInputSearchContent();
        // The cast above needs the host activity to be a SearchActivity; the text it returns
        // becomes the query for this and later page requests.
        irc.setRefreshing(true);
        mStartPage = 1;
        mPresenter.getSearchNewsListDataRequest(1, Constant.page_load_num, search);
    }

    @Override
    public void returnSearchNewsListData(List<Posts> data) {
        if (data != null) {
            // The flag set before the request tells whether this answer replaces the list or
            // extends it; zero posts on refresh clear the list and show the empty tip.
            if (indexNewsListAdapter.getPageBean().isRefresh()) {
                if (data.size() <= 0) {
                    indexNewsListAdapter.clear();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else if (data.size() > 0) {
                    indexNewsListAdapter.replaceAll(data);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                irc.setRefreshing(false);
            } else {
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
    public void showLoading(String title) {
        if (indexNewsListAdapter.getSize() <= 0) {
        }
        if (indexNewsListAdapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void stopLoading() {
        // With no rows the tip is left as it is, so an empty or error state set elsewhere stays on
        // screen.
        if (indexNewsListAdapter.getSize() > 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh shows the message in the tip and stops the indicator; a failed
        // load-more marks the footer and steps the page back so a retry asks for the same page.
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
        // showErrorTip rolls the page back on failure, so retrying load-more asks for the page
        // that failed.
        mStartPage++;  // 加载更多，页码自动加1
        Log.i("test1", "page = " + mStartPage);
        // Clearing the refresh flag sends the answer to the append branch and a failure to the
        // footer.
        indexNewsListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getSearchNewsListDataRequest(mStartPage, Constant.page_load_num, search);
    }

    @Override
    public void onRefresh() {
        // Setting the flag makes the answer replace all rows, and page 1 means the next load-more
        // asks for page 2.
        indexNewsListAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getSearchNewsListDataRequest(mStartPage, Constant.page_load_num, search);
    }


}
