// Part of the ShareSDK stand-in (cn.sharesdk.*, not served here): the WechatMoments platform's name.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
  public static final String NAME = "WechatMoments";

  private WechatMoments() {
  }
}
