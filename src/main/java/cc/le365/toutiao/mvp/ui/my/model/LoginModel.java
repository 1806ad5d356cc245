/*
 * Sends password and platform login requests through the Api client for
 * HostType.NETEASE_NEWS_VIDEO and returns each result stream with only an identity map and the
 * io_main transformer added.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<UserBean> login(String user_login, String user_pass) {
        // The map step hands each UserBean on unchanged; compose wraps everything above it, so
        // RxSchedulers.io_main also covers the Api call itself.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .login(user_login, user_pass)
                .map(new Func1<UserBean, UserBean>() {
                    @Override
                    public UserBean call(UserBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<UserBean> platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar) {
        // The four values go to Api.platform_login in exactly this order.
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
