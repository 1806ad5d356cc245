/*
 * Implements the post list model. The two list calls send Api.getCacheControl() along with their
 * paging arguments and unwrap the service's IndexNewsBean into its Posts list. The nonce and
 * delete calls return the service's beans unchanged. deleteMyPosts takes the nonce as a plain
 * argument, so this class never fetches it itself.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.bean.IndexNewsBean;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;

import com.le365.common.baserx.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Model for post lists and post deletion, all through Api.getDefault(HostType.NETEASE_NEWS_VIDEO).
 */
public class HodgepldegeIndexModel implements HodgepldegeIndexContract.Model {
    @Override
    public Observable<List<Posts>> getHodgepldegeNewsList(int pageNumber, int pageSize, String category_slug) {
        // The cache-control value goes first, ahead of pageNumber, pageSize and category_slug,
        // which are forwarded unchanged. Page number and size are not checked here.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getHodgepldegeList(Api.getCacheControl(),pageNumber, pageSize, category_slug)
                .map(new Func1<IndexNewsBean, List<Posts>>() {
                    @Override
                    public List<Posts> call(IndexNewsBean indexNewsBean) {
                        return indexNewsBean.getPosts();
                    }
                })
                .compose(RxSchedulers.<List<Posts>>io_main());
    }
    @Override
    public Observable<List<Posts>> getMyHodgepldegeNewsList(String author_id,int pageNumber, int pageSize, String category_slug) {
        // Same as the all-authors list, except that author_id goes to the service between the
        // cache-control value and pageNumber.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getMyHodgepldegeList(Api.getCacheControl(),author_id,pageNumber, pageSize, category_slug)
                .map(new Func1<IndexNewsBean, List<Posts>>() {
                    @Override
                    public List<Posts> call(IndexNewsBean indexNewsBean) {
                        return indexNewsBean.getPosts();
                    }
                })
                .compose(RxSchedulers.<List<Posts>>io_main());
    }

    @Override
    public Observable<NonceBean> getMyHodgepldegeNonce() {
        // Takes no arguments and, unlike the list calls, sends no cache-control value.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getdeletenonce()
                .map(new Func1<NonceBean, NonceBean>() {
                    @Override
                    public NonceBean call(NonceBean nonceBean) {
                        return nonceBean;
                    }
                })
                .compose(RxSchedulers.<NonceBean>io_main());
    }

    @Override
    public Observable<CommonBean> deleteMyPosts(String nonce, String post_id, String user_id) {
        // Argument order nonce, post_id, user_id is the order the service expects.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).delete_post( nonce, post_id,user_id)
                .map(new Func1<CommonBean, CommonBean>() {
                    @Override
                    public CommonBean call(CommonBean commonBean) {
                        return commonBean;
                    }
                })
                .compose(RxSchedulers.<CommonBean>io_main());
    }
}
