/*
 * Declares the MVP contract for a post's comments. The model fetches a page of CommentItemBean
 * entries and posts a new comment. The view gets the list through returnCommentList and the post
 * result through returnComment.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.bean.CommentItemBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface CommentContract {
    interface View extends BaseView {
        void returnCommentList(List<CommentItemBean> comments);
        void returnComment(CommonBean commonBean);
    }

    interface Model extends BaseModel {
        Observable<List<CommentItemBean>> getCommentListData(String post_id, int page, int count);
        Observable<CommonBean> Comment(String post_id, String user_login, String content);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        /**
         * page and count are plain ints passed on to the model; the contract sets no range for
         * them.
         */
        public abstract void getCommentListData(String post_id, int page, int count);
        public abstract void Comment(String post_id, String user_login, String content);
    }
}
