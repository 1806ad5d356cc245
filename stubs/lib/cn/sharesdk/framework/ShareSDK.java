// Stand-in for ShareSDK (cn.sharesdk.framework, not served here), a share and sign-in service. No platform's
// client is installed, so signing in and sharing end in onError, unless a test has signed an account in.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Arrays;
import java.util.List;

public class ShareSDK {
  static final List<String> NAMES =
      Arrays.asList(Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME);
  private static Context sContext;

  public static void initSDK(Context context) {
    sContext = context.getApplicationContext();
  }

  /** The named platform, or null for a name the stand-in does not know. */
  public static Platform getPlatform(String name) {
    return NAMES.contains(name) ? new Platform(name, accounts(sContext)) : null;
  }

  /**
   * Test only: makes the platform's client present with this account, so that showUser completes with it
   * and a share completes. Nothing in the app calls this.
   */
  public static void signInForTest(Context context, String platform, String userId, String userName,
      String userIcon) {
    accounts(context).edit().putString(platform + ".id", userId).putString(platform + ".name", userName)
        .putString(platform + ".icon", userIcon).apply();
  }

  static Context context() {
    return sContext;
  }

  static SharedPreferences accounts(Context context) {
    return context.getSharedPreferences("ShareSDK", Context.MODE_PRIVATE);
  }
}
