package cc.le365.toutiao.util.view;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * One text request through Volley; its answer or error reaches the IResponse on the main thread.
 */
public class volleyUtil {
    public enum EMethod {
        EMethod_Get
    }

    public interface IResponse {
        void success(String result);

        void error(String error);
    }

    private String mUrl;
    private IResponse mResponse;

    public static volleyUtil getInstance() {
        return new volleyUtil();
    }

    /**
     * params are not sent by a GET.
     */
    public volleyUtil init(Context context, String url, EMethod method, Map<String, String> params, IResponse response) {
        mUrl = url;
        mResponse = response;
        return this;
    }

    /**
     * The queue is made over HttpURLConnection directly (Volley.newRequestQueue also names the
     * Apache client, which newer Android no longer has).
     */
    public void volley_str_update() {
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        queue.add(new StringRequest(Request.Method.GET, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mResponse.success(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mResponse.error(String.valueOf(error.getMessage()));
            }
        }));
    }
}
