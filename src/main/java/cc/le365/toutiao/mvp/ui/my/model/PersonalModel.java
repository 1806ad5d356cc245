/*
 * Forwards icon-upload and nickname-change maps to the Api client for HostType.NETEASE_NEWS_VIDEO;
 * neither map is read or changed here, so building the keys and bodies falls to the caller.
 */
package cc.le365.toutiao.mvp.ui.my.model;

import cc.le365.toutiao.base.api.Api;
import cc.le365.toutiao.base.api.HostType;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;

import com.le365.common.baserx.RxSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class PersonalModel implements PersonalContract.Model {
    @Override
    public Observable<UserBean> personal_icon(Map<String, RequestBody> map, Map<String, RequestBody> fileMap) {
        // uploadIcon gets both maps in the same order, the map step returns the UserBean
        // unchanged, and io_main is applied to the whole chain.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .uploadIcon(map, fileMap)
                .map(new Func1<UserBean, UserBean>() {
                    @Override
                    public UserBean call(UserBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<UserBean> modifyNicename(Map<String, RequestBody> map, Map<String, RequestBody> fileMap) {
        // Same shape as personal_icon, but sent through Api.modifyNicename.
        return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                .modifyNicename(map, fileMap)
                .map(new Func1<UserBean, UserBean>() {
                    @Override
                    public UserBean call(UserBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

}
