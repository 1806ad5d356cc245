/*
 * Drives the profile screen: the icon upload and the nickname change each pass their two
 * RequestBody maps to the Model, subscribe at once, show a loading message, and send the UserBean
 * to returnPersonnal_icon or returnNiceName. Both subscriptions go into mRxManage.
 */
package cc.le365.toutiao.mvp.ui.my.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.model.PersonalContract;

import com.le365.common.baserx.RxSubscriber;

import java.util.Map;

import okhttp3.RequestBody;

public class PersonalPresenter extends PersonalContract.Presenter {
    @Override
    public void personal_icon(Map<String, RequestBody> map, Map<String, RequestBody> fileMap) {
        // Both maps go to the Model in the same order; neither is read here.
        mRxManage.add(mModel.
                personal_icon(map, fileMap)
                .subscribe(new RxSubscriber<UserBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs after super.onStart so the base subscriber's start step comes
                        // first.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(UserBean loginBean) {
                        // returnPersonnal_icon runs before stopLoading, so the indicator is still
                        // up during that callback.
                        mView.returnPersonnal_icon(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure reaches the view only as a message through showErrorTip.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void modifyNicename(Map<String, RequestBody> map, Map<String, RequestBody> fileMap) {
        // Same pattern as personal_icon, but through Model.modifyNicename; the subscription also
        // goes into mRxManage.
        mRxManage.add(mModel.
                modifyNicename(map, fileMap)
                .subscribe(new RxSubscriber<UserBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(UserBean loginBean) {
                        // The result goes to returnNiceName, not returnPersonnal_icon, then
                        // stopLoading follows.
                        mView.returnNiceName(loginBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // As with the icon upload, only showErrorTip is called on failure.
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
