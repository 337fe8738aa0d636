/*
 * Shows details of one purchased finance product in a mode set by the "index" extra: 1 holding, 2
 * ended, 3 finance gold. Modes 1 and 2 fill the normal layout from the "entity" extra, while mode
 * 3 shows the new layout and asks HavingCommentsPresenter to load the record named by the "id"
 * extra, whose result arrives through onGoldLoaded or onLoadFailed. In holding mode, tapping the
 * handling row reveals three maturity-handling buttons; each opens a confirm dialog, and
 * onRepossessChanged highlights the chosen button on success. repossessType holds the current
 * handling code and decides which button taps are ignored.
 */
package com.dalvario.modules.licai.Main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Main.presenter.HavingCommentsPresenter;
import com.dalvario.modules.licai.Main.view.HavingCommentsView;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * @desc 用户已申购的理财详情
 *       <p>
 */
public class HavingCommentsActivity extends CustomBaseActivity implements
		View.OnClickListener, HavingCommentsView {

	private FrameLayout backLayout;
	/** 续投按钮布局 */
	private LinearLayout handlingButtonsLayout;
	/**
	 * Row that opens ZqShowActivity, passing this order's number when there is one.
	 */
	private LinearLayout zqShowLayout;
	private LinearLayout contractLayout;
	private LinearLayout continueLayout;
	/** 续投按钮 */
	Button redeemButton;
	/**
	 * Highlighted for code B02 and confirms the label 本息续投; redeemButton goes with A01 and B03,
	 * principalRollButton with B01.
	 */
	Button interestRollButton;
	Button principalRollButton;

	/** 判断按钮是否显示的标记 */
	boolean buttonsVisible = false;
	/** 当前到期处理方式的状态码 */
	String repossessType = "";

	private TextView titleView;
	private TextView rateView;
	private TextView amountView;
	private TextView handlingView;
	private TextView outputView;
	private TextView expectedIncomeView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView moneyView;

	/**
	 * Caption that reads expected income in holding mode and earned income in ended mode.
	 */
	private TextView earningLabel;
	private ImageView handlingIcon;
	private LinearLayout handlingLayout;
	/**
	 * Shown in holding mode and hidden in ended mode, where endedLabel is shown instead.
	 */
	private LinearLayout holdingLayout;
	private TextView endedLabel;

	// 黄金类型
	private TextView amountNewView;
	/**
	 * Filled in onGoldLoaded with the part of createTime before its first space.
	 */
	private TextView rateNewView;
	private TextView productNameView;
	private TextView endTimeNewView;
	private TextView outputNewView;
	private TextView moneyNewView;

	/**
	 * Modes 1 and 2 show this layout and hide newCommentsLayout; mode 3 does the reverse.
	 */
	private LinearLayout normalCommentsLayout;
	private LinearLayout newCommentsLayout;

	/** 赎回明细对象 */
	MineMoneyEntity entity = new MineMoneyEntity();

	/**
	 * Mode from the "index" extra, 0 when absent; 0 or any value other than 1, 2 and 3 skips every
	 * mode branch in initData.
	 */
	private int entryIndex;

	HavingCommentsPresenter presenter;

	/**
	 * Record id from the "id" extra, 0 when absent, read only by the mode 3 load.
	 */
	private int productId;

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_having_comments;
	}

	/**
	 * Binds every view field; texts, visibility and listeners are all set in initData.
	 */
	@Override
	protected final void initViews() {

		titleView = (TextView) findViewById(R.id.tv_center_txt);
		handlingView = (TextView) findViewById(R.id.tv_having_daoqichuli);
		zqShowLayout = (LinearLayout) findViewById(R.id.ll_zqshow);

		contractLayout = (LinearLayout) findViewById(R.id.ll_having_hetong);

		redeemButton = (Button) findViewById(R.id.btn_daoqishuhui);
		interestRollButton = (Button) findViewById(R.id.btn_benxixutou);
		principalRollButton = (Button) findViewById(R.id.btn_benjinxutou);
		handlingButtonsLayout = (LinearLayout) findViewById(R.id.ll_showbtn_dqcl);
		zqShowLayout = (LinearLayout) findViewById(R.id.ll_zqshow);

		rateView = (TextView) findViewById(R.id.tv_havcomm_rate);
		amountView = (TextView) findViewById(R.id.tv_havcomm_amount);
		outputView = (TextView) findViewById(R.id.tv_havcomm_outPutMonery);
		moneyView = (TextView) findViewById(R.id.tv_havcomm_Monery);

		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);

		// 根据状态不同显示
		normalCommentsLayout = (LinearLayout) findViewById(R.id.ll_normal_comments);
		newCommentsLayout = (LinearLayout) findViewById(R.id.ll_new_comments);

		productNameView = findView(R.id.tv_havcomm_proName_new);
		endTimeNewView = findView(R.id.tv_havcomm_endTime_new);
		rateNewView = findView(R.id.tv_havcomm_rate_new);
		amountNewView = findView(R.id.tv_havcomm_amount_new);
		outputNewView = findView(R.id.tv_havcomm_outPutMonery_new);
		moneyNewView = findView(R.id.tv_havcomm_Monery_new);

		expectedIncomeView = findView(R.id.tv_havcomm_yuqishouyi_new);
		startTimeView = findView(R.id.tv_having_startime);
		endTimeView = findView(R.id.tv_having_endtime);

		continueLayout = findView(R.id.ll_having_continues);
		earningLabel = findView(R.id.tv_earning);
		handlingLayout = findView(R.id.ll_daoqichuli);
		holdingLayout = findView(R.id.ll_chiyouzhong);
		endedLabel = findView(R.id.tv_yijieshu);
		handlingIcon = findView(R.id.iv_daoqichuli);
	}

	/**
	 * Reads the three extras, then sets up views for the chosen mode. The listeners at the end are
	 * attached in every mode, but handlingButtonsLayout gets this activity as listener only in
	 * holding mode.
	 */
	@Override
	protected final void initData() {

		presenter = new HavingCommentsPresenter(this);
		// entity is null when the extra is missing; modes 1 and 2 check for it, and the ll_zqshow
		// tap copes with it.
		entity = (MineMoneyEntity) getIntent().getParcelableExtra("entity");
		entryIndex = getIntent().getIntExtra("index", 0);
		productId = getIntent().getIntExtra("id", 0);

		/** 持有中的详情 */
		if (entryIndex == 1) {
			holdingLayout.setVisibility(View.VISIBLE);
			endedLabel.setVisibility(View.GONE);
			normalCommentsLayout.setVisibility(View.VISIBLE);
			newCommentsLayout.setVisibility(View.GONE);
			earningLabel.setText("预期收益");
			handlingLayout.setVisibility(View.VISIBLE);
			if (entity != null) {

				startTimeView.setText(entity.accrualBegDate);
				endTimeView.setText(entity.accrualEndDate);

				titleView.setText(entity.productName);

				rateView.setText(entity.annualizedYield + "%");
				outputView.setText(entity.profits + "元");
				amountView.setText(entity.assets + "元");

				// The two floats are added before the unit is appended: assets "1000" and profits
				// "50.5" give "1050.5元". Both strings must parse as floats, or Float.valueOf
				// throws NumberFormatException.
				moneyView.setText(Float.valueOf(entity.assets)
						+ Float.valueOf(entity.profits) + "元");

				/** 获取之前所选状态 */
				repossessType = entity.repossesseType;
				// Button highlight follows the code: A01 and B03 mark the redeem button, B01 the
				// principal roll button and B02 the interest roll button. Any other code leaves
				// all three in their layout defaults.
				handlingView.setText(entity.repossesseTypeLocal);
				/** 根据repossesseType来确定哪个状态是选中的 */
				if ("A01".equals(entity.repossesseType)) {
					redeemButton
							.setBackgroundResource(R.drawable.lc_shape_comm_press);
					interestRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					principalRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					redeemButton.setTextColor(getResources().getColor(
							R.color.lc_pre_color));
					interestRollButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
					principalRollButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
				} else if ("B01".equals(entity.repossesseType)) {
					redeemButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					interestRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					principalRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_press);
					redeemButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
					interestRollButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
					principalRollButton.setTextColor(getResources().getColor(
							R.color.lc_pre_color));
				} else if ("B02".equals(entity.repossesseType)) {
					redeemButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					interestRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_press);
					principalRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					redeemButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
					interestRollButton.setTextColor(getResources().getColor(
							R.color.lc_pre_color));
					principalRollButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
				} else if ("B03".equals(entity.repossesseType)) {
					redeemButton
							.setBackgroundResource(R.drawable.lc_shape_comm_press);
					interestRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					principalRollButton
							.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
					redeemButton.setTextColor(getResources().getColor(
							R.color.lc_pre_color));
					interestRollButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
					principalRollButton.setTextColor(getResources().getColor(
							R.color.lc_text_gray_txt));
				}
			}
			// Only holding mode listens on the handling row, and ended mode also makes it
			// non-clickable, so the button toggle in onClick is reached only here.
			handlingButtonsLayout.setOnClickListener(this);
		}
		/** 已结束的详情 */
		else if (entryIndex == 2) {
			normalCommentsLayout.setVisibility(View.VISIBLE);
			newCommentsLayout.setVisibility(View.GONE);
			handlingButtonsLayout.setClickable(false);
			holdingLayout.setVisibility(View.GONE);
			endedLabel.setVisibility(View.VISIBLE);
			earningLabel.setText("已赚取收益");
			handlingIcon.setVisibility(View.GONE);
			if (entity != null) {
				handlingView.setText(entity.repossesseTypeLocal);

				startTimeView.setText(entity.accrualBegDate);
				endTimeView.setText(entity.accrualEndDate);

				titleView.setText(entity.productName);

				outputView.setText(entity.profits + "元");
				amountView.setText(entity.assets + "元");
				rateView.setText(entity.annualizedYield + "%");
				moneyView.setText(Float.valueOf(entity.assets)
						+ Float.valueOf(entity.profits) + "元");
				/** 获取之前所选状态 */
				repossessType = entity.repossesseType;
			}
		} else if (entryIndex == 3) {
			MobclickAgent.onEvent(this, "wd_lcjxq");
			// The loading state stays until onGoldLoaded or onLoadFailed calls hideLoading.
			showLoading(true);
			titleView.setText("理财金详情");
			normalCommentsLayout.setVisibility(View.GONE);
			newCommentsLayout.setVisibility(View.VISIBLE);
			presenter.loadFinanceGold(productId);
		}

		// Attached in every mode, including mode 3 and unknown modes, so these taps must work when
		// entity is null.
		zqShowLayout.setOnClickListener(this);
		redeemButton.setOnClickListener(this);
		interestRollButton.setOnClickListener(this);
		principalRollButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		contractLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 展示续投按钮
		case R.id.ll_showbtn_dqcl:
			if (entryIndex == 1) { // 判断当前是否处于"持有中"状态
				// repossessType must be non-null here; it starts as "" and only becomes null if
				// entity.repossesseType was null. With A01 the buttons stay hidden and a tip is
				// shown. Any other code toggles all three buttons together, flipping
				// buttonsVisible on each tap, so a second tap hides them again.
				if (repossessType.equals("A01")) {
					showTip("该产品暂不支持续投");
					continueLayout.setVisibility(View.GONE);
				} else {
					continueLayout.setVisibility(View.VISIBLE);
					if (!buttonsVisible) {
						buttonsVisible = true;
						redeemButton.setVisibility(View.VISIBLE);
						interestRollButton.setVisibility(View.VISIBLE);
						principalRollButton.setVisibility(View.VISIBLE);
					} else {
						buttonsVisible = false;
						redeemButton.setVisibility(View.GONE);
						interestRollButton.setVisibility(View.GONE);
						principalRollButton.setVisibility(View.GONE);
					}
				}
			}
			break;
		case R.id.btn_daoqishuhui:
			// Each button is ignored when repossessType already holds its own code (B03 redeem,
			// B01 principal roll, B02 interest roll), so no dialog asks to set the current choice
			// again. With A01 the redeem button still opens the dialog.
			if (!repossessType.equals("B03")) {
				showRepossessConfirm("到期赎回");
			}
			break;
		// 本金续投
		case R.id.btn_benjinxutou:
			if (!repossessType.equals("B01")) {
				showRepossessConfirm("本金续投");
			}
			break;
		case R.id.btn_benxixutou:
			if (!repossessType.equals("B02")) {
				showRepossessConfirm("本息续投");
			}
			break;
		case R.id.ll_zqshow:
			MobclickAgent.onEvent(this, "cy_zqzs");
			// The finance gold detail (index 3) has no "entity": its loans are asked with no order number.
			String orderNumber = entity == null ? null : entity.orderNumber;
			Intent intent3 = new Intent();
			intent3.setClass(HavingCommentsActivity.this,
					ZqShowActivity.class);
			if (orderNumber != null) {
				intent3.putExtra("orderNumber", orderNumber);
			}
			startActivity(intent3);
			// Slides the new screen in from the right, with no exit animation for this one.
			overridePendingTransition(R.anim.slide_in_from_right, 0);

			break;
		// 合同展示
		case R.id.ll_having_hetong:
			MobclickAgent.onEvent(this, "cy_htzz");
			Intent intent = new Intent();
			// TextWebActivity gets its title, the contract URL and the fromWhere tag "XieYi" as
			// extras.
			intent.putExtra("topTitle", "合同展示");
			intent.setClass(context, TextWebActivity.class);
			intent.putExtra("loadurl", LicaiConstants.CONTRACT_URL);
			intent.putExtra("fromWhere", "XieYi");
			startActivity(intent);
			break;
		case R.id.fl_left_back:
			finish();
			break;
		default:
			break;
		}
	}

	/** 显示确认框 */
	private void showRepossessConfirm(String type) {
		// type is one of the three button labels, and the listener gets the same label;
		// onRepossessChanged and updateRepossessType compare against these exact strings.
		String text = "确认修改到期处理方式为" + type + "?";
		ProcessTypeConfirmListener listener = new ProcessTypeConfirmListener(
				this, type);
		// Skips the dialog while the activity is finishing, since showing a window for a finishing
		// activity can fail. context is cast to Activity, so it must be one.
		if (((Activity) context).isFinishing() == false) {
			dialog = new ConfirmDialog(context, listener);
			dialog.show(text, false);
		}
	}

	@Override
	public final void onRepossessChanged(MineMoneyEntity mineMoneyEntity, String type) {
		if (mineMoneyEntity.returnCode == 0) {
			if ("到期赎回".equals(type)) {
				redeemButton.setBackgroundResource(R.drawable.lc_shape_comm_press);
				interestRollButton
						.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
				principalRollButton
						.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
				redeemButton.setTextColor(getResources().getColor(
						R.color.lc_pre_color));
				interestRollButton.setTextColor(getResources().getColor(
						R.color.lc_text_gray_txt));
				principalRollButton.setTextColor(getResources().getColor(
						R.color.lc_text_gray_txt));
				handlingView.setText("到期取出本金和收益");
			} else if ("本金续投".equals(type)) {
				redeemButton
						.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
				interestRollButton
						.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
				principalRollButton
						.setBackgroundResource(R.drawable.lc_shape_comm_press);
				redeemButton.setTextColor(getResources().getColor(
						R.color.lc_text_gray_txt));
				interestRollButton.setTextColor(getResources().getColor(
						R.color.lc_text_gray_txt));
				principalRollButton.setTextColor(getResources().getColor(
						R.color.lc_pre_color));
				handlingView.setText("到期本金续投，取出收益");
			} else if ("本息续投".equals(type)) {
				redeemButton
						.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
				interestRollButton
						.setBackgroundResource(R.drawable.lc_shape_comm_press);
				principalRollButton
						.setBackgroundResource(R.drawable.lc_shape_comm_nopress);
				redeemButton.setTextColor(getResources().getColor(
						R.color.lc_text_gray_txt));
				interestRollButton.setTextColor(getResources().getColor(
						R.color.lc_pre_color));
				principalRollButton.setTextColor(getResources().getColor(
						R.color.lc_text_gray_txt));
				handlingView.setText("到期续投本金和利息");
			}
			showToast("更换成功");
			// 更新理财红点标记
			BaseApp.licaiInfo.put("lcreddot", 1);
		} else {
			showTip(mineMoneyEntity.returnMessage);
		}
	}

	/**
	 * Passes the message to the base error display; unlike the gold callbacks, it does not call
	 * hideLoading.
	 */
	@Override
	public final void onShowError(String message) {
		showError(message);
	}

	/**
	 * A null entity only hides the loading state. Otherwise financeGoldLocal must be non-null and
	 * createTime must contain a space: "A B" shows "A", while no space makes indexOf return -1 and
	 * substring throw. Expected income comes from ContinueStatusUtil.calculateProfit, given
	 * amount, expectAnnual and deadline in that order.
	 */
	@Override
	public final void onGoldLoaded(MyBBinEntity entity) {
		hideLoading();
		if (entity != null) {
			productNameView.setText(entity.financeGoldLocal.productName);
			rateNewView.setText(entity.createTime.substring(0,
					entity.createTime.indexOf(" ")));
			amountNewView.setText(entity.financeGoldLocal.amount + "元");
			outputNewView.setText(entity.financeGoldLocal.deadline + "天");
			moneyNewView.setText(entity.financeGoldLocal.expectAnnual + "%");
			String interest = ContinueStatusUtil.calculateProfit(entity.financeGoldLocal.amount,
					entity.financeGoldLocal.expectAnnual,
					entity.financeGoldLocal.deadline);
			expectedIncomeView.setText(interest + "元");
			endTimeNewView.setText(entity.description);
		}
	}

	/**
	 * Ends the loading state started in mode 3 and toasts the message.
	 */
	@Override
	public final void onLoadFailed(String message) {
		hideLoading();
		showToast(message);
	}

	/** 根据确认的处理方式更新状态码 */
	void updateRepossessType(String type) {
		// Reverse of the onClick guards: 到期赎回 gives B03, 本金续投 gives B01 and 本息续投 gives B02. Any
		// other label leaves repossessType unchanged, and A01 is never produced here.
		if ("到期赎回".equals(type)) {
			repossessType = "B03";
		} else if ("本金续投".equals(type)) {
			repossessType = "B01";
		} else if ("本息续投".equals(type)) {
			repossessType = "B02";
		}
	}
}
