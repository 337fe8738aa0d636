/*
 * Draws a stroked rectangle around the face position from a DetectionFrame. The face box arrives
 * in coordinates relative to the view, which onDraw scales to its width and height and mirrors
 * horizontally when frontal is set. setFaceInfo swaps the box and requests a redraw, and a null
 * frame clears it.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

public class FaceMask extends View {

    Paint paint = null;
    RectF faceRect = new RectF();
    RectF drawRect = null;

    private int frameColor = 0xFF00B4FF;
    private int alarmColor = Color.RED;

    private boolean frontal = true;

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.drawRect = new RectF();

        paint = new Paint();
        paint.setColor(this.frameColor);
        paint.setStrokeWidth(5.0f);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setFaceInfo(DetectionFrame frame) {
        if (frame != null) {
            faceRect = frame.getFacePos();
        } else {
            faceRect =  null;
        }
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setFrontal(boolean frontal) {
        // Triggers no redraw; the new value applies on the next onDraw.
        this.frontal = frontal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (faceRect != null) {
            if (this.frontal) {
                // Mirrors the x-axis: with left 0.2, right 0.6 and width 1000, the box spans 400
                // to 800.
                this.drawRect.set(this.getWidth() * (1 - faceRect.right), this.getHeight() * faceRect.top,
                         this.getWidth() * (1 - faceRect.left), this.getHeight() * faceRect.bottom);
            }
            else {
                this.drawRect.set(this.getWidth() * faceRect.left, this.getHeight() * faceRect.top,
                        this.getWidth() * faceRect.right, this.getHeight() * faceRect.bottom);
            }

            canvas.drawRect(this.drawRect, paint);
        }
    }
}
