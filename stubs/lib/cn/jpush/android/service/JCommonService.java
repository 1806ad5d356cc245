// Part of the JPush client stand-in (cn.jpush.android.service, not served here): the service the app's push
// user service extends; it does nothing and allows no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
