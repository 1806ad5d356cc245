// Part of the ShareSDK stand-in (cn.sharesdk.*, not served here): the QQ platform's name.
package cn.sharesdk.tencent.qq;

public final class QQ {
  public static final String NAME = "QQ";

  private QQ() {
  }
}
