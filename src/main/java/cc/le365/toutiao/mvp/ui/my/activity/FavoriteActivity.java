/*
 * Shows the signed-in user's favorite posts in a paged pull-to-refresh list. initView sets up the
 * list and starts the first request; onRefresh resets to page one and onLoadMore asks for the next
 * page, and each reads the saved login object for the user id before calling the presenter. The
 * presenter answers through returnFavoriteList or showErrorTip. The refresh flag on the adapter's
 * page bean, set before each request, decides whether a reply replaces the list or is appended,
 * and how an error is shown.
 */
package cc.le365.toutiao.mvp.ui.my.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.adapter.FavoriteListAdapter;
import cc.le365.toutiao.mvp.ui.my.bean.FavoriteBean;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.model.FavoriteContract;
import cc.le365.toutiao.mvp.ui.my.model.FavoriteModel;
import cc.le365.toutiao.mvp.ui.my.presenter.FavoritePresenter;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import com.common.irecyclerview.IRecyclerView;
import com.common.irecyclerview.OnLoadMoreListener;
import com.common.irecyclerview.OnRefreshListener;
import com.common.irecyclerview.animation.ScaleInAnimation;
import com.common.irecyclerview.widget.LoadMoreFooterView;
import com.le365.common.base.BaseActivity;
import com.le365.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity<FavoritePresenter, FavoriteModel> implements FavoriteContract.View, OnRefreshListener, OnLoadMoreListener
{
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private FavoriteListAdapter favoriteListAdapter;

    private List<FavoriteBean> datas = new ArrayList<FavoriteBean>();
    /**
     * Page number of the latest request, starting at 1. A refresh resets it, a load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int mStartPage = 1;

    @Override
    public int getLayoutId ()
    {
        return R.layout.favorite_layout;
    }

    @Override
    public void initPresenter ()
    {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView ()
    {
        irc.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        datas.clear();
        favoriteListAdapter = new FavoriteListAdapter(this, datas);
        favoriteListAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(favoriteListAdapter);

        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);


        // The first page is fetched only when the adapter holds no items yet.
        if (favoriteListAdapter.getSize() <= 0)
        {
            irc.setRefreshing(true);

            mStartPage = 1;
            // The Me tab opens this screen only with a saved login, so the object is there.
            UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(
                    getApplicationContext(),
                    "login_success_data_key",
                    "login_success_data_file.obj");
            mPresenter.getFavoriteListData(_userBean.getUser_login(), mStartPage, Constant.page_load_num);
        }
    }

    @Override
    public void initData ()
    {

    }

    @Override
    public void initListeners ()
    {

    }

    @Override
    public void onResume ()
    {
        super.onResume();

        Log.i("test1", "111");
    }

    @Override
    public void onPause ()
    {
        super.onPause();

        Log.i("test1", "222");
    }

    @Override
    public void showLoading (String title)
    {

    }

    @Override
    public void stopLoading ()
    {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip (String msg)
    {
        // The refresh flag tells which kind of request failed. A failed refresh shows the message
        // in the loading tip and stops the spinner, while a failed load-more steps the page back
        // and shows the error footer.
        if (favoriteListAdapter.getPageBean().isRefresh())
        {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        }
        else
        {
            mStartPage--;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onLoadMore (View loadMoreView)
    {
        // The page grows before the request and showErrorTip rolls it back on error, so a failed
        // page is asked for again on the next load-more.
        mStartPage++;
        Log.i("test1", "page = " + mStartPage);

        // Marks this request as a load-more, so its reply is appended to the list and an error
        // rolls the page back.
        favoriteListAdapter.getPageBean().setRefresh(false);

        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);

        UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(
                getApplicationContext(),
                "login_success_data_key",
                "login_success_data_file.obj");
        mPresenter.getFavoriteListData(_userBean.getUser_login(), mStartPage, Constant.page_load_num);
    }

    @Override
    public void onRefresh ()
    {
        // Marking a refresh makes the reply replace the whole list, and page 1 is asked for again.
        favoriteListAdapter.getPageBean().setRefresh(true);

        mStartPage = 1;

        irc.setRefreshing(true);
        UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(
                getApplicationContext(),
                "login_success_data_key",
                "login_success_data_file.obj");
        mPresenter.getFavoriteListData(_userBean.getUser_login(), mStartPage, Constant.page_load_num);
    }

    @Override
    public void returnFavoriteList (FavoriteBean postses)
    {
        // A reply whose posts list is null is dropped without any change to the views.
        if (postses.getPosts() != null)
        {
            if (favoriteListAdapter.getPageBean().isRefresh())
            {
                irc.setRefreshing(false);

                favoriteListAdapter.replaceAll(postses.getPosts());
            }
            else
            {
                // In load-more mode an empty page means there is no more data, so the footer shows
                // the end instead of adding rows. For example, if page 3 returns zero posts,
                // mStartPage stays 3 and the footer turns to THE_END.
                if (postses.getPosts().size() > 0)
                {
                    //可以设置隐藏
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    favoriteListAdapter.addAll(postses.getPosts());
                }
                else
                {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    /**
     * The generated binder calls this through a debounced click listener on the back control.
     */
    @OnClick(R.id.id_favorite_back)
    public void back ()
    {
        finish();
    }
}
