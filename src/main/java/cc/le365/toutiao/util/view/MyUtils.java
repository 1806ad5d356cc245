/*
 * Reads one bundled asset file into a UTF-8 string, copying it in 4096-byte chunks, and returns
 * null on any failure, such as a missing asset.
 */
package cc.le365.toutiao.util.view;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class MyUtils {
    /**
     * The bundled configuration (assets/toutiao.json) as text, or null when it cannot be read.
     */
    public static String readAssetsJson(Context context) {
        try {
            InputStream in = context.getAssets().open(Constant.smart_json_fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
