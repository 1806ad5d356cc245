/*
 * getDefault builds an ApiService the first time a host type is asked for and keeps it in
 * sServices, so every later call for that type gets the same instance; synchronized stops two
 * threads from building two for one host.
 */
package cc.le365.toutiao.base.api;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ApiService of each host (ApiConstants.getHost), made once: Gson answers, RxJava 1 calls.
 */
public class Api {
    /**
     * Touched only inside the synchronized getDefault, since SparseArray itself does no locking.
     */
    private static SparseArray<ApiService> sServices = new SparseArray<>();

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = sServices.get(hostType);
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // If Retrofit rejects the host's base URL it throws here, before put, so nothing is
            // cached and the next call tries again.
            service = new Retrofit.Builder()
                    .baseUrl(ApiConstants.getHost(hostType))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            sServices.put(hostType, service);
        }
        return service;
    }

    /**
     * The Cache-Control header of the list and ad requests: always ask the server.
     */
    public static String getCacheControl() {
        return "max-age=0";
    }
}
