/*
 * Shows a list of channels to recommend and lets the user search channels by keyword. Both modes
 * share one item list, one adapter field and one header view. At start-up the activity connects
 * the AutoListView's pull-to-refresh and load-more to getMsgDataAttention, which posts a 1009
 * request and merges the reply through doRefreshUI. A tap on tv_recommend_search posts a 1075
 * request through getMsgDataRecommend, whose reply replaces the list through doRefreshUITwo and
 * installs a new adapter. Tapping a data row opens PostActivity for that channel and closes this
 * screen.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MineAttentionTopicAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道推荐页面主界面
 */
public class RecommendTopicActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private NewestAPI newestAPI;
	private TextView tv_recommend_head, tv_recommend_head_two, tv_recommend_search;
	private Button tv_recommend_cancel_search;
	private EmoticonsEditText et_recommend_search;
	/**
	 * count holds the list size after the last merge and decides, after every attention reply,
	 * whether the list is shown or gone; max is filled from the reply's "max" field when that
	 * field is non-empty.
	 */
	private int uid, count, max;
	/**
	 * Sent as the first argument of the 1009 request; reset to 0 before each refresh.
	 */
	int atMaxtid;
	private AutoListView alv_recommend_minetopic;
	private MineAttentionTopicAdapter mineAttentionTopicAdapter;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private List<TopicDetail> mineAttentionTopic;
	private View recommendHead;
	private RelativeLayout rl_recommend_textview;
	private LinearLayout ll_recommend_textview_one,ll_recommend_textview_two;
	/**
	 * Trimmed search text, captured when tv_recommend_search is tapped and sent with the 1075
	 * request.
	 */
	private String query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_recommend_topic);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		context = RecommendTopicActivity.this;
		// The header is inflated without a parent so it can be handed to addHeaderView in
		// initEvents; its two TextViews are looked up on it, not on the activity layout.
		recommendHead=View.inflate(RecommendTopicActivity.this, R.layout.dgq_recommend_listitem_head, null);
		tv_recommend_head = (TextView) recommendHead.findViewById(R.id.tv_recommend_head);
		tv_recommend_head_two = (TextView) recommendHead.findViewById(R.id.tv_recommend_head_two);
		et_recommend_search =(EmoticonsEditText) findViewById(R.id.et_recommend_search);
		tv_recommend_cancel_search =(Button) findViewById(R.id.tv_recommend_cancel_search);
		alv_recommend_minetopic =(AutoListView) findViewById(R.id.alv_recommend_minetopic);
		rl_recommend_textview = (RelativeLayout) findViewById(R.id.rl_recommend_textview);
		ll_recommend_textview_one = (LinearLayout) findViewById(R.id.ll_recommend_textview_one);
		ll_recommend_textview_two = (LinearLayout) findViewById(R.id.ll_recommend_textview_two);
		tv_recommend_search =(TextView) findViewById(R.id.tv_recommend_search);
	}

	@Override
	protected void initEvents() {
		// initViews must run first, because context and recommendHead are set there and both are
		// used from here on.
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		newestAPI = new NewestAPI(context);
		// BOTH lets the list fire both the refresh callback and the load-more callback registered
		// below.
		alv_recommend_minetopic.setRefreshMode(ALVRefreshMode.BOTH);
		alv_recommend_minetopic.addHeaderView(recommendHead);
		mineAttentionTopic = new ArrayList<TopicDetail>();
		// Only when the search field holds no text after trimming does the screen start the
		// attention load and wire the list callbacks.
		if(null == et_recommend_search.getText().toString().trim() || 
			et_recommend_search.getText().toString().trim().equals("")){
			alv_recommend_minetopic.setVisibility(View.VISIBLE);
			getMsgDataAttention(ListenerType.onRefresh);
			mineAttentionTopicAdapter = new MineAttentionTopicAdapter(context,
					mineAttentionTopic,alv_recommend_minetopic);
			alv_recommend_minetopic.setOnLoadListener(new AutoListView.OnLoadListener() {
				@Override
				public void onLoad() {
					getMsgDataAttention(ListenerType.onload);
				}
			});
			alv_recommend_minetopic.setOnRefreshListener(new AutoListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					getMsgDataAttention(ListenerType.onRefresh);
				}
			});
			alv_recommend_minetopic.onRefresh();
			alv_recommend_minetopic.setAdapter(mineAttentionTopicAdapter);
		}
		alv_recommend_minetopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The pull-to-refresh header and the header view added in initEvents take
				// positions 0 and 1, so data item n sits at position n + 2; a tap on the header
				// view opens nothing.
				if (position < 2) {
					return;
				}
				// The extras carry the tapped channel's icon, towntalk and tid, plus the fixed
				// values tid 2, posttype 4 and isTopic false; this screen finishes after launching
				// PostActivity.
				Intent intent = new Intent();
				intent.setClass(context, PostActivity.class);
				intent.putExtra("tid", 2);
				intent.putExtra("tv_post_list_title", "圈友推荐频道");
				intent.putExtra("icon", mineAttentionTopic.get(position - 2).icon);
				intent.putExtra("towntalk", mineAttentionTopic.get(position - 2).towntalk);
				intent.putExtra("tid_url", mineAttentionTopic.get(position - 2).tid);
				intent.putExtra("posttype", 4);
				intent.putExtra("isTopic", false);
				context.startActivity(intent);
				finish();
			}
		});
		et_recommend_search.setOnClickListener(this);
		tv_recommend_cancel_search.setOnClickListener(this);
		tv_recommend_search.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 * 
	 * @param listenerType
	 */
	private void getMsgDataAttention(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			// A refresh restarts from atMaxtid 0, while a load-more keeps the current value; the
			// list's pageID helper supplies the page ID for either type.
			atMaxtid = 0;
		}
		String Txtdata = apItxtParams.getTextParam1009(atMaxtid,
				alv_recommend_minetopic.pageID.getPageID(listenerType));
		http_Post.doPost(Txtdata, new HttpPostListener() {
			public void OnHttpExecResult(int type, String resultMsg,
					Object resultData) {
				// max is read before the type check, so any reply with a non-empty "max" updates
				// it; Integer.valueOf throws on non-numeric text.
				String maxa = http_Post.getJsonObject(resultData, "max");
				if (maxa != null && !maxa.equals("")) {
					max = Integer.valueOf(maxa);
				}
				switch (type) {
				// Type 0 is the success case: the header switches to the recommendation caption,
				// and the reply is merged before the empty-state check, which needs the updated
				// list size.
				case 0:
					tv_recommend_head.setVisibility(View.VISIBLE);
					tv_recommend_head.setText("你可能想推荐的频道：");
					tv_recommend_head_two.setVisibility(View.GONE);
					ll_recommend_textview_one.setVisibility(View.VISIBLE);
					ll_recommend_textview_two.setVisibility(View.GONE);
					alv_recommend_minetopic.completeRefresh(true);
					doRefreshUI(listenerType, resultData);
					// With no items, the empty-state layout shows the first prompt and the list is
					// made INVISIBLE.
					if (mineAttentionTopic.size() == 0) {						
						rl_recommend_textview.setVisibility(View.VISIBLE);
						ll_recommend_textview_one.setVisibility(View.VISIBLE);
						ll_recommend_textview_two.setVisibility(View.GONE);
						alv_recommend_minetopic.setVisibility(View.INVISIBLE);
					}else{						
						rl_recommend_textview.setVisibility(View.GONE);
						tv_recommend_head_two.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// This runs for every reply type and overrides the visibility set above. For
				// example, a successful reply with zero items leaves count at 0, so the list ends
				// up GONE rather than INVISIBLE. A non-zero type leaves count at its previous
				// value.
				if (count == 0) {
					alv_recommend_minetopic.setVisibility(View.GONE);
				} else {
					alv_recommend_minetopic.setVisibility(View.VISIBLE);
				}
				// Notifies whichever adapter the field holds at this point, which may be the one
				// created by a search.
				mineAttentionTopicAdapter.notifyDataSetChanged();
			}

			public void OnHttpError(int type, String resultMsg,
					Object resultData) {
				alv_recommend_minetopic.completeRefresh(false);
			}
		});
	}
	/**
	 * 获取搜索数据
	 * @param listenerType
	 */
	private void getMsgDataRecommend(final ListenerType listenerType) {
		// Sends only the query; listenerType is passed on to doRefreshUITwo and does not shape the
		// request.
		String Txtdata = apItxtParams.getTextParam1075(query);
		// Uses the doPost variant that takes a flag and the text shown while the search runs.
		http_Post.doPost(Txtdata,true,"正在搜索...", new HttpPostListener() {
			public void OnHttpExecResult(int type, String resultMsg,
					Object resultData) {
				switch (type) {
				case 0:
					tv_recommend_head.setVisibility(View.VISIBLE);
					tv_recommend_head.setText("搜索结果:");
					ll_recommend_textview_two.setVisibility(View.VISIBLE);
					// The search reply replaces the list contents, because doRefreshUITwo clears
					// the list for this listener type.
					doRefreshUITwo(listenerType, resultData);
					if (mineAttentionTopic.size() == 0) {//搜索为空
						rl_recommend_textview.setVisibility(View.VISIBLE);
						ll_recommend_textview_two.setVisibility(View.VISIBLE);
						ll_recommend_textview_one.setVisibility(View.GONE);
						alv_recommend_minetopic.setVisibility(View.INVISIBLE);
					}else{//搜索不为空
						rl_recommend_textview.setVisibility(View.GONE);
						tv_recommend_head_two.setVisibility(View.GONE);
						alv_recommend_minetopic.setVisibility(View.VISIBLE);
						alv_recommend_minetopic.setLastPageSize(mineAttentionTopic.size());
						// A new adapter is built over the search results and set on the list, so
						// later notifyDataSetChanged calls from attention loads go to it.
						mineAttentionTopicAdapter = new MineAttentionTopicAdapter(context,
								mineAttentionTopic,alv_recommend_minetopic);
						alv_recommend_minetopic.setAdapter(mineAttentionTopicAdapter);
						mineAttentionTopicAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}

			}

			public void OnHttpError(int type, String resultMsg,
					Object resultData) {
				// On failure, the list's refresh state is closed with a false flag.
				alv_recommend_minetopic.completeRefresh(false);
			}
		});
	}

	/**
	 * 刷新UI
	 * 
	 * @param listenerType
	 */
	protected void doRefreshUI(ListenerType listenerType, Object resultData) {
		// A refresh clears the list before merging; a load-more passes the existing items to
		// getResultBindRecommend together with the reply.
		if (listenerType.equals(ListenerType.onRefresh)) {
			mineAttentionTopic.clear();
		}
		// The field takes the list that the call returns, and count and item clicks read from that
		// list.
		mineAttentionTopic = newestAPI.getResultBindRecommend(mineAttentionTopic, resultData);
		count = mineAttentionTopic.size();
		// The page size is set to the total number of items held, not to the size of the latest
		// page; for example, two pages of 10 give 20.
		alv_recommend_minetopic.setPageSize(mineAttentionTopic.size());
	}
	//刷新UI
	protected void doRefreshUITwo(ListenerType listenerType, Object resultData) {
		// Both refresh and load clear the list first, so a search reply always replaces what was
		// shown; addAll keeps the same list object.
		if (listenerType.equals(ListenerType.onRefresh) || listenerType.equals(ListenerType.onload)) {
			mineAttentionTopic.clear();
		}
		mineAttentionTopic.addAll(newestAPI.getTopicResultRecommend(resultData));
		count = mineAttentionTopic.size();
		alv_recommend_minetopic.setPageSize(mineAttentionTopic.size());
	}


	@Override
	public void onClick(View v) {
		// A tap on et_recommend_search, which is also registered in initEvents, matches no case
		// and does nothing.
		switch (v.getId()) {
		case R.id.tv_recommend_cancel_search:
			finish();
			break;
		case R.id.tv_recommend_search:
			// A search always runs as a refresh, using the trimmed field text.
			query = et_recommend_search.getText().toString().trim();
			getMsgDataRecommend(ListenerType.onRefresh);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
