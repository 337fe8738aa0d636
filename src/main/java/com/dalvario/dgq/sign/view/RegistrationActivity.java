/*
 * Drives the monthly sign-in screen: a header with a calendar grid, the sign button, money and day
 * counts, and badges for 7, 14 and 28 sign-ins, above a paged ranking list. initViews finds the
 * views and attaches the header to the list. initData builds the SignPresenter and requests the
 * totals and the month's records, and the presenter answers through the SignView callbacks here.
 * showSignDetails computes three gift marks that showSignResult later compares with today to pick
 * a dialog. canSign decides whether the button signs in or opens the exchange page, and listData
 * is the one list both ranking callbacks fill.
 */
package com.dalvario.dgq.sign.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvario.app.animation.DateUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.WebviewCreditActivity;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.sign.adapter.CalendarAdapter;
import com.dalvario.dgq.sign.adapter.SignListAdapter;
import com.dalvario.dgq.sign.adapter.TitleAdapter;
import com.dalvario.dgq.sign.model.SignDetial;
import com.dalvario.dgq.sign.model.SignTotal;
import com.dalvario.dgq.sign.presenter.SignPresenter;
import com.dalvario.dgq.sign.weight.CombinationGift;
import com.dalvario.dgq.sign.weight.GiftDialog;
import com.dalvario.dgq.sign.weight.RemainDaysDialog;
import com.dalvario.dgq.sign.weight.SodukuGridView;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.common.MultipleStatusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RegistrationActivity extends CustomBaseActivity implements View.OnClickListener, SignView {
    private SodukuGridView titleGrid;
    private SodukuGridView contentGrid;
    private CalendarAdapter calendarAdapter = null;// 日历gradview的适配器
    private CombinationGift gift7, gift14, gift28;
    private TextView ruleView;
    private FavorLayout favorLayout;
    /**
     * Year and month as plain numbers, set from todayDate and handed to CalendarAdapter.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private TextView moneyText;
    AutoListView listView;
    private TextView monthText;
    SignPresenter presenter;
    private MultipleStatusView statusView;
    private TextView dayText;
    private TextView signText;
    /**
     * Formatted with yyyy-M-d, so month and day have no leading zero; it is only split to get the
     * year and month.
     */
    private String todayDate = "";
    /**
     * True until showSignTotal reports today as signed or showSignResult confirms a sign-in.
     * onClick reads it to choose between signing in and opening the exchange page.
     */
    private boolean canSign = true;
    private RadioButton radioFirst, radioSecond;
    private RadioGroup radioGroup;
    /**
     * pageNo counts loads through appendPage, nextPageNo counts loads through showRefresh; each
     * adds one per delivered page and goes back to 1 when the other ranking's page arrives.
     */
    int pageNo = 1, nextPageNo = 1, pendingCount = 0;
    SignListAdapter listAdapter;
    /**
     * The month's sign-in records; showSignResult appends to it, so it is kept non-null from
     * initData onward.
     */
    private List<SignDetial> signDetails;
    /**
     * pageOne and pageTwo keep the last page delivered to appendPage and showRefresh; listData is
     * the list listAdapter was built with.
     */
    List<SignTotal> pageOne, pageTwo, listData;
    String shareText, shareUrl;
    /**
     * Passed to CalendarAdapter; computed once in initData.
     */
    private int monthDays;
    /**
     * Day of the month on which the 7th, 14th and 28th sign-in falls, or would fall if the user
     * signs every day from now on. Set by showSignDetails and read by showSignResult. They can
     * exceed the month's length: day 10 with no records gives day28Mark 37.
     */
    private int day7Mark, day14Mark, day28Mark;

    /**
     * Runs at construction, before any lifecycle callback. split("-") yields year, month and day
     * parts, of which the first two are parsed.
     */
    public RegistrationActivity() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        todayDate = format.format(date);
        currentYear = Integer.parseInt(todayDate.split("-")[0]);
        currentMonth = Integer.parseInt(todayDate.split("-")[1]);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.sign_activity;
    }

    @Override
    protected final void initViews() {
        // The header is inflated with no parent, and the views looked up on it live in the header.
        // ruleView, favorLayout, listView and statusView come from the activity layout instead.
        View view = LayoutInflater.from(this).inflate(R.layout.sign_head, null);
        titleGrid = (SodukuGridView) view.findViewById(R.id.gridview_title);
        contentGrid = (SodukuGridView) view.findViewById(R.id.gridview_content);
        gift7 = (CombinationGift) view.findViewById(R.id.cbt1);
        gift14 = (CombinationGift) view.findViewById(R.id.cbt2);
        gift28 = (CombinationGift) view.findViewById(R.id.cbt3);
        ruleView = (TextView) findViewById(R.id.tv_guize);
        favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
        moneyText = (TextView) view.findViewById(R.id.sign_tv_money);
        listView = (AutoListView) findViewById(R.id.sign_alv);
        listView.addHeaderView(view);
        monthText = (TextView) view.findViewById(R.id.tv_month);
        statusView = (MultipleStatusView) findViewById(R.id.sign_mu);
        // The loading state stays until showSignTotal switches to content or showMessage switches
        // to error.
        statusView.showLoading();
        dayText = (TextView) view.findViewById(R.id.sign_tv_day);
        signText = (TextView) view.findViewById(R.id.tv_to_sign);
        radioFirst = (RadioButton) view.findViewById(R.id.sign_rb_1);
        radioSecond = (RadioButton) view.findViewById(R.id.sign_rb_2);
        radioGroup = (RadioGroup) view.findViewById(R.id.sign_rg);
        ruleView.setOnClickListener(new RuleClickListener(this));
    }

    // 在指定位置播放点赞动画
    public final void playFavor(int wasteImageX, int wasteImageY) {
        // The position is set first so the favor added next starts from that point.
        favorLayout.setFavorPosition(wasteImageX, wasteImageY);
        favorLayout.addFavor();
    }

    @Override
    protected final void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    protected final void initData() {
        // listData is created once here and later only cleared and refilled, because listAdapter
        // is built on this same list object.
        pageOne = new ArrayList<>();
        pageTwo = new ArrayList<>();
        listData = new ArrayList<>();
        presenter = new SignPresenter(this, this);
        TitleAdapter titleAdapter = new TitleAdapter(this);
        titleGrid.setAdapter(titleAdapter);
        // styleGrid returns the view it was given, so these reassignments keep the same grids.
        titleGrid = styleGrid(titleGrid, Color.parseColor("#FFFFFF"));
        contentGrid = styleGrid(contentGrid, Color.parseColor("#FFFFFF"));
        contentGrid.setClickable(false);
        titleGrid.setClickable(false);
        // ColorDrawable(0) is fully transparent, so touching a calendar cell draws no highlight.
        contentGrid.setSelector(new ColorDrawable(0));
        // 获取当前年份
        currentYear = Integer.parseInt(todayDate.split("-")[0]);
        // 获取当前月份
        currentMonth = Integer.parseInt(todayDate.split("-")[1]);
//        当前的时间
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.set(Calendar.DATE, 1);
        String format = format2.format(cal.getTime());
        // The calendar was moved to the 1st of this month. monthDays adds the offset
        // DateUtil.getWeekdayOffset returns for that date to the month's day count; an offset of 3
        // in a 30-day month gives 33.
        monthDays = DateUtil.getWeekdayOffset(DateUtils.normalizeDate(format)) + cal.getActualMaximum(Calendar.DATE);

        // All three badges start disabled and marked 无资格; showSignDetails and showSignResult
        // rebind them once enough sign-ins exist.
        gift7.bind(false, R.drawable.dailingqu_gift, "7天", "无资格", "奖励10工钱");
        gift14.bind(false, R.drawable.dailingqu_gift, "14天", "无资格", "幸运抽奖x2");
        gift28.bind(false, R.drawable.dailingqu_gift, "28天", "无资格", "幸运抽奖x4");

        // The two requests start back to back, with no ordering between their answers. signDetails
        // gets an empty list before the second request, so showSignResult has a list to add to
        // even before the details arrive.
        presenter.loadSignTotal();
        signDetails = new ArrayList<>();
        presenter.loadSignDetails();
        gift7.setClickListener(new Gift7ClickListener(this));
        gift14.setClickListener(new Gift14ClickListener(this));
        gift28.setClickListener(new Gift28ClickListener(this));

        signText.setOnClickListener(this);
        listView.setRefreshMode(ALVRefreshMode.FOOT);
        listAdapter = new SignListAdapter(this, listData, true, this);
        listView.setAdapter(listAdapter);
        listView.setOnLoadListener(new SignLoadListener(this));
        // The listener is registered before performClick so that the click below, which checks
        // radioFirst, reaches it. If radioFirst is already checked, RadioButton does not toggle it
        // and no change is reported.
        radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        radioFirst.performClick();

        listAdapter.setListener(new FavorListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_sign:
                // The presenter answers the sign-in through showSignResult or showSignError. When
                // canSign is false, the button opens the exchange page in WebviewCreditActivity
                // instead.
                if (canSign) {
                    opLogger.log("647", OpType.onClick);
                    presenter.signIn();
                } else {
                    opLogger.log("648", OpType.onClick);
                    Intent intent = new Intent();
                    intent.setClass(context, WebviewCreditActivity.class);
                    String path = ApiUrls.getShopData();
                    // The value from ApiUrls.getShopData is appended as the data query parameter.
                    path = "http://shop.api1.example/?data=" + path;
                    intent.putExtra("webView_title", "商城兑换");
                    intent.putExtra("url", path);
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    /*自定义gridview 样式*/
    private SodukuGridView styleGrid(SodukuGridView view, int color) {
        // Seven columns, one per weekday, with no spacing so cells tile edge to edge.
        view.setNumColumns(7);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setVerticalSpacing(0);
        view.setHorizontalSpacing(0);
        view.setBackgroundColor(color);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Integer division leaves up to 6 spare pixels, and half of them become left padding to
        // center the columns. Width 1080 gives itemWidth 154, 1078 used and ali 1.
        int itemWidth = width / 7;
        int ali = (width - itemWidth * 7) / 2;
        view.setPadding(ali, 0, 0, 0);
        return view;
    }

    @Override
    public final void showSignTotal(SignTotal total) {
        // Content is shown even when total is null, ending the loading state either way.
        statusView.showContent();
        if (total != null) {
            // Year and month are cut from fixed positions 0–4 and 5–7, so getCurrentDate must
            // return a zero-padded yyyy-MM prefix. The local currentYear shadows the int field.
            String currentDate = DateUtils.getCurrentDate();
            String currentYear = currentDate.substring(0, 4) + "年";
            String month = currentDate.substring(5, 7) + "月";
            monthText.setText(currentYear + month);
            moneyText.setText(total.money + "");
            dayText.setText("总签到" + total.totalSign + "天");
            // todayIsSign equal to 1 means already signed today, so the button switches to
            // exchange; any other value leaves sign-in enabled.
            if (total.todayIsSign == 1) {
                signText.setText("工钱兑换");
                canSign = false;
            } else {
                signText.setText("签到");
                canSign = true;
            }
        }
    }

    @Override
    public final void showMessage(String msg) {
        // A failed load replaces the screen with the error state and shows msg as a toast.
        statusView.showError();
        showToast(msg);
    }

    @Override
    public final void showSignDetails(List<SignDetial> list) {
        // Set to 1 when any record's date equals DateUtil.getToday(), meaning today is already
        // signed.
        int todayDetial = 0;
        if (list != null && list.size() > 0) {
            signDetails = list;
            for (int i = 0; i < signDetails.size(); i++) {
                // Records with a date of at least 10 characters get signDate from characters 8–10,
                // the day of the month, so a day part of 07 parses to 7. Shorter or null dates
                // keep their old signDate.
                if (signDetails.get(i).date != null && signDetails.get(i).date.length() >= 10) {
                    signDetails.get(i).signDate = Integer.parseInt(signDetails.get(i).date.substring(8, 10));
                }
                if (signDetails.get(i).date != null && signDetails.get(i).date.equals(DateUtil.getToday())) {
                  todayDetial = 1;
                }
            }
            if (signDetails != null && signDetails.size() > 0) {
                // Day of the month from DateUtil.getToday(), read at the same positions.
                int todayDay = Integer.parseInt(DateUtil.getToday().substring(8, 10));
                int detialSize = signDetails.size();
                // With fewer than 7 records the mark is projected as today + 7 - records, one less
                // when today is not yet signed, since signing today will count. On day 10 with 4
                // records including today: 10 + 7 - 4 = 13, after signing on days 11 to 13. With 4
                // records excluding today, the mark is 12.
                if (list.size() < 7) {
                    if (todayDetial != 0) {
                        day7Mark = todayDay + 7 - detialSize;//连续签到7天的标志 todayDay + 7 - detialSize标识之后的日期(可能没去签到，也可能没有)
                    } else {
                        day7Mark = todayDay + 7 - detialSize - 1;
                    }
                } else {
                    // With 7 or more records the mark is the signDate of the 7th record, so this
                    // relies on the list arriving in sign-in order.
                    day7Mark = list.get(6).signDate;
                }
                // Same projection for 14 sign-ins; day 10 with 4 records including today gives 20.
                if (list.size() < 14) {
                    if (todayDetial != 0) {
                        day14Mark = todayDay + 14 - detialSize;
                    } else {
                        //今天未签到时少算一天
                        day14Mark = todayDay + 14 - detialSize - 1;
                    }
                } else {
                    day14Mark = list.get(13).signDate;
                }

                // Same for 28; the projected day can lie past the month's end.
                if (list.size() < 28) {
                    if (todayDetial != 0) {
                        day28Mark = todayDay + 28 - detialSize;
                    } else {
                        day28Mark = todayDay + 28 - detialSize - 1;
                    }
                } else {
                    day28Mark = list.get(27).signDate;
                }
            } else {
                day7Mark = 7;
                day14Mark = 14;
                day28Mark = 28;
            }
            calendarAdapter = new CalendarAdapter(this, monthDays, currentYear, currentMonth, signDetails, day7Mark, day14Mark, day28Mark);
            contentGrid.setAdapter(calendarAdapter);
        } else {
            //本月没有签到数据
            int todayDay = Integer.parseInt(DateUtil.getToday().substring(8, 10));
            day7Mark = todayDay + 6;
            day14Mark = todayDay + 13;
            day28Mark = todayDay + 27;
            signDetails = new ArrayList<>();
            calendarAdapter = new CalendarAdapter(this, monthDays, currentYear, currentMonth, signDetails, day7Mark, day14Mark, day28Mark);
            contentGrid.setAdapter(calendarAdapter);
        }
        // A badge is enabled only when today is on or past its mark and there are more than 6, 13
        // or 27 records, that is at least 7, 14 or 28 sign-ins.
        if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) >= day7Mark) {
            if (signDetails.size() > 6) {
                gift7.bind(true, R.drawable.seven_gift, "7天", "已领取", "奖励10工钱");
            }
        }
        if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) >= day14Mark) {
            if (signDetails.size() > 13) {
                gift14.bind(true, R.drawable.seven2_gift, "14天", "可抽奖", "幸运抽奖x2");
            }
        }
        if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) >= day28Mark) {
            if (signDetails.size() > 27) {
                gift28.bind(true, R.drawable.seven4_gift, "28天", "可抽奖", "幸运抽奖x4");
            }
        }
    }

    @Override
    public final void showSignResult(SignTotal total) {
        // A non-null total means the sign-in succeeded. The marks are not recomputed, so each
        // branch compares today with them as they stood before this sign-in.
        if (total != null) {
            // Today equal to a mark means this sign-in reached it; the 7-day check wins over 14
            // and 28 when several are equal.
            if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) == day7Mark) {
                GiftDialog onlyOneDialog = new GiftDialog(this, 7);
                // isFinishing is checked because showing a dialog on a finishing activity's window
                // can fail.
                if (!isFinishing()) {
                    onlyOneDialog.show();
                }
                gift7.bind(true, R.drawable.seven_gift, "7天", "已领取", "奖励10工钱");
            } else if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) == day14Mark) {
                GiftDialog onlyOneDialog = new GiftDialog(this, 14);
                if (!isFinishing()) {
                    onlyOneDialog.show();
                }
                gift14.bind(true, R.drawable.seven2_gift, "14天", "可抽奖", "幸运抽奖x2");
            } else if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) == day28Mark) {
                GiftDialog onlyOneDialog = new GiftDialog(this, 28);
                if (!isFinishing()) {
                    onlyOneDialog.show();
                }
                gift28.bind(true, R.drawable.seven4_gift, "28天", "可抽奖", "幸运抽奖x4");
            } else {
                // Otherwise the dialog counts down to the first mark still ahead: day 10 with
                // day7Mark 13 shows 3. When today is past all three marks, no dialog is shown.
                RemainDaysDialog remainDaysDialog = null;
                if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) < day7Mark) {
                    int remainDays = day7Mark - Integer.parseInt(DateUtil.getToday().substring(8, 10));
                    remainDaysDialog = new RemainDaysDialog(this, String.valueOf(remainDays));
                } else if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) < day14Mark) {
                    int remainDays = day14Mark - Integer.parseInt(DateUtil.getToday().substring(8, 10));
                    remainDaysDialog = new RemainDaysDialog(this, String.valueOf(remainDays));
                } else if (Integer.parseInt(DateUtil.getToday().substring(8, 10)) < day28Mark) {
                    int remainDays = day28Mark - Integer.parseInt(DateUtil.getToday().substring(8, 10));
                    remainDaysDialog = new RemainDaysDialog(this, String.valueOf(remainDays));
                }
                if (remainDaysDialog != null) {
                    if (!isFinishing()) {
                        remainDaysDialog.show();
                    }
                }
            }
            moneyText.setText(total.money + "");
            dayText.setText("累计签到" + total.totalSign + "天");
            signText.setText("积分兑换");
            // From here the button opens the exchange page instead of signing in again.
            canSign = false;
            // A record with only signDate set to today is appended to signDetails, the list handed
            // to CalendarAdapter, and the adapter is told to redraw. The record's date stays null.
            SignDetial signDetial = new SignDetial();
            signDetial.signDate = Integer.parseInt(DateUtil.getToday().substring(8, 10));
            signDetails.add(signDetial);
            if (calendarAdapter != null) {
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void showSignError(String msg) {
        // Only a toast; canSign is left unchanged, so the button still offers sign-in.
        showToast(msg);
    }

    @Override
    public final void setShareInfo(String shareText, String shareUrl) {
        this.shareText = shareText;
        this.shareUrl = shareUrl;
    }

    @Override
    public final void appendPage(List<SignTotal> list) {
        // The first page replaces the list; each later page is added after the pages already
        // shown. The other ranking starts again at its first page.
        pageOne = list;
        if (pageNo == 1) {
            // Cleared in place rather than replaced, because listAdapter was constructed with this
            // list object and is only notified afterwards.
            listData.clear();
        }
        listData.addAll(list);
        pageNo += 1;
        nextPageNo = 1;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showEndMark(int endMark) {
        listView.setEndMark(endMark);
        listView.completeRefresh(true);
    }

    @Override
    public final void showRefresh(List<SignTotal> list) {
        // As appendPage, for the likes ranking.
        pageTwo = list;
        if (nextPageNo == 1) {
            // Cleared in place for the same reason as in appendPage.
            listData.clear();
        }
        listData.addAll(list);
        nextPageNo += 1;
        pageNo = 1;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showEndMarkAlt(int endMark) {
        // Same handling as showEndMark, since both rankings share listView.
        listView.setEndMark(endMark);
        listView.completeRefresh(true);
    }
}
