package cc.le365.toutiao.util.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Strings in the app's preferences (Constant.dataFile), and Serializable objects, each stored
 * under its key in the preferences file named by fileName.
 */
public class SharePreferenceUtil {
    private SharedPreferences sp;

    /**
     * Each getInstance makes a new wrapper, but all of them use the same Constant.dataFile
     * preferences.
     */
    private SharePreferenceUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(Constant.dataFile, Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtil getInstance(Context context) {
        return new SharePreferenceUtil(context);
    }

    public void save(String key, String value) {
        // apply writes in the background, and a read right after it still sees the new value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored.
     */
    public String get(String key) {
        return sp.getString(key, "");
    }

    public static void saveObject(Context context, String key, Object value, String fileName) {
        try {
            // Base64 is used because preferences hold only strings. A value that is not
            // Serializable fails in writeObject, the error is only printed, and nothing is saved.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new copy of the stored object on every call, or null when none is stored.
     */
    public static Object readObject(Context context, String key, String fileName) {
        String data = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            // A record that no longer matches its class fails here and reads as null, the same as
            // none stored.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
