/*
 * Ties the favorites-list screen together: the Model fetches one page of a user's favorites as an
 * Observable of FavoriteBean, the Presenter starts that request, and the View gets the result
 * through returnFavoriteList.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.mvp.ui.my.bean.FavoriteBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

public interface FavoriteContract {
    interface View extends BaseView {
        void returnFavoriteList(FavoriteBean data);
    }
    interface Model extends BaseModel {
        /**
         * page and page_size go unchanged to Api.getFavoriteList in FavoriteModel, so their
         * numbering and allowed range are set by that request.
         */
        Observable<FavoriteBean> getFavoriteListData(String user_login, int page, int page_size);
    }
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getFavoriteListData(String user_login, int page, int page_size);
    }
}
