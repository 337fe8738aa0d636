/*
 * Loan entrance chain: start fetches home info into info and fills CityListBuilder and
 * SwitchManager. Then loadOrder puts the current order in OrderManager and hands its status code
 * to the view. The view then steps through handleStep and nextStep, which read that order and
 * info, so the chain must have finished before stepping.
 */
package com.dalvario.modules.dagongloan.loanEntrance.presenter;

import android.content.Context;

import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.dgq.tracking.OpLogger;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.CityListBuilder;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanEntrance.LoanEntranceView;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.dagongloan.model.DialogDatas;
import com.dalvario.modules.dagongloan.utils.SwitchManager;
import com.dalvario.modules.dagongloan.model.DgdSwitch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 打工贷入口：先取首页信息（版本、现金券、开关、拒绝记录、弹框），再取当前订单交给 handleOrderStatus；
 * 之后 nextStep 依次判断：还款阶段 → 还款页；资料未填完 → 个人信息；被拒 → 选金额；否则 → 借款首页。
 */
public class LoanEntrancePresenter {

	/** 1 还款，2 个人信息，3 借款首页 */
	private int step;
	private final LoanEntranceView view;
	private final Context context;
	private final OpLogger opLogger;
	/**
	 * Starts empty so the opt lookups in handleStep yield 0 or null, rather than failing, if no
	 * home info has been stored.
	 */
	private JSONObject info = new JSONObject();

	public LoanEntrancePresenter(LoanEntranceView view, Context context, OpLogger opLogger) {
		this.view = view;
		this.context = context;
		this.opLogger = opLogger;
	}

	public void start() {
		DgdApi.post("/dgd/home/info", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status != 0 || !(data instanceof JSONObject)) {
					// A success status without a JSON object is reported as -1, so the view never
					// sees 0 when nothing was loaded; other codes pass through.
					view.handleOrderStatus(status == 0 ? -1 : status);
					return;
				}
				info = (JSONObject) data;
				Gson gson = new Gson();
				JSONObject update = info.optJSONObject("update");
				// A forced update (status 1) stops the chain here: no city data, switches or order
				// are loaded.
				if (update != null && update.optInt("status") == 1) {
					view.showUpdate(gson.fromJson(update.toString(), DownLoadModel.class));
					return;
				}
				CityListBuilder.setDatas(gson.fromJson(info.toString(), DialogDatas.class));
				if (info.has("switches")) {
					List<DgdSwitch> switches = gson.fromJson(info.optJSONArray("switches").toString(),
							new TypeToken<List<DgdSwitch>>() {}.getType());
					SwitchManager.setSwitches(switches);
				}
				loadOrder();
			}
		});
	}

	private void loadOrder() {
		DgdApi.post("/dgd/order/current", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// Any failure clears the stored order, so an order from an earlier entry is not
				// reused.
				if (status == 0 && data instanceof JSONObject) {
					OrderManager.setOrder(new Gson().fromJson(data.toString(), OrderNumber.class));
				} else {
					OrderManager.setOrder(null);
				}
				// Codes 0, 4 and -500, and empty messages, get no notice; for example status 7
				// with a message shows it before the code is handed on.
				if (status != 0 && status != 4 && status != -500 && msg.length() > 0) {
					view.showNotice(msg);
				}
				view.handleOrderStatus(status);
			}
		});
	}

	public void nextStep() {
		// Advances from the remembered step, so when the view comes back from one page the chain
		// resumes at the next check.
		handleStep(step + 1);
	}

	public void handleStep(int step) {
		this.step = step;
		OrderNumber order = OrderManager.getOrderNumber();
		switch (step) {
		case 1:
			// pid 3, or order status 3 or 4, goes to repayment; otherwise step 2 checks
			// userInfoDone, and step 3 opens the refusal screen or the popup, whose params may be
			// null.
			if (order.pid == 3 || order.status == 3 || order.status == 4) {
				view.goToRepayment();
			} else {
				nextStep();
			}
			break;
		case 2:
			if (info.optInt("userInfoDone") == 0) {
				view.goToUserInfo();
			} else {
				nextStep();
			}
			break;
		default:
			Gson gson = new Gson();
			if (info.optJSONObject("refuse") != null) {
				view.openRefuse(gson.fromJson(info.optJSONObject("refuse").toString(), DgdRefuse.class));
			} else {
				PopupParams params = info.optJSONObject("popup") == null ? null
						: gson.fromJson(info.optJSONObject("popup").toString(), PopupParams.class);
				view.openPopup(params);
			}
			break;
		}
	}
}
