/*
 * Declares the password-reset flow: the Model asks for an SMS validation code for a mobile number
 * and submits the reset with three strings, the Presenter starts both calls, and the View gets a
 * ValidateCodeBean or a UserBean back.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

public interface ForgetCodeContract {
    interface View extends BaseView {
        void returnforgetcode(UserBean data);
        void get_validateReturn(ValidateCodeBean data);
    }
    interface Model extends BaseModel {
        /**
         * Implemented by modifyPassword, which gets the three values in the same order.
         */
        Observable<UserBean> forgetcode(String mobile, String code, String yzm);
        /**
         * Returns a ValidateCodeBean rather than a UserBean, so its result goes to
         * get_validateReturn, not returnforgetcode.
         */
        Observable<ValidateCodeBean> get_validate_code(String mobile);
    }
    abstract static class Presenter extends BasePresenter<View, Model> {
        /**
         * Takes the same three values as Model.forgetcode, and ForgetCodePresenter forwards them
         * in this order.
         */
        public abstract void forgetcode(String mobile, String code, String yzm);
        public abstract void get_validate_code(String mobile);
    }

}
