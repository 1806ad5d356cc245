/*
 * Submits an application with six text fields through the model and reports each stage to the
 * view. It calls showLoading when the request starts. On success it calls returnApplyData and then
 * stopLoading; on failure it calls showErrorTip with the message. The subscription is added to
 * mRxManage.
 */
package cc.le365.toutiao.mvp.ui.active.presenter;

import cc.le365.toutiao.mvp.ui.active.bean.ApplyBean;
import cc.le365.toutiao.mvp.ui.active.model.ApplyContract;

import com.le365.common.baserx.RxSubscriber;

public class ApplyPresenter extends ApplyContract.Presenter {
    //活动报名数据
    @Override
    public void getApplyData(String name, String moblie, String title, String company, String email, String job) {
        mRxManage.add(mModel.getApplyData(name,moblie,title,company,email,job)
                .subscribe(new RxSubscriber<ApplyBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This fixed text is the loading title, whereas ActivePresenter reads its
                        // title from a string resource.
                        mView.showLoading("正在提交...");
                    }

                    @Override
                    protected void _onNext(ApplyBean applyBean) {
                        mView.returnApplyData(applyBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
