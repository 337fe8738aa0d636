package com.dalvario.app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.modules.xiaoshigong.Statistics.StatisticsActivity;
import com.dalvario.modules.xiaoshigong.calendar.Calendar_xsg_Activity;
import com.dalvario.modules.xiaoshigong.calendar.MingxiActivity;
import com.dalvario.modules.xiaoshigong.widget.CustomCalendar.MeterialCalendarXsgData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "hourly work": record a day's hours from the hourly calendar, then the month's totals,
 * the day details and the statistics show it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerHourlyTest extends TrackerTestSupport {

    static void findAll(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    @Test
    public void recordADayAndSeeItCounted() throws Exception {
        final Calendar_xsg_Activity calendar = start(Calendar_xsg_Activity.class);
        List<View> months = new ArrayList<View>();
        findAll(calendar.getWindow().getDecorView(), MeterialCalendarXsgData.class, months);
        View month = months.get(0);
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                Bitmap.Config.ARGB_8888)));
        float x = month.getWidth() * 3.5f / 7;              // a Wednesday of the second week
        float y = month.getHeight() * 1.5f / 6;
        long t = SystemClock.uptimeMillis();
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> edits = new ArrayList<View>();
        findAll(dialog.getWindow().getDecorView(), EditText.class, edits);
        ((EditText) edits.get(1)).setText("6.5");               // hours
        ((EditText) edits.get(2)).setText("18");                // hourly wage
        List<View> buttons = new ArrayList<View>();
        findAll(dialog.getWindow().getDecorView(), Button.class, buttons);
        Finger.tap(buttons.get(0));
        waitFor(() -> "117.0".equals(text(calendar, R.id.tv_shouru)));
        assertEquals("6.5", text(calendar, R.id.tv_hour));

        click(calendar, R.id.tv_mingxi);
        final MingxiActivity details = start(MingxiActivity.class,
                org.robolectric.Shadows.shadowOf(calendar).getNextStartedActivity());
        waitFor(() -> ((ListView) details.findViewById(R.id.lv_mingxi)).getAdapter() != null);
        assertEquals(1, ((ListView) details.findViewById(R.id.lv_mingxi)).getAdapter().getCount());

        StatisticsActivity statistics = start(StatisticsActivity.class);
        assertEquals("117.0", text(statistics, R.id.tv_tt_money));
    }
}
