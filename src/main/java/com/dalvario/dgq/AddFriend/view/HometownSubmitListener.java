/*
 * Handles the two buttons of the hometown confirmation dialog through the activity's city field,
 * which the province and city pickers fill. Confirm stores the city in the local user info,
 * submits it, and shows the fellow list on success. A non-zero status or a network error shows the
 * message and calls clearHometown. Cancel empties city and resets canceledOnKey.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.net.api.HometownLoader;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认家乡: 确定时提交家乡, 成功显示老乡列表, 失败回到设置家乡的提示; 取消时清掉这次的选择
 */
public class HometownSubmitListener implements ConfirmDialog.OnDialogClickListener {
    private final AddFriendActivity activity;

    public HometownSubmitListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        BaseApp.userBaseInfos.setVaule("hometown", activity.city);
        new HometownLoader().submit(activity, activity.city, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int status, String msg, Object data) {
                // Status 0 is the only success; any other status is handled the same way as a
                // network error.
                if (status == 0) {
                    activity.showFellowList();
                } else {
                    activity.showToast(msg);
                    activity.clearHometown();
                }
            }

            @Override
            public void OnHttpError(int status, String msg, Object data) {
                activity.showToast(msg);
                activity.clearHometown();
            }
        });
    }

    @Override
    public void onCancel() {
        activity.canceledOnKey = false;
        activity.city = "";
    }
}
