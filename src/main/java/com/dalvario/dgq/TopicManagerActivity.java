/*
 * Shows the management screen for one channel, where the owner sees its post and follower counts,
 * edits its declaration, changes its icon and opens two help pages. The launching Intent supplies
 * tid, desc, members, threads, towntalk and topicIcon, which are kept in fields and updated from
 * child screens; Back hands desc and the icon url back with result code 520. An icon change goes
 * through setTopic, either from an uploaded picture whose path waits in the "topicimage"
 * preference or from a preset img_id returned by the icon chooser, and a successful reply
 * redisplays the server's icon url.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道管理
 */
public class TopicManagerActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back; // 返回
	private TextView tv_back;
	private Intent intent;
	private int tid;
	private TextView manager_topic_count;//内容贴
	private TextView topic_manager_attention_count;// 关注
	private RelativeLayout rl_edit_topic_desc;// 编辑频道宣言
	private RelativeLayout rl_topic_icon; // 编辑频道头像
	private RelativeLayout rl_hao_manager_topic;// 帮助-频道管理
	private TextView tv_topic_manager_red; // 帮助-频道管理-小红点
	private RelativeLayout rl_hao_extend_topic;// 帮助-推广我的频道
	private TextView tv_topic_tuiguang_red; // 帮助-推广我的频道-小红点
	private ImageView iv_topic_icon; // 频道图标
	/**
	 * Created in initEvents and used by setTopic, so setTopic can only run after onCreate has
	 * finished initEvents.
	 */
	private HttpPostV2 httpPostV2;
	private String desc; // 频道宣言
	private String uri; // web请求链接参数
	/**
	 * Current icon URL: starts from the topicIcon extra, is replaced by the chooser result or the
	 * server reply, and is returned to the caller on Back.
	 */
	private String url;
	/**
	 * Preset icon id sent with the change request; set to 0 whenever a custom picture is uploaded
	 * instead.
	 */
	private int img_id; // 图片Id
	/**
	 * Path of the scaled copy to upload; an empty string means no upload, which switches setTopic
	 * to the preset-id mode.
	 */
	private String outImage;
	private boolean isCustom = false;
	private int members;//关注
	private String threads;//内容贴
	private String towntalk;
	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_manager); // 频道管理
		initViews();
		initEvents();
	}

	@Override
	protected void onResume() {
		// A non-empty "topicimage" is a picked picture not yet sent: it is scaled to 200x200,
		// saved with the value 100, and posted at once; setTopic removes the key, so the next
		// resume does not send it again.
		String topicImage = sp.getValue("topicimage", "");
		if (!topicImage.equals("")) { // 有待上传的频道图片
			Bitmap bm = ImageUtil.getLoacalBitmap(topicImage);
			outImage = ImageUtil.saveBitmap2SD(ImageUtil.zoomImg(bm, 200, 200),
					100);
			setTopic();
		} else {
			outImage = "";
		}
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("频道管理");
		manager_topic_count = (TextView) findViewById(R.id.manager_topic_count);
		topic_manager_attention_count = (TextView) findViewById(R.id.topic_manager_attention_count);
		rl_edit_topic_desc = (RelativeLayout) findViewById(R.id.rl_edit_topic_desc);
		rl_topic_icon = (RelativeLayout) findViewById(R.id.rl_topic_icon);
		rl_hao_manager_topic = (RelativeLayout) findViewById(R.id.rl_hao_manager_topic);
		tv_topic_manager_red = (TextView) findViewById(R.id.tv_topic_manager_red);
		rl_hao_extend_topic = (RelativeLayout) findViewById(R.id.rl_hao_extend_topic);
		tv_topic_tuiguang_red = (TextView) findViewById(R.id.tv_topic_tuiguang_red);
		iv_topic_icon = (ImageView) findViewById(R.id.iv_topic_icon);
	}

	/**
	 * 初始化事件
	 */
	@Override
	protected void initEvents() {
		btn_back.setOnClickListener(this);
		rl_edit_topic_desc.setOnClickListener(this);
		rl_topic_icon.setOnClickListener(this);
		rl_hao_manager_topic.setOnClickListener(this);
		rl_hao_extend_topic.setOnClickListener(this);
		httpPostV2 = new HttpPostV2(context);
		// 获得控件属性参数
		Intent intent = this.getIntent();
		tid = intent.getIntExtra("tid", 0);
		desc = intent.getStringExtra("desc");
		members = intent.getIntExtra("members", 0);
		threads = intent.getStringExtra("threads");
		towntalk = intent.getStringExtra("towntalk");
		url = intent.getStringExtra("topicIcon");
		setTopicIcon(url);
		// 绑定控件属性参数
		manager_topic_count.setText(threads + "");
		topic_manager_attention_count.setText(members + "");
		// Both flags default to true, so each red dot stays visible until its help row is tapped,
		// which stores false.
		if (sp.getValue("isfristmanager", true)) {
			tv_topic_manager_red.setVisibility(View.VISIBLE);
		} else {
			tv_topic_manager_red.setVisibility(View.GONE);
		}

		if (sp.getValue("isfristtuiguang", true)) {
			tv_topic_tuiguang_red.setVisibility(View.VISIBLE);
		} else {
			tv_topic_tuiguang_red.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back: // 返回
			// Reuses the launching Intent so the caller receives the current desc and icon url
			// under result code 520.
			intent = this.getIntent();
			intent.putExtra("desc", desc);
			intent.putExtra("topicIcon", url);
			setResult(520, intent);
			finish();
			break;
		case R.id.rl_edit_topic_desc: // 编辑频道宣言
			intent = new Intent(TopicManagerActivity.this,
					EditTopicActivity.class);
			intent.putExtra("tid", tid);
			intent.putExtra("desc", desc);
			intent.putExtra("towntalk", towntalk);
			// Only desc is read back from this screen, and only when the result code is 526.
			startActivityForResult(intent, 526);
			break;
		case R.id.rl_topic_icon:// 编辑频道图标
			Intent intent1 = new Intent(context, ChangeImageWhiteActivity.class);
			intent1.putExtra("tid", tid);
			// onActivityResult picks up the chosen icon when the result code is 116.
			startActivityForResult(intent1, 117);
			break;
		case R.id.rl_hao_manager_topic:// 帮助-频道管理
			tv_topic_manager_red.setVisibility(View.GONE);
			sp.setValue("isfristmanager", false);
			uri = "http://api.forum.example//index.php?m=article&c=index&a=index&id=29";
			intent = new Intent(TopicManagerActivity.this,
					WebviewActivity.class);
			intent.putExtra("loadurl", uri);
			intent.putExtra("webView_title", "帮助");
			startActivity(intent);
			break;
		case R.id.rl_hao_extend_topic:// 帮助-推广我的频道
			tv_topic_tuiguang_red.setVisibility(View.GONE);
			sp.setValue("isfristtuiguang", false);
			uri = "http://api.forum.example/index.php?m=article&c=index&a=index&id=30";
			intent = new Intent(TopicManagerActivity.this,
					WebviewActivity.class);
			intent.putExtra("loadurl", uri);
			intent.putExtra("webView_title", "帮助");
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * 修改频道图标
	 */
	private void setTopic() {
		// Two modes: with no outImage the list is dropped and the request carries the current
		// img_id; otherwise one entry named "photo" with the saved path is attached, img_id
		// becomes 0 and a progress dialog is shown. Example: a picked picture gives outImage a
		// path, so the request goes out with img_id 0 and one image.
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		if (outImage.length() == 0) {
			listImage = null;
			isCustom = false;
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", outImage);
			listImage.add(map);
			isCustom = true;
			img_id = 0;
		}
		ApiRequest request = httpPostV2.apiParamsV2.getApiParam1144(tid,
				img_id, desc);
		if (isCustom) {
			request.setImageUrlList(listImage);
			request.setShowDialog(true);
		}
		request.setDialogMsg("正在提交...");
		// Cleared before posting, so a failed upload is not retried on the next resume.
		sp.remove("topicimage");
		httpPostV2.doPost(request, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int code, String result, Object o) {
				if (code == 0) {
					// On success the server's "icon" value becomes the new url, which is both
					// shown here and returned on Back.
					url = http_Post.getJsonObject(o, "icon");
					setTopicIcon(url);
				}
				// The server message is shown for success and failure alike.
				showLongToast(result);
			}

			@Override
			public void OnHttpError(int code, String result, Object o) {
				showLongToast(result);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode rather than requestCode. For 116 the url and img_id are taken
		// from the chooser and posted right away, using whatever outImage the last onResume left;
		// for 526 only desc is updated.
		switch (resultCode) {
		case 116: // 编辑图标
			url = data.getStringExtra("url");
			img_id = data.getIntExtra("img_id", 0);
			setTopic();
			break;
		case 526: // 编辑宣言
			// Stored locally only; it goes out with the next icon request and is returned on Back.
			desc = data.getStringExtra("desc");
			break;
		default:
			break;
		}

	}

	// 赋值图标
	private void setTopicIcon(String url) {
		// A null or empty url shows the default channel drawable instead of loading.
		if (url != null && !url.equals("") && iv_topic_icon != null) {
			ImageLoader.getInstance().displayImage(
					url,
					iv_topic_icon,
					ImageLoaderOptions.getRoundImage().getOptions(),
					ImageLoaderOptions.getRoundImage()
							.getAnimateFirstListener());
		} else {
			iv_topic_icon.setBackgroundResource(R.drawable.default_topic_icon);
		}
	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
