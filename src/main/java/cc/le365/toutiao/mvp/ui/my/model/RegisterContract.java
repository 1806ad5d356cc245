/*
 * Declares the registration screen's three requests: getting an SMS validation code, registering
 * with login, password and code, and a third-party platform login. Each request has its own View
 * callback, so a presenter must route each result to the matching one.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

public interface RegisterContract {
    interface View extends BaseView {
        void registerReturn(UserBean data);
        void get_validateReturn(ValidateCodeBean data);
        /**
         * This screen's own callback for platform login results, separate from
         * LoginContract.View's method of the same name.
         */
        void platform_loginReturn(UserBean data);
    }
    interface Model extends BaseModel {
        Observable<UserBean> register(String user_login, String user_pass, String code);
        Observable<ValidateCodeBean> get_validate_code(String mobile);
        /**
         * Same four values, in the same order, as LoginContract.platform_login.
         */
        Observable<UserBean> platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar);
    }
    abstract static class Presenter extends BasePresenter<View, Model> {
        /**
         * Spelled regiterRequest; RegisterPresenter overrides it under this name and forwards to
         * Model.register, so a rename must change both.
         */
        public abstract void regiterRequest(String user_login, String user_pass, String code);
        public abstract void get_validate_code(String mobile);
        public abstract void platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar);
    }
}
