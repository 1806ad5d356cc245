// Part of the ShareSDK stand-in (cn.sharesdk.*, not served here): the Wechat platform's name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
  public static final String NAME = "Wechat";

  private Wechat() {
  }
}
