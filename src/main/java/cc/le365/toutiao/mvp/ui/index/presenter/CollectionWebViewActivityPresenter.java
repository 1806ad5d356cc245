/*
 * Every method has the same shape: subscribe to the model's observable with an RxSubscriber, add
 * that subscription to mRxManage, show loading in onStart, and on a result call stopLoading and
 * then the matching return method. On failure only showErrorTip runs, with no stopLoading, so the
 * view has to end its loading there. Four calls answer with CommonBean; IsLike answers with
 * LikeBean.
 */
package cc.le365.toutiao.mvp.ui.index.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.base.bean.LikeBean;
import cc.le365.toutiao.mvp.ui.index.model.CollectionWebViewActivityContract;

import com.le365.common.baserx.RxSubscriber;

/**
 * An article's like, favourite and collect requests, each passed on in the order given.
 * stopLoading comes before each result, so a tip the result sets stays.
 */
public class CollectionWebViewActivityPresenter extends CollectionWebViewActivityContract.Presenter {

    /**
     * Asks whether the user has the post as a favourite; returnIsFavorite reads fav, "1" or "0".
     */
    @Override
    public void isFavorite(String user_id, String post_id) {
        mRxManage.add(mModel.isFavorite(user_id, post_id).subscribe(new RxSubscriber<CommonBean>(mContext, false) {
            @Override
            public void onStart() {
                // onStart fires on subscribe, before any answer, so loading shows for the whole
                // request; super.onStart runs first.
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(CommonBean data) {
                mView.stopLoading();
                mView.returnIsFavorite(data);
            }

            // Failure skips stopLoading; whatever loading the view showed is left for showErrorTip
            // to close.
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Sends the favourite request for the post; the answer's status and message go to
     * returnFavorite.
     */
    @Override
    public void favorite(String user_id, String post_id) {
        mRxManage.add(mModel.favorite(user_id, post_id).subscribe(new RxSubscriber<CommonBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(CommonBean data) {
                mView.stopLoading();
                mView.returnFavorite(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * The like request, with the same user and post arguments; returnDianZan gets the CommonBean.
     */
    @Override
    public void DianZan(String user_id, String post_id) {
        mRxManage.add(mModel.DianZan(user_id, post_id).subscribe(new RxSubscriber<CommonBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(CommonBean data) {
                mView.stopLoading();
                mView.returnDianZan(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Here post_id comes before user_id, then fav, unlike the other calls; all three go to the
     * model unchanged, so swapping the two ids sends wrong values.
     */
    @Override
    public void Collection(String post_id, String user_id, String fav) {
        mRxManage.add(mModel.Collection(post_id, user_id, fav).subscribe(new RxSubscriber<CommonBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(CommonBean data) {
                mView.stopLoading();
                mView.returnCollection(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void IsLike(String user_id, String post_id) {
        // The one call typed LikeBean; its like field, "1" when liked, reaches returnIsLike after
        // stopLoading.
        mRxManage.add(mModel.IsLike(user_id, post_id).subscribe(new RxSubscriber<LikeBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(LikeBean data) {
                mView.stopLoading();
                mView.returnIsLike(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
