package cc.le365.toutiao.mvp.ui.active.model;

import cc.le365.toutiao.mvp.ui.active.bean.ApplyBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

/**
 * Contract for submitting an activity sign-up with six string fields, all passed to the model in
 * the same order.
 */
public interface ApplyContract {
    interface Model extends BaseModel {
        /**
         * The parameter order must match submitApplication in ApplyModel, because every argument is a
         * String and a swap would not be caught at compile time.
         */
        Observable<ApplyBean> getApplyData(String name, String moblie, String title, String company, String email, String job);
    }

    interface View extends BaseView {
        void returnApplyData(ApplyBean applyBean);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getApplyData(String name, String moblie, String title, String company, String email, String job);
    }
}
