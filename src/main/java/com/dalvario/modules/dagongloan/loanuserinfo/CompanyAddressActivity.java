/*
 * Lets the user pick a province and a city on two wheels. The province list and the model to fill
 * are read from the app's data tables, and the opener's callback is taken from
 * BaseApp.pageCallback. Moving the province wheel reloads the city wheel. Confirming writes the
 * province and city ids and codes, plus a "province city" description, into the model, passes the
 * model and description to an AddressCallback if one was given, and closes. Closing does neither.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.callback.PageCallback;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.modules.dagongloan.model.City;
import com.dalvario.modules.dagongloan.model.DialogModel;
import com.dalvario.modules.dagongloan.model.Province;
import com.dalvario.modules.dagongloan.weight.WheelView.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选省市：省市列表取自全局数据 "ProvinceCitys"，选择框的数据 "dialogModel"；选好后填进它（省、市的 id 和编码），
 * 连同 "省 市" 交给打开者的回调（BaseApp.pageCallback）。
 */
public class CompanyAddressActivity extends CustomBaseActivity
		implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

	/** 选好了省市 */
	public interface AddressCallback extends PageCallback {
		void onAddressSelected(DialogModel model, String address);
	}

	private WheelPicker provinceWheel;
	private WheelPicker cityWheel;
	private FrameLayout closeButton;
	private TextView confirmText;
	private List<Province> provinces;
	private DialogModel dialogModel;
	private PageCallback callback;

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_userinfo_companyaddress;
	}

	@Override
	protected void initViews() {
		provinceWheel = findView(R.id.userinfo_companyaddress_wheel_province);
		cityWheel = findView(R.id.userinfo_companyaddress_wheel_city);
		closeButton = findView(R.id.userinfo_companyaddress_fl_close);
		confirmText = findView(R.id.userinfo_companyaddress_tv_confirm);
	}

	@Override
	protected void initData() {
		// Both inputs may be absent; the null checks below replace them with an empty list and a
		// fresh model, so the wheels and the confirm step still work.
		provinces = (List<Province>) app.getDataTable("ProvinceCitys", true);
		dialogModel = (DialogModel) app.getDataTable("dialogModel", true);
		// The static callback is taken and then cleared, so a later screen that reads pageCallback
		// won't get this opener's callback.
		callback = BaseApp.pageCallback;
		BaseApp.pageCallback = null;
		if (provinces == null) {
			provinces = new ArrayList<Province>();
		}
		if (dialogModel == null) {
			dialogModel = new DialogModel();
		}
		List<String> names = new ArrayList<String>();
		for (Province p : provinces) {
			names.add(p.name);
		}
		provinceWheel.setData(names);
		provinceWheel.setOnItemSelectedListener(this);
		// The city wheel starts with the cities of the first province, which is where the province
		// wheel starts.
		showCities(0);
		setOnClickListeners(this, closeButton, confirmText);
	}

	private void showCities(int provinceIndex) {
		List<String> names = new ArrayList<String>();
		// With no provinces, index 0 is out of range and the city wheel is just given an empty
		// list.
		if (provinceIndex < provinces.size()) {
			for (City c : provinces.get(provinceIndex).citys) {
				names.add(c.name);
			}
		}
		cityWheel.setData(names);
		// Every province change puts the city wheel back at its first city.
		cityWheel.setCurrentItem(0);
	}

	@Override
	public void onItemSelected(Object data, int position) {
		showCities(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.userinfo_companyaddress_tv_confirm:
				int p = provinceWheel.getCurrentItem();
				// Confirming with no provinces, or with a province that has no cities, only shows
				// a toast, so the city lookup below always has at least one city.
				if (p >= provinces.size() || provinces.get(p).citys.isEmpty()) {
					showToast("请选择省市");
					return;
				}
				Province province = provinces.get(p);
				// Clamps the city index to the current province: a wheel left at index 5 on a
				// province with 3 cities picks index 2.
				City city = province.citys.get(Math.min(cityWheel.getCurrentItem(), province.citys.size() - 1));
				dialogModel.provincesid = province.id;
				dialogModel.ProvinceCode = province.code;
				dialogModel.cityid = city.id;
				dialogModel.CityCode = city.code;
				dialogModel.description = province.name + " " + city.name;
				// The model fields are written before this check, so they change even when no
				// AddressCallback was given.
				if (callback instanceof AddressCallback) {
					((AddressCallback) callback).onAddressSelected(dialogModel, dialogModel.description);
				}
				finish();
				break;
			case R.id.userinfo_companyaddress_fl_close:
				finish();
				break;
			default:
				break;
		}
	}
}
