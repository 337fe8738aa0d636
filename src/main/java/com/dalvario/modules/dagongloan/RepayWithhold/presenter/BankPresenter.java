/*
 * Presenter for binding a withholding bank card. Each public method posts one DgdApi request and
 * reports the outcome to BankInfoView. The two list loaders send the caller's postTime and parse a
 * JSON array reply with Gson. They cache a non-empty list in CacheStore and pass the list, which
 * may be empty, to the view. sendSmsCode and submitBankCard both use cardParams, which reads the
 * current order id from OrderManager, so an order must be set before either is called.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.presenter;

import com.dalvario.modules.dagongloan.RepayWithhold.model.BankListModel;
import com.dalvario.modules.dagongloan.RepayWithhold.view.BankInfoView;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.data.cache.CacheStore;
import com.dalvario.modules.dagongloan.model.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定代扣银行卡：支持的银行、开户省市（带上次取到的时间，没有更新时回复空列表，页面用缓存），
 * 给银行预留手机发验证码，提交银行卡（回复银行绑卡网页的地址）。
 */
public class BankPresenter {

	private final BankInfoView view;
	private final CacheStore cacheStore;

	public BankPresenter(BankInfoView view, CacheStore cacheStore) {
		this.view = view;
		this.cacheStore = cacheStore;
	}

	/**
	 * Status -500 gets a fixed network-failure text; every other status keeps the server's msg.
	 */
	private static String message(int status, String msg) {
		return status == -500 ? "网络请求失败..." : msg;
	}

	public void loadBankList(long postTime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("postTime", String.valueOf(postTime));
		// Errors carry tag 1 here, 2 for the provinces request, and 4 for both card requests.
		DgdApi.post("/dgd/withhold/banks", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status != 0) {
					view.onError(message(status, msg), status, 1);
					return;
				}
				// The list starts empty, so data that is not a JSON array yields an empty list
				// instead of null.
				List<BankListModel> banks = new ArrayList<BankListModel>();
				if (data instanceof JSONArray) {
					banks = new Gson().fromJson(data.toString(), new TypeToken<List<BankListModel>>() {
					}.getType());
				}
				// An empty reply never overwrites the cached list, but the view still receives the
				// empty list.
				if (banks.size() > 0) {
					cacheStore.putList("BankList", banks);
				}
				view.onBankList(banks);
			}
		});
	}

	public void loadProvinces(long postTime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("postTime", String.valueOf(postTime));
		DgdApi.post("/dgd/withhold/provinces", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status != 0) {
					view.onError(message(status, msg), status, 2);
					return;
				}
				List<Province> provinces = new ArrayList<Province>();
				if (data instanceof JSONArray) {
					provinces = new Gson().fromJson(data.toString(), new TypeToken<List<Province>>() {
					}.getType());
				}
				if (provinces.size() > 0) {
					cacheStore.putList("ProviceCitys", provinces);
				}
				view.onProvinceList(provinces);
			}
		});
	}

	private static Map<String, String> cardParams(String bankCode, String cardNo, String mobile,
			String cityCode, String provinceCode) {
		Map<String, String> params = new HashMap<String, String>();
		// getOrder() is dereferenced directly, so a current order must already be stored.
		params.put("orderId", String.valueOf(OrderManager.getOrder().id));
		params.put("bankCode", bankCode);
		params.put("cardNo", cardNo);
		params.put("mobile", mobile);
		// Every value is put in as given, including nulls.
		params.put("cityCode", cityCode);
		params.put("provinceCode", provinceCode);
		return params;
	}

	public void sendSmsCode(String bankCode, String cardNo, String mobile, String cityCode, String provinceCode) {
		DgdApi.post("/dgd/withhold/sendCode", cardParams(bankCode, cardNo, mobile, cityCode, provinceCode),
				new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0) {
					view.onCodeSent();
				} else {
					view.onError(message(status, msg), status, 4);
				}
			}
		});
	}

	public void submitBankCard(String bankCode, String cardNo, String mobile, String code, String cityCode,
			String provinceCode) {
		Map<String, String> params = cardParams(bankCode, cardNo, mobile, cityCode, provinceCode);
		// The bind request sends the same fields as sendSmsCode, plus the code the user entered.
		params.put("code", code);
		DgdApi.post("/dgd/withhold/bind", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0) {
					// Data that is missing or not an object falls back to an empty object, so
					// optString returns an empty string instead of throwing.
					JSONObject reply = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
					view.openWebUrl(reply.optString("url"));
				} else {
					view.onError(message(status, msg), status, 4);
				}
			}
		});
	}
}
