/*
 * Shows one thread with its replies: a header view bound from a CommentsHead, a paged reply list,
 * a comment box with an emoji panel, and bottom-sheet dialogs for moderation and reporting.
 * onCreate runs loadData, which inflates and finds views and registers a chat-room broadcast
 * receiver. It then runs initViews, which seeds mThHead from the launching Intent, binds it with
 * bindHead and creates the presenters with this activity as their view. The CommentsView overrides
 * rebuild the shared list that CommentsListAdapter displays. One onClick dispatches on view id for
 * most controls, including those inside dialogs, and the isRootPost and position fields choose
 * whether an action targets the thread itself or one reply.
 */
package com.dalvario.dgq.Comments.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.CommentsListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.ShareActivity;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.Comments.adapter.CommentsAdapter;
import com.dalvario.dgq.Comments.adapter.CommentsImageAdapter;
import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.Comments.presenter.CommentsHeadPresenter;
import com.dalvario.dgq.Comments.presenter.CommentsListPresenter;
import com.dalvario.dgq.Comments.presenter.CommentsPresenter;
import com.dalvario.dgq.Comments.presenter.CommentsReplyPresenter;
import com.dalvario.dgq.Comments.adapter.CommentsListAdapter;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.utils.LongMessageParser;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.ImageListEntity;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.helper.UiHelper;
import com.dalvario.dgq.http.manager.DgqDataManager;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.net.ApiParams;
import com.dalvario.dgq.net.HideRequest;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.net.RequestSender;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.helper.AvatarUtils;
import com.dalvario.dgq.view.helper.RankUtils;
import com.dalvario.dgq.view.helper.TopMarkUtils;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ProgressDialog2;
import com.dalvario.enums.ALVActionType;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the click listener for the header, comment box and dialog rows and as the
 * CommentsView the presenters report to, so most state lives in package-visible fields that the
 * listener classes and presenters can reach.
 */
@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class CommentsActivity extends BaseActivity implements View.OnClickListener, CommentsView {
    TextView tvTopicTitle;
    RelativeLayout musicLayout;
    ImageView vAuido;
    ImageView v2;
    TextView tv_singer;
    TextView tv_music_name;
    TextView tv_topic_mine2;
    private String nickname;
    // Author uid of the thread; compared with the current user's uid to choose follow, delete and
    // hide options, and checked against 20001 for anonymous display.
    private int uid;
    private int tid;
    // Thread id; it is the key for loading the head, liking, sharing, setting top and reporting
    // the root post.
    int thid;
    private String textmessage;
    int good;
    int goodStatus;
    private int posts;
    private String color;
    private int datetime;
    private String fullAvatar;
    private int sex;
    private String towntalk;
    private String feeling;
    private int rank;
    private int postType;
    private String musicUrl;
    private String singer;
    private String musicName;
    private String songPic;
    private String lyricUrl;
    private int musicCount;
    private int pushId;
    private boolean isPost;
    Handler mPlayingHandler;
    LinearLayout mEmotionBox;
    Button mSendComment;
    EmoteInputView emoteInput;
    ImageView mKeyIv;
    ImageView mEmojiIv;
    EmoticonsEditText mEditText;
    Context context;
    Handler mCallBackHandler;
    ReplyListener replyListener;
    int initialIndex;
    // Reply page number, set to 1 in initViews and advanced only through incrementPageNumber;
    // onExtraCommentsLoaded treats page 1 specially.
    int p;
    // Count of loaded items used to decide the auto-scroll in onCommentsLoaded; it is one less
    // than list.size() when fromMine and the refresh returned more than 30 items.
    int listCount;
    // Uid taken from the Intent extra "tuid"; when it equals the current user, the operate dialog
    // offers hide and set-top on the root post.
    int tuid;
    ConfirmDialog confirmHelper;
    // True when the operate, delete, seal or report actions refer to the thread itself, false when
    // they refer to the reply at position; ib_arrow resets it to true.
    boolean isRootPost;
    // Index into list of the reply currently targeted by a reply action; -1 until a reply is
    // chosen, and read by delete, seal and report.
    int position;
    AlertDialog reportDialog;
    ProgressDialog2 loadingDialog;
    // Pid of the reply to delete; deleteComment assigns it only for replies, so for the root post
    // it keeps whatever value it last had (0 at first).
    int deletePid;
    AlertDialog pop;
    int reportId;
    private String imageUrl;
    private DgqDataManager mDgqDataManager2;
    // Set from the "isFristComm" extra; forces one auto-scroll on the first onCommentsLoaded and
    // is then cleared.
    private boolean isFirstComment;
    boolean guideTrue;
    private ImageView musicImage;
    private TextView tv_towntalk;
    private RelativeLayout recommend_layout;
    private TextView recommend_title;
    private ImageView recommend_icon;
    private int recommendTid;
    private LinearLayout bottomLayout;
    private TextView tv_ranking;
    private LinearLayout kuang;
    private ImageView niu;
    private FavorLayout favorLayout;
    RelativeLayout rl_message_notify;
    private EmoticonsTextView tv_message_notify;
    private ImageView iv_message_notify;
    private BroadcastReceiver receiver;
    private String roomId;
    private RequestHelper requestHelper;
    private View mBack;
    private TextView mBackTv;
    private ImageView mDownArrow;
    private CommentsImageAdapter imageAdapter;
    private List<String> imagePathList;
    private CommentsAdapter mThLongMessageAdapter;
    private ImageView mIvComments;
    private LinearLayout ll_zan_comment_share_tab1;
    private ImageView iv_zan_comment_share_tab1;
    private LinearLayout ll_zan_comment_share_tab2;
    private LinearLayout ll_zan_comment_share_tab3;
    private LinearLayout mPlayerLinearLayout;
    private LinearLayout ll_sugar;
    private ConfirmDialog operateHelper;
    private ProgressBar pb_comments_user;
    private ImageView iv_comments_user;
    private TextView tv_comments_user;
    AutoListView mCollectionsListView;
    CommentsListAdapter adapter;
    // The adapter's backing list: top comments, then a marker item, then extra comments, then
    // paged replies. The adapter receives this same instance in initViews, so it is changed in
    // place and only notified afterwards.
    List<CommentsData> list;
    // Top comments as last passed to setTopComments; the same list object, so it also holds the
    // marker item appended there.
    List<CommentsData> sticks;
    CommentsHead mThHead;
    private HideRequest hideRequest;
    List<EditData> longImageList;
    private LinearLayout lmPraiseLayout;
    private ImageView iv_anonymity_image;
    private TextView tv_anonymity_name;
    private LinearLayout tv_nums;
    private CommentsHeadPresenter headPresenter;
    CommentsPresenter mPresenter;
    CommentsListPresenter listPresenter;
    CommentsReplyPresenter replyPresenter;
    // Extra comments from onExtraCommentsLoaded, kept after entries whose pid also appears in
    // sticks have been removed.
    private List<CommentsData> treasures;
    private ImageView iv_sex;
    private ImageView iv_attention;
    private int isWaiter;
    View view;
    android.widget.AbsListView mGvImgList;
    AutoListViewWithScrollView mLvAutolist;
    EmoticonsTextView tv_head_message;
    TextView tv_sugar_item;
    RoundImageView iv_sugar_item;
    LinearLayout ll_flower;
    View iv_flower;
    TextView tv_flowers;
    LinearLayout praise_ll;
    RoundImageView praise_iv1;
    RoundImageView praise_iv2;
    RoundImageView praise_iv3;
    RoundImageView praise_iv4;
    RoundImageView praise_iv5;
    ImageView praise_ll_iv;
    ImageButton share_ib;
    TextView reply_tv;
    TextView tv_topic_mine;
    TextView tv_nickname;
    TextView tv_dgq_time;
    TextView tv_rank;
    // When true (extra "openKB"), initViews opens the comment box with focus instead of scheduling
    // the guide message.
    boolean showReply = false;
    // Set from "from_comment_mine"; changes scrolling and the auto-reply to the first item in
    // onCommentsLoaded and keeps the keyboard closed in ReplyListener.
    boolean fromMine = false;
    // Sort of the reply being answered; 0 until a reply is picked, and reset to 0 after each
    // successful send so the next comment goes to the thread.
    private int replySort = 0;
    int sort = 0;
    MusicInfo playInfo = new MusicInfo();
    // Thread id of the music currently playing, read from the cached "musicInfo" table; the player
    // state is only shown and resumed when it equals this thread's thid.
    private int playThid = 0;
    boolean isPlaying = false;
    private List<CommentsData> replies = new ArrayList<>();
    private boolean isLoading = false;
    private boolean isLoadMore = false;
    boolean canFresh = true;
    // Number of items after the last refresh; only a refresh updates it, so a load-more keeps the
    // earlier value.
    int refreshSize = 0;
    private boolean isPreview = false;
    private Bitmap bgBitmap = null;
    private BitmapDrawable bgDrawable = null;
    private boolean isPostType = false;
    // Uid confirmed for sealing; set from the root author or the selected reply before the
    // SealCallback dialog is shown.
    int sealUid = 0;
    // Timer started each time a chat-room broadcast arrives; tapping the close icon hides the
    // banner and cancels it.
    private CountDownTimer notifyTimer = new NotifyCountDownTimer(this);

    // Sends state message code 0 with isdel 0 through sendStateMessage, so the receiver gets the
    // current posts, good and goodStatus values.
    static void sendRefreshState(CommentsActivity activity) {
        activity.sendStateMessage(0, 0);
    }

    // Turns off refreshing by clearing canFresh; it returns false in every case.
    static boolean disableRefresh(CommentsActivity activity) {
        activity.canFresh = false;
        return false;
    }

    @Override
    public final void onHeadLoaded(CommentsHead head) {
        // Stores the head before the null check so later reads of mThHead see the presenter's
        // object even when it is null.
        this.mThHead = head;
        // Copies head values into the activity fields because sharing, the follow check and
        // sendStateMessage read these fields rather than mThHead.
        if (this.mThHead != null) {
            color = this.mThHead.color;
            towntalk = this.mThHead.towntalkInfo.towntalk;
            nickname = this.mThHead.users.nickname;
            sex = this.mThHead.users.sex;
            uid = this.mThHead.uid;
            tid = this.mThHead.tid;
            thid = this.mThHead.thid;
            textmessage = this.mThHead.textMessage;
            imageUrl = this.mThHead.images.image;
            fullAvatar = this.mThHead.users.fullAvatar;
            good = this.mThHead.good;
            goodStatus = this.mThHead.goodstatus;
            posts = this.mThHead.posts;
            feeling = this.mThHead.feeling;
            rank = this.mThHead.users.rank;
            isWaiter = this.mThHead.is_waiter;
            updateTitle();
            bindHead();
            // bindHead creates a new imageAdapter only for types other than 1 and 4, so only those
            // types have an adapter here to notify.
            if (this.mThHead.type != 1 && this.mThHead.type != 4) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCommentsLoaded(CommentsData data, ALVActionType actionType) {
        try {
            // Passes the same list instance the CommentsView callbacks filled, plus the page data
            // that came with this load.
            adapter.setList(list);
            adapter.setCommentsData(data);
            listCount = list.size();
            if (actionType == ALVActionType.onRefresh) {
                refreshSize = list.size();
            }
            // With fromMine and a refresh of, say, 35 items, listCount becomes 34; the next test
            // then uses that reduced count.
            if (fromMine && refreshSize > 30) {
                listCount--;
            }
            // && binds tighter than ||, so isFirstComment alone schedules the scroll; otherwise it
            // needs fromMine, a refresh, and 1 to 30 items. Example: fromMine, refresh, 12 items
            // scrolls; 40 items does not.
            if (fromMine && listCount > 0 && listCount < 31 && actionType == ALVActionType.onRefresh || isFirstComment) {
                // Cleared before posting so the forced scroll happens only once per launch.
                isFirstComment = false;
                // Delayed 100 ms so the list has laid out the new items before ScrollRunnable
                // moves it.
                mCollectionsListView.postDelayed(new ScrollRunnable(this), 100L);
            }
            if (fromMine && list.size() > 0) {
                // Opens a reply to the first adapter item; in fromMine mode ReplyListener only
                // fills the hint and shows the box without the keyboard.
                replyListener.reply(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try so the list is redrawn even when a step above throws.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCommentAdded(CommentsData data) {
        // The returned comment is given the current user's feeling and rank so the new row renders
        // like a loaded one.
        data.feeling = BaseApp.userBaseInfos.feeling;
        data.rank = BaseApp.userBaseInfos.rank;
        mEditText.setText(null);
        mEditText.setHint(getString(R.string.commentHint));
        // Only comments with sort below 31 are added to the visible list; for example sort 30 is
        // appended, while sort 31 is not, since it belongs past the first page.
        if (data.sort < 31) {
            list.add(data);
        }
        replySort = 0;
        // posts takes the server count carried by the new comment, while the head counter shown in
        // reply_tv is incremented locally.
        posts = data.posts;
        mThHead.posts++;
        reply_tv.setText("\u5df2\u6709" + mThHead.posts + "\u56de\u590d");
        adapter.notifyDataSetChanged();
        // Code 10 with isdel 0 passes the new posts value to the app handler.
        sendStateMessage(10, 0);
        // Closes whichever input is open: the emoji panel (restoring the emoji button) or the soft
        // keyboard.
        if (emoteInput.isShown()) {
            emoteInput.setVisibility(View.GONE);
            mEmojiIv.setVisibility(View.VISIBLE);
            mKeyIv.setVisibility(View.GONE);
        } else {
            hideKeyboard();
        }
    }

    @Override
    public final void showToast(String toastText) {
        showShortToast(toastText);
    }

    @Override
    public final void onCommentRemoved() {
        // A deleted reply is removed from list at position; deleting the root post instead sends
        // code 12 with isdel 1 to the app handler.
        if (!isRootPost) {
            if (list.size() >= position) {
                list.remove(position);
            }
            adapter.notifyDataSetChanged();
        } else {
            sendStateMessage(12, 1);
        }
    }

    @Override
    public final void onMusicListened() {
        // Shows one more listen than musicCount; e.g. 7 becomes 8. musicCount itself is refreshed
        // from musicChcek only in bindHead.
        int count = musicCount + 1;
        mThHead.musicChcek = count;
        tv_topic_mine2.setText(count + "\u4eba\u542c\u8fc7");
    }

    @Override
    public final void setTopComments(List<CommentsData> topComments) {
        // Keeps the caller's list as sticks and then appends the marker to it, so sticks and the
        // adapter list share the marker item.
        this.sticks = topComments;
        list.clear();
        // The marker is appended only when there is at least one top comment, so an empty top list
        // adds nothing.
        if (topComments.size() > 0) {
            // marker item that follows the top comments
            topComments.add(new CommentsData(3));
        }
        list.addAll(topComments);
        // Extra comments already loaded are filtered against the new top comments before being
        // appended after them.
        if (treasures != null && treasures.size() > 0) {
            treasures = removeDuplicateComments(topComments, treasures);
            list.addAll(treasures);
        }
    }

    @Override
    public final List<CommentsData> getTopComments() {
        return sticks;
    }

    @Override
    public final int getPageNumber() {
        return p;
    }

    @Override
    public final List<CommentsData> getComments() {
        return list;
    }

    @Override
    public final void onExtraCommentsLoaded(List<CommentsData> extraComments) {
        this.treasures = extraComments;
        // Filters against sticks so a comment shown at the top is not repeated below; the filter
        // modifies the new list in place.
        this.treasures = removeDuplicateComments(sticks, this.treasures);
        // On page 1 with items already present, the extras are appended; otherwise the list is
        // rebuilt as sticks followed by the extras, dropping any earlier replies.
        if (list.size() != 0 && p == 1) {
            list.addAll(this.treasures);
        } else {
            list.clear();
            list.addAll(sticks);
            list.addAll(this.treasures);
        }
    }

    @Override
    public final void refreshAdapter() {
        try {
            // Exceptions from the adapter are swallowed so a failed redraw does not end the
            // callback.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public final void setLoadState(boolean enabled, int endMark) {
        // enabled turns load-more on or off; endMark is passed straight to the list view.
        mCollectionsListView.setLoadEnable(enabled);
        mCollectionsListView.setEndMark(endMark);
    }

    @Override
    public final void incrementPageNumber() {
        p++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_comments);
        context = this;
        // loadData must run first because initViews uses the views it finds.
        loadData();
        initViews();
    }

    @Override
    protected final void loadData() {
        // The head is a separate inflated layout added to the list as a header, so its children
        // are looked up on view, not on the activity.
        view = View.inflate(context, R.layout.dgq_comments_head_view, null);
        mIvComments = (ImageView) view.findViewById(R.id.tv_comment_select);
        mGvImgList = (android.widget.AbsListView) view.findViewById(R.id.mg_comments_gview);
        mLvAutolist = (AutoListViewWithScrollView) view.findViewById(R.id.alv_comments_lv);
        tv_head_message = (EmoticonsTextView) view.findViewById(R.id.tv_message);
        ll_sugar = (LinearLayout) view.findViewById(R.id.iv_include_item_image);
        tv_sugar_item = (TextView) view.findViewById(R.id.tv_include_item_head_user_feeling);
        iv_sugar_item = (RoundImageView) view.findViewById(R.id.iv_include_item_user_head_image);
        kuang = (LinearLayout) view.findViewById(R.id.ll_hong_background);
        niu = (ImageView) view.findViewById(R.id.iv_hong_image);
        tv_ranking = (TextView) view.findViewById(R.id.tv_postlist_ranking);
        pb_comments_user = (ProgressBar) view.findViewById(R.id.pb_comments_user_compile);
        iv_comments_user = (ImageView) view.findViewById(R.id.iv_comments_user_compile);
        tv_comments_user = (TextView) view.findViewById(R.id.tv_comments_user_compile);
        tv_nickname = (TextView) view.findViewById(R.id.tv_include_item_head_user_nickname);
        tv_towntalk = (TextView) view.findViewById(R.id.tv_include_item_towntalk);
        tv_dgq_time = (TextView) view.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
        tv_rank = (TextView) view.findViewById(R.id.tv_include_item_user_rank_image);
        tvTopicTitle = (TextView) view.findViewById(R.id.tv_include_item_bottom_location);
        tv_rank.setVisibility(View.VISIBLE);
        ll_flower = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_good);
        iv_flower = view.findViewById(R.id.btn_include_item_bottom_good);
        tv_flowers = (TextView) view.findViewById(R.id.tv_include_item_bottom_good);
        praise_ll = (LinearLayout) view.findViewById(R.id.ll_include_item_bottom_image_new_like);
        praise_ll.setVisibility(View.VISIBLE);
        // The five liker avatar slots and the like entry icon sit inside the ll_include_like
        // sub-layout, so each is found through it.
        praise_iv1 = (RoundImageView) view.findViewById(R.id.ll_include_like)
                .findViewById(R.id.iv_include_item_bottom_image_new_like0);
        praise_iv2 = (RoundImageView) view.findViewById(R.id.ll_include_like)
                .findViewById(R.id.iv_include_item_bottom_image_new_like1);
        praise_iv3 = (RoundImageView) view.findViewById(R.id.ll_include_like)
                .findViewById(R.id.iv_include_item_bottom_image_new_like2);
        praise_iv4 = (RoundImageView) view.findViewById(R.id.ll_include_like)
                .findViewById(R.id.iv_include_item_bottom_image_new_like3);
        praise_iv5 = (RoundImageView) view.findViewById(R.id.ll_include_like)
                .findViewById(R.id.iv_include_item_bottom_image_new_like4);
        praise_ll_iv = (ImageView) view.findViewById(R.id.ll_include_like)
                .findViewById(R.id.iv_include_item_like_entry);
        share_ib = (ImageButton) view.findViewById(R.id.ib_include_item_head_user_arrow);
        reply_tv = (TextView) view.findViewById(R.id.tv_include_item_bottom_comment_num);
        mPlayerLinearLayout = (LinearLayout) view.findViewById(R.id.ll_new_bottom);
        tv_topic_mine = (TextView) view.findViewById(R.id.tv_include_item_head_user_comment_displays);
        lmPraiseLayout = (LinearLayout) view.findViewById(R.id.ll_include_item_head_user_comment_displays);
        // Hidden until bindHead runs; bindHead sets it visible again.
        mPlayerLinearLayout.setVisibility(View.GONE);
        musicLayout = (RelativeLayout) view.findViewById(R.id.rl_include_item_music);
        vAuido = (ImageView) view.findViewById(R.id.iv_include_item_play);
        v2 = (ImageView) view.findViewById(R.id.iv_include_item_pause);
        tv_singer = (TextView) view.findViewById(R.id.tv_include_item_singer);
        tv_music_name = (TextView) view.findViewById(R.id.tv_include_item_musicname);
        tv_topic_mine2 = (TextView) view.findViewById(R.id.tv_include_item_musiclisten);
        recommend_layout = (RelativeLayout) view.findViewById(R.id.rl_recommend_topic);
        recommend_icon = (ImageView) view.findViewById(R.id.iv_recommend_topicicon);
        recommend_title = (TextView) view.findViewById(R.id.tv_recommend_topictitle);
        bottomLayout = (LinearLayout) view.findViewById(R.id.LL_image);
        musicImage = (ImageView) view.findViewById(R.id.iv_include_item_music_image);
        iv_anonymity_image = (ImageView) view.findViewById(R.id.iv_adm_icon);
        tv_anonymity_name = (TextView) view.findViewById(R.id.tv_anonymity_name);
        ll_zan_comment_share_tab1 = (LinearLayout) view.findViewById(R.id.ll_include_comments_like);
        iv_zan_comment_share_tab1 = (ImageView) view.findViewById(R.id.iv_include_comments_like);
        ll_zan_comment_share_tab2 = (LinearLayout) view.findViewById(R.id.ll_include_comments_share);
        ll_zan_comment_share_tab3 = (LinearLayout) view.findViewById(R.id.ll_include_comments_com);
        tv_nums = (LinearLayout) view.findViewById(R.id.ll_include_like)
                .findViewById(R.id.ll_include_item_num_new);
        iv_sex = (ImageView) view.findViewById(R.id.iv_head_sex);
        iv_attention = (ImageView) view.findViewById(R.id.iv_comments_user_attention);
        // From here on, views belong to the activity layout (send bar, emoji panel, reply list,
        // like animation and chat-room banner).
        mSendComment = (Button) findViewById(R.id.btn_send);
        mBack = findViewById(R.id.btn_back);
        mBackTv = (TextView) findViewById(R.id.tv_back);
        mDownArrow = (ImageView) findViewById(R.id.ib_arrow);
        mDownArrow.setVisibility(View.VISIBLE);
        mEmotionBox = (LinearLayout) findViewById(R.id.LL_comment_editBox);
        emoteInput = (EmoteInputView) findViewById(R.id.eiv_common_emoticons);
        mEmojiIv = (ImageView) findViewById(R.id.iv_common_emoticons);
        mKeyIv = (ImageView) findViewById(R.id.iv_common_keyboard);
        mEditText = (EmoticonsEditText) findViewById(R.id.et_comment);
        mCollectionsListView = (AutoListView) findViewById(R.id.pull_refresh_list_comments);
        favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
        rl_message_notify = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
        tv_message_notify = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
        iv_message_notify = (ImageView) findViewById(R.id.iv_room_message_notify);
        // Listens for "chatroomaction" broadcasts, which show the chat-room banner; it is
        // unregistered in onDestroy.
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("chatroomaction");
        // From API 33 the registration passes RECEIVER_NOT_EXPORTED, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        tv_nums.setVisibility(View.GONE);
    }

    @Override
    protected final void initViews() {
        // Resets paging and targeting: page 1, no reply selected (position -1), actions aimed at
        // the root post.
        initialIndex = 0;
        p = 1;
        listCount = 0;
        pushId = 0;
        isRootPost = true;
        position = -1;
        replyListener = new ReplyListener();
        emoteInput.setEditText(mEditText);
        hideRequest = new HideRequest();
        requestHelper = new RequestHelper(context);
        loadingDialog = new ProgressDialog2(context);
        mDgqDataManager2 = new DgqDataManager();
        confirmHelper = new ConfirmDialog(context);
        list = new ArrayList<>();
        sticks = new ArrayList<>();
        treasures = new ArrayList<>();
        operateHelper = new ConfirmDialog(context);
        mThHead = new CommentsHead();
        // The app-wide handler that receives state messages; sendStateMessage skips sending when
        // it is null.
        mCallBackHandler = app.getHandler();
        headPresenter = new CommentsHeadPresenter(this);
        // The three content presenters share one data manager and one loading dialog.
        mPresenter = new CommentsPresenter(this, mDgqDataManager2, loadingDialog);
        listPresenter = new CommentsListPresenter(this, mDgqDataManager2, loadingDialog);
        replyPresenter = new CommentsReplyPresenter(this, mDgqDataManager2, loadingDialog);
        Intent intent = getIntent();
        recommend_layout.setVisibility(View.GONE);
        // Two launch shapes are supported: a "thread" Bundle, or flat extras on the Intent itself.
        isPost = intent.getBooleanExtra("isPost", isPost);
        Bundle commentPage = intent.getBundleExtra("thread");
        // Bundle launch: fromMine, showReply and isFirstComment keep their defaults, and no music
        // or recommend extras are read.
        if (commentPage != null) {
            mThHead.images.image = commentPage.getString("url");
            mThHead.tid = commentPage.getInt("tid");
            mThHead.thid = commentPage.getInt("thid");
            tid = commentPage.getInt("tid");
            thid = commentPage.getInt("thid");
            nickname = commentPage.getString("author");
            uid = commentPage.getInt("uid");
            mThHead.uid = uid;
            pushId = commentPage.getInt("pushid");
            mThHead.textMessage = commentPage.getString("message");
            mThHead.users.nickname = nickname;
            mThHead.author = nickname;
            mThHead.tag = commentPage.getString("tag");
            mThHead.towntalkInfo.towntalk = commentPage.getString("towntalk");
            mThHead.tid = tid;
            mThHead.thid = thid;
            mThHead.color = commentPage.getString("color");
            datetime = commentPage.getInt("datetime");
            mThHead.users.fullAvatar = commentPage.getString("avatar");
            mThHead.users.sex = commentPage.getInt("sex");
            mThHead.feeling = commentPage.getString("feeling");
            postType = commentPage.getInt("posttype", 0);
            mThHead.type = commentPage.getInt("posttype", 0);
            mThHead.rank = commentPage.getInt("rank", 0);
        } else {
            // Flat-extras launch; only this path can set fromMine, showReply, isFirstComment and
            // the music or recommend fields.
            fromMine = intent.getBooleanExtra("from_comment_mine", false);
            isPostType = intent.getBooleanExtra("is_post", false);
            showReply = intent.getBooleanExtra("openKB", false);
            isFirstComment = intent.getBooleanExtra("isFristComm", false);
            uid = intent.getIntExtra("uid", 0);
            mThHead.towntalkInfo.towntalk = intent.getStringExtra("towntalk");
            tid = intent.getIntExtra("tid", 0);
            thid = intent.getIntExtra("thid", 0);
            nickname = intent.getStringExtra("author");
            datetime = intent.getIntExtra("datetime", 0);
            sort = intent.getIntExtra("sort", 0);
            mThHead.images.image = intent.getStringExtra("url");
            tuid = intent.getIntExtra("tuid", 0);
            mThHead.uid = uid;
            mThHead.tid = tid;
            mThHead.thid = thid;
            mThHead.tuid = tuid;
            mThHead.tag = intent.getStringExtra("tag");
            good = intent.getIntExtra("good", 0);
            goodStatus = intent.getIntExtra("goodstatus", 0);
            posts = intent.getIntExtra("posts", 0);
            mThHead.isFollow = intent.getIntExtra("follow", 0);
            mThHead.color = intent.getStringExtra("color");
            mThHead.textMessage = intent.getStringExtra("message");
            mThHead.users.nickname = nickname;
            mThHead.good = good;
            mThHead.users.fullAvatar = intent.getStringExtra("avatar");
            // A missing feeling becomes an empty string so later text binding never gets null from
            // this extra.
            if (intent.getStringExtra("feeling") == null) {
                mThHead.feeling = "";
            } else {
                mThHead.feeling = intent.getStringExtra("feeling");
            }
            mThHead.users.sex = intent.getIntExtra("sex", 0);
            mThHead.type = intent.getIntExtra("posttype", 0);
            mThHead.rank = intent.getIntExtra("rank", 0);
            postType = intent.getIntExtra("posttype", 0);
            // posttype 1 carries music fields and 4 carries a recommended topic; these extras are
            // read only for those types.
            if (postType == 1) {
                musicUrl = intent.getStringExtra("musicURL");
                singer = intent.getStringExtra("singer");
                musicName = intent.getStringExtra("musicName");
                lyricUrl = intent.getStringExtra("lyric_url");
                musicCount = intent.getIntExtra("music_listen", 0);
                mThHead.musicURL = musicUrl;
                mThHead.musicInfo.artist = singer;
                mThHead.musicInfo.musicName = musicName;
                mThHead.songPic = songPic;
                mThHead.lyric_url = lyricUrl;
                mThHead.musicChcek = musicCount;
            } else if (postType == 4) {
                recommendTid = intent.getIntExtra("recommendTid", 0);
                recommend_layout.setVisibility(View.VISIBLE);
                // The tag holds the icon URL with a prefix, tying the view to the image it should
                // display.
                recommend_icon.setTag("topicicon" + intent.getStringExtra("recommendIcon"));
                loadImage(recommend_icon, intent.getStringExtra("recommendIcon"));
                recommend_title.setText(intent.getStringExtra("recommendTitle"));
            }
        }
        updateTitle();
        // Opening directly for a reply shows the input box with focus; otherwise a guide message
        // (what 1) is posted after 1000 ms.
        if (showReply) {
            mEmotionBox.setVisibility(View.VISIBLE);
            mEditText.requestFocus();
        } else {
            // Read with a default of true, so the guide flag is true until the
            // "is_first_type_guide_comments_activity" entry holds another value.
            guideTrue = dataManager.getBoolean("is_first_type_guide_comments_activity", true);
            Handler guide = new GuideHandler(this);
            Message msg = new Message();
            msg.what = 1;
            guide.sendMessageDelayed(msg, 1000L);
        }
        // Binds the head from Intent data first so the page shows content before loadHead returns.
        bindHead();
        iv_comments_user.setVisibility(View.VISIBLE);
        // Requests the full head for thid; onHeadLoaded then replaces the Intent-based values and
        // binds again.
        headPresenter.loadHead(thid);
        mCollectionsListView.setRefreshMode(ALVRefreshMode.BOTH);
        // Decodes the background resource once and wraps it as a drawable kept in bgDrawable.
        bgBitmap = ImageUtil.decodeResource(context, R.drawable.re_comments_bg);
        bgDrawable = new BitmapDrawable(context.getResources(), bgBitmap);
        // The adapter gets the list and mThHead instances directly, so later in-place changes to
        // either show up after a notify.
        adapter = new CommentsListAdapter(context, list, replyListener, mThHead);
        adapter.setFromMine(fromMine);
        mCollectionsListView.setOnRefreshListener(new CommentsRefreshListener(this));
        mCollectionsListView.setOnLoadListener(new CommentsLoadListener(this));
        // The head view is added as a header before the adapter is set.
        mCollectionsListView.addHeaderView(view);
        mCollectionsListView.prepareLoad();
        mCollectionsListView.setAdapter(adapter);
        adapter.setThid(thid);
        adapter.itemListener = new CommentsItemListener(this);
        mCollectionsListView.setOnItemClickListener(new CommentsItemClickListener(this));
        mCollectionsListView.setOnItemLongClickListener(new CommentsItemLongClickListener(this));
        mGvImgList.setOnItemClickListener(new ImageItemClickListener(this));
        mLvAutolist.setOnItemClickListener(new LongMessageItemClickListener(this));
        // In preview mode the author avatar is not clickable.
        if (!isPreview) {
            iv_sugar_item.setOnClickListener(this);
        }
        if (mThHead.type == 1) {
            musicLayout.setVisibility(View.VISIBLE);
            tv_singer.setVisibility(View.VISIBLE);
            tv_music_name.setVisibility(View.VISIBLE);
            tv_singer.setText(mThHead.musicInfo.artist);
            tv_music_name.setText(mThHead.musicInfo.musicName);
            // The shared "musicInfo" table reflects the player state; its status is applied only
            // when it belongs to this thread.
            Object cachedInfo = app.getDataTable("musicInfo", false);
            if (cachedInfo != null) {
                playInfo = (MusicInfo) cachedInfo;
                playThid = playInfo.playThid;
                MusicPlayerStatus musicPlayerStatus;
                if (mThHead.thid == playThid) {
                    musicPlayerStatus = playInfo.musicPlayerStatus;
                } else {
                    musicPlayerStatus = null;
                }
                if (musicPlayerStatus != null) {
                    switch (musicPlayerStatus) {
                        // pause and stop both show v2 (the iv_include_item_pause view), whose
                        // click starts or resumes playback; playing shows vAuido, whose click
                        // stops it.
                        case pause:
                            vAuido.setVisibility(View.GONE);
                            v2.setVisibility(View.VISIBLE);
                            break;
                        case playing:
                            vAuido.setVisibility(View.VISIBLE);
                            v2.setVisibility(View.GONE);
                            break;
                        case stop:
                            vAuido.setVisibility(View.GONE);
                            v2.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        RankUtils.setRank(mThHead.users.rank, tv_rank);
        mBack.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        mDownArrow.setOnClickListener(this);
        mSendComment.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        pb_comments_user.setOnClickListener(this);
        iv_comments_user.setOnClickListener(this);
        tv_comments_user.setOnClickListener(this);
        mKeyIv.setOnClickListener(this);
        mEmojiIv.setOnClickListener(this);
        praise_ll.setOnClickListener(this);
        ll_flower.setOnClickListener(this);
        iv_flower.setOnClickListener(this);
        tv_flowers.setOnClickListener(this);
        share_ib.setOnClickListener(this);
        vAuido.setOnClickListener(this);
        v2.setOnClickListener(this);
        tv_towntalk.setOnClickListener(this);
        recommend_layout.setOnClickListener(this);
        rl_message_notify.setOnClickListener(this);
        tv_message_notify.setOnClickListener(this);
        iv_message_notify.setOnClickListener(this);
        praise_iv1.setOnClickListener(this);
        praise_iv2.setOnClickListener(this);
        praise_iv3.setOnClickListener(this);
        praise_iv4.setOnClickListener(this);
        praise_iv5.setOnClickListener(this);
        praise_ll_iv.setOnClickListener(this);
        ll_zan_comment_share_tab1.setOnClickListener(this);
        iv_zan_comment_share_tab1.setOnClickListener(this);
        ll_zan_comment_share_tab2.setOnClickListener(this);
        ll_zan_comment_share_tab3.setOnClickListener(this);
        iv_attention.setOnClickListener(this);
        // no follow button for followed users, oneself and the account 600000039
        if (mThHead.isFollow != 1 && uid != BaseApp.userBaseInfos.uid && uid != 600000039) {
            iv_attention.setVisibility(View.VISIBLE);
        } else {
            iv_attention.setVisibility(View.GONE);
        }
    }

    private void bindHead() {
        // bindHead applies its own follow rule from mThHead.isFollow, so a later head load can
        // show or hide the button again.
        if (mThHead.isFollow == 0 && mThHead.uid != 600000039) {
            iv_attention.setVisibility(View.VISIBLE);
        } else {
            iv_attention.setVisibility(View.GONE);
        }
        // Rebuilt on each bind from the largest image variant of each entry in the head's image
        // list.
        imagePathList = new ArrayList<>();
        if (mThHead.images != null) {
            for (ImageListEntity entity : mThHead.images.image_list) {
                imagePathList.add(entity.max);
            }
        }
        // A long message is parsed into mixed text and image items only when it is non-empty and
        // image sizes are known; otherwise the long-message list is empty.
        if (mThHead.longMessage != null && !mThHead.longMessage.equals("") && mThHead.threadImagesSize != null) {
            longImageList = LongMessageParser.parse(mThHead.longMessage, mThHead.threadImagesSize);
        } else {
            longImageList = new ArrayList<>();
        }
        mThLongMessageAdapter = new CommentsAdapter(context, longImageList, screenWidth);
        mLvAutolist.setAdapter(mThLongMessageAdapter);
        mGvImgList.setVisibility(View.VISIBLE);
        // Music (1) and recommend (4) posts get no image grid, so imageAdapter keeps its previous
        // value for them.
        if (mThHead.type != 1 && mThHead.type != 4) {
            imageAdapter = new CommentsImageAdapter(context, imagePathList, "comments", screenWidth,
                    mThHead.threadImagesSize);
            if (mGvImgList != null && imageAdapter != null) {
                mGvImgList.setAdapter(imageAdapter);
            }
        }
        if (mThHead.type == 4) {
            recommend_layout.setVisibility(View.VISIBLE);
            musicLayout.setVisibility(View.GONE);
            recommend_icon.setTag("topicicon" + mThHead.recomTowntalkInfo.fullIcon);
            loadImage(recommend_icon, mThHead.recomTowntalkInfo.fullIcon);
            recommend_title.setText(mThHead.recomTowntalkInfo.towntalk);
        }
        musicCount = mThHead.musicChcek;
        tv_topic_mine2.setText(musicCount + "\u4eba\u542c\u8fc7");
        // Layout choice uses postType from the Intent. For other types: images show the grid, no
        // images show only the text, and parsed long-message items replace both with the long
        // list.
        if (postType != 4 && postType != 1) {
            if (mThHead.images.image_list != null && mThHead.images.image_list.size() > 0) {
                tv_head_message.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                mGvImgList.setVisibility(View.VISIBLE);
                mLvAutolist.setVisibility(View.GONE);
            } else {
                tv_head_message.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                mGvImgList.setVisibility(View.GONE);
                mLvAutolist.setVisibility(View.GONE);
            }
            if (mThHead.longMessage != null && longImageList.size() > 0) {
                tv_head_message.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                mGvImgList.setVisibility(View.GONE);
                mLvAutolist.setVisibility(View.VISIBLE);
            }
        } else {
            tv_head_message.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            mGvImgList.setVisibility(View.GONE);
            mLvAutolist.setVisibility(View.GONE);
        }
        // uid 20001 stands for anonymous posts
        if (uid == 20001) {
            tv_dgq_time.setVisibility(View.GONE);
            tvTopicTitle.setVisibility(View.GONE);
            tv_rank.setVisibility(View.GONE);
            tv_nickname.setVisibility(View.GONE);
            tv_anonymity_name.setVisibility(View.VISIBLE);
            tv_nickname.setText("\u533f\u540d\u5708\u53cb");
            iv_attention.setVisibility(View.GONE);
        } else {
            tvTopicTitle.setText(mThHead.city);
            tv_dgq_time.setVisibility(View.VISIBLE);
            String time = DateUtils.formatTime(mThHead.adddate);
            // Shows the formatted add date followed by a separator before the topic title.
            tv_dgq_time.setText(time + " \u00b7 ");
            tv_rank.setVisibility(View.VISIBLE);
            tv_nickname.setVisibility(View.VISIBLE);
            tv_anonymity_name.setVisibility(View.GONE);
            tv_nickname.setText(mThHead.users.nickname);
        }
        if (mThHead.type == 0) {
            musicLayout.setVisibility(View.GONE);
        } else if (mThHead.type == 4) {
            musicLayout.setVisibility(View.GONE);
        } else {
            musicLayout.setVisibility(View.VISIBLE);
        }
        // An empty or missing color falls back to the same default that updateTitle uses.
        if (mThHead.color == null || mThHead.color.length() == 0) {
            mThHead.color = "#ff72c1f5";
        }
        if (mThHead.isSearch == 1) {
            mIvComments.setVisibility(View.VISIBLE);
        } else {
            mIvComments.setVisibility(View.GONE);
        }
        UiHelper.bindSearchMark(tv_head_message, mIvComments, this);
        if (mThHead.textMessage == null) {
            tv_head_message.setText("");
        } else if (mThHead.isSearch == 1) {
            // Search-marked posts get leading blank characters so the text clears the mark icon
            // placed over its start.
            tv_head_message.setText("\u3000\t" + mThHead.textMessage);
        } else {
            tv_head_message.setText(mThHead.textMessage);
        }
        tv_nickname.setText(mThHead.users.nickname);
        RankUtils.setRank(mThHead.users.rank, tv_rank);
        if (mThHead.type == 1) {
            loadImage(musicImage, mThHead.images.image);
            ll_sugar.setVisibility(View.GONE);
            musicLayout.setVisibility(View.VISIBLE);
            tv_singer.setVisibility(View.VISIBLE);
            tv_music_name.setVisibility(View.VISIBLE);
            tv_singer.setText(mThHead.musicInfo.artist);
            tv_music_name.setText(mThHead.musicInfo.musicName);
        }
        // Uses the avatar URL when present; otherwise the default image is chosen by sex, 0
        // selecting the women's drawable.
        if (mThHead.users.fullAvatar != null && !mThHead.users.fullAvatar.equals("")) {
            loadAvatar(iv_sugar_item, mThHead.users.fullAvatar);
        } else if (mThHead.users.sex == 0) {
            iv_sugar_item.setBackgroundResource(R.drawable.defult_women);
        } else {
            iv_sugar_item.setBackgroundResource(R.drawable.defult_man);
        }
        if (mThHead.users.sex == 0) {
            iv_sex.setImageResource(R.drawable.head_woman);
            tv_sugar_item.setVisibility(View.GONE);
        } else {
            iv_sex.setImageResource(R.drawable.head_man);
            tv_sugar_item.setVisibility(View.GONE);
        }
        // Preview mode skips the top mark.
        if (!isPreview) {
            TopMarkUtils.showTopMark(kuang, niu, mThHead.topMark);
        }
        // Only the visible case is set here; a later bind with isWaiter 0 does not hide the icon
        // again.
        if (isWaiter == 1) {
            iv_anonymity_image.setVisibility(View.VISIBLE);
            iv_anonymity_image.setBackgroundResource(R.drawable.dgq_adm_icon);
        }
        // Zero displays hides the counter; any other value is shown as a number.
        if (mThHead.threadDisplays == 0) {
            lmPraiseLayout.setVisibility(View.GONE);
            tv_topic_mine.setText("");
        } else {
            lmPraiseLayout.setVisibility(View.VISIBLE);
            tv_topic_mine.setText("" + mThHead.threadDisplays);
        }
        mPlayerLinearLayout.setVisibility(View.VISIBLE);
        if (mThHead.posts == 0) {
            reply_tv.setText("\u7acb\u5373\u56de\u590d\u62a2\u6c99\u53d1...");
        } else {
            reply_tv.setText("\u5df2\u6709" + mThHead.posts + "\u56de\u590d");
        }
        // tid 1 gets a fixed label instead of a topic name; onClick also skips navigation for it.
        if (mThHead.tid == 1) {
            tv_towntalk.setText("\u6765\u81eaTA\u7684\u52a8\u6001");
        } else {
            tv_towntalk.setText(Html.fromHtml("<font color='#7f7f7f'>\u6765\u81ea</font>" + mThHead.towntalkInfo.towntalk
                    + "<font color='#7f7f7f'>\u5708\u5b50</font>"));
        }
        if (mThHead.goodstatus == 1) {
            iv_zan_comment_share_tab1.setImageResource(R.drawable.dgq_comments_like_down);
            ll_flower.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
            tv_flowers.setTextColor(Color.WHITE);
        } else {
            iv_flower.setBackgroundResource(R.drawable.dgq_comments_like);
            ll_flower.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
            tv_flowers.setTextColor(Color.parseColor("#888888"));
        }
        // Zero likes shows no number.
        if (mThHead.good == 0) {
            tv_flowers.setText("");
        } else {
            tv_flowers.setText("" + mThHead.good);
        }
        // The like entry icon appears once there are 6 or more likes; e.g. 5 hides it and 6 shows
        // it.
        if (mThHead.good < 6) {
            praise_ll_iv.setVisibility(View.GONE);
        } else {
            praise_ll_iv.setVisibility(View.VISIBLE);
        }
        praise_iv1.setVisibility(View.GONE);
        praise_iv2.setVisibility(View.GONE);
        praise_iv3.setVisibility(View.GONE);
        praise_iv4.setVisibility(View.GONE);
        praise_iv5.setVisibility(View.GONE);
        // The tags give the five slots the names good_iv_0 to good_iv_4, which the loop looks up
        // by index.
        praise_iv1.setTag("good_iv_0");
        praise_iv2.setTag("good_iv_1");
        praise_iv3.setTag("good_iv_2");
        praise_iv4.setTag("good_iv_3");
        praise_iv5.setTag("good_iv_4");
        int size = mThHead.goodUidAvatar.size();
        // findViewWithTag finds nothing past index 4, so likers beyond the fifth are skipped and
        // slots without a liker stay hidden.
        for (int i = 0; i < size; i++) {
            RoundImageView avatarView = (RoundImageView) view.findViewWithTag("good_iv_" + i);
            if (avatarView != null) {
                loadAvatar(avatarView, mThHead.goodUidAvatar.get(i).fullAvatar);
                avatarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void loadImage(ImageView imageView, String url) {
        // Skips the request for a missing or empty URL or a null view, leaving the view as it was.
        if (url != null && !url.equals("") && imageView != null) {
            ImageLoader.getInstance()
                    .displayImage(url, imageView, ImageOptions.getInstance().getOptions(),
                            ImageOptions.getInstance().getListener());
        }
    }

    private void loadAvatar(ImageView imageView, String url) {
        // An empty URL shows the default avatar picked by this activity's sex field; a
        // NullPointerException while doing so is ignored.
        if (url.equals("")) {
            if (imageView != null) {
                try {
                    imageView.setImageDrawable(context.getResources().getDrawable(AvatarUtils.getDefaultAvatarRes(sex)));
                } catch (NullPointerException e) {
                }
            }
        } else {
            // Image options are chosen by the same sex field for every avatar, including liker
            // avatars.
            try {
                ImageLoader.getInstance()
                        .displayImage(url, imageView, ImageOptions.getInstance(sex).getOptions(),
                                ImageOptions.getInstance(sex).getListener());
            } catch (Exception | OutOfMemoryError e) {
                imageView.setImageBitmap(AvatarUtils.getDefaultAvatar(context, sex));
            }
        }
    }

    private void updateTitle() {
        // Gives color the same default as bindHead; the title itself is a fixed string.
        if (color == null || color.equals("")) {
            color = "#ff72c1f5";
        }
        mBackTv.setText("\u5e16\u5b50\u8be6\u60c5");
    }

    private void sendReply(int replySort, String text) {
        // Always targets the thread in mThHead; replySort picks the reply being answered, 0
        // meaning the thread itself.
        mPresenter.sendComment(mThHead.thid, replySort, text);
    }

    @Override
    public void onClick(View v) {
        String sealName = null;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_back:
                finish();
                break;
            // Switches from the emoji panel to the keyboard, swapping the keyboard and emoji
            // buttons.
            case R.id.iv_common_keyboard:
                mEmojiIv.setVisibility(View.VISIBLE);
                mKeyIv.setVisibility(View.GONE);
                if (emoteInput.isShown()) {
                    emoteInput.setVisibility(View.GONE);
                    showKeyboard();
                    break;
                }
                showKeyboard();
                break;
            // Switches to the emoji panel; when it is already open, it is closed instead.
            case R.id.iv_common_emoticons:
                mKeyIv.setVisibility(View.VISIBLE);
                mEmojiIv.setVisibility(View.GONE);
                if (emoteInput.isShown()) {
                    hideKeyboard();
                    emoteInput.setVisibility(View.GONE);
                    break;
                }
                hideKeyboard();
                emoteInput.setVisibility(View.VISIBLE);
                break;
            case R.id.et_comment:
                mEmojiIv.setVisibility(View.VISIBLE);
                mKeyIv.setVisibility(View.GONE);
                if (emoteInput.isShown()) {
                    emoteInput.setVisibility(View.GONE);
                    showKeyboard();
                    break;
                }
                showKeyboard();
                break;
            // Not logged in leads to the login page; otherwise the trimmed text is checked and
            // then sent with the current replySort.
            case R.id.btn_send:
                if (BaseApp.isLogin()) {
                    String comment = mEditText.getText().toString().trim();
                    boolean isEmotionResult = isOnlyEmoji(comment);
                    // When both nicknames are known, the emoji-only rule is waived for the post
                    // author, matched by nickname; e.g. the author may answer their own post with
                    // emoji only.
                    if (!TextUtils.isEmpty(BaseApp.userBaseInfos.nickname) && this.mThHead != null && this.mThHead.users != null
                            && this.mThHead.users.nickname != null) {
                        if (isEmotionResult && !this.mThHead.users.nickname.equals(BaseApp.userBaseInfos.nickname)
                                && comment != null && !comment.equals("")) {
                            showShortToast("\u4eb2\uff0c\u53ea\u53d1\u8868\u60c5\uff0c\u8ba9\u4eba\u600e\u4e48\u56de\u5462\uff1f\u5199\u51e0\u4e2a\u5b57\u5427~");
                            break;
                        }
                        // isOnlyEmoji returns true for an empty string, so the empty check here
                        // and above decides whether the emoji warning or the empty warning is
                        // shown.
                        if (comment != null && !comment.equals("")) {
                            sendReply(replySort, comment);
                            break;
                        }
                        if (comment.equals("") || comment.toString() == null) {
                            mEditText.setText("");
                        }
                        showShortToast("\u56de\u590d\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u5185\u5bb9\uff01");
                        break;
                    }
                    // Fallback when either nickname is unknown: the emoji-only rule applies to
                    // everyone.
                    if (isEmotionResult && comment != null && !comment.equals("")) {
                        showShortToast("\u4eb2\uff0c\u53ea\u53d1\u8868\u60c5\uff0c\u8ba9\u4eba\u600e\u4e48\u56de\u5462\uff1f\u5199\u51e0\u4e2a\u5b57\u5427~");
                        break;
                    }
                    if (comment != null && !comment.equals("")) {
                        sendReply(replySort, comment);
                        break;
                    }
                    if (comment.equals("") || comment.toString() == null) {
                        mEditText.setText("");
                    }
                    showShortToast("\u56de\u590d\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u5185\u5bb9\uff01");
                    break;
                }
                openLoginPage();
                break;
            case R.id.tv_hidden:
                {
                    // Hiding is allowed only for the tuid user or when either the thread author or
                    // the current user has is_waiter 1; otherwise the click does nothing.
                    if (tuid != BaseApp.userBaseInfos.uid && this.mThHead.users.isWaiter != 1 && BaseApp.userBaseInfos.is_waiter != 1) {
                        break;
                    }
                    loadingDialog.showDialog("\u6b63\u5728\u9690\u85cf...");
                    hideRequest.hide(new HideCallback(this));
                    break;
                }
            case R.id.tv_featured:
                // Featured and seal actions require login and waiter status on the author or the
                // current user.
                if (BaseApp.isLogin() && (this.mThHead.users.isWaiter == 1 || BaseApp.userBaseInfos.is_waiter == 1)) {
                    operateHelper.showConfirm("\u63a8\u8350\u5230\u70ed\u95e8", new FeaturedCallback(this));
                }
                break;
            case R.id.tv_seal:
                if (BaseApp.isLogin() && (this.mThHead.users.isWaiter == 1 || BaseApp.userBaseInfos.is_waiter == 1)) {
                    // The seal target is the root author, or the reply at position; if neither
                    // applies, sealName stays null in the prompt.
                    if (isRootPost) {
                        sealName = this.mThHead.users.nickname;
                        sealUid = this.mThHead.uid;
                    } else if (position >= 0) {
                        sealName = list.get(position).author;
                        sealUid = list.get(position).uid;
                    }
                    operateHelper.showConfirm("\u662f\u5426\u5c01\u53f7\u3010" + sealName + "\u3011", new SealCallback(this));
                }
                break;
            case R.id.tv_delete_th:
                if (BaseApp.isLogin()) {
                    // The prompt names the reply author when position is set; the confirm button
                    // is handled by DeleteConfirmListener.
                    String message = isRootPost ? "\u662f\u5426\u5220\u9664\u8be5\u5e16\u5b50"
                            : position >= 0 && list.size() >= position
                            ? "\u786e\u5b9a\u8981\u5220\u9664'" + list.get(position).author + "'\u7684\u56de\u590d" : null;
                    ConfirmDialog dialog = new ConfirmDialog(this, "\u786e\u8ba4\u9009\u62e9", message,
                            "\u786e\u8ba4", "\u53d6\u6d88");
                    dialog.show();
                    dialog.setOnConfirmListener(new DeleteConfirmListener(this, dialog));
                }
                break;
            case R.id.tv_jubao_th:
                {
                    // Closes the operate dialog before opening the report sheet so only one bottom
                    // sheet is shown.
                    if (pop != null && pop.isShowing()) {
                        pop.cancel();
                    }
                    // Built like the operate dialog: full width, content height, anchored to the
                    // bottom of the screen.
                    reportDialog = new AlertDialog.Builder(this, R.style.bottom_dialog).create();
                    reportDialog.show();
                    Window window = reportDialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);
                    window.setGravity(Gravity.BOTTOM);
                    window.setContentView(R.layout.dgq_jubao_item_dialog);
                    TextView tvViolence = (TextView) window.findViewById(R.id.tv_jubao_seqing);
                    TextView tvOffTopic = (TextView) window.findViewById(R.id.tv_jubao_weifa);
                    TextView tvAds = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
                    TextView tvAbuse = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
                    TextView tvFlood = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
                    TextView tvCancel = (TextView) window.findViewById(R.id.tv_pop_cancel);
                    // Reason rows: the flood row is always hidden; replies and non-post roots hide
                    // the off-topic row; post-type roots hide the abuse row instead.
                    tvFlood.setVisibility(View.GONE);
                    if (!isRootPost) {
                        tvOffTopic.setVisibility(View.GONE);
                    } else if (!isPostType) {
                        tvOffTopic.setVisibility(View.GONE);
                    } else {
                        tvAbuse.setVisibility(View.GONE);
                    }
                    tvCancel.setOnClickListener(new ReportCancelListener(this));
                    // The reason rows route back to onClick, where each calls reportPost with its
                    // own reason text.
                    tvViolence.setOnClickListener(this);
                    tvOffTopic.setOnClickListener(this);
                    tvAds.setOnClickListener(this);
                    tvAbuse.setOnClickListener(this);
                    tvFlood.setOnClickListener(this);
                    break;
                }
            case R.id.tv_set_topic_th:
                // The operate dialog is passed along, presumably so the presenter can close it.
                mPresenter.setTop(this.thid, pop);
                break;
            case R.id.ll_include_comments_like:
            case R.id.iv_include_comments_like:
                if (BaseApp.isLogin()) {
                    sendLike();
                    break;
                }
                openPage(Loging_Activity.class);
                break;
            case R.id.ll_include_comments_share:
                // Prefers the head's shareTitle for the towntalk extra and falls back to the
                // towntalk field.
                if (BaseApp.isLogin()) {
                    intent.setClass(context, ShareActivity.class);
                    intent.putExtra("from_where", "PostedAdapter");
                    intent.putExtra("thid", this.thid);
                    intent.putExtra("tid", tid);
                    if (!TextUtils.isEmpty(this.mThHead.shareTitle)) {
                        intent.putExtra("towntalk", this.mThHead.shareTitle);
                    } else {
                        intent.putExtra("towntalk", towntalk);
                    }
                    intent.putExtra("shareType", 1);
                    intent.putExtra("url", this.mThHead.shareUrl);
                    intent.putExtra("controllType", 1);
                    intent.putExtra("image", imageUrl);
                    intent.putExtra("message", textmessage);
                    intent.putExtra("author", nickname);
                    intent.putExtra("uid", uid);
                    intent.putExtra("headImage_url", fullAvatar);
                    intent.putExtra("sex", sex);
                    intent.putExtra("rank", rank);
                } else {
                    intent.setClass(context, Loging_Activity.class);
                }
                // Starts either ShareActivity or the login page, depending on which class was set
                // above.
                context.startActivity(intent);
                break;
            case R.id.ll_include_comments_com:
                if (emoteInput.isShown()) {
                    emoteInput.setVisibility(View.GONE);
                    showKeyboard();
                    break;
                }
                showKeyboard();
                break;
            case R.id.tv_include_item_towntalk:
                if (this.mThHead.tid != 1) {
                    intent.setClass(context, PostListActivity.class);
                    intent.putExtra("tid", this.mThHead.tid);
                    intent.putExtra("towntalk", this.mThHead.towntalkInfo.towntalk);
                    intent.putExtra("feeling", this.mThHead.feeling);
                    intent.putExtra("posttype", this.mThHead.type);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_include_item_bottom_good:
            case R.id.btn_include_item_bottom_good:
            case R.id.tv_include_item_bottom_good:
                if (BaseApp.isLogin()) {
                    // The header like controls also check the network first, showing a toast when
                    // it is unavailable.
                    if (DensityUtil.isNetworkAvailable()) {
                        sendLike();
                        break;
                    }
                    showShortToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u4ee5,\u8bf7\u68c0\u67e5\u7f51\u7edc!");
                    break;
                }
                openPage(Loging_Activity.class);
                break;
            case R.id.ib_include_item_head_user_arrow:
                if (BaseApp.isLogin()) {
                    CommentsHead head = this.mThHead;
                    Intent shareIntent = new Intent();
                    shareIntent.setClass(context, ShareActivity.class);
                    shareIntent.putExtra("from_where", "CommentsActivity");
                    shareIntent.putExtra("thid", head.thid);
                    shareIntent.putExtra("uid", head.uid);
                    shareIntent.putExtra("tid", head.tid);
                    shareIntent.putExtra("color", head.color);
                    // Uses shareTitle when the head has a topic name, and the towntalk field when
                    // it does not.
                    if (head.towntalkInfo.towntalk != null && !head.towntalkInfo.towntalk.equals("")) {
                        shareIntent.putExtra("towntalk", head.shareTitle);
                    } else {
                        shareIntent.putExtra("towntalk", towntalk);
                    }
                    shareIntent.putExtra("url", this.mThHead.shareUrl);
                    shareIntent.putExtra("shareType", 1);
                    shareIntent.putExtra("image", head.images.image);
                    shareIntent.putExtra("message", head.textMessage);
                    shareIntent.putExtra("feeling", head.feeling);
                    shareIntent.putExtra("rank", head.rank);
                    context.startActivity(shareIntent);
                    break;
                }
                openPage(Loging_Activity.class);
                break;
            // Each liker slot opens the profile at its index; logged-out users go to login.
            case R.id.iv_include_item_bottom_image_new_like0:
                {
                    if (BaseApp.isLogin()) {
                        openLikerProfile(0);
                        break;
                    }
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                    break;
                }
            case R.id.iv_include_item_bottom_image_new_like1:
                {
                    if (BaseApp.isLogin()) {
                        openLikerProfile(1);
                        break;
                    }
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                    break;
                }
            case R.id.iv_include_item_bottom_image_new_like2:
                {
                    if (BaseApp.isLogin()) {
                        openLikerProfile(2);
                        break;
                    }
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                    break;
                }
            case R.id.iv_include_item_bottom_image_new_like3:
                {
                    if (BaseApp.isLogin()) {
                        openLikerProfile(3);
                        break;
                    }
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                    break;
                }
            case R.id.iv_include_item_bottom_image_new_like4:
                {
                    if (BaseApp.isLogin()) {
                        openLikerProfile(4);
                        break;
                    }
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                    break;
                }
            case R.id.iv_include_item_like_entry:
                if (BaseApp.isLogin()) {
                    intent.setClass(context, CommentsListActivity.class);
                    intent.putExtra("uid", this.mThHead.uid);
                    intent.putExtra("thid", this.mThHead.thid);
                    intent.putExtra("good", good);
                    startActivity(intent);
                    break;
                }
                openPage(Loging_Activity.class);
                break;
            case R.id.iv_include_item_user_head_image:
                {
                    // Anonymous posts (uid 20001) only show a toast and never open a profile.
                    if (uid == 20001) {
                        showShortToast("\u4e0d\u80fd\u67e5\u770b\u533f\u540d\u8005\u4e2a\u4eba\u4e2d\u5fc3~");
                        break;
                    }
                    intent.setClass(context, PersionalCenterActivity.class);
                    intent.putExtra("uid", this.mThHead.uid);
                    context.startActivity(intent);
                    break;
                }
            // The follow controls send a follow request only while isFollow is 0; when already
            // followed, the click does nothing.
            case R.id.iv_comments_user_attention:
            case R.id.pb_comments_user_compile:
            case R.id.iv_comments_user_compile:
            case R.id.tv_comments_user_compile:
                if (BaseApp.isLogin()) {
                    if (this.mThHead.isFollow == 0) {
                        UiHelper.follow(iv_attention, pb_comments_user, this.mThHead.uid, new FollowCallback(this));
                    }
                    break;
                }
                openPage(Loging_Activity.class);
                break;
            case R.id.rl_recommend_topic:
                {
                    if (BaseApp.isLogin()) {
                        intent.setClass(context, TopicStatusAcivity.class);
                        intent.putExtra("tid", recommendTid);
                        context.startActivity(intent);
                        break;
                    }
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                    break;
                }
            // v2 shows while the music is paused or stopped; tapping it records a listen and
            // starts playback.
            case R.id.iv_include_item_pause:
                {
                    vAuido.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.GONE);
                    mPresenter.addMusicListen(thid);
                    if (this.mThHead.type == 1) {
                        // A pause on this same thread is resumed by sending message 1 to the
                        // shared player handler; any other state fetches the music again through
                        // MusicListenCallback.
                        if (app.getMusicPlayerStatus() == MusicPlayerStatus.pause && this.mThHead.thid == playThid) {
                            Object playerHandler = app.getDataTable("musicPlayerHandler", false);
                            if (playerHandler != null) {
                                mPlayingHandler = (Handler) playerHandler;
                                Message message = new Message();
                                message.what = 1;
                                mPlayingHandler.sendMessage(message);
                            }
                        } else {
                            RequestSender.send(ApiParams.getMusicParams(this.mThHead.musicURL), new MusicListenCallback(this));
                        }
                    }
                    isPlaying = true;
                    break;
                }
            // Stops playback by sending message 1 to the shared player handler, if one is stored.
            case R.id.iv_include_item_play:
                {
                    vAuido.setVisibility(View.GONE);
                    v2.setVisibility(View.VISIBLE);
                    Object playerHandler = app.getDataTable("musicPlayerHandler", false);
                    if (playerHandler != null) {
                        mPlayingHandler = (Handler) playerHandler;
                        Message message = new Message();
                        message.what = 1;
                        mPlayingHandler.sendMessage(message);
                    }
                    isPlaying = false;
                    break;
                }
            case R.id.ib_arrow:
                // The arrow always targets the thread, so isRootPost is set before the dialog
                // reads it.
                isRootPost = true;
                if (BaseApp.isLogin()) {
                    showOperateDialog();
                    break;
                }
                openPage(Loging_Activity.class);
                break;
            case R.id.tv_jubao_lajigg:
                if (position >= 0 && list.size() >= position) {
                    list.get(position);
                }
                // Each reason row reports with its own reason text and then closes the report
                // sheet.
                reportPost("\u5e7f\u544a\u6b3a\u8bc8");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_seqing:
                if (position >= 0 && list.size() >= position) {
                    list.get(position);
                }
                reportPost("\u8272\u60c5\u66b4\u529b");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_reshengj:
                if (position >= 0 && list.size() >= position) {
                    list.get(position);
                }
                reportPost("\u8c29\u9a82\u8bfd\u8c24");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_weifa:
                if (position >= 0 && list.size() >= position) {
                    list.get(position);
                }
                reportPost("\u4e0d\u7b26\u5408\u5708\u4e3b\u9898");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_xujiagg:
                if (position >= 0 && list.size() >= position) {
                    list.get(position);
                }
                reportPost("\u5927\u91cf\u53d1\u6c34\u5e16/\u5237\u56de\u590d");
                reportDialog.cancel();
                break;
            case R.id.rl_room_message_notify:
            case R.id.tv_room_message_notify:
                // Opens the chat room named by the last broadcast; nothing happens until a room id
                // has arrived.
                if (roomId != null && !roomId.equals("")) {
                    intent.setClass(context, ChatActivity.class);
                    intent.putExtra("groupId", roomId);
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
                    intent.putExtra("isEntryAgain", 1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_room_message_notify:
                // Hides the banner and cancels the countdown started by the receiver.
                rl_message_notify.setVisibility(View.GONE);
                if (notifyTimer != null) {
                    notifyTimer.cancel();
                }
                break;
            case R.id.btn_about_back:
                finish();
                break;
            default:
                break;
        }
    }

    protected final void deleteComment() {
        // A reply's pid is read from list at position; for the root post deletePid keeps its
        // earlier value.
        if (!isRootPost && position >= 0 && list.size() >= position) {
            deletePid = list.get(position).pid;
        }
        mPresenter.delete(isRootPost, mThHead.thid, position, deletePid, pop);
    }

    private void openLikerProfile(int index) {
        Intent intent = new Intent();
        // Ignores indexes past the stored likers, so an empty slot click does nothing.
        if (mThHead.goodUidAvatar != null && mThHead.goodUidAvatar.size() > index) {
            UidInfo info = mThHead.goodUidAvatar.get(index);
            intent.setClass(context, PersionalCenterActivity.class);
            intent.putExtra("uid", info.uid);
            startActivity(intent);
        }
    }

    private void sendLike() {
        // Sends nothing when logged out, offline, or already liked, so a second tap is ignored.
        if (BaseApp.userBaseInfos.isLogin && DensityUtil.isNetworkAvailable() && mThHead.goodstatus == 0) {
            // The head is updated before the request, so the count and icons change without
            // waiting for the server.
            mThHead.goodstatus = 1;
            mThHead.good++;
            int[] location = new int[2];
            iv_zan_comment_share_tab1.getLocationInWindow(location);
            // The animation starts at the like icon's window position plus 25 dp right and 23 dp
            // down.
            int x = location[0] + DensityUtil.dip2px(25.0F);
            int y = location[1] + DensityUtil.dip2px(23.0F);
            favorLayout.setStartPoint(x, y);
            favorLayout.addFavor();
            UidInfo info = new UidInfo();
            info.fullAvatar = BaseApp.userBaseInfos.avatar;
            info.sex = BaseApp.userBaseInfos.sex;
            info.uid = BaseApp.userBaseInfos.uid;
            info.nickname = BaseApp.userBaseInfos.nickname;
            // Adds the current user first and keeps at most five; e.g. with five likers the new
            // list has six and the last entry is dropped.
            mThHead.goodUidAvatar.add(0, info);
            if (mThHead.goodUidAvatar.size() > 5) {
                mThHead.goodUidAvatar.remove(5);
            }
            praise_iv1.setVisibility(View.GONE);
            praise_iv2.setVisibility(View.GONE);
            praise_iv3.setVisibility(View.GONE);
            praise_iv4.setVisibility(View.GONE);
            praise_iv5.setVisibility(View.GONE);
            praise_iv1.setTag("good_iv_0");
            praise_iv2.setTag("good_iv_1");
            praise_iv3.setTag("good_iv_2");
            praise_iv4.setTag("good_iv_3");
            praise_iv5.setTag("good_iv_4");
            int size = mThHead.goodUidAvatar.size();
            for (int i = 0; i < size; i++) {
                ImageView avatarView = (ImageView) view.findViewWithTag("good_iv_" + i);
                if (avatarView != null) {
                    avatarView.setVisibility(View.VISIBLE);
                    loadAvatar(avatarView, mThHead.goodUidAvatar.get(i).fullAvatar);
                }
            }
            iv_zan_comment_share_tab1.setImageResource(R.drawable.dgq_comments_like_down);
            ll_flower.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
            tv_flowers.setTextColor(Color.WHITE);
            tv_flowers.setText("" + mThHead.good);
            // LikeCallback receives the server response after the screen has already changed.
            RequestSender.send(ApiParams.getLikeParams(thid), new LikeCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 330 is handled; its "result" extra is shown through showProgress.
        if (resultCode == 330) {
            showProgress(data.getStringExtra("result"));
        }
    }

    private void sendStateMessage(int what, int isDelete) {
        if (mCallBackHandler != null) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.what = what;
            // Sends the activity fields posts, good and goodStatus; sendLike changes mThHead, not
            // these fields.
            bundle.putInt("posts", posts);
            bundle.putInt("good", good);
            bundle.putInt("goodStatus", goodStatus);
            bundle.putInt("isdel", isDelete);
            msg.setData(bundle);
            mCallBackHandler.sendMessage(msg);
        }
    }

    private void showKeyboard() {
        if (BaseApp.isLogin()) {
            // Closes the emoji panel first so the keyboard and the panel are never shown together;
            // logged-out users go to login.
            if (emoteInput.isShown()) {
                emoteInput.setVisibility(View.GONE);
            }
            mEditText.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditText, 0);
        } else {
            openPage(Loging_Activity.class);
        }
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // The dialog is kept in pop so that other actions can close it and setTop and delete can
    // receive it.
    final void showOperateDialog() {
        pop = new AlertDialog.Builder(context, R.style.bottom_dialog).create();
        pop.setCancelable(true);
        pop.show();
        Window win = pop.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        win.setGravity(Gravity.BOTTOM);
        win.setContentView(R.layout.dgq_comments_dialog);
        LinearLayout attention = (LinearLayout) win.findViewById(R.id.tv_comm_attention);
        LinearLayout hidden = (LinearLayout) win.findViewById(R.id.tv_hidden);
        LinearLayout featured = (LinearLayout) win.findViewById(R.id.tv_featured);
        LinearLayout seal = (LinearLayout) win.findViewById(R.id.tv_seal);
        LinearLayout deleteTh = (LinearLayout) win.findViewById(R.id.tv_delete_th);
        LinearLayout jubao = (LinearLayout) win.findViewById(R.id.tv_jubao_th);
        LinearLayout notAtTh = (LinearLayout) win.findViewById(R.id.tv_not_at_th);
        TextView set_top = (TextView) win.findViewById(R.id.tv_set_topic_th);
        ((TextView) win.findViewById(R.id.tv_pop_cancel)).setOnClickListener(new DialogCancelListener(this));
        // The follow row is always hidden; when not logged in, the other rows keep their layout
        // defaults.
        attention.setVisibility(View.GONE);
        if (BaseApp.isLogin()) {
            if (isRootPost) {
                attention.setVisibility(View.GONE);
                hidden.setVisibility(View.GONE);
                featured.setVisibility(View.GONE);
                seal.setVisibility(View.GONE);
                deleteTh.setVisibility(View.GONE);
                jubao.setVisibility(View.GONE);
                notAtTh.setVisibility(View.GONE);
                set_top.setVisibility(View.GONE);
                // Root post, no waiter: the tuid user may hide and set top, the author may delete,
                // a user who is both gets all three, and anyone else may only report.
                if (mThHead.users.isWaiter != 1 && BaseApp.userBaseInfos.is_waiter != 1) {
                    if (tuid == BaseApp.userBaseInfos.uid && uid != BaseApp.userBaseInfos.uid) {
                        hidden.setVisibility(View.VISIBLE);
                        set_top.setVisibility(View.VISIBLE);
                    } else if (uid == BaseApp.userBaseInfos.uid && tuid != BaseApp.userBaseInfos.uid) {
                        deleteTh.setVisibility(View.VISIBLE);
                    } else if (tuid == BaseApp.userBaseInfos.uid && uid == BaseApp.userBaseInfos.uid) {
                        deleteTh.setVisibility(View.VISIBLE);
                        hidden.setVisibility(View.VISIBLE);
                        set_top.setVisibility(View.VISIBLE);
                    } else {
                        jubao.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Waiter on either side gets seal, set top, delete, hide and featured for the
                    // root post.
                    seal.setVisibility(View.VISIBLE);
                    set_top.setVisibility(View.VISIBLE);
                    deleteTh.setVisibility(View.VISIBLE);
                    hidden.setVisibility(View.VISIBLE);
                    featured.setVisibility(View.VISIBLE);
                }
            } else if (mThHead.users.isWaiter != 1 && BaseApp.userBaseInfos.is_waiter != 1) {
                // Reply, no waiter: its author may delete, the thread author may delete or report,
                // and others may only report.
                if (list.size() > position && list.get(position).uid == BaseApp.userBaseInfos.uid) {
                    hidden.setVisibility(View.GONE);
                    featured.setVisibility(View.GONE);
                    seal.setVisibility(View.GONE);
                    deleteTh.setVisibility(View.VISIBLE);
                    jubao.setVisibility(View.GONE);
                    notAtTh.setVisibility(View.GONE);
                    set_top.setVisibility(View.GONE);
                } else if (BaseApp.userBaseInfos.uid == mThHead.uid) {
                    hidden.setVisibility(View.GONE);
                    featured.setVisibility(View.GONE);
                    seal.setVisibility(View.GONE);
                    deleteTh.setVisibility(View.VISIBLE);
                    jubao.setVisibility(View.VISIBLE);
                    notAtTh.setVisibility(View.GONE);
                    set_top.setVisibility(View.GONE);
                } else {
                    hidden.setVisibility(View.GONE);
                    featured.setVisibility(View.GONE);
                    seal.setVisibility(View.GONE);
                    deleteTh.setVisibility(View.GONE);
                    jubao.setVisibility(View.VISIBLE);
                    notAtTh.setVisibility(View.GONE);
                    set_top.setVisibility(View.GONE);
                }
            } else {
                // Reply with a waiter: seal, delete, report and set top.
                hidden.setVisibility(View.GONE);
                featured.setVisibility(View.GONE);
                seal.setVisibility(View.VISIBLE);
                deleteTh.setVisibility(View.VISIBLE);
                jubao.setVisibility(View.VISIBLE);
                notAtTh.setVisibility(View.GONE);
                set_top.setVisibility(View.VISIBLE);
            }
        }
        // All rows send clicks to onClick, which checks permissions again for hide, featured and
        // seal.
        hidden.setOnClickListener(this);
        featured.setOnClickListener(this);
        seal.setOnClickListener(this);
        deleteTh.setOnClickListener(this);
        jubao.setOnClickListener(this);
        notAtTh.setOnClickListener(this);
        set_top.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Swaps in an empty layout before destruction; an exception from unregistering the
        // receiver is ignored.
        setContentView(R.layout.dgq_null_act);
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void reportPost(String reason) {
        // Reports the thread by thid, or the selected reply by its pid.
        if (isRootPost) {
            reportId = thid;
        } else {
            reportId = list.get(position).pid;
        }
        mPresenter.report(isRootPost, reportId, reason);
    }

    // true when the text holds no ordinary character, i.e. only emoji
    private static boolean isOnlyEmoji(String text) {
        // Returns false on the first \0, tab, newline or carriage return, or on any char in 0x20
        // to 0xD7FF or 0xE000 to 0xFFFD. Only surrogate halves, other control chars and 0xFFFE or
        // 0xFFFF pass. Example: "a" is false; an emoji stored as a surrogate pair is true; an
        // empty string is true.
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (!(charAt != '\0' && charAt != '\t' && charAt != '\n' && charAt != '\r'
                    && (charAt < ' ' || charAt > '\ud7ff') && (charAt < '\ue000' || charAt > '\ufffd')
                    && (charAt < Character.MIN_SUPPLEMENTARY_CODE_POINT || charAt > Character.MAX_CODE_POINT))) {
                return false;
            }
        }
        return true;
    }

    // drops from extraComments every comment whose pid is already in topComments
    private static List<CommentsData> removeDuplicateComments(List<CommentsData> topComments, List<CommentsData> extraComments) {
        // Walks extraComments from the end so removal does not shift entries not yet checked; the
        // size guards stop indexing after a removal shortens the list.
        for (int i = extraComments.size() - 1; i >= 0; i--) {
            for (int j = topComments.size() - 1; j >= 0; j--) {
                if (extraComments.size() > i && topComments.size() > j && extraComments.get(i).pid == topComments.get(j).pid) {
                    extraComments.remove(i);
                }
            }
        }
        // The same list passed in is returned, already changed in place.
        return extraComments;
    }

    static void showCommentBox(CommentsActivity activity, boolean openKeyboard) {
        // true focuses the box and opens the keyboard, and needs login; false clears the text and
        // shows the box without the keyboard or a login check.
        if (openKeyboard) {
            if (!BaseApp.isLogin()) {
                activity.openPage(Loging_Activity.class);
            } else {
                activity.mEmotionBox.setVisibility(View.VISIBLE);
                activity.mEditText.requestFocus();
                activity.showKeyboard();
            }
        } else {
            activity.mEditText.setText(null);
            activity.mEmotionBox.setVisibility(View.VISIBLE);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String message = intent.getStringExtra("message");
            // Stores the room id for the banner's click, shows the message, and restarts the
            // countdown.
            if (action.equals("chatroomaction")) {
                CommentsActivity.this.roomId = intent.getStringExtra("roomid");
                CommentsActivity.this.rl_message_notify.setVisibility(View.VISIBLE);
                CommentsActivity.this.tv_message_notify.setText(message);
                CommentsActivity.this.notifyTimer.start();
            }
        }
    }

    public final class ReplyListener {
        public final void reply(int itemPosition) {
            // The index is an adapter position, and item.sort becomes the replySort sent with the
            // next comment.
            CommentsData item = (CommentsData) CommentsActivity.this.adapter.getItem(itemPosition);
            CommentsActivity.this.replySort = item.sort;
            String author = item.author;
            // The floor label is sort minus 1, computed before string joining; e.g. sort 5 gives
            // 4.
            String floor = item.sort - 1 + "\u697c @";
            Log.i("onItemClick:", itemPosition + "sort:" + CommentsActivity.this.replySort + "nickName:" + author);
            CommentsActivity.this.mEditText.setHint("\u56de\u590d\uff1a" + floor + author);
            // In fromMine mode the box opens without the keyboard and its text is cleared;
            // otherwise the keyboard opens with focus.
            if (CommentsActivity.this.fromMine) {
                CommentsActivity.showCommentBox(CommentsActivity.this, false);
            } else {
                CommentsActivity.showCommentBox(CommentsActivity.this, true);
            }
        }
    }
}
