// Part of the OnekeyShare stand-in (cn.sharesdk.onekeyshare, not served here): the share page's switch, which
// the app sets; the stand-in always shows its one platform list.
package cn.sharesdk.onekeyshare;

public class OnekeySharePage {
  public static boolean showDialog;
}
