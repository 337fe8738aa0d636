/*
 * Opens the gift dialog for a 28-day sign-in streak when that gift in a CombinationGift is tapped,
 * using the stored activity as the dialog's context.
 */
package com.dalvario.dgq.sign.view;

import com.dalvario.dgq.sign.weight.CombinationGift;
import com.dalvario.dgq.sign.weight.GiftDialog;

/**
 * 点连续签到 28 天的礼包: 说明礼包内容
 */
class Gift28ClickListener implements CombinationGift.ClickListener {
    private final RegistrationActivity activity;

    Gift28ClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        new GiftDialog(activity, 28).show();
    }
}
