package com.dalvario.app.wxapi;

/** 续期支付（支付宝、微信）结果页 */
public interface PayResultListener {

	/**
	 * @param result 1 支付成功，2 仅显示内容，3 支付失败，其它为出错（msg 为原因）
	 */
	void onPayResult(int result, String msg);
}
