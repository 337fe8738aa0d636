/*
 * Runs the main discovery screen: a ViewPager whose pages are a post list with a scrollable
 * category bar, a feed of followed users' posts shown only when logged in, and a square page with
 * two horizontal strips and shortcut tiles. Pull-to-refresh and load-more listeners call
 * getMsgData, getDynamicData or getNewsData. These post through a cached HTTP client and hand each
 * fresh, online-cached or offline-cached result to a refresh method, which refills a shared list
 * and notifies its adapter. onCreate needs a MainFragmentActivity host, and initViews must run
 * before initEvents because the latter uses every bound view. Preference keys written by other
 * screens are read in onResume to patch list items.
 */
package com.dalvario.dgq.main.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.dgq.AddFriendActivity;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.NewExerciseActivity;
import com.dalvario.dgq.NewPostActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RankingActivity;
import com.dalvario.dgq.SearchCityActivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.adapter.PostDynamicAdapter;
import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.adapter.PostedWaterAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.adapter.SelectPostAdapter;
import com.dalvario.dgq.adapter.SquareHorizontalAdapater;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.DynamicPostAPI;
import com.dalvario.dgq.dalvario.api.MallAPI;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.dalvario.api.SquareAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.login.RegisterOneActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.PullXml;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnLoadListener;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;
import com.dalvario.dgq.view.AutoListView.OnScrollYListener;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.waterpull.XListView;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.widget.CProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A single onClick serves every registered view by switching on its id. Page indices follow the
 * views list, not the layout: logged in, index 0 is view1 (posts), 1 is view3 (feed) and 2 is
 * view2 (square). Logged out, the pager holds only view1 and view2, so index 1 is then the square
 * page.
 */
public class FoundFragment extends BaseFragment implements  OnClickListener {
    private View view, view1, view2, view3;
    private ViewPager viewPager;
    private ImageView iv_main_found_cursor1, iv_main_found_cursor2, iv_main_found_cursor3, image_noty;
    private TextView tv_vpTab1, tv_vpTab2, tv_vpTab3, tv_vpTab4, tv_found_screen, tv_msg, tv_might3, tv_postnumber_msg;
    private TextView dgq_found_tv_red;

    private List<View> views;

    private BasePagerAdapter basePagerAdapter;

    private AutoListView autoListView1, autoListView3;
    private PostedAdapter mainFoundAdapter1;
    /**
     * Database helper used in this class only to write page and click log entries.
     */
    public DBManager dgq_mgr;
    private PostDynamicAdapter mainFoundAdapter3;
    private SquareHorizontalAdapater squareAdapater1, squareAdapater2;
    private PostedWaterAdapter postedWaterAdapter;
    private SelectPostAdapter selectPostAdapter;
    private XListView staggered_gridView;

    private EmoticonsTextView tv_room_message_notify;
    private ImageView iv_room_message_notify;
    private LinearLayout top_horizontal_list_view, news_horizontal_list_view;
    private RelativeLayout rl_main_found;
    private RelativeLayout rl_top_hlist;
    private HorizontalScrollView horizontalScrollView;
    /**
     * msgData1 backs mainFoundAdapter1, msgData2 and msgData4 feed the square's top and news
     * strips, and msgData3 backs mainFoundAdapter3. The adapters are built over these list objects
     * in initTab1 and initTab3, which is why doRefreshUI clears and refills msgData1 in place
     * instead of assigning a new list.
     */
    private List<PostDetail> msgData1;
    private List<PostDetail> msgData2;
    private List<PostDetail> msgData4;
    private List<PostDanymic> msgData3;
    private ArrayList<String> array;
    private LinearLayout ll_dialog, ll_postnumber_dialog;
    private LinearLayout ll_posted_listview3;
    private RelativeLayout RL_Title, rl_room_message_notify;
    private LinearLayout ll_square_top, ll_square_news, ll_square_nerby, ll_square_hotpop, ll_square_act, ll_square_fellow,
            ll_square_company, ll_square_job;
    private RelativeLayout rl_square_top, rl_square_news;
    private ProgressBar progressBar, postnumber_progressBar;
    private View v_seven, v_two;
    private int width;
    /**
     * Index of the selected pager page, set only in onPageSelected; onRefresh, onResume and
     * onPause choose their work and their log code from it.
     */
    private int currIndex = 0;
    private int num = 0;
    private int playThid = 0;
    MusicInfo musicInfo = new MusicInfo();
    int selectPosition = -1;
    int tidmax;
    /**
     * These are static, so every instance shares them. onResume reloads the square once more when
     * both are true and then clears isscreen, and the first visit to page 2 loads the square only
     * when isconfirm is true.
     */
    public static Boolean isconfirm = false;
    public static Boolean isscreen = false;
    String towntalk;
    private HttpPostV2 http_postV2;

    private FavorLayout fl_like_bg;

    private Dialog mDialog;

    private String province, city, homecity, roomid;
    private int hometown_tid;
    int tuid;
    boolean flag = false;
    private AlertDialog alertDialog;
    private PullXml pullXml;
    ProvinceAdapter pAdapter;
    private List<TopicGroup> topicgroup_list;
    CityAdapter cityAdapter;
    /**
     * Category filter for the post list: 0 for the leading all-entry, otherwise the group_id
     * picked in the category bar. The refresh and load listeners read the field at call time, so a
     * new pick applies to the next request.
     */
    private int type = 0;
    private PostedAPI foundAPI;
    private DynamicPostAPI dynamicApi;
    private SquareAPI squareAPI;
    private PopupWindow popwindow;
    private NetBroadcase broadcase;
    private CAlterDialog calertDialog;
    private CProgressDialog mdDialog;
    private CAlterDialog cAlter;
    private MallAPI mallAPI;


    private ImageView iv_head3;
    private Button btn_login3;
    private Button btn_register3;
    private LinearLayout ll_no_data1, ll_no_data3;

    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private int screenHeight = 0;
    private int showTimes = 2000;

    // Hides the chat room notification a few seconds after it appears
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // Runs once the 4000 ms countdown ends; a click on iv_room_message_notify cancels the
        // timer and hides the bar at once instead.
        @Override
        public void onFinish() {
            rl_room_message_notify.setVisibility(View.GONE);
        }
    };

    /**
     * Hooks this fragment into its host, and the cast throws ClassCastException if the host is not
     * a MainFragmentActivity. Both listeners touch views bound in initViews, so they only work
     * after onCreateView has run. onPostBg hides the whole screen for 0, shows it for 1 and
     * ignores other values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainFragmentActivity dgqfrgActivity = (MainFragmentActivity) getActivity();
        dgqfrgActivity.setPostBgFoundClickedListener(new MainFragmentActivity.OnPostBgFoundClickedListener() {
            @Override
            public void onPostBg(int what) {
                switch (what) {
                    case 0:
                        rl_main_found.setVisibility(View.GONE);
                        break;
                    case 1:
                        rl_main_found.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        dgqfrgActivity.setFoundClickedListener(new MainFragmentActivity.OnFoundClickedListener() {
            @Override
            public void onRefresh() {
                // Handles a repeat press on the host's tab and acts on the current page. Page 0
                // returns to the all-category and reloads, and page 2 reloads the square. Page 1
                // reloads the feed when logged in; when logged out, index 1 is the square page, so
                // initTab2 is called instead.
                if (currIndex == 0)
                {
                    // selectPostAdapter and horizontalScrollView are only set in setTab, which
                    // runs after the category request returns data, so until then a repeat press
                    // does nothing on page 0.
                    if (rl_top_hlist != null && autoListView1 != null
                            && selectPostAdapter != null
                            && horizontalScrollView != null) {
                        rl_top_hlist.setVisibility(View.VISIBLE);

                        autoListView1.setHeadviewOpen();
                        if (msgData1.size() > 0) {
                            autoListView1.clearFocus();
                            // setSelection is posted to the list's message queue so it runs after
                            // the header reopening and clearFocus have been applied, and only when
                            // there is at least one row to select.
                            autoListView1.post(new Runnable() {
                                @Override
                                public void run() {
                                    autoListView1.setSelection(0);
                                }
                            });
                        }
                        type = 0;
                        autoListView1.onRefresh();
                        selectPostAdapter.selectItem(0);
                        // width is the whole category grid width (COLUMNWIDTH times the item
                        // count), so scrolling left by it always brings the bar back to its start,
                        // whatever its current offset.
                        horizontalScrollView.smoothScrollBy(-width, 0);
                        selectPostAdapter.notifyDataSetChanged();
                    }
                } else if (currIndex == 2)
                {
                    initTab2(I1007Show.news);
                } else if (currIndex == 1)
                {
                    if (BaseApp.userBaseInfos.isLogin) {
                        if (autoListView3 != null  && msgData3 != null) {
                            autoListView3.setHeadviewOpen();
                            if (msgData3.size() > 0) {
                                autoListView3.clearFocus();
                                autoListView3.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        autoListView3.setSelection(0);
                                    }
                                });
                            }
                            autoListView3.onRefresh();
                        }
                    } else
                        initTab2(I1007Show.news);
                }
            }

            @Override
            public void onGuide() {
                // Shows the add-friend guide only once: the "first" preference stays 0 until then.
                // For a logged-in user, a one-shot 500 ms timer opens the popup anchored under the
                // title bar. The flag is saved as 1 at once, so later calls skip even if the popup
                // never appeared.
                count = sp.getValue("first", 0);
                if (BaseApp.isLogin() && count == 0) {
                    CountDownTimer Timers = new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            initPOPAddGuid(RL_Title);
                        }
                    };
                    Timers.start();
                    count = 1;
                    sp.setValue("first", count);
                }
            }
        });
    }

    /**
     * Inflates the root layout, then binds views before wiring events, because initEvents reads
     * the fields that initViews fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.main_fragment_found, container, false);
        initViews(view);
        initEvents();
        return view;
    }

    /**
     * Binds the root views, inflates the three page layouts and registers the chat-room receiver.
     * view1 and view3 inflate the same list layout, so every lookup by a shared id must go through
     * the right page view.
     */
    @Override
    protected void initViews(View view) {
        rl_main_found = (RelativeLayout) view.findViewById(R.id.rl_main_found);
        fl_like_bg = (FavorLayout) view.findViewById(R.id.fl_like_bg);
        ll_dialog = (LinearLayout) view.findViewById(R.id.ll_dialog);
        image_noty = (ImageView) view.findViewById(R.id.image_noty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        viewPager = (ViewPager) view.findViewById(R.id.vPager);
        tv_vpTab1 = (TextView) view.findViewById(R.id.tv_vpTab1);
        tv_vpTab2 = (TextView) view.findViewById(R.id.tv_vpTab2);
        tv_vpTab3 = (TextView) view.findViewById(R.id.tv_vpTab3);
        tv_vpTab4 = (TextView) view.findViewById(R.id.tv_vpTab4);
        tv_found_screen = (TextView) view.findViewById(R.id.tv_found_screen);
        dgq_found_tv_red = (TextView) view.findViewById(R.id.dgq_found_tv_red);

        iv_main_found_cursor1 = (ImageView) view
                .findViewById(R.id.iv_main_found_cursor1);
        iv_main_found_cursor2 = (ImageView) view
                .findViewById(R.id.iv_main_found_cursor2);
        iv_main_found_cursor3 = (ImageView) view
                .findViewById(R.id.iv_main_found_cursor3);
        iv_main_found_cursor1.setVisibility(View.VISIBLE);
        iv_main_found_cursor2.setVisibility(View.INVISIBLE);
        iv_main_found_cursor3.setVisibility(View.INVISIBLE);
        rl_top_hlist = (RelativeLayout) view.findViewById(R.id.rl_top_hlist);
        v_line = view.findViewById(R.id.v_line);
        rl_top_hlist.setVisibility(View.VISIBLE);
        initTextView();

        views = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        view1 = inflater.inflate(
                R.layout.fragment_posted_listview, null);

        view2 = inflater.inflate(
                R.layout.fragment_square_listview, null);
        view3 = inflater.inflate(
                R.layout.fragment_posted_listview, null);
        view3.setPadding(0, BaseContext.dip2px(7), 0, 0);
        // Add order fixes the pager indices as posts, feed, square. tvArray in initEvents and the
        // indices given to TitleOnClickListener in initTextView assume this same order.
        views.add(view1);
        views.add(view3);
        views.add(view2);
        autoListView1 = (AutoListView) view1
                .findViewById(R.id.pull_refresh_list);

        View handView = View.inflate(getActivity(), R.layout.dgq_list_gray_head, null);
        v_seven = handView.findViewById(R.id.v_seven);
        v_two = handView.findViewById(R.id.v_two);
        v_seven.setVisibility(View.GONE);
        v_two.setVisibility(View.VISIBLE);

        ll_postnumber_dialog = (LinearLayout) view3
                .findViewById(R.id.ll_postnumber_dialog);
        postnumber_progressBar = (ProgressBar) view3
                .findViewById(R.id.postnumber_progressBar);
        tv_postnumber_msg = (TextView) view3
                .findViewById(R.id.tv_postnumber_msg);
        autoListView3 = (AutoListView) view3
                .findViewById(R.id.pull_refresh_list);
        ll_posted_listview3 = (LinearLayout) view3
                .findViewById(R.id.ll_posted_listview);
        tv_might3 = (TextView) view3.findViewById(R.id.tv_might);

        iv_head3 = (ImageView) view3.findViewById(R.id.iv_head);
        btn_login3 = (Button) view3.findViewById(R.id.btn_login);
        btn_register3 = (Button) view3.findViewById(R.id.btn_register);

        ll_no_data1 = (LinearLayout) view1.findViewById(R.id.ll_no_data);
        ll_no_data3 = (LinearLayout) view3.findViewById(R.id.ll_no_data);

        RL_Title = (RelativeLayout) view.findViewById(R.id.RL_Title);

        // ll_dialog is a network error banner, preset here to its icon and failure text with the
        // spinner hidden. getMsgData and NetBroadcase only change its visibility.
        // ll_postnumber_dialog reuses the same background for the new-post count banner.
        ll_dialog.setBackgroundColor(Color.parseColor("#dc001d52"));
        ll_postnumber_dialog.setBackgroundColor(Color.parseColor("#dc001d52"));
        image_noty.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tv_msg.setText("加载失败，请检查你的网络");

        // The feed page starts with a login prompt icon and text, and its login and register
        // buttons are wired in initEvents.
        iv_head3.setImageDrawable(getResources().getDrawable(R.drawable.icn_denglutixing));
        tv_might3.setText("登录后，你关注的好友发布的最新内容将出现在这里！");

        rl_room_message_notify = (RelativeLayout) view
                .findViewById(R.id.rl_room_message_notify);
        tv_room_message_notify = (EmoticonsTextView) view
                .findViewById(R.id.tv_room_message_notify);
        iv_room_message_notify = (ImageView) view
                .findViewById(R.id.iv_room_message_notify);


        ll_square_top = (LinearLayout) view2.findViewById(R.id.ll_square_top);
        rl_square_top = (RelativeLayout) view2.findViewById(R.id.rl_square_top);
        top_horizontal_list_view = (LinearLayout) view2
                .findViewById(R.id.top_horizontal_list_view);


        ll_square_news = (LinearLayout) view2.findViewById(R.id.ll_square_news);
        rl_square_news = (RelativeLayout) view2.findViewById(R.id.rl_square_news);
        news_horizontal_list_view = (LinearLayout) view2
                .findViewById(R.id.news_horizontal_list_view);

        ll_square_nerby = (LinearLayout) view2.findViewById(R.id.ll_square_nerby);
        ll_square_hotpop = (LinearLayout) view2.findViewById(R.id.ll_square_hotpop);
        ll_square_act = (LinearLayout) view2.findViewById(R.id.ll_square_act);
        ll_square_fellow = (LinearLayout) view2.findViewById(R.id.ll_square_fellow);
        ll_square_company = (LinearLayout) view2.findViewById(R.id.ll_square_company);
        ll_square_job = (LinearLayout) view2.findViewById(R.id.ll_square_job);

        // Registered on the activity and undone in onDestroyView, so each view creation pairs with
        // exactly one registration. The receiver writes to the notify views bound just above.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chatroomaction");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Creates the API helpers, dialogs and data lists, builds each page's adapter and starts its
     * first load, then sets up the pager and click handlers. The lists must exist before initTab1
     * and initTab3, because those pass the same list objects to the adapters.
     */
    @Override
    protected void initEvents() {
        // Logged-out marker that makes onResume rebuild the pager with two pages. onResume does
        // not remove it, so every logged-out resume repeats that rebuild.
        if (!BaseApp.userBaseInfos.isLogin)
            sp.setValue("firstenter", true);
        foundAPI = new PostedAPI();
        dynamicApi = new DynamicPostAPI();
        squareAPI = new SquareAPI();
        broadcase = new NetBroadcase();
        calertDialog = new CAlterDialog(context);
        mdDialog = new CProgressDialog(context);
        cAlter = new CAlterDialog(context);

        mallAPI = new MallAPI();
        topicgroup_list = new ArrayList<TopicGroup>();
        http_postV2 = new HttpPostV2(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(NetBroadcase.NETACTION);
        // Registered on context and only unregistered in onDestroy, so unlike the chat-room
        // receiver it outlives view recreation.
        context.registerReceiver(broadcase, filter);
        dgq_mgr = new DBManager(context);

        msgData1 = new ArrayList<PostDetail>();
        msgData2 = new ArrayList<PostDetail>();
        msgData4 = new ArrayList<PostDetail>();
        msgData3 = new ArrayList<PostDanymic>();
        ll_no_data1.setVisibility(View.GONE);
        ll_no_data3.setVisibility(View.GONE);

        // initTab1 and initTab3 call onRefresh on their lists, so the first loads of the post and
        // feed pages start here.
        initTab1(I1007Show.search);
        initTab2(I1007Show.news);
        initTab3(I1007Show.dynamic);

        viewPager.setCurrentItem(0);

        basePagerAdapter = new BasePagerAdapter(views);
        viewPager.setAdapter(basePagerAdapter);
        TextView[] tvArray = new TextView[]{tv_vpTab1, tv_vpTab3, tv_vpTab2};
        viewPager.setOnPageChangeListener(new MyOnPagerViewListener(tvArray));

        // Created before getTypeName, because that method's callbacks call setTab, which clears
        // and refills this list.
        posttypename = new ArrayList<String>();
        getTypeName();
        // The red dot shows only on the first logged-in start, because the preference is set to
        // false straight away. onPageSelected also hides it and clears the preference when the
        // square page is opened.
        if (BaseApp.userBaseInfos.isLogin) {
            boolean isfristACTIVE = sp.getValue("isfristACTIVE", true);
            if (isfristACTIVE) {
                dgq_found_tv_red.setVisibility(View.VISIBLE);
                sp.setValue("isfristACTIVE", false);
            } else {
                dgq_found_tv_red.setVisibility(View.GONE);
            }
        }

        RL_Title.setOnClickListener(this);
        tv_found_screen.setOnClickListener(this);
        tv_vpTab4.setOnClickListener(this);
        btn_register3.setOnClickListener(this);
        btn_login3.setOnClickListener(this);
        rl_room_message_notify.setOnClickListener(this);
        tv_room_message_notify.setOnClickListener(this);
        iv_room_message_notify.setOnClickListener(this);
        ll_square_top.setOnClickListener(this);
        rl_square_top.setOnClickListener(this);
        ll_square_news.setOnClickListener(this);
        rl_square_news.setOnClickListener(this);
        ll_square_nerby.setOnClickListener(this);
        ll_square_hotpop.setOnClickListener(this);
        ll_square_act.setOnClickListener(this);
        ll_square_fellow.setOnClickListener(this);
        ll_square_company.setOnClickListener(this);
        ll_square_job.setOnClickListener(this);
        top_horizontal_list_view.setOnClickListener(this);
        news_horizontal_list_view.setOnClickListener(this);

    }

    private List<String> posttypename;

    /**
     * Builds the category bar as a one-row GridView holding the all-label plus each group_name,
     * one COLUMNWIDTH column each. With 4 groups the grid is 5 × COLUMNWIDTH wide. Any earlier
     * grid is removed first, and selectPostAdapter and horizontalScrollView are replaced;
     * onRefresh uses both.
     */
    private void setTab(List<TopicGroup> topicgroup_list) {
        posttypename.clear();
        posttypename.add("全部");
        for (int i = 0; i < topicgroup_list.size(); i++) {
            posttypename.add(topicgroup_list.get(i).group_name);
        }
        selectPostAdapter = new SelectPostAdapter(context, posttypename);
        final GridView category = new GridView(context);
        category.setColumnWidth(COLUMNWIDTH);
        category.setNumColumns(GridView.AUTO_FIT);
        category.setGravity(Gravity.CENTER_VERTICAL);
        category.setSelector(new ColorDrawable(Color.TRANSPARENT));
        width = COLUMNWIDTH * posttypename.size();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, BaseContext.dip2px(40));
        category.setLayoutParams(layoutParams);
        category.setAdapter(selectPostAdapter);
        LinearLayout categoryLayout = (LinearLayout) view.findViewById(R.id.category_layout);
        categoryLayout.removeAllViews();
        categoryLayout.addView(category);
        category.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPostAdapter.selectItem(position);
                TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
                int[] loc = new int[2];
                tv_type_name.getLocationInWindow(loc);
                int x = loc[0];
                // Scrolls so the tapped label ends up centred: z = label left edge − half the
                // screen + half the label. Example: on a 1080 px screen, a label at x 900 that is
                // 130 px wide gives z = 900 − 540 + 65 = 425, a scroll of 425 px to the right. A
                // label left of centre gives a negative z.
                int z = x - mScreenWidth / 2 + tv_type_name.getWidth() / 2;
                horizontalScrollView.smoothScrollBy(z, 0);
                // Grid position 0 is the all-entry, so group positions are shifted by one. The
                // size check leaves type unchanged if the group list has shrunk.
                if (position == 0) {
                    type = 0;
                } else {
                    if (topicgroup_list.size() > position - 1) {
                        type = topicgroup_list.get(position - 1).group_id;
                    }
                }
                selectPostAdapter.notifyDataSetChanged();
                // The reload goes through run1 after 150 ms on hand1. run1 reopens the header,
                // jumps to the top and refreshes using the type just set.
                hand1.postDelayed(run1, 150);
            }
        });
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.category_scrollview);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment; run1,
     * run2 and run3 are posted to it.
     */
    Handler hand1 = new Handler();

    public void onStart() {
        // Marks the fragment as visible to the user on every start, before the superclass start.
        setUserVisibleHint(true);
        Log.i("WXCH", "foundFragment-------------onStart-------------");
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // The null check and reset stop a second unregister, which would throw
        // IllegalArgumentException for a receiver that is no longer registered.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
        // broadcase is created in initEvents; the null check covers destruction before that has
        // run.
        if (broadcase != null) {
            context.unregisterReceiver(broadcase);
        }
    }

    public void onResume() {
        super.onResume();
        // Logged in, a non-null "FoundFragment" entry from BaseApp triggers a rebuild of the
        // three-page pager, with the feed tab shown and page 0 selected. Logged out, the loginout
        // or firstenter preference triggers a two-page rebuild without the feed tab. loginout is
        // removed here, so it acts only once.
        if (BaseApp.userBaseInfos.isLogin) {
            final Object object = BaseApp.getInstance().getDataTable(
                    "FoundFragment", true);
            if (object != null) {
                views.clear();
                views.add(view1);
                views.add(view3);
                views.add(view2);
                viewPager.setCurrentItem(0);
                tv_vpTab3.setVisibility(View.VISIBLE);
                tv_found_screen.setVisibility(View.GONE);
                iv_main_found_cursor1.setVisibility(View.VISIBLE);
                iv_main_found_cursor2.setVisibility(View.INVISIBLE);
                iv_main_found_cursor3.setVisibility(View.INVISIBLE);
                // A new adapter and page listener are set because the page list may have changed
                // size; tvArray follows the same order as views.
                basePagerAdapter = new BasePagerAdapter(views);
                viewPager.setAdapter(basePagerAdapter);
                TextView[] tvArray = new TextView[]{tv_vpTab1, tv_vpTab3, tv_vpTab2};
                viewPager.setOnPageChangeListener(new MyOnPagerViewListener(tvArray));
                rl_top_hlist.setVisibility(View.VISIBLE);
                initTextView();
            }
        } else {
            boolean loginout = sp.getValue("loginout", false);
            boolean firstenter = sp.getValue("firstenter", false);
            if (loginout || firstenter)
            {
                sp.remove("loginout");
                views.clear();
                views.add(view1);
                views.add(view2);
                tv_vpTab3.setVisibility(View.GONE);
                tv_found_screen.setVisibility(View.GONE);
                iv_main_found_cursor3.setVisibility(View.GONE);
                iv_main_found_cursor2.setVisibility(View.INVISIBLE);
                iv_main_found_cursor1.setVisibility(View.VISIBLE);

                basePagerAdapter = new BasePagerAdapter(views);
                viewPager.setAdapter(basePagerAdapter);
                TextView[] tvArray = new TextView[]{tv_vpTab1, tv_vpTab2};
                viewPager.setOnPageChangeListener(new MyOnPagerViewListener(tvArray));
                rl_top_hlist.setVisibility(View.VISIBLE);
                initTextView();

            }
        }

        // Logs that the current page became visible. Each page has its own log code, and onPause
        // and onPageSelected use the same codes.
        switch (currIndex) {
            case 0:
                dgq_mgr.save_user_log("127", OpType.onResume);
                break;
            case 1:
                dgq_mgr.save_user_log("126", OpType.onResume);
                break;
            case 2:
                dgq_mgr.save_user_log("128", OpType.onResume);
                break;
            default:
                break;
        }

        // Reads a hand-off left in preferences by another screen: position, thid, uid and
        // isAttention. The same position is checked in each list. Example: position 2, uid 9,
        // isAttention true, thid 55: if msgData1[2].uid is 9 its is_follow becomes 1, and if its
        // thid is 55 that row is then removed. All four keys are removed so the patch applies only
        // once.
        int position = sp.getValue("position", -1);
        int thid = sp.getValue("thid", 0);
        int uid = sp.getValue("uid", 0);
        boolean isAttention = sp.getValue("isAttention", false);
        if (position > -1) {
            if (msgData1.size() > position) {
                if (uid == msgData1.get(position).uid) {
                    if (isAttention) {
                        msgData1.get(position).is_follow = 1;
                    } else {
                        msgData1.get(position).is_follow = 0;
                    }
                    mainFoundAdapter1.notifyDataSetChanged();
                }
                if (thid == msgData1.get(position).thid) {
                    msgData1.remove(position);
                    mainFoundAdapter1.notifyDataSetChanged();
                    autoListView1.invalidate();
                }

            }
            if (msgData2.size() > position) {
                if (thid == msgData2.get(position).thid) {
                    msgData2.remove(position);
                    doSquareRefreshUI(top_horizontal_list_view, msgData2);
                }
            }
            if (msgData3.size() > position) {
                if (thid == msgData3.get(position).thid) {
                    msgData3.remove(position);
                    mainFoundAdapter3.notifyDataSetChanged();
                    autoListView3.invalidate();
                }
            }

            sp.remove("position");
            sp.remove("thid");
            sp.remove("uid");
            sp.remove("isAttention");
        }
        // The square strips are reloaded on every resume, whichever page is showing.
        initTab2(I1007Show.news);
        if (isconfirm && isscreen) {
            initTab2(I1007Show.news);
            isscreen = false;
        }
    }


    /**
     * Fetches the category groups with request 1125. A fresh success (status 0), an online cache
     * result and an offline cache result each rebuild topicgroup_list and then the bar. Errors are
     * ignored, so any bar already built stays as it is.
     */
    private void getTypeName() {
        String Txtdata = apItxtParams.getTextParam1125();
        http_Post.doPostWithCache(Txtdata,
                new HttpPostWithCacheListener() {
                    @Override
                    public void OnHttpExecResult(int status, String resultMsg,
                                                 Object resultData) {
                        switch (status) {
                            case 0:
                                topicgroup_list.clear();
                                topicgroup_list = mallAPI.getTopicGroupAPI(
                                        topicgroup_list, resultData);
                                setTab(topicgroup_list);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void OnHttpOnLineCache(int status, String resultMsg,
                                                  Object resultData) {
                        topicgroup_list.clear();
                        topicgroup_list = mallAPI.getTopicGroupAPI(
                                topicgroup_list, resultData);
                        setTab(topicgroup_list);
                    }

                    @Override
                    public void OnHttpOfflineCache(int status, String resultMsg,
                                                   Object resultData) {
                        topicgroup_list.clear();
                        topicgroup_list = mallAPI.getTopicGroupAPI(
                                topicgroup_list, resultData);
                        setTab(topicgroup_list);
                    }

                    @Override
                    public void OnHttpError(int status, String resultMsg,
                                            Object resultData) {

                    }
                });
    }

    /**
     * Mirrors the onResume logging: records the current page as paused before the superclass
     * pause.
     */
    @Override
    public void onPause() {
        switch (currIndex) {
            case 0:
                dgq_mgr.save_user_log("127", OpType.onPause);
                break;
            case 1:
                dgq_mgr.save_user_log("126", OpType.onPause);
                break;
            case 2:
                dgq_mgr.save_user_log("128", OpType.onPause);
                break;
            default:
                break;
        }

        super.onPause();
    }

    /**
     * Sets the point on fl_like_bg from X and Y, then adds one favor animation there. It is
     * public, and this fragment is passed to both list adapters.
     */
    public void playLikeanima(int X, int Y) {
        fl_like_bg.getXY(X, Y);
        fl_like_bg.addFavor();
    }

    /**
     * One Intent is created up front and filled only by the branches that need it. ll_square_top
     * and rl_square_top fall through to the top-strip case, and the three news ids share one
     * branch, so header taps and strip taps open the same screen.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:
                Bundle b = new Bundle();
                b.putInt("type", 0);
                startActivity(LoginActivity.class, b);
                break;
            case R.id.btn_register:
                startActivity(RegisterOneActivity.class);
                break;
            case R.id.rl_room_message_notify:
            case R.id.tv_room_message_notify:
                // roomid comes from the last chatroomaction broadcast, so nothing opens until one
                // has arrived with a non-empty id.
                if (roomid != null && !roomid.equals("")) {
                    intent.setClass(context, ChatActivity.class);
                    intent.putExtra("groupId", roomid);
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
                    intent.putExtra("isEntryAgain", 1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_room_message_notify:
                rl_room_message_notify.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case R.id.ll_square_top:
            case R.id.rl_square_top:

            case R.id.top_horizontal_list_view:
                dgq_mgr.save_user_log("143", OpType.onClick);
                intent.setClass(context, PostListActivity.class);
                intent.putExtra("tid", 174);
                startActivity(intent);
                break;
            case R.id.ll_square_news:
            case R.id.rl_square_news:
            case R.id.news_horizontal_list_view:
                dgq_mgr.save_user_log("142", OpType.onClick);
                startActivity(NewPostActivity.class);
                break;
            case R.id.ll_square_hotpop:
                dgq_mgr.save_user_log("085", OpType.onClick);
                startActivity(RankingActivity.class);
                break;
            case R.id.ll_square_act:
                dgq_mgr.save_user_log("056", OpType.onClick);
                startActivity(NewExerciseActivity.class);
                break;
            case R.id.ll_square_fellow:
                dgq_mgr.save_user_log("144", OpType.onClick);
                // The hometown entry needs a login. With a hometown set, it opens that town's list
                // by hometown_tid with posttype 2. Otherwise it opens the province and city
                // picker, or dismisses it if it is already showing.
                if (!BaseApp.isLogin()) {
                    Bundle fellow = new Bundle();
                    fellow.putInt("type", 0);
                    startActivity(LoginActivity.class, fellow);
                } else {
                    if (!BaseApp.userBaseInfos.hometown.equals("")) {
                        intent.setClass(context,
                                PostListActivity.class);
                        intent.putExtra("tid",
                                BaseApp.userBaseInfos.hometown_tid);
                        intent.putExtra("posttype", 2);
                        intent.putExtra("isfFrist", false);
                        startActivity(intent);
                    } else {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        } else {
                            initPOPMyFellow();
                        }
                    }
                }
                break;
            case R.id.ll_square_company:

                dgq_mgr.save_user_log("145", OpType.onClick);
                if (BaseApp.isLogin()) {
                    // bindingCompanyTid 0 means no company is bound, so dilogshow offers the
                    // binding flow. Otherwise the company's post list opens with posttype 3.
                    if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
                        dilogshow();
                    } else {
                        intent.setClass(context, PostListActivity.class);
                        intent.putExtra("posttype", 3);
                        intent.putExtra("iscFrist", false);
                        intent.putExtra("tid",
                                BaseApp.userBaseInfos.bindingCompanyTid);
                        startActivity(intent);
                    }
                } else {
                    Bundle b3 = new Bundle();
                    b3.putInt("type", 0);
                    startActivity(LoginActivity.class, b3);
                }
                break;
            case R.id.ll_square_job:
                String uid = null;
                dgq_mgr.save_user_log("141", OpType.onClick);
                // The uid is DES-encrypted before it goes into the query string, and gpsCity and
                // gpsAddress are appended as they are. An encryption exception is only printed.
                try {
                    uid = DES.encrypt_str(BaseApp.userBaseInfos.uid + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = "http://job.example/?uid=" + uid
                        + "&city=" + gpsCity + "&address=" + gpsAddress;
                Intent intent1 = new Intent(context, WebviewActivity.class);
                intent1.putExtra("loadurl", url);
                intent1.putExtra("webView_title", "找工作");
                startActivity(intent1);
                break;
            case R.id.tv_found_screen:
                dgq_mgr.save_user_log("124", OpType.onClick);
                startActivity(AddFriendActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the post list: the refresh and load listeners both call getMsgData with the current
     * type, and the scroll listener animates the category bar. onRefresh starts the first load
     * before the adapter is attached.
     */
    private void initTab1(final I1007Show show) {
        autoListView1.setRefreshMode(ALVRefreshMode.BOTH);
        mainFoundAdapter1 = new PostedAdapter(context, autoListView1, msgData1,
                MyMsgType.normal, show, mScreenWidth, this);
        autoListView1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMsgData(mainFoundAdapter1, autoListView1, msgData1, show,
                        ListenerType.onRefresh, type);
            }
        });

        autoListView1.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad() {
                getMsgData(mainFoundAdapter1, autoListView1, msgData1, show,
                        ListenerType.onload, type);
            }
        });
        autoListView1.setOnScrollYListener(new OnScrollYListener() {
            @Override
            public void onScrollY(int y) {
                // y of 1 expands the bar from 0 through run2; any other value collapses it from
                // 40dp through run3. height is reset first so each animation starts from its own
                // end.
                if (y == 1) {
                    height = 0;
                    hand1.postDelayed(run2, 0);
                } else {
                    height = BaseContext.dip2px(40);
                    hand1.postDelayed(run3, 0);
                }
            }
        });
        autoListView1.onRefresh();
        autoListView1.setAdapter(mainFoundAdapter1);
    }


    /**
     * Delayed reload used after a category tap. Row 0 is selected only when the list has rows,
     * then a refresh runs with the current type.
     */
    Runnable run1 = new Runnable() {
        @Override
        public void run() {
            autoListView1.setHeadviewOpen();
            if (msgData1.size() > 0) {
                autoListView1.setSelection(0);
            }
            autoListView1.onRefresh();
        }
    };
    // Expands the category bar step by step up to 40dp
    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            // Grows by 20 px per step, reposting itself after 1 ms and clamping to
            // BaseContext.dip2px(40). Example: if that is 120 px, the heights go 20, 40 … 120 over
            // six steps, and the next run removes the callback.
            if (height < BaseContext.dip2px(40)) {
                height = height + 20;
                if (height > BaseContext.dip2px(40)) {
                    height = BaseContext.dip2px(40);
                }
                setHeight(height);
                hand1.postDelayed(run2, 1);
            } else {
                hand1.removeCallbacks(run2);
            }
        }
    };
    // Collapses the category bar step by step down to 0
    Runnable run3 = new Runnable() {
        @Override
        public void run() {
            // Shrinks by 20 px per step and clamps at 0, so starting from 120 px takes six steps
            // before the callback is removed.
            if (height > 0) {
                height = height - 20;
                if (height < 0) {
                    height = 0;
                }
                setHeight(height);
                hand1.postDelayed(run3, 1);
            } else {
                hand1.removeCallbacks(run3);
            }
        }
    };
    /**
     * Current category bar height in pixels, shared by the scroll listener, run2, run3 and
     * setHeight.
     */
    int height;

    /**
     * Writes the height into rl_top_hlist's layout params. The cast needs its parent to be a
     * LinearLayout, otherwise it throws ClassCastException.
     */
    private void setHeight(int height) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_top_hlist
                .getLayoutParams();
        linearParams.height = height;
        rl_top_hlist.setLayoutParams(linearParams);
    }

    /**
     * show is not used; every call reloads the square through getNewsData.
     */
    private void initTab2(I1007Show show) {
        getNewsData();

    }

    /**
     * One request (1135) fills both strips: squareAPI parses msgData2 for the top strip and
     * msgData4 for the news strip from the same result. A fresh success, an online cache result
     * and an offline cache result take the same path, and errors leave the strips as they were.
     */
    private void getNewsData() {
        ApiRequest apiRequest = http_postV2.apiParamsV2.getApiParam1135();
        http_postV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg,
                                         Object resultData) {
                switch (status) {
                    case 0:
                        // A null list is recreated and an existing one cleared. The lists returned
                        // by squareAPI then replace the fields, and the strips are rebuilt from
                        // them.
                        if (msgData2 != null) {
                            msgData2.clear();
                        } else {
                            msgData2 = new ArrayList<PostDetail>();
                        }
                        if (msgData4 != null) {
                            msgData4.clear();
                        } else {
                            msgData4 = new ArrayList<PostDetail>();
                        }
                        msgData2 = squareAPI.getSquareResult(msgData2,
                                resultData);
                        msgData4 = squareAPI.getSquareNewsResult(msgData4,
                                resultData);
                        doSquareRefreshUI(top_horizontal_list_view, msgData2);
                        doSquareRefreshUI(news_horizontal_list_view, msgData4);

                        break;

                    default:
                        break;
                }

            }

            @Override
            public void OnHttpOnLineCache(int status, String resultMsg,
                                          Object resultData) {
                if (msgData2 != null) {
                    msgData2.clear();
                } else {
                    msgData2 = new ArrayList<PostDetail>();
                }
                if (msgData4 != null) {
                    msgData4.clear();
                } else {
                    msgData4 = new ArrayList<PostDetail>();
                }
                msgData2 = squareAPI.getSquareResult(msgData2, resultData);
                msgData4 = squareAPI.getSquareNewsResult(msgData4, resultData);
                doSquareRefreshUI(top_horizontal_list_view, msgData2);
                doSquareRefreshUI(news_horizontal_list_view, msgData4);
            }

            @Override
            public void OnHttpOfflineCache(int status, String resultMsg,
                                           Object resultData) {
                if (msgData2 != null) {
                    msgData2.clear();
                } else {
                    msgData2 = new ArrayList<PostDetail>();
                }
                if (msgData4 != null) {
                    msgData4.clear();
                } else {
                    msgData4 = new ArrayList<PostDetail>();
                }
                msgData2 = squareAPI.getSquareResult(msgData2, resultData);
                msgData4 = squareAPI.getSquareNewsResult(msgData4, resultData);
                doSquareRefreshUI(top_horizontal_list_view, msgData2);
                doSquareRefreshUI(news_horizontal_list_view, msgData4);
            }

            @Override
            public void OnHttpError(int status, String resultMsg,
                                    Object resultData) {
            }
        });
    }


    /**
     * Rebuilds the strip from scratch: every child is removed and one item view is inflated per
     * entry, so an empty list leaves the strip blank. Entries with a null or empty image show
     * their message text. The others show an image, tagged with url plus index so setImageView can
     * check it.
     */
    protected void doSquareRefreshUI(LinearLayout linearLayout,
                                     List<PostDetail> msgData) {

        linearLayout.removeAllViews();
        for (int i = 0; i < msgData.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.dgq_square_list_item, null);
            ImageView iv_square_item = (ImageView) convertView
                    .findViewById(R.id.iv_square_item);
            TextView tv_square_item = (TextView) convertView
                    .findViewById(R.id.tv_square_item);

            if (msgData.get(i).image == null || msgData.get(i).image.equals("")) {
                iv_square_item.setVisibility(View.GONE);
                tv_square_item.setVisibility(View.VISIBLE);
                tv_square_item.setText(msgData.get(i).message);
            } else {
                iv_square_item.setVisibility(View.VISIBLE);
                tv_square_item.setVisibility(View.GONE);
                iv_square_item.setTag(msgData.get(i).image + i);
                setImageView(iv_square_item, i, msgData);
            }
            linearLayout.addView(convertView);
        }
    }

    /**
     * Loads the image only if the view's tag still equals url + position, as set in
     * doSquareRefreshUI. The memory cache is tried first, and otherwise ImageLoader loads it
     * asynchronously. On an exception or OutOfMemoryError the catch sets bit, which is null on
     * that path, so the image is cleared.
     */
    private void setImageView(ImageView photo, int position,
                              List<PostDetail> msgData) {

        String imageUrl = msgData.get(position).image;

        String tag = imageUrl + position;
        if (tag.equals(photo.getTag())) {
            Bitmap bit = GetMemCache.get(imageUrl);
            if (bit != null) {
                photo.setImageBitmap(bit);
            } else {
                try {
                    ImageLoader.getInstance().displayImage(imageUrl, photo,
                            ImageLoaderOptions.getPostImage().getOptions(),
                            ImageLoaderOptions.getPostImage()
                                    .getAnimateFirstListener());
                } catch (Exception | OutOfMemoryError e) {
                    photo.setImageBitmap(bit);
                }
            }
        }
    }

    /**
     * Sets up the feed list: refresh and load both go through getDynamicData. foundHandler is
     * passed to the adapter so that message 217 can reload the list.
     */
    private void initTab3(final I1007Show show) {
        autoListView3.setRefreshMode(ALVRefreshMode.BOTH);

        mainFoundAdapter3 = new PostDynamicAdapter(context, autoListView3,
                msgData3, mScreenWidth, this, foundHandler);
        autoListView3.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                getDynamicData(ListenerType.onRefresh);
            }
        });

        autoListView3.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad() {
                getDynamicData(ListenerType.onload);
            }
        });
        autoListView3.onRefresh();
        autoListView3.setAdapter(mainFoundAdapter3);
    }

    /**
     * The page id comes from the list's pageID for a refresh or a load and is kept in pageId.
     * Fresh and offline-cache results complete the refresh indicator with true. An online-cache
     * result only updates the rows and leaves the indicator, and an error completes it with false.
     */
    private void getDynamicData(final ListenerType listenerType) {
        pageId = autoListView3.pageID.getPageID(listenerType);
        ApiRequest apiRequest = http_postV2.apiParamsV2.getApiParam1134(
                pageId);
        http_postV2.doPostWithCache(apiRequest,
                new HttpPostWithCacheListener() {
                    @Override
                    public void OnHttpExecResult(int status, String resultMsg,
                                                 Object resultData) {
                        switch (status) {
                            case 0:

                                autoListView3.completeRefresh(true);
                                doDynamicRefreshUI(listenerType, resultData);
                                // New-post banner: the first successful load only sets
                                // postnumber_frist. Later successful loads show the banner when
                                // the stored postnumber is above 0.
                                if (sp.getValue("postnumber_frist", false)) {
                                    if (sp.getValue("postnumber", 0) > 0)
                                        dis_Dialog(sp.getValue("postnumber", 0));
                                } else {
                                    sp.setValue("postnumber_frist", true);
                                }

                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void OnHttpOnLineCache(int status, String resultMsg,
                                                  Object resultData) {
                        doDynamicRefreshUI(listenerType, resultData);

                    }

                    @Override
                    public void OnHttpOfflineCache(int status, String resultMsg,
                                                   Object resultData) {
                        autoListView3.completeRefresh(true);
                        doDynamicRefreshUI(listenerType, resultData);
                    }

                    @Override
                    public void OnHttpError(int status, String resultMsg,
                                            Object resultData) {
                        autoListView3.completeRefresh(false);

                    }
                });
    }

    /**
     * Held in a field so the timer's onTick always reads the latest count passed to dis_Dialog.
     */
    private int postNumber;
    private int pageId = 0;

    /**
     * Shows the count banner for 3 s. Each one-second tick makes it visible with the count
     * followed by the label, for example 5 followed by that label. onFinish then hides both the
     * count banner and the network banner.
     */
    private void dis_Dialog(final int postNumber) {
        this.postNumber = postNumber;
        CountDownTimer Timers = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ll_dialog != null) {
                    ll_postnumber_dialog.setVisibility(View.VISIBLE);
                    postnumber_progressBar.setVisibility(View.GONE);
                    tv_postnumber_msg.setText(FoundFragment.this.postNumber + "条新动态");
                }
            }

            @Override
            public void onFinish() {
                ll_postnumber_dialog.setVisibility(View.GONE);
                if (ll_dialog != null)
                    ll_dialog.setVisibility(View.GONE);
            }
        };
        Timers.start();
    }

    /**
     * total becomes the list's page size. A refresh clears the rows first and a load appends to
     * them. The list returned by getDynamicResult replaces msgData3 before the adapter is
     * notified.
     */
    protected void doDynamicRefreshUI(ListenerType listenerType,
                                      Object resultData) {
        int total = http_Post.getValueByKey(resultData, "total");
        if (listenerType.equals(ListenerType.onRefresh)) {
            msgData3.clear();
        }
        msgData3 = dynamicApi.getDynamicResult(msgData3, resultData, sp);
        autoListView3.setPageSize(total);
        mainFoundAdapter3.notifyDataSetChanged();
    }

    /**
     * The network banner is toggled first. A load-more sends the list's max id, while a refresh
     * sends 0 to start again from the newest. The request depends on show: dynamic uses 1069, news
     * uses 1007 with the screening preferences, and any other show, as page 0 uses, takes 1007
     * with the category type.
     */
    private void getMsgData(final PostedAdapter adapter,
                            final AutoListView autoListView, final List<PostDetail> msgData,
                            final I1007Show show, final ListenerType listenerType, int type) {
        if (!BaseContext.isNetworkConnected(context)) {
            ll_dialog.setVisibility(View.VISIBLE);
        } else {
            ll_dialog.setVisibility(View.GONE);
        }

        int maxThid = listenerType == ListenerType.onRefresh ? 0
                : autoListView.getMaxID();
        int pageId = autoListView.pageID.getPageID(listenerType);

        String Txtdata = null;
        if (show == I1007Show.dynamic) {
            Txtdata = apItxtParams.getTextParam1069(0, pageId, lat, lng);
        } else if (show == I1007Show.news)
        {
            String cityTempString;
            // The city filter applies only when is_screen_city is set: gpsCity, else the stored
            // "gpsCity" preference, else empty. sex and online default to -1 when no screening
            // value is stored.
            boolean is_screen_city = sp.getValue("is_screen_city", false);
            if (is_screen_city) {
                if (gpsCity.equals("")) {
                    String city = SharePreferenceUtil.getInstance(context).getValue("gpsCity", "");
                    if (city.equals(""))
                        cityTempString = "";
                    else
                        cityTempString = city;
                } else
                    cityTempString = gpsCity;
            } else {
                cityTempString = "";
            }

            int sex = sp.getValue("screen_sex", -1);
            int isOnline = sp.getValue("screen_online", -1);
            Txtdata = apItxtParams.getTextParam1007(show, maxThid, pageId,
                    lat, lng, sex, cityTempString, isOnline, 0);

        } else {
            Txtdata = apItxtParams.getTextParam1007(show, maxThid, pageId,
                    lat, lng, type);
        }

        http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg,
                                         Object resultData) {
                switch (status) {
                    case 0:
                        autoListView.completeRefresh(true);
                        doRefreshUI(adapter, autoListView, msgData,
                                listenerType, resultData, show);

                        break;

                    default:
                        break;
                }

            }

            @Override
            public void OnHttpOnLineCache(int status, String resultMsg,
                                          Object resultData) {
                doRefreshUI(adapter, autoListView, msgData, listenerType,
                        resultData, show);

            }

            @Override
            public void OnHttpOfflineCache(int status, String resultMsg,
                                           Object resultData) {
                autoListView.completeRefresh(true);
                doRefreshUI(adapter, autoListView, msgData, listenerType,
                        resultData, show);
            }

            @Override
            public void OnHttpError(int status, String resultMsg,
                                    Object resultData) {
                autoListView.completeRefresh(false);

            }
        });
    }

    private void doRefreshUI(PostedAdapter adapter, AutoListView autoListView,
                             List<PostDetail> msgData, ListenerType listenerType,
                             Object resultData, I1007Show show) {
        // max is saved on the list for the next load-more, and a refresh clears the rows.
        // getPostDetail fills msgData in place, the same object the adapter holds, and total
        // becomes the page size.
        int max = http_Post.getValueByKey(resultData, "max");
        int total = http_Post.getValueByKey(resultData, "total");
        autoListView.setMaxID(max);
        if (listenerType.equals(ListenerType.onRefresh)) {
            msgData.clear();
        }

        foundAPI.getPostDetail(msgData, resultData, show);
        autoListView.setPageSize(total);
        adapter.notifyDataSetChanged();
    }

    /**
     * On "chatroomaction", stores roomid for onClick, shows the message in the notify bar and
     * starts timer, which hides the bar after 4 s.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String message = intent.getStringExtra("message");
            if (action.equals("chatroomaction")) {
                roomid = intent.getStringExtra("roomid");
                rl_room_message_notify.setVisibility(View.VISIBLE);
                tv_room_message_notify.setText(message);
                timer.start();
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * On connectivity changes, shows ll_dialog while offline and hides it once connected; other
     * actions are ignored.
     */
    class NetBroadcase extends BroadcastReceiver {
        public static final String NETACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(NETACTION)) {

                if (!BaseContext.isNetworkConnected(context)) {
                    ll_dialog.setVisibility(View.VISIBLE);
                } else {
                    ll_dialog.setVisibility(View.GONE);
                }
            }
        }

    }

    private int currentpage = 1;
    /**
     * Width of one category column, 65dp converted by BaseContext.dip2px. setTab multiplies it by
     * the item count to size the grid and the scroll reset.
     */
    private int COLUMNWIDTH = BaseContext.dip2px(65);

    /**
     * Maps tab labels to pages. Logged in, tab1 goes to 0, tab3 to 1 and tab2 to 2, with tab1
     * highlighted. Logged out, tab3 goes to 0 and is highlighted, and tab2 goes to 1, matching the
     * two-page pager; tab1 gets no listener in this branch.
     */
    private void initTextView() {
        if (BaseApp.userBaseInfos.isLogin) {
            tv_vpTab1.setOnClickListener(new TitleOnClickListener(0, viewPager));
            tv_vpTab2.setOnClickListener(new TitleOnClickListener(2, viewPager));
            tv_vpTab3.setOnClickListener(new TitleOnClickListener(1, viewPager));
            tv_vpTab1.setTextColor(Color.parseColor("#00060b"));
            tv_vpTab2.setTextColor(Color.parseColor("#999999"));
            tv_vpTab3.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_vpTab2.setOnClickListener(new TitleOnClickListener(1, viewPager));
            tv_vpTab3.setOnClickListener(new TitleOnClickListener(0, viewPager));
            tv_vpTab2.setTextColor(Color.parseColor("#999999"));
            tv_vpTab3.setTextColor(Color.parseColor("#00060b"));
        }
    }

    /**
     * textViews is indexed by page, so setTextViewColor can highlight the label of the selected
     * page and grey the rest.
     */
    public class MyOnPagerViewListener implements
            ViewPager.OnPageChangeListener {
        int color_normal = Color.parseColor("#999999");
        int color_selected = Color.parseColor("#00060b");
        private TextView[] textViews;

        MyOnPagerViewListener(TextView[] textView) {
            this.textViews = textView;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * Records the page, highlights its label and sets the cursors, the add-friend and screen
         * buttons and the category bar, which only page 0 shows. Each switch writes three log
         * entries: resume for the content now shown and pause for the other two. Logged out, index
         * 1 is the square, so that branch logs the square's code and clears the red dot.
         */
        @Override
        public void onPageSelected(int index) {
            currIndex = index;
            if (index == 0) {
                setTextViewColor(index);
                if (BaseApp.userBaseInfos.isLogin) {
                    iv_main_found_cursor1.setVisibility(View.VISIBLE);
                    iv_main_found_cursor2.setVisibility(View.INVISIBLE);
                    iv_main_found_cursor3.setVisibility(View.INVISIBLE);
                    tv_vpTab4.setVisibility(View.VISIBLE);
                    tv_found_screen.setVisibility(View.GONE);
                    rl_top_hlist.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.GONE);
                    dgq_mgr.save_user_log("126", OpType.onPause);
                    dgq_mgr.save_user_log("127", OpType.onResume);
                    dgq_mgr.save_user_log("128", OpType.onPause);
                } else {
                    iv_main_found_cursor1.setVisibility(View.GONE);
                    iv_main_found_cursor3.setVisibility(View.VISIBLE);
                    iv_main_found_cursor2.setVisibility(View.INVISIBLE);
                    tv_vpTab4.setVisibility(View.INVISIBLE);
                    tv_found_screen.setVisibility(View.GONE);
                    rl_top_hlist.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.VISIBLE);
                    dgq_mgr.save_user_log("126", OpType.onResume);
                    dgq_mgr.save_user_log("127", OpType.onPause);
                    dgq_mgr.save_user_log("128", OpType.onPause);
                }
            } else if (index == 1) {
                setTextViewColor(index);
                if (BaseApp.userBaseInfos.isLogin) {
                    iv_main_found_cursor2.setVisibility(View.INVISIBLE);
                    iv_main_found_cursor1.setVisibility(View.INVISIBLE);
                    iv_main_found_cursor3.setVisibility(View.VISIBLE);
                    dgq_mgr.save_user_log("126", OpType.onResume);
                    dgq_mgr.save_user_log("127", OpType.onPause);
                    dgq_mgr.save_user_log("128", OpType.onPause);
                    rl_top_hlist.setVisibility(View.GONE);
                    tv_found_screen.setVisibility(View.VISIBLE);
                } else {
                    iv_main_found_cursor1.setVisibility(View.GONE);
                    iv_main_found_cursor2.setVisibility(View.VISIBLE);
                    iv_main_found_cursor3.setVisibility(View.INVISIBLE);
                    dgq_mgr.save_user_log("126", OpType.onPause);
                    dgq_mgr.save_user_log("127", OpType.onPause);
                    dgq_mgr.save_user_log("128", OpType.onResume);
                    rl_top_hlist.setVisibility(View.GONE);
                    sp.setValue("isfristACTIVE", false);
                    dgq_found_tv_red.setVisibility(View.GONE);
                    tv_found_screen.setVisibility(View.GONE);
                }
                tv_vpTab4.setVisibility(View.INVISIBLE);
                v_line.setVisibility(View.VISIBLE);

            } else if (index == 2) {
                setTextViewColor(index);
                iv_main_found_cursor1.setVisibility(View.INVISIBLE);
                iv_main_found_cursor2.setVisibility(View.VISIBLE);
                iv_main_found_cursor3.setVisibility(View.INVISIBLE);
                tv_vpTab4.setVisibility(View.INVISIBLE);
                tv_found_screen.setVisibility(View.INVISIBLE);
                rl_top_hlist.setVisibility(View.GONE);
                v_line.setVisibility(View.VISIBLE);

                // The square is loaded here only on the first visit and only when isconfirm is
                // set; after that first stays false.
                if (first) {
                    first = false;
                    if (isconfirm) {
                        initTab2(I1007Show.news);
                    }
                }
                dgq_mgr.save_user_log("126", OpType.onPause);
                dgq_mgr.save_user_log("127", OpType.onPause);
                dgq_mgr.save_user_log("128", OpType.onResume);
                sp.setValue("isfristACTIVE", false);
                dgq_found_tv_red.setVisibility(View.GONE);
            }
        }

        /**
         * Example: with a tvArray of length 2 and idx 1, the second label is highlighted and the
         * first is greyed.
         */
        private void setTextViewColor(int idx) {
            for (int i = 0; i < textViews.length; i++) {
                if (i == idx)
                    textViews[i].setTextColor(color_selected);
                else
                    textViews[i].setTextColor(color_normal);
            }
        }
    }

    private int count;
    private boolean first = true;
    GestureDetector detector;
    private View v_line;

    /**
     * Opens a full-screen, focusable PopupWindow (-1 width and height are MATCH_PARENT) under the
     * title bar. Any touch or the Back key dismisses it and clears popwindow. Returning false lets
     * the event carry on.
     */
    public void initPOPAddGuid(RelativeLayout parent) {

        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.dgq_main_found_pop, null, false);


        popwindow = new PopupWindow(contentView, -1, -1, true);
        popwindow.setAnimationStyle(R.style.dgq_AnimationFade);

        popwindow.showAsDropDown(parent, 0, 0);

        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                    popwindow = null;
                }
                return false;
            }
        });

        // The content view must be focusable in touch mode to receive the Back key through its key
        // listener.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popwindow != null && popwindow.isShowing()) {
                        popwindow.dismiss();
                        popwindow = null;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Shows the hometown picker. OK sets flag, opens the confirmation from showAgain and cancels
     * the picker. The key listener is added only if flag is false when the picker opens, and it
     * blanks city on any key.
     */
    public void initPOPMyFellow() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dgq_topic_myfellow_pop);
        Spinner sp_myfellow_province = (Spinner) window
                .findViewById(R.id.sp_myfellow_province);
        Spinner sp_myfellow_city = (Spinner) window
                .findViewById(R.id.sp_myfellow_city);
        Button btn_myfellow_ok = (Button) window
                .findViewById(R.id.btn_myfellow_ok);
        initData(sp_myfellow_province, sp_myfellow_city, btn_myfellow_ok);
        btn_myfellow_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                showAgain();
                alertDialog.cancel();
            }
        });
        if (!flag) {
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    city = "";
                    return false;
                }
            });
        }
    }

    /**
     * The confirmation text joins province, city and a suffix. Confirm (0) calls getCityThid, and
     * cancel (-1) clears flag and city so the choice must be made again.
     */
    protected void showAgain() {
        String dialogTitle = "您选择的家乡是：" + province + city + "市";
        String dialogText = "家乡选择后无法更改，请谨慎提交 ";
        calertDialog.showAlterDialog(dialogTitle, dialogText, "确定", "取消",
                new CAlterDialog.AlterListener() {
                    @Override
                    public void onAlterResult(int alterID) {
                        switch (alterID) {
                            case 0:
                                getCityThid();
                                break;
                            case -1:
                                flag = false;
                                city = "";
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Parses the raw citys resource into provinces. Choosing province 0 disables OK, and any other
     * choice enables it. Each province choice sets province and gives the city spinner a new
     * adapter over that province's cities. The city listener reads pos from the province choice,
     * so city stays empty while province 0 is selected.
     */
    private void initData(Spinner sp_myfellow_province,
                          Spinner sp_myfellow_city, Button btn_myfellow_ok) {
        pullXml = new PullXml();
        InputStream in = getResources().openRawResource(R.raw.citys);
        StringBuffer sb = pullXml.getRawAddress(in);
        try {
            final List<ProvinceModel> provinceList = pullXml.analysisXML(sb.toString());
            pAdapter = new ProvinceAdapter(provinceList, context);
            sp_myfellow_province.setAdapter(pAdapter);
            sp_myfellow_province
                    .setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int pos, long id) {
                            if (pos == 0) {
                                btn_myfellow_ok.setEnabled(false);
                            } else {
                                btn_myfellow_ok.setEnabled(true);
                            }
                            province = provinceList.get(pos).getProvince();
                            final List<CityModel> cityList = provinceList.get(
                                    pos).getCity_list();
                            cityAdapter = new CityAdapter(cityList, context);
                            sp_myfellow_city.setAdapter(cityAdapter);

                            sp_myfellow_city
                                    .setOnItemSelectedListener(new OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(
                                                AdapterView<?> parent,
                                                View view, int position, long id) {
                                            if (pos == 0) {
                                                city = "";
                                            } else {
                                                city = cityList.get(position)
                                                        .getCity();
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(
                                                AdapterView<?> parent) {
                                        }
                                    });
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * homecity takes a copy of city before the asynchronous request, so the saved hometown is the
     * name that was submitted. Request 1055 returns the town's id under "data", which is saved as
     * hometown_tid before its list opens with isfFrist true. Errors show resultMsg as a toast.
     */
    private void getCityThid() {
        homecity = city;
        String Txtdata = apItxtParams.getTextParam1055(city);
        http_Post.doPost(Txtdata, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg,
                                         Object resultData) {
                switch (status) {
                    case 0:
                        int tid = http_Post.getValueByKey(resultData, "data");
                        BaseApp.userBaseInfos.setVaule("hometown", homecity);
                        BaseApp.userBaseInfos.setVaule("hometown_tid", tid);
                        Intent intent = new Intent();
                        intent.setClass(context, PostListActivity.class);
                        intent.putExtra("tid", tid);
                        intent.putExtra("posttype", 2);
                        intent.putExtra("isfFrist", true);
                        startActivity(intent);

                        if (popwindow != null && popwindow.isShowing()) {
                            popwindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void OnHttpError(int status, String resultMsg,
                                    Object resultData) {
                showShortToast(resultMsg);
            }
        });
    }

    /**
     * Offers to bind a company. Confirm (0) sets CompanyListActivity.From to 1 and opens
     * SearchCityActivity with posttype 3 and iscFrist true; any other result does nothing.
     */
    private void dilogshow() {
        cAlter.showAlterDialog(
                "绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!",
                new CAlterDialog.AlterListener() {
                    @Override
                    public void onAlterResult(int alterID) {
                        switch (alterID) {
                            case 0:
                                CompanyListActivity.From = 1;
                                Intent intentc = new Intent();
                                intentc.setClass(context,
                                        SearchCityActivity.class);
                                intentc.putExtra("posttype", 3);
                                intentc.putExtra("iscFrist", true);
                                startActivity(intentc);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }


    // Message 217 asks for a refresh of the dynamic list
    Handler foundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other what values are ignored. Messages run on the Looper of the thread that built
            // the fragment, since the Handler was created without a Looper argument.
            switch (msg.what) {
                case 217:
                    autoListView3.onRefresh();
                    break;
            }
        }
    };

}
