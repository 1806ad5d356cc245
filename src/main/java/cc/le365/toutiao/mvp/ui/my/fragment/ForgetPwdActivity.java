/*
 * Resets a password by phone number. Tapping get-code checks the phone field, starts a 120-second
 * countdown that hides the button, and asks the presenter for a code; the returned code is saved
 * under VALIDE_CODE in shared preferences. Commit checks that all fields are filled, that both
 * passwords match and that the typed code equals the saved one, then sends phone, new password and
 * code. On success the returned user is saved as logged in, RESULT_OK is set for the caller, and
 * the activity closes. Leaving by back, by success or by countdown expiry clears the saved code.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;
import cc.le365.toutiao.mvp.ui.my.model.ForgetCodeContract;
import cc.le365.toutiao.mvp.ui.my.model.ForgetCodeModel;
import cc.le365.toutiao.mvp.ui.my.presenter.ForgetCodePresenter;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import com.le365.common.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseActivity<ForgetCodePresenter, ForgetCodeModel> implements ForgetCodeContract.View {

	@Bind(R.id.id_forget_code_phone)
	EditText m_obj_phone;
	
	@Bind(R.id.id_getYZM)
	TextView m_obj_getYzm_tx;
	
	@Bind(R.id.id_foeget_code_input_yzm)
	EditText m_obj_getYzm_et;

	@Bind(R.id.id_forget_code_setcode)
	EditText m_obj_setCode;
	
	@Bind(R.id.id_forget_code_repetcode)
	EditText m_obj_repeatCode;
	
	@Bind(R.id.id_validecode_countdown)
	TextView m_obj_getvalidecode_countdown_tx;
	
	/**
	 * Shared between the timer thread, which decrements it, and the posted main-thread runnables,
	 * which reset it to 120 when the countdown ends.
	 */
	private int m_i_countdown_seconds = 120;
	
	/**
	 * Replaced on every get-code request; onDestroy cancels whichever pair is current.
	 */
	private Timer timer;
	private TimerTask timerTask;

	@Override
	public int getLayoutId() {
		return R.layout.forget_code;
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
	}

	/**
	 * Clearing VALIDE_CODE before finishing means a code fetched here cannot satisfy a later
	 * visit.
	 */
	@OnClick(R.id.id_forget_code_back)
	public void back() {
		//返回
		SharePreferenceUtil.getInstance(getApplicationContext()).save("VALIDE_CODE", "");
		finish();
	}
	
	@Override
	public void returnforgetcode(UserBean loginBean) {
		// Only the literal status "error" counts as failure; any other status is handled as
		// success.
		if(loginBean.getStatus().equals("error")) {
			Toast.makeText(getApplicationContext(), loginBean.getMessage(),
					Toast.LENGTH_SHORT).show();
			hideloadingdialog();
		}
		else {
			hideloadingdialog();
			SharePreferenceUtil.getInstance(getApplicationContext()).save("VALIDE_CODE", "");
			
	        // Same key and file that LoginFragment writes, so a reset leaves the user logged in.
	        SharePreferenceUtil.saveObject(getApplicationContext(), "login_success_data_key", loginBean, "login_success_data_file.obj");
    		
	         // LoginFragment finishes its own activity when it sees RESULT_OK for this request.
	         setResult(RESULT_OK);
	         finish();
		}
	}

	@Override
	public void get_validateReturn(ValidateCodeBean validateCodeBean) {
		// The code sent by the server is kept locally; juageYZMIsTrue compares the user's input
		// against it.
		SharePreferenceUtil.getInstance(getApplicationContext()).save("VALIDE_CODE", validateCodeBean.getCode());
		hideloadingdialog();
	}

	@Override
	public void showLoading(String title) {
		
	}

	@Override
	public void stopLoading() {
	}

	@Override
	public void showErrorTip(String msg) {
		hideloadingdialog();
	}	
	
	/**
	 * The three checks are chained with &&, so they run in order and stop at the first failure,
	 * showing at most one toast.
	 */
	@OnClick(R.id.id_forget_code_commit)
	public void commit() {
		//提交
		if(msgIsEmpty() && juagecodeSame() && juageYZMIsTrue()) {
			showloadingdialog();
			mPresenter.forgetcode(m_obj_phone.getText().toString(), m_obj_setCode.getText().toString(), m_obj_getYzm_et.getText().toString());
		}
	}
	
	/**
	 * Returns true when all four fields are non-empty, the reverse of what its name suggests;
	 * whitespace counts as content.
	 */
	private boolean msgIsEmpty() {
		boolean result = false;
		
		if(m_obj_repeatCode.getText().toString().equals("") || 
				m_obj_setCode.getText().toString().equals("") || 
				m_obj_getYzm_et.getText().toString().equals("") || 
				m_obj_phone.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "信息不能为空", Toast.LENGTH_SHORT).show();
		}
		else {
			result = true;
		}
		
		return result;
	}

	private boolean juagecodeSame() {
		boolean result = false;
		
		if(!m_obj_repeatCode.getText().toString().equals(m_obj_setCode.getText().toString())) {
			Toast.makeText(getApplicationContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		}
		else {
			result = true;
		}
		
		return result;
	}
	
	private boolean juageYZMIsTrue() {
		boolean result = false;
		
		// After expiry or back the saved code is an empty string, and msgIsEmpty has already
		// rejected empty input, so this check then fails.
		if(!SharePreferenceUtil.getInstance(getApplicationContext()).get("VALIDE_CODE").equals(m_obj_getYzm_et.getText().toString())) {
			Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
		}
		else {
			result = true;
		}
		
		return result;
	}

	@OnClick(R.id.id_getYZM)
	public void getValidCode() {
        //请求验证码
		if(m_obj_phone.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "手机号不能为空",
					Toast.LENGTH_SHORT).show();
		}
		else {
			// The countdown starts before the request is sent, regardless of whether the request
			// later succeeds.
			validecode_countdown();
			mPresenter.get_validate_code(m_obj_phone.getText().toString());
		}
	}

	/**
	 * The task runs at once and then every 1000 ms on the Timer's thread, so every view change is
	 * posted to the main thread. Counting from 120, the ticks decrement to 0 and the next tick
	 * stops the countdown, about 121 seconds in all.
	 */
	private void validecode_countdown() {
		timer = new Timer();
		timerTask =  new TimerTask(){  
			@Override  
			public void run() {  
				// At zero both timer and task are cancelled and the button is restored; the
				// counter is reset inside the posted runnables so the next request starts again
				// from 120.
				if(m_i_countdown_seconds == 0) {	
					timer.cancel();
					timerTask.cancel();
					m_obj_getYzm_tx.post(new Runnable(){
						@Override
						public void run() {
							SharePreferenceUtil.getInstance(getApplicationContext()).save("VALIDE_CODE", "");
							m_obj_getYzm_tx.setVisibility(View.VISIBLE);
			            	m_i_countdown_seconds = 120;
						}
					});

					m_obj_getvalidecode_countdown_tx.post(new Runnable(){
						@Override
						public void run() {
							m_obj_getvalidecode_countdown_tx.setVisibility(View.GONE);
			            	m_i_countdown_seconds = 120;        		
						}
					});
				}
				else {
					m_obj_getYzm_tx.post(new Runnable(){
						@Override
						public void run() {
							// Hiding the button while counting stops a second tap from starting an
							// overlapping timer.
							m_obj_getYzm_tx.setVisibility(View.GONE);
						}
					});

					m_obj_getvalidecode_countdown_tx.post(new Runnable(){
						@Override
						public void run() {
							m_obj_getvalidecode_countdown_tx.setVisibility(View.VISIBLE);
							m_obj_getvalidecode_countdown_tx.setText(m_i_countdown_seconds + "s");
						}
					});
					m_i_countdown_seconds--;
					Log.i("test","m_i_countdown_seconds = " + m_i_countdown_seconds);
				}
			}  
		};
	  
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancelling stops the timer thread from posting to views of a destroyed activity.
		if(timer != null) {
			timer.cancel();
		}
		if(timerTask != null) {
			timerTask.cancel();
		}
	}

}
