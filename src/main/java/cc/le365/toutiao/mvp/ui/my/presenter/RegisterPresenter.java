/*
 * Drives the registration screen: registration, validation-code requests and platform login each
 * subscribe at once to the matching Model call, show a loading message on start, and send their
 * result to the matching View callback. Each subscription goes into mRxManage. A user may call
 * get_validate_code first and regiterRequest later, but nothing here enforces that order; the code
 * is simply passed on with the credentials.
 */
package cc.le365.toutiao.mvp.ui.my.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;
import cc.le365.toutiao.mvp.ui.my.model.RegisterContract;

import com.le365.common.baserx.RxSubscriber;

public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void regiterRequest(String user_login, String user_pass, String code) {
        // Overrides the contract's regiterRequest and forwards to Model.register with the three
        // values in the same order.
        mRxManage.add(mModel.
                register(user_login, user_pass, code)
                .subscribe(new RxSubscriber<UserBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart comes first so the base subscriber's start step runs
                        // before the loading text is shown.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(UserBean loginBean) {
                        // registerReturn gets the UserBean while the loading indicator is still
                        // shown; stopLoading comes after it.
                        mView.registerReturn(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure only passes the message to showErrorTip.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void get_validate_code(String mobile) {
        // Same subscriber pattern as regiterRequest, but for the code request, which needs only
        // the mobile number.
        mRxManage.add(mModel.
                get_validate_code(mobile)
                .subscribe(new RxSubscriber<ValidateCodeBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(ValidateCodeBean loginBean) {
                        // The ValidateCodeBean goes to get_validateReturn, then stopLoading
                        // follows.
                        mView.get_validateReturn(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // As in the other requests, the error path only calls showErrorTip.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar) {
        // login_platform is forwarded first, the order of RegisterModel and LoginModel alike.
        mRxManage.add(mModel.
                platform_login(login_platform, login_platform_id, login_platform_nicename, avatar)
                .subscribe(new RxSubscriber<UserBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(UserBean loginBean) {
                        // The result goes to platform_loginReturn, this screen's own callback for
                        // the shared platform login.
                        mView.platform_loginReturn(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure reaches the view only as the subscriber's message.
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
