/*
 * Adds a bottom bar to the web view screen for commenting on, collecting, liking and favoriting
 * the shown post. initPresenter reads the post's id, title, slug, time, source and bar flag from
 * the Intent, and initView reads those fields. initView hides or shows the bar and, when a login
 * is stored, asks the presenter for the post's like and favorite state. Each button reads the
 * stored UserBean again. Without a login, dianzan and favorite open LoginRegisterActivity and
 * retry in onActivityResult. The presenter answers through the return methods, which close the
 * loading dialog and recolor the icons.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.base.bean.LikeBean;
import cc.le365.toutiao.mvp.ui.index.model.CollectionWebViewActivityContract;
import cc.le365.toutiao.mvp.ui.index.model.CollectionWebViewActivityModel;
import cc.le365.toutiao.mvp.ui.index.presenter.CollectionWebViewActivityPresenter;
import cc.le365.toutiao.mvp.ui.my.activity.LoginRegisterActivity;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.IconView;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.webview.WebViewUtil;

public class CollectionWebViewActivity extends WebViewActivity<CollectionWebViewActivityPresenter,CollectionWebViewActivityModel> implements CollectionWebViewActivityContract.View {

    /**
     * Request codes for the login screen: onActivityResult sends a like after the one dianzan
     * opened, and a favorite after the one favorite opened.
     */
    public final static int DianZanToLoginCode = 1;
    public final static int FavoriteToLoginCode = 2;
    /**
     * Only collect assigns this field; the other handlers read the same stored object into locals.
     */
    UserBean userBean;
    @Bind(R.id.id_news_detail_comment)
    LinearLayout m_obj_comment_liner;
    @Bind(R.id.id_collect)
    IconView m_obj_collect;
    @Bind(R.id.id_share)
    IconView m_obj_share;
    @Bind(R.id.id_news_detail_comment_dianzan)//点赞
            IconView m_obj_dianzan;
    @Bind(R.id.id_favorite_comment)//收藏
            IconView m_obj_favorite;

    /**
     * These come from the launching Intent in initPresenter and are passed on to CommentsActivity.
     * Each is null if its extra was not supplied.
     */
    private String m_str_post_id;//信息 id
    private String m_str_post_title;//信息 title
    private String m_str_post_slug;//信息 slug
    private String m_str_post_time;//信息 时间

    private String from_where;//从哪里来
    /**
     * Defaults to showing the bar; a non-null isbottomHide extra replaces it, and only
     * Constant.isbottomHide_yes hides the bar.
     */
    private String isHideBottom = Constant.isbottomHide_no;


    @Override
    public void initView() {
        super.initView();
        if (isHideBottom.equals(Constant.isbottomHide_yes)) {
            m_obj_comment_liner.setVisibility(View.GONE);
        } else {
            m_obj_comment_liner.setVisibility(View.VISIBLE);
        }
        // The share icon is hidden whatever the bar flag says.
        m_obj_share.setVisibility(View.GONE);


        // The two state queries need a non-empty post id and a stored user with a non-empty
        // user_login; otherwise the icons are left as they are.
        UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key", "login_success_data_file.obj");
        if (!(m_str_post_id == null || m_str_post_id.equals(""))) {

            if (!(_userBean == null || _userBean.getUser_login() == null || _userBean.getUser_login().equals(""))) {
                mPresenter.IsLike(_userBean.getUser_login(), m_str_post_id);
                mPresenter.isFavorite(_userBean.getUser_login(), m_str_post_id);//收藏
            }
        }


    }

    @Override
    public void returnCollection(CommonBean commonBean) {
        hideloadingdialog();
        // The server message is toasted whatever the status is.
        Toast.makeText(getApplicationContext(), commonBean.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void returnFavorite(CommonBean commonBean) {//返回收藏接口数据
        hideloadingdialog();
        Toast.makeText(getApplicationContext(), commonBean.getMessage(), Toast.LENGTH_SHORT).show();
        // Recoloring needs status "ok". A fav of "0" turns the icon alpha_60_black, and any other
        // value turns it status_color.
        if (commonBean.getStatus().equals("ok")) {//收藏成功
            if (commonBean.getFav().equals("0")) {//取消收藏
                m_obj_favorite.setTextColor(getResources().getColor(R.color.alpha_60_black));
            } else {
                m_obj_favorite.setTextColor(getResources().getColor(R.color.status_color));
            }

        }
    }

    @Override
    public void returnDianZan(CommonBean commonBean) {//返回点赞接口数据
        hideloadingdialog();
        Toast.makeText(getApplicationContext(), commonBean.getMessage(), Toast.LENGTH_SHORT).show();
        // Only the status_color is applied here; this handler never sets the icon back to another
        // color.
        if (commonBean.getStatus().equals("ok")) {//点赞成功
            m_obj_dianzan.setTextColor(getResources().getColor(R.color.status_color));
        }

        if (commonBean.getMessage().equals("ok")){

        }
    }


    @Override
    public void returnIsLike(LikeBean likeBean) {//返回是否点赞接口数据
        hideloadingdialog();
        // A like value of "1" colors the icon; any other value leaves it unchanged.
        if (likeBean.getLike().equals("1")) {
            m_obj_dianzan.setTextColor(getResources().getColor(R.color.status_color));
        }
    }

    @Override
    public void returnIsFavorite(CommonBean bean) {//返回是否收藏接口数据
        hideloadingdialog();
        if (bean.getFav().equals("1")) {
            m_obj_favorite.setTextColor(getResources().getColor(R.color.status_color));
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Errors only close the dialog; msg is not shown to the user.
        hideloadingdialog();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The id is read under the key "Post_id", while comment() passes it to CommentsActivity
        // under "post_id".
        m_str_post_id = getIntent().getStringExtra("Post_id");
        m_str_post_title = getIntent().getStringExtra(Constant.news_detail_title);
        m_str_post_slug = getIntent().getStringExtra(Constant.article_slug);
        m_str_post_time = getIntent().getStringExtra(Constant.article_time);
        from_where = getIntent().getStringExtra(Constant.from);
        if (getIntent().getStringExtra(Constant.isbottomHide) != null) {
            isHideBottom = getIntent().getStringExtra(Constant.isbottomHide);
        }
        mPresenter.setVM(this, mModel);
    }

    @OnClick(R.id.id_collect)
    public void collect() {//收藏按钮点击事件
        userBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key", "login_success_data_file.obj");

        // Only a missing UserBean stops the request here. No login screen is opened, and
        // returnCollection just toasts the server message.
        if (userBean == null) {
            Toast.makeText(getApplicationContext(), "亲,你还没有登录哟~", Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.Collection(m_str_post_id, userBean.getUser_id(), "1");
        }
    }

    @OnClick(R.id.id_news_detail_comment_comment)//评论按钮的点击事件
    public void comment() {
        // Opens comments for the current post with the fields that initPresenter read.
        Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
        intent.putExtra("post_id", m_str_post_id);
        intent.putExtra("title", m_str_post_title);
        intent.putExtra(Constant.article_slug, m_str_post_slug);
        intent.putExtra(Constant.article_time, m_str_post_time);
        intent.putExtra(Constant.from, from_where);
        startActivity(intent);
    }

    @OnClick(R.id.id_favorite_comment)
    public void favorite() {//收藏
        UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key", "login_success_data_file.obj");
        // Without a stored user id, the login screen opens with FavoriteToLoginCode and
        // onActivityResult retries. With one, the dialog stays up until returnFavorite or
        // showErrorTip closes it. The request sends user_login, not user_id.
        if (_userBean == null || _userBean.getUser_id() == null || _userBean.getUser_id().equals("")) {
            Toast.makeText(getApplicationContext(), "亲,你还没有登录哟~", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getApplicationContext(), LoginRegisterActivity.class);
            startActivityForResult(intent, FavoriteToLoginCode);
        } else {
            showloadingdialog();
            mPresenter.favorite(_userBean.getUser_login(), m_str_post_id);
        }


    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Comments opened from inside the page use the page's own post id and title, but this
        // activity's slug, time and source.
        m_obj_webviewUtil.setOpenCommentLister(new WebViewUtil.IOpenComment() {
            @Override
            public void openComment(String postid, String title) {//打开评论
                Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
                intent.putExtra("post_id", postid);
                intent.putExtra("title", title);
                intent.putExtra(Constant.article_slug, m_str_post_slug);
                intent.putExtra(Constant.article_time, m_str_post_time);
                intent.putExtra(Constant.from, from_where);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.id_news_detail_comment_dianzan)
    public void dianzan() {//点赞
        UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key", "login_success_data_file.obj");
        if (_userBean == null || _userBean.getUser_id() == null || _userBean.getUser_id().equals("")) {
            Toast.makeText(getApplicationContext(), "亲,你还没有登录哟~", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getApplicationContext(), LoginRegisterActivity.class);
            startActivityForResult(intent, DianZanToLoginCode);
        } else {
            showloadingdialog();
            mPresenter.DianZan(_userBean.getUser_login(), m_str_post_id);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For either code, the stored user is read again without checking resultCode, and the
        // request is sent only if user_login is non-empty. Unlike the button path, no loading
        // dialog is shown.
        switch (requestCode) {

            case DianZanToLoginCode:
                // 如果从登录界面过来的点赞需要重新加载
                UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key", "login_success_data_file.obj");
                if (!(_userBean == null || _userBean.getUser_login() == null || _userBean.getUser_login().equals(""))) {
                    mPresenter.DianZan(_userBean.getUser_login(), m_str_post_id);
                }
                break;
            case FavoriteToLoginCode:
                UserBean _favUserBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key", "login_success_data_file.obj");
                if (!(_favUserBean == null || _favUserBean.getUser_login() == null || _favUserBean.getUser_login().equals(""))) {
                    mPresenter.favorite(_favUserBean.getUser_login(), m_str_post_id);
                }
                break;


            default:
                break;
        }
    }


}
