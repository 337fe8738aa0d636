/*
 * Checks with the server whether a photo still exists before opening its large view. initViews
 * reads the thid extra, and initEvents builds the request helpers and sends the check. The result
 * callback either starts ExamineBigImgOneActivity with the same thid or shows a toast, then closes
 * this screen.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NumyphOrMangodAPI;

/**
 * 直接点击查看大图的时候，检测该照片有没有被删除
 * 
 */
public class BigImageStatusActivity extends BaseActivity implements
		View.OnClickListener {
	// ----------全局变量------------
	private int thid;
	// ----------网络------------
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private NumyphOrMangodAPI numyphOrMangodAPI;
	NumyphOrMangodInfo itemdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_topic_status_dialog);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// ----------获得上下级传递数据------------
		thid = getIntent().getIntExtra("thid", 0);
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		numyphOrMangodAPI = new NumyphOrMangodAPI();
		itemdata = new NumyphOrMangodInfo();
		// ----------逻辑开始------------
		getData();
	}

	/**
	 * 检测照片状态
	 */
	private void getData() {
		// ----------获得网络数据------------
		String Txtdata = apItxtParams.getTextParam1123(thid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int itag, String info, Object caller) {
				// Any itag other than 0 is reported as a missing photo.
				if (itag == 0) {
					// ----------获得数据------------
					itemdata = numyphOrMangodAPI.getBigImageOneData(caller);
					Intent intent = new Intent();
					// A null or empty pic means the photo is gone; only a non-empty one opens the
					// large view.
					if (itemdata.pic != null && !itemdata.pic.equals("")) {
						intent.setClass(context, ExamineBigImgOneActivity.class);
						intent.putExtra("thid", thid);
						context.startActivity(intent);
					} else {
						showShortToast("照片不存在");
					}
				} else {
					showShortToast("照片不存在");
				}
				// Runs after both branches of a result, so this screen closes whenever a result
				// arrives; the error callback below is empty and does not close it.
				finish();
			}

			@Override
			public void OnHttpError(int itag, String error, Object caller) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 释放占用的空间
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
