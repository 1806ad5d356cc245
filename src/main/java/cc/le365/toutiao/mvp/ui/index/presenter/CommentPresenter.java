/*
 * Both requests follow one flow: onStart shows loading, a result first calls stopLoading, and a
 * failure reaches only showErrorTip. getCommentListData passes post_id, page and count on and
 * gives the list to returnCommentList; Comment sends user_login's content for post_id and gives
 * the CommonBean to returnComment.
 */
package cc.le365.toutiao.mvp.ui.index.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.bean.CommentItemBean;
import cc.le365.toutiao.mvp.ui.index.model.CommentContract;

import com.le365.common.baserx.RxSubscriber;

import java.util.List;

/**
 * A post's comments, and a new comment sent.
 * stopLoading comes before each result, so a tip the result sets stays.
 */
public class CommentPresenter extends CommentContract.Presenter {

    @Override
    public void getCommentListData(String post_id, int page, int count) {
        // Each page arrives as a List<CommentItemBean>; page and count go to the model unchanged.
        mRxManage.add(mModel.getCommentListData(post_id, page, count).subscribe(new RxSubscriber<List<CommentItemBean>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<CommentItemBean> data) {
                mView.stopLoading();
                mView.returnCommentList(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void Comment(String post_id, String user_login, String content) {
        // Argument order is post_id, user_login, content; the CommonBean's status, "ok" or
        // "error", tells whether the comment was taken.
        mRxManage.add(mModel.Comment(post_id, user_login, content).subscribe(new RxSubscriber<CommonBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(CommonBean data) {
                mView.stopLoading();
                mView.returnComment(data);
            }

            @Override
            protected void _onError(String message) {
                // No stopLoading here, unlike the success path.
                mView.showErrorTip(message);
            }
        }));
    }
}
