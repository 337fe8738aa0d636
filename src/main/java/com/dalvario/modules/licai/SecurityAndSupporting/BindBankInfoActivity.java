/*
 * Shows the user's bank card, choosing between a not-bound layout and a bound layout from the
 * isbindka extra. For a bound card it asks BankCardPresenter to load the data, and
 * showBankcardInfo then fills the logo, bank name, last four digits and limits. showMessage turns
 * presenter messages into toasts. The bind button sets financialTabID to 2 in
 * BaseApp.userBaseInfos and opens the main screen.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.lcComments.presenter.BankCardPresenter;
import com.dalvario.modules.licai.lcComments.view.BankCardView;
import com.dalvario.modules.licai.lcComments.model.MyBankcardInfo;
import com.dalvario.modules.licai.lcComments.model.MyReal;

public class BindBankInfoActivity extends CustomBaseActivity implements
		View.OnClickListener,BankCardView {

	private TextView titleText;

	private LinearLayout noBindLayout;// 未绑卡界面
	private LinearLayout haveBindLayout;// 已绑卡界面

	private Button bindButton;//绑定银行卡按钮

	private TextView bankNameText;// 银行名称
	private TextView cardNumberText;// 卡号
	private TextView bankInfoText;// 描述
	private ImageView bankIcon;// 银行logo

	private FrameLayout backLayout;
	private BankCardPresenter bankCardPresenter;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_bankcardinfo_layout;
	}

	@Override
	protected void loadData() {
		// Points the inherited context field at this activity before the views are set up.
		context = this;
		titleText = (TextView) findViewById(R.id.tv_center_txt);

		bankIcon = (ImageView) findViewById(R.id.iv_bankinfo_icon);
		bankNameText = (TextView) findViewById(R.id.tv_bankinfo_bankName);
		cardNumberText = (TextView) findViewById(R.id.tv_bankinfo_num);
		bankInfoText = (TextView) findViewById(R.id.tv_bankinfo_info);
		noBindLayout = (LinearLayout) findViewById(R.id.ll_noBind_BankCard);
		haveBindLayout = (LinearLayout) findViewById(R.id.ll_HaveingBind_BankCard);
		bindButton = (Button) findViewById(R.id.btn_bankinfo_bangka);

		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);

	}

	@Override
	protected void initViews() {
		titleText.setText("银行卡信息");
		bankCardPresenter=new BankCardPresenter(this);
		// A missing extra reads as 0, so opening this page without isbindka shows the not-bound
		// layout and loads nothing. MyMeansActivity sends 1 or 0.
		if (getIntent().getIntExtra("isbindka", 0) == 0) {
			noBindLayout.setVisibility(View.VISIBLE);
			haveBindLayout.setVisibility(View.GONE);
		} else {
			// The load is requested before the bound layout is made visible. Its fields stay as
			// inflated until showBankcardInfo runs.
			bankCardPresenter.loadBankcardInfo();
			haveBindLayout.setVisibility(View.VISIBLE);
			noBindLayout.setVisibility(View.GONE);
		}
		bindButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bankinfo_bangka:
			// Stored before MainFragmentActivity is opened, so the value is already set when that
			// page starts.
			BaseApp.userBaseInfos.setVaule("financialTabID", 2);
			openPage(MainFragmentActivity.class);
			
			break;
		case R.id.fl_left_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void showBankcardInfo(MyBankcardInfo data) {
		// 显示支持银行图
		ContinueStatusUtil.setBankIcon(bankIcon, data.bankLocal.id);
		bankNameText.setText(data.bankName);
		// Only the last four characters are shown; for example, "6222020012345678" displays
		// "5678". An empty number leaves the text view unchanged.
		String cardnum = data.cardNumners;
		if (!"".equals(cardnum)) // 卡号不为空时只显示后四位
			cardNumberText.setText(cardnum.substring(cardnum.length() - 4,
					cardnum.length()));

		// Joins the two limits as they come; for example, singleLimit 50000 and dayLimit 200000
		// give "单笔50000/单日200000".
		bankInfoText.setText("单笔" + data.bankLocal.singleLimit + "/"
				+ "单日" + data.bankLocal.dayLimit);
	}

	@Override
	public void showMessage(String msg) {
		// Presenter messages reach the user only as short toasts.
		showShortToast(msg);
	}

	@Override
	public void setRealInfo(MyReal model) {
		
	}

}
