/*
 * Shows the "My" screen for the stored user. It reads the logged-in user from a saved object file
 * and switches the header between nickname and avatar, or a login prompt plus QQ/WeChat/Weibo
 * buttons. Taps are routed to the personal info, favorite, about and hodgepodge screens, several
 * of them gated on a non-empty user id. Platform login goes through the base class's
 * `loginPlatform`. Its `complete` callback sends the stored platform data to the presenter, and
 * `platform_loginReturn` saves the result and refreshes the header. `userBean` is reread from the
 * file at most steps, so the file is the source of truth. Request codes 1001–1003 link started
 * screens to `onActivityResult`.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.AppApplication;
import cc.le365.toutiao.R;
import cc.le365.toutiao.base.fragment.LoginPlatformFragment;
import cc.le365.toutiao.mvp.ui.index.activity.HodgepldegeIndexActivity;
import cc.le365.toutiao.mvp.ui.my.activity.AboutActivity;
import cc.le365.toutiao.mvp.ui.my.activity.FavoriteActivity;
import cc.le365.toutiao.mvp.ui.my.activity.LoginRegisterActivity;
import cc.le365.toutiao.mvp.ui.my.activity.PersonalInfoActivity;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.model.LoginContract;
import cc.le365.toutiao.mvp.ui.my.model.LoginModel;
import cc.le365.toutiao.mvp.ui.my.presenter.LoginPresenter;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.mob.login.LoginApi;

import com.le365.common.commonutils.ImageLoaderUtils;

/**
 *@function:我的界面
 */
public class MyFragment extends LoginPlatformFragment<LoginPresenter,LoginModel>
        implements LoginContract.View {
    @Bind(R.id.id_login_register)
    TextView        m_obj_login_register_tx;//点击登录和注册文字显示
    @Bind(R.id.id_login_register_liner_platform)
    LinearLayout    m_obj_login_register_platform;//平台登录
    @Bind(R.id.id_user_icon)
    ImageView       m_obj_personal_default;//默认头像
    /**
     * Cached copy of the stored user. It is null when nothing is stored, and "logged in"
     * throughout means a non-null, non-empty user id.
     */
    UserBean        userBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.my_layout;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; `platform_login` in the login callback
        // relies on this having run.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initData() {
        super.initData();
        // The same key and file name pair is used for every read and write in this class, so
        // changing one side alone would hide the saved user.
        userBean= (UserBean) SharePreferenceUtil.readObject(getActivity(), "login_success_data_key", "login_success_data_file.obj");
        ModifyLoginStatus();
        // Callbacks wrap their UI work in `runOnUiThread` so the presenter call and the toast
        // happen on the main thread.
        getLoginApi().setLoginCall(new LoginApi.IloginCall() {
            @Override
            public void cancle() {

            }

            @Override
            public void complete() {
                 getActivity().runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         // Rereads the stored object and passes its platform, platform id,
                         // nickname and avatar to the server login, so the object must already
                         // hold those fields when `complete` fires.
                         userBean= (UserBean) SharePreferenceUtil.readObject(getActivity(), "login_success_data_key", "login_success_data_file.obj");
                         mPresenter.platform_login(userBean.getLogin_platform(),userBean.getLogin_platform_id(),userBean.getUser_nicename(),userBean.getAvatar());
                     }
                 });

            }

            @Override
            public void error() {
                Log.i("test","not install ");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast uses the application context rather than the fragment's
                        // activity.
                        Toast.makeText(AppApplication.mApplication,"未安装客户端", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loginReturn(UserBean loginBean) {

    }

    @Override
    public void platform_loginReturn(UserBean loginBean) {
        // A status of "error" shows the server's message. Any other status is treated as success.
        if (loginBean.getStatus() .equals("error")) {
            Toast.makeText(getActivity(), loginBean.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // The user must be saved before `ModifyLoginStatus`, because that method reads the
            // file instead of using `loginBean`.
            SharePreferenceUtil.saveObject(getActivity(), "login_success_data_key", loginBean, "login_success_data_file.obj"); //保存用户数据
            ModifyLoginStatus();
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

    }

    @OnClick(R.id.id_user_icon)
    public void enterLogin_Register()
    {
        Intent intent=new Intent();
        // Example: a stored user with id "" opens the login/register screen with code 1001; a user
        // id of "42" opens personal info with code 1002.
        if(userBean!=null&&userBean.getUser_id()!=null&&!"".equals(userBean.getUser_id())) {
            intent.setClass(getActivity(), PersonalInfoActivity.class);
            startActivityForResult(intent, 1002);
        }
        else {
            intent.setClass(getActivity(), LoginRegisterActivity.class);
            startActivityForResult(intent, 1001);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回修改信息
        Log.i("test","requestCode = "+requestCode);
        // The reread happens for every request and result code, so a login made in the started
        // screen is picked up even if that screen returned without RESULT_OK.
        userBean= (UserBean) SharePreferenceUtil.readObject(getActivity(), "login_success_data_key", "login_success_data_file.obj");
        // Codes 1001 and 1002 only refresh the header. Code 1003 comes from `enterMyHodgepldege`
        // and continues to the hodgepodge screen only if a user id is now stored.
        if((1002==requestCode||1001==requestCode))
            ModifyLoginStatus();
        else if(1003==requestCode) {
            if(userBean==null||userBean.getUser_id()==null||userBean.getUser_id().equals(""))
            {

            }
            else {
                Intent intent=new Intent();
                intent.setClass(getActivity(), HodgepldegeIndexActivity.class);
                startActivity(intent);
            }
        }

    }


    /**
     * qq快速登录
     */
    @OnClick(R.id.id_my_layout_qqlogin)
    public void qqPlatformLogin()
    {
        // The string selects the platform passed to the base class login; the WeChat and Weibo
        // handlers below use "Wechat" and "SinaWeibo".
        loginPlatform("QQ",getActivity());
    }


    /**
     * 微信快速登录
     */
    @OnClick(R.id.id_mylayout_weixinlogin)
    public void weixinPlatformLogin()
    {
        loginPlatform("Wechat",getActivity());
    }


    /**
     * 微博登录
     */
    @OnClick(R.id.id_mylayout_weibologin)
    public void weiboPlatformLogin()
    {
        loginPlatform("SinaWeibo",getActivity());
    }
    /**
     * @function:根据用户登录信息重新调整界面显示
     */
    private void ModifyLoginStatus()
    {
        // When no object is stored, `userBean` is null and the header keeps whatever it showed
        // before.
        userBean= (UserBean) SharePreferenceUtil.readObject(getActivity(), "login_success_data_key", "login_success_data_file.obj");
        if(userBean!=null) {
            if (userBean.getUser_id()!= null&&!"".equals(userBean.getUser_id())) {
                m_obj_login_register_tx.setText(userBean.getUser_nicename());
                m_obj_login_register_platform.setVisibility(View.GONE);

                // The avatar is loaded from the stored URL and drawn rounded into the icon view.
                ImageLoaderUtils.displayRound(getActivity(),m_obj_personal_default,userBean.getAvatar());


            } else {
                m_obj_login_register_tx.setText("登录/注册");
                m_obj_login_register_platform.setVisibility(View.VISIBLE);
                // A stored user without an id resets the header to the prompt text, platform
                // buttons and default icon.
                m_obj_personal_default.setImageResource(R.mipmap.person_default);
            }
        }

    }
    /**
     * 打开个人设置界面
     */
    @OnClick(R.id.id_mylayout_my)
    public void my()
    {
        // Personal info is opened with `startActivity`, so changes made there reach the header
        // through `onResume`, not `onActivityResult`.
        if(userBean==null||userBean.getUser_id()==null||userBean.getUser_id().equals(""))
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.notlogin_tips),Toast.LENGTH_SHORT).show();
        }
        else {
            Intent intent=new Intent();
            intent.setClass(getActivity(), PersonalInfoActivity.class);
            startActivity(intent);
        }

    }
    /**
     * @function:打开收藏页面
     */
    @OnClick(R.id.id_mylayout_favorite)
    public void favorite()
    {
        if(userBean==null||userBean.getUser_id()==null||userBean.getUser_id().equals(""))
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.notlogin_tips),Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent=new Intent();
        intent.setClass(getActivity(), FavoriteActivity.class);
        startActivity(intent);
    }

    /**
     * 打开关于页面
     */
    @OnClick(R.id.id_mylayout_about)
    public void about()
    {
        Intent intent=new Intent();
        intent.setClass(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 进入我的百宝箱界面
     */
    @OnClick(R.id.id_hodgepodge_enter_relative)
    public void enterMyHodgepldege()
    {
        Intent intent=new Intent();
        // Not logged in: after the toast, login opens with code 1003, so a successful login
        // continues straight into the hodgepodge screen.
        if(userBean==null||userBean.getUser_id()==null||userBean.getUser_id().equals("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.notlogin_tips),Toast.LENGTH_SHORT).show();
            intent.setClass(getActivity(), LoginRegisterActivity.class);
            startActivityForResult(intent, 1003);
        }
        else {
            intent.setClass(getActivity(), HodgepldegeIndexActivity.class);
            startActivity(intent);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made in screens started without a result,
        // such as the personal info screen opened by `my()`.
        ModifyLoginStatus();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to the superclass; visibility changes do not refresh the header.
        super.setUserVisibleHint(isVisibleToUser);
    }


}
