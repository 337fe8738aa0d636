/*
 * Exercises the hourly-work calendar by finding its custom month view by type and tapping days at
 * computed pixel positions. The month is treated as a grid of seven columns, Monday first, by six
 * rows. A tap is a DOWN and an UP at the centre of a cell, sent after the view has been drawn once
 * onto a bitmap. The tap opens a dialog whose EditTexts, in tree order, hold the date, the hours
 * and the hourly wage, and whose first Button saves. The tests then read the month's income, the
 * details list and the statistics, and check where amounts are drawn by intercepting drawText.
 */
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

    /**
     * Collects every view that is an instance of type, the root included, depth first and in child
     * order. A match that is a ViewGroup is still searched, so nested matches come after their
     * parent. The callers' picks by index (edits.get(1), buttons.get(0)) rely on this order.
     */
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
        // The first MeterialCalendarXsgData in the tree is taken as the month on show.
        View month = months.get(0);
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                Bitmap.Config.ARGB_8888)));
        // Column 3 of 7, counting from Monday, is Thursday. 3.5/7 and 1.5/6 aim at the middle of
        // that cell in the second row, e.g. (350, 150) on a 700 by 600 view.
        float x = month.getWidth() * 3.5f / 7;              // 周四 of the second week
        float y = month.getHeight() * 1.5f / 6;
        long t = SystemClock.uptimeMillis();
        // Same timestamp and same point for DOWN and UP: a tap with no movement.
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        // The tap opened the day's entry dialog, which is now the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> edits = new ArrayList<View>();
        findAll(dialog.getWindow().getDecorView(), EditText.class, edits);
        ((EditText) edits.get(1)).setText("6.5");               // hours
        ((EditText) edits.get(2)).setText("18");                // hourly wage
        List<View> buttons = new ArrayList<View>();
        findAll(dialog.getWindow().getDecorView(), Button.class, buttons);
        Finger.tap(buttons.get(0));
        // 6.5 hours at 18 an hour is 117.0, the month's income once the save has landed.
        waitFor(() -> "117.0".equals(text(calendar, R.id.tv_shouru)));
        assertEquals("6.5", text(calendar, R.id.tv_hour));

        click(calendar, R.id.tv_mingxi);
        final MingxiActivity details = start(MingxiActivity.class,
                org.robolectric.Shadows.shadowOf(calendar).getNextStartedActivity());
        waitFor(() -> ((ListView) details.findViewById(R.id.lv_mingxi)).getAdapter() != null);
        // One recorded day gives exactly one row in the details list.
        assertEquals(1, ((ListView) details.findViewById(R.id.lv_mingxi)).getAdapter().getCount());

        // The statistics screen, started on its own, reads the same stored day.
        StatisticsActivity statistics = start(StatisticsActivity.class);
        assertEquals("117.0", text(statistics, R.id.tv_tt_money));
    }

    /** Taps a day's cell (row and column of the month grid) and returns the dialog it opens. */
    static Dialog tapCell(View month, int row, int col) {
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                Bitmap.Config.ARGB_8888)));                          // as on the screen, drawn
        // For col 2, row 0 on a 700 by 600 view, the tap lands at (250, 50), the centre of that
        // cell.
        float x = month.getWidth() * (col + 0.5f) / 7;
        float y = month.getHeight() * (row + 0.5f) / 6;
        long t = SystemClock.uptimeMillis();
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTapOnTheRightEdgeOfTheFirstSunday() throws Exception {
        Calendar_xsg_Activity calendar = start(Calendar_xsg_Activity.class);
        List<View> months = new ArrayList<View>();
        findAll(calendar.getWindow().getDecorView(), MeterialCalendarXsgData.class, months);
        View month = months.get(0);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // The 1st's column, Monday first, is (DAY_OF_WEEK + 5) % 7, so Sunday (1) maps to 6 and
        // Monday (2) to 0. The first Sunday is then 7 minus that column; a Wednesday 1st (column
        // 2) gives the 5th.
        int sunday = 7 - (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;   // 周日 is the last column
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                Bitmap.Config.ARGB_8888)));
        // width - 1 divided by width / 7 still truncates to column 6, so this is the last pixel of
        // the Sunday column, in the first row.
        float x = month.getWidth() - 1, y = month.getHeight() * 0.5f / 6;     // its outermost pixel
        long t = SystemClock.uptimeMillis();
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Finger.touch(month, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // The dialog's first EditText holds the date as yyyy-MM-dd, with the day padded to two
        // digits.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-").format(first.getTime())
                + String.format("%02d", sunday), text(ShadowDialog.getLatestDialog(), 0));
    }

    /**
     * Types the hours and wage into the second and third EditText, taps the first Button and idles
     * the main looper, so the toast or save from that tap has been handled when it returns.
     */
    static void fill(Dialog dialog, String hours, String wage) {
        List<View> edits = new ArrayList<View>();
        findAll(dialog.getWindow().getDecorView(), EditText.class, edits);
        ((EditText) edits.get(1)).setText(hours);
        ((EditText) edits.get(2)).setText(wage);
        List<View> buttons = new ArrayList<View>();
        findAll(dialog.getWindow().getDecorView(), Button.class, buttons);
        Finger.tap(buttons.get(0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aMonthWithTwoDaysEachUnderItsWeekday() throws Exception {
        final Calendar_xsg_Activity calendar = start(Calendar_xsg_Activity.class);
        List<View> months = new ArrayList<View>();
        findAll(calendar.getWindow().getDecorView(), MeterialCalendarXsgData.class, months);
        View month = months.get(0);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        String prefix = new java.text.SimpleDateFormat("yyyy-MM-").format(first.getTime());
        // Same column rule as above: the 1st sits in row 0 at col1.
        int col1 = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;   // 周一 is the first column

        Dialog dialog = tapCell(month, 0, col1);                          // the 1st
        assertEquals(prefix + "01", text(dialog, 0));
        // A non-numeric hours value is refused with the toast, and the same dialog is then filled
        // again with valid values.
        fill(dialog, "abc", "18");
        assertEquals("请输入正确的小时和时薪", toast());
        fill(dialog, "6.5", "18");
        // The 14th is 13 cells after the 1st. With the 1st at column 2, (13 + 2) / 7 = row 2 and
        // 15 % 7 = column 1, a Tuesday.
        dialog = tapCell(month, (13 + col1) / 7, (13 + col1) % 7);        // the 14th
        assertEquals(prefix + "14", text(dialog, 0));
        fill(dialog, "8", "20");
        // 117 for the 1st plus 8 x 20 = 160 for the 14th makes 277.0.
        waitFor(() -> "277.0".equals(text(calendar, R.id.tv_shouru)));

        // each amount is drawn in its own day's cell
        final List<float[]> at = new ArrayList<float[]>();
        final List<String> texts = new ArrayList<String>();
        // The anonymous Canvas subclass records each drawText call's string and position before
        // drawing it, so the test can find the cell each label lands in.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
                at.add(new float[] {x, y});
                super.drawText(text, x, y, paint);
            }
        });
        // Each day number and its ¥ amount must fall in the same cell; amounts carry two decimals.
        assertCellOf(month, at.get(texts.indexOf("1")), at.get(texts.indexOf("¥117.00")));
        assertCellOf(month, at.get(texts.indexOf("14")), at.get(texts.indexOf("¥160.00")));
        // Only the two recorded days carry an amount.
        assertEquals(2, texts.stream().filter(t -> t.startsWith("¥")).count());
    }

    static void assertCellOf(View month, float[] day, float[] amount) {
        // Truncating a coordinate divided by the cell size gives its column or row: x = 350 on a
        // 700-wide view is column 3.
        float cellWidth = month.getWidth() / 7f;
        float cellHeight = month.getHeight() / 6f;
        assertEquals((int) (day[0] / cellWidth), (int) (amount[0] / cellWidth));
        assertEquals((int) (day[1] / cellHeight), (int) (amount[1] / cellHeight));
    }

    /**
     * Returns the text of the dialog's field-th EditText in tree order; field 0 is the date.
     */
    static String text(Dialog dialog, int field) {
        List<View> edits = new ArrayList<View>();
        findAll(dialog.getWindow().getDecorView(), EditText.class, edits);
        return ((EditText) edits.get(field)).getText().toString();
    }
}
