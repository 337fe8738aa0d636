/*
 * Searches for songs by the typed name and lets the user pick one to add. The search button binds
 * a fresh adapter over mList, posts the query, hides the keyboard, and refills mList from the
 * parsed reply. Tapping a result posts its song id for details. A parsed MusicInfo is put in the
 * application data table under "musicInfoAdd", and the activity finishes with result code 700 and
 * posttype 1.
 */
package com.dalvario.dgq.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.adapter.MusicAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.MusicAPI;

import java.util.ArrayList;
import java.util.List;

public class SearchMusicActivity extends BaseActivity implements
		View.OnClickListener {

	Context context;

	// UI
	private ListView alv_search_list;
	private EditText et_search_music;
	private TextView btn_search_music;

	// Params
	int count;
	private MusicAdapter mAdapatar;
	private Http_Post http_Post;
	private MusicAPI musicAPI;
	private APItxtParams apItxtParams;
	/**
	 * Handed to each new adapter and cleared and refilled in place by getMsgData, so the bound
	 * list object never changes.
	 */
	private List<MusicInfo> mList;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_music);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		context = this;

		et_search_music = (EditText) findViewById(R.id.et_search_music); // 音乐名称
		btn_search_music = (TextView) findViewById(R.id.btn_search_music); // 搜索音乐按钮
		alv_search_list = (ListView) findViewById(R.id.alv_search_list);// 搜索音乐列表

	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(this);
		musicAPI = new MusicAPI();
		apItxtParams = new APItxtParams(this);
		mList = new ArrayList<MusicInfo>();

		btn_search_music.setOnClickListener(this);

		alv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// postion indexes mList, the same list that was handed to the adapter.
				MusicInfo musicInfo = mList.get(postion);
				final String musicID = musicInfo.getSongId();
				String textString = apItxtParams.getMusicDetail(musicID);
				http_Post.doPost(BaseConst.XIAMI_MUSIC_DETAIL_URL, textString,
						new HttpPostListener() {
							@Override
							public void OnHttpExecResult(int state,
									String resultMsg, Object resultData) {
								MusicInfo musicInfo = MusicAPI
										.getXiamiMusicDetail(resultData);
								// A null detail result keeps the activity open and shows a top
								// dialog. OnHttpError does nothing.
								if (musicInfo != null) {
									baseApp.setDataTable("musicInfoAdd",
											musicInfo);
									Intent intent = new Intent();
									intent.putExtra("posttype", 1);// 1,添加音乐
									intent.putExtra("result", "ok");
									// Code 700 is used for both this result and the back-key
									// result, so callers tell them apart by the "result" extra,
									// "ok" or "finish".
									setResult(700, intent);
									finish();
								} else {
									showTopDialog("未找到数据源!");
								}
							}

							@Override
							public void OnHttpError(int errorCode,
									String erroMsg, Object resultData) {
							}
						});
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search_music:
			// A new adapter is set before each request, so getMsgData's callback notifies the
			// adapter currently shown.
			mAdapatar = new MusicAdapter(this, mList);
			alv_search_list.setAdapter(mAdapatar);
			getMsgData();
			hideKeyBoard();
			break;
		default:
			break;
		}
	}

	private void getMsgData() {
		String textString = apItxtParams.getMusicList(et_search_music.getText()
				.toString());
		http_Post.doPost(BaseConst.XIAMI_FIND_MUSIC_URL, textString,
				new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int state, String resultMsg,
							Object resultData) {
						// Only state 0 replaces the list; any other state leaves the earlier
						// results in mList.
						if (state == 0) {
							List<MusicInfo> list = new ArrayList<MusicInfo>();
							list = MusicAPI.getXiamiMusicList(resultData);

							mList.clear();
							mList.addAll(list);
							mAdapatar.notifyDataSetChanged();
						}
					}

					@Override
					public void OnHttpError(int errorCode, String erroMsg,
							Object resultData) {
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with code 700 and result "finish". False is returned for every key,
		// including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("result", "finish");
			setResult(700, intent);
			finish();
		}
		return false;
	}

	/**
	 * 隐藏软件盘
	 */
	protected void hideKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
