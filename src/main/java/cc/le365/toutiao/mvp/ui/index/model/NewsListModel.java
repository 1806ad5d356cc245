/*
 * Loads news feed pages from the default service and reduces each IndexNewsBean response to its
 * Posts list. Both methods send Api.getCacheControl() first. The category list also forwards
 * category_slug, while the recommended list sends only the page number and size.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.index.bean.IndexNewsBean;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;

import com.le365.common.baserx.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class NewsListModel implements NewsListContract.Model {
    @Override
    public Observable<List<Posts>> getNewsListData(int pageNumber, int pageSize, String category_slug) {
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getNewsList(Api.getCacheControl(),pageNumber, pageSize, category_slug)
                .map(new Func1<IndexNewsBean, List<Posts>>() {
                    @Override
                    public List<Posts> call(IndexNewsBean indexNewsBean) {
                        // The envelope is dropped here, so subscribers receive only what getPosts
                        // returns, null included, and lose any other IndexNewsBean fields.
                        return indexNewsBean.getPosts();
                    }
                })
                .compose(RxSchedulers.<List<Posts>>io_main());
    }

    @Override
    public Observable<List<Posts>> getRecommendNewsListData(int pageNumber, int pageSize) {
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getRecommendNewsList(Api.getCacheControl(),pageNumber, pageSize)
                .map(new Func1<IndexNewsBean, List<Posts>>() {
                    @Override
                    public List<Posts> call(IndexNewsBean indexNewsBean) {
                        return indexNewsBean.getPosts();
                    }
                })
                .compose(RxSchedulers.<List<Posts>>io_main());
    }
}
