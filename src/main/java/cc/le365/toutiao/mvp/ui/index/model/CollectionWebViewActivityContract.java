/*
 * Declares the MVP contract for a web view screen that checks and changes a post's favorite, like
 * and collection state. The presenter's abstract requests take the same arguments as the model
 * methods of the same name. Each view callback is named after its request, such as
 * returnIsFavorite for isFavorite. Only returnIsLike takes a LikeBean; every other callback
 * receives a CommonBean.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.base.bean.LikeBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

public interface CollectionWebViewActivityContract {
    interface View extends BaseView {

        void returnIsFavorite(CommonBean commonBean);
        void returnFavorite(CommonBean commonBean);
        void returnDianZan(CommonBean commonBean);
        void returnCollection(CommonBean commonBean);
        void returnIsLike(LikeBean likeBean);
    }

    interface Model extends BaseModel {
        Observable<CommonBean> isFavorite(String user_id, String post_id);
        Observable<CommonBean> favorite(String user_id, String post_id);
        Observable<CommonBean> DianZan(String user_id, String post_id);
        /**
         * Unlike the other four requests, post_id comes before user_id here, and fav is a third
         * string passed as given.
         */
        Observable<CommonBean> Collection(String post_id, String user_id, String fav);
        Observable<LikeBean> IsLike(String user_id, String post_id);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void isFavorite(String user_id, String post_id);
        public abstract void favorite(String user_id, String post_id);
        public abstract void DianZan(String user_id, String post_id);
        public abstract void Collection(String post_id, String user_id, String fav);
        public abstract void IsLike(String user_id, String post_id);

    }
}
