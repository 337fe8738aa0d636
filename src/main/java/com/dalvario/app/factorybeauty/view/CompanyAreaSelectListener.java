/*
 * Handles a province and city chosen in the company area picker: saves both on the activity, shows
 * them in the field and closes the picker.
 */
package com.dalvario.app.factorybeauty.view;

import com.dalvario.app.selectcity.dialog.CitySelectDialog;
import com.dalvario.app.selectcity.model.City;
import com.dalvario.app.selectcity.model.Province;

/**
 * 选好公司区域：记下省市并显示，关闭选择框
 */
final class CompanyAreaSelectListener implements CitySelectDialog.OnSelectListener {

	private final FactoryBeautyActivity activity;
	private final CitySelectDialog dialog;

	CompanyAreaSelectListener(FactoryBeautyActivity activity, CitySelectDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSelect(Province province, City city) {
		// Kept on the activity because PhotoUploadCallback.submit later reads the id and name of
		// this province and city when it sends the entry.
		activity.companyProvince = province;
		activity.companyCity = city;
		activity.companyAreaText.setText("公司区域：" + province.name + " " + city.name);
		dialog.dismiss();
	}
}
