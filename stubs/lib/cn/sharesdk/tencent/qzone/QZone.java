// Part of the ShareSDK stand-in (cn.sharesdk.*, not served here): the QZone platform's name.
package cn.sharesdk.tencent.qzone;

public final class QZone {
  public static final String NAME = "QZone";

  private QZone() {
  }
}
