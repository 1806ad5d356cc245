package cc.le365.toutiao.util.view;

import com.google.gson.Gson;

public class gsonUtil {
    /**
     * The object the JSON describes, or null for null or invalid JSON.
     */
    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
