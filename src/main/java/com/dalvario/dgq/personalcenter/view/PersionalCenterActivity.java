/*
 * Shows one user's profile page. initViews reads the target uid from the launching intent and asks
 * the presenter to load that user, and onDataLoaded later merges the parsed result into
 * editorialEntity and fills the header, counters, avatar, background and action bar. A ViewPager
 * of three fragments sits inside a ScrollableLayout under a header whose height is the status bar
 * plus 50 dp, and the pager starts on the middle page. Taps go through onClick, which branches on
 * view id to open pickers, the edit screen, bottom dialogs, chat, or like and follow requests
 * whose replies arrive in the callback classes built with this activity. onResume uploads images
 * that the picker flow left in dataManager. initViews uses views that loadData looks up, so
 * loadData must run first.
 */
package com.dalvario.dgq.personalcenter.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialTwoActivity;
import com.dalvario.dgq.WhoLikeMeActivity;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.customCamera.utils.DefaultBackgroundHelper;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginChecker;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.getui.GeTuiHelper;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.model.parser.DataLoader;
import com.dalvario.dgq.model.parser.UserParser;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.personalcenter.adapter.PostPagerAdapter;
import com.dalvario.dgq.personalcenter.presenter.PersonalCenterPresenter;
import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableLayout;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.UploadManager;
import com.dalvario.dgq.view.helper.TopMarkUtils;
import com.dalvario.dgq.view.helper.RankUtils;
import com.dalvario.dgq.view.utils.SexIconUtils;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.CircleImageView;
import com.dalvario.widget.PhotoPickDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersionalCenterActivity extends CustomBaseActivity implements View.OnClickListener, PersonalCenterView {

    /**
     * Registered on the app through app.setHandler just before a PhotoPickDialog is shown, so the
     * picker flow can post its result back to this activity.
     */
    private final Handler pickerHandler = new PickerHandler(this);
    /**
     * Passed to UploadManager with every background or avatar upload started here.
     */
    private Handler updateHandler = new UpdateHandler(this);
    LinearLayout likeAnimaLayout;
    Animation likeAnimation;
    ProgressBar attentionProgress;
    TextView addAttentionText;
    TextView likeTaText;
    LinearLayout addAttentionLayout;
    boolean isPost;
    int position, userId;
    /**
     * Set in onDataLoaded: any nonzero isFollow from the server counts as followed.
     */
    boolean isFollowed = false;
    AlertDialog menuDialog;
    ConfirmDialog dialogHelper;
    ArrayList<BaseFragment> fragments;
    private ImageView backIcon;
    View headBgView;
    /**
     * 举报
     */
    AlertDialog reportDialog;

    ImageView bottomBarShade;

    private InfoFragment infoFragment;
    ThreadFragment threadFragment;
    private ScrollableLayout scrollableLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FrameLayout headLayout;

    /**
     * Pixel height of the pinned toolbar: status-bar height plus DensityUtil.dip2px(50). It sizes
     * headLayout, sets the ScrollableLayout offset and is handed to ThreadFragment.
     */
    int headerHeight;

    TextView titleText;
    private String rankName;
    private List<String> tabTitles;
    private PostPagerAdapter pagerAdapter;

    String nickname;
    String fullAvatar;//原图的url
    String backgroundImage = null;
    int sex;//用户性别
    private ImageView adminIcon;
    private LinearLayout bottomBarLayout;
    private LinearLayout privateTalkLayout;
    private int levelTier;
    private LinearLayout hongBackgroundLayout;
    private TextView changeBgText;//更改背景按钮
    private ImageView hongImage;
    private ImageView menuIcon;//更多操作
    private TextView rankText;//发帖等级
    private TextView daysText;// 天数
    private TextView fansText;//粉丝
    private TextView zanText;//赞
    /**
     * Counters copied from userInfo in onDataLoaded; threadNum and towntalkNum also become the
     * second and third tab labels.
     */
    int friendNum, fansNum, payPoints, threadNum, towntalkNum;//朋友
    /**
     * Any nonzero value stops private chat and shows the blocked dialog instead.
     */
    private int isBlack;//用户是否拉黑过我
    private int rank;//等级头衔数字
    private ImageView sexIcon;
    CircleImageView avatarView;//头像显示
    private TextView nicknameText;
    private TextView editDataText;
    private TextView removeAttentionText;
    private LinearLayout likeMeLayout;
    TextView likeNumberText;//点赞数
    int userCenterGoodNum;//点赞数
    private LinearLayout likeTaLayout;
    private PersonalCenterPresenter presenter;
    private DataLoader dataLoader;
    EditorialEntity editorialEntity;
    /**
     * isWaiter equal to 1 makes the admin icon visible after loading.
     */
    private int myGoodStatus, isWaiter;
    private int topMark;
    int goodNum;
    /**
     * True when the server's imStatus is nonzero; in that case private chat also needs isFans ==
     * 1.
     */
    boolean hasImStatus;//是否有im状态
    public int dgqDays;
    private UserParser userParser;
    ImageView backgroundView;
    /**
     * Starts as an empty string and is replaced by the server value; its text becomes one of the
     * push tags.
     */
    private String affectiveStatus = "";

    // 确认后把该用户加入黑名单
    void showBlackListConfirm() {
        // BlackListConfirmListener gets this activity so it can act when the user confirms the
        // prompt.
        dialogHelper.showConfirm("\u662f\u5426\u5173\u8fdb\u5c0f\u9ed1\u5c4b!!!", new BlackListConfirmListener(this));
    }

    void removeAttention() {
        // Sends the unfollow request for the profile's userId; RemoveAttentionCallback receives
        // the reply.
        CidBindClient.request(ApiUrls.removeAttentionUrl(userId), new RemoveAttentionCallback(this));
    }

    void playLikeAnimation() {
        likeAnimaLayout.setVisibility(View.VISIBLE);
        likeAnimaLayout.startAnimation(likeAnimation);
        // A Handler made with no arguments uses the calling thread's looper, so from a click the
        // hide task runs on the UI thread about 1.5 s after the animation starts.
        new Handler().postDelayed(new HideLikeAnimationTask(this), 1500L);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dgq_set_ieditorial_new_sun;
    }

    @Override
    protected final void loadData() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        likeAnimaLayout = (LinearLayout) findViewById(R.id.ll_like_anima);
        attentionProgress = (ProgressBar) findViewById(R.id.pb_editorial_add_attention);
        addAttentionText = (TextView) findViewById(R.id.tv_add_attention);
        bottomBarShade = (ImageView) findViewById(R.id.ll_bottomBar_shaw);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        tabLayout = (TabLayout) findViewById(R.id.pagerStrip);
        headLayout = (FrameLayout) findViewById(R.id.tl_head);
        backIcon = (ImageView) findViewById(R.id.iv_goback);
        headBgView = findViewById(R.id.view_bg_head);
        titleText = (TextView) findViewById(R.id.tv_title);
        likeNumberText = (TextView) findViewById(R.id.tv_editoer_like_number);
        changeBgText = (TextView) findViewById(R.id.tv_change_bg);
        nicknameText = (TextView) findViewById(R.id.tv_editorial_user_nickname);
        likeMeLayout = (LinearLayout) findViewById(R.id.zan_my_p);
        menuIcon = (ImageView) findViewById(R.id.iv_meun);
        rankText = (TextView) findViewById(R.id.tv_my_users_rank);
        daysText = (TextView) findViewById(R.id.tv_dgq_days);
        fansText = (TextView) findViewById(R.id.my_fans);
        zanText = (TextView) findViewById(R.id.tv_zaihu);
        adminIcon = (ImageView) findViewById(R.id.iv_adm_icon);
        bottomBarLayout = (LinearLayout) findViewById(R.id.ll_bottomBar);
        privateTalkLayout = (LinearLayout) findViewById(R.id.tv_talk_user_private);
        likeTaLayout = (LinearLayout) findViewById(R.id.ll_like_ta);
        likeTaText = (TextView) findViewById(R.id.tv_like_ta);
        addAttentionLayout = (LinearLayout) findViewById(R.id.ll_add_attention);
        hongBackgroundLayout = (LinearLayout) findViewById(R.id.ll_hong_background);
        hongImage = (ImageView) findViewById(R.id.iv_hong_image);
        sexIcon = (ImageView) findViewById(R.id.iv_editorial_user_sex);
        avatarView = (CircleImageView) findViewById(R.id.iv_seteditorial_user_avater);
        backgroundView = (ImageView) findViewById(R.id.iv_editoer_bg);
        editDataText = (TextView) findViewById(R.id.edit_data);

        // Example: with a 72 px status bar and dip2px(50) giving 150, the header is 222 px tall.
        headerHeight = StatusBarUtil.getStatusBarHeight(this) + DensityUtil.dip2px(50.0F);
        RelativeLayout.LayoutParams firstLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // A top margin of half the status-bar height moves the vertically centred back icon down,
        // so it sits in the part of the header below the status bar. The title, edit and menu
        // views get the same margin below.
        layoutParams1.setMargins(0, StatusBarUtil.getStatusBarHeight(this) / 2, 0, 0);
        headLayout.setLayoutParams(firstLayoutParams);
        // The header background and title start fully transparent over the cover image;
        // ScrollListener, built with this activity in initViews, is attached to the same
        // ScrollableLayout.
        headBgView.setAlpha(0);
        titleText.setAlpha(0);
        backIcon.setLayoutParams(layoutParams1);

        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayoutParams.gravity = Gravity.CENTER;
        titleLayoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this) / 2, 0, 0);
        titleText.setLayoutParams(titleLayoutParams);

        FrameLayout.LayoutParams editLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        editLayoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this) / 2, 0, 0);
        editDataText.setLayoutParams(editLayoutParams);

        FrameLayout.LayoutParams menuLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        menuLayoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this) / 2, 0, 0);
        menuIcon.setLayoutParams(menuLayoutParams);
        // Tells the scrollable layout how tall the pinned header is, so content can scroll up
        // under it.
        scrollableLayout.setDifferenceHeight(headerHeight);

        userParser = new UserParser();
        dataLoader = new DataLoader();
        editorialEntity = new EditorialEntity();
        // Every tappable view shares this activity as its listener, and onClick tells them apart
        // by id.
        editDataText.setOnClickListener(this);
        likeMeLayout.setOnClickListener(this);
        changeBgText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        privateTalkLayout.setOnClickListener(this);
        likeTaLayout.setOnClickListener(this);
        addAttentionLayout.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    protected final void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this);
    }

    @Override
    protected final void initViews() {
        presenter = new PersonalCenterPresenter(this, this);
        context = this;
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.dgq_likeupchannel);
        dialogHelper = new ConfirmDialog(context);
        // A missing uid falls back to 0, and then no profile is requested, because the load below
        // requires a positive id.
        userId = getIntent().getIntExtra("uid", 0);
        isPost = getIntent().getBooleanExtra("isPost", false);
        position = getIntent().getIntExtra("position", 0);
        // When viewing another user, the background changer is hidden, the avatar stops opening
        // the picker, and the more-actions menu is shown.
        if (userId != BaseApp.userBaseInfos.uid) {
            changeBgText.setVisibility(View.GONE);
            avatarView.setClickable(false);
            menuIcon.setVisibility(View.VISIBLE);
        }
        // Tier comes from the logged-in user's rank, not the viewed one: 3–6 gives 3, 7–10 gives
        // 5, 11–15 gives 10, above 15 gives 100, and ranks up to 2 leave the field at its default
        // 0. Rank 8, for example, gives 5.
        int level = BaseApp.userBaseInfos.rank;
        if (level > 2 && level < 7) {
            levelTier = 3;
        } else if (level > 6 && level < 11) {
            levelTier = 5;
        } else if (level > 10 && level < 16) {
            levelTier = 10;
        } else if (level > 15) {
            levelTier = 100;
        }
        // For this one fixed uid the chat, like and follow bar and its shade stay hidden.
        if (userId == 600000039) {
            bottomBarLayout.setVisibility(View.GONE);
            bottomBarShade.setVisibility(View.GONE);
        } else {
            bottomBarLayout.setVisibility(View.VISIBLE);
            bottomBarShade.setVisibility(View.VISIBLE);
        }

        scrollableLayout.setOnScrollListener(new ScrollListener(this));
        if (userId > 0) {
            presenter.loadUser(userId);
        }
        // Runs after the entity and headerHeight exist, because setScroll passes both to the
        // fragments it creates.
        setScroll(viewPager, tabLayout, scrollableLayout);
    }

    private void setScroll(ViewPager viewPager, TabLayout tabLayout, final ScrollableLayout mScrollLayout) {
        // Page order is fixed: info at index 0, threads at 1, likes at 2. The code below and
        // onDataLoaded rely on these indices.
        fragments = new ArrayList<>();
        infoFragment = InfoFragment.create(editorialEntity, userId);
        fragments.add(infoFragment);
        threadFragment = ThreadFragment.create(userId, headerHeight);
        fragments.add(threadFragment);
        fragments.add(LikeFragment.create(userId));

        tabTitles = new ArrayList<String>();
        // Three placeholder titles, one per page; onDataLoaded overwrites indices 1 and 2 with the
        // counts.
        tabTitles.add("");
        tabTitles.add("");

        tabTitles.add("");

        pagerAdapter = new PostPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The scroll container is set to the thread fragment to match setCurrentItem(1) below;
        // PageChangeListener also receives the scroll layout.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(1));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new PageChangeListener(this, mScrollLayout));
        if (threadFragment != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so getMaxY has a measured value before the
            // first layout pass and ThreadFragment can be told its scroll limit.
            mScrollLayout.measure(0, 0);
            threadFragment.setMaxScrollY(mScrollLayout.getMaxY());
        }

    }


    @Override
    public final void onDataLoaded(Object obj) {
        // The parser fills the existing entity from the raw result. A null entity or missing
        // userInfo skips the whole update and leaves the screen as it was.
        editorialEntity = UserParser.parse(obj, editorialEntity);
        if (editorialEntity != null && editorialEntity.userInfo != null) {
            if (infoFragment != null) {
                infoFragment.setData(editorialEntity);
            }
            backgroundImage = editorialEntity.userInfo.backgroundImage;
            fullAvatar = editorialEntity.fullAvatar;
            sex = editorialEntity.sex;
            nickname = editorialEntity.nickname;
            // Without rankInfo, rank and rankName keep their earlier values, 0 and null on the
            // first load.
            if (editorialEntity.userInfo.rankInfo != null) {
                rank = editorialEntity.userInfo.rankInfo.rank;
                rankName = editorialEntity.userInfo.rankInfo.rankName;
            }
            friendNum = editorialEntity.userInfo.friendNum;
            fansNum = editorialEntity.userInfo.fansNum;
            payPoints = editorialEntity.userInfo.payPoints;
            threadNum = editorialEntity.userInfo.threadNum;
            towntalkNum = editorialEntity.userInfo.towntalkNum;
            isBlack = editorialEntity.isBlack;
            userCenterGoodNum = editorialEntity.userInfo.userCenterGoodNum;
            goodNum = editorialEntity.userInfo.goodNum;
            affectiveStatus=editorialEntity.userInfo.affectivestatus;
            String province = editorialEntity.userInfo.resideprovince;
            if (province != null && !province.equals("")) {

            }else{
                if (editorialEntity.userInfo.residecity != null && !editorialEntity.userInfo.residecity.equals("")){

                }
            }

            isWaiter = editorialEntity.userInfo.isWaiter;
            if (editorialEntity.userInfo.imStatus == 0) {
                hasImStatus = false;
            } else {
                hasImStatus = true;
            }
            dgqDays = editorialEntity.dgqDays;
            myGoodStatus = editorialEntity.myGoodStatus;
            topMark = editorialEntity.topMark;
            if (editorialEntity.isFollow == 0) {
                isFollowed = false;
            } else {
                isFollowed = true;
            }

            if (tabTitles != null) {
                // Labels become the count followed by a parenthesis; threadNum 12 gives "12)".
                // notifyDataSetChanged lets the TabLayout take the new titles.
                tabTitles.set(1, "" + threadNum + ")");
                tabTitles.set(2, "" + towntalkNum + ")");
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }


            fansText.setText("" + fansNum);
            zanText.setText("" + goodNum);
            nicknameText.setText(rankName);
            titleText.setText(nickname);
            likeNumberText.setText("" + userCenterGoodNum);
            daysText.setText("" + dgqDays + "");

            sexIcon.setImageResource(SexIconUtils.getSexIcon(sex));
            // A non-empty URL loads through ImageLoader with options chosen by sex; otherwise sex
            // 0 gets the women's default drawable and any other value the men's.
            if (fullAvatar != null && !fullAvatar.equals("")) {
                ImageLoader.getInstance()
                        .displayImage(fullAvatar,
                                avatarView,
                                ImageOptions.forSex(sex).getOptions(),
                                ImageOptions.forSex(sex).getListener());
            } else if (sex == 0) {
                avatarView.setBackgroundResource(R.drawable.defult_women);
            } else {
                avatarView.setBackgroundResource(R.drawable.defult_man);
            }
            // The nickname is set last, so it is what this view shows.
            nicknameText.setText(nickname);
            RankUtils.setRank(rank, rankText);
            if (myGoodStatus == 0) {
                likeTaText.setText("");
            } else {
                likeTaText.setText("");
            }
            // The icon is only turned on here, never hidden, so a reload keeps it visible.
            if (isWaiter == 1) {// 是否是管理员
                adminIcon.setVisibility(View.VISIBLE);
                adminIcon.setBackgroundResource(R.drawable.dgq_adm_icon);
            }
            // An empty or null background URL falls back to the default helper. An
            // OutOfMemoryError is only logged and leaves the view as it was, while any other
            // exception also falls back to the default.
            try {
                backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (TextUtils.isEmpty(backgroundImage)) {
                    DefaultBackgroundHelper.apply(context, backgroundView);
                } else {
                    ImageLoader.getInstance()
                            .displayImage(backgroundImage,
                                    backgroundView,
                                    ImageOptions.defaultOptions().getOptions(),
                                    ImageOptions.defaultOptions().getListener());
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                DefaultBackgroundHelper.apply(context, backgroundView);
            }
            // On another user's page the edit button is hidden and the follow button shows only
            // while isFollow is 0. On the user's own page the bottom bar and shade are hidden and
            // the edit button shown.
            if (userId != BaseApp.userBaseInfos.uid) {//自己非本人操作
                editDataText.setVisibility(View.GONE);
                if (editorialEntity != null) {//别人的动态
                    if (editorialEntity.isFollow == 0) {//未关注
                        addAttentionLayout.setVisibility(View.VISIBLE);
                    } else {//已经关注
                        addAttentionLayout.setVisibility(View.GONE);
                    }
                } else {//别人的动态
                    addAttentionLayout.setVisibility(View.VISIBLE);
                }
            } else {//自己本人操作
                bottomBarLayout.setVisibility(View.GONE);
                bottomBarShade.setVisibility(View.GONE);
                editDataText.setVisibility(View.VISIBLE);
            }
            TopMarkUtils.showTopMark(hongBackgroundLayout, hongImage, topMark);
            try {
                // Age is the current year minus birthyear and picks a bucket: under 18, 18–25,
                // 26–30, 31–40 or over 40. Born 1995 in a 2024 year gives 29, the 26–30 bucket.
                // Any exception, such as an unparsable year, skips the tagging.
                int age = Integer.parseInt(DateUtils.getCurrentYear()) - editorialEntity.userInfo.birthyear;
                String ageTag = "" + (age < 18 ? "" : (age >= 18 && age <= 25 ? "" : (age > 25 && age <= 30 ? "" : (age > 30 && age <= 40 ? "" : ""))));
                String statusTag = "" + affectiveStatus;
                String[] tags = {ageTag, statusTag};
                GeTuiHelper.setTags(context, tags);
            } catch (Exception ignored) {

            }
        }


    }

    @Override
    public final void onError(String msg) {
        // Load failures from the presenter appear only as a short toast.
        showShortToast(msg);
    }

    /**
     * Local file path of the most recently saved picked bitmap; background and avatar uploads both
     * read it.
     */
    String bgImagePath;

    protected final void updateBackground() {
        // The loading dialog is shown before the upload starts; BgUploadCallback handles the
        // result.
        showLoadingDialog("正在更换背景...", true);
        UploadManager.getInstance()
                .upload(bgImagePath, updateHandler, new BgUploadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan_my_p://点赞
                // Only on the user's own page does this open the list of likers; on other pages
                // the tap does nothing.
                if (userId == BaseApp.userBaseInfos.uid) {
                    Intent i = new Intent();
                    // 在用户自己的动态页面
                    opLogger.log("568", OpType.onClick);
                    i.setClass(context, WhoLikeMeActivity.class);
                    startActivity(i);
                }//非自己的页面禁止点击
                break;
            /******************修改头像********************/
            case R.id.iv_seteditorial_user_avater://头像按钮点击
                Intent photoIntent = new Intent();
                // The handler must be registered before the dialog opens so the chosen image can
                // be routed back here.
                app.setHandler(pickerHandler);
                PhotoPickDialog pkdialog = new PhotoPickDialog(
                        PersionalCenterActivity.this, "", "", "");
                pkdialog.setListener(new AvatarChoiceListener(this, photoIntent, pkdialog));
                pkdialog.show();
                break;
            case R.id.tv_change_bg:
                Intent photoIntent2 = new Intent();
                app.setHandler(pickerHandler);
                PhotoPickDialog pkdialog2 = new PhotoPickDialog(
                        PersionalCenterActivity.this, "", "", "");
                pkdialog2.setListener(new BgChoiceListener(this, photoIntent2, pkdialog2));
                pkdialog2.show();
                break;
            // Each report option sends a report for the viewed userId and then closes
            // reportDialog. These ids only exist inside that dialog, which showReportDialog
            // creates before wiring them to this listener.
            case R.id.tv_jubao_lajigg: //广告
                reportUser(userId, "");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_seqing://色情
                reportUser(userId, "");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_reshengj:
                reportUser(userId, "");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_weifa:
                reportUser(userId, "不符合圈主题");
                reportDialog.cancel();
                break;
            case R.id.tv_jubao_xujiagg:
                reportUser(userId, "大量发水帖/刷回复");
                reportDialog.cancel();
                break;
            case R.id.iv_goback:
                finish();
                break;
            case R.id.edit_data:
                // The guide flag is saved as false and the entity is placed in the app data table
                // under "MyInfo" before the edit screen starts. onActivityResult reacts to result
                // code 201.
                Intent i = new Intent();
                opLogger.log("567", OpType.onClick);
                dataManager.save("is_first_type_guide_five", false);
                i.setClass(this, SetIEditorialTwoActivity.class);
                BaseApp.getInstance().setDataTable("MyInfo", editorialEntity);
                startActivityForResult(i, 201);
                break;
            case R.id.iv_meun:// 弹框操作
                // The dialog must be shown before its window is resized to full width, anchored to
                // the bottom and given its content layout.
                menuDialog = new AlertDialog.Builder(context, R.style.bottom_dialog).create();
                menuDialog.setCancelable(true);
                menuDialog.show();
                Window window = menuDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
                window.setContentView(R.layout.dgq_set_editorial_dialog);
                TextView cancelText = (TextView) window.findViewById(R.id.tv_pop_cancel);
                removeAttentionText = (TextView) window.findViewById(R.id.tv_set_editorial_remove_attention);
                // The unfollow entry appears only when the viewed user is already followed.
                if (editorialEntity != null) {
                    if (editorialEntity.isFollow == 0) {
                        removeAttentionText.setVisibility(View.GONE);
                    } else {
                        removeAttentionText.setVisibility(View.VISIBLE);
                    }
                }
                window.findViewById(R.id.tv_set_editorial_black_list).setOnClickListener(new BlackListListener(this));
                window.findViewById(R.id.tv_set_editorial_jubao).setOnClickListener(new ReportListener(this));
                window.findViewById(R.id.tv_set_editorial_remove_attention).setOnClickListener(new RemoveAttentionListener(this));
                cancelText.setOnClickListener(new MenuCancelListener(this));
                break;
            case R.id.tv_talk_user_private:
                //与他私聊
                opLogger.log("622", OpType.onClick);
                // Chat gate, in order: login, loaded entity, not blocked, then the rank rule. With
                // an IM status the viewed user must also be a fan (isFans == 1). Without one, rank
                // ≥ 2 or user_type ≥ 2 is enough, so rank 1 with user_type 2 still opens chat.
                if (BaseApp.isLogin()) {
                    if (editorialEntity != null) {
                        if (isBlack == 0) {
                            if (hasImStatus) {
                                if (editorialEntity.isFans == 1 && (BaseApp.userBaseInfos.rank >= 2 || BaseApp.userBaseInfos.user_type >= 2)) {
                                    openChat();
                                } else {
                                    showShortToast("");
                                }
                            } else {
                                if (BaseApp.userBaseInfos.rank >= 2 || BaseApp.userBaseInfos.user_type >= 2) {
                                    openChat();
                                } else {
                                    dialogHelper.show(0, "等级大于2时，才可以私聊哦~",
                                            "", "", new PrivateTalkCallback(this));
                                }
                            }
                        } else {
                            dialogHelper.show(0, "你已被拉黑，无法私聊！！！",
                                    "", "", new BlockedTalkCallback(this));
                        }
                    }
                } else {
                    openPage(Loging_Activity.class);
                }
                break;
            case R.id.ll_like_ta:
                //点赞
                opLogger.log("623", OpType.onClick);
                if (BaseApp.isLogin()) {
                    // Without a network the like is not sent; with one, LikeTaRequest handles the
                    // server reply.
                    if (!DensityUtil.isNetworkAvailable()) {
                        showShortToast("");
                        return;
                    }
                    CidBindClient.request(ApiUrls.likeUrl(userId), new LikeTaRequest(this));
                } else {
                    openPage(Loging_Activity.class);
                }
                break;
            case R.id.ll_add_attention:
                // Showing the spinner, hiding the label and disabling the button block repeat
                // taps. Each early exit below restores all three.
                attentionProgress.setVisibility(View.VISIBLE);
                addAttentionText.setVisibility(View.GONE);
                addAttentionLayout.setClickable(false);
                if (!DensityUtil.isNetworkAvailable()) {
                    showShortToast("");
                    attentionProgress.setVisibility(View.GONE);
                    addAttentionText.setVisibility(View.VISIBLE);
                    addAttentionLayout.setClickable(true);
                    return;
                }
                if (BaseApp.isLogin()) {
                    CidBindClient.request(ApiUrls.attentionUrl(userId), new AddAttentionRequest(this));
                } else {
                    attentionProgress.setVisibility(View.GONE);
                    addAttentionText.setVisibility(View.VISIBLE);
                    addAttentionLayout.setClickable(true);
                    openPage(Loging_Activity.class);
                }
                break;
            default:
                break;
        }
    }

    //举报
    private void reportUser(int reportType, String reson) {
        // The first argument carries the reported user's id, and the reason text goes into the
        // URL; ReportCallback gets the reply.
        CidBindClient.request(ApiUrls.reportUrl(reportType, reson), new ReportCallback(this));
    }

    /**
     * 举报
     */
    public final void showReportDialog() {
        // Built the same way as the menu dialog: shown first, then resized, anchored to the bottom
        // and filled.
        reportDialog = new AlertDialog.Builder(PersionalCenterActivity.this, R.style.bottom_dialog).create();
        reportDialog.show();
        Window window = reportDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dgq_jubao_item_dialog);
        TextView seqing = (TextView) window.findViewById(R.id.tv_jubao_seqing);
        TextView weifa = (TextView) window.findViewById(R.id.tv_jubao_weifa);
        TextView lajigg = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
        TextView reshengj = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
        TextView xujiagg = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
        TextView cancle = (TextView) window.findViewById(R.id.tv_pop_cancel);

        cancle.setOnClickListener(new ReportCancelListener(this));
        // The more-actions dialog is closed so the report sheet does not stack on top of it.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.cancel();
        }
        weifa.setVisibility(View.GONE);
        // Option taps go to onClick, where each id maps to a report reason.
        seqing.setOnClickListener(this);
        weifa.setOnClickListener(this);
        lajigg.setOnClickListener(this);
        reshengj.setOnClickListener(this);
        xujiagg.setOnClickListener(this);
    }

    String imageString;
    Bitmap bgBitmap;

    @Override
    protected void onResume() {
        super.onResume();
        // Both keys are checked on every resume, and an empty string means nothing is pending. A
        // decoded image is saved to a file and its path is uploaded. The background upload goes
        // through updateBackground, while the avatar upload below uses AvatarUploadCallback.
        String bgString = dataManager.get("bgOutImage", "");
        if (!bgString.equals("")) {
            bgBitmap = ImageUtil.decode(bgString);
            if (bgBitmap != null) {
                bgImagePath = ImageUtil.save(bgBitmap);
                updateBackground();
            }
        }
        String headString = dataManager.get("headImage", "");
        if (!headString.equals("")) {
            bgBitmap = ImageUtil.decode(headString);
            if (bgBitmap != null) {
                bgImagePath = ImageUtil.save(bgBitmap);
                showLoadingDialog("正在更换头像...", true);
                UploadManager.getInstance()
                        .upload(bgImagePath, updateHandler, new AvatarUploadCallback(this));
            }
        }
    }

    /**
     * 打开聊天界面
     **/
    private void openChat() {
        Intent i = new Intent();
        // Nothing happens for uid 0. Chat also needs the chat service login and rankInfo, because
        // the rank is passed as an extra.
        if (userId != 0) {
            if (ChatLoginChecker.isLoggedIn()) {
                if (editorialEntity != null && editorialEntity.userInfo != null && editorialEntity.userInfo.rankInfo != null) {
                    i.setClass(context, ChatActivity.class);
                    i.putExtra("author", editorialEntity.nickname);
                    i.putExtra("userId", "" + userId);
                    i.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
                    i.putExtra("avatar", editorialEntity.fullAvatar);
                    i.putExtra("rank", editorialEntity.userInfo.rankInfo.rank);
                    i.putExtra("", editorialEntity.sex);
                    i.putExtra("is_waiter", editorialEntity.userInfo.admin);
                    i.putExtra("is_fans", editorialEntity.isFans);
                    context.startActivity(i);
                } else {
                    showShortToast("数据出现异常");
                }

            } else {
                showShortToast("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, not the request code. A result of 201 reloads the
        // profile and saves the returned nickname under "NICK_NAME".
        if (resultCode == 201) {
            presenter.loadUser(userId);
            String nickname = data.getStringExtra("nickname");
            dataManager.save("NICK_NAME", nickname);
        }
    }
}
