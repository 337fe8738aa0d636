/*
 * Chrome client that passes the activity's progressBar to ChromeClient. The field is read once, at
 * construction.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.base;

import com.dalvario.modules.dagongloan.RepayWithhold.view.ChromeClient;

/** 网页载入进度 (同 ChromeClient) */
class HuifuWebChromeClient extends ChromeClient {

    HuifuWebChromeClient(BaseHuifuActivity activity) {
        super(activity.progressBar);
    }
}
