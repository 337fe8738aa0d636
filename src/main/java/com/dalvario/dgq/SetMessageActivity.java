/*
 * Shows the notification settings screen: a sound switch, a vibration switch, a hidden new-message
 * switch, a do-not-disturb switch with start and end times, and six per-type message switches.
 * initViews loads each switch's boolean from the inherited sp store and draws it through
 * setCheckImage. onClick flips the boolean, redraws the switch and writes the new value back under
 * the same key. The do-not-disturb times come from 24-hour time pickers and are stored as
 * zero-padded "HH:mm" strings. onCreate must inflate the layout before initViews looks up views,
 * and initViews must run before initEvents attaches listeners to them.
 */
package com.dalvario.dgq;

import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;

/**
 * Description 设置通知
 * 
 * @ClassName SetMessageActivity
 */
public class SetMessageActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back;// 返回按钮
	private TextView tv_back;
	private RelativeLayout rl_hd_push;// 新消息提醒按钮
	private RelativeLayout rl_pub_push;// 声音控件
	private RelativeLayout rl_hd_load;// 免打扰时段开关
	private RelativeLayout rl_pub_load;// 免打扰开始时间
	private RelativeLayout rl_shock_mode;// 震动
	private RelativeLayout rl_no_disturb;// 免打扰结束时间
	private RelativeLayout rl_message_chat;// 聊天消息
	private RelativeLayout rl_message_comment;// 回复消息
	private RelativeLayout rl_message_agree;// 赞消息
	private RelativeLayout rl_message_sys;// 系统消息
	private RelativeLayout rl_message_help;// 帮助消息
	private RelativeLayout rl_message_sign;// 签到消息

	private TextView tv_push;// 新消息提醒
	private TextView tv_load;// 消息提醒设置
	private TextView tv_notify;

	private TextView tv_hd_push;// 接受新消息提醒
	private TextView tv_pub_push;// 声音
	private TextView tv_shock_mode;// 震动
	private TextView tv_hd_load;// 设置免打扰时段
	private TextView tv_pub_load;// 从
	private TextView tv_no_disturb;// 到

	private TextView check_message_chat;// 聊天消息
	private TextView check_message_comment;// 回复消息
	private TextView check_message_agree;// 赞消息
	private TextView check_message_sys;// 系统消息
	private TextView check_message_help;// 帮助消息
	private TextView check_message_sign;// 签到消息
	private ImageView iv_hd_push;
	private ImageView iv_pub_push;
	private ImageView iv_shock_mode;
	private ImageView iv_hd_load;
	private ImageView iv_pub_load;
	private ImageView iv_no_disturb;
	
	
	private TextView check_hd_push;
	private TextView check_pub_push;
	private TextView shock_mode;
	private TextView check_hd_load;
	private TextView check_pub_load;
	private TextView check_no_disturb;

	SoundPool soundPool;
	/**
	 * Switch states mirrored from the sp keys isnewopen, isshock, isdistopen and issongopen;
	 * onClick keeps each field, its drawable and the stored value in step.
	 */
	private boolean isnewopen;
	private boolean isshock;
	private boolean isdistopen;
	private boolean issongopen;
	/**
	 * Per-type message switches, each stored under a key spelled exactly like its field, for
	 * example isChatNoty.
	 */
	private boolean isChatNoty;// 聊天消息
	private boolean isCommentNoty;// 回复消息
	private boolean isAgreeNoty;// 赞消息
	private boolean isSysNoty;// 系统消息
	private boolean isHelpNoty;// 帮助消息
	private boolean isSignNoty;// 签到消息

	APItxtParams apItxtParams;
	Http_Post http_Post;
	/**
	 * Looked up in initViews; used to buzz for one second when vibration is switched on and to
	 * cancel the buzz when it is switched off.
	 */
	private Vibrator vibrator = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls look up views in
		// this layout.
		setContentView(R.layout.dgq_set_message);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);// 返回按钮
		tv_back = (TextView) findViewById(R.id.tv_back);
		// 震动
		vibrator = (Vibrator) getSystemService(SetMessageActivity.this.VIBRATOR_SERVICE);
		rl_hd_push = (RelativeLayout) findViewById(R.id.rl_hd_push);// 新消息提醒按钮
		rl_pub_push = (RelativeLayout) findViewById(R.id.rl_pub_push);// 声音控件
		rl_hd_load = (RelativeLayout) findViewById(R.id.rl_hd_load);// 免打扰时段开关
		rl_pub_load = (RelativeLayout) findViewById(R.id.rl_pub_load);// 免打扰开始时间
		rl_shock_mode=(RelativeLayout) findViewById(R.id.rl_shock_mode);//震动
		rl_no_disturb = (RelativeLayout) findViewById(R.id.rl_no_disturb);// 免打扰结束时间

		check_hd_push = (TextView) findViewById(R.id.check_hd_push);
		// These starting drawables only hold until the end of initViews: setCheckImage and the
		// isdistopen branch repaint all four switches from the stored values.
		check_hd_push.setBackgroundResource(R.drawable.pic_close);
		check_pub_push = (TextView) findViewById(R.id.check_pub_push);
		check_pub_push.setBackgroundResource(R.drawable.pic_open);
		check_hd_load = (TextView) findViewById(R.id.check_hd_load);
		check_hd_load.setBackgroundResource(R.drawable.pic_close);
		shock_mode = (TextView) findViewById(R.id.shock_mode);//震动
		shock_mode.setBackgroundResource(R.drawable.pic_close);
		
		check_pub_load = (TextView) findViewById(R.id.check_pub_load);
		check_no_disturb = (TextView) findViewById(R.id.check_no_disturb);

		tv_push = (TextView) findViewById(R.id.tv_push);
		tv_push.setText("新消息提醒");
		tv_load = (TextView) findViewById(R.id.tv_load);
		tv_load.setText("消息提醒设置");
		tv_notify = (TextView) findViewById(R.id.tv_notify);
		tv_hd_push = (TextView) findViewById(R.id.tv_hd_push);
		tv_hd_push.setText("接受新消息提醒");
		tv_pub_push = (TextView) findViewById(R.id.tv_pub_push);
		tv_pub_push.setText("声音");
		tv_shock_mode = (TextView) findViewById(R.id.tv_shock_mode);
		tv_shock_mode.setText("震动");
		tv_hd_load = (TextView) findViewById(R.id.tv_hd_load);
		tv_hd_load.setText("设置免打扰时段");
		tv_pub_load = (TextView) findViewById(R.id.tv_pub_load);
		tv_pub_load.setText("从");
		tv_no_disturb = (TextView) findViewById(R.id.tv_no_disturb);
		tv_no_disturb.setText("到");

		iv_hd_push = (ImageView) findViewById(R.id.iv_hd_push);
		iv_hd_push.setBackgroundResource(R.drawable.tixing);
		iv_pub_push = (ImageView) findViewById(R.id.iv_pub_push);
		iv_pub_push.setBackgroundResource(R.drawable.xiaoxi);
		iv_shock_mode=(ImageView) findViewById(R.id.iv_shock_mode);
		iv_shock_mode.setBackgroundResource(R.drawable.shoke);
		iv_hd_load = (ImageView) findViewById(R.id.iv_hd_load);
		iv_hd_load.setBackgroundResource(R.drawable.token);
		iv_pub_load = (ImageView) findViewById(R.id.iv_pub_load);
		iv_pub_load.setBackgroundColor(Color.WHITE);
		iv_no_disturb = (ImageView) findViewById(R.id.iv_no_disturb);
		iv_no_disturb.setBackgroundColor(Color.WHITE);

		// 消息通知
		rl_message_chat = (RelativeLayout) findViewById(R.id.rl_message_chat);
		check_message_chat = (TextView) findViewById(R.id.check_message_chat);

		rl_message_comment = (RelativeLayout) findViewById(R.id.rl_message_comment);
		check_message_comment = (TextView) findViewById(R.id.check_message_comment);

		rl_message_agree = (RelativeLayout) findViewById(R.id.rl_message_agree);
		check_message_agree = (TextView) findViewById(R.id.check_message_agree);

		rl_message_sys = (RelativeLayout) findViewById(R.id.rl_message_sys);
		check_message_sys = (TextView) findViewById(R.id.check_message_sys);

		rl_message_help = (RelativeLayout) findViewById(R.id.rl_message_help);
		check_message_help = (TextView) findViewById(R.id.check_message_help);
		
		rl_message_sign = (RelativeLayout) findViewById(R.id.rl_message_sign);
		check_message_sign = (TextView) findViewById(R.id.check_message_sign);
		
		// The new-message row and tv_notify stay hidden in every path. The start-time row is
		// hidden here and shown again below only if do-not-disturb was saved as on.
		rl_hd_push.setVisibility(View.GONE);
		tv_notify.setVisibility(View.GONE);
		rl_pub_load.setVisibility(View.GONE);
		rl_shock_mode.setVisibility(View.VISIBLE);
		// 读取存储的信息
		isshock = sp.getValue("isshock", false);
		isnewopen = sp.getValue("isnewopen", false);
		isdistopen = sp.getValue("isdistopen", false);
		issongopen = sp.getValue("issongopen", true);
		setCheckImage(issongopen, check_pub_push);
		setCheckImage(isnewopen, check_hd_push);
		setCheckImage(isshock, shock_mode);
		// With do-not-disturb on, both time rows are shown and filled with the saved starttime and
		// endtime strings; null is the fallback passed to getValue when no time has been picked.
		if (isdistopen) {
			check_hd_load.setBackgroundResource(R.drawable.pic_open);
			rl_pub_load.setVisibility(View.VISIBLE);
			rl_no_disturb.setVisibility(View.VISIBLE);
			check_pub_load.setText(sp.getValue("starttime", null));
			check_no_disturb.setText(sp.getValue("endtime", null));
		} else {
			check_hd_load.setBackgroundResource(R.drawable.pic_close);
			rl_pub_load.setVisibility(View.GONE);
			rl_no_disturb.setVisibility(View.GONE);
		}
		// 获取消息通知的存储
		isChatNoty = sp.getValue("isChatNoty", true);
		isCommentNoty = sp.getValue("isCommentNoty", true);
		isAgreeNoty = sp.getValue("isAgreeNoty", false);
		isSysNoty = sp.getValue("isSysNoty", true);
		isHelpNoty = sp.getValue("isHelpNoty", true);
		isSignNoty = sp.getValue("isSignNoty", true);
		setCheckImage(isChatNoty, check_message_chat);
		setCheckImage(isCommentNoty, check_message_comment);
		setCheckImage(isAgreeNoty, check_message_agree);
		setCheckImage(isSysNoty, check_message_sys);
		setCheckImage(isHelpNoty, check_message_help);
		setCheckImage(isSignNoty, check_message_sign);
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(this);
		apItxtParams = new APItxtParams(this);
		rl_hd_push.setVisibility(View.GONE);
		tv_back.setText("通知管理");
		// The back button and the title text both finish the activity. The sound setting toggles
		// from its switch view check_pub_push rather than from its row.
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		rl_shock_mode.setOnClickListener(this);
		rl_hd_load.setOnClickListener(this);
		rl_no_disturb.setOnClickListener(this);
		rl_pub_load.setOnClickListener(this);
		check_pub_push.setOnClickListener(this);
		rl_message_chat.setOnClickListener(this);
		rl_message_comment.setOnClickListener(this);
		rl_message_agree.setOnClickListener(this);
		rl_message_sys.setOnClickListener(this);
		rl_message_help.setOnClickListener(this);
		rl_message_sign.setOnClickListener(this);
	}

	/** 根据开关动态显示状态 **/
	public void setCheckImage(boolean flag, TextView textView) {
		// Maps a switch state to its drawable: true gives pic_open, false gives pic_close. The
		// text view's text is left unchanged.
		if (flag) {
			textView.setBackgroundResource(R.drawable.pic_open);
		} else {
			textView.setBackgroundResource(R.drawable.pic_close);
		}
	}

	@Override
	public void onClick(View v) {
		// Each toggle case follows the same steps: read the field, swap the drawable, invert the
		// field, then write it to sp under the field's key, so the screen and the store agree
		// after every tap.
		switch (v.getId()) {
		case R.id.rl_hd_push:// 新消息提醒
			if (isnewopen) {
				check_hd_push.setBackgroundResource(R.drawable.pic_close);
				isnewopen = false;
			} else {
				check_hd_push.setBackgroundResource(R.drawable.pic_open);
				isnewopen = true;
			}
			sp.setValue("isnewopen", isnewopen);
			break;
		case R.id.check_pub_push:
			if (issongopen) {
				check_pub_push.setBackgroundResource(R.drawable.pic_close);
				issongopen = false;
			} else {
				check_pub_push.setBackgroundResource(R.drawable.pic_open);
				issongopen = true;
			}
			sp.setValue("issongopen", issongopen);
			break;
		case R.id.rl_shock_mode://震动
			// cancel stops any buzz still running from an earlier switch-on; vibrate(1000) gives a
			// one-second buzz as feedback when vibration is turned on.
			if(isshock){
				shock_mode.setBackgroundResource(R.drawable.pic_close);
				vibrator.cancel();
				isshock=false;
			}else{
				shock_mode.setBackgroundResource(R.drawable.pic_open);
				vibrator.vibrate(1000);
				isshock=true;
			}
			sp.setValue("isshock", isshock);
			break;
		case R.id.rl_message_chat:// 聊天消息
			if (isChatNoty) {
				check_message_chat.setBackgroundResource(R.drawable.pic_close);
				isChatNoty = false;
			} else {
				check_message_chat.setBackgroundResource(R.drawable.pic_open);
				isChatNoty = true;
			}
			sp.setValue("isChatNoty", isChatNoty);
			break;
		case R.id.rl_message_comment:// 回复消息
			if (isCommentNoty) {
				check_message_comment.setBackgroundResource(R.drawable.pic_close);
				isCommentNoty = false;
			} else {
				check_message_comment.setBackgroundResource(R.drawable.pic_open);
				isCommentNoty = true;
			}
			sp.setValue("isCommentNoty", isCommentNoty);
			break;
		case R.id.rl_message_agree:// 赞消息
			if (isAgreeNoty) {
				check_message_agree.setBackgroundResource(R.drawable.pic_close);
				isAgreeNoty = false;
			} else {
				check_message_agree.setBackgroundResource(R.drawable.pic_open);
				isAgreeNoty = true;
			}
			sp.setValue("isAgreeNoty", isAgreeNoty);
			break;
		case R.id.rl_message_sys:// 系统消息
			if (isSysNoty) {
				check_message_sys.setBackgroundResource(R.drawable.pic_close);
				isSysNoty = false;
			} else {
				check_message_sys.setBackgroundResource(R.drawable.pic_open);
				isSysNoty = true;
			}
			sp.setValue("isSysNoty", isSysNoty);
			break;
		case R.id.rl_message_help:// 帮助消息
			if (isHelpNoty) {
				check_message_help.setBackgroundResource(R.drawable.pic_close);
				isHelpNoty = false;
			} else {
				check_message_help.setBackgroundResource(R.drawable.pic_open);
				isHelpNoty = true;
			}
			sp.setValue("isHelpNoty", isHelpNoty);
			break;
		case R.id.rl_message_sign:// 签到消息
			if (isSignNoty) {
				check_message_sign.setBackgroundResource(R.drawable.pic_close);
				isSignNoty = false;
			} else {
				check_message_sign.setBackgroundResource(R.drawable.pic_open);
				isSignNoty = true;
			}
			sp.setValue("isSignNoty", isSignNoty);
			break;
		case R.id.rl_hd_load:// 免打扰时段开关
			// Turning do-not-disturb off hides both time rows but leaves starttime and endtime in
			// sp, so the times appear again when the screen is next opened with it on.
			if (isdistopen) {
				check_hd_load.setBackgroundResource(R.drawable.pic_close);
				rl_pub_load.setVisibility(View.GONE);
				rl_no_disturb.setVisibility(View.GONE);
				isdistopen = false;
			} else {
				check_hd_load.setBackgroundResource(R.drawable.pic_open);
				rl_pub_load.setVisibility(View.VISIBLE);
				rl_no_disturb.setVisibility(View.VISIBLE);
				isdistopen = true;
			}
			sp.setValue("isdistopen", isdistopen);
			break;
		case R.id.rl_pub_load:// 设置免打扰开始时间
			// The picker opens at 00:00 in 24-hour mode (the last argument is true), not at the
			// saved start time.
			TimePickerDialog timePickDialog = new TimePickerDialog(
					SetMessageActivity.this, new OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							String etime;

							// Each part below 10 gets a leading zero: 7:05 gives "07:05", 9:45
							// gives "09:45" and 14:30 stays "14:30". The same string goes to the
							// label and to sp.
							if (hourOfDay < 10) {
								if (minute < 10) {
									etime = "0" + hourOfDay + ":0" + minute;
									check_pub_load.setText("0" + hourOfDay
											+ ":0" + minute);
								} else {
									etime = "0" + hourOfDay + ":" + minute;
									check_pub_load.setText("0" + hourOfDay
											+ ":" + minute);
								}
							} else {
								if (minute < 10) {
									etime = hourOfDay + ":0" + minute;
									check_pub_load.setText(hourOfDay + ":0"
											+ minute);
								} else {
									etime = hourOfDay + ":" + minute;
									check_pub_load.setText(hourOfDay + ":"
											+ minute);
								}
							}
							// Runs only when the user confirms the picker, so cancelling leaves
							// starttime as it was.
							sp.setValue("starttime", etime);
						}
					}, 00, 00, true);
			timePickDialog.show();
			break;
		// Uses the same formatting as the start-time picker, but the result goes to
		// check_no_disturb and the endtime key. An end time earlier than the start is stored as
		// given.
		case R.id.rl_no_disturb:
			// 设置免打扰结束时间
			TimePickerDialog timePickerDialog = new TimePickerDialog(
					SetMessageActivity.this, new OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							String etime = "";
							if (hourOfDay < 10) {
								if (minute < 10) {
									etime = "0" + hourOfDay + ":0" + minute;
									check_no_disturb.setText("0" + hourOfDay
											+ ":0" + minute);
								} else {
									etime = "0" + hourOfDay + ":" + minute;
									check_no_disturb.setText("0" + hourOfDay
											+ ":" + minute);
								}
							} else {
								if (minute < 10) {
									etime = hourOfDay + ":0" + minute;
									check_no_disturb.setText(hourOfDay + ":0"
											+ minute);
								} else {
									etime = hourOfDay + ":" + minute;
									check_no_disturb.setText(hourOfDay + ":"
											+ minute);
								}
							}
							sp.setValue("endtime", etime);
						}
					}, 00, 00, true);
			timePickerDialog.show();
			break;
		// Both back controls fall through to the same finish().
		case R.id.btn_back:
		case R.id.tv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The empty layout replaces this screen's views before super.onDestroy. Switch values are
		// already in sp at this point, because each tap saved its own.
		setContentView(R.layout.dgq_null_act);// 销毁后清空xml界面
		super.onDestroy();
	}
}
