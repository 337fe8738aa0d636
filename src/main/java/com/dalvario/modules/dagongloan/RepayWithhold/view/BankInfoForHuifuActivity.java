/*
 * Web screen for binding a bank card. initData loads the url from the intent and reuses the status
 * view's empty page as the result page. onResultMessage parses a failure url into a message,
 * showBindSuccess marks success, and reloadData asks the server for the bind state. The first
 * finish() call is intercepted and routed by resultState; a later call really closes the screen.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.base.BaseHuifuActivity;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BankInfoForHuifuActivity extends BaseHuifuActivity {
  TextView statusText;
  ImageView iconView;
  private TextView descText;
  boolean finished;
  int resultState;
  //当前的结果状态： 1：绑定成功 2：绑定失败

  //绑定成功的显示
  void showBindSuccess() {
    statusView.showEmpty();
    resultState = 1;
    iconView.setImageResource(R.drawable.repayicon);
    statusText.setText("绑定成功");
  }

  @Override
  protected final void initData() {
    super.initData();
    String url = getIntent().getStringExtra("url");
    // With no url there is nothing to wait for, so finished is set at once and a back press closes
    // the screen without routing.
    if(!TextUtils.isEmpty(url)){
      webView.loadUrl(url);
      statusView.setEmptyResId(R.layout.activity_wait_result);
      iconView = (ImageView) findViewById(R.id.wait_icon);
      statusText = (TextView) findViewById(R.id.wait_statue);
      descText = (TextView) findViewById(R.id.wait_des);
      statusView.showContent();
    }else {
      finished = true;
      statusView.showError();
    }

    statusView.setOnRetryClickListener(new BindRetryClickListener(this));//加载失败重新访问
  }

  @Override
  protected final void reloadData() {
    requestBindStatus();
  }

  @Override protected final void onResultMessage(String msg) {
    try {
      // Any '%' not followed by two hex digits becomes "%25" so URLDecoder does not throw; for
      // example "50%off" becomes "50%25off", which decodes back to "50%off".
      String urlString = msg.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
      String re = URLDecoder.decode(urlString, "UTF-8");
      int start = re.indexOf("&desc=");
      // Everything after the first "&desc=" becomes the message; "...&desc=card%20expired" gives
      // "card expired".
      String desc = re.substring(start,re.length()).replace("&desc=","");
      statusView.showEmpty();
      resultState = 2;
      iconView.setImageResource(R.drawable.pay_fail);
      statusText.setText("绑定失败");

      // A literal "null" string shows as blank text.
      if(!desc.equals("null")){
        descText.setText(desc);
      }else {
        descText.setText("");
      }

    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }


  }

  @Override
  public final void hideLoading() {
  }

  @Override
  public void finish() {
    // The first call sets finished and routes; the inner finish() calls then reach super.finish().
    // State 1 clears the tracked activities and flags FashionStatue before opening
    // RepaymentActivity_new.
    if (!finished) {
      finished = true;
      //说明是绑定完成返回的结果
      if (resultState == 1) {
        BaseApp.ActivityTracker.getInstance().finishAll();
        FashionStatue.Builder().isDetails = true;
        FashionStatue.Builder().goRenewal = false;
        openActivity(RepaymentActivity_new.class);
        finish();
      } else if (resultState == 2) {
        finish();

      } else {
        // finished is already true here, so the next finish() call closes the screen.
        showToast("没有这个状态,请退出重试");
      }
    } else {
      super.finish();
    }
  }

  public void Confirm(View v) {
    finish();
  }

  public final void requestBindStatus() {
    CidBindClient.request(ApiUrls.bindResultUrl(), new BindStatusCallback(this));
  }


}
