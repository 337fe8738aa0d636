/*
 * Shows the outcome of a repayment and decides where the user goes when the page is closed.
 * initData either loads the pay page URL into the inherited web view or, when FashionStatue's
 * isPayWeb flag is off, shows the failure screen at once. Results arrive through onResultMessage,
 * as a URL whose query holds payResult, desc and subCode, or straight into onPayResult, which sets
 * resultState and fills the shared result layout. On its first call, finish reads resultState to
 * route the user; any later call falls through to the normal finish.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.modules.dagongloan.RepayWithhold.presenter.RepayPresenter;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;

/**
 * 显示还款支付结果
 */
public class RepaymentPayActivity extends BaseHuifuActivity implements PayResultView {
  private TextView statueText;
  private TextView descText;
  private ImageView iconView;
  /**
   * Set by the first finish call. The routing in finish then runs only once, and later calls close
   * the activity normally, including the calls made from inside that routing.
   */
  private boolean finishHandled;
  /**
   * 1 success, 2 failure, 3 waiting, 4 plain exit. It stays 0 until a result screen is shown, and
   * in that state finish only shows a toast.
   */
  private int resultState;
  RepayPresenter presenter;

  @Override
  protected final void initData() {
    super.initData();
    presenter = new RepayPresenter(context, this);
    String url = getIntent().getStringExtra("url");
    // The status view's empty layout doubles as the result screen, and the three views looked up
    // next belong to it.
    statusView.setEmptyResId(R.layout.activity_wait_result);

    iconView = (ImageView) findViewById(R.id.wait_icon);
    statueText = (TextView) findViewById(R.id.wait_statue);
    descText = (TextView) findViewById(R.id.wait_des);

    if (FashionStatue.Builder().isPayWeb) {
      if (!TextUtils.isEmpty(url)) {
        webView.loadUrl(url);
        statusView.showContent();
      } else {
        statusView.showError();
      }
      // The retry listener is set only on the web path; the failure path has no page to retry.
      statusView.setOnRetryClickListener(new PayRetryListener(this));
    } else {
      // 展示错误
      showPayFailed(getIntent().getStringExtra("ErrorMsg"));
    }
  }


  @Override
  protected final void reloadData() {
    // Reached when the pay page goes on to its payResult address (PayResultQueryTask, the paid
    // case) and from a retry of the status view; both show the success screen rather than
    // reloading the page.
    showPaySuccess();
  }

  @Override
  protected final void onResultMessage(String msg) {
    onLoadingChanged(true);
    // Only the query string matters. For example, a message ending in ?payResult=02000002 leads
    // onPayResult to the success screen. execQuery is passed as false, so an unrecognised code
    // shows the waiting screen instead of querying again.
    Uri uri = Uri.parse(msg);
    onPayResult(uri.getQueryParameter("payResult"), uri.getQueryParameter("desc"), uri.getQueryParameter("subCode"), false);
  }

  @Override
  public final void hideLoading() {
    onLoadingChanged(false);
  }

  @Override
  public void finish() {
    if (!finishHandled) {
      finishHandled = true;
      // In cases 1 to 3 the tracker's finishAll runs first. The inner finish calls then reach
      // super.finish because finishHandled is already true.
      switch (resultState) {
        case 1:// 支付成功
          BaseApp.ActivityTracker.getInstance().finishAll();
          presenter.loadOrderStatus();
          break;
        case 2:// 支付失败，查看订单详情
          BaseApp.ActivityTracker.getInstance().finishAll();
          FashionStatue.Builder().isDetails = true;
          FashionStatue.Builder().goRenewal = false;
          openActivity(RepaymentActivity_new.class);
          finish();
          break;
        case 3:// 等待结果
          BaseApp.ActivityTracker.getInstance().finishAll();
          FashionStatue.Builder().goRenewal = false;
          openActivity(RepaymentActivity_new.class);
          finish();
          break;
        case 4:// 退出
          finish();
          break;
        default:
          showToast("没有这个状态，请退出重试");
          break;
      }
    } else {
      super.finish();
    }
  }

  @Override
  public final void onLoadingChanged(boolean loading) {
    super.onLoadingChanged(loading);
    // Keeps the presenter's loading flag in step with the base class's loading state.
    presenter.setLoading(loading);
  }


  /**
   * 显示支付成功界面
   */
  private void showPaySuccess() {
    resultState = 1;
    statusView.showEmpty();
    iconView.setImageResource(R.drawable.repayicon);
    statueText.setText("还款成功");
    descText.setText("您已成功还款，按时还款可成为易薪通老用户，享受借钱VIP通道。");
  }

  /**
   * 显示支付失败界面
   */
  private void showPayFailed(String des) {
    resultState = 2;
    statusView.showEmpty();
    iconView.setImageResource(R.drawable.pay_fail);
    statueText.setText("还款失败");
    // A literal "null" string counts as no message, so the description is cleared.
    if (des != null && !des.equals("null")) {
      descText.setText(des);
    } else {
      descText.setText("");
    }
  }

  public void Confirm(View view) {
    finish();
  }

  @Override
  public final void showError(String ErrorMsg) {
    showToast(ErrorMsg);
    statusView.showError();
  }

  @Override
  public final void onPayResult(String errorCode, String ErrorMsg, String dcode, boolean execQuery) {
    dismissProgress();
    // An empty errorCode leaves the current screen and resultState unchanged.
    if (!TextUtils.isEmpty(errorCode)) {
      if ("02000002".equals(errorCode)) {// 支付成功
        showPaySuccess();
      } else if ("02000003".equals(errorCode)) {// 支付失败
        showPayFailed(ErrorMsg);
        // For these four subcodes, resultState is overwritten with 4, so closing only exits
        // instead of opening the order details.
        if (!TextUtils.isEmpty(dcode) && ("201210".equals(dcode) || "201730".equals(dcode)
            || "20197".equals(dcode) || "201739".equals(dcode))) {
          resultState = 4;
        }
      } else {
        // With execQuery true, an unrecognised code leads to queryPayResult instead of the waiting
        // screen.
        if (execQuery) {// 查询支付结果
          queryPayResult();
        } else {
          // 等待结果
          resultState = 3;
          statusView.showEmpty();
          iconView.setImageResource(R.drawable.pay_wait);
          statueText.setText("");
          descText.setText("提交成功,请耐心等待还款结果");
        }
      }
    }
  }

  @Override
  public final void onOrderCheck(int state) {
    OrderNumber order = OrderManager.getOrder();
    // State 0 syncs only when the cached order still has status 0; otherwise it asks the user to
    // reopen. If no branch matches and pid is non-zero, nothing happens.
    if (state == 0) {
      dataManager.putBoolean("dgdGetOderTrue", true);
      if (order.status == 0) {
        presenter.syncOrder();
      } else {
        showToast("您的订单有变化,请重新打开");
      }
    } else if (state == 4) {
      dataManager.putBoolean("dgdGetOderTrue", false);
      presenter.syncOrder();
    } else if (state == -500) {
      showToast("网络请求失败...");
    } else if (order.pid == 0) {
      showToast("请联系客服...");
    }
  }

  @Override
  public final void onPayFailed(String msg, int code) {
    dismissProgress();
    showToast(msg);
    // Only code -500 switches to the error view so the user can retry; other codes just show the
    // toast.
    if (code == -500) {
      statusView.showError();
    }
  }

  @Override
  public final void openLoan() {
    openActivity(LoanActivity.class);
    finish();
  }
}
