/*
 * Gives every fragment shared helpers, a location lookup and a template onCreateView. onCreate
 * must run first, because it sets the context, helpers and screen width and starts the lookup. The
 * location listener then fills lat, lng, gpsCity and gpsAddress as results arrive, and onDestroy
 * stops the lookup again.
 */
package com.dalvario.dgq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.tracking.OpLogger;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.widget.ProgressDialog2;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 的基类：公用的对象、屏幕宽度、定位结果、页面跳转和提示。
 * <p>
 * 主界面各页自己载入布局，在 onCreateView 中调用 initViews(view) 和 initEvents()；
 * 给出 getLayoutId() 的页由这里载入布局，然后 initViews(view)、initWebView()、initData()。
 */
public abstract class BaseFragment extends Fragment {

	/** "我的"页上理财的红点 (理财页按未读消息显示或隐藏); 这一版"我的"页没有理财入口, 红点不在页面上 */
	public static View lcDotView = new View(BaseApp.getAppContext());

	public Context context;
	public BaseApp baseApp;
	public SharePreferenceUtil sp;
	/** 本地设置 */
	public AppSettings dataManager;
	/** 用户操作记录 */
	public OpLogger opLogger;
	public EventBus eventBus;
	public DBManager dgq_mgr;
	public APItxtParams apItxtParams;
	public Http_Post http_Post;
	public int mScreenWidth;
	/** 定位 */
	public BaiduLBS baiduLBS;
	/** 定位得到的纬度、经度、城市、地址 */
	public String lat = "";
	public String lng = "";
	public String gpsCity = "";
	public String gpsAddress = "";
	/** 加载框 */
	public ProgressDialog2 progressDialog;
	/** 本页的根视图 */
	protected View rootView;
	/** 记加班首页（JjbFragment）的宿主和同步状态，由该页在 onCreate 中给出 */
	public com.dalvario.dgq.jjbHome.JjbHost hostActivity;
	public com.dalvario.dgq.jjbHome.JjbSyncManager syncManager;
	/** 邀请红包开关所属的功能（见 SwitchManager.getSwitch） */
	public String invitationKey;
	/** 页的逻辑部分（记加班首页在 initViews 之后调用） */
	protected void initLogic() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be attached here, and its Application must be a BaseApp, or the cast
		// fails.
		context = getActivity();
		baseApp = (BaseApp) getActivity().getApplication();
		sp = SharePreferenceUtil.getInstance(context);
		dataManager = AppSettings.getInstance();
		opLogger = OpLogger.getInstance();
		eventBus = EventBus.getDefault();
		// DBManager, APItxtParams and Http_Post are created new for each fragment.
		dgq_mgr = new DBManager(context);
		apItxtParams = new APItxtParams(context);
		http_Post = new Http_Post(context);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The pixel width of the default display, read once at creation.
		mScreenWidth = metric.widthPixels;
		// Seeds the city from the last saved result, so a value exists before the new lookup
		// answers.
		gpsCity = sp.getValue("gpsCity", "");
		baiduLBS = new BaiduLBS(new BaiduLBS.LBSListener() {

			@Override
			public void OnLBSResult(int status, String BDlat, String BDlng, String BDcity,
					String BDaddress) {
				// Only status 0 updates the fields; any other status leaves the previous values,
				// including the saved city, untouched.
				if (status == 0) {
					lat = BDlat;
					lng = BDlng;
					gpsCity = BDcity;
					gpsAddress = BDaddress;
					// The city is saved so the next fragment's onCreate can start with it.
					sp.setValue("gpsCity", BDcity);
				}
			}
		});
		baiduLBS.startLBS();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An id of 0 means the subclass overrides onCreateView and inflates its own layout, so the
		// base result is returned untouched.
		if (getLayoutId() == 0) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		rootView = inflater.inflate(getLayoutId(), container, false);
		// The order matters: views are found first, then the web view is set up, and only then is
		// data filled, so initData can rely on both.
		initViews(rootView);
		initWebView();
		initData();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with startLBS in onCreate.
		if (baiduLBS != null) {
			baiduLBS.stopLBS();
		}
	}

	/** 布局id，为 0 时子类自己载入布局 */
	protected int getLayoutId() {
		return 0;
	}

	/** 查找控件 */
	protected void initViews(View view) {
	}

	/** 设置网页 */
	protected void initWebView() {
	}

	/** 填数据 */
	protected void initData() {
	}

	/** 初始化事件 */
	protected void initEvents() {
	}

	/** 本页的网页控件 */
	public View getWebView() {
		return null;
	}

	/** 在本页的视图中查找控件 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// rootView is set only by the template onCreateView or by a subclass that assigns it, so
		// this must not run before the layout exists.
		return (T) rootView.findViewById(id);
	}

	/** 给多个控件设置同一个点击监听 */
	public void setClick(View.OnClickListener listener, View... views) {
		for (View view : views) {
			// Null views are skipped, so optional controls can be passed directly.
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	/** 打开页面 */
	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/** 打开页面，带参数 */
	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			// Extras are added only for a non-null bundle, and the Intent uses the host Activity
			// as context.
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void openActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	public void openPageWithBundle(Class<?> cls, Bundle bundle) {
		startActivity(cls, bundle);
	}

	/** 打开登录页 */
	public void jumpToLogin(String from) {
		startActivity(Loging_Activity.class, null);
	}

	/** 友盟统计事件 */
	public void recordEvent(String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/** 友盟统计事件 */
	public void onStatEvent(String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/** 显示加载框 */
	public void showLoading(String text) {
		// The dialog is created on first use and reused for later calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog2(context);
		}
		progressDialog.showDialog(text);
	}

	public void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 短时间显示Toast */
	public void showShortToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
