/*
 * Four requests, each kept in mRxManage and sharing one flow: onStart shows loading, a result
 * calls stopLoading first, a failure reaches only showErrorTip. Two fetch pages of Posts, either a
 * category's posts or one author's, and answer through different return methods; two serve
 * deleting, getMyHodgepldegeNonce fetching a nonce for returnMydeleteNonce and deleteMyPosts
 * taking such a nonce with the post and user.
 */
package cc.le365.toutiao.mvp.ui.index.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.mvp.ui.index.model.HodgepldegeIndexContract;

import com.le365.common.baserx.RxSubscriber;

import java.util.List;

/**
 * The Q&A lists and deleting one's own post; arguments are passed on in the order given.
 * stopLoading comes before each result, so a tip the result sets stays.
 */
public class HodgepldegeIndexPresenter extends HodgepldegeIndexContract.Presenter {

    @Override
    public void getHodgepldegeNewsList(int pageNumber, int pageSize, String category_slug) {
        // pageNumber, pageSize and category_slug go to the model unchanged; the page reaches
        // returnHodgepldegeData.
        mRxManage.add(mModel.getHodgepldegeNewsList(pageNumber, pageSize, category_slug).subscribe(new RxSubscriber<List<Posts>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<Posts> data) {
                mView.stopLoading();
                mView.returnHodgepldegeData(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getMyHodgepldegeNewsList(String author_id, int pageNumber, int pageSize, String category_slug) {
        // The same query narrowed to author_id; answering through returnMyHodgepldegeData lets the
        // view tell this list from the full one.
        mRxManage.add(mModel.getMyHodgepldegeNewsList(author_id, pageNumber, pageSize, category_slug).subscribe(new RxSubscriber<List<Posts>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<Posts> data) {
                mView.stopLoading();
                mView.returnMyHodgepldegeData(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getMyHodgepldegeNonce() {
        // Takes no arguments; the nonce is delivered to returnMydeleteNonce rather than returned.
        mRxManage.add(mModel.getMyHodgepldegeNonce().subscribe(new RxSubscriber<NonceBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(NonceBean data) {
                mView.stopLoading();
                mView.returnMydeleteNonce(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteMyPosts(String nonce, String post_id, String user_id) {
        // nonce comes first, then post_id and user_id; all three are strings, so a swap compiles
        // but sends wrong values.
        mRxManage.add(mModel.deleteMyPosts(nonce, post_id, user_id).subscribe(new RxSubscriber<CommonBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(CommonBean data) {
                mView.stopLoading();
                // The CommonBean's status tells whether the delete was taken; the message goes
                // with it.
                mView.returnMydeletePost(data);
            }

            @Override
            protected void _onError(String message) {
                // Failure leaves ending the loading to showErrorTip.
                mView.showErrorTip(message);
            }
        }));
    }
}
