/*
 * The user record that replies carry, stored as the login record through Java serialization.
 * status and message have only getters and are read from each reply; the other fields have setters
 * too. No serialVersionUID is declared, so changing the fields changes the default one. A record
 * saved before such a change then cannot be read back, and SharePreferenceUtil.readObject returns
 * null.
 */
package cc.le365.toutiao.mvp.ui.my.bean;

import java.io.Serializable;

/**
 * The logged-in user (user_login/, user_register/, update_user/), stored as the login record.
 */
public class UserBean implements Serializable {
    /**
     * PersonalInfoActivity skips storing a reply whose status is exactly error.
     */
    private String status;
    private String message;
    private String user_id;
    private String user_login;
    private String user_nicename;
    private String avatar;
    private String login_platform;
    private String login_platform_id;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLogin_platform() {
        return login_platform;
    }

    public void setLogin_platform(String login_platform) {
        this.login_platform = login_platform;
    }

    public String getLogin_platform_id() {
        return login_platform_id;
    }

    public void setLogin_platform_id(String login_platform_id) {
        this.login_platform_id = login_platform_id;
    }
}
