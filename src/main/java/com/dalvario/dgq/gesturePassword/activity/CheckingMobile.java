/*
 * Screen that asks the signed-in user for the account password before a new gesture can be set.
 * initViews binds the widgets and creates the presenter with this activity as its view, and
 * initEvents then wires the clicks, shows the session's mobile number partly masked and loads the
 * avatar. initEvents uses views bound in initViews, so they must run in that order. Next encrypts
 * the typed password and passes it with the mobile to the presenter, whose outcome arrives through
 * showMessage or onPasswordVerified.
 */
package com.dalvario.dgq.gesturePassword.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.loginManage.view.UserForgetPwdOneActivity;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.gesturePassword.presenter.CheckingMobilePresenter;
import com.dalvario.dgq.gesturePassword.view.CheckingMobileView;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.app.security.PwdEncryptor;
import com.dalvario.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * @类介绍  验证手机号的页面
 */
public class CheckingMobile extends CustomBaseActivity implements View.OnClickListener, CheckingMobileView{

	private TextView mobileText,passwordText;
	private Button nextButton;
	private String mobile;
	private CheckingMobilePresenter presenter;
	private ImageView backImage;
	private View backView;
	private TextView forgetPassText;
	private CircleImageView logoImage;
	@Override
	protected final int getLayoutId() {
		return R.layout.checkingmobile_activity;
	}
	@Override
	protected final void initViews() {
		backImage = (ImageView) findViewById(R.id.btn_user_login_head_back);
		backView = findViewById(R.id.v_back);
		presenter = new CheckingMobilePresenter(this);
		mobileText = (TextView) findViewById(R.id.checkingmobile_tv_mobile);
		passwordText = (TextView) findViewById(R.id.checkingmobile_ed_password);
		nextButton = (Button) findViewById(R.id.checkingmobile_btn_next);
		logoImage = (CircleImageView) findViewById(R.id.user_logo);
		forgetPassText = (TextView) findViewById(R.id.frontPass);
	}
	@Override
	protected final void initEvents() {
		setOnClickListeners(this, nextButton,backView,backImage,forgetPassText);
		// Read from the session user; a null mobile leaves the text view as laid out and is later
		// passed to the presenter as null.
		mobile = SessionInitializer.getInstance().user.mobile;
		if (mobile!=null) {
			// Masking keeps the first three characters and everything from index 7, so 12345678901
			// shows as 123****8901; numbers of ten or fewer characters are shown unmasked.
			if (mobile.length()>10) {
				String phontPunch = mobile.substring(0, 3);
				String alohatel = mobile.substring(7, mobile.length());
				mobileText.setText(phontPunch + "****" + alohatel);
			}else{
				mobileText.setText(mobile);
			}
			if (mobile.length()>10) {
				String phontPunch = mobile.substring(0, 3);
				String alohatel = mobile.substring(7, mobile.length());
				mobileText.setText(phontPunch + "****" + alohatel);
			}
		}
		ImageLoader.getInstance().displayImage(BaseApp.userBaseInfos.avatar, logoImage, ImageOptions.getInstance(BaseApp.userBaseInfos.sex).getDisplayOptions(), ImageOptions.getInstance(BaseApp.userBaseInfos.sex).getLoadingListener());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_user_login_head_back:
			finish();
			break;
		case R.id.checkingmobile_btn_next:
			String password = passwordText.getText().toString().trim();
			// toString never yields null, so the length check is what rejects a blank or all-space
			// entry; the password is encrypted before it is handed on.
			if (password!=null&&password.length()>0) {
				password = PwdEncryptor.encrypt(password);
				presenter.verifyPassword(mobile, password);
			}else{
				showShortToast("密码不能输入空值");
			}
			break;
		case R.id.frontPass:
			Intent intent = new Intent();
			intent.setClass(this, UserForgetPwdOneActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public final void showMessage(String msg) {	
		showShortToast(msg);
	}
	@Override
	public final void onPasswordVerified() {
		showShortToast("密码验证成功");
		openPage(GestureEditActivity.class);
		// Finishing after opening the gesture editor keeps this screen off the back stack.
		finish();
	}
	/**
	 * Returns true for every key, so all keys are consumed here; only back does anything, by
	 * finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return true;
	}
}
