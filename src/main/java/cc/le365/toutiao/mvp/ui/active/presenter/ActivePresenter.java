/*
 * Runs the activity-list request for the view. It subscribes to the model's Observable, adds the
 * subscription to mRxManage, and forwards each result or error message to the view.
 */
package cc.le365.toutiao.mvp.ui.active.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.active.bean.ActiveNewsBean;
import cc.le365.toutiao.mvp.ui.active.model.ActiveContract;

import com.le365.common.baserx.RxSubscriber;

public class ActivePresenter extends ActiveContract.Presenter {
    @Override
    public void getActiveData(int page, int count, String slug) {//获得活动列表数据
        mRxManage.add(mModel.getActiveData(page,count,slug)
                .subscribe(new RxSubscriber<ActiveNewsBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(ActiveNewsBean activeNewsBean) {
                        // returnActiveData runs before stopLoading, so the view has the new data
                        // before it marks loading as finished. Errors skip stopLoading and reach
                        // only showErrorTip.
                        mView.returnActiveData(activeNewsBean);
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
