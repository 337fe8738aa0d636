/*
 * Shows exercise entries in a list that supports both pull-to-refresh and load-more. Both gestures
 * call getMsgData, which sends a request through a caching HTTP client. Each callback that carries
 * data passes it to doRefreshUI: a refresh clears the list first, and a load adds to it. The
 * adapter is bound to eList once in initEvents, and doRefreshUI notifies it after each merge.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.dgq.adapter.ExerciseAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.ExerciseInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.ExerciseApi;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class NewExerciseActivity extends BaseActivity {
	private ImageView iv_exercise_back;
	private AutoListView alv_exercise_list;
	private List<ExerciseInfo> eList;
	private ExerciseAdapter eAdapter;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	Context context;
	private ExerciseApi exerciseApi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_exercise_new);
		context = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		iv_exercise_back = (ImageView) findViewById(R.id.iv_exercise_back);
		alv_exercise_list = (AutoListView) findViewById(R.id.alv_exercise_list);
	}

	@Override
	protected void initEvents() {
		alv_exercise_list.setRefreshMode(ALVRefreshMode.BOTH);
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		exerciseApi = new ExerciseApi();
		eList = new ArrayList<ExerciseInfo>();
		eAdapter = new ExerciseAdapter(context, eList, alv_exercise_list);
		alv_exercise_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getMsgData(ListenerType.onRefresh);
			}
		});
		alv_exercise_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});
		// Runs after both listeners are registered, so the first refresh can reach getMsgData.
		alv_exercise_list.onRefresh();
		alv_exercise_list.setAdapter(eAdapter);
		iv_exercise_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void getMsgData(final ListenerType listenerType) {
		// The request takes no page or cursor argument, so refresh and load send the same
		// parameters; only doRefreshUI treats the two differently.
		String Txtdata = apItxtParams.getTextParam1053();
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// Status 0 ends the refresh spinner and shows the data. Any other status leaves
				// the list untouched and ends the spinner as failed.
				switch (status) {
				case 0:
					alv_exercise_list.completeRefresh(true);
					doRefreshUI(resultData, listenerType);
					break;

				default:
					alv_exercise_list.completeRefresh(false);
					break;
				}
			}

			@Override
			public void OnHttpError(int errType, String resultMsg, Object resultData) {
				alv_exercise_list.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg, Object resultData) {
				// Cached data from the online path is shown, but the refresh is not completed
				// here; OnHttpExecResult or OnHttpError ends it.
				doRefreshUI(resultData, listenerType);
				
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg, Object resultData) {
				// An offline cache hit counts as a successful end of the refresh before the cached
				// items are shown.
				alv_exercise_list.completeRefresh(true);
				doRefreshUI(resultData, listenerType);
					
			}
		});
	}

	private void doRefreshUI(Object resultData, ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			// Because only a refresh clears the list, a load appends to the entries already shown.
			eList.clear();
		}
		// getResult receives the current list, and the list it returns becomes eList.
		eList = exerciseApi.getResult(eList, resultData);
		// Reports the size of the whole list, not the size of the batch just added.
		alv_exercise_list.setLastPageSize(eList.size());
		eAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
