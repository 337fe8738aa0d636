/*
 * Draws a filled oval of px by px pixels at the view's top-left corner, in the chosen colour.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalvario.dgq.base.BaseContext;

// 绘制圆形色块
public class RingView extends View{
	RectF ovalBounds; // 用来绘制大圆
    Paint paint;
    /**
     * Defaults to 0, which Paint treats as fully transparent until setColor is called.
     */
    int color; //圆环的颜色
    int px = 80 ;//圆环的大小
	public int getPx() {
		return px;
	}
	/**
	 * Stores the result of BaseContext.dip2px(dip), so getPx returns that value, not the argument.
	 */
	public void setPx(int dip) {
		this.px =  BaseContext.dip2px(dip);
	}

	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}

	public RingView(Context context) {
        this(context,null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initPaint() {
        paint = new Paint();
        ovalBounds = new RectF(0, 0, getPx(), getPx());
        paint.setAntiAlias(true);
        paint.setColor(getColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paint and bounds are rebuilt on every draw, so setColor and setPx take effect on the
        // next draw. Neither setter calls invalidate, so the caller must do it.
        initPaint();
        canvas.drawOval(ovalBounds, paint);
    }
}
