/*
 * Shows the logged-in user's own posts on the shared list layout, adding deletion and with the
 * post and "my" buttons hidden. List loading works as in the shared list: the adapter's page-bean
 * refresh flag picks between replacing and appending in returnMyHodgepldegeData. Deleting is a
 * chain of calls. A confirm dialog stores the post id and asks for a nonce; returnMydeleteNonce
 * sends the delete with that nonce; returnMydeletePost reports the result and reloads page 1.
 * Every request uses userBean's id, so a saved login must exist before the list is shown.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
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
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.IconView;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.download.AlertDialog;

import com.common.irecyclerview.IRecyclerView;
import com.common.irecyclerview.OnLoadMoreListener;
import com.common.irecyclerview.OnRefreshListener;
import com.common.irecyclerview.animation.ScaleInAnimation;
import com.common.irecyclerview.widget.LoadMoreFooterView;
import com.le365.common.base.BaseActivity;
import com.le365.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class MyHodgepldegeIndexActivity extends BaseActivity<HodgepldegeIndexPresenter, HodgepldegeIndexModel>
        implements HodgepldegeIndexContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    UserBean userBean;

    HodgepldegeIndexAdapter hodgepldegeIndexAdapter;
    private String m_str_slug ="mixed-bag";
    /**
     * Holds the post chosen in the confirm dialog until the nonce arrives, because the nonce
     * callback has no other way to know which post to delete.
     */
    private String m_str_post_id;
    private int mStartPage = 1;
    private List<Posts> datas=new ArrayList<>();
    @Bind(R.id.id_hodgepodge_title_et1)
    TextView m_obj_title;
    @Bind(R.id.id_personal_info_edit)
    IconView m_obj_iconvew_edit;
    @Bind(R.id.id_hodgepodge_title_my_tx)
    TextView m_obj_my_hodgepldge;



    @Override
    public int getLayoutId() {
        return R.layout.hodgepldegeindex_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Reuses the shared layout and turns it into the personal page: it sets the title and
        // hides the post and "my" buttons.
        m_obj_title.setText("我的");
        m_obj_iconvew_edit.setVisibility(View.GONE);
        m_obj_my_hodgepldge.setVisibility(View.GONE);
        // Read here, before any list request, because initView and every paging call dereference
        // userBean to get the user id.
        userBean =(UserBean)SharePreferenceUtil.readObject(getApplicationContext(),"login_success_data_key","login_success_data_file.obj");

    }

    @Override
    public void initView() {
        irc.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hodgepldegeIndexAdapter=new HodgepldegeIndexAdapter(getApplicationContext(),datas);
        // Personal mode, plus the delete callback below, lets each row offer deletion.
        hodgepldegeIndexAdapter.setIsMy(true);
        hodgepldegeIndexAdapter.setDeleteCallBack(new HodgepldegeIndexAdapter.IDeleteCallBack() {
            @Override
            public void delete(final String post_id) {
                new AlertDialog(MyHodgepldegeIndexActivity.this).builder()
                        .setTitle("提示").setMsg("确定删除?",Gravity.CENTER,false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id is stored before the nonce request so that
                                // returnMydeleteNonce finds it. The loading dialog stays up until
                                // the delete result or an error hides it.
                                m_str_post_id=post_id;
                                showloadingdialog();
                                mPresenter.getMyHodgepldegeNonce();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
        hodgepldegeIndexAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(hodgepldegeIndexAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Loads page 1 only when the adapter starts empty, using the saved user's id.
        if (hodgepldegeIndexAdapter.getSize() <= 0) {
            irc.setRefreshing(true);
            mStartPage = 1;
            mPresenter.getMyHodgepldegeNewsList(userBean.getUser_id(),1, Constant.page_load_num,m_str_slug);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void returnHodgepldegeData(List<Posts> posts) {

    }

    @Override
    public void returnMyHodgepldegeData(List<Posts> posts) {
        // A null list changes nothing. On refresh, an empty page clears the rows and shows the
        // empty tip, and a non-empty one replaces them. On load-more, an empty page sets the
        // footer to THE_END.
        if (posts != null) {
            if (hodgepldegeIndexAdapter.getPageBean().isRefresh()) {
                if (posts.size() <= 0) {
                    hodgepldegeIndexAdapter.clear();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else if (posts.size() > 0)  {
                    hodgepldegeIndexAdapter.replaceAll(posts);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                irc.setRefreshing(false);
            } else {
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
    public void returnMydeleteNonce(NonceBean nonceBean) {
        // Second step of deletion: the fresh nonce goes with the stored post id and the user id to
        // the delete request.
        String nonce =nonceBean.getNonce();
        mPresenter.deleteMyPosts(nonce,m_str_post_id,userBean.getUser_id());
    }

    @Override
    public void returnMydeletePost(CommonBean commonBean) {
        hideloadingdialog();
        // Both outcomes show the server's message, but only a status other than "error" reloads
        // page 1 so the deleted post disappears.
        if("error".equals(commonBean.getStatus())){
            Toast.makeText(getApplicationContext(),commonBean.getMessage(),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getApplicationContext(),commonBean.getMessage(),Toast.LENGTH_SHORT).show();
            irc.setRefreshing(true);
            mStartPage = 1;
            mPresenter.getMyHodgepldegeNewsList(userBean.getUser_id(),1, Constant.page_load_num,m_str_slug);
        }

    }

    @Override
    public void showLoading(String title) {
        if(hodgepldegeIndexAdapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void stopLoading() {
        // The finish tip is set only when rows exist, so an empty tip shown after a refresh is not
        // overwritten.
        if(hodgepldegeIndexAdapter.getSize()>0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Hides the delete loading dialog first, because errors from the nonce or delete requests
        // also end up here.
        hideloadingdialog();
        if(hodgepldegeIndexAdapter.getPageBean().isRefresh()) {
            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            irc.setRefreshing(false);
        } else {
            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The page is raised before asking. For example, with page 1 shown this requests page 2
        // for the saved user.
        mStartPage++;
        Log.i("test1","page = "+mStartPage);
        hodgepldegeIndexAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getMyHodgepldegeNewsList(userBean.getUser_id(),mStartPage, Constant.page_load_num,m_str_slug);
    }

    @Override
    public void onRefresh() {
        // Setting the flag before the request makes the result replace the list; the page starts
        // again at 1.
        hodgepldegeIndexAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getMyHodgepldegeNewsList(userBean.getUser_id(),mStartPage, Constant.page_load_num,m_str_slug);
    }

    @OnClick(R.id.id_personal_info_loginout_back)
    public void back(){
        this.finish();
    }

}
