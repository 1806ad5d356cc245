/*
 * Drives a phone-number registration screen that also offers third-party platform login.
 * Requesting a verification code starts a 120-second countdown that swaps the request button for a
 * seconds label, and asks the presenter for a code whose returned value is kept in shared
 * preferences under VALIDE_CODE. register checks the inputs and compares the typed code with that
 * stored value before asking the presenter to register. Platform logins go through the base
 * class's login API, whose completion callback reads the saved user object and sends it to the
 * presenter. A successful registration or platform login saves the returned user under one
 * preference key and file and finishes the activity.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.AppApplication;
import cc.le365.toutiao.R;
import cc.le365.toutiao.base.fragment.LoginPlatformFragment;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;
import cc.le365.toutiao.mvp.ui.my.model.RegisterContract;
import cc.le365.toutiao.mvp.ui.my.model.RegisterModel;
import cc.le365.toutiao.mvp.ui.my.presenter.RegisterPresenter;
import cc.le365.toutiao.util.view.IconView;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.mob.login.LoginApi;

import com.common.irecyclerview.OnLoadMoreListener;
import com.common.irecyclerview.OnRefreshListener;
import com.le365.common.util.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragment extends LoginPlatformFragment<RegisterPresenter,RegisterModel>
        implements RegisterContract.View, OnRefreshListener, OnLoadMoreListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.register_fragment_layout;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; every later mPresenter call depends on
        // this having run.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        m_obj_scrollview.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        // complete and error switch to the UI thread before touching the activity or showing a
        // toast; cancel does nothing.
        getLoginApi().setLoginCall(new LoginApi.IloginCall() {
            @Override
            public void cancle() {

            }

            @Override
            public void complete() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the UserBean stored under login_success_data_key in
                        // login_success_data_file.obj and passes its platform, platform id,
                        // nickname and avatar to the presenter, which answers through
                        // platform_loginReturn.
                        userBean = (UserBean) SharePreferenceUtil.readObject(getActivity(),
                                "login_success_data_key", "login_success_data_file.obj");

                        mPresenter.platform_login(
                                userBean.getLogin_platform(),
                                userBean.getLogin_platform_id(),
                                userBean.getUser_nicename(),
                                userBean.getAvatar());
                    }
                });
            }

            @Override
            public void error() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppApplication.mApplication, "未安装客户端", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @OnClick(R.id.id_register_qq_login) public void QQPlatformLogin(){
        // Each platform button passes a fixed platform name to the base class's loginPlatform; the
        // outcome returns through the callbacks set in initListeners.
        loginPlatform("QQ", getActivity());
    }

    @OnClick(R.id.id_register_weixin_login) public void WeixinplatformLogin(){
        loginPlatform("Wechat", getActivity());
    }

    @OnClick(R.id.id_register_weibo_login) public void WeiBoPlatformLogin(){
        loginPlatform("SinaWeibo", getActivity());
    }

    @Override
    public void registerReturn(UserBean loginBean) {
        // The message is shown for both outcomes; only the exact status "error" stops here, and
        // any other status is saved as the logged-in user.
        Toast.makeText(getActivity(),loginBean.getMessage(),Toast.LENGTH_SHORT).show();
        if(loginBean.getStatus().equals("error")) return;
        SharePreferenceUtil.saveObject(getActivity(),
                "login_success_data_key", loginBean, "login_success_data_file.obj");
        getActivity().finish();
    }

    @Override
    public void get_validateReturn(ValidateCodeBean validateCodeBean) {
        // Keeps the returned code so juageYZMIsTrue can compare the typed code against it; the
        // countdown expiry and onDestroy overwrite it with an empty string.
        SharePreferenceUtil.getInstance(getActivity()).save("VALIDE_CODE",
                validateCodeBean.getCode());
    }

    @Override
    public void platform_loginReturn(UserBean loginBean) {
        // Unlike registerReturn, a success closes the screen without showing the message.
        if(loginBean.getStatus().equals("error")){
            Toast.makeText(getActivity(),loginBean.getMessage(),Toast.LENGTH_SHORT).show();
        }else {
            SharePreferenceUtil.saveObject(getActivity(),
                    "login_success_data_key", loginBean, "login_success_data_file.obj");
            getActivity().finish();
        }
    }

    @OnClick(R.id.id_regiter_click)  public void register(){
        // The && chain short-circuits, so checks run in order (fields and formats, password match,
        // code match) and at most one of them shows a toast. For example, mismatched passwords
        // stop before the code is compared. The emoji check on both passwords runs last.
        if(msgIsEmpty() && juagecodeSame() && juageYZMIsTrue()){
            if(!(AppUtil.isHaveEmoji(m_obj_setcode.getText().toString()) ||
                    AppUtil.isHaveEmoji(m_obj_repetcode.getText().toString()))){
                // Sends phone, password and typed code; the reply arrives in registerReturn.
                mPresenter.regiterRequest(m_obj_phone.getText().toString(),m_obj_setcode.getText().toString(),m_obj_yzm.getText().toString());
            } else {
                Toast.makeText(getActivity(),"含有表情符",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when all four fields are filled, the phone passes isChinaPhoneLegal and
     * the password passes isPasswordLegal. For example, a filled form with an empty code field
     * shows the empty-field toast and returns false.
     */
    private boolean msgIsEmpty(){
        boolean result = false;
        if (m_obj_repetcode.getText().toString().equals("") ||
                m_obj_setcode.getText().toString().equals("") ||
                m_obj_yzm.getText().toString().equals("") ||
                m_obj_phone.getText().toString().equals("")){
            Toast.makeText(getActivity(),"信息不能为空",Toast.LENGTH_SHORT).show();
        } else if(!AppUtil.isChinaPhoneLegal(m_obj_phone.getText().toString())){
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.input_phone_num_error)
                    ,Toast.LENGTH_SHORT).show();
        } else if(!AppUtil.isPasswordLegal(m_obj_setcode.getText().toString())){
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.input_code_error)
                    ,Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    private boolean juagecodeSame(){
        boolean result = false;
        // Exact string comparison; both fields are already known to be non-empty because
        // msgIsEmpty runs first.
        if(!m_obj_repetcode.getText().toString().equals(m_obj_setcode.getText().toString())){
            Toast.makeText(getActivity(),"两次密码输入不一致",Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    private boolean juageYZMIsTrue(){
        boolean result = false;
        // Once the stored code has been cleared to an empty string, no typed code can match, since
        // msgIsEmpty has already rejected an empty one. A new code must therefore be requested.
        if(!SharePreferenceUtil.getInstance(getActivity()).get("VALIDE_CODE").equals(
                m_obj_yzm.getText().toString())){
            Toast.makeText(getActivity(),"验证码不正确",Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @OnClick(R.id.id_getYZM)
    public void getValidCode(){
        // Only emptiness is checked here; the phone format is validated at register time.
        if(m_obj_phone.getText().toString().equals("")){
            Toast.makeText(getActivity(),"手机号不能为空",Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request is sent, whatever the request's outcome.
            validecode_countdown();
            mPresenter.get_validate_code(m_obj_phone.getText().toString());
        }
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Decremented on the Timer thread and reset to 120 on the UI thread.
     */
    private int m_i_countdown_seconds = 120;

    /**
     * With delay 0 and period 1000 ms, ticks at 0 s through 119 s count 120 down to 0, and the
     * tick at 120 s sees 0 and ends the countdown.
     */
    private void validecode_countdown(){
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if(m_i_countdown_seconds == 0){
                    // Cancelling both stops further ticks; a new request builds a fresh Timer and
                    // task.
                    timer.cancel();
                    timerTask.cancel();

                    // TimerTask runs off the UI thread, so view changes are posted to the views.
                    // Both runnables reset the counter for the next request. Clearing the stored
                    // code makes an expired code stop matching.
                    m_obj_getYzm_tx.post(new Runnable() {
                        @Override
                        public void run() {
                            SharePreferenceUtil.getInstance(getActivity()).save("VALIDE_CODE",
                                    "");
                            m_obj_getYzm_tx.setVisibility(View.VISIBLE);
                            m_i_countdown_seconds = 120;
                        }
                    });

                    m_obj_getvalidecode_countdown_tx.post(new Runnable() {
                        @Override
                        public void run() {
                            m_obj_getvalidecode_countdown_tx.setVisibility(View.GONE);
                            m_i_countdown_seconds = 120;
                        }
                    });

                } else {
                    // The label reads the counter when the runnable runs, which may be after the
                    // decrement below.
                    m_obj_getYzm_tx.post(new Runnable() {
                        @Override
                        public void run() {
                            m_obj_getYzm_tx.setVisibility(View.GONE);
                        }
                    });

                    m_obj_getvalidecode_countdown_tx.post(new Runnable() {
                        @Override
                        public void run() {
                            m_obj_getvalidecode_countdown_tx.setVisibility(View.VISIBLE);
                            m_obj_getvalidecode_countdown_tx.setText(m_i_countdown_seconds + "s");
                        }
                    });
                    m_i_countdown_seconds--;
                    Log.i("test","m_i_countdown_seconds = " + m_i_countdown_seconds);
                }
            }
        };
        timer.schedule(timerTask,0,1000L);
    }

    /**
     * These fields are assigned by the generated binder and nulled by its unbind.
     */
    @Bind(R.id.id_register_scroll)
    ScrollView m_obj_scrollview;

    @Bind(R.id.id_regiter_phone)
    EditText m_obj_phone;

    @Bind(R.id.id_regiter_setcode)
    EditText m_obj_setcode;

    @Bind(R.id.id_regiter_repetcode)
    EditText m_obj_repetcode;

    @Bind(R.id.id_regiter_input_yzm)
    EditText m_obj_yzm;

    @Bind(R.id.id_my_msg_iv)
    IconView m_obj_code_visible;

    @Bind(R.id.id_getYZM)
    TextView m_obj_getYzm_tx;

    @Bind(R.id.id_validecode_countdown)
    TextView m_obj_getvalidecode_countdown_tx;

    /**
     * Stops any running countdown and clears the stored code, so a code from this screen cannot
     * match on a later one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null){
            timer.cancel();
        }
        if(timerTask != null){
            timerTask.cancel();
        }
        SharePreferenceUtil.getInstance(getActivity()).save("VALIDE_CODE",
                "");
    }

    /**
     * The view contract's loading and error hooks, like the refresh and load-more callbacks below,
     * have no effect on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Written only by the platform login completion callback, just before its fields are sent to
     * the presenter.
     */
    private UserBean userBean;
}
