/*
 * Runs a three-tab screen for finding and inviting friends: contacts, hometown fellows and
 * colleagues, each an AutoListView page inside a ViewPager linked to a TabLayout. onCreate calls
 * loadData to inflate the pages and list headers, then initViews to build the adapters, presenters
 * and share helpers and start the first refreshes; initViews depends on views that loadData has
 * already created. Search results come back through onSearchResult, which merges parsed JSON into
 * the list behind the adapter and fills the tab header from "extraInfo". The fellow and colleague
 * tabs show either a result list or an empty prompt, based on the hometown and bindingCompanyTid
 * stored in BaseApp.userBaseInfos.
 */
package com.dalvario.dgq.AddFriend.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.AddFriend.adapter.FriendPagerAdapter;
import com.dalvario.dgq.AddFriend.adapter.SearchInviteAdapter;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.AddFriend.presenter.ColleaguePresenter;
import com.dalvario.dgq.AddFriend.presenter.ContactsPresenter;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.adapter.ListAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.base.BaseNeedLoginActivity;
import com.dalvario.dgq.contacts.ContactsReader;
import com.dalvario.dgq.contacts.impl.ContactsReaderImpl;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.entity.SearchOrInviteInfoOther;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.tools.ConfigHelper;
import com.dalvario.dgq.helper.DataHelper;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.net.api.HometownLoader;
import com.dalvario.dgq.tencent.QQShareHelper;
import com.dalvario.dgq.util.PullXml;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.wxapi.WeChatShareHelper;
import com.dalvario.enums.ALVActionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Passes itself as the view to ContactsPresenter and ColleaguePresenter, so those presenters drive
 * the contacts list and colleague id through the AddFriendView methods below.
 */
public class AddFriendActivity extends BaseNeedLoginActivity implements View.OnClickListener, AddFriendView
{
    private              View                                                        backButton;
    private              ImageView                                                   colleagueEmptyImage, fellowEmptyImage;
    private              TextView                                                    titleText, colleagueEmptyText, fellowEmptyText, colleagueFactoryText, colleagueMemberCount, fellowHometownText, fellowHometownCount;
    private              TextView                                                    colleagueEmptyButton, fellowEmptyButton;
    private              Button                                                      colleagueExchangeButton;
    private              View                                                        contactsHeader, colleagueHeader, fellowHeader;
    private              View contactsPage, fellowPage, colleaguePage;                        // Tab页面
    private              ViewPager                                                   viewPager;                                                          // 页卡内容
    private              List<View>                                                  pageViews;                                                          // Tab页面列表
    private              TabLayout tabLayout;
    private              RelativeLayout                                              myPhoneLayout, weixinLayout, qqLayout, fellowPostLayout, colleaguePostLayout;
    private              Activity activity;
    private              QQShareHelper inviteCodeHelper;
    private              AutoListView contactsList, fellowList, colleagueList;
    private              List<SearchOrInviteInfo>                                    contactInfos, fellowInfos, colleagueInfos;       // 搜索结果
    private              SearchInviteAdapter                                         contactsAdapter, fellowAdapter, colleagueAdapter;
    /**
     * Company id taken from the "extraInfo" of colleague results; each update is also handed to
     * colleaguePresenter.
     */
    private              int                                                         colleagueTid;
    /**
     * Set by setBindStatus; a value of -1 makes openCompanyList show a pending-review toast
     * instead of opening the company list.
     */
    private              int                                                         bindStatus;
    private              LinearLayout                                                fellowSearchLayout, colleagueSearchLayout;
    /**
     * Pixel width of the tab cursor bitmap, read in initViews and used with cursorOffset by
     * PageChangeListener.
     */
    private              int                                                         cursorWidth;                                                        // 游标宽度
    /**
     * Left margin that centers the cursor inside one third of the screen, e.g. screenWidth 1080
     * and cursorWidth 120 give (360 - 120) / 2 = 120.
     */
    private              int                                                         cursorOffset;                                                       // 游标偏移量
    private              Context                                                     context;
    private              WeChatShareHelper weChatShare;
    private              String shareUrl = "";
    private              List<String>                                                tabTitles;
    private              LinearLayout                                                contactsSearchLayout;
    private              DataHelper                                                  dataHelper;
    /**
     * Hometown picker kept between clicks, so a second click on the empty prompt while it is
     * showing dismisses it instead of opening another one.
     */
    AlertDialog pickerDialog;
    protected            String province, city;
    protected            ListAdapter adapter;
    /**
     * When false, onClick attaches a PickerKeyListener to the hometown picker.
     */
    protected            boolean                                                     canceledOnKey;
    private              ProvinceAdapter                                             provinceAdapter;
    boolean initialized = true;
    ContactsPresenter contactsPresenter;
    private              ColleaguePresenter colleaguePresenter;
    List<Map<String, Object>>                                                        pendingItems            = new ArrayList<>();
    private              HometownLoader hometownLoader;
    private              ConfirmDialog confirmDialog;
    private              ConfigHelper                                                configHelper;
    /**
     * When true, the next selection of the colleague tab (index 2) rebuilds its list once and then
     * resets this flag.
     */
    public               boolean pendingColleagueRefresh;
    /**
     * Index of the last selected tab; PageChangeListener uses it as the start position of the
     * cursor animation.
     */
    public               int                                                         previousTab;
    ContactsReader contactsReader;
    /**
     * loadData must run before initViews, because initViews attaches listeners and adapters to
     * views that loadData inflates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_add_friend);
        loadData();
        initViews();
    }

    /**
     * The "isband" flag is set to 1 by openCompanyList before it opens the company picker for an
     * unbound user, so coming back rechecks the colleague tab. Removing the flag makes the recheck
     * happen only once.
     */
    @Override
    protected void onResume(){
        if (dataManager.getInt("isband", 0) == 1) {
            refreshColleagueState();
            dataManager.remove("isband");
        }
        super.onResume();
    }

    /**
     * Inflates the headers and the three pages and finds their child views. The contacts page uses
     * head-only refresh, while the fellow and colleague pages refresh at both ends. Headers are
     * added here, before initViews sets the adapters.
     */
    @Override
    protected final void loadData(){
        context = this;
        activity = this;
        contactsHeader = View.inflate(context, R.layout.dgq_add_friends_item_top, null);
        myPhoneLayout = (RelativeLayout) contactsHeader.findViewById(R.id.rl_add_friends_my_phone);
        weixinLayout = (RelativeLayout) contactsHeader.findViewById(R.id.rl_add_friends_weixin);
        qqLayout = (RelativeLayout) contactsHeader.findViewById(R.id.rl_add_friends_qq);
        colleagueHeader = View.inflate(this, R.layout.dgq_include_search_colleague_top, null);
        colleagueFactoryText = (TextView) colleagueHeader.findViewById(R.id.tv_colleague_top_factory_full);
        colleagueMemberCount = (TextView) colleagueHeader.findViewById(R.id.tv_colleague_top_factory_num);
        colleagueExchangeButton = (Button) colleagueHeader.findViewById(R.id.btn_colleague_top_factory_exchange);
        fellowHeader = View.inflate(this, R.layout.dgq_include_search_fellow_top, null);
        fellowHometownText = (TextView) fellowHeader.findViewById(R.id.tv_fellow_top_hometown);
        fellowHometownCount = (TextView) fellowHeader.findViewById(R.id.tv_fellow_top_hometown_num);
        backButton = findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("查找和邀请好友");
        viewPager = (ViewPager) findViewById(R.id.vp_add_friends);
        tabLayout = (TabLayout) findViewById(R.id.add_fri_tab);
        pageViews = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        contactsPage = layoutInflater.inflate(R.layout.dgq_search_invite_contacts, null);
        fellowPage = layoutInflater.inflate(R.layout.dgq_search_invite_fellow, null);
        colleaguePage = layoutInflater.inflate(R.layout.dgq_search_invite_colleague, null);
        contactsSearchLayout = (LinearLayout) contactsPage.findViewById(R.id.ll_search);
        fellowSearchLayout = (LinearLayout) fellowPage.findViewById(R.id.ll_search);
        colleagueSearchLayout = (LinearLayout) colleaguePage.findViewById(R.id.ll_search);
        fellowPostLayout = (RelativeLayout) fellowPage.findViewById(R.id.rl_post_list);
        colleaguePostLayout = (RelativeLayout) colleaguePage.findViewById(R.id.rl_post_list);
        fellowEmptyImage = (ImageView) fellowPage.findViewById(R.id.btn_search_data);
        fellowEmptyText = (TextView) fellowPage.findViewById(R.id.tv_search_no_data);
        fellowEmptyButton = (TextView) fellowPage.findViewById(R.id.tv_search_no_bnt);
        colleagueEmptyImage = (ImageView) colleaguePage.findViewById(R.id.btn_search_data);
        colleagueEmptyText = (TextView) colleaguePage.findViewById(R.id.tv_search_no_data);
        colleagueEmptyButton = (TextView) colleaguePage.findViewById(R.id.tv_search_no_bnt);
        contactsList = (AutoListView) contactsPage.findViewById(R.id.pull_contacts_list);
        fellowList = (AutoListView) fellowPage.findViewById(R.id.pull_search_fellow_list);
        colleagueList = (AutoListView) colleaguePage.findViewById(R.id.pull_search_colleague_list);
        contactsSearchLayout.setVisibility(View.GONE);
        contactsList.setRefreshMode(ALVRefreshMode.HEAD);
        fellowList.setRefreshMode(ALVRefreshMode.BOTH);
        colleagueList.setRefreshMode(ALVRefreshMode.BOTH);
        contactsList.addHeaderView(contactsHeader);
        fellowList.addHeaderView(fellowHeader);
        colleagueList.addHeaderView(colleagueHeader);
        // Page order contacts, fellow, colleague gives the indices 0, 1 and 2 that tabTitles and
        // the getCurrentItem cases in onClick rely on.
        pageViews.add(contactsPage);
        pageViews.add(fellowPage);
        pageViews.add(colleaguePage);
    }

    @Override
    protected final void initViews(){
        // The one share URL from getShareUrl(3, null) is used by both the WeChat and the QQ invite
        // rows.
        inviteCodeHelper = new QQShareHelper(this, activity);
        shareUrl = QQShareHelper.getShareUrl(3, null);
        weChatShare = new WeChatShareHelper(context);
        dataHelper = new DataHelper(context);
        confirmDialog = new ConfirmDialog(context);
        configHelper = new ConfigHelper();
        hometownLoader = new HometownLoader();
        contactsReader = new ContactsReaderImpl();
        contactInfos = new ArrayList<>();
        fellowInfos = new ArrayList<>();
        colleagueInfos = new ArrayList<>();
        // Each adapter wraps its own list, so changes made to contactInfos, fellowInfos or
        // colleagueInfos appear after notifyDataSetChanged.
        contactsAdapter = new SearchInviteAdapter(context, contactInfos, SearchAndInviteType.contacts);
        fellowAdapter = new SearchInviteAdapter(context, fellowInfos, SearchAndInviteType.fellow);
        colleagueAdapter = new SearchInviteAdapter(context, colleagueInfos, SearchAndInviteType.colleague);
        contactsPresenter = new ContactsPresenter(this);
        colleaguePresenter = new ColleaguePresenter(this);
        // The contacts refresh listener is set before startRefresh so the first refresh has a
        // handler.
        contactsList.setOnRefreshListener(new ContactsRefreshListener(this));
        contactsList.startRefresh();
        contactsList.setAdapter(contactsAdapter);
        contactsAdapter.notifyDataSetChanged();
        // A hometown that is null or an empty string counts as unset. In that case the fellow tab
        // shows the location prompt; otherwise the fellow list is wired and refreshed.
        if ((BaseApp.userBaseInfos.hometown == null) || (BaseApp.userBaseInfos.hometown.equalsIgnoreCase(""))) {
            fellowPostLayout.setVisibility(View.GONE);
            fellowSearchLayout.setVisibility(View.VISIBLE);
            fellowEmptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_dingwei));
            fellowEmptyText.setText("设置你的家乡，认识老乡");
            fellowEmptyButton.setText("绑定家乡");
        }else{
            fellowPostLayout.setVisibility(View.VISIBLE);
            fellowSearchLayout.setVisibility(View.GONE);
            setupPullList(fellowAdapter, fellowList, fellowInfos, SearchAndInviteType.fellow);
        }
        refreshColleagueState();
        // The cursor bitmap is decoded only to read its width for the offset calculation below.
        Bitmap bmpCursor = BitmapFactory.decodeResource(getResources(), R.drawable.jjb_detail_cursor);
        cursorWidth = bmpCursor.getWidth();
        cursorOffset = (screenWidth / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        // Titles follow the pageViews order, so tab 0 is contacts, 1 is fellows and 2 is
        // colleagues.
        tabTitles = new ArrayList<String>();
        tabTitles.add("找好友");
        tabTitles.add("找老乡");
        tabTitles.add("找同事");
        viewPager.setAdapter(new FriendPagerAdapter(pageViews, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        backButton.setOnClickListener(this);
        myPhoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        fellowEmptyImage.setOnClickListener(this);
        colleagueEmptyImage.setOnClickListener(this);
        fellowEmptyButton.setOnClickListener(this);
        colleagueEmptyButton.setOnClickListener(this);
        colleagueExchangeButton.setOnClickListener(this);
    }

    /**
     * The empty-state image and button on the fellow and colleague pages share the same ids. Which
     * action runs therefore depends on the current page: page 1 toggles the hometown picker and
     * page 2 opens the company list.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_add_friends_weixin:
                weChatShare.share(shareUrl, "AddFriendActivity");
                break;
            case R.id.rl_add_friends_qq:
                inviteCodeHelper.share(activity, shareUrl, "AddFriendActivity");
                break;
            case R.id.btn_colleague_top_factory_exchange:
                openCompanyList();
                break;
            case R.id.btn_search_data:
            case R.id.tv_search_no_bnt:
                switch (viewPager.getCurrentItem()){
                    case 1:
                        // A second click while the picker is showing closes it instead of stacking
                        // a new dialog.
                        if (pickerDialog != null && pickerDialog.isShowing()) {
                            pickerDialog.dismiss();
                        }else{
                            // The content view is set on the window after show(). AlertDialog
                            // installs its own layout when it is first shown, and that would
                            // replace content set earlier.
                            pickerDialog = new AlertDialog.Builder(this).create();
                            pickerDialog.show();
                            pickerDialog.setCanceledOnTouchOutside(false);
                            Window window = pickerDialog.getWindow();
                            window.setContentView(R.layout.dgq_topic_myfellow_pop);
                            final Spinner mySpinnerPro = (Spinner) window.findViewById(R.id.sp_myfellow_province);
                            final Spinner mySpinnerCity = (Spinner) window.findViewById(R.id.sp_myfellow_city);
                            final Button btn_myfellow_ok = (Button) window.findViewById(R.id.btn_myfellow_ok);
                            Button btn_myfellow_no = (Button) window.findViewById(R.id.btn_myfellow_no);
                            PullXml cityParser = new PullXml();
                            StringBuffer sb = null;
                            // Reads the raw "citys" resource as text and parses it into
                            // ProvinceModel entries for the province spinner. If parsing throws,
                            // the error is only printed, the spinners stay empty, and the OK and
                            // cancel buttons are still wired.
                            sb = cityParser.getRawAddress(getResources().openRawResource(R.raw.citys));
                            try{
                                final List<ProvinceModel> list = cityParser.analysisXML(sb.toString());
                                provinceAdapter = new ProvinceAdapter(list, context);
                                mySpinnerPro.setAdapter(provinceAdapter);
                                // The province listener gets the parsed list, the city spinner and
                                // the OK button, so choosing a province can update the cities and
                                // the confirm button.
                                mySpinnerPro.setOnItemSelectedListener(new RepaymentFragment(this, btn_myfellow_ok, list, mySpinnerCity));
                            }catch (XmlPullParserException e){
                                e.printStackTrace();
                            }
                            btn_myfellow_ok.setOnClickListener(new HometownOkListener(this));
                            btn_myfellow_no.setOnClickListener(new HometownCancelListener(this));
                            if (!canceledOnKey){
                                pickerDialog.setOnKeyListener(new PickerKeyListener(this));
                            }
                        }
                        break;
                    case 2:
                        openCompanyList();
                        break;
                }
                break;
        }
    }

    /**
     * 刷新同事状态 Icon. "绑定"或"同事"
     */
    private void refreshColleagueState(){
        if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
            colleaguePostLayout.setVisibility(View.GONE);
            colleagueSearchLayout.setVisibility(View.VISIBLE);
            colleagueEmptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_tongshi));
            colleagueEmptyText.setText("绑定在职公司，看看哪些同事在玩打工圈");
            colleagueEmptyButton.setText("绑定公司");
        }else{
            colleaguePostLayout.setVisibility(View.VISIBLE);
            colleagueSearchLayout.setVisibility(View.GONE);
            setupPullList(colleagueAdapter, colleagueList, colleagueInfos, SearchAndInviteType.colleague);
        }
    }

    /**
     * 为列表设置刷新监听和适配器，并开始刷新
     * @param listAdapter 列表适配器
     * @param alv 列表
     * @param infos 列表数据
     * @param type 搜索类型
     */
    private void setupPullList(
            final SearchInviteAdapter listAdapter,
            final AutoListView alv,
            final List<SearchOrInviteInfo> infos,
            final SearchAndInviteType type){
        alv.setOnRefreshListener(new SearchRefreshListener(this, listAdapter, alv, infos, type));
        alv.startRefresh();
        alv.setAdapter(listAdapter);
    }

    /**
     * After an adapter reset, an empty contact list gets a single tag-1 placeholder entry, so the
     * list always has at least one row. Item count and page size then equal the list size; for
     * example, an empty list becomes size 1 and both are set to 1.
     */
    @Override
    public final void refreshContacts(){
        contactsAdapter.reset();
        SearchOrInviteInfo info = new SearchOrInviteInfo();
        info.setTag(1);
        if (contactInfos.size() == 0) {
            contactInfos.add(info);
        }
        contactsAdapter.setItemCount(contactInfos.size());
        contactsList.setPageSize(contactInfos.size());
        contactsAdapter.notifyDataSetChanged();
    }

    /**
     * Applies only to the contacts list. canGetMore switches loading of further pages on or off,
     * and total becomes the end mark.
     */
    @Override
    public final void setListEnd(boolean canGetMore, int total){
        contactsList.setLoadEnable(canGetMore);
        contactsList.setEndMark(total);
    }

    @Override
    public final void setBindStatus(int bindStatus){
        this.bindStatus = bindStatus;
    }

    /**
     * Inserts the same tag-1 placeholder as refreshContacts when the list is empty, but does not
     * reset the adapter or change the item count and page size.
     */
    @Override
    public final void refreshPlaceholder(){
        SearchOrInviteInfo info = new SearchOrInviteInfo();
        info.setTag(1);
        if (contactInfos.size() == 0) {
            contactInfos.add(info);
        }
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public final List<SearchOrInviteInfo> getContactInfos(){
        return contactInfos;
    }

    /**
     * Builds the message from the province and city fields as they are at call time, with "市"
     * added at the end. A null field shows up as the text "null".
     */
    protected final void showHometownConfirm() {
        String msg = "您选择的家乡是：" + province + city + "市";
        confirmDialog.show(msg, "家乡选择后无法更改，请谨慎提交 ", "确定", "取消",
                new HometownSubmitListener(this));
    }

    @Override
    public final void showToast(String message) {
        showShortToast(message);
    }

    @Override
    public final void showFellowList(){
        fellowPostLayout.setVisibility(View.VISIBLE);
        fellowSearchLayout.setVisibility(View.GONE);
        setupPullList(fellowAdapter, fellowList, fellowInfos,
                SearchAndInviteType.fellow);
    }

    /**
     * Shows the hometown prompt again and stores an empty hometown, which the check in initViews
     * treats as unset on the next launch of this screen.
     */
    @Override
    public final void clearHometown() {
        fellowPostLayout.setVisibility(View.GONE);
        fellowSearchLayout.setVisibility(View.VISIBLE);
        setupPullList(fellowAdapter, fellowList, fellowInfos,
                SearchAndInviteType.fellow);
        BaseApp.userBaseInfos.setVaule("hometown", "");
    }

    /**
     * Three paths: with no company bound, the "isband" flag is stored and the company list is
     * started as a plain activity; with a bind still pending (bindStatus -1), only a toast is
     * shown; otherwise the company list is started for a result with request code 100.
     */
    private void openCompanyList(){
        if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
            dataManager.putInt("isband", 1);
            CompanyListActivity.openType = 2;
            Intent intent = new Intent();
            intent.setClass(context, CompanyListActivity.class);
            intent.putExtra("posttype", 3);
            startActivity(intent);
        }else{
            if (bindStatus == -1) {
                showShortToast("您申请绑定的公司正在审核中");
            }else{
                CompanyListActivity.openType = 2;
                Intent intent = new Intent();
                intent.setClass(context, CompanyListActivity.class);
                intent.putExtra("posttype", 3);
                intent.putExtra("frow_where", "searchorinvite");
                // Only this path adds the "frow_where" extra, which tells this call apart from the
                // unbound case.
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * No-op; the list changes only through onSearchResult and setListEnd.
     */
    @Override
    public final void onSearchStart() {
    }

    @Override
    public final void onSearchEnd(boolean canGetMore, int total) {
    }

    /**
     * On a refresh the old rows are cleared first, so new results replace them. Any other action
     * appends parsed rows to the existing list. The adapter is notified before the end mark is
     * read from the JSON.
     */
    @Override
    public final void onSearchResult(
            final SearchInviteAdapter listAdapter,
            final AutoListView alv, 
            final List<SearchOrInviteInfo> oldResult, 
            final ALVActionType actionType,
            final Object newResult, 
            final SearchAndInviteType type) {
        // 刷新时以新搜索结果替换原有结果
        if (actionType.equals(ALVActionType.onRefresh)) {
            oldResult.clear();
        }
        JsonUtils.parseList(newResult, SearchOrInviteInfo.class, oldResult);
        listAdapter.notifyDataSetChanged(); // updates UI
        alv.setEndMark(JsonUtils.getInt(newResult, "endMark"));
        // The header is filled only when the response has "extraInfo". Colleague results add "人"
        // to the member count and pass the company id to colleaguePresenter, while fellow results
        // show the bare number.
        if (JsonUtils.getValue(newResult, "extraInfo") != null) {
            SearchOrInviteInfoOther other = new SearchOrInviteInfoOther();
            other = JsonUtils.parseObject(newResult, SearchOrInviteInfoOther.class, "extraInfo");
            if (type == SearchAndInviteType.colleague) {
                colleagueFactoryText.setText(other.towntalk);
                colleagueMemberCount.setText(other.members + "人");
                colleagueTid = other.tid;
                colleaguePresenter.setTid(colleagueTid);
            }else if (type == SearchAndInviteType.fellow) {
                fellowHometownText.setText(other.towntalk);
                fellowHometownCount.setText(String.valueOf(other.members));
            }
        }
    }

    /**
     * No-op, like onSearchStart and onSearchEnd.
     */
    @Override
    public final void onSearchCancel() {
    }

    /**
     * The field values are computed when this listener is built in initViews, after cursorWidth
     * and cursorOffset are set. If the listener were built earlier, tabSpacing would be 0.
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * Distance between the same point on neighbouring tabs, e.g. 2 * 120 + 120 = 360 for a
         * 1080-pixel screen.
         */
        int tabSpacing = cursorOffset * 2 + cursorWidth;
        int scrollDistance = tabSpacing * 5;

        @Override
        public final void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public final void onPageSelected(int position){
            // Only the colleague tab has deferred work: a pending refresh requested through
            // pendingColleagueRefresh.
            switch (position){
                case 2:
                    if (pendingColleagueRefresh) {
                        pendingColleagueRefresh = false;
                        setupPullList(colleagueAdapter, colleagueList, colleagueInfos, SearchAndInviteType.colleague);
                    }
                    break;
            }
            // Moves from the previous tab's x to the new tab's x; going from tab 0 to tab 2 at a
            // spacing of 360 runs from 0 to 720. previousTab is updated right after, so the next
            // move starts from this tab.
            Animation animation = new TranslateAnimation(tabSpacing * previousTab, tabSpacing * position, 0, 0);
            previousTab = position;
            animation.setFillAfter(true);
            animation.setDuration(300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns a fixed 0 and does not read any of the result lists.
     */
    @Override
    public final int getTotalCount() {
        return 0;
    }

    /**
     * Returns null instead of a list, so callers must check for null before using the result.
     */
    @Override
    public final List<SearchOrInviteInfo> getSearchResults() {
        return null;
    }

    /**
     * Ignores its argument; search results reach the lists only through onSearchResult.
     */
    @Override
    public final void setSearchResults(List<SearchOrInviteInfo> results) {
    }
}
