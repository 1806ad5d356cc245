/*
 * Subclasses the JPush JCommonService and adds no members, so every behaviour comes from the
 * parent service.
 */
package cc.le365.toutiao.jpush;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {
}
