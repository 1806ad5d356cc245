/*
 * Declares the MVP contract for a news feed. The model loads a page of Posts either for a
 * category_slug or as a recommended list with no category. The view receives these through
 * returnNewsListData and returnRecommendNewsListData.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.mvp.ui.index.bean.Posts;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface NewsListContract {
    interface View extends BaseView {
        /**
         * Takes no data and has no matching model or presenter request in this contract.
         */
        void scrolltoTop();
        void returnNewsListData(List<Posts> posts);
        void returnRecommendNewsListData(List<Posts> posts);
    }

    interface Model extends BaseModel {
        Observable<List<Posts>> getNewsListData(int pageNumber, int pageSize, String category_slug);
        Observable<List<Posts>> getRecommendNewsListData(int pageNumber, int pageSize);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getNewsListDataRequest(int pageNumber, int pageSize,String category_slug);
        public abstract void getRecommendNewsListData(int pageNumber, int pageSize);
    }
}
