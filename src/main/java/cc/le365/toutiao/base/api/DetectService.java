/*
 * Posts nonce and status as raw RequestBody parts to create_post, so their bytes are sent exactly
 * as built by the caller.
 */
package cc.le365.toutiao.base.api;

import cc.le365.toutiao.mvp.ui.index.bean.UploadBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DetectService {


    @Multipart
    @POST("posts/create_post/")
    Call<UploadBean> detect(@Part("nonce") RequestBody nonce,
                           @Part("status") RequestBody status);

}
