/*
 * Shows one topic's post screen. The topic id, name and color come from the launching intent, and
 * four presenter loads are started for topic info, notices and heat. Their results come back
 * through the TopicListView methods, which fill the header, the star avatars and the follow and
 * heat controls. Two PostListFragment pages sit in a ViewPager under a ScrollableLayout header.
 * Taps go to presenter requests, and their success callbacks update the shared counters joinMark,
 * isTodayHeat, heatNum and memberCount. initData writes to views looked up in initViews, so it
 * depends on initViews running first.
 */
package com.dalvario.dgq.postList.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.PostActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RecommendTopicActivity;
import com.dalvario.dgq.ThemHereActivity;
import com.dalvario.dgq.adapter.PostListAdapter;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.personalcenter.adapter.PostPagerAdapter;
import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableLayout;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.postList.presenter.TopicHeatPresenter;
import com.dalvario.dgq.postList.presenter.TopicInfoPresenter;
import com.dalvario.dgq.postList.presenter.TopicNoticePresenter;
import com.dalvario.dgq.postList.fragment.PostListFragment;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.model.Them;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.helper.AvatarUtils;
import com.dalvario.enums.ALVActionType;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表Activity
 */
public class PostListActivity extends CustomBaseActivity implements TopicListView, View.OnClickListener {
    /**
     * Action filtered by the broadcast receiver registered in initData and unregistered in
     * onDestroy.
     */
    private static final String CHAT_ROOM_ACTION = "chatroomaction";
    /** 子列表Fragment集合 */
    ArrayList<BaseFragment> pageFragments;
    /**
     * Tab labels matched by index to pageFragments: 0 is "全部" (all posts) and 1 is "精选" (essence).
     */
    private ArrayList<String> tabTitles;
    /**
     * Starts as an empty list and is replaced by setTopicStars. openStarProfile reads it by avatar
     * index, so its order must match the avatar slots.
     */
    private List<Them> topicStars;
    /**
     * Created empty in initData and returned by getPostNotices.
     */
    private List<PostNoticeData> postNotices;
    /**
     * Replaced by setTopicInfo. startFireAnimation and the heat tap read isTodayHeat from this
     * object, which is the server value, not the local isTodayHeat field that onHotAdded sets.
     */
    JjbTolkInfo topicInfo;
    /**
     * Both fragments show the same topic. The final boolean passed to newInstance is false for the
     * all-posts page and true for the essence page.
     */
    PostListFragment allPostsFragment, essenceFragment;

    int topicId;
    public String topicColor;
    /**
     * Topic name used in the title and passed to PostActivity. It starts as "" but can become null
     * when the extra or bundle key is absent.
     */
    String groupId, townTalk = "";
    /**
     * Raw "is_adm" intent extra. Only the exact value "is_adm" switches the header to essence
     * labels in initData.
     */
    private String isAdm;
    /**
     * joinMark 1 means the user follows the topic, and 0 selects the not-followed header group.
     * binding 1 or topicType 182 forces the followed layout in setTopicInfo. postType 1 picks the
     * music post icon, while 2 and 3 pick the first-visit guide in onResume.
     */
    int postType, joinMark, threadCount, memberCount, topicType, binding, ownerUid;
    /**
     * isTodayHeat is 1 once the user has heated the topic today. heatNum is the heat total shown
     * in hotCountText and in the "加热 n" label.
     */
    private int isTodayHeat, heatNum;
    /**
     * Toggled by tapping the description. refreshDesc shows the full text plus "收起" when true, and
     * a two-line cut plus "查看更多" when false.
     */
    private boolean descExpanded;
    Context context;

    TopicHeatPresenter topicPresenter;
    private TopicInfoPresenter postPresenter;
    private TopicNoticePresenter noticePresenter;
    private PostListAdapter adapterHelper = new PostListAdapter();
    /**
     * App-wide handler from BaseApp. sendMarkMessage posts follow-state changes to it so other
     * screens can react.
     */
    private Handler messageHandler;



    RelativeLayout roomNoticeLayout;
    EmoticonsTextView roomNoticeText;
    /**
     * Countdown for the chat-room notice bubble. Closing the bubble cancels it.
     */
    CountDownTimer noticeTimer = new NoticeCountDownTimer(this);
    /**
     * Status bar height plus 50 dp. It is applied to both the top bar and the top group so their
     * heights match.
     */
    int titleBarHeight;
    ImageView fireImage, progressPowerImage;
    private View backButton;
    private ImageView roomNoticeIcon, sendPostButton, topicIcon, arrowImage;
    private CircleImageView hostAvatar, starAvatar0, starAvatar1, starAvatar2, starAvatar3;
    private ImageView topicEndImage;
    private TextView addAttentionText, addHotText, botTopicText, botAttentionText,
            botDescText, hotCountText, titleText, hotText;
    private TextView managerText, cancelAttentionText, topicDetailText, topicShareText;
    View headBackgroundView;
    ImageView blurBackground, topBlurBackground;
    private LinearLayout notAttentionGroup, attentionGroup, starListBackground;
    private FrameLayout topBarLayout, topGroupLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PostPagerAdapter pagerAdapter;
    /**
     * First-visit flags read from plain extras only. onResume shows the guide dialog for each at
     * most once and then clears it.
     */
    boolean isFirstPost = false, isFirstComment = false;

    AlertDialog descDialog, bottomDialog;

    String ownerAvatar, ownerNickname, fullIcon, topicDesc;
    int ownerSex;
    private ScrollableLayout scrollableLayout;
    /**
     * Upper third of the blurred topic icon, written by blurTopBackground.
     */
    Bitmap blurredTopBitmap;
    private Handler uiHandler = new Handler();                          //主线程
    private AnimationDrawable fireAnimation;                            //补给动画
    AnimationDrawable progressAnimation;
    /**
     * Posted 1200 ms after the heating progress animation starts in onClick.
     */
    Runnable progressRunnable = new HeatProgressRunnable(this);         //火苗动画


    @Override
    protected final int getLayoutResId() {
        // Layout inflated by the base activity.
        return R.layout.dgq_post_list;
    }

    @Override
    protected final void initViews() {
        // Looks up every header view and sizes the top bar to sit under a translucent status bar.
        tabLayout = findView(R.id.post_table);
        scrollableLayout = findView(R.id.scrollableLayout_post);
        viewPager = findView(R.id.post_viewpager);
        topicIcon = (ImageView) findViewById(R.id.iv_topic_icon);
        addAttentionText = (TextView) findViewById(R.id.tv_add_attention);
        addHotText = (TextView) findViewById(R.id.tv_add_hot);
        hostAvatar = (CircleImageView) findViewById(R.id.iv_topic_host);
        starAvatar0 = (CircleImageView) findViewById(R.id.iv_topic_star0);
        starAvatar1 = (CircleImageView) findViewById(R.id.iv_topic_star1);
        starAvatar2 = (CircleImageView) findViewById(R.id.iv_topic_star2);
        starAvatar3 = (CircleImageView) findViewById(R.id.iv_topic_star3);
        topicEndImage = (ImageView) findViewById(R.id.iv_topic_end);
        botDescText = (TextView) findViewById(R.id.tv_post_list_botton_desc);
        hotCountText = (TextView) findViewById(R.id.tv_hot_count);
        blurBackground = (ImageView) findViewById(R.id.iv_mohu_bg);
        starListBackground = (LinearLayout) findViewById(R.id.ll_topic_star_list_bg);
        botTopicText = (TextView) findViewById(R.id.tv_post_list_botton_topic);
        botAttentionText = (TextView) findViewById(R.id.tv_post_list_botton_attention_one);
        context = this;
        topBarLayout = (FrameLayout) findViewById(R.id.rl_top);
        // Example: a 72 px status bar plus dip2px(50.0F) returning 150 gives 222 px for both top
        // containers.
        titleBarHeight = StatusBarUtil.getStatusBarHeight(this) + DensityUtil.dip2px(50.0F);
        // 动态获取状态栏的高度
        LayoutParams lp = (LayoutParams) topBarLayout.getLayoutParams();
        // Written back through setLayoutParams so the new height takes effect.
        lp.height = titleBarHeight;
        topBarLayout.setLayoutParams(lp);
        topGroupLayout = (FrameLayout) findViewById(R.id.fl_top_group);
        LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) topGroupLayout.getLayoutParams();
        glp.height = titleBarHeight;
        topGroupLayout.setLayoutParams(glp);

        headBackgroundView = findViewById(R.id.v_head_bg);
        topBlurBackground = (ImageView) findViewById(R.id.iv_top_mohu_bg);
        titleText = (TextView) findViewById(R.id.tv_back);
        arrowImage = (ImageView) findViewById(R.id.ib_arrow);
        notAttentionGroup = (LinearLayout) findViewById(R.id.ll_not_attention_group);
        attentionGroup = (LinearLayout) findViewById(R.id.ll_have_attention_group);
        roomNoticeLayout = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
        roomNoticeText = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
        roomNoticeIcon = (ImageView) findViewById(R.id.iv_room_message_notify);
        sendPostButton = (ImageView) findViewById(R.id.send_post);
        fireImage = (ImageView) findViewById(R.id.iv_fire);
        progressPowerImage = (ImageView) findViewById(R.id.iv_progress_power);
        hotText = (TextView) findViewById(R.id.tv_have_hot);
        backButton = findViewById(R.id.btn_back);
        LayoutParams btnlp = (LayoutParams) backButton.getLayoutParams();
        // The frame is status bar plus 50 dp tall, and a centered child with a top margin of half
        // the status bar lands in the middle of the 50 dp strip. Example: with S = 72 and a 150 px
        // strip, center is 111 + 36 = 147 = 72 + 75.
        btnlp.setMargins(0, StatusBarUtil.getStatusBarHeight(this)/2, 0, 0);
        btnlp.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
        backButton.setLayoutParams(btnlp);

        // Same half-status-bar shift so the title lines up vertically with the back button.
        LayoutParams tpv = (LayoutParams) titleText.getLayoutParams();
        tpv.setMargins(0, StatusBarUtil.getStatusBarHeight(this)/2, 0, 0);
        titleText.setLayoutParams(tpv);
        titleText.setGravity(Gravity.CENTER_VERTICAL);

        // Same shift for the arrow, pinned to the right edge.
        LayoutParams lpv = (LayoutParams) arrowImage.getLayoutParams();
        lpv.setMargins(0, StatusBarUtil.getStatusBarHeight(this)/2, 0, 0);
        lpv.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        arrowImage.setLayoutParams(lpv);
    }

    @Override
    protected final void initData() {
        //获取tid,towntalk,color
        Intent intent = getIntent();
        // Read before the bundle check, so it applies whichever source supplies the topic.
        isAdm = intent.getStringExtra("is_adm");
        // A "topic" bundle takes priority. In that case only tid, towntalk, color and posttype are
        // read, and the counts and first-visit flags keep their defaults.
        Bundle topic = intent.getBundleExtra("topic");
        if (topic != null) {
            topicId = topic.getInt("tid");
            townTalk = topic.getString("towntalk");
            topicColor = topic.getString("color");
            postType = topic.getInt("posttype", 0);
        } else {
            if (intent != null && !intent.equals("")) {
                // Without a bundle, the same keys are read as plain extras, plus the first-visit
                // flags and the thread and member counts.
                topicId = intent.getIntExtra("tid", 0);
                townTalk = intent.getStringExtra("towntalk");
                topicColor = intent.getStringExtra("color");
                postType = intent.getIntExtra("posttype", 0);
                isFirstPost = intent.getBooleanExtra("isfFrist", false);
                isFirstComment = intent.getBooleanExtra("iscFrist", false);
                threadCount = intent.getIntExtra("threads", 0);
                memberCount = intent.getIntExtra("members", 0);
            }
        }

        // Empty holders so the getters and startFireAnimation have objects to read before any
        // presenter answers.
        topicStars = new ArrayList<Them>();
        topicInfo = new JjbTolkInfo();
        postNotices = new ArrayList<PostNoticeData>();
        messageHandler = BaseApp.getInstance().getHandler();

        EventTracker.trackTopic(topicId);

        // Names shorter than 10 characters show unchanged. Example: a 12-character name shows its
        // first 9 characters plus "...".
        if (townTalk != null) {
            int townTalkLength = townTalk.length();
            titleText.setText(townTalkLength < 10 ? townTalk : townTalk.substring(0, 9) + "...");
        } else {
            titleText.setText("");
        }

        //top_bar
        if (postType == 1) sendPostButton.setImageResource(R.drawable.music_type);
        else sendPostButton.setImageResource(R.drawable.sendpost);

        // Admin essence mode overrides the title and bottom labels with "圈子精华" and shows the
        // counts passed in the extras.
        if (isAdm != null && isAdm.equals("is_adm")) {
            titleText.setText("圈子精华");
            botDescText.setText("圈子精华");
            if (threadCount == 0) {
                botTopicText.setText("" + 0);

            } else {
                botTopicText.setText(threadCount + "");
            }
            botAttentionText.setText("" + memberCount);
        }

        // Header scroll events go to ScrollListener, which holds this activity.
        scrollableLayout.setOnScrollListener(new ScrollListener(this));
        //加载数据
        postPresenter = new TopicInfoPresenter(this);
        postPresenter.loadTopicInfo(topicId);
        noticePresenter = new TopicNoticePresenter(this);
        // The notice list is loaded with the refresh action, so it starts from the first page.
        noticePresenter.loadData(topicId, ALVActionType.onRefresh);
        topicPresenter = new TopicHeatPresenter(this);
        topicPresenter.loadHeatInfo(topicId);
        topicPresenter.loadNotices(topicId);

        //配置分页的子fragment
        ViewPager vp = viewPager;
        TabLayout tabs = tabLayout;
        ScrollableLayout mScrollLayout = scrollableLayout;
        // Fragment order here sets the tab order and the index used by the ScrollableLayout
        // helper.
        pageFragments = new ArrayList<BaseFragment>();
        allPostsFragment = PostListFragment.newInstance(topicId, townTalk, false);
        essenceFragment = PostListFragment.newInstance(topicId, townTalk, true);
        pageFragments.add(allPostsFragment);
        pageFragments.add(essenceFragment);
        tabTitles = new ArrayList<String>();
        tabTitles.add("全部");
        tabTitles.add("精选");
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        vp.setOffscreenPageLimit(2);
        pagerAdapter = new PostPagerAdapter(getSupportFragmentManager(), pageFragments, tabTitles);
        vp.setAdapter(pagerAdapter);
        // Page 0 is the initial scroll target for the header. PageChangeListener is given the same
        // layout for later page switches.
        mScrollLayout.getHelper().setCurrentScrollableContainer(pageFragments.get(0));
        tabs.setupWithViewPager(vp);
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new PageChangeListener(this, mScrollLayout));
        // Measured with zero, unspecified specs before getMaxY is read and handed to both
        // fragments.
        scrollableLayout.measure(0, 0);
        if (allPostsFragment != null)
            allPostsFragment.setMaxScrollY(scrollableLayout.getMaxY());
        if (essenceFragment != null)
            essenceFragment.setMaxScrollY(scrollableLayout.getMaxY());

        // Every view in this array routes its taps to onClick below.
        View[] lis = new View[]{topicEndImage,
                hostAvatar, starAvatar0, starAvatar1, starAvatar2, starAvatar3, addHotText,
                addAttentionText, botDescText, arrowImage, roomNoticeLayout, roomNoticeText,
                roomNoticeIcon, sendPostButton, hotText, backButton};
        setOnClickListeners(this, lis);

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHAT_ROOM_ACTION);
        // messageReceiver is assigned by a field initializer at construction time, so it is set by
        // the time initData runs.
        if (messageReceiver != null) {
            registerReceiver(messageReceiver, filter);
        }
        // Clears the flag that onResume checks. Another screen setting it to true makes the
        // all-posts page reload on return.
        dataManager.putBoolean("anonymity_post", false);

    }

    /**
     * 加载头像
     */
    private void loadAvatar(ImageView imageView, String url) {
        // A null or empty URL shows the default avatar for ownerSex, the topic owner's sex,
        // without calling the loader.
        if (url == null || url.equals("")) {
            imageView.setImageDrawable(context.getResources().getDrawable(AvatarUtils.getDefaultAvatarRes(ownerSex)));
        } else {
            // Both Exception and OutOfMemoryError from the display call fall back to the default
            // avatar bitmap.
            try {
                ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.forAvatar(ownerSex).getDisplayOptions(),
                        ImageOptions.forAvatar(ownerSex).getLoadingListener());
            } catch (Exception e) {
                imageView.setImageBitmap(AvatarUtils.getDefaultAvatar(context, ownerSex));
            } catch (OutOfMemoryError e) {
                imageView.setImageBitmap(AvatarUtils.getDefaultAvatar(context, ownerSex));
            }
        }
    }

    /**
     * 配置statusBar
     */
    @Override
    protected final void initStatusBar() {
        // Status bar styling is delegated to StatusBarUtil.
        StatusBarUtil.setStatusBar(this);
    }

    private void refreshDesc() {
        if (topicDesc != null || !topicDesc.equals("")) {
            // The full text is set first because measureTextWidth measures the view's current
            // text.
            botDescText.setText(topicDesc);
            // Estimates two lines as screenWidth * 2 + 100. twoLen is how many average-width
            // characters fit, and strLen is the estimated full width. Example: 1080 px gives 2260;
            // at 40 px per character, twoLen = 56, and a 70-character description measures 2800,
            // so it is cut to 56 characters plus "...查看更多".
            int lineWidth = screenWidth * 2 + 100;
            int twoLen = (int) (lineWidth / measureTextWidth(botDescText));
            int strLen = (int) measureTextWidth(botDescText) * topicDesc.length();
            // Expanded mode always shows the whole text with the "收起" suffix, regardless of
            // length.
            if (descExpanded) {
                botDescText.setText(topicDesc + "收起");
            } else {
                if (strLen > lineWidth) {
                    String shortMsg = topicDesc.substring(0, twoLen) + "..." + "查看更多";
                    botDescText.setText(shortMsg);
                } else {
                    botDescText.setText(topicDesc);
                    // Text that already fits in two lines is made non-clickable because there is
                    // nothing to expand.
                    botDescText.setClickable(false);
                }
            }
        }
    }

    /**
     * 测量字数宽度
     */
    private static float measureTextWidth(TextView view) {
        // Returns the average width per character of the view's current text, scaled by scaleX.
        // Empty text or a null view gives 0. Example: "abcd" measuring 80 px at scale 1 returns
        // 20.
        float textWidth = 0.0F;
        if (view != null) {
            String text = view.getText().toString();
            float textSize = view.getTextSize();
            if (text != null && !"".equals(text)) {
                Paint paint = new Paint();
                paint.setTextSize(textSize);
                textWidth = paint.measureText(text) / text.length();
            }
            textWidth *= view.getScaleX();
        }
        return textWidth;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so any child screen that finishes with one of
        // these codes triggers its branch.
        switch (resultCode) {
            // 300 means a post was sent, and the returned data is handed to the all-posts page.
            case 300:
                //发帖成功，刷新页面
                if (allPostsFragment != null)
                    allPostsFragment.refresh(data);
                break;
            // 400 closes this screen as well.
            case 400:
                finish();
                break;
            case 520://编辑群简介
                if (data != null) {
                    topicDesc = data.getStringExtra("desc");
                    if (topicDesc != null)
                        refreshDesc();
                }
                break;
            // 500 forwards the result data to the all-posts fragment unchanged.
            case 500:
                if (allPostsFragment != null)
                    allPostsFragment.handleResult(data);
                break;
            case 259:
                //圈子信息改变时
                if (data != null) {
                    // Counts and mark keep their current values when the extras are missing. desc
                    // and topicIcon become null if absent.
                    memberCount = data.getIntExtra("members", memberCount);
                    topicDesc = data.getStringExtra("desc");
                    joinMark = data.getIntExtra("mark", joinMark);
                    fullIcon = data.getStringExtra("topicIcon");
                    // Not following: the follow and heat buttons show, and the heat label reflects
                    // today's heat state.
                    if (joinMark == 0) {
                        notAttentionGroup.setVisibility(View.VISIBLE);
                        addAttentionText.setVisibility(View.VISIBLE);
                        addHotText.setVisibility(View.VISIBLE);
                        if (isTodayHeat == 1) {
                            addHotText.setText("已加热");
                            addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
                        } else {
                            addHotText.setText("加热 " + heatNum);
                            addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
                        }
                        attentionGroup.setVisibility(View.GONE);
                    } else {
                        attentionGroup.setVisibility(View.VISIBLE);
                        notAttentionGroup.setVisibility(View.GONE);
                    }
                    botAttentionText.setText("" + memberCount);
                    if (topicDesc != null)
                        refreshDesc();
                }
                break;
        }
    }

    @Override
    public final List<Them> getTopicStars() {
        // Returns whichever list setTopicStars stored last, or the empty list from initData.
        return topicStars;
    }

    @Override
    public final void setTopicStars(List<Them> topicStars) {
        this.topicStars = topicStars;
        List<Them> stars = this.topicStars;
        // All four slots are hidden first, so a shorter new list leaves no stale avatar showing.
        starAvatar0.setVisibility(View.INVISIBLE);
        starAvatar1.setVisibility(View.INVISIBLE);
        starAvatar2.setVisibility(View.INVISIBLE);
        starAvatar3.setVisibility(View.INVISIBLE);
        // An empty list leaves all four slots hidden and the end image untouched.
        if (stars.size() > 0) {
            topicEndImage.setVisibility(View.VISIBLE);
            starListBackground.setBackgroundResource(R.drawable.jjb_canvas_rectangle_gray);
            // The tags let the loop find slot i as "star_iv" + i. Entries past index 3 find no
            // view and are skipped.
            starAvatar0.setTag("star_iv0");
            starAvatar1.setTag("star_iv1");
            starAvatar2.setTag("star_iv2");
            starAvatar3.setTag("star_iv3");
            View rootView = getWindow().getDecorView();
            for (int i = 0; i < stars.size(); i++) {
                CircleImageView avatar = (CircleImageView) rootView.findViewWithTag("star_iv" + i);
                if (avatar != null) {
                    loadAvatar(avatar, stars.get(i).users.fullAvatar);
                    avatar.setVisibility(View.VISIBLE);
                }
            }
            // On screens exactly 480 px wide, the fourth avatar is removed after the loop has
            // shown it.
            int scrrenWidth = getResources().getDisplayMetrics().widthPixels;
            if (scrrenWidth == 480) {
                starAvatar3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void setTopicInfo(JjbTolkInfo topicInfo) {
        // Requires a non-null users object inside topicInfo. It also needs allPostsFragment, so
        // initData must have run first.
        this.topicInfo = topicInfo;

        if (this.topicInfo != null) {
            binding = this.topicInfo.binding;
            joinMark = this.topicInfo.mark;
            townTalk = this.topicInfo.towntalk;
            topicDesc = this.topicInfo.desc;
            memberCount = this.topicInfo.members;
            threadCount = this.topicInfo.threads;
            ownerNickname = this.topicInfo.users.nickname;
            ownerAvatar = this.topicInfo.users.fullAvatar;
            ownerSex = this.topicInfo.users.sex;
            ownerUid = this.topicInfo.users.uid;
            fullIcon = this.topicInfo.fullIcon;
            topicType = this.topicInfo.Ttype;
            // The server's Ttype replaces any posttype from the intent and is pushed to the
            // all-posts page.
            postType = topicType;
            allPostsFragment.setPostType(postType);
            isTodayHeat = this.topicInfo.isTodayHeat;
            heatNum = this.topicInfo.heatNum;
            hotCountText.setText("" + heatNum);
            this.loadAvatar(hostAvatar, ownerAvatar);
            ImageLoader.getInstance().displayImage(fullIcon, topicIcon,
                    ImageOptions.forIcon().getDisplayOptions(), ImageOptions.forIcon().getLoadingListener());
            // A second load of the same icon hands its bitmap to ImageLoadListener. The first load
            // shows it in topicIcon.
            ImageLoader.getInstance().loadImage(fullIcon, new ImageLoadListener(this));
            if (postType == 1)
                sendPostButton.setImageResource(R.drawable.music_type);
            else sendPostButton.setImageResource(R.drawable.sendpost);
            //标题后面加老乡
            if (topicType == 182) townTalk = townTalk + "老乡";
            // Truncated after the "老乡" suffix is added. Example: an 8-character name plus the
            // suffix is 10 characters, so it shows 9 plus "...".
            if (titleText != null && townTalk != null) {
                int townTalkLength = townTalk.length();
                titleText.setText(townTalkLength < 10 ? townTalk : townTalk.substring(0, 9) + "...");
            }
            // A missing description shows a placeholder and skips refreshDesc.
            if (topicDesc == null || topicDesc.equals("")) {
                botDescText.setText("此圈主很懒，没有写简介~");
            } else {
                botDescText.setText(topicDesc);
                refreshDesc();
            }
            // First pass by joinMark alone. The branch below can override it.
            if (joinMark == 1) {
                attentionGroup.setVisibility(View.VISIBLE);
                notAttentionGroup.setVisibility(View.GONE);
            } else {
                attentionGroup.setVisibility(View.GONE);
                notAttentionGroup.setVisibility(View.VISIBLE);
            }
            // Bound topics and type 182 always show the followed layout. Heated today shows the
            // static fire3 image, otherwise the fire animation runs.
            if (binding == 1 || topicType == 182) {
                attentionGroup.setVisibility(View.VISIBLE);
                notAttentionGroup.setVisibility(View.GONE);
                if (isTodayHeat == 1) {
                    hotText.setText("已加热");
                    hotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
                    fireImage.setImageResource(R.drawable.fire3);
                    if (fireAnimation != null) {
                        fireAnimation.stop();
                    }
                } else {
                    hotText.setText("加热");
                    hotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
                    startFireAnimation();
                }
            } else {
                // Other topics follow joinMark. The followed group uses hotText, while the
                // not-followed group uses addHotText with the heat count.
                if (joinMark == 1) {
                    attentionGroup.setVisibility(View.VISIBLE);
                    notAttentionGroup.setVisibility(View.GONE);
                    if (isTodayHeat == 1) {
                        hotText.setText("已加热");
                        hotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
                        fireImage.setImageResource(R.drawable.fire3);
                        if (fireAnimation != null) {
                            fireAnimation.stop();
                        }
                    } else {
                        hotText.setText("加热");
                        hotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
                        startFireAnimation();
                    }
                } else {
                    attentionGroup.setVisibility(View.GONE);
                    notAttentionGroup.setVisibility(View.VISIBLE);
                    if (isTodayHeat == 1) {
                        addHotText.setText("已加热");
                        addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
                    } else {
                        addHotText.setText("加热 " + heatNum);
                        addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
                    }
                }
            }
            // Counts come from the fresh topic info, replacing any values taken from the intent.
            botAttentionText.setText("" + memberCount);
            botTopicText.setText("" + threadCount);
        }
    }

    /**
     * 添加关注成功
     */
    @Override
    public final void onAttentionAdded() {
        // The follow state goes to the app handler before the views switch to the followed group.
        joinMark = 1;
        sendMarkMessage(joinMark);
        notAttentionGroup.setVisibility(View.GONE);
        attentionGroup.setVisibility(View.VISIBLE);
        //设置圈子动画
        if (isTodayHeat == 1) {
            hotText.setText("已加热");
            hotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
            if (this.fireAnimation != null) {
                this.fireAnimation.stop();
            }
            fireImage.setImageResource(R.drawable.fire3);
        } else {
            hotText.setText("加热");
            hotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
            startFireAnimation();
        }

        hotCountText.setVisibility(View.VISIBLE);
        // The member count is bumped locally rather than reloaded from the server.
        this.memberCount += 1;
        botAttentionText.setText("" + this.memberCount);
    }

    /**
     * 发送标志
     */
    private void sendMarkMessage(int joinMark) {
        // Does nothing if BaseApp provided no handler. Listeners read what 0 and the "mark" int
        // from the bundle.
        if (messageHandler != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.what = 0;
            data.putInt("mark", joinMark);
            msg.setData(data);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * 删除关注成功
     */
    @Override
    public final void onAttentionRemoved() {
        // Mirrors onAttentionAdded: broadcasts mark 0, shows the follow and heat buttons, and
        // decrements the local member count.
        joinMark = 0;
        sendMarkMessage(joinMark);
        notAttentionGroup.setVisibility(View.VISIBLE);
        attentionGroup.setVisibility(View.GONE);
        if (isTodayHeat == 1) {
            addHotText.setText("已加热");
            addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
        } else {
            addHotText.setText("加热 " + heatNum);
            addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
        }
        this.memberCount -= 1;
        botAttentionText.setText("" + this.memberCount);
    }

    /**
     * 加热成功
     */
    @Override
    public final void onHotAdded() {
        // Only the local isTodayHeat is set. topicInfo.isTodayHeat keeps the server value.
        isTodayHeat = 1;
        heatNum += 1;
        hotCountText.setText("" + heatNum);
        if (joinMark == 1) {
            hotText.setText("已加热 ");
            hotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
            // The static fire3 image is set only when an animation was running, and the animation
            // is dropped so it cannot be restarted.
            if (this.fireAnimation != null) {
                this.fireAnimation.stop();
                this.fireAnimation = null;
                fireImage.setImageResource(R.drawable.fire3);
            }
        } else {
            addHotText.setText("已加热");
            addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
        }
    }

    /**
     * 星火延伸动画
     */
    private void startFireAnimation() {
        // Swaps in the fire_anim drawable and takes its AnimationDrawable. It starts only when the
        // server reported no heat today, so topicInfo must be non-null.
        if (context != null) {
            fireImage.setImageDrawable(getResources().getDrawable(R.drawable.fire_anim));
            fireAnimation = (AnimationDrawable) fireImage.getDrawable();
        }
        if (this.topicInfo.isTodayHeat == 0) {
            if (this.fireAnimation != null) {
                this.fireAnimation.start();
            }
        }
    }

    @Override
    public final void showToast(String message) {
        // Presenter messages use the base activity's short toast.
        showShortToast(message);
    }

    /**
     * 获取炸泡通知
     */
    @Override
    public final List<PostNoticeData> getPostNotices() {
        // Returns the list created in initData.
        return postNotices;
    }

    /**
     * 设置炸泡通知
     */
    @Override
    public final void setPostNotices(List<PostNoticeData> postNotices) {
        // The same list instance is handed to both pages.
        allPostsFragment.setNotices(postNotices);
        essenceFragment.setNotices(postNotices);
    }

    /**
     * 截取bmp图像
     */
    private static Bitmap cropBitmap(Bitmap source, int startY, int width, int height) {
        // Copies a full-width horizontal strip starting at x = 0. startY + height must stay within
        // the source height.
        Bitmap target = Bitmap.createBitmap(source, 0, startY, width, height);
        return target;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // One intent object is shared by the branches that launch another screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_back: //返回
                finish();
                break;
            case R.id.ib_arrow: //箭头点击
                // A new bottom sheet is built on each tap. Its content is set after show() and
                // sized to full width at the bottom.
                bottomDialog = new AlertDialog.Builder(PostListActivity.this, R.style.bottom_dialog).create();
                bottomDialog.show();
                Window window = bottomDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setGravity(Gravity.BOTTOM);
                window.setContentView(R.layout.jjb_topic_pop_dailog);
                managerText = (TextView) window.findViewById(R.id.tv_topic_manager);
                View line1 = window.findViewById(R.id.tv_topic_manager_line);
                cancelAttentionText = (TextView) window.findViewById(R.id.tv_cancel_attention);
                View line2 = window.findViewById(R.id.tv_cancel_attention_line);
                topicDetailText = (TextView) window.findViewById(R.id.tv_topic_detail);
                topicShareText = (TextView) window.findViewById(R.id.tv_topic_share);
                Button cancel = (Button) window.findViewById(R.id.btn_cancel);
                cancel.setOnClickListener(new CancelClickListener(PostListActivity.this));
                //判断是否显示取消
                if (joinMark != 1 || ownerUid == BaseApp.userBaseInfos.uid) {
                    cancelAttentionText.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                //判断是否显示管理
                if (ownerUid != BaseApp.userBaseInfos.uid) {
                    managerText.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }
                //判断是否显示更改公司
                if (binding == 1) {
                    // Bound topics relabel the unfollow entry as "更换公司". Type 182 hides it
                    // altogether.
                    cancelAttentionText.setText("更换公司");
                }
                if (topicType == 182) {
                    cancelAttentionText.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                managerText.setOnClickListener(new ManagerClickListener(PostListActivity.this));
                cancelAttentionText.setOnClickListener(new CancelAttentionClickListener(PostListActivity.this));
                topicDetailText.setOnClickListener(new DetailClickListener(PostListActivity.this));
                topicShareText.setOnClickListener(new ShareClickListener(PostListActivity.this));
                break;
            case R.id.rl_room_message_notify:
            case R.id.tv_room_message_notify:
                // Opens the chat room only when groupId is non-empty, and passes isEntryAgain = 1.
                if (groupId != null && !groupId.equals("")) {
                    intent.setClass(context, ChatActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
                    intent.putExtra("isEntryAgain", 1);
                    startActivity(intent);
                }
                break;
            // Closing the bubble also cancels the countdown.
            case R.id.iv_room_message_notify: //消息气泡关闭
                roomNoticeLayout.setVisibility(View.GONE);
                if (noticeTimer != null)
                    noticeTimer.cancel();
                break;
            case R.id.send_post: //发帖
                // Topic 2 opens the recommend-topic screen, but only for users of rank 4 or
                // higher. Other topics open PostActivity. Both use request 102, but
                // onActivityResult acts on resultCode.
                if (BaseApp.isLogin()) {
                    if (topicId == 2)
                    {
                        if (BaseApp.userBaseInfos.rank >= 4) {
                            intent.setClass(PostListActivity.this, RecommendTopicActivity.class);
                            startActivityForResult(intent, 102);
                        } else {
                            Toast.makeText(PostListActivity.this,
                                    "亲！至少四级才能推荐圈子哦！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        intent.setClass(PostListActivity.this, PostActivity.class);
                        intent.putExtra("tid", topicId);
                        intent.putExtra("tv_post_list_title", townTalk);
                        intent.putExtra("posttype", postType);
                        intent.putExtra("isTopic", false);
                        intent.putExtra("postIsFrom", "postListActivity");
                        startActivityForResult(intent, 102);
                    }
                } else
                    openPage(Loging_Activity.class);
                break;
            // The profile opens with the owner's uid, avatar and sex from the last setTopicInfo.
            case R.id.iv_topic_host: //圈主头像
                intent.setClass(context, PersionalCenterActivity.class);
                intent.putExtra("uid", ownerUid);
                intent.putExtra("avatar", ownerAvatar);
                intent.putExtra("sex", ownerSex);
                startActivity(intent);
                break;
            // Each star slot needs a login. Slot n opens the profile of the n-th entry in
            // topicStars.
            case R.id.iv_topic_star0: //明星图标0
                if (BaseApp.isLogin()) {
                    openStarProfile(0);
                } else {
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_topic_star1:
                if (BaseApp.isLogin()) {
                    openStarProfile(1);
                } else {
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_topic_star2:
                if (BaseApp.isLogin()) {
                    openStarProfile(2);
                } else {
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_topic_star3:
                if (BaseApp.isLogin()) {
                    openStarProfile(3);
                } else {
                    intent.setClass(context, Loging_Activity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_topic_end:
                intent.setClass(context, ThemHereActivity.class);
                intent.putExtra("tid", topicId);
                intent.putExtra("fromWhere", "PostList");
                startActivity(intent);
                break;
            // A heat request is sent only once per day. Followers also see the progress animation,
            // with progressRunnable posted after 1200 ms. Non-followers see "加热中..." on
            // addHotText.
            case R.id.tv_add_hot: //加热
            case R.id.tv_have_hot: //加热
                if (BaseApp.isLogin()) {
                    if (isTodayHeat != 1) { //如果没有加过热
                        if (joinMark == 1) { //如果已经加入
                            attentionGroup.setVisibility(View.VISIBLE);
                            notAttentionGroup.setVisibility(View.GONE);
                            hotText.setText("加热中...");
                            //火焰补给动画
                            if (context != null) {
                                progressPowerImage.setImageDrawable(getResources().getDrawable(R.drawable.fire_progress_anim));
                                progressAnimation = (AnimationDrawable) progressPowerImage.getDrawable();
                            }
                            //展示火焰条
                            if (this.topicInfo.isTodayHeat == 0 && progressAnimation != null) {
                                progressAnimation.start();
                                uiHandler.postDelayed(progressRunnable, 1200);
                            }
                        } else {
                            attentionGroup.setVisibility(View.GONE);
                            notAttentionGroup.setVisibility(View.VISIBLE);
                            addHotText.setText("加热中...");
                        }
                        topicPresenter.addHeat(topicId);
                    } else {
                        showShortToast("您已经加过热了，明天再来吧~");
                    }
                } else {
                    // Users who are not logged in go to the login page with type 0.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    openPageWithBundle(Loging_Activity.class, bundle);
                }
                break;
            case R.id.tv_add_attention:
                if (BaseApp.isLogin()) {
                    // The outcome arrives through onAttentionAdded.
                    topicPresenter.addAttention(topicId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    openPageWithBundle(Loging_Activity.class, bundle);
                }
                break;
            case R.id.tv_post_list_botton_desc: //圈子描述点击
                // Toggles the expanded flag. refreshDesc then redraws using the new value.
                if (descExpanded)
                    descExpanded = false;
                else
                    descExpanded = true;
                if (topicDesc != null)
                    refreshDesc();
                break;
        }
    }

    //开启明星个人界面
    private void openStarProfile(int index) {
        Intent intent = new Intent();
        // An index beyond the current list size does nothing, so a tap on an empty slot is
        // ignored.
        if (topicStars != null && topicStars.size() > index) {
            Them star = topicStars.get(index);
            intent.setClass(context, PersionalCenterActivity.class);
            intent.putExtra("uid", star.uid);
            intent.putExtra("avatar", star.users.fullAvatar);
            intent.putExtra("sex", star.users.sex);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens leave these flags in dataManager. Each is handled once and reset to false
        // so it does not repeat on the next resume.
        if (dataManager.getBoolean("anonymity_post", false)) {
            allPostsFragment.reload();
            dataManager.putBoolean("anonymity_post", false);
        }
        if (dataManager.getBoolean("delete_notice", false)) {
            topicPresenter.loadNotices(topicId);
            dataManager.putBoolean("delete_notice", false);
        }
        if (dataManager.getBoolean("add_notice", false)) {
            topicPresenter.loadNotices(topicId);
            dataManager.putBoolean("add_notice", false);
        }

        // postType 2 shows the hometown guide and postType 3 the coworker guide, each gated by its
        // first-visit flag.
        if (postType == 2) {
            if (isFirstPost) {
                String msg = "你老乡的帖子都在这里,赶紧和他们互动起来吧！";
                showDescDialog(msg);
                isFirstPost = false;
            }
        } else if (postType == 3) {
            if (isFirstComment) {
                String msg = "你公司同事的帖子都在这里,赶紧和他们互动起来吧！";
                showDescDialog(msg);
            }
            isFirstComment = false;
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so failures are ignored and teardown continues.
        try {
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
        }
        // Releases the adapter helper before the base class tears down.
        adapterHelper.release();
        super.onDestroy();
    }

    //进入圈子引导
    private void showDescDialog(String desc) {
        // Touching outside does not close the dialog. Only the confirm button, through
        // DescConfirmListener, handles it.
        descDialog = new AlertDialog.Builder(PostListActivity.this, R.style.Translucent_NoTitle).create();
        descDialog.show();
        descDialog.setCanceledOnTouchOutside(false);
        Window window = descDialog.getWindow();
        window.setContentView(R.layout.dgq_post_list_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_post_dialog_text);
        content.setText(desc);
        //引导确认按钮
        window.findViewById(R.id.btn_post_comm_confrim).setOnClickListener(new DescConfirmListener(PostListActivity.this));
    }

    /**
     * 广播
     */
    private BroadcastReceiver messageReceiver = new MessageReceiver(this);

    /**
     * 根据圈子图标生成头部模糊背景
     */
    static void blurTopBackground(PostListActivity activity, Bitmap bitmap) {
        // Shrinks the icon to 2%, blurs it with a 3x3 weighted kernel, and scales it up 16x. The
        // top third goes to the title bar background and the next two thirds to the header.
        // Example: 500x500 becomes 10x10, then 160x160, split into 53 rows starting at 0 and 106
        // rows starting at 53.
        if (bitmap != null) {
            // The weights sum to 16, and dividing by 16 keeps brightness unchanged. Example: a
            // uniform red of 200 sums to 3200, and 3200 / 16 gives 200.
            int[] weights = new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1};
            Bitmap source = ImageUtil.prepareBitmap(bitmap);
            if (source != null) {
                //先缩小再模糊
                Matrix scaleDown = new Matrix();
                scaleDown.postScale(0.02F, 0.02F);
                Bitmap small = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaleDown,
                        true);
                int width = small.getWidth();
                int height = small.getHeight();
                // RGB_565 has no alpha channel, matching the opaque alpha of 255 written below.
                Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                int[] pixels = new int[width * height];
                small.getPixels(pixels, 0, width, 0, 0, width, height);
                //3x3加权平均，结果直接写回像素数组
                int lastRow = height - 1;
                // Border rows and columns are skipped so every neighbor index stays in range. They
                // keep their original color, and an image under 3 pixels in either dimension is
                // not blurred at all.
                for (int row = 1; row < lastRow; row++) {
                    int lastCol = width - 1;
                    for (int col = 1; col < lastCol; col++) {
                        int sumGreen = 0;
                        int index = 0;
                        int sumRed = 0;
                        int sumBlue = 0;
                        for (int dy = -1; dy <= 1; dy++) {
                            int dx = -1;
                            while (dx <= 1) {
                                // Results are written back into the same array, so the row above
                                // and the pixel to the left have already been blurred when they
                                // are read.
                                int color = pixels[(row + dy) * width + col + dx];
                                int red = Color.red(color);
                                int green = Color.green(color);
                                int blue = Color.blue(color);
                                sumRed = weights[index] * red + sumRed;
                                sumGreen = weights[index] * green + sumGreen;
                                sumBlue = weights[index] * blue + sumBlue;
                                dx++;
                                index++;
                            }
                        }
                        int red = sumRed / 16;
                        int green = sumGreen / 16;
                        int blue = sumBlue / 16;
                        // Each channel is clamped to 0..255 and alpha is fixed at 255.
                        pixels[row * width + col] = Color.argb(255, Math.min(255, Math.max(0, red)),
                                Math.min(255, Math.max(0, green)), Math.min(255, Math.max(0, blue)));
                    }
                }
                blurred.setPixels(pixels, 0, width, 0, 0, width, height);
                Matrix scaleUp = new Matrix();
                scaleUp.postScale(16.0F, 16.0F);
                Bitmap large = Bitmap.createBitmap(blurred, 0, 0, blurred.getWidth(), blurred.getHeight(), scaleUp,
                        true);
                // Integer division sets the split point. With a height of 160, the top strip is 53
                // rows and the bottom strip is 106 rows starting at row 53.
                activity.blurredTopBitmap = cropBitmap(large, 0, large.getWidth(), large.getHeight() / 3);
                Bitmap bottomBitmap = cropBitmap(large, large.getHeight() / 3, large.getWidth(),
                        large.getHeight() / 3 * 2);
                // setBackground exists from API 16. Older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    activity.blurBackground.setBackground(new BitmapDrawable(activity.getResources(), bottomBitmap));
                    activity.topBlurBackground.setBackground(
                            new BitmapDrawable(activity.getResources(), activity.blurredTopBitmap));
                } else {
                    activity.blurBackground.setBackgroundDrawable(
                            new BitmapDrawable(activity.getResources(), bottomBitmap));
                    activity.topBlurBackground.setBackgroundDrawable(
                            new BitmapDrawable(activity.getResources(), activity.blurredTopBitmap));
                }
            }
        }
    }

}
