/*
 * Second step of sign-up: it reads the data passed by the first step from the Intent, lets the
 * user set a nickname and a sex, and then registers the account on the server. The data is either
 * a phone number, password and verification code, or a QQ openid with the QQ nickname, avatar URL,
 * local avatar path and sex. The register button checks the input, then register() may first run
 * device activation (request 10000) before regUser() posts request 1002. On success, a QQ avatar
 * is uploaded (request 1005) and the new uid is stored. The chat and friend DAOs are called with
 * that uid, a socket login is broadcast, and AddAttentionTopic opens before this screen finishes.
 */
package com.dalvario.dgq.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.entity.ImageEntity;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.ImageAPI;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.dalvario.api.RegisterAPI;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.app.animation.KeyboardUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @Description:注册第二页面
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_register_two_back;
	private TextView tv_register_two_login;
	private EditText et_register_two_nickname;
	private TextView tv_register_two_nickname;
	private RelativeLayout rl_register_two_male;
	private ImageView iv_register_male;
	private RelativeLayout rl_register_two_female;
	private ImageView iv_register_female;
	private TextView tv_register_two_sex;
	private Button btn_register_two_register;
	Context context;
	/** 网络操作类 */
	private Http_Post http_Post;
	/** 网络数据拼接Api */
	private APItxtParams apItxtParams;
	/** 昵称 */
	private String nickname_str;
	/**
	 * Sex code: 2 means none chosen and is refused by the register button. 1 shows 男 and 0 shows
	 * 女.
	 */
	private int sex = 2;
	Random namerandom;
	private RegisterAPI registerAPI;
	private String verify;
	private String phone_str;
	private String password_str;

	private String QQ_openid;
	private String QQ_ImageUrl;
	private String QQ_ImagePath;
	private ImageAPI imgApi;
	/**
	 * Refreshed from the "is_first_chance_sex" preference on every sex tap, so it reflects a
	 * device-wide flag rather than this screen alone.
	 */
	private boolean is_first_sex = true;
	LocalBroadcastManager localBroadcastManager;
	public RecordNumberDao recordNumberDao;
	public ChatDao chatDao;
	public FriendDao friendDao;
	LoginAPI loginAPI;
	/**
	 * 1 sends the phone/password/verify form of request 1002; 2, set when a QQ openid arrived,
	 * sends the nickname/sex/openid form.
	 */
	private int regType = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_register_two);
		initViews();
		initEvents();
	}

	protected void initViews() {
		namerandom = new Random();
		iv_register_two_back = (ImageView) findViewById(R.id.iv_register_two_back);
		tv_register_two_login = (TextView) findViewById(R.id.tv_register_two_login);
		et_register_two_nickname = (EditText) findViewById(R.id.et_register_two_nickname);
		tv_register_two_nickname = (TextView) findViewById(R.id.tv_register_two_nickname);
		rl_register_two_male = (RelativeLayout) findViewById(R.id.rl_register_two_male);
		iv_register_male = (ImageView) findViewById(R.id.iv_register_male);
		rl_register_two_female = (RelativeLayout) findViewById(R.id.rl_register_two_female);
		iv_register_female = (ImageView) findViewById(R.id.iv_register_female);
		tv_register_two_sex = (TextView) findViewById(R.id.tv_register_two_sex);
		btn_register_two_register = (Button) findViewById(R.id.btn_register_two_register);
	}

	@Override
	protected void initEvents() {
		context = this;
		apItxtParams = new APItxtParams(context);
		http_Post = new Http_Post(context);
		registerAPI = new RegisterAPI(context);
		imgApi = new ImageAPI();
		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		recordNumberDao = new RecordNumberDaoI(context);
		chatDao = new ChatDaoI(context);
		friendDao = new FriendDaoI(context);
		loginAPI = new LoginAPI(context);

		// 接收上页值

		Intent intent = getIntent();
		phone_str = intent.getStringExtra("phone_str");
		password_str = intent.getStringExtra("password_str");
		verify = intent.getStringExtra("verify");

		QQ_openid = intent.getStringExtra("QQ_openid");
		nickname_str = intent.getStringExtra("QQ_nickname");
		QQ_ImageUrl = intent.getStringExtra("QQ_ImageUrl");
		QQ_ImagePath = intent.getStringExtra("QQ_ImagePath");
		// With no "QQ_UserSex" extra, sex stays 2: neither icon is highlighted and the user must
		// pick one before registering.
		sex = intent.getIntExtra("QQ_UserSex", 2);
		if (sex == 0) {
			iv_register_male.setBackgroundResource(R.drawable.dgq_register_sex_two);
			iv_register_female.setBackgroundResource(R.drawable.dgq_register_sex_one);
			tv_register_two_sex.setText("女");
		} else if (sex == 1) {
			iv_register_male.setBackgroundResource(R.drawable.dgq_register_sex_one);
			iv_register_female.setBackgroundResource(R.drawable.dgq_register_sex_two);
			tv_register_two_sex.setText("男");
		}
		// Only the presence of the openid picks QQ registration, even if phone extras were also
		// passed.
		if (QQ_openid != null) {
			regType = 2;
		}

		// Pre-fills the QQ nickname. It can still be edited and is re-read when the request is
		// built.
		if (nickname_str != null) {
			et_register_two_nickname.setText(nickname_str);
		}
		iv_register_two_back.setOnClickListener(this);
		tv_register_two_login.setOnClickListener(this);
		tv_register_two_nickname.setOnClickListener(this);
		rl_register_two_male.setOnClickListener(this);
		rl_register_two_female.setOnClickListener(this);
		btn_register_two_register.setOnClickListener(this);
	}

	/***
	 * @Title: onClick
	 * @Description: 事件点击
	 * @return: void
	 */
	public void onClick(View v) {
		// The random-nickname label, the two sex rows and the register button run the same ids
		// through this switch. The back and login entries are registered here as well.
		switch (v.getId()) {
		case R.id.iv_register_two_back:
			finish();
			break;
		case R.id.tv_register_two_login:// 登录

			startActivity(LoginActivity.class);
			break;
		case R.id.tv_register_two_nickname:// 随机昵称
			geRandomNickname();
			break;
		case R.id.rl_register_two_male:// 男
		// The male radio and icon ids fall through to the same handling as the row. This code only
		// attaches the listener to the row.
		case R.id.rb_register_male:
		case R.id.iv_register_male:
			sex = 1;
			// The first sex choice on this device shows a confirmation dialog, and the icon update
			// waits for its confirm button. The flag is cleared before the dialog, so later taps
			// update the icons at once. The sex field is set immediately either way.
			is_first_sex = sp.getValue("is_first_chance_sex", true);
			if (is_first_sex) {
				sp.setValue("is_first_chance_sex", false);
				dialog(sex);
			} else {
				iv_register_male.setBackgroundResource(R.drawable.dgq_register_sex_one);
				iv_register_female.setBackgroundResource(R.drawable.dgq_register_sex_two);
				tv_register_two_sex.setText("男");
			}
			break;
		case R.id.rl_register_two_female: // 女
		case R.id.rb_register_female:
		case R.id.iv_register_female:
			sex = 0;
			is_first_sex = sp.getValue("is_first_chance_sex", true);
			if (is_first_sex) {
				sp.setValue("is_first_chance_sex", false);
				dialog(sex);
			} else {
				iv_register_male.setBackgroundResource(R.drawable.dgq_register_sex_two);
				iv_register_female.setBackgroundResource(R.drawable.dgq_register_sex_one);
				tv_register_two_sex.setText("女");
			}
			break;
		case R.id.btn_register_two_register:// 注册

			String etstr = et_register_two_nickname.getText().toString().trim();
			// The trimmed length must be 2 to 8: "ab" (2) passes, while "a" (1) or a 9-character
			// name shows the length toast.
			if (etstr.length() > 1 && etstr.length() < 9) {
				if (sex == 1 || sex == 0) {
					register();
				} else {
					showLongToast("性别必须填写！");
				}
			} else {
				showLongToast("昵称不能少于一个字、超过八个字！");
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * @Title: geRandomNickname
	 * @Description: 获取随机昵称
	 * @return void
	 */
	private void geRandomNickname() {
		// Request 1004 with a progress message. On type 0, RegisterAPI parses the response into
		// its nickname field, which is copied into the input. Other types toast the server
		// message.
		String textJsonParam = apItxtParams.getTextParam1004();
		http_Post.doPost(textJsonParam, true, "正在获取...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int type, String msg, Object obj) {
				switch (type) {
				case 0:
					registerAPI.getRandomNicknameResult(obj);
					et_register_two_nickname.setText(registerAPI.nickname);
					KeyboardUtils.hideKeyboard(RegisterTwoActivity.this);
					break;
				default:
					showShortToast(msg);
					break;
				}
			}

			// Network failure of the nickname request is ignored, so nothing is shown to the user.
			@Override
			public void OnHttpError(int type, String msg, Object obj) {
			}
		});
	}

	/**
	 * @Title: register
	 * @Description: 注册
	 * @return: void
	 */
	private void register() {
		// When the device has not been activated yet, request 10000 runs first and its device info
		// is saved before the user is registered; if that request fails, regUser is never called
		// and the user is shown the returned message.
		boolean isActive = sp.getValue("isActive", false);
		// Activation must succeed before regUser runs. Device info is saved and the in-memory user
		// info is reset first.
		if (isActive == false) {
			String textJsonParam = apItxtParams.getTextParam10000();
			http_Post.doPost(textJsonParam, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int type, String msg, Object obj) {
					switch (type) {
					case 0:
						loginAPI.SaveDeviceInfo(obj);
						// 初始化内存变量
						BaseApp.userBaseInfos.initUserInfo();
						regUser();
						break;
					default:
						showShortToast(msg);
						break;
					}
				}

				@Override
				public void OnHttpError(int type, String msg, Object obj) {
					// Activation transport errors only toast, and registration is not attempted.
					showShortToast(msg);
				}
			});
		} else {
			regUser();
		}
	}

	private void regUser() {
		String textJsonParam;
		// The field is re-read at send time, so any edit replaces the QQ nickname stored from the
		// Intent.
		nickname_str = et_register_two_nickname.getText().toString().trim();
		if (regType == 1) {
			textJsonParam = apItxtParams.getTextParam1002(phone_str, password_str, nickname_str, sex, verify);
		} else {
			textJsonParam = apItxtParams.getTextParam1002(nickname_str, sex, QQ_openid);
		}
		http_Post.doPost(textJsonParam, true, "正在注册...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int type, String msg, Object obj) {
				switch (type) {
				case 0:
					registerAPI.getRegisterResult(obj);

					// Only for QQ sign-ups with an avatar URL. The QQ URL becomes the avatar right
					// away. Then the local file at QQ_ImagePath is uploaded as image "photo", and
					// its server URL replaces the avatar.
					if (QQ_ImageUrl != null) {

						BaseApp.userBaseInfos.setVaule("avatar", QQ_ImageUrl);

						String JsonParam = apItxtParams.getTextParam1005();
						List<Map<String, Object>> imageList = new ArrayList<Map<String, Object>>();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("imageName", "photo");
						map.put("imagePath", QQ_ImagePath);
						imageList.add(map);

						// The upload is asynchronous. The code below starts the next screen and
						// finishes this one without waiting, so this callback can run after the
						// activity has finished.
						http_Post.doPost(JsonParam, imageList, true, "正在注册...", new HttpPostListener() {
							@Override
							public void OnHttpExecResult(int type, String msg, Object obj) {
								switch (type) {
								case 0:
									// The local bitmap is saved in ImageLoader's disk cache under
									// the returned URL, so the new avatar shows without a
									// download. An IOException there is only printed, and the
									// avatar URL is still updated.
									ImageEntity iEntity = imgApi.getImage(obj);
									String url = iEntity.getUrl();
									Bitmap headBitmap = ImageUtil.getLoacalBitmap(QQ_ImagePath);
									try {
										ImageLoader.getInstance().getDiskCache().save(url, headBitmap);
									} catch (IOException e) {
										e.printStackTrace();
									}

									BaseApp.userBaseInfos.setVaule("avatar", url);
									int cidbind = http_Post.getValueByKey(obj, "cidbind");
									sp.setValue("cidbind", cidbind);
									break;
								default:
									showShortToast(msg);
									break;
								}
							}

							@Override
							public void OnHttpError(int type, String msg, Object obj) {

							}
						});
					}

					// The uid is parsed from the registration response. It is saved with the
					// "good"/"post" keys and then passed to the chat and friend DAO methods for
					// zero-uid records.
					int myuid = registerAPI.getResultIm(obj);
					// 跳转首页
					goMainUI();
					// 登陆IM
					goIM();
					recordNumberDao.saveMyUid("good", "post", myuid);
					chatDao.clearZeroUid(myuid);
					friendDao.clearZeroUidEmptyNickname(myuid);
					// Finishing after starting AddAttentionTopic keeps this screen out of the back
					// stack.
					finish();
					break;

				default:
					// A non-zero result type keeps the user on this screen with the server
					// message, so they can change the nickname and retry.
					showShortToast(msg);

					break;
				}

			}

			@Override
			public void OnHttpError(int type, String msg, Object obj) {
				showShortToast(msg);
			}
		});

	}

	/***
	 * @Title: goMainUI
	 * @Description: 跳转首页
	 * @return: void
	 */
	private void goMainUI() {
		showLongToast("注册成功！");
		// These three data-table flags are set to true, and the found, topic and NymphAndGod
		// screens read them on their next load.
		BaseApp.getInstance().setDataTable("FoundFragment", true);
		BaseApp.getInstance().setDataTable("TopicFragment", true);
		BaseApp.getInstance().setDataTable("NymphAndGodActivityOnResume", true);

		// The user info is reset again after registration, following the reset done after device
		// activation.
		BaseApp.userBaseInfos.initUserInfo();
		Intent intent = new Intent();
		intent.setClass(RegisterTwoActivity.this, AddAttentionTopic.class);
		startActivity(intent);
	}



	private void goIM() {
		try {

			// A local broadcast "needLoginSocket" asks a listener in the app to log into the
			// socket. Any exception is swallowed so the registration flow continues.
			Intent intent = new Intent("needLoginSocket");
			localBroadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * The dialog cannot be cancelled by back or outside taps, so only its confirm button closes
	 * it. Its custom layout is set on the window after show(). The parameter sex shadows the
	 * field, and the confirm applies the matching icons and label.
	 */
	private void dialog(final int sex) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_dialog_chance_sex);
		TextView btn_dialog_chance_sex_query = (TextView) window.findViewById(R.id.btn_dialog_chance_sex_query);
		btn_dialog_chance_sex_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sex == 1) {
					iv_register_male.setBackgroundResource(R.drawable.dgq_register_sex_one);
					iv_register_female.setBackgroundResource(R.drawable.dgq_register_sex_two);
					tv_register_two_sex.setText("男");
				} else if (sex == 0) {
					iv_register_male.setBackgroundResource(R.drawable.dgq_register_sex_two);
					iv_register_female.setBackgroundResource(R.drawable.dgq_register_sex_one);
					tv_register_two_sex.setText("女");
				}
				alert.cancel();
			}
		});
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
