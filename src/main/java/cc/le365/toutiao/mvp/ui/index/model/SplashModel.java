/*
 * Implements the splash model with two argument-free calls to the default service for
 * HostType.NETEASE_NEWS_VIDEO. Each returns the service's bean unchanged on the shared io_main
 * chain.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.mvp.ui.index.bean.SplashBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class SplashModel implements SplashContract.Model {
    @Override
    public Observable<SplashBean> getadurl() {
        // Only this request sends Api.getCacheControl(); getAppJson calls appjson() with no
        // cache-control value.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getAdUrl(Api.getCacheControl())
                .map(new Func1<SplashBean, SplashBean>() {
                    @Override
                    public SplashBean call(SplashBean adBean) {

                        // Identity map: the SplashBean reaches the subscriber exactly as emitted,
                        // and nothing here checks its fields.
                        return adBean;
                    }
                })
                .compose(RxSchedulers.<SplashBean>io_main());
    }

    @Override
    public Observable<Appbean> getAppJson() {
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).appjson()
                .map(new Func1<Appbean, Appbean>() {
                    @Override
                    public Appbean call(Appbean appBean) {

                        return appBean;
                    }
                })
                .compose(RxSchedulers.<Appbean>io_main());
    }
}
