/*
 * Shows a three-page "find people" screen: recent contacts, people from the user's hometown, and
 * people from the user's company, each page being an inflated layout with a header view and an
 * AutoListView. onCreate runs initViews, which inflates the pages and finds their views, and then
 * initEvents, which builds the HTTP helpers and adapters and starts loading each list. The
 * contacts list goes through getSearchData and doRereshUIData. The hometown and company lists
 * share initRefreshLayout, getViewData and doRefreshUI, which page by the list's max ID. When no
 * hometown is set or no company is bound, that page shows a prompt instead; the hometown is picked
 * in a province/city dialog and confirmed before it is posted. Company binding opens other
 * activities and leaves an "isband" preference that onResume uses to reload the company page.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.adapter.SearchOrInviteAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.ContactsDao;
import com.dalvario.dgq.dao.impl.ContactsDaoI;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.dalvario.api.SearchOrInviteAPI;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.util.PullXml;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.wxapi.WXShare;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;// 顶部标题栏
    private Button btn_back;
    private Context context;
    private Activity activity;
    private ViewPager vp_add_friends;// 标签页内容
    private ImageView iv_add_friends_cursor;// tab
    private LinearLayout ll_add_friends_recent_contacts;// 最近联系人
    private RelativeLayout rl_add_friends_weixin;// 按微信
    private RelativeLayout rl_add_friends_qq;// 按qq
    private RelativeLayout rl_post_list1;// 老乡
    private RelativeLayout rl_post_list2;// 同事
    /**
     * Width in pixels of the cursor drawable, read in initLineImageView and used with offset to
     * size one tab step.
     */
    private int bmpW;// 横线图片宽度
    /**
     * Page index the cursor currently sits under; onPageSelected animates from it and then
     * overwrites it.
     */
    public int currIndex;
    /**
     * Page views in the order contacts, hometown, company, so ViewPager positions 0, 1 and 2 match
     * the cases in onClick and onPageSelected.
     */
    private List<View> views;
    private View view;
    private View view1;
    private View view2;
    /**
     * Backing lists for the three adapters, created in initEvents; refresh handlers clear them and
     * hand them to the SearchOrInviteAPI parsers.
     */
    private List<SearchOrInviteInfo> searchOrInviteInfos;
    private List<SearchOrInviteInfo> searchOrInviteInfos1;
    private List<SearchOrInviteInfo> searchOrInviteInfos2;
    private SearchOrInviteAdapter searchOrInviteAdapter;
    private SearchOrInviteAdapter searchOrInviteAdapter1;
    private SearchOrInviteAdapter searchOrInviteAdapter2;
    private Http_Post http_Post;
    private HttpPostV2 http_postV2;
    private SearchOrInviteAPI searchOrInviteAPI;
    private APItxtParams apItxtParams;
    ContactsDao contactsDaoI;
    private TextView rl_vpTab;// 联系人标签
    private TextView rl_vpTab1;// 老乡标签
    private TextView rl_vpTab2;// 同事标签
    private LinearLayout ll_search;// 最近联系人
    private LinearLayout ll_search1;
    private LinearLayout ll_search2;
    private AutoListView pull_search_list;// 最近联系人
    private AutoListView pull_search_list1;// 老乡
    private AutoListView pull_search_list2;// 同事
    boolean isFirstContact = true;
    /**
     * Passed as the request parameter only when getViewData is called with the contacts type.
     */
    List<Map<String, Object>> contactList = new ArrayList<Map<String, Object>>();
    private ImageView btn_search_data1;// 老乡
    private ImageView btn_search_data2;// 同事
    private TextView tv_search_no_data1;// 老乡
    private TextView tv_search_no_bnt1;// 老乡
    private TextView tv_search_no_data2;// 同事
    private TextView tv_search_no_bnt2;// 同事
    /**
     * When set, a tab click or page change rebuilds a list once and clears the flag first, so a
     * second tap does not reload.
     */
    public boolean isLoadColleague;
    public boolean isLoadFellow;
    /**
     * Hometown dialog; onClick dismisses it if it is already showing instead of opening a second
     * one.
     */
    private AlertDialog alertDialog;
    /**
     * Province and city chosen in the spinners of initData; both appear in the confirmation text,
     * and only city is sent to the server.
     */
    protected String province;
    protected CityAdapter cityAdapter;
    private ProvinceAdapter pAdapter;
    protected String city;
    /**
     * Set true when OK is pressed in the hometown dialog and reset to false when the confirmation
     * is cancelled; initPOPMyFellow installs its key listener only while it is false.
     */
    protected boolean flag;
    private CAlterDialog calertDialog;
    private View headview;
    private View headView1;
    private TextView tv_fellow_top_hometown_num;//老乡数量
    private TextView tv_fellow_top_hometown;//故乡
    private View headView2;
    /**
     * Company tid taken from the first colleague result and passed to getCompanyData.
     */
    private int companytid;
    private TextView tv_colleague_top_factory_num;//公司人数
    private TextView tv_colleague_top_factory_full;//公司名称
    private Button btn_colleague_top_factory_exchange;//更换公司button
    private RelativeLayout rl_add_friends_my_phone;//手机通讯录
    private TextView tv_add_friends_my_phone_number;//手机通讯录人数
    private WXShare wxShare;
    private QQ qq;
    private TextView tv_fellow;
    private TextView tv_colleague;
    private TextView tv_contacts;
    /**
     * Left margin that centres the cursor image inside one third of the screen width.
     */
    private int offset;
    private PostedAPI postAPI;
    /**
     * Share link built once in initEvents and used by both the WeChat and QQ share rows.
     */
    String url= "";
    /**
     * Status from the company details request; -1 makes bindingFactory show an under-review toast
     * instead of opening the company list. It stays 0 until details arrive.
     */
    private int companyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initEvents, because initEvents attaches listeners and adapters
        // to the views that initViews finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_add_friend);
        initViews();
        initEvents();
    }


    @Override
    protected void onResume() {
        // bindingFactory stores isband = 1 before leaving for company selection; on return the
        // company page is rebuilt and the key removed, so the reload happens once per binding
        // attempt.
        if(sp.getValue("isband", 0) == 1){// 绑定公司返回后刷新同事列表
            initView2();
            sp.remove("isband");//清空
        }
        super.onResume();
    }

    @Override
    protected void initViews() {
        // context is assigned first because initHeadView inflates with it.
        context = this;
        activity = this;
        iv_add_friends_cursor = (ImageView) findViewById(R.id.iv_add_friends_cursor);// 获取cursor
        // rl_vpTab* and tv_* resolve to the same three TextViews; the first set gets tab click
        // listeners and the second gets its colours changed in onPageSelected.
        rl_vpTab = (TextView) findViewById(R.id.tv_add_friends_friend);
        rl_vpTab1 = (TextView) findViewById(R.id.tv_add_friends_fellow);
        rl_vpTab2 = (TextView) findViewById(R.id.tv_add_friends_colleague);
        tv_fellow = (TextView) findViewById(R.id.tv_add_friends_fellow);
        tv_colleague = (TextView) findViewById(R.id.tv_add_friends_colleague);
        tv_contacts = (TextView) findViewById(R.id.tv_add_friends_friend);
        // Creates the three header views; this has to happen before the addHeaderView calls below.
        initHeadView();
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setText("找人");
        vp_add_friends = (ViewPager) findViewById(R.id.vp_add_friends);
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.dgq_search_invite_contacts, null);
        view1 = inflater.inflate(R.layout.dgq_search_invite_fellow, null);
        view2 = inflater.inflate(R.layout.dgq_search_invite_colleague, null);
        // The three layouts reuse the same ids, so every lookup must be scoped to its own inflated
        // page view.
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_search1 = (LinearLayout) view1.findViewById(R.id.ll_search);
        ll_search2 = (LinearLayout) view2.findViewById(R.id.ll_search);

        rl_post_list1 = (RelativeLayout) view1.findViewById(R.id.rl_post_list);
        rl_post_list2 = (RelativeLayout) view2.findViewById(R.id.rl_post_list);

        btn_search_data1 = (ImageView) view1.findViewById(R.id.btn_search_data);
        tv_search_no_data1 = (TextView) view1.findViewById(R.id.tv_search_no_data);
        tv_search_no_bnt1 = (TextView) view1.findViewById(R.id.tv_search_no_bnt);
        btn_search_data2 = (ImageView) view2.findViewById(R.id.btn_search_data);
        tv_search_no_data2 = (TextView) view2.findViewById(R.id.tv_search_no_data);
        tv_search_no_bnt2 = (TextView) view2.findViewById(R.id.tv_search_no_bnt);

        pull_search_list = (AutoListView) view.findViewById(R.id.pull_contacts_list);
        pull_search_list1 = (AutoListView) view1.findViewById(R.id.pull_search_fellow_list);
        pull_search_list2 = (AutoListView) view2.findViewById(R.id.pull_search_colleague_list);
        // The contacts page never shows the search prompt; only the hometown and company pages
        // toggle it in initView1 and initView2.
        ll_search.setVisibility(View.GONE);
        // HEAD gives the contacts list pull-to-refresh only, while BOTH lets the other two lists
        // also load further pages.
        pull_search_list.setRefreshMode(ALVRefreshMode.HEAD);// 可以刷新
        pull_search_list1.setRefreshMode(ALVRefreshMode.BOTH);// 可以刷新
        pull_search_list2.setRefreshMode(ALVRefreshMode.BOTH);// 可以刷新
        // Headers are attached here, before initView, initView1 and initView2 set the adapters in
        // initEvents.
        pull_search_list.addHeaderView(headview);
        pull_search_list1.addHeaderView(headView1);
        pull_search_list2.addHeaderView(headView2);
        // The order of these adds fixes the page indices 0, 1 and 2.
        views.add(view);
        views.add(view1);
        views.add(view2);
    }

    @Override
    protected void initEvents() {
        qq = new QQ(this, activity);
        // The share URL is computed once here and reused by every WeChat and QQ click.
        url = qq.getShareURL(3, null);
        wxShare = new WXShare(context);
        http_postV2 = new HttpPostV2(context);
        calertDialog = new CAlterDialog(context);
        http_Post = new Http_Post(context);
        apItxtParams = new APItxtParams(context);
        searchOrInviteAPI = new SearchOrInviteAPI();
        contactsDaoI = new ContactsDaoI(context);
        // The lists and adapters must exist before initView, initView1 and initView2, which set
        // the adapters and trigger the first loads.
        searchOrInviteInfos = new ArrayList<SearchOrInviteInfo>();
        searchOrInviteInfos1 = new ArrayList<SearchOrInviteInfo>();
        searchOrInviteInfos2 = new ArrayList<SearchOrInviteInfo>();
        searchOrInviteAdapter = new SearchOrInviteAdapter(context, searchOrInviteInfos);
        searchOrInviteAdapter1 = new SearchOrInviteAdapter(context, searchOrInviteInfos1);
        searchOrInviteAdapter2 = new SearchOrInviteAdapter(context, searchOrInviteInfos2);
        initView();// 最近联系人列表
        initView1();
        initView2();
        // Must precede setPagerListener, because MyOnPageChangeListener computes its step from
        // bmpW and offset when it is constructed.
        initLineImageView();
        setPagerListener();
        btn_back.setOnClickListener(this);
        // The phone, WeChat and QQ rows belong to the contacts header found in initHeadView.
        rl_add_friends_my_phone.setOnClickListener(this);//手机通讯录
        rl_add_friends_weixin.setOnClickListener(this);//微信
        rl_add_friends_qq.setOnClickListener(this);//qq
        // The hometown and company pages share these view ids, so onClick tells them apart by the
        // current ViewPager page.
        btn_search_data1.setOnClickListener(this);//老乡
        btn_search_data2.setOnClickListener(this);//同事
        tv_search_no_bnt1.setOnClickListener(this);//老乡
        tv_search_no_bnt2.setOnClickListener(this);//同事
        btn_colleague_top_factory_exchange.setOnClickListener(this);//更换公司
    }

    /**
     * 添加headView
     */
    private void initHeadView(){
        //通讯录
        headview = View.inflate(context, R.layout.dgq_add_friends_item_top, null);
        // Contacts header: phone book entry with its count, plus the WeChat and QQ invite rows.
        rl_add_friends_my_phone = (RelativeLayout) headview.findViewById(R.id.rl_add_friends_my_phone);
        tv_add_friends_my_phone_number = (TextView) headview.findViewById(R.id.tv_add_friends_my_phone_number);
        rl_add_friends_weixin = (RelativeLayout) headview.findViewById(R.id.rl_add_friends_weixin);
        rl_add_friends_qq = (RelativeLayout) headview.findViewById(R.id.rl_add_friends_qq);
        //同事
        headView2 = View.inflate(this, R.layout.dgq_include_search_colleague_top, null);
        // Company header: company name, member count and the button to change company.
        tv_colleague_top_factory_full = (TextView) headView2.findViewById(R.id.tv_colleague_top_factory_full);
        tv_colleague_top_factory_num = (TextView) headView2.findViewById(R.id.tv_colleague_top_factory_num);
        btn_colleague_top_factory_exchange = (Button) headView2.findViewById(R.id.btn_colleague_top_factory_exchange);
        //老乡
        headView1 = View.inflate(this, R.layout.dgq_include_search_fellow_top, null);
        // Hometown header: hometown title and member count.
        tv_fellow_top_hometown = (TextView) headView1.findViewById(R.id.tv_fellow_top_hometown);
        tv_fellow_top_hometown_num = (TextView) headView1.findViewById(R.id.tv_fellow_top_hometown_num);
    }


    @Override
    public void onClick(View v) {

        // Dispatches on view id; the shared ids of the prompt views fall into one case that then
        // switches on the page.
        switch (v.getId()) {
            case R.id.rl_add_friends_my_phone:// 手机通讯录
                startActivity(SearchOrInviteActivity.class);
                break;
            case R.id.rl_add_friends_weixin:// 微信
                // Records a user action log entry with its event code before opening the WeChat
                // share.
                this.dgq_mgr.save_user_log("195", OpType.onClick);//用户行为收集
                this.wxShare.wx_share_url_object(false, url, "AddFriendActivity");
                break;
            case R.id.rl_add_friends_qq:// qq
                this.dgq_mgr.save_user_log("196", OpType.onClick);//用户行为收集
                qq.Share_to_QQ(activity, url, "AddFriendActivity");
                break;
            case R.id.btn_back:// 返回键
                finish();
                break;
            case R.id.btn_colleague_top_factory_exchange:// 更换公司
                bindingFactory();
                break;
            case R.id.btn_search_data:// 老乡和同事
            case R.id.tv_search_no_bnt:// 老乡和同事
                // Position 1 is the hometown page and position 2 the company page, matching the
                // order of views.
                switch (vp_add_friends.getCurrentItem()) {
                    case 1:// 填写故乡
                        // A tap toggles the hometown dialog: it closes an open one, otherwise it
                        // builds a new one.
                        if(null != alertDialog && alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }else{
                            initPOPMyFellow();
                        }

                        break;
                    case 2:// 绑定公司
                        bindingFactory();
                        break;

                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }


    /**
     * 加载最近联系人
     */
    private void initView() {
        // Pull-to-refresh reloads the recent contacts through the V2 client.
        pull_search_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSearchData(ListenerType.onRefresh);          // 请求最近联系人列表
            }
        });
        // The load callback is left empty, so scrolling to the bottom fetches nothing more.
        pull_search_list.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // 最近联系人不分页加载
            }
        });
        // Starts the first load right away, before the adapter is attached.
        pull_search_list.onRefresh();
        pull_search_list.setAdapter(searchOrInviteAdapter);
    }


    /**
     * 获取最近联系人
     */
    protected void getSearchData(final ListenerType listenerType) {
        // The request object comes from the V2 parameter builder, not from the text parameters
        // used by the other lists.
        ApiRequest apiRequest = http_postV2.apiParamsV2.getApiParam1139();
        http_postV2.doPost(apiRequest, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int method, String enparams, Object response) {
                // On success the list is refilled by doRereshUIData before the adapter is
                // notified, so the notify sees the new data.
                pull_search_list.completeRefresh(true);
                doRereshUIData(listenerType, response);
                searchOrInviteAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnHttpError(int method, String enparams, Object response) {
                pull_search_list.completeRefresh(false);
                // On failure a single tag-1 entry is added only when the list is empty, so
                // repeated failures do not stack placeholder rows.
                SearchOrInviteInfo searchOrInviteInfo = new SearchOrInviteInfo();
                searchOrInviteInfo.setTag(1);
                if (searchOrInviteInfos.size() == 0) {
                    searchOrInviteInfos.add(searchOrInviteInfo);
                }
                searchOrInviteAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新最近联系人
     */
    protected void doRereshUIData(ListenerType listenerType, Object response) {
        // A refresh starts from an empty list; any other listener type keeps the existing entries.
        if (listenerType == ListenerType.onRefresh)
            searchOrInviteInfos.clear();

        // The field is replaced by whatever list getIntreResult returns, and the steps below work
        // on that list.
        searchOrInviteInfos = searchOrInviteAPI.getIntreResult(searchOrInviteInfos, response);
        // Sets adapter type 1 for the contacts page.
        searchOrInviteAdapter.setType(1);
        SearchOrInviteInfo searchOrInviteInfo = new SearchOrInviteInfo();
        searchOrInviteInfo.setTag(1);
        // An empty result gets one tag-1 placeholder; for example, zero contacts gives size 1, so
        // setNum(1) and setPageSize(1).
        if (searchOrInviteInfos.size() == 0) {
            searchOrInviteInfos.add(searchOrInviteInfo);
        }
        searchOrInviteAdapter.setNum(searchOrInviteInfos.size());
        pull_search_list.setPageSize(searchOrInviteInfos.size());
    }


    /**
     * 初始化老乡列表
     */
    private void initView1() {
        // An empty hometown string selects the prompt with a "bind hometown" action; otherwise the
        // hometown list is shown and loaded.
        if (BaseApp.userBaseInfos.hometown.equalsIgnoreCase("")) {
            rl_post_list1.setVisibility(View.GONE);
            ll_search1.setVisibility(View.VISIBLE);
            btn_search_data1.setImageDrawable(getResources().getDrawable(R.drawable.icn_dingwei));
            tv_search_no_data1.setText("设置你的家乡，认识老乡");
            tv_search_no_bnt1.setText("绑定家乡");
        } else {
            rl_post_list1.setVisibility(View.VISIBLE);
            ll_search1.setVisibility(View.GONE);
            initRefreshLayout(searchOrInviteAdapter1, pull_search_list1, searchOrInviteInfos1, SearchAndInviteType.fellow);
        }

    }

    private void initView2() {
        // A bindingCompanyTid of 0 means no company is bound, so the prompt is shown instead of
        // the colleague list.
        if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
            rl_post_list2.setVisibility(View.GONE);
            ll_search2.setVisibility(View.VISIBLE);
            btn_search_data2.setImageDrawable(getResources().getDrawable(R.drawable.icn_tongshi));
            tv_search_no_data2.setText("绑定在职公司，看看哪些同事在玩打工圈");
            tv_search_no_bnt2.setText("绑定公司");
        } else {
            rl_post_list2.setVisibility(View.VISIBLE);
            ll_search2.setVisibility(View.GONE);
            initRefreshLayout(searchOrInviteAdapter2, pull_search_list2, searchOrInviteInfos2, SearchAndInviteType.colleague);
        }

    }

    /**
     * Wires refresh and load-more to getViewData with the same adapter, list and type, then
     * triggers a refresh at once; calling it again replaces both listeners and starts a fresh
     * load.
     */
    private void initRefreshLayout(final SearchOrInviteAdapter adapter,
                                   final AutoListView autoListView, final List<SearchOrInviteInfo> listData,
                                   final SearchAndInviteType searchAndInviteType) {
        autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getViewData(adapter, autoListView, listData, ListenerType.onRefresh, searchAndInviteType);
            }
        });
        autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getViewData(adapter, autoListView, listData, ListenerType.onload, searchAndInviteType);
            }
        });
        autoListView.onRefresh();
        autoListView.setAdapter(adapter);
    }


    private void getViewData(final SearchOrInviteAdapter adapter,
                             final AutoListView autoListView, final List<SearchOrInviteInfo> listData,
                             final ListenerType listenerType, final SearchAndInviteType searchAndInviteType) {
        // A refresh asks from ID 0; load-more passes the list's max ID, so the server returns
        // items after the last one shown.
        int minThid;
        if (listenerType == ListenerType.onRefresh) {
            minThid = 0;
        } else {
            minThid = autoListView.getMaxID();
        }
        // The page number comes from the list's own page tracker for this listener type.
        int pageIndex = autoListView.pageID.getPageID(listenerType);
        String postparams = "";
        // The request body depends on the type; a type matching no branch leaves postparams empty.
        if (searchAndInviteType == SearchAndInviteType.contacts) {
            postparams = apItxtParams.getTextParam1025(contactList);
        } else if (searchAndInviteType == SearchAndInviteType.colleague) {// 同事
            postparams = apItxtParams.getTextParam1063(BaseApp.userBaseInfos.uid,minThid,pageIndex);
        } else if (searchAndInviteType == SearchAndInviteType.fellow) {//老乡
            postparams = apItxtParams.getTextParam1062(BaseApp.userBaseInfos.uid,minThid,pageIndex);
        }

        http_Post.doPostWithCache(postparams, new HttpPostWithCacheListener() {

            @Override
            public void OnHttpExecResult(int method, String enparams, Object response) {
                // Only method 0 ends the refresh and applies the data, but the adapter is notified
                // for any method.
                switch (method) {
                    case 0:
                        autoListView.completeRefresh(true);
                        doRefreshUI(adapter, autoListView, listData, listenerType, response, searchAndInviteType);
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnHttpError(int method, String enparams, Object response) {
                // Errors only end the refresh as failed and leave the current list untouched.
                autoListView.completeRefresh(false);
            }

            @Override
            public void OnHttpOnLineCache(int method, String enparams, Object response) {
                // Online cache data fills the list without ending the refresh indicator.
                doRefreshUI(adapter, autoListView, listData, listenerType, response, searchAndInviteType);
            }

            @Override
            public void OnHttpOfflineCache(int method, String enparams, Object response) {
                // Offline cache data ends the refresh as a success and fills the list.
                autoListView.completeRefresh(true);
                doRefreshUI(adapter, autoListView, listData, listenerType, response, searchAndInviteType);
            }
        });
    }

    /**
     * UI显示
     * @param adapter
     * @param autoListView
     * @param listData
     * @param listenerType
     * @param response
     * @param searchAndInviteType
     */
    private void doRefreshUI(SearchOrInviteAdapter adapter,
                             AutoListView autoListView, List<SearchOrInviteInfo> listData,
                             ListenerType listenerType, Object response, SearchAndInviteType searchAndInviteType) {
        // A refresh clears the list, and a load-more keeps it so the parser can add to it.
        if (listenerType.equals(ListenerType.onRefresh)) {
            listData.clear();
        }
        List<SearchOrInviteInfo> searchOrInviteInfos = searchOrInviteAPI.getColleagueData(listData, response, searchAndInviteType);
        // The first entry carries the header summary, and its member count is shown with the
        // suffix 人; for example, 12 members displays "12人".
        if(searchOrInviteInfos.size()>0){
            autoListView.setPageSize(searchOrInviteInfos.size());
            if (searchAndInviteType == SearchAndInviteType.colleague) {// 同事

                tv_colleague_top_factory_full.setText(searchOrInviteInfos.get(0).getSearchOrInviteInfoOther().getCompany());
                tv_colleague_top_factory_num.setText(searchOrInviteInfos.get(0).getSearchOrInviteInfoOther().getMembers()+"人");
                // Every successful colleague result refetches company details, so companyStatus
                // follows the latest tid.
                companytid = searchOrInviteInfos.get(0).getSearchOrInviteInfoOther().getTid();//公司的thid
                getCompanyData(companytid);
            } else if (searchAndInviteType == SearchAndInviteType.fellow) {//老乡

                tv_fellow_top_hometown.setText(searchOrInviteInfos.get(0).getSearchOrInviteInfoOther().getTitle());
                tv_fellow_top_hometown_num.setText(searchOrInviteInfos.get(0).getSearchOrInviteInfoOther().getMembers()+"");
            }
        }else{
            // An empty result sets the page size to 0.
            autoListView.setPageSize(searchOrInviteInfos.size());
        }
    }

    /**
     * 获取公司的详细资料
     * @param companytid
     */
    private void getCompanyData(int companytid) {
        // Fetches the company's details by tid; only companyStatus of the first detail entry is
        // kept.
        String postparams = apItxtParams.getTextParam1087(companytid);
        http_Post.doPost(postparams, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int type, String enparams, Object response) {
                switch (type) {
                    case 0:// 公司详情获取后数据刷新
                        List<TopicDetail> topicDetails = new ArrayList<TopicDetail>();
                        postAPI = new PostedAPI();
                        topicDetails = postAPI.getCompanyDetails(response);
                        // Errors are ignored, so companyStatus keeps its previous value, or 0 if
                        // no details ever arrived.
                        companyStatus = topicDetails.get(0).companyStatus;
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void OnHttpError(int method, String enparams, Object response) {
            }
        });
    }

    /**
     * 滑动监听
     */
    private void setPagerListener() {
        // Each tab title moves the pager to its fixed index.
        rl_vpTab.setOnClickListener(new TitleOnClickListener(0, vp_add_friends));
        rl_vpTab1.setOnClickListener(new TitleOnClickListener(1, vp_add_friends));
        rl_vpTab2.setOnClickListener(new TitleOnClickListener(2, vp_add_friends));
        // The pager pages are the three views built in initViews.
        vp_add_friends.setAdapter(new BasePagerAdapter(views));
        vp_add_friends.setCurrentItem(0);
        // The page listener is created here, after initLineImageView has set bmpW and offset.
        vp_add_friends.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 上面的标题切换监听事件
     */
    class TitleOnClickListener implements View.OnClickListener {
        /**
         * Page index this title selects, and the pager it drives.
         */
        private int index = 0;
        private ViewPager viewPager;

        public TitleOnClickListener(int i, ViewPager vp_buy_sell_pwd) {
            index = i;
            viewPager = vp_buy_sell_pwd;
        }

        @Override
        public void onClick(View arg0) {
            // setCurrentItem to a different page also fires onPageSelected, so the colours and the
            // cursor follow a tab click.
            viewPager.setCurrentItem(index);
            // The switch rebuilds a page's list only when the matching flag is set, and clears the
            // flag first.
            switch (arg0.getId()) {
                case R.id.tv_add_friends_friend://联系人
                    if (isLoadColleague) {
                        isLoadColleague = false;
                        initRefreshLayout(searchOrInviteAdapter, pull_search_list, searchOrInviteInfos, SearchAndInviteType.colleague);
                    }
                    break;
                case R.id.tv_add_friends_fellow://老乡
                    if (isLoadColleague) {
                        isLoadColleague = false;
                        initRefreshLayout(searchOrInviteAdapter1, pull_search_list1, searchOrInviteInfos1, SearchAndInviteType.fellow);
                    }
                    break;
                case R.id.tv_add_friends_colleague://同事
                    if (isLoadFellow) {
                        isLoadFellow = false;
                        initRefreshLayout(searchOrInviteAdapter2, pull_search_list2, searchOrInviteInfos2, SearchAndInviteType.colleague);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 标题切换监听
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Step per tab, evaluated once when the listener is built. For example, a 1080-px screen
         * with a 120-px cursor gives offset (360 - 120) / 2 = 120 and one = 240 + 120 = 360, one
         * third of the width.
         */
        int one = offset * 2 + bmpW;
        int two = one * 5;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The selected tab's text gets the 399cff colour resource and the other two get the
            // 888888 one.
            switch (arg0) {
                case 0:// 联系人
                    tv_contacts.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                    tv_fellow.setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    tv_colleague.setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    break;
                case 1:// 老乡
                    tv_contacts.setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    tv_fellow.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                    tv_colleague.setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    if (isLoadColleague) {
                        isLoadColleague = false;
                        initRefreshLayout(searchOrInviteAdapter1, pull_search_list1, searchOrInviteInfos1, SearchAndInviteType.colleague);
                    }
                    break;
                case 2:// 同事
                    tv_contacts.setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    tv_fellow.setTextColor(getResources().getColor(R.color.dgq_color_888888));
                    tv_colleague.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                    break;
            }
            // Slides the cursor from the old page's step to the new one; with one = 360, going
            // from page 0 to page 2 moves it 0 to 720 px. currIndex is updated only after the
            // animation is built, so the start position uses the old page.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            // Fill-after keeps the cursor at its end position once the 300 ms animation finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            iv_add_friends_cursor.startAnimation(animation);
        }
    }

    /**
     * 获取cursor的长度从而算出图片位移的位置
     */
    private void initLineImageView() {
        // The drawable is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
        // Centres the cursor within one third of the screen; see the worked numbers in
        // MyOnPageChangeListener.
        offset = (mScreenWidth / 3 - bmpW) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0); // 需要偏移的量
        // The cursor view spans one third of the screen width and is 4 px high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScreenWidth / 3, 4);
        iv_add_friends_cursor.setLayoutParams(layoutParams); // 控制动画图的宽度，长度等
        iv_add_friends_cursor.setImageMatrix(matrix);
    }

    /**
     * 选择故乡的弹框
     */
    public void initPOPMyFellow() {
        // The dialog is shown before its window content is set, so the AlertDialog's own layout
        // setup during show does not replace the custom layout.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        alertDialog = dialog.create();
        alertDialog.show();
        // Taps outside do not close it, so the dialog closes through OK, a key, or a second prompt
        // tap.
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dgq_topic_myfellow_pop);
        Spinner sp_myfellow_province = (Spinner) window.findViewById(R.id.sp_myfellow_province);
        Spinner sp_myfellow_city = (Spinner) window.findViewById(R.id.sp_myfellow_city);
        Button btn_myfellow_ok = (Button) window.findViewById(R.id.btn_myfellow_ok);

        // Fills the province and city spinners, which write province and city and enable or
        // disable OK.
        initData(sp_myfellow_province, sp_myfellow_city, btn_myfellow_ok);
        // 省市的选择
        btn_myfellow_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Marks the choice as submitted, opens the confirmation, and closes this dialog
                // either way.
                flag = true;
                showAgain();
                alertDialog.cancel();
            }
        });

        // While no choice is submitted, any key event clears city and returns false so the default
        // key handling still runs.
        if (!flag) {
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                    city = "";
                    return false;
                }
            });
        }
    }

    private void initData(final Spinner sp_myfellow_province,
                          final Spinner sp_myfellow_city, final Button btn_myfellow_ok) {
        // Reads the raw city resource into text and parses it into provinces, each with its own
        // city list.
        PullXml pullxml = new PullXml();
        InputStream in = getResources().openRawResource(R.raw.citys);
        StringBuffer sb = pullxml.getRawAddress(in);
        try {
            final List<ProvinceModel> provinceList = pullxml.analysisXML(sb.toString());
            pAdapter = new ProvinceAdapter(provinceList, context);
            sp_myfellow_province.setAdapter(pAdapter);
            sp_myfellow_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           final int position, long arg3) {
                    // Index 0 disables OK, so a province other than the first entry must be picked
                    // before submitting.
                    if (position == 0) {
                        btn_myfellow_ok.setEnabled(false);
                    } else {
                        btn_myfellow_ok.setEnabled(true);
                    }
                    // Each province pick stores its name and gives the city spinner a new adapter
                    // and listener, replacing the previous ones.
                    province = provinceList.get(position).getProvince();
                    final List<CityModel> cityList = provinceList.get(position).getCity_list();
                    cityAdapter = new CityAdapter(cityList, context);
                    sp_myfellow_city.setAdapter(cityAdapter);
                    sp_myfellow_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int arg2, long arg3) {
                            // Uses the enclosing province position: with province index 0, city
                            // stays empty whatever city is picked.
                            if (position == 0) {
                                city = "";
                            } else {
                                city = cityList.get(arg2).getCity();
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (XmlPullParserException e) {
            // A parse error is only printed, leaving the spinners without adapters.
            e.printStackTrace();
        }
    }


    /**
     * 运用对话框再次显示
     */
    protected void showAgain() {

        // Joins province, city and the suffix 市 into one line; for example, province "X" and city
        // "Y" give "您选择的家乡是：XY市".
        String alterDialogMssage = "您选择的家乡是：" + province + city + "市";
        String alterDialogContent = "家乡选择后无法更改，请谨慎提交 ";

        calertDialog.showAlterDialog(alterDialogMssage, alterDialogContent, "确定", "取消", new CAlterDialog.AlterListener() {

            @Override
            public void onAlterResult(int result) {
                // Result 0 confirms and posts the city; -1 cancels, resetting flag and city so the
                // next dialog gets its key listener again.
                switch (result) {
                    case 0:
                        getCityThid();
                        break;
                    case -1:
                        flag = false;//设置为非提交
                        city = "";//上次弹出的框里面的为空字符串
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据id转换城市的thid,并显示老乡列表信息
     */
    private void getCityThid() {
        String postparams = "";
        // Only the city name is sent, and the local hometown is set before the request goes out.
        postparams = apItxtParams.getTextParam1055(city);
        // 更新家乡信息
        BaseApp.userBaseInfos.setVaule("hometown", city);
        http_Post.doPost(postparams, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int method, String enparams, Object response) {
                // On method 0 the hometown page switches from the prompt to the list and starts
                // loading fellows.
                if (method == 0) {
                    rl_post_list1.setVisibility(View.VISIBLE);
                    ll_search1.setVisibility(View.GONE);
                    initRefreshLayout(searchOrInviteAdapter1, pull_search_list1, searchOrInviteInfos1, SearchAndInviteType.fellow);
                }
            }

            @Override
            public void OnHttpError(int method, String enparams, Object response) {
                // On error the local hometown goes back to empty, enparams is shown as a toast,
                // the prompt returns, and the list is still rewired and refreshed behind it.
                BaseApp.userBaseInfos.setVaule("hometown", "");
                showShortToast(enparams);
                rl_post_list1.setVisibility(View.GONE);
                ll_search1.setVisibility(View.VISIBLE);
                initRefreshLayout(searchOrInviteAdapter1, pull_search_list1, searchOrInviteInfos1, SearchAndInviteType.fellow);
            }
        });
    }

    /**
     * 绑定公司
     */
    private void bindingFactory(){
        // With no company bound, the isband preference is set for onResume, and city search opens
        // with posttype 3 and the first-time flag.
        if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
            sp.setValue("isband", 1);
            // CompanyListActivity.From is a static field set to 2 before either company screen is
            // opened.
            CompanyListActivity.From = 2;
            Intent intentc = new Intent();
            intentc.setClass(context, SearchCityActivity.class);
            intentc.putExtra("posttype", 3);
            intentc.putExtra("iscFrist", true);
            startActivity(intentc);
        } else {
            // With a company bound, a status of -1 only shows the under-review toast; otherwise
            // the company list opens for result with request code 100.
            if (companyStatus == -1) {
                showShortToast("您申请绑定的公司正在审核中");
            } else {
                CompanyListActivity.From = 2;
                Intent intent = new Intent();
                intent.setClass(context, CompanyListActivity.class);
                intent.putExtra("posttype", 3);
                intent.putExtra("frow_where", "searchorinvite");// 代表从搜索或者邀请界面进入页面
                startActivityForResult(intent, 100);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Swaps in the dgq_null_act layout before the base teardown, detaching the page views from
        // the window.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }

}
