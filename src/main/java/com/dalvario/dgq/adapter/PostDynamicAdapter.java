/*
 * Binds a feed of posts to an AutoListView, picking one of seven row layouts from each post's
 * posttype. For each row, getView inflates the layout once, caches its widgets in a ViewHolder and
 * then fills them from the matching PostDanymic. A single click-listener class sorts taps by view
 * id and routes them to screens, dialogs and HTTP requests: like, follow, unfollow, report, hide,
 * delete and music playback. The request callbacks change the PostDanymic objects inside the
 * shared list, or remove them, and then call notifyDataSetChanged so that getView redraws from the
 * new state. Music state is shared with the rest of the app through BaseApp's data table under the
 * keys "musicInfo", "musicPlayerHandler" and "musicIsFirst", and locally through selectPosition
 * and flag.
 */
package com.dalvario.dgq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.AddFriendActivity;
import com.dalvario.dgq.BigImageStatusActivity;
import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.NewExerciseActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.ShareActivity;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.BaseInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.PostScan;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.MusicAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.widget.CProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * loadImage and cancelTasks are empty here, so every image is requested while getView binds a row,
 * either from the memory cache or through ImageLoader.
 */
public class PostDynamicAdapter extends OnScrollBaseAdapter {
	/**
	 * The constructor stores the caller's list itself, so removing a row on report, hide or delete
	 * also changes the caller's list.
	 */
	private List<PostDanymic> data;// 动态List<Post>
	private Context context;
	private AutoListView listView;
	/**
	 * Supplied by the caller and used by setViewHW and setActViewHW to size images in pixels.
	 */
	private int mScreenWidth; // 屏幕宽
	private BaseApp baseApp;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	/**
	 * Replaced by the object stored under "musicInfo" whenever a music row is bound. clickPlay
	 * fills it with a new track and stores it back under that key.
	 */
	private MusicInfo musicInfo = new MusicInfo();
	/**
	 * Thid of the track recorded in the shared MusicInfo, as read by the last music row that was
	 * bound. clickPlay compares it with the tapped post to choose between resuming and fetching.
	 */
	private int playThid;
	/**
	 * clickPlay sets it true, and it is set false by a play-icon tap or a failed track fetch.
	 * getView applies it only to the row at selectPosition.
	 */
	private boolean flag;// 点击后的播放/暂停状态
	/**
	 * Starts at 0, so row 0 follows flag until a tap moves the selection to another row.
	 */
	private int selectPosition;// 点击的position传进来进行比较
	private CAlterDialog cAlterDialog;
	private FoundFragment fragment;
	/**
	 * Assigned on each pause-icon tap and used only to test whether Wi-Fi is connected.
	 */
	private ConnectivityManager cm;// 获得系统网络服务连接管理者
	CAlterDialog alterDialog;
	/**
	 * Shows the server message or the thanks text after a report or hide request.
	 */
	CProgressDialog mdDialog; // 提示对话框
	/**
	 * Receives empty message 217 after an unfollow succeeds.
	 */
	Handler foundHandler;

	/**
	 * Every request made by this adapter goes through the single Http_Post and APItxtParams
	 * created here. The list view must be non-null because this adapter registers itself on it as
	 * the scroll listener.
	 */
	public PostDynamicAdapter(Context context, AutoListView listView, List<PostDanymic> data,int mScreenWidth,FoundFragment fragment,Handler foundHandler) {
		super();
		this.context = context;
		this.listView = listView;
		this.data = data;
		this.listView.set_OnScrollListener(this);
		this.mScreenWidth = mScreenWidth;
		baseApp = BaseApp.getInstance();
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		cAlterDialog = new CAlterDialog(context);
		this.fragment=fragment;
		this.alterDialog = new CAlterDialog(context);
		this.mdDialog = new CProgressDialog(context);
		this.foundHandler=foundHandler;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Maps posttype to a layout index. Types 0, 2, 3, 5 and 10 share the public layout 0, and 1,
	 * 4, 6, 7, 8 and 9 map to 1 through 6. For example, posttype 4 gives 2, the topic layout. Any
	 * posttype not listed, such as 11, also falls back to 0. The result must stay within 0..6 to
	 * match getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		int viewtype = 0;
		PostDanymic postDynamic = data.get(position);
		if (postDynamic.posttype == 0
				|| postDynamic.posttype == 2
				|| postDynamic.posttype == 3
				|| postDynamic.posttype == 5
				|| postDynamic.posttype == 10) {
			viewtype = 0;
		} else if (postDynamic.posttype == 1) {
			viewtype = 1;
		} else if (postDynamic.posttype == 4) {
			viewtype = 2;
		} else if (postDynamic.posttype == 6) {
			viewtype = 3;
		} else if (postDynamic.posttype == 7) {
			viewtype = 4;
		} else if (postDynamic.posttype == 8) {
			viewtype = 5;
		} else if (postDynamic.posttype == 9) {
			viewtype = 6;
		}
		return viewtype;
	}

	/**
	 * Must equal the number of distinct values getItemViewType can return, because the ListView
	 * keeps one recycle pool per type and only hands back a view of the same type.
	 */
	@Override
	public int getViewTypeCount() {
		return 7;
	}

	/**
	 * Builds or reuses the row view in two phases. When the view is new, it inflates the layout
	 * for its type and looks up the widgets; when it is recycled, it takes the ViewHolder from the
	 * tag. Binding then switches on posttype rather than on view type, and only touches widgets
	 * that exist in that posttype's layout. Listeners are attached afresh on every call.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final ViewHolder holder;// 引用优化
		int TpyeCount = getItemViewType(position);
		// A recycled view always comes from the same type pool, so the type-specific holder fields
		// it carries match this row's layout.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(context);
			if (TpyeCount == 0) {
				view = mInflater.inflate(R.layout.dgq_posted_list_public_item,
						null);
				holder.iv_include_item_image_dynamic = (LinearLayout) view
						.findViewById(R.id.iv_include_item_image_dynamic);
			} else if (TpyeCount == 1) {
				view = mInflater.inflate(R.layout.dgq_posted_list_music_item,
						null);
				holder.rl_include_item_music_dynamic = (RelativeLayout) view
						.findViewById(R.id.rl_include_item_music_dynamic);
				holder.iv_include_item_music_image_dynamic = (ImageView) view
						.findViewById(R.id.iv_include_item_music_image_dynamic);
				holder.iv_include_item_pause_dynamic = (ImageView) view
						.findViewById(R.id.iv_include_item_pause_dynamic);
				holder.pb_include_item_music_loading_dynamic = (ProgressBar) view
						.findViewById(R.id.pb_include_item_music_loading_dynamic);
				holder.iv_include_item_play_dynamic = (ImageView) view
						.findViewById(R.id.iv_include_item_play_dynamic);
				holder.tv_include_item_musicname_dynamic = (TextView) view
						.findViewById(R.id.tv_include_item_musicname_dynamic);
				holder.tv_include_item_singer_dynamic = (TextView) view
						.findViewById(R.id.tv_include_item_singer_dynamic);
				holder.tv_include_item_musiclisten_dynamic = (TextView) view
						.findViewById(R.id.tv_include_item_musiclisten_dynamic);
			} else if (TpyeCount == 2) {
				view = mInflater.inflate(R.layout.dgq_posted_list_topic_item,
						null);
				holder.RL_image_topic = (RelativeLayout) view
						.findViewById(R.id.RL_image_topic);
				holder.iv_recommend_topicicon_dynamic = (ImageView) view
						.findViewById(R.id.iv_recommend_topicicon_dynamic);
				holder.tv_recommend_topictitle_dynamic = (TextView) view
						.findViewById(R.id.tv_recommend_topictitle_dynamic);
				holder.tv_recommend_img_dynamic = (TextView) view
						.findViewById(R.id.tv_recommend_img_dynamic);
			} else if (TpyeCount == 3) {
				view = mInflater.inflate(
						R.layout.dgq_include_interest_people, null);
				holder.tv_interest_pepole = (TextView) view
						.findViewById(R.id.tv_interest_pepole);

			} else if (TpyeCount == 4) {
				view = mInflater.inflate(
						R.layout.dgq_include_friends_create_topic, null);
				holder.ll_friends_topic_info = (LinearLayout) view
						.findViewById(R.id.ll_friends_topic_info);
				holder.tv_friends_user_name = (TextView) view
						.findViewById(R.id.tv_friends_user_name);
				holder.iv_friends_topic_image = (ImageView) view
						.findViewById(R.id.iv_friends_topic_image);
				holder.tv_friends_topic_name = (TextView) view
						.findViewById(R.id.tv_friends_topic_name);
				holder.tv_friends_topic_info = (TextView) view
						.findViewById(R.id.tv_friends_topic_info);
			} else if (TpyeCount == 5) {
				view = mInflater.inflate(R.layout.dgq_include_friends_handpick,
						null);
				holder.tv_hand_pick_contents0 = (ImageView) view
						.findViewById(R.id.tv_hand_pick_contents0);
				holder.rl_hand_pick_contents0 = (RelativeLayout) view
						.findViewById(R.id.rl_hand_pick_contents0);
				holder.rl_hand_pick_contents1 = (RelativeLayout) view
						.findViewById(R.id.rl_hand_pick_contents1);
				holder.rl_hand_pick_contents2 = (RelativeLayout) view
						.findViewById(R.id.rl_hand_pick_contents2);
				holder.tv_hand_pick_text_contents0 = (TextView) view
						.findViewById(R.id.tv_hand_pick_text_contents0);
				holder.tv_hand_pick_user_image0 = (RoundImageView) view
						.findViewById(R.id.tv_hand_pick_user_image0);
				holder.tv_hand_pick_user_name0 = (TextView) view
						.findViewById(R.id.tv_hand_pick_user_name0);
				holder.tv_hand_pick_contents1 = (ImageView) view
						.findViewById(R.id.tv_hand_pick_contents1);
				holder.tv_hand_pick_text_contents1 = (TextView) view
						.findViewById(R.id.tv_hand_pick_text_contents1);
				holder.tv_hand_pick_user_image1 = (RoundImageView) view
						.findViewById(R.id.tv_hand_pick_user_image1);
				holder.tv_hand_pick_user_name1 = (TextView) view
						.findViewById(R.id.tv_hand_pick_user_name1);
				holder.tv_hand_pick_contents2 = (ImageView) view
						.findViewById(R.id.tv_hand_pick_contents2);
				holder.tv_hand_pick_text_contents2 = (TextView) view
						.findViewById(R.id.tv_hand_pick_text_contents2);
				holder.tv_hand_pick_user_image2 = (RoundImageView) view
						.findViewById(R.id.tv_hand_pick_user_image2);
				holder.tv_hand_pick_user_name2 = (TextView) view
						.findViewById(R.id.tv_hand_pick_user_name2);
			} else if (TpyeCount == 6) {
				view = mInflater.inflate(
						R.layout.dgq_include_recommend_people, null);
				holder.tv_interest_pepole = (TextView) view
						.findViewById(R.id.tv_interest_pepole);
				holder.iv_recommened_item_image = (ImageView) view
						.findViewById(R.id.iv_recommened_item_image);
			}
			// These shared ids are looked up for every layout. findViewById returns null when a
			// layout lacks an id, so some holder fields stay null for some types, and later code
			// has to guard with null checks or go through addClick.
			holder.iv_include_item_user_head_image = (RoundImageView) view
					.findViewById(R.id.iv_include_item_user_head_image);
			holder.tv_include_item_head_user_nickname = (TextView) view
					.findViewById(R.id.tv_include_item_head_user_nickname);
			holder.iv_include_item_user_sex_image = (ImageView) view
					.findViewById(R.id.iv_include_item_user_sex_image);
			holder.tv_include_item_user_rank_image = (TextView) view
					.findViewById(R.id.tv_include_item_user_rank_image);
			holder.tv_include_item_head_user_feeling = (TextView) view
					.findViewById(R.id.tv_include_item_head_user_feeling);
			holder.ll_hong_background = (LinearLayout) view
					.findViewById(R.id.ll_hong_background);
			holder.iv_hong_image = (ImageView) view
					.findViewById(R.id.iv_hong_image);
			holder.tv_postlist_ranking = (TextView) view
					.findViewById(R.id.tv_postlist_ranking);
			holder.tv_include_item_bottom_location = (TextView) view
					.findViewById(R.id.tv_include_item_bottom_location);
			holder.tv_include_item_head_user_datetime_jingxuan = (TextView) view
					.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
			holder.ib_comments_arrow = (RelativeLayout) view
					.findViewById(R.id.ib_comments_arrow);
			holder.ib_comments_arrow_btn = (ImageButton) view
					.findViewById(R.id.ib_comments_arrow_btn);
			holder.ll_comments_user_compile = (LinearLayout) view
					.findViewById(R.id.ll_comments_user_compile);
			holder.pb_comments_user_compile = (ProgressBar) view
					.findViewById(R.id.pb_comments_user_compile);
			holder.iv_comments_user_compile = (ImageView) view
					.findViewById(R.id.iv_comments_user_compile);
			holder.tv_comments_user_compile = (TextView) view
					.findViewById(R.id.tv_comments_user_compile);
			holder.tv_msg_title_dynamic = (EmoticonsTextView) view
					.findViewById(R.id.tv_msg_title_dynamic);
			holder.tv_image_mark_dynamic = (TextView) view
					.findViewById(R.id.tv_image_mark_dynamic);
			holder.tv_include_item_towntalk_from = (TextView) view
					.findViewById(R.id.tv_include_item_towntalk_from);
			holder.tv_include_item_towntalk = (TextView) view
					.findViewById(R.id.tv_include_item_towntalk);
			holder.tv_include_item_bottom_scan = (TextView) view
					.findViewById(R.id.tv_include_item_bottom_scan);
			holder.ll_include_item_bottom_good = (LinearLayout) view
					.findViewById(R.id.ll_include_item_bottom_good);
			holder.btn_include_item_bottom_good = (Button) view
					.findViewById(R.id.btn_include_item_bottom_good);
			holder.tv_include_item_bottom_good = (TextView) view
					.findViewById(R.id.tv_include_item_bottom_good);
			holder.ll_include_item_head_user_arrow = (LinearLayout) view
					.findViewById(R.id.ll_include_item_head_user_arrow);
			holder.ib_include_item_head_user_arrow = (ImageButton) view
					.findViewById(R.id.ib_include_item_head_user_arrow);
			holder.tv_include_item_head_user_arrow = (TextView) view
					.findViewById(R.id.tv_include_item_head_user_arrow);
			holder.iv_include_common_top = (ImageView) view
					.findViewById(R.id.iv_include_common_top);
			holder.tv_include_common_top = (TextView) view
					.findViewById(R.id.tv_include_common_top);
			holder.iv_include_common_top_more = (ImageView) view
					.findViewById(R.id.iv_include_common_top_more);
			holder.iv_adm_icon = (ImageView) view
					.findViewById(R.id.iv_adm_icon);
			// The holder lives in the view's tag, so a recycled view skips every findViewById call
			// above.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final PostDanymic itemData = data.get(position);
		List<String> imageUrl = itemData.images;
		String url_head = itemData.avatar;
		String msgText = itemData.message;
		boolean imageIsNull = false;// 设置默认没有图
		// A null image list and an empty one are treated alike: both hide the image grid further
		// down.
		if (imageUrl == null || imageUrl.size() == 0) {
			imageIsNull = true;
		}
		// A null message is shown as empty text. Otherwise it is trimmed and cut to 120 characters
		// plus " ...". For example, a 150-character message shows its first 120 characters
		// followed by " ...".
		if (msgText == null) {
			msgText = "";
		} else {
			msgText = msgText.trim();
			if (msgText.length() > 120) {
				msgText = msgText.substring(0, 120) + " ...";
			}
		}
		// The head view's tag is only set when the avatar URL is neither null nor empty.
		if (url_head != null) {
			if (!url_head.equals("")) {
				holder.iv_include_item_user_head_image.setTag(url_head);
			}
		}
		// Only layouts that contain tv_postlist_ranking get the top mark. TopMarkViewUtil draws it
		// from itemData.topMark.
		if (holder.tv_postlist_ranking != null) {// 排名
			TopMarkViewUtil.setTopMarkView(context,
					holder.ll_hong_background, holder.tv_postlist_ranking,
					holder.iv_hong_image, holder.ll_hong_background,
					itemData.topMark);
		}

		// Layouts without the emoticon text view (null here) simply skip the message.
		if (holder.tv_msg_title_dynamic != null) {
			holder.tv_msg_title_dynamic.setText(msgText);
		}
		// The switch is on posttype, not view type. Java picks a case by value, so placing default
		// before case 1 changes nothing, and the break at the end of default keeps it from falling
		// into the music case. Posttypes 0, 2, 3, 5 and 10 and any unlisted value land in default.
		switch (itemData.posttype) {
		// Topic-recommendation row. The icon tag "topicicon"+thid is set before loading the image,
		// and the footer label is a fixed text instead of the channel name.
		case 4:// 设置频道推荐的特有控件
			holder.tv_recommend_topictitle_dynamic.setText(itemData.recommendTitle);
			holder.iv_recommend_topicicon_dynamic.setTag("topicicon"+ itemData.thid);
			holder.tv_include_item_towntalk.setText("圈友推荐");
			setImageView(holder.iv_recommend_topicicon_dynamic,itemData.recommendIcon);
			holder.tv_include_item_head_user_nickname.setText(itemData.author);
			holder.tv_include_item_bottom_location.setText(itemData.tag);
			// 如果被赞
			if (itemData.goodstatus == 1) {
				// A goodstatus of 1 draws the liked style with white text; any other value draws
				// the grey style.
				holder.btn_include_item_bottom_good.setBackgroundResource(R.drawable.msg_like_white);
				holder.ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				holder.tv_include_item_bottom_good.setTextColor(0xffffffff);
			} else {
				holder.btn_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
				holder.ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				holder.tv_include_item_bottom_good.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
			}
			// 评论条数
			if (itemData.posts == 0) {
				// A comment count of 0 shows an empty label instead of "0".
				holder.tv_include_item_head_user_arrow.setText("");
			} else {
				holder.tv_include_item_head_user_arrow.setText(itemData.posts+ "");
			}
			// 浏览数
			if (itemData.displays > 10000) {
				// View counts above 10000 are capped in the label. For example, 12345 shows
				// "10000+", while exactly 10000 shows "10000".
				holder.tv_include_item_bottom_scan.setText("10000+");
			} else {
				holder.tv_include_item_bottom_scan.setText(itemData.displays + "");
			}
			// 赞的数量
			if (itemData.good == 0) {
				// A like count of 0 shows an empty label, like the comment count.
				holder.tv_include_item_bottom_good.setText("");
			} else {
				holder.tv_include_item_bottom_good.setText(itemData.good + "");
			}
			setImageHead(holder.iv_include_item_user_head_image, url_head,holder.iv_include_item_user_sex_image, itemData.sex);
			break;
		default:// 公共
			// Visibility is set on every bind because a recycled view may still carry the state of
			// the row it showed before.
			holder.ll_comments_user_compile.setVisibility(View.GONE);
			holder.tv_include_item_bottom_location.setVisibility(View.VISIBLE);// 先显示
			holder.tv_include_item_bottom_location.setText(itemData.tag);
			holder.tv_include_item_head_user_datetime_jingxuan.setVisibility(View.VISIBLE);
			// The time is drawn with a trailing "·" separator before the channel tag.
			holder.tv_include_item_head_user_datetime_jingxuan.setText(itemData.datetime + "·");
			holder.tv_include_item_head_user_nickname.setText(itemData.author);
			holder.ib_comments_arrow.setVisibility(View.VISIBLE);
			holder.tv_include_item_towntalk.setText(itemData.towntalk);// 动态来自哪个频道
			if (itemData.posts == 0) {
				holder.tv_include_item_head_user_arrow.setText("");
			} else {
				holder.tv_include_item_head_user_arrow.setText(itemData.posts + "");
			}
			if (itemData.displays > 10000) {
				holder.tv_include_item_bottom_scan.setText("10000+");
			} else {
				holder.tv_include_item_bottom_scan.setText(itemData.displays + "");
			}
			holder.tv_include_item_bottom_scan.setText(itemData.displays + "");
			setImageHead(holder.iv_include_item_user_head_image, url_head,holder.iv_include_item_user_sex_image, itemData.sex);
			// With images present, the grid container is tagged with the URL list, and setLinImage
			// rebuilds its children for this row.
			if (imageIsNull) {
				holder.iv_include_item_image_dynamic.setVisibility(View.GONE);
			} else {
				holder.iv_include_item_image_dynamic.setVisibility(View.VISIBLE);
				holder.iv_include_item_image_dynamic.setTag(imageUrl);
				String url = itemData.image;
				setLinImage(holder, imageUrl, url);
			}
			// Only tid 3 shows the image mark that opens the large-image screen.
			if (itemData.tid == 3) {
				holder.tv_image_mark_dynamic.setVisibility(View.VISIBLE);
			} else {
				holder.tv_image_mark_dynamic.setVisibility(View.GONE);
			}
			// 如果被赞
			if (itemData.goodstatus == 1) {
				holder.btn_include_item_bottom_good.setBackgroundResource(R.drawable.msg_like_white);
				holder.ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				holder.tv_include_item_bottom_good.setTextColor(0xffffffff);
			} else {
				holder.btn_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
				holder.ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				holder.tv_include_item_bottom_good.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
			}
			// 赞的数量
			if (itemData.good == 0) {
				holder.tv_include_item_bottom_good.setText("");
			} else {
				holder.tv_include_item_bottom_good.setText(itemData.good + "");
			}
			if (itemData.tid == 1) {
				// For tid 1 the channel name is made INVISIBLE, so it keeps its space. The music
				// case uses GONE for the same condition. Both remaining branches set the same
				// "from channel" prefix.
				holder.tv_include_item_towntalk_from.setText("来自TA的动态");
				holder.tv_include_item_towntalk.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_include_item_towntalk.setVisibility(View.VISIBLE);
				if (itemData.tid == 2) {
					holder.tv_include_item_towntalk_from.setText("来自频道：");
				} else {
					holder.tv_include_item_towntalk_from.setText("来自频道：");
				}
			}
			break;
		// Music row. It shares the header and footer logic with default, then adds track details
		// and the play/pause icon state.
		case 1:// 音乐
			holder.ib_comments_arrow.setVisibility(View.VISIBLE);
			holder.ll_comments_user_compile.setVisibility(View.GONE);
			holder.tv_include_item_bottom_location.setVisibility(View.VISIBLE);// 先显示
			holder.tv_include_item_bottom_location.setText(itemData.tag);
			holder.tv_include_item_head_user_datetime_jingxuan.setVisibility(View.VISIBLE);
			holder.tv_include_item_head_user_datetime_jingxuan.setText(itemData.datetime + "·");
			holder.tv_include_item_head_user_nickname.setText(itemData.author);
			holder.tv_include_item_towntalk.setText(itemData.towntalk);
			if (itemData.posts == 0) {
				holder.tv_include_item_head_user_arrow.setText("");
			} else {
				holder.tv_include_item_head_user_arrow.setText(itemData.posts + "");
			}
			if (itemData.displays > 10000) {
				holder.tv_include_item_bottom_scan.setText("10000+");
			} else {
				holder.tv_include_item_bottom_scan.setText(itemData.displays + "");
			}
			// 如果被赞
			if (itemData.goodstatus == 1) {
				holder.btn_include_item_bottom_good.setBackgroundResource(R.drawable.msg_like_white);
				holder.ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				holder.tv_include_item_bottom_good.setTextColor(0xffffffff);
			} else {
				holder.btn_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
				holder.ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				holder.tv_include_item_bottom_good.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
			}
			// 赞的数量
			if (itemData.good == 0) {
				holder.tv_include_item_bottom_good.setText("");
			} else {
				holder.tv_include_item_bottom_good.setText(itemData.good + "");
			}
			if (itemData.tid == 1) {
				holder.tv_include_item_towntalk_from.setText("来自TA的动态");
				// Here the channel name is collapsed with GONE, unlike the INVISIBLE used by the
				// default case.
				holder.tv_include_item_towntalk.setVisibility(View.GONE);
			} else {
				holder.tv_include_item_towntalk.setVisibility(View.VISIBLE);
				if (itemData.tid == 2) {
					holder.tv_include_item_towntalk_from.setText("来自频道：");
				} else {
					holder.tv_include_item_towntalk_from.setText("来自频道：");
				}
			}
			setImageHead(holder.iv_include_item_user_head_image, url_head,holder.iv_include_item_user_sex_image, itemData.sex);
			// 加载专辑图片
			holder.pb_include_item_music_loading_dynamic.setTag("musicLoading" + itemData.thid);
			// These three thid-based tags let clickPlay find this row's loading spinner through
			// listView.findViewWithTag once the user taps play.
			holder.iv_include_item_play_dynamic.setTag("musicPlay" + itemData.thid);
			holder.iv_include_item_pause_dynamic.setTag("musicPause" + itemData.thid);
			holder.iv_include_item_music_image_dynamic.setVisibility(View.VISIBLE);
			holder.tv_include_item_singer_dynamic.setText(itemData.singer);// 歌手
			holder.tv_include_item_musicname_dynamic.setText(itemData.musicName);// 歌曲名
			// For example, a music_listen of 42 shows "42人听过".
			holder.tv_include_item_musiclisten_dynamic.setText(itemData.music_listen + "人听过");// 听过的人数
			// 获得播放状态
			Object object = baseApp.getDataTable("musicInfo", false);
			// When no "musicInfo" entry exists, this block is skipped and only the selection logic
			// below sets the icons. A null status in the stored object is first normalised to
			// stop.
			if (object != null) {
				musicInfo = (MusicInfo) object;
				playThid = musicInfo.getPlayThid();// 获取id
				if (musicInfo.getMusicPlayerStatus() == null) {
					musicInfo.setMusicPlayerStatus(MusicPlayerStatus.stop);
				}
				// Only the row whose thid matches the recorded track copies the global status.
				// Other rows keep their own musicPlayerStatus.
				if (itemData.thid == playThid) {
					itemData.musicPlayerStatus = musicInfo
							.getMusicPlayerStatus();
				}
				// The play-named icon is shown while playing, and the pause-named icon is shown
				// for pause and stop. Tapping the pause icon starts playback, and tapping the play
				// icon sends the pause message.
				switch (itemData.musicPlayerStatus) {
				case pause:
					holder.iv_include_item_play_dynamic.setVisibility(View.GONE);
					holder.iv_include_item_pause_dynamic.setVisibility(View.VISIBLE);
					break;
				case playing:
					holder.iv_include_item_play_dynamic.setVisibility(View.VISIBLE);
					holder.iv_include_item_pause_dynamic.setVisibility(View.GONE);
					break;
				case stop:
					holder.iv_include_item_play_dynamic.setVisibility(View.GONE);
					holder.iv_include_item_pause_dynamic.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			// 当点击播放/暂停的时候刷新这个条item
			if (position == selectPosition) {
				// This check runs after the status switch, so its icon choice wins. The tapped row
				// follows flag: true means playing, so the play icon shows.
				if (flag == true) {// 播放
					holder.iv_include_item_play_dynamic.setVisibility(View.VISIBLE);
					holder.iv_include_item_pause_dynamic.setVisibility(View.GONE);
				} else {// 暂停
					holder.iv_include_item_pause_dynamic.setVisibility(View.VISIBLE);
					holder.iv_include_item_play_dynamic.setVisibility(View.GONE);
				}
				// 没点击但是传递过来有数据，不然就是暂停状态
			} else {
				// Every other row shows the play icon only when it holds the recorded track and
				// BaseApp reports playing. For example, with playThid 77 and status playing, only
				// the row with thid 77 shows it.
				if (playThid == itemData.thid&& baseApp.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
					holder.iv_include_item_play_dynamic.setVisibility(View.VISIBLE);
					holder.iv_include_item_pause_dynamic.setVisibility(View.GONE);
				} else {
					holder.iv_include_item_pause_dynamic.setVisibility(View.VISIBLE);
					holder.iv_include_item_play_dynamic.setVisibility(View.GONE);
				}
			}
			String image = itemData.image;
			// Album art is loaded only for a non-empty image URL. Otherwise the view keeps
			// whatever bitmap it had before.
			if (image != null && !image.equals("")) {// 只要不为空就设置图片
				holder.iv_include_item_music_image_dynamic.setTag(image);
				setImageView(holder.iv_include_item_music_image_dynamic, image);
			}
			break;
		// Friend-created channel card. Its icon tag uses tid, unlike case 4, which uses thid.
		case 7:// 好友创建的频道
			holder.tv_include_common_top.setText("好友创建的频道");
			holder.tv_friends_user_name.setText(itemData.author);
			holder.tv_friends_topic_name.setText(itemData.towntalk);
			holder.tv_friends_topic_info.setVisibility(View.GONE);
			holder.iv_friends_topic_image.setTag("topicicon" + itemData.tid);
			setOtherImageView(holder.iv_friends_topic_image, itemData.image);
			holder.iv_include_common_top.setImageDrawable(context.getResources().getDrawable(R.drawable.dgq_square_create));
			break;
		// Suggested-person card. The follow button is styled from is_follow, which addAttention
		// sets to 1 on success.
		case 6:
			holder.ll_comments_user_compile.setVisibility(View.VISIBLE);
			holder.tv_include_item_head_user_datetime_jingxuan.setVisibility(View.GONE);
			holder.tv_include_item_head_user_nickname.setText(itemData.author);
			setImageHead(holder.iv_include_item_user_head_image, url_head,holder.iv_include_item_user_sex_image, itemData.sex);
			if (itemData.is_follow == 1) {
				holder.ll_comments_user_compile.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
				holder.iv_comments_user_compile.setImageResource(R.drawable.attention_sccusse);
				holder.tv_comments_user_compile.setTextColor(Color.parseColor("#888888"));
				holder.tv_comments_user_compile.setText("已关注");
			} else {
				holder.ll_comments_user_compile.setBackgroundResource(R.drawable.dgq_attention_green_shape);
				holder.iv_comments_user_compile.setImageResource(R.drawable.add_green);
				holder.tv_comments_user_compile.setTextColor(Color.parseColor("#399cff"));
				holder.tv_comments_user_compile.setText("关注");
			}
			// For example, fnick "A" and fcount 3 produce "A等3个好友也关注TA".
			holder.tv_include_item_bottom_location.setText(itemData.fnick + "等"+ itemData.fcount + "个好友也关注TA");
			holder.tv_include_item_bottom_location.setTextColor(Color.parseColor("#999999"));
			holder.iv_include_common_top.setImageDrawable(context.getResources().getDrawable(R.drawable.dgq_square_top));
			break;
		case 8:
			holder.tv_include_common_top.setText("好友精选贴");
			// Shows up to three featured entries, one per slot. Each slot shows the entry's image
			// when it has a non-empty URL and its message text otherwise. With a null list nothing
			// in the slots is changed.
			if (itemData.scanInfoList != null) {
				if (itemData.scanInfoList.size() > 0) {
					if (itemData.scanInfoList.get(0).image != null&& !itemData.scanInfoList.get(0).image.equals("")) {
						holder.tv_hand_pick_contents0.setVisibility(View.VISIBLE);
						holder.tv_hand_pick_text_contents0.setVisibility(View.GONE);
						setOtherImageView(holder.tv_hand_pick_contents0,itemData.scanInfoList.get(0).image);
					} else {
						holder.tv_hand_pick_contents0.setVisibility(View.GONE);
						holder.tv_hand_pick_text_contents0.setVisibility(View.VISIBLE);
						holder.tv_hand_pick_text_contents0.setText(itemData.scanInfoList.get(0).message);
					}
					setImageHead(holder.tv_hand_pick_user_image0,itemData.scanInfoList.get(0).avatar);
					holder.tv_hand_pick_user_name0.setText(itemData.scanInfoList.get(0).author);
				}
				// With fewer than two entries, slots 1 and 2 are made invisible. Each slot is made
				// visible again when its entry exists.
				if (itemData.scanInfoList.size() > 1) {
					holder.rl_hand_pick_contents1.setVisibility(View.VISIBLE);
					if (itemData.scanInfoList.get(1).image != null&& !itemData.scanInfoList.get(1).image.equals("")) {
						holder.tv_hand_pick_contents1.setVisibility(View.VISIBLE);
						holder.tv_hand_pick_text_contents1.setVisibility(View.GONE);
						setOtherImageView(holder.tv_hand_pick_contents1,itemData.scanInfoList.get(1).image);
					} else {
						holder.tv_hand_pick_contents1.setVisibility(View.GONE);
						holder.tv_hand_pick_text_contents1.setVisibility(View.VISIBLE);
						holder.tv_hand_pick_text_contents1.setText(itemData.scanInfoList.get(1).message);
					}
					setImageHead(holder.tv_hand_pick_user_image1,itemData.scanInfoList.get(1).avatar);
					holder.tv_hand_pick_user_name1.setText(itemData.scanInfoList.get(1).author);
				} else {
					holder.rl_hand_pick_contents1.setVisibility(View.INVISIBLE);
					holder.rl_hand_pick_contents2.setVisibility(View.INVISIBLE);
				}
				if (itemData.scanInfoList.size() > 2) {
					holder.rl_hand_pick_contents2.setVisibility(View.VISIBLE);
					if (itemData.scanInfoList.get(2).image != null&& !itemData.scanInfoList.get(2).image.equals("")) {
						holder.tv_hand_pick_contents2.setVisibility(View.VISIBLE);
						holder.tv_hand_pick_text_contents2.setVisibility(View.GONE);
						setOtherImageView(holder.tv_hand_pick_contents2,itemData.scanInfoList.get(2).image);
					} else {
						holder.tv_hand_pick_contents2.setVisibility(View.GONE);
						holder.tv_hand_pick_text_contents2.setVisibility(View.VISIBLE);
						holder.tv_hand_pick_text_contents2.setText(itemData.scanInfoList.get(2).message);
					}
					setImageHead(holder.tv_hand_pick_user_image2,itemData.scanInfoList.get(2).avatar);
					holder.tv_hand_pick_user_name2.setText(itemData.scanInfoList.get(2).author);
				} else {
					holder.rl_hand_pick_contents2.setVisibility(View.INVISIBLE);
				}
			}
			holder.iv_include_common_top.setImageDrawable(context.getResources().getDrawable(R.drawable.dgq_square_scan));
			break;
		// The activity banner is sized to full screen width before loading, and only when an image
		// URL is present.
		case 9:
			holder.tv_include_common_top.setText("活动推荐");
			if (itemData.image != null && !itemData.image.equals("")) {
				setActViewHW(holder.iv_recommened_item_image);
				setOtherImageView(holder.iv_recommened_item_image,itemData.image);
			}
			holder.iv_include_common_top.setImageDrawable(context.getResources().getDrawable(R.drawable.dgq_square_actser));
			break;
		}
		// 加V图标
		if (holder.iv_adm_icon != null) {
			if (itemData.is_admin == 1) {
				holder.iv_adm_icon.setVisibility(View.VISIBLE);
				holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
			} else {
				holder.iv_adm_icon.setVisibility(View.GONE);
			}
		}

		// Two listeners are created per bind. The holder-carrying one goes on views whose clicks
		// change this row's widgets: follow, like, the comment arrow and play/pause. Because both
		// are rebuilt on each bind, their position and item always match what the row currently
		// shows.
		itemOnClickLsn itemClickLsn = new itemOnClickLsn(position, itemData);
		itemOnClickLsn itemClickLsnWithHolder = new itemOnClickLsn(position,itemData, holder);
		addClick(holder.iv_include_item_user_head_image, itemClickLsn);
		addClick(holder.tv_include_item_head_user_nickname, itemClickLsn);
		addClick(holder.tv_include_item_bottom_location, itemClickLsn);
		addClick(holder.ll_comments_user_compile, itemClickLsnWithHolder);
		addClick(holder.tv_interest_pepole, itemClickLsn);
		addClick(holder.tv_msg_title_dynamic, itemClickLsn);
		addClick(holder.tv_image_mark_dynamic, itemClickLsn);
		addClick(holder.tv_include_item_towntalk, itemClickLsn);
		addClick(holder.iv_include_item_image_dynamic, itemClickLsn);
		addClick(holder.ll_include_item_bottom_good, itemClickLsnWithHolder);
		addClick(holder.btn_include_item_bottom_good, itemClickLsnWithHolder);
		addClick(holder.ll_include_item_head_user_arrow, itemClickLsnWithHolder);
		addClick(holder.ib_include_item_head_user_arrow, itemClickLsnWithHolder);
		addClick(holder.rl_include_item_music_dynamic, itemClickLsn);
		addClick(holder.iv_include_item_pause_dynamic, itemClickLsnWithHolder);
		addClick(holder.iv_include_item_play_dynamic, itemClickLsnWithHolder);
		addClick(holder.RL_image_topic, itemClickLsn);
		addClick(holder.ll_friends_topic_info, itemClickLsn);
		addClick(holder.tv_hand_pick_contents0, itemClickLsn);
		addClick(holder.tv_hand_pick_text_contents0, itemClickLsn);
		addClick(holder.tv_hand_pick_user_image0, itemClickLsn);
		addClick(holder.tv_hand_pick_user_name0, itemClickLsn);
		addClick(holder.tv_hand_pick_contents1, itemClickLsn);
		addClick(holder.tv_hand_pick_text_contents1, itemClickLsn);
		addClick(holder.tv_hand_pick_user_image1, itemClickLsn);
		addClick(holder.tv_hand_pick_user_name1, itemClickLsn);
		addClick(holder.tv_hand_pick_contents2, itemClickLsn);
		addClick(holder.tv_hand_pick_text_contents2, itemClickLsn);
		addClick(holder.tv_hand_pick_user_image2, itemClickLsn);
		addClick(holder.tv_hand_pick_user_name2, itemClickLsn);
		addClick(holder.iv_recommened_item_image, itemClickLsn);
		addClick(holder.ib_comments_arrow, itemClickLsn);
		addClick(holder.ib_comments_arrow_btn, itemClickLsn);
		return view;
	}

	/**
	 * The null guard lets one list of calls serve every layout, since widgets missing from a
	 * layout are null in the holder.
	 */
	private void addClick(View view, itemOnClickLsn onClickLsn) {
		if (view != null)
			view.setOnClickListener(onClickLsn);
	}

	/**
	 * Left empty: images are requested directly while rows are bound.
	 */
	@Override
	public void loadImage() {
	}

	@Override
	public void cancelTasks() {

	}
	/**
	 * 加载图片
	 */
	private void setImageView(ImageView imageView, String url) {
		// Shows a bitmap from GetMemCache at once when present. Otherwise it hands the URL to
		// ImageLoader with the post-image options and first-display animation.
		Bitmap bmp = GetMemCache.get(url);
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		} else {
			ImageLoader.getInstance().displayImage(url,imageView,ImageLoaderOptions.getPostImage().getOptions(),ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}
	}
	/**
	 * Uses the same cache check and post-image options as setImageView.
	 */
	private void setOtherImageView(ImageView imageView, String url) {
		Bitmap bmp = GetMemCache.get(url);
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		} else {
			ImageLoader.getInstance().displayImage(url,imageView,ImageLoaderOptions.getPostImage().getOptions(),ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}
	}

	/**
	 * When nothing is cached, setImageBitmap(null) clears the view. In both cases ImageLoader is
	 * then asked to load the URL with head options for index 0.
	 */
	private void setImageHead(RoundImageView headImageView, String url) {
		Bitmap bmp = GetMemCache.get(url);
		if (bmp != null) {
			headImageView.setImageBitmap(bmp);
		} else {
			headImageView.setImageBitmap(bmp);
		}
		ImageLoader.getInstance().displayImage(url,headImageView,ImageLoaderOptions.getHeadImage(0).getOptions(),ImageLoaderOptions.getHeadImage(0).getAnimateFirstListener());
	}

	/**
	 * On a cache miss the head loads with options chosen by sex. If starting that load throws, or
	 * runs out of memory, the default head for that sex is drawn instead. The sex icon is set on
	 * every call.
	 */
	private void setImageHead(RoundImageView headImageView, String url,ImageView sexImageView, int sex) {
		Bitmap bmp = GetMemCache.get(url);
		if (bmp != null) {
			headImageView.setImageBitmap(bmp);
		} else {
			try {
				ImageLoader.getInstance().displayImage(url,headImageView,ImageLoaderOptions.getHeadImage(sex).getOptions(),ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
			} catch (Exception | OutOfMemoryError e) {
				headImageView.setImageBitmap(SexImageViewUtil.getDefultHead(context, sex));
			}
		}
		sexImageView.setImageBitmap(SexImageViewUtil.getDefultSex(context, sex));
	}

	/**
	 * Makes a square two thirds of the screen width wide. Multiplying before dividing keeps
	 * integer precision; for example, 1080 gives 720 × 720.
	 */
	private void setViewHW(View view) {
		ViewGroup.LayoutParams para = view.getLayoutParams();
		para.height = mScreenWidth * 2 / 3;
		para.width = mScreenWidth * 2 / 3;
		view.setLayoutParams(para);
	}

	/**
	 * Full screen width at a 720:270 aspect. For example, 1080 wide gives 1080 × 405; 720 gives
	 * 720 × 270.
	 */
	private void setActViewHW(View view) {
		ViewGroup.LayoutParams para = view.getLayoutParams();
		para.height = mScreenWidth * 270 / 720;
		para.width = mScreenWidth;
		view.setLayoutParams(para);
		view.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Rebuilds the grid for one post: it clears the container, then adds new ImageViews. A single
	 * image is loaded from url (itemData.image), not from the list. For other counts each cell is
	 * (screen width − 20 dp) / 3 square. For example, width 1080 at density 3 gives 1020 / 3 = 340
	 * px. More than 12 images matches no branch, so the container is neither cleared nor filled.
	 */
	private void setLinImage(ViewHolder holder, List<String> imageMsg,String url) {
		if (imageMsg.size() == 1) {// 一张图片的大小只要宽度的三分之二
			holder.iv_include_item_image_dynamic.removeAllViews();
			ImageView image1 = new ImageView(context);
			holder.iv_include_item_image_dynamic.addView(image1);
			setViewHW(image1);
			setImageView(image1, url);
		} else if (imageMsg.size() == 2) {// 两张图片显示在一行
			holder.iv_include_item_image_dynamic.removeAllViews();
			// Two images sit in one row with 4 dp padding each.
			LinearLayout horizonLayout = new LinearLayout(context);
			float density = BaseInfo.getDensity();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			float imageLayWidth = width - 20 * density; // 重新确定图片大小
			for (int i = 0; i < imageMsg.size(); i++) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) (imageLayWidth / 3), (int) (imageLayWidth / 3));
				ImageView image2 = new ImageView(context);
				image2.setPadding((int) (4 * density), (int) (4 * density),
						(int) (4 * density), (int) (4 * density));
				horizonLayout.addView(image2, params);
				setImageView(image2, imageMsg.get(i));
			}
			holder.iv_include_item_image_dynamic.addView(horizonLayout);

		} else if ((imageMsg.size() == 4)) {// 四张则只有两行，每行显示两张
			holder.iv_include_item_image_dynamic.removeAllViews();
			float density = BaseInfo.getDensity();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			float imageLayWidth = width - 20 * density; // 重新确定图片大小
			int size = imageMsg.size();
			int yuShu = size % 2;
			if (yuShu == 0) {
				int hangNum = size / 2;
				for (int i = 0; i < hangNum; i++) {
					LinearLayout horizonLayout = new LinearLayout(context);
					for (int j = 0; j < 2; j++) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								(int) (imageLayWidth / 3),
								(int) (imageLayWidth / 3));
						ImageView image3 = new ImageView(context);
						image3.setPadding((int) (5 * density),
								(int) (5 * density), (int) (5 * density),
								(int) (5 * density));
						horizonLayout.addView(image3, params);
						setImageView(image3, imageMsg.get(i * 2 + j));
					}
					holder.iv_include_item_image_dynamic.addView(horizonLayout);
				}
			}
		} else if (imageMsg.size() > 2 && imageMsg.size() <= 12) {// 大于两张则默认三张一行
			holder.iv_include_item_image_dynamic.removeAllViews();
			float density = BaseInfo.getDensity();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			float imageLayWidth = width - 20 * density; // 重新确定图片大小
			int size = imageMsg.size();
			int yuShu = size % 3;
			if (yuShu == 0) {
				int hangNum = size / 3;
				for (int i = 0; i < hangNum; i++) {
					LinearLayout horizonLayout = new LinearLayout(context);
					for (int j = 0; j < 3; j++) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								(int) (imageLayWidth / 3),
								(int) (imageLayWidth / 3));
						ImageView image3 = new ImageView(context);
						image3.setPadding((int) (5 * density),
								(int) (5 * density), (int) (5 * density),
								(int) (5 * density));
						horizonLayout.addView(image3, params);
						setImageView(image3, imageMsg.get(i * 3 + j));
					}
					holder.iv_include_item_image_dynamic.addView(horizonLayout);
				}
			} else {
				// With a remainder, one extra row is added that holds only the remainder. For
				// example, 7 images give yuShu 1 and hangNum 3: rows 0 and 1 show indices 0–5, and
				// row 2 shows index 6.
				int hangNum = size / 3 + 1;
				for (int i = 0; i <= hangNum - 1; i++) {
					LinearLayout horizonLayout = new LinearLayout(context);
					if (i < (hangNum - 1)) {
						for (int j = 0; j < 3; j++) {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									(int) (imageLayWidth / 3),
									(int) (imageLayWidth / 3));
							ImageView image3 = new ImageView(context);
							image3.setPadding((int) (5 * density),
									(int) (5 * density), (int) (5 * density),
									(int) (5 * density));
							horizonLayout.addView(image3, params);
							setImageView(image3, imageMsg.get(i * 3 + j));
						}
						holder.iv_include_item_image_dynamic
								.addView(horizonLayout);
					} else if (i == (hangNum - 1)) {
						for (int j = 0; j < yuShu; j++) {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									(int) (imageLayWidth / 3),
									(int) (imageLayWidth / 3));
							ImageView image3 = new ImageView(context);
							image3.setPadding((int) (5 * density),
									(int) (5 * density), (int) (5 * density),
									(int) (5 * density));
							horizonLayout.addView(image3, params);
							setImageView(image3, imageMsg.get(i * 3 + j));
						}
						holder.iv_include_item_image_dynamic
								.addView(horizonLayout);
					}
				}
			}
		}
	}

	/**
	 * Carries the row's position and item. The holder is null when built with the two-argument
	 * constructor, so branches that use holder work only on views wired with the three-argument
	 * form in getView.
	 */
	class itemOnClickLsn implements View.OnClickListener {
		private PostDanymic itemData;
		private int position;
		private ViewHolder holder;

		public itemOnClickLsn(int position, PostDanymic itemData) {
			super();
			this.itemData = itemData;
			this.position = position;
		}

		public itemOnClickLsn(int position, PostDanymic itemData,
				ViewHolder holder) {
			super();
			this.itemData = itemData;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View arg0) {
			// One intent object is reused by the branches that launch a screen directly. Branches
			// that call helpers ignore it.
			Intent intent = new Intent();
			switch (arg0.getId()) {
			// These calls use the boolean overload: comments open without the keyboard, and
			// isFristComm is false.
			case R.id.tv_msg_title_dynamic:
			case R.id.iv_include_item_image_dynamic:
			case R.id.rl_include_item_music_dynamic:
				startCommentsActivity(false, itemData, false);
				break;
			// Logged-out users are sent to the login screen instead of the channel.
			case R.id.ll_friends_topic_info:
				if (BaseApp.isLogin()) {
					intent.setClass(context, TopicStatusAcivity.class);
					intent.putExtra("tid", itemData.tid);// 频道id
					context.startActivity(intent);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			// The int overload opens comments for the featured entry in that slot of scanInfoList.
			// The user taps in the next cases open that entry's author, not the row's author.
			case R.id.tv_hand_pick_contents0:
			case R.id.tv_hand_pick_text_contents0:
				startCommentsActivity(0, itemData, false);
				break;
			case R.id.tv_hand_pick_user_image0:
			case R.id.tv_hand_pick_user_name0:
				startOtherPushActivity(itemData.scanInfoList.get(0), position);
				break;
			case R.id.tv_hand_pick_contents1:
			case R.id.tv_hand_pick_text_contents1:
				startCommentsActivity(1, itemData, false);
				break;
			case R.id.tv_hand_pick_user_image1:
			case R.id.tv_hand_pick_user_name1:
				startOtherPushActivity(itemData.scanInfoList.get(1), position);
				break;
			case R.id.tv_hand_pick_contents2:
			case R.id.tv_hand_pick_text_contents2:
				startCommentsActivity(2, itemData, false);
				break;
			case R.id.tv_hand_pick_user_image2:
			case R.id.tv_hand_pick_user_name2:
				startOtherPushActivity(itemData.scanInfoList.get(2), position);
				break;
			case R.id.tv_interest_pepole:// 跳转到推荐好友界面
				// The same view id appears in the interest and recommendation layouts. Posttype 6
				// opens friend suggestions; any other type opens NewExerciseActivity.
				if (itemData.posttype == 6) {
					intent.setClass(context, AddFriendActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context, NewExerciseActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_user_head_image:
			case R.id.tv_include_item_head_user_nickname:
			case R.id.tv_include_item_bottom_location:
				startOtherPushActivity(itemData, position);
				break;
			case R.id.ll_comments_user_compile:
				// A tap on an already-followed button does nothing. Otherwise the icon is shown in
				// place of the spinner and the follow request is sent.
				if (itemData.is_follow == 0) {
					holder.pb_comments_user_compile.setVisibility(View.GONE);
					holder.iv_comments_user_compile.setVisibility(View.VISIBLE);
					addAttention(holder, itemData);
				}
				break;
			case R.id.ll_include_item_bottom_good:
			case R.id.btn_include_item_bottom_good:
				// Passes this row's like widgets so clickLike can restyle them before the list
				// redraws.
				clickLike(itemData.thid, itemData,
						holder.tv_include_item_bottom_good,
						holder.btn_include_item_bottom_good,
						holder.ll_include_item_bottom_good);
				break;
			case R.id.ll_include_item_head_user_arrow:
			case R.id.ib_include_item_head_user_arrow:
				// Opening from the comment arrow passes isFristComm true.
				startCommentsActivity(false, itemData, true);
				break;
			case R.id.ib_comments_arrow:
			case R.id.ib_comments_arrow_btn:
				showCommentsDialog(position, itemData);
				break;
			case R.id.iv_include_item_pause_dynamic:
				// Records the row so getView applies flag to it. The listen report is sent before
				// the network check, whatever the warning dialog's answer turns out to be.
				getSelect(position);
				getMusicPlay(itemData, holder);
				cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);// 获得ConnectivityManager对象
				Object objfirst = baseApp.getDataTable("musicIsFirst", false);
				// Without a "musicIsFirst" entry nothing plays; only the redraw below runs.
				if (objfirst != null) {
					boolean ismusicf = (boolean) objfirst;
					// 判断用户网络是否是wifi，如果不是则提示
					if (ismusicf && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
						// The mobile-data warning appears only while musicIsFirst is true and
						// Wi-Fi is not connected. Result 0 plays the track and stores false, so
						// later taps skip the warning.
						cAlterDialog.showAlterDialog("温馨提示", "你目前处于手机流量状态！", "继续播放", "取消播放", new CAlterDialog.AlterListener() {
							
							@Override
							public void onAlterResult(int result) {
								switch (result) {
								case 0:
									holder.iv_include_item_play_dynamic.setVisibility(View.VISIBLE);
									holder.iv_include_item_pause_dynamic.setVisibility(View.GONE);
									clickPlay(itemData);
									baseApp.setDataTable("musicIsFirst", false);
									break;
								}
							}
						});
					} else {
						holder.iv_include_item_play_dynamic.setVisibility(View.VISIBLE);
						holder.iv_include_item_pause_dynamic.setVisibility(View.GONE);
						clickPlay(itemData);
					}
				}
				// Runs right away, before any dialog answer or network reply. Those callbacks
				// trigger their own redraws.
				notifyDataSetChanged();
				break;
			case R.id.iv_include_item_play_dynamic:
				getSelect(position);
				holder.iv_include_item_play_dynamic.setVisibility(View.GONE);
				holder.iv_include_item_pause_dynamic.setVisibility(View.VISIBLE);
				// Sends what 1 to the stored player handler, the same message clickPlay sends to
				// resume a paused track. flag false then makes the redraw show this row's pause
				// icon.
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
			case R.id.tv_include_item_towntalk:
				// Posts from tid 1 have no channel list to open.
				if (itemData.tid != 1) {
					startPostListActivity(itemData);
				}
				break;
			case R.id.iv_recommened_item_image:
				intent.setClass(context, TopicStatusAcivity.class);
				intent.putExtra("tid", itemData.tid);
				context.startActivity(intent);
				break;
			// The report-reason views exist only in the dialog built by showjubaoDialog, so jalert
			// is set before any of these ids can be clicked. jubao removes the row once the server
			// accepts the report.
			case R.id.tv_jubao_seqing:// 色情暴力
				String seqing = "色情暴力";
				jubao(position, itemData.thid, seqing);
				jalert.cancel();
				break;
			case R.id.tv_jubao_lajigg:// 广告欺诈
				String lajigg = "广告欺诈";
				jubao(position, itemData.thid, lajigg);
				jalert.cancel();
				break;
			case R.id.tv_jubao_reshengj:// 谩骂诽谤
				String reshengj = "谩骂诽谤";
				jubao(position, itemData.thid, reshengj);
				jalert.cancel();
				break;
			case R.id.tv_jubao_weifa:// 不符合频道主题
				String weifa = "不符合频道主题";
				jubao(position, itemData.thid, weifa);
				jalert.cancel();
				break;
			case R.id.tv_jubao_xujiagg:// 大量发水贴/刷回复
				String xujiagg = "大量发水帖/刷回复";
				jubao(position, itemData.thid, xujiagg);
				jalert.cancel();
				break;
			// Opens the large-image screen for this post, keyed by thid.
			case R.id.tv_image_mark_dynamic:
				intent.setClass(context, BigImageStatusActivity.class);
				intent.putExtra("thid", itemData.thid);
				context.startActivity(intent);// 调到大图界面
				break;
			// Opens the recommended channel's recommendTid, not the post's own tid.
			case R.id.RL_image_topic:// 跳转到频道动态列表界面
				if (BaseApp.isLogin()) {
					intent.setClass(context, TopicStatusAcivity.class);
					intent.putExtra("tid", itemData.recommendTid);// 频道id
					context.startActivity(intent);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	// 点击跳到评论列表
	private void startCommentsActivity(int i, PostDanymic itemData,
			boolean isFristComm) {
		// Overload for a featured entry: its own fields come from scanInfoList at index i, while
		// towntalk comes from the outer item. A logged-out user gets LoginActivity with the same
		// extras. initHandler registers this item's update handler before launching.
		initHandler(itemData);
		Intent intent = new Intent();
		intent.setClass(context, CommentsActivity.class);
		if (!BaseApp.isLogin()) {
			intent.setClass(context, LoginActivity.class);
		}
		intent.putExtra("isFristComm", isFristComm);// 判断是否是从楼主那里跳过来的
		intent.putExtra("url", itemData.scanInfoList.get(i).image);// 当前项的uri
		intent.putExtra("uid", itemData.scanInfoList.get(i).uid);
		intent.putExtra("thid", itemData.scanInfoList.get(i).thid);// 传过去当前贴id
		intent.putExtra("message", itemData.scanInfoList.get(i).message);// 传过去当前贴子的内容
		intent.putExtra("author", itemData.scanInfoList.get(i).author);// 昵称
		intent.putExtra("avatar", itemData.scanInfoList.get(i).avatar);// 头像
		intent.putExtra("sex", itemData.scanInfoList.get(i).sex);// 性别
		intent.putExtra("posttype", itemData.scanInfoList.get(i).posttype);
		intent.putExtra("towntalk", itemData.towntalk);
		context.startActivity(intent);// 调到评论界面
	}

	// 点击跳到评论列表
	private void startCommentsActivity(boolean openKB, PostDanymic itemData,
			boolean isFristComm) {
		// The login redirect applies only when openKB is true, so a logged-out user can still open
		// comments without the keyboard. Music extras are added only for posttype 1 and
		// recommendation extras only for posttype 4.
		initHandler(itemData);
		Intent intent = new Intent();
		intent.setClass(context, CommentsActivity.class);
		if (openKB) {// 判断是否需要开启键盘
			if (!BaseApp.isLogin()) {
				intent.setClass(context, LoginActivity.class);
			}
		}
		intent.putExtra("isFristComm", isFristComm);// 判断是否是从楼主那里跳过来的
		intent.putExtra("openKB", openKB);// 判断是否开启键盘
		intent.putExtra("url", itemData.image);// 当前项的uri
		intent.putExtra("uid", itemData.uid);
		intent.putExtra("tid", itemData.tid);
		intent.putExtra("thid", itemData.thid);// 传过去当前贴id
		intent.putExtra("message", itemData.message);// 传过去当前贴子的内容
		intent.putExtra("author", itemData.author);// 昵称
		intent.putExtra("good", itemData.good);
		intent.putExtra("goodstatus", itemData.goodstatus);
		intent.putExtra("posts", itemData.posts);
		intent.putExtra("datetime", itemData.datetime);
		intent.putExtra("avatar", itemData.avatar);
		intent.putExtra("sex", itemData.sex);
		intent.putExtra("tag", itemData.tag);
		intent.putExtra("posttype", itemData.posttype);
		intent.putExtra("displays", itemData.displays);
		if (itemData.posttype == 1) {
			intent.putExtra("musicID", itemData.musicID);
			intent.putExtra("musicURL", itemData.musicURL);
			intent.putExtra("singer", itemData.singer);
			intent.putExtra("musicName", itemData.musicName);
			intent.putExtra("songPic", itemData.image);
			intent.putExtra("music_listen", itemData.music_listen);// 听过人数
			intent.putExtra("lyric_url", itemData.lyric_url);
		}
		if (itemData.posttype == 4) {
			intent.putExtra("recommendIcon", itemData.recommendIcon);
			intent.putExtra("recommendTitle", itemData.recommendTitle);
			intent.putExtra("recommendTid", itemData.recommendTid);
		}
		intent.putExtra("towntalk", itemData.towntalk);
		context.startActivity(intent);// 调到评论界面
	}

	/**
	 * 由handler进行赋值，再notifyDataSetChanged刷新
	 */
	Handler mhHandler;

	/**
	 * Replaces the handler registered with BaseApp on every comments launch, so only the most
	 * recent item is updated. what 0 copies posts, good and goodStatus from the bundle; what 10
	 * updates posts only when the value is above 0. Missing bundle keys read as 0.
	 */
	private void initHandler(final PostDanymic itemData) {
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
					PostDynamicAdapter.this.notifyDataSetChanged();
					break;
				case 10:
					int postsCount = msg.getData().getInt("posts");
					if (postsCount > 0) {
						itemData.posts = postsCount;
						PostDynamicAdapter.this.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
		};
		baseApp.setHandler(mhHandler);
	}

	// 动态跳转到发布者的个人中心
	private void startOtherPushActivity(PostDanymic itemData, int position) {
		// Logged in, this opens the author's profile with rank and the feed position; otherwise it
		// opens login.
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

	// 精选跳转到发布者的个人中心
	private void startOtherPushActivity(PostScan itemData, int position) {
		// Featured-entry variant. It sends no rank, and the position is the feed row, not the
		// entry index.
		Intent intent = new Intent();
		if (BaseApp.isLogin()) {
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("author", itemData.author);
			intent.putExtra("uid", itemData.uid);
			intent.putExtra("avatar", itemData.avatar);
			intent.putExtra("sex", itemData.sex);
			intent.putExtra("position", position);
			intent.putExtra("isPost", true);
			context.startActivity(intent);
		} else {
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	// 点击加号关注
	private void addAttention(final ViewHolder holder,
			final PostDanymic itemData) {
		// Request built by getTextParam1057 from the author's uid. Status 0 marks the item
		// followed and restyles the button at once. Other statuses restore the icon and show the
		// server message. Both outcomes redraw, while a transport error only shows a toast.
		String Txtdata = apItxtParams.getTextParam1057(itemData.uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case 0:
					itemData.is_follow = 1;
					holder.pb_comments_user_compile.setVisibility(View.GONE);
					holder.iv_comments_user_compile.setVisibility(View.VISIBLE);
					holder.ll_comments_user_compile.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
					holder.iv_comments_user_compile.setImageResource(R.drawable.attention_sccusse);
					holder.tv_comments_user_compile.setTextColor(Color.parseColor("#888888"));
					holder.tv_comments_user_compile.setText("已关注");
					break;
				default:
					holder.pb_comments_user_compile.setVisibility(View.GONE);
					holder.iv_comments_user_compile.setVisibility(View.VISIBLE);
					Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
					break;
				}
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 上报听歌，成功后听过人数加一
	 */
	private void getMusicPlay(final PostDanymic itemData,final ViewHolder holder) {
		// On status 0 the compound assignment raises music_listen and yields the new value, which
		// is stored and shown. For example, 41 becomes 42 and the label reads "42人听过". Failures
		// are ignored.
		String textParams = apItxtParams.getTextParam1070(itemData.thid);
		http_Post.doPost(textParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case 0:
					int mun = itemData.music_listen += 1;
					itemData.music_listen = mun;
					holder.tv_include_item_musiclisten_dynamic.setText(mun+ "人听过");
					notifyDataSetChanged();
					break;
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {

			}
		});
	}

	/**
	 * 播放音乐
	 */
	Handler musicPlayerHandler;

	/**
	 * flag is set true before any check, so even a non-music post marks the selected row as
	 * playing. A paused post whose thid equals playThid resumes with what 1. Any other case
	 * fetches track details from the music service, showing this row's tagged spinner until the
	 * reply arrives.
	 */
	private void clickPlay(final PostDanymic itemData) {
		flag = true;
		if (itemData.posttype == 1) {
			if (baseApp.getMusicPlayerStatus() == MusicPlayerStatus.pause
					&& itemData.thid == playThid) { // 判断是否是暂停状态
				Object obj = baseApp.getDataTable("musicPlayerHandler", false);
				if (obj != null) { // 不为空传递参数
					musicPlayerHandler = (Handler) obj;
					Message msg = new Message();
					msg.what = 1;
					musicPlayerHandler.sendMessage(msg);
				}
			} else {// 否则
				String textString = apItxtParams.getMusicDetail(itemData.musicID);
				final ProgressBar pb_musicLoading = (ProgressBar) listView.findViewWithTag("musicLoading"+ itemData.thid);
				pb_musicLoading.setVisibility(View.VISIBLE);
				http_Post.doPost(BaseConst.XIAMI_MUSIC_DETAIL_URL, textString,new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int status, String resultMsg,Object resultData) {
						pb_musicLoading.setVisibility(View.GONE);
						switch (status) {
						case 0:
							// 获取播放Handler，如果已经存在则直接发送消息
							Object object = baseApp.getDataTable(
									"musicPlayerHandler", false);
							// The MusicInfo is filled and sent (what 0) only when a player handler
							// is registered, but it is stored under "musicInfo" either way. Its
							// status is set to pause before sending.
							if (object != null) {
								String musicPath = MusicAPI.getMusicURL(resultData);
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
								musicPlayerHandler = (Handler) object;
								Message msg = new Message();
								msg.what = 0;
								msg.obj = musicInfo;
								musicPlayerHandler.sendMessage(msg);
							}
							baseApp.setDataTable("musicInfo", musicInfo);
							notifyDataSetChanged();
							break;
						}
					}

					// A failed fetch resets flag so the redraw shows the pause icon again. A
					// non-zero status in the exec result only hides the spinner.
					@Override
					public void OnHttpError(int status, String resultMsg,Object resultData) {
						pb_musicLoading.setVisibility(View.GONE);
						flag = false;
						notifyDataSetChanged();
					}
				});
			}
		}
	}

	/**
	 * 点赞 参数:帖子id
	 */
	private void clickLike(int thid, PostDanymic itemData, TextView tv_msg_like, Button btn_like, LinearLayout LL_like) {
		// Logged out leads to login; with no network nothing happens. Only an unliked post
		// changes: goodstatus becomes 1 and good goes up by one, for example from 5 to 6, before
		// the request is sent. Both request callbacks are empty, so the local like stays whatever
		// the server answers. Tapping an already-liked post does nothing.
		if (BaseApp.userBaseInfos.isLogin) {
			if (BaseContext.isNetworkConnected(context)) {
				if (itemData.goodstatus == 0) {
					itemData.goodstatus = 1;
					itemData.good = itemData.good + 1;
					if (itemData.good == 0) {
						tv_msg_like.setText("");
					} else {
						tv_msg_like.setText(itemData.good + "");
					}
					btn_like.setBackgroundResource(R.drawable.msg_like_blue);
					LL_like.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
					tv_msg_like.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
					PostDynamicAdapter.this.notifyDataSetChanged();

					int[] location = new int[2];
					// Window coordinates of the like button tell the fragment where to play its
					// like animation.
					btn_like.getLocationInWindow(location);
					int x = location[0];
					int y = location[1];
					if (fragment!=null) {
						fragment.playLikeanima(x,y);
					}
					
					String Txtdata = apItxtParams.getTextParam1021(thid);
					http_Post.doPost(Txtdata, new HttpPostListener() {
						@Override
						public void OnHttpExecResult(int status,String resultMsg, Object resultData) {
							
						}
						@Override
						public void OnHttpError(int status, String resultMsg,Object resultData) {
							
						}
					});
				}
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	// 举报内容选择
	public void showjubaoDialog(int position, PostDanymic itemData) {
		// The custom layout is set after show() so it replaces the default dialog content. Two of
		// the five reasons are hidden. All five share one listener without a holder, whose report
		// cases close this dialog through jalert.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		jalert = builder.create();
		jalert.show();
		Window window = jalert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		itemOnClickLsn clickLsn = new itemOnClickLsn(position, itemData);
		TextView tv_jubao_seqing = (TextView) window.findViewById(R.id.tv_jubao_seqing);
		TextView tv_jubao_weifa = (TextView) window.findViewById(R.id.tv_jubao_weifa);
		TextView tv_jubao_lajigg = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
		TextView tv_jubao_reshengj = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
		TextView tv_jubao_xujiagg = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
		tv_jubao_weifa.setVisibility(View.GONE);
		tv_jubao_xujiagg.setVisibility(View.GONE);
		tv_jubao_seqing.setOnClickListener(clickLsn);
		tv_jubao_weifa.setOnClickListener(clickLsn);
		tv_jubao_lajigg.setOnClickListener(clickLsn);
		tv_jubao_reshengj.setOnClickListener(clickLsn);
		tv_jubao_xujiagg.setOnClickListener(clickLsn);
	}

	AlertDialog alert1, jalert;

	// 显示评论布局
	private void showCommentsDialog(final int position,final PostDanymic itemData) {
		// Builds the per-post menu and keeps it in alert1 so each entry can close it. Delete
		// starts hidden. Own posts show only share and delete, and for one fixed uid the follow
		// entry is hidden.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alert1 = builder.create();
		alert1.setCancelable(true);
		alert1.show();
		Window window = alert1.getWindow();
		window.setContentView(R.layout.dgq_dynamic_dialog);
		TextView tv_dynamic_share = (TextView) window.findViewById(R.id.tv_dynamic_share);
		TextView tv_dynamic_pinbi = (TextView) window.findViewById(R.id.tv_dynamic_pinbi);
		TextView tv_dynamic_jubao = (TextView) window.findViewById(R.id.tv_dynamic_jubao);
		TextView tv_dynamic_not_at = (TextView) window.findViewById(R.id.tv_dynamic_not_at);
		TextView tv_dynamic_delete = (TextView) window.findViewById(R.id.tv_dynamic_delete);
		tv_dynamic_delete.setVisibility(View.GONE);
		// The label follows is_follow, and the click handler follows or unfollows to match.
		if (itemData.is_follow == 1) {
			// The label reflects is_follow at the moment the menu opens.
			tv_dynamic_not_at.setText("取消关注");
		} else {
			tv_dynamic_not_at.setText("关注");
		}
		if (itemData.uid == 600000039) {
			tv_dynamic_not_at.setVisibility(View.GONE);
		} else if (itemData.uid == BaseApp.userBaseInfos.uid) {
			tv_dynamic_pinbi.setVisibility(View.GONE);
			tv_dynamic_jubao.setVisibility(View.GONE);
			tv_dynamic_not_at.setVisibility(View.GONE);
			tv_dynamic_delete.setVisibility(View.VISIBLE);
		}
		// The menu is closed before launching. Logged-out users get login instead of the share
		// screen.
		tv_dynamic_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				if (alert1 != null) {
					if (alert1.isShowing()) {
						alert1.cancel();
					}
				}
				if (BaseApp.isLogin()) {
					intent.setClass(context, ShareActivity.class);
					intent.putExtra("from_where", "PostedAdapter");
					intent.putExtra("thid", itemData.thid); // 贴id
					intent.putExtra("tid", itemData.tid); // 频道id
					intent.putExtra("recommendTid", itemData.recommendTid); // 频道推荐
					intent.putExtra("recommendIcon", itemData.recommendIcon); // 频道推荐
					intent.putExtra("towntalk", itemData.towntalk); // 频道来自哪里
					intent.putExtra("shareType", 1);// 传递过去动态类型
					intent.putExtra("controllType", 1);// 传递过去数据
					intent.putExtra("image", itemData.image);// 动态图片
					intent.putExtra("message", itemData.message);// 动态内容
					intent.putExtra("position", position);
					intent.putExtra("author", itemData.author);
					intent.putExtra("uid", itemData.uid);
					intent.putExtra("headImage_url", itemData.avatar);
					intent.putExtra("sex", itemData.sex);
					intent.putExtra("rank", itemData.rank);
				} else {
					intent.setClass(context, LoginActivity.class);
				}
				context.startActivity(intent);
			}
		});
		// Closes the menu, then asks the server to hide this post for the user.
		tv_dynamic_pinbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (alert1 != null) {
					if (alert1.isShowing()) {
						alert1.cancel();
					}
				}
				showPbDialog(position, itemData);
			}
		});
		tv_dynamic_jubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (alert1 != null) {
					if (alert1.isShowing()) {
						alert1.cancel();
					}
				}
				// 举报内容选择
				showjubaoDialog(position, itemData);
			}
		});
		// Unfollow leaves is_follow as it is here and signals foundHandler instead. A successful
		// follow sets is_follow to 1 and redraws, so the next menu reads "取消关注".
		tv_dynamic_not_at.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (alert1 != null) {
					if (alert1.isShowing()) {
						alert1.cancel();
					}
				}
				if (itemData.is_follow == 1) {
					// 取消关注该用户
					removeAttention(itemData.uid);
				} else {
					http_Post.doPost(apItxtParams.getTextParam1057(itemData.uid), new HttpPostListener() {
						@Override
						public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
							if (status == 0) {
								itemData.is_follow = 1;
								PostDynamicAdapter.this.notifyDataSetChanged();
							} else {
								Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void OnHttpError(int status, String resultMsg, Object resultData) {
							Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
		// Delete needs login and a confirmation. Result 0 sends the request with a progress text.
		// Every exec result, whatever its status, shows the message, closes the menu and removes
		// the row at the bound position.
		tv_dynamic_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (BaseApp.isLogin()) {
					cAlterDialog.showAlterDialog("是否删除该帖子", new CAlterDialog.AlterListener() {
						@Override
						public void onAlterResult(int result) {
							if (result == 0) {
								String textJsonParam = apItxtParams.getTextParam1037(itemData.thid);
								http_Post.doPost(textJsonParam, true,"正在删除...", new HttpPostListener() {
									@Override
									public void OnHttpExecResult(int status,String resultMsg, Object resultData) {
										BaseApp.showToast(resultMsg);
										if(alert1.isShowing()){
											alert1.cancel();
										}
										data.remove(position);
										PostDynamicAdapter.this.notifyDataSetChanged();
									}
									@Override
									public void OnHttpError(int status,String resultMsg, Object resultData) {
										if(alert1!=null){
											if(alert1.isShowing()){
												alert1.cancel();
											}
										}
									}
								});
							}
						}
					});
				}
			}
		});
	}

	// 频道举报
	public void jubao(final int position, int thid, String message) {
		// Status 0 removes the row at once and shows the thanks message. Any other status or a
		// transport error shows the server message.
		String strParams = apItxtParams.getTextParam1027(thid, message);
		http_Post.doPost(strParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,Object resultData) {
				String txtString = "举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。";
				if (status == 0) {
					data.remove(position);
					PostDynamicAdapter.this.notifyDataSetChanged();
					mdDialog.showTopDialog(txtString);
				} else {
					mdDialog.showTopDialog(resultMsg);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,Object resultData) {
				mdDialog.showTopDialog(resultMsg);
			}
		});
	}

	// 屏蔽
	private void showPbDialog(final int position, final PostDanymic itemData) {
		// The menu is closed again here, so the hide works whether or not the caller has already
		// closed it.
		if (alert1 != null) {
			if (alert1.isShowing()) {
				alert1.cancel();
			}
		}
		pingbi(position, itemData.thid, 1);
	}

	// 频道屏蔽或者删除贴子
	private void pingbi(final int posit, int thid, final int type) {
		// The row is removed only when status is 0, resultData is non-null and type is 1. A
		// success with any other type changes nothing locally. Failures show the server message.
		String strParams = apItxtParams.getTextParam1036(thid, type);
		http_Post.doPost(strParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,Object resultData) {
				if (status == 0 && resultData != null) {
					if (type == 1) {
						PostDynamicAdapter.this.data.remove(posit);
						PostDynamicAdapter.this.notifyDataSetChanged();
					}
				} else {
					mdDialog.showTopDialog(resultMsg);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,Object resultData) {
				mdDialog.showTopDialog(resultMsg);
			}
		});
	}

	// 取消关注
	private void removeAttention(int uid) {
		// Success shows the server message and sends 217 to foundHandler. Other statuses are
		// silent, and transport errors show a toast.
		String Txtdata = apItxtParams.getTextParam1058(uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case 0:
					Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
					foundHandler.sendEmptyMessage(217);
					break;
				default:
					break;
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 获取当前点击的条目
	 */
	public void getSelect(int position) {
		// Only the play/pause taps call this. getView then drives that row's icons from flag.
		this.selectPosition = position;
	}

	/**
	 * Holds the union of widgets across all seven layouts. Any id missing from the inflated layout
	 * leaves its field null for that row's lifetime.
	 */
	class ViewHolder {
		ImageView iv_include_common_top, iv_hong_image,
				iv_include_common_top_more,
				iv_recommend_topicicon_dynamic, iv_friends_topic_image,
				tv_hand_pick_contents0, tv_hand_pick_contents1,
				tv_hand_pick_contents2, iv_recommened_item_image,
				iv_comments_user_compile, iv_include_item_music_image_dynamic,
				iv_include_item_pause_dynamic, iv_include_item_play_dynamic,
				iv_include_item_user_sex_image, iv_adm_icon;
		RoundImageView iv_include_item_user_head_image,
				tv_hand_pick_user_image0, tv_hand_pick_user_image1,
				tv_hand_pick_user_image2;
		TextView tv_include_common_top, tv_interest_pepole,
				tv_postlist_ranking, tv_recommend_topictitle_dynamic,
				tv_include_item_head_user_nickname, tv_include_item_user_rank_image,
				tv_recommend_img_dynamic,
				tv_include_item_head_user_datetime_jingxuan,
				tv_include_item_head_user_feeling,
				tv_friends_topic_name, tv_friends_user_name,
				tv_hand_pick_text_contents0, tv_hand_pick_text_contents1,
				tv_hand_pick_text_contents2, tv_hand_pick_user_name0,
				tv_hand_pick_user_name1, tv_hand_pick_user_name2,
				tv_friends_topic_info, tv_image_mark_dynamic,
				tv_include_item_towntalk_from, tv_include_item_towntalk,
				tv_include_item_head_user_arrow, tv_comments_user_compile,
				tv_include_item_bottom_location, tv_include_item_bottom_scan,
				tv_include_item_bottom_good, tv_include_item_singer_dynamic,
				tv_include_item_musicname_dynamic, tv_include_item_musiclisten_dynamic;

		LinearLayout iv_include_item_image_dynamic, ll_hong_background,
				ll_comments_user_compile,
				ll_include_item_bottom_good,
				ll_include_item_head_user_arrow,ll_friends_topic_info;

		RelativeLayout rl_hand_pick_contents0, rl_hand_pick_contents1,
				rl_hand_pick_contents2,rl_include_item_music_dynamic,ib_comments_arrow,RL_image_topic;

		ProgressBar pb_comments_user_compile,pb_include_item_music_loading_dynamic;
		Button btn_include_item_bottom_good;
		EmoticonsTextView tv_msg_title_dynamic;
		ImageButton ib_comments_arrow_btn,ib_include_item_head_user_arrow;
	}

	/** 打开这条动态所在话题的帖子列表 */
	private void startPostListActivity(PostDanymic itemData) {
		// Opens the post list for this row's channel, keyed by tid.
		Intent it = new Intent();
		it.setClass(context, PostListActivity.class);
		it.putExtra("tid", itemData.tid);
		context.startActivity(it);
	}
}
