/*
 * Loads pages of posts for two lists. getNewsListDataRequest asks the model for one channel's page
 * by pageNumber, pageSize and category_slug, and getRecommendNewsListData asks for a page of
 * recommended posts with no channel. Each request runs its own subscription held in mRxManage and
 * shows the loading text on start. Each answers on a separate view callback, so the view can tell
 * the two lists apart even though both carry List<Posts>.
 */
package cc.le365.toutiao.mvp.ui.index.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.mvp.ui.index.model.NewsListContract;

import com.le365.common.baserx.RxSubscriber;

import java.util.List;

/**
 * A channel's posts and the recommended posts, page by page.
 * stopLoading comes before each result, so a tip the result sets stays.
 */
public class NewsListPresenter extends NewsListContract.Presenter {

    @Override
    public void getNewsListDataRequest(int pageNumber, int pageSize, String category_slug) {
        // The three arguments pass straight to the model; the paging values are not checked here.
        mRxManage.add(mModel.getNewsListData(pageNumber, pageSize, category_slug).subscribe(new RxSubscriber<List<Posts>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<Posts> data) {
                mView.stopLoading();
                mView.returnNewsListData(data);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getRecommendNewsListData(int pageNumber, int pageSize) {
        mRxManage.add(mModel.getRecommendNewsListData(pageNumber, pageSize).subscribe(new RxSubscriber<List<Posts>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<Posts> data) {
                mView.stopLoading();
                mView.returnRecommendNewsListData(data);
            }

            @Override
            protected void _onError(String message) {
                // Both requests share showErrorTip, so an error does not say which list failed.
                mView.showErrorTip(message);
            }
        }));
    }
}
