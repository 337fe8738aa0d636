/*
 * Drives a home screen that shows one day's record and the current pay-cycle totals in one of
 * three work modes chosen by BaseApp.workMode: 0 overtime, 1 combined work hours, 2 hourly.
 * onCreateView calls initViews to bind the views and then initLogic to wire listeners, register
 * broadcast receivers and, on first run, start a chain of highlight guides. onResume picks the top
 * background for the mode and calls showSalaryMode (modes 0 and 1) or showXsgMode (mode 2).
 * showSalaryMode fills the views from otd or yestoday_otd, chosen by showYesterday. showXsgMode
 * runs two AsyncLoader tasks one after the other, both keyed on selectedDate. Screens launched
 * from onClick report back through onActivityResult, which is routed by request code. Many flags
 * persist through dataManager keys and decide which first-time labels, dialogs and animations
 * appear.
 */
package com.dalvario.dgq.jjbHome.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.Hongbao.view.InvitationHomeActivity;
import com.dalvario.app.SalaryWorkTypeSelectActivity;
import com.dalvario.widget.ShareDialog;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.app.calender.CalenderActivity;
import com.dalvario.app.calender.Hour_select;
import com.dalvario.app.dataSummaryActivity;
import com.dalvario.app.dbmanager.DbHelper;
import com.dalvario.app.dbmanager.dao.BackupManager;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.animation.DateUtil;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.app.tools.RemindConfig;
import com.dalvario.app.userDataSetActivity;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.app.user_info.UpdateDialog;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.jjbHome.model.SwitchIndex;
import com.dalvario.dgq.jjbHome.presenter.HomePresenter;
import com.dalvario.dgq.jjbHome.presenter.RedPacketPresenter;
import com.dalvario.dgq.jjbHome.view.debug.HostNames;
import com.dalvario.dgq.jjbHome.view.dialog.RedPacketDialog;
import com.dalvario.dgq.jjbHome.view.helper.CalendarHelper;
import com.dalvario.dgq.sign.view.RegistrationActivity;
import com.dalvario.dgq.tools.ConfigHelper;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.widget.MessageDialog;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.loanEntrance.LoanEntranceActivity;
import com.dalvario.modules.dagongloan.update.DgdUpdateActivity;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.licai.Common.Widget.WaitingDialog;
import com.dalvario.modules.xiaoshigong.Statistics.StatisticsActivity;
import com.dalvario.modules.xiaoshigong.calendar.Calendar_xsg_Activity;
import com.dalvario.modules.xiaoshigong.calendar.dialog.XsgDatePickerDialog;
import com.dalvario.modules.xiaoshigong.calendar.model.OtEntity;
import com.dalvario.util.AsyncLoader;
import com.dalvario.util.EntranceHelper;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.DownloadDialog;
import com.dalvario.widget.FlowTipDialog;
import com.dalvario.widget.TipDialog;
import com.dalvario.widget.highlight.HighlightGuide;
import com.dalvario.widget.highlight.position.OffsetPosition;
import com.dalvario.widget.highlight.shape.CircleLightShape;
import com.dalvario.widget.highlight.shape.RectLightShape;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the click listener for most bound views, and receives drawer events and app-check
 * callbacks. Inner classes are non-static, so they read and write this fragment's fields directly.
 */
public final class JjbFragment extends BaseFragment implements View.OnClickListener, AppCheckListener, DrawerEventListener {
	/**
	 * Static, and set to the host activity in initLogic. The click handlers and inner listeners
	 * use it as the Context for their intents, so it must be assigned before any of those can run.
	 */
	static Context appCon;
	TextView main_holiday_type;
	TextView main_holiday_remark;
	TextView main_holiday_salary;
	TextView main_holiday_hour;
	ImageView detailIcon;//明细icon
	TextView detailText;//明细text
	ImageView statisticIcon;//统计icon
	TextView statisticText;//统计text
	/**
	 * Refreshed from CalendarDataManager.isSalarySet() on each day refresh. While false, the
	 * set-salary prompt stays visible and both salary-area clicks open the salary setup screen.
	 */
	boolean salarySet;//工资设置状态
	/**
	 * Read once in initLogic as the count of unsynced rows. syncData uses it both for the guest
	 * warning text and as the count passed to the backup calls.
	 */
	int dbSize;
	DbHelper dbHelper;
	/**
	 * Sound id returned by SoundPool.load in initLogic. onActivityResult plays it quietly after an
	 * overtime entry.
	 */
	int music;//打卡提示音
	ConfigHelper configHelper;
	Animation animation;
	/**
	 * 提示框
	 */
	MessageDialog dialog;
	private LinearLayout ll_overtime;
	LinearLayout ll_bank1;
	ImageView hongbaoLogo;
	/**
	 * Parsed from the JSON stored under "switchindex". It decides what the red-packet icon opens
	 * and whether the flow tip can appear.
	 */
	SwitchIndex switchIndex;
	ObjectAnimator hongbaoAnimator;
	FlowTipDialog flowTipDialog;
	/**
	 * Alternating gate for the flow tip: a call that finds it false sets it to true and shows
	 * nothing. The next eligible call shows the tip and clears it, so the tip appears on every
	 * second qualifying call.
	 */
	private boolean join;
	private TextView v04;
	private FrameLayout openDrawerLayout;
	private LinearLayout ll_over_wapes;
	ImageView backupIcon;
	/**
	 * Which day modes 0 and 1 display. The record button and the day arrows set it, so that
	 * onActivityResult refreshes the same day the user just edited.
	 */
	private boolean showYesterday;//是否显示昨天
	private RelativeLayout settingLayout;
	private ImageView settingIcon;
	private TextView dateRight;
	private RiseNumberTextView overWagesText;
	RiseNumberTextView overTimesText;
	RiseNumberTextView monthAllWagesText;
	TextView setSalaryText;
	private LinearLayout ll_set_salary;
	private LinearLayout ll_all_salary;
	private ImageView topBg;//顶部背景图
	private View tableLine;
	private LinearLayout foundJobLayout;//发现布局
	private ImageView foundJobIcon;//发现icon
	private TextView foundJobText;//发现text
	private TextView rightDetailText;
	private TextView rightStatisticText;
	/**
	 * Created in initViews with this fragment. load() runs either immediately in initLogic or at
	 * the end of the first-run guide chain, and destroy() runs in onDestroy.
	 */
	private HomePresenter adapter5;
	private RedPacketPresenter redPacketPresenter;
	/**
	 * 红点图片
	 */
	private ImageView dgdRedDot;
	private ImageView messageRedDot;
	private LocalBroadcastManager mLocalBroadcastManager;
	private ReciveMessage broadcastReceiver;
	private TextView main_btn_dgd;
	private MessageDialog messageDialog;
	/**
	 * 描述：提示加载中窗口对象
	 */
	private WaitingDialog progressDialog;
	private TextView overTimesLabel;
	private LinearLayout il_jjb_salary_list;
	private LinearLayout jjb_salary_xsg_list;
	LinearLayout ll_xsg_overtime;
	private TextView tv_workType;
	TextView main_xsg_hourly_wage;
	TextView main_xsg_work_minutes;
	Button btn_xsg_recordButton;
	/**
	 * Day flag for hourly mode, kept separate from showYesterday. showXsgMode, updateXsgRecordText
	 * and the hourly record click all read it.
	 */
	boolean xsg_isYesterday;
	/**
	 * Day shown in hourly mode. Set in showXsgMode before any background task starts, and read by
	 * HourlyWageTask, WorkTimeTask and the date picker.
	 */
	Date selectedDate;
	/**
	 * Written by HourlyWageCallback and read by WorkTimeCallback. It is null when the selected day
	 * has no hourly record.
	 */
	OtEntity xsgOtEntity;
	private ImageView mainImageLog;
	private ImageView iv_contain_drawer;
	private View v_drawer_red;
	private int unreadCount;
	TextView remarkText;
	/**
	 * The open-drawer click sends message 100 to this handler only when it is non-null.
	 */
	private Handler handler;
	private LinearLayout detailLayout;
	private LinearLayout statisticLayout;
	/**
	 * Download address captured when the request-500 screen returns result 500. It is used later
	 * when the update screen (request 1009) returns RESULT_OK.
	 */
	private String apkUrl;
	/**
	 * yyyy-MM-dd text of the day shown in modes 0 and 1. It is passed to Hour_select and to
	 * CalendarDataManager.updateShift.
	 */
	private String selectedDateText;
	private SoundPool sp;//声明一个SoundPool
	private boolean isLogin;
	private AppSettings prefs;
	/**
	 * 接收红点的服务
	 */
	private RedDotReceiver redDotReceiver;
	private IntentFilter filter;
	LinearLayout sd01;
	/**
	 * Today's detail record, loaded in updateTodaySalary. The shift click reads it, and a shift
	 * result updates it when today is shown.
	 */
	private OtDetial otd;
	/**
	 * Yesterday's detail record, loaded in updateYesterdaySalary. The record button uses its date
	 * when the button shows the yesterday label.
	 */
	private OtDetial yestoday_otd;
	private DataOfMonWeek weekData;
	private CalendarHelper helper;
	private LinearLayout ll_debug;
	private TextView v01;
	private TextView v02;
	private TextView v03;
	private String redPacketTip;
	/**
	 * Created lazily by the first call to showXsgMode.
	 */
	Calendar calendar;
	ImageView imageView01;
	TextView main_salaryMon_data;
	ImageView imageView02;
	TextView switchDay;
	LinearLayout table_overtime_info;
	TextView main_overtime_data;
	TextView main_overtime_times;
	TextView main_overtime_remark;
	TextView overtime_salary_today;
	TextView overtime_hour_today;
	Button recordButton;
	LinearLayout table_holiday_info;
	TextView main_leave_data;

	/**
	 * 小时工模式下记录按钮的文字
	 */
	static void updateXsgRecordText(JjbFragment fragment) {
		if (fragment.xsg_isYesterday) {
			if (fragment.dataManager.getBoolean("is_first_xsg_record_yestoday", true)) {
				fragment.btn_xsg_recordButton.setText("点我记昨天");
			} else {
				fragment.btn_xsg_recordButton.setText("记昨天");
			}
		} else if (fragment.dataManager.getBoolean("is_first_xsg_record", true)) {
			fragment.btn_xsg_recordButton.setText("点我记小时");
		} else {
			fragment.btn_xsg_recordButton.setText("记小时");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the host wrapper around the activity and the sync manager before any view exists.
		// onStart, onDestroy and the app-check callbacks use hostActivity, and
		// syncManager.refresh() is called again in initLogic, syncData and onDestroy.
		hostActivity = new com.dalvario.dgq.jjbHome.JjbHost(getActivity());
		syncManager = new com.dalvario.dgq.jjbHome.JjbSyncManager();
		syncManager.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.jjb_salary_list_new_activity, container,false);
		// A clickable root consumes touches, so taps on empty areas do not reach views stacked
		// beneath this fragment.
		contentView.setClickable(true);
		initViews(contentView);
		initLogic();
		return contentView;
	}

	@Override
	public void onStart() {
		// redDotReceiver and filter are created in initLogic, which runs from onCreateView before
		// onStart, so both are set here. onDestroy unregisters the receiver from the same context.
		hostActivity.context.registerReceiver(redDotReceiver, filter);
		super.onStart();
	}
	/**
	 * 设置工资引导
	 */
	public void zhgsSalaryGuide() {
		// Second step of the first-run guide chain, reached from SignGuideNextListener. It
		// highlights the set-salary text with a rectangle, and "next" moves to the drawer guide.
		HighlightGuide highlightGuide = new HighlightGuide(getContext()).prepare()
				.maskColor(Color.parseColor("#A0000000"))
				.addHighlight(setSalaryText, R.layout.nav_salary, new SalaryGuidePosition(this), new RectLightShape())
				.setOnNextListener(new SalaryGuideNextListener(this));
		highlightGuide.show();
		highlightGuide.setNextText("下一步");
	}
	/**
	 * 侧滑栏引导
	 */
	public void zhgsLeftdrawalGuide() {
		// Third and last guide step: a circle around the drawer icon. Its "next" listener runs
		// adapter5.load(), which ends the chain.
		HighlightGuide highlightGuide = new HighlightGuide(getContext()).prepare()
				.maskColor(Color.parseColor("#A0000000"))
				.addHighlight(iv_contain_drawer, R.layout.nav_drawer, new DrawerGuidePosition(this), new CircleLightShape())
				.setOnNextListener(new DrawerGuideNextListener(this));
		highlightGuide.show();
		highlightGuide.setNextText("下一步");
	}

	@Override
	public void onDestroy() {
		// Teardown order: stop EventBus delivery first so no drawer event reaches a fragment being
		// destroyed, then refresh sync state. A full sync runs only for a signed-in user whose id
		// is non-empty and not "Guest_User". Both receivers are then unregistered and the
		// presenter destroyed.
		eventBus.unregister(this);
		syncManager.refresh();
		SessionInitializer session = SessionInitializer.getInstance();
		if (!TextUtils.isEmpty(session.user.jjbUid) && !"Guest_User".equals(session.user.jjbUid)) {
			BackupManager.getInstance();
			int mode = BaseApp.workMode;
			BackupManager.syncAll(0, (Handler) null);
		}
		hostActivity.context.unregisterReceiver(redDotReceiver);
		mLocalBroadcastManager.unregisterReceiver(broadcastReceiver);
		adapter5.destroy();
		super.onDestroy();
	}

	/**
	 * 加载控件
	 */
	@Override
	protected void initViews(View contentView) {
		progressDialog = new WaitingDialog(getContext());
		messageDialog = new MessageDialog(getContext());
		// On KitKat and later the top block is padded by the status bar height, so its content
		// starts below the status bar instead of under it.
		int contentSystemUI = StatusBarUtil.getStatusBarHeight(context);//状态栏适配,距离顶部一定的距离
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout rl_top_bg=(RelativeLayout) contentView.findViewById(R.id.rl_top_bg);
			rl_top_bg.setPadding(0,contentSystemUI , 0, 0);
		}
		backupIcon = (ImageView) contentView.findViewById(R.id.ib_backup);
		settingLayout = (RelativeLayout) contentView.findViewById(R.id.rl_setting);
		settingIcon = (ImageView) contentView.findViewById(R.id.iv_setting);
		sd01 = (LinearLayout)contentView.findViewById(R.id.jjb_ll_salary_list_new_before_one_salary);
		imageView01 = (ImageView) contentView.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary01);
		main_salaryMon_data = (TextView) contentView.findViewById(R.id.main_today_date);
		imageView02 = (ImageView) contentView.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary02);
		switchDay = (TextView) contentView.findViewById(R.id.main_btn_banci_down);
		main_btn_dgd= (TextView) contentView.findViewById(R.id.tv_right_found_job);
		table_overtime_info= (LinearLayout) contentView.findViewById(R.id.table_overtime_info);
		main_overtime_data= (TextView) contentView.findViewById(R.id.main_overtime_data);
		main_overtime_times= (TextView) contentView.findViewById(R.id.main_overtime_times);
		main_overtime_remark= (TextView) contentView.findViewById(R.id.main_overtime_remark);
		overtime_salary_today= (TextView) contentView.findViewById(R.id.overtime_salary_today);
		overtime_hour_today= (TextView) contentView.findViewById(R.id.overtime_hour_today);
		recordButton= (Button) contentView.findViewById(R.id.recordButton);
		table_holiday_info= (LinearLayout) contentView.findViewById(R.id.table_holiday_info);
		main_leave_data= (TextView) contentView.findViewById(R.id.main_leave_data);
		main_holiday_type= (TextView) contentView.findViewById(R.id.main_holiday_type);
		main_holiday_remark= (TextView) contentView.findViewById(R.id.main_holiday_remark);
		main_holiday_salary= (TextView) contentView.findViewById(R.id.main_holiday_salary);
		main_holiday_hour= (TextView) contentView.findViewById(R.id.main_holiday_hour);
		hongbaoLogo= (ImageView) contentView.findViewById(R.id.hongbao_logo);
		detailLayout= (LinearLayout) contentView.findViewById(R.id.ll_area_detail);
		detailIcon= (ImageView) contentView.findViewById(R.id.iv_detail);
		detailText= (TextView) contentView.findViewById(R.id.tv_detail);
		statisticLayout= (LinearLayout) contentView.findViewById(R.id.ll_area_statistic);
		statisticIcon= (ImageView) contentView.findViewById(R.id.iv_statistic);
		statisticText= (TextView) contentView.findViewById(R.id.tv_statistic);
		foundJobLayout= (LinearLayout) contentView.findViewById(R.id.ll_found_job);
		foundJobIcon= (ImageView) contentView.findViewById(R.id.iv_found_job);
		foundJobText= (TextView) contentView.findViewById(R.id.tv_found_job);
		dgdRedDot= (ImageView) contentView.findViewById(R.id.iv_right_found_dgd_red);
		messageRedDot= (ImageView) contentView.findViewById(R.id.iv_right_found_dgd_red_message);
		dateRight= (TextView) contentView.findViewById(R.id.tv_month_time);
		overWagesText= (RiseNumberTextView) contentView.findViewById(R.id.tv_over_wapes);
		overTimesText= (RiseNumberTextView) contentView.findViewById(R.id.tv_over_times);
		monthAllWagesText= (RiseNumberTextView) contentView.findViewById(R.id.tv_month_all_wapes);
		setSalaryText= (TextView) contentView.findViewById(R.id.tv_set_salary);
		ll_set_salary= (LinearLayout) contentView.findViewById(R.id.ll_salary_main);
		ll_all_salary= (LinearLayout) contentView.findViewById(R.id.ll_all_salary);
		topBg=(ImageView) contentView.findViewById(R.id.iv_top_bg);
		tableLine = contentView.findViewById(R.id.v_table_line);
		rightDetailText = (TextView) contentView.findViewById(R.id.tv_right_detail);
		rightStatisticText = (TextView) contentView.findViewById(R.id.tv_right_statistic);
		// Created here rather than in initLogic because initLogic may call adapter5.load() right
		// away.
		adapter5= new HomePresenter(this,getContext());
		
		/** 设置字体库
		 */
		Typeface mTypeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Oswald-Regular.ttf");
		overWagesText.setTypeface(mTypeFace);
		monthAllWagesText.setTypeface(mTypeFace);
		overTimesText.setTypeface(mTypeFace);
		ll_overtime = (LinearLayout) contentView.findViewById(R.id.ll_overtime);
		ll_debug = (LinearLayout) contentView.findViewById(R.id.ll_debug);
		v01 = (TextView) contentView.findViewById(R.id.tv_vision);
		v02 = (TextView) contentView.findViewById(R.id.tv_dgd_host);
		v03 = (TextView) contentView.findViewById(R.id.tv_jjb_host);
		v04 = (TextView) contentView.findViewById(R.id.tv_dgq_host);
		ll_bank1 = (LinearLayout) contentView.findViewById(R.id.ll_to_star);
		openDrawerLayout= (FrameLayout) contentView.findViewById(R.id.fl_open_drawer);
		ll_over_wapes = (LinearLayout) contentView.findViewById(R.id.ll_over_wapes);
		overTimesLabel = (TextView) contentView.findViewById(R.id.tv_over_times_txt);
		il_jjb_salary_list = (LinearLayout) contentView.findViewById(R.id.il_jjb_salary_list);
		jjb_salary_xsg_list = (LinearLayout) contentView.findViewById(R.id.jjb_salary_xsg_list);
		ll_xsg_overtime = (LinearLayout) contentView.findViewById(R.id.ll_xsg_overtime);
		tv_workType = (TextView) contentView.findViewById(R.id.tv_workType);
		main_xsg_hourly_wage = (TextView) contentView.findViewById(R.id.main_xsg_hourly_wage);
		main_xsg_work_minutes = (TextView) contentView.findViewById(R.id.main_xsg_work_minutes);
		btn_xsg_recordButton = (Button) contentView.findViewById(R.id.btn_xsg_recordButton);
		mainImageLog = (ImageView) contentView.findViewById(R.id.main_btn_banci_down_img);
		iv_contain_drawer= (ImageView) contentView.findViewById(R.id.iv_contain_drawer);
		v_drawer_red = contentView.findViewById(R.id.v_drawer_red);
		remarkText = (TextView) contentView.findViewById(R.id.tv_remark);
	}

	/**
	 * 描述：延时切换,防止重复点击
	 * @param id
	 */
	private void updateDelay(int id) {
		// Shows a waiting dialog and schedules SwitchModeTask after 2000 ms. The task cancels its
		// Timer, hides the dialog on the UI thread and calls onResume, which rebuilds the screen
		// for the newly chosen mode.
		showLoading("正在切换,请稍后~");
		Timer timer = new Timer();
		timer.schedule(new SwitchModeTask(this, id, timer), 2000L);
	}

	/**
	 * 描述：处理侧滑栏事件并刷新侧滑栏的红点
	 * @param model
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(DrawerModel model) {
		// Ids 1 to 3 switch the host to overtime, work-hour or hourly mode and then refresh after
		// the delay. Id 4 hides the drawer red dot. For every id, the dot is shown again whenever
		// unsynced rows remain; for example, id 4 with 3 unsynced rows hides the dot and
		// immediately shows it again.
		if (model!=null) {
			switch (model.id) {
			case 1:
				hostActivity.switchToOvertimeMode();
				updateDelay(model.id);
				break;
			case 2:
				hostActivity.switchToWorkHourMode();
				updateDelay(model.id);
				break;
			case 3:
				hostActivity.switchToHourlyMode();
				updateDelay(model.id);
				break;
			case 4:
				v_drawer_red.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			unreadCount=DbHelper.getInstance(getActivity()).getUnsyncedCount();
			if (unreadCount>0) {
				v_drawer_red.setVisibility(View.VISIBLE);
			}
			
		}
	}

	@Override
	protected void initLogic() {
		// Must run after initViews, because every listener target here is a view bound there. A
		// missing "default_close" reads as true, so the gesture-password dialog appears only when
		// the key was stored as false; removing the key makes the prompt one-time.
		hongbaoLogo.setOnClickListener(this);
		ll_bank1.setOnClickListener(new StarClickListener(this));
		FashionStatue.Builder().isDgd=true;
		if(!dataManager.getBoolean("default_close",true))
		{
			dataManager.remove("default_close");
			messageDialog.showDialog(0,"本地口令升级！原有数字口令作废，启用手势密码。请到【设置-本地口令】设置手势密码，现在就去？","确定","取消",new GesturePasswordListener(this));
		}
		// appCon, prefs and dbHelper are assigned here. Nearly every click branch relies on them,
		// so they must be set before the listeners below can fire.
		appCon= getActivity();
		prefs= AppSettings.getInstance();
		dbHelper = DbHelper.getInstance(appCon);
		configHelper=new ConfigHelper();
		dialog=new MessageDialog(appCon);
		helper = new CalendarHelper(getContext(), getActivity());
		if ("release".equals("debug")) {
			/**
			 * debug模式显示版本及服务器信息
			 */
			topBg.setOnLongClickListener(new DebugLongClickListener(this));
			ll_debug.setVisibility(View.VISIBLE);
			v01.setText("当前版本:"+ BaseContext.getVersionName());
			v02.setText("当前打工贷服务器:"+ HostNames.describe(AppConfig.DGD_HOST));
			v03.setText("当前记加班服务器:"+ HostNames.describe(AppConfig.JJB_HOST));
			v04.setText("当前打工圈服务器:"+ HostNames.describe(AppConfig.DGQ_HOST));
		}
		redPacketPresenter=new RedPacketPresenter(this,getContext());
		// "NVATIP" at 1 means the guide was already seen, so the presenter loads now. At 0 the
		// next block sets it to 1 and shows the sign guide, whose chain ends with adapter5.load().
		// Because this check comes before the write, a first run loads only once, at the end of
		// the guide.
		if (dataManager.getInt("NVATIP",0)==1) {
			adapter5.load();
		}
		/**
		 * 首次进入显示签到引导
		 */
		if (dataManager.getInt("NVATIP",0)==0) {
			dataManager.putInt("NVATIP", 1);
			//已看引导
			dataManager.putBoolean("is_first_type_guide_one", false);
			ImageView target = settingIcon;
			HighlightGuide highlightGuide = new HighlightGuide(getContext()).prepare()
					.maskColor(Color.parseColor("#A0000000"))
					.addHighlight(target, R.layout.nav_sign, new OffsetPosition(20.0f), new CircleLightShape())
					.setOnNextListener(new SignGuideNextListener(this));
			highlightGuide.show();
			highlightGuide.setNextText("下一步");
		}
		/**
		 * 动态广播注册
		 */
		mLocalBroadcastManager=LocalBroadcastManager.getInstance(getContext());
		broadcastReceiver=new ReciveMessage();
		IntentFilter intentFilter = new IntentFilter("reddot");
		intentFilter.addAction("switchindexshow");
		mLocalBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
		redDotReceiver = new RedDotReceiver();
		filter = new IntentFilter();
		filter.addAction("reddot");
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		music = sp.load(getActivity(), R.raw.record_ring, 1); //把音乐文件载到SoundPool对象里去
		syncManager.refresh();
		// If unsynced rows exist and "first_backup" is unset, the reminder counter is stored as 4,
		// so the next increment in showBackupReminder makes it 5.
		dbSize = dbHelper.getUnsyncedCount();
		if (dbSize > 0 && !dataManager.getBoolean("first_backup", false)) {
			dataManager.putInt("old_new_dialog", 4);
		}
		// "dgdJjbentrance" defaults to true, so the entry red dot shows and the text gets 20 dp of
		// drawable padding until that key is set to false.
		if(dataManager.getBoolean("dgdJjbentrance",true)){
			dgdRedDot.setVisibility(View.VISIBLE);
			main_btn_dgd.setCompoundDrawablePadding(DensityUtil.dip2px(20.0f));
		}

		/***
		 * click event
		 */
		switchDay.setOnClickListener(this);
		sd01.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView02.setOnClickListener(this);
		backupIcon.setOnClickListener(this);
		detailText.setOnClickListener(this);
		detailIcon.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		statisticLayout.setOnClickListener(this);
		statisticIcon.setOnClickListener(this);
		statisticText.setOnClickListener(this);
		foundJobLayout.setOnClickListener(this);
		foundJobIcon.setOnClickListener(this);
		foundJobText.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		settingIcon.setOnClickListener(this);
		table_overtime_info.setOnClickListener(this);
		table_holiday_info.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		ll_set_salary.setOnClickListener(this);
		ll_all_salary.setOnClickListener(this);
		// The stored icon config is shown with type 1, the initial display, which lets
		// showSwitchIndex apply the alternating flow-tip rule. An empty string falls to the
		// no-config branch.
		String switchJson = dataManager.getString("switchindex","");
		if (!TextUtils.isEmpty(switchJson)) {
			switchIndex = JsonUtils.fromJson(switchJson,SwitchIndex.class);
			showSwitchIndex(switchIndex,1);
		}else {
			showSwitchIndex(null,1);
		}
		openDrawerLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Several views share each case, so the icon, text and surrounding layout of one entry
		// behave the same.
		switch (v.getId()) {
		case R.id.ll_area_detail:
		case R.id.iv_detail:
		case R.id.tv_detail:
		case R.id.tv_right_detail:// 查看明细
		{
			Intent it = new Intent();
			// Modes 0 and 1 open the calendar with request 890, which refreshes the shown day on
			// return. Only mode 0 records the click, and onResume then blanks the right-side hint
			// text. Mode 2 opens the hourly calendar without a result code; onResume refreshes on
			// return.
			if (BaseApp.workMode==0) {//加班
				it.setClass(getActivity(),
						CalenderActivity.class);
				startActivityForResult(it, 890);

				dataManager.putBoolean("tv_right_detail",true);//查看明细被点击过了
				opLogger.log("512", OpType.onClick);
			}else if(BaseApp.workMode==1){//综合工时
				it.setClass(getActivity(),
						CalenderActivity.class);
				startActivityForResult(it, 890);
			}else if(BaseApp.workMode==2){//小时工
				it.setClass(getActivity(),
						Calendar_xsg_Activity.class);
				startActivity(it);
			}
			break;
		}
		case R.id.ll_area_statistic:
		case R.id.iv_statistic:
		case R.id.tv_statistic:
		case R.id.tv_right_statistic:// 记月工资
		{
			Intent it = new Intent();
			if (BaseApp.workMode==0) {//加班
				// As with the detail entry, only mode 0 stores the clicked flag that onResume uses
				// to blank the hint. Mode 2 opens its own statistics screen instead of the summary
				// screen.
				dataManager.putBoolean("tv_statistic",true);//统计被点击过了
				opLogger.log("513", OpType.onClick);
				it.setClass(appCon, dataSummaryActivity.class);//记月工资界面
				it.putExtra("from_circleView_statistic",
						"from_statistic");
				startActivity(it);
			}else if(BaseApp.workMode==1){//综合工时
				it.setClass(appCon, dataSummaryActivity.class);//记月工资界面
				it.putExtra("from_circleView_statistic",
						"from_statistic");
				startActivity(it);
			}else if(BaseApp.workMode==2){//小时工
				openActivity(StatisticsActivity.class);
			}
			break;
		}
		case R.id.ll_found_job:
		case R.id.iv_found_job:
		case R.id.tv_found_job:
		case R.id.tv_right_found_job:// 打工贷
		{
			// Request 500 comes back in onActivityResult. Result 500 there launches the update
			// screen; any other result falls to the entry refresh branch. The red dot is hidden at
			// once, regardless of the outcome.
			FashionStatue.Builder().isDgd=true;
			dataManager.putBoolean("tv_right_found_job",true);//发现被点击过了
			onStatEvent("dgd-rukou");
			opLogger.log("514", OpType.onClick);
			opLogger.log("344", OpType.onClick);
			Intent it = new Intent();
			it.setClass(appCon, LoanEntranceActivity.class);
			startActivityForResult(it, 500);
			dgdRedDot.setVisibility(View.GONE);
			break;
		}
		case R.id.rl_setting://设置
		case R.id.iv_setting:
			// Signed-in users go to the sign-in-reward screen; guests are sent to login first.
			if (BaseApp.isLogin()) {
				opLogger.log("508", OpType.onClick);
				Intent it = new Intent();
				it.setClass(context, RegistrationActivity.class);
				startActivity(it);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.rl_backup:// 备份
		case R.id.ib_backup:// 备份
			opLogger.log("506", OpType.onClick);
			// The backup click passes true, so a guest sees the warning dialog rather than being
			// sent straight to login.
			syncData(true);
			break;
		case R.id.fl_open_drawer:
			if (handler!=null) {
				handler.sendEmptyMessage(100);}
			break;
		case R.id.ll_salary_main:
		case R.id.tv_set_salary:// 设置工资
			// Once a salary is set, this area stops opening setup. Request 1200 refreshes the
			// shown day on return.
			if (!salarySet) {
				opLogger.log("507", OpType.onClick);
				Intent it = new Intent();
				it.setClass(appCon, userDataSetActivity.class);
				startActivityForResult(it, 1200);
			}
			break;
		case R.id.ll_all_salary:
			// Ignored in hourly mode. With no salary set, setup opens and the inner break leaves
			// the switch early. Otherwise the summary opens on page 1 through appCon without a
			// result code.
			if (BaseApp.workMode!=2) {
				if (!salarySet) {
					opLogger.log("625", OpType.onClick);
					Intent itt = new Intent();
					itt.setClass(appCon, userDataSetActivity.class);
					startActivityForResult(itt, 1200);
					break;
				}
				Intent itt = new Intent();
				itt.setClass(appCon, dataSummaryActivity.class);
				itt.putExtra("from_circleView_statistic", "from_circleView");
				itt.putExtra("ViewPagerPosition", 1);
				appCon.startActivity(itt);
			}
			break;
		case R.id.hongbao_logo:
			// Signed-in taps dispatch on switchIndex.actionKey: 1 opens a titled web page with
			// progress, 2 and any other key open a plain web page, 3 opens invitations and 4 opens
			// the loan entry. Every path cancels the shake. Keys 1, 3, 4 and the guest path also
			// store "iv_hongbao_new_first_into" as 1, which stops showSwitchIndex from scheduling
			// the shake again.
			if (BaseApp.isLogin()) {
				if(switchIndex != null){
					switch (switchIndex.actionKey) {
						case 1://跳h5红包流量
							opLogger.log("711", OpType.onClick);
							Intent it = new Intent();
							it.setClass(context,WebviewActivity.class);
							it.putExtra("webView_title",switchIndex.desc);//显示的名称
							it.putExtra("loadurl",switchIndex.actionValue);
							it.putExtra("showProgress",true);//设置loading
							startActivityForResult(it,678);
							dataManager.putInt("iv_hongbao_new_first_into",1);

							if (hongbaoAnimator!=null) {
								hongbaoAnimator.cancel();
							}
							break;
						case 2:
							Intent intent = new Intent();
							intent.setClass(context,WebviewActivity.class);
							intent.putExtra("loadurl",switchIndex.actionValue);
							startActivityForResult(intent,678);
							if (hongbaoAnimator!=null) {
								hongbaoAnimator.cancel();
							}
							break;
						case 3://跳转邀请好友
							opLogger.log("710", OpType.onClick);
							Intent intentMyInvate = new Intent();
							intentMyInvate.setClass(context, InvitationHomeActivity.class);
							startActivityForResult(intentMyInvate,678);
							dataManager.putInt("iv_hongbao_new_first_into",1);
							if (hongbaoAnimator!=null) {
								hongbaoAnimator.cancel();
							}
							break;
						case 4://跳原生借款
							opLogger.log("712", OpType.onClick);
							Intent dgIntent = new Intent();
							dgIntent.setClass(getContext(), LoanEntranceActivity.class);
							startActivityForResult(dgIntent, 500);

							dataManager.putInt("iv_hongbao_new_first_into",1);
							if (hongbaoAnimator!=null) {
								hongbaoAnimator.cancel();
							}
							break;
						default://跳h5
							Intent defaultItent = new Intent();
							defaultItent.setClass(context,WebviewActivity.class);
							defaultItent.putExtra("loadurl",switchIndex.actionValue);
							startActivityForResult(defaultItent,678);
							if (hongbaoAnimator!=null) {
								hongbaoAnimator.cancel();
							}
							break;
					}
				}
			} else {
				openActivity(Loging_Activity.class);
				dataManager.putInt("iv_hongbao_new_first_into",1);
				if (hongbaoAnimator!=null) {
					hongbaoAnimator.cancel();
				}
			}
			break;
		case R.id.jjb_ll_salary_list_new_before_one_salary:
		case R.id.jjb_iv_salary_list_new_before_one_salary01:
		case R.id.jjb_iv_salary_list_new_before_one_salary02:
			// In hourly mode the arrows toggle xsg_isYesterday and rerun showXsgMode. In modes 0
			// and 1 they toggle showYesterday and refresh that day directly. In both, the arrow
			// pointing away from the shown day is drawn active.
			if (BaseApp.workMode==2) {
				if (xsg_isYesterday) {
					xsg_isYesterday=false;
					imageView01.setImageResource(R.drawable.triangle_right);
					imageView02.setImageResource(R.drawable.triangle_left_gray);
				}else {
					xsg_isYesterday=true;
					imageView01.setImageResource(R.drawable.triangle_right_gray);
					imageView02.setImageResource(R.drawable.triangle_left);
				}
				showXsgMode();
			}else {
			opLogger.log("509", OpType.onClick);
			if (showYesterday) {//回到今天
				showYesterday=false;
				imageView01.setImageResource(R.drawable.triangle_right);
				imageView02.setImageResource(R.drawable.triangle_left_gray);
				updateTodaySalary();
			} else {//时间向前
				showYesterday=true;
				imageView01.setImageResource(R.drawable.triangle_right_gray);
				imageView02.setImageResource(R.drawable.triangle_left);
				updateYesterdaySalary();
			}}
			break;
		case R.id.main_btn_banci_down://班次设置
		{
			opLogger.log("510", OpType.onClick);
			// Passes the current shift and date of today's record. A result 300 is applied in
			// onActivityResult to whichever record showYesterday selects.
			Intent it = new Intent();
			it.setClass(appCon, SalaryWorkTypeSelectActivity.class);
			it.putExtra("shiftType", otd.getShift());
			it.putExtra("txt_date", otd.getOtDate());
			it.putExtra("position", 0);
			startActivityForResult(it, 300);
			break;
		}
		case R.id.table_overtime_info:// 加班记录表界面
		case R.id.table_holiday_info:// 打开请假记录表界面
		{
			// The same editor opens for both tables; only "type" differs. It is keyed to
			// selectedDateText, and request 0 refreshes the shown day on return. The app-wide
			// handler is cleared before launch.
			String type = "";
			if (v.getId() == R.id.table_overtime_info) {
				type = "overtime";
			} else if (v.getId() == R.id.table_holiday_info) {
				type = "leave";
			}
			Intent it = new Intent();
			it.setClass(context,
					Hour_select.class);
			it.putExtra("type", type);
			it.putExtra("position", 0);
			it.putExtra("txt_date", selectedDateText);
			it.putExtra("IsFormDetail", false);
			BaseApp.getInstance().setHandler((Handler) null);

			startActivityForResult(it, 0);
			break;
		}
		case R.id.recordButton:
		{
			opLogger.log("511", OpType.onClick);
			// Which day to record is inferred from the button text: any label other than the two
			// today labels for the mode is treated as the yesterday label. For example, "记昨天" in
			// mode 0 takes the yesterday branch with yestoday_otd's date and sets showYesterday,
			// so the request-0 refresh redraws yesterday. Clearing the first-record flag drops the
			// "点我" prefix next time. Mode 2 does nothing here.
			String texts = recordButton.getText().toString().trim();
			if (BaseApp.workMode==0) {//加班模式
				if (!texts.equalsIgnoreCase("点我记加班")&&!texts.equalsIgnoreCase("记加班")) {
					prefs.putBoolean("is_first_record_yestoday", false);
					String date = yestoday_otd.getOtDate();
					Intent it = new Intent();
					it.setClass(context,
							Hour_select.class);
					it.putExtra("type", "overtime");
					it.putExtra("position", 0);
					it.putExtra("txt_date", date);
					it.putExtra("IsFormDetail", false);
					startActivityForResult(it, 0);
					showYesterday=true;
				} else {
					prefs.putBoolean("is_first_record", false);
					Intent it = new Intent();
					it.setClass(context,
							Hour_select.class);
					it.putExtra("type", "overtime");
					it.putExtra("position", 0);
					it.putExtra("txt_date", selectedDateText);
					it.putExtra("IsFormDetail", false);
					startActivityForResult(it, 0);
					showYesterday=false;
				}
			}else if(BaseApp.workMode==1){//综合工时模式
				if (!texts.equalsIgnoreCase("点我记综合工时")&&!texts.equalsIgnoreCase("记综合工时")) {
					prefs.putBoolean("is_first_record_yestoday", false);
					String date = yestoday_otd.getOtDate();
					Intent it = new Intent();
					it.setClass(context,
							Hour_select.class);
					it.putExtra("type", "overtime");
					it.putExtra("position", 0);
					it.putExtra("txt_date", date);
					it.putExtra("IsFormDetail", false);
					startActivityForResult(it, 0);
					showYesterday=true;
				} else {
					prefs.putBoolean("is_first_record", false);
					Intent it = new Intent();
					it.setClass(context,
							Hour_select.class);
					it.putExtra("type", "overtime");
					it.putExtra("position", 0);
					it.putExtra("txt_date", selectedDateText);
					it.putExtra("IsFormDetail", false);
					startActivityForResult(it, 0);
					showYesterday=false;
				}
			}
			break;
		}
		case R.id.ll_xsg_overtime:
		case R.id.btn_xsg_recordButton:
		{
			//小时工
			ll_xsg_overtime.setClickable(false);
			if (xsg_isYesterday) {
				dataManager.putBoolean("is_first_xsg_record_yestoday", false);
			}else{
				dataManager.putBoolean("is_first_xsg_record", false);
			}
			XsgDatePickerDialog pickerDialog=new XsgDatePickerDialog(context,
					new XsgDateSetListener(this), DateUtils.toDateString(selectedDate));
			if (isAdded() && !getActivity().isFinishing()) {
				pickerDialog.show();
			}
			//设置对话框dismiss 监听器
			pickerDialog.setOnDismissListener(new XsgDateDismissListener(this));
			break;
		}
		default:
			break;
		}
	}

	// 显示今天的记录
	private void updateTodaySalary() {
		// Fills every today view for modes 0 and 1. The whole body sits in a try whose catch does
		// nothing, so an exception part-way through leaves the remaining views as they were.
		weekData = CalendarDataManager.getMonthWeekData(0);
		selectedDateText = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		try {
			otd = CalendarDataManager.getTodayDetail();
			salarySet = CalendarDataManager.isSalarySet();
			setShiftText(otd.getShift());
			if (prefs.getBoolean("is_first_record", true)) {//首次无记录
				if (BaseApp.workMode==0) {
					recordButton.setText("点我记加班");
				}else if (BaseApp.workMode==1) {
					recordButton.setText("点我记综合工时");
				}
			} else if (BaseApp.workMode==0) {
				recordButton.setText("记加班");
			} else if (BaseApp.workMode==1) {
				recordButton.setText("记综合工时");
			}
			// A yyyy-MM-dd date splits into three parts. Parts 1 and 2 give the "MM月dd" label,
			// followed by "·" and the weekday name.
			String shortToDay = otd.getOtDate();
			if (!TextUtils.isEmpty(shortToDay)) {
				String[] day = shortToDay.split("-");
				String weekCn = DateUtil.getWeekName(DateUtil.getWeekIndex(DateUtil.parseDate(shortToDay)));
				main_salaryMon_data.setText(day[1] + "月" + day[2] + "·" + weekCn);
			}
			// When the cycle start splits into three parts, date becomes "MM.dd-MM.dd" for the
			// header and month_start becomes "yyyy-MM" for the month total query. Otherwise both
			// are empty.
			DataOfMonWeek month = CalendarDataManager.getMonthWeekData(0);//获得月周期
			String[] fromMonthDay = month.M_day_from.split("-");
			String[] toMonthDay = month.M_day_to.split("-");
			String month_start;//周期里面月的开始
			String date;
			if (fromMonthDay.length == 3) {
				date = fromMonthDay[1] + "." + fromMonthDay[2] + "-"
						+ toMonthDay[1] + "." + toMonthDay[2];
				month_start = fromMonthDay[0] + "-" + fromMonthDay[1]; 
			} else {
				month_start = "";
				date = "";
			}
			// overtimeToday 为今日总计加班金额
			String overtimeToday;
			// Mode 1 earns overtime only on the day the cycle total crosses basic_Hour. For
			// example, with basic 174, a total of 176 and 8 hours today, 176−8 = 168 < 174 and 176
			// > 174, so with an hourly salary of 20 at 1.5× the amount is (176−174)×20×1.5 = 60.
			// Mode 0 rounds hourly salary × multiple first, then multiplies by hours: 20×1.5 = 30,
			// and 3 hours give 90.
			if(BaseApp.workMode==1){
				if(month.Hour-otd.getOtHour()<month.basic_Hour&&month.Hour>month.basic_Hour){
					overtimeToday = ""
							+ (month.Hour - month.basic_Hour)
							*otd.getHourSalary()*otd.getOtMultiple();
				}else{
					overtimeToday = "";
				}
			}else if(BaseApp.workMode==0){
				//加班时薪乘以加班时长
				overtimeToday=MathUtils.round(otd.getHourSalary()*otd.getOtMultiple())*otd.getOtHour()+"";
			}else {
				overtimeToday = "";
			}
			// Hidden only when the text is exactly "0"; an empty mode-1 result is handled further
			// down.
			if (overtimeToday.equals("0")) {
				overtime_salary_today.setVisibility(View.GONE);
			} else {
				overtime_salary_today.setVisibility(View.VISIBLE);
			}
			String endMoth_top=month.M_day_to;
			// The month total is formatted and split on "."; only the integer part is displayed.
			// The period wages view shows the rounded weekData.Salary, whichever branch runs.
			String[] allSalaryString = MoneyFormatter.format(CalendarDataManager.getMonthTotalSalary(month_start,month.M_day_from,endMoth_top)).split("\\.");
			String[] salaryString = MoneyFormatter.format(month.Salary).split("\\.");

			dateRight.setText(date);

			if (salaryString.length > 1) {
				// "stratAnim" adds an 800 ms count-up before the final setText. onPause resets it
				// to false, so the count-up runs only after something sets it true again.
				if (dataManager.getBoolean("stratAnim", false)) {
					overWagesText.setDuration(800);
					overWagesText.startFloatRise(MathUtils.round(weekData.Salary));
				}
				overWagesText.setText(MathUtils.round(weekData.Salary) + "");

			} else {
				if (dataManager.getBoolean("stratAnim", false)) {
					overWagesText.setDuration(800);
					overWagesText.startFloatRise(MathUtils.round(weekData.Salary));
				}
				overWagesText.setText(MathUtils.round(weekData.Salary) + "");
			}
			if (allSalaryString.length > 1) {
				if (dataManager.getBoolean("stratAnim", false)) {
					monthAllWagesText
							.setDuration(800);
					monthAllWagesText
							.startIntRise(Integer.valueOf(allSalaryString[0]));
				}
				monthAllWagesText.setText(allSalaryString[0]);

			} else {
				if (dataManager.getBoolean("stratAnim", false)) {
					monthAllWagesText
							.setDuration(800);
					monthAllWagesText
							.startIntRise(Integer.valueOf(allSalaryString[0]));
				}
				monthAllWagesText.setText(allSalaryString[0]);
			}

			// The branch depends on whether month.Hour prints with a decimal point, but the value
			// displayed is weekData.Hour; only the first branch rounds the animation target.
			String overtimeNum = month.Hour+"";
			if (overtimeNum.split("\\.").length > 1) {
				if (dataManager.getBoolean("stratAnim", false)) {
					overTimesText.setDuration(800);
					overTimesText.startFloatRise(MathUtils.round(weekData.Hour));
				}
				overTimesText.setText(weekData.Hour+""); 
			} else {
				if (dataManager.getBoolean("stratAnim", false)) {
					overTimesText.setDuration(800);
					overTimesText.startFloatRise(weekData.Hour);
				}
				overTimesText.setText(weekData.Hour+"");
			}

			// INVISIBLE rather than GONE keeps the prompt's space, so the header layout does not
			// shift once a salary is set.
			if (!salarySet) {//显示设置工资
				setSalaryText.setVisibility(View.VISIBLE);
			} else {
				setSalaryText.setVisibility(View.INVISIBLE);
			}
			// Remarks longer than 8 characters are cut to 8 plus "...", so a 10-character remark
			// shows its first 8 characters and an ellipsis. An empty remark hides its view.
			String remark = otd.getOtRemark();// 获取加班备注文本
			int rmkCnt = remark.length();
			if (rmkCnt == 0) {
				main_overtime_remark.setVisibility(View.GONE);
			} else {
				main_overtime_remark.setVisibility(View.VISIBLE);
			}
			if (rmkCnt > 8) {
				remark = remark.substring(0, 8) + "...";
			}

			// No overtime and no leave shows only the record button. Leave alone shows the holiday
			// table. Overtime shows its table, and adds the holiday table and divider line when
			// leave also exists.
			if (otd.getOtHour() == 0.0f) {//记加班/记综合工时
				table_overtime_info.setVisibility(View.GONE);//加班信息界面隐藏
				if (otd.getLeaveHour()==0.0f) {
					recordButton.setVisibility(View.VISIBLE);
					ll_overtime.setVisibility(View.GONE);
					table_holiday_info.setVisibility(View.GONE);
					tableLine.setVisibility(View.GONE);
				}else {//不记加班-记假期
					recordButton.setVisibility(View.GONE);
					ll_overtime.setVisibility(View.VISIBLE);
					table_holiday_info.setVisibility(View.VISIBLE);
					tableLine.setVisibility(View.VISIBLE);
				}
			} else {
				recordButton.setVisibility(View.GONE);
				ll_overtime.setVisibility(View.VISIBLE);
				table_overtime_info.setVisibility(View.VISIBLE);
				if (otd.getLeaveHour() == 0.0f) {
					table_holiday_info.setVisibility(View.GONE);
					tableLine.setVisibility(View.GONE);
				} else {
					table_holiday_info.setVisibility(View.VISIBLE);
					tableLine.setVisibility(View.VISIBLE);
				}
			}
			if (otd.getOtHour() != 0.0f) {//加班信息
				if (BaseApp.workMode==0) {
					main_overtime_data.setText("加班 | ");
				}else if (BaseApp.workMode==1) {
					main_overtime_data.setText("工时 | ");
				}
				main_overtime_times.setText(MathUtils.round(otd.getOtMultiple()) + "倍");
				if (!TextUtils.isEmpty(remark))
					main_overtime_remark.setText(remark);
				overtime_hour_today.setText(MathUtils.round(otd.getOtHour()) + "小时");
				/***
				 * 主界面显示日总加班
				 */
				if (!TextUtils.isEmpty(overtimeToday)) {
					// An empty amount, as in mode 1 off the crossing day, shows "0元" and then
					// hides the view.
					overtime_salary_today
							.setText(overtimeToday
									+ "元");
				} else {
					overtime_salary_today
							.setText("0元");
					overtime_salary_today.setVisibility(View.GONE);
				}
			}
			/**
			 * 请假信息
			 */
			if (otd.getLeaveMins() != 0.0f) {
				String hrmRemark = otd.getLeaveRemark();
				if (hrmRemark.length() == 0) {
					main_holiday_remark.setVisibility(View.GONE);
				}else {
					main_holiday_remark.setVisibility(View.VISIBLE);
				}
				if (hrmRemark.length() > 8) {
					hrmRemark = hrmRemark.substring(0, 8) + "...";
				}
				main_leave_data.setText("请假 | ");
				main_holiday_type
						.setText(CalendarDataManager.getLeaveTypeName(otd.getLeaveTypeId()));

				main_holiday_remark.setText(hrmRemark);
				main_holiday_hour.setText(MathUtils.round(otd.getLeaveHour()) + "小时");
				main_holiday_salary.setText(Float.valueOf("-" + MathUtils.round(otd.getLeaveHourSalary()))
						* Float.valueOf(otd.getLeaveHour())
						+ "元");
			}
		} catch (Exception e) {
		}
	}

	// 显示昨天的记录
	private void updateYesterdaySalary() {
		// Yesterday is now minus 24 hours, formatted as yyyy-MM-dd. Unlike the today path, nothing
		// here is wrapped in a try.
		Date curDate = new Date();
		selectedDateText = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(curDate.getTime() - 24 * 60 * 60 * 1000));
		imageView02.setVisibility(View.VISIBLE);
		String month_start="";//周期里面月的开始
		Date yesterdayDate = new Date();
		yestoday_otd = CalendarDataManager.getDetail(new SimpleDateFormat(
				"yyyy-MM-dd").format(new Date(yesterdayDate.getTime()
				- 24 * 60 * 60 * 1000)));//获取昨天加班信息
		weekData = CalendarDataManager.getMonthWeekData(0);
		salarySet = CalendarDataManager.isSalarySet();
		setShiftText(yestoday_otd.getShift());
		if (prefs.getBoolean("is_first_record_yestoday", true)) {
			recordButton.setText("点我记昨天");
		} else {
			recordButton.setText("记昨天");
		}
		String date = "";
		String yestoday = yestoday_otd.getOtDate();
		if (!TextUtils.isEmpty(yestoday)) {
			String[] day = yestoday.split("-");
			String weekCn = DateUtil.getWeekName(DateUtil.getWeekIndex(DateUtil.parseDate(yestoday)));
			main_salaryMon_data.setText(day[1] + "月" + day[2] + "·" + weekCn);
		}
		DataOfMonWeek month = CalendarDataManager.getMonthWeekData(0);
		String[] fromMonthDay = month.M_day_from.split("-");
		String[] toMonthDay = month.M_day_to.split("-");
		if (fromMonthDay.length == 3) {
			date = fromMonthDay[1] + "." + fromMonthDay[2] + "-" + toMonthDay[1] + "." + toMonthDay[2] ;//周期
			month_start = fromMonthDay[0] + "-" + fromMonthDay[1]; 
		}
		// overtimeToday 为昨日总计加班金额
		String overtimeToday = String.valueOf(MathUtils.round(yestoday_otd.getHourSalary()*yestoday_otd.getOtMultiple()
				*yestoday_otd.getOtHour()));
		overtime_salary_today.setVisibility(View.VISIBLE);
		String endMoth_top=month.M_day_to;
		String[] allSalaryString = MoneyFormatter.format(CalendarDataManager.getMonthTotalSalary(month_start,month.M_day_from,endMoth_top)).split("\\.");
		String[] salaryString = MoneyFormatter.format(month.Salary).split("\\.");

		dateRight.setText(date);

		// Same display rules as the today path: integer part of the month total, rounded period
		// wages, 800 ms count-up only when "stratAnim" is true.
		if (salaryString.length > 1) {
			if (dataManager.getBoolean("stratAnim", false)) {
				overWagesText.setDuration(800);
				overWagesText.startFloatRise(MathUtils.round(weekData.Salary));
			}
			overWagesText.setText(MathUtils.round(weekData.Salary) + "");

		} else {
			if (dataManager.getBoolean("stratAnim", false)) {
				overWagesText.setDuration(800);
				overWagesText.startFloatRise(MathUtils.round(weekData.Salary));
			}
			overWagesText.setText(MathUtils.round(weekData.Salary) + "");
		}
		if (allSalaryString.length > 1) {
			if (dataManager.getBoolean("stratAnim", false)) {
				monthAllWagesText
						.setDuration(800);
				monthAllWagesText.startIntRise(Integer.valueOf(allSalaryString[0]));
			}
			monthAllWagesText.setText(allSalaryString[0]);

		} else {
			if (dataManager.getBoolean("stratAnim", false)) {
				monthAllWagesText
						.setDuration(800);
				monthAllWagesText.startIntRise(Integer.valueOf(allSalaryString[0]));
			}
			monthAllWagesText.setText(allSalaryString[0] + "");
		}

		String overtimeNum = month.Hour+"";
		if (overtimeNum.split("\\.").length > 1) {
			if (dataManager.getBoolean("stratAnim", false)) {
				overTimesText.setDuration(800);
				overTimesText.startFloatRise(weekData.Hour);
			}
			overTimesText.setText(weekData.Hour+""); 
		} else {
			if (dataManager.getBoolean("stratAnim", false)) {
				overTimesText.setDuration(800);
				overTimesText.startFloatRise(weekData.Hour);
			}
			overTimesText.setText(weekData.Hour+"");
		}
		if (!salarySet) {
			setSalaryText.setVisibility(View.VISIBLE);
		} else {
			setSalaryText.setVisibility(View.INVISIBLE);
		}
		String remark = yestoday_otd.getOtRemark();// 获取加班备注文本
		int rmkCnt = remark.length();
		if (rmkCnt == 0) {
			main_overtime_remark.setVisibility(View.GONE);
		} else {
			main_overtime_remark.setVisibility(View.VISIBLE);
		}
		if (rmkCnt > 8) {
			remark = remark.substring(0, 8) + "...";
		}
		// Same visibility matrix as the today path, but the leave test uses leave minutes rather
		// than leave hours.
		if (yestoday_otd.getOtHour() == 0.0f) {
			table_overtime_info.setVisibility(View.GONE);
			if (yestoday_otd.getLeaveMins() == 0.0f) {
				recordButton.setVisibility(View.VISIBLE);
				ll_overtime.setVisibility(View.GONE);
				table_holiday_info.setVisibility(View.GONE);
				tableLine.setVisibility(View.GONE);
			}else {// 不记加班只记假期
				recordButton.setVisibility(View.GONE);
				ll_overtime.setVisibility(View.VISIBLE);
				table_holiday_info.setVisibility(View.VISIBLE);
				tableLine.setVisibility(View.VISIBLE);
			}
		} else {
			recordButton.setVisibility(View.GONE);
			ll_overtime.setVisibility(View.VISIBLE);
			table_overtime_info.setVisibility(View.VISIBLE);
			if (yestoday_otd.getLeaveMins() == 0.0f) {
				table_holiday_info.setVisibility(View.GONE);
				tableLine.setVisibility(View.GONE);
			} else {
				table_holiday_info.setVisibility(View.VISIBLE);
				tableLine.setVisibility(View.VISIBLE);
			}
		}
		// Labels carry the "昨天" prefix, and the remark text is set even when it is empty, since
		// its view is hidden in that case.
		if (yestoday_otd.getOtHour() != 0.0f) {
			if (BaseApp.workMode==0) {
				main_overtime_data.setText("昨天加班 | ");
			}else if (BaseApp.workMode==1) {
				main_overtime_data.setText("昨天工时 | ");
			}
			main_overtime_times.setText(MathUtils.round(yestoday_otd.getOtMultiple()) + "倍");
			main_overtime_remark.setText(remark);
			overtime_hour_today.setText(MathUtils.round(yestoday_otd.getOtHour()) + "小时");
			if (!TextUtils.isEmpty(overtimeToday)) {
				overtime_salary_today
						.setText(MathUtils.round(Float.parseFloat(overtimeToday)) + "元");
			} else {
				overtime_salary_today.setText("0元");
			}
		}
		// Leave amount is negated the same way as the today path: -(rounded leave hourly salary) ×
		// leave hours.
		if (yestoday_otd.getLeaveMins() != 0.0f) {
			String hrmRemark = yestoday_otd.getLeaveRemark();
			if (hrmRemark.length() == 0) {
				main_holiday_remark.setVisibility(View.GONE);
			}else {
				main_holiday_remark.setVisibility(View.VISIBLE);
			}
			if (hrmRemark.length() > 8) {
				hrmRemark = hrmRemark.substring(0, 8) + "...";
			}
			main_leave_data.setText("昨天休假 | ");
			main_holiday_type
					.setText(CalendarDataManager.getLeaveTypeName(yestoday_otd.getLeaveTypeId()));
			main_holiday_remark.setText(hrmRemark);
			main_holiday_hour.setText(MathUtils.round(yestoday_otd.getLeaveHour()) + "小时");
			main_holiday_salary
					.setText(Float.valueOf("-" + MathUtils.round(yestoday_otd.getLeaveHourSalary()))
							* Float.valueOf(yestoday_otd.getLeaveHour()) + "元");
		}
	}
	
	@Override
	public void onResume() {
		// Runs on every return to this screen and also directly from SwitchModeTask after a mode
		// switch. Once the detail or statistic entry has been clicked, its right-side hint text is
		// blanked.
		super.onResume();
		if (dataManager.getBoolean("tv_right_detail", false)) {
			rightDetailText.setText("");
		}
		if (dataManager.getBoolean("tv_statistic", false)) {
			rightStatisticText.setText("");
		}
		boolean homeMessage = dataManager.getBoolean("homeMessage", false);

		// Each mode has its own "custom background selected" flag and image path. Without the
		// flag, the mode's default drawable is used; with the flag but an empty path, the current
		// image stays. Then the mode's content is built.
		if (BaseApp.workMode==0) {
			boolean isSelfSelect = dataManager.getBoolean("isSelfSelect", false);
			String selfImageUrl = dataManager.getString("selfImageUrl", "");

			if(isSelfSelect){
				if(selfImageUrl!=null&&!selfImageUrl.equals("")){
					Bitmap bm = ImageUtil.loadBitmap(selfImageUrl);
					topBg.setImageBitmap(bm);
				}
			}else{
				Bitmap bitmap = ImageUtil.decodeResource(context, R.drawable.jjb_main_defult_bg);
				topBg.setImageBitmap(bitmap);
			}
			showSalaryMode();
		}else if (BaseApp.workMode==1) {
			boolean isSelfSelect = dataManager.getBoolean("is_self_select_zhgs", false);
			String selfImageUrl = dataManager.getString("self_image_url_zhgs", "");

			if(isSelfSelect){
				if(selfImageUrl!=null&&!selfImageUrl.equals("")){
					Bitmap bm = ImageUtil.loadBitmap(selfImageUrl);
					topBg.setImageBitmap(bm);
				}
			}else{
				Bitmap bitmap = ImageUtil.decodeResource(context, R.drawable.zhgs_main_defult_bg);
				topBg.setImageBitmap(bitmap);
			}
			showSalaryMode();
		}else if (BaseApp.workMode==2) {
			boolean isSelfSelect = dataManager.getBoolean("is_self_select_xsg", false);
			String selfImageUrl = dataManager.getString("self_image_url_xsg", "");
			if(isSelfSelect){
				if(selfImageUrl!=null&&!selfImageUrl.equals("")){
					Bitmap bm = ImageUtil.loadBitmap(selfImageUrl);
					topBg.setImageBitmap(bm);
				}
			}else{
				Bitmap bitmap = ImageUtil.decodeResource(context, R.drawable.xsg_main_bg);
				topBg.setImageBitmap(bitmap);
			}
			showXsgMode();
		}
		if (messageRedDot!=null) {
			if (homeMessage) {
				messageRedDot.setVisibility(View.VISIBLE);
			}else {
				messageRedDot.setVisibility(View.GONE);
			}
		}
		// The drawer red dot follows the unsynced row count on every resume: shown above 0, hidden
		// at 0.
		if (DbHelper.getInstance(getContext()).getUnsyncedCount()>0) {
			v_drawer_red.setVisibility(View.VISIBLE);
		}else {
			v_drawer_red.setVisibility(View.GONE);
		}
	}

	/**
	 * 小时工模式
	 */
	void showXsgMode() {
		// Hides the views specific to modes 0 and 1, shows the hourly list and sets arrows and
		// labels from xsg_isYesterday. The month label is always shown here, and the record
		// listeners are attached each time.
		if (calendar==null) {
			calendar=Calendar.getInstance();
		}
		ll_set_salary.setVisibility(View.GONE);
		ll_over_wapes.setVisibility(View.GONE);
		switchDay.setVisibility(View.GONE);
		mainImageLog.setVisibility(View.GONE);
		overTimesLabel.setText("已工作小时");
		il_jjb_salary_list.setVisibility(View.GONE);
		jjb_salary_xsg_list.setVisibility(View.VISIBLE);
		if (xsg_isYesterday) {
			imageView01.setImageResource(R.drawable.triangle_right_gray);
			imageView02.setImageResource(R.drawable.triangle_left);
		}else {
			imageView01.setImageResource(R.drawable.triangle_right);
			imageView02.setImageResource(R.drawable.triangle_left_gray);}
		dateRight.setVisibility(View.VISIBLE);
		dateRight.setText(DateUtils.currentMonthText());
		btn_xsg_recordButton.setOnClickListener(this);
		ll_xsg_overtime.setOnClickListener(this);

		if (xsg_isYesterday) {
			// The hourly mode shows either now or now minus 24 h. Both background tasks read
			// selectedDate, so it is set before either starts. WorkTimeTask starts only after
			// HourlyWageTask has delivered its result.
			selectedDate=new Date(new Date().getTime()	- 24 * 60 * 60 * 1000);
			tv_workType.setText("昨天工作");
		}else {
			selectedDate=new Date();
			tv_workType.setText("今天工作");
		}
		main_salaryMon_data.setText(DateUtils.formatDayWithWeek(selectedDate));
		// Only the first task is started here. HourlyWageCallback starts WorkTimeTask, so the day
		// record is stored before the month totals are shown.
		AsyncLoader.execute(new HourlyWageTask(this), new HourlyWageCallback(this));
	}
	/**
	 * 保留两位小数
	 */
	public static String formatDecimal(Double pNumber) {
		// "#.##" keeps at most two decimals and drops trailing zeros: 3.456 gives "3.46", 2.0
		// gives "2" and 2.5 gives "2.5".
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(pNumber);
	}

	/**
	 * 描述：加班模式
	 */
	private void showSalaryMode() {
		// Restores the views that showXsgMode hides, then sets the hours label and record-button
		// text for mode 1 or mode 0. The day refresh runs after this, and it sets the button text
		// again.
		il_jjb_salary_list.setVisibility(View.VISIBLE);
		jjb_salary_xsg_list.setVisibility(View.GONE);
		ll_over_wapes.setVisibility(View.VISIBLE);
		switchDay.setVisibility(View.VISIBLE);
		mainImageLog.setVisibility(View.VISIBLE);
		if (BaseApp.workMode==1) {
			overTimesLabel.setText("已工作小时");
			if (prefs.getBoolean("is_first_record", true)) {// 首次用户记录综合工时
				recordButton.setText("点我记综合工时");
			} else {
				recordButton.setText("记综合工时");
			}
		}else {
			overTimesLabel.setText("加班时长");
			if (prefs.getBoolean("is_first_record", true)) {// 首次用户记录加班
				recordButton.setText("点我记加班");
			} else {
				recordButton.setText("记加班");
			}
		}
		if (showYesterday) {//显示昨天
			updateYesterdaySalary();
		} else {//记今天
			updateTodaySalary();
		}
		// A cycle that starts on day 1 matches the calendar month, so the cycle range label is
		// hidden. With no cycle stored the manager answers day 1.
		if (CalendarDataManager.getStartDay() == 1) {
			dateRight.setVisibility(View.GONE);
		}else {
			dateRight.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Guests see the backup warning when isShowDialog is true; otherwise a toast plus the login
	 * screen. A zero dbSize gives the generic text; otherwise the count appears, for example
	 * "你有3条记录没有备份". Signed-in users get a toast when nothing is pending, or a spinning, disabled
	 * backup icon.
	 */
	protected void syncData(boolean isShowDialog) {
		syncManager.refresh();
		isLogin = BaseApp.isLogin();
		if (!isLogin) {// 未登录
			if (isShowDialog) {
				String ss;
				if (dbSize == 0) {
					ss = "您的数据尚未备份，有丢失的危险，请立即登录永久保存加班数据。";
				} else {
					ss = "你有" + dbSize + "条记录没有备份，有丢失的危险，请立即登录永久保存！";
				}
				TipDialog confirm = new TipDialog(context, "温馨提示！",ss, "立即备份", "下次提醒");
				if (!getActivity().isFinishing() && isAdded()) {
					confirm.show();
				}
				confirm.setOnTipClickListener(new BackupDialogListener(this,confirm));
			} else {// 提醒登录
				Toast.makeText(context, "您还没有登录。登录后，可享受数据永久免费保存！", Toast.LENGTH_LONG).show();
				Intent itx = new Intent();
				itx.setClass(appCon, Loging_Activity.class);
				startActivity(itx);
			}
		} else {// 已登录，可同步
			if (dbSize == 0) {
				Toast.makeText(appCon, "没有需要同步的数据", Toast.LENGTH_SHORT).show();
			}else {
				if (backupIcon != null) {
					animation = AnimationUtils.loadAnimation(appCon,
							R.anim.jjb_synchronous);
					if (animation!=null) {
						backupIcon.setEnabled(false);
						backupIcon.startAnimation(animation);
					}
				}
			}
			// The backup call runs for any real signed-in user, even when dbSize is 0. Mode 0
			// backs up overtime and mode 1 work hours; mode 2 starts no backup here.
			SessionInitializer session = SessionInitializer.getInstance();
			if (!TextUtils.isEmpty(session.user.jjbUid) && !"Guest_User".equals(session.user.jjbUid)) {

				if(BaseApp.workMode==0){
					BackupManager.getInstance().backupOvertime( dbSize,session.user.jjbUid );
				}else if(BaseApp.workMode==1){
					BackupManager.getInstance().backupWorkHours( dbSize, session.user.jjbUid);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The order of checks matters: request 500 with result 500 must be tested before the later
		// branch that treats any other request-500 result as an entry refresh.
		super.onActivityResult(requestCode, resultCode, data);
		// 1009 is the update screen opened from the 500 branch below.
		// The download uses the apkUrl captured in that earlier step.
		if (requestCode == 1009) {
			if (resultCode == Activity.RESULT_OK) {
				String path = apkUrl;
				if (!TextUtils.isEmpty(path)) {
					onStatEvent("gengxinbanben-gengxin");
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						try {
							DownloadDialog smallDialog = new DownloadDialog(context, path);
							if (!getActivity().isFinishing() && isAdded()) {
								smallDialog.show();
							}
						} catch (Exception e) {
						}
					} else {
						showToast("sd卡不可用");
					}
				}
			}
		}else if (resultCode == 500 && requestCode == 500) {
			// Assumes the loan screen returned data holding "downLoadModel". Its URL is kept for
			// the 1009 branch and the model is passed on to the update screen.
			DownLoadModel downLoadModel = (DownLoadModel) data
					.getSerializableExtra("downLoadModel");
			apkUrl = downLoadModel.downloadApkUrl;
			Intent it = new Intent(getContext(),DgdUpdateActivity.class);
			it.putExtra("downLoadModel", downLoadModel);
			startActivityForResult(it,1009);
		} else if (requestCode == 300 && resultCode == 300) {
			// Negative results are ignored. Otherwise the shift is set on whichever record is
			// shown, stored for selectedDateText and shown in the label.
			int result = data.getIntExtra("result", 0);//返回参数
			if (result>=0) {
				if(showYesterday){
					yestoday_otd.setShift(result);
				}else {
					otd.setShift(result);
				}
				CalendarDataManager.updateShift(selectedDateText, result);
				setShiftText(result);
			}
		}else if (requestCode == 1200 || requestCode == 0
				|| requestCode == 890) {
			if (showYesterday) {
				updateYesterdaySalary();
			} else {
				updateTodaySalary();
			}
		} else if(requestCode == 678||requestCode == 500) {
			EntranceHelper.getInstance(getContext()).refresh();
		} else {
			// Reached only for request codes not matched above. With RESULT_OK, a personal-leave
			// ("事假") result shows the deduction help until "is_first_com" is cleared, and an
			// "overtime" display type plays the record sound at 0.2 volume. Request 201 finishes
			// the host activity whatever the result.
			if (resultCode == Activity.RESULT_OK) {
				String type = data.getStringExtra("leave_type");
				if (!TextUtils.isEmpty(type)&&type.equalsIgnoreCase("事假")) {
					if (dataManager.getBoolean("is_first_com", true)) {
						dialog.showTitledDialog("事假设置",
								"记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。",
								"立即设置", "下次设置", new LeaveSettingListener(this));

					}
				}
				String display_type_temp = data.getStringExtra("display_type_temp");
				helper.refresh();
				if (display_type_temp.equalsIgnoreCase("overtime")) {
					sp.play(music, 0.2f, 0.2f, 0, 0, 1);//播放提示音
				}
			}
			if (requestCode == 201) {
				getActivity().finish();
			}
		}
	}
	
	/***
	 * 显示班次
	 * @param typeId
	 */
	private void setShiftText(int typeId) {
		// Shift ids 0 to 5 map to the label texts; any other id leaves the current label
		// unchanged.
		switch (typeId) {
		case 0:
			switchDay.setText("班次");
			break;
		case 1:
			switchDay.setText("白班");
			break;
		case 2:
			switchDay.setText("中班");
			break;
		case 3:
			switchDay.setText("晚班");
			break;
		case 4:
			switchDay.setText("早班");
			break;
		case 5:
			switchDay.setText("休息");
			break;
		default:
			break;
		}
		
	}

	private void showBackupReminder() {
		// For guests, the counter is incremented in memory: reaching RemindConfig.remindTimes
		// shows the backup dialog, whose buttons store 0. For any value but 5, the share counter
		// is incremented and stored; reaching remindTimes shows the share dialog, otherwise the
		// flow tip follows the alternating join rule. Signed-in users skip the backup dialog but
		// follow the same share path.
		int oldNewDialog = dataManager.getInt("old_new_dialog", 0);
		
		if (!syncManager.loggedIn) {
			oldNewDialog++;
			if (oldNewDialog == RemindConfig.remindTimes) {
				TipDialog confirm = new TipDialog(context, "温馨提示！", "您的数据尚未备份，有丢失的危险，请立即登录永久保存加班数据。","立即备份", "下次提醒");
				if (!getActivity().isFinishing() && isAdded()) {
					confirm.setOwnerActivity(getActivity());
					confirm.show();
				}
				confirm.setOnTipClickListener(new BackupReminderListener(this,confirm));
			} else if (oldNewDialog != 5) {
				int shareCount = dataManager.getInt("SHARE_CNT", 0);
				shareCount++;
				if (shareCount == RemindConfig.remindTimes) {
					if (!getActivity().isFinishing() && isAdded()) {
						new ShareDialog(getContext()).show();}
				}else {
					if (join&&switchIndex!=null) {
						showFlowTip();
						join=false;
					}else {
						join=true;
					}
				}
				dataManager.putInt("SHARE_CNT", shareCount);
			}
		} else {
			if (oldNewDialog != 5) {
				int shareCount = dataManager.getInt("SHARE_CNT", 0);
				shareCount++;
				if (shareCount == RemindConfig.remindTimes) {
					new ShareDialog(getActivity()).show();
				}else {
					if (join&&switchIndex!=null) {
						showFlowTip();
						join=false;
					}else {
						join=true;
					}
				}
				dataManager.putInt("SHARE_CNT", shareCount);
			}
		}

	}

	/**
	 * 流量红包提示
	 */
	private void showFlowTip() {
		// The tip appears only for action key 1 while "liuliang_dialog" is 0 and the first-run
		// guide is done; every other case loads the red-packet presenter instead. The dialog is
		// created once and keeps the tip text from the first switchIndex it saw.
		if (switchIndex != null && switchIndex.actionKey == 1) {
			if (dataManager.getInt("liuliang_dialog", 0) == 0 && dataManager.getInt("NVATIP", 0) == 1) {
				if (flowTipDialog == null) {
					flowTipDialog = new FlowTipDialog(context, switchIndex.flowTips);
				}
				if (!flowTipDialog.isShowing() && !getActivity().isFinishing() && isAdded()) {
					flowTipDialog.show();
					flowTipDialog.setOnConfirmListener(new FlowTipConfirmListener(this));
					flowTipDialog.setOnDismissListener(new FlowTipDismissListener(this));
				}
			} else {
				redPacketPresenter.load();
			}
		} else {
			redPacketPresenter.load();
		}
	}

	@Override
	public void onAppVersionChecked(CheckAppRev checkAppRev) {
		// A version string different from the stored one is saved, resets "reminder" and shows the
		// update dialog. For the same version the dialog shows again while "reminder" is false;
		// when it is true, the backup reminder runs instead.
		if (!dataManager.getString("app_new_version","").equals(checkAppRev.version)) {
			dataManager.putString("app_new_version",checkAppRev.version);
			dataManager.putBoolean("reminder",false);
			hostActivity.putCache("checkAppRev", checkAppRev);
			new UpdateDialog(getContext()).show();
		} else {
			if (!dataManager.getBoolean("reminder", false)) {
				hostActivity.putCache("checkAppRev", checkAppRev);
				new UpdateDialog(getContext()).show();
			}else {
				showBackupReminder();
			}
		}

	}

	@Override
	public void onCheckFinished() {
		showBackupReminder();
	}

	public void showSwitchIndex(SwitchIndex switchIndex,int type) {
		// Type 1 comes from initLogic and type 2 from the broadcast. The alternating join gate
		// applies only to type 1 with action key 1; any other case sets join to true, so the next
		// eligible call shows the tip. A new infinitely repeating animator is built on each call,
		// and starts after 2 s only while the icon has never been tapped.
		if (switchIndex!=null) {
			hongbaoLogo.setVisibility(View.VISIBLE);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 设置默认加载过程中，下载失败以及uri为空时显示的图片
					.showImageOnLoading(R.drawable.defult_wanzi)
					.showImageForEmptyUri(R.drawable.defult_wanzi)
					.showImageOnFail(R.drawable.defult_wanzi)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(switchIndex.icon, hongbaoLogo,options,ImageOptions.getInstance().getLoadingListener());
			if (type==1&&switchIndex.actionKey==1) {
				if (join) {
					showFlowTip();
					join=false;
				}else {
					join=true;
				}
			}else {
				join=true;
			}
			hongbaoAnimator=createShakeAnimator(hongbaoLogo);
			hongbaoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			if(dataManager.getInt("iv_hongbao_new_first_into",0)==0){
				new Handler().postDelayed(new HongbaoShakeRunnable(this),2000);
			}

		}else {
			// Without a config, signed-in users see no icon. Guests see it and get the shake
			// animation until they first tap it.
			if (BaseApp.isLogin()) {
				hongbaoLogo.setVisibility(View.GONE);
			}else {
				hongbaoLogo.setVisibility(View.VISIBLE);
				if(dataManager.getInt("iv_hongbao_new_first_into",0)==0){
					new Handler().postDelayed(new GuestShakeRunnable(this),2000);
				}
			}
		}
	}

	/**
	 * 描述：红包弹框
	 */
	@Override
	public void showRedPacketDialog(String action) {
		// An empty action falls back to the built-in coupon text. The dialog is shown only while
		// the fragment is attached and the activity is not finishing.
		if (TextUtils.isEmpty(action)) {
			redPacketTip="亲,一大波免息券来袭";
		} else {
			redPacketTip=action;
		}
		if (!getActivity().isFinishing() && isAdded()) {
			new RedPacketDialog(getActivity(),redPacketTip).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing "stratAnim" here means returning to the screen redraws the numbers without the
		// count-up unless something sets the flag again.
		dataManager.putBoolean("stratAnim", false);
	}
	/**
	 * 红包图标放大抖动动画效果
	 * @param target
	 * @return
	 */
	public static ObjectAnimator createShakeAnimator(View target){
		// One-second cycle with keyframes every 0.1: scale stays at 1 until 0.2, jumps to 1.1 at
		// 0.3, holds through 0.9 and returns to 1 at the end. Rotation swings between −3 and +3
		// degrees and ends at 0, so each repeat starts and ends at rest.
		float[] scaleVlues=new float[]{1f,1f,1f,1.1f,1.1f,1.1f,1.1f,1.1f,1.1f,1.1f,1.0f};
		ObjectAnimator animator= ObjectAnimator.ofPropertyValuesHolder(target,
				PropertyValuesHolder.ofKeyframe(View.SCALE_X,
						android.animation.Keyframe.ofFloat(0,scaleVlues[0]),
						android.animation.Keyframe.ofFloat(0.1f,scaleVlues[1]),
						android.animation.Keyframe.ofFloat(0.2f,scaleVlues[2]),
						android.animation.Keyframe.ofFloat(0.3f,scaleVlues[3]),
						android.animation.Keyframe.ofFloat(0.4f,scaleVlues[4]),
						android.animation.Keyframe.ofFloat(0.5f,scaleVlues[5]),
						android.animation.Keyframe.ofFloat(0.6f,scaleVlues[6]),
						android.animation.Keyframe.ofFloat(0.7f,scaleVlues[7]),
						android.animation.Keyframe.ofFloat(0.8f,scaleVlues[8]),
						android.animation.Keyframe.ofFloat(0.9f,scaleVlues[9]),
						android.animation.Keyframe.ofFloat(1f,scaleVlues[10])),
				PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
						android.animation.Keyframe.ofFloat(0,scaleVlues[0]),
						android.animation.Keyframe.ofFloat(0.1f,scaleVlues[1]),
						android.animation.Keyframe.ofFloat(0.2f,scaleVlues[2]),
						android.animation.Keyframe.ofFloat(0.3f,scaleVlues[3]),
						android.animation.Keyframe.ofFloat(0.4f,scaleVlues[4]),
						android.animation.Keyframe.ofFloat(0.5f,scaleVlues[5]),
						android.animation.Keyframe.ofFloat(0.6f,scaleVlues[6]),
						android.animation.Keyframe.ofFloat(0.7f,scaleVlues[7]),
						android.animation.Keyframe.ofFloat(0.8f,scaleVlues[8]),
						android.animation.Keyframe.ofFloat(0.9f,scaleVlues[9]),
						android.animation.Keyframe.ofFloat(1f,scaleVlues[10])),
				PropertyValuesHolder.ofKeyframe(View.ROTATION,
						android.animation.Keyframe.ofFloat(0,0f),
						android.animation.Keyframe.ofFloat(0.1f,-3f),
						android.animation.Keyframe.ofFloat(0.2f,-3f),
						android.animation.Keyframe.ofFloat(0.3f,3f),
						android.animation.Keyframe.ofFloat(0.4f,-3f),
						android.animation.Keyframe.ofFloat(0.5f,3f),
						android.animation.Keyframe.ofFloat(0.6f,-3f),
						android.animation.Keyframe.ofFloat(0.7f,3f),
						android.animation.Keyframe.ofFloat(0.8f,-3f),
						android.animation.Keyframe.ofFloat(0.9f,3f),
						android.animation.Keyframe.ofFloat(1f,0f)));
		animator.setDuration(1000);
		return  animator;
	}

	/**
	 * 更新红点及首页入口
	 */
	public class ReciveMessage extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if ("reddot".equals(action) && messageRedDot!=null) {
				messageRedDot.setVisibility(View.VISIBLE);
			}
			if ("switchindexshow".equals(action)) {
				String switchJson = dataManager.getString("switchindex", "");
				if (!TextUtils.isEmpty(switchJson)) {
					switchIndex = JsonUtils.fromJson(switchJson, SwitchIndex.class);
					showSwitchIndex(switchIndex,2);
				}else {
					showSwitchIndex(null,2);
				}
			}

		}
	}
	/**
	 * Registered with the activity context in onStart and unregistered in onDestroy, both for the
	 * "reddot" action.
	 */
	final class RedDotReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction().equals("reddot");
		}
	}

	/** 未登录的备份提示：立即备份去登录，下次提醒关闭 */
	final class BackupDialogListener implements TipDialog.OnTipClickListener {
		private final TipDialog dialog;

		BackupDialogListener(JjbFragment fragment, TipDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void rightBtnClick() {
			dialog.dismiss();
			// Uses appCon for the intent, so it depends on initLogic having run.
			startActivity(new Intent(appCon, Loging_Activity.class));
		}

		@Override
		public void leftBtnClick() {
			dialog.dismiss();
		}
	}

	/** 打开几次后的备份提醒：立即备份去登录，下次提醒重新计数 */
	final class BackupReminderListener implements TipDialog.OnTipClickListener {
		private final TipDialog dialog;

		BackupReminderListener(JjbFragment fragment, TipDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void rightBtnClick() {
			dialog.dismiss();
			// Storing 0 restarts the count toward RemindConfig.remindTimes whichever button is
			// pressed.
			dataManager.putInt("old_new_dialog", 0);
			startActivity(new Intent(appCon, Loging_Activity.class));
		}

		@Override
		public void leftBtnClick() {
			dialog.dismiss();
			dataManager.putInt("old_new_dialog", 0);
		}
	}

	/** 调试面板：长按顶部显示或隐藏 */
	final class DebugLongClickListener implements View.OnLongClickListener {
		DebugLongClickListener(JjbFragment fragment) {
		}

		@Override
		public boolean onLongClick(View v) {
			// Each long press flips the debug panel between visible and gone; returning true
			// consumes the press so no click follows.
			ll_debug.setVisibility(ll_debug.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
	}

	/** 引导说明放在目标下方 */
	final class SalaryGuidePosition implements com.dalvario.widget.highlight.HighlightBuilder.OnPosCallback {
		SalaryGuidePosition(JjbFragment fragment) {
		}

		@Override
		public void getPos(float rightMargin, float bottomMargin, android.graphics.RectF rectF,
				com.dalvario.widget.highlight.HighlightBuilder.MarginInfo marginInfo) {
			// The guide text's left edge lines up with the highlighted view, and its top sits at
			// the view's bottom.
			marginInfo.leftMargin = rectF.left;
			marginInfo.topMargin = rectF.bottom;
		}
	}

	/** 侧滑栏引导说明放在按钮右下 */
	final class DrawerGuidePosition implements com.dalvario.widget.highlight.HighlightBuilder.OnPosCallback {
		DrawerGuidePosition(JjbFragment fragment) {
		}

		@Override
		public void getPos(float rightMargin, float bottomMargin, android.graphics.RectF rectF,
				com.dalvario.widget.highlight.HighlightBuilder.MarginInfo marginInfo) {
			// The guide text starts at the drawer button's right edge, just below it.
			marginInfo.leftMargin = rectF.right;
			marginInfo.topMargin = rectF.bottom;
		}
	}

	/** 签到引导之后是设置工资的引导 */
	final class SignGuideNextListener implements HighlightGuide.OnNextListener {
		SignGuideNextListener(JjbFragment fragment) {
		}

		@Override
		public void onNext() {
			// Advancing from the sign guide opens the salary guide.
			zhgsSalaryGuide();
		}
	}

	/** 设置工资引导之后是侧滑栏的引导 */
	final class SalaryGuideNextListener implements HighlightGuide.OnNextListener {
		SalaryGuideNextListener(JjbFragment fragment) {
		}

		@Override
		public void onNext() {
			// Advancing from the salary guide opens the drawer guide.
			zhgsLeftdrawalGuide();
		}
	}

	/** 引导结束后检查新版本 */
	final class DrawerGuideNextListener implements HighlightGuide.OnNextListener {
		DrawerGuideNextListener(JjbFragment fragment) {
		}

		@Override
		public void onNext() {
			// Last step of the chain: the presenter load that initLogic skipped on first run
			// happens here.
			adapter5.load();
		}
	}

	/** 流量红包：去领取 */
	final class FlowTipConfirmListener implements FlowTipDialog.OnConfirmListener {
		FlowTipConfirmListener(JjbFragment fragment) {
		}

		@Override
		public void onConfirm() {
			// The flag is stored before the URL check, so the tip does not return even when no
			// page can be opened.
			dataManager.putInt("liuliang_dialog", 1);
			if (switchIndex != null && !TextUtils.isEmpty(switchIndex.actionValue)) {
				Intent intent = new Intent(appCon, WebviewActivity.class);
				intent.putExtra("loadurl", switchIndex.actionValue);
				startActivity(intent);
			}
		}
	}

	/** 流量红包提示关闭后只提示一次 */
	final class FlowTipDismissListener implements android.content.DialogInterface.OnDismissListener {
		FlowTipDismissListener(JjbFragment fragment) {
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// Dismissing the tip in any way also marks it as shown, so it appears at most once.
			dataManager.putInt("liuliang_dialog", 1);
		}
	}

	/** 口令升级提示：去设置手势密码 */
	final class GesturePasswordListener implements com.dalvario.dgq.widget.ConfirmDialog.OnConfirmListener {
		GesturePasswordListener(JjbFragment fragment) {
		}

		@Override
		public void onConfirm() {
			// Confirming the gesture-password prompt opens the setup screen through appCon.
			startActivity(new Intent(appCon, com.dalvario.app.setting.view.SetupActivity.class));
		}
	}

	/** 记了事假：去记月工资里设置扣款 */
	final class LeaveSettingListener implements com.dalvario.dgq.widget.ConfirmDialog.OnConfirmListener {
		LeaveSettingListener(JjbFragment fragment) {
		}

		@Override
		public void onConfirm() {
			// Confirming clears "is_first_com", so the deduction help is not offered again, and
			// opens the summary screen.
			dataManager.putBoolean("is_first_com", false);
			startActivity(new Intent(appCon, dataSummaryActivity.class));
		}
	}

	/** 红包图标第一次出现时抖动 */
	final class HongbaoShakeRunnable implements Runnable {
		HongbaoShakeRunnable(JjbFragment fragment) {
		}

		@Override
		public void run() {
			// Runs 2 s after posting, so it checks that the fragment is still attached and that an
			// animator exists.
			if (hongbaoAnimator != null && isAdded()) {
				hongbaoAnimator.start();
			}
		}
	}

	final class GuestShakeRunnable implements Runnable {
		GuestShakeRunnable(JjbFragment fragment) {
		}

		@Override
		public void run() {
			if (isAdded()) {
				// The guest path has no config and so no prebuilt animator; one is created here
				// with infinite repeat.
				hongbaoAnimator = createShakeAnimator(hongbaoLogo);
				hongbaoAnimator.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
				hongbaoAnimator.start();
			}
		}
	}

	/** 给应用评分：打开应用市场 */
	final class StarClickListener implements View.OnClickListener {
		StarClickListener(JjbFragment fragment) {
		}

		@Override
		public void onClick(View v) {
			// Opens the app's own store page in a new task. If no installed app can handle the
			// market link, the exception turns into a toast.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						android.net.Uri.parse("market://details?id=" + appCon.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				showToast("没有找到应用市场");
			}
		}
	}

	/** 切换模式两秒后关闭等待框并显示新模式的首页 */
	final class SwitchModeTask extends java.util.TimerTask {
		private final java.util.Timer timer;

		SwitchModeTask(JjbFragment fragment, int id, java.util.Timer timer) {
			this.timer = timer;
		}

		@Override
		public void run() {
			// Runs on the Timer's thread. Cancelling ends that thread, and a null activity means
			// the fragment is detached, so nothing more is done.
			timer.cancel();
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JjbFragment.super.progressDialog != null) {
						JjbFragment.super.progressDialog.hideDialog();
					}
					// Calls onResume directly to rebuild the screen for the new BaseApp.workMode.
					onResume();
				}
			});
		}
	}

	/** 小时工：后台读出这一天的记录 */
	final class HourlyWageTask implements AsyncLoader.Task<OtEntity> {
		HourlyWageTask(JjbFragment fragment) {
		}

		@Override
		public OtEntity doInBackground() {
			// Runs off the main thread and looks up the hourly record for selectedDate's date
			// string, which showXsgMode set before starting this task.
			return com.dalvario.modules.xiaoshigong.data.XsgDataRepository.getByDate(
					DateUtils.toDateString(selectedDate));
		}
	}

	/** 小时工：显示这一天的时薪 */
	final class HourlyWageCallback implements AsyncLoader.Callback<OtEntity> {
		HourlyWageCallback(JjbFragment fragment) {
		}

		@Override
		public void onResult(OtEntity entity) {
			// A day without a record shows the last stored hourly wage instead. The month task
			// starts only after xsgOtEntity has been written, so WorkTimeCallback sees this day's
			// record.
			xsgOtEntity = entity;
			float wage = entity != null ? entity.getHourly_wage()
					: com.dalvario.modules.xiaoshigong.data.XsgDataRepository.getLastHourlyWage();
			main_xsg_hourly_wage.setText(OtEntity.NumberFormat(wage) + "元/小时");
			AsyncLoader.execute(new WorkTimeTask(JjbFragment.this), new WorkTimeCallback(JjbFragment.this));
		}
	}

	/** 小时工：后台算出本月已工作的小时 */
	final class WorkTimeTask implements AsyncLoader.Task<com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData> {
		WorkTimeTask(JjbFragment fragment) {
		}

		@Override
		public com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData doInBackground() {
			// Queries hourly totals between the two edge dates of selectedDate's month, so
			// "yesterday" on the first day of a month reads the previous month.
			Calendar month = Calendar.getInstance();
			month.setTime(selectedDate);
			return com.dalvario.modules.xiaoshigong.data.XsgDataRepository.getTotalData(
					DateUtils.getMonthEdgeDate(month, false), DateUtils.getMonthEdgeDate(month, true));
		}
	}

	/** 小时工：显示这一天的工作时长和本月的小时、收入 */
	final class WorkTimeCallback implements AsyncLoader.Callback<com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData> {
		WorkTimeCallback(JjbFragment fragment) {
		}

		@Override
		public void onResult(com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData data) {
			// The day's hours come from xsgOtEntity, or "0小时" without a record. The month totals
			// are left unchanged when the query returns null, and the record label is refreshed
			// last.
			main_xsg_work_minutes.setText(xsgOtEntity != null ? OtEntity.NumberFormat(xsgOtEntity
					.getWork_Hour()) + "小时" : "0小时");
			if (data != null) {
				overTimesText.setText(String.valueOf(data.Hour));
				monthAllWagesText.setText(String.valueOf(data.Salary));
			}
			updateXsgRecordText(JjbFragment.this);
		}
	}

	/** 小时工记一天：保存后刷新首页 */
	final class XsgDateSetListener implements XsgDatePickerDialog.OnDateSetListener {
		XsgDateSetListener(JjbFragment fragment) {
		}

		@Override
		public void onDateSet(String date, float hours, float hourlyWage, String remark) {
			// Hours are stored as minutes, so 7.5 hours becomes 450. The screen is then rebuilt so
			// the new record and totals show.
			com.dalvario.modules.xiaoshigong.data.XsgDataRepository.save(date, hourlyWage,
					hours * 60, remark);
			showXsgMode();
		}
	}

	final class XsgDateDismissListener implements android.content.DialogInterface.OnDismissListener {
		XsgDateDismissListener(JjbFragment fragment) {
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// Re-enables the row that the record click disabled, whether the picker was confirmed
			// or cancelled.
			ll_xsg_overtime.setClickable(true);
		}
	}
}
