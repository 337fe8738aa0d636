/*
 * Builds and sends a WeChat webpage share to either the timeline or a single chat, filling in a
 * default title, description and thumbnail when they are missing or empty. When a listener is
 * given, a WXHandler wrapping it is stored on BaseApp. WXEntryActivity later posts the share
 * result code to that handler, which turns it into a message and calls the listener. The source
 * tag used for logging lives in a static field shared by all instances.
 */
package com.dalvario.dgq.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.enums.OpType;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 微信分享
 */
public class WXShare implements IWXAPIEventHandler {

	private IWXAPI api;

	/* 应用信息 */
	private String 	APP_ID 			="" ;
	
	private Context 		ctx;
	Handler wxhHandler;
	/**
	 * Static so the static WXHandler can write the log; each new WXShare replaces it.
	 */
	private static DBManager dgq_mgr;
    /**
     * Set only by the three-argument overload and kept until that overload runs again, so a later
     * share through another overload still sees the old value.
     */
    private static String from_where;
	public WXShare(Context context)
	{
		this.ctx=context;
		dgq_mgr = new DBManager(context);
		if(BaseContext.isJJB()){
			APP_ID="YOUR_WX_APP_ID_JJB";
		}else {
			APP_ID="YOUR_WX_APP_ID_DGQ";
		}
	}
	
	/**
	 * 微信分享(图文URL)
	 * 
	 * @param isShare_to_friends
	 *            是否分享朋友圈
	 * @param TargetUrl
	 *            分享URL
	 * @param from_where
	 *            从哪里分享的
	 */
	public void wx_share_url_object(boolean isShare_to_friends,String TargetUrl,String from_where){
        // Passes a null listener, so this call installs no handler.
        WXShare.from_where = from_where;
        wx_share_url_object(isShare_to_friends, TargetUrl, null, null, null, null);
	}

	/**
	 * 微信分享(图文URL)
	 * 
	 * @param isShare_to_friends
	 *            是否分享朋友圈
	 * @param TargetUrl
	 *            分享URL
	 * @param wxl
	 *            微信分享回调监听
	 */
	public void wx_share_url_object(boolean isShare_to_friends,
			String TargetUrl,WXListener wxl) {
		wx_share_url_object(isShare_to_friends, TargetUrl,null,null,null,wxl);
	}

	/**
	 * 微信分享(图文URL)
	 * 
	 * @param isShare_to_friends
	 *            是否分享朋友圈
	 * @param TargetUrl
	 *            分享URL
	 * @param SHARE_TITLE
	 *            分享标题TITLE
	 * @param SHARE_DESC
	 *            分享标题SUMMARY
	 * @param SHARE_IMAGE
	 *            分享IMAGE
	 */
	public void wx_share_url_object(boolean isShare_to_friends,String TargetUrl ,String SHARE_TITLE,String SHARE_DESC,Bitmap SHARE_IMAGE){
		wx_share_url_object(isShare_to_friends, TargetUrl,SHARE_TITLE,SHARE_DESC,SHARE_IMAGE,null);
	}
	/**
	 * 微信分享(图文URL)
	 * 
	 * @param isShare_to_friends
	 *            是否分享朋友圈
	 * @param TargetUrl
	 *            分享URL
	 * @param Share_TITLE
	 *            分享标题TITLE
	 * @param SHARE_SUMMARY
	 *            分享标题SUMMARY
	 * @param SHARE_IMAGE
	 *            分享IMAGE
	 * @param wxListener
	 *            微信分享回调监听
	 * */
	public void wx_share_url_object(boolean isShare_to_friends, String TargetUrl,String Share_TITLE,String SHARE_SUMMARY ,Bitmap SHARE_IMAGE, WXListener wxListener)	{
		try {
			if (wxListener!=null) {
				// The handler is kept on the application object because WXEntryActivity runs as a
				// separate activity and reads it from there.
				wxhHandler=new WXHandler(wxListener);
				((BaseApp) ctx.getApplicationContext()).setHandler(wxhHandler);
			}
			// The SDK client is recreated and registered on every share call.
			api = WXAPIFactory.createWXAPI(ctx, APP_ID,true);
			api.registerApp(APP_ID);
			//分享的对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = TargetUrl;

			WXMediaMessage msg = new WXMediaMessage(webpage);
			//分享的内容、缩略图、标题
			if(Share_TITLE!=null){
				// Null and empty titles both fall back to the default text, and the description is
				// handled the same way.
				msg.title =Share_TITLE.length()<= 0?"我们这的女生都在玩打工圈！":Share_TITLE;
			}else{
				msg.title ="我们这的女生都在玩打工圈！";
			}
			if(SHARE_SUMMARY!=null){
				msg.description =SHARE_SUMMARY.length() <= 0?"里面有不能说的小秘密和有趣的事，想知道吗？":SHARE_SUMMARY;
			}else{
				msg.description ="里面有不能说的小秘密和有趣的事，想知道吗？";
			}
			if(SHARE_IMAGE!=null){
				msg.thumbData =Util.bmpToByteArray(SHARE_IMAGE,true);
			}else{
				// Without an image, the launcher icon is decoded and used as the thumbnail.
				Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(),
						R.drawable.ic_launcher_dgq);
				msg.thumbData =Util.bmpToByteArray(bmp,true);
			}
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Gives the type followed by the current time in milliseconds, so requests sent at
			// least one millisecond apart get distinct tags.
			req.transaction = buildTransaction("webpage");
			req.message = msg;

			// true sends to the timeline, false to a single chat session.
			req.scene = isShare_to_friends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

			api.sendReq(req);
		} catch (Exception ex) {

		}
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {

	}

	/**
	 * 微信分享回调
	 * */
	public interface WXListener	{
		/**
		 * result is 0 for success and -1 otherwise, as posted by WXEntryActivity, and msg is a
		 * fixed success or failure text.
		 */
		void OnWXResult(int result,String msg);
	}
	
	/**
	 * A static nested class, so it holds no reference to the WXShare that created it.
	 */
	static class WXHandler extends Handler
	{
		private WXListener listener;
		public WXHandler(WXListener listener)
		{
			this.listener=listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int result = msg.what;
			String result_msg = "";
			switch (msg.what) 
			{
			case 0:
				result_msg = "分享成功";
				// The user log is written only for successful shares whose tag equals
				// "AddFriendActivity"; the null check guards the equals calls.
				if(from_where!=null&&!from_where.equals("")){
                	if(from_where.equals("AddFriendActivity")){
                		dgq_mgr.save_user_log("213", OpType.onClick);
                	}
                }
				break;
			default:
				// Any code other than 0 counts as a failure.
				result_msg="分享失败";
				break;
			}
			listener.OnWXResult(result, result_msg);
		}
	}
}
