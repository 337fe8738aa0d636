package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;

import com.dalvario.app.zhgs.WorkingHour.view.WorkingHourSetActivity;
import com.dalvario.app.calender.Hour_select;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.jjbHome.view.JjbFragment;
import com.dalvario.dgq.main.fragment.FindFragment;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "the tracker's home": on a fresh install (no pay cycle stored) the home card shows the
 * overtime mode for the calendar month and 设置工资 opens the salary screen; switching to
 * comprehensive hours opens that mode's screen and turns the card to it, and back to overtime;
 * each switch's waiting dialog closes. A day's leave shows its hours times the hourly rate.
 * In comprehensive hours the card and the month's figure pay only the hours above the month's
 * standard. The 发现 tab's page stays when one of its pictures fails to load; only the page failing
 * shows the error screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerHomeTest extends TrackerTestSupport {

    @Test
    public void aFreshHomeThenComprehensiveHours() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JjbFragment home = new JjbFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals("加班时长", text(host, R.id.tv_over_times_txt));
        assertFalse(visible(host, R.id.tv_month_time));
        assertEquals("设置工资", text(host, R.id.tv_set_salary));
        click(host, R.id.ll_salary_main);                                // the group around 设置工资
        assertEquals(userDataSetActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the drawer's item 记综合工时 (the drawer is not in this tree: its event, as delivered)
        home.onUserEvent(new DrawerModel(2, "记综合工时", "", 8));
        assertEquals(WorkingHourSetActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());            // 正在切换,请稍后~
        waitFor(() -> text(host, R.id.tv_over_times_txt).equals("已工作小时"));
        assertEquals("点我记综合工时", text(host, R.id.recordButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // and back to overtime: the dialog closes again
        home.onUserEvent(new DrawerModel(1, "记加班", "", 8));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> text(host, R.id.recordButton).equals("点我记加班"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The home of a fresh start: the fragment in its host, as the newer main screen adds it. */
    static FragmentActivity home() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JjbFragment())
                .commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void sixHoursOfLeaveAtThirtyAnHour() throws Exception {
        CalendarDataManager.saveSalarySetting(5220, 30, 1.5f, 2, 3, "2000-01-01");
        FragmentActivity host = home();
        click(host, R.id.recordButton);
        Hour_select sheet = start(Hour_select.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> !text(sheet, R.id.tv_date).isEmpty());
        click(sheet, R.id.jjb_tv_hour_select_kb_leave);
        GridView grid = (GridView) sheet.findViewById(R.id.gv_kb);
        Finger.tapItem(grid, grid.getChildAt(11), 11, 11);               // 6小时
        click(sheet, R.id.btn_save);

        host = home();
        assertEquals("事假", text(host, R.id.main_holiday_type));
        assertEquals("6.0小时", text(host, R.id.main_holiday_hour));
        assertEquals("-180.0元", text(host, R.id.main_holiday_salary));
    }

    @Test
    public void comprehensiveHoursPayOnlyTheHoursAboveTheMonthsStandard() throws Exception {
        CalendarDataManager.saveSalarySetting(5220, 30, 1.5f, 2, 3, "2000-01-01");
        final FragmentActivity host = home();
        ((JjbFragment) host.getSupportFragmentManager().getFragments().get(0))
                .onUserEvent(new DrawerModel(2, "记综合工时", "", 8));
        WorkingHourSetActivity workingHours = start(WorkingHourSetActivity.class,
                shadowOf(host).getNextStartedActivity());
        waitFor(() -> text(host, R.id.tv_over_times_txt).equals("已工作小时"));
        int month = workingHours.getResources().getIdentifier("wh_" + (Calendar.getInstance().get(Calendar.MONTH) + 1),
                "id", workingHours.getPackageName());
        Finger.tap(workingHours.findViewById(month).findViewById(R.id.ll_onc));   // this month: 8 h standard
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("8");
        Finger.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        click(host, R.id.recordButton);
        Hour_select sheet = start(Hour_select.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> !text(sheet, R.id.tv_date).isEmpty());
        Finger.tapItem((GridView) sheet.findViewById(R.id.gv_kb), null, 17, 17);   // 9小时
        click(sheet, R.id.btn_save);

        FragmentActivity again = home();
        assertEquals("9.0", text(again, R.id.tv_over_times));
        assertEquals("45.0", text(again, R.id.tv_over_wapes));             // 1 h x 30 x 1.5
        // 5220 + 45, less tax: 1765 over 3500 at 10 % - 105 = 71.5
        assertEquals("5193", text(again, R.id.tv_month_all_wapes));
    }

    /** A failed load the web view reports, for the page itself or one of its resources. */
    static WebResourceRequest request(final String url, final boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aPictureThatFailsLeavesTheFindPageShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) host.findViewById(R.id.find_pwv);
        String page = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceError unreachable = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        client.onPageStarted(web, page, null);
        client.onPageFinished(web, page);
        client.onReceivedError(web, request(page.replace("index.html", "banner.png"), false), unreachable);
        assertTrue(visible(host, R.id.find_pwv));
        assertFalse(visible(host, R.id.ll_web_empty));
        client.onReceivedError(web, request(page, true), unreachable);
        assertTrue(visible(host, R.id.ll_web_empty));
    }
}
