/*
 * Shows the current ranking issue for goddesses (sex 0) or gods (sex 1) as a paged list under a
 * header with the issue image, a rank entry with a first-visit red dot, and a search box. Loading
 * runs as a chain: getGodHeadData fetches the issue list, and doRefreshHead picks issue qi and its
 * fsid. When the viewer's own sex matches, getMyImage fetches the viewer's entry first; then
 * initData wires refresh and load-more to getMsgDate, and doRefreshUI parses each response into
 * the list shared with the adapter. Choosing a past issue restarts the chain, and so does onResume
 * when the stored upload flag or a data table entry is set.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.NymphAndGodAdapetr;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.NumyphOrMangodAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 女神榜和男神榜
 */
public class NymphAndGodActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Handed to the adapter at construction; the paging callbacks keep writing into this same
	 * instance through their captured nGodData parameter.
	 */
	private ArrayList<NumyphOrMangodInfo> nGodDatas;
	private TextView tv_back;
	private TextView btn_close;
	private Button btn_back;
	private TextView btn_share;
	private XListView xlv_nymph_god;
	private NymphAndGodAdapetr nymphAndGodAdapetr;
	/**
	 * Paging cursor sent with every list request; a refresh resets it to 0 and curentpage to 1.
	 */
	private int tidmax;
	/**
	 * Advanced only after a live response with sysid 0, so cached responses never move to the next
	 * page.
	 */
	private int curentpage;
	private ImageView iv_god_rank_head;// 男，女神排行榜头像
	private TextView tv_god_rank;// 男，女神排行榜描述
	private RelativeLayout rl_god_rank_enter;// 排行榜入口
	private ImageView iv_nymph_and_god_top_image;// 男女神排行榜顶部图片
	private EditText god_author_et_search;// 搜索
	private RelativeLayout rl_god_photo_author_search;// 搜索布局
	private ImageView tv_god_red_circle;// 新动态红点
	private NumyphOrMangodAPI nymphGodAPI;
	private List<NymphOrGodThemeData> nGodThemeDatas;
	private Intent intent;
	private int sex;
	/**
	 * Id of the selected issue, taken from nGodThemeDatas at index qi and sent with list, search
	 * and rank requests.
	 */
	private int fsid;
	/** qi-期数 change-用于判断是哪个期数 */
	private int qi = 0, change = 0;
	/** 是否有图片上传 */
	private Boolean isUpLoder = false;
	/**
	 * Raw response of the viewer's own image request, parsed ahead of the page data on each
	 * refresh.
	 */
	private Object myImageData;
	private String from_where;
	String themeurl = "";
	private boolean isFrist = true;
	private String img = "";
	private int ismark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_nymph_and_god);
		initViews();
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getMsgDate removes both flags when it sends a request, so each one triggers a single
		// reload.
		ismark = sp.getValue("ismark", 0);
		int isupload = sp.getValue("isupload", 0);
		Object object = BaseApp.getInstance().getDataTable("NymphAndGodActivityOnResume", true);
		// The red dot stays until the user opens the rank entry, which clears the first-visit flag
		// for this sex.
		if (sex == 0) {
			isFrist = sp.getValue("is_frist_womangod", true);
			if (isFrist == true) {
			} else {
				tv_god_red_circle.setVisibility(View.GONE);
			}
		} else {
			isFrist = sp.getValue("is_frist_mangod", true);
			if (isFrist == true) {
			} else {
				tv_god_red_circle.setVisibility(View.GONE);
			}
		}

		// Reloading the header reruns the whole chain, including a fresh first page.
		if (isupload == 1 || object != null) {
			getGodHeadData();
		}
		if (ismark == 1) {
			nymphAndGodAdapetr.notifyDataSetChanged();

		}
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		btn_close = (TextView) findViewById(R.id.btn_close);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_share = (TextView) findViewById(R.id.tv_share);
		// The share slot is relabelled "往期" and opens the past-issue picker.
		btn_share.setText("往期");
		btn_share.setTextSize(16);
		btn_share.setVisibility(View.VISIBLE);
		xlv_nymph_god = (XListView) findViewById(R.id.xlv_nymph_god);
		initHeadView();
	}

	@Override
	protected void initEvents() {
		tv_back.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		rl_god_rank_enter.setOnClickListener(this);
		iv_nymph_and_god_top_image.setOnClickListener(this);
		god_author_et_search.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		nGodDatas = new ArrayList<NumyphOrMangodInfo>();
		nGodThemeDatas = new ArrayList<NymphOrGodThemeData>();
		nymphGodAPI = new NumyphOrMangodAPI();
		nymphAndGodAdapetr = new NymphAndGodAdapetr(context, nGodDatas, xlv_nymph_god, 0);
		// Local variable that shadows the intent field used by onClick.
		Intent intent = getIntent();
		sex = intent.getIntExtra("sex", 0);
		xlv_nymph_god.setAdapter(nymphAndGodAdapetr);
		xlv_nymph_god.getSex(sex);

		// 判断是否是从其他地方进入,并且end初始化
		if (intent.hasExtra("from_where")) {
			from_where = intent.getStringExtra("from_where");
			btn_close.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		} else {
			btn_close.setVisibility(View.GONE);
			btn_back.setVisibility(View.VISIBLE);
		}

		nymphAndGodAdapetr.setSex(sex);
		nymphAndGodAdapetr.setFrom(0);
		nymphAndGodAdapetr.setQi(qi);
		if (sex == 1) {
			iv_god_rank_head.setImageResource(R.drawable.man_god);
			tv_god_rank.setText("本期男神排行榜");
			isFrist = sp.getValue("is_frist_mangod", true);
			if (isFrist == true) {
			} else {
				tv_god_red_circle.setVisibility(View.GONE);
			}
		} else {
			iv_god_rank_head.setImageResource(R.drawable.woman_god);
			tv_god_rank.setText("本期女神排行榜");
			isFrist = sp.getValue("is_frist_womangod", true);
			if (isFrist == true) {
			} else {
				tv_god_red_circle.setVisibility(View.GONE);
			}
		}
		// The top image keeps a 282:720 height-to-width ratio minus a width-dependent margin,
		// using integer division: 720 wide gives 282 - 12 = 270, and 480 wide gives 188 - 8 = 180.
		int hight;
		if (mScreenWidth == 480) {
			hight = (mScreenWidth * 282 / 720) - 8;
		} else if (mScreenWidth == 320) {
			hight = (mScreenWidth * 282 / 720) - 5;
		} else {
			hight = (mScreenWidth * 282 / 720) - 12;
		}

		LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(mScreenWidth, hight);
		iv_nymph_and_god_top_image.setLayoutParams(imgvwDimens);
		// Starts the load chain once sex, the adapter and the header are ready.
		getGodHeadData();
		btn_close.setOnClickListener(this);
	}

	/** 初始化列表头部 */
	private void initHeadView() {
		View handView = View.inflate(this, R.layout.dgq_god_list_header, null);
		xlv_nymph_god.addHeaderView(handView);
		rl_god_photo_author_search = (RelativeLayout) handView.findViewById(R.id.rl_god_photo_author_search);
		god_author_et_search = (EditText) handView.findViewById(R.id.god_author_et_search);
		iv_nymph_and_god_top_image = (ImageView) handView.findViewById(R.id.iv_nymph_and_god_top_image);
		rl_god_rank_enter = (RelativeLayout) handView.findViewById(R.id.rl_god_rank_enter);
		iv_god_rank_head = (ImageView) handView.findViewById(R.id.iv_god_rank_head);
		tv_god_rank = (TextView) handView.findViewById(R.id.tv_god_rank);
		tv_god_red_circle = (ImageView) handView.findViewById(R.id.tv_god_red_circle);
	}

	/** 增加第一个为上传头像 */
	private void addFistData(ArrayList<NumyphOrMangodInfo> nGodData) {
		// Placeholder row flagged firstdata = 1, used as the upload slot when the viewer has no
		// entry of their own.
		NumyphOrMangodInfo nymphAndGodData = new NumyphOrMangodInfo();
		nymphAndGodData.firstdata = 1;
		nGodData.add(nymphAndGodData);
	}

	/** 数据初始化 */
	private void initData(final ArrayList<NumyphOrMangodInfo> nGodData) {
		// 加载更多
		xlv_nymph_god.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getMsgDate(nGodData, ListenerType.onRefresh, fsid);
			}

			@Override
			public void onLoadMore() {
				getMsgDate(nGodData, ListenerType.onload, fsid);
			}
		});

		getMsgDate(nGodData, ListenerType.onRefresh, fsid);
	}

	// 获取男女神头部信息
	private void getGodHeadData() {
		String Txtdata;

		if (sex == 0) {
			Txtdata = apItxtParams.getTextParam1108();
		} else {
			Txtdata = apItxtParams.getTextParam1110();
		}

		// Only the live result is handled; cache and error callbacks leave the header unchanged.
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpOnLineCache(int sysid, String url, Object result) {
			}

			@Override
			public void OnHttpOfflineCache(int sysid, String url, Object result) {
			}

			@Override
			public void OnHttpExecResult(int sysid, String url, Object result) {
				doRefreshHead(result);
			}

			@Override
			public void OnHttpError(int sysid, String url, Object result) {
			}
		});
	}

	private void doRefreshHead(Object result) {
		// When qi is out of range of the new list, the title, fsid and themeurl keep their earlier
		// values.
		nGodThemeDatas.clear();
		nGodThemeDatas = nymphGodAPI.getNymphThemeResult(nGodThemeDatas, result);
		if (nGodThemeDatas.size() > qi) {
			tv_back.setText(nGodThemeDatas.get(qi).title);
			fsid = nGodThemeDatas.get(qi).fsid;
			themeurl = nGodThemeDatas.get(qi).themeurl;
		}
		nymphAndGodAdapetr.setFsid(fsid);
		// The viewer's own entry only belongs in a list of the viewer's own sex.
		if (sex == BaseApp.userBaseInfos.sex) {
			getMyImage();
		} else {
			initData(nGodDatas);
		}
		setLunboImage(qi);
	}

	private void setLunboImage(int pos) {
		if (nGodThemeDatas.size() > pos) {
			img = nGodThemeDatas.get(pos).img;
		}
		ImageLoader.getInstance().displayImage(img, iv_nymph_and_god_top_image,
				ImageLoaderOptions.getPostImage().getOptions(),
				ImageLoaderOptions.getPostImage().getAnimateFirstListener());
	}

	private void getMyImage() {
		String Txtdata = apItxtParams.getTextParam1116(fsid);

		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpOnLineCache(int sysid, String url, Object result) {

			}

			@Override
			public void OnHttpOfflineCache(int sysid, String url, Object result) {

			}

			@Override
			public void OnHttpExecResult(int sysid, String url, Object result) {
				// Only sysid 0 or -1 continue the chain; the error path below still loads the
				// list, just without the viewer's entry.
				if(sysid == 0 || sysid==-1){
					myImageData = result;
					initData(nGodDatas);
				}
			}

			@Override
			public void OnHttpError(int sysid, String url, Object result) {
				initData(nGodDatas);

			}
		});
	}

	// 拿出数据的刷新UI
	private void getMsgDate(final ArrayList<NumyphOrMangodInfo> nGodData, final ListenerType listenerType, int fsid) {
		if (listenerType == ListenerType.onRefresh) {
			tidmax = 0;
			curentpage = 1;
		}
		String Txtdata;
		if (sex == 0) {
			Txtdata = apItxtParams.getTextParam1109(tidmax, curentpage, fsid);
		} else {
			Txtdata = apItxtParams.getTextParam1111(tidmax, curentpage, fsid);
		}

		// Clearing these flags stops onResume from reloading again.
		sp.remove("ismark");
		sp.remove("isupload");

		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int sysid, String url, Object result) {
				// 有数据就刷新数据
				if (sysid == 0) {
					curentpage++;
					xlv_nymph_god.stopRefresh();
					xlv_nymph_god.stopLoadMore();// 停止滚动
					doRefreshUI(nGodData, result, listenerType);

				}
			}

			@Override
			public void OnHttpOnLineCache(int sysid, String url, Object result) {
				// Cached data is drawn at once but leaves the page counter alone.
				doRefreshUI(nGodData, result, listenerType);
			}

			@Override
			public void OnHttpOfflineCache(int sysid, String url, Object result) {
				doRefreshUI(nGodData, result, listenerType);

			}
			

			@Override
			public void OnHttpError(int sysid, String url, Object result) {
			}
		});
	}

	/**
	 * 刷新列表数据
	 * 
	 * @param nGodData
	 * @param result
	 */
	private void doRefreshUI(ArrayList<NumyphOrMangodInfo> nGodData, Object result, ListenerType listenerType) {

		// A refresh empties the list and, for a same-sex viewer, puts their own entry or the
		// placeholder first. For example, a female viewer with one image sees that entry, then the
		// page items.
		if (listenerType == ListenerType.onRefresh) {
			nGodDatas.clear();
			if (BaseApp.userBaseInfos.sex == sex) {
				nGodDatas = nymphGodAPI.getNumyphOrMangodResult(nGodData, myImageData, false);
				// isUpLoder records whether the viewer already has an entry; it is passed on to
				// the rank screen.
				if (nGodDatas.size() == 0) {
					addFistData(nGodData);
					nymphAndGodAdapetr.getIsMyImage(false);
					isUpLoder = false;
				} else {
					nymphAndGodAdapetr.getIsMyImage(true);
					isUpLoder = true;
				}

			}
		}
		// Page items are appended after the viewer's row, and load-more appends onto the rows
		// already there.
		nGodDatas = nymphGodAPI.getNumyphOrMangodResult(nGodData, result, false);

		// The list view receives the total row count, own entry included.
		xlv_nymph_god.setPageSize(nGodDatas.size());
		nymphAndGodAdapetr.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on resultCode, not requestCode, so these codes come from the screens that
		// were opened.
		switch (resultCode) {
		case 602:
			int postion = data.getIntExtra("position", -1);
			qi = postion;
			getGodHeadData();
			nymphAndGodAdapetr.setQi(qi);
			break;
		case 723:
			getGodHeadData();
			break;
		// Shows the returned mark and then falls through to the empty default.
		case 604:
			int mark = data.getIntExtra("mark", 0);
			showShortToast(mark + "");

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.tv_share:
			// The past-issue picker opens only when more than one issue exists; the list goes
			// through the data table.
			if (nGodThemeDatas.size() > 1) {
				baseApp.setDataTable("godThemeDatas", nGodThemeDatas);
				intent = new Intent(context, NymphGodThemeActivity.class);
				intent.putExtra("size", nGodThemeDatas.size());
				startActivityForResult(intent, 601);
			}
			break;
		// Falls through to the btn_back case, so closing also finishes.
		case R.id.btn_close:
			// 首页点击福利进来
			if (from_where != null) {
				if (from_where.equalsIgnoreCase("frontCoverActivity")) {
				}
			}
		case R.id.btn_back:
			finish();
			break;

		case R.id.god_author_et_search:// 搜索
			if (BaseApp.isLogin()) {
				intent = new Intent(context, SearchGodNameActivity.class);
				intent.putExtra("fsid", fsid);
				intent.putExtra("sex", sex);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(NymphAndGodActivity.this, LoginActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}

			break;
		case R.id.iv_nymph_and_god_top_image:
			intent = new Intent(this, WebviewActivity.class);
			intent.putExtra("loadurl", themeurl);
			intent.putExtra("webView_title", "爱拍拍活动详情");
			startActivity(intent);
			break;
		case R.id.rl_god_rank_enter:
			// Clearing the first-visit flag hides the red dot the next time onResume runs.
			if (sex == 0) {
				sp.setValue("is_frist_womangod", false);
			} else {
				sp.setValue("is_frist_mangod", false);
			}
			/** 进入排行榜 */
			intent = new Intent(context, NymphRankListActivity.class);
			intent.putExtra("fsid", fsid);
			intent.putExtra("sex", sex);
			intent.putExtra("isUpLoder", isUpLoder);
			// The title falls back to empty when no issue at qi has loaded yet.
			if (nGodThemeDatas.size() > qi) {
				intent.putExtra("title", nGodThemeDatas.get(qi).title);
			} else {
				intent.putExtra("title", "");
			}
			intent.putExtra("qi", qi);
			startActivityForResult(intent, 727);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点其他进入的
			if (from_where != null) {
				if (from_where.equalsIgnoreCase("frontCoverActivity")) {
				}
			}
			// Finishes and still passes the key to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void onDestroy() {
    	// As in other screens, the empty layout is set before super.onDestroy so the list and
    	// header leave the window.
    	setContentView(R.layout.dgq_null_act);
    	super.onDestroy();
    }

}
