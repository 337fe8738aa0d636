/*
 * Shows the outcome of an Alipay renewal payment. initData reads the launching intent:
 * paymentStatus 9 shows success at once, 0 examines the Alipay status code, and any other value
 * only shows content. For code 9000 it asks AliPayHelper to query the result, either immediately
 * or after a 3-second timer, and the other codes show failure. This activity is registered as the
 * helper's PayResultListener, and onPayResult maps a result type to the success, plain, failure or
 * error view. The success view reads the renewal days and repayment date from a BaseApp data
 * table, and the button closes the page.
 */
package com.dalvario.modules.dagongloan.payDialog.alipay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.wxapi.AliPayHelper;
import com.dalvario.app.wxapi.PayResultListener;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentDialog;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 支付宝支付结果页面、结果处理和提示
 */
public class AliPayEntryActivity extends CustomBaseActivity implements View.OnClickListener, PayResultListener {

    private ImageView payIcon;
    private TextView payTitle, payDesc, statusText;
    private Button nextButton;
    AliPayHelper payHelper;
    MultipleStatusView statusView;

    /**
     * Alipay code from the "status" extra; only 9000 leads to a result query.
     */
    private int resultStatus;
    private int paymentStatus;
    /**
     * Both stay empty unless showRenewalSuccess finds at least two table entries, in which case
     * the success text is shown without a day count or a date.
     */
    private String renewalDays = "";
    private String repayDate = "";

    @Override
    protected final int getLayoutResId() {
        return R.layout.pay_result;
    }

    @Override
    protected final void initViews() {
        payIcon = (ImageView) findView(R.id.pay_icon);
        payTitle = (TextView) findView(R.id.pay_tv_1);
        payDesc = (TextView) findView(R.id.pay_tv_2);
        nextButton = (Button) findView(R.id.renewalfragment_btn_next);
        // A statusView already assigned is kept rather than looked up again.
        if (statusView == null) {
            statusView = (MultipleStatusView) findView(R.id.pay_mu);
        }
        statusText = (TextView) findView(R.id.pay_statue);
    }

    @Override
    protected final void initData() {
        // Loading stays visible only while a 9000 query is pending; every other branch switches to
        // content or the result views.
        statusView.showLoading();
        statusView.setOnRetryClickListener(new RetryClickListener(this));
        // The activity is passed both as the context and as the listener for query results.
        payHelper = new AliPayHelper(this, this);
        Intent intent = getIntent();
        // A missing extra reads as 0, so it goes down the Alipay status-code path.
        paymentStatus = intent.getIntExtra("paymentStatus", 0);
        if (paymentStatus == 9) {// 合并为成功处理
            statusView.showContent();
            showRenewalSuccess();
        } else if (paymentStatus == 0) {
            if (intent != null) {
                resultStatus = intent.getIntExtra("status", 0);
                // When the query is not ready, it runs after a 3000 ms timer; any other status
                // shows the failure view.
                if (resultStatus == 9000) { // 9000 表示支付宝返回支付成功，立即或延迟3秒查询结果
                    if (DensityUtil.isQueryReady()) {
                        payHelper.queryPayResult(false, resultStatus);
                    }
                    else {
                        new Timer().schedule(new DelayedQueryTask(this), 3000);
                    }
                }
                else if (resultStatus == 6001) { // 6001代表用户取消了支付
                    showPayFailure();
                }
                else {
                    showPayFailure();
                }
            }
        }
        else {
            // Any unrecognised paymentStatus shows the bare layout with no result text set.
            statusView.showContent();
        }
        // Registered after every branch, so the button works whichever result view is shown.
        nextButton.setOnClickListener(this);
    }

    /**
     * @Title: showPayFailure
     * @Description: 支付失败处理
     */
    private void showPayFailure() {
        statusView.showContent();
        payIcon.setImageResource(R.drawable.pay_fail);
        statusText.setText("续期失败");
        payTitle.setText("您没有完成支付哦");
        payDesc.setVisibility(View.VISIBLE);
        payDesc.setText("很遗憾，续期没有成功，您可以点击确认重新申请续期");
    }

    /**
     * @parm:type 1代表支付成功，3代表支付失败，2仅显示内容，其它显示错误提示
     */
    @Override
    public final void onPayResult(int type, String msg) {
        // Leaves the loading state for every type; the fallback branch then replaces content with
        // the error view. For example, type 3 ends in the failure texts and type 5 ends in the
        // error view with msg toasted.
        statusView.showContent();
        if (type == 1) {
            showRenewalSuccess();
        }
        else if (type == 2) {
            statusView.showContent();
        }
        else if (type == 3) {
            showPayFailure();
        }
        else {// 兜底
            statusView.showError();
            showToast(msg);
        }
    }

    /**
     * 显示续期成功
     */
    private void showRenewalSuccess() {
        statusView.showContent();
        @SuppressWarnings("unchecked")
        ArrayList<String> list = (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData", true);
        // Needs at least two entries: index 0 supplies the days in the title and index 1 the
        // repayment date, so ["30", d] yields "您已成功续期30天".
        if (list != null && list.size() > 1) {
            renewalDays = list.get(0);
            repayDate = list.get(1);
        }
        nextButton.setClickable(true);
        payTitle.setText("您已成功续期" + renewalDays + "天");
        payDesc.setVisibility(View.VISIBLE);
        payDesc.setText("还款时间为" + repayDate);
        statusText.setText("续期成功");
        // Static call that closes any open repayment dialog once the renewal succeeds.
        RepaymentDialog.closeDialog();
        payIcon.setImageResource(R.drawable.pay_success);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 成功后按钮处理 **/
            case R.id.renewalfragment_btn_next:
                // The button only closes the page, whatever result is displayed.
                finish();
                break;
        }
    }
}
