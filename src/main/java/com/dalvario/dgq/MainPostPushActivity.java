/*
 * Lets the user pick a channel (topic) to post to. It pages a followed-topic list from the server
 * into an AutoListView, optionally puts company and hometown entries at the top, and on a tap
 * either hands the choice back to the caller or opens that channel's post list. initEvents wires
 * the list's load and refresh callbacks to getMsgDataAttention, which posts a request and, on
 * success, passes the response to doRefreshUI to rebuild topicAttention. The shared atMaxtid
 * cursor and the isMineAt flag decide which request is sent and how the no-data panel is shown.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MainTopicAttentionAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MainPostPushActivity extends BaseActivity implements View.OnClickListener {
	private AutoListView lv_post_push_list;
	private LinearLayout ll_post_push_no_data;
	private TextView tv_post_push_txt;
	private Button btn_post_push_icon;
	private Button btn_back;
	private TextView tv_back;
	private Context context;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	private NewestAPI newestAPI;
	/**
	 * True selects the followed-topic request (getTextParam1067) and false the recommended one;
	 * load and refresh set it back to true, and only the header icon button sets it false.
	 */
	boolean isMineAt;
	/**
	 * Paging cursor taken from the "max" field of each followed-topic response and sent with the
	 * next page request; reset to 0 on every refresh.
	 */
	int atMaxtid;
	private List<TopicDetail> topicAttention;
	private MainTopicAttentionAdapter mainTopicAttentionAdapter;
    private boolean is_from_post;
    /**
     * Read from the "the_type" extra (0 if absent) and sent with both requests; the value 40 also
     * stops doRefreshUI from adding the company and hometown entries.
     */
    int post_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_post_push);
		context = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		lv_post_push_list = (AutoListView) findViewById(R.id.lv_post_push_list);
		ll_post_push_no_data = (LinearLayout) findViewById(R.id.ll_post_push_no_data);
		tv_post_push_txt = (TextView) findViewById(R.id.tv_post_push_txt);
		btn_post_push_icon = (Button) findViewById(R.id.btn_post_push_icon);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("选择要发布的频道");
		// Decides on tap whether the chosen channel is returned through setResult or opened in
		// PostListActivity.
		is_from_post = getIntent().getBooleanExtra("is_from_post", false);
		 post_type=getIntent().getIntExtra("the_type", 0);
		isMineAt = true;
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		newestAPI = new NewestAPI(context);
		lv_post_push_list.setRefreshMode(ALVRefreshMode.FOOT);
		topicAttention = new ArrayList<TopicDetail>();
		mainTopicAttentionAdapter = new MainTopicAttentionAdapter(context,lv_post_push_list, topicAttention,is_from_post);
		lv_post_push_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				isMineAt = true;
				getMsgDataAttention(ListenerType.onload, isMineAt);
			}
		});
		lv_post_push_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isMineAt = true;
				getMsgDataAttention(ListenerType.onRefresh, isMineAt);
			}
		});
		// The first fetch runs as a refresh, so atMaxtid starts at 0 and the list is cleared
		// before results are added; the adapter is attached on the next line.
		lv_post_push_list.onRefresh();
		lv_post_push_list.setAdapter(mainTopicAttentionAdapter);
		lv_post_push_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int pos = position;
				TopicDetail rowData = topicAttention
						.get(pos);
              
				// The row is marked selected and its new-post count is cleared before any check,
				// so the row redraws even when the tap leads nowhere.
				mainTopicAttentionAdapter.setSelectedPosition(pos);
				dgq_mgr.DisTID(rowData.tid);
				rowData.newPostCount = 0;
				mainTopicAttentionAdapter.notifyDataSetChanged();
				  
				// A row with binding 1 and companyStatus -1 does nothing more; otherwise
				// postStatus 0 navigates, and any other postStatus shows the toast in the else
				// branch, which belongs to the postStatus check.
				if(!(topicAttention.get(pos).binding==1&&topicAttention.get(pos).companyStatus==-1))
				{ 
					if(rowData.postStatus==0)
					{
				 Intent intent = new Intent();
				if (is_from_post) {
					   intent.setClass(context,PostActivity.class);
					   intent.putExtra("tid", rowData.tid);
					   intent.putExtra("tv_post_list_title", rowData.towntalk);
					   intent.putExtra("posttype", topicAttention
								.get(pos).posttype);
						// Result code 701 carries tid, title and posttype back to the starting
						// activity, then this screen closes.
						setResult(701,intent);
						finish();
				
				}else{
					   intent.setClass(context,PostListActivity.class);
					intent.putExtra("tid", rowData.tid);
					intent.putExtra("towntalk",rowData.towntalk);
					intent.putExtra("color", rowData.color);
					intent.putExtra("postStatus", rowData.postStatus);
					intent.putExtra("posttype", topicAttention
							.get(pos).posttype);
					context.startActivity(intent);
				}}else{
					showLongToast("该频道还未开通哦！");
				}}
			}
		});
		btn_back.setOnClickListener(this);
		btn_post_push_icon.setOnClickListener(this);
	}

	/**
	 * For followed topics the request carries post_type, atMaxtid and the page id the list reports
	 * for this listener type; for recommended topics it carries only post_type. The callback
	 * updates the cursor, ends the list's loading state as success or failure, and on status 0
	 * rebuilds the data through doRefreshUI.
	 */
	protected void getMsgDataAttention(final ListenerType listenerType,
			final boolean isMine) {
		if (listenerType == ListenerType.onRefresh) {
			atMaxtid = 0;
		}
		String Txtdata;
		if (isMine) {// 我关注的话题
			Txtdata = apItxtParams.getTextParam1067(post_type,
					atMaxtid, lv_post_push_list.pageID.getPageID(listenerType));
		} else {// 推荐话题
			Txtdata = apItxtParams.getTextParam1068(post_type);
		}
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (isMine) {
					String max = http_Post.getJsonObject(resultData, "max");
					// A missing or empty "max" keeps the previous cursor; a non-numeric value
					// makes Integer.valueOf throw NumberFormatException.
					if (max == null || max.equals("")) {
					} else {
						atMaxtid = Integer.valueOf(max);
					}
				}
				switch (status) {
				case 0:
					lv_post_push_list.completeRefresh(true);
					doRefreshUI(listenerType, resultData);
					break;
				default:
					lv_post_push_list.completeRefresh(false);
					break;
				}
				// Runs for every status, so the adapter redraws even after a failed load.
				mainTopicAttentionAdapter.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				// Transport errors only end the loading state; the list and the cursor stay as
				// they were.
				lv_post_push_list.completeRefresh(false);
			}
		});
	}

	/**
	 * Appends the parsed topics, clearing first on refresh. Then, while the list holds at most 30
	 * items and post_type is not 40, it puts the company and hometown entries on top. Example:
	 * three topics with both entries present become comp, home, t1, t2, t3; with only home present
	 * they become home, t1, t2, t3.
	 */
	protected void doRefreshUI(final ListenerType listenerType, Object resultData) {
		if (listenerType == ListenerType.onRefresh) {
			topicAttention.clear();
		}
		topicAttention = newestAPI.getResultSelectTopic(
				topicAttention, resultData);
		TopicDetail home = newestAPI.getHometownResult(
				resultData, true, context);
		TopicDetail comp = newestAPI.getCompResult(resultData);
		// 关注的话题不超过30个时,再加上公司和职业圈
		if (topicAttention.size() <= 30) {
			if (home == null || comp == null) {
				if (home == null && comp != null) {
					if(post_type!=40){
					topicAttention.add(0, comp);}
				} else {
					if (home != null && comp == null) {
						if(post_type!=40){
						topicAttention.add(0, home);}
					}
				}
			} else {
				// 职业圈头
				if(post_type!=40){
				topicAttention.add(0, comp);
				topicAttention.add(1, home);}
			}
		}
		// Zero items hides the list and shows the empty panel; 1 to 4 items in followed mode show
		// both the list and the panel, with its text hidden; otherwise only the list is shown.
		if (topicAttention.size() == 0) {
			lv_post_push_list.setVisibility(View.GONE);
			ll_post_push_no_data.setVisibility(View.VISIBLE);
		} else {
			if (topicAttention.size() > 0 && topicAttention.size() < 5) {
				if (isMineAt) {// 我关注的话题
					lv_post_push_list.setVisibility(View.VISIBLE);
					ll_post_push_no_data.setVisibility(View.VISIBLE);// 显示隐藏的推荐关注按钮
					tv_post_push_txt.setVisibility(View.GONE);
				} else {// 推荐话题
					lv_post_push_list.setVisibility(View.VISIBLE);
					ll_post_push_no_data.setVisibility(View.GONE);
				}
			} else {
				lv_post_push_list.setVisibility(View.VISIBLE);
				ll_post_push_no_data.setVisibility(View.GONE);
			}
		}
		// The total size, including any added entries, is passed as the last page size.
		lv_post_push_list
				.setLastPageSize(topicAttention.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
        finish();
			break;
		case R.id.btn_post_push_icon:
			// Loads recommended topics as a refresh, which clears the list; the next pull-up load
			// sets isMineAt back to true and requests followed topics again.
			isMineAt = false;
			getMsgDataAttention(ListenerType.onRefresh, isMineAt);
			
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}
		// Back finishes the activity and still hands the event to the base handler.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
