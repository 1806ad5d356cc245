/*
 * Shows a pageable list of activity posts and loads its pages through ActivePresenter with the
 * slug "activity_smart". The adapter's page bean holds a refresh flag, which onRefresh and
 * onLoadMore set before each request. returnActiveData and showErrorTip read that flag to choose
 * between two paths: replace the list and stop the spinner, or append and set the footer status.
 */
package cc.le365.toutiao.mvp.ui.active.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.active.adapter.ActiveListAdapter;
import cc.le365.toutiao.mvp.ui.active.bean.ActiveNewsBean;
import cc.le365.toutiao.mvp.ui.active.bean.ActivePosts;
import cc.le365.toutiao.mvp.ui.active.model.ActiveContract;
import cc.le365.toutiao.mvp.ui.active.model.ActiveModel;
import cc.le365.toutiao.mvp.ui.active.presenter.ActivePresenter;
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

/**活动主页面
 */
public class ActiveFragment extends BaseFragment<ActivePresenter, ActiveModel>
        implements ActiveContract.View, OnRefreshListener,OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Backing list handed to the adapter in initView; it is cleared there first, so the adapter
     * always starts from an empty list.
     */
    private List<ActivePosts> datas = new ArrayList<>();
    private ActiveListAdapter activeListAdapter;
    /**
     * Page number sent to the presenter; refresh and the first load reset it to 1, and each
     * load-more adds one before requesting and takes it back when the request fails.
     */
    private int mStartPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.active_framents_news;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView() {
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        datas.clear();
        activeListAdapter = new ActiveListAdapter(getContext(),datas);
        activeListAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(activeListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // The first request runs only when the adapter is empty. It does not set the refresh flag,
        // so its answer is handled by whatever value that flag already holds.
        if (activeListAdapter.getSize() <= 0){
            irc.setRefreshing(true);
            mStartPage = 1;
            // Constant.page_load_num is the page size sent with every request from this fragment.
            mPresenter.getActiveData(mStartPage,Constant.page_load_num,"activity_smart");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("test1","111");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("test1","222");

    }

    @Override
    public void onLoadMore(View loadMoreView) {//加载更多数据
        // The counter moves forward before the request; showErrorTip moves it back on failure,
        // so the next attempt asks for the same page again.
        mStartPage = mStartPage +1;
        Log.i("test1","page = "+mStartPage);
        // Marks the pending request as a load-more, so its answer is appended and a failure goes
        // to the footer rather than to loadedTip.
        activeListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getActiveData(mStartPage,Constant.page_load_num,"activity_smart");

    }

    @Override
    public void onRefresh() {//刷新数据
        // Set before the request so that returnActiveData replaces the whole list with page 1.
        activeListAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getActiveData(mStartPage, Constant.page_load_num, "activity_smart");
    }

    @Override
    public void returnActiveData(ActiveNewsBean activeNewsBean) {//返回活动列表数据
        // A null answer is ignored, and the spinner and footer keep whatever state they had.
        if (activeNewsBean != null) {
            if (activeListAdapter.getPageBean().isRefresh()) {//表示当前是下拉刷新
                irc.setRefreshing(false);
                // replaceAll runs even when the posts list is empty, which leaves the list empty.
                activeListAdapter.replaceAll(activeNewsBean.getPosts());
            } else {
                // A non-empty page is appended and the footer hidden. An empty page means there is
                // no more data: asking for page 4 when only 3 exist shows THE_END and adds
                // nothing.
                if (activeNewsBean.getPosts().size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    activeListAdapter.addAll(activeNewsBean.getPosts());
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
        // The presenter calls this after every successful answer, so the tip goes to finish on
        // both refresh and load-more.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh shows msg in loadedTip and stops the spinner. A failed load-more shows
        // the footer ERROR status, and the counter drops back, for example from 3 to 2.
        if(activeListAdapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        }else {
            mStartPage--;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Click handler for id_active_title_tx, called through the binder's debounced listener.
     */
    @OnClick(R.id.id_active_title_tx)
    public void  baoming(){

    }

}
