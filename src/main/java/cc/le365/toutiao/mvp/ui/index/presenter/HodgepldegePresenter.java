/*
 * Sends two requests through the model and reports each to the view: getnonce yields a NonceBean
 * for returnNonce, and upload forwards seven maps of multipart bodies and yields an UploadBean for
 * returnupload. Both follow one pattern: the subscription is added to mRxManage, onStart puts up
 * the loading text, a result closes it and is passed on, and an error goes only to showErrorTip,
 * which leaves the view to close its own loading state.
 */
package cc.le365.toutiao.mvp.ui.index.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.UploadBean;
import cc.le365.toutiao.mvp.ui.index.model.HodgepldegeContract;

import com.le365.common.baserx.RxSubscriber;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Publishing a Q&A post: the nonce, then the upload; the maps are passed on in the order given.
 * stopLoading comes before each result, so a tip the result sets stays.
 */
public class HodgepldegePresenter extends HodgepldegeContract.Presenter {

    @Override
    public void getnonce() {
        mRxManage.add(mModel.getnonce().subscribe(new RxSubscriber<NonceBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(NonceBean data) {
                mView.stopLoading();
                mView.returnNonce(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void upload(Map<String, RequestBody> appuser_id, Map<String, RequestBody> appuser_name, Map<String, RequestBody> appuser_email,
                       Map<String, RequestBody> appuser_url, Map<String, RequestBody> image, Map<String, RequestBody> nonce,
                       Map<String, RequestBody> content) {
        // Each map goes to the model unchanged and in the same position; nothing here checks or
        // merges them.
        mRxManage.add(mModel.upload(appuser_id, appuser_name, appuser_email, appuser_url, image, nonce, content).subscribe(new RxSubscriber<UploadBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(UploadBean data) {
                mView.stopLoading();
                mView.returnupload(data);
            }

            @Override
            protected void _onError(String message) {
                // There is no stopLoading here; an error reaches the view only as the message
                // text.
                mView.showErrorTip(message);
            }
        }));
    }
}
