/*
 * Exercises the settings screens through Robolectric. Each test starts screens, drives them by
 * touch or click, and checks what they show, the result codes and intents they send, and the
 * values left in AppSettings, PreferenceHelper and CalendarDataManager. Some tests also check the
 * alarm and notification services or the feedback records. draw turns keypad numbers into one
 * touch stroke on the gesture view. week reads the working-days grid back as a string of 1s and
 * 0s, and spin drags a date wheel by whole strokes.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.app.working.view.WorkingResultActivity;
import com.dalvario.app.working.view.WorkingSetActivity;
import com.dalvario.app.Feedback.view.User_Feedback_Activity;
import com.dalvario.app.Feedback.view.User_Feedback_HistoryActivity;
import com.dalvario.app.net.JjbApi;
import com.dalvario.app.animation.DateUtil;
import com.dalvario.app.preference.PreferenceHelper;
import com.dalvario.app.user_info.AboutActivity;
import com.dalvario.app.user_info.AlarmReceiver;
import com.dalvario.app.user_info.Backup_remind_setup_Activity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.gesturePassword.activity.GestureEditActivity;
import com.dalvario.dgq.gesturePassword.activity.GestureVerifyActivity;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "settings": the gesture lock (set a pattern, the lock screen after the app was in the
 * background, a wrong pattern refused, none taken once the chances are used up), the backup
 * reminder's alarm and notification, its weekly sync switched off and kept, and feedback with its
 * history (answered and waiting notes);
 * help articles and the about page; the working days on a fresh install (Monday to Friday, Tuesday
 * taken off and Saturday added and saved), which decide the overtime multiplier a day's overtime
 * screen offers, and their start date, a day of the month picked (31 on a February wheel saves its
 * last day).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerSettingsTest extends TrackerTestSupport {

    /** Draws through the points (1 to 9, row by row) of the screen's gesture area. */
    static void draw(android.app.Activity screen, int... points) {
        // The drawing view is the first child of the container's first child; its size sets the
        // grid, so it must already be laid out.
        ViewGroup container = (ViewGroup) screen.findViewById(R.id.gesture_container);
        View line = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // Points are numbered 1 to 9 across, then down: point 6 is column (6-1)%3 = 2 and row
        // (6-1)/3 = 1, so it is hit at 2.5 cells across and 1.5 thirds of the height down.
        float cell = line.getWidth() / 3f;
        // One timestamp serves the whole stroke; the events differ only in action and position.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = ((points[i] - 1) % 3 + 0.5f) * cell;
            float y = ((points[i] - 1) / 3 + 0.5f) * line.getHeight() / 3f;
            // The first point presses and the rest move, so the stroke passes through the listed
            // centres only.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            Finger.touch(line, MotionEvent.obtain(t, t, action, x, y, 0));
        }
        // Lifting at (0, 0) ends the stroke.
        Finger.touch(line, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs the main looper's pending work, so the tip and any result are in place before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setTheGestureLockAndBeAskedForIt() {
        GestureEditActivity edit = start(GestureEditActivity.class);
        // Three points are one short of the four the tip asks for, so this first try is refused.
        draw(edit, 1, 2, 3);
        assertEquals("最少连接4个点, 请重新输入", text(edit, R.id.text_tip));
        // The first valid stroke is only remembered; the same pattern must be drawn again before
        // it is saved.
        draw(edit, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", text(edit, R.id.text_tip));
        draw(edit, 1, 2, 3, 6);
        // After the matching second stroke, the screen sets result code 310 and stores the pattern
        // as its point numbers in order: 1-2-3-6 becomes 1236.
        assertEquals(310, shadowOf(edit).getResultCode());
        assertEquals("1236", AppSettings.getInstance().getString("gesturePsd", ""));

        // the lock is on and the app went to the background: the next screen asks for it
        new PreferenceHelper().putBoolean("default_close_gesture", false);
        // With default_close_gesture false and lockApp true, the next screen started sends the
        // user to the lock.
        new PreferenceHelper().putBoolean("lockApp", true);
        AboutActivity about = start(AboutActivity.class);
        Intent lock = shadowOf(about).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());
        GestureVerifyActivity verify = start(GestureVerifyActivity.class, lock);
        // A wrong pattern leaves the lock open and reports the chances left.
        draw(verify, 1, 4, 7, 8);
        assertEquals("还有5次机会", text(verify, R.id.text_tip));
        assertFalse(verify.isFinishing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the wrong pattern is cleared
        // The pattern saved above now finishes the lock.
        draw(verify, 1, 2, 3, 6);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void leavingTheAppForAnotherAsksForTheLockOnReturn() {
        // Only default_close_gesture is set here; the return to the background has to come from
        // the app's process state.
        new PreferenceHelper().putBoolean("default_close_gesture", false);
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // A process entry for this package, registered with the activity manager's shadow,
        // supplies the importance that the pause and the return read.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Arrays.asList(process));
        about.pause();                  // Home pressed: the app is still in the foreground while it pauses
        // Between pause and stop, the app's importance drops to cached, as when another app comes
        // in front.
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        about.stop().restart().start().resume();
        // The lock is requested by the return of the same activity instance.
        Intent lock = shadowOf(about.get()).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());
    }

    @Test
    public void theLockTakesNoPatternOnceItsChancesAreUsedUpNotEvenAfterAPause() {
        // The lock screen starts with a stored password and the lockout extra set to true.
        AppSettings.getInstance().putString("gesturePsd", "1236");
        Intent lock = new Intent(RuntimeEnvironment.getApplication(), GestureVerifyActivity.class)
                .putExtra("lockout", true);
        ActivityController<GestureVerifyActivity> screen =
                Robolectric.buildActivity(GestureVerifyActivity.class, lock).setup();
        GestureVerifyActivity verify = screen.get();
        // Six wrong strokes, each followed by a second of idle time so the screen can clear it
        // before the next stroke.
        for (int i = 0; i < 6; i++) {
            draw(verify, 1, 4, 7, 8);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals("输错3次", text(verify, R.id.text_tip));
        // A pause and resume must not reset the count: the correct pattern afterwards is still
        // refused, and the tip stays the same.
        screen.pause().resume();
        ShadowLooper.idleMainLooper(); // the pattern area is laid out again
        draw(verify, 1, 2, 3, 6);
        assertFalse(verify.isFinishing());
        assertEquals("输错3次", text(verify, R.id.text_tip));
    }

    @Test
    public void theBackupReminderPostsItsNotification() {
        Backup_remind_setup_Activity setup = start(Backup_remind_setup_Activity.class);
        click(setup, R.id.RL_remind_everyday);                 // the reminder on: its time row shows
        click(setup, R.id.FL_remind_time);                     // the time picker opens
        type(setup, R.id.alarm_time, DateUtil.getCurrentTime());
        click(setup, R.id.button_confirm);
        android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.ALARM_SERVICE);
        // Confirming the time schedules an alarm with AlarmManager; the test only checks that one
        // exists.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        Context app = RuntimeEnvironment.getApplication();
        // The receiver is called directly, with the intent an alarm for it would deliver.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("点我安心记加班啦", shadowOf(shadowOf(nm).getAllNotifications().get(0))
                .getContentTitle().toString());
        // A second delivery must not add a second notification.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());   // once a day
    }

    @Test
    public void theBackupReminderTurnedOffAgain() {
        Backup_remind_setup_Activity setup = start(Backup_remind_setup_Activity.class);
        click(setup, R.id.RL_remind_everyday);
        click(setup, R.id.FL_remind_time);
        type(setup, R.id.alarm_time, "21:30");
        click(setup, R.id.button_confirm);
        click(setup, R.id.RL_remind_everyday);                 // and off
        android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm() == null);
        // A new instance also hides the time row, so the off state is stored and not just shown.
        assertFalse(visible(start(Backup_remind_setup_Activity.class), R.id.FL_remind_time));
    }

    @Test
    public void theWeeklySyncSwitchedOffStaysOff() {
        ActivityController<Backup_remind_setup_Activity> screen =
                Robolectric.buildActivity(Backup_remind_setup_Activity.class).setup();
        click(screen.get(), R.id.RL_sync_everyweek);
        // Destroyed before reopening, so the new instance reads the stored state.
        screen.pause().stop().destroy();
        android.widget.ImageView sync = (android.widget.ImageView)
                start(Backup_remind_setup_Activity.class).findViewById(R.id.btn_sync_everyweek);
        // Compares the resource the switch image was created from, jjb_off.
        assertEquals(R.drawable.jjb_off, shadowOf(sync.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void feedbackIsCheckedSentAndListed() throws Exception {
        final User_Feedback_Activity feedback = start(User_Feedback_Activity.class);
        // Contact text alone, with the feedback body empty, is refused with the first toast.
        type(feedback, R.id.et_feedback_info, "13800000031");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入您的意见反馈", toast());
        StringBuilder longText = new StringBuilder();
        // 201 characters is one over the limit the toast names.
        for (int i = 0; i < 201; i++) {
            longText.append('加');
        }
        type(feedback, R.id.et_user_feedback, longText.toString());
        click(feedback, R.id.btn_submit);
        assertEquals("您的意见反馈大于200字", toast());
        type(feedback, R.id.et_user_feedback, "加班倍数能不能自己填小数");
        click(feedback, R.id.btn_submit);
        // Waits until the screen finishes after sending; only then is the first record kept under
        // feedback expected to carry the typed text as its description.
        waitFor(() -> feedback.isFinishing());
        assertEquals("加班倍数能不能自己填小数", server.list("feedback").get(0).getString("description"));
    }

    @Test
    public void helpAboutAndTheFeedbackHistory() throws Exception {
        HelpActivity help = start(HelpActivity.class);
        click(help, R.id.rl_help_about3);
        Intent article = shadowOf(help).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("如何添加白/中/晚班补贴？按天计算补贴！", article.getStringExtra("webView_title"));
        // a link in the article: one on its own site stays in the page, another site's opens in the browser
        WebviewActivity page = start(WebviewActivity.class, article);
        WebView web = (WebView) page.findViewById(R.id.wv_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link on the article's own host returns false, so the web view loads it in place.
        assertFalse(client.shouldOverrideUrlLoading(web,
                "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=36"));
        // true means the web view does not load the link itself; the page instead starts a view
        // intent carrying the URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://news.example.org/today"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example.org/today", browser.getDataString());
        click(help, R.id.ll_help_qq_group);
        // Without the chat client installed, the group link only shows this toast.
        assertEquals("未安装手机QQ或安装的版本不支持", toast());
        click(help, R.id.rl_help_about);
        AboutActivity about = start(AboutActivity.class, shadowOf(help).getNextStartedActivity());
        assertEquals("1.0", text(about, R.id.textViewRev));

        // the stand-in answered one of two earlier notes of this device
        JjbApi.setSession("feedback-history");
        // Both records carry the session just set on JjbApi, which ties them to this device's
        // history; rep_status 1 with a reply text marks the answered note, and 0 the waiting one.
        server.add("feedback", new JSONObject().put("session", "feedback-history").put("uid", "")
                .put("description", "加班倍数能不能填小数").put("create_time", "2016-05-06 10:00")
                .put("rep_status", 1).put("rep_description", "下个版本就可以").put("rep_time", "2016-05-07 09:00"));
        server.add("feedback", new JSONObject().put("session", "feedback-history").put("uid", "")
                .put("description", "工资条能导出吗").put("create_time", "2016-05-08 10:00")
                .put("rep_status", 0));
        User_Feedback_Activity feedback = start(User_Feedback_Activity.class);
        // The feedback screen's top-right action opens the history.
        click(feedback, R.id.tv_top_right);
        final User_Feedback_HistoryActivity history = start(User_Feedback_HistoryActivity.class,
                shadowOf(feedback).getNextStartedActivity());
        final ListView list = (ListView) history.findViewById(R.id.lv_history);
        // The history arrives after start, so the test waits until an adapter is set before
        // counting.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are checked in the order the records were added, the answered note first.
        View answered = list.getAdapter().getView(0, null, list);
        assertEquals("已回复", ((TextView) answered.findViewById(R.id.feedback_tv_my_statue)).getText().toString());
        assertEquals("下个版本就可以", ((TextView) answered.findViewById(R.id.kefu_repay_message)).getText().toString());
        View waiting = list.getAdapter().getView(1, null, list);
        assertEquals("工资条能导出吗", ((TextView) waiting.findViewById(R.id.feedback_tv_my_qu)).getText().toString());
        assertEquals("等待客服回复", ((TextView) waiting.findViewById(R.id.kefu_repay_message)).getText().toString());
    }

    /** The week as the result screen's grid shows it: 1 for a working day, 0 for a day off. */
    static String week(android.app.Activity screen) {
        android.widget.GridView grid = (android.widget.GridView) screen.findViewById(R.id.gridview_work);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
            // A cell counts as a working day only if its text is white; any other colour reads as
            // 0. For a fresh install this gives 1111100, Monday first.
            b.append(cell.getCurrentTextColor() == android.graphics.Color.WHITE ? 1 : 0);
        }
        return b.toString();
    }

    @Test
    public void workingDaysSetOnAFreshInstall() throws Exception {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        SetupActivity setup = start(SetupActivity.class);
        click(setup, R.id.rl_working);
        org.robolectric.android.controller.ActivityController<WorkingResultActivity> shown = Robolectric
                .buildActivity(WorkingResultActivity.class, shadowOf(setup).getNextStartedActivity()).setup();
        assertEquals("1111100", week(shown.get()));
        click(shown.get(), R.id.btn_xiugai);
        clickInDialog("确定");
        WorkingSetActivity set = start(WorkingSetActivity.class, shadowOf(shown.get()).getNextStartedActivity());
        ListView days = (ListView) set.findViewById(R.id.working_set_alv);
        // Rows run Monday to Sunday, so child 5 is Saturday and child 1 is Tuesday.
        View saturday = days.getChildAt(5);
        // A rest day pays the rest-day multiplier 2 on the hourly rate of 20 stored above: 20 × 2
        // = 40元/小时.
        assertEquals("周六  休息  加班2倍  40元/小时", ((TextView) saturday).getText().toString());
        Finger.tapItem(days, days.getChildAt(1), 1, 1);                     // Tuesday is off
        Finger.tapItem(days, saturday, 5, 5);                               // Saturday is worked
        click(set, R.id.working_footer_btn_xiugai);
        clickInDialog("确定");                                                // effective today
        assertEquals("保存成功", toast());
        assertTrue(set.isFinishing());
        shown.pause().resume();
        // After the resume, the grid reads Monday, then Wednesday to Saturday. The month check
        // that follows counts 22 such days at 8 hours each: 22 × 8 = 176.
        assertEquals("1011110", week(shown.get()));
        // March 2025 has 22 days from Monday to Saturday but Tuesday
        assertEquals(176f, CalendarDataManager.getMonthWorkingHours(2025, 3), 0f);
        // the overtime screens of Tuesday 03-04 and Saturday 03-08
        assertEquals("2", text(TrackerRecordTest.open("2025-03-04", "overtime"), R.id.tv_ot_type));
        // Tuesday, now a day off, offers 2; Saturday, now a working day, offers 1.5, the
        // multiplier stored before 2 in the salary setting.
        assertEquals("1.5", text(TrackerRecordTest.open("2025-03-08", "overtime"), R.id.tv_ot_type));
    }

    /** Drags the wheel by a finger on the dialog's window: strokes of about one row of five, down (1) or up (-1). */
    static void spin(View wheel, int strokes, int sign) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // The wheel's centre in window coordinates, since the events go to the window's root view
        // and not to the wheel.
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f;
        // Each stroke moves a quarter of the wheel's height: on a 400px wheel that is 100px,
        // reached in two moves of 50px.
        float dy = sign * wheel.getHeight() * 0.25f;
        View window = wheel.getRootView();
        for (int i = 0; i < strokes; i++) {
            long t = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
            // All four events share one timestamp, and the finger lifts where the last move ended.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
        }
        // Runs pending main-looper work before the caller reads the wheels.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theStartDateIsADayOfTheMonthPicked() {
        WorkingSetActivity set = start(WorkingSetActivity.class);
        click(set, R.id.working_footer_btn_xiugai);
        // The dialog's content is searched for the row whose first child is a wheel.
        ViewGroup row = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content);
        while (!(row.getChildAt(0) instanceof WheelView)) {
            row = (ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(1);   // header, then the wheels
        }
        java.util.List<View> wheels = java.util.Arrays.asList(row.getChildAt(0), row.getChildAt(1), row.getChildAt(2));
        // Far more strokes than items: the asserts rely on a wheel stopping at its ends, so 80
        // down reaches 2000 and 20 down reaches January.
        spin(wheels.get(0), 80, 1);                                         // 2000, a leap year
        spin(wheels.get(1), 20, 1);                                         // January
        spin(wheels.get(1), 1, -1);                                         // February
        spin(wheels.get(2), 50, -1);                                        // the wheel's last day, 31
        // Indices are zero-based: month 1 is February, and day 30 is the 31st.
        assertEquals(1, ((WheelView) wheels.get(1)).getCurrentItem());
        assertEquals(30, ((WheelView) wheels.get(2)).getCurrentItem());
        clickInDialog("确定");
        // Saving the 31st of February in a leap year stores that February's last day, the 29th.
        assertEquals("2000-02-29", CalendarDataManager.getWorkingDay().start_day);
    }
}
