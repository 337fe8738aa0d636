/*
 * Shows a picker list of the names stored under the "topictypename" data-table key and returns the
 * tapped row to the caller. onCreate inflates the layout, then initViews finds the list and title,
 * and initEvents loads the names, binds the adapter and installs the click handler that sends the
 * row index back with result code 929. When there are more than seven names, setListHeight caps
 * the list at the measured height of its first seven rows.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TopicTypeDailogAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class TopicTypeDailogActivity extends BaseActivity {
	private AutoListView lv_god_theme;
	private TopicTypeDailogAdapter topicTypeDailogAdapter;
	private List<String> posttypename;
	private TextView tv_top_title;// 标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_nymph_god_theme);
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		lv_god_theme = (AutoListView) findViewById(R.id.lv_god_theme);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("请选择频道类别");
	}
	@Override
	protected void initEvents() {
        posttypename=new ArrayList<String>();
        // When nothing is stored the list stays empty, so the adapter shows no rows and the height
        // cap is skipped.
        Object obj=baseApp.getDataTable("topictypename", true);
        if(obj!=null){
        	posttypename=(ArrayList)obj;
        }
        
		topicTypeDailogAdapter = new TopicTypeDailogAdapter(context, posttypename);
		
		lv_god_theme.setAdapter(topicTypeDailogAdapter);
		lv_god_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = getIntent();
				// The extra is the row index in posttypename, so the caller must map it against
				// the same stored list.
				intent.putExtra("position", position);
				setResult(929, intent);
				finish();

			}
		});
		// The loop in setListHeight reads rows 0 to 6, so it is only safe with more than seven
		// entries.
		if(posttypename.size()>7){
			setListHeight();
		}
	};
	/**
	 * 将listview的高度限制为前7项的总高度
	 */
	  public void setListHeight(){
		  int listViewHeight=0;
	  for (int i = 0; i < 7; i++)  
	        {  
	            // A null convertView makes the adapter build a new row. measure(0, 0) measures it
	            // with an unspecified spec, so it reports its natural height; for example, ten
	            // rows of 48 px cap the list at 7 × 48 = 336 px.
	            View temp = topicTypeDailogAdapter.getView(i, null, lv_god_theme);  
	            temp.measure(0, 0);  
	            listViewHeight += temp.getMeasuredHeight();  
	        }  
	  ViewGroup.LayoutParams layoutParams = lv_god_theme.getLayoutParams();  
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;  
      layoutParams.height = listViewHeight;  
	  lv_god_theme.setLayoutParams(layoutParams);

	  }

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
