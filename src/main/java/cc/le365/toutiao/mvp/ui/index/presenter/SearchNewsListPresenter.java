/*
 * Runs a paged search: the query and page values go to the model, the result list goes to
 * returnSearchNewsListData, and an error message goes to showErrorTip. The subscription is held in
 * mRxManage, and the loading text appears as soon as it starts.
 */
package cc.le365.toutiao.mvp.ui.index.presenter;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.mvp.ui.index.model.SearchNewsListContract;

import com.le365.common.baserx.RxSubscriber;

import java.util.List;

/**
 * The posts found for a search, page by page.
 * stopLoading comes before each result, so a tip the result sets stays.
 */
public class SearchNewsListPresenter extends SearchNewsListContract.Presenter {

    @Override
    public void getSearchNewsListDataRequest(int pageNumber, int pageSize, String search) {
        mRxManage.add(mModel.getSearchNewsListData(pageNumber, pageSize, search).subscribe(new RxSubscriber<List<Posts>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(List<Posts> data) {
                mView.stopLoading();
                mView.returnSearchNewsListData(data);
            }

            @Override
            protected void _onError(String message) {
                // The loading state is left to the view on this path, since stopLoading is called
                // only on a result.
                mView.showErrorTip(message);
            }
        }));
    }
}
