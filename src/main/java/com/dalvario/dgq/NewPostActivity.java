/*
 * Shows the newest posts in a pull-to-refresh list with a filter button. getWaterMsgData builds
 * each request from filters read from preferences (sex, online state and whether to limit results
 * to the GPS city) and from coordinates supplied by the Baidu location callback. Every cache and
 * network callback of the caching HTTP client feeds doRefreshWaterUI, while currentpage and tidmax
 * carry paging state from one call to the next. The static flags isscreen and isconfirm make
 * onResume rebuild the list with new filters once both are true.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.PostedWaterAdapter;
import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.waterpull.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新帖子列表
 * 
 */
public class NewPostActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_back;
	private TextView tv_back, tv_topic;
	private View v_seven, v_two;
	private XListView staggered_gridView;
	private PostedAPI foundAPI;

	private List<PostDetail> msgData;

	private PostedWaterAdapter postedWaterAdapter;
	public BaiduLBS baiduLBS;
	/**
	 * These stay empty until the first location result, so any request sent before then carries
	 * empty coordinates and city.
	 */
	public String lat = "", lng = "", gpsCity = "";
	/**
	 * Next page to request on a load; successful refresh responses set it to 2.
	 */
	private int currentpage = 1;
	private FavorLayout fl_like_bg;
	private int isOnline;
	/**
	 * 全局保存max
	 */
	private int tidmax;
	/**
	 * 是否重新设置筛选项
	 */
	public static Boolean isscreen = false;
	/**
	 * 是否已确认筛选项
	 */
	public static Boolean isconfirm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_waterfall_news);
		initViews();
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when both flags are true; isscreen is then cleared so the same change is
		// not applied twice, while isconfirm is left as it is.
		if (isconfirm) {// 已确认筛选项
			if (isscreen) {// 已设置筛选项
				// The label shows the plain filter text only when all three preferences are at
				// their unset defaults.
				if (sp.getValue("screen_sex", -1) == -1
						&& !sp.getValue("is_screen_city", false)
						&& sp.getValue("screen_online", -1) == -1) {
					tv_topic.setText("筛选");
				} else {
					tv_topic.setText("已筛选");
				}
				initTab2(I1007Show.news);
				isscreen = false;
			}
		}
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("最新帖子");
		tv_topic = (TextView) findViewById(R.id.tv_topic);
		tv_topic.setText("筛选");
		tv_topic.setVisibility(View.VISIBLE);
		staggered_gridView = (XListView) findViewById(R.id.mlv_waterpull);
		initHeadView();
		fl_like_bg = (FavorLayout) findViewById(R.id.fl_like_bg);
	}

	@Override
	protected void initEvents() {
		foundAPI = new PostedAPI();
		msgData = new ArrayList<PostDetail>();
		// Runs before location tracking starts, so this first request uses the empty lat, lng and
		// city.
		initTab2(I1007Show.news);
		isOnline = sp.getValue("screen_online", -1);
		if (sp.getValue("screen_sex", -1) == -1
				&& !sp.getValue("is_screen_city", false)
				&& sp.getValue("screen_online", -1) == -1) {
			tv_topic.setText("筛选");
		} else {
			tv_topic.setText("已筛选");
		}
		baiduLBS = new BaiduLBS(new BaiduLBS.LBSListener() {

			@Override
			public void OnLBSResult(int status, String BDlat, String BDlng,
					String BDcity, String BDaddress) {
				lat = BDlat;
				lng = BDlng;
				gpsCity = BDcity;
			}
		});
		baiduLBS.startLBS();
		staggered_gridView
				.setXListViewListener(new XListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						staggered_gridView.setUpdateHeaderHeight();
						getWaterMsgData(I1007Show.news, ListenerType.onRefresh);
					}

					@Override
					public void onLoadMore() {
						getWaterMsgData(I1007Show.news, ListenerType.onload);
					}
				});

		btn_back.setOnClickListener(this);
		tv_topic.setOnClickListener(this);

	}

	private void initHeadView() {
		View handView = View.inflate(context, R.layout.dgq_list_gray_head, null);
		v_seven = handView.findViewById(R.id.v_seven);
		v_two = handView.findViewById(R.id.v_two);
		v_seven.setVisibility(View.GONE);
		v_two.setVisibility(View.VISIBLE);
		staggered_gridView.addHeaderView(handView);
	}

	public void playLikeanima(int x, int y) {
		fl_like_bg.getXY(x, y);
		fl_like_bg.addFavor();
	}

	private void initTab2(final I1007Show i1007Show) {
		// Each call builds a new adapter over the same msgData list, including the reloads started
		// from onResume.
		postedWaterAdapter = new PostedWaterAdapter(context, staggered_gridView,
				msgData, MyMsgType.normal, i1007Show, mScreenWidth, this);
		getWaterMsgData(i1007Show, ListenerType.onRefresh);
		staggered_gridView.setAdapter(postedWaterAdapter);
	}

	/**
	 * 一般帖子
	 */
	private void getWaterMsgData(final I1007Show footp,
			final ListenerType listenerType) {
		String Txtdata;
		String cityTempString = "";
		// City filtering sends gpsCity, which is empty until a location result arrives.
		if (sp.getValue("is_screen_city", false)) {
			cityTempString = gpsCity;
		}
		int sex = sp.getValue("screen_sex", -1);
		int isOnline = sp.getValue("screen_online", -1);
		// A refresh with network starts from tid 0 and page 1; a load, or a refresh without
		// network, continues from tidmax and currentpage.
		if (listenerType == ListenerType.onRefresh
				&& BaseContext.isNetworkConnected(context)) {
			Txtdata = apItxtParams.getTextParam1007(footp, 0, 1, lat, lng, sex,
					cityTempString, isOnline, 0);
		} else {
			Txtdata = apItxtParams.getTextParam1007(footp, tidmax, currentpage,
					lat, lng, sex, cityTempString, isOnline, 0);
		}

		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			// Scoped to this one request: the msgData index where online cache items for a load
			// were appended, or -1 if none were.
			private int cacheStart = -1;

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case 0:
					staggered_gridView.completeRefresh(true);
					if (listenerType == ListenerType.onRefresh) {
						currentpage = 2;
					} else if (cacheStart >= 0) {
						// Math.min keeps the range valid if msgData has become shorter since the
						// cache step, for example because a refresh cleared it.
						msgData.subList(Math.min(cacheStart, msgData.size()),
								msgData.size()).clear();
					} else {
						currentpage++;
					}
					staggered_gridView.resetHeaderHeight();
					staggered_gridView.setRefreshTime(FileUtil
							.getCurrentTime());
					doRefreshWaterUI(msgData, resultData, footp,
							listenerType, status);
					break;

				default:
					staggered_gridView.completeRefresh(false);
					break;
				}
			}

			@Override
			public void OnHttpError(int errType, String resultMsg,
					Object resultData) {
				staggered_gridView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				// Only the first cache delivery of a load is used; a later one would add the same
				// page a second time.
				if (listenerType != ListenerType.onRefresh && cacheStart >= 0) {
					return;
				}
				if (listenerType != ListenerType.onRefresh) {
					cacheStart = msgData.size();
				}
				doRefreshWaterUI(msgData, resultData, footp, listenerType,
						status);
				if (listenerType == ListenerType.onRefresh) {
					currentpage = 2;
				} else {
					currentpage++;
				}
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				staggered_gridView.completeRefresh(true);
				// Moves past page 1 only if nothing has advanced it yet; otherwise the page count
				// is left alone.
				if (currentpage == 1) {
					currentpage = 2;
				}
				doRefreshWaterUI(msgData, resultData, footp, listenerType,
						status);
			}
		});
	}

	/**
	 * 帖子刷新UI
	 * 
	 * @param footp
	 * @param listenerType
	 * @param status
	 */
	private void doRefreshWaterUI(List<PostDetail> msgData, Object resultData,
			final I1007Show footp, final ListenerType listenerType, int status) {
		// Only these statuses update tidmax; any other status keeps the previous value.
		if (status == 0 || status == 1000 || status == 2000) {
			tidmax = http_Post.getValueByKey(resultData, "max");
			http_Post.getValueByKey(resultData, "total");
		}

		// A refresh clears the list unless the status is 1000, in which case the new items are
		// added to those already shown.
		if (listenerType == ListenerType.onRefresh && status != 1000) {
			msgData.clear();
		}
		foundAPI.getPostDetail(msgData, resultData, footp);

		postedWaterAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location updates are stopped after the base teardown, and the content view is replaced
		// last.
		baiduLBS.stopLBS();
		setContentView(R.layout.dgq_null_act);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_topic:
			dgq_mgr.save_user_log("124", OpType.onClick);
			startActivity(FoundScreenActivity.class);
			break;
		default:
			break;
		}
	}
}
