/*
 * Shows a grid of four share targets (QQ friend, QQ zone, WeChat friend and WeChat timeline) and
 * sends an app promotion to the chosen one. ShareGridAdapter builds each cell from the parallel
 * shareIcons and SHARE_NAMES arrays. ShareItemClickListener maps the tapped position to shareToQQ,
 * shareToQzone or shareToWeixin. QQ sharing is delegated to HelpNavigator, while WeChat sharing
 * builds a webpage message and sends it through the IWXAPI registered in initViews. onResp closes
 * the activity, and both back views also just close it.
 */
package com.dalvario.app;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.dalvario.app.helper.HelpNavigator;
import com.dalvario.app.wxapi.BitmapUtil;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * <p>
 * <b>分享页面</b>
 * </p>
 * 
 */
public class ShareActivity extends BaseActivity implements IWXAPIEventHandler {
	private View backView;
	private Button backButton;
	GridView shareGrid;
	private Context context;
	HelpNavigator shareHelper;
	/**
	 * Created and registered in initViews; shareToWeixin uses it, so sharing only works after
	 * initViews.
	 */
	IWXAPI wxApi;
	// 微信微信id
	private String appId = "";
	/**
	 * Grid order fixes the click mapping: 0 is QQ, 1 is QQ zone, 2 is WeChat friend and 3 is
	 * timeline. SHARE_NAMES must keep the same order.
	 */
	int[] shareIcons = { R.drawable.jjb_share_qq,
			R.drawable.jjb_share_qq_zone, R.drawable.jjb_share_wx,
			R.drawable.jjb_share_wx_friends };

	/**
	 * 分享网页到微信，toTimeline为true时分享到朋友圈
	 */
	static void shareToWeixin(ShareActivity activity, boolean toTimeline) {
		// Any exception while building or sending the message is caught and ignored, so nothing is
		// shown to the user on failure.
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://campaign.app.qq.com/dom/npsb/jump.jsp?pkgName=com.dgq.app&g_f=994553";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "\u4e0b\u8f7d\u5b89\u5fc3\u8bb0\u52a0\u73ed\uff0c\u4e00\u952e\u8bb0\u5f55\u67e5\u8be2\u8003\u52e4\u5de5\u8d44";
			msg.description = "\u624b\u673a\u8bb0\u52a0\u73ed\uff0c\u5de5\u8d44\u65e9\u77e5\u9053";
			// The thumbnail is the launcher icon, converted to bytes by BitmapUtil.
			msg.thumbData = BitmapUtil.toByteArray(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ic_launcher));
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The timestamp makes each request's transaction string distinct, so a response can be
			// matched to its request.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			// In the WeChat SDK, scene 1 posts to the timeline and scene 0 sends to a chat. Grid
			// position 3 therefore gives 1, and position 2 gives 0.
			req.scene = toTimeline ? 1 : 0;
			activity.wxApi.sendReq(req);
		} catch (Exception e) {
		}
	}

	static void shareToQQ(ShareActivity activity) {
		activity.shareHelper.shareToQQ(activity);
	}

	static void shareToQzone(ShareActivity activity) {
		activity.shareHelper.shareToQzone(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_setup_share_activity);
		loadData();
		// loadData must run first, because initViews attaches listeners to the views it finds.
		initViews();
	}

	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_setup_share_back);
		shareGrid = (GridView) findViewById(R.id.gv_setup_share);
	}

	@Override
	protected final void initViews() {
		context = this;
		shareHelper = new HelpNavigator(context, ShareActivity.this);
		backView.setOnClickListener(new ShareViewBackListener(this));
		backButton.setOnClickListener(new ShareBackButtonListener(this));
		DensityUtil.init();
		appId = "YOUR_WX_APP_ID"; // 填写微信AppID
		// The third argument turns on the SDK's signature check for this app.
		wxApi = WXAPIFactory.createWXAPI(this, appId, true);
		wxApi.registerApp(appId);
		// A transparent selector hides the default highlight on tapped cells.
		shareGrid.setSelector(new ColorDrawable(0));
		shareGrid.setAdapter(new ShareGridAdapter(this));
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	public void onResp(BaseResp arg0) {
		// Any WeChat response, whether success or failure, closes the page.
		finish();
	}


	/**
	 * Labels paired by index with shareIcons.
	 */
	static final String[] SHARE_NAMES = { "QQ好友", "QQ空间", "微信好友", "朋友圈" };

	/** 分享方式：图标和名称 */
	final class ShareGridAdapter extends android.widget.BaseAdapter {
		ShareGridAdapter(ShareActivity activity) {
		}

		@Override
		public int getCount() {
			// The count comes from shareIcons, so SHARE_NAMES must have at least as many entries
			// for getItem and getView.
			return shareIcons.length;
		}

		@Override
		public Object getItem(int position) {
			return SHARE_NAMES[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// Reuses a recycled TextView when the grid offers one and creates a new one otherwise.
			// The icon is drawn above the centered label.
			android.widget.TextView item = convertView instanceof android.widget.TextView
					? (android.widget.TextView) convertView : new android.widget.TextView(context);
			item.setGravity(android.view.Gravity.CENTER);
			item.setCompoundDrawablesWithIntrinsicBounds(0, shareIcons[position], 0, 0);
			item.setText(SHARE_NAMES[position]);
			return item;
		}
	}

	final class ShareItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		ShareItemClickListener(ShareActivity activity) {
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// Positions 2 and 3 both go to WeChat, and only position 3 selects the timeline.
			if (position == 0) {
				shareToQQ(ShareActivity.this);
			} else if (position == 1) {
				shareToQzone(ShareActivity.this);
			} else {
				shareToWeixin(ShareActivity.this, position == 3);
			}
		}
	}

	final class ShareViewBackListener implements View.OnClickListener {
		ShareViewBackListener(ShareActivity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	final class ShareBackButtonListener implements View.OnClickListener {
		ShareBackButtonListener(ShareActivity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
