/*
 * Lists the theme entries stored in the application's data table under "godThemeDatas" and hands
 * the tapped row's position back to the launching screen with result code 602 before closing.
 * onCreate must call initViews before initEvents, because initEvents attaches the adapter and
 * click listener to the list view that initViews looks up. When there are more than seven entries,
 * the list's height is fixed to the combined height of its first seven rows.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalvario.dgq.adapter.GodThemeAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 妹纸主题 OR 撩汉主题
 * @ClassName NymphGodThemeActivity
 */
public class NymphGodThemeActivity extends BaseActivity {
	private AutoListView lv_god_theme;
	private GodThemeAdapter godThemeAdapter;
	List<NymphOrGodThemeData> nGodThemeDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_nymph_god_theme);
		initViews();
		initEvents();
		setIsShowAnimation(false);
	}

	@Override
	protected void initViews() {
		lv_god_theme = (AutoListView) findViewById(R.id.lv_god_theme);
	}

	@Override
	protected void initEvents() {
		nGodThemeDatas = new ArrayList<NymphOrGodThemeData>();
		Object obj = baseApp.getDataTable("godThemeDatas", true);
		if (obj != null) {
			// The stored object must be an ArrayList of NymphOrGodThemeData, or this cast fails;
			// when nothing is stored the empty list from above is kept.
			nGodThemeDatas = (ArrayList<NymphOrGodThemeData>) obj;
		}

		godThemeAdapter = new GodThemeAdapter(context, nGodThemeDatas);
		lv_god_theme.setAdapter(godThemeAdapter);
		lv_god_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Reuses the launching intent, so any extras the caller sent come back together
				// with "position".
				Intent intent = NymphGodThemeActivity.this.getIntent();
				intent.putExtra("position", position);
				NymphGodThemeActivity.this.setResult(602, intent);
				NymphGodThemeActivity.this.finish();
			}
		});
		if(nGodThemeDatas.size()>7)
			setListHeight();
	}

	/**
	 * Builds rows 0 to 6 through the adapter with no recycled view and measures each with
	 * unspecified size, so each reports its natural height; seven rows of 60 px give 420 px. It
	 * needs at least seven items, which the size check before the call guarantees.
	 */
	public void setListHeight(){
		int listViewHeight = 0;
		for (int i = 0; i < 7; i++) {
			View temp = godThemeAdapter.getView(i, null, lv_god_theme);
			temp.measure(0, 0);
			listViewHeight += temp.getMeasuredHeight();
         }
		ViewGroup.LayoutParams mParams = lv_god_theme.getLayoutParams();
		mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		mParams.height = listViewHeight;
		lv_god_theme.setLayoutParams(mParams);
	}
	
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
