/*
 * Declares the login screen's two paths, a username-and-password login and a third-party platform
 * login, each returning a UserBean to its own View callback.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.mvp.ui.my.bean.UserBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

public interface LoginContract {
    interface View extends BaseView {
        void loginReturn(UserBean data);
        void platform_loginReturn(UserBean data);
    }
    interface Model extends BaseModel {
        Observable<UserBean> login(String user_login, String user_pass);
        Observable<UserBean> platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar);
    }
    abstract static class Presenter extends BasePresenter<View, Model> {
        /**
         * Named loginRequest here while the Model calls it login; LoginPresenter passes login and
         * pwd on as user_login and user_pass.
         */
        public abstract void loginRequest(String login, String pwd);
        public abstract void platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar);
    }
}
