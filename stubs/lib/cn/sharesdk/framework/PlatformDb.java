// Part of the ShareSDK stand-in (cn.sharesdk.framework, not served here): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
  String platformName;
  String userId;
  String userName;
  String userIcon;

  void set(String platformName, String userId, String userName, String userIcon) {
    this.platformName = platformName;
    this.userId = userId;
    this.userName = userName;
    this.userIcon = userIcon;
  }

  public String getPlatformNname() {
    return platformName;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserIcon() {
    return userIcon;
  }
}
