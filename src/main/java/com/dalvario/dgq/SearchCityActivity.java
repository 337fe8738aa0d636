/*
 * Loads every city from res/raw/citys once, in initEvents, into allCities. It displays a filtered
 * copy, shownCities, which the adapter holds. Each edit refilters that copy, and a tap passes the
 * shown city's name to chooseCity. chooseCity either returns the name to the caller or opens
 * CompanyListActivity, then finishes the screen.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.util.PullXml;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：城市取自 res/raw/citys，可按名字筛选。
 * 由 startActivityForResult 打开时以结果码 1001 和 "name" 返回；否则带着 "name" 打开
 * CompanyListActivity（去绑定该城市的公司）。
 */
public class SearchCityActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_search_city;
	private ListView lv_search_city;
	private TextView tv_search_city_cancel;
	/**
	 * allCities holds the full list and does not change after loading.
	 */
	private List<CityModel> allCities = new ArrayList<CityModel>();
	/**
	 * The adapter holds this list object, so filtering clears and refills it in place rather than
	 * replacing it.
	 */
	private List<CityModel> shownCities = new ArrayList<CityModel>();
	private CityAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_city);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		et_search_city = (EditText) findViewById(R.id.et_search_city);
		lv_search_city = (ListView) findViewById(R.id.lv_search_city);
		tv_search_city_cancel = (TextView) findViewById(R.id.tv_search_city_cancel);
	}

	@Override
	protected void initEvents() {
		PullXml pullXml = new PullXml();
		// If parsing throws, allCities keeps whatever was added before the failure, possibly
		// nothing, and the list shows only that.
		try {
			List<ProvinceModel> provinces = pullXml.analysisXML(pullXml.getRawAddress(
					getResources().openRawResource(R.raw.citys)).toString());
			// 第一项是"请选择"
			for (int i = 1; i < provinces.size(); i++) {
				// The loop starts at index 1 to skip the first province entry. For example, with
				// three entries it adds the cities of entries 1 and 2 only.
				allCities.addAll(provinces.get(i).getCity_list());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		shownCities.addAll(allCities);
		cityAdapter = new CityAdapter(shownCities, context);
		lv_search_city.setAdapter(cityAdapter);
		et_search_city.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The match is a case-sensitive substring test on the trimmed text, checked
				// against every city on each edit.
				String key = s.toString().trim();
				shownCities.clear();
				for (CityModel city : allCities) {
					if (city.getCity().contains(key)) {
						shownCities.add(city);
					}
				}
				cityAdapter.notifyDataSetChanged();
			}
		});
		lv_search_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexing shownCities matches what the adapter displays after filtering.
				chooseCity(shownCities.get(position).getCity());
			}
		});
		tv_search_city_cancel.setOnClickListener(this);
	}

	private void chooseCity(String name) {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		// getCallingActivity is non-null only when the screen was started for a result, so that
		// path returns code 1001 with "name". Otherwise it forwards posttype (default 0) and
		// iscFrist (default false) to CompanyListActivity.
		if (getCallingActivity() != null) {
			setResult(1001, intent);
		} else {
			intent.setClass(context, CompanyListActivity.class);
			intent.putExtra("posttype", getIntent().getIntExtra("posttype", 0));
			intent.putExtra("iscFrist", getIntent().getBooleanExtra("iscFrist", false));
			startActivity(intent);
		}
		// Both paths finish this screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_search_city_cancel) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
