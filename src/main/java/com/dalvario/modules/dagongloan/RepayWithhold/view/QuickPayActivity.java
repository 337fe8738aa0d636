/*
 * Screen for paying a repayment or a renewal by SMS code. initData takes the card details from
 * intent extras and the order from OrderManager, picks renewal mode from FashionStatue.isXq and
 * shows the amount due. onClick sends codes and submits payments through QuickPayPresenter, which
 * reports back through the QuickPayView methods. onPayUrl and onPayFailed both open
 * RenewalPayActivity or RepaymentPayActivity, according to isXq. Before that they set isPayWeb,
 * which tells the next screen whether to load a page or show the error it was given.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.dialog.OrderUpdateDialog;
import com.dalvario.modules.dagongloan.RepayWithhold.presenter.QuickPayPresenter;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.licai.Common.Widget.CountDownHelper;

import java.util.ArrayList;

/**
 * Description:快捷支付的页面
 */

public class QuickPayActivity extends CustomBaseActivity implements View.OnClickListener, QuickPayView {
  private TextView titleText, titleRedDot;
  private TextView sendCodeButton;//验证码发送按钮
  EditText codeEditText;//验证码EditText
  Button submitButton;//提交支付
  private QuickPayPresenter payPresenter;//支付请求的Presenter
  private CountDownHelper countdownTimer;//验证码倒计时
  TextView repayMoneyText; //还款金额
  private TextView phoneText; //手机号
  private TextView cardNameText; //银行卡名字
  private TextView cardNoText; //银行卡号
  private OrderNumber orderNumber;
  private String bankName;
  private String bindCardId; //银行卡ID
  private String cardMobile;  //手机号
  private String cardNo; //银行卡号
  private String renewalDays; //续期天数
  private TextView topText; //顶部的文字判断续期还款
  private boolean isRenewal; //续期还款、续期的情况下 为true
  String verifyToken;
  OrderUpdateDialog verifyDialog;

  //根据是否输入验证码切换提交按钮的背景
  void updateSubmitButton() {
    if (!TextUtils.isEmpty(codeEditText.getText().toString())) {
      submitButton.setBackgroundResource(R.drawable.dgd_btn_blue_selector);
    } else {
      submitButton.setBackgroundResource(R.drawable.dgd_loan_btn_next);
    }
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_quick_pay;
  }

  @Override
  protected final void initViews() {
    titleText = findView(R.id.dagongloan_tv_title);
    titleRedDot = findView(R.id.dagongloan_tv_my_circle_red);
    titleRedDot.setVisibility(View.GONE);
    sendCodeButton = findView(R.id.tv_quickpay_send);
    codeEditText = findView(R.id.et_quickpay_yzm);
    submitButton = findView(R.id.btn_quickpay_submit);
    repayMoneyText = findView(R.id.tv_repay_money);
    phoneText = findView(R.id.tv_quickpay_phone);
    cardNameText = findView(R.id.tv_card_name);
    cardNoText = findView(R.id.tv_card_no);
    topText = findView(R.id.tv_quick_top_text);
    findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
  }

  @Override
  protected final void initData() {
    // Registers with the tracker whose finishAll() the result screens call.
    BaseApp.ActivityTracker.getInstance().add(this);
    // May be null; the send branch checks it, and onResume fetches it again.
    orderNumber = OrderManager.getOrderNumber();
    Intent intent = getIntent();
    bindCardId = intent.getStringExtra("bind_card_id");
    cardMobile = intent.getStringExtra("cardMobile");
    cardNo = intent.getStringExtra("cardNo");
    bankName = intent.getStringExtra("bankName");

    titleText.setText("快捷支付");
    countdownTimer = new CountDownHelper(sendCodeButton, this);
    payPresenter = new QuickPayPresenter(this);

    // The dialog stays hidden until showVerifyDialog, which also stores the token the presenter
    // passed.
    verifyDialog = new OrderUpdateDialog(context, "订单信息已有更新，点击“我知道了”更新信息", new OrderUpdateDialogListener(this));
    verifyDialog.setOnDismissListener(new OrderUpdateDismissListener(this));

    // Each card field replaces the layout's text only when its extra is non-empty.
    if (!TextUtils.isEmpty(cardMobile)) {
      phoneText.setText(cardMobile);
    }
    if (!TextUtils.isEmpty(cardNo)) {
      cardNoText.setText(cardNo);
    }
    if (!TextUtils.isEmpty(bankName)) {
      cardNameText.setText(bankName);
    }

    if (FashionStatue.Builder().isXq) {
      isRenewal = true;
      topText.setText("安心记加班续期");
      // Index 0 holds the renewal days and index 2 the amount, so at least three entries are
      // needed; for example ["7", x, "105.5"] sets renewalDays to "7" and shows 105.5. With a
      // shorter or missing list, renewalDays stays null and the amount is left unset.
      ArrayList<String> xuqiList = (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData", false);
      if (xuqiList != null && xuqiList.size() > 2) {
        renewalDays = xuqiList.get(0);
        String mShouldRepayMoney = xuqiList.get(2);
        // The nested big and strong tags render the formatted number larger and bold after the
        // currency sign and a tab.
        repayMoneyText.setText(Html.fromHtml("¥\t<big><big><strong><font>"
            + formatMoney(Double.parseDouble(mShouldRepayMoney))
            + "</font></strong></big></big>"));
      }
    } else {
      topText.setText("安心记加班还款");
      isRenewal = false;
      // Repayment mode takes the amount from the current order's payment info instead of the
      // renewal data.
      repayMoneyText.setText(Html.fromHtml("¥\t<big><big><strong><font>"
          + formatMoney(Double.valueOf(orderNumber.paymentInfo.payment))
          + "</font></strong></big></big>"));
    }

    sendCodeButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    codeEditText.addTextChangedListener(new CodeTextWatcher(this));//输入验证码时更新提交按钮
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshing here means sends and payments use the order as it stands when the screen comes
    // back into view.
    orderNumber = OrderManager.getOrderNumber();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_quickpay_send: //发送短信验证码
        // Sending needs the card mobile and a loaded order. Renewal passes type 1 and the renewal
        // days parsed to int, while repayment passes 0 and 0.
        if (!TextUtils.isEmpty(cardMobile) && orderNumber != null) {
          if (isRenewal) {
            payPresenter.sendCode(String.valueOf(orderNumber.id),
                bindCardId,
                1,
                Integer.parseInt(renewalDays));
          } else {
            payPresenter.sendCode(String.valueOf(orderNumber.id), bindCardId, 0, 0);
          }
          // The countdown starts as soon as the request is issued, without waiting for onCodeSent.
          countdownTimer.start();
        } else {
          showToast("获取数据失败");
        }
        break;

      case R.id.btn_quickpay_submit: //提交支付
        // Connectivity is checked first, so an offline tap shows a toast and never opens the
        // loading dialog.
        boolean isNetWork = DensityUtil.isNetworkAvailable();
        if (isNetWork) {
          String code = codeEditText.getText().toString();
          if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
          } else {
            // The dialog opened here is closed by onError, onPayUrl or onPayFailed.
            showLoadingDialog("正在支付中,请稍后...",false);
            if (isRenewal) {
              // Uses the same type and day arguments as the matching sendCode branch.
              payPresenter.pay(String.valueOf(orderNumber.id),
                  bindCardId,
                  code,
                  1,
                  Integer.parseInt(renewalDays));
            } else {
              payPresenter.pay(String.valueOf(orderNumber.id), bindCardId, code, 0, 0);
            }
          }
        } else {
          showToast("当前网络不可以,请检查网络");
        }
        break;
    }
  }

  @Override
  public final void onCodeSent() {
    showToast("验证码发送成功");
  }

  @Override
  public final void onError(String msg) {
    dismissLoadingDialog();
    showToast(msg);
  }

  @Override
  public final void onPayUrl(String url) {
    dismissLoadingDialog();
    FashionStatue.Builder().isPayWeb = true;
    Intent intent = new Intent();
    if (FashionStatue.Builder().isXq) { // 是续期的支付
      intent.setClass(this, RenewalPayActivity.class);
    } else {
      intent.setClass(this, RepaymentPayActivity.class);
    }
    intent.putExtra("url", "http://" + AppConfig.WEB_HOST + url);
    startActivity(intent);
  }

  @Override
  public final void onPayFailed(String msg) {
    dismissLoadingDialog();
    FashionStatue.Builder().isPayWeb = false;
    Intent intent = new Intent();
    if (FashionStatue.Builder().isXq) { // 是续期的支付
      intent.setClass(this, RenewalPayActivity.class);
    } else {
      intent.setClass(this, RepaymentPayActivity.class);
    }
    intent.putExtra("ErrorMsg", msg);
    startActivity(intent);
  }

  @Override
  public final void showVerifyDialog(String token) {
    verifyDialog.show();
    verifyToken = token;
  }
}
