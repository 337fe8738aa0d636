/*
 * Shows the result of a report as a toast. On success it uses the reply's msg, which is empty when
 * the reply is not valid JSON; on failure it uses the failure message.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONObject;

/**
 * 举报的结果
 */
public class ReportCallback implements CidBindClient.Callback {

    private final PersionalCenterActivity activity;

    public ReportCallback(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.showShortToast(Results.parse(result).optString("msg"));
    }

    @Override
    public void onFailure(String message) {
        activity.showShortToast(message);
    }
}
