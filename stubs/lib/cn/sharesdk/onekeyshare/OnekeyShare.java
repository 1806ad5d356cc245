// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare, ShareSDK's share page; not served here): show() lists the
// platforms in a dialog; the one picked gets the values given so far, then the customize callback's, and
// shares them (ending in onError while its client is not installed; see ShareSDK).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
  private final Platform.ShareParams params = new Platform.ShareParams();
  private ShareContentCustomizeCallback customizeCallback;
  private PlatformActionListener callback;

  /**
   * An empty body here; in ShareSDK it makes authorization use the web page instead of the
   * platform's installed client.
   */
  public void disableSSOWhenAuthorize() {
  }

  public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    customizeCallback = callback;
  }

  public void setCallback(PlatformActionListener callback) {
    this.callback = callback;
  }

  public void setComment(String comment) {
    params.setComment(comment);
  }

  public void setUrl(String url) {
    params.setUrl(url);
  }

  public void show(Context context, String text, String imageUrl, String url) {
    ShareSDK.initSDK(context);
    params.setText(text);
    params.setImageUrl(imageUrl);
    params.setUrl(url);
    final Platform.ShareParams shown = new Platform.ShareParams(params);
    final ShareContentCustomizeCallback customize = customizeCallback;
    final PlatformActionListener listener = callback;
    final String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
      Platform platform = ShareSDK.getPlatform(names[which]);
      Platform.ShareParams toShare = new Platform.ShareParams(shown);
      if (customize != null) {
        customize.onShare(platform, toShare);
      }
      platform.setPlatformActionListener(listener);
      platform.share(toShare);
    }).show();
  }
}
