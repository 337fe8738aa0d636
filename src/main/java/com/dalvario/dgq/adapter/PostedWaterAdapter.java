/*
 * Binds a list of PostDetail records to the waterfall item layout of an XListView and handles
 * every click on a row. The adapter registers itself as the list's scroll listener: onScroll
 * records the visible window, and onScrollStateChanged sets isScrolling, runs loadImage when
 * scrolling stops and asks the list to load more at the bottom. While isScrolling is true, getView
 * shows only bitmaps from the memory cache. loadImage later finds row views by the tags getView
 * set and loads their images. Click listeners lead to liking, following or activity launches, and
 * a Handler installed before the comments screen opens writes counts back into the clicked item.
 */
package com.dalvario.dgq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.NewPostActivity;
import com.dalvario.dgq.PostControllActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.ShareActivity;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.waterpull.PLA_AbsListView;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 功能：ListView列表的加载适配器
 */
public class PostedWaterAdapter extends BaseAdapter implements
		PLA_AbsListView.OnScrollListener {

	/**
	 * Used for inflation, resources, toasts and every startActivity call; set once by initContext.
	 */
	private Context context;// 上下文参数
	BaseApp baseApp;
	private XListView listView;// ListView对象参数
	/**
	 * Shared with the caller and never copied, so an outside change to it needs
	 * notifyDataSetChanged to reach the list.
	 */
	private List<PostDetail> data;// post的json数据
	private APItxtParams apItxtParams;// 存放txt的参数--请求的配置参数表
	private Http_Post http_Post;// 后台控制端接口

	/**
	 * Set by onScroll; together with lastVisibleItem it bounds the loop in loadImage.
	 */
	private int firstItemIndex;// 可视区域item的第一个position
	/**
	 * Exclusive end of the visible range, first + count: 5 visible rows starting at 10 give 15.
	 */
	private int lastVisibleItem;// 可视区域最后一个item的position
	/**
	 * Compared with lastVisibleItem in ifNeedLoad to detect that the bottom row is visible.
	 */
	private int totalItemCount;// 列表item的总个数
	private FavorLayout favorLayout;// 点赞动画

	/**
	 * Refreshed from the shared MusicInfo in getView; a music row counts as playing only when its
	 * thid matches this value.
	 */
	private int playThid = 0;// 正在播放音乐的thid
	MusicInfo musicInfo = new MusicInfo();// 音乐信息json转换对象
	/**
	 * -1 means no row is selected; getSelect changes it, and for the matching row flag alone
	 * decides the play and pause icons.
	 */
	int selectPosition = -1;
	/**
	 * flag is set to false only in initContext and read only for the selectPosition row in
	 * getView.
	 */
	boolean isCancle,flag;
	/**
	 * Sent to CommentsActivity as the "tuid" extra.
	 */
	int tuid;// 我的空间的tuid
	int num;// 粉丝时刷新界面
	/**
	 * Value 2 makes the bottom towntalk click skip navigation when it would reopen the circle
	 * named in towntalk.
	 */
	int ptype = 0;
	/**
	 * When non-empty it replaces the item's own towntalk in the share intent and acts as the
	 * current-circle filter for ptype 2.
	 */
	String towntalk;
	MyMsgType type;
	I1007Show show;
	/**
	 * True during touch scroll or fling; setImageView and setImageHead then only read the memory
	 * cache.
	 */
	public boolean isScrolling = false;// listerview是否在滚动
	/**
	 * Shown on a cache miss while scrolling; since it stays null, the recycled row's old bitmap is
	 * cleared.
	 */
	private Bitmap emptyImage = null;
	SharePreferenceUtil sp;
	/**
	 * Side length in pixels of the square post image, derived in the constructor.
	 */
	private int mScreenWidth;
	/**
	 * Counts the loadImage calls made from onScroll while the list is at the top; at most two
	 * happen.
	 */
	private int firstCount;
	NewPostActivity foundFragment;
	/**
	 * Caches one row's child views, stored as the row's tag so a recycled row skips findViewById.
	 * The follow fields keep the freshly inflated "not followed" style so a recycled row can be
	 * restored to it.
	 */
	private static class ViewHolder {
		public ImageView iv_include_item_image,iv_adm_icon,iv_recommend_topicicon,
						 iv_include_item_play,iv_include_item_music_image,iv_include_item_pause,
		                 iv_comments_user_compile;// 帖子图片url,头像url,推荐icon
		ProgressBar pb_comments_user_compile;
		RoundImageView iv_include_item_user_head_image;// 帖子头像
		ImageView iv_include_item_user_sex_image;// 帖子性别图片
		LinearLayout ll_comments_user_compile,ll_towntalkTop,ll_towntalkBottom,ll_include_item_bottom_image_like,
		             LL_like,LL_like_ll;
		ProgressBar pb_include_item_music_loading;
		TextView tv_comments_user_compile,tv_dateTime,tv_include_item_towntalk_fromTop,tv_towntalkTop,tv_msg_tag,tv_include_item_singer,
		         tv_include_item_musicname,tv_include_item_musiclisten,tv_include_item_towntalk_from,tv_towntalkBottom,tv_msg_like,
		         tv_userNickname,tv_msg_comments,tv_recommend_topictitle;// 定义文本对象
		EmoticonsTextView tv_msg_title;
		Button btn_like;
		RelativeLayout RL_item_user,rl_recommend_topic,rl_include_item_music;
		ImageButton ib_comments_arrow;
		Drawable followBg, followIcon;// 未关注时的原始样式
		CharSequence followText;
		ColorStateList followColor;
	}
	/**
	 * Replaced by initHandler on each opening of the comments screen, so it always updates the
	 * item opened last.
	 */
	Handler mhHandler;
	/**
	 * 功能:构造方法
	 * 
	 * @param context
	 *            :上下文
	 * @param listView
	 *            :ListView对象
	 * @param data
	 *            :post的json数据
	 */
	public PostedWaterAdapter(Context context, XListView listView,
			List<PostDetail> data,MyMsgType type,I1007Show show , int mScreenWidth,NewPostActivity foundFragment) {
		// Must run first: it creates baseApp, http_Post and apItxtParams, which the rest of the
		// adapter uses.
		this.initContext(context);
		this.type=type;
		this.listView = listView;
		// From here on scroll events reach onScroll and onScrollStateChanged, which drive image
		// loading and load-more.
		this.listView.setOnScrollListener(this);
		this.data = data;
		this.show=show;
		// Half the given width minus 19 pixels: a width of 1080 gives 540 - 19 = 521 for each side
		// of the square image.
		this.mScreenWidth=mScreenWidth/2-19;
		this.foundFragment=foundFragment;
	}

	/***
	 * 功能:我的空间刷新界面
	 * @param num
	 */
	public void setNum(int num) {
		// Stored only; nothing in this adapter reads num.
		this.num = num;
	}

	/**
	 * Forwarded as "tuid" by startCommentsActivity.
	 */
	public void setTuid(int tuid) {
		this.tuid = tuid;
	}

	/***
	 * 功能:镇圈界面进入话题
	 * @param ptype
	 */
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	/**
	 * Set to the circle currently shown; read by the share, post-control and bottom-towntalk click
	 * paths.
	 */
	public void setTowntalk(String towntalk) {
		this.towntalk = towntalk;
	}

	/**
	 * 功能:根据刷新类型获取当前最后子条目的最大值
	 */
	public int getMaxThid(ListenerType listenerType) {
		// Returns the thid of the first item, or 0 for an onRefresh request or an empty list; with
		// items thid 90, 85, a load-more call returns 90.
		int maxThid = 0;
		if (listenerType != ListenerType.onRefresh && data.size() != 0) {
			PostDetail json = data.get(0);// 获取第一个子条目
			maxThid = json.thid;
		}
		return maxThid;
	}

	/**
	 * 功能:初始化上下文
	 * 
	 * @param context
	 *            :上下文
	 */
	private void initContext(Context context) {
		this.context = context;
		// The cast requires the application object to be a BaseApp; otherwise construction throws
		// ClassCastException.
		baseApp = (BaseApp) context.getApplicationContext();
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		sp = SharePreferenceUtil.getInstance(context);
		flag = false;
		// Seeds "musicIsFirst" as true only when it is absent, so an existing value is never
		// overwritten by a new adapter.
		Object musicIsFirst = baseApp.getDataTable("musicIsFirst", false);
		if (musicIsFirst == null) {
			baseApp.setDataTable("musicIsFirst", true);
		}
		// The FavorLayout is created but nothing here adds it to a view or reads it; the like
		// animation goes through foundFragment.
		favorLayout = new FavorLayout(context);
	}

	/**
	 * 功能:返回items的总个数
	 * 
	 * @return
	 */
	public int getCount() {
		return data.size();
	}

	/**
	 * 功能:根据集合的指定position返回data数据集
	 */
	public Object getItem(int position) {
		// No bounds check; an index outside the list throws IndexOutOfBoundsException.
		return data.get(position);
	}

	/**
	 * 功能:返回每个item的id
	 */
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	/**
	 * 功能:返回view多类型中对应的类的索引值
	 */
	public int getItemViewType(int position) {
		// posttype 1 (music) maps to 0, posttype 4 (recommended topic) maps to 1, and any other
		// value maps to 2. The result must stay below getViewTypeCount, and a recycled row is only
		// handed back for the same type, so leftover visibility from another type does not carry
		// over.
		return data.get(position).posttype == 1 ? 0 : data.get(position).posttype == 4 ? 1 : 2;
	}

	/**
	 * 功能:返回view的多类型类别个数
	 */
	public int getViewTypeCount() {
		// Must match the three values that getItemViewType can return.
		return 3;
	}

	/**
	 * 功能:加载子条目的view
	 */
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Every type inflates the same layout; the posttype switch below shows or hides its
			// sections.
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_waterfall_item, null);
			viewHolder.ib_comments_arrow = (ImageButton) convertView.findViewById(R.id.ib_comments_arrow);
			viewHolder.iv_include_item_user_head_image = (RoundImageView) convertView.findViewById(R.id.iv_include_item_user_head_image);
			viewHolder.iv_include_item_user_sex_image = (ImageView) convertView.findViewById(R.id.iv_include_item_user_sex_image);
			viewHolder.ll_comments_user_compile = (LinearLayout) convertView.findViewById(R.id.ll_comments_user_compile);
			viewHolder.pb_comments_user_compile = (ProgressBar) convertView.findViewById(R.id.pb_comments_user_compile);
			viewHolder.iv_comments_user_compile = (ImageView) convertView.findViewById(R.id.iv_comments_user_compile);
			viewHolder.tv_comments_user_compile = (TextView) convertView.findViewById(R.id.tv_comments_user_compile);
			viewHolder.RL_item_user = (RelativeLayout) convertView.findViewById(R.id.RL_item_user);
			viewHolder.ll_towntalkTop = (LinearLayout) convertView.findViewById(R.id.ll_towntalkTop);
			viewHolder.ll_towntalkBottom = (LinearLayout) convertView.findViewById(R.id.ll_towntalkBottom);
			viewHolder.tv_userNickname = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_nickname);
			viewHolder.tv_dateTime = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_datetime);
			viewHolder.iv_include_item_image = (ImageView)convertView.findViewById(R.id.iv_include_item_image);
			viewHolder.tv_msg_title = (EmoticonsTextView) convertView.findViewById(R.id.tv_msg_title);
			// The top and bottom towntalk blocks include one layout with the same child ids, so
			// each lookup first finds its include container.
			viewHolder.tv_towntalkTop = (TextView)convertView.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk);
			viewHolder.tv_include_item_towntalk_fromTop = (TextView)convertView.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk_from);
			viewHolder.tv_towntalkBottom = (TextView)convertView.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk);
			viewHolder.tv_include_item_towntalk_from = (TextView)convertView.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk_from);
			viewHolder.tv_msg_tag = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_location);
			viewHolder.LL_like = (LinearLayout) convertView.findViewById(R.id.ll_include_item_bottom_good);
			viewHolder.LL_like_ll=(LinearLayout) convertView.findViewById(R.id.ll_include_item_ll_good);
			viewHolder.tv_msg_like = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_good);
			viewHolder.btn_like = (Button) convertView.findViewById(R.id.btn_include_item_bottom_good);
			viewHolder.tv_msg_comments = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_comments);
			viewHolder.rl_include_item_music = (RelativeLayout) convertView.findViewById(R.id.rl_include_item_music);
			viewHolder.iv_include_item_play = (ImageView) convertView.findViewById(R.id.iv_include_item_play);
			viewHolder.iv_include_item_music_image = (ImageView) convertView.findViewById(R.id.iv_include_item_music_image);
			viewHolder.iv_include_item_pause = (ImageView) convertView.findViewById(R.id.iv_include_item_pause);
			viewHolder.tv_include_item_singer = (TextView) convertView.findViewById(R.id.tv_include_item_singer);
			viewHolder.tv_include_item_musicname = (TextView) convertView.findViewById(R.id.tv_include_item_musicname);
			viewHolder.tv_include_item_musiclisten = (TextView) convertView.findViewById(R.id.tv_include_item_musiclisten);
			viewHolder.pb_include_item_music_loading = (ProgressBar) convertView.findViewById(R.id.pb_include_item_music_loading);
			viewHolder.rl_recommend_topic = (RelativeLayout) convertView.findViewById(R.id.rl_recommend_topic);
			viewHolder.iv_recommend_topicicon = (ImageView) convertView.findViewById(R.id.iv_recommend_topicicon);
			viewHolder.tv_recommend_topictitle = (TextView) convertView.findViewById(R.id.tv_recommend_topictitle);
			viewHolder.iv_adm_icon = (ImageView) convertView.findViewById(R.id.iv_adm_icon);
			// Captured before any binding changes these views, so the values are the layout's
			// original unfollowed style.
			viewHolder.followBg = viewHolder.ll_comments_user_compile.getBackground();
			viewHolder.followIcon = viewHolder.iv_comments_user_compile.getDrawable();
			viewHolder.followText = viewHolder.tv_comments_user_compile.getText();
			viewHolder.followColor = viewHolder.tv_comments_user_compile.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			// A recycled row still shows its previous item; every field below must be set or reset
			// so old data is not left behind.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		PostDetail itemData = data.get(position);
		boolean imageIsNull = false;
		String url_img_comment = itemData.image;
		String url_head = itemData.avatar;
		String msgText = itemData.message;
		// A null message becomes empty. The length test uses the trimmed text but the cut does
		// not: a 200-char message shows its first 120 chars plus " ...", 124 in all.
		if (msgText == null) {
			msgText = "";
		} else if (msgText.trim().length() > 120) {
			msgText = msgText.substring(0, 120) + " ...";
		}

		// An empty or null image URL hides the picture in the default case and leaves the music
		// cover untagged.
		if (url_img_comment == null || url_img_comment.equals("")) {
			imageIsNull = true;
		}

		// The avatar URL tag lets loadImage find this view with findViewWithTag after scrolling
		// stops.
		if (url_head != null && !url_head.equals("")) {
			viewHolder.iv_include_item_user_head_image.setTag(url_head);
		}
		
		viewHolder.tv_msg_comments.setText(itemData.posts + "");
		viewHolder.tv_msg_title.setText(msgText);
		// Requires a non-null author. Names longer than 6 chars show the first 5 plus "...", so a
		// 7-char name becomes 5 chars and "...".
		viewHolder.tv_userNickname.setText(itemData.author.length() > 6 ? itemData.author.substring(0, 5) + "..." : itemData.author);
		viewHolder.tv_dateTime.setText(itemData.datetime);
		viewHolder.tv_msg_tag.setText(itemData.tag);
		viewHolder.tv_msg_comments.setText(itemData.posts + "");
		
		// Loads or caches the avatar according to isScrolling and always sets the sex icon.
		setImageHead(viewHolder.iv_include_item_user_head_image, url_head,
				viewHolder.iv_include_item_user_sex_image, itemData.sex);
		//如果是管理员便显示管理员图标
    	if (itemData.is_admin==1) {
    		viewHolder.iv_adm_icon.setVisibility(View.VISIBLE);
    		viewHolder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}else {
			viewHolder.iv_adm_icon.setVisibility(View.GONE);
		}
		
		// Fills in the type-specific section: music for 1, recommended topic for 4, otherwise the
		// plain image post.
		switch (itemData.posttype) {
		case 1:
			viewHolder.iv_include_item_image.setVisibility(View.GONE);
			// Per-thread tags built from a prefix and the thid; thid 42 gives "musicLoading42",
			// "musicPlay42" and "musicPause42", each findable with findViewWithTag.
			viewHolder.pb_include_item_music_loading.setTag("musicLoading"+itemData.thid);
			viewHolder.iv_include_item_play.setTag("musicPlay"+itemData.thid);
			viewHolder.iv_include_item_pause.setTag("musicPause"+itemData.thid);
			viewHolder.rl_recommend_topic.setVisibility(View.GONE);
			viewHolder.rl_include_item_music.setVisibility(View.VISIBLE);
			viewHolder.iv_include_item_music_image.setVisibility(View.VISIBLE);
			viewHolder.tv_include_item_singer.setText(itemData.singer);
			viewHolder.tv_include_item_musicname.setText(itemData.musicName);
			viewHolder.tv_include_item_musiclisten.setText(itemData.music_listen+"人听过");
			// Shared playback state kept in the app's data table; when it is absent only the
			// selectPosition checks below set the icons.
			final Object musicInfoData = baseApp.getDataTable("musicInfo",false);
			if (musicInfoData == null) {
			} else {
				// Overwrites the adapter's own musicInfo field with the shared object.
				musicInfo = (MusicInfo) musicInfoData;
				playThid = musicInfo.getPlayThid();
				// Defaults a missing status to stop, so the playing thread's row never copies a
				// null status into itemData.
				if (musicInfo.getMusicPlayerStatus() == null) {
					musicInfo.setMusicPlayerStatus(MusicPlayerStatus.stop);
				}

				// Only the row of the thread being played takes the live status; other rows keep
				// the status stored in their item.
				if (itemData.thid == playThid) {
					itemData.musicPlayerStatus = musicInfo.getMusicPlayerStatus();

				}
				// The play view is shown for playing, and the pause view for pause and stop.
				switch (itemData.musicPlayerStatus) {
				case pause:
					viewHolder.iv_include_item_play.setVisibility(View.GONE);
					viewHolder.iv_include_item_pause.setVisibility(View.VISIBLE);
					break;
				case playing:
					viewHolder.iv_include_item_play.setVisibility(View.VISIBLE);
					viewHolder.iv_include_item_pause.setVisibility(View.GONE);
					break;
				case stop:
					viewHolder.iv_include_item_play.setVisibility(View.GONE);
					viewHolder.iv_include_item_pause.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			// Both branches below set both icons in every case, so their result is what the row
			// finally shows.
			if (position==selectPosition) {
				if (flag) {
					viewHolder.iv_include_item_play.setVisibility(View.VISIBLE);
					viewHolder.iv_include_item_pause.setVisibility(View.GONE);
				}else {
					viewHolder.iv_include_item_pause.setVisibility(View.VISIBLE);
					viewHolder.iv_include_item_play.setVisibility(View.GONE);
				}
				
			}else {
				// Outside the selected row, the play icon shows only when this thread is the one
				// in playThid and the app-wide status is playing.
				if (playThid==itemData.thid&&baseApp.getMusicPlayerStatus()==MusicPlayerStatus.playing) {
					viewHolder.iv_include_item_play.setVisibility(View.VISIBLE);
					viewHolder.iv_include_item_pause.setVisibility(View.GONE);
				}else {
					viewHolder.iv_include_item_pause.setVisibility(View.VISIBLE);
					viewHolder.iv_include_item_play.setVisibility(View.GONE);
				}
			}
			
			// The cover is only tagged here; loadImage later finds it by this URL, because its tag
			// is the item's image URL.
			if (!imageIsNull) {
				viewHolder.iv_include_item_music_image.setTag(url_img_comment);
			}
			break;
		case 4:
			viewHolder.rl_recommend_topic.setVisibility(View.VISIBLE);
			viewHolder.iv_include_item_image.setVisibility(View.GONE);
			viewHolder.tv_recommend_topictitle.setText(itemData.recommendTitle);
			// The tag "topicicon" + thid is the key loadImage uses to reload this icon once
			// scrolling has stopped.
			viewHolder.iv_recommend_topicicon.setTag("topicicon"+itemData.thid);
			setImageView(viewHolder.iv_recommend_topicicon,itemData.recommendIcon);
			break;
		default:
			// A picture is shown only when a URL exists; it is made square with mScreenWidth
			// before loading.
			if (imageIsNull) {
				viewHolder.iv_include_item_image.setVisibility(View.GONE);
			} else {
				viewHolder.iv_include_item_image.setVisibility(View.VISIBLE);
				viewHolder.iv_include_item_image.setTag(url_img_comment);
				setViewHW(viewHolder.iv_include_item_image);
				setImageView(viewHolder.iv_include_item_image,url_img_comment);
			}
			viewHolder.rl_recommend_topic.setVisibility(View.GONE);
			viewHolder.rl_include_item_music.setVisibility(View.GONE);
			break;
		}
		viewHolder.RL_item_user.setVisibility(View.VISIBLE);
		// INVISIBLE, not GONE, so the top block keeps its space while the bottom block is the one
		// shown.
		viewHolder.ll_towntalkTop.setVisibility(View.INVISIBLE);
		viewHolder.ll_towntalkBottom.setVisibility(View.VISIBLE);
		//关注状况
		if (itemData.is_follow == 1) {
			viewHolder.ll_comments_user_compile.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
			viewHolder.iv_comments_user_compile.setImageResource(R.drawable.attention_sccusse);
			viewHolder.tv_comments_user_compile.setTextColor(Color.parseColor("#888888"));
			viewHolder.tv_comments_user_compile.setText("已关注");
		} else {
			viewHolder.ll_comments_user_compile.setBackgroundDrawable(viewHolder.followBg);
			viewHolder.iv_comments_user_compile.setImageDrawable(viewHolder.followIcon);
			viewHolder.tv_comments_user_compile.setTextColor(viewHolder.followColor);
			viewHolder.tv_comments_user_compile.setText(viewHolder.followText);
		}
		//点赞状况
		if (itemData.good == 0) {
			viewHolder.tv_msg_like.setText("");
		} else {
			viewHolder.tv_msg_like.setText(itemData.good + "");
		}
		// goodstatus 1 means the current user has liked the post: white icon on blue with white
		// text; otherwise gray.
		if (itemData.goodstatus == 1) {//已赞
			viewHolder.btn_like.setBackgroundResource(R.drawable.msg_like_white);
			viewHolder.LL_like.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
			viewHolder.tv_msg_like.setTextColor(0xFFFFFFFF);
		} else {//未赞
			viewHolder.btn_like.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			viewHolder.LL_like.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			viewHolder.tv_msg_like.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
		}
		
		// tid 1 shows a fixed label in the "from" fields, and tid 2 a fixed label in the towntalk
		// fields. Any other tid shows the item's towntalk, which must be non-null, cut to 10 chars
		// plus "...".
		if (itemData.tid == 1) {//TA的动态
			viewHolder.tv_include_item_towntalk_fromTop.setText("TA的动态");
			viewHolder.tv_towntalkTop.setText("");
			viewHolder.tv_include_item_towntalk_from.setText("TA的动态");
			viewHolder.tv_towntalkBottom.setText("");
		} else if (itemData.tid == 2) {//圈友推荐
			viewHolder.tv_include_item_towntalk_fromTop.setText("");
			viewHolder.tv_include_item_towntalk_from.setText("");
			viewHolder.tv_towntalkTop.setText("圈友推荐");
			viewHolder.tv_towntalkBottom.setText("圈友推荐");
		} else {
			viewHolder.tv_include_item_towntalk_fromTop.setText("");
			viewHolder.tv_include_item_towntalk_from.setText("");
			viewHolder.tv_towntalkTop.setText(itemData.towntalk.length() > 10 ? itemData.towntalk.substring(0, 10) + "..." : itemData.towntalk);
			viewHolder.tv_towntalkBottom.setText(itemData.towntalk.length() > 10 ? itemData.towntalk.substring(0, 10) + "..." : itemData.towntalk);
		}

		viewHolder.tv_msg_tag.setText(itemData.tag);// 签到
		// itemClickLsn has no holder, so it is attached only to views whose click cases never read
		// holder. itemClickLsn2 carries the holder for the like and follow cases, which update
		// this row's views.
		final ViewHolder holder = viewHolder;
		itemOnClickLsn itemClickLsn = new itemOnClickLsn(position, itemData);
		final itemOnClickLsn itemClickLsn2 = new itemOnClickLsn(position, itemData, holder);
		viewHolder.ib_comments_arrow.setOnClickListener(itemClickLsn);
		viewHolder.LL_like.setOnClickListener(itemClickLsn2);
		viewHolder.LL_like_ll.setOnClickListener(itemClickLsn2);
		viewHolder.tv_msg_like.setOnClickListener(itemClickLsn2);
		viewHolder.btn_like.setOnClickListener(itemClickLsn2);

		viewHolder.iv_include_item_image.setOnClickListener(itemClickLsn);
		viewHolder.rl_include_item_music.setOnClickListener(itemClickLsn);
		viewHolder.iv_include_item_user_head_image.setOnClickListener(itemClickLsn);
		viewHolder.tv_userNickname.setOnClickListener(itemClickLsn);
		viewHolder.tv_msg_title.setOnClickListener(itemClickLsn);

		viewHolder.ll_towntalkTop.setOnClickListener(itemClickLsn);
		viewHolder.ll_towntalkBottom.setOnClickListener(itemClickLsn);
		viewHolder.ll_comments_user_compile.setOnClickListener(itemClickLsn2);

		if (itemData.tid == 1) {
			viewHolder.tv_include_item_towntalk_fromTop.setText("TA的动态");
			viewHolder.tv_towntalkTop.setText("");
			viewHolder.tv_include_item_towntalk_from.setText("TA的动态");
			viewHolder.tv_towntalkBottom.setText("");
		} else if (itemData.tid == 2) {
			viewHolder.tv_include_item_towntalk_fromTop.setText("");
			viewHolder.tv_include_item_towntalk_from.setText("");
			viewHolder.tv_towntalkTop.setText("圈友推荐");
			viewHolder.tv_towntalkBottom.setText("圈友推荐");
		} else {
			viewHolder.tv_include_item_towntalk_fromTop.setText("");
			viewHolder.tv_include_item_towntalk_from.setText("");
			viewHolder.tv_towntalkTop.setText(itemData.towntalk.length() > 10 ? itemData.towntalk.substring(0, 10) + "..." : itemData.towntalk);
			viewHolder.tv_towntalkBottom.setText(itemData.towntalk.length() > 10 ? itemData.towntalk.substring(0, 10) + "..." : itemData.towntalk);
		}
		// This last setText is what the row shows: a tag over 3 chars becomes its first 3 chars
		// plus "...". It requires a non-null tag.
		viewHolder.tv_msg_tag.setText(itemData.tag.length() > 3 ? itemData.tag.substring(0, 3) + "..." : itemData.tag);
		viewHolder.rl_recommend_topic.setOnClickListener(itemClickLsn);
		return convertView;
	}

	/**
	 * 功能：加关注
	 * @param itemData
	 */
	private void addAttention(final ViewHolder viewHolder,final PostDetail itemData) {
		
		// Builds the 1057 request for the post author's uid.
		String Txtdata=apItxtParams.getTextParam1057(itemData.uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			
			@Override
			public void OnHttpExecResult(int i, String resultMsg, Object resultData) {
				// Result 0 means success; setting is_follow to 1 makes later rebinds keep the
				// followed style. Any other code only restores the icon and shows the server
				// message.
				switch (i) {
				case 0:// 成功时执行方法
					itemData.is_follow=1;
					viewHolder.pb_comments_user_compile.setVisibility(View.GONE);
					viewHolder.iv_comments_user_compile.setVisibility(View.VISIBLE);
					viewHolder.ll_comments_user_compile.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
					viewHolder.iv_comments_user_compile.setImageResource(R.drawable.attention_sccusse);
					viewHolder.tv_comments_user_compile.setTextColor(Color.parseColor("#888888"));
					viewHolder.tv_comments_user_compile.setText("已关注");
					break;
				default:
					viewHolder.pb_comments_user_compile.setVisibility(View.GONE);
					viewHolder.iv_comments_user_compile.setVisibility(View.VISIBLE);
					Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
					break;
				}
				
				// Runs for every result, so all rows rebind from the data after the request.
				notifyDataSetChanged();
			}
			
			@Override
			public void OnHttpError(int i, String resultMsg,Object resultData) {
			}
		});
	}

	/**
	 * 功能：点赞
	 * 
	 * @param itemData
	 */
	private void clickLike(int thid, PostDetail itemData, LinearLayout LL_like_bg, final TextView like, final Button btn_like, LinearLayout LL_like) {
		// Exceptions thrown anywhere in the body are caught and ignored.
		try {
			// A user who is not logged in is sent to LoginActivity; with no network nothing
			// happens at all.
			if (BaseApp.userBaseInfos.isLogin) {
				if (BaseContext.isNetworkConnected(context)) {
					// Acts only when the post is not yet liked, so tapping again does not unlike
					// it.
					if (itemData.goodstatus == 0) {// 未赞状态点赞执行
						itemData.goodstatus = 1;
						// The count and status change before the request is sent; the empty
						// callbacks below mean a failed request does not restore them.
						itemData.good += 1;
						
						if (itemData.good == 0) {
							like.setText("");
						} else {
							like.setText(itemData.good + "");
						}
						// Calling notifyDataSetChanged further down rebinds the row from itemData,
						// where goodstatus is now 1, and that styling is what then shows.
						btn_like.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
						LL_like.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
						like.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));
						
						GoodInfo gInfo=new GoodInfo();
						gInfo.setAvatar(BaseApp.userBaseInfos.avatar);
						gInfo.setSex(BaseApp.userBaseInfos.sex);
						gInfo.setUid(BaseApp.userBaseInfos.uid);
						
						// Puts the current user first and keeps at most 4 entries: with 4 already
						// present the add makes 5, and removing index 4 drops the last.
						itemData.goodInfoList.add(0, gInfo);
						if (itemData.goodInfoList.size()>4) {
							itemData.goodInfoList.remove(4);
						}
						notifyDataSetChanged();
						//赞动画//
						int location[] = new int[2];  
						// Window coordinates of the like button; foundFragment must be non-null
						// for playLikeanima to run.
						btn_like.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
						int x = location[0];  
						int y = location[1];  
						foundFragment.playLikeanima(x,y);

						// Sends the 1021 request for the thread id.
						String Txtdata = apItxtParams.getTextParam1021(thid);
						http_Post.doPost(Txtdata, new HttpPostListener() {
							@Override
							public void OnHttpExecResult(int i, String resultMsg, Object resultData) {

							}

							@Override
							public void OnHttpError(int i, String resultMsg,
									Object resultData) {

							}
						});
					}

				}
			} else {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}

		} catch (Exception e) {
		}
	}



	/**
	 * One instance is created per bind and keeps that bind's position and item. onClick chooses
	 * its action from the id of the clicked view.
	 */
	class itemOnClickLsn implements View.OnClickListener {
		private int position;
		private PostDetail itemData;
		private ViewHolder holder;

		/**
		 * Leaves holder null; the like and follow cases must only be reached through the
		 * three-argument constructor.
		 */
		public itemOnClickLsn(int position, PostDetail itemData) {
			this.itemData = itemData;
			this.position = position;
		}

		public itemOnClickLsn(int position, PostDetail itemData, ViewHolder holder) {
			this.itemData = itemData;
			this.position = position;
			this.holder = holder;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			// Picture, music-block and play/pause clicks all open the comments screen without the
			// keyboard.
			case R.id.iv_include_item_image:// 帖子图片
			case R.id.rl_include_item_music:// 音乐信息布局
			case R.id.iv_include_item_pause:
			case R.id.iv_include_item_play:
				startCommentsActivity(false, itemData, false);
				break;
			// Every part of the like area leads to clickLike; this case reads holder, so those
			// views get itemClickLsn2.
			case R.id.ll_include_item_ll_good:
			case R.id.ll_include_item_bottom_good:
			case R.id.btn_include_item_bottom_good:// 赞内容布局
			case R.id.tv_include_item_bottom_good:// 赞内容布局
				clickLike(itemData.thid, itemData, holder.ll_include_item_bottom_image_like, holder.tv_msg_like, holder.btn_like, holder.LL_like);
				
				break;

			case R.id.ll_include_item_head_user_arrow:
			case R.id.ib_include_item_head_user_arrow:
					// Logged-in users get ShareActivity with the post details; others get
					// LoginActivity.
					Intent intent2 = new Intent();
				if (BaseApp.isLogin()) {
					intent2.setClass(context, ShareActivity.class);
					intent2.putExtra("from_where", "PostedAdapter");
					intent2.putExtra("thid", itemData.thid);
					intent2.putExtra("tid", itemData.tid);
					intent2.putExtra("color", itemData.color);
					// The adapter's towntalk wins when it is set; otherwise the item's own
					// towntalk is sent.
					if (towntalk == null || towntalk.equals("")) {
						intent2.putExtra("towntalk", itemData.towntalk);
					}else {
						intent2.putExtra("towntalk", towntalk);
					}
					intent2.putExtra("shareType", 1);
					intent2.putExtra("controllType", 1);
					intent2.putExtra("image", itemData.image);

					intent2.putExtra("message", itemData.message);
					intent2.putExtra("position", position);
					intent2.putExtra("author", itemData.author);
					intent2.putExtra("uid", itemData.uid);
					intent2.putExtra("headImage_url", itemData.avatar);// 头像
					intent2.putExtra("sex", itemData.sex);
					intent2.putExtra("feeling", itemData.feeling);
					intent2.putExtra("rank", itemData.rank);
				} else {
					intent2.setClass(context, LoginActivity.class);
				}

				context.startActivity(intent2);
				break;
			// Avatar and nickname clicks open the author's page through startOtherPushActivity.
			case R.id.iv_include_item_user_head_image:// 跳转到推送页面
			case R.id.tv_include_item_head_user_nickname:// 跳转到推送页面
				startOtherPushActivity(itemData, position);
				break;
			case R.id.ib_comments_arrow:
				Intent intent3 = new Intent();
				// Unlike the share case, the adapter's towntalk is sent here as is, even when
				// null.
				if (BaseApp.isLogin()) {
					intent3.setClass(context, PostControllActivity.class);
					intent3.putExtra("from_where", "adapter");
					intent3.putExtra("thid", itemData.thid);
					intent3.putExtra("tid", itemData.tid);
					intent3.putExtra("color", itemData.color);
					intent3.putExtra("towntalk", towntalk);
					intent3.putExtra("shareType", 1);
					intent3.putExtra("controllType", 1);
					intent3.putExtra("image", itemData.image);
					intent3.putExtra("message", itemData.message);
					intent3.putExtra("author", itemData.author);
					intent3.putExtra("uid", itemData.uid);
					intent3.putExtra("avatar", itemData.avatar);
					intent3.putExtra("sex", itemData.sex);
					intent3.putExtra("feeling", itemData.feeling);
					context.startActivity(intent3);

				} else {
					intent3.setClass(context, LoginActivity.class);
					context.startActivity(intent3);
				}
				break;

			case R.id.ll_comments_user_compile:
				// Only an unfollowed author can be followed; the progress bar stays hidden and the
				// icon visible while the request runs.
				if (itemData.is_follow == 0) {// 加关注按钮

					holder.pb_comments_user_compile.setVisibility(View.GONE);
					holder.iv_comments_user_compile.setVisibility(View.VISIBLE);
					addAttention(holder, itemData);
				} else {// 关注没有事件

				}
				
				break;
			case R.id.rl_recommend_topic:// 推荐话题
				Intent intent189 = new Intent();
				// Opens the recommended topic by recommendTid, not the post's own tid.
				if (BaseApp.isLogin()) {
					intent189.setClass(context, TopicStatusAcivity.class);
					intent189.putExtra("tid", itemData.recommendTid);
					context.startActivity(intent189);
				} else {
					intent189.setClass(context, LoginActivity.class);
					context.startActivity(intent189);
				}
				break;
			case R.id.ll_towntalkTop:
				// Rows with tid 1 have no circle to open.
				if (itemData.tid != 1) {// 顶部镇圈和文本
					startPostListActivity(itemData);
				}

				break;
			case R.id.tv_msg_title:
				startCommentsActivity(false, itemData, false);

				break;
			case R.id.ll_towntalkBottom:
				if (itemData.tid != 1) {// 镇圈和文本
					// From the circle entry (ptype 2) navigation is skipped when no filter is set
					// or when the item's circle is the one already shown.
					if (ptype == 2) {// 从镇圈入口
						if ((TextUtils.isEmpty(towntalk) || towntalk.equals(itemData.towntalk))) {
						} else {
							startPostListActivity(itemData);
						}
					} else {// 从其他入口
						startPostListActivity(itemData);
					}
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 功能：初始化Handler的方法，用于更新点赞和评论情况
	 * description:
	 */
	private void initHandler(final PostDetail itemData) {
		// Captures itemData, so messages update only the item whose comments screen was opened.
		// The Handler is created on the calling thread's looper; the click paths that reach it run
		// on the UI thread.
		mhHandler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				// what 0 copies posts, good and goodStatus back from the message bundle and
				// refreshes the list.
				case 0:// 更新评论数和点赞情况
					int posts = msg.getData().getInt("posts");
					int good = msg.getData().getInt("good");
					int goodStatus = msg.getData().getInt("goodStatus");
					itemData.posts = posts;
					itemData.good = good;
					itemData.goodstatus = goodStatus;
					notifyDataSetChanged();
					break;
				// what 10 updates only the comment count, and only when it is positive: posts 0
				// leaves the old count.
				case 10:// 评论数大于0时更新评论数
					int postsCount = msg.getData().getInt("posts");
					if (postsCount > 0) {
						itemData.posts = postsCount;
						notifyDataSetChanged();
					}
					break;
				}
			}
		};
		// Hands the Handler to BaseApp so another screen can post updates for this item.
		baseApp.setHandler(mhHandler);
	}

	/**
	 * 功能：启动评论界面
	 * 
	 * @param openKB
	 *            是否打开键盘布尔参数
	 * @param itemData
	 *            item的json
	 * @param isFristComm
	 *            是否为进入评论界面的第一句评论
	 */
	private void startCommentsActivity(boolean openKB, PostDetail itemData, boolean isFristComm) {
		// Installed before the launch, so the new screen's messages reach the item being opened.
		initHandler(itemData);
		Intent intent = new Intent();
		intent.setClass(context, CommentsActivity.class);
		// Login is required only when openKB is true; both calls in this file pass false, so they
		// always open CommentsActivity.
		if (openKB && !BaseApp.isLogin()) {
			intent.setClass(context, LoginActivity.class);
		}
		intent.putExtra("isFristComm", isFristComm);// 是否为进入评论界面的第一句评论
		intent.putExtra("openKB", openKB);// 是否打开键盘布尔参数
		intent.putExtra("url", itemData.image);// 帖子图片URL
		intent.putExtra("uid", itemData.uid);// 帖子用户uid
		intent.putExtra("tuid", tuid);// 我的空间的tuid
		intent.putExtra("tid", itemData.tid);// 镇圈分类的整型id
		intent.putExtra("thid", itemData.thid);// 帖子的整型id
		intent.putExtra("message", itemData.message);// 帖子文本
		intent.putExtra("author", itemData.author);// 帖子用户昵称
		intent.putExtra("good", itemData.good);// 帖子被点赞的总个数
		intent.putExtra("goodstatus", itemData.goodstatus);// 帖子本人点赞的状态
		intent.putExtra("posts", itemData.posts);
		intent.putExtra("color", itemData.color);// 背景颜色
		intent.putExtra("datetime", itemData.datetime);// 帖子发布时间+ 日期
		intent.putExtra("avatar", itemData.avatar);// 帖子用户头像
		intent.putExtra("sex", itemData.sex);// 帖子用户性别
		intent.putExtra("feeling", itemData.feeling);// 帖子用户圈子等级
		intent.putExtra("tag", itemData.tag);
		intent.putExtra("posttype", itemData.posttype);// 帖子类型
		intent.putExtra("displays", itemData.displays);// 显示还是隐藏

		// Music posts also send the track fields; the cover is sent as "songPic" using the post
		// image URL.
		if (itemData.posttype == 1) {
			intent.putExtra("musicID", itemData.musicID);// 音乐id
			intent.putExtra("musicURL", itemData.musicURL);// 音乐地址
			intent.putExtra("singer", itemData.singer);// 歌手
			intent.putExtra("musicName", itemData.musicName);// 歌名
			intent.putExtra("songPic", itemData.image);// 歌曲图片
			intent.putExtra("music_listen", itemData.music_listen);
			intent.putExtra("lyric_url", itemData.lyric_url);// 歌词地址
		}

		// Recommended-topic posts also send the topic's icon, title and tid.
		if (itemData.posttype == 4) {// 推荐话题
			intent.putExtra("recommendIcon", itemData.recommendIcon);
			intent.putExtra("recommendTitle", itemData.recommendTitle);
			intent.putExtra("recommendTid", itemData.recommendTid);
		}
		intent.putExtra("towntalk", itemData.towntalk);
		context.startActivity(intent);
	}

	/**
	 * 功能：启动镇圈列表详情页
	 * 
	 * @param itemData
	 *            ：item子条目的json数据
	 */
	private void startPostListActivity(PostDetail itemData) {
		// Opens the list for the item's circle by tid and towntalk; this path has no login check.
		Intent intent = new Intent();
		intent.setClass(context, PostListActivity.class);
		intent.putExtra("tid", itemData.tid);
		intent.putExtra("towntalk", itemData.towntalk);
		intent.putExtra("feeling", itemData.feeling);

		intent.putExtra("posttype", itemData.posttype);
		context.startActivity(intent);
	}

	/**
	 * 功能:启动推送页
	 */
	private void startOtherPushActivity(PostDetail itemData, int position) {
		Intent intent = new Intent();
		// Logged-in users open the author's page with the list position; others go to
		// LoginActivity.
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
	 * 功能：设置图片
	 * 
	 * @param imageView
	 * @param url
	 */
	private void setImageView(ImageView imageView, String url) {
		
		// While scrolling only the memory cache is used, with no network or disk load. A miss
		// shows emptyImage, and the image appears once loadImage runs at idle.
		if (isScrolling) {
			Bitmap bitmap = GetMemCache.get(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageBitmap(emptyImage);
			}

		} else {
			// When idle the ImageLoader loads and shows the image with the post-image options.
			ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}
	}

	/**
	 * 功能：设置图片和图标图片
	 */
	private void setImageHead(ImageView imageHead, String url, ImageView ifo,
			int sex) {
		Bitmap bitmap = null;
		// Same split as setImageView, but a cache miss while scrolling shows the default head for
		// the given sex.
		if (isScrolling) {
			bitmap = GetMemCache.get(url);
			if (bitmap != null) {
				imageHead.setImageBitmap(bitmap);
			} else {
				bitmap = SexImageViewUtil.getDefultHead(context, sex);
				imageHead.setImageBitmap(bitmap);
			}

		} else {
			ImageLoader.getInstance().displayImage(url, imageHead,
					ImageLoaderOptions.getHeadImage(sex).getOptions(),
					ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
		}
		// The sex icon is decoded again on every bind, whether or not the list is scrolling.
		bitmap = ImageUtil.readBitmap(context, SexImageViewUtil.getSexDraw(sex));
		ifo.setImageBitmap(bitmap);
	}

	/**
	 * 功能：根据屏幕宽度设置imageView视图的宽高
	 * 
	 * @param v
	 *            ：要设置宽高的视图
	 */
	private void setViewHW(View v) {
		// Requires the view to already have layout params; both sides are set to mScreenWidth,
		// giving a square.
		ViewGroup.LayoutParams para = v.getLayoutParams();
		para.height=mScreenWidth;
		para.width=mScreenWidth;
		v.setLayoutParams(para);
		
		
	}



	/**
	 * 功能:加载图片资源
	 */
	public void loadImage() {

		try {
			// Walks the visible range [firstItemIndex, lastVisibleItem), capped at the data size:
			// first 3 and 4 visible rows give items 3 to 6.
			for (int i = firstItemIndex; i < lastVisibleItem && i < data.size(); i++) {
				String url = data.get(i).image;
				// findViewWithTag returns the first matching view, so only one of two rows sharing
				// a URL is filled by this pass.
				ImageView iv = (ImageView) listView.findViewWithTag(url);
				if (iv != null) {
					ImageLoader.getInstance().displayImage(url, iv, 
							ImageLoaderOptions.getPostImage().getOptions(),
							ImageLoaderOptions.getPostImage().getAnimateFirstListener());
				}
				String avatarUrl = data.get(i).avatar;
				RoundImageView iv_Avatar = (RoundImageView) listView.findViewWithTag(avatarUrl);
				if (iv_Avatar != null) {
					ImageLoader.getInstance().displayImage(avatarUrl, iv_Avatar,
							ImageLoaderOptions.getHeadImage(data.get(i).sex).getOptions(),
							ImageLoaderOptions.getHeadImage(data.get(i).sex).getAnimateFirstListener());
				}
				// Topic icons are matched by the "topicicon" + thid tag, not by URL, matching the
				// tag set in getView.
				if (data.get(i).posttype==4) {//有推荐话题的情况
					String topiciconUrl = data.get(i).recommendIcon;
					ImageView iv_topicicon = (ImageView) listView.findViewWithTag("topicicon"+data.get(i).thid);
					if (iv_topicicon != null) {
						ImageLoader.getInstance().displayImage(topiciconUrl, iv_topicicon,
								ImageLoaderOptions.getPostImage().getOptions(),
								ImageLoaderOptions.getPostImage().getAnimateFirstListener());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the row index that getView treats as selected in the music section.
	 */
	public void getSelect(int time) {
		selectPosition = time;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		//判断图片加载
		if (scrollState == PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 停止滚动
			loadImage();
		}
		//判断是否加载更多数据
		ifNeedLoad(view, scrollState);
		
		// isScrolling is only switched here, so new rows bound after scrolling stops load their
		// images directly.
		switch (scrollState) {
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚动
			isScrolling = false;
			break;
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸滚动
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 惯性滑动
			isScrolling = true;
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Records the visible window that loadImage and ifNeedLoad read.
		this.firstItemIndex = firstVisibleItem;
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
		// At the top of the list, only the first two onScroll calls run loadImage, covering the
		// first display before any idle state change.
		if (firstVisibleItem == 0) {// 列表处于顶部
			try {
				if (firstCount < 2) {
					loadImage();
					firstCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 功能:判断是否需要加载底部的数据
	 */
	private void ifNeedLoad(PLA_AbsListView view, int scrollState) {
		try {

			// Asks for more data only when the list is idle and the visible range reaches the last
			// item: first 16 with 4 visible equals a total of 20.
			if (lastVisibleItem == totalItemCount && scrollState == PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				listView.startLoadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
