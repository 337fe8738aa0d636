/*
 * Shows the details of a channel that is still gathering votes. initEvents copies the channel's
 * data from the launching Intent into fields and views, then asks the server for the channel's
 * supporters. doRefreshUI copies up to five of them into the numbered avatar and sex fields, and
 * the setThemIocn methods draw them. The vote button depends on who is viewing: the channel's host
 * gets a share screen, another logged-in user can vote once through clickLike, and a guest is sent
 * to login. The field mark carries the vote state between the click handler and the network
 * callbacks, and onDestroy saves it.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.ThemAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 频道详情(未开垦) */
public class ChannelDetailsNoDredgeActivity extends BaseActivity implements View.OnClickListener{

	private Button btn_back;//顶部返回按钮
	private TextView tv_back;//顶部标题
	private RoundImageView no_dredge_iv_people1,no_dredge_iv_people2,no_dredge_iv_people3,
	no_dredge_iv_people4,no_dredge_iv_people5,no_dredge_iv_channel_hoster;

	private TextView no_dredge_tv_towntalk,no_dredge_tv_author,no_dredge_tv_them,
	no_dredge_tv_channel_invite,no_dredge_tv_topic_time;
	private TextView tv_post_attention_num,no_dredge_tv_desc;
	private RelativeLayout no_dredge_rl_author,no_dredge_rl_them;
	private ProgressBar pb_post_head;
	
	private List<Them> thems;//他们都在头像集合
	
	private Context context;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private ThemAPI themAPI;

	private int mark;//是否投票(0-未投票；1-已投票)
	/**
	 * uid is the channel host's id and tid the channel post's id; uid is read only when tid is
	 * non-zero, so otherwise it stays 0.
	 */
	private int uid,tid;
	private int posttype;
	private int members;//关注人数
	
	/**
	 * check_time holds the remaining time after residueTime has formatted it.
	 */
	private String towntalk,threads,uidString,check_time;
	private String author,desc;
	/**
	 * avatar and sex describe the host; the numbered ones fill supporter slots 1 to 5 in the order
	 * doRefreshUI receives them.
	 */
	private String avatar,avatar1,avatar2,avatar3,avatar4,avatar5;
	private int sex,sex1,sex2,sex3,sex4,sex5;
	private String topicIcon;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_channel_details_no_dredge);
		this.initViews();
		this.initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button)findViewById(R.id.btn_back);
		tv_back = (TextView)findViewById(R.id.tv_back);
		no_dredge_iv_people1 = (RoundImageView)findViewById(R.id.no_dredge_iv_people1);
		no_dredge_iv_people2 = (RoundImageView)findViewById(R.id.no_dredge_iv_people2);
		no_dredge_iv_people3 = (RoundImageView)findViewById(R.id.no_dredge_iv_people3);
		no_dredge_iv_people4 = (RoundImageView)findViewById(R.id.no_dredge_iv_people4);
		no_dredge_iv_people5 = (RoundImageView)findViewById(R.id.no_dredge_iv_people5);
		no_dredge_tv_towntalk = (TextView)findViewById(R.id.no_dredge_tv_towntalk);
		no_dredge_tv_author = (TextView)findViewById(R.id.no_dredge_tv_author);
		no_dredge_tv_desc = (TextView)findViewById(R.id.no_dredge_tv_desc);
		no_dredge_rl_author = (RelativeLayout)findViewById(R.id.no_dredge_rl_author);
		no_dredge_iv_channel_hoster = (RoundImageView)findViewById(R.id.no_dredge_iv_channel_hoster);
		no_dredge_rl_them = (RelativeLayout)findViewById(R.id.no_dredge_rl_them);
		no_dredge_tv_channel_invite = (TextView)findViewById(R.id.no_dredge_tv_channel_invite);
		no_dredge_tv_topic_time = (TextView)findViewById(R.id.no_dredge_tv_topic_time);
		pb_post_head = (ProgressBar)findViewById(R.id.pb_post_head);
		tv_post_attention_num = (TextView)findViewById(R.id.tv_post_attention_num);
		no_dredge_tv_them = (TextView)findViewById(R.id.no_dredge_tv_them);
	}

	@Override
	protected void initEvents() {
		context = ChannelDetailsNoDredgeActivity.this;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		themAPI = new ThemAPI();
		thems = new ArrayList<Them>();

		Intent intent = getIntent();
		/** 顶部标题 */
		tv_back.setText("频道详情");
		/** 获取是否投票(0-未投票;1-已投票) */
		mark = intent.getIntExtra("mark", -1);
		// posttype defaults to 0 when the extra is missing, which selects the generic supporters
		// label below.
		posttype = intent.getIntExtra("posttype", 0);
		/** 镇话 */
		towntalk = intent.getStringExtra("towntalk");
		no_dredge_tv_towntalk.setText(towntalk);
		/** 楼主 */
		author = intent.getStringExtra("author");
		if(no_dredge_tv_author!=null && !no_dredge_tv_author.equals("")){
			no_dredge_tv_author.setText(author);
		}
		/** 楼主TA说(简介) */
		desc = intent.getStringExtra("desc");
		// A null or empty description shows the placeholder text instead of a blank view.
		if(desc==null || "".equals(desc)){
			no_dredge_tv_desc.setText("此频道主很懒，没有写简介~");
		}else{
			no_dredge_tv_desc.setText(desc);
		}
		/** 主题帖 */
		threads = intent.getStringExtra("threads");
		/** 订阅数 */
		members = intent.getIntExtra("members", -1);
		/** 根据频道类型显示他们都在 */
		if(posttype==2){
			// Only posttype 2 and 3 get their own label; 0, 1 and any other value fall to the last
			// branch.
			no_dredge_tv_them.setText("老乡在这里");
		}else if(posttype==3){
			no_dredge_tv_them.setText("同事在这里");
		}else{
			no_dredge_tv_them.setText("TA们都支持这个频道");
		}
		/** 帖子的id */
		tid = intent.getIntExtra("tid", 0);
		// With tid 0 the host uid stays 0, and clicks on the supporters row are also ignored.
		if(tid!=0){
			/** 帖子楼主的uid */
			uid = intent.getIntExtra("uid", 0);
		}
		/** 楼主头像 */
		avatar = intent.getStringExtra("avatar");
		/** 楼主性别(1:男；其他:女) */
		sex = intent.getIntExtra("sex", 0);
		/** 频道图标 */
		topicIcon = intent.getStringExtra("image");
		/** 剩余时间 */
		String time = intent.getStringExtra("check_time");
		// The extra must be a whole number of seconds written as decimal text, since
		// Integer.parseInt throws NumberFormatException otherwise; a missing or empty value leaves
		// the time view untouched.
		if(time!=null && !time.equals("")){
			/** 格式化剩余时间 */
			check_time = residueTime(Integer.parseInt(time));
			no_dredge_tv_topic_time.setText(check_time);
		}

		/** 关注人数 */
		if(members!=-1){
			/** 计算订阅人数进度条 */
			int progress = (int)((float)members/10*100);
			// members/10*100 works out to members*10 after truncation, e.g. 7 members gives 70 and
			// 10 members gives 100; the float cast keeps counts under 10 from dividing down to 0.
			pb_post_head.setProgress(progress);
			/** 显示频道详情关注人数 */
			tv_post_attention_num.setText(members+"");
		}

		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		no_dredge_rl_author.setOnClickListener(this);
		no_dredge_rl_them.setOnClickListener(this);
		no_dredge_tv_channel_invite.setOnClickListener(this);

		// Sex 1 picks the male placeholder and every other value the female one. The image loader
		// then loads the avatar URL into the same view, using options chosen by the same sex
		// value.
		if(sex==1){
			no_dredge_iv_channel_hoster.setBackgroundResource(R.drawable.defult_man);
		}else{
			no_dredge_iv_channel_hoster.setBackgroundResource(R.drawable.defult_women);
		}
		ImageLoader.getInstance().displayImage(avatar,
				no_dredge_iv_channel_hoster, ImageLoaderOptions.getHeadImage(sex).getOptions(),
				ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());

		// thems is the empty list created above; the request is asynchronous, so the supporter
		// avatars only appear once doRefreshUI runs in the callback.
		getThemIcon(thems);

		// The vote label is set only for a viewer other than the host; the host keeps the layout's
		// own label, and for the host a click opens sharing instead.
		if (uid != BaseApp.userBaseInfos.uid) {
			if (intent.getIntExtra("mark", 0) == 1) {
				no_dredge_tv_channel_invite.setText("已投票");
				no_dredge_tv_channel_invite.setBackgroundDrawable(this.getResources()
						.getDrawable(R.drawable.dgq_bg_toip_two));
			} else {
				no_dredge_tv_channel_invite.setText("投上一票");
			}
		}
	}

	/** 将剩余时间转换 */
	private String residueTime(int time) {
		/** 分钟余数 */
		int mm = (time / 60) % 60;
		/** 小时余数 */
		int hh = (time % (24 * 60 * 60)) / (60 * 60);
		/** 天数 */
		int d = (time / (24 * 60 * 60));
		// Worked example: 90061 seconds gives d = 1, hh = 3661/3600 = 1, mm = 1501 % 60 = 1, so
		// the result is "1天1小时1分钟"; leftover seconds are dropped.
		return d + "天" + hh + "小时" + mm + "分钟";
	}

	private void refreshingProgressBar() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			// Both the back button and the title return result code 259 to the caller before
			// closing.
			setResult(259);
			finish();
			break;
		case R.id.no_dredge_rl_author:
			/** 查看楼主信息 */
			Intent i = new Intent(getApplication(),SetIEditorialActivity.class);
			i.putExtra("author", author);
			// The host's uid, name, avatar and sex are handed on so the editorial screen can show
			// the host; it is opened with request code 409.
			i.putExtra("uid", uid);
			i.putExtra("avatar", avatar);
			i.putExtra("sex", sex);
			ChannelDetailsNoDredgeActivity.this.startActivityForResult(i, 409);
			break;
		case R.id.no_dredge_rl_them:
			/** 查看他们在哪里 */
			/** 判断帖子的id是否等于0，如果不等于0的话则可以跳转 */
			if(tid != 0){
				// Only the post id is passed; the supporters screen opens with request code 410.
				Intent intent_them = new Intent(getApplication(),ThemHereActivity.class);
				intent_them.putExtra("tid", tid);
				ChannelDetailsNoDredgeActivity.this.startActivityForResult(intent_them, 410);
			}
			break;
		case R.id.no_dredge_tv_channel_invite:
			if(BaseApp.isLogin()){
				/** 判断发帖人uid是否跟自己的uid相同，如果不同的话就可以做关注操作 */
				if(uid==BaseApp.userBaseInfos.uid){
					// The host cannot vote on their own channel, so the button opens ShareActivity
					// with the channel's tid, a thid of -1 and shareType 2.
					Intent i1 = new Intent();
					i1.setClass(context, ShareActivity.class);
					/** 分享入口 */
					i1.putExtra("from_where", "ChannelDetailsActivity");
					/** 分享(投票) */
					i1.putExtra("tid",tid);
					i1.putExtra("thid", -1);
					i1.putExtra("towntalk", towntalk);
					i1.putExtra("shareType", 2);
					i1.putExtra("image", topicIcon);
					i1.putExtra("message", desc);
					i1.putExtra("author", author);
					startActivity(i1);
				}else{
					/** 未投票时投票 */
					if(mark==0){
						// The button is switched to voted before the request returns. clickLike's
						// error path restores the unvoted look as long as mark is still 0.
						no_dredge_tv_channel_invite.setText("已投票");
						no_dredge_tv_channel_invite.setBackgroundDrawable(this.getResources()
								.getDrawable(R.drawable.dgq_bg_toip_two));
						clickLike(tid);
					}
				}
			}else{
				// A guest is sent to login and no vote is sent.
				startActivity(LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: cancelLike 
	 * @Description: 取消关注
	 * @param tid 帖子id
	 */
	private void cancelLike(int tid) {
		// The request text comes from getTextParam1030 for this tid and is posted through the
		// shared Http_Post.
		String Txtdata = apItxtParams.getTextParam1030(tid);

		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int type, String message, Object data) {
				switch (type) {
				case 0:
					// On success mark goes back to 0, so the vote branch in onClick will accept
					// another click.
					mark = 0;
					no_dredge_tv_channel_invite.setText("投上一票");
					showShortToast(message);
					break;
				case 4:
					break;
				default:
					break;
				}
			}

			public void OnHttpError(int type, String message, Object data) {

			}
		});
	}

	/**
	 * @Title: clickLike 
	 * @Description: 关注
	 * @param tid 帖子id
	 */
	private void clickLike(int tid) {
		// The vote request is built by getTextParam1010 for the channel's tid.
		String Txtdata = apItxtParams.getTextParam1010(tid);

		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int type, String message, Object data) {
				switch (type) {
				case 0:
					// mark becomes 1 only on result type 0; from then on onClick skips the vote
					// branch, so repeated taps send nothing more.
					mark = 1;
					no_dredge_tv_channel_invite.setText("已投票");
					no_dredge_tv_channel_invite.setBackgroundDrawable(ChannelDetailsNoDredgeActivity.this.getResources()
							.getDrawable(R.drawable.dgq_bg_toip_two));
				default:
					showShortToast(message);
					break;
				}
			}

			public void OnHttpError(int type, String message, Object data) {
				// This only reverts the button if no success arrived first. The server's message
				// is shown in either case.
				if (mark == 0) {
					no_dredge_tv_channel_invite.setText("投上一票");
					no_dredge_tv_channel_invite.setBackgroundDrawable(null);
				}
				showShortToast(message);
			}
		});
	}

	/** 他们都在……头像 */
	private void getThemIcon(final List<Them> data) {
		// The supporters request is built for this tid with the extra arguments 1 and 1. Only
		// result type 0 updates the UI; errors are ignored, so the slots stay as laid out.
		String Txtdata = apItxtParams.getTextParam1065(tid, 1, 1);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int type, String message, Object resultData) {
				switch (type) {
				case 0:
					doRefreshUI(data,resultData);
					break;
				default:
					break;
				}
			}

			@Override
			public void OnHttpError(int type, String message, Object resultData) {

			}
		});
	}

	/** 刷新UI */
	private void doRefreshUI(List<Them> data,Object message) {
		// Entries after the fifth are ignored. Slots without an entry are never made visible here,
		// so fewer than five results leave the later slots as the layout set them.
		List<Them> themData = themAPI.getThemData(data, message);
		if (themData.size() > 0) {
			avatar1 = themData.get(0).getAvatar();
			sex1 = themData.get(0).getSex();
			setThemIocn1();
		}
		if (themData.size() > 1) {
			avatar2 = themData.get(1).getAvatar();
			sex2 = themData.get(1).getSex();
			setThemIocn2();
		}
		if (themData.size() > 2) {
			avatar3 = themData.get(2).getAvatar();
			sex3 = themData.get(2).getSex();
			setThemIocn3();
		}
		if (themData.size() > 3) {
			avatar4 = themData.get(3).getAvatar();
			sex4 = themData.get(3).getSex();
			setThemIocn4();
		}
		if (themData.size() > 4) {
			avatar5 = themData.get(4).getAvatar();
			sex5 = themData.get(4).getSex();
			setThemIocn5();
		}
	}

	/**
	 * Each setThemIocn method makes its slot visible and picks the placeholder from its sex field
	 * (1 male, any other female). It then loads its avatar URL over that placeholder; the five
	 * methods differ only in which slot and fields they use.
	 */
	private void setThemIocn1() {
		no_dredge_iv_people1.setVisibility(View.VISIBLE);
		if(sex1==1){
			no_dredge_iv_people1.setBackgroundResource(R.drawable.defult_man);
		}else{
			no_dredge_iv_people1.setBackgroundResource(R.drawable.defult_women);
		}
		ImageLoader.getInstance().displayImage(avatar1,
				no_dredge_iv_people1, ImageLoaderOptions.getHeadImage(sex1).getOptions(),
				ImageLoaderOptions.getHeadImage(sex1).getAnimateFirstListener());
	}

	private void setThemIocn2() {
		no_dredge_iv_people2.setVisibility(View.VISIBLE);
		if(sex2==1){
			no_dredge_iv_people2.setBackgroundResource(R.drawable.defult_man);
		}else{
			no_dredge_iv_people2.setBackgroundResource(R.drawable.defult_women);
		}
		ImageLoader.getInstance().displayImage(avatar2,
				no_dredge_iv_people2, ImageLoaderOptions.getHeadImage(sex2).getOptions(),
				ImageLoaderOptions.getHeadImage(sex2).getAnimateFirstListener());
	}

	private void setThemIocn3() {
		no_dredge_iv_people3.setVisibility(View.VISIBLE);
		if(sex3==1){
			no_dredge_iv_people3.setBackgroundResource(R.drawable.defult_man);
		}else{
			no_dredge_iv_people3.setBackgroundResource(R.drawable.defult_women);
		}
		ImageLoader.getInstance().displayImage(avatar3,
				no_dredge_iv_people3, ImageLoaderOptions.getHeadImage(sex3).getOptions(),
				ImageLoaderOptions.getHeadImage(sex3).getAnimateFirstListener());
	}

	private void setThemIocn4() {
		no_dredge_iv_people4.setVisibility(View.VISIBLE);
		if(sex4==1){
			no_dredge_iv_people4.setBackgroundResource(R.drawable.defult_man);
		}else{
			no_dredge_iv_people4.setBackgroundResource(R.drawable.defult_women);
		}
		ImageLoader.getInstance().displayImage(avatar4,
				no_dredge_iv_people4, ImageLoaderOptions.getHeadImage(sex4).getOptions(),
				ImageLoaderOptions.getHeadImage(sex4).getAnimateFirstListener());
	}

	private void setThemIocn5() {
		no_dredge_iv_people5.setVisibility(View.VISIBLE);
		if(sex5==1){
			no_dredge_iv_people5.setBackgroundResource(R.drawable.defult_man);
		}else{
			no_dredge_iv_people5.setBackgroundResource(R.drawable.defult_women);
		}
		ImageLoader.getInstance().displayImage(avatar5,
				no_dredge_iv_people5, ImageLoaderOptions.getHeadImage(sex5).getOptions(),
				ImageLoaderOptions.getHeadImage(sex5).getAnimateFirstListener());
	}

	protected void onDestroy() {
		super.onDestroy();
		// The final vote state is stored under "ismark" in sp as the activity is torn down.
		sp.setValue("ismark", mark);
		setContentView(R.layout.dgq_null_act);
	}

}
