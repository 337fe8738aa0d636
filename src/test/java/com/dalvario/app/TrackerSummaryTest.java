/*
 * Drives the monthly income summary screens end to end under Robolectric: each test stores a
 * salary setting, sometimes adds a calendar day record, starts the summary, and follows row taps
 * into the editor screens. Each editor is then reopened, or the summary rebuilt, so that the
 * asserted figures come from what was stored. Edits on one screen only show after the summary is
 * started again. Three static helpers find and tap rows, list items and keyboard keys, and a
 * fourth flattens the summary rows to one string for assertions.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.DataSummarySubDedAdd.view.DataSummarySubDedAddActivity;
import com.dalvario.app.DataSummarySubDedAdd.view.DataSummarySubDedAddOneActivity;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "monthly income summary": the month's net figure, an edit of the social insurance (as a
 * percent of the basic salary) and of the income tax, each followed by the figure; a wrong entry
 * is refused with the app's message; subsidies and deductions chosen for the month (one of the
 * user's own), a day-shift subsidy by hand-counted days, the calendar's leave at the dialog's default
 * of 100% then deducted at 0%, and the housing fund; a sick-leave percent set for a month that
 * had no sick-leave item yet is kept; a day shift counted by the calendar shows its days, and the
 * percent dialog's row_30 key answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerSummaryTest extends TrackerTestSupport {

    /** Opens the row whose text starts with name and returns the screen it starts. */
    static Intent openRow(dataSummaryActivity summary, String name) {
        // Rows are scanned in child order, and the first TextView whose text begins with the name
        // is tapped. The match is on a prefix because a row's text also carries its amount, as in
        // "公积金    -200.00".
        LinearLayout rows = (LinearLayout) summary.findViewById(R.id.ll_data_summary_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Children that are not TextViews are skipped, so any other views in the row container
            // are ignored.
            if (row instanceof TextView && ((TextView) row).getText().toString().startsWith(name)) {
                Finger.tap(row);
                // The Intent the tap recorded on the summary is returned for the caller to start
                // with its own helper, since nothing starts the next screen here.
                return shadowOf(summary).getNextStartedActivity();
            }
        }
        // Failing here rather than returning null makes a missing or renamed row fail with the
        // row's name in the message.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void editTheSocialInsuranceAndTheTax() {
        // The same salary setting is stored at the start of every test. The asserted totals below
        // are worked from its first figure, 3480.
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        dataSummaryActivity summary = start(dataSummaryActivity.class);
        // With nothing else set, the net figure equals that first figure.
        assertEquals("3480.00", text(summary, R.id.tv_data_summary_total));

        DataSummarySocialHundingActivity social = start(DataSummarySocialHundingActivity.class,
                openRow(summary, "社保"));
        click(social, R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt); // the way of setting it
        click(social, R.id.tv_ot_sum_two_item_social_hunding_type_content2);   // percent
        // Text that is not a number must be refused when leaving, with the toast and the screen
        // left open.
        type(social, R.id.et_ot_sum_two_item_social_hunding_manual_num_per, "abc");
        click(social, R.id.v_back);
        assertEquals("请输入正确的数字", toast());
        assertFalse(social.isFinishing());
        type(social, R.id.et_ot_sum_two_item_social_hunding_manual_num_per, "10");
        click(social, R.id.v_back);
        // A valid percent lets the back tap finish the screen, which is when the value counts as
        // saved.
        assertTrue(social.isFinishing());

        summary = start(dataSummaryActivity.class);
        // Ten percent of 3480 is 348, so the net figure is 3480 - 348 = 3132.00.
        assertEquals("3132.00", text(summary, R.id.tv_data_summary_total));   // 3480 - 348

        DataSummaryIncomeActivity tax = start(DataSummaryIncomeActivity.class,
                openRow(summary, "个人所得税"));
        click(tax, R.id.tv_my_ot_sum_two_income_auto_image);                   // manual
        // An empty amount is refused with the same message as a non-number.
        type(tax, R.id.et_ot_sum_two_income_manual_num, "");
        click(tax, R.id.v_back);
        assertEquals("请输入正确的数字", toast());
        type(tax, R.id.et_ot_sum_two_income_manual_num, "32");
        click(tax, R.id.v_back);
        assertTrue(tax.isFinishing());
        summary = start(dataSummaryActivity.class);
        // The manual tax of 32 comes off the previous 3132, giving 3100.00.
        assertEquals("3100.00", text(summary, R.id.tv_data_summary_total));
    }

    /** Checks the row of a choice list with this name. */
    static void choose(android.app.Activity screen, String name) {
        // Every child is cast to CheckBox. ListView children are only the rows currently laid out,
        // so an item off screen is not found.
        android.widget.ListView list = (android.widget.ListView) screen
                .findViewById(R.id.lv_my_ot_sum_two_sub_add_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.CheckBox box = (android.widget.CheckBox) list.getChildAt(i);
            if (name.equals(box.getText().toString())) {
                Finger.tap(box);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /**
     * Each key id is looked up inside the given keyboard view rather than the whole screen, so
     * equal ids on other views are not tapped. Keys are tapped in argument order.
     */
    static void keys(android.app.Activity screen, int keyboard, int... keys) {
        View board = screen.findViewById(keyboard);
        for (int key : keys) {
            Finger.tap(board.findViewById(key));
        }
    }

    @Test
    public void subsidiesDeductionsShiftDaysLeaveAndTheHousingFund() {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        // One day is stored with 120 minutes of leave of the affair type, so the leave row later
        // reads 2.0 hours.
        OtDetial leave = CalendarDataManager.getOrCreateDetail(TrackerRecordTest.wednesday());
        leave.setLeaveMins(120);
        leave.setLeaveTypeId(CalendarDataManager.LEAVE_AFFAIR);
        CalendarDataManager.saveDetail(leave);
        dataSummaryActivity summary = start(dataSummaryActivity.class);

        // a subsidy of the user's own, then it and the day-shift subsidy chosen for the month
        click(summary, R.id.btn_data_summary_sub_add);
        // The Intent is kept so that the choice screen can be started again after the custom item
        // exists, and its list then shows that item.
        Intent subAdd = shadowOf(summary).getNextStartedActivity();
        DataSummarySubDedAddActivity choice = start(DataSummarySubDedAddActivity.class, subAdd);
        click(choice, R.id.rl_lv_my_ot_sum_two_sub_add_one);
        DataSummarySubDedAddOneActivity custom = start(DataSummarySubDedAddOneActivity.class,
                shadowOf(choice).getNextStartedActivity());
        type(custom, R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt, "夜宵补贴");
        click(custom, R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok);
        // The custom subsidy has to exist before the choice screen is restarted, or choose would
        // not find it.
        assertEquals("创建成功", toast());
        choice = start(DataSummarySubDedAddActivity.class, subAdd);
        choose(choice, "夜宵补贴");
        choose(choice, "白班补贴");
        click(choice, R.id.tv_my_ot_sum_two_sub_add_ok);
        click(summary, R.id.btn_data_summary_ded_add);
        choice = start(DataSummarySubDedAddActivity.class, shadowOf(summary).getNextStartedActivity());
        choose(choice, "事假");
        click(choice, R.id.tv_my_ot_sum_two_sub_add_ok);

        // The summary is restarted so that the newly chosen items show as rows that openRow can
        // find.
        summary = start(dataSummaryActivity.class);
        DataSummarySetValuesActivity amount = start(DataSummarySetValuesActivity.class,
                openRow(summary, "夜宵补贴"));
        type(amount, R.id.et_ot_sum_two_set_values_manual_num, "150");
        click(amount, R.id.v_back);

        // 20 a day for 5 day shifts, counted by hand
        Intent dayShift = openRow(summary, "白班补贴");
        DataSummaryShiftValuesActivity shift = start(DataSummaryShiftValuesActivity.class, dayShift);
        click(shift, R.id.rl_my_ot_sum_two_shift_manual);
        // Values entered on the shift screen's keypad only take effect after its confirm key.
        keys(shift, R.id.kbn_my_ot_sum_two_shift, R.id.row_01, R.id.row_31, R.id.btn_confirm);
        click(shift, R.id.tv_my_ot_sum_two_shift_auto_image);
        click(shift, R.id.rl_my_ot_sum_two_shift_arrange_num);
        ((com.dalvario.widget.wheel.WheelView) shift.findViewById(R.id.wv_my_ot_sum_two_shift_arrange_day))
                .setCurrentItem(4);
        click(shift, R.id.btn_my_ot_sum_two_shift_arrange_ok);
        // Restarting with the same Intent shows the stored days and rate, not what the first
        // instance still held on screen.
        shift = start(DataSummaryShiftValuesActivity.class, dayShift);
        assertEquals("5", text(shift, R.id.tv_ot_sum_two_shift_days));
        assertEquals("20.0", text(shift, R.id.tv_ot_sum_two_shift_manual_num));

        // the leave of the calendar: 2 hours at 20 an hour
        shift = start(DataSummaryShiftValuesActivity.class, openRow(summary, "事假"));
        // The leave row takes its hours from the calendar: 120 minutes gives 2.0.
        assertEquals("2.0", text(shift, R.id.tv_ot_sum_two_shift_days));
        assertEquals("20.0", text(shift, R.id.tv_ot_sum_two_shift_manual_num));
        // none of it deducted
        click(shift, R.id.rl_my_ot_sum_two_shift_manual);
        Intent percent = shadowOf(shift).getNextStartedActivity();
        DataSummaryDialogDialogActivity none = start(DataSummaryDialogDialogActivity.class, percent);
        // For leave that is already among the month's items, the percent dialog opens at 100.0.
        assertEquals("100.0", text(none, R.id.et_my_ot_sum_two_basic_dialog_dialog));
        type(none, R.id.et_my_ot_sum_two_basic_dialog_dialog, "0");
        keys(none, R.id.kbn_my_ot_sum_two_basic_dialog_dialog, R.id.btn_confirm);
        assertTrue(none.isFinishing());
        // The dialog and the shift screen were built separately, so the dialog's result is passed
        // back by hand before the deducted rate is read.
        shadowOf(shift).receiveResult(percent, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
        assertEquals("0.0", text(shift, R.id.tv_ot_sum_two_shift_manual_num));

        // the housing fund as a fixed amount
        DataSummarySocialHundingActivity housing = start(DataSummarySocialHundingActivity.class,
                openRow(summary, "公积金"));
        click(housing, R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt);
        click(housing, R.id.tv_ot_sum_two_item_social_hunding_type_content1);
        type(housing, R.id.et_ot_sum_two_item_social_hunding_manual_num, "200");
        click(housing, R.id.v_back);

        summary = start(dataSummaryActivity.class);
        // The rows are joined into one string, and the whole string doubles as the assertion
        // message so that a failure shows every row.
        String rows = rowsText(summary);
        assertTrue(rows, rows.contains("公积金    -200.00"));
        // The subsidies come before the leave row. Each part is followed by " | ", which is why
        // the expected ending carries one too.
        assertTrue(rows, rows.endsWith("白班补贴    +100.00 | 夜宵补贴    +150.00 | 事假    +0.00 | "));
        // 3480 + 150 + 5 x 20 - 2 x 0 - 200, less a tax of 3% on the 30 over 3500
        assertEquals("3529.10", text(summary, R.id.tv_data_summary_total));
    }

    @Test
    public void aSickLeavePercentForAMonthWithoutTheItemIsKept() {
        // In this test the sick-leave item is never chosen for the month.
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        dataSummaryActivity summary = start(dataSummaryActivity.class);
        // The Intent is built by hand with the same extras a row tap would carry, because no
        // sick-leave row exists to tap.
        Intent sick = new Intent(summary, DataSummaryShiftValuesActivity.class)
                .putExtra("item_name", "病假").putExtra("item", 15).putExtra("month", summary.month)
                .putExtra("m_str", summary.rangeStr).putExtra("account_book", "1");
        DataSummaryShiftValuesActivity shift = start(DataSummaryShiftValuesActivity.class, sick);
        click(shift, R.id.rl_my_ot_sum_two_shift_manual);
        DataSummaryDialogDialogActivity half = start(DataSummaryDialogDialogActivity.class,
                shadowOf(shift).getNextStartedActivity());
        // With no sick-leave item for the month the dialog opens at 0.0, unlike the 100.0 seen for
        // chosen leave.
        assertEquals("0.0", text(half, R.id.et_my_ot_sum_two_basic_dialog_dialog));
        type(half, R.id.et_my_ot_sum_two_basic_dialog_dialog, "50");
        keys(half, R.id.kbn_my_ot_sum_two_basic_dialog_dialog, R.id.btn_confirm);
        assertTrue(half.isFinishing());

        shift = start(DataSummaryShiftValuesActivity.class, sick);
        // Reopened, the rate is 50% of 20, which is 10.0. This shows that the percent was stored
        // even though the item did not exist.
        assertEquals("10.0", text(shift, R.id.tv_ot_sum_two_shift_manual_num)); // half of 20 an hour
    }

    @Test
    public void aDayShiftCountedByTheCalendarShowsItsDaysAndTheDotKeyAnswers() {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        OtDetial day = CalendarDataManager.getOrCreateDetail(TrackerRecordTest.wednesday());
        // A single day marked as shift 1 on the calendar.
        day.setShift(1);
        CalendarDataManager.saveDetail(day);
        dataSummaryActivity summary = start(dataSummaryActivity.class);
        Intent dayShift = new Intent(summary, DataSummaryShiftValuesActivity.class)
                .putExtra("item_name", "白班补贴").putExtra("item", 1).putExtra("month", summary.month)
                .putExtra("m_str", summary.rangeStr).putExtra("account_book", "1");
        // The calendar holds one day shift, so a freshly started screen counts 1 day.
        assertEquals("1", text(start(DataSummaryShiftValuesActivity.class, dayShift), R.id.tv_ot_sum_two_shift_days));

        // The dialog is started directly for sick leave in this month, without going through a
        // shift screen.
        DataSummaryDialogDialogActivity sick = start(DataSummaryDialogDialogActivity.class,
                new Intent().putExtra("txt", "ded_sick_leave").putExtra("month", summary.month));
        type(sick, R.id.et_my_ot_sum_two_basic_dialog_dialog, "5");
        keys(sick, R.id.kbn_my_ot_sum_two_basic_dialog_dialog, R.id.row_30);
        // The field shows 99.00 after the row_30 key, whatever the earlier typed 5 might suggest.
        assertEquals("99.00", text(sick, R.id.et_my_ot_sum_two_basic_dialog_dialog));
    }

    static String rowsText(dataSummaryActivity summary) {
        LinearLayout rows = (LinearLayout) summary.findViewById(R.id.ll_data_summary_rows);
        // Non-TextView children are left out, and each TextView row's text is followed by " | ".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView) {
                b.append(((TextView) rows.getChildAt(i)).getText()).append(" | ");
            }
        }
        return b.toString();
    }
}
