/*
 * Runs a ShareSDK login for a chosen platform and reports the result to an IloginCall. Callers set
 * the platform, and optionally the listeners, before calling login, which requests the user's
 * profile. On the user-info callback, the platform's stored account details are copied into a
 * UserBean and saved under Constant's login keys. handleMessage turns cancel, error and completion
 * messages on a main-looper handler into toasts and callbacks.
 */
package cc.le365.toutiao.util.view.mob.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class LoginApi implements Handler.Callback{
	/**
	 * Message codes matched in handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR= 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	private Context context;
	private OnLoginListener loginListener;
	private String platform;

	private Handler handler;
	private IloginCall m_obj_lister;

	private UserBean userBean=new UserBean();



	public LoginApi() {
		// Bound to the main looper, so handleMessage runs on the UI thread, as Toast requires.
		handler = new Handler(Looper.getMainLooper(), this);
	}
	
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	public void setOnLoginListener(OnLoginListener login) {
		this.loginListener = login;
	}
	
	public void login(Context context) {
		// The application context is kept, so the listener below holds no activity when it saves
		// the bean.
		this.context = context.getApplicationContext();
		// With no platform set, login does nothing and no callback fires.
		if (platform != null) {
			//初始化组件
			ShareSDK.initSDK(context);
			Platform plat = ShareSDK.getPlatform(platform);
			if (plat == null) {
				return;
			}
			plat.isClientValid();
			// An existing authorization is removed and login returns without requesting user info,
			// so a second call is needed to log in again.
			if (plat.isAuthValid()) {
				plat.removeAccount(true);
				return;
			}

			plat.SSOSetting(false);
			plat.setPlatformActionListener(new PlatformActionListener() {
				public void onError(Platform plat, int action, Throwable t) {
					if(m_obj_lister!=null)
						m_obj_lister.error();
				}

				public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
					// Only user-info results are stored. Other actions complete with no callback.
					if (action == Platform.ACTION_USER_INFOR) {
						userBean.setUser_login(plat.getDb().getUserName());
						userBean.setUser_nicename(plat.getDb().getUserName());
						userBean.setUser_id(plat.getDb().getUserId());
						userBean.setLogin_platform_id(plat.getDb().getUserId());
						userBean.setLogin_platform(plat.getDb().getPlatformNname());
						userBean.setAvatar(plat.getDb().getUserIcon());
						// The bean is saved before complete(), so the listener can read it back.
						SharePreferenceUtil.saveObject(context,Constant.login_success_data_key,userBean,Constant.login_success_data_file);
						if(m_obj_lister!=null)
							m_obj_lister.complete();
					}
				}

				public void onCancel(Platform plat, int action) {
					if(m_obj_lister!=null)
						m_obj_lister.cancle();

				}
			});
			// Requesting the current user's info is what triggers the listener above.
			plat.showUser(null);
		}
	}

	@SuppressWarnings("unchecked")
	public boolean handleMessage(Message msg) {
		// msg.obj must be a Throwable for errors, and an Object[] of platform name and result map
		// for completion.
		switch(msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消授权
			Toast.makeText(context, "canceled", Toast.LENGTH_SHORT).show();
			if(m_obj_lister!=null)
				m_obj_lister.cancle();
		}
		break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			Throwable t = (Throwable) msg.obj;
			String text = "caught error: " + t.getMessage();
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			t.printStackTrace();

			if(m_obj_lister!=null)
				m_obj_lister.error();

		}
		break;
		case MSG_AUTH_COMPLETE: {
			// 授权成功
			Object[] objs = (Object[]) msg.obj;
			String platform = (String) objs[0];
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			boolean success = false;
			if (loginListener != null) {
				success = loginListener.onLogin(platform, res);
			}
			if(success) {
			}
			
			
			if(m_obj_lister!=null)
				m_obj_lister.complete();

		}
		break;
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	public void setLoginCall(IloginCall lister){
		this.m_obj_lister=lister;
	}


	/**
	 * Callbacks for the login outcome; m_obj_lister may be null, and then they are skipped.
	 */
	public interface IloginCall{
		public void complete();
		public void cancle();
		public void error();

	}
}
