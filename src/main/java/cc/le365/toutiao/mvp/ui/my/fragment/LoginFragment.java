/*
 * Login screen offering phone and password, QQ, WeChat or Weibo authorization, and a
 * forgot-password link. A password login is validated locally, sent through the presenter, and on
 * success the returned user is saved under the shared login key before the host activity closes. A
 * platform login goes through the base class's LoginApi; when it completes, the bean under the
 * same key is read back and its platform fields are sent to the server, whose reply is then saved
 * and closes the host. A password reset that reports RESULT_OK also closes the host.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.AppApplication;
import cc.le365.toutiao.R;
import cc.le365.toutiao.base.fragment.LoginPlatformFragment;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.model.LoginContract;
import cc.le365.toutiao.mvp.ui.my.model.LoginModel;
import cc.le365.toutiao.mvp.ui.my.presenter.LoginPresenter;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.mob.login.LoginApi;

import com.le365.common.util.AppUtil;

public class LoginFragment extends LoginPlatformFragment<LoginPresenter, LoginModel> implements LoginContract.View {

	/**
	 * 弹出忘记密码界面码
	 */
	private static final int LoingToForget = 0;
	
	@Bind(R.id.id_login_scroll)
	ScrollView m_obj_login_scrollview;

	@Bind(R.id.id_phone_email_et)
	EditText m_obj_phone_email_et;

	@Bind(R.id.id_login_password)
	EditText m_obj_password;
	
	private UserBean userBean;

	@Override
	protected int getLayoutResource() {
		return R.layout.login_fragment_layout;
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	protected void initView() {
		m_obj_login_scrollview.setVerticalScrollBarEnabled(false);
	}
	
	@Override
	public void initData() {
		super.initData();
		
	}

	@Override
	public void initListeners() {
		// The LoginApi callbacks are moved onto the main thread with runOnUiThread before they
		// touch the UI or the presenter.
		getLoginApi().setLoginCall(new LoginApi.IloginCall() {
			
			@Override
			public void error() {
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(AppApplication.mApplication, "未安装客户端", Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			@Override
			public void complete() {
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Reads back the bean stored under the shared login key and forwards its
						// platform, platform id, nickname and avatar to the server.
						userBean = (UserBean) SharePreferenceUtil.readObject(getActivity(), "login_success_data_key", "login_success_data_file.obj");
						mPresenter.platform_login(userBean.getLogin_platform(), userBean.getLogin_platform_id(), userBean.getUser_nicename(), userBean.getAvatar());
					}
				});
			}
			
			@Override
			public void cancle() {
				//取消授权
			}
		});
	}

	@Override
	public void showLoading(String title) {
		showloadingdialog();
	}

	@Override
	public void stopLoading() {
		hideloadingdialog();
	}

	@Override
	public void showErrorTip(String msg) {
		hideloadingdialog();
	}	

	/**
	 * Checks run in order: both fields filled, account a valid mainland China phone number (so an
	 * email address is rejected despite the field's id), then a password free of emoji.
	 */
	private boolean juageAccountAndPwd() {
		boolean result = false;
		if(m_obj_phone_email_et.getText().toString().equals("") || 
				m_obj_password.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "账号或密码不能为空", Toast.LENGTH_SHORT).show();
		}
		else if(!AppUtil.isChinaPhoneLegal(m_obj_phone_email_et.getText().toString())) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.input_phone_num_error), Toast.LENGTH_SHORT).show();
		}
		else if(AppUtil.isHaveEmoji(m_obj_password.getText().toString())) {
			Toast.makeText(getActivity(), "含有表情符", Toast.LENGTH_SHORT).show();
		}
		else {
			result = true;
		}
		
		return result;
	}	
	
	/**
	 * The platform name strings "QQ", "Wechat" and "SinaWeibo" are passed unchanged to the base
	 * class's loginPlatform.
	 */
	@OnClick(R.id.id_login_qq_loginplatform)
	public void QQPlatformLogin() {
		//QQ
		loginPlatform("QQ", getActivity());
	}

	@OnClick(R.id.id_login_weixin_lf)
	public void WeixinplatformLogin() {
		//微信
		loginPlatform("Wechat", getActivity());
	}

	@OnClick(R.id.id_login_layout_weibo)
	public void WeiBoPlatformLogin() {
		//微博
		loginPlatform("SinaWeibo", getActivity());
	}

	@OnClick(R.id.id_login_btn)
	public void btnClick() {
		//点击登录
		if(juageAccountAndPwd()) {
			mPresenter.loginRequest(m_obj_phone_email_et.getText().toString(), m_obj_password.getText().toString());
		}
	}
	
	@Override
	public void loginReturn(UserBean loginBean) {
		// Uses the same status convention as ForgetPwdActivity: only "error" is a failure.
		if(loginBean.getStatus().equals("error")) {
			Toast.makeText(getActivity(), loginBean.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		else {
			SharePreferenceUtil.saveObject(getActivity(), "login_success_data_key", loginBean, "login_success_data_file.obj");
			
	        getActivity().finish();
		}
	}

	@Override
	public void platform_loginReturn(UserBean loginBean) {
		if(loginBean.getStatus().equals("error")) {
			Toast.makeText(getActivity(), loginBean.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		else {
			// Overwrites the locally read platform bean with the user returned by the server
			// before closing the host.
			SharePreferenceUtil.saveObject(getActivity(), "login_success_data_key", loginBean, "login_success_data_file.obj");
			
	        getActivity().finish();
		}
	}
	
	@OnClick(R.id.id_login_fogetCode)
	public void forgetcode() {
		//忘记密码
		Intent intent = new Intent();
		intent.setClass(getActivity(), ForgetPwdActivity.class);			
		// The result comes back to onActivityResult under request code LoingToForget (0).
		startActivityForResult(intent,LoingToForget);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// ForgetPwdActivity sets RESULT_OK only after saving a logged-in user, so the host closes;
		// leaving it with back returns RESULT_CANCELED and the login screen stays.
		switch (requestCode) {
		case LoingToForget:
			if (resultCode == Activity.RESULT_OK) {
				getActivity().finish();
			}
			break;

		default:
			break;
		}
	}

}
