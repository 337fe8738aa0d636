/*
 * Lists the posts the current user has published, paged through the list's refresh and load
 * callbacks. getMsgData builds a request from the maxThid cursor and the list's page ID, then
 * posts it with caching. Cached and live results both go through doRefreshUI, which merges them
 * into msgData, sets the page size and switches between the list and the ll_publish_img
 * placeholder. PostedAdapter shares msgData and is notified after each merge.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的
 */
public class MyPublishedActivity extends BaseActivity implements View.OnClickListener {

    private AutoListView lv_MyPublished;
    private List<PostDetail> msgData;
    private PostedAPI foundAPI;
    private TextView tv_back;
    private Button btn_back;
    private Context context;
    private LinearLayout ll_publish_img;
    private PostedAdapter adapter;
    private APItxtParams apItxtParams;
    private Http_Post http_Post;
    /**
     * The paging cursor sent with each request; this class only ever sets it to 0.
     */
    int maxThid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_mine_ipublished);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setText("我发布的");
        lv_MyPublished = (AutoListView) findViewById(R.id.pull_refresh_list);
        lv_MyPublished.setRefreshMode(ALVRefreshMode.BOTH);
        ll_publish_img = (LinearLayout) findViewById(R.id.ll_publish_img);

    }

    @Override
    protected void initEvents() {
        maxThid = 0;
        context = this;
        http_Post = new Http_Post(this);
        apItxtParams = new APItxtParams(this);
        foundAPI = new PostedAPI();
        msgData = new ArrayList<PostDetail>();
        lv_MyPublished.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                maxThid = 0;
                getMsgData(ListenerType.onRefresh);
            }
        });
        lv_MyPublished.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getMsgData(ListenerType.onload);
            }
        });
        // Built with the same msgData list, the placeholder view and the screen width from the
        // base class.
        adapter = new PostedAdapter(context, lv_MyPublished, msgData, MyMsgType.ipublished, ll_publish_img, mScreenWidth);
        lv_MyPublished.onRefresh();
        lv_MyPublished.setAdapter(adapter);
        btn_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_setting:
                startActivity(MineSettingActivity.class);
                break;
            default:
                break;
        }
    }

	/**
	 * A refresh starts over at cursor 0, while a load keeps maxThid; the page ID comes from the
	 * list for the given listener type.
	 */
	private void getMsgData(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			maxThid = 0;
		}
		String Txtdata=apItxtParams.getTextParam1023(maxThid,lv_MyPublished.pageID.getPageID(listenerType));
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				// A network error hides the list and shows the placeholder, even if rows were
				// already on screen.
				lv_MyPublished.completeRefresh(false);
				lv_MyPublished.setVisibility(View.GONE);
				ll_publish_img.setVisibility(View.VISIBLE);
			}
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// A non-zero status completes the refresh as unsuccessful without touching the list.
				switch (status) {
				case 0:
					lv_MyPublished.completeRefresh(true);
					doRefreshUI(listenerType, resultData);
					break;
				default:
					lv_MyPublished.completeRefresh(false);
					break;
				}
			};
			@Override
			public void OnHttpOnLineCache(int status, String resultMsg, Object resultData) {
				// Online cache data is shown without completing the refresh, which is left to
				// OnHttpExecResult or OnHttpError.
				doRefreshUI(listenerType, resultData);
			}
			@Override
			public void OnHttpOfflineCache(int status, String resultMsg, Object resultData) {
				// Offline cache data ends the refresh as successful.
				lv_MyPublished.completeRefresh(true);
				doRefreshUI(listenerType, resultData);
			}
		});
	}
    /**
     * A refresh clears msgData so the results replace it, while a load appends to it. The returned
     * list replaces the field, and its size becomes the list's page size.
     */
    private void doRefreshUI(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh))
			msgData.clear();
        msgData = foundAPI.getPostDetail(msgData, resultData);
        lv_MyPublished.setPageSize(msgData.size());
        // The empty-state placeholder is shown for an empty result and hidden again once rows
        // arrive.
        if (msgData.size() == 0) {
            lv_MyPublished.setVisibility(View.GONE);
            ll_publish_img.setVisibility(View.VISIBLE);
        } else {
            lv_MyPublished.setVisibility(View.VISIBLE);
            ll_publish_img.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }

}
