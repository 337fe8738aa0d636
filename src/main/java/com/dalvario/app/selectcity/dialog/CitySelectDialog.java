/*
 * Builds a two-pane province/city picker in code, with no layout file. The constructor loads the
 * table into the parallel lists provinces and cities, builds both lists, then preselects the given
 * province and city; a province tap refills the city list through showCities(), and a city tap
 * reports selectedProvince with the tapped city. The dialog never dismisses itself, so closing it
 * is up to the listener.
 */
package com.dalvario.app.selectcity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.selectcity.model.City;
import com.dalvario.app.selectcity.model.Province;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.util.PullXml;

import java.util.ArrayList;
import java.util.List;

/**
 * 选省市：左边省份，右边所选省份的城市，点城市即选定（交给 OnSelectListener）。
 * 省市取自 res/raw/citys（PullXml）；省份 id 是它在表里的序号（第 0 项"请选择"不列出），
 * 城市 id 为 省份 id * 100 + 城市序号（从 1 起）。打开时选中传入的省市。
 */
public class CitySelectDialog extends Dialog {

	public interface OnSelectListener {
		void onSelect(Province province, City city);
	}

	/**
	 * provinces and cities are parallel: index i of both holds one province and its cities, and
	 * positions in provinceList match these indexes.
	 */
	private final List<Province> provinces = new ArrayList<Province>();
	private final List<List<City>> cities = new ArrayList<List<City>>();
	/**
	 * The cities currently listed, so a click position maps back to a City.
	 */
	private final List<City> shownCities = new ArrayList<City>();
	private final ListView provinceList;
	private final ListView cityList;
	private final ArrayAdapter<String> cityAdapter;
	private Province selectedProvince;
	private OnSelectListener onSelectListener;

	public CitySelectDialog(Context context, String title, Province province, City city) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		readCities(context);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(16, 16, 16, 16);
		titleText.setTextColor(Color.WHITE);
		titleText.setBackgroundColor(Color.parseColor("#F47876"));
		root.addView(titleText);
		LinearLayout lists = new LinearLayout(context);
		lists.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		List<String> provinceNames = new ArrayList<String>();
		for (Province p : provinces) {
			provinceNames.add(p.name);
		}
		provinceList = addList(lists, provinceNames);
		provinceList.setBackgroundColor(Color.parseColor("#EEEEEE"));
		cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_activated_1,
				new ArrayList<String>());
		cityList = addList(lists, null);
		cityList.setAdapter(cityAdapter);
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showCities(position);
				// Clears the old city check, since the same position in the refilled list is a
				// different city.
				cityList.clearChoices();
			}
		});
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onSelectListener != null) {
					onSelectListener.onSelect(selectedProvince, shownCities.get(position));
				}
			}
		});

		// Falls back to the first province when province is null or not found; if several match,
		// the last one wins.
		int provinceIndex = 0;
		for (int i = 0; province != null && i < provinces.size(); i++) {
			if (provinces.get(i).id == province.id) {
				provinceIndex = i;
			}
		}
		// Guarded because readCities() leaves the lists empty if the raw resource fails to parse.
		if (!provinces.isEmpty()) {
			provinceList.setItemChecked(provinceIndex, true);
			showCities(provinceIndex);
		}
		// Only the cities of the preselected province are searched, so a city from another
		// province leaves nothing checked.
		for (int i = 0; city != null && i < shownCities.size(); i++) {
			if (shownCities.get(i).id == city.id) {
				cityList.setItemChecked(i, true);
			}
		}
	}

	/**
	 * Width 0 with weight 1 splits the row evenly between the two lists.
	 */
	private ListView addList(LinearLayout parent, List<String> items) {
		ListView list = new ListView(getContext());
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (items != null) {
			list.setAdapter(new ArrayAdapter<String>(getContext(),
					android.R.layout.simple_list_item_activated_1, items));
		}
		parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return list;
	}

	private void readCities(Context context) {
		try {
			PullXml pullXml = new PullXml();
			List<ProvinceModel> models = pullXml.analysisXML(pullXml.getRawAddress(
					context.getResources().openRawResource(R.raw.citys)).toString());
			// 第 0 项是"请选择"
			for (int i = 1; i < models.size(); i++) {
				Province province = new Province();
				// The id is the table index, so it is one more than this province's position in
				// provinces.
				province.id = i;
				province.name = models.get(i).getProvince();
				List<City> list = new ArrayList<City>();
				for (int j = 0; j < models.get(i).getCity_list().size(); j++) {
					City city = new City();
					// E.g. table index 3 with its second city (j = 1) gives 3 * 100 + 1 + 1 = 302.
					city.id = i * 100 + j + 1;
					city.province_id = i;
					city.name = models.get(i).getCity_list().get(j).getCity();
					list.add(city);
				}
				// Both lists are appended together after the city list is built, so an exception
				// midway still leaves them the same length.
				provinces.add(province);
				cities.add(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * provinceIndex is a position in provinces, not a province id.
	 */
	private void showCities(int provinceIndex) {
		selectedProvince = provinces.get(provinceIndex);
		shownCities.clear();
		shownCities.addAll(cities.get(provinceIndex));
		// Refilled in shownCities order so adapter positions line up with City objects.
		cityAdapter.clear();
		for (City c : shownCities) {
			cityAdapter.add(c.name);
		}
		cityAdapter.notifyDataSetChanged();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}
}
