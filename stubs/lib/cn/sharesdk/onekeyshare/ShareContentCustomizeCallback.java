// Part of the OnekeyShare stand-in (cn.sharesdk.onekeyshare, not served here): sets a share's values for the
// platform picked.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
  void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
