/*
 * Drives the password-reset screen: one method sends the reset and the other requests a validation
 * code, each subscribing at once and reporting loading, result and error to the view. Both
 * subscriptions go into mRxManage, and each result goes to its own View callback.
 */
package cc.le365.toutiao.mvp.ui.my.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;
import cc.le365.toutiao.mvp.ui.my.model.ForgetCodeContract;

import com.le365.common.baserx.RxSubscriber;

public class ForgetCodePresenter extends ForgetCodeContract.Presenter {
    @Override
    public void forgetcode(String mobile, String code, String yzm) {
        // The three values go to the Model in the order received, which carries them on to
        // Api.modifyPassword.
        mRxManage.add(mModel.
                forgetcode(mobile, code, yzm)
                .subscribe(new RxSubscriber<UserBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs after super.onStart, so the base subscriber's start step comes
                        // before the loading text.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(UserBean loginBean) {
                        // The UserBean reaches returnforgetcode before stopLoading, so the
                        // indicator is still shown during that callback.
                        mView.returnforgetcode(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure only hands the message to showErrorTip.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void get_validate_code(String mobile) {
        // Uses the same subscriber pattern as forgetcode, but for the code request, and its
        // subscription also goes into mRxManage.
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
                        // The ValidateCodeBean goes to get_validateReturn, not returnforgetcode;
                        // stopLoading follows it.
                        mView.get_validateReturn(loginBean);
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
