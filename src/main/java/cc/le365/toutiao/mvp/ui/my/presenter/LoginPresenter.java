/*
 * Drives the login screen: loginRequest and platform_login each subscribe at once to the matching
 * Model call, show a loading message on start, and pass the UserBean to loginReturn or
 * platform_loginReturn. Both subscriptions go into mRxManage, and any failure reaches the view
 * only as a message.
 */
package cc.le365.toutiao.mvp.ui.my.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.model.LoginContract;

import com.le365.common.baserx.RxSubscriber;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void loginRequest(String login, String pwd) {
        // login and pwd are passed to Model.login as its user_login and user_pass.
        mRxManage.add(mModel.
                login(login, pwd)
                .subscribe(new RxSubscriber<UserBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart comes first so the base subscriber's start step runs
                        // before the loading text from R.string.loading is shown.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(UserBean loginBean) {
                        // loginReturn gets the UserBean while the loading indicator is still
                        // shown; stopLoading comes after it.
                        mView.loginReturn(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Error path: only showErrorTip, with the subscriber's message.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void platform_login(String login_platform, String login_platform_id, String login_platform_nicename, String avatar) {
        // The four values go to the Model in the same order the contract declares.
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
                        // The result goes to platform_loginReturn, kept apart from loginReturn so
                        // the view can tell the two logins apart.
                        mView.platform_loginReturn(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
