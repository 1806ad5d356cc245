/*
 * Sends password-reset and validation-code requests through the Api client for
 * HostType.NETEASE_NEWS_VIDEO; each method adds a map that returns its value unchanged and the
 * RxSchedulers.io_main transformer.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ForgetCodeModel implements ForgetCodeContract.Model {
    /**
     * The names here differ from the contract's mobile, code and yzm, but the positions match, so
     * the contract's mobile arrives as user_login and its code as user_pass.
     */
    @Override
    public Observable<UserBean> forgetcode(String user_login, String user_pass, String yzm) {
        // The three arguments are forwarded in order to modifyPassword. Swapping them here would
        // swap them on the server request too. The server checks the SMS code.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .modifyPassword(user_login, user_pass, yzm)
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
        // Same chain as forgetcode, with the mobile number as the only input, sent to
        // Api.get_validate_code.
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
}
