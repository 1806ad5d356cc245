/*
 * Fetches one page of favorites through the Api client for HostType.NETEASE_NEWS_VIDEO and returns
 * the stream for a presenter to subscribe to.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.my.bean.FavoriteBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class FavoriteModel implements FavoriteContract.Model {
    @Override
    public Observable<FavoriteBean> getFavoriteListData(String user_login, int page, int page_size) {
        // The map step returns each FavoriteBean as it came, and compose applies
        // RxSchedulers.io_main to the whole chain above it, including the Api call.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .getFavoriteList(user_login, page, page_size)
                .map(new Func1<FavoriteBean, FavoriteBean>() {
                    @Override
                    public FavoriteBean call(FavoriteBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
