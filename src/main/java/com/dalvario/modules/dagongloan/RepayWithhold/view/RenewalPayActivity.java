/*
 * Result screen for a renewal payment. It arrives in one of two ways: with isPayWeb set and a url,
 * which it loads in the web view, or without isPayWeb and with an ErrorMsg, which it shows as a
 * failure at once. Results come back as a url whose payResult, desc and subCode parameters feed
 * onRenewalResult, which sets resultState and fills the status view's empty page. The first
 * finish() call routes by that state: it may query the order through RepayPresenter, reopen
 * RepaymentActivity_new, or simply close. The presenter answers through onStatusCode,
 * onCallbackError and goLoan.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.modules.dagongloan.RepayWithhold.presenter.RepayPresenter;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentDialog;
import com.dalvario.modules.dagongloan.data.OrderManager;

import java.util.ArrayList;

public class RenewalPayActivity extends BaseHuifuActivity implements RenewalPayView {
  private Button actionButton;
  private TextView firstText, secondText;
  private TextView statusText;
  private ImageView iconView;
  //当前的结果状态： 1：续期成功 2 ：续期失败   3：处理中 4：直接关闭页面
  private int resultState;
  private boolean finished;
  private String renewalDays;
  private String repayDate;
  RepayPresenter renewalPresenter;

  @Override protected final void initData() {
    super.initData();
    renewalPresenter = new RepayPresenter(context, this);
    String url = getIntent().getStringExtra("url");
    // The empty page is used as the result page, and its widgets are looked up right after its
    // layout is set.
    statusView.setEmptyResId(R.layout.pay_content);
    iconView = (ImageView) findViewById(R.id.pay_icon);
    firstText = (TextView) findViewById(R.id.pay_tv_1);
    secondText = (TextView) findViewById(R.id.pay_tv_2);
    statusText = (TextView) findViewById(R.id.pay_statue);
    actionButton = (Button) findViewById(R.id.renewalfragment_btn_next);
    actionButton.setOnClickListener(new RenewalNextClickListener(this));

    if (FashionStatue.Builder().isPayWeb) {
      if (!TextUtils.isEmpty(url)) {
        webView.loadUrl(url);
        statusView.showContent();
      } else {
        // finished is set early so that leaving an empty-url screen closes it directly.
        finished = true;
        statusView.showError();
      }
      statusView.setOnRetryClickListener(new RenewalRetryClickListener(this));
    } else {
      String msg = getIntent().getStringExtra("ErrorMsg");
      showRenewalFailure(msg);
    }
  }

  @Override
  protected final void reloadData() {
    // Retrying goes straight to the success page without any request.
    showRenewalSuccess();
  }

  @Override protected final void onResultMessage(String msg) {
    // Loading is marked true, which also reaches the presenter. isQuery is false, so an unknown
    // code shows the pending state instead of polling. For example
    // "?payResult=02000003&desc=x&subCode=201210" shows failure "x" and sets state 4.
    onLoadingChanged(true);
    Uri uri = Uri.parse(msg);
    onRenewalResult(uri.getQueryParameter("payResult"), uri.getQueryParameter("desc"), uri.getQueryParameter("subCode"), false);
  }

  @Override
  public final void hideLoading() {
    onLoadingChanged(false);
  }

  @Override
  public void finish() {
    // States 2, 3 and 4 call finish() again, which now reaches super.finish(). State 1 does not
    // close the screen here; it waits for queryOrderState to answer in onStatusCode. After the
    // default toast, the next call closes the screen, because finished is already true.
    if (!finished) {
      finished = true;
      switch (resultState) {
        case 1:

          BaseApp.ActivityTracker.getInstance().finishAll();
          FashionStatue.Builder().goRenewal = false;//续期成功
          renewalPresenter.queryOrderState();

          break;
        case 2:
        case 3:

          BaseApp.ActivityTracker.getInstance().finishAll();
          FashionStatue.Builder().goRenewal = true; //续期未成功
          openActivity(RepaymentActivity_new.class);
          finish();
          break;

        case 4:
          finish();
          break;
        default:
          showToast("没有这个状态，请退出重试");
      }
    } else {
      super.finish();
    }
  }

  @Override
  public final void onLoadingChanged(boolean mIsLoading) {
    super.onLoadingChanged(mIsLoading);
    renewalPresenter.setLoading(mIsLoading);
  }

  //续期成功的显示
  private void showRenewalSuccess() {
    resultState = 1;
    statusView.showEmpty();

    // Index 0 holds the days and index 1 the repayment date, so at least two entries are needed;
    // otherwise the fields keep their previous values.
    ArrayList<String> xuqiList = (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData", true);
    if (xuqiList != null && xuqiList.size() > 1) {
      renewalDays = xuqiList.get(0);
      repayDate = xuqiList.get(1);
    }

    actionButton.setClickable(true);
    firstText.setText("您已成功续期" + renewalDays + "天");
    secondText.setVisibility(View.VISIBLE);
    secondText.setText("还款时间为" + repayDate);
    statusText.setText(("续期成功"));
    iconView.setImageResource(R.drawable.pay_success);

  }

  //显示续期失败的页面
  private void showRenewalFailure(String failureMsg) {
    resultState = 2;
    statusView.showEmpty();
    iconView.setImageResource(R.drawable.pay_fail);
    statusText.setText(("续期失败"));
    // The first line is hidden on failure, and all of the text goes in the second line.
    firstText.setVisibility(View.INVISIBLE);
    secondText.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(failureMsg)) {
      secondText.setText("很遗憾，续期没有成功，您可以点击确认重新申请续期");
    } else {
      secondText.setText(failureMsg);

      // That one literal message clears the line instead of being shown.
      if ("请求已受理".equals(failureMsg)) {
        secondText.setText("");
      }
    }
  }

  @Override public final void onError(String msg) {
    showToast(msg);
    statusView.showError();
  }

  @Override
  public final void onRenewalResult(String code, String msg, String symbolCode, boolean isQuery) {
    dismissLoadingDialog();
    // An empty code changes nothing beyond dismissing the loading dialog.
    if (!TextUtils.isEmpty(code)) {
      if ("02000002".equals(code)) {
        showRenewalSuccess();//续期成功
      } else if ("02000003".equals(code)) {
        //续期下单失败
        showRenewalFailure(msg);
        if (!TextUtils.isEmpty(symbolCode)) {
          // These subCodes switch to state 4, so finish() only closes the screen and does not
          // reopen the repayment page.
          if ("201210".equals(symbolCode)
              || "201730".equals(symbolCode)
              || "20197".equals(symbolCode)
              || "201739".equals(symbolCode)
              ) {
            resultState = 4;
          }
        }
      } else {
        // Only presenter queries pass isQuery true and start the delayed result query; a web
        // result sets pending state 3.
        if (isQuery) { //开始查询
          queryPayResult();
        } else {
          resultState = 3;
          statusView.showEmpty();
        }
      }
    }
  }

  /**
   * @param status  orderstate 类型
   */
  @Override
  public final void onStatusCode(int status) {
    // Read before the status checks, but only the non-zero, non-minus-500 branch uses it.
    OrderNumber order = OrderManager.getOrderNumber();
    if (status == 0) {
      RepaymentDialog.reset();
      openActivity(RepaymentActivity_new.class);
      finish();
    } else if (status == -500) {//请求失败
      showToast("网络请求失败...");
    } else {
      // A pid of 0 takes priority, so status 4 shows its toast only when pid is non-zero; other
      // statuses do nothing.
      if (order.pid == 0) {
        showToast("请联系客服...");
      } else if (status == 4) {
        showToast("订单状态异常");
      }
    }
  }

  @Override
  public final void onCallbackError(String codeType, int commitType) {
    dismissLoadingDialog();

    showToast(codeType);//显示出 具体哪步出了问题

    // Only commitType -500 switches to the error page, whose retry listener is set only in the web
    // branch of initData.
    if (commitType == -500) {
      statusView.showError();
    }
  }

  @Override
  public final void goLoan() {
    openActivity(LoanActivity.class);
    finish();
  }
}
