package com.dalvario.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvario.dgq.tracking.OpLogger;
import com.dalvario.dgq.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

/**
 * 记加班、打工贷页面中的 Fragment 的基类：onCreateView 中载入 getLayoutId() 的布局，
 * 然后 initViews(view)、initData()。
 */
public abstract class BaseFragment extends Fragment {

	public Context context;
	/** 本地设置 */
	public AppSettings dataManager;
	/** 用户操作记录 */
	public OpLogger opLogger;
	/** 本页的根视图 */
	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		dataManager = AppSettings.getInstance();
		opLogger = OpLogger.getInstance();
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews(rootView);
		initData();
		return rootView;
	}

	/** 布局id */
	protected abstract int getLayoutId();

	/** 查找控件 */
	protected void initViews(View view) {
	}

	/** 填数据 */
	protected void initData() {
	}

	/** 在本页的视图中查找控件 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) rootView.findViewById(id);
	}

	/** 给多个控件设置同一个点击监听 */
	public void setClick(View.OnClickListener listener, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(context, cls));
	}

	public void openPageWithBundle(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** 友盟统计事件 */
	public void recordEvent(String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
