/*
 * Shows a paged list of channels that are not yet open, filled from a server request that the
 * AutoListView drives through pull-to-refresh and load-more. Both gestures go through getMsgData,
 * which builds the request from maxTid and the list's page id and posts it through Http_Post with
 * cache callbacks. Each usable result reaches doRefreshUI, which updates maxTid, clears the shared
 * channels list on refresh, fills it through UnOpenChannelAPI and notifies the adapter. The
 * channels list is owned here and shared with the adapter, so rows change only through
 * doRefreshUI.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.UnOpenChannelAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.UnOpenChannelAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class UnOpenChannelListActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_back;
    private TextView tv_back;
    // 界面控件
    private AutoListView lv_upopen_channel;// 频道列表控件
    private UnOpenChannelAdapter upChannalAdapter;
    private List<UnOpenChannel> channels;
    // 获取HTTP服务数据
    private Http_Post http_Post;
    private APItxtParams apItxtParams;
    private UnOpenChannelAPI upChannelAPI;
    private Context context;
    /**
     * Read once from the "isfrist" preference, defaulting to true, and passed to the adapter.
     * initEvents then stores false, so only the first launch sees true.
     */
    private Boolean isFrist;
    /** 服务器最大tid **/
    private int maxTid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_unopen_channel_list);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setText("待开通频道");
        btn_back = (Button) findViewById(R.id.btn_back);
        lv_upopen_channel = (AutoListView) findViewById(R.id.lv_upopen_channel);

    }

    @Override
    protected void initEvents() {
        context = this;
        btn_back.setOnClickListener(this);
        http_Post = new Http_Post(context);
        apItxtParams = new APItxtParams(context);
        upChannelAPI = new UnOpenChannelAPI();
        isFrist = sp.getValue("isfrist", true);
        channels = new ArrayList<UnOpenChannel>();
        upChannalAdapter = new UnOpenChannelAdapter(context, channels, lv_upopen_channel, isFrist);
        lv_upopen_channel.setRefreshMode(ALVRefreshMode.BOTH);
        // Listeners are set before the adapter is attached and before preferences are updated, so
        // the adapter already holds the isFrist value read above.
        initListView(upChannalAdapter, lv_upopen_channel, channels);
        sp.setValue("isfrist", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListView(final UnOpenChannelAdapter adapter, final AutoListView autoListView,
            final List<UnOpenChannel> data) {
        autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getMsgData(adapter, lv_upopen_channel, data, ListenerType.onload);
            }
        });
        autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMsgData(adapter, autoListView, data, ListenerType.onRefresh);
            }
        });
        // Called before setAdapter. The adapter shares the data list, so rows filled by a later
        // response appear once doRefreshUI calls notifyDataSetChanged.
        autoListView.onRefresh();
        autoListView.setAdapter(adapter);
    }

    private void getMsgData(final UnOpenChannelAdapter adapter, final AutoListView autoListView,
            final List<UnOpenChannel> data, final ListenerType listenerType) {
        Log.d("lihua", "getMsgData");
        if (listenerType == ListenerType.onRefresh) {
            // Zero makes a refresh ask from the start instead of continuing after the previous
            // server maximum.
            maxTid = 0;
        }
        // Builds the request text for request 1073 from maxTid and the page id that the list
        // reports for this listener type.
        String Txtdata = apItxtParams.getTextParam1073(maxTid, autoListView.pageID
                .getPageID(listenerType));
        http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                // Status 0 applies the data; other statuses leave the list unchanged and end the
                // refresh as a failure.
                if (status == 0) {
                    autoListView.completeRefresh(true);
                    doRefreshUI(adapter, autoListView, data, listenerType, resultData);
                } else {
                    autoListView.completeRefresh(false);
                }
            }

            @Override
            public void OnHttpError(int status, String resultMsg, Object resultData) {
                // Errors show a toast and end the refresh as a failure.
                autoListView.completeRefresh(false);
                showShortToast(resultMsg);
            }

            @Override
            public void OnHttpOnLineCache(int status, String resultMsg, Object resultData) {
                // Online cache data is shown at once on refresh without ending it, as the live
                // response is still expected; load-more waits for the live page.
                if (listenerType == ListenerType.onRefresh) {
                    doRefreshUI(adapter, autoListView, data, listenerType, resultData);
                }
            }

            @Override
            public void OnHttpOfflineCache(int status, String resultMsg, Object resultData) {
                // Offline cached data counts as a successful load: the refresh ends and the list
                // is updated with it.
                autoListView.completeRefresh(true);
                doRefreshUI(adapter, autoListView, data, listenerType, resultData);
            }
        });
    }

    private void doRefreshUI(final UnOpenChannelAdapter adapter, final AutoListView autoListView,
            final List<UnOpenChannel> data, final ListenerType listenerType, Object resultData) {
        String maxa = http_Post.getJsonObject(resultData, "max");
        // A missing or empty "max" keeps the previous maxTid. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException. For example, "max" = "152" sets maxTid to
        // 152, and the next load-more sends 152.
        if (maxa != null && !maxa.equals("")) {
            maxTid = Integer.valueOf(maxa);
        }
        if (listenerType.equals(ListenerType.onRefresh)) {
            // A refresh replaces the rows. A load-more keeps the existing rows and passes the same
            // list to getChannelData.
            data.clear();
        }
        // The page size is the size of the collection that getChannelData returns for this
        // response.
        autoListView.setPageSize(upChannelAPI.getChannelData(data, resultData).size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; any other id does nothing.
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }

}
