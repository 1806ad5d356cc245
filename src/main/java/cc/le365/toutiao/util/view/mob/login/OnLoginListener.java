/*
 * Login callbacks; LoginApi reads onLogin's boolean as success.
 */
package cc.le365.toutiao.util.view.mob.login;

import java.util.HashMap;

public interface OnLoginListener {
	
	boolean onLogin(String platform, HashMap<String, Object> res);

	boolean onRegister(UserInfo info);
}
