/*
 * Shows a three-tab screen in a ViewPager: newest posts, newest topics and recommended channels,
 * each tab being a pull-to-refresh AutoListView. Refresh and load-more listeners call a fetch
 * method per tab, which posts a cache-capable request. The callbacks for live result, error,
 * online cache and offline cache clear the list on refresh, append the parsed rows, update the
 * list's page size and redraw its adapter. Each tab keeps a paging cursor that is reset to 0 on
 * refresh and replaced by the response's "max" field. initViews must run before initEvents, which
 * wires the lists, the "isfrist" preference badge, the title tabs and the sliding cursor
 * animation.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MainTopicAttentionNewAdapter;
import com.dalvario.dgq.adapter.UnOpenChannelAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1008Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.dalvario.api.UnOpenChannelAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The click listener serves only the two header controls, and both of them close the activity.
 */
public class NewsTopicActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private TextView tv_back, btn_close;
	private TextView dgq_myTopic_tv_newpost, dgq_myTopic_tv_newtopic,
			dgq_myTopic_tv_unattention_topic,dgq_myTopic_tv_unattention_topic_red;
	private ViewPager viewPager;// 页卡内容
	// tab1、tab3数据request
	private Http_Post http_Post;
	private List<TopicDetail> topicDetails;
	// tab1\tab2数据adapter
	private MainTopicAttentionNewAdapter mainTopicNewestAdapter;
	private MainTopicAttentionNewAdapter newTopicAdapter;
	/**
	 * Backs tab 1 through mainTopicNewestAdapter; the fetch callbacks store back the list returned
	 * by NewestAPI.getResult.
	 */
	private List<TopicDetail> topicDetailsNewPost;
	private ArrayList<TopicDetail> newTopicDetails;
	private AutoListView autoListView1, autoListView2, autoListView3;
	private HttpPostV2 httpPostV2;
	private APItxtParams apItxtParams;
	private NewestAPI newestAPI;
	// tab3中的 频道ui 和数据 和 Request
	private UnOpenChannelAPI upChannelAPI;
	private UnOpenChannelAdapter upChannalAdapter;
	private ArrayList<UnOpenChannel> channels;

	private int maxTid = 0;// 索引，该值用于下一页时显示，作为参数传入服务器
	/**
	 * Counterparts of maxTid for tab 2 and tab 3; each is reset to 0 on a pull-to-refresh and
	 * replaced by a non-empty "max" value from a response.
	 */
	private int maxTidNew = 0;
	private int maxTidChannel = 0;
	private Context ctx;
	/**
	 * Copied from the "isfrist" preference before initEvents overwrites it with false, so it is
	 * true only while that key is unset or still true.
	 */
	private boolean isFrist;
	// 三个页卡以及三个屏
	private ArrayList<View> views;
	// 第几个页卡
	private View view1, view2, view3;
	private int offset = 0;// 动画图片偏移量
	private int curIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private ImageView dgq_myTopic_cursor;// 动画图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_topic_newest);
		// Must be set before initEvents, because every API helper there is built with ctx.
		ctx = this;
		// initViews has to come first, since initEvents uses the three lists, the red badge view
		// and the cursor offset that initViews sets up.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// 初始化header
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		btn_close = (TextView) findViewById(R.id.btn_close);
		// The close control is hidden but still gets the click listener in initEvents.
		btn_close.setVisibility(View.GONE);
		tv_back.setText("最新频道");
		// 初始化三个button
		dgq_myTopic_tv_newpost = (TextView) findViewById(R.id.dgq_myTopic_tv_newpost);
		dgq_myTopic_tv_newtopic = (TextView) findViewById(R.id.dgq_myTopic_tv_newtopic);
		dgq_myTopic_tv_unattention_topic = (TextView) findViewById(R.id.dgq_myTopic_tv_unattention_topic);
		dgq_myTopic_tv_unattention_topic_red = (TextView) findViewById(R.id.dgq_myTopic_tv_unattention_topic_red);
		// 初始化viewpager
		viewPager = (ViewPager) findViewById(R.id.dgq_myTopic_viewpager);
		// 初始化viewpaer
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// The same layout is inflated three times, so each page has its own pull_refresh_list,
		// found under its own root below.
		view1 = inflater.inflate(R.layout.dgq_posted_listview, null);
		view2 = inflater.inflate(R.layout.dgq_posted_listview, null);
		view3 = inflater.inflate(R.layout.dgq_posted_listview, null);
		// 将view装入数组
		views.add(view1);
		views.add(view2);
		views.add(view3);
		// 初始化三个tab中的listview
		autoListView1 = (AutoListView) view1.findViewById(R.id.pull_refresh_list);
		autoListView2 = (AutoListView) view2.findViewById(R.id.pull_refresh_list);
		autoListView3 = (AutoListView) view3.findViewById(R.id.pull_refresh_list);
		// All three lists use BOTH, matching the refresh and load listeners registered for each
		// tab in initTab1 to initTab3.
		autoListView1.setRefreshMode(ALVRefreshMode.BOTH);
		autoListView2.setRefreshMode(ALVRefreshMode.BOTH);
		autoListView3.setRefreshMode(ALVRefreshMode.BOTH);
		// 图片移动的
		dgq_myTopic_cursor = (ImageView) findViewById(R.id.dgq_myTopic_cursor);
		// Needs dgq_myTopic_cursor from the line above and fills bmpW and offset for the
		// page-change listener.
		initLineImageView();// 初始化动画
	}

	@Override
	protected void initEvents() {
		// 初始化api
		http_Post = new Http_Post(ctx);
		httpPostV2 = new HttpPostV2(ctx);
		apItxtParams = new APItxtParams(ctx);
		newestAPI = new NewestAPI(ctx);
		upChannelAPI = new UnOpenChannelAPI();
		// 实例化tab1和tab2的listdata
		topicDetails = new ArrayList<TopicDetail>();
		topicDetailsNewPost = new ArrayList<TopicDetail>();
		newTopicDetails = new ArrayList<TopicDetail>();
		// 实例化tab3中的list
		channels = new ArrayList<UnOpenChannel>();
		// 实例化tab3中的adapter
		isFrist = sp.getValue("isfrist", true);
		upChannalAdapter = new UnOpenChannelAdapter(context, channels,
				autoListView3, isFrist);
		if (isFrist) {
			dgq_myTopic_tv_unattention_topic_red.setVisibility(View.VISIBLE);
		} else {
			dgq_myTopic_tv_unattention_topic_red.setVisibility(View.GONE);
		}
		// 初始化tab1
		initTab1();
		// 初始化tab2
		initTab2();
		// 初始化tab3
		initTab3(upChannalAdapter,autoListView3, channels);
		// 新的推荐频道显示状态为false
		sp.setValue("isfrist", false);
		// Each title passes its pager index (0, 1, 2); MyOnPageChangeListener then recolours the
		// titles and moves the cursor.
		dgq_myTopic_tv_newpost.setOnClickListener(new TitleOnClickListener(0,viewPager));
		dgq_myTopic_tv_newtopic.setOnClickListener(new TitleOnClickListener(1,viewPager));
		dgq_myTopic_tv_unattention_topic.setOnClickListener(new TitleOnClickListener(2,viewPager));
		// Tab 1 starts highlighted with dgq_top_all, while later selections use the colours in
		// setTextViewColor.
		dgq_myTopic_tv_newpost.setTextColor(getResources().getColor(R.color.dgq_top_all));
		dgq_myTopic_tv_newtopic.setTextColor(getResources().getColor(R.color.dgq_color_a1a1a1));
		dgq_myTopic_tv_unattention_topic.setTextColor(getResources().getColor(R.color.dgq_color_a1a1a1));
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new MyPagerAdapter(views));
		// viewpager加载监听
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// 监听事件
		btn_back.setOnClickListener(this);
		btn_close.setOnClickListener(this);
	}

	private void initTab1() {
		// The tab-1 adapter; tab 2 keeps its own in newTopicAdapter.
		mainTopicNewestAdapter = new MainTopicAttentionNewAdapter(ctx,autoListView1, topicDetailsNewPost,"newpost");
		// Load-more for tab 1 keeps the current maxTid, so the next page continues after the last
		// "max" seen.
		autoListView1.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				Log.i("onLoad 7", "=========");
				getMsgData(I1008Show.news, ListenerType.onload);
			}
		});
		autoListView1.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(I1008Show.news, ListenerType.onRefresh);
			}
		});
		autoListView1.onRefresh();
		autoListView1.setAdapter(mainTopicNewestAdapter);
	}

	private void initTab2() {
		// The tab-2 adapter is kept apart from the tab-1 adapter in mainTopicNewestAdapter.
		newTopicAdapter = new MainTopicAttentionNewAdapter(ctx,autoListView2, topicDetails,"newtopic");
		autoListView2.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgDataNew(ListenerType.onload);
			}
		});
		autoListView2.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgDataNew(ListenerType.onRefresh);
			}
		});
		autoListView2.onRefresh();
		autoListView2.setAdapter(newTopicAdapter);
	}
	/**
	 * 初始化tab3，推荐频道
	 * 
	 * @param adapter
	 * @param autoListView
	 * @param data
	 */
	private void initTab3(final UnOpenChannelAdapter adapter,
			final AutoListView autoListView, final List<UnOpenChannel> data) {
		autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgData(adapter, autoListView3, data, ListenerType.onload);
			}
		});
		autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(adapter, autoListView, data, ListenerType.onRefresh);
			}
		});
		autoListView.onRefresh();
		autoListView.setAdapter(adapter);
	}
	/**
	 * 获取最新,全部频道的数据
	 * 
	 * @param show
	 * @param listenerType
	 */
	private void getMsgData(I1008Show show, final ListenerType listenerType) {
		// A refresh restarts paging from 0; a load-more sends the cursor left by the previous
		// response.
		if (listenerType == ListenerType.onRefresh) {
			maxTid = 0;
		}
		// The request text combines the show type, the cursor and a page ID that the list chooses
		// according to refresh or load.
		final String Txtdata = apItxtParams.getTextParam1008(show, maxTid,
				autoListView1.pageID.getPageID(listenerType));
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// "max" is read before the status check, so a response with a non-zero status
				// still moves the cursor.
				String max = http_Post.getJsonObject(resultData, "max");
				if (null != max && !max.equals("")) {
					// maxTid holds the index of tab 1 only; tabs 2 and 3 keep their own.
					// Integer.valueOf throws NumberFormatException if "max" is not a plain
					// integer.
					maxTid = Integer.valueOf(max);
				}
				if (status == 0) {// 请求成功
					autoListView1.completeRefresh(true);
					// Only a refresh clears the rows; a load-more appends to the rows already
					// shown.
					if (listenerType == ListenerType.onRefresh) {
						topicDetailsNewPost.clear();
					}
					topicDetailsNewPost = newestAPI.getResult(topicDetailsNewPost, resultData);
					// The size passed is the total row count, not the size of the page just
					// received.
					autoListView1.setLastPageSize(topicDetailsNewPost.size());
					mainTopicNewestAdapter.notifyDataSetChanged();
				} else {// 请求失败
					autoListView1.completeRefresh(false);
				}
			}
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				autoListView1.completeRefresh(false);
			}
			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				// Unlike the other three callbacks, this path leaves the list's refresh state
				// untouched.
				if (listenerType == ListenerType.onRefresh) {
					topicDetailsNewPost.clear();
				}
				topicDetailsNewPost = newestAPI.getResult(topicDetailsNewPost, resultData);
				autoListView1.setLastPageSize(topicDetailsNewPost.size());
				mainTopicNewestAdapter.notifyDataSetChanged();
			}
			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				// Cached data reached offline still completes the refresh as a success.
				autoListView1.completeRefresh(true);
				if (listenerType == ListenerType.onRefresh) {
					topicDetailsNewPost.clear();
				}
				topicDetailsNewPost = newestAPI.getResult(topicDetailsNewPost, resultData);
				autoListView1.setLastPageSize(topicDetailsNewPost.size());
				mainTopicNewestAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * 获取最新话题的数据
	 * 
	 * @param listenerType
	 */
	private void getMsgDataNew(final  ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			maxTidNew = 0;
		}
		// The request is built only from the list's page ID; maxTidNew is reset and updated here
		// but not sent.
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getTextParam1136(autoListView2.pageID.getPageID(listenerType));
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,Object resultData) {
				// The "max" value of tab 2 is read with http_Post even though the request went
				// through httpPostV2, and it feeds maxTidNew.
				String max = http_Post.getJsonObject(resultData, "max");
				if (null != max && !max.equals("")) {
					// As in tab 1, a "max" value that is not a plain integer throws
					// NumberFormatException.
					maxTidNew = Integer.valueOf(max);
				}
				if (status == 0) {
					autoListView2.completeRefresh(true);
					doRefreshReNewTopicUI(listenerType,resultData);
				} else {
					autoListView2.completeRefresh(false);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,Object resultData) {
				autoListView2.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,Object resultData) {
				doRefreshReNewTopicUI(listenerType,resultData);
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,Object resultData) {
				autoListView2.completeRefresh(true);
				doRefreshReNewTopicUI(listenerType,resultData);
			}
		});
	}
	
	/**
	 * Shared by the success, online-cache and offline-cache paths of getMsgDataNew: a refresh
	 * clears the rows, then parsed topics are appended and tab 2 is redrawn.
	 */
	private void doRefreshReNewTopicUI(ListenerType listenerType,Object resultData) {
		if (listenerType == ListenerType.onRefresh) {
			topicDetails.clear();
		}
		topicDetails = newestAPI.getResultNewTopic(topicDetails,resultData);
		autoListView2.setLastPageSize(topicDetails.size());
		newTopicAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取频道信息
	 * 
	 * @param adapter
	 * @param autoListView
	 * @param data
	 * @param listenerType
	 */
	private void getMsgData(final UnOpenChannelAdapter adapter,
			final AutoListView autoListView, final List<UnOpenChannel> data,
			final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			maxTidChannel = 0;
		}
		// The channel request sends maxTidChannel with the page ID, so load-more continues from
		// the last "max" the channel tab received.
		final String Txtdata = apItxtParams.getTextParam1073(maxTidChannel,
				autoListView.pageID.getPageID(listenerType));
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// A non-zero status completes the refresh as failed without showing an error.
				if (status == 0) {
					autoListView.completeRefresh(true);
					doRefreshUI(adapter, autoListView, data, listenerType,
							resultData);
				} else {
					autoListView.completeRefresh(false);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				// On error the list's refresh state is completed as failed and a toast with the
				// server message is shown.
				autoListView.completeRefresh(false);
				showShortToast(resultMsg);
			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				doRefreshUI(adapter, autoListView, data, listenerType,
						resultData);
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType,
						resultData);
			}
		});
	}

	/**
	 * Unlike tabs 1 and 2, the "max" cursor for channels is read here, so only the success and
	 * cache paths update it and a non-zero status leaves it unchanged.
	 */
	private void doRefreshUI(UnOpenChannelAdapter adapter,
			AutoListView autoListView, List<UnOpenChannel> data,
			ListenerType listenerType, Object resultData) {

		// 赋值max的数据，该max值用于下一页时显示，作为参数传入服务器
		String maxa = http_Post.getJsonObject(resultData, "max");
		if (null != maxa && !maxa.equals("")) {
			maxTidChannel = Integer.valueOf(maxa);
		}
		// For an enum, equals and == give the same result.
		if (listenerType.equals(ListenerType.onRefresh)) {
			data.clear();
		}
		// Passes the size of the list returned by getChannelData through setPageSize, where tabs 1
		// and 2 use setLastPageSize.
		autoListView
				.setPageSize(upChannelAPI.getChannelData(data, resultData).size());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.btn_close:
			finish();
			break;
		}
	}

	/**
	 * 页卡切换监听
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Width of one tab slot in pixels, with integer division in offset: a 1080-px screen and a
		 * 60-px cursor give offset (360-60)/3 = 100 and one = 300+60 = 360.
		 */
		int one = offset * 3 + bmpW;// 移动一页的偏移量,比如1->2,或者2->3
		int two = one * 3;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/*
		 * arg0是当前选中的页面的Position，选中后按该index更改字体颜色。
		 */
		@Override
		public void onPageSelected(int arg0) {
			// Recomputed on every selection, so it uses the offset and bmpW values current at that
			// time.
			one = offset * 3 + bmpW;
			// Slides from the previous slot to the new one; with one = 360, going from tab 0 to
			// tab 2 moves the cursor from x 0 to x 720.
			Animation animation = new TranslateAnimation(one * curIndex, one
					* arg0, 0, 0);

			setTextViewColor(arg0);

			// Updated only after the animation is built, because the start position needs the
			// previous index.
			curIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			dgq_myTopic_cursor.startAnimation(animation);
			// Opening the channel tab hides the red badge for the rest of this visit.
			if (curIndex == 2) {
				dgq_myTopic_tv_unattention_topic_red.setVisibility(View.GONE);
			}
		}

		/**
		 * Array indexes 0 to 2 match the pager positions and the indices given to
		 * TitleOnClickListener.
		 */
		void setTextViewColor(int idx) {
			// 当某个按钮被选中之后，前的颜色
			TextView[] txtView = new TextView[3];
			txtView[0] = dgq_myTopic_tv_newpost;
			txtView[1] = dgq_myTopic_tv_newtopic;
			txtView[2] = dgq_myTopic_tv_unattention_topic;
			for (int i = 0; i < 3; i++) {
				if (i == idx) {
					txtView[i].setTextColor(getResources().getColor(
							R.color.dgq_color_399cff));
				} else {
					txtView[i].setTextColor(getResources().getColor(
							R.color.dgq_color_888888));
				}
			}
		}
	}

	/**
	 * 初始化动画
	 */
	private void initLineImageView() {
		// The drawable is decoded only to read its width for the offset calculation.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
		// For example, a 720-px screen and a 60-px cursor give (240-60)/3 = 60 px.
		offset = (mScreenWidth / 3 - bmpW) / 3;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// Sizes the cursor view to one third of the screen width and 4 px high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth/ 3,4);
		dgq_myTopic_cursor.setLayoutParams(params);
		dgq_myTopic_cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public class MyPagerAdapter extends PagerAdapter {

		/**
		 * Set to the page count by notifyDataSetChanged; getItemPosition then returns
		 * POSITION_NONE that many times, which makes ViewPager destroy and re-create every page.
		 */
		private int mChildCount = 0;

		private List<View> views;// Tab页面列表

		public MyPagerAdapter(List<View> views) {
			this.views = views;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the same View objects held in the list, so a page is detached here by its
			// position before it can be added again.
			container.removeView(views.get(position));// 删除页卡

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the page at child index 0 and returns the View itself as the page key.
			container.addView(views.get(position), 0);// 添加页卡
			return views.get(position);// 返回页卡
		}

		@Override
		public int getCount() {
			return views.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page View as its key object.
			return arg0 == arg1;
		}

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}
	@Override
	protected void onDestroy() {
		// The content view is replaced with the dgq_null_act layout before the base class's
		// onDestroy runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
