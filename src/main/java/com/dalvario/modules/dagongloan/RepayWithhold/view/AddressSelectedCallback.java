/*
 * Writes the picked province and city into fields of WithholdBankInfoActivity: the model, the
 * address text shown in a fixed colour, and the two codes.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.loanuserinfo.CompanyAddressActivity;
import com.dalvario.modules.dagongloan.model.DialogModel;

/** 选好开户省市：显示出来，记下省、市的编码 */
class AddressSelectedCallback implements CompanyAddressActivity.AddressCallback {

	private final WithholdBankInfoActivity activity;

	AddressSelectedCallback(WithholdBankInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressSelected(DialogModel model, String address) {
		activity.dialogModel = model;
		activity.provinceText.setText(address);
		activity.provinceText.setTextColor(activity.getResources().getColor(R.color.dgq_color_666666));
		activity.cityCode = model.CityCode;
		// ProvinceCode is stored in the activity field named branchCode.
		activity.branchCode = model.ProvinceCode;
	}
}
