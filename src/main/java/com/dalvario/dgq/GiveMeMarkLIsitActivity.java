/*
 * Lists the people who scored one of the user's entries, identified by the fsid and thid intent
 * extras. The user's own score, rank, count and avatar come in as extras too, and they fill a
 * header view that scrolls with the XListView. initData attaches the pull-to-refresh and load-more
 * listener and starts the first fetch as a refresh. getMsgDate posts the 1117 request for the
 * current page through the cached client, and every callback passes its data to doRefreshUI.
 * doRefreshUI parses the data into nGodDatas and notifies the adapter. From the header the user
 * can open the profile editor or the share screen.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.GodGiveMeMarkAdapetr;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.NumyphOrMangodAPI;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 给我打分的列表页
 */
public class GiveMeMarkLIsitActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btn_back;
	private TextView tv_back;
	private int fsid;
	private int thid;
	private String avater;
	private String author;
	private double score;
	/**
	 * Rank and scorer count are passed in by the caller and only displayed in the header.
	 */
	private int top;
	private int number;
	private int sex;//大神的性别
	private int qi;// 主题的等级
	private String pic;
		// 标示集合,
	private List<NumyphOrMangodInfo> nGodDatas;
	private NumyphOrMangodAPI nymphGodAPI;
	private int tidmax; 
	/**
	 * Next page to request: it starts at 1, is reset to 1 on refresh, and goes up by one after a
	 * live success or an offline-cache result.
	 */
	private int page=1;
	// 依赖布局中的控件
	private XListView xlv_give_me_mark; // 显示列表
	private GodGiveMeMarkAdapetr giveMeMarkAdapetr;//给我打分的适配器
	private Button bt_invite_give_mark; // 邀请好友打分
	private ImageView iv_include_my_mark_head_image; // 我的头像
	private TextView tv_include_god_my_mark; // 我的打分
	private TextView tv_include_my_mark_rank; // 我的排名
	private TextView tv_include_my_mark_count; // 我是有多少人打分

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_give_me_mark_list);
		initViews();
		initEvents();

	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("谁给我打分");
		btn_back = (Button) findViewById(R.id.btn_back);
		xlv_give_me_mark = (XListView) findViewById(R.id.xlv_give_me_mark);
		// The header must be inflated here, before initEvents runs, because initEvents sets
		// listeners and text on the header's views.
		initHeadView();
	}

	@Override
	protected void initEvents() {
		iv_include_my_mark_head_image.setOnClickListener(this);
		bt_invite_give_mark.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// The list and the parser are created before the adapter, which is built around this list.
		nGodDatas= new ArrayList<NumyphOrMangodInfo>();
		nymphGodAPI= new NumyphOrMangodAPI();
		Intent intent= getIntent();
		fsid =intent.getIntExtra("fsid", 0);
		thid =intent.getIntExtra("thid", 0);
		avater = intent.getStringExtra("avater");
		author =intent.getStringExtra("author");
		score =intent.getDoubleExtra("score", 0);
		top =intent.getIntExtra("top", 0);
		number =intent.getIntExtra("number", 0);
		pic=intent.getStringExtra("pic");
		sex =intent.getIntExtra("sex", 0);
		qi=intent.getIntExtra("qi", 0);
		giveMeMarkAdapetr= new GodGiveMeMarkAdapetr(context, nGodDatas,xlv_give_me_mark,qi);
		xlv_give_me_mark.setAdapter(giveMeMarkAdapetr);
		giveMeMarkAdapetr.setFsid(fsid);
		// Concatenating with an empty string prints the double as is, so a score of 8 shows as
		// "8.0".
		tv_include_god_my_mark.setText("" + score);
		tv_include_my_mark_rank.setText("排名：" + top);
		tv_include_my_mark_count.setText(number + "人打分");
		setImageHead(iv_include_my_mark_head_image, avater);
		// Runs last, after the adapter is attached and the header is filled, because the first
		// fetch updates the adapter.
		initData(nGodDatas);
	}

	/**
	 * 初始化listviewheadview
	 */
	private void initHeadView() {
		// Inflated with no parent and added as a list header, so the summary scrolls away with the
		// rows instead of staying fixed.
		View handView = View.inflate(this, R.layout.dgq_include_my_mark, null);
		xlv_give_me_mark.addHeaderView(handView);
		bt_invite_give_mark = (Button) handView.findViewById(R.id.bt_invite_give_mark);
		iv_include_my_mark_head_image = (ImageView) handView.findViewById(R.id.iv_include_my_mark_head_image);
		tv_include_god_my_mark = (TextView) handView.findViewById(R.id.tv_include_god_my_mark);
		tv_include_my_mark_rank = (TextView) handView.findViewById(R.id.tv_include_my_mark_rank);
		tv_include_my_mark_count = (TextView) handView.findViewById(R.id.tv_include_my_mark_count);
	}

	// 设置头像
	private void setImageHead(ImageView imageView, String url) {
		// The placeholder and animation options are chosen by the sex extra, and both come from
		// the same getHeadImage(sex) lookup.
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.getHeadImage(sex).getOptions(),ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData(final List<NumyphOrMangodInfo> nGodData) {
		xlv_give_me_mark.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getMsgDate(nGodData, ListenerType.onRefresh);
			}
			@Override
			public void onLoadMore() {
				getMsgDate(nGodData, ListenerType.onload);
			}
		});
		// The first load goes through the refresh path, so it starts at page 1 with an empty list.
		getMsgDate(nGodData, ListenerType.onRefresh);
	}



	/**
	 * 获取最新消息
	 * 
	 * @param nGodData
	 */
	private void getMsgDate(final List<NumyphOrMangodInfo> nGodData, final ListenerType listenerType) {
		// A refresh restarts paging, so after two load-mores (page 3) a pull-down asks for page 1
		// again.
		if (listenerType == ListenerType.onRefresh) {
			tidmax = 0;
			page = 1;
		}
		// Clears the "ismark" flag, which GodGiveMarkActivity sets to 1 after a successful score,
		// on every fetch of this list.
		sp.remove("ismark");
		String Txtdata = apItxtParams.getTextParam1117(page, fsid, thid);
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int type, String result, Object jsonData) {
				// The refresh and load-more spinners are stopped here, on an error and on an
				// offline-cache hit. On the online-cache callback they keep running until the live
				// result or an error arrives.
				xlv_give_me_mark.stopRefresh();
				xlv_give_me_mark.stopLoadMore();
				if (type == 0) {
					// The page moves on only for type 0, so a failed live result makes the next
					// load-more ask for the same page again.
					page++;
					Log.i("page", page+"");
					doRefreshUI(nGodData, jsonData, listenerType);
				}
			}

			@Override
			public void OnHttpError(int type, String message, Object jsonData) {
				xlv_give_me_mark.stopRefresh();
				xlv_give_me_mark.stopLoadMore();
				 // Errors still go through doRefreshUI, so in refresh mode the list is cleared and
				 // then parsed from whatever jsonData the error carries.
				 doRefreshUI(nGodData, jsonData, listenerType);
			}

			@Override
			public void OnHttpOnLineCache(int type, String result, Object jsonData) {
				// The page is not moved here, so the live result that is expected after this cache
				// hit increments it only once for the fetch.
				doRefreshUI(nGodData, jsonData, listenerType);
			}

			@Override
			public void OnHttpOfflineCache(int type, String result, Object jsonData) {
				xlv_give_me_mark.stopRefresh();
				xlv_give_me_mark.stopLoadMore();
				// An offline-cache hit counts as a loaded page, so paging continues from it just
				// as it does after a live success.
				page++;
				doRefreshUI(nGodData, jsonData, listenerType);
			}
		});
	}

	
	/**
	 * 刷新UI列表
	 * 
	 */
	private void doRefreshUI(List<NumyphOrMangodInfo> nGodData, Object jsonData, final ListenerType listenerType) {
		// On refresh the old rows are dropped before parsing, so page 1 replaces them. On
		// load-more the current rows stay and are passed to the parser together with the new data.
		if (listenerType == ListenerType.onRefresh) {
			nGodDatas.clear();
		}
		nGodDatas = nymphGodAPI.getGiveMeMarkResult(nGodData, jsonData);
		// 记录当前页有多少条数据
		xlv_give_me_mark.setPageSize(nGodDatas.size());
		giveMeMarkAdapetr.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_include_my_mark_head_image://进入设置个人信息
			
			Intent intentsetie=new Intent();
			intentsetie.setClass(context, SetIEditorialActivity.class);
			// Opens the profile editor with the user's own uid and the avatar, name and sex that
			// came in with the intent.
			intentsetie.putExtra("uid", BaseApp.userBaseInfos.uid);
			intentsetie.putExtra("avater", avater);
			intentsetie.putExtra("author", author);
			intentsetie.putExtra("sex",sex);
			context.startActivity(intentsetie);
			break;
		case R.id.bt_invite_give_mark:// 邀请好友打分
			Intent intentshare=new Intent();
			intentshare.setClass(context, ShareActivity.class);
			// from_where and shareType 5 tell ShareActivity which kind of share this is. The
			// image, name and avatar become the shared content.
			intentshare.putExtra("from_where", "BigViewAdapater");
			intentshare.putExtra("thid", thid);
			intentshare.putExtra("fsid", fsid);
			intentshare.putExtra("uid", BaseApp.userBaseInfos.uid);// 我的id
			intentshare.putExtra("shareType", 5);// 区别是否有不同
			intentshare.putExtra("image", pic);// 分享的图片
			intentshare.putExtra("author", author);// 分享的名字
			intentshare.putExtra("headImage_url", avater);
			// sex 0 and 1 each choose a share message; any other value adds no message extra.
			if(sex==0){
				intentshare.putExtra("message", "女神爱拍拍");	
			}else if(sex==1){
				intentshare.putExtra("message", "男神爱拍拍");	
			}
			startActivity(intentshare);
			break;
		}
		
	}

	/** 内存回收 */
	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
