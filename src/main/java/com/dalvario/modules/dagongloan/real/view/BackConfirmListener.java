/*
 * Adds nothing to ExitConfirmListener: both buttons behave identically, and only the type name
 * differs.
 */
package com.dalvario.modules.dagongloan.real.view;

import com.dalvario.dgq.widget.ConfirmDialog;

/** “继续认证”留在本页，“确认退出”关闭本页 (同 ExitConfirmListener) */
class BackConfirmListener extends ExitConfirmListener {

    BackConfirmListener(RealNameActivity activity, ConfirmDialog dialog) {
        super(activity, dialog);
    }
}
