/*
 * Runs the favorites request for the view: it subscribes to the Model's stream at once, shows a
 * loading message when the subscriber starts, passes the FavoriteBean to the view on success and
 * the message on failure.
 */
package cc.le365.toutiao.mvp.ui.my.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.bean.FavoriteBean;
import cc.le365.toutiao.mvp.ui.my.model.FavoriteContract;

import com.le365.common.baserx.RxSubscriber;

public class FavoritePresenter extends FavoriteContract.Presenter {

    @Override
    public void getFavoriteListData(String user_login, int page, int page_size) {
        // The returned subscription is kept in mRxManage with the presenter's other subscriptions.
        mRxManage.add(mModel.
                getFavoriteListData(user_login, page, page_size)
                .subscribe(new RxSubscriber<FavoriteBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart runs first so the base subscriber's start step happens
                        // before the loading text from R.string.loading is shown.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(FavoriteBean data) {
                        // The view gets the data before stopLoading, so the loading indicator is
                        // still up while returnFavoriteList runs.
                        mView.returnFavoriteList(data);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only showErrorTip is called, with the message the subscriber
                        // supplies.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

}
