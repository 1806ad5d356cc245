/*
 * Implements the comment model over the default service. Posting a comment returns the service's
 * CommonBean unchanged, while loading comments unwraps the service's CommentListBean into its list
 * of CommentItemBean. The class holds no fields, so the two calls are independent of each other.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.bean.CommentItemBean;
import cc.le365.toutiao.mvp.ui.index.bean.CommentListBean;

import com.le365.common.baserx.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Model for comments; both calls use Api.getDefault(HostType.NETEASE_NEWS_VIDEO) and the shared io_main scheduling.
 */
public class CommentModel implements CommentContract.Model {
    @Override
    public Observable<CommonBean> Comment(String post_id, String user_login, String content) {
        // Arguments go to the service in the order post_id, user_login, content, and the identity
        // map passes the response through untouched.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).Comment(post_id,user_login,content)
                .map(new Func1<CommonBean, CommonBean>() {
                    @Override
                    public CommonBean call(CommonBean commonBean) {
                        return commonBean;
                    }
                })
                .compose(RxSchedulers.<CommonBean>io_main());
    }

    @Override
    public Observable<List<CommentItemBean>> getCommentListData(String post_id, int page, int count) {
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getCommentList(post_id,page,count)
                .map(new Func1<CommentListBean, List<CommentItemBean>>() {
                    // Unwraps the page envelope, so subscribers receive only what getComments
                    // returns, null included, and any other CommentListBean fields are dropped.
                    @Override
                    public List<CommentItemBean> call(CommentListBean commentListBean) {
                        return commentListBean.getComments();
                    }
                })
                .compose(RxSchedulers.<List<CommentItemBean>>io_main());
    }
}
