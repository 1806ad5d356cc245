/*
 * Declares the profile edits: each call takes a map of RequestBody fields and a map of RequestBody
 * file parts and returns a UserBean, delivered to returnPersonnal_icon for the icon upload and to
 * returnNiceName for the nickname change.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.mvp.ui.my.bean.UserBean;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;
import com.le365.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public interface PersonalContract {
    interface View extends BaseView {
        void returnPersonnal_icon(UserBean data);
        void returnNiceName(UserBean data);
    }
    interface Model extends BaseModel {
        Observable<UserBean> personal_icon(Map<String, RequestBody> map, Map<String, RequestBody> fileMap);
        /**
         * Takes the same two maps as personal_icon; PersonalModel forwards both to
         * Api.modifyNicename without reading them.
         */
        Observable<UserBean> modifyNicename(Map<String, RequestBody> map, Map<String, RequestBody> fileMap);
    }
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void personal_icon(Map<String, RequestBody> map, Map<String, RequestBody> fileMap);
        public abstract void modifyNicename(Map<String, RequestBody> map, Map<String, RequestBody> fileMap);
    }
}
