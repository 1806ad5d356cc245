// Part of the ShareSDK stand-in (cn.sharesdk.framework, not served here): how a sign-in or share ends.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
  void onComplete(Platform platform, int action, HashMap<String, Object> res);

  void onError(Platform platform, int action, Throwable t);

  void onCancel(Platform platform, int action);
}
