/*
 * Entrance screen for the loan flow, shown as a small window, that routes the user to the screen
 * matching their current order. initData creates the presenter with this view and starts it, and
 * the presenter then calls back into the LoanEntranceView methods here. handleOrderStatus reads
 * the order's pid and status from OrderManager and either opens a target screen or asks the
 * presenter for the next step. Each method here that opens another screen also finishes this one,
 * so it does not stay on the back stack.
 */
package com.dalvario.modules.dagongloan.loanEntrance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.data.CityListBuilder;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanEntrance.presenter.LoanEntrancePresenter;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoTwoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UserInfoActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;
import com.umeng.analytics.MobclickAgent;

public class LoanEntranceActivity extends CustomBaseActivity implements
		LoanEntranceView {

	private LoanEntrancePresenter presenter;

	@Override
	protected final int getLayoutId() {
		return R.layout.loan_entrance_activity;
	}

	@Override
	protected final void initViews() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 屏幕高宽

		// Sizes the window to 70% of the screen width and 30% of its height, e.g. a 1080x1920
		// pixel screen gives 756x576.
		p.width = (int) (d.widthPixels * 0.7); // 宽度设置为全屏的0.7
		p.height = (int) (d.heightPixels * 0.3);
		window.setAttributes(p); // 设置生效
	}

	@Override
	protected final void initData() {
		context = this;
		presenter = new LoanEntrancePresenter(this, context, opLogger);
		presenter.start();
	}

	/**
	 * 解决两层订单状态的问题 (pid 订单 ，status 状态)
	 * 
	 * @param result 订单请求的结果
	 * */
	@Override
	public final void handleOrderStatus(int result) {
		// For result 0 the route depends on order stage: pid 1 sends status 102 or 154 to the
		// first phone-info screen and 159 to the second, and any other status goes to the next
		// step. pid 2 opens the review screen with the status. pid 3 takes presenter step 1 when
		// the city has a shop comment. Other stages move on only for the listed statuses, and any
		// other combination leaves this screen open.
		OrderNumber order = OrderManager.getOrderNumber();
		// Result 0 records in dataManager that an order was fetched; result 4 records that none
		// was and goes straight to the next step.
		if (result == 0) {
			// 是否请求过订单
			dataManager.putBoolean("dgdGetOderTrue", true);
			Intent intent = new Intent();
			if (order.pid == 1) {
				if (order.status == 102 || order.status == 154) {
					opLogger.log("394", OpType.onClick);
					MobclickAgent.onEvent(this, "lao-jvxinli");
					intent.setClass(context, SetUpUserPhoneInfoActivity.class);
					startActivity(intent);
					finish();
				} else if (order.status == 159) {
					opLogger.log("394", OpType.onClick);
					MobclickAgent.onEvent(this, "lao-shoujiyanzheng");
					intent.setClass(context,
							SetUpUserPhoneInfoTwoActivity.class);
					startActivity(intent);
					finish();
				} else {
					presenter.nextStep();
				}
			} else if (order.pid == 2) {// 借条审核阶段
				intent.setClass(context, ExamineActivity_new.class);
				intent.putExtra("status", order.status);
				startActivity(intent);
				finish();
			} else if (order.pid == 3) {
				if (!TextUtils.isEmpty(CityListBuilder.getCityInfo().shopComment)) {
					presenter.handleStep(1);
				} else {
					presenter.nextStep();
				}
			} else if (order.status == 3 || order.status == 110
					|| order.status == 113 || order.status == 116
					|| order.status == 119 || order.status == 123
					|| order.status == 125 || order.status == 129
					|| order.status == 134) {
				presenter.nextStep();
			}
		} else if (result == 4) {
			// 是否请求过订单
			dataManager.putBoolean("dgdGetOderTrue", false);
			presenter.nextStep();
		} else if (result == -500) {
			// A -500 result shows a network failure and closes; any other result closes with a
			// contact-support hint only when pid is 0, and otherwise does nothing.
			showMessage("网络请求失败...");
			finish();
		} else { // 异常状态（toast提示，关闭当前界面）
			if (order.pid == 0) {
				showMessage("请联系客服...");
				finish();
			}
		}
	}

	@Override
	public final void showToast(String tip) {
		showMessage(tip);
	}

	@Override
	public final void goToUserInfo() {
		MobclickAgent.onEvent(this, "lao-gerenxinxi");
		opLogger.log("354", OpType.onClick);
		openPage(UserInfoActivity.class);
		finish();
	}

	@Override
	public final void showUpdate(DownLoadModel downLoadModel) {
		MobclickAgent.onEvent(this, "gengxinbanben");
		opLogger.log("346", OpType.onClick);
		Intent intent = new Intent();
		intent.putExtra("downLoadModel", downLoadModel);
		// Returns result code 500 with the download model to the launching screen instead of
		// opening another page.
		setResult(500, intent);
		finish();
	}

	@Override
	public final void goToRepayment() {
		openPage(RepaymentActivity_new.class);
		finish();
	}

	@Override
	public final void showNotice(String string) {
		showMessage(string);
	}

	@Override
	public final void closePage() {
		finish();
	}

	@Override
	public final void openPopup(PopupParams params) {
		// The popup parameters go to LoanActivity, which is opened in place of this screen.
		Intent intent = new Intent(context, LoanActivity.class);
		intent.putExtra("popupparams", params);
		startActivity(intent);
		finish();
	}

	@Override
	public final void openRefuse(DgdRefuse refuse) {
		// The refusal details reach LoanActivity as the serializable "dgdRefuse" extra.
		Bundle bundle = new Bundle();
		bundle.putSerializable("dgdRefuse", refuse);
		openPage(LoanActivity.class, bundle);
		finish();
	}
}
