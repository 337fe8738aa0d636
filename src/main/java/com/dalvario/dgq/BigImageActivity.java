/*
 * Full-screen image pager. initEvents copies every entry of the app-wide "selectPicture" table
 * into SelectPictureInfo objects and hands them, with the "from" extra, to the pager adapter. It
 * then jumps to the requested page and keeps an "n/total" label in step with paging. onCreate must
 * run initViews before initEvents, because initEvents uses the views it finds.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.BigImageAdapte;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.SelectPictureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：翻看"selectPicture"里的图片（发帖时为本地路径，帖子详情里为网址），从 position 开始。
 */
public class BigImageActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager vp_big_image;
	private TextView tv_big_image_index;
	private Button btn_big_image_cancel;
	private List<SelectPictureInfo> pictures = new ArrayList<SelectPictureInfo>();
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_big_image);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		vp_big_image = (ViewPager) findViewById(R.id.vp_big_image);
		tv_big_image_index = (TextView) findViewById(R.id.tv_big_image_index);
		btn_big_image_cancel = (Button) findViewById(R.id.btn_big_image_cancel);
	}

	@Override
	protected void initEvents() {
		from = getIntent().getStringExtra("from");
		if (from == null) {
			// A missing extra becomes an empty string, so the adapter never receives null here.
			from = "";
		}
		Object object = baseApp.getDataTable("selectPicture", false);
		if (object != null) {
			// Each entry is turned into text with String.valueOf, so any element type is accepted,
			// and a null element becomes the text "null".
			for (Object path : (List<?>) object) {
				SelectPictureInfo info = new SelectPictureInfo();
				info.url = String.valueOf(path);
				pictures.add(info);
			}
		}
		vp_big_image.setAdapter(new BigImageAdapte(context, pictures, from));
		int position = getIntent().getIntExtra("position", 0);
		// An out-of-range position is ignored and the pager stays on page 0; for example, position
		// 5 with 3 pictures shows 1/3.
		if (position >= 0 && position < pictures.size()) {
			vp_big_image.setCurrentItem(position);
		}
		showIndex(vp_big_image.getCurrentItem());
		vp_big_image.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		btn_big_image_cancel.setOnClickListener(this);
	}

	private void showIndex(int position) {
		// The label is 1-based: index 2 of 5 shows "3/5", and an empty list shows nothing.
		tv_big_image_index.setText(pictures.size() == 0 ? "" : (position + 1) + "/" + pictures.size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_big_image_cancel) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
