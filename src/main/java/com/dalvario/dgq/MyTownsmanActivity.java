/*
 * Builds a three-page swipe screen in which every page holds a copy of the same list layout, each
 * with its own AutoListView. initViews must run first because initEvents uses the views it finds.
 * initEvents creates one data list per page, calls one tab setup method per MyHomeEnums value,
 * binds the pages to a BasePagerAdapter and attaches MyOnPagerViewListener. That listener writes
 * currIndex in the activity, brightens one tab label and shows one of three cursor images for the
 * selected page.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.MyHomeEnums;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的老乡
 * 
 */
public class MyTownsmanActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_back;
	/**
	 * Pager pages in display order, which is view1, view3, view2 rather than the order they were
	 * created in.
	 */
	private List<View> views;
	private ViewPager viewPager;
	private ImageView iv_nymph_cursor;
	private ImageView iv_nymph_cursor1;
	private ImageView iv_nymph_cursor2;
	private TextView tv_vpTab1, tv_vpTab2, tv_vpTab3, tv_back;
	public Http_Post http_Post;
	public APItxtParams apItxtParams;
	private AutoListView autoListView1, autoListView2, autoListView3;
	private Context context;
	private List<PostDetail> msgData1, msgData2, msgData3;
	private View view1, view2, view3;
	/**
	 * Index of the last selected page, written by the page listener; starts at 0.
	 */
	private int currIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_townsman);
		context = MyTownsmanActivity.this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);

		tv_vpTab1 = (TextView) findViewById(R.id.tv_my_hometown_selfprotrait);
		tv_vpTab2 = (TextView) findViewById(R.id.tv_my_hometown_postlist);
		tv_vpTab3 = (TextView) findViewById(R.id.tv_my_hometown_homeman);
		iv_nymph_cursor = (ImageView) findViewById(R.id.iv_my_hometown_cursor);
		iv_nymph_cursor1 = (ImageView) findViewById(R.id.iv_my_hometown_cursor1);
		iv_nymph_cursor2 = (ImageView) findViewById(R.id.iv_my_hometown_cursor2);

		viewPager = (ViewPager) findViewById(R.id.vp_my_hometown_list);
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		view1 = inflater.inflate(R.layout.dgq_nymph_list_view, null);
		view2 = inflater.inflate(R.layout.dgq_nymph_list_view, null);
		view3 = inflater.inflate(R.layout.dgq_nymph_list_view, null);
		// view3 is added second, so page 1 shows autoListView3 and page 2 shows autoListView2; the
		// label array in initEvents uses the same order.
		views.add(view1);
		views.add(view3);
		views.add(view2);

		// All three pages use one layout and so one list id, so each lookup is done on its own
		// page view, not on the activity.
		autoListView1 = (AutoListView) view1.findViewById(R.id.pull_nymph_list);
		autoListView2 = (AutoListView) view2.findViewById(R.id.pull_nymph_list);
		autoListView3 = (AutoListView) view3.findViewById(R.id.pull_nymph_list);

	}

	@Override
	protected void initEvents() {
		msgData1 = new ArrayList<PostDetail>();
		msgData2 = new ArrayList<PostDetail>();
		msgData3 = new ArrayList<PostDetail>();
		initTab1(MyHomeEnums.selfprotrait);
		initTab2(MyHomeEnums.postlist);
		initTab3(MyHomeEnums.homeman);

		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new BasePagerAdapter(views));
		// Ordered tab1, tab3, tab2 to match the views list, so entry i of this array labels pager
		// page i.
		TextView[] textViews = new TextView[] { tv_vpTab1, tv_vpTab3, tv_vpTab2 };
		viewPager.setOnPageChangeListener(new MyOnPagerViewListener(textViews));
		btn_back.setOnClickListener(this);
	}

	/**
	 * 自画像
	 */
	private void initTab1(final MyHomeEnums myHome) {

	}

	/**
	 * 发帖
	 */
	private void initTab2(final MyHomeEnums myHome) {

	}

	/**
	 * 我的老乡
	 */
	private void initTab3(final MyHomeEnums myHome) {

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void onDestroy() {
		// Replaces the content view before the base teardown, so the old view tree is removed from
		// the window while the activity is destroyed.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	/**
	 * Keeps the tab labels and cursor images in step with the pager, and records the selected page
	 * in the outer activity's currIndex.
	 */
	public class MyOnPagerViewListener implements ViewPager.OnPageChangeListener {
		private TextView[] textViews;
		int color_normal = Color.parseColor("#4cFFFFFF");
		int color_selected = Color.parseColor("#FFFFFF");

		MyOnPagerViewListener(TextView[] textViews) {
			this.textViews = textViews;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Each handled position shows one cursor: 0 shows the first, 1 shows cursor2 and 2 shows
		 * cursor1, following the swapped page order. Any other position only updates currIndex.
		 */
		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			if (position == 0) {
				setTextViewColor(position);
				iv_nymph_cursor.setVisibility(View.VISIBLE);
				iv_nymph_cursor1.setVisibility(View.INVISIBLE);
				iv_nymph_cursor2.setVisibility(View.INVISIBLE);
			} else if (position == 1) {
				setTextViewColor(position);
				iv_nymph_cursor.setVisibility(View.INVISIBLE);
				iv_nymph_cursor1.setVisibility(View.INVISIBLE);
				iv_nymph_cursor2.setVisibility(View.VISIBLE);
			} else if (position == 2) {
				setTextViewColor(position);
				iv_nymph_cursor.setVisibility(View.INVISIBLE);
				iv_nymph_cursor1.setVisibility(View.VISIBLE);
				iv_nymph_cursor2.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * 设置高亮
		 */
		private void setTextViewColor(int idx) {
			// Goes over every label, so the one at idx turns fully white and the rest get the
			// translucent colour; an idx outside the array dims them all.
			for (int i = 0; i < textViews.length; i++) {
				if (i == idx) {
					textViews[i].setTextColor(color_selected);
				} else {
					textViews[i].setTextColor(color_normal);
				}
			}
		}
	}
}
