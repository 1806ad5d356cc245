/*
 * Shows the comments for one post in a paged list and lets a logged-in user post a new one. The
 * post id, title, slug, time and source screen come from the launching intent, and initView uses
 * them to fill the header and choose the texts. Refresh and load-more pass a page number to the
 * presenter, which answers through returnCommentList or showErrorTip. The adapter's page bean
 * records which of the two requests is in flight, and that flag decides whether results replace or
 * extend the list. Posting goes through a bottom popup, and the result comes back through
 * returnComment.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.adpter.CommentListAdapter;
import cc.le365.toutiao.mvp.ui.index.bean.CommentItemBean;
import cc.le365.toutiao.mvp.ui.index.model.CommentContract;
import cc.le365.toutiao.mvp.ui.index.model.CommentModel;
import cc.le365.toutiao.mvp.ui.index.presenter.CommentPresenter;
import cc.le365.toutiao.mvp.ui.my.activity.LoginRegisterActivity;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.FinishProjectPopupWindows;
import cc.le365.toutiao.util.view.MorePopWindow;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import com.common.irecyclerview.IRecyclerView;
import com.common.irecyclerview.OnLoadMoreListener;
import com.common.irecyclerview.OnRefreshListener;
import com.common.irecyclerview.animation.ScaleInAnimation;
import com.common.irecyclerview.widget.LoadMoreFooterView;
import com.le365.common.base.BaseActivity;
import com.le365.common.commonwidget.LoadingTip;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentsActivity extends BaseActivity<CommentPresenter,CommentModel>
         implements CommentContract.View ,OnRefreshListener, OnLoadMoreListener{
     @Bind(R.id.irc)
     IRecyclerView irc;
     @Bind(R.id.loadedTip)
     LoadingTip loadedTip;

     /**
      * Backing list handed to the adapter; the adapter's replaceAll, addAll and clear change what
      * it shows.
      */
     private List<CommentItemBean> datas = new ArrayList<>();
    //上拉加载更多适配器
    private CommentListAdapter commentListAdapter;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    /**
     * Replaced each time the posting popup is built, and read by that popup's publish button and
     * text watcher.
     */
    EditText content_et;
    /**
     * Both are overwritten by intent extras in initPresenter and become null when an extra is
     * absent; post_id keys every list request and every post.
     */
    private String post_id="";
    private String user_login = "";
    //文字显示size
    TextView m_obj_input_size;
    //发表弹框
    MorePopWindow m_obj_commentWindow;
    //显示的内容
    @Bind(R.id.id_comment_header_tx)
    TextView m_obj_comment_header_tx;
    @Bind(R.id.id_comment_header_slug)
    TextView m_obj_comment_header_slug;
    @Bind(R.id.id_comment_header_time)
    TextView m_obj_comment_header_time;
    @Bind(R.id.id_comment_list_input)
    TextView m_obj_comment_list_input;
    @Bind(R.id.id_commentlist_header_tx)
    TextView m_obj_commentlist_heaer_tx;
    @Bind(R.id.id_comment_tips)
    TextView m_obj_commentlist_tips;

    //要加载的页数
    private int mStartPage = 1;
    @Override
    public int getLayoutId() {
        return R.layout.comment_lists;
    }

    @Override
    public void initPresenter() {
        post_id = getIntent().getStringExtra("post_id");
        user_login=getIntent().getStringExtra("user_login");
        // Links the presenter to this view and the model; every later call on mPresenter relies on
        // this having run.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        irc.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        commentListAdapter = new CommentListAdapter(getApplicationContext(), datas);
        commentListAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(commentListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Starts the list in its refreshing state with page 1.
        irc.setRefreshing(true);
        mStartPage = 1;
        m_obj_comment_header_tx.setText(getIntent().getStringExtra("title"));
        // A missing or empty slug hides the slug row.
        if(TextUtils.isEmpty(getIntent().getStringExtra(Constant.article_slug))){
            m_obj_comment_header_slug.setVisibility(View.GONE);
        }else{
            m_obj_comment_header_slug.setVisibility(View.VISIBLE);
            m_obj_comment_header_slug.setText(getIntent().getStringExtra(Constant.article_slug));
        }
        m_obj_comment_header_time.setText(getIntent().getStringExtra(Constant.article_time));
        // Picks the header, input hint and tip texts by source screen. A from value matching
        // neither constant keeps the layout's own texts, and the from extra is dereferenced
        // directly, so callers need to supply it.
        if(getIntent().getStringExtra(Constant.from).equals(Constant.from_HodgepldegeIndexAdapter)){
            m_obj_commentlist_heaer_tx.setText(getResources().getString(R.string.comment_title1));
            m_obj_comment_list_input.setText(getResources().getString(R.string.comment_input2));
            m_obj_commentlist_tips.setText(getResources().getString(R.string.comment_tips1));
        }else if(getIntent().getStringExtra(Constant.from).equals(Constant.from_IndexNewsListAdapter)){
            m_obj_commentlist_heaer_tx.setText(getResources().getString(R.string.comment_title3));
            m_obj_comment_list_input.setText(getResources().getString(R.string.comment_input3));
            m_obj_commentlist_tips.setText(getResources().getString(R.string.comment_tips2));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }


    /**
     * Posting needs a stored login. The user bean is read from the saved object file, and a
     * missing bean or empty user id shows a toast and opens the login screen instead of the popup.
     */
    @OnClick(R.id.id_ui_comment)
    public void comment(View view){
        final UserBean _userBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), "login_success_data_key", "login_success_data_file.obj");
        if (_userBean==null||_userBean.getUser_id()==null||_userBean.getUser_id().equals("")) {
            Toast.makeText(getApplicationContext(), "亲,你还没有登录哟~", Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(getApplicationContext(), LoginRegisterActivity.class);
            startActivity(intent);
        }else{
            // Otherwise the soft keyboard is toggled and a fresh popup is inflated with its own
            // text field, size label and publish button, then shown at the bottom, anchored on the
            // clicked view.
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            View bubbleView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.comments_apply, null);
            TextView fabu = bubbleView.findViewById(R.id.id_comments_apply_commit);
            content_et = bubbleView.findViewById(R.id.id_comments_apply_tx);
            m_obj_input_size = bubbleView.findViewById(R.id.id_comment_input_size);
            content_et.addTextChangedListener(watcher);
            fabu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exactly empty string is refused, so whitespace-only text is still
                    // sent. The login sent with the post comes from the stored user, not from the
                    // user_login extra.
                    if(content_et.getText().toString().equals("")){
                        Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        showloadingdialog();
                        mPresenter.Comment(post_id, _userBean.getUser_login(), content_et.getText().toString());
                        // The popup closes right away. returnComment dismisses it again only when
                        // the result is "ok", which is tolerated by the null check there.
                        m_obj_commentWindow.dismiss();
                    }
                }
            });
            m_obj_commentWindow= new MorePopWindow(this,bubbleView);
            // However the popup is closed, dismissal resets the window background alpha to 1.
            m_obj_commentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    m_obj_commentWindow.backgroundAlpha(1f);
                }
            });
            m_obj_commentWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
    /**
     * Shows the live character count in the popup and raises a toast on every change at or above
     * 200 characters. For example, typing the 200th and then the 201st character each show the
     * toast. The text is never cut, so a longer comment is still posted.
     */
    private TextWatcher watcher = new TextWatcher() {
        /**
         * 在文本框输入内容之前调用
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }

        /**
         * 在文本框输入内容的时候
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            m_obj_input_size.setText("" + s.toString().length());
            if (s.toString().length()>=200){
                Toast.makeText(getApplicationContext(), "字数超出200限制", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 在文本框内容输入后
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Hides the loading dialog, then URL-decodes the server message as gb2312 and toasts it. If
     * that charset were unsupported, only the stack trace is printed and the status check still
     * runs. On status "ok" the popup is closed if it exists and the list is put back into its
     * refreshing state.
     */
    @Override
    public void returnComment(CommonBean commonBean) {
        hideloadingdialog();
        try {
            String keyWord = URLDecoder.decode(commonBean.getMessage(), "gb2312");
            Toast.makeText(getApplicationContext(), keyWord, Toast.LENGTH_SHORT).show();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(commonBean.getStatus().equals("ok")){
            if(m_obj_commentWindow!=null) {
                m_obj_commentWindow.dismiss();
            }
            irc.setRefreshing(true);
        }
    }

    /**
     * A null list is ignored, leaving the spinner and footer as they were. On a refresh, an empty
     * page clears the rows and shows the empty tip, a non-empty page replaces them, and either way
     * the spinner stops. On load-more, rows are appended, and an empty page marks the footer as
     * the end; for example, page 3 returning 0 rows shows THE_END and keeps the rows from pages 1
     * and 2.
     */
    @Override
    public void returnCommentList(List<CommentItemBean> comments) {
        if (comments != null) {
            if (commentListAdapter.getPageBean().isRefresh()) {
                if (comments.size() <= 0) {
                    commentListAdapter.clear();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else if (comments.size() > 0) {
                    commentListAdapter.replaceAll(comments);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                irc.setRefreshing(false);
            } else {
                if (comments.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    commentListAdapter.addAll(comments);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }
    /**
     * Only a refresh touches the tip here, setting it to finish rather than a loading state; a
     * load-more leaves the tip unchanged.
     */
    @Override
    public void showLoading(String title) {
        if (commentListAdapter.getSize() <= 0) {
        }
        if (commentListAdapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }
    /**
     * Sets the tip to finish whether a refresh or a load-more was running.
     */
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }
    /**
     * A refresh failure replaces the list area with an error tip. A load-more failure only flags
     * the footer and steps the page back, so rows already loaded stay visible. A failed comment
     * also lands here, so the loading dialog it showed is hidden first.
     */
    public void showErrorTip(String msg) {
        hideloadingdialog();
        if (commentListAdapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        }else{
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            mStartPage--;
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The page number is advanced before the request and rolled back on error, so a retry
        // asks for the same page.
        mStartPage++;
        Log.i("test1", "page = "+mStartPage);
        // Marks the request as load-more, so returnCommentList appends and showErrorTip rolls the
        // page back.
        commentListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getCommentListData(post_id,mStartPage, Constant.page_load_num);
    }
    @Override
    public void onRefresh() {
        // Marks a refresh before the request so the results replace the rows. For example, after
        // loading up to page 3, a pull resets mStartPage to 1 and page 1 replaces all rows.
        commentListAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getCommentListData(post_id, mStartPage,Constant.page_load_num);
    }

    /**
     * Both back buttons simply finish the activity.
     */
    @OnClick(R.id.id_commentlist_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.id_comment_list_back)
    public void back_comment(){
        finish();
    }

    /**
     * Strips every whitespace character, so " a b\n" becomes "ab", and null yields an empty
     * string. The \s* branch also matches empty spans, which are replaced with nothing and leave
     * the text unchanged.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
