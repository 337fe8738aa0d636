package com.dalvario.dgq.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.util.SharePreferenceUtil;

/**
 * 主界面各页的基类：公用的对象、屏幕宽度、定位结果。
 * 子类在 onCreateView 中调用 initViews(view) 和 initEvents()。
 */
public abstract class BaseFragment extends Fragment {

	public Context context;
	public BaseApp baseApp;
	public SharePreferenceUtil sp;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		baseApp = (BaseApp) getActivity().getApplication();
		sp = SharePreferenceUtil.getInstance(context);
		dgq_mgr = new DBManager(context);
		apItxtParams = new APItxtParams(context);
		http_Post = new Http_Post(context);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		gpsCity = sp.getValue("gpsCity", "");
		baiduLBS = new BaiduLBS(new BaiduLBS.LBSListener() {

			@Override
			public void OnLBSResult(int status, String BDlat, String BDlng, String BDcity,
					String BDaddress) {
				if (status == 0) {
					lat = BDlat;
					lng = BDlng;
					gpsCity = BDcity;
					gpsAddress = BDaddress;
					sp.setValue("gpsCity", BDcity);
				}
			}
		});
		baiduLBS.startLBS();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (baiduLBS != null) {
			baiduLBS.stopLBS();
		}
	}

	/** 初始化视图 */
	protected abstract void initViews(View view);

	/** 初始化事件 */
	protected void initEvents() {
	}

	/** 短时间显示Toast */
	public void showShortToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
