/*
 * Shows the users linked to one tid, passed in the Intent, in a list that supports both
 * pull-to-refresh and load-more. Both actions go through getMsgData, which sends tid, the maxTid
 * cursor and a page id through a cached POST. The cache and network callbacks then feed the same
 * doRefreshUI, which updates maxTid, merges the parsed items into thems and notifies the adapter.
 * Because a cached copy and the live reply can both arrive for one request, load-more trims
 * anything appended after the request began before applying the final data.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.ThemHereAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.ThemAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class ThemHereActivity extends BaseActivity implements View.OnClickListener {

	private AutoListView lv_them_here;
	private Button btn_back;
	private TextView tv_back;
	private List<Them> thems;
	private ThemHereAdapter themHereAdapter;
	private Http_Post http_Post;
	private ThemAPI themAPI;
	private Context context;
	private int tidString;
	private int tid;
	private APItxtParams apItxtParams;
	/**
	 * Cursor read from the "max" field of each applied reply. It is 0 until then and is set back
	 * to 0 on every refresh.
	 */
	private int maxTid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_list_them);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		lv_them_here = (AutoListView) findViewById(R.id.lv_them_here);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("TA们在这里");
	}

	@Override
	protected void initEvents() {
		this.context = this;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		themAPI = new ThemAPI();
		// The tid extra defaults to 0 when the Intent lacks it. Later requests use the tid copy.
		tidString = getIntent().getIntExtra("tid", 0);
		tid = tidString;
		btn_back.setOnClickListener(this);
		thems = new ArrayList<Them>();
		themHereAdapter = new ThemHereAdapter(context, thems, lv_them_here);
		lv_them_here.setRefreshMode(ALVRefreshMode.BOTH);
		// Must run after thems and the adapter exist, because initListView starts the first
		// refresh.
		initListView(themHereAdapter, lv_them_here, thems);
	}

	/**
	 * 设置列表的加载与刷新监听
	 * @param adapter
	 * @param autoListView
	 * @param data
	 */
	private void initListView(final ThemHereAdapter adapter,
			final AutoListView autoListView, final List<Them> data) {
		lv_them_here.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgData(themHereAdapter, lv_them_here, data,
						ListenerType.onload);
			}
		});

		lv_them_here.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(themHereAdapter, lv_them_here, data,
						ListenerType.onRefresh);
			}
		});
		// The first refresh starts after both listeners are set, so it follows the normal refresh
		// path.
		autoListView.onRefresh();
		autoListView.setAdapter(themHereAdapter);
	}

	/**
	 * 获取 TA们在这里 的列表数据
	 * @param adapter
	 * @param autoListView
	 * @param data
	 * @param listenerType
	 */
	private void getMsgData(final ThemHereAdapter adapter,
			final AutoListView autoListView, final List<Them> data,
			final ListenerType listenerType) {
		// A refresh restarts from the top. A load reuses the maxTid left by the last applied
		// reply.
		if (listenerType == ListenerType.onRefresh) {
			maxTid = 0;
		}
		String Txtdata = apItxtParams.getTextParam1065(tid, maxTid, autoListView.pageID.getPageID(listenerType));
		// Records the list length before this request, so items appended for it by an earlier
		// callback can be trimmed. Example: with 10 items, loadStart is 10. An online cache hit
		// appends 10 more, giving 20. The live status-0 reply first cuts the list back to 10 and
		// then appends its own page.
		final int loadStart = data.size();
		http_Post.doPostWithCache(Txtdata,
				new HttpPostWithCacheListener() {

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						// Only status 0 applies the data. Other statuses end the refresh as a
						// failure.
						switch (status) {
						case 0:
							autoListView.completeRefresh(true);
							// The trim applies only to loads. A refresh clears the whole list in
							// doRefreshUI.
							if (listenerType == ListenerType.onload && data.size() > loadStart) {
								data.subList(loadStart, data.size()).clear();
							}
							doRefreshUI(adapter, autoListView, data, listenerType, resultData);
							break;
						default:
							autoListView.completeRefresh(false);
							break;
						}
					}
					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						// On a network error a toast is shown and the refresh ends as a failure.
						autoListView.completeRefresh(false);
						Toast.makeText(getApplication(), resultMsg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void OnHttpOnLineCache(int status, String resultMsg,
							Object resultData) {
						// An online cache copy is shown without ending the refresh, so the spinner
						// stays until the live reply or an error arrives.
						doRefreshUI(adapter, autoListView, data, listenerType, resultData);
					}
					
					@Override
					public void OnHttpOfflineCache(int status, String resultMsg,
							Object resultData) {
						// An offline cache copy ends the refresh as a success and is applied with
						// the same trimming as a live reply.
						autoListView.completeRefresh(true);
						if (listenerType == ListenerType.onload && data.size() > loadStart) {
							data.subList(loadStart, data.size()).clear();
						}
						doRefreshUI(adapter, autoListView, data, listenerType, resultData);
					}
				});
	}

	@SuppressWarnings("unchecked")
	private void doRefreshUI(ThemHereAdapter adapter,AutoListView autoListView,List<Them> data,ListenerType listenerType,Object resultData){
		// The cursor moves only when "max" is present and non-empty. Integer.valueOf throws on
		// non-numeric text.
		String maxa = http_Post.getJsonObject(resultData, "max");
		if ((maxa != null) && !(maxa.equals(""))) {
			maxTid = Integer.valueOf(maxa);
		}
		if (listenerType.equals(ListenerType.onRefresh)) {
			data.clear();
		}
		// getThemData receives the current list, and the size of the list it returns becomes the
		// page size.
		autoListView.setPageSize(themAPI.getThemData(data, resultData).size());
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Result code 410 is set only when the back button is tapped.
			setResult(410);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swapping in the dgq_null_act layout before the base teardown detaches this screen's
		// views.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
