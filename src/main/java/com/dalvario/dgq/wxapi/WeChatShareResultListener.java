/*
 * Callback that receives one share response, passed on by WeChatShare.onResp.
 */
package com.dalvario.dgq.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** 分享的结果（errCode 0 成功，-2 取消，其它失败） */
public interface WeChatShareResultListener {

	void getResult(BaseResp baseResp);
}
