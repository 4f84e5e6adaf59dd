/*
 * Screen where the user enters a verification code and a new password twice for the account passed
 * in the EMAIL_ACCOUNT extra. onCreate reads the extras, finds the views, sets the localized texts
 * and starts a 60-second countdown that keeps tv_recent disabled. Text watchers restyle the save
 * button while any field is empty. Tapping the button validates the fields in setSavePwd and, if
 * they pass, sends the reset request in toForgotPwdReset, whose callbacks update the error views
 * and finish the screen one second after a success. Tapping tv_recent restarts the countdown and
 * requests a new code through getVCode.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DetailedResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the account being reset; startActivity writes it and onCreate and
	 * onNewIntent read it.
	 */
	public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
	public static final String EMAIL_PASSWARD = "EMAIL_PASSWARD";

	private TextView tv_resetpwd_tips1;
	private ImageView iv_back;
	private TextView tv_title;

	private EditText et_verify_code;
	private EditText et_create_password;
	private TextView tv_createPassword_inputErrorState;
	private EditText et_create_password2; // 重复密码
	private TextView tv_createPassword_inputErrorState2;

	private CheckBox cb_create_eyeShow;
	private CheckBox cb_create_eyeShow2;
	private ImageView iv_verify_code_clear; // 验证码清除按钮
	private ImageView iv_verify_code_inputState; // 验证码输入状态
	private TextView tv_verify_code_inputErrorState;

	/**
	 * Account from EMAIL_ACCOUNT. When the extra is missing it is null, which setSavePwd treats as
	 * a failed check and setShowAccountTipUI shows as the text null.
	 */
	private String pNum;
	
	private String msource;

	private TextView tv_save_pwd;
	private TextView tv_verify_tips1;
	private TextView tv_verify_tips2;
	private TextView tv_recent;
	/**
	 * Seconds left before a new code may be requested; countDown lowers it once per second and
	 * sets it back to 60 after it reaches 0.
	 */
	private int countDownTime = 60;
	@Override
	protected void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		// getLayoutId is not overridden, so BaseActivity.onCreate sets no layout; the content is
		// set here, before initView looks up the views.
		setContentView(R.layout.v5progress_idiom);
		msource = getIntent().getStringExtra("source");
		pNum = getIntent().getStringExtra(EMAIL_ACCOUNT);
		initView();
		// The countdown starts at once, so tv_recent is disabled from the first tick, one second
		// after the screen opens.
		countDown();
	}

	@Override
	protected void onNewIntent( Intent intent ) {
		super.onNewIntent(intent);
		// Later save and resend requests use the account from the new intent.
		pNum = intent.getStringExtra(EMAIL_ACCOUNT);
	}

	/**
	 * Each call posts one tick one second later. A tick with time left lowers countDownTime, shows
	 * it after the label, disables tv_recent and posts the next tick, so starting from 60 the
	 * label reads 59s, 58s and so on down to 0s. The tick after 0s resets the counter to 60,
	 * enables tv_recent again and restores the plain label.
	 */
	private void countDown ( ) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run ( ) {
				// The tick chain stops once the screen is finishing, so no tick updates the views
				// after finish().
				if ( isFinishing() ) {
					return;
				}
				if ( countDownTime > 0 ) {
					countDownTime--;
					tv_recent.setText(LanguageManager.getInstance().getStringById(1057) + " " + countDownTime + "s");
					tv_recent.setClickable(false);
					tv_recent.setTextColor(ResourceUtils.getColor(R.color.afE));
					countDown();
					return;
				}
				countDownTime = 60;
				tv_recent.setClickable(true);
				tv_recent.setText(LanguageManager.getInstance().getStringById(1057));
				tv_recent.setTextColor(ResourceUtils.getColor(R.color.aJq));
			}
		}, 1000);
	}

	private void initView ( ) {
		iv_back = findViewById(R.id.deFf);
		tv_title = findViewById(R.id.dgbV);
		tv_recent = findViewById(R.id.daCs);
		tv_verify_tips1 = findViewById(R.id.dFVJ);
		tv_verify_tips2 = findViewById(R.id.dFuj);
		et_verify_code = findViewById(R.id.daLp);
		iv_verify_code_clear = findViewById(R.id.diQu);
		iv_verify_code_inputState = findViewById(R.id.dJDK);
		tv_verify_code_inputErrorState = findViewById(R.id.diPt);
		cb_create_eyeShow = findViewById(R.id.dLKp);
		et_create_password = findViewById(R.id.dgRc);
		tv_createPassword_inputErrorState = findViewById(R.id.dGMf);
		cb_create_eyeShow2 = findViewById(R.id.dfBO);
		et_create_password2 = findViewById(R.id.djQJ);
		tv_createPassword_inputErrorState2 = findViewById(R.id.dgIy);
		tv_resetpwd_tips1 = findViewById(R.id.dAHX);
		tv_save_pwd = findViewById(R.id.dKhD);

		// tv_save_pwd gets the same listener twice.
		tv_save_pwd.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_verify_code_clear.setOnClickListener(this);
		tv_save_pwd.setOnClickListener(this);
		cb_create_eyeShow.setOnClickListener(this);
		cb_create_eyeShow2.setOnClickListener(this);
		tv_recent.setOnClickListener(this);

		// Both calls below use the views found above, so they must come after the lookups.
		setShowAccountTipUI();
		initUi();
	}

	/**
	 * Each of the three watchers shows or hides its field's helper control (the clear button or an
	 * eye toggle) depending on whether the field is empty, then reruns checkFillStatus, so the
	 * save button's look follows every edit.
	 */
	private void initUi ( ) {
		et_verify_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
			}

			@Override
			public void afterTextChanged( Editable s ) {
				if ( TextUtils.isEmpty(s.toString()) ) {
					iv_verify_code_clear.setVisibility(View.GONE);
				} else {
					iv_verify_code_clear.setVisibility(View.VISIBLE);
				}
				checkFillStatus();
			}
		});

		et_create_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
			}

			@Override
			public void afterTextChanged( Editable s ) {
				if ( TextUtils.isEmpty(s.toString()) ) {
					cb_create_eyeShow.setVisibility(View.GONE);
				} else {
					cb_create_eyeShow.setVisibility(View.VISIBLE);
				}
				checkFillStatus();
			}
		});

		et_create_password2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
			}

			@Override
			public void afterTextChanged( Editable s ) {
				if ( TextUtils.isEmpty(s.toString()) ) {
					cb_create_eyeShow2.setVisibility(View.GONE);
				} else {
					cb_create_eyeShow2.setVisibility(View.VISIBLE);
				}
				checkFillStatus();
			}
		});
	}

	/**
	 * 检查填写状态
	 */
	private void checkFillStatus ( ) {
		// Only restyles the button; it stays clickable, and setSavePwd does the validation. Values
		// are trimmed, so a field holding only spaces counts as empty.
		String pass1 = et_create_password.getText().toString().trim();
		String pass2 = et_create_password2.getText().toString().trim();
		String verifyCode = et_verify_code.getText().toString().trim();
		if ( TextUtils.isEmpty(pass1) || TextUtils.isEmpty(pass2) || TextUtils.isEmpty(verifyCode) ) {
			tv_save_pwd.setBackground(getResources().getDrawable(R.drawable.b19bakers_mannered));
			tv_save_pwd.setTextColor(Color.parseColor("#666666"));
		} else {
			tv_save_pwd.setBackground(getResources().getDrawable(R.drawable.g3stared_requires));
			tv_save_pwd.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.deFf:
				this.finish();
				break;
			case R.id.daCs:// 重新获取验证码
				// The countdown restarts before the request, so tv_recent is disabled again from
				// its first tick.
				countDown();
				getVCode();
				break;
			case R.id.dfBO:
				// When checked the password shows as plain text, and when unchecked it is masked.
				// The cursor is moved to the end because changing the transformation resets the
				// selection.
				et_create_password2.setTransformationMethod(cb_create_eyeShow2.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
				et_create_password2.setSelection(et_create_password2.length());
				break;
			case R.id.dKhD: // 保存密码按钮
				setSavePwd();
				break;
			case R.id.dLKp:
				et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
				et_create_password.setSelection(et_create_password.length());
				break;
			case R.id.diQu: // 清除验证码
				et_verify_code.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Runs before each reset request: restores the second password hint to its default text in
	 * white and clears the code state icon and error text.
	 */
	private void clearUiState ( ) {
		tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
		tv_createPassword_inputErrorState2.setTextColor(Color.parseColor("#FFFFFF"));
		iv_verify_code_inputState.setImageResource(0);
		tv_verify_code_inputErrorState.setText("");
	}
	/**
	 * Same as clearUiState except that the code state icon is set to the success drawable;
	 * onSuccess calls it before the response status is checked.
	 */
	private void correctUiState ( ) {
		tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
		tv_createPassword_inputErrorState2.setTextColor(Color.parseColor("#FFFFFF"));
		iv_verify_code_inputState.setImageResource(R.drawable.a6added_incense);
		tv_verify_code_inputErrorState.setText("");
	}

	// 保存
	private void setSavePwd ( ) {
		// Made visible on every attempt so the icon set below, or by the request callbacks, can
		// appear.
		iv_verify_code_inputState.setVisibility(View.VISIBLE);
		boolean isChecked_verifyCode = false;
		// --手机号
		if ( !TextUtils.isEmpty(pNum) ) {
			isChecked_verifyCode = true;
		} else { // 没获取到手机号
			isChecked_verifyCode = false;
		}
		// --验证码
		String vCode = et_verify_code.getText().toString().trim();
		if ( TextUtils.isEmpty(vCode) ) {
			iv_verify_code_inputState.setImageResource(R.drawable.g5last_options);
			tv_verify_code_inputErrorState.setText(LanguageManager.getInstance().getStringById(850));
			isChecked_verifyCode = false;
		}
		// --密码
		boolean isChecked_password = true;
		String cPassword = et_create_password.getText().toString().trim();
		String cPassword2 = et_create_password2.getText().toString().trim();
		if ( !TextUtils.equals(cPassword, cPassword2) ) {
			isChecked_password = false;
			tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(243));
			tv_createPassword_inputErrorState2.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
		} else if ( !EmailValidator.isValidPassword(cPassword2) ) { // 密码格式有误
			isChecked_password = false;
			tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
			tv_createPassword_inputErrorState2.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
		}
		if ( !isChecked_verifyCode || !isChecked_password ) { return; }
		// 发送：忘记密码-重置密码 网络请求
		toForgotPwdReset(pNum, vCode, cPassword);
	}

	/**
	 * The localized tip is used as a format string; its placeholder receives pNum wrapped in a
	 * coloured font tag, and the result is parsed as HTML so that the account appears highlighted.
	 */
	private void setShowAccountTipUI ( ) {
		String tips = LanguageManager.getInstance().getStringById(1124);
		tips = String.format(tips, "<font color='" + "#3CDEF4" + "'>" + pNum + "</font>");
		tv_verify_tips2.setText(tips);
		// Html.fromHtml(String) is deprecated from API 24, so the overload that takes a mode flag
		// is used there.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
			tv_verify_tips2.setText(Html.fromHtml(tips, Html.FROM_HTML_MODE_LEGACY));
		} else {
			tv_verify_tips2.setText(Html.fromHtml(tips));
		}
		et_verify_code.setHint(LanguageManager.getInstance().getStringById(860));
		tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
		tv_createPassword_inputErrorState2.setTextColor(Color.parseColor("#666666"));
		tv_verify_tips1.setText(LanguageManager.getInstance().getStringById(1141));
		tv_title.setText(LanguageManager.getInstance().getStringById(1134));
		tv_resetpwd_tips1.setText(LanguageManager.getInstance().getStringById(940));
		tv_save_pwd.setText(LanguageManager.getInstance().getStringById(947));
		et_create_password.setHint(LanguageManager.getInstance().getStringById(950));
		et_create_password2.setHint(LanguageManager.getInstance().getStringById(964));
		tv_recent.setText(LanguageManager.getInstance().getStringById(1057));
	}

	/**
	 * Left empty; this screen sets all its texts once, from initView during onCreate.
	 */
	@Override
	protected void setViewText ( ) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Puts phoneNumber under EMAIL_ACCOUNT only; no source extra is set, so msource is null for
	 * screens opened this way.
	 */
	public static void startActivity(Context context, String phoneNumber) {
		context.startActivity(new Intent(context, ResetPasswordActivity.class)
				.putExtra(EMAIL_ACCOUNT, phoneNumber)
		);
	}

	/**
	 * Uses its own LoadingDialog rather than the progressDialog field, so each callback closes it
	 * through dismissProgressDialog(LoadingDialog).
	 */
	private void toForgotPwdReset( String pNum, String verificationCode, String password ) {
		clearUiState();
		final LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(ResourceUtils.getString(R.string.text_loading));
		dialog.show();
		ApiService.resetPasswordPhone324(pNum, verificationCode, password, new DetailedResultCallback() {
			// onFailed closes the loading dialog and shows the message.
			@Override
			public void onFailed( int errorCode, String errorMessage ) {
				dismissProgressDialog(dialog);
				ToastUtils.showLong(errorMessage);
			}

			@Override
			public void onSuccess( int statusCode, String body ) {
				dismissProgressDialog(dialog);
				correctUiState();
				LoginResponse response = GsonUtils.fromJson2(body, LoginResponse.class);
				// A body that does not parse, or whose status is not 200, leaves only the success
				// icon from correctUiState and shows no message.
				if ( response == null || response.status != 200 ) {
					return;
				}
				ToastUtils.showLong(LanguageManager.getInstance().getStringById(965));
				// 重置密码成功
				ThreadUtils.runOnMainDelayed(new Runnable() {
					@Override
					public void run ( ) {
						ResetPasswordActivity.this.finish();
					}
				}, 1000);
			}

			@Override
			public void onErrorDetail( int errorCode, String errorMessage, String originalResult ) {
				dismissProgressDialog(dialog);
				// Error code 504 is handled as a code error: the code field gets the error icon
				// and message and is cleared, and clearing it also hides the clear button through
				// its watcher. Code 500 shows a general message; any other code only closes the
				// dialog.
				if ( errorCode == 504 ) {
					iv_verify_code_inputState.setImageResource(R.drawable.g5last_options);
					tv_verify_code_inputErrorState.setText(LanguageManager.getInstance().getStringById(841));
					et_verify_code.setText("");
				}
				if ( errorCode == 500 ) {
					ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
				}
			}
		});
	}

	/**
	 * Shows the field-based dialog with the default loading text (msgId 0). Every callback closes
	 * it with the no-argument dismissProgressDialog, which does nothing once the activity is
	 * finishing, and shows a toast with the result.
	 */
	public void getVCode() {
		showProgressDialog(0);
		ApiService.getPhoneType334(pNum,1, new DetailedResultCallback() {
			@Override
			public void onErrorDetail( int errorCode, String errorMessage, String originalResult ) {
				dismissProgressDialog();
				ToastUtils.showLong(errorMessage);
			}

			@Override
			public void onFailed( int errorCode, String errorMessage ) {
				dismissProgressDialog();
				ToastUtils.showLong(errorMessage);
			}

			@Override
			public void onSuccess( int statusCode, String result ) {
				dismissProgressDialog();
				ToastUtils.showLong("success");
			}
		});
	}
}
