// Stand-in for the JPush client (cn.jpush.android.api, not served here), a push service: no messages arrive;
// init makes the registration id once per install and keeps it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
  private static final String KEY = "registrationID";

  public static void init(Context context) {
    SharedPreferences prefs = prefs(context);
    if (!prefs.contains(KEY)) {
      prefs.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "")).apply();
    }
  }

  /** The registration id, or "" before init. */
  public static String getRegistrationID(Context context) {
    return prefs(context).getString(KEY, "");
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("JPushInterface", Context.MODE_PRIVATE);
  }
}
