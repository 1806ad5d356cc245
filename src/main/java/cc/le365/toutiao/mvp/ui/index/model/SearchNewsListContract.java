/*
 * Declares the MVP contract for news search. The presenter's request and the model both take a
 * page number, page size and search string, and the view gets the matching Posts through
 * returnSearchNewsListData.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.mvp.ui.index.bean.Posts;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface SearchNewsListContract {
    interface View extends BaseView {
        void returnSearchNewsListData(List<Posts> posts);
    }

    interface Model extends BaseModel {
        Observable<List<Posts>> getSearchNewsListData(int pageNumber, int pageSize, String search);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getSearchNewsListDataRequest(int pageNumber, int pageSize,String search);
    }
}
