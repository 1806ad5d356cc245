/*
 * Declares the MVP contract for the splash screen, which loads a SplashBean through getadurl and
 * an Appbean through getAppJson. The view receives them through returnAdurl and returnAppJson, and
 * neither request takes arguments.
 */
package cc.le365.toutiao.mvp.ui.index.model;

import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.mvp.ui.index.bean.SplashBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

public interface SplashContract {
    interface View extends BaseView {

        void returnAdurl(SplashBean splashBean);
        void returnAppJson(Appbean appBean);
    }

    interface Model extends BaseModel {
        Observable<SplashBean> getadurl();
        Observable<Appbean> getAppJson();
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getadurl();
        public abstract void getAppJson();
    }
}
