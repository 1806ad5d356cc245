/*
 * Builds one lazily created Retrofit client against the test host and exposes a single upload
 * helper on top of it. getApiRetrofit builds the client on first use and caches it in a static
 * field. Each getApiService call then creates an ApiService proxy from that cached instance.
 */
package cc.le365.toutiao.base.api;

import cc.le365.toutiao.mvp.ui.index.bean.UploadBean;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtil {

    /**
     * Fixed to test_url at class load, so getHost and the other host types in ApiConstants play no
     * part here.
     */
    private static final String HOST = ApiConstants.test_url;

    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Null until the first getApiRetrofit call, then reused for every later request.
     */
    private static Retrofit retrofit = null;


    //外部访问地址
    public static String getHOST(){
         return HOST;
    }
    private static Retrofit getApiRetrofit() {
        if (retrofit == null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Only the connect timeout is set here, at ten seconds, so read and write timeouts
            // keep OkHttp's defaults.
            httpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

            retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .baseUrl(HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

        }
        return retrofit;
    }
    private static ApiService getApiService() {
        // Creates a fresh proxy on each call, although the underlying Retrofit instance is shared.
        return getApiRetrofit().create(ApiService.class);
    }

    public static Call<UploadBean> uploadMemberIcon(MultipartBody.Part part) {
        return getApiService().uploadFile(part);
    }
}
