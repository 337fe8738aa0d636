/*
 * Handles a province and city chosen in the hometown picker: saves both on the activity, shows
 * them in the field and closes the picker.
 */
package com.dalvario.app.factorybeauty.view;

import com.dalvario.app.selectcity.dialog.CitySelectDialog;
import com.dalvario.app.selectcity.model.City;
import com.dalvario.app.selectcity.model.Province;

/**
 * 选好家乡：记下省市并显示，关闭选择框
 */
final class HometownSelectListener implements CitySelectDialog.OnSelectListener {

	private final FactoryBeautyActivity activity;
	private final CitySelectDialog dialog;

	HometownSelectListener(FactoryBeautyActivity activity, CitySelectDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSelect(Province province, City city) {
		// Stored for PhotoUploadCallback.submit, which reads both ids and names. Until a choice is
		// made these fields are not set by this class.
		activity.hometownProvince = province;
		activity.hometownCity = city;
		activity.homeText.setText("家乡：" + province.name + " " + city.name);
		dialog.dismiss();
	}
}
