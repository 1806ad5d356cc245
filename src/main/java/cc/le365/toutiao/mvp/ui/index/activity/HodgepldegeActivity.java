/*
 * The commit button only asks the presenter for a nonce; returnNonce builds the request from the
 * saved login, the two text fields and that nonce, and calls upload, and returnupload ends the
 * flow. The loading dialog opened by showLoading stays up across both requests, since stopLoading
 * does nothing; only returnupload or showErrorTip hides it. Every value is sent as its own
 * one-entry map of text/plain bodies.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.UploadBean;
import cc.le365.toutiao.mvp.ui.index.model.HodgepldegeContract;
import cc.le365.toutiao.mvp.ui.index.model.HodgepldegeModel;
import cc.le365.toutiao.mvp.ui.index.presenter.HodgepldegePresenter;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import com.le365.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The editor of a Q&A post, opened from HodgepldegeIndexActivity by a signed-in user. Publishing
 * asks for a nonce, then sends the post with it (posts/create_post/); the screen closes once the
 * server has taken it, and the list reloads.
 */
public class HodgepldegeActivity extends BaseActivity<HodgepldegePresenter, HodgepldegeModel> implements HodgepldegeContract.View {
    private EditText m_obj_title_et;
    private EditText m_obj_content_et;

    @Override
    public int getLayoutId() {
        return R.layout.hodgepldege_layout;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and model; getnonce and upload report back through this
        // view.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        m_obj_title_et = findViewById(R.id.id_hodgepldege_title);
        m_obj_content_et = findViewById(R.id.id_hodgepldege_content);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.id_hodgepldege_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_hodgepldege_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post itself goes out later, in returnNonce, once the nonce arrives.
                mPresenter.getnonce();
            }
        });
    }

    @Override
    public void showLoading(String title) {
        // title is ignored; one dialog serves both requests.
        showloadingdialog();
    }

    /**
     * The dialog stays up from the nonce through the upload; returnupload hides it.
     */
    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed nonce or upload hides the dialog and shows the message; the screen stays open
        // with the text still in place.
        hideloadingdialog();
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The nonce is there: the post goes out. The editor has no picture, e-mail or link, so those
     * parts stay empty.
     */
    @Override
    public void returnNonce(NonceBean nonceBean) {
        // A saved login is required: userBean is used without a null check.
        UserBean userBean = (UserBean) SharePreferenceUtil.readObject(getApplicationContext(), Constant.login_success_data_key, Constant.login_success_data_file);
        Map<String, RequestBody> post = new HashMap<>();
        // Title and content are sent as typed, untrimmed and possibly empty; any check is the
        // server's, seen in returnupload.
        post.put("title", text(m_obj_title_et.getText().toString()));
        post.put("content", text(m_obj_content_et.getText().toString()));
        // In order: user id, user name, three empty maps for the parts this editor lacks, the
        // nonce, and the post's text.
        mPresenter.upload(part("appuser_id", userBean.getUser_id()), part("appuser_name", userBean.getUser_login()),
                new HashMap<String, RequestBody>(), new HashMap<String, RequestBody>(), new HashMap<String, RequestBody>(),
                part("nonce", nonceBean.getNonce()), post);
    }

    @Override
    public void returnupload(UploadBean uploadBean) {
        hideloadingdialog();
        Toast.makeText(getApplicationContext(), uploadBean.getMessage(), Toast.LENGTH_SHORT).show();
        // Any status but "error", null included, counts as taken: "ok" closes the screen, "error"
        // keeps it open, and the message shows in both cases.
        if (!"error".equals(uploadBean.getStatus())) {
            finish();
        }
    }

    private static RequestBody text(String value) {
        return RequestBody.create(value, MediaType.parse("text/plain; charset=utf-8"));
    }

    /**
     * upload takes each value as a separate part map, so part("nonce", n) gives a map whose only
     * key is nonce.
     */
    private static Map<String, RequestBody> part(String name, String value) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put(name, text(value));
        return map;
    }
}
