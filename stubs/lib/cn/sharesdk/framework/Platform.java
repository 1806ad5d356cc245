// Part of the ShareSDK stand-in (cn.sharesdk.framework, not served here): one share and sign-in platform.
// Callbacks come at once, on the calling thread.
package cn.sharesdk.framework;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class Platform {
  public static final int ACTION_USER_INFOR = 8;
  public static final int ACTION_SHARE = 9;
  public static final int SHARE_IMAGE = 2;
  public static final int SHARE_WEBPAGE = 4;

  private final String name;
  private final SharedPreferences accounts;
  private final PlatformDb db = new PlatformDb();
  private PlatformActionListener listener;

  Platform(String name, SharedPreferences accounts) {
    this.name = name;
    this.accounts = accounts;
  }

  public String getName() {
    return name;
  }

  /** True once a test has signed an account in on this platform (ShareSDK.signInForTest). */
  public boolean isClientValid() {
    return accounts.contains(name + ".id");
  }

  public boolean isAuthValid() {
    return db.userId != null;
  }

  /**
   * removeCookie is ignored here. In ShareSDK, true also clears the platform's web sign-in
   * cookies.
   */
  public void removeAccount(boolean removeCookie) {
    db.set(null, null, null, null);
  }

  /**
   * This does nothing here. In ShareSDK, true turns off sign-in through the client app.
   */
  public void SSOSetting(boolean disable) {
  }

  public PlatformActionListener getPlatformActionListener() {
    return listener;
  }

  public void setPlatformActionListener(PlatformActionListener listener) {
    this.listener = listener;
  }

  public PlatformDb getDb() {
    return db;
  }

  /** Signs in with the client's account (the only one, whatever account is asked for) and reports it. */
  public void showUser(String account) {
    if (!isClientValid()) {
      error(ACTION_USER_INFOR);
      return;
    }
    db.set(name, accounts.getString(name + ".id", null), accounts.getString(name + ".name", null),
        accounts.getString(name + ".icon", null));
    HashMap<String, Object> res = new HashMap<>();
    res.put("id", db.userId);
    res.put("nickname", db.userName);
    res.put("icon", db.userIcon);
    if (listener != null) {
      listener.onComplete(this, ACTION_USER_INFOR, res);
    }
  }

  /**
   * Hands the values to the platform's client (an ACTION_SEND naming the platform, a value per extra) and
   * reports the share, or reports an error when the client is not installed.
   */
  public void share(ShareParams params) {
    if (!isClientValid()) {
      error(ACTION_SHARE);
      return;
    }
    Intent send = new Intent(Intent.ACTION_SEND).putExtra("platform", name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    for (Map.Entry<String, Object> value : params.values.entrySet()) {
      send.putExtra(value.getKey(), String.valueOf(value.getValue()));
    }
    ShareSDK.context().startActivity(send);
    if (listener != null) {
      listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.values));
    }
  }

  private void error(int action) {
    if (listener != null) {
      listener.onError(this, action, new IllegalStateException(name + " client is not installed"));
    }
  }

  public static class ShareParams {
    final HashMap<String, Object> values = new HashMap<>();

    public ShareParams() {
    }

    public ShareParams(ShareParams other) {
      values.putAll(other.values);
    }

    public void setTitle(String title) {
      values.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
      values.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
      values.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
      values.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
      values.put("url", url);
    }

    public void setComment(String comment) {
      values.put("comment", comment);
    }

    public void setShareType(int shareType) {
      values.put("shareType", shareType);
    }
  }
}
