/*
 * Implements the upload model. getnonce and upload each call the default service for
 * HostType.NETEASE_NEWS_VIDEO and hand back its response bean unchanged on the shared io_main
 * chain. Nothing links the two calls inside this class; the caller builds the nonce map that
 * upload receives.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.UploadBean;

import com.le365.common.baserx.RxSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * Model for the upload screen; the maps are forwarded positionally.
 */
public class HodgepldegeModel implements HodgepldegeContract.Model {
    @Override
    public Observable<UploadBean> upload(Map<String, RequestBody> appuser_id, Map<String, RequestBody> appuser_name, Map<String, RequestBody> appuser_email, Map<String, RequestBody> appuser_url, Map<String, RequestBody> image, Map<String, RequestBody> nonce, Map<String, RequestBody> content) {
        // The seven maps keep the contract's order, with appuser_id first and content last.
        // Because all share one type, reordering them here would still compile but would send the
        // wrong parts.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).upload(appuser_id,appuser_name,appuser_email,appuser_url,image,nonce,content)
                .map(new Func1<UploadBean, UploadBean>() {

                    @Override
                    public UploadBean call(UploadBean uploadBean) {
                        return uploadBean;
                    }
                })
                .compose(RxSchedulers.<UploadBean>io_main());
    }

    @Override
    public Observable<NonceBean> getnonce() {
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getnonce()
                .map(new Func1<NonceBean, NonceBean>() {
                    @Override
                    public NonceBean call(NonceBean nonceBean) {
                        return nonceBean;
                    }
                })
                .compose(RxSchedulers.<NonceBean>io_main());
    }
}
