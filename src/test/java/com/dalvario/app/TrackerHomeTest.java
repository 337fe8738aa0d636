package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.dalvario.app.zhgs.WorkingHour.view.WorkingHourSetActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.jjbHome.view.JjbFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "the tracker's home": on a fresh install (no pay cycle stored) the home card shows the
 * overtime mode for the calendar month; switching to comprehensive hours opens that mode's screen
 * and turns the card to it, and back to overtime; each switch's waiting dialog closes.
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
}
