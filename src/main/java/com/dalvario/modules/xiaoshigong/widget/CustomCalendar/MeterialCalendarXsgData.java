/*
 * Draws one month as a 7 × 6 grid: each day number sits in its cell, today and the pressed cell
 * get a background, and weekend numbers use an accent colour. Days found in dayData can also show
 * a remark mark and an income label of rounded hours times hourly wage. setCalendar chooses the
 * month through resetDate, and setData supplies per-day entities keyed by day minus one; both
 * redraw. Every onDraw rebuilds cellDays, which onTouchEvent uses to turn a tap into the selected
 * date, toggle that day in dayStates and call the DateClickListener.
 */
package com.dalvario.modules.xiaoshigong.widget.CustomCalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dalvario.app.animation.DateUtil;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.xiaoshigong.calendar.model.OtEntity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MeterialCalendarXsgData extends View {

    ////////////静态属性//////
    /** 列数 */
    private int columnCount = 7;

    /** 行数 */
    private int rowCount = 6;

    /** 日历线的颜色 */
    private int lineColor = Color.parseColor("#dddddd");
    /**
     * 整个日历的背景色
     */
    private int backgroundColor = Color.parseColor("#ffffff");
    /**
     * 日期的默认颜色
     */
    private int dayTextColor = Color.parseColor("#7f7f7f");
    /**
     * 今天的日期背景颜色
     */
    private int todayBgColor = Color.parseColor("#daedfe");
    /**
     * 点击选择日期的背景色
     */
    private int selectBgColor = Color.parseColor("#efefef");
    /**
     * 金额文字颜色
     */
    private int incomeBgColor = Color.parseColor("#046fdb");

    /**
     * 日期大小
     */
    private int dayTextSize = 14;
    /**
     * In sp until initViews scales it; a value passed later through setmIncomeTextSize is used as
     * pixels.
     */
    private int incomeTextSize = 10;


    /**
     * 底边距
     */
    private int marginBottom = 15;
    /**
     * 日期（label）顶边距
     */
    private int marginTop = 25;

    /**
     * 边距
     */
    private int marginLeft = 5;

    /**
     * 金额padding
     */
    private int incomePadding = 4;
    /**
     * 金额
     */
    private double income;

    //---------------------------------------------------------------------
    ////////////////////动态属性（不需要初始化） /////////////////

    /** 单元格宽 */
    private int cellWidth;

    /**
     * Cell size in pixels, recomputed at the start of every onDraw; it stays 0 until the first
     * draw, which is why the touch code checks for 0 before dividing.
     */
    private int cellHeight;

    /**
     * Cell under the finger while pressed, or -1 when there is none; set by updateHover and
     * cleared on ACTION_UP.
     */
    private int hoverRow = -1;
    private int hoverCol = -1;
    /**
     * Press position, compared with the release position to tell a tap from a drag.
     */
    private int downX;
    private int downY;

    /**
     * Day number drawn in each [row][col], rebuilt on every draw; cells without a day hold 0, so
     * tapping one selects day 0.
     */
    private int[][] cellDays;
    /**
     * 日历相关数据
     */
    private Map<Integer, OtEntity> dayData = new HashMap<Integer, OtEntity>();

    /**
     * Only its year, month and day of month are read; the today fields are taken from it once in
     * initViews.
     */
    private Calendar calendar = Calendar.getInstance();


    //---------------------------------------------------------------------
    ////////////////////////////为执行过程创建//////////////////////////

    /**
     * 用于获取屏幕密度
     */
    private DisplayMetrics displayMetrics;

    private DateClickListener dateClickListener;

    /**
     * 用于绘制日期格子的paint,包括文字颜色、格子颜色
     */
    private Paint paint;

    /**
     * 初始化的年份
     */
    private int initYear;

    /**
     * 初始化的月份
     */
    private int initMonth;
    private int initDay;
    /**
     * Selected date: the month is zero-based as in Calendar, and a day of 0 means an empty cell
     * was tapped.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Ascent-to-descent height, measured once in initViews with whatever text size the paint has
     * at that point, and used to place each day number's baseline.
     */
    private float textHeight;
    private Paint.FontMetricsInt fontMetrics;

    private boolean hasRemark;
    /**
     * 每一天的点击选中状态，key为日期下标，默认false
     */
    private Map<Integer, Boolean> dayStates;

    /**
     * Order matters: initViews creates the paint and dayStates, resetDate fills dayStates, and
     * applyAttributes then overrides the margin defaults.
     */
    public MeterialCalendarXsgData(Context context) {
        super(context);
        initViews();
        resetDate();
        applyAttributes(null);
    }

    public MeterialCalendarXsgData(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        resetDate();
        applyAttributes(getContext().obtainStyledAttributes(attrs, R.styleable.MeterialCalendarData));
    }

    public MeterialCalendarXsgData(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        resetDate();
        // obtainStyledAttributes(int, int[]) reads the style resource whose id is passed, so this
        // variant does not read attrs.
        applyAttributes(getContext().obtainStyledAttributes(defStyleAttr, R.styleable.MeterialCalendarData));
    }


    /**
     * 填充数据
     *
     * @param data map 格式要求如下 key：比如今天是30号 则下标是 30-1=29  value：上班工时等其他想填充的数据
     */
    public void setData(Map<Integer, OtEntity> data) {
        // Stores the given map reference and redraws. Keys are zero-based day indexes, so day 1 is
        // key 0, and the map must not be null because onDraw calls containsKey on it.
        this.dayData = data;
        invalidate();
    }

    /**
     * 设置月份
     *
     * @param calendar
     */
    public void setCalendar(Calendar calendar) {
        // Resets the selected date to the calendar's date and rebuilds dayStates, so any toggled
        // days are cleared.
        this.calendar = calendar;
        resetDate();
        invalidate();
    }


    private void applyAttributes(TypedArray typedArray) {

        // Without attributes, the three margins come from dimension resources and incomePadding
        // keeps its field default of 4.
        if (typedArray == null) {
            marginBottom = getContext().getResources().getDimensionPixelSize(R.dimen.default_margin_bottom);
            marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.default_margin_top);
            marginLeft = getContext().getResources().getDimensionPixelSize(R.dimen.default_margin_left_right);
        } else {
            // Each second argument is the fallback in pixels.
            marginBottom = typedArray.getDimensionPixelOffset(R.styleable.MeterialCalendarData_dayMarginBottom, 15);
            marginTop = typedArray.getDimensionPixelOffset(R.styleable.MeterialCalendarData_dayMarginTop, 20);
            marginLeft = typedArray.getDimensionPixelOffset(R.styleable.MeterialCalendarData_dayMarginLeftRight, 5);
            incomePadding = typedArray.getDimensionPixelOffset(R.styleable.MeterialCalendarData_incomePadding, 10);

            // Recycled after the last read; the array must not be used afterwards.
            typedArray.recycle();
        }
    }

    private void resetDate() {
        initYear = calendar.get(Calendar.YEAR);
        initMonth = calendar.get(Calendar.MONTH);
        initDay = calendar.get(Calendar.DAY_OF_MONTH);
        setSelectedDate(initYear, initMonth, initDay);
        // dayStates gets one false entry per day of the selected month, with keys 0 to days − 1; a
        // 30-day month gives keys 0..29.
        int day = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
        // Clearing first matters when the month gets shorter: moving from a 31-day month to a
        // 30-day one would otherwise leave key 30 behind.
        dayStates.clear();
        for (int i = 0; i < day; i++) {
            dayStates.put(i, false);
        }
    }

    private void initViews() {
        displayMetrics = getResources().getDisplayMetrics();
        paint = new Paint();
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Oswald-Regular.ttf");
        paint.setTypeface(typeface);
// 设置抗锯齿
        paint.setAntiAlias(true);
        // Compound assignment casts the float product back to int, truncating it: 14 sp at
        // scaledDensity 2.75 is 38.5, stored as 38.
        dayTextSize *= displayMetrics.scaledDensity;
        incomeTextSize *= displayMetrics.scaledDensity;
        dayStates = new HashMap<>();
        textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        // Today's day and month are fixed here, from the calendar instance the field initializer
        // created at construction; setCalendar does not change them.
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        todayMonth = calendar.get(Calendar.MONTH);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            // With wrap_content, height is capped at 200 dp and width at 300 dp, never beyond the
            // parent's limit.
            height = Math.min(height, (int) (200 * displayMetrics.density));
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, (int) (300 * displayMetrics.density));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell sizes use integer division and leave a remainder strip: a 1080 px wide view gives
        // 154 px cells and 2 px unused on the right.
        super.onDraw(canvas);
        // 初始化单元格宽高
        cellWidth = getWidth() / columnCount;
        cellHeight = getHeight() / rowCount;

        // 全屏填成背景色
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);

        // 画分割线
        drawGrid(canvas);

        // 显示具体某个月信息
        cellDays = new int[6][7];
        int mSumDays = DateUtils.getDaysInMonth(selectedYear, selectedMonth);// 总天数
        int firstDay = DateUtils.getFirstDayOfMonth(selectedYear, selectedMonth);
        // firstDay acts as a 1-based column offset for day 1: with firstDay 3, day 1 lands in row
        // 0, col 2, and day 6 (i 5, 5 + 2 = 7) lands in row 1, col 0.
        for (int i = 0; i < mSumDays; i++) {
            String day = String.valueOf(i + 1);

            //当前日期的视图位置 的行 列
            int col = (i + firstDay - 1) % 7;
            int row = (i + firstDay - 1) / 7;
            // Today's background wins over the pressed highlight; both are filled before the
            // number, so the text stays on top.
            if (todayMonth == selectedMonth && todayDay == i + 1) {
                fillCell(row, col, todayBgColor, canvas);// 画背景
            } else if (hoverRow == row && hoverCol == col) {
                fillCell(row, col, selectBgColor, canvas);// 画hover效果
            }

            int currentMonth = selectedMonth + 1;
            // The month is zero-padded and the day is not: selectedMonth 2 with i 4 gives the
            // month part 03 and the day part 5.
            String date = selectedYear + "-" + String.format("%02d", currentMonth) + "-" + (i + 1);
            int currentDayOfWeek = DateUtil.getDayOfWeek(DateUtils.parseDate(date));

            // 周六、周日
            if (currentDayOfWeek == 6 || currentDayOfWeek == 7) {
                paint.setColor(Color.parseColor("#ffaf2c"));
            } else {
                paint.setColor(dayTextColor);
            }
            cellDays[row][col] = i + 1;
            int textX = cellWidth * col + cellWidth / 2;
            // The baseline sits marginTop plus half the text height below the cell's top.
            int textY = (int) (cellHeight * row + marginTop + textHeight / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dayTextSize);
            canvas.drawText(day, textX, textY, paint);

            // Approximate top of the day number (baseline minus half the font's top-to-bottom
            // height); the remark mark is aligned to it.
            int agentTop = (int) (textY - (paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2);
            /**
             * 是否有备注
             */
            OtEntity otEntity;
            if (dayData.containsKey(i)) {
                // Keys are zero-based like i; an entry whose backup is -1 then draws exactly like
                // a day with no entry.
                otEntity = dayData.get(i);
                /**
                 * 先判断备用字段 位不是-1
                 */
                if (otEntity.getBackup() != -1) {
                    if (TextUtils.isEmpty(otEntity.getRemark())) {
                        hasRemark = false;
                    } else {
                        hasRemark = true;
                        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.jjb_mark);
                        Bitmap b = drawable.getBitmap();


                        // Right-aligns the mark, marginLeft from the cell's right edge: cellWidth
                        // 154, marginLeft 5 and a 20 px bitmap put it at 129..149 px into the
                        // cell.
                        int left = cellWidth * col + (cellWidth - marginLeft - b.getWidth());//小三角形  距离左边
                        int right = left + b.getWidth();
                        int bottom = agentTop + b.getHeight();
                        canvas.drawBitmap(b, null, new Rect(left, agentTop, right, bottom), paint);
                    }
                    /**
                     * 显示金额
                     */
                    if (otEntity.getWork_Hour() == 0 || otEntity.getHourly_wage() == 0) {
                    } else {
                        // Example: 135 minutes gives 2.25 h, and a wage of 20 makes 45.0; income
                        // keeps the value of the last day drawn this way.
                        income = otEntity.getWork_Hour() * otEntity.getHourly_wage();
                        String mIncome = "";
                        if (income != 0)
                            mIncome = "¥" + MoneyFormatter.format(income);
                        // An amount of 8 characters keeps its first 7 and gains "...".
                        if (mIncome.length() > 7) {//超过 7位截断显示
                            mIncome = mIncome.substring(0, 7) + "...";
                        }
                        // Measured with the paint still at dayTextSize, from the first character's
                        // bounds plus 10 px. The label bottom then subtracts this and marginBottom
                        // / 2 from cellHeight; the division is integer, so 15 gives 7.
                        int mHeight = (int) measureTextHeight(paint, mIncome) + 10;
                        /**
                         * 画label
                         */
                        int toph = cellHeight - (mHeight + marginBottom / 2);//底边的y坐标
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(incomeTextSize);
                        // Width comes from a separate TextPaint at incomeTextSize with the default
                        // typeface, plus 20 px; labelPadding goes negative when this exceeds
                        // cellWidth.
                        int incomeWidth = (int) (textPaint.measureText(mIncome) + 20);
                        int incomeHeight = (int) (measureTextHeight(paint, mIncome) + 10);
                        int labelPadding = (cellWidth - incomeWidth) / 2;//label在单元格内水平居中的偏移
                        int j = toph - (incomePadding + incomeHeight);//incomePadding ，distance between datenumber bottom and labelbg TOP

                        int moveX = col * cellWidth + labelPadding;//x轴方向每列实际的偏移值
                        int moveY = j + row * cellHeight;//单行的偏移在加上 如果是第二行或者第三行 y轴有个偏移量 正好为单行的高度

                        RectF rectF = new RectF(moveX, moveY, incomeWidth + moveX, moveY + incomeHeight);

                        //绘制金额文字
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(incomeBgColor);
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTextSize(incomeTextSize);
                        fontMetrics = paint.getFontMetricsInt();
                        fontMetrics = paint.getFontMetricsInt();
                        // Centres the text vertically in rectF with (top + bottom − descent −
                        // ascent) / 2, then shifts it 20 px further down.
                        int baseline = (int) (rectF.bottom + rectF.top - fontMetrics.descent - fontMetrics.ascent) / 2;//new 出来text show 居中
                        baseline += 20;
                        canvas.drawText(mIncome, rectF.centerX(), baseline, paint);
                    }
                }
            }
        }
    }

    /**
     * Fills one cell rectangle; the remainder strip on the right and bottom is never covered by
     * any cell.
     */
    private void fillCell(int row, int col, int color, Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        int l = cellWidth * col;
        int t = cellHeight * row;
        int r = cellWidth * (col + 1);
        int b = cellHeight * (row + 1);
        canvas.drawRect(new RectF(l, t, r, b), paint);
    }

    /**
     * 画表格
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {

        // Each iteration draws a one-cell-long horizontal segment at y = cellHeight·i and a
        // one-cell-long vertical segment at x = cellWidth·j, both starting at that grid point; the
        // stroke width of 1 stays set on the shared paint.
        for (int i = 0; i <= columnCount; i++) {
            for (int j = 0; j <= rowCount; j++) {
                paint.setColor(lineColor);
                paint.setStrokeWidth(1);
                canvas.drawLine(cellWidth * j, cellHeight * i,
                        cellWidth * (j + 1), cellHeight * i, paint);
                canvas.drawLine(cellWidth * j, cellHeight * i, cellWidth * j,
                        cellHeight * (i + 1), paint);
            }
        }
    }

    /**
     * Called on each recognised tap, so View's standard click handling still runs, including a
     * registered OnClickListener and the accessibility click event.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int col;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                updateHover(downX, downY);
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                hoverRow = -1;
                hoverCol = -1;
                // A release within 10 px of the press on both axes counts as a tap; anything
                // farther only clears the highlight and redraws.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {//点击
                    performClick();
                    // The midpoint of press and release picks the cell.
                    int clickX = (upX + downX) / 2;
                    int clickY = (upY + downY) / 2;
                    int row = 0;
                    if (cellHeight != 0 && cellWidth != 0) {
                        // Clamping maps touches in the remainder strip or past the grid onto the
                        // last row or column: y = 6 × cellHeight gives row 6, clamped to 5.
                        row = Math.min(clickY / cellHeight, rowCount - 1);
                        col = Math.min(clickX / cellWidth, columnCount - 1);
                    } else {
                        // Before the first draw the cell size is 0, so the tap is ignored.
                        break;
                    }
                    setSelectedDate(selectedYear, selectedMonth, cellDays[row][col]);
                    // Zero-based index into dayStates; an empty cell gives -1, which has no key,
                    // so only the selection and the listener are affected.
                    int currentDay = cellDays[row][col] - 1;
                    if (dayStates != null && dayStates.containsKey(currentDay)) {
                        if (!dayStates.get(currentDay)) {//没选中 -->当前位为true（选中）
                            dayStates.put(currentDay, true);
                        } else {
                            dayStates.put(currentDay, false);
                        }
                        invalidate();
                    }
                    // Runs after the selection is stored, so getCurrentYear, getCurrentMonth,
                    // getCurrentDay and getCurrentDataStr already return the tapped date.
                    if (dateClickListener != null) {
                        dateClickListener.onDateClick();
                    }
                } else {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                updateHover(moveX, moveY);
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }

    /**
     * 根据hover位置，进行绘制
     *
     * @param x
     * @param y
     */
    private void updateHover(int x, int y) {
        int row;
        int col;
        if (cellHeight != 0 && cellWidth != 0) {
            // Not clamped: a touch in the remainder strip yields column 7 or row 6, which no day
            // uses, so nothing is highlighted.
            row = y / cellHeight;
            col = x / cellWidth;
        } else {
            return;
        }
        hoverRow = row;
        hoverCol = col;
        invalidate();
    }

    /**
     * 测量文字第一个字符的高度
     */
    private static float measureTextHeight(Paint mPaint, String text) {
        // Uses the bounds of the first character only, so the rest of the string is ignored; text
        // must have at least one character, or getTextBounds throws.
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, 1, rect);
        return rect.height();
    }

    private void setSelectedDate(int selectedYear, int selectedMonth, int selectedDay) {
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
    }

    public void setDateClick(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public interface DateClickListener {
        void onDateClick();
    }

    // ---------------------------完成日历的点击效果（简单版）--------------------------------

    /**
     * 获得当前选中的年
     *
     * @return
     */
    public int getCurrentYear() {
        return selectedYear;
    }

    /**
     * 获得当前选中的月
     *
     * @return
     */
    public int getCurrentMonth() {
        return selectedMonth;
    }

    /**
     * 获得选中的日期
     *
     * @return
     */
    public int getCurrentDay() {
        return selectedDay;
    }

    /**
     * 获得选中的日期（日历）
     *
     * @return
     */
    public String getCurrentDataStr() {
        // Day 0 comes from tapping an empty cell and yields an empty string; otherwise the result
        // has the same format as the string built in onDraw, with a padded month and an unpadded
        // day.
        if (selectedDay != 0) {
            int currentMonth = selectedMonth + 1;
            return selectedYear + "-" + String.format("%02d", currentMonth) + "-" + selectedDay;
        } else {//selectedday = 0
            return "";
        }
    }

    // ----------------------修改自定义参数------------------------

    /**
     * 设置marginBottom
     *
     * @param marginBottom
     */
    public void setMarginBottom(int marginBottom) {
        // Margins are read only in onDraw, so a change shows at the next redraw, which this setter
        // does not request.
        this.marginBottom = marginBottom;
    }

    /**
     * 设置marginTop
     *
     * @param marginTop
     */
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * 设置marginLeft
     *
     * @param marginLeft
     */
    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * 日期在View上默认的颜色，需要时请传入android color类e.g. Color.RED
     *
     * @param color
     */
    public void setDayDefaultColor(int color) {
        this.dayTextColor = color;
    }

    /**
     * 用于设置底纹颜色，需要时请传入android color类e.g. Color.RED
     *
     * @param color
     */
    public void setParsentDataBgColoe(int color) {
        this.todayBgColor = color;
    }

    /**
     * 标记有备注的日历
     *
     * @param flag
     */
    public void setRemark(boolean flag) {
        // onDraw overwrites this for each day that has data and a backup other than -1.
        this.hasRemark = flag;
    }

    /**
     * 获取最近一次计算出的金额
     *
     * @return
     */
    public double getmIncome() {
        // After a draw, this is the amount of the last day that got an income label.
        return income;
    }

    /**
     * 设置金额
     */
    public void setmIncome(double mIncome) {
        this.income = mIncome;
    }

    /**
     * 设置金额textSize
     *
     * @param income 金额文字大小
     */
    public void setmIncomeTextSize(int income) {
        // Used directly as pixels, with no scaledDensity applied.
        this.incomeTextSize = income;
    }

    /**
     * 设置点击选中后及选中状态的颜色,需要时请传入android color类e.g. Color.RED
     *
     * @param color
     */
    public void setSelectDataBgColor(int color) {
        this.selectBgColor = color;
    }

    // ----------------------设置回调接口------------------------


    public interface DataChangeCallback {
    }

    public DataChangeCallback dataChangeCallback;

    public void setDataChangeCallBack(DataChangeCallback mCallback) {
        this.dataChangeCallback = mCallback;
    }


    /**
     * Taken once in initViews; todayMonth is zero-based and is compared with selectedMonth in
     * onDraw.
     */
    private int todayDay;
    private int todayMonth;
}
