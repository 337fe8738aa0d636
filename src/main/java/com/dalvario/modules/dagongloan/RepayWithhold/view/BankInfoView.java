/*
 * Callbacks a presenter uses to report back to the withholding-card binding page: bank and
 * province lists (empty when the cache is current), errors tagged by type, a sent code, and the
 * bank's web address.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.modules.dagongloan.RepayWithhold.model.BankListModel;
import com.dalvario.modules.dagongloan.model.Province;

import java.util.List;

/** 绑定代扣银行卡 */
public interface BankInfoView {

	/** 支持的银行（没有更新时为空，用缓存） */
	void onBankList(List<BankListModel> bankModels);

	/** 开户省市（没有更新时为空，用缓存） */
	void onProvinceList(List<Province> provinceCitys);

	/**
	 * @param type 1 取银行失败，2 取省市失败，4 发验证码或提交失败（errorId 341：卡号和开户行不匹配）
	 */
	void onError(String errorCode, int errorId, int type);

	void onCodeSent();

	/** 已提交，打开银行的绑卡网页 */
	void openWebUrl(String url);
}
