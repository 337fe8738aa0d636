/*
 * Shows the profile details passed in as a MyInfo extra and lets the user edit birthday,
 * relationship status, signature, interest, city of residence, hometown and avatar, with links to
 * screens for nickname, feeling, grade, company and phone binding. initViews binds the widgets,
 * initEvents creates the HTTP helpers and calls initDatas, and initDatas fills each field from
 * itemData while adding up a completeness percentage. Later edits call reFreshProgress with a
 * field's old text, so replacing a placeholder raises the percentage. On back, if any field
 * differs from itemData, putData posts the changes and result 201 is set. A new avatar comes back
 * from TakeImageActivity through mHandler or the "headImage" preference, and getHeadImage uploads
 * it.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ImageEntity;
import com.dalvario.dgq.entity.MyInfo;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.ImageAPI;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.PullXml;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 编辑资料---->完善资料
 * */
@SuppressLint("NewApi")
public class SetIEditorialTwoActivity extends BaseActivity implements
		View.OnClickListener {
	private RoundImageView iv_seteditoria_head; // 头像
	private TextView tv_seteditoria_nickname; // 昵称
	private RelativeLayout rl_seteditoria_nicknametit;
	private TextView tv_seteditoria_feel; // 情感
	private RelativeLayout rl_seteditoria_feeltit;
	private RelativeLayout rl_seteditoria_grade; // 我的等级
	private ImageView iv_seteditoria_grade; // 等级标识
	private TextView tv_seteditoria_grade, tv_seteditoria_grade_name; // 级别
																		// ,级数
	private RelativeLayout rl_seteditoria_banding;
	private TextView tv_seteditoria_haoma; // 手机号
	private TextView tv_seteditoria_banding, tv_back;
	private Button btn_back;
	private RelativeLayout rl_seteditoria_head, rl_seteditoria_brithday,
			rl_seteditoria_marital, rl_seteditoria_residecity,
			rl_seteditoria_interest, rl_seteditoria_hometown,
			rl_seteditoria_company;
	/**
	 * 资料完整度
	 */
	private ProgressBar pb_seteditoria_progressbar;
	private TextView tv_seteditoria_progress;
	private TextView tv_seteditoria_brithday, tv_seteditoria_marital;
	private EditText et_seteditoria_personality, et_seteditoria_interest;
	private TextView tv_seteditoria_residecity, tv_seteditoria_hometown;
	private TextView tv_seteditoria_company;

	/** 生日与进度 */
	private int birthyear = 0, birthmonth, birthday, progress;
	/** 是否绑定 */
	boolean isBund;
	/** 情感状态与城市选择弹框 */
	AlertDialog alert, alertDialog;
	/** 更新头像需要 */
	String fileName;
	/**
	 * Latest cropped avatar, scaled to 200x200 before upload; after a successful upload it is
	 * rounded and shown in the header view.
	 */
	Bitmap mBitmap;
	/**
	 * Set only after a successful avatar upload and returned to the caller in the "url" extra, so
	 * it stays null if no avatar was changed.
	 */
	String url;
	/** 请求参数 */
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	Bitmap btm;
	static int capX;
	static int capY;
	private CAlterDialog calertDialog, cAlter; // 自定义dialog
	private PullXml pullXml;
	ProvinceAdapter pAdapter;
	CityAdapter cityAdapter;
	/**
	 * province and city follow the current spinner selection and are first seeded from itemData;
	 * sidecity and sideprovince keep only the pair confirmed for residence, and those are what
	 * putData sends.
	 */
	String province, city, sidecity, sideprovince;
	/** 用于存储用户通过编辑资料得到的数据 */
	String nickname;
	/**
	 * Starts from the shared user's feeling_id and is replaced by the "feel_id" extra when
	 * GetFeelingActivity returns result code 300.
	 */
	int feelid;
	/**
	 * Snapshot passed in through the intent; initDatas displays it and both back handlers compare
	 * the edited fields against it.
	 */
	MyInfo itemData;
	/**
	 * residecity holds the "province  city" display text; number is the mobile number read in
	 * onResume and passed to BundPhoneActivity when unbinding.
	 */
	String residecity = "", feel, number;
	/**
	 * Signature text as it was before the latest edit, with "未选择" standing for empty, so the text
	 * watcher can pass the old value to reFreshProgress.
	 */
	private String defaultsign;// 个性签名
	Context context;
	private ImageAPI imgApi;
	/**
	 * The layout must be set before initViews looks up widgets, and initViews must run first
	 * because it assigns the context that initEvents uses to build its helpers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_ieditorial);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// Every helper and dialog in this screen is built with this context, so it has to be
		// assigned before initEvents runs.
		context = SetIEditorialTwoActivity.this;
		iv_seteditoria_head = (RoundImageView) findViewById(R.id.iv_seteditoria_head);
		tv_seteditoria_nickname = (TextView) findViewById(R.id.tv_seteditoria_nickname);
		rl_seteditoria_nicknametit = (RelativeLayout) findViewById(R.id.rl_seteditoria_nicknametit);
		tv_seteditoria_feel = (TextView) findViewById(R.id.tv_seteditoria_feel);
		rl_seteditoria_feeltit = (RelativeLayout) findViewById(R.id.rl_seteditoria_feeltit);

		rl_seteditoria_grade = (RelativeLayout) findViewById(R.id.rl_seteditoria_grade);
		iv_seteditoria_grade = (ImageView) findViewById(R.id.iv_seteditoria_grade);
		tv_seteditoria_grade = (TextView) findViewById(R.id.tv_seteditoria_grade);
		tv_seteditoria_grade_name = (TextView) findViewById(R.id.tv_seteditoria_grade_name);

		rl_seteditoria_banding = (RelativeLayout) findViewById(R.id.rl_seteditoria_banding);
		tv_seteditoria_haoma = (TextView) findViewById(R.id.tv_seteditoria_haoma);
		tv_seteditoria_banding = (TextView) findViewById(R.id.tv_seteditoria_banding);

		tv_back = (TextView) findViewById(R.id.tv_back);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back.setText("编辑资料");
		rl_seteditoria_head = (RelativeLayout) findViewById(R.id.rl_seteditoria_head);

		rl_seteditoria_brithday = (RelativeLayout) findViewById(R.id.rl_seteditoria_brithday);
		tv_seteditoria_brithday = (TextView) findViewById(R.id.tv_seteditoria_brithday);
		rl_seteditoria_marital = (RelativeLayout) findViewById(R.id.rl_seteditoria_marital);
		tv_seteditoria_marital = (TextView) findViewById(R.id.tv_seteditoria_marital);
		et_seteditoria_personality = (EditText) findViewById(R.id.et_seteditoria_personality);
		rl_seteditoria_residecity = (RelativeLayout) findViewById(R.id.rl_seteditoria_residecity);
		tv_seteditoria_residecity = (TextView) findViewById(R.id.tv_seteditoria_residecity);
		rl_seteditoria_interest = (RelativeLayout) findViewById(R.id.rl_seteditoria_interest);
		et_seteditoria_interest = (EditText) findViewById(R.id.et_seteditoria_interest);
		rl_seteditoria_hometown = (RelativeLayout) findViewById(R.id.rl_seteditoria_hometown);
		tv_seteditoria_hometown = (TextView) findViewById(R.id.tv_seteditoria_hometown);
		// 回显家乡信息
		tv_seteditoria_hometown.setText(BaseApp.userBaseInfos.hometown);

		pb_seteditoria_progressbar = (ProgressBar) findViewById(R.id.pb_seteditoria_progressbar);
		tv_seteditoria_progress = (TextView) findViewById(R.id.tv_seteditoria_progress);
		rl_seteditoria_company = (RelativeLayout) findViewById(R.id.rl_seteditoria_company);
		tv_seteditoria_company = (TextView) findViewById(R.id.tv_seteditoria_company);
	}

	@Override
	protected void initEvents() {
		// 请求参数对象
		http_Post = new Http_Post(context);
		// One Http_Post instance serves the profile update, the hometown submit and the avatar
		// upload.
		apItxtParams = new APItxtParams(context);
		// 自定义Dialog
		calertDialog = new CAlterDialog(context);
		cAlter = new CAlterDialog(context);
		imgApi = new ImageAPI();

		// 是否绑定电话
		isBund = false;
		// 获取资料进度
		progress = 10;
		// May be null if the extra is missing, in which case initDatas fills nothing and the
		// fields keep their layout text.
		itemData = (MyInfo) getIntent().getSerializableExtra("MyInfo");

		initDatas();

		// 设置头像
		setSexImage(BaseApp.userBaseInfos.avatar, tv_seteditoria_nickname);
		// 情感状态
		if (BaseApp.userBaseInfos.feeling != null
				&& !BaseApp.userBaseInfos.feeling.equals("")) {
			tv_seteditoria_feel.setTextColor(Color.parseColor("#444444"));
			tv_seteditoria_feel.setVisibility(View.VISIBLE);
			tv_seteditoria_feel.setText(BaseApp.userBaseInfos.feeling);
		} else {
			tv_seteditoria_feel.setVisibility(View.GONE);
		}
		feelid = BaseApp.userBaseInfos.feeling_id;
		// 设置等级名称
		tv_seteditoria_grade_name.setText(BaseApp.userBaseInfos.rank_name);

		// 点击事件绑定
		btn_back.setOnClickListener(this);
		iv_seteditoria_head.setOnClickListener(this);
		rl_seteditoria_feeltit.setOnClickListener(this);
		rl_seteditoria_nicknametit.setOnClickListener(this);
		rl_seteditoria_grade.setOnClickListener(this);
		tv_seteditoria_banding.setOnClickListener(this);
		rl_seteditoria_head.setOnClickListener(this);
		rl_seteditoria_brithday.setOnClickListener(this);
		rl_seteditoria_marital.setOnClickListener(this);
		rl_seteditoria_residecity.setOnClickListener(this);
		rl_seteditoria_hometown.setOnClickListener(this);
		rl_seteditoria_company.setOnClickListener(this);
	}

	// 显示传入的资料数据
	private void initDatas() {
		if (itemData != null) {
			birthyear = itemData.birthyear;
			birthmonth = itemData.birthmonth;
			birthday = itemData.birthday;
			// A birth year of 0 means no birthday is set, so the placeholder is shown and no
			// progress is added.
			if (birthyear == 0) {
				tv_seteditoria_brithday.setTextColor(Color
						.parseColor("#888888"));

				tv_seteditoria_brithday.setText("未选择");
			} else {
				tv_seteditoria_brithday.setTextColor(Color
						.parseColor("#444444"));
				tv_seteditoria_brithday.setText(birthyear + "年" + birthmonth
						+ "月" + birthday + "日");
				progress += 10;
			}
			if (itemData.affectivestatus != null
					&& !itemData.affectivestatus.equals("")) {
				tv_seteditoria_marital.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_marital.setText(itemData.affectivestatus);
				progress += 10;
			} else {
				tv_seteditoria_marital.setTextColor(Color.parseColor("#888888"));
				tv_seteditoria_marital.setText("未选择");
			}
			if (itemData.signature != null && !itemData.signature.equals("")) {
				et_seteditoria_personality.setTextColor(Color
						.parseColor("#444444"));
				et_seteditoria_personality.setText(itemData.signature);
				progress += 10;
				defaultsign = itemData.signature;
			} else {
				et_seteditoria_personality.setTextColor(Color
						.parseColor("#888888"));
				// With no signature, the placeholder value makes the first typed character add 10
				// through the text watcher.
				defaultsign = "未选择";
			}

			// Seeded from itemData so that leaving the residence untouched compares equal in the
			// back handlers.
			city = itemData.residecity;
			province = itemData.resideprovince;

			if (itemData.resideprovince != null
					&& !itemData.resideprovince.equals("")) {
				tv_seteditoria_residecity
						.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_residecity.setText(itemData.resideprovince
						+ "  " + itemData.residecity);
				progress += 10;
			} else {
				tv_seteditoria_residecity
						.setTextColor(Color.parseColor("#888888"));
				tv_seteditoria_residecity.setText("未选择");
			}
			if (itemData.interest != null && !itemData.interest.equals("")) {
				et_seteditoria_interest.setTextColor(Color.parseColor("#444444"));
				et_seteditoria_interest.setText(itemData.interest);
			} else {
				et_seteditoria_interest.setTextColor(Color.parseColor("#888888"));
				et_seteditoria_interest.setText("未选择");
			}

			if (itemData.myCompany != null && !itemData.myCompany.equals("")) {
				tv_seteditoria_company.setText(itemData.myCompany);
				tv_seteditoria_company.setTextColor(Color.parseColor("#444444"));
				progress += 15;
			} else {
				tv_seteditoria_company.setText("点击绑定");
				tv_seteditoria_company.setTextColor(Color.parseColor("#888888"));
			}

			if (itemData.hometown != null && !itemData.hometown.equals("")) {
				progress += 15;
				tv_seteditoria_hometown.setTextColor(Color.parseColor("#444444"));
			} else {
				tv_seteditoria_hometown.setTextColor(Color.parseColor("#888888"));
			}

			if (itemData.avatar != null && !itemData.avatar.equals("")) {
				progress += 20;
				// Remembers a missing avatar so that the first successful upload adds its 20
				// points only once.
				isNoHead = false;
			} else {
				isNoHead = true;
			}
			pb_seteditoria_progressbar.setProgress(progress);
			tv_seteditoria_progress.setText("完整度 " + progress + "%");
			// Added after the signature text is set, so filling it above does not fire the
			// watcher. Each change passes the previous text to reFreshProgress, and text that
			// becomes empty passes "删除". Example: an empty signature, type "a": "未选择" adds 10.
			// Delete it: "a" changes nothing and the empty text subtracts 10. Type again: the
			// empty old value is turned into "未选择" and adds 10.
			et_seteditoria_personality.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					if (defaultsign.equals("")) {
						defaultsign = "未选择";
					}
					reFreshProgress(defaultsign);
					defaultsign = et_seteditoria_personality.getText()
							.toString();
					if (defaultsign.equals("")) {
						reFreshProgress("删除");
					}
				}
			});
		}
	}

	/**
	 * 重写销毁方法(清除保存的头像图片路径)
	 */
	protected void onDestroy() {
		// Clears the stored cropped-image path so a later onResume of this screen does not upload
		// it again.
		sp.remove("headImage");
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	/**
	 * Re-reads avatar, rank icon, phone and company from the shared user info each time the screen
	 * comes to the front.
	 */
	protected void onResume() {
		setSexImage(BaseApp.userBaseInfos.avatar, tv_seteditoria_nickname);
		setRankImage(BaseApp.userBaseInfos.rank_icon);
		number = BaseApp.userBaseInfos.mobile;
		String newnumber = "0";
		// "0" means no number. A number longer than 8 characters has the text at indexes 3 to 6
		// replaced, e.g. "13812345678" becomes "138****5678"; otherwise "0" is shown.
		if (!number.equals("0") && number.length() > 8) {
			newnumber = number.replace(number.subSequence(3, 7), "****");
		}
		// 判断用户是否绑定手机号
		if (BaseApp.userBaseInfos.user_type == 1) {
			tv_seteditoria_banding.setClickable(false);
			tv_seteditoria_banding.setTextColor(Color.parseColor("#444444"));
			tv_seteditoria_banding.setText(newnumber);
		} else {
			tv_seteditoria_banding.setTextColor(Color.parseColor("#888888"));
			if (!number.equals("0")) {
				tv_seteditoria_haoma.setVisibility(View.VISIBLE);
				tv_seteditoria_haoma.setText(newnumber);
				tv_seteditoria_banding.setText("解除绑定");
				isBund = true;
			} else {
				tv_seteditoria_haoma.setVisibility(View.GONE);
				tv_seteditoria_banding.setText("点击绑定");
				isBund = false;
			}
		}
		// A non-empty companyname is counted once: the label's old text (such as "点击绑定", worth 15)
		// goes to reFreshProgress, then the shared value is cleared so later resumes skip it.
		if (BaseApp.userBaseInfos.companyname != null
				&& !BaseApp.userBaseInfos.companyname.equals("")) {
			reFreshProgress(tv_seteditoria_company.getText().toString());
			tv_seteditoria_company.setText(BaseApp.userBaseInfos.companyname);
			BaseApp.userBaseInfos.setVaule("companyname", "");
		}
		// 头像
		String outputImage = sp.getValue("headImage", "");
		if (!outputImage.equals("")) {
			SaveDebugLog("剪切后获取图片成功");
			mBitmap = ImageUtil.getLoacalBitmap(outputImage);
			if (mBitmap != null) {
				mBitmap = ImageUtil.zoomImg(mBitmap, 200, 200);
				fileName = ImageUtil.saveBitmap2SD(mBitmap);
				getHeadImage();
			}
		}
		super.onResume();
	}

	// 头像和昵称处理
	private void setSexImage(String url, TextView nicknameTextView) {
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(url, iv_seteditoria_head);
		} else {
			iv_seteditoria_head.setImageDrawable(getResources().getDrawable(
					SexImageViewUtil.getSexDrawHead(BaseApp.userBaseInfos.sex)));
		}
		nicknameTextView.setText(BaseApp.userBaseInfos.nickname);
	}

	/**
	 * Handles the page's own rows and also the five status options of the dialog built in
	 * showMaritalDialog, which register this activity as their listener.
	 */
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			// 返回按钮
			case R.id.btn_back:
				nickname = BaseApp.userBaseInfos.nickname;
				String affectivestatus = setString(tv_seteditoria_marital);
				String signature = setString(et_seteditoria_personality);
				String interrest = setString(et_seteditoria_interest);
				// A result is returned only if a field differs from the data passed in. This needs
				// itemData to be non-null; city and province come from itemData or the picker
				// and may be null. The check compares with the "未选择" placeholders already turned
				// into "".
				if (!(birthday == itemData.birthday)
						|| !(birthmonth == itemData.birthmonth)
						|| !(birthyear == itemData.birthyear)
						|| !(city == null ? itemData.residecity == null : city.equals(itemData.residecity))
						|| !(province == null ? itemData.resideprovince == null : province.equals(itemData.resideprovince))
						|| !(affectivestatus.equals(itemData.affectivestatus))
						|| !(signature.equals(itemData.signature))
						|| !(interrest.equals(itemData.interest))) {
					// putData posts without waiting, and finish runs straight after, so any
					// failure toast comes from the request callback.
					putData();
					intent.setClass(this, SetIEditorialActivity.class);
					// 用于传递数据给编辑资料页面
					intent.putExtra("nickname", nickname);
					intent.putExtra("url", url);
					setResult(201, intent);
				}
				finish();
				break;
			// 更换头像
			case R.id.rl_seteditoria_head:
			case R.id.iv_seteditoria_head:
				// The chosen label is matched by its text. Both choices write their result under
				// "headImage"; only the gallery choice registers mHandler, which delivers the
				// bitmap as message 200.
				final CharSequence[] items = {"相册", "相机"};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择图片来源");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Intent intent = new Intent();
						if (items[item].equals("相册")) {
							baseApp.setHandler(mHandler);
							// sourceType is a static field read by TakeImageActivity: 20 for the
							// gallery, 10 for the camera.
							TakeImageActivity.sourceType = 20;
							TakeImageInfo takeImageInfo = new TakeImageInfo();
							takeImageInfo.takeImageType = TakeImageType.isPost;
							takeImageInfo.imageOutputPath = "headImage";
							takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
							TakeImageActivity.sourceType = 20;
							// 启动拍照页面
							intent.setClass(context, TakeImageActivity.class);
							intent.putExtra("takeimageinfo", takeImageInfo);
							context.startActivity(intent);
						} else if (items[item].equals("相机")) {
							TakeImageInfo takeImageInfo = new TakeImageInfo();
							takeImageInfo.takeImageType = TakeImageType.isPost;
							takeImageInfo.imageOutputPath = "headImage";
							takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
							TakeImageActivity.sourceType = 10;
							// 启动拍照页面
							intent.setClass(context, TakeImageActivity.class);
							intent.putExtra("takeimageinfo", takeImageInfo);
							context.startActivity(intent);
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				break;

			// 更换昵称
			case R.id.rl_seteditoria_nicknametit:
				intent.setClass(context, GetNickNameActivity.class);
				startActivity(intent);
				break;

			// 出生日期
			case R.id.rl_seteditoria_brithday:
				setBrithday();
				break;
			// 感情状态
			case R.id.rl_seteditoria_marital:
				showMaritalDialog();
				break;
			// 我的等级
			case R.id.rl_seteditoria_grade:
				// The session id is DES-encrypted and appended as the data parameter of the web
				// page opened in WebviewActivity; if encryption throws, the trace is printed and
				// nothing opens.
				try {
					String session = DES
							.encrypt_str(BaseApp.userBaseInfos.PHPSESSID);
					String iv_url2 = "https://api.service.example/index.php?m=Dgq&c=Order&data=" + session;
					intent.setClass(context, WebviewActivity.class);
					intent.putExtra("loadurl", iv_url2);
					intent.putExtra("webView_title", "我的等级");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 在职公司
			case R.id.rl_seteditoria_company:
				// A tid of 0 means no company is bound, so the prompt is shown; otherwise the post
				// list for that company tid opens with posttype 3.
				if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
					dilogshow();
				} else {
					intent.setClass(context, PostListActivity.class);
					intent.putExtra("posttype", 3);
					intent.putExtra("iscFrist", false);
					intent.putExtra("tid", BaseApp.userBaseInfos.bindingCompanyTid);
					startActivity(intent);
				}
				break;
			// 居住城市
			case R.id.rl_seteditoria_residecity:
				initPOPMyFellow(1);
				break;
			// 我的家乡
			case R.id.rl_seteditoria_hometown:
				// The picker opens only while the hometown is empty; once set, taps on this row do
				// nothing, matching the warning in showAgain.
				if (BaseApp.userBaseInfos.hometown == null
						|| BaseApp.userBaseInfos.hometown.equals("")) {
					initPOPMyFellow(2);
				}
				break;
			// 绑定手机
			case R.id.tv_seteditoria_banding:
				intent.setClass(context, BundPhoneActivity.class);
				// The flag is inverted before sending, so the extra is false when the bound number
				// is passed for unbinding and true when there is no number and one is to be bound.
				if (isBund) {
					intent.putExtra("number", number);
					// 将绑定状态改成未绑定
					isBund = false;
				} else {
					isBund = true;
				}
				// 将绑定状态传递过去
				intent.putExtra("isBund", isBund);
				startActivity(intent);
				break;
			// 情感签名
			case R.id.rl_seteditoria_feeltit:
				intent.setClass(context, GetFeelingActivity.class);
				// Request 105; onActivityResult reacts only to result code 300, whatever the
				// request code.
				startActivityForResult(intent, 105);
				break;
			// 婚情状态
			case R.id.tv_jubao_seqing:
				// Each status option passes the current text, so replacing "未选择" adds 10 and
				// changing an existing choice adds nothing. It then sets the fixed label and
				// closes the alert that showMaritalDialog stored.
				reFreshProgress(tv_seteditoria_marital.getText().toString());
				tv_seteditoria_marital.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_marital.setText("单身");
				this.alert.cancel();
				break;
			case R.id.tv_jubao_weifa:
				reFreshProgress(tv_seteditoria_marital.getText().toString());
				tv_seteditoria_marital.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_marital.setText("热恋中");
				this.alert.cancel();
				break;
			case R.id.tv_jubao_lajigg:
				reFreshProgress(tv_seteditoria_marital.getText().toString());
				tv_seteditoria_marital.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_marital.setText("已婚");
				this.alert.cancel();
				break;
			case R.id.tv_jubao_reshengj:
				reFreshProgress(tv_seteditoria_marital.getText().toString());
				tv_seteditoria_marital.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_marital.setText("离异");
				this.alert.cancel();
				break;
			case R.id.tv_jubao_xujiagg:
				reFreshProgress(tv_seteditoria_marital.getText().toString());
				tv_seteditoria_marital.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_marital.setText("保密");
				this.alert.cancel();
				break;
		}
	}

	/**
	 * Weighs by the text a field had before the edit: "未选择" adds 10, "点击绑定" or "" adds 15, "头像"
	 * adds 20 and "删除" subtracts 10. Any other text is a field that was already filled and adds
	 * nothing. Example: an empty hometown label passes "" and the bar rises by 15.
	 */
	private void reFreshProgress(String mtext) {
		if (mtext.equals("未选择")) {
			progress += 10;
		} else if (mtext.equals("点击绑定") || mtext.equals("")) {
			progress += 15;
		} else if (mtext.equals("头像")) {
			progress += 20;
		} else if (mtext.equals("删除")) {
			progress -= 10;
		}
		pb_seteditoria_progressbar.setProgress(progress);
		tv_seteditoria_progress.setText("完整度 " + progress + "%");
	}

	/**
	 * Only status 0 acts: it sets the static CompanyListActivity.From to 1 and opens
	 * SearchCityActivity with posttype 3 and iscFrist true.
	 */
	private void dilogshow() {
		cAlter.showAlterDialog("绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!",
				new CAlterDialog.AlterListener() {
					@Override
					public void onAlterResult(int status) {
						switch (status) {
							case 0:
								CompanyListActivity.From = 1;
								Intent intentc = new Intent();
								intentc.setClass(context, SearchCityActivity.class);
								intentc.putExtra("posttype", 3);
								intentc.putExtra("iscFrist", true);
								startActivity(intentc);
								break;
						}
					}
				});
	}

	// 生日选择回调
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		// month arrives zero-based and is stored plus 1.
		public void onDateSet(DatePicker datePicker, int year, int month,
							  int dayOfMonth) {
			// Age is the current year from DateUtil minus the chosen year. Only 13 to 99 pass the
			// strict bounds: with current year Y, Y-13 is accepted and Y-12 is rejected with a
			// dialog.
			int age = Integer.parseInt(DateUtil.getYear_bak()) - year;
			if (age > 12 && age < 100) {
				birthyear = year;
				birthmonth = month + 1;
				birthday = dayOfMonth;
				reFreshProgress(tv_seteditoria_brithday.getText().toString());
				tv_seteditoria_brithday.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_brithday.setText(birthyear + "年" + birthmonth
						+ "月" + birthday + "日");
			} else {
				showTopDialog("设置的年龄应在12岁到100岁之间，您的设置不符合要求，请重置！");
			}

		}
	};

	// 设置生日
	private void setBrithday() {
		// Opens on today's date in the holo light theme; hiding the calendar view leaves only the
		// spinners.
		Calendar cal = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, dateListener,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		dialog.getDatePicker().setCalendarViewShown(false);
		dialog.show();
	}

	// 出现感情状态的Dialog
	public void showMaritalDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Stored in the field so the option cases in onClick can cancel it. show() runs before the
		// window content is replaced, so the custom layout takes the place of the builder's empty
		// content.
		alert = builder.create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		TextView tv_list_dialog = (TextView) window
				.findViewById(R.id.tv_list_dialog);
		TextView tv_jubao_seqing = (TextView) window
				.findViewById(R.id.tv_jubao_seqing);
		TextView tv_jubao_weifa = (TextView) window
				.findViewById(R.id.tv_jubao_weifa);
		TextView tv_jubao_lajigg = (TextView) window
				.findViewById(R.id.tv_jubao_lajigg);
		TextView tv_jubao_reshengj = (TextView) window
				.findViewById(R.id.tv_jubao_reshengj);
		TextView tv_jubao_xujiagg = (TextView) window
				.findViewById(R.id.tv_jubao_xujiagg);
		tv_list_dialog.setText("请选择你的情感状态");
		tv_jubao_seqing.setText("单身");
		tv_jubao_weifa.setText("热恋中");
		tv_jubao_lajigg.setText("已婚");
		tv_jubao_reshengj.setText("离异");
		tv_jubao_xujiagg.setText("保密");
		tv_jubao_seqing.setOnClickListener(this);
		tv_jubao_weifa.setOnClickListener(this);
		tv_jubao_lajigg.setOnClickListener(this);
		tv_jubao_reshengj.setOnClickListener(this);
		tv_jubao_xujiagg.setOnClickListener(this);
	}

	// 查询家乡和居住城市
	public void initPOPMyFellow(final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alertDialog = builder.create();
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dgq_topic_myfellow_pop);
		TextView tv_myfellow_title = (TextView) window
				.findViewById(R.id.tv_myfellow_title);
		Spinner sp_myfellow_province = (Spinner) window
				.findViewById(R.id.sp_myfellow_province);
		Spinner sp_myfellow_city = (Spinner) window
				.findViewById(R.id.sp_myfellow_city);
		Button btn_myfellow_ok = (Button) window
				.findViewById(R.id.btn_myfellow_ok);
		initData(sp_myfellow_province, sp_myfellow_city, btn_myfellow_ok);
		// The title text is the only difference between the two modes until OK is pressed.
		if (type == 1) {
			tv_myfellow_title.setText("你所在的城市");
		} else {
			tv_myfellow_title.setText("你的家乡");
		}
		btn_myfellow_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (type == 1) {
					reFreshProgress(tv_seteditoria_residecity.getText()
							.toString());
					tv_seteditoria_residecity.setTextColor(Color
							.parseColor("#444444"));
					// Only a confirmed residence is copied into sidecity and sideprovince, which
					// putData sends.
					sidecity = city;
					sideprovince = province;
					residecity = province + "  " + city;
					tv_seteditoria_residecity.setText(residecity);
				} else {
					// The hometown is not applied directly; it first goes through the confirmation
					// dialog.
					showAgain();
				}
				alertDialog.cancel();
			}
		});
		// Any key clears city and returns false, so default handling still runs, such as back
		// closing the dialog.
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				city = "";
				return false;
			}
		});
	}

	/*
	 * 保存的家乡只能提交一次
	 */
	protected void showAgain() {
		String dialogTitle = "您选择的家乡是：" + province + city + "市";
		String dialogText = "家乡选择后无法更改，请谨慎提交 ";
		calertDialog.showAlterDialog(dialogTitle, dialogText, "确定", "取消",
				new CAlterDialog.AlterListener() {
					@Override
					public void onAlterResult(int status) {
						switch (status) {
							case -1:
								city = ""; // 取消时清空所选城市
								break;
							case 0:
								// 网络提交
								getCityThid();
								break;
						}
					}
				});
	}

	/**
	 * The shared hometown and its label are updated before the request. Old label text "" adds 15
	 * to progress. Status 0 stores the "data" value as hometown_tid, and an error clears both the
	 * hometown and the label.
	 */
	private void getCityThid() {
		String Txtdata = apItxtParams.getTextParam1055(city);
		BaseApp.userBaseInfos.setVaule("hometown", city);
		reFreshProgress(tv_seteditoria_hometown.getText().toString());
		tv_seteditoria_hometown.setText(city);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int netWorkType, String respon,
										 Object o) {
				if (netWorkType == 0) {
					int tid = http_Post.getValueByKey(o, "data");
					BaseApp.userBaseInfos.setVaule("hometown_tid", tid);
				}
			}

			@Override
			public void OnHttpError(int netWorkType, String respon, Object o) {
				BaseApp.userBaseInfos.setVaule("hometown", "");
				tv_seteditoria_hometown.setText("");
			}
		});
	}

	/**
	 * The "feel_id" extra defaults to 0 when absent; an empty or missing "feel" leaves the label
	 * as it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 显示选择的情感状态
		if (resultCode == 300) {
			String feel = data.getStringExtra("feel");
			feelid = data.getIntExtra("feel_id", 0);
			if (feel != null && !feel.equals("")) {
				tv_seteditoria_feel.setTextColor(Color.parseColor("#444444"));
				tv_seteditoria_feel.setVisibility(View.VISIBLE);
				tv_seteditoria_feel.setText(feel);
			}
		}
	}

	// 点的是相册
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
					// 图片的位图
					mBitmap = (Bitmap) msg.obj;
					// 判断是否截取图片成功
					// 调用图片压缩方式
					if (mBitmap != null) {
						mBitmap = ImageUtil.zoomImg(mBitmap, 200, 200);
						// 将压缩后的图片保存到SD中,并返回图片路径
						fileName = ImageUtil.saveBitmap2SD(mBitmap);
						getHeadImage();
					}
					break;
			}
		}
	};

	/**
	 * True while the profile has no avatar; set by initDatas and cleared after the first
	 * successful upload.
	 */
	private boolean isNoHead = false;

	/**
	 * Sends the saved file as the single image field "photo", or no image list if the path is
	 * empty. On status 0 it adds the avatar weight once, keeps the returned url and shows the
	 * rounded bitmap. It also caches that bitmap under the url in ImageLoader's disk cache,
	 * updates the shared avatar and removes the stored path so onResume won't upload again. Other
	 * statuses only show the server message.
	 */
	private void getHeadImage() {
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		if (fileName.length() != 0 && !fileName.equals("")) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", fileName);
			listImage.add(map);
		} else {
			listImage = null;
		}
		String textParam = apItxtParams.getTextParam1005();
		http_Post.doPost(textParam, listImage, true, "正在更换头像...",
				new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
						switch (status) {
							case 0:
								if (isNoHead) {
									reFreshProgress("头像");
								}
								isNoHead = false;
								ImageEntity iEntity = imgApi.getImage(resultData);
								url = iEntity.getUrl();
								Bitmap headBitmap = ImageUtil.toRoundBitmap(mBitmap);
								iv_seteditoria_head.setImageBitmap(headBitmap);
								try {
									// The rounded bitmap is saved under the new url, so later
									// displayImage calls for that url can use the disk cache.
									ImageLoader.getInstance().getDiskCache().save(url, headBitmap);
								} catch (IOException e) {
									e.printStackTrace();
								}
								// 更改资料成功一些缓存也要更新
								BaseApp.userBaseInfos.setVaule("avatar", url);
								sp.remove("headImage");
								showShortToast(resultMsg);
								break;

							default:
								showShortToast(resultMsg);
								break;
						}
					}

					@Override
					public void OnHttpError(int status, String resultMsg, Object resultData) {

					}
				});
	}

	// 用户点击返回
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs the same change check and 201 result as the back button; it returns false for every
		// key, including back after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			nickname = BaseApp.userBaseInfos.nickname;
					/* 存放着用户填写的资料 */
			String affectivestatus = setString(tv_seteditoria_marital);
			String signature = setString(et_seteditoria_personality);
			String interrest = setString(et_seteditoria_interest);

			if (!(birthday == itemData.birthday)
					|| !(birthmonth == itemData.birthmonth)
					|| !(birthyear == itemData.birthyear)
					|| !(city == null ? itemData.residecity == null : city.equals(itemData.residecity))
					|| !(province == null ? itemData.resideprovince == null : province.equals(itemData.resideprovince))
					|| !(affectivestatus.equals(itemData.affectivestatus))
					|| !(signature.equals(itemData.signature))
					|| !(interrest.equals(itemData.interest))) {
				putData();
				intent.setClass(this, SetIEditorialActivity.class);
				// 用于传递数据给编辑资料页面
				intent.putExtra("nickname", nickname);
				intent.putExtra("url", url);
				setResult(201, intent);
			}
			finish();
		}
		return false;
	}

	// 更改等级旁边的标志
	private void setRankImage(String url) {
		// An empty or null icon url leaves the current grade icon unchanged.
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(url, iv_seteditoria_grade);
		}
	}

	// 判断TextView表现的文字是否是未选择
	private String setString(TextView view) {
		// Turns the "未选择" placeholder into "", so comparisons with itemData and the uploaded
		// values use empty text instead.
		String str = view.getText().toString();
		if (str.equals("未选择")) {
			str = "";
		}
		return str;
	}

	// 保存数据
	private void putData() {
		// Sends status, signature, the confirmed residence (sideprovince and sidecity stay null if
		// never confirmed), interest and the birth date. Success is silent, a non-zero status
		// shows a long toast and transport errors are ignored.
		String affectivestatus = setString(tv_seteditoria_marital);
		String signature = setString(et_seteditoria_personality);
		String interrest = setString(et_seteditoria_interest);
		String textParams = apItxtParams.getTextParam1098(affectivestatus,
				signature, sideprovince, sidecity, interrest, birthyear,
				birthmonth, birthday);

		http_Post.doPost(textParams, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
										 Object resultData) {
				switch (status) {
					case 0:

						break;

					default:
						showLongToast(resultMsg);
						break;
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
									Object resultData) {
			}
		});
	}

	/**
	 * 初始化省市下拉数据
	 */
	private void initData(final Spinner sp_myfellow_province,
						  final Spinner sp_myfellow_city, final Button btn_myfellow_ok) {
		// The raw citys resource is read and parsed again each time the picker opens.
		pullXml = new PullXml();
		InputStream in = getResources().openRawResource(R.raw.citys);

		StringBuffer sb = pullXml.getRawAddress(in); // 获取字符串

		try {
			/**
			 * 获取解析出来的省份和城市列表
			 */
			final List<ProvinceModel> provinceList = pullXml.analysisXML(sb
					.toString()); // 解析字符串
			pAdapter = new ProvinceAdapter(provinceList, context); // 实例化省份适配器
			sp_myfellow_province.setAdapter(pAdapter); // 为省份下拉列表添加点击事件
			sp_myfellow_province
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> arg0,
												   View arg1, final int position, long arg3) {

							// Position 0 of the province list disables OK, so a choice can only be
							// confirmed with a real province.
							if (position == 0) {
								btn_myfellow_ok.setEnabled(false);
							} else {
								btn_myfellow_ok.setEnabled(true);
							}
							// 获取选中位置的省份字符串
							province = provinceList.get(position)
									.getProvince();
							// 获取选中位置的城市列表
							final List<CityModel> cityList = provinceList.get(
									position).getCity_list();
							// 实例化城市适配器(当省份位置改变的时候就需要重新实例化)
							cityAdapter = new CityAdapter(cityList,
									SetIEditorialTwoActivity.this.context);
							// A new city adapter replaces the old one on every province change;
							// the city listener tests the province position, so with position 0
							// the city stays "".
							sp_myfellow_city.setAdapter(cityAdapter); // 为城市下拉列表添加点击事件
							sp_myfellow_city
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										@Override
										public void onItemSelected(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {

											if (position == 0) {
												city = "";
											} else {
												city = cityList.get(arg2)
														.getCity(); // 获取选中位置的城市字符串
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> arg0) {

										}
									});
						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		} catch (XmlPullParserException e) {
			// On a parse failure the trace is printed and the spinners are left without adapters.
			e.printStackTrace();
		}
	}
}
