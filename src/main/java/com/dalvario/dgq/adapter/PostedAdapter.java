/*
 * Binds a list of PostDetail items to recycled rows of one layout. Each row gets its text,
 * avatars, image grid, music controls and like avatars. Every tap in a row, in its more-menu or in
 * the report dialog goes through an itemOnClickLsn, which either opens another screen with the
 * item's fields as extras or sends an HTTP request whose callback edits the shared list or item
 * and calls notifyDataSetChanged so getView redraws. Music state is shared with a player through
 * baseApp's data table keys "musicInfo", "musicPlayerHandler" and "musicIsFirst", and through a
 * local "music_status" broadcast that MessageBackReciver turns into icon changes on tagged row
 * views. Each constructor must run initContext first and assign listView before initMusicReciver,
 * because that method reads both.
 */
package com.dalvario.dgq.adapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.CommentsListActivity;
import com.dalvario.dgq.IjoinedAcitivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.ShareActivity;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.BaseInfo;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.Download;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.imageLoader.OptionsType;
import com.dalvario.dgq.dalvario.api.MusicAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.widget.CAlterDialog.AlterListener;
import com.dalvario.dgq.widget.CProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows are found again outside getView by string tags on their views: music views by a prefix plus
 * thid, like avatars by "good_iv_" plus thid plus slot. The tag formats in getView, clickPlay and
 * MessageBackReciver must therefore stay identical.
 */
public class PostedAdapter extends OnScrollBaseAdapter {
	private ConnectivityManager cm;
	private AutoListViewWithScrollView listView1;
	private Context context;
	BaseApp baseApp;
	private AutoListView listView = null;
	/**
	 * Backing list owned by the caller; getCount reads its size and pingbi, toDelete and jubao
	 * remove entries from it by position, so it must not be null.
	 */
	private List<PostDetail> data = null;
	private DBManager dgq_mgr;
	private Http_Post http_Post;
	/**
	 * Overwritten with the item being bound on every getView call; click handling uses the item
	 * captured in each itemOnClickLsn, not this field.
	 */
	private PostDetail itemData;
	Handler musicPlayerHandler;
	private APItxtParams apItxtParams;
	private OptionsType optionsTypePostImage;
	CAlterDialog alterDialog;
	SharePreferenceUtil sp;
	/**
	 * alert1 holds the more-menu dialog built in showCommentsDialog and jalert the report dialog
	 * from showjubaoDialog; many request callbacks cancel alert1 once they finish.
	 */
	AlertDialog alert1, jalert;
	MyMsgType type;
	private MessageBackReciver mReciver;
	private IntentFilter mIntentFilter;
	private LocalBroadcastManager mLocalBroadcastManager;
	Download download;
	/**
	 * Reset to false whenever an adapter is built and set to true when the ad close button is
	 * tapped; getView reads it for position 1 in search mode.
	 */
	boolean isCancle;
	HttpPostV2 httpPostV2;

	/**
	 * No work is done here; rows load their images while they are bound in getView.
	 */
	@Override
	public void loadImage() {

	}

	@Override
	public void cancelTasks() {

	}

	/**
	 * Shared top dialog used by pingbi and jubao to show server messages.
	 */
	CProgressDialog mdDialog;
	/**
	 * Filled from BaseInfo in initContext; the image grid code measures the window directly
	 * instead.
	 */
	int screenW = 0;
	/**
	 * Read once in initContext; when true, the ad block in every row is hidden.
	 */
	boolean isJJB = false;
	Handler mhHandler;
	I1007Show show;

	/**
	 * Every constructor follows the same order: initContext sets context and helpers, then
	 * listView is stored and gets this adapter as its scroll listener, then initMusicReciver
	 * registers the broadcast receiver on that listView.
	 */
	public PostedAdapter(Context context, AutoListView listView,
			List<PostDetail> data, MyMsgType type, int mScreenWidth,
			IjoinedAcitivity ijoinedAcitivity) {
		initContext(context);
		this.type = type;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		this.data = data;
		initMusicReciver();
		// The stored width is 38 less than the given screen width; setViewHW takes two thirds of
		// it, so 1080 becomes 1042 and a single image is drawn 694 pixels square.
		this.mScreenWidth = mScreenWidth - 38;
		// Kept so that clickLike can call playLikeanima on this activity; the other host fields
		// stay null in this constructor.
		this.ijoinedAcitivity = ijoinedAcitivity;
	}

	public PostedAdapter(Context context, AutoListView listView,
			List<PostDetail> data, MyMsgType type, int mScreenWidth,
			SetIEditorialActivity setIEditorialActivity) {
		initContext(context);
		this.type = type;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		this.data = data;
		initMusicReciver();
		this.mScreenWidth = mScreenWidth - 38;
		// Kept only for the like animation in clickLike; postListActivity stays null here, which
		// also makes startCommentsActivity send is_post false.
		this.setIEditorialActivity = setIEditorialActivity;
	}

	public PostedAdapter(Context context, AutoListView listView,
			List<PostDetail> data, MyMsgType type, LinearLayout ll_img,
			int mScreenWidth) {
		initContext(context);
		this.type = type;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		this.data = data;
		// Stored in the ll_img field; no method in this class reads it back.
		this.ll_img = ll_img;
		initMusicReciver();
		this.mScreenWidth = mScreenWidth - 38;
	}

	public PostedAdapter(Context context, AutoListView listView,
			List<PostDetail> data, MyMsgType type, LinearLayout ll_img,
			String towntalk, int mScreenWidth, 
			PostListActivity postListActivity,
			String is_adm) {
		initContext(context);
		this.type = type;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		this.data = data;
		this.ll_img = ll_img;
		// The host's channel name; onClick prefers it over the item's towntalk for sharing, and
		// the ll_towntalkBottom tap compares against it when ptype is 2.
		this.towntalk = towntalk;
		initMusicReciver();
		this.mScreenWidth = mScreenWidth - 38;
		// A non-null postListActivity changes startCommentsActivity's is_post extra and which
		// report reasons showjubaoDialog offers.
		this.postListActivity = postListActivity;
		// getView calls equals on is_adm in the topic branch without a null check, so callers
		// using topic rows need a non-null value.
		this.is_adm = is_adm;
	}
	
	public PostedAdapter(Context context, AutoListView listView,
			List<PostDetail> data, MyMsgType type, LinearLayout ll_img,
			String towntalk, int mScreenWidth, 
			PostListActivity postListActivity,boolean is_search) {
		initContext(context);
		// When true, getView uses the search layout even if show is not I1007Show.search.
		this.is_search=is_search;
		this.type = type;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		this.data = data;
		this.ll_img = ll_img;
		this.towntalk = towntalk;
		initMusicReciver();
		this.mScreenWidth = mScreenWidth - 38;
		this.postListActivity = postListActivity;
	}
	

	public PostedAdapter(Context context, AutoListView listView,
			List<PostDetail> data, MyMsgType type, I1007Show show,
			int mScreenWidth) {
		initContext(context);
		this.type = type;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		this.data = data;
		// show equal to I1007Show.search switches rows to the search layout and is also checked
		// for the ad row at position 1.
		this.show = show;
		initMusicReciver();
		this.mScreenWidth = mScreenWidth - 38;
	}

	public PostedAdapter(Context context, AutoListView listView,
			List<PostDetail> data, MyMsgType type, I1007Show show,
			int mScreenWidth, FoundFragment fragment) {
		initContext(context);
		this.type = type;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		this.data = data;
		this.show = show;
		initMusicReciver();
		this.mScreenWidth = mScreenWidth - 38;
		// Only this constructor sets foundFragment, which clickLike asks to play the like
		// animation.
		foundFragment = fragment;
	}

	/**
	 * Sets up the "music_status" receiver and creates the download helper and the DBManager used
	 * for click logging.
	 */
	private void initMusicReciver() {
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("music_status");// 广播接收
		mReciver = new MessageBackReciver();
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		// The receiver is registered for each adapter that is built. It is unregistered while
		// listView is detached from its window and registered again when it is attached.
		mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);
		listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				// Unregistering first means attach events after the first registration leave only
				// one registration instead of adding a second one.
				mLocalBroadcastManager.unregisterReceiver(mReciver);
				mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mLocalBroadcastManager.unregisterReceiver(mReciver);
			}
		});
		// Each new adapter starts with the ad shown as not cancelled, whatever value was saved in
		// preferences.
		isCancle = false;
		download = new Download(context);
		dgq_mgr = new DBManager(context);
	}

	int num;

	/**
	 * Stored in the num field; no method in this class reads it back.
	 */
	public void setNum(int num) {
		this.num = num;
	}

	int tuid;

	/**
	 * tuid is compared with the logged-in uid to decide who may hide posts or set topics, and it
	 * is passed to CommentsActivity.
	 */
	public void setTuid(int tuid) {
		this.tuid = tuid;
	}

	/**
	 * ptype 2 limits tapping the bottom channel label to posts from a channel other than the
	 * adapter's towntalk.
	 */
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public void setTowntalk(String towntalk) {
		this.towntalk = towntalk;
	}

	/**
	 * Returns the thid of the first item, used as the newest id when paging. It returns 0 for a
	 * refresh or an empty list, so a list starting with thid 512 yields 512 unless the call comes
	 * from onRefresh.
	 */
	public int getMaxThid(ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh || data.size() == 0)
			return 0;
		PostDetail itemData = data.get(0);
		return itemData.thid;
	}

	boolean flag;

	/**
	 * Creates the per-adapter network, dialog and preference helpers and reads the screen and JJB
	 * flags.
	 */
	private void initContext(Context context) {
		this.context = context;
		baseApp = BaseApp.getInstance();
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		alterDialog = new CAlterDialog(context);
		httpPostV2 = new HttpPostV2(context);
		sp = SharePreferenceUtil.getInstance(context);
		flag = false;
		// "musicIsFirst" is seeded to true only when the key is absent, so a false written after
		// the user confirms mobile-data playback survives new adapters.
		Object object = baseApp.getDataTable("musicIsFirst", false);
		if (object == null) {
			baseApp.setDataTable("musicIsFirst", true);
		}
		cAlterDialog = new CAlterDialog(context);
		isJJB = BaseContext.isJJB();
		screenW = BaseInfo.getScreenWidth();
		mdDialog = new CProgressDialog(context);
		optionsTypePostImage = ImageLoaderOptions.getPostImage();
	}

	@Override
	public int getCount() {
		// A null data list would throw here; every constructor stores the caller's list as given.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when pingbi, toDelete or jubao remove an
		// item.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps posttype to a view type: music posts (1) give 0, recommended topics (4) give 1 and
		// everything else gives 2. For example, posttype 3 gives 2.
		int type = data.get(position).posttype == 1 ? 0 : data.get(position).posttype == 4 ? 1 : 2;
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values returned by getItemViewType so that the list keeps separate
		// recycle pools; all three types inflate the same layout.
		return 3;
	}

	/**
	 * Despite its name this holds a thid, written by getSelect when a play or pause icon is
	 * tapped; getView compares it with itemData.thid.
	 */
	int selectPosition = -1;

	/**
	 * 包含点赞到去详情 包含头像到去个人主页 包含音乐界面的显示与点击 包含图片的load与点击
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Binds one row. It reuses the ViewHolder of a recycled row, then sets every view it
		// touches on both sides of each condition, because a recycled row still shows the previous
		// item's state.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(context);
			// Passing no parent means the layout's root layout params are not applied; the list
			// assigns its own when the row is added.
			convertView = mInflater.inflate(R.layout.dgq_posted_list_item, null);

			holder.ib_comments_arrow = (RelativeLayout) convertView.findViewById(R.id.ib_comments_arrow_towntalk);
			holder.ib_comments_arrow_btn = (ImageButton) convertView.findViewById(R.id.ib_comments_arrow_towntalk_btn);
			holder.iv_include_item_user_head_image = (RoundImageView) convertView.findViewById(R.id.iv_include_item_user_head_image);
			holder.iv_include_item_user_sex_image = (ImageView) convertView.findViewById(R.id.iv_include_item_user_sex_image);
			holder.ll_include_item_head_user_arrow = (LinearLayout) convertView.findViewById(R.id.ll_include_item_head_user_arrow);
			holder.ib_include_item_head_user_arrow = (ImageButton) convertView.findViewById(R.id.ib_include_item_head_user_arrow);
			holder.tv_include_item_reply_content = (TextView) convertView.findViewById(R.id.tv_include_item_reply_content);

			holder.ll_comments_user_compile = (LinearLayout) convertView.findViewById(R.id.ll_comments_user_compile);
			holder.pb_comments_user_compile = (ProgressBar) convertView.findViewById(R.id.pb_comments_user_compile);
			holder.iv_comments_user_compile = (ImageView) convertView.findViewById(R.id.iv_comments_user_compile);
			holder.tv_comments_user_compile = (TextView) convertView.findViewById(R.id.tv_comments_user_compile);
			holder.RL_item_user = (RelativeLayout) convertView.findViewById(R.id.RL_item_user);
			holder.ll_towntalkTop = (LinearLayout) convertView.findViewById(R.id.ll_towntalkTop);
			holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
			holder.ll_towntalkBottom = (LinearLayout) convertView.findViewById(R.id.ll_towntalkBottom);

			holder.tv_userNickname = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_nickname);
			holder.iv_include_item_image = (LinearLayout) convertView.findViewById(R.id.iv_include_item_image);

			holder.tv_msg_title = (EmoticonsTextView) convertView.findViewById(R.id.tv_msg_title);

			// Both towntalk blocks include the same inner layout, so each text view is reached
			// through its include's id to tell the top and bottom copies apart.
			holder.tv_towntalkTop = (TextView) convertView.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk);
			holder.tv_include_item_towntalk_fromTop = (TextView) convertView.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk_from);
			holder.tv_towntalkBottom = (TextView) convertView.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk);
			holder.tv_include_item_towntalk_from = (TextView) convertView.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk_from);

			holder.view_item_editroail = convertView.findViewById(R.id.view_item_editroail);
			holder.tv_msg_tag = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_location);

			holder.LL_comment = (LinearLayout) convertView.findViewById(R.id.ll_include_item_bottom_comment_all);
			holder.tv_include_item_bottom_comment_txt1 = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_comment_txt1);
			holder.tv_include_item_bottom_comment_num = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_comment_num);
			holder.tv_include_item_bottom_comment_txt2 = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_comment_txt2);
			holder.tv_include_item_head_user_comment_datetime = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_comment_displays);
			holder.ll_include_item_head_user_comment_displays = (LinearLayout) convertView.findViewById(R.id.ll_include_item_head_user_comment_displays);

			holder.LL_like = (LinearLayout) convertView.findViewById(R.id.ll_include_item_bottom_good);
			holder.tv_msg_like = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_good);
			holder.btn_like = (Button) convertView.findViewById(R.id.btn_include_item_bottom_good);

			holder.dgq_ll_bottom_new_id = (LinearLayout) convertView.findViewById(R.id.dgq_ll_bottom_new_id);
			holder.iv_include_item_like_entry = (ImageView) convertView.findViewById(R.id.iv_include_item_like_entry);

			holder.tv_dateTime_new_jingxuan = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
			holder.ll_include_item_bottom_glance = (LinearLayout) convertView.findViewById(R.id.ll_include_item_bottom_glance);
			holder.ll_include_item_bottom_postnum = (LinearLayout) convertView.findViewById(R.id.ll_include_item_bottom_postnum);
			holder.tv_include_item_bottom_postnum = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_postnum);
			holder.bnt_include_item_bottom_postnum = (Button) convertView.findViewById(R.id.bnt_include_item_bottom_postnum);
			holder.tv_include_item_bottom_displays = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_displays);

			holder.rl_include_item_like_img = (RelativeLayout) convertView.findViewById(R.id.rl_include_item_like_img);
			holder.ll_include_item_bottom_image_new_like = (LinearLayout) convertView.findViewById(R.id.ll_include_item_bottom_image_new_like);
			holder.iv_include_item_bottom_image_new_like0 = (RoundImageView) convertView.findViewById(R.id.iv_include_item_bottom_image_new_like0);
			holder.iv_include_item_bottom_image_new_like1 = (RoundImageView) convertView.findViewById(R.id.iv_include_item_bottom_image_new_like1);
			holder.iv_include_item_bottom_image_new_like2 = (RoundImageView) convertView.findViewById(R.id.iv_include_item_bottom_image_new_like2);
			holder.iv_include_item_bottom_image_new_like3 = (RoundImageView) convertView.findViewById(R.id.iv_include_item_bottom_image_new_like3);
			holder.iv_include_item_bottom_image_new_like4 = (RoundImageView) convertView.findViewById(R.id.iv_include_item_bottom_image_new_like4);
			holder.iv_include_item_bottom_image_new_like5 = (RoundImageView) convertView.findViewById(R.id.iv_include_item_bottom_image_new_like5);

			holder.rl_include_item_music = (RelativeLayout) convertView.findViewById(R.id.rl_include_item_music);
			holder.iv_include_item_play = (ImageView) convertView.findViewById(R.id.iv_include_item_play);
			holder.iv_include_item_music_image = (ImageView) convertView.findViewById(R.id.iv_include_item_music_image);
			holder.iv_include_item_pause = (ImageView) convertView.findViewById(R.id.iv_include_item_pause);
			holder.tv_include_item_singer = (TextView) convertView.findViewById(R.id.tv_include_item_singer);
			holder.tv_include_item_musicname = (TextView) convertView.findViewById(R.id.tv_include_item_musicname);
			holder.tv_include_item_musiclisten = (TextView) convertView.findViewById(R.id.tv_include_item_musiclisten);
			holder.pb_include_item_music_loading = (ProgressBar) convertView.findViewById(R.id.pb_include_item_music_loading);

			holder.rl_recommend_topic = (RelativeLayout) convertView.findViewById(R.id.rl_recommend_topic);
			holder.iv_recommend_topicicon = (ImageView) convertView.findViewById(R.id.iv_recommend_topicicon);
			holder.tv_recommend_topictitle = (TextView) convertView.findViewById(R.id.tv_recommend_topictitle);

			holder.ll_item_ad = (RelativeLayout) convertView.findViewById(R.id.ll_item_ad);
			holder.iv_item_ad = (ImageView) convertView.findViewById(R.id.iv_item_ad);
			holder.btn_item_ad = (Button) convertView.findViewById(R.id.btn_item_ad);

			holder.tv_postlist_ranking = (TextView) convertView.findViewById(R.id.tv_postlist_ranking);
			holder.ll_hong_background = (LinearLayout) convertView.findViewById(R.id.ll_hong_background);
			holder.iv_hong_image = (ImageView) convertView.findViewById(R.id.iv_hong_image);
			holder.iv_adm_icon = (ImageView) convertView.findViewById(R.id.iv_adm_icon);
			// The holder rides on the row view so recycled rows skip all the findViewById calls
			// above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Stored in the field, which the rest of getView reads; each click listener built below
		// keeps its own reference to the same item.
		itemData = data.get(position);

		List<String> imageUrl = itemData.images;
		boolean imageIsNull = false;
		String url_head = itemData.avatar;
		String msgText = itemData.message;

		// Either a null or an empty image list counts as no images, which hides the grid in the
		// default branch and in the is_adm block.
		if (imageUrl == null || imageUrl.size() == 0)
			imageIsNull = true;

		if (msgText == null)
			msgText = "";
		else {
			// Text is trimmed, then cut to 120 characters with " ..." added; a 150-character
			// message shows its first 120 characters followed by " ...".
			msgText = msgText.trim();
			if (msgText.length() > 120)
				msgText = msgText.substring(0, 120) + " ...";
		}
		// The admin badge is set in both branches because recycled rows may carry the previous
		// item's badge.
		if (itemData.is_admin == 1) {
			holder.iv_adm_icon.setVisibility(View.VISIBLE);
			holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}else{
			holder.iv_adm_icon.setVisibility(View.GONE);
		}
		
		holder.ib_comments_arrow.setVisibility(View.VISIBLE);
		
		// View counts above 10000 are capped in the label, so 25000 shows as "10000+" and 10000
		// itself shows as "10000".
		if (itemData.displays > 10000) {
			holder.tv_include_item_bottom_displays.setText("10000+");
		} else {
			holder.tv_include_item_bottom_displays.setText(itemData.displays + "");
		}
		holder.tv_msg_title.setText(msgText);
		
		holder.tv_userNickname.setText(itemData.author);

		// Author uid 20001 is treated specially: the tag and sex badge are hidden here, the date
		// loses its " · " separator, and tapping the avatar shows a toast instead of opening a
		// profile.
		if (itemData.uid == 20001) {
			holder.tv_msg_tag.setVisibility(View.GONE);
			holder.iv_include_item_user_sex_image.setVisibility(View.GONE);
		} else {
			holder.tv_msg_tag.setVisibility(View.VISIBLE);
			holder.iv_include_item_user_sex_image.setVisibility(View.VISIBLE);
		}
		holder.tv_msg_tag.setText(itemData.tag);

		// Reply content is only written when present, so an empty value leaves whatever text the
		// row already had.
		if (itemData.post_content != null && !itemData.post_content.equals("")) {
			holder.tv_include_item_reply_content.setText(itemData.post_content.trim(), BufferType.SPANNABLE);
		}

		// Loads the avatar from cache or network and also sets the sex badge image from
		// itemData.sex.
		setImageHead(holder.iv_include_item_user_head_image, url_head, holder.iv_include_item_user_sex_image, itemData.sex);
		TopMarkViewUtil.setTopMarkView(context, holder.ll_hong_background, holder.tv_postlist_ranking, holder.iv_hong_image, holder.ll_hong_background,
				itemData.topMark);

		// posttype picks the body: 1 shows the music block, 4 shows the recommended-topic block,
		// and any other value shows the image grid.
		switch (itemData.posttype) {
		case 1:

			holder.iv_include_item_image.setVisibility(View.GONE);
			// These tags let clickPlay and MessageBackReciver find this row's loading bar and
			// icons through listView.findViewWithTag; for thid 88 the play icon is tagged
			// "musicPlay88".
			holder.pb_include_item_music_loading.setTag("musicLoading" + itemData.thid);
			holder.iv_include_item_play.setTag("musicPlay" + itemData.thid);
			holder.iv_include_item_pause.setTag("musicPause" + itemData.thid);
			holder.rl_recommend_topic.setVisibility(View.GONE);
			holder.rl_include_item_music.setVisibility(View.VISIBLE);
			holder.iv_include_item_music_image.setVisibility(View.VISIBLE);

			holder.tv_include_item_singer.setText(itemData.singer);
			holder.tv_include_item_musicname.setText(itemData.musicName);
			holder.tv_include_item_musiclisten.setText(itemData.music_listen + "人听过");

			// A stored MusicInfo means something has played; its playThid and status are copied
			// into the shared fields so this row can tell whether it is the current track.
			Object object = baseApp.getDataTable("musicInfo", false);
			if (object != null) {
				musicInfo = (MusicInfo) object;
				playThid = musicInfo.getPlayThid();
				// A missing player status is treated as stopped before it is copied to the item.
				if (musicInfo.getMusicPlayerStatus() == null) {
					musicInfo.setMusicPlayerStatus(MusicPlayerStatus.stop);
				}
				// Only the current track takes the player's status; other rows keep the status
				// already stored in their item.
				if (itemData.thid == playThid) {
					itemData.musicPlayerStatus = musicInfo.getMusicPlayerStatus();
				}
				// The play view is shown while a track is playing and the pause view otherwise;
				// stop is drawn the same as pause.
				switch (itemData.musicPlayerStatus) {
				case playing:
					holder.iv_include_item_play.setVisibility(View.VISIBLE);
					holder.iv_include_item_pause.setVisibility(View.GONE);
					break;

				case pause:
					holder.iv_include_item_play.setVisibility(View.GONE);
					holder.iv_include_item_pause.setVisibility(View.VISIBLE);
					break;

				case stop:

					holder.iv_include_item_play.setVisibility(View.GONE);
					holder.iv_include_item_pause.setVisibility(View.VISIBLE);
					break;
				}
			}
			// The row last tapped overrides the stored state: flag is true after clickPlay and
			// false after the play view is tapped, so the icon follows the user's last action
			// before the broadcast arrives.
			if (itemData.thid == selectPosition) {// 选中
				if (flag) {
					holder.iv_include_item_play.setVisibility(View.VISIBLE);
					holder.iv_include_item_pause.setVisibility(View.GONE);
				} else {
					holder.iv_include_item_pause.setVisibility(View.VISIBLE);
					holder.iv_include_item_play.setVisibility(View.GONE);
				}
			} else {

				// Other rows show the play view only when they hold the current track and baseApp
				// reports playing.
				if (playThid == itemData.thid && baseApp.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
					holder.iv_include_item_play.setVisibility(View.VISIBLE);
					holder.iv_include_item_pause.setVisibility(View.GONE);
				} else {
					holder.iv_include_item_pause.setVisibility(View.VISIBLE);
					holder.iv_include_item_play.setVisibility(View.GONE);
				}
			}

			// The cover is loaded only when the item has an image URL; otherwise the view keeps
			// whatever bitmap it had.
			String image = itemData.image;
			if (image != null && !image.equals("")) {
				holder.iv_include_item_music_image.setTag(image);
				setImageView(holder.iv_include_item_music_image, image);
			}

			break;
		case 4:
			// Recommended topics hide the image grid and show the topic title and icon.
			holder.rl_recommend_topic.setVisibility(View.VISIBLE);
			holder.iv_include_item_image.setVisibility(View.GONE);

			holder.tv_recommend_topictitle.setText(itemData.recommendTitle);
			// The icon gets a tag keyed by thid before it is loaded; setImageView itself does not
			// read it.
			holder.iv_recommend_topicicon.setTag("topicicon" + itemData.thid);
			setImageView(holder.iv_recommend_topicicon, itemData.recommendIcon);

			break;

		default:
			// Only the default branch hides the music and topic blocks; the music branch never
			// hides rl_recommend_topic's sibling grid differently, so every posttype sets the
			// grid's visibility.
			if (imageIsNull) {
				holder.iv_include_item_image.setVisibility(View.GONE);
			} else {
				holder.iv_include_item_image.setVisibility(View.VISIBLE);
				// The grid is tagged with its URL list and rebuilt by setLinImage, which removes
				// the old children for the sizes it handles.
				holder.iv_include_item_image.setTag(imageUrl);
				String url = itemData.image;
				setLinImage(holder, imageUrl, url);
			}
			holder.rl_recommend_topic.setVisibility(View.GONE);
			holder.rl_include_item_music.setVisibility(View.GONE);

			break;
		}
		// The list mode chosen by the host decides which header and channel blocks show; INVISIBLE
		// keeps a block's space while GONE removes it.
		switch (type) {
		case normal:
			holder.ll_include_item_head_user_arrow.setVisibility(View.VISIBLE);
			holder.ib_include_item_head_user_arrow.setVisibility(View.VISIBLE);
			holder.RL_item_user.setVisibility(View.VISIBLE);
			holder.ll_towntalkTop.setVisibility(View.INVISIBLE);
			holder.ll_reply.setVisibility(View.INVISIBLE);
			holder.ll_towntalkBottom.setVisibility(View.VISIBLE);
			break;

		case ipublished:
			holder.RL_item_user.setVisibility(View.INVISIBLE);
			holder.ll_towntalkTop.setVisibility(View.VISIBLE);
			holder.ll_reply.setVisibility(View.INVISIBLE);
			holder.ll_towntalkBottom.setVisibility(View.GONE);
			break;

		case otherpublished:

			holder.RL_item_user.setVisibility(View.INVISIBLE);
			holder.ll_towntalkTop.setVisibility(View.VISIBLE);
			holder.ll_reply.setVisibility(View.INVISIBLE);
			holder.ll_towntalkBottom.setVisibility(View.GONE);

			break;

		case icomments:

			holder.RL_item_user.setVisibility(View.INVISIBLE);
			holder.ll_towntalkTop.setVisibility(View.INVISIBLE);
			holder.ll_reply.setVisibility(View.VISIBLE);
			holder.ll_towntalkBottom.setVisibility(View.VISIBLE);

			// Comment lists drop the like-avatar strip.
			holder.rl_include_item_like_img.setVisibility(View.GONE);
			break;

		// Topic rows show the author header and the date; the bottom channel label is shown only
		// when is_adm equals "is_adm".
		case topic:
			holder.rl_include_item_like_img.setVisibility(View.GONE);
			holder.ll_include_item_head_user_arrow.setVisibility(View.VISIBLE);
			holder.ib_include_item_head_user_arrow.setVisibility(View.VISIBLE);
			holder.RL_item_user.setVisibility(View.VISIBLE);

			holder.ll_towntalkTop.setVisibility(View.INVISIBLE);
			holder.ll_reply.setVisibility(View.INVISIBLE);
			if (itemData.uid == 20001) {
				holder.tv_dateTime_new_jingxuan.setText(itemData.datetime + " ");
			} else {
				holder.tv_dateTime_new_jingxuan.setText(itemData.datetime + " · ");
			}
			if (is_adm.equals("is_adm")) {
				holder.ll_towntalkBottom.setVisibility(View.VISIBLE);
			} else {
				holder.ll_towntalkBottom.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}

		// Zero likes show an empty label instead of "0".
		if (itemData.good == 0) {
			holder.tv_msg_like.setText("");
		} else {
			holder.tv_msg_like.setText(itemData.good + "");
		}

		// The arrow to the full like list appears only when there are at least 7 likes; 6 or fewer
		// are all shown as avatars.
		if (itemData.good < 7) {
			holder.iv_include_item_like_entry.setVisibility(View.GONE);
		} else {
			holder.iv_include_item_like_entry.setVisibility(View.VISIBLE);
		}

		// goodstatus 1 means the current user already liked the post, drawn with the white icon on
		// the blue background.
		if (itemData.goodstatus == 1) {
			holder.btn_like.setBackgroundResource(R.drawable.msg_like_white);
			holder.LL_like.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
			holder.tv_msg_like.setTextColor(Color.WHITE);

		} else {
			holder.btn_like.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			holder.LL_like.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			holder.tv_msg_like.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
		}
		// All six like slots are hidden first, so only as many as goodInfoList has are shown again
		// below.
		holder.iv_include_item_bottom_image_new_like0.setVisibility(View.GONE);
		holder.iv_include_item_bottom_image_new_like1.setVisibility(View.GONE);
		holder.iv_include_item_bottom_image_new_like2.setVisibility(View.GONE);
		holder.iv_include_item_bottom_image_new_like3.setVisibility(View.GONE);
		holder.iv_include_item_bottom_image_new_like4.setVisibility(View.GONE);
		holder.iv_include_item_bottom_image_new_like5.setVisibility(View.GONE);

		// Slot tags join thid and slot number without a separator; for thid 12, slot 3 is tagged
		// "good_iv_123".
		holder.iv_include_item_bottom_image_new_like0.setTag("good_iv_" + itemData.thid + "0");
		holder.iv_include_item_bottom_image_new_like1.setTag("good_iv_" + itemData.thid + "1");
		holder.iv_include_item_bottom_image_new_like2.setTag("good_iv_" + itemData.thid + "2");
		holder.iv_include_item_bottom_image_new_like3.setTag("good_iv_" + itemData.thid + "3");
		holder.iv_include_item_bottom_image_new_like4.setTag("good_iv_" + itemData.thid + "4");
		holder.iv_include_item_bottom_image_new_like5.setTag("good_iv_" + itemData.thid + "5");

		// Each liker is matched to its slot by tag within this row; a list longer than six finds
		// no view for index 6 and beyond, so those entries are skipped.
		int goodCount = itemData.goodInfoList.size();
		for (int i = 0; i < goodCount; i++) {
			ImageView imageview = (ImageView) convertView.findViewWithTag("good_iv_" + itemData.thid + i);
			if (imageview != null) {

				setImageBottom(imageview, itemData.goodInfoList.get(i).getAvatar(), itemData.goodInfoList.get(i).getSex());
				imageview.setVisibility(View.VISIBLE);
			}
		}

		// tid 1 marks posts from a personal feed and tid 2 marks friend recommendations; any other
		// tid shows the item's own channel name in both channel labels.
		if (itemData.tid == 1) {
			holder.tv_include_item_towntalk_fromTop.setText("来自TA的动态");
			holder.tv_towntalkTop.setText("");
			holder.tv_include_item_towntalk_from.setText("来自TA的动态");
			holder.tv_towntalkBottom.setText("");
		} else if (itemData.tid == 2) {
			holder.tv_include_item_towntalk_fromTop.setText("来自频道：");
			holder.tv_include_item_towntalk_from.setText("来自频道：");
			holder.tv_towntalkTop.setText("圈友推荐");
			holder.tv_towntalkBottom.setText("圈友推荐");
		} else {
			holder.tv_include_item_towntalk_fromTop.setText("来自频道：");
			holder.tv_include_item_towntalk_from.setText("来自频道：");
			holder.tv_towntalkTop.setText(itemData.towntalk);
			holder.tv_towntalkBottom.setText(itemData.towntalk);
		}

		// With no replies, the prompt text is shown in orange and the counters are cleared;
		// otherwise the reply count fills both counters.
		if (itemData.posts == 0) {
			holder.tv_include_item_bottom_postnum.setText("");
			holder.tv_include_item_bottom_comment_txt1.setTextColor(Color.parseColor("#ff730d"));
			holder.tv_include_item_bottom_comment_txt1.setText("立即回复抢沙发...");
			holder.tv_include_item_bottom_comment_num.setText("");
			holder.tv_include_item_bottom_comment_txt2.setText("");

			holder.tv_include_item_head_user_comment_datetime.setVisibility(View.GONE);
			holder.ll_include_item_head_user_comment_displays.setVisibility(View.GONE);
		} else {
			holder.tv_include_item_bottom_postnum.setText(itemData.posts + "");
			holder.tv_include_item_bottom_comment_txt1.setTextColor(Color.parseColor("#888888"));
			holder.tv_include_item_bottom_comment_txt1.setText("已有");
			if (itemData.posts == 0) {
				holder.tv_include_item_bottom_comment_num.setText("");
			} else {
				holder.tv_include_item_bottom_comment_num.setText(itemData.posts + "");
			}
			holder.tv_include_item_bottom_comment_txt2.setText("回复");

			holder.tv_include_item_head_user_comment_datetime.setVisibility(View.GONE);
			holder.ll_include_item_head_user_comment_displays.setVisibility(View.GONE);
		}

		// Both non-JJB branches also hide the ad, so the ad block is hidden for every row.
		if (isJJB) {
			holder.ll_item_ad.setVisibility(View.GONE);
		} else {
			if (position == 1 && show == I1007Show.search && !isCancle) {
				holder.ll_item_ad.setVisibility(View.GONE);
			} else {
				holder.ll_item_ad.setVisibility(View.GONE);
			}
		}
		// These settings run after the posttype and type switches and therefore win over them; for
		// example, the head arrow shown for normal and topic rows is hidden here.
		holder.dgq_ll_bottom_new_id.setVisibility(View.VISIBLE);
		holder.tv_dateTime_new_jingxuan.setVisibility(View.VISIBLE);
		holder.ll_include_item_bottom_glance.setVisibility(View.VISIBLE);
		holder.ll_include_item_bottom_postnum.setVisibility(View.VISIBLE);
		holder.ll_include_item_head_user_arrow.setVisibility(View.GONE);
		holder.LL_comment.setVisibility(View.GONE);
		// In search mode the date is hidden and the follow button's style is set from is_follow,
		// although the button block itself stays hidden.
		if (show == I1007Show.search || is_search) {
			holder.ll_comments_user_compile.setVisibility(View.GONE);
			holder.tv_dateTime_new_jingxuan.setVisibility(View.GONE);
			if (itemData.is_follow == 1) {
				holder.ll_comments_user_compile.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
				holder.iv_comments_user_compile.setImageResource(R.drawable.attention_sccusse);
				holder.tv_comments_user_compile.setTextColor(Color.parseColor("#888888"));
				holder.tv_comments_user_compile.setText("已关注");
			} else {
				holder.ll_comments_user_compile.setBackgroundResource(R.drawable.dgq_attention_green_shape);
				holder.iv_comments_user_compile.setImageResource(R.drawable.add_green);
				holder.tv_comments_user_compile.setTextColor(Color.parseColor("#399CFF"));
				holder.tv_comments_user_compile.setText("关注");
			}
		} else {
			holder.ll_comments_user_compile.setVisibility(View.GONE);
			holder.tv_dateTime_new_jingxuan.setVisibility(View.VISIBLE);
			// Outside search mode, uid 20001 again drops the " · " separator after the date.
			if (itemData.uid == 20001) {
				holder.tv_dateTime_new_jingxuan.setText(itemData.datetime + " ");
			} else {
				holder.tv_dateTime_new_jingxuan.setText(itemData.datetime + " · ");
			}
		}

		// For admin lists, the bottom channel label is forced on with the item's channel, the like
		// strip is removed and the grid visibility is set again from imageIsNull.
		if (is_adm != null && is_adm.equals("is_adm")) {
			holder.tv_towntalkBottom.setVisibility(View.VISIBLE);
			holder.tv_include_item_towntalk_from.setText("来自频道：");
			holder.tv_towntalkBottom.setText(itemData.towntalk);

			holder.rl_include_item_like_img.setVisibility(View.GONE);
			if (imageIsNull) {
				holder.iv_include_item_image.setVisibility(View.GONE);
			} else {
				holder.iv_include_item_image.setVisibility(View.VISIBLE);
			}
		}

		// 点击事件,进入回帖列表/个人主页
		itemOnClickLsn itemClickLsn = new itemOnClickLsn(position, itemData);
		// Listeners built with the holder serve the views whose onClick cases read holder: like,
		// play, pause, comment, ad close and the more-menu.
		itemOnClickLsn itemClickLsnWithHolder = new itemOnClickLsn(position, itemData, holder);
		// A new listener pair is created on every bind, so each tap acts on the item and position
		// of the latest binding of that row.
		holder.iv_item_ad.setOnClickListener(itemClickLsn);
		holder.ib_comments_arrow.setOnClickListener(itemClickLsn);
		holder.ib_comments_arrow_btn.setOnClickListener(itemClickLsn);

		holder.btn_item_ad.setOnClickListener(itemClickLsnWithHolder);
		holder.LL_like.setOnClickListener(itemClickLsnWithHolder);
		holder.tv_msg_like.setOnClickListener(itemClickLsnWithHolder);
		holder.btn_like.setOnClickListener(itemClickLsnWithHolder);

		holder.iv_include_item_image.setOnClickListener(itemClickLsn);
		holder.rl_include_item_music.setOnClickListener(itemClickLsn);

		holder.ll_include_item_bottom_postnum.setOnClickListener(itemClickLsn);
		holder.tv_include_item_bottom_postnum.setOnClickListener(itemClickLsn);
		holder.bnt_include_item_bottom_postnum.setOnClickListener(itemClickLsn);

		holder.iv_include_item_user_head_image.setOnClickListener(itemClickLsn);
		holder.tv_userNickname.setOnClickListener(itemClickLsn);
		holder.ll_include_item_head_user_arrow.setOnClickListener(itemClickLsn);
		holder.ib_include_item_head_user_arrow.setOnClickListener(itemClickLsn);

		holder.tv_msg_title.setOnClickListener(itemClickLsn);
		holder.ll_towntalkTop.setOnClickListener(itemClickLsn);
		holder.ll_towntalkBottom.setOnClickListener(itemClickLsn);
		holder.iv_include_item_play.setOnClickListener(itemClickLsnWithHolder);
		holder.iv_include_item_pause.setOnClickListener(itemClickLsnWithHolder);
		holder.LL_comment.setOnClickListener(itemClickLsnWithHolder);
		holder.rl_recommend_topic.setOnClickListener(itemClickLsn);

		holder.iv_include_item_like_entry.setOnClickListener(itemClickLsn);
		holder.iv_include_item_bottom_image_new_like0.setOnClickListener(itemClickLsn);
		holder.iv_include_item_bottom_image_new_like1.setOnClickListener(itemClickLsn);
		holder.iv_include_item_bottom_image_new_like2.setOnClickListener(itemClickLsn);
		holder.iv_include_item_bottom_image_new_like3.setOnClickListener(itemClickLsn);
		holder.iv_include_item_bottom_image_new_like4.setOnClickListener(itemClickLsn);
		holder.iv_include_item_bottom_image_new_like5.setOnClickListener(itemClickLsn);

		return convertView;
	}

	/**
	 * post is the like-avatar slot, 0 to 5. It opens the liker's profile only when goodInfoList
	 * has an entry at that index; otherwise the tap does nothing.
	 */
	public void toEditorialActivity(PostDetail itemData, int post) {

		Intent intent = new Intent();
		if (itemData.goodInfoList != null) {
			if (itemData.goodInfoList.size() > post) {
				GoodInfo info = itemData.goodInfoList.get(post);
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("uid", info.getUid());
				intent.putExtra("avatar", info.getAvatar());
				intent.putExtra("sex", info.getSex());
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 点击事件监听
	 * 点赞 ; 跳转回帖列表 ; 播放音乐
	 * 
	 */
	class itemOnClickLsn implements OnClickListener {
		/**
		 * position is the adapter position at bind time; pingbi, toDelete and jubao remove data at
		 * this index.
		 */
		private int position;
		private PostDetail itemData;
		private ViewHolder holder;
		/**
		 * The label inside a menu entry, passed only for the follow and recommend entries so their
		 * text can change after the request.
		 */
		private TextView tView;

		public itemOnClickLsn(int position, PostDetail itemData) {
			this.itemData = itemData;
			this.position = position;
		}

		public itemOnClickLsn(int position, PostDetail itemData, ViewHolder holder) {
			this.itemData = itemData;
			this.position = position;
			this.holder = holder;
		}

		public itemOnClickLsn(int position, PostDetail itemData, ViewHolder holder, TextView tView) {
			this.itemData = itemData;
			this.position = position;
			this.holder = holder;
			this.tView = tView;
		}

		/**
		 * Dispatches on the tapped view's id. The same class serves row views, the more-menu and
		 * the report dialog, so holder and tView are null for listeners built without them, and
		 * only the cases reached from matching views read those fields.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.iv_include_item_image:
			case R.id.rl_include_item_music:
			case R.id.tv_msg_title:
				// Tapping the grid, music block or title opens the detail screen without the
				// keyboard and without jumping to the first reply.
				startCommentsActivity(false, itemData, false);
				break;
			case R.id.tv_comm_attention:
				// The label flips right away; the request callbacks set it again only on success
				// and leave it as is on failure.
				if (itemData.is_follow == 0) {
					addAttention(holder, itemData, tView);
					tView.setText("取消关注");
				} else {
					removeAttention(holder, itemData, tView);
					tView.setText("关注");
				}
				break;
			case R.id.tv_share:
				// The tap is logged under id "183" before the menu closes; a logged-out user is
				// sent to login instead of the share screen.
				dgq_mgr.save_user_log("183", OpType.onClick);
				if (alert1 != null && alert1.isShowing()) {
					alert1.cancel();
				}
				if (BaseApp.isLogin()) {
					intent.setClass(context, ShareActivity.class);
					intent.putExtra("from_where", "PostedAdapter");
					intent.putExtra("thid", itemData.thid);
					intent.putExtra("tid", itemData.tid);
					intent.putExtra("towntalk", itemData.towntalk);
					intent.putExtra("shareType", 1);
					intent.putExtra("controllType", 1);
					intent.putExtra("image", itemData.image);
					intent.putExtra("message", itemData.message);
					intent.putExtra("author", itemData.author);
					intent.putExtra("uid", itemData.uid);
					intent.putExtra("headImage_url", itemData.avatar);
					intent.putExtra("sex", itemData.sex);
					intent.putExtra("rank", itemData.rank);
				} else {
					intent.setClass(context, LoginActivity.class);
				}
				context.startActivity(intent);
				break;
			case R.id.tv_hidden:
				setHidden(itemData);
				break;
			case R.id.tv_featured:
				putSearch(holder, itemData, tView);
				break;
			case R.id.tv_seal:
				toSeal(itemData);
				break;
			case R.id.tv_delete_th:
				toDelete(position, itemData);
				break;
			case R.id.tv_jubao_th:
				if (alert1 != null && alert1.isShowing())
					alert1.cancel();
				showjubaoDialog(position, itemData, holder);
				break;
			case R.id.tv_pinbi_th:
				showPbDialog(position, itemData, holder);
				break;
			case R.id.tv_set_topic_th:
				setTopic(itemData.thid);
				break;
			case R.id.ll_include_item_bottom_good:
			case R.id.btn_include_item_bottom_good:
			case R.id.tv_include_item_bottom_good:
				// The holder's like views are passed so clickLike can update the count and style
				// straight away.
				clickLike(itemData.thid, itemData, holder.ll_include_item_bottom_image_new_like, holder.tv_msg_like, holder.btn_like, holder.LL_like);
				break;

			case R.id.ll_include_item_head_user_arrow:
			case R.id.ib_include_item_head_user_arrow:
				if (BaseApp.isLogin()) {
					intent.setClass(context, ShareActivity.class);
					intent.putExtra("from_where", "PostedAdapter");
					intent.putExtra("thid", itemData.thid);
					intent.putExtra("tid", itemData.tid);
					intent.putExtra("recommendTid", itemData.recommendTid);
					intent.putExtra("recommendIcon", itemData.recommendIcon);

					intent.putExtra("color", itemData.color);
					// The adapter's own channel name takes precedence over the item's when the
					// host supplied a non-empty one.
					if (towntalk != null && !towntalk.equals("")) {
						intent.putExtra("towntalk", towntalk);
					} else {
						intent.putExtra("towntalk", itemData.towntalk);
					}
					intent.putExtra("shareType", 1);
					intent.putExtra("controllType", 1);
					intent.putExtra("image", itemData.image);
					intent.putExtra("message", itemData.message);
					intent.putExtra("position", position);
					intent.putExtra("author", itemData.author);
					intent.putExtra("uid", itemData.uid);
					intent.putExtra("headImage_url", itemData.avatar);
					intent.putExtra("sex", itemData.sex);
					intent.putExtra("feeling", itemData.feeling);
					intent.putExtra("rank", itemData.rank);
				} else {
					intent.setClass(context, LoginActivity.class);
				}
				context.startActivity(intent);
				break;
			// Each like-avatar slot opens the matching liker's profile for logged-in users and the
			// login screen otherwise.
			case R.id.iv_include_item_bottom_image_new_like0:

				if (BaseApp.isLogin()) {
					toEditorialActivity(itemData, 0);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_bottom_image_new_like1:
				if (BaseApp.isLogin()) {
					toEditorialActivity(itemData, 1);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_bottom_image_new_like2:
				if (BaseApp.isLogin()) {
					toEditorialActivity(itemData, 2);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_bottom_image_new_like3:
				if (BaseApp.isLogin()) {
					toEditorialActivity(itemData, 3);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_bottom_image_new_like4:
				if (BaseApp.isLogin()) {
					toEditorialActivity(itemData, 4);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_bottom_image_new_like5:
				if (BaseApp.isLogin()) {
					toEditorialActivity(itemData, 5);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;

			case R.id.iv_include_item_like_entry:
				if (BaseApp.isLogin()) {
					intent.setClass(context, CommentsListActivity.class);
					intent.putExtra("uid", itemData.uid);
					intent.putExtra("thid", itemData.thid);
					context.startActivity(intent);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;

			// 文字点击跳转
			case R.id.ll_include_item_bottom_postnum:
			case R.id.bnt_include_item_bottom_postnum:
			case R.id.tv_include_item_bottom_postnum:
			case R.id.ll_include_item_bottom_comment_all:
				// With replies present the detail screen jumps to the first reply; with none it
				// opens with the keyboard, which routes logged-out users to login.
				if (itemData.posts > 0) {
					startCommentsActivity(false, itemData, true);
				} else {
					startCommentsActivity(true, itemData, false);
				}
				break;
			case R.id.iv_include_item_user_head_image:
			case R.id.tv_include_item_head_user_nickname:
				// The anonymous uid 20001 gets a toast instead of a profile screen.
				if (itemData.uid == 20001) {
					Toast.makeText(context, "不能查看匿名者个人中心~", Toast.LENGTH_SHORT).show();
				} else {
					startOtherPushActivity(itemData, position);
				}
				break;
			case R.id.rl_recommend_topic:

				if (BaseApp.isLogin()) {
					intent.setClass(context, TopicStatusAcivity.class);
					// The topic screen receives recommendTid, the topic the card points to, not
					// the post's own tid.
					intent.putExtra("tid", itemData.recommendTid);
					context.startActivity(intent);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}

				break;
			case R.id.iv_include_item_pause:
				// The pause view is shown while the track is not playing, so tapping it starts
				// playback: it selects this row, reports a listen to the server and then plays.
				getSelect(itemData.thid);
				getMusicPlay(itemData, holder);
				// Only the Wi-Fi link state is checked: anything but CONNECTED counts as mobile
				// data.
				cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				Object objfirst = baseApp.getDataTable("musicIsFirst", false);
				if (objfirst != null) {
					// After the user continues once on mobile data, "musicIsFirst" becomes false
					// and later taps play without asking.
					boolean ismusicf = (Boolean) objfirst;
					// The warning dialog appears only on the first play while the Wi-Fi link is
					// not connected.
					if (ismusicf && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
						cAlterDialog.showAlterDialog("温馨提示", "你目前处于手机流量状态！", "继续播放", "取消播放", new AlterListener() {

							@Override
							public void onAlterResult(int result) {
								// Result 0 starts playback and clears the first-play flag; any
								// other result leaves the row unchanged.
								switch (result) {
								case 0:
									holder.iv_include_item_play.setVisibility(View.VISIBLE);
									holder.iv_include_item_pause.setVisibility(View.GONE);
									clickPlay(itemData);
									baseApp.setDataTable("musicIsFirst", false);
									break;

								default:
									break;
								}

							}
						});
					} else {
						holder.iv_include_item_play.setVisibility(View.VISIBLE);
						holder.iv_include_item_pause.setVisibility(View.GONE);
						clickPlay(itemData);
					}
				}
				// Runs right after the tap, before any dialog answer or network reply, so the row
				// is redrawn from selectPosition and the current flag.
				notifyDataSetChanged();
				break;
			case R.id.iv_include_item_play:
				// Tapping the play view, which is shown while a track is playing, sends message 1
				// to the stored player handler and sets flag to false so the selected row shows
				// the pause view.
				getSelect(itemData.thid);
				holder.iv_include_item_play.setVisibility(View.GONE);
				holder.iv_include_item_pause.setVisibility(View.VISIBLE);
				Object object = baseApp.getDataTable("musicPlayerHandler", false);
				if (object != null) {
					musicPlayerHandler = (Handler) object;
					Message msg = new Message();
					msg.what = 1;
					musicPlayerHandler.sendMessage(msg);
				}

				flag = false;
				notifyDataSetChanged();
				break;
			case R.id.tv_jubao_lajigg:
				// Each report reason sends its fixed text through jubao and then closes jalert,
				// which showjubaoDialog set before these views could be tapped.
				String str = "广告欺诈";
				jubao(position, itemData.thid, str);
				jalert.cancel();
				break;
			case R.id.tv_jubao_seqing:
				str = "色情暴力";
				jubao(position, itemData.thid, str);
				jalert.cancel();
				break;
			case R.id.tv_jubao_reshengj:
				str = "谩骂诽谤";
				jubao(position, itemData.thid, str);
				jalert.cancel();
				break;
			case R.id.tv_jubao_weifa:
				str = "不符合频道主题";
				jubao(position, itemData.thid, str);
				jalert.cancel();
				break;
			case R.id.tv_jubao_xujiagg:
				str = "大量发水帖/刷回复";
				jubao(position, itemData.thid, str);
				jalert.cancel();
				break;
			case R.id.iv_item_ad:
				// The ad tap is logged under id "138"; the app is opened when its package is
				// installed, and otherwise its installer is downloaded.
				dgq_mgr.save_user_log("138", OpType.onClick);
				if (BaseContext.isPackageInstall("com.dalvario.app")) {
					BaseContext.openCLD("com.dalvario.app", context);
				} else {
					download.Download_File_withNoif("http://api.example/App/dgq_jjb.apk", "正在下载记加班");
				}
				break;
			case R.id.btn_item_ad:
				// Closing the ad hides the block and saves "isCancle" to preferences as well as to
				// the field.
				holder.ll_item_ad.setVisibility(View.GONE);
				sp.setValue("isCancle", true);
				isCancle = true;
				notifyDataSetChanged();
				break;
			case R.id.ib_comments_arrow_towntalk:
			case R.id.ib_comments_arrow_towntalk_btn:
				// The more-menu is only offered to logged-in users.
				if (BaseApp.isLogin()) {
					showCommentsDialog(position, itemData, holder);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.ll_towntalkTop:
				// tid 1 posts come from a personal feed and have no channel screen to open.
				if (itemData.tid != 1) {
					startPostListActivity(itemData);
				}
				break;
			case R.id.ll_towntalkBottom:
				if (itemData.tid != 1) {
					// With ptype 2 the bottom label opens a channel only when it differs from the
					// one this list shows. For example, an adapter for "A" ignores taps on posts
					// from "A" and opens "B" for posts from "B".
					if (ptype == 2) {
						if (towntalk != null && !towntalk.equals("") && !towntalk.equals(itemData.towntalk)) {
							startPostListActivity(itemData);
						}
					} else {
						startPostListActivity(itemData);
					}

				}
				break;
			}

		}

	}

	/**
	 * Closes the more-menu and sends the block request with type 1.
	 */
	private void showPbDialog(final int position, PostDetail itemData, ViewHolder holder) {
		if (alert1 != null && alert1.isShowing()) {
			alert1.cancel();
		}
		pingbi(position, itemData, 1);
	}

	private void pingbi(final int position, PostDetail itemData, int type) {
		// The request uses the item's thid and the given type; the row is removed only when the
		// reply has status 0 and a non-null object, and any other outcome shows the server
		// message.
		String strParams = apItxtParams.getTextParam1036(itemData.thid, type);
		http_Post.doPost(strParams, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String StrMsg, Object object) {
				if (status == 0 && object != null) {
					data.remove(position);
					notifyDataSetChanged();
				} else {
					mdDialog.showTopDialog(StrMsg);
				}
			}

			@Override
			public void OnHttpError(int status, String StrMsg, Object object) {
				mdDialog.showTopDialog(StrMsg);
			}
		});

	}

	/****************************** 关注评论人 ******************************/
	private void addAttention(ViewHolder holder, final PostDetail itemData, final TextView view) {
		// Follows the post's author; on status 0 it marks the item as followed and sets the menu
		// label, and every reply closes the menu and toasts the server message.
		String Txtdata = apItxtParams.getTextParam1057(itemData.uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String StrMsg, Object object) {
				switch (status) {
				case 0:
					if (alert1 != null && alert1.isShowing()) {
						alert1.cancel();
					}
					itemData.is_follow = 1;
					view.setText("取消关注");
					Toast.makeText(context, StrMsg, Toast.LENGTH_LONG).show();
					break;

				default:
					if (alert1 != null && alert1.isShowing()) {
						alert1.cancel();
					}
					Toast.makeText(context, StrMsg, Toast.LENGTH_LONG).show();
					break;
				}
				// Redraws after every reply so the search layout's follow style reflects
				// is_follow.
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String StrMsg, Object object) {
				if (alert1 != null && alert1.isShowing()) {
					alert1.cancel();
				}
				Toast.makeText(context, StrMsg, Toast.LENGTH_LONG).show();
			}
		});

	}

	private void removeAttention(ViewHolder holder, final PostDetail itemData, final TextView tView) {
		// Mirror of addAttention: on status 0 it clears is_follow and resets the label.
		String Txtdata = apItxtParams.getTextParam1058(itemData.uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String StrMsg, Object object) {
				switch (status) {
				case 0:
					if (alert1 != null && alert1.isShowing()) {
						alert1.cancel();
					}
					itemData.is_follow = 0;
					tView.setText("关注");
					Toast.makeText(context, StrMsg, Toast.LENGTH_LONG).show();
					break;

				default:
					if (alert1 != null && alert1.isShowing()) {
						alert1.cancel();
					}
					Toast.makeText(context, StrMsg, Toast.LENGTH_LONG).show();
					break;
				}
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String StrMsg, Object object) {
				if (alert1 != null && alert1.isShowing()) {
					alert1.cancel();
				}
				Toast.makeText(context, StrMsg, Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Shared with MessageBackReciver and getView, which replace it with the MusicInfo stored in
	 * baseApp; clickPlay fills it and stores it back.
	 */
	MusicInfo musicInfo = new MusicInfo();
	/**
	 * thid of the track the player last reported, 0 until a MusicInfo is found.
	 */
	private int playThid = 0;

	private void clickPlay(PostDetail itemData) {
		// Only music posts are played. If this post is the paused current track, message 1 goes to
		// the player handler; otherwise the song details are fetched and a new track is started.
		if (itemData.posttype == 1) {
			if (baseApp.getMusicPlayerStatus() == MusicPlayerStatus.pause && itemData.thid == playThid) {
				Object object = baseApp.getDataTable("musicPlayerHandler", false);
				if (object != null) {
					musicPlayerHandler = (Handler) object;
					Message msg = new Message();
					msg.what = 1;
					musicPlayerHandler.sendMessage(msg);
				}

			} else {
				// The loading bar is found through its "musicLoading" plus thid tag on the list
				// and stays visible until the detail request answers.
				String textString = apItxtParams.getMusicDetail(itemData.musicID);
				final ProgressBar pb_musicLoading = (ProgressBar) listView.findViewWithTag("musicLoading" + itemData.thid);
				pb_musicLoading.setVisibility(View.VISIBLE);
				http_Post.doPost(BaseConst.XIAMI_MUSIC_DETAIL_URL, textString, new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int status, String StrMsg, Object object) {
						pb_musicLoading.setVisibility(View.GONE);
						// Only status 0 continues. The song link comes from the reply object, and
						// message 0 carries the filled MusicInfo to the player handler when
						// baseApp holds one.
						if (status == 0) {
							Object object2 = baseApp.getDataTable("musicPlayerHandler", false);
							if (object2 != null) {
								String musicPath = MusicAPI.getMusicURL(object);
								musicInfo.setSongId(itemData.musicID);
								musicInfo.setAlbum_pic(itemData.songPic);
								musicInfo.setArtistName(itemData.singer);
								musicInfo.setPic_640(itemData.image);
								musicInfo.setLyric(itemData.lyric_url);
								musicInfo.setSongName(itemData.musicName);
								musicInfo.setPlayThid(itemData.thid);
								musicInfo.setTid(itemData.tid);
								musicInfo.setMusicPlayerStatus(MusicPlayerStatus.pause);
								musicInfo.setSongLink(musicPath);
								musicPlayerHandler = (Handler) object2;
								Message msg = new Message();
								msg.what = 0;
								msg.obj = musicInfo;
								musicPlayerHandler.sendMessage(msg);
							}
							// Stored even when no handler is registered, so getView and the
							// receiver can still see which thid was chosen.
							baseApp.setDataTable("musicInfo", musicInfo);
							notifyDataSetChanged();
						}
					}

					@Override
					public void OnHttpError(int status, String StrMsg, Object object) {

					}
				});
			}
		}

		// Set as soon as playback is requested, before the detail request returns, so the selected
		// row shows the play view at once.
		flag = true;
	}

	/**
	 * 播放音乐广播
	 */
	class MessageBackReciver extends BroadcastReceiver {
		/**
		 * On each "music_status" broadcast it rereads the stored MusicInfo and switches the icons
		 * of the current track's row, if that row is on screen.
		 */
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals("music_status")) {
				try {
					Object object = baseApp.getDataTable("musicInfo", false);
					if (object != null) {
						musicInfo = (MusicInfo) object;
						playThid = musicInfo.getPlayThid();
						// playThid 0 means nothing has been chosen yet, so no row is touched.
						if (playThid != 0) {
							ImageView iv_musicPlay = (ImageView) listView.findViewWithTag("musicPlay" + playThid);
							ImageView iv_musicPause = (ImageView) listView.findViewWithTag("musicPause" + playThid);
							// The play view shows only while the player status is playing; any
							// other status shows the pause view.
							if (musicInfo.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
								if (iv_musicPlay != null)
									iv_musicPlay.setVisibility(View.VISIBLE);
								if (iv_musicPause != null)
									iv_musicPause.setVisibility(View.GONE);
							} else {
								if (iv_musicPlay != null)
									iv_musicPlay.setVisibility(View.GONE);
								if (iv_musicPause != null)
									iv_musicPause.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	private void getMusicPlay(PostDetail itemData, final ViewHolder holder) {
		// Reports a listen for this thid; on status 0 the local listen count goes up by one, so 41
		// becomes 42 in both the item and the label.
		String textParams = apItxtParams.getTextParam1070(itemData.thid);
		http_Post.doPost(textParams, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String StrMsg, Object object) {
				switch (status) {
				case 0:
					int mun = itemData.music_listen + 1;
					itemData.music_listen = mun;
					holder.tv_include_item_musiclisten.setText(mun + "人听过");
					notifyDataSetChanged();
					break;

				default:
					break;
				}
			}

			@Override
			public void OnHttpError(int status, String StrMsg, Object object) {

			}
		});
	}

	/****************************** 点赞 ******************************/
	private void clickLike(final int thid, final PostDetail itemData, LinearLayout ll_include_item_bottom_image_like, TextView tv_msg_like, Button btn_like,
			LinearLayout LL_like) {
		// Liking updates the row before the server answers: it marks the item liked, adds the
		// count, puts the user first among the like avatars and plays the host's animation.
		if (BaseApp.userBaseInfos.isLogin) {
			// Without a network connection, or when the item is already liked, the tap does
			// nothing; there is no unlike path.
			if (BaseContext.isNetworkConnected(context) && itemData.goodstatus == 0) {
				itemData.goodstatus = 1;
				itemData.good += 1;
				if (itemData.good == 0) {
					tv_msg_like.setText("");
				} else {
					tv_msg_like.setText(itemData.good + "");
				}
				// These calls style the button directly, and the notifyDataSetChanged below
				// rebinds the row from goodstatus 1.
				btn_like.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
				LL_like.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				tv_msg_like.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
				GoodInfo gInfo = new GoodInfo();
				gInfo.setAvatar(BaseApp.userBaseInfos.avatar);
				gInfo.setSex(BaseApp.userBaseInfos.sex);
				gInfo.setUid(BaseApp.userBaseInfos.uid);
				// The current user is put first, and the list is cut back to six entries so that
				// it fits the avatar slots.
				itemData.goodInfoList.add(0, gInfo);
				if (itemData.goodInfoList.size() > 6) {
					itemData.goodInfoList.remove(6);
				}
				notifyDataSetChanged();
				int location[] = new int[2];
				// Window coordinates of the like button are passed to whichever host was given, so
				// the animation starts from the button.
				btn_like.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
				int x = location[0];
				int y = location[1];
				if (foundFragment != null) {
					foundFragment.playLikeanima(x, y);
				}
				if (postListActivity != null) {
					postListActivity.playLikeanima(x, y);
				}
				if (setIEditorialActivity != null) {
					setIEditorialActivity.playLikeanima(x, y);
				}
				if (ijoinedAcitivity != null) {
					ijoinedAcitivity.playLikeanima(x, y);
				}

				String Txtdata = apItxtParams.getTextParam1021(thid);
				// The server's answer is ignored either way, so the local like stays whatever the
				// reply is.
				http_Post.doPost(Txtdata, new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int status, String StrMsg, Object object) {
					}

					@Override
					public void OnHttpError(int status, String StrMsg, Object object) {
					}
				});

			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}

	}

	/****************************** 跳转回帖列表 ******************************/
	PostListActivity postListActivity;
	/**
	 * Builds a handler bound to this one item and gives it to baseApp. Message 0 copies posts,
	 * good and goodStatus from its bundle into the item, and message 10 updates posts only when
	 * the count is above 0. Each call creates a new handler for the item last opened.
	 */
	private void initHandler(final PostDetail itemData) {
		mhHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					int posts = msg.getData().getInt("posts");
					int good = msg.getData().getInt("good");
					int goodStatus = msg.getData().getInt("goodStatus");
					itemData.posts = posts;
					itemData.good = good;
					itemData.goodstatus = goodStatus;
					notifyDataSetChanged();
					break;
				case 10:
					int postsCount = msg.getData().getInt("posts");
					if (postsCount > 0) {
						itemData.posts = postsCount;
						notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
		};
		baseApp.setHandler(mhHandler);
	}

	/**
	 * 进入回帖详情页面
	 */
	private void startCommentsActivity(boolean openKB, PostDetail itemData, boolean isFristComm) {
		// The handler has to exist before the detail screen starts so that messages sent back to
		// baseApp's handler can reach this item.
		initHandler(itemData);
		Intent intent = new Intent();
		intent.setClass(context, CommentsActivity.class);
		// Only the keyboard variant checks login; the plain variant opens the detail screen for
		// anyone.
		if (openKB) {
			if (!BaseApp.isLogin()) {
				intent.setClass(context, LoginActivity.class);// 未登录
			}
		}
		// is_post tells the detail screen whether this list was hosted by a channel screen.
		if (postListActivity != null) {
			intent.putExtra("is_post", true);
		} else {
			intent.putExtra("is_post", false);
		}
		intent.putExtra("isFristComm", isFristComm);
		intent.putExtra("openKB", openKB);
		intent.putExtra("url", itemData.image);

		intent.putExtra("uid", itemData.uid);
		intent.putExtra("tuid", tuid);
		intent.putExtra("tid", itemData.tid);
		intent.putExtra("thid", itemData.thid);
		intent.putExtra("message", itemData.message);
		intent.putExtra("author", itemData.author);
		intent.putExtra("good", itemData.good);
		intent.putExtra("goodstatus", itemData.goodstatus);
		intent.putExtra("posts", itemData.posts);
		intent.putExtra("color", itemData.color);
		intent.putExtra("datetime", itemData.datetime);
		intent.putExtra("avatar", itemData.avatar);
		intent.putExtra("sex", itemData.sex);
		intent.putExtra("feeling", itemData.feeling);

		intent.putExtra("tag", itemData.tag);
		intent.putExtra("posttype", itemData.posttype);
		intent.putExtra("displays", itemData.displays);

		// Music extras are added only for posttype 1 and topic extras only for posttype 4; songPic
		// takes the item's image field.
		if (itemData.posttype == 1) {
			intent.putExtra("musicID", itemData.musicID);
			intent.putExtra("musicURL", itemData.musicURL);
			intent.putExtra("singer", itemData.singer);
			intent.putExtra("musicName", itemData.musicName);
			intent.putExtra("songPic", itemData.image);
			intent.putExtra("music_listen", itemData.music_listen);
			intent.putExtra("lyric_url", itemData.lyric_url);
		}
		if (itemData.posttype == 4) {
			intent.putExtra("recommendIcon", itemData.recommendIcon);
			intent.putExtra("recommendTitle", itemData.recommendTitle);
			intent.putExtra("recommendTid", itemData.recommendTid);
		}
		intent.putExtra("towntalk", itemData.towntalk);
		context.startActivity(intent);
	}

	IjoinedAcitivity ijoinedAcitivity;
	SetIEditorialActivity setIEditorialActivity;
	/**
	 * 进入频道页面
	 */
	private void startPostListActivity(PostDetail itemData) {
		// Opens the channel of the item's tid with its channel name.
		Intent intent = new Intent();
		intent.setClass(context, PostListActivity.class);
		intent.putExtra("tid", itemData.tid);
		intent.putExtra("towntalk", itemData.towntalk);
		intent.putExtra("feeling", itemData.feeling);
		intent.putExtra("posttype", itemData.posttype);
		context.startActivity(intent);
	}

	FoundFragment foundFragment;
	/**
	 * 进入个人主页
	 */
	private void startOtherPushActivity(PostDetail itemData, int position) {
		// Opens the author's profile with the row position for logged-in users, and the login
		// screen otherwise.
		Intent intent = new Intent();
		if (BaseApp.isLogin()) {
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("author", itemData.author);
			intent.putExtra("uid", itemData.uid);
			intent.putExtra("avatar", itemData.avatar);
			intent.putExtra("sex", itemData.sex);
			intent.putExtra("rank", itemData.rank);
			intent.putExtra("position", position);
			intent.putExtra("isPost", true);
			context.startActivity(intent);
		} else {
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 设置图片显示
	 */
	private void setImageView(ImageView imageView, String url) {
		// The memory cache is tried first. On a miss the image loader fetches the URL with the
		// post-image options, and any exception or out-of-memory error shows the default post
		// image instead.
		Bitmap bitmap = GetMemCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			try {
				ImageLoader.getInstance().displayImage(url, imageView, optionsTypePostImage.getOptions(),
						optionsTypePostImage.getAnimateFirstListener());
			} catch (Exception e) {
				Bitmap bit = SexImageViewUtil.getDefultPostImage(context);
				imageView.setImageBitmap(bit);
			} catch (java.lang.OutOfMemoryError e) {
				Bitmap bit = SexImageViewUtil.getDefultPostImage(context);
				imageView.setImageBitmap(bit);
			}
		}
	}

	/**
	 * Builds the image grid inside the row's container. A single image is sized by setViewHW and
	 * loaded from url, the item's image field; larger lists load each entry of imageMsg. Sizes
	 * outside 1 to 12 build nothing.
	 */
	private void setLinImage(ViewHolder holder, List<String> imageMsg, String url) {

		if (imageMsg.size() == 1) {
			holder.iv_include_item_image.removeAllViews();
			ImageView image1 = new ImageView(context);
			// The view is added before setViewHW so that it already has layout params for
			// setViewHW to read and resize.
			holder.iv_include_item_image.addView(image1);
			setViewHW(image1);
			setImageView(image1, url);
		} else if (imageMsg.size() == 2) {
			holder.iv_include_item_image.removeAllViews();

			LinearLayout horizonLayout = new LinearLayout(context);
			float density = BaseInfo.getDensity();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// Two images sit in one row; each cell is a third of the window width less 20 dp. At
			// 1080 pixels and density 3 that is (1080 - 60) / 3 = 340 pixels square, with 12
			// pixels of padding.
			float imageLayWidth = width - (20 * density);
			for (int i = 0; i < imageMsg.size(); i++) {

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (imageLayWidth / 3), (int) (imageLayWidth / 3));

				ImageView image2 = new ImageView(context);
				image2.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
				horizonLayout.addView(image2, params);
				setImageView(image2, imageMsg.get(i));
			}
			holder.iv_include_item_image.addView(horizonLayout);

		} else if (imageMsg.size() == 4) {
			// Four images are laid out as two rows of two, each cell a third of the window width
			// less 40 dp: at 1080 pixels and density 3, (1080 - 120) / 3 = 320 pixels.
			holder.iv_include_item_image.removeAllViews();
			float density = BaseInfo.getDensity();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			float imageLayWidth = width - (40 * density);
			int size = imageMsg.size();
			// The size is fixed at 4 in this branch, so the remainder is 0 and hangNum is 2.
			int yuShu = size % 2;
			if (yuShu == 0) {
				int hangNum = size / 2;
				for (int i = 0; i < hangNum; i++) {
					LinearLayout horizonLayout = new LinearLayout(context);
					for (int j = 0; j < 2; j++) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (imageLayWidth / 3), (int) (imageLayWidth / 3));
						ImageView image3 = new ImageView(context);

						image3.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
						horizonLayout.addView(image3, params);
						setImageView(image3, imageMsg.get(i * 2 + j));
					}
					holder.iv_include_item_image.addView(horizonLayout);
				}
			}
		} else if (imageMsg.size() > 2 && imageMsg.size() <= 12) {
			// Three, and five to twelve, images are laid out in rows of three, with a last partial
			// row holding the remainder.
			holder.iv_include_item_image.removeAllViews();
			float density = BaseInfo.getDensity();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			float imageLayWidth = width - (40 * density);
			int size = imageMsg.size();
			// With no remainder, size / 3 full rows are built; for 9 images, three rows hold
			// indices 0-2, 3-5 and 6-8.
			int yuShu = size % 3;
			if (yuShu == 0) {// 没有余数
				int hangNum = size / 3;
				for (int i = 0; i < hangNum; i++) {
					LinearLayout horizonLayout = new LinearLayout(context);
					for (int j = 0; j < 3; j++) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (imageLayWidth / 3), (int) (imageLayWidth / 3));
						ImageView image3 = new ImageView(context);
						image3.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
						horizonLayout.addView(image3, params);
						setImageView(image3, imageMsg.get(i * 3 + j));
					}
					holder.iv_include_item_image.addView(horizonLayout);
				}
			} else {// 有余数
				// With a remainder, one extra row holds it; for 7 images, hangNum is 3, rows 0 and
				// 1 hold indices 0-5 and row 2 holds index 6.
				int hangNum = size / 3 + 1;
				for (int i = 0; i <= hangNum - 1; i++) {
					LinearLayout horizonLayout = new LinearLayout(context);
					if (i < hangNum - 1) {
						for (int j = 0; j < 3; j++) {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (imageLayWidth / 3), (int) (imageLayWidth / 3));
							ImageView image3 = new ImageView(context);
							image3.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
							horizonLayout.addView(image3, params);
							setImageView(image3, imageMsg.get(i * 3 + j));
						}
						holder.iv_include_item_image.addView(horizonLayout);
					} else if (i == hangNum - 1) {
						for (int j = 0; j < yuShu; j++) {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (imageLayWidth / 3), (int) (imageLayWidth / 3));
							ImageView image3 = new ImageView(context);
							image3.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
							horizonLayout.addView(image3, params);
							setImageView(image3, imageMsg.get(i * 3 + j));
						}
						holder.iv_include_item_image.addView(horizonLayout);
					}
				}
			}
		}
	}

	/**
	 * The avatar comes from the memory cache or the loader with sex-specific options, falling back
	 * to the default head for that sex. The sex badge is set from a drawable in every case.
	 */
	private void setImageHead(RoundImageView headImageView, String url, ImageView sexImageView, int sex) {
		Bitmap bitmap = GetMemCache.get(url);
		if (bitmap != null) {
			headImageView.setImageBitmap(bitmap);
		} else {
			try {
				ImageLoader.getInstance().displayImage(url, headImageView, ImageLoaderOptions.getHeadImage(sex).getOptions(),
						ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
			} catch (Exception e) {
				headImageView.setImageBitmap(SexImageViewUtil.getDefultHead(context, sex));
			} catch (OutOfMemoryError e) {
				headImageView.setImageBitmap(SexImageViewUtil.getDefultHead(context, sex));
			}
		}
		bitmap = ImageUtil.readBitmap(context, SexImageViewUtil.getSexDraw(sex));
		sexImageView.setImageBitmap(bitmap);
	}

	/**
	 * An empty or null URL goes straight to the sex-specific default drawable; otherwise the
	 * cache, then the loader, is tried with the same fallback on failure.
	 */
	private void setImageBottom(ImageView imageView, String url, int sex) {
		if (url == null || url.equals("")) {
			Drawable dw = SexImageViewUtil.getDefultHeadDrawale(context, sex);
			imageView.setImageDrawable(dw);

		} else {
			Bitmap bitmap = GetMemCache.get(url);
			if (bitmap != null && imageView != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				try {
					ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.getHeadImage(sex).getOptions(),
							ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
				} catch (Exception e) {
					Drawable dw = SexImageViewUtil.getDefultHeadDrawale(context, sex);
					imageView.setImageDrawable(dw);
				} catch (java.lang.OutOfMemoryError e) {
					Drawable dw = SexImageViewUtil.getDefultHeadDrawale(context, sex);
					imageView.setImageDrawable(dw);
				}
			}
		}
	}

	/**
	 * Set by every constructor to the given width minus 38 and read by setViewHW.
	 */
	private int mScreenWidth;

	/**
	 * Makes a view square at two thirds of mScreenWidth. It needs the layout params the view gets
	 * when it is added to a parent, since it edits them rather than creating new ones.
	 */
	private void setViewHW(View view) {
		LayoutParams para;
		para = view.getLayoutParams();
		para.height = mScreenWidth * 2 / 3;
		para.width = mScreenWidth * 2 / 3;
		view.setLayoutParams(para);
	}

	// 点击更多弹出弹框
	private void showCommentsDialog(final int position, final PostDetail itemData, ViewHolder holder) {
		// Builds the more-menu for one post; which entries show depends on the post's admin flag,
		// whether the user wrote the post, and whether the user owns the channel (tuid).
		alert1 = new AlertDialog.Builder(context).create();
		alert1.setCancelable(true);
		// show() runs before setContentView so the dialog's window exists when its content is
		// swapped for the custom layout.
		alert1.show();
		Window window = alert1.getWindow();
		window.setContentView(R.layout.dgq_comments_dialog);

		LinearLayout tv_comm_attention = (LinearLayout) window.findViewById(R.id.tv_comm_attention); // 添加关注
		TextView tv_comm_attention_txt = (TextView) window.findViewById(R.id.tv_comm_attention_txt);
		TextView tv_featured_txt = (TextView) window.findViewById(R.id.tv_featured_txt);
		LinearLayout tv_share = (LinearLayout) window.findViewById(R.id.tv_share); // 分享
		LinearLayout tv_hidden = (LinearLayout) window.findViewById(R.id.tv_hidden); // 隐藏
		LinearLayout tv_featured = (LinearLayout) window.findViewById(R.id.tv_featured); // 推荐到热门
		LinearLayout tv_seal = (LinearLayout) window.findViewById(R.id.tv_seal); // 封号
		LinearLayout tv_delete_th = (LinearLayout) window.findViewById(R.id.tv_delete_th); // 删除
		LinearLayout tv_jubao_th = (LinearLayout) window.findViewById(R.id.tv_jubao_th); // 举报
		LinearLayout tv_pinbi_th = (LinearLayout) window.findViewById(R.id.tv_pinbi_th); // 屏蔽圈友
		LinearLayout tv_not_at_th = (LinearLayout) window.findViewById(R.id.tv_not_at_th); // 不再接收@我
		TextView tv_set_topic_th = (TextView) window.findViewById(R.id.tv_set_topic_th); // 设为话题
		// For non-admin posts, the user's own post hides the moderation, follow, report and block
		// entries, while someone else's post hides delete and shows follow with its current label.
		if (itemData.admin != 1) {// 不是管理员
			// 是匿名者的话
			if (itemData.uid == 20001) {
				tv_comm_attention_txt.setVisibility(View.GONE);
			} else {
				tv_comm_attention_txt.setVisibility(View.VISIBLE);
			}
			if (itemData.uid == BaseApp.userBaseInfos.uid) { // 是自己的评论
				tv_featured.setVisibility(View.GONE);
				tv_seal.setVisibility(View.GONE);
				tv_comm_attention.setVisibility(View.GONE);
				tv_jubao_th.setVisibility(View.GONE);
				tv_pinbi_th.setVisibility(View.GONE);
				tv_not_at_th.setVisibility(View.GONE);
				// Only the channel owner, whose uid equals tuid, sees the topic and hide entries.
				if (tuid == BaseApp.userBaseInfos.uid) {// 频道主显示设为话题
					tv_set_topic_th.setVisibility(View.VISIBLE);
					tv_hidden.setVisibility(View.VISIBLE);
				} else {
					tv_set_topic_th.setVisibility(View.GONE);
					tv_hidden.setVisibility(View.GONE);
				}

			} else {
				tv_featured.setVisibility(View.GONE);
				tv_seal.setVisibility(View.GONE);
				tv_delete_th.setVisibility(View.GONE);
				tv_not_at_th.setVisibility(View.GONE);
				if (tuid == BaseApp.userBaseInfos.uid) {// 频道主显示设为话题
					tv_set_topic_th.setVisibility(View.VISIBLE);
					tv_hidden.setVisibility(View.VISIBLE);
				} else {
					tv_set_topic_th.setVisibility(View.GONE);
					tv_hidden.setVisibility(View.GONE);
				}

				tv_comm_attention.setVisibility(View.VISIBLE);
				if (itemData.is_follow == 1) {
					tv_comm_attention_txt.setText("取消关注");
				} else {
					tv_comm_attention_txt.setText("关注");
				}
			}

		} else {// 是管理员
			// Admin posts show hide and drop report, block and the @ option; the delete, recommend
			// and ban entries keep their layout visibility.
			tv_hidden.setVisibility(View.VISIBLE);
			tv_jubao_th.setVisibility(View.GONE);
			tv_pinbi_th.setVisibility(View.GONE);
			tv_not_at_th.setVisibility(View.GONE);
			if (tuid == BaseApp.userBaseInfos.uid) {// 频道主显示设为话题
				tv_set_topic_th.setVisibility(View.VISIBLE);
			} else {
				tv_set_topic_th.setVisibility(View.GONE);
			}
		}
		// The follow and recommend entries get their label views so onClick can change the text;
		// the other entries share one listener.
		itemOnClickLsn itemClickLsnWithHolder = new itemOnClickLsn(position, itemData, holder);
		tv_comm_attention.setOnClickListener(new itemOnClickLsn(position, itemData, holder, tv_comm_attention_txt));
		tv_hidden.setOnClickListener(itemClickLsnWithHolder);
		tv_featured.setOnClickListener(new itemOnClickLsn(position, itemData, holder, tv_featured_txt));
		tv_seal.setOnClickListener(itemClickLsnWithHolder);
		tv_delete_th.setOnClickListener(itemClickLsnWithHolder);
		tv_jubao_th.setOnClickListener(itemClickLsnWithHolder);
		tv_pinbi_th.setOnClickListener(itemClickLsnWithHolder);
		tv_not_at_th.setOnClickListener(itemClickLsnWithHolder);
		tv_set_topic_th.setOnClickListener(itemClickLsnWithHolder);
		tv_share.setOnClickListener(itemClickLsnWithHolder);
	}

	// 设为话题
	private void setTopic(int thid) {
		// The request shows its own loading dialog; the more-menu is closed whatever the result.
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1132(thid);
		apiRequest.setShowDialog(true);
		apiRequest.setDialogMsg("正在加载...");
		httpPostV2.doPost(apiRequest, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String StrMsg, Object object) {
				alert1.cancel();
			}

			@Override
			public void OnHttpError(int status, String StrMsg, Object object) {
				alert1.cancel();

			}
		});
	}

	/**
	 * Created in initContext, separately from alterDialog, and used for the confirmation prompts
	 * and the mobile-data warning.
	 */
	private CAlterDialog cAlterDialog;
	/**
	 * Set only by the search constructor; getView treats true like a search-mode show value.
	 */
	boolean is_search=false;
	private void putSearch(final ViewHolder holder, final PostDetail itemData, final TextView tView) {
		// Runs only for logged-in users and items with admin 1. It asks for confirmation, then
		// sends the recommend request, marks the item's is_search and redraws on any reply.
		if (BaseApp.isLogin()) {
			if (itemData.admin == 1) {
				cAlterDialog.showAlterDialog("推荐到热门", new AlterListener() {

					@Override
					public void onAlterResult(int result) {
						if (result == 0) {
							String textJsonParam = apItxtParams.getTextParam10008(itemData.thid);
							http_Post.doPost(textJsonParam, true, "正在推荐到热门...", new HttpPostListener() {

								@Override
								public void OnHttpExecResult(int status, String StrMsg, Object object) {
									BaseApp.showToast(StrMsg);
									if (alert1.isShowing()) {
										alert1.cancel();
									}
									itemData.is_search = 1;
									notifyDataSetChanged();
								}

								@Override
								public void OnHttpError(int status, String StrMsg, Object object) {
									if (alert1 != null && alert1.isShowing()) {
										alert1.cancel();
									}
								}
							});
						}
					}
				});
			}
		}
	}

	/**
	 * Same admin-only confirm-then-post pattern as putSearch, but it sends the author's uid to ban
	 * and only closes the menu and toasts the result.
	 */
	private void toSeal(final PostDetail itemData) {
		if (BaseApp.isLogin()) {
			if (itemData.admin == 1) {
				cAlterDialog.showAlterDialog("是否封号【" + itemData.author + "】", new AlterListener() {

					@Override
					public void onAlterResult(int result) {
						if (result == 0) {
							String textJsonParam = apItxtParams.getTextParam10009(itemData.uid);
							http_Post.doPost(textJsonParam, true, "正在封号...", new HttpPostListener() {

								@Override
								public void OnHttpExecResult(int status, String StrMsg, Object object) {
									BaseApp.showToast(StrMsg);
									if (alert1.isShowing()) {
										alert1.cancel();
									}
								}

								@Override
								public void OnHttpError(int status, String StrMsg, Object object) {
									if (alert1 != null && alert1.isShowing()) {
										alert1.cancel();
									}

								}
							});
						}
					}
				});
			}
		}
	}

	/**
	 * Asks for confirmation, then sends the admin delete request when the item's admin flag is 1
	 * and the normal one otherwise.
	 */
	private void toDelete(final int position, final PostDetail itemData) {
		if (BaseApp.isLogin()) {
			cAlterDialog.showAlterDialog("是否删除该帖子", new AlterListener() {

				@Override
				public void onAlterResult(int result) {
					if (result == 0) {
						String textJsonParam = null;
						if (itemData.admin == 1) {
							textJsonParam = apItxtParams.getTextParam10014(itemData.thid);
						} else {
							textJsonParam = apItxtParams.getTextParam1037(itemData.thid);
						}
						http_Post.doPost(textJsonParam, true, "正在删除...", new HttpPostListener() {

							@Override
							public void OnHttpExecResult(int status, String StrMsg, Object object) {
								BaseApp.showToast(StrMsg);
								if (alert1.isShowing()) {
									alert1.cancel();
								}
								// Any reply, whatever its status, removes the row at the captured
								// position.
								data.remove(position);
								notifyDataSetChanged();
							}

							@Override
							public void OnHttpError(int status, String StrMsg, Object object) {
								if (alert1 != null && alert1.isShowing()) {
									alert1.cancel();
								}

							}
						});
					}
				}
			});
		}
	}

	/**
	 * Builds the report dialog whose reason views reuse itemOnClickLsn; jalert must be set here
	 * before any of those cases run, because they cancel it.
	 */
	public void showjubaoDialog(final int position, final PostDetail itemData, ViewHolder holder) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		jalert = builder.create();
		jalert.show();
		Window window = jalert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		itemOnClickLsn itemClickLsnWithHolder = new itemOnClickLsn(position, itemData, holder);

		TextView tv_jubao_seqing = (TextView) window.findViewById(R.id.tv_jubao_seqing);// 色情暴力
		TextView tv_jubao_weifa = (TextView) window.findViewById(R.id.tv_jubao_weifa);// 不符合频道主题
		TextView tv_jubao_lajigg = (TextView) window.findViewById(R.id.tv_jubao_lajigg);// 广告欺诈
		TextView tv_jubao_reshengj = (TextView) window.findViewById(R.id.tv_jubao_reshengj);// 谩骂诽谤
		TextView tv_jubao_xujiagg = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);// 大量发水帖/刷回复
		// One reason is always hidden; the reason list depends on the host, so inside a channel
		// screen one reason is dropped and elsewhere another one.
		tv_jubao_xujiagg.setVisibility(View.GONE);
		if (postListActivity == null) {
			tv_jubao_weifa.setVisibility(View.GONE);
		} else {
			tv_jubao_reshengj.setVisibility(View.GONE);
		}
		tv_jubao_seqing.setOnClickListener(itemClickLsnWithHolder);
		tv_jubao_weifa.setOnClickListener(itemClickLsnWithHolder);
		tv_jubao_lajigg.setOnClickListener(itemClickLsnWithHolder);
		tv_jubao_reshengj.setOnClickListener(itemClickLsnWithHolder);
		tv_jubao_xujiagg.setOnClickListener(itemClickLsnWithHolder);

	}

	/**
	 * Sends the report reason text for the thread. Any reply removes the row at position and shows
	 * a fixed thank-you message, while a network error only closes the menu.
	 */
	public void jubao(final int position, int thid, String message) {
		String strParams = apItxtParams.getTextParam1027(thid, message);
		http_Post.doPost(strParams, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String StrMsg, Object object) {
				String txtString = "举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。";
				data.remove(position);
				notifyDataSetChanged();
				mdDialog.showTopDialog(txtString);
			}

			@Override
			public void OnHttpError(int status, String StrMsg, Object object) {
				if (alert1 != null && alert1.isShowing()) {
					alert1.cancel();
				}
			}
		});

	}

	private void setHidden(PostDetail itemData) {
		// Hiding is allowed for the logged-in channel owner or on posts whose admin flag is 1;
		// otherwise the tap does nothing.
		if ((BaseApp.isLogin() && Integer.valueOf(tuid).intValue() == BaseApp.userBaseInfos.uid) || itemData.admin == 1) {
			String textJsonParam = apItxtParams.getTextParam1088(itemData.tid, itemData.thid);
			// The request shows its own progress text; the reply is toasted and the menu closed,
			// while an error does nothing.
			http_Post.doPost(textJsonParam, true, "正在隐藏...", new HttpPostListener() {

				@Override
				public void OnHttpExecResult(int status, String StrMsg, Object object) {
					BaseApp.showToast(StrMsg);
					if (alert1.isShowing()) {
						alert1.cancel();
					}

				}

				@Override
				public void OnHttpError(int status, String StrMsg, Object object) {

				}
			});
		}

	}

	/**
	 * Caches the row's views after one lookup; one instance is attached to each inflated row as
	 * its tag.
	 */
	private static class ViewHolder {
		RelativeLayout ib_comments_arrow;
		ImageButton ib_comments_arrow_btn;
		RoundImageView iv_include_item_user_head_image;
		ImageView iv_include_item_user_sex_image;
		LinearLayout ll_include_item_head_user_arrow;
		ImageButton ib_include_item_head_user_arrow;
		TextView tv_include_item_reply_content;

		LinearLayout ll_comments_user_compile;
		ProgressBar pb_comments_user_compile;
		ImageView iv_comments_user_compile;
		TextView tv_comments_user_compile;
		RelativeLayout RL_item_user;
		LinearLayout ll_towntalkTop;
		LinearLayout ll_reply;
		LinearLayout ll_towntalkBottom;
		TextView tv_userNickname;
		LinearLayout iv_include_item_image;

		TextView tv_msg_tag;
		EmoticonsTextView tv_msg_title;
		TextView tv_towntalkTop;
		TextView tv_include_item_towntalk_fromTop;
		TextView tv_towntalkBottom;
		TextView tv_include_item_towntalk_from;

		View view_item_editroail;

		LinearLayout LL_comment;
		TextView tv_include_item_bottom_comment_txt1;
		TextView tv_include_item_bottom_comment_num;
		TextView tv_include_item_bottom_comment_txt2;
		TextView tv_include_item_head_user_comment_datetime;
		LinearLayout ll_include_item_head_user_comment_displays;

		LinearLayout LL_like;
		TextView tv_msg_like;
		Button btn_like;

		LinearLayout dgq_ll_bottom_new_id;
		ImageView iv_include_item_like_entry;

		TextView tv_dateTime_new_jingxuan;
		LinearLayout ll_include_item_bottom_glance;
		LinearLayout ll_include_item_bottom_postnum;
		LinearLayout ll_include_item_bottom_scan;

		TextView tv_include_item_bottom_postnum;
		Button bnt_include_item_bottom_postnum;
		TextView tv_include_item_bottom_displays;

		RelativeLayout rl_include_item_like_img;
		LinearLayout ll_include_item_bottom_image_new_like;
		RoundImageView iv_include_item_bottom_image_new_like0;
		RoundImageView iv_include_item_bottom_image_new_like1;
		RoundImageView iv_include_item_bottom_image_new_like2;
		RoundImageView iv_include_item_bottom_image_new_like3;
		RoundImageView iv_include_item_bottom_image_new_like4;
		RoundImageView iv_include_item_bottom_image_new_like5;

		RelativeLayout rl_include_item_music;
		ImageView iv_include_item_play;
		ImageView iv_include_item_music_image;
		ImageView iv_include_item_pause;
		TextView tv_include_item_singer;
		TextView tv_include_item_musicname;
		TextView tv_include_item_musiclisten;
		ProgressBar pb_include_item_music_loading;

		RelativeLayout rl_recommend_topic;
		ImageView iv_recommend_topicicon;
		TextView tv_recommend_topictitle;

		RelativeLayout ll_item_ad;
		ImageView iv_item_ad;
		Button btn_item_ad;
		TextView tv_postlist_ranking;
		LinearLayout ll_hong_background;
		ImageView iv_hong_image;
		ImageView iv_adm_icon;
	}

	/**
	 * Records the tapped music row by thid in selectPosition, which getView compares against each
	 * item's thid.
	 */
	public void getSelect(int thid) {
		selectPosition = thid;
	}

	/**
	 * Empty unless a host passes it or calls setTowntalk.
	 */
	String towntalk;
	LinearLayout ll_img;
	/**
	 * 0 unless setPtype is called; only the value 2 changes behaviour.
	 */
	int ptype = 0;
	private Bitmap emptyImage = null;
	/**
	 * Empty by default so the equals calls in getView do not meet null unless a constructor passes
	 * null.
	 */
	private String is_adm = "";
}
