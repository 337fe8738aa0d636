/*
 * Shows one month of hourly-work statistics: total income, worked days and hours, and a per-day
 * list, all read synchronously from XsgDataRepository in refreshData for the month held in
 * calendar. Each month change or window focus gain sends message 2 to RefreshHandler. That handler
 * calls startProgressAnimation, which grows an arc from 0 to the income's share of 5000 while the
 * income number counts up. A java.util.Timer drives the arc: its ProgressTimerTask posts a
 * UiTickRunnable to the UI thread each tick, and each tick adds one until the target is reached
 * and the timer is cancelled.
 */
package com.dalvario.modules.xiaoshigong.Statistics;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.calender.CalendarUtils;
import com.dalvario.app.dbmanager.util.NumberUtils;
import com.dalvario.app.entity.RewriteListView;
import com.dalvario.app.WageStrip.view.BackClickListener;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData;
import com.dalvario.modules.xiaoshigong.calendar.model.OtEntity;
import com.dalvario.modules.xiaoshigong.data.XsgDataRepository;
import com.dalvario.widget.dataSummaryArcProgress.ArcProgress;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 工时统计
 */
public class StatisticsActivity extends CustomBaseActivity {

    private RewriteListView listView;

    private OtSumAdapter adapter;

    private List<OtEntity> otEntities = new ArrayList<>();

    private LinearLayout leftLayout, rightLayout;

    private TextView dateText;

    private TextView daysText;

    private TextView hoursText;

    private TextView emptyView;

    RiseNumberTextView salaryText;

    private ImageView backButton;

    private String monthLabel;
    Calendar calendar;

    ArcProgress arcProgress;

    /**
     * Month income from the last refreshData; startProgressAnimation reads it to size the arc.
     */
    float salary;

    /**
     * Arc target in whole percent, clamped to 0 to 100.
     */
    int progress;

    int animDuration = 1000;

    /**
     * Current animation timer, or null before the first animation; kept so a new animation can
     * cancel the old one.
     */
    Timer timer;

    /**
     * True once the arc reaches its target or when there is nothing to animate; false while the
     * timer runs.
     */
    boolean animFinished;

    /**
     * Runs on the Timer's background thread, so it only posts work to the UI thread; elapsed
     * counts ticks and equals the arc value shown so far.
     */
    final class ProgressTimerTask extends TimerTask{

        ArcProgress arcProgress;

        int targetProgress;

        int elapsed=0;

        Timer progressTimer;

        public ProgressTimerTask(ArcProgress arcProgress,int targetProgress,Timer progressTimer){
            this.elapsed=0;
            this.arcProgress=arcProgress;
            this.targetProgress=targetProgress;
            this.progressTimer=progressTimer;
        }

        @Override
        public final void run() {
            runOnUiThread(new UiTickRunnable(this));
        }
    }

    /** 按收入占 5000 的百分比启动圆弧进度与数字增长动画 */
    static void startProgressAnimation(StatisticsActivity activity) {
        // Percentage of a 5000 ceiling, e.g. salary 2600 gives 52.
        float percent = NumberUtils.round(activity.salary / 5000.0F * 100.0F);
        activity.progress = (int) percent;
        // Zero stays zero and skips the animation, anything over 100 is capped at 100, and a
        // nonzero percent whose int cast is 0 is raised to 1 so a small income still shows one
        // step.
        if (percent == 0.0F) {
            activity.progress = 0;
        } else if (activity.progress > 100) {
            activity.progress = 100;
        } else if (activity.progress == 0) {
            activity.progress = 1;
        }
        if (activity.progress != 0) {
            int progress = activity.progress;
            NumberFormat format = new DecimalFormat("00");
            // Smaller arcs run shorter: 600 ms below 50 percent, 800 ms otherwise; the same
            // duration goes to the counting text so both finish at about the same time.
            if (progress < 50) {
                activity.animDuration = 600;
            } else {
                activity.animDuration = 800;
            }
            // Tick length is the duration split over the steps with int division, e.g. 800 / 52 =
            // 15 ms; with progress 1 to 100 this ranges from 8 ms at 100 percent to 600 ms at 1
            // percent.
            long period = Long.parseLong(format.format(activity.animDuration / progress));
            // A previous animation may still be running, so stop its timer, reset the arc and
            // cancel the text's float animation; otherwise two timers would advance the arc at
            // once.
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer.purge();
                activity.timer = null;
                activity.arcProgress.setProgress(0);
                activity.salaryText.getFloatAnim().cancel();
            }
            activity.salaryText.setEndFlag(false);
            activity.animFinished = false;
            activity.timer = new Timer();
            ProgressTimerTask task = activity.new ProgressTimerTask(activity.arcProgress, activity.progress, activity.timer);
            // First tick immediately, then every period milliseconds.
            activity.timer.schedule(task, 0L, period);
            activity.salaryText.setDuration(activity.animDuration);
            activity.salaryText.startFloatRise(activity.salary);
        } else {
            // Nothing to animate: mark finished and show 0 directly.
            activity.animFinished = true;
            activity.salaryText.setEndFlag(true);
            activity.salaryText.setText("0");
            activity.arcProgress.setProgress(0);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.xsg_my_ot_sum;
    }

    @Override
    protected final void initViews() {
            listView = (RewriteListView) findView(R.id.lv_ot_sum);
            arcProgress=(ArcProgress) findViewById(R.id.mProgress);

            salaryText=(RiseNumberTextView) findViewById(R.id.tv_tt_money);
            daysText=(TextView) findViewById(R.id.tv_tt_days);
            hoursText=(TextView) findViewById(R.id.tv_tt_hours);

            leftLayout = (LinearLayout) findView(R.id.ll_toleft);
            rightLayout = (LinearLayout) findView(R.id.ll_toright);
            dateText = (TextView) findView(R.id.tv_current_date);
            backButton=(ImageView) findView(R.id.btn_ot_sum_back);
            emptyView=(TextView) findView(R.id.tv_empty);
    }

    @Override
    protected final void initEvents(){
        // Starts on the current month; the arrows replace this instance with the CalendarUtils
        // results.
        calendar = Calendar.getInstance();
        // refreshData needs the views from initViews and the calendar just set, so this order
        // matters.
        refreshData();
        leftLayout.setOnClickListener(new LeftClickListener(this));
        rightLayout.setOnClickListener(new RightClickListener(this));
        listView.setEmptyView(emptyView);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, including on return from another screen, the animation
        // replays 300 ms later via message 2.
        if (hasFocus){
            handler.sendMessageDelayed(handler.obtainMessage(2),300);
        }
    }

    /**
     * Field initializers run at construction, so the handler exists before initEvents or any focus
     * change uses it.
     */
    private Handler handler = new RefreshHandler(this);

    final void refreshData() {
        // 显示月份
        monthLabel = calendar.get(Calendar.YEAR) + "年" + CalendarUtils.padZero(calendar.get(Calendar.MONTH)+1) + "月";
        dateText.setText(monthLabel);

        // 加载本月数据
        Calendar mCalendar=calendar;
        String firstDay=DateUtils.getMonthEdgeDate(mCalendar,false);
        String lastDay=DateUtils.getMonthEdgeDate(mCalendar,true);

        // Runs on the UI thread; unlike the calendar screen, nothing here is loaded in the
        // background.
        XsgTotalData data= XsgDataRepository.getTotalData(firstDay,lastDay);

        // Salary is a Float unboxed into the float field, so getTotalData must fill it in.
        salary=data.Salary;

        // Shows the plain value at once; the counting animation started later replaces it.
        salaryText.setText(""+salary);
        daysText.setText(Html.fromHtml("已工作 <font><strong>" + data.Days + "</strong></font> 天"));
        hoursText.setText(Html.fromHtml("已工作 <font><strong>" + data.Hour + "</strong></font> 小时"));
        otEntities=XsgDataRepository.getOtList(firstDay,lastDay);

        // A new adapter each month, bound to the freshly read list.
        adapter= new OtSumAdapter(otEntities);
        listView.setAdapter(adapter);
    }

    /** 上个月 */
    final class LeftClickListener implements View.OnClickListener {
        LeftClickListener(StatisticsActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // Moves one month back, reloads, then animates immediately without the focus delay.
            calendar = CalendarUtils.prevMonth(calendar);
            refreshData();
            handler.sendMessage(handler.obtainMessage(2));
        }
    }

    /** 下个月 */
    final class RightClickListener implements View.OnClickListener {
        RightClickListener(StatisticsActivity activity) {
        }

        @Override
        public void onClick(View v) {
            calendar = CalendarUtils.nextMonth(calendar);
            refreshData();
            handler.sendMessage(handler.obtainMessage(2));
        }
    }

    /** 消息 2：开始圆弧和收入动画 */
    final class RefreshHandler extends Handler {
        RefreshHandler(StatisticsActivity activity) {
            // Bound to the main looper so handleMessage, and thus startProgressAnimation, runs on
            // the UI thread.
            super(android.os.Looper.getMainLooper());
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Only what == 2 is handled; arcProgress stays null until initViews has run.
            if (msg.what == 2 && arcProgress != null) {
                startProgressAnimation(StatisticsActivity.this);
            }
        }
    }

    /** 圆弧进度加一，到目标时停止计时 */
    final class UiTickRunnable implements Runnable {
        private final ProgressTimerTask task;

        UiTickRunnable(ProgressTimerTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // One step per tick, so the arc value equals the tick count.
            task.elapsed++;
            task.arcProgress.setProgress(task.elapsed);
            // On reaching the target, cancels the timer that scheduled this task and marks the
            // animation finished.
            if (task.elapsed >= task.targetProgress) {
                task.progressTimer.cancel();
                animFinished = true;
            }
        }
    }

    /** 每天一行：日期、小时、时薪、工资 */
    final class OtSumAdapter extends android.widget.BaseAdapter {
        private final List<OtEntity> items;

        OtSumAdapter(List<OtEntity> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // Reuses the recycled row only when it is a TextView; otherwise builds a new one.
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(StatisticsActivity.this);
            // Padding values are in pixels.
            row.setPadding(32, 24, 32, 24);
            OtEntity entity = items.get(position);
            // Row text is the date, then hours as work minutes / 60 (90 minutes gives 1.5 before
            // OtEntity.NumberFormat), then the hourly wage, then the day's income from
            // XsgDataRepository.getIncome.
            row.setText(entity.getDate() + "    " + OtEntity.NumberFormat(entity.getWork_minutes() / 60f)
                    + "小时 × " + OtEntity.NumberFormat(entity.getHourly_wage()) + "元    "
                    + XsgDataRepository.getIncome(entity) + "元");
            return row;
        }
    }
}
