/*
 * Shows a sheet of actions for one piece of content. The first grid shares it to in-app friends,
 * QQ Zone, QQ, WeChat friends or WeChat circle. The second grid offers delete when the content's
 * uid matches the logged-in user, and otherwise jubao and pingbi. initEvents copies the launching
 * intent's extras into fields according to the from_where source, builds both grids from three
 * parallel arrays and wires their click handlers. A completed external share posts a statistics
 * request, shows a thanks dialog and closes the page after 2.5 seconds, while a follow-up request
 * notifies the app-wide handler. Delete, jubao and pingbi post requests built by APItxtParams and
 * react per source: they write values through sp, or hand result codes 330 or 340 back to the
 * caller.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.ImageWordsAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.chat.ChatActivity;
import com.dalvario.dgq.entity.ShareInfo;
import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.tencent.QQListener;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.wxapi.WXShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for the cancel button and for the five report options in the
 * dialog built by showjubaoDialog; onClick tells them apart by view id.
 */
public class ShareNewActivity extends BaseActivity implements android.view.View.OnClickListener
{
	private WXShare wxShare;
	private QQ newQQ_share;
	private Activity activity;
	private String from_where;
	private Context context;
	private GridView gv_share, gv_share2;
	private List<ShareInfo> shareInfos, shareInfos2;
	private ImageWordsAdapter shareAdapter, shareAdapter2;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	private Button btn_share_new_cancel;
	/**
	 * These fields are filled from intent extras in initEvents, and which ones get set depends on
	 * from_where; any not read keep their defaults of null or 0.
	 */
	private String message, image, recommendIcon, author, towntalk,avatar;
	/**
	 * controllType starts at 1 and may be overwritten by the extra of the same name. It picks the
	 * labels of the second grid and is passed to jubao as jubaoType.
	 */
	private int controllType = 1, uid, sex, feeling, rank, posit;//controlltype,判断是否是黑名单
	private int tid, thid, shareType, fsid, pid;
	CAlterDialog alterDialog, alterDialog1;
	private String Color;// 字体颜色
	private Handler mhHandler;// 用于调用帖子接口
	private int recommendTid;
	AlertDialog alert;
	private TextView tv_share_text;
	private String QQShareData, url;
	/**
	 * drawableId, drawableString and colorId are parallel arrays of nine entries read at the same
	 * index. Indices 0 to 4 fill the share grid in order, and 6 to 8 supply the second grid.
	 */
	private int[] drawableId =
	{ R.drawable.dgq_iv_share_circle, R.drawable.dgq_iv_share_qq_zone, R.drawable.dgq_iv_share_qq, R.drawable.dgq_iv_share_weixin_firends, R.drawable.dgq_iv_share_weixin_circle,
			R.drawable.dgq_iv_share_talk, R.drawable.dgq_iv_share_jubao, R.drawable.dgq_iv_share_pingbi, R.drawable.post_delete };
	private String[] drawableString =
	{ "打工圈圈友", "QQ空间", "QQ好友", "微信好友", "微信圈", "私聊", "举报", "屏蔽", "删除" };
	private int[] colorId =
	{ R.color.dgq_color_3a9df7, R.color.dgq_color_ff890a, R.color.dgq_color_3a9df7, R.color.dgq_color_26bc7a, R.color.dgq_color_26bc7a, R.color.dgq_color_999999, R.color.dgq_color_999999,
			R.color.dgq_color_999999, R.color.dgq_color_999999 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the grids, and initEvents relies on
		// those views being found.
		setContentView(R.layout.dgq_share_new);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews()
	{
		gv_share = (GridView) findViewById(R.id.gv_share);
		gv_share2 = (GridView) findViewById(R.id.gv_share_2);
		btn_share_new_cancel = (Button) findViewById(R.id.btn_share_new_cancel);
		tv_share_text = (TextView) findViewById(R.id.tv_share_text);
	}

	@Override
	protected void initEvents()
	{
		// context and activity refer to the same instance; QQ is built with both.
		context = ShareNewActivity.this;
		activity = ShareNewActivity.this;
		alterDialog = new CAlterDialog(context);
		alterDialog1 = new CAlterDialog(context);
		newQQ_share = new QQ(context, activity);
		wxShare = new WXShare(context);
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		// The handler comes from BaseApp and may be null, which setResult checks before posting
		// the share notice.
		mhHandler = BaseApp.getInstance().getHandler();
		Intent intent = getIntent();
		// Each branch reads only the extras its source sends. From MedalShowActivity, for example,
		// tid and thid stay 0, so the share data below is built from zeros.
		if (intent.hasExtra("from_where"))
		{
			from_where = intent.getStringExtra("from_where");
			// PostedAdapter is the only source that explicitly shows the second grid and also
			// reads recommendTid and recommendIcon, which are forwarded to the friends page.
			if (from_where.equalsIgnoreCase("PostedAdapter"))
			{
				gv_share2.setVisibility(View.VISIBLE);
				tv_share_text.setVisibility(View.VISIBLE);
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				avatar = getIntent().getStringExtra("headImage_url");
				controllType = intent.getIntExtra("controllType", 1);
				if (controllType != 2)
				{

				}
				author = intent.getStringExtra("author");
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				feeling = intent.getIntExtra("feeling", 0);
				rank = intent.getIntExtra("rank", 0);
				// posit becomes -1 when the position extra is absent; it is later written through
				// sp after delete, pingbi or jubao.
				posit = intent.getIntExtra("position", -1);
				Color = intent.getStringExtra("color");
			}
			else if (from_where.equalsIgnoreCase("ChannelDetailsActivity"))
			{
				gv_share2.setVisibility(View.GONE);
				tv_share_text.setVisibility(View.VISIBLE);
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
			}
			else if (from_where.equalsIgnoreCase("CommentsActivity"))
			{
				tv_share_text.setVisibility(View.VISIBLE);
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				avatar = getIntent().getStringExtra("headImage_url");
				controllType = intent.getIntExtra("controllType", 1);
				if (controllType != 2)
				{

				}
				author = intent.getStringExtra("author");
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				feeling = intent.getIntExtra("feeling", 0);
				rank = intent.getIntExtra("rank", 0);
				posit = intent.getIntExtra("position", -1);
				Color = intent.getStringExtra("color");
			}
			else if (from_where.equalsIgnoreCase("CommentsActivityList"))
			{
				// From the comment list the share grid is hidden, leaving only the second grid.
				// pid is read only here and is used when jubao receives jubaoType 3.
				gv_share.setVisibility(View.GONE);
				tv_share_text.setVisibility(View.GONE);
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				avatar = getIntent().getStringExtra("headImage_url");
				controllType = intent.getIntExtra("controllType", 1);
				if (controllType != 2)
				{

				}
				pid = intent.getIntExtra("pid", 0);
				author = intent.getStringExtra("author");
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				feeling = intent.getIntExtra("feeling", 0);
				rank = intent.getIntExtra("rank", 0);
				posit = intent.getIntExtra("position", -1);
				Color = intent.getStringExtra("color");
			}
			else if (from_where.equalsIgnoreCase("BigViewAdapater"))
			{
				thid = intent.getIntExtra("thid", 0);
				fsid = intent.getIntExtra("fsid", 0);
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				posit = intent.getIntExtra("position", -1);
				author = intent.getStringExtra("author");
				avatar = getIntent().getStringExtra("headImage_url");
				message = getIntent().getStringExtra("message");
			}
			else if (from_where.equalsIgnoreCase("NymphListAdapater"))
			{
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
			}
			else if (from_where.equalsIgnoreCase("MedalShowActivity"))
			{
				image = getIntent().getStringExtra("image");
				shareType = intent.getIntExtra("shareType", 0);
				message = getIntent().getStringExtra("message");
			}
		}

		// The share URL is derived once from tid, thid and shareType and reused by every QQ and
		// WeChat action.
		QQShareData = apItxtParams.getTextParamShareData(0, tid, thid);
		url = newQQ_share.getShareURL(shareType, QQShareData);
		shareInfos = new ArrayList<ShareInfo>();
		// 设置分享信息
		for (int i = 0; i < 5; i++)
		{
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setDrawableId(drawableId[i]);
			shareInfo.setDrawableString(drawableString[i]);
			shareInfo.setColorId(colorId[i]);
			shareInfos.add(shareInfo);
		}
		shareInfos2 = new ArrayList<ShareInfo>();
		// When uid equals the logged-in uid, the grid holds only index 8, delete, and it is
		// labelled only when controllType is 1. From CommentsActivityList it holds only index 6.
		// Otherwise it holds indices 6 and 7, and with controllType 2 both carry the fixed label
		// instead of their own.
		if (uid == BaseApp.userBaseInfos.uid)
		{
			for (int i = 8; i < 9; i++)
			{
				ShareInfo shareInfo = new ShareInfo();
				if (controllType == 1)
				{
					shareInfo.setDrawableString(drawableString[i]);
				}
				shareInfo.setColorId(colorId[i]);
				shareInfo.setDrawableId(drawableId[i]);
				shareInfos2.add(shareInfo);
			}
		}
		else if (from_where.equalsIgnoreCase("CommentsActivityList"))
		{
			for (int i = 6; i < 7; i++)
			{
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setDrawableString(drawableString[i]);
				shareInfo.setColorId(colorId[i]);
				shareInfo.setDrawableId(drawableId[i]);
				shareInfos2.add(shareInfo);
			}
		}
		else
		{
			for (int i = 6; i < 8; i++)
			{
				ShareInfo shareInfo = new ShareInfo();
				if (controllType == 2)
				{
					shareInfo.setDrawableString("黑名单");
				}
				else if (controllType == 1)
				{
					shareInfo.setDrawableString(drawableString[i]);
				}
				shareInfo.setColorId(colorId[i]);
				shareInfo.setDrawableId(drawableId[i]);
				shareInfos2.add(shareInfo);
			}
		}
		shareAdapter = new ImageWordsAdapter(context, shareInfos);
		shareAdapter2 = new ImageWordsAdapter(context, shareInfos2);
		gv_share.setAdapter(shareAdapter);
		gv_share2.setAdapter(shareAdapter2);
		// setGridView sizes each grid from its own entry count, so the two grids get different
		// widths and column counts.
		setGridView(shareInfos, gv_share);
		setGridView(shareInfos2, gv_share2);
		
		gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				try
				{
					String imgUrl = "";
					// The image is looked up in the Universal Image Loader disk cache by its URL;
					// when no cached file is found, imgUrl stays "".
					File shareFile = ImageLoader.getInstance().getDiskCache().get(image);
					
					if (shareFile != null)
					{

						imgUrl = shareFile.getPath().toString();
					}

					// The file size chooses the decoder. A size of 0 gives no bitmap, 51,200 bytes
					// or more uses readBitmap, and anything smaller uses getLoacalBitmap. For
					// example, an 80 KB file is 81,920 bytes, which is at least 51,200, so
					// readBitmap is used.
					int size = 0;
					if (imgUrl != null)
					{
						int fileSize = 0;
						fileSize = (int) FileUtil.getFileSize(new File(imgUrl));
						size = fileSize;
					}					
					// In the shown code the bitmap goes only to the WeChat calls; the QQ shares
					// pass the image URL instead.
					Bitmap bitmap = null;
					if (size == 0)
					{
						bitmap = null;
					}
					else if (size >= 50 * 1024)
					{
						bitmap = ImageUtil.readBitmap(imgUrl);
					}
					else
					{
						bitmap = ImageUtil.getLoacalBitmap(imgUrl);
					}
					
					if (position == 0)// 打工圈圈友
					{
						if (BaseApp.isLogin())
						{
							Intent intent = new Intent();
							intent.setClass(ShareNewActivity.this, MyFriendsActivity.class);
							// The forwarded extras follow what was read for each source.
							// BigViewAdapater and MedalShowActivity send fixed towntalk strings,
							// and MedalShowActivity uses the logged-in nickname as author.
							if (from_where.equalsIgnoreCase("PostedAdapter"))
							{
								intent.putExtra("thid", thid);
								intent.putExtra("post_image", image);
								intent.putExtra("post_content", message);
								intent.putExtra("author", author);
								intent.putExtra("towntalk", towntalk);
								intent.putExtra("recommendTid", recommendTid);
								intent.putExtra("recommendIcon", recommendIcon);
							}
							else if (from_where.equalsIgnoreCase("ChannelDetailsActivity"))
							{
								intent.putExtra("tid", tid);
								intent.putExtra("thid", thid);
								intent.putExtra("post_image", image);
								intent.putExtra("post_content", message);
								intent.putExtra("author", author);
								intent.putExtra("towntalk", towntalk);
							}
							else if (from_where.equalsIgnoreCase("CommentsActivity"))
							{
								intent.putExtra("thid", thid);
								intent.putExtra("post_image", image);
								intent.putExtra("post_content", message);
								intent.putExtra("author", author);
								intent.putExtra("towntalk", towntalk);
							}
							else if (from_where.equalsIgnoreCase("NymphListAdapater"))
							{
								intent.putExtra("thid", thid);
							}
							else if (from_where.equalsIgnoreCase("BigViewAdapater"))
							{
								intent.putExtra("thid", thid);
								intent.putExtra("fsid", fsid);
								intent.putExtra("post_image", image);
								intent.putExtra("post_content", message);
								intent.putExtra("author", author);
								intent.putExtra("sex", sex);
								intent.putExtra("towntalk", "爱拍拍");
							}
							else if (from_where.equalsIgnoreCase("MedalShowActivity"))
							{
								intent.putExtra("towntalk", "勋章");
								intent.putExtra("post_content", message);
								intent.putExtra("author", BaseApp.userBaseInfos.nickname);
								intent.putExtra("post_image", image);
							}
							// from_where is forwarded for every source, and this page finishes
							// once the friends page is started.
							intent.putExtra("from_where", from_where);
							startActivity(intent);
							finish();
						}
						else
						{
							// Without a login, the login page opens with type 0 and this sheet
							// stays open.
							Bundle bundle = new Bundle();
							bundle.putInt("type", 0);
							startActivity(LoginActivity.class, bundle);
						}
					}
					else if (position == 1)// QQ空间
					{
						share_to_qq_zone();
					}
					else if (position == 2)// QQ好友
					{
						shareToQQ();
					}
					else if (position == 3)// 微信好友
					{

						// The two WeChat calls differ only in the first argument, false here and
						// true for the circle entry, and in the ShareType passed on success.
						// Status 0 counts the share, -1 closes the page and -2 does nothing.
						wxShare.wx_share_url_object(false, url, towntalk, message, bitmap, new WXShare.WXListener()
						{

							@Override
							public void OnWXResult(int status, String resultMsg)
							{
								switch (status)
								{
								case 0:
									shareSuccess("wx", ShareType.wx);
									break;
								case -1:
									finish();
									break;
								case -2:
									break;
								}

							}
						});
					}
					else if (position == 4)// 微信圈
					{
						Log.i("WXCH", url);
						wxShare.wx_share_url_object(true, url, towntalk, message, bitmap, new WXShare.WXListener()
						{
							@Override
							public void OnWXResult(int status, String resultMsg)
							{
								switch (status)
								{
								case 0:
									shareSuccess("wx", ShareType.wxfriends);
									break;
								case -1:
									finish();
									break;
								case -2:
									break;
								}
							}
						});
					}
				}
				catch (Exception e)
				{
				}
			}
		});

		gv_share2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// Position 0 is delete when the content is owned, and otherwise the jubao entry;
				// position 1 exists only when the grid was built with two entries.
				if (position == 0)
				{
					if (uid == BaseApp.userBaseInfos.uid)
					{// 删除
						alterDialog1.showAlterDialog("你确定要删除该内容？", new CAlterDialog.AlterListener()
						{

							@Override
							public void onAlterResult(int status)
							{
								switch (status)
								{
								// Status 0 is the confirm result. The delete request is posted,
								// position and thid are written, and the page finishes without
								// waiting for the response.
								case 0:
									getMessage(thid);
									sp.setValue("position", posit);
									sp.setValue("thid", thid);
									finish();
									break;
								}
							}
						});
					}
					else
					{// 举报
						showjubaoDialog();
					}
				}
				else if (position == 1)
				{// 屏蔽
					showPbDialog();
				}
			}
		});
		btn_share_new_cancel.setOnClickListener(this);
	}

	/**
	 * 删除post
	 */
	private void getMessage(int thid)
	{
		// The delete request is built by getTextParam1037 from thid. Both callbacks are empty, so
		// nothing reports the outcome.
		String Txtdata = apItxtParams.getTextParam1037(thid);
		http_Post.doPost(Txtdata, new HttpPostListener()
		{

			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData)
			{
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData)
			{
			}
		});
	}

	/**
	 * The parameter shadows the field of the same name, so this works on whichever grid is passed.
	 * Example: 5 entries at mDensity 2.0 give a width of 5 × 90 × 2 = 900 px, and each column is
	 * 68 × 2 = 136 px with 20 px spacing.
	 */
	private void setGridView(List<ShareInfo> shareInfos, GridView gv_share2)
	{
		int size = shareInfos.size();
		int length = 90;
		int gridviewWidth = (int) (size * length * mDensity);
		int itemWidth = (int) (68.0f * mDensity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv_share2.setLayoutParams(params);
		gv_share2.setColumnWidth(itemWidth);
		gv_share2.setHorizontalSpacing(20);
		// NO_STRETCH keeps columns at the set width, and setting numColumns to the entry count
		// puts every entry in one row.
		gv_share2.setStretchMode(GridView.NO_STRETCH);
		gv_share2.setNumColumns(size);
		// A fully transparent ColorDrawable removes the visible press highlight.
		gv_share2.setSelector(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v)
	{
		// The report ids get this listener only inside showjubaoDialog, so alert has already been
		// assigned when they fire. Each one passes thid, a fixed reason and controllType as
		// jubaoType, then closes the dialog.
		switch (v.getId())
		{
		case R.id.btn_share_new_cancel:
			finish();
			break;
		case R.id.tv_jubao_seqing:
		{
			String reason = "色情暴力";
			jubao(thid, reason, controllType);
			alert.cancel();
			break;
		}
		case R.id.tv_jubao_weifa:
		{
			String reason = "违法违规";
			jubao(thid, reason, controllType);
			alert.cancel();
			break;
		}
		case R.id.tv_jubao_lajigg:
		{
			String reason = "垃圾广告";
			jubao(thid, reason, controllType);
			alert.cancel();
			break;
		}
		case R.id.tv_jubao_reshengj:
		{
			String reason = "人身攻击";
			jubao(thid, reason, controllType);
			alert.cancel();
			break;
		}
		case R.id.tv_jubao_xujiagg:
		{
			String reason = "虚假谣言";
			jubao(thid, reason, controllType);
			alert.cancel();
			break;
		}
		}
	}

	// QQ好友分享的回调
	private QQListener qq_lisener = new QQListener()
	{

		@Override
		public void onQQResult(int status, String resultMsg, Bundle userInfo, Bitmap userImage)
		{
			Log.d("WXCH", "status:" + status + "      resultMsg:" + resultMsg);
			// The QQ callbacks use the same status codes as WeChat: 0 counts the share, -1 closes
			// and -2 is ignored.
			switch (status)
			{
			case 0:
				shareSuccess("qq", ShareType.qq);
				break;
			case -1:
				finish();
				break;
			case -2:
				break;
			}
		}
	};

	// QQ空间分享的回调
	private QQListener qqZone_listener = new QQListener()
	{

		@Override
		public void onQQResult(int status, String resultMsg, Bundle userInfo, Bitmap userImage)
		{
			switch (status)
			{
			case 0:
				shareSuccess("qq", ShareType.qqzone);
				break;
			case -1:
				finish();
				break;
			case -2:
				break;
			}
		}
	};

	/**
	 * Both QQ shares pass the same url, towntalk and message, plus the image URL; they differ only
	 * in the target call and listener.
	 */
	private void shareToQQ()
	{
		newQQ_share.Share_to_QQ(this, url, towntalk, message, image, qq_lisener);
	}

	private void share_to_qq_zone()
	{
		newQQ_share.Share_to_QZone(this, url, towntalk, message, image, qqZone_listener);
	}

	/**
	 * 分享数据请求
	 */
	public void shareSuccess(String qq_wx, ShareType shareType)
	{
		// 分享统计接口
		String txtdataString = apItxtParams.getTextParam10007(qq_wx, shareType);
		// The statistics request comes from getTextParam10007. getShareStatus runs only after it
		// succeeds; errors are dropped.
		http_Post.doPost(txtdataString, new HttpPostListener()
		{
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData)
			{
				getShareStatus();// 调用帖子的接口
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData)
			{
			}
		});
		// The dialog and the close timer start at once without waiting for the request, so the
		// page closes 2.5 seconds after the share whatever the network does.
		showTopDialog("感谢你的分享，帮助打工圈更快的成长！");
		setCancleView();
	}

	/**
	 * 调帖子接口
	 */
	private void getShareStatus()
	{
		// fsid is set only for BigViewAdapater; for other sources it is 0.
		String Txtdata = apItxtParams.getTextParam1122(fsid, thid);
		http_Post.doPost(Txtdata, new HttpPostListener()
		{
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData)
			{
				// Status 0 or any HTTP error leads to the handler notice; other non-zero statuses
				// send nothing.
				switch (status)
				{
				case 0:
					setResult();
					break;
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData)
			{
				setResult();
			}
		});
	}

	/**
	 * 通过Handler通知已分享
	 * */
	private void setResult()
	{
		// This no-argument overload is separate from Activity.setResult(int, Intent), which pingbi
		// and jubao use. It posts a message with what 2 and is_share 1.
		if (mhHandler != null)
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = 2;
			data.putInt("is_share", 1);
			msg.setData(data);
			mhHandler.sendMessage(msg);
		}
	}

	/**
	 * 2.5秒后关闭页面
	 */
	private void setCancleView()
	{
		// The tick interval equals the total duration, so onTick does nothing and onFinish closes
		// the page after 2500 ms. Each call starts a new timer.
		CountDownTimer Timers = new CountDownTimer(2500, 2500)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{

			}

			@Override
			public void onFinish()
			{
				finish();
			}
		};
		Timers.start();
	}

	/**
	 * 举报弹出dialog
	 * */
	public void showjubaoDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The content view is set on the window after show(), which swaps the dialog's default
		// body for the report layout. alert is kept in a field so onClick can cancel it.
		alert = builder.create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		window.findViewById(R.id.tv_jubao_seqing).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_weifa).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_lajigg).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_reshengj).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_xujiagg).setOnClickListener(this);
	}

	/**
	 * 屏蔽内容
	 */
	private void showPbDialog()
	{
		// Confirming with status 0 calls pingbi with type 1.
		alterDialog.showAlterDialog("爱是熟知，恨也是熟知，你确定让他滚粗吗？屏蔽后无法解除！！！", new CAlterDialog.AlterListener()
		{

			@Override
			public void onAlterResult(int status)
			{
				switch (status)
				{
				case 0:
					pingbi(thid, 1);
					break;
				}
			}
		});
	}

	// 屏蔽字符串请求
	private void pingbi(final int thid, final int type)
	{
		// The request is built by getTextParam1036 from thid and type.
		String strParams = apItxtParams.getTextParam1036(thid, type);
		http_Post.doPost(strParams, new HttpPostListener()
		{
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData)
			{
				// Results are handled only for PostedAdapter and CommentsActivity, and other
				// sources show nothing. Success requires status 0 and non-null resultData.
				if (from_where.equalsIgnoreCase("PostedAdapter"))
				{
					if (((status == 0) && (resultData != null)))// 屏蔽成功
					{
						if (type == 2)
						{
							showTopDialog("屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
							sp.setValue("position", posit);
							sp.setValue("thid", thid);
						}
						else if (type == 1)
						{
							showTopDialog("屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
							sp.setValue("position", posit);
							sp.setValue("thid", thid);
						}
					}
					else
					{
						showLongToast(resultMsg);
					}
					// For PostedAdapter the close timer starts after success or failure. For
					// CommentsActivity it starts only on success, so a failure leaves the page
					// open.
					setCancleView();
				}
				else if (from_where.equalsIgnoreCase("CommentsActivity"))
				{
					if (((status == 0) && (resultData != null)))// 屏蔽成功
					{
						if (type == 2)// 屏蔽并加入黑名单
						{
							showLongToast(resultMsg);
							sp.setValue("position", posit);
							Intent intent = new Intent();
							intent.setClass(context, ChatActivity.class);
							intent.putExtra("result", "屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
							// Type 2 returns result code 340 with a message extra; type 1 only
							// shows a toast.
							setResult(340, intent);
						}
						else if (type == 1)// 屏蔽
						{
							showLongToast(resultMsg);
							sp.setValue("position", posit);
						}
						setCancleView();// 延时关闭页面
					}
					else
					{
						showLongToast(resultMsg);
					}
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData)
			{
				// Network errors show the returned message and leave the page open.
				showLongToast(resultMsg);
			}
		});
	}

	/**
	 * 举报
	 * 
	 * @param thid
	 * @param message
	 * @param jubaoType
	 *            举报类型 1.帖子 2.用户
	 */
	public void jubao(int thid, String message, final int jubaoType)
	{
		String strParams = "";
		// jubaoType picks both the request and the id. 1 sends thid via getTextParam1027, 2 sends
		// uid via 1026, and 3 sends pid via 1089; the thid parameter shadows the field.
		if (jubaoType == 1)
		{
			strParams = apItxtParams.getTextParam1027(thid, message);
		}
		else if (jubaoType == 2)
		{
			strParams = apItxtParams.getTextParam1026(uid, message);
		}
		else if (jubaoType == 3)
		{
			strParams = apItxtParams.getTextParam1089(pid, message);
		}
		http_Post.doPost(strParams, new HttpPostListener()
		{
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData)
			{
				String txtString = "举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。";
				// Only PostedAdapter, CommentsActivity and CommentsActivityList get feedback. For
				// PostedAdapter, type 1 success also writes position and thid, and both types
				// close after the timer.
				if (from_where.equalsIgnoreCase("PostedAdapter"))
				{
					switch (jubaoType)
					{
					case 1:
						if (status == 0)
						{
							sp.setValue("position", posit);
							sp.setValue("thid", thid);
							showTopDialog(txtString);
						}
						else
						{
							showTopDialog(resultMsg);
						}
						setCancleView();// 延时关闭页面
						break;
					case 2:
						if (status == 0)
						{
							showTopDialog(txtString);
						}
						else
						{
							showTopDialog(resultMsg);
						}
						setCancleView();// 延时关闭页面
						break;
					}
				}
				else if (from_where.equalsIgnoreCase("CommentsActivity"))
				{
					// For CommentsActivity, success returns 330 for type 1 or 340 for type 2 and
					// finishes immediately with no timer. A failure shows the message and stays
					// open.
					switch (jubaoType)
					{
					case 1:
						if (status == 0)
						{
							sp.setValue("position", posit);
							Intent intent = new Intent();
							intent.setClass(context, CommentsActivity.class);
							intent.putExtra("result", txtString);
							setResult(330, intent);
							finish();
						}
						else
						{
							showTopDialog(resultMsg);
						}
						break;
					case 2:
						if (status == 0)
						{
							Intent intent = new Intent();
							intent.setClass(context, ChatActivity.class);
							intent.putExtra("result", txtString);
							setResult(340, intent);
							finish();
						}
						else
						{
							showTopDialog(resultMsg);
						}
						break;
					}
				}
				else if (from_where.equalsIgnoreCase("CommentsActivityList"))
				{
					// CommentsActivityList ignores jubaoType and always starts the close timer.
					if (status == 0)
					{
						showTopDialog(txtString);
					}
					else
					{
						showTopDialog(resultMsg);
					}
					setCancleView();// 延时关闭页面
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData)
			{
			}
		});
	}
}
