/*
 * Sends registration, validation-code and platform login requests through the Api client for
 * HostType.NETEASE_NEWS_VIDEO. All three methods build the same chain: the Api call, a map that
 * returns its value unchanged, then RxSchedulers.io_main applied to everything above it.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no fields; each method calls Api.getDefault and builds a fresh chain on every call.
 */
public class RegisterModel implements RegisterContract.Model {

    @Override
    public Observable<UserBean> register(String user_login, String user_pass, String code) {
        // Credentials and the SMS code go straight to Api.register; the server checks the code.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .register(user_login, user_pass, code)
                .map(new Func1<UserBean, UserBean>() {
                    @Override
                    public UserBean call(UserBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<ValidateCodeBean> get_validate_code(String mobile) {
        // Same request as ForgetCodeModel.get_validate_code: both screens ask for the code with
        // the same Api call and get a ValidateCodeBean.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .get_validate_code(mobile)
                .map(new Func1<ValidateCodeBean, ValidateCodeBean>() {
                    @Override
                    public ValidateCodeBean call(ValidateCodeBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<UserBean> platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar) {
        // Forwards login_platform first, as LoginModel does.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .platform_login(login_platform, login_platform_id, login_platform_nicename, avatar)
                .map(new Func1<UserBean, UserBean>() {
                    @Override
                    public UserBean call(UserBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

}
