/*
 * Invitation profit page: reads its records from its path and builds each row from the createTime,
 * mobileFriendly and total1 fields. org.json's optString gives an empty string for a missing key.
 */
package com.dalvario.app.Hongbao.view;

import org.json.JSONObject;

/**
 * 邀请收益：邀请的好友和得到的话费
 */
public class InvitationProfitFragment extends InvitationListFragment {

    public static InvitationProfitFragment newInstance() {
        return new InvitationProfitFragment();
    }

    @Override
    String path() {
        return "/jjb/invite/profit";
    }

    @Override
    String rowText(JSONObject row) {
        return row.optString("createTime") + "  " + row.optString("mobileFriendly") + "  +"
                + row.optString("total1") + "元";
    }
}
