/*
 * Declares the MVP contract for listing and deleting posts. The model loads a page of Posts for a
 * category, either for all authors or for one author_id. It also fetches a delete nonce and
 * deletes a post. The view gets each result through its return callback.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface HodgepldegeIndexContract {
    interface View extends BaseView {
        void returnHodgepldegeData(List<Posts> posts);
        void returnMyHodgepldegeData(List<Posts> posts);
        void returnMydeleteNonce(NonceBean nonceBean);
        void returnMydeletePost(CommonBean commonBean);
    }

    interface Model extends BaseModel {
        Observable<List<Posts>> getHodgepldegeNewsList(int pageNumber, int pageSize, String category_slug);
        Observable<List<Posts>> getMyHodgepldegeNewsList(String author_id, int pageNumber, int pageSize, String category_slug);
        Observable<NonceBean> getMyHodgepldegeNonce();
        /**
         * All three are plain strings. Nothing in the types links this nonce to the NonceBean
         * returned by getMyHodgepldegeNonce.
         */
        Observable<CommonBean> deleteMyPosts(String nonce,String post_id,String user_id);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getHodgepldegeNewsList(int pageNumber, int pageSize, String category_slug);
        public abstract void getMyHodgepldegeNewsList(String author_id, int pageNumber, int pageSize, String category_slug);
        public abstract void getMyHodgepldegeNonce();
        public abstract void deleteMyPosts(String nonce,String post_id,String user_id);
    }
}
