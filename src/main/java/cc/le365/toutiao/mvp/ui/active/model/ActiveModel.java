/*
 * Fetches one page of activity posts from the API client and returns it as an Observable composed
 * with RxSchedulers.io_main, which sets the threads the request and its result use.
 */
package cc.le365.toutiao.mvp.ui.active.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.active.bean.ActiveNewsBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ActiveModel implements ActiveContract.Model {
    @Override
    public Observable<ActiveNewsBean> getActiveData(int page, int count, String slug) {
        // Uses the API instance from getDefault(HostType.NETEASE_NEWS_VIDEO) with the cache-control value from
        // getCacheControl().
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getActiveList(Api.getCacheControl(),page,count,slug)
                .map(new Func1<ActiveNewsBean, ActiveNewsBean>() {
                    @Override
                    public ActiveNewsBean call(ActiveNewsBean activeNewsBean) {
                        // Returns the bean unchanged, so subscribers get exactly what
                        // getActiveList emits.
                        return activeNewsBean;
                    }
                })
                .compose(RxSchedulers.<ActiveNewsBean>io_main());

    }
}
