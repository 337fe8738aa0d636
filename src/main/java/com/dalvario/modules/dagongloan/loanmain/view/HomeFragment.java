/*
 * Fetches loan products, then builds two linked radio groups: one button per distinct principal,
 * and for the chosen principal one button per product with its days. Checking a money button
 * rebuilds the days group, and checking a days button shows the repayment total. Apply posts the
 * chosen product id; code 10 sends the user to the profile form, after which onActivityResult
 * applies again.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UserInfoActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.SelectMoney;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 借款首页：选金额和天数（服务器给出的借款产品），显示到期应还，申请借款。
 * 个人信息没填时先去填写，回来后再申请。
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/** 填写个人信息 */
	static final int REQUEST_USER_INFO = 1;

	private RadioGroup moneyGroup;
	private RadioGroup daysGroup;
	private TextView repayView;
	private Button applyButton;
	/**
	 * Starts empty so lookups before the response find nothing; it is replaced whole when products
	 * arrive.
	 */
	private List<SelectMoney> products = new ArrayList<SelectMoney>();

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_home_fragment;
	}

	@Override
	protected void initViews(View view) {
		moneyGroup = findView(R.id.dgd_home_rg_money);
		daysGroup = findView(R.id.dgd_home_rg_days);
		repayView = findView(R.id.dgd_home_tv_repay);
		applyButton = findView(R.id.dgd_home_btn_apply);
	}

	@Override
	protected void initData() {
		setClick(this, applyButton);
		moneyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showDays();
			}
		});
		daysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showRepay();
			}
		});
		DgdApi.post("/dgd/loan/products", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// -500 shows a fixed network message and other failures show the server msg; the
				// result is also dropped once the fragment is no longer added.
				if (status != 0 || data == null || !isAdded()) {
					showToast(status == -500 ? "网络请求失败..." : msg);
					return;
				}
				products = new Gson().fromJson(data.toString(), new TypeToken<List<SelectMoney>>() {}.getType());
				showMoney();
			}
		});
	}

	private void showMoney() {
		moneyGroup.removeAllViews();
		List<String> amounts = new ArrayList<String>();
		for (SelectMoney p : products) {
			// Money button ids are 1, 2, 3… in order of first appearance; for principals 500, 500
			// and 1000 the buttons are 500元 (id 1) and 1000元 (id 2).
			if (!amounts.contains(p.principal)) {
				amounts.add(p.principal);
				addButton(moneyGroup, p.principal + "元", amounts.size());
			}
		}
		if (amounts.size() > 0) {
			// Checking id 1 fires the money listener, which fills the days group.
			moneyGroup.check(1);
		}
	}

	private void showDays() {
		// The days group is rebuilt from scratch each time; clearCheck first drops the old
		// selection so no product of the previous principal stays checked.
		daysGroup.clearCheck();
		daysGroup.removeAllViews();
		String principal = checkedPrincipal();
		for (SelectMoney p : products) {
			if (p.principal.equals(principal)) {
				// Days buttons use the product id as their view id, which is how checkedProduct
				// finds the product.
				addButton(daysGroup, p.loanDays + "天", p.id);
			}
		}
		if (daysGroup.getChildCount() > 0) {
			// Selects the first days option, which triggers showRepay.
			daysGroup.check(daysGroup.getChildAt(0).getId());
		}
	}

	private void addButton(RadioGroup group, String text, int id) {
		RadioButton button = new RadioButton(getContext());
		button.setId(id);
		button.setText(text);
		group.addView(button);
	}

	private String checkedPrincipal() {
		int id = moneyGroup.getCheckedRadioButtonId();
		RadioButton button = (RadioButton) moneyGroup.findViewById(id);
		// Recovers the principal by stripping 元 from the label, e.g. 1000元 → 1000, or returns an
		// empty string if nothing is checked.
		return button == null ? "" : button.getText().toString().replace("元", "");
	}

	private SelectMoney checkedProduct() {
		for (SelectMoney p : products) {
			// Returns null when no days button is checked, which onClick treats as an incomplete
			// choice.
			if (p.id == daysGroup.getCheckedRadioButtonId()) {
				return p;
			}
		}
		return null;
	}

	private void showRepay() {
		SelectMoney p = checkedProduct();
		if (p != null) {
			repayView.setText("到期应还 " + formatMoney(repayment(p)) + " 元（利息 " + formatMoney(p.interest)
					+ "，服务费 " + formatMoney(p.mangeFee) + "，审核费 " + formatMoney(p.vettingFee) + "）");
		}
	}

	/** 到期应还 = 本金 + 利息 + 服务费 + 审核费 */
	public static double repayment(SelectMoney p) {
		// principal must parse as a number; e.g. "1000" with interest 20, service fee 10 and
		// vetting fee 5 gives 1035.0, shown as 1035.00.
		return Double.parseDouble(p.principal) + p.interest + p.mangeFee + p.vettingFee;
	}

	private static String formatMoney(double money) {
		return new java.text.DecimalFormat("0.00").format(money);
	}

	@Override
	public void onClick(View v) {
		final SelectMoney p = checkedProduct();
		if (p == null) {
			showToast("请选择借款金额和天数");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", String.valueOf(p.id));
		DgdApi.post("/dgd/order/apply", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (!isAdded()) {
					return;
				}
				// On success the new order is stored before moving on, and the home activity is
				// finished so back does not return here.
				if (status == 0 && data != null) {
					OrderManager.setOrder(new Gson().fromJson(data.toString(), OrderNumber.class));
					startActivity(new Intent(getContext(), SetUpUserPhoneInfoActivity.class));
					getActivity().finish();
				} else if (status == 10) {
					// 个人信息没填完
					showToast(msg);
					startActivityForResult(new Intent(getContext(), UserInfoActivity.class), REQUEST_USER_INFO);
				} else {
					showToast(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_USER_INFO && resultCode == Activity.RESULT_OK) {
			// Re-runs onClick with the same selection, so the application is sent without a second
			// tap.
			applyButton.performClick();
		}
	}
}
