// Part of the ShareSDK stand-in (cn.sharesdk.*, not served here): the SinaWeibo platform's name.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
  public static final String NAME = "SinaWeibo";

  private SinaWeibo() {
  }
}
