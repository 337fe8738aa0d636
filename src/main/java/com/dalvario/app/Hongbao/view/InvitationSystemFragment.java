/*
 * System gift page: reads its records from its path and builds each row from the createTime,
 * typeCn and money fields, each an empty string when missing.
 */
package com.dalvario.app.Hongbao.view;

import org.json.JSONObject;

/**
 * 系统赠送的话费
 */
public class InvitationSystemFragment extends InvitationListFragment {

    public static InvitationSystemFragment newInstance() {
        return new InvitationSystemFragment();
    }

    @Override
    String path() {
        return "/jjb/invite/system";
    }

    @Override
    String rowText(JSONObject row) {
        return row.optString("createTime") + "  " + row.optString("typeCn") + "  +"
                + row.optString("money") + "元";
    }
}
