/*
 * Shows two lists of downloadable apps in a ViewPager, where tab 0 and tab 1 send the same 1146
 * request with the device ID and differ only in which DownLoadAppAPI parser fills their list.
 * initViews builds both pages and their headers, and initEvents then wires the tab titles, the
 * pager and the buttons. Each initTab call makes a fresh adapter, registers refresh and load-more
 * listeners that call getMsgData, and starts a refresh. A successful reply goes to doRereshUIData,
 * which refills the tab's list in place and notifies its adapter. Selecting a page rebuilds that
 * tab, slides the cursor line and swaps the header texts.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.DownLoadAppAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.dalvario.api.DownLoadAppAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab screen. Each tab is a pull-to-refresh list with its own header, and a cursor line
 * under the tab titles slides to the selected tab.
 */
public class DownLoadAPPActivity extends BaseActivity implements
        View.OnClickListener {
    private AutoListView autoListView1, autoListView2;
    private ViewPager viewPager; // 页卡内容
    /**
     * tv_down_load_txt and tv_down_load_txt1 belong to headView, the first tab's header only; the
     * second tab's header is local to initViews and is never changed after that.
     */
    private TextView tv_vpTab1, tv_vpTab2, tv_back, tv_topic, tv_down_load_txt, tv_down_load_txt1;
    private ImageView iv_down_load_cursor;// 动画图片
    private View view1, view2, headView;
    private List<View> views;// Tab页面列表
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    /**
     * Read from BaseApp in initEvents before either tab is built, then passed to both adapters and
     * to every request.
     */
    String deviceID;
    private Context context;
    private Button btn_back;
    private HttpPostV2 httpPostV2;
    private DownLoadAppAdapter dlAdapter1, dlAdapter2;
    /**
     * The activity owns these lists and each adapter wraps one of them, so doRereshUIData mutates
     * them in place instead of replacing them.
     */
    private List<DownLoadInfo> msgData1, msgData2;
    private DownLoadAppAPI dLoadApi;
    private BasePagerAdapter basePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_down_load_app);
        context = this;
        initViews();
        // initViews must run first because initEvents uses the pager, the tab titles and the lists
        // it creates.
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds both adapters and starts a fresh request for each tab every time the screen
        // returns to the foreground.
        initTab1();
        initTab2();
    }

    @Override
    protected void initViews() {
        initHeadView();
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        tv_back.setText("机会任务");
        tv_topic.setText("去抽奖");
        tv_vpTab1 = (TextView) findViewById(R.id.tv_down_load_trial);
        tv_vpTab2 = (TextView) findViewById(R.id.tv_down_load_deep);
        iv_down_load_cursor = (ImageView) findViewById(R.id.iv_down_load_cursor);
        viewPager = (ViewPager) findViewById(R.id.vp_down_load_joined);

        // 将要分页显示的View装入数组中
        views = new ArrayList<View>();
        LayoutInflater mInflater = LayoutInflater.from(this);
        view1 = mInflater.inflate(R.layout.dgq_posted_listview, null);
        view2 = mInflater.inflate(R.layout.dgq_posted_listview, null);
        views.add(view1);
        views.add(view2);
        autoListView1 = (AutoListView) view1.findViewById(R.id.pull_refresh_list);
        autoListView2 = (AutoListView) view2.findViewById(R.id.pull_refresh_list);
        autoListView1.setRefreshMode(ALVRefreshMode.BOTH);
        autoListView2.setRefreshMode(ALVRefreshMode.BOTH);
        // headView was inflated by initHeadView at the start of initViews, so it exists here.
        autoListView1.addHeaderView(headView);
        // The second tab gets its own header copy with the first text hidden and the
        // reg_notify_txt2 text shown.
        View headView2 = View.inflate(context, R.layout.dgq_down_load_head_view, null);
        headView2.findViewById(R.id.tv_down_load_txt).setVisibility(View.GONE);
        ((TextView) headView2.findViewById(R.id.tv_down_load_txt1)).setText(R.string.reg_notify_txt2);
        autoListView2.addHeaderView(headView2);
        String txt = getResources().getString(R.string.reg_notify_txt);
        // Writes into the first tab's header through the fields set in initHeadView.
        tv_down_load_txt.setText(txt);
        txt = getResources().getString(R.string.reg_notify_txt1);
        tv_down_load_txt1.setText(txt);
        // Needs iv_down_load_cursor, which was found above, and mScreenWidth from the base class.
        initLineImageView();
    }

    @Override
    protected void initEvents() {
        dLoadApi = new DownLoadAppAPI();
        httpPostV2 = new HttpPostV2(context);
        deviceID = BaseApp.userBaseInfos.deviceID;
        // Both lists must exist before initTab1 and initTab2 hand them to the adapters.
        msgData2 = new ArrayList<>();
        msgData1 = new ArrayList<>();
        initTab1();
        initTab2();
        // 点击跳转事件
        tv_vpTab1.setOnClickListener(new TitleOnClickListener(0, viewPager));
        tv_vpTab2.setOnClickListener(new TitleOnClickListener(1, viewPager));
        // 初始化滚动字体颜色
        tv_vpTab1.setTextColor(getResources().getColor(R.color.dgq_top_all));
        tv_vpTab2.setTextColor(getResources().getColor(R.color.dgq_color_888888));
        // 设置当前页面
        viewPager.setCurrentItem(0);
        // 设置适配器
        viewPager.setAdapter(new MyPagerAdapter(views));
        // 设置监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        btn_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_topic.setOnClickListener(this);
    }

    private void initHeadView() {
        headView = View.inflate(context, R.layout.dgq_down_load_head_view,
                null);
        tv_down_load_txt = (TextView) headView.findViewById(R.id.tv_down_load_txt);
        tv_down_load_txt1 = (TextView) headView.findViewById(R.id.tv_down_load_txt1);
    }

    @Override
    public void onClick(View v) { /* 设置点击事件    */
        // Both back controls close the screen, and the topic label opens RegistrationActivity
        // through the base class helper that takes a class.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_topic:
                startActivity(RegistrationActivity.class);
                break;
        }
    }

    /**
     * 初始化第一个listview
     */
    private void initTab1() {
        // Each call replaces the adapter and both listeners, but it keeps the same msgData1 list,
        // so rows already loaded stay until the next reply clears them.
        dlAdapter1 = new DownLoadAppAdapter(context, msgData1, autoListView1, 0, deviceID);
        autoListView1
                .setOnRefreshListener(new AutoListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getMsgData(dlAdapter1, autoListView1, msgData1,
                                ListenerType.onRefresh, 0);
                    }
                });
        autoListView1.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getMsgData(dlAdapter1, autoListView1, msgData1,
                        ListenerType.onload, 0);
            }
        });
        // Calls the refresh listener registered just above, which sends the request. The adapter
        // is attached right after, while the reply is still pending.
        autoListView1.onRefresh();
        autoListView1.setAdapter(dlAdapter1);
    }

    /**
     * 初始化第二个listview
     */
    private void initTab2() {
        dlAdapter2 = new DownLoadAppAdapter(context, msgData2, autoListView2, 1, deviceID);
        autoListView2
                .setOnRefreshListener(new AutoListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getMsgData(dlAdapter2, autoListView2, msgData2,
                                ListenerType.onRefresh, 1);
                    }
                });
        autoListView2.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getMsgData(dlAdapter2, autoListView2, msgData2,
                        ListenerType.onload, 1);
            }
        });
        autoListView2.onRefresh();
        autoListView2.setAdapter(dlAdapter2);
    }

    /**
     * 请求数据
     */
    protected void getMsgData(
            final DownLoadAppAdapter dlAdapter,
            final AutoListView autoListView, final List<DownLoadInfo> msgData,
            final ListenerType listenerType, final int type) {
        // The request holds only the device ID, with no page or tab value, so both tabs and both
        // listener types get the same answer.
        ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1146(deviceID);
        httpPostV2.doPost(apiRequest, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int resultType, String resultMsg,
                                         Object resultData) {
                // A resultType of 0 means success. Any other value, and any transport error, just
                // ends the spinner with false and leaves the list as it was.
                if (resultType != 0) {
                    autoListView.completeRefresh(false);
                    return;
                } else {
                    autoListView.completeRefresh(true);
                    doRereshUIData(dlAdapter, autoListView, msgData,
                            listenerType, resultData, type);
                }
            }

            @Override
            public void OnHttpError(int resultType, String resultMsg,
                                    Object resultData) {
                autoListView.completeRefresh(false);
            }
        });
    }


    protected void doRereshUIData(DownLoadAppAdapter dlAdapter,
                                  AutoListView autoListView, List<DownLoadInfo> msgData,
                                  ListenerType listenerType, Object resultData, int type) {
        int total = 0;
        // 1146 is sent with no page and answers the whole list each time, so a load-more replaces
        // the list as a refresh does; appending it would list every app twice.
        msgData.clear();
        // The server's total is passed to the list as its last page size so it can decide whether
        // load-more applies.
        total = http_Post.getValueByKey(resultData, "total");
        // The type given when the listeners were registered picks the parser: 0 for the trial tab
        // and 1 for the deep tab.
        if (type == 0) {
            //试用
            dLoadApi.getDownResult(msgData, resultData, context);
        } else {
            //深度
            dLoadApi.getDeepResult(msgData, resultData, context);
        }
        autoListView.setLastPageSize(total);
        // The adapter wraps this same list object, so the notify call shows the new rows.
        dlAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
     */
    private void initLineImageView() {

        /**
         * 获取图片的宽度*
         */
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor)
                .getWidth();
        // The cursor image is centred within half the screen. For example, with a width of 1080
        // and bmpW of 60, offset = (540 - 60) / 2 = 240.
        offset = (mScreenWidth / 2 - bmpW) / 2;

        // 设置动画初始位置
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);

        // 设置动画显示横线的长度
        android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(
                mScreenWidth / 2, 4);
        // The ImageView spans half the screen and is 4 px tall, and the matrix shifts the bitmap
        // inside it by offset.
        iv_down_load_cursor.setLayoutParams(linearParams);
        iv_down_load_cursor.setImageMatrix(matrix);// 设置动画初始位置

    }

    /**
     * 页卡切换监听
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The listener is created in initEvents after initLineImageView has set offset and bmpW.
         * With the figures above, one = 240 * 2 + 60 = 540, which is exactly half the screen.
         */
        int one = offset * 2 + bmpW;// 移动一页的偏移量,比如1->2,或者2->3
        int two = one * 2;// 移动两页的偏移量,比如1跳到3
        String txt;

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    initTab1();
                    break;
                case 1:
                    initTab2();
                    break;
            }
            one = offset * 2 + bmpW;
            // Slides from the old page's slot to the new one. Going from page 0 to page 1 moves
            // the cursor from x 0 to x 540, and currIndex is updated only after this is built.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);
            setTextViewColor(arg0);
            currIndex = arg0;
            // Without fill-after, the cursor would snap back to x 0 once the 300 ms animation
            // ends.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);// 设置滑动时长
            iv_down_load_cursor.startAnimation(animation);
        }

        /**
         * 根据当前的tab显示不同的字体颜色
         */
        void setTextViewColor(int arg0) {
            // Both indices run, so the last one decides the header. For arg0 0, index 1 runs last
            // and leaves the first text visible with reg_notify_txt and reg_notify_txt1. For arg0
            // 1, the first text ends hidden and shows reg_notify_txt2.
            TextView[] txtView = {tv_vpTab1, tv_vpTab2};
            for (int i = 0; i < 2; i++) {
                if (i == arg0) {
                    txtView[i].setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                    tv_down_load_txt.setVisibility(View.GONE);
                    txt = getResources().getString(R.string.reg_notify_txt2);
                    tv_down_load_txt1.setText(txt);
                } else {
                    txtView[i].setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    tv_down_load_txt.setVisibility(View.VISIBLE);
                    txt = getResources().getString(R.string.reg_notify_txt);
                    tv_down_load_txt.setText(txt);
                    txt = getResources().getString(R.string.reg_notify_txt1);
                    tv_down_load_txt1.setText(txt);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    @Override
    protected void onDestroy() {
        // Swaps the content for the empty dgq_null_act layout before the base teardown, which
        // detaches this screen's view tree.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }

    public class MyPagerAdapter extends PagerAdapter {

        /**
         * Counts how many getItemPosition calls after a notify still report POSITION_NONE; it is
         * set to the page count on each notify.
         */
        private int mChildCount = 0;
        private List<View> views;

        public MyPagerAdapter(List<View> views) {

            this.views = views;
        }

        // 废弃
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(views.get(position));
        }

        // 实例化界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same two inflated views are reused on every instantiate. The view itself serves
            // as the page key, which isViewFromObject checks by identity.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void notifyDataSetChanged() {
            // With two pages, the next two getItemPosition calls return POSITION_NONE, so the
            // pager drops and re-adds both views. Later calls fall back to the default.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

    }
}
