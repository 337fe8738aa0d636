/*
 * Lets the user bind a phone number to the account, or unbind it when the "isBund" extra is false,
 * using an SMS verification code plus a password. initEvents reads the intent extras, picks the
 * mode and attaches text watchers that turn the code and submit buttons on or off based on field
 * lengths. getCode checks the number, starts a 45-second TimeCount that locks the resend button,
 * and posts request 1003 with bandtype. getResult hashes the password and posts request 1046
 * (bind) or 1047 (unbind). On status 0 it writes the mobile value into BaseApp.userBaseInfos and
 * closes the page.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.RegisterAPI;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.SIMCardInfo;

/**
 * 绑定手机页面
 * 
 */
public class BundPhoneActivity extends BaseActivity implements View.OnClickListener{
	private Button btn_bund_code,btn_bund_next,btn_back;
	private TextView tv_back;
	private EditText et_bund_phone,et_bund_code,et_bund_password;
	private  String phone_str;
	/**
	 * Created anew on each successful getCode click; the success and error callbacks of that
	 * request cancel it.
	 */
	private TimeCount time;
	private String getPhoneNum="";
	private String verify_server = "",number="0";
	private Http_Post http_Post;//POST网络访问类
	private APItxtParams apItxtParams;//组装json的类
	private RegisterAPI registerAPI;
	private SIMCardInfo simCardInfo;
	boolean isBund;
	/**
	 * Sent with the code request so the server knows the purpose; initEvents switches it to 3 when
	 * isBund is false.
	 */
	private int bandtype=2;//2绑定，3解除绑定
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_bund_phone);
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		et_bund_phone= (EditText) findViewById(R.id.et_bund_phone);
		et_bund_code= (EditText) findViewById(R.id.et_bund_code);
		btn_bund_code= (Button) findViewById(R.id.btn_bund_code);
		et_bund_password= (EditText) findViewById(R.id.et_bund_password);
		btn_bund_next= (Button) findViewById(R.id.btn_bund_next);
		btn_back= (Button) findViewById(R.id.btn_back);
		tv_back= (TextView) findViewById(R.id.tv_back);
		btn_back.setBackgroundResource(R.drawable.cancel);
		tv_back.setText("绑定手机");
	}
	@Override
	protected void initEvents() {
		simCardInfo=new SIMCardInfo(BundPhoneActivity.this);
		apItxtParams=new APItxtParams(BundPhoneActivity.this);
		http_Post=new Http_Post(BundPhoneActivity.this);
		registerAPI=new RegisterAPI(BundPhoneActivity.this);
		getPhoneNum=simCardInfo.getNativePhoneNumber();
		isBund = getIntent().getBooleanExtra("isBund", false);
		// In unbind mode this extra prefills the phone field, so the user does not retype the
		// bound number.
		number =getIntent().getStringExtra("number");
		if (!isBund) {
			bandtype=3;
			et_bund_phone.setText(number);
			btn_bund_next.setText("解除绑定");
			tv_back.setText("解除绑定");
			et_bund_password.setHint("请输入登陆密码");
		}
		//添加监听事件
		btn_bund_code.setOnClickListener(this);
		btn_bund_next.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		String str=et_bund_phone.getText().toString();
		// Sets the starting state for prefilled text, since the watchers only fire on edits. An
		// 11-character number enables the code button but leaves the submit button unchanged; any
		// other length disables submit.
		if (str.length()==11) {
			btn_bund_code.setBackgroundColor(getResources().getColor(R.color.dgq_blue_1690CD));
			btn_bund_code.setEnabled(true);
		} else {
			btn_bund_next.setEnabled(false);
			btn_bund_next.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}
		//EditText监听事件
		et_bund_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Submit is enabled only when the typed text exactly equals the SIM's own number
				// (getPhoneNum) and is 11 characters. Any other number keeps it disabled.
				if (getPhoneNum.equals(s.toString())) {
					if (s.length()==11) {
						btn_bund_next.setEnabled(true);
						btn_bund_next.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
					} else {
						btn_bund_next.setEnabled(false);
						btn_bund_next.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					}
					
				} else {
					btn_bund_next.setEnabled(false);
					btn_bund_next.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// This sees the text before the edit. afterTextChanged runs later with the new
				// text, so its choice is the one that stays on screen.
				if (s.length()==11) {
					btn_bund_code.setBackgroundColor(getResources().getColor(R.color.dgq_blue_1690CD));
					btn_bund_code.setEnabled(true);
				} else {
					btn_bund_code.setBackgroundColor(getResources().getColor(R.color.dgq_gray_1690CD));
					btn_bund_code.setEnabled(false);
				}
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length()==11) {
					btn_bund_code.setBackgroundColor(getResources().getColor(R.color.dgq_blue_1690CD));
					btn_bund_code.setEnabled(true);
				} else if(s.length()==0) {
					btn_bund_code.setBackgroundColor(getResources().getColor(R.color.dgq_gray_1690CD));
					btn_bund_code.setEnabled(false);
				}else {
					btn_bund_code.setBackgroundColor(getResources().getColor(R.color.dgq_gray_1690CD));
					btn_bund_code.setEnabled(false);
				}
			}
		});
		et_bund_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Acts only once the code field holds exactly 4 characters; with any other code
				// length the submit button keeps its current state. For example, a 4-character
				// code plus an 8-character password enables submit.
				if(et_bund_code.getText().toString().trim().length()==4){
					if(s.length()>=6&&s.length()<=15){
						btn_bund_next.setEnabled(true);
						btn_bund_next.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
					}else{
						btn_bund_next.setEnabled(false);
						btn_bund_next.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_bund_code:
			getCode();
			break;
		case R.id.btn_bund_next:
			getResult();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	private void getResult(){
		String verify = et_bund_code.getText().toString();
		String password = et_bund_password.getText().toString();
		// Only the MD5.MD5_32 hash of the password goes into the request parameters.
		password=MD5.MD5_32(password);
		// Reads the field again so the value stored on success is the number actually submitted.
		number = et_bund_phone.getText().toString();
		String mobile = number;
		
		String textJsonParam;
		if(isBund){
			textJsonParam = apItxtParams.getTextParam1046(verify,mobile,password);
		}else{
			textJsonParam = apItxtParams.getTextParam1047(verify,mobile,password);
		}
		http_Post.doPost(textJsonParam, true, "正在处理...", new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// The server message is shown for every result, success or not.
				showLongToast(resultMsg);
				switch (status) {
				case 0:
					if(isBund){
						BaseApp.userBaseInfos.setVaule("mobile", number);
					}else{
						// After unbinding, "0" is stored as the mobile value, matching the field's
						// initial "0".
						BaseApp.userBaseInfos.setVaule("mobile", "0");
					}
					finish();
					break;
				default:
					break;
				}
				
			}

			// Network errors get no handling here; the page stays open and unchanged.
			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				
			}
		});
	}
	//获取验证码
	private void getCode() {
		phone_str=et_bund_phone.getText().toString().trim();
		// Two checks run before any request: the number must be 11 characters and start with '1'.
		// "21234567890" fails the second check.
		if (phone_str.length()!=11) {
			showLongToast("手机号码长度不对,请重新填写");
		} else if (!phone_str.startsWith("1")) {
			showLongToast("手机号码起始数字错误！");
		}else {
			// The countdown starts before the request is sent, so the button locks at once and
			// repeated taps cannot fire duplicate requests.
			time = new TimeCount(45000, 1000);
			time.start();
			String textJsonParam=apItxtParams.getTextParam1003(phone_str,bandtype);
			http_Post.doPost(textJsonParam,true,"正在发送验证码...", new HttpPostListener() {
				
				@Override
				public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
					if (status==0) {
						registerAPI.getVerifyResult(resultData);
						// Keeps the code that registerAPI pulls from the response data.
						verify_server=registerAPI.verify;
						showShortToast(resultMsg);
					} else {
						showShortToast(resultMsg);
						btn_bund_code.setText("获取验证码");
						btn_bund_code.setEnabled(false);
						btn_bund_code.setBackgroundColor(getResources().getColor(R.color.dgq_gray_1690CD));
						 // Cancelling stops onFinish from running, so the button stays disabled
						 // until a phone-field edit brings the text back to 11 characters.
						 time.cancel();  
					}
				}
				
				@Override
				public void OnHttpError(int status, String resultMsg, Object resultData) {
					// This stops further ticks, so the button keeps its last countdown label and
					// stays disabled until the phone text changes.
					time.cancel();
				}
			});
		}
		
	}
	/*
	 * 验证码重发按钮的倒计时
	 */    
    class TimeCount extends CountDownTimer {        
        public TimeCount(long millisInFuture, long countDownInterval) {        
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
        }        
        @Override        
        public void onFinish() {
		    btn_bund_code.setText("重发验证码");
		    btn_bund_code.setEnabled(true);
        }        
        /**
         * Each tick disables the button again and shows whole seconds left using integer division.
         * For example, 30999 ms shows "30秒后重发".
         */
        @Override        
        public void onTick(long millisUntilFinished) {
        	btn_bund_code.setEnabled(false);
        	btn_bund_code.setText(millisUntilFinished/1000+"秒后重发");
        }    
    }
    @Override
	protected void onDestroy() {
    	// Swaps the content view to dgq_null_act before the base teardown, so the original views
    	// are no longer the window content.
    	setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
