/*
 * Custom view that paints a white strip with one weekday label centred in each of seven
 * equal-width columns, drawing the weekend labels in an accent colour. initPaint runs in every
 * constructor, so onMeasure and onDraw can rely on the paint and the display metrics. The setters
 * only store values, and these show at the next draw.
 */
package com.dalvario.modules.xiaoshigong.widget.CustomCalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class MeterialCalendarWeek extends View {
    private DisplayMetrics metrics;
    private int weekColor = Color.parseColor("#bbbbbb");
    private int selectedWeekColor = Color.parseColor("#ffaf2c");
    /**
     * In sp; multiplied by scaledDensity when drawing.
     */
    private int weekSize = 12;
    private Paint paint = null;
    /**
     * The weekend colour is chosen by exact text match on 周六 and 周日, so labels set through
     * setWeeks get it only if they use those strings.
     */
    private String[] weeks = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private int backgroundColor = Color.parseColor("#ffffff");

    public MeterialCalendarWeek(Context context) {
        super(context);
        initPaint();
    }

    public MeterialCalendarWeek(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MeterialCalendarWeek(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        metrics = getResources().getDisplayMetrics();
    }

    public void setWeekColor(int weekColor) {
        this.weekColor = weekColor;
    }

    public void setWeekSize(int weekSize) {
        this.weekSize = weekSize;
    }

    public void setWeeks(String[] weeks) {
        this.weeks = weeks;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            // When wrapped, the view is 60 dp high and 300 dp wide, but no larger than the parent allows.
            height = Math.min(height, (int) (metrics.density * 60));
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, (int) (metrics.density * 300));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);
        // Integer column width: a 352 px view gives 50 px columns and leaves the last 2 px blank.
        int size = width / 7;
        paint.setTextSize(weekSize * metrics.scaledDensity);
        for (int i = 0; i < weeks.length; i++) {
            String s = weeks[i];
            if ("周日".equals(s) || "周六".equals(s)) {
                paint.setColor(selectedWeekColor);
            } else {
                paint.setColor(weekColor);
            }
            // x centres the label in column i. y shifts the view's middle by half of ascent plus
            // descent, which is negative, so the text is centred vertically: height 120, ascent
            // -30 and descent 8 give 60 + 11 = 71.
            canvas.drawText(s, size * i + (size - (int) paint.measureText(s)) / 2, (int) ((height / 2) - (paint.ascent() + paint.descent()) / 2), paint);
        }
    }

}
