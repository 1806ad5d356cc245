package cc.le365.toutiao.util.view.mob.login;

/**
 * What OnLoginListener.onRegister is given; nothing reads it.
 */
public class UserInfo {
}
