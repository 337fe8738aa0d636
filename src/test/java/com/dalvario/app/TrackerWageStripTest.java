/*
 * Robolectric tests of the wage strip screens. addWage drives WageStripSetActivity the way a user
 * would: it picks the month from a list dialog, optionally picks an album photo, types salary and
 * company, and saves. The tests then check what CalendarDataManager stored and what
 * WageStripHomeActivity, WageDetialActivity and ViewlargeActivity show. Stored wages outlive a
 * single screen, so each test reads them back by year. The third test also logs a user in on the
 * StubServer and seeds a server-side wage, to see how the home screen's download combines with the
 * phone's row.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvario.app.WageStrip.model.Wage;
import com.dalvario.app.WageStrip.view.ViewlargeActivity;
import com.dalvario.app.WageStrip.view.WageDetialActivity;
import com.dalvario.app.WageStrip.view.WageStripHomeActivity;
import com.dalvario.app.WageStrip.view.WageStripSetActivity;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "wage strip": add a month's pay slip (one with its photo from the album), see the year's list
 * and running total, open it and view its photo large.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerWageStripTest extends TrackerTestSupport {

    /**
     * monthIndex is the zero-based row in the month dialog, so 2 is March and 3 is April, as the
     * tests' own comments and the detail title show.
     */
    static void addWage(int year, int monthIndex, String salary) throws Exception {
        addWage(year, monthIndex, salary, null);
    }

    /** With a photo: the slip's picture is chosen from the album and goes up before the save. */
    static void addWage(int year, int monthIndex, String salary, File photo) throws Exception {
        // final because the waitFor lambda reads it. The year passes in the "year" extra, and the
        // tests read the saved row back under that same year.
        final WageStripSetActivity set = start(WageStripSetActivity.class,
                new Intent().putExtra("year", year));
        click(set, R.id.rl_select_date);
        // The month list opens as an AlertDialog. Its row is tapped by position, and idling lets
        // the dialog's handler update the screen before the next step.
        AlertDialog months = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tapItem(months.getListView(), monthIndex);
        ShadowLooper.idleMainLooper();
        if (photo != null) {
            click(set, R.id.rl_wage_img);
            Finger.tap(shadowOf(set.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_photo));                      // 相册
            // The picker never runs. The test takes the ACTION_PICK intent the screen started and
            // answers it itself with the picture's file Uri, as an album would.
            Intent album = shadowOf(set).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, album.getAction());
            shadowOf(set).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Waits on the main looper until the chosen picture is shown in the slip's image view,
            // so the save below comes after the photo has been handled.
            waitFor(() -> ((ImageView) set.findViewById(R.id.wage_wage_iv_img)).getDrawable() != null);
        }
        type(set, R.id.ed_wage_content, salary);
        type(set, R.id.wage_company_content, "华强电子");
        click(set, R.id.wage_set_btn_save);
        // A save that succeeds finishes the screen, and that is all this checks. The callers check
        // the stored rows.
        assertTrue(set.isFinishing());
    }

    @Test
    public void addTwoMonthsSeeTheTotalAndViewOneLarge() throws Exception {
        // The current year, which is also the year whose label the home screen shows below.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        File slip = picture("slip.png", 40, 60, Color.YELLOW);
        addWage(year, 2, "5200");
        addWage(year, 3, "4800.5");
        addWage(year, 3, "4900.5", slip);                // the same month again replaces it, now with the slip's photo

        List<Wage> wages = CalendarDataManager.getWagesByYear(year);
        // Two rows, not three: March (index 2) and April (index 3). The second April save replaced
        // the first.
        assertEquals(2, wages.size());
        assertEquals("华强电子", CalendarDataManager.getCompanyName());

        WageStripHomeActivity home = start(WageStripHomeActivity.class);
        assertEquals(year + "年累计实发工资（元）", text(home, R.id.wage_top_tip));
        // The total is split at the decimal point. 5200 + 4900.5 = 10100.5 shows as 10100 and .5,
        // and the replaced 4800.5 is not counted.
        assertEquals("10100", text(home, R.id.wage_money_a));
        assertEquals(".5", text(home, R.id.wage_money_b));
        ListView list = (ListView) home.findViewById(R.id.wage_alv);
        assertEquals(2, list.getAdapter().getCount());

        // Taps row 0 with no row view. The detail's title names the fourth month, so the first row
        // is April, the slip with the photo.
        Finger.tapItem(list, null, 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        WageDetialActivity detailScreen = start(WageDetialActivity.class, detail);
        assertEquals("4月工资条", text(detailScreen, R.id.dagongloan_tv_title));
        // Only the April slip has a photo. Tapping it must start ViewlargeActivity, and building
        // that from the intent checks that the screen opens.
        click(detailScreen, R.id.wage_detial_img);
        Intent large = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals(ViewlargeActivity.class.getName(), large.getComponent().getClassName());
        start(ViewlargeActivity.class, large);
    }

    @Test
    public void choosingASavedMonthThenAnotherKeepsTheSavedSlip() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        addWage(year, 2, "5200");                                   // March
        WageStripSetActivity set = start(WageStripSetActivity.class, new Intent().putExtra("year", year));
        for (int month : new int[] {2, 4}) {                        // March with its slip, then May
            click(set, R.id.rl_select_date);
            Finger.tapItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), month);
            ShadowLooper.idleMainLooper();
        }
        type(set, R.id.ed_wage_content, "4800");
        click(set, R.id.wage_set_btn_save);
        // Two rows, March kept and May added. Nothing here checks that the screen finished.
        assertEquals(2, CalendarDataManager.getWagesByYear(year).size());
    }

    @Test
    public void theFirstDownloadKeepsTheSlipOfAMonthKeptOnBothSides() throws Exception {
        // Registers a user and a session on the StubServer and sets the same session in JjbApi, so
        // the home screen's wage list request is answered for this uid.
        int uid = 200046;
        server.add("users", new org.json.JSONObject().put("uid", uid).put("mobile", "13800000046"));
        server.login("tracker-wage-session", uid);
        com.dalvario.app.net.JjbApi.setSession("tracker-wage-session");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        addWage(year, 2, "5200");                                   // March, on the phone
        server.add("wages", new org.json.JSONObject().put("uid", uid).put("year", year).put("month", 3)
                .put("salary", 3000).put("type", 0));               // and on the server, both without a photo
        final WageStripHomeActivity home = start(WageStripHomeActivity.class);
        // Waits until the home screen has asked for the wage list. The assertions below read the
        // screen after that reply has been handled.
        waitFor(() -> server.last("/jjb/wage/list") != null);
        assertEquals("5200", text(home, R.id.wage_money_a));       // the phone's March, still counted
        // Still one March row: the server's March does not add a second row, and the phone's 5200,
        // not the server's 3000, is the one counted.
        assertEquals(1, CalendarDataManager.getWagesByYear(year).size());
    }
}
