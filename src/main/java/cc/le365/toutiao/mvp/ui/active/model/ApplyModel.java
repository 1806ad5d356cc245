package cc.le365.toutiao.mvp.ui.active.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.active.bean.ApplyBean;

import com.le365.common.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ApplyModel implements ApplyContract.Model {
    @Override
    public Observable<ApplyBean> getApplyData(String name, String moblie, String title, String company, String email, String job) {
        // The six fields go to submitApplication in the order they are received; unlike the activity
        // list, no cache-control value is passed.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO).submitApplication(name,moblie,title,company,email,job)
                .map(new Func1<ApplyBean, ApplyBean>() {
                    @Override
                    public ApplyBean call(ApplyBean applyBean) {
                        return applyBean;
                    }
                })
                .compose(RxSchedulers.<ApplyBean>io_main());

    }
}
