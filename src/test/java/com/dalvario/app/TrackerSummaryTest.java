package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.dgq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "monthly income summary": the month's net figure, an edit of the social insurance (as a
 * percent of the basic salary) and of the income tax, each followed by the figure; a wrong entry
 * is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerSummaryTest extends TrackerTestSupport {

    /** Opens the row whose text starts with name and returns the screen it starts. */
    static Intent openRow(dataSummaryActivity summary, String name) {
        LinearLayout rows = (LinearLayout) summary.findViewById(R.id.ll_data_summary_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().startsWith(name)) {
                row.performClick();
                return shadowOf(summary).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void editTheSocialInsuranceAndTheTax() {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        dataSummaryActivity summary = start(dataSummaryActivity.class);
        assertEquals("3480.00", text(summary, R.id.tv_data_summary_total));

        DataSummarySocialHundingActivity social = start(DataSummarySocialHundingActivity.class,
                openRow(summary, "社保"));
        click(social, R.id.tv_ot_sum_two_item_social_hunding_type_content2);   // percent
        type(social, R.id.et_ot_sum_two_item_social_hunding_manual_num_per, "abc");
        click(social, R.id.v_back);
        assertEquals("请输入正确的数字", toast());
        assertFalse(social.isFinishing());
        type(social, R.id.et_ot_sum_two_item_social_hunding_manual_num_per, "10");
        click(social, R.id.v_back);
        assertTrue(social.isFinishing());

        summary = start(dataSummaryActivity.class);
        assertEquals("3132.00", text(summary, R.id.tv_data_summary_total));   // 3480 - 348

        DataSummaryIncomeActivity tax = start(DataSummaryIncomeActivity.class,
                openRow(summary, "个人所得税"));
        click(tax, R.id.tv_my_ot_sum_two_income_auto_image);                   // manual
        type(tax, R.id.et_ot_sum_two_income_manual_num, "");
        click(tax, R.id.v_back);
        assertEquals("请输入正确的数字", toast());
        type(tax, R.id.et_ot_sum_two_income_manual_num, "32");
        click(tax, R.id.v_back);
        assertTrue(tax.isFinishing());
        summary = start(dataSummaryActivity.class);
        assertEquals("3100.00", text(summary, R.id.tv_data_summary_total));
    }
}
