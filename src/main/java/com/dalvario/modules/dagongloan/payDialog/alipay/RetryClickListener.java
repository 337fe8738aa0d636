/*
 * Retries the pay result query from the error view, showing the loading state first.
 */
package com.dalvario.modules.dagongloan.payDialog.alipay;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错页点重试：重新查询支付结果 */
class RetryClickListener implements MultipleStatusView.OnRetryClickListener {

    private final AliPayEntryActivity activity;

    RetryClickListener(AliPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick() {
        // Loading is shown before the query starts, using the same query arguments as the delayed
        // task.
        activity.statusView.showLoading();
        activity.payHelper.queryPayResult(false, 9000);
    }
}
