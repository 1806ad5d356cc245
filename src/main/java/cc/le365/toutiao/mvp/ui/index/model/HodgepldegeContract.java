/*
 * Declares the MVP contract for an upload screen whose upload request carries a nonce. The model
 * can fetch a NonceBean and send an upload built from seven maps of RequestBody parts. The view
 * receives these results through returnNonce and returnupload.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.UploadBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public interface HodgepldegeContract {
    interface View extends BaseView {
        void returnNonce(NonceBean nonceBean);
        void returnupload(UploadBean uploadBean);
    }

    interface Model extends BaseModel {
        Observable<NonceBean> getnonce();
        /**
         * Each field, image included, is its own Map of part name to okhttp3 RequestBody, so
         * callers build every part themselves. All seven maps share one type and are matched by
         * position, so the compiler cannot catch two swapped arguments.
         */
        Observable<UploadBean> upload(  Map<String, RequestBody> appuser_id,
                                 Map<String, RequestBody> appuser_name,
                                 Map<String, RequestBody> appuser_email,
                                 Map<String, RequestBody> appuser_url,
                                 Map<String, RequestBody> image,
                                 Map<String, RequestBody> nonce,
                                 Map<String, RequestBody> content);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getnonce();
        public abstract void upload(  Map<String, RequestBody> appuser_id,
                                             Map<String, RequestBody> appuser_name,
                                             Map<String, RequestBody> appuser_email,
                                             Map<String, RequestBody> appuser_url,
                                             Map<String, RequestBody> image,
                                             Map<String, RequestBody> nonce,
                                             Map<String, RequestBody> content);
    }
}
