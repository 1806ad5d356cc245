package cc.le365.toutiao.base.fragment;

import android.content.Context;

import cc.le365.toutiao.util.view.mob.login.LoginApi;

import com.le365.common.base.BaseFragment;
import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;

/**
 * A fragment that offers third-party login: initData makes its LoginApi, loginPlatform starts a
 * login with the named platform ("QQ", "Wechat", "SinaWeibo").
 */
public abstract class LoginPlatformFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> {
    /**
     * Null until initData has run. getLoginApi returns null before then.
     */
    private LoginApi loginApi;

    public LoginApi getLoginApi() {
        return loginApi;
    }

    @Override
    public void initData() {
        loginApi = new LoginApi();
    }

    public void loginPlatform(String platformName, Context context) {
        // The platform is set before every login, so one LoginApi serves all the platform buttons.
        loginApi.setPlatform(platformName);
        loginApi.login(context);
    }
}
