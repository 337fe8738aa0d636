/*
 * Draws one dashed stroke from the view's origin. It runs to (0, 480) until setPosition switches
 * it to a horizontal line of length endX at y = 0. Colour and stroke width can be changed later,
 * and each setter redraws.
 */
package com.dalvario.modules.dagongloan.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class DashedLine extends View {
    /**
     * With endX at 0, the default line is vertical, 480 pixels down from the top-left corner.
     */
    private int endY = 480;
    private int endX;
    Paint paint = new Paint();

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#C2C2C2"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        Path path0 = new Path();
        path0.moveTo(0, 0);
        path0.lineTo(endX,endY);
        // Dashes are 5 on, 5 off, starting 1 unit into the pattern.
        PathEffect effects0 = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
        paint.setPathEffect(effects0);
        canvas.drawPath(path0, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * endY is reset to 0 for good, so after this call the line stays horizontal.
     */
    public final void setPosition(int i) {
        endX = i;
        endY = 0;
        invalidate();
    }

}
