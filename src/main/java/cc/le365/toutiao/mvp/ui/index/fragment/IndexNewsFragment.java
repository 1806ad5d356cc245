/*
 * Shows one channel's posts in a pull-to-refresh, load-more list and fetches pages through
 * NewsListPresenter by channel slug. A refresh or first load requests page 1 and replaces the
 * rows, while load-more requests the next page and appends. The adapter's page bean records which
 * kind of request is pending, so returnNewsListData and showErrorTip can tell them apart. setSlug
 * has to be called before the first request, or the default slug is used.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.mvp.ui.index.adpter.IndexNewsListAdapter;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.mvp.ui.index.model.NewsListContract;
import cc.le365.toutiao.mvp.ui.index.model.NewsListModel;
import cc.le365.toutiao.mvp.ui.index.presenter.NewsListPresenter;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.IconView;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import com.common.irecyclerview.IRecyclerView;
import com.common.irecyclerview.OnLoadMoreListener;
import com.common.irecyclerview.OnRefreshListener;
import com.common.irecyclerview.animation.ScaleInAnimation;
import com.common.irecyclerview.widget.LoadMoreFooterView;
import com.le365.common.base.BaseFragment;
import com.le365.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */


public class IndexNewsFragment extends BaseFragment<NewsListPresenter, NewsListModel> implements NewsListContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private List<Posts> datas = new ArrayList<>();
    private IndexNewsListAdapter indexNewsListAdapter;
    /**
     * Channel slug sent with every request; setSlug replaces this default.
     */
    private String m_str_slug = "news_smart";
    /**
     * Next page number, starting at 1; onLoadMore raises it before requesting, and showErrorTip
     * lowers it again when a load-more fails.
     */
    private int mStartPage = 1;
    /**
     * Set when the first page-1 request starts, so initView and load between them start that
     * request at most once.
     */
    private boolean m_b_isLoad = false;
    private boolean m_b_isVisibleToUser = false;

    @Bind(R.id.id_index_title)
    RelativeLayout m_obj_title;
    @Bind(R.id.id_index_title_tx)
    TextView m_obj_title_tx;
    @Bind(R.id.id_index_back)
    IconView m_obj_title_back;

    @Override
    protected int getLayoutResource() {
        return R.layout.framents_news;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model to work with.
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initData() {

    }


    @Override
    protected void initView() {
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        indexNewsListAdapter = new IndexNewsListAdapter(getContext(), datas);
        indexNewsListAdapter.openLoadAnimation(new ScaleInAnimation());
        indexNewsListAdapter.setIsShowTag(false);
        irc.setAdapter(indexNewsListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        SharePreferenceUtil.getInstance(getActivity());
        // Reads the first channel of the stored Appbean rather than IndexFragment's in-memory list
        // with its inserted recommended channel. The fragment for that stored first channel then
        // fetches here without waiting for a page selection.
        String first_slug=((Appbean)SharePreferenceUtil.readObject(getActivity(), Constant.smart_file_key,Constant.smart_file)).getTabs().getIndex().getChannel().get(0).getSlug();

        if (first_slug.equals(m_str_slug)&&!m_b_isLoad&&indexNewsListAdapter.getSize()<=0) {
            irc.setRefreshing(true);
            mStartPage = 1;
            mPresenter.getNewsListDataRequest(mStartPage, Constant.page_load_num, m_str_slug);
            m_b_isLoad=true;
        }

    }

    public void load() {
        // Only a call made while the list is empty and no load has started fetches anything; later
        // page selections keep what is already loaded.
        if (indexNewsListAdapter.getSize() <= 0&&!m_b_isLoad) {
            irc.setRefreshing(true);
            mStartPage = 1;
            mPresenter.getNewsListDataRequest(mStartPage, Constant.page_load_num, m_str_slug);
            m_b_isLoad=true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("test2", "visible");
            Log.i("test2", m_str_slug);
            m_b_isVisibleToUser=isVisibleToUser;
        } else {
            Log.i("test2", "not visible");
        }
    }



    @Override
    public void initListeners() {

    }

    @Override
    public void returnNewsListData(List<Posts> posts) {
        if (posts != null) {
            // The page bean flag separates a refresh or first load, which replaces rows, from a
            // load-more, which appends; a null list changes nothing.
            if (indexNewsListAdapter.getPageBean().isRefresh()) {
                // An empty refresh clears the old rows and shows the empty tip, whereas an empty
                // load-more marks the footer as the end.
                if (posts.size() <= 0) {
                    indexNewsListAdapter.clear();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else {
                    if (posts.size() > 0) {
                        indexNewsListAdapter.replaceAll(posts);
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                }
                irc.setRefreshing(false);
            } else {
                if (posts.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    indexNewsListAdapter.addAll(posts);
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
    public void returnRecommendNewsListData(List<Posts> posts) {

    }

    @Override
    public void showLoading(String title) {
        if (indexNewsListAdapter.getSize() <= 0) {

        }
        // During a refresh the loading tip is set to finish, leaving progress to the list's own
        // refresh indicator.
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
        // A failed load-more steps the page back: if page 3 fails, mStartPage returns to 2, so the
        // next onLoadMore asks for page 3 again.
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
        mStartPage++;
        Log.i("test1", "page = " + mStartPage);
        // Switches to append mode before requesting, so returnNewsListData adds rows instead of
        // replacing them.
        indexNewsListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getNewsListDataRequest(mStartPage, Constant.page_load_num, m_str_slug);
    }

    @Override
    public void onRefresh() {
        // Returns to replace mode and page 1, so the reply replaces all rows and later load-mores
        // count up from page 2.
        indexNewsListAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getNewsListDataRequest(mStartPage, Constant.page_load_num, m_str_slug);
    }

    public void setSlug(String slug) {
        m_str_slug = slug;
    }

    /**
     * Shows the fragment's own title bar with its back icon hidden.
     */
    public void showTitle() {
        m_obj_title.setVisibility(View.VISIBLE);
        m_obj_title_back.setVisibility(View.GONE);
    }
}
