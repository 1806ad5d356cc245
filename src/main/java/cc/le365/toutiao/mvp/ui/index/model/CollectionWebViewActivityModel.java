/*
 * Implements the collection web view model by forwarding each request, with its arguments in the
 * same order, to the method of the same name on the default service for
 * HostType.NETEASE_NEWS_VIDEO. The class has no fields, so its methods can be called in any order
 * and any number of times without affecting each other.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.base.bean.LikeBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each method takes its service from Api.getDefault(HostType.NETEASE_NEWS_VIDEO) and wraps the call in the same
 * map-then-compose chain.
 */
public class CollectionWebViewActivityModel implements CollectionWebViewActivityContract.Model {
    @Override
    public Observable<CommonBean> Collection(String post_id, String user_id, String fav) {
        // post_id, user_id and fav reach the service in that order, which differs from the
        // user_id-first order of the other four methods.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).Collection(post_id,user_id,fav)
                .map(new Func1<CommonBean, CommonBean>() {
                    // The map returns its input unchanged, so subscribers get exactly the
                    // CommonBean the service emits, and errors from the service pass straight
                    // through to them.
                    @Override
                    public CommonBean call(CommonBean commonBean) {
                        return commonBean;
                    }
                })
                .compose(RxSchedulers.<CommonBean>io_main());
    }

    @Override
    public Observable<CommonBean> DianZan(String user_id, String post_id) {
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).DianZan(user_id,post_id)
                .map(new Func1<CommonBean, CommonBean>() {
                    @Override
                    public CommonBean call(CommonBean commonBean) {
                        return commonBean;
                    }
                })
                .compose(RxSchedulers.<CommonBean>io_main());
    }

    @Override
    public Observable<CommonBean> favorite(String user_id, String post_id) {
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).favorite(user_id,post_id)
                .map(new Func1<CommonBean, CommonBean>() {
                    @Override
                    public CommonBean call(CommonBean commonBean) {
                        return commonBean;
                    }
                })
                .compose(RxSchedulers.<CommonBean>io_main());
    }

    @Override
    public Observable<CommonBean> isFavorite(String user_id, String post_id) {
        // isFavorite and favorite have the same signature and response type, and only the service
        // method they call differs. Swapping the two names would send the wrong request and still
        // compile.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).isFavorite(user_id,post_id)
                .map(new Func1<CommonBean, CommonBean>() {
                    @Override
                    public CommonBean call(CommonBean commonBean) {
                        return commonBean;
                    }
                })
                .compose(RxSchedulers.<CommonBean>io_main());
    }

    @Override
    public Observable<LikeBean> IsLike(String user_id, String post_id) {
        // This is the only chain typed on LikeBean. Both the Func1 and the io_main transformer
        // carry LikeBean so that the Observable keeps that element type.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).IsLike(user_id,post_id)
                .map(new Func1<LikeBean, LikeBean>() {
                    @Override
                    public LikeBean call(LikeBean likeBean) {
                        return likeBean;
                    }
                })
                .compose(RxSchedulers.<LikeBean>io_main());
    }
}
