/*
 * Collects an application form (mobile, name, company, email, job) on a screen titled from the
 * launching intent, checks it, and hands the values to ApplyPresenter. A submission goes commit,
 * then jugeNesInput, then mPresenter.getApplyData. The result comes back through returnApplyData,
 * which hides the loading dialog and shows the server's message. initPresenter must link
 * presenter, view and model before commit can run. The refresh and load-more callbacks do nothing.
 */
package cc.le365.toutiao.mvp.ui.active.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.active.bean.ApplyBean;
import cc.le365.toutiao.mvp.ui.active.model.ApplyContract;
import cc.le365.toutiao.mvp.ui.active.model.ApplyModel;
import cc.le365.toutiao.mvp.ui.active.presenter.ApplyPresenter;
import cc.le365.toutiao.util.view.Constant;

import com.common.irecyclerview.OnLoadMoreListener;
import com.common.irecyclerview.OnRefreshListener;
import com.le365.common.base.BaseActivity;
import com.le365.common.util.AppUtil;

public class ActiveMsgActivity extends BaseActivity<ApplyPresenter, ApplyModel> implements ApplyContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.id_apply_mobile_input)
    EditText m_obj_mobile_et;

    @Bind(R.id.id_apply_name_input)
    EditText m_obj_name_et;

    @Bind(R.id.id_apply_company_input)
    EditText m_obj_company_et;

    @Bind(R.id.id_apply_email_input)
    EditText m_obj_email_et;

    @Bind(R.id.id_apply_job_input)
    EditText m_obj_job_et;

    @Bind(R.id.id_title_content_tx2)
    TextView m_obj_title_textView;

    @Override
    public int getLayoutId() {
        return R.layout.apply_msg_layout;
    }


    @Override
    public void initPresenter() {
        // getApplyData in commit relies on the presenter already holding this view and mModel.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The title comes from ApplyWebActivity under Constant.news_detail_title. It is later sent
        // with the form.
        m_obj_title_textView.setText(getIntent().getStringExtra(Constant.news_detail_title));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showLoading(String title) {

        // The title argument is ignored; only the shared loading dialog is shown.
        showloadingdialog();
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only the dialog is hidden; msg is never shown to the user.
        hideloadingdialog();
    }

    @OnClick(R.id.id_apply_msg_commit)
    public void commit() {

        if (jugeNesInput()) {
            // Arguments go as name, mobile, title, company, email, job, so the displayed title
            // travels as the third value.
            mPresenter.getApplyData(m_obj_name_et.getText().toString(), m_obj_mobile_et.getText().toString(),
                    m_obj_title_textView.getText().toString(), m_obj_company_et.getText().toString(),m_obj_email_et.getText().toString(),
                    m_obj_job_et.getText().toString());
        }

    }

    @OnClick(R.id.id_apply_msg_back)
    public void back() {
        finish();
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void returnApplyData(ApplyBean appbean) {

        hideloadingdialog();
        // The dialog is hidden before the server message is toasted, so a reply always clears the
        // loading state.
        Toast.makeText(getApplicationContext(), appbean.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when mobile, name and company are non-empty and the mobile passes
     * AppUtil.isChinaPhoneLegal; email and job may be empty. Each failure shows one toast and
     * returns false. Example: name and company filled, mobile "123" gives the
     * input_phone_num_error toast.
     */
    private boolean jugeNesInput() {

        // Only exact "" is rejected, so an input of only spaces counts as filled.
        if (m_obj_mobile_et.getText().toString().equals("") || m_obj_name_et.getText().toString().equals("") || m_obj_company_et.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "*为必填项", Toast.LENGTH_SHORT).show();
        } else {
            if (!AppUtil.isChinaPhoneLegal(m_obj_mobile_et.getText().toString())) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.input_phone_num_error), Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }

        return false;
    }

}
