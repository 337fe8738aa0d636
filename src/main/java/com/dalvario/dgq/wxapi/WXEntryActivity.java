/*
 * Receives the WeChat SDK's callback after a share, maps its result code to 0 for success or -1
 * for any other outcome, posts that code to the Handler stored on BaseApp, then closes itself.
 */
package com.dalvario.dgq.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Handler handler;
    private String wxappid="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same app ID choice that WXShare makes, so the response is handled under the app
        // that sent the request.
        if(BaseContext.isJJB()){
            wxappid="YOUR_WX_APP_ID_JJB";
        }else {
            wxappid="YOUR_WX_APP_ID_DGQ";
        }
            api = WXAPIFactory.createWXAPI(this, wxappid, false);

        
        // handleIntent dispatches the launching intent to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 请求后的返回码处理
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
            sendMsg(-1);
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消分享
            sendMsg(-1);
            break;
        case BaseResp.ErrCode.ERR_OK:// 分享成功
           sendMsg(0);
            break;
        default:
            sendMsg(-1);
            break;
        }
        this.finish();
    }

    /**
     * The handler is read when the result arrives, so it is whichever one the latest WXShare call
     * with a listener stored; if none is set, the result is dropped.
     */
    private void sendMsg(int code){
        handler =((BaseApp) getApplication()).getHandler();
        if (handler!=null) {
            handler.sendEmptyMessage(code);
        }

    }

}
