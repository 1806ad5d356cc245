/*
 * Shows the shared "mixed-bag" post list as a pull-to-refresh, paged list with a button to post
 * and a button to open the user's own list. Each of refresh, load-more and return from the post
 * editor sets the adapter's page-bean refresh flag and mStartPage, then asks the presenter for a
 * page. The presenter answers through returnHodgepldegeData or showErrorTip, and both read that
 * same flag to decide between replacing the list and appending to it. Login state lives in
 * userBean, read from shared preferences at start and again after the login screen returns.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.adpter.HodgepldegeIndexAdapter;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.mvp.ui.index.model.HodgepldegeIndexContract;
import cc.le365.toutiao.mvp.ui.index.model.HodgepldegeIndexModel;
import cc.le365.toutiao.mvp.ui.index.presenter.HodgepldegeIndexPresenter;
import cc.le365.toutiao.mvp.ui.my.activity.LoginRegisterActivity;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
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

public class HodgepldegeIndexActivity extends BaseActivity<HodgepldegeIndexPresenter, HodgepldegeIndexModel>
        implements HodgepldegeIndexContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    UserBean userBean;

    HodgepldegeIndexAdapter hodgepldegeIndexAdapter;
    /**
     * Slug sent with every list request; it selects which post category the presenter fetches.
     */
    private String m_str_slug ="mixed-bag";
    /**
     * One-based number of the last page requested; load-more raises it before asking and a failed
     * load-more lowers it again.
     */
    private int mStartPage = 1;
    private List<Posts> datas=new ArrayList<>();
    /**
     * Request codes that let onActivityResult tell the editor's return apart from the login
     * screen's return.
     */
    private static final int TOEDITPAGE=1000;
    private static final int TOLoginPage=1001;


    @Override
    public int getLayoutId() {
        return R.layout.hodgepldegeindex_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        irc.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hodgepldegeIndexAdapter=new HodgepldegeIndexAdapter(getApplicationContext(),datas);
        hodgepldegeIndexAdapter.setIsMy(false);
        hodgepldegeIndexAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(hodgepldegeIndexAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Loads page 1 only when the adapter starts empty. The spinner is switched on here because
        // no pull gesture started this load.
        if (hodgepldegeIndexAdapter.getSize() <= 0) {
            irc.setRefreshing(true);
            mStartPage = 1;
            mPresenter.getHodgepldegeNewsList(1, Constant.page_load_num,m_str_slug);
        }
    }

    @Override
    public void initData() {
        // Null when no login has been saved; commit treats that the same as a saved user with an
        // empty id.
        userBean =(UserBean)SharePreferenceUtil.readObject(getApplicationContext(),"login_success_data_key","login_success_data_file.obj");

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showLoading(String title) {
        // During load-more the top tip is left alone, so existing rows stay visible while the
        // footer shows progress.
        if(hodgepldegeIndexAdapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void stopLoading() {
        // Always sets the tip to finish, whether or not any rows are loaded.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * A failed refresh shows the error in the tip and stops the spinner. A failed load-more marks
     * only the footer as ERROR and steps mStartPage back, so a retry asks for the same page.
     */
    @Override
    public void showErrorTip(String msg) {
        if(hodgepldegeIndexAdapter.getPageBean().isRefresh()) {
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
        // The page is raised before the request. For example, with page 1 shown this asks for page
        // 2, and if that fails showErrorTip steps it back to 1, so the next pull asks for 2 again.
        mStartPage++;
        Log.i("test1","page = "+mStartPage);
        // Clearing the refresh flag sends the coming result to the append branch of
        // returnHodgepldegeData.
        hodgepldegeIndexAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getHodgepldegeNewsList(mStartPage, Constant.page_load_num,m_str_slug);
    }

    @Override
    public void onRefresh() {
        // Setting the flag before the request makes the result replace the whole list rather than
        // append to it.
        hodgepldegeIndexAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getHodgepldegeNewsList(mStartPage, Constant.page_load_num,m_str_slug);
    }

    @Override
    public void returnHodgepldegeData(List<Posts> posts) {
        // A null list changes nothing, neither the rows nor the spinner or footer.
        if (posts != null) {
            if (hodgepldegeIndexAdapter.getPageBean().isRefresh()) {
                // On refresh an empty page clears the old rows and shows the empty tip. A
                // non-empty page replaces all rows.
                if (posts.size() <= 0) {
                    hodgepldegeIndexAdapter.clear();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else if (posts.size() > 0)  {
                    hodgepldegeIndexAdapter.replaceAll(posts);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                irc.setRefreshing(false);
            } else {
                // On load-more an empty page means no further pages, so the footer switches to
                // THE_END instead of GONE.
                if (posts.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    hodgepldegeIndexAdapter.addAll(posts);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }

    @Override
    public void returnMyHodgepldegeData(List<Posts> posts) {

    }

    @Override
    public void returnMydeleteNonce(NonceBean nonceBean) {

    }

    @Override
    public void returnMydeletePost(CommonBean commonBean) {

    }

    @OnClick(R.id.id_personal_info_loginout_back)
    public void back(){
        this.finish();
    }

    @OnClick(R.id.id_personal_info_edit)
    public void commit(){
        // Both a missing user and a user with a null or empty id are sent to login under
        // TOLoginPage; only a user with a real id reaches the editor.
        if(userBean==null){
            Toast.makeText(getApplicationContext(),"亲,没有登录哟~",Toast.LENGTH_SHORT).show();
            Intent intent =new Intent();
            intent.setClass(getApplicationContext(), LoginRegisterActivity.class);
            startActivityForResult(intent, TOLoginPage);
        }else{
            if(userBean.getUser_id()==null||userBean.getUser_id().equals("")){
                Toast.makeText(getApplicationContext(),"亲,没有登录哟~",Toast.LENGTH_SHORT).show();
                Intent intent =new Intent();
                intent.setClass(getApplicationContext(), LoginRegisterActivity.class);
                startActivityForResult(intent, TOLoginPage);
            }else{
                Intent intent =new Intent();
                intent.setClass(getApplicationContext(), HodgepldegeActivity.class);
                startActivityForResult(intent, TOEDITPAGE);
            }
        }


    }

    @OnClick(R.id.id_hodgepodge_title_my_tx)
    public void myHodgepldege(){
        Intent intent =new Intent();
        intent.setClass(getApplicationContext(), MyHodgepldegeIndexActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so coming back from the editor always reloads page 1 and
        // scrolls to the top, and coming back from login always re-reads the saved user.
        switch (requestCode) {
            case TOEDITPAGE:
                irc.smoothScrollToPosition(0);
                hodgepldegeIndexAdapter.getPageBean().setRefresh(true);
                mStartPage = 1;
                irc.setRefreshing(true);
                mPresenter.getHodgepldegeNewsList(mStartPage, Constant.page_load_num,m_str_slug);
                break;
            case TOLoginPage:
                // Re-reading here lets the next commit tap see a login that just finished.
                userBean =(UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key","login_success_data_file.obj");
                break;
        }
    }
}
