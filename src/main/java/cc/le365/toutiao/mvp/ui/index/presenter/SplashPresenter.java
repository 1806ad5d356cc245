/*
 * Two independent requests for the start screen: getadurl fetches a SplashBean for returnAdurl,
 * and getAppJson fetches an Appbean for returnAppJson. Neither waits for the other here, so any
 * ordering between them is up to the caller. Each holds its subscription in mRxManage, shows the
 * loading text on start, closes it on a result and passes only the message on an error.
 */
package cc.le365.toutiao.mvp.ui.index.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.mvp.ui.index.bean.SplashBean;
import cc.le365.toutiao.mvp.ui.index.model.SplashContract;

import com.le365.common.baserx.RxSubscriber;

/**
 * Asks for the configuration and, after an error, the ad.
 * stopLoading comes before each result, so a tip the result sets stays.
 */
public class SplashPresenter extends SplashContract.Presenter {

    @Override
    public void getadurl() {
        mRxManage.add(mModel.getadurl().subscribe(new RxSubscriber<SplashBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(SplashBean data) {
                mView.stopLoading();
                mView.returnAdurl(data);
            }

            @Override
            protected void _onError(String message) {
                // The same showErrorTip serves both requests, so the view cannot tell here which
                // one failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getAppJson() {
        mRxManage.add(mModel.getAppJson().subscribe(new RxSubscriber<Appbean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(Appbean data) {
                mView.stopLoading();
                mView.returnAppJson(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
