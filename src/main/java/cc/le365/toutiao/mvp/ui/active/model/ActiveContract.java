/*
 * Defines the three roles of the activity list. The model returns an Observable for one page,
 * given a page number, count and slug. The presenter starts that request, and the view receives
 * the resulting ActiveNewsBean.
 */
package cc.le365.toutiao.mvp.ui.active.model;

import cc.le365.toutiao.mvp.ui.active.bean.ActiveNewsBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import rx.Observable;

/**活动
 */

public interface ActiveContract {
    interface Model extends BaseModel {
        Observable<ActiveNewsBean> getActiveData(int page,int count,String slug);
    }

    interface View extends BaseView {
        void returnActiveData(ActiveNewsBean activeNewsBean);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getActiveData(int page,int count,String slug);
    }
}
