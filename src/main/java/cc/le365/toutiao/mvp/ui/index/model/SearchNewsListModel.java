/*
 * Runs a news search by sending Api.getCacheControl(), the page number, page size and search text
 * to the default service. It emits only the Posts list from the IndexNewsBean response.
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

public class SearchNewsListModel implements SearchNewsListContract.Model {
    @Override
    public Observable<List<Posts>> getSearchNewsListData(int pageNumber, int pageSize, String search) {
        // search is forwarded untouched, so an empty or null string reaches the service as given.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getSearchNewsList(Api.getCacheControl(),pageNumber, pageSize, search)
                .map(new Func1<IndexNewsBean, List<Posts>>() {
                    @Override
                    public List<Posts> call(IndexNewsBean indexNewsBean) {
                        return indexNewsBean.getPosts();
                    }
                })
                .compose(RxSchedulers.<List<Posts>>io_main());
    }
}
