package com.dalvario.modules.dagongloan.real.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.dgq.R;

/**
 * ImageView that sizes itself from one measured side and an aspect ratio. The ratio comes from the
 * ratio XML attribute as height divided by width, or else from the drawable's intrinsic size.
 * ratioMode decides whether width or height is kept.
 */
public class AutoRatioImageview extends ImageView {

    /**
     * -1 means unset; only the two-argument constructor reads the XML values, so the other
     * constructors keep -1 and mode 0.
     */
    private float ratio = -1;     //图片长宽比
    private int ratioMode = 0;  //测量基准,0代表以宽为标准，1代表以高为标准

    public AutoRatioImageview(Context context) {
        super(context);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);

        if (array != null) {
            this.ratio = array.getFloat(R.styleable.AutoRatioImageView_ratio, -1);
            this.ratioMode = array.getInt(R.styleable.AutoRatioImageView_ratioMode, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Without an XML ratio, the drawable's own proportions are used instead.
        if (ratio < 0) {
            if (getDrawable() == null) {    //没有通过XML给定ratio,并且没有src所以按默认方式处理
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else {
                int intrinsicWidth = getDrawable().getIntrinsicWidth();
                int intrinsicHeight = getDrawable().getIntrinsicHeight();

                if (ratioMode == 0) {
                    // Multiplying before dividing keeps integer precision: a 200×100 drawable at
                    // width 400 gives height 400*100/200 = 200.
                    setMeasuredDimension(widthSize , widthSize * intrinsicHeight / intrinsicWidth);
                }
                else {
                    setMeasuredDimension(heightSize * intrinsicWidth / intrinsicHeight, heightSize);
                }
            }
        }
        else{
            if (ratioMode == 0) {
                // With ratio 1.5 and width 400, the height becomes 600.
                setMeasuredDimension(widthSize, (int)(widthSize * ratio));
            }
            else {
                // Height mode divides by the same ratio: with ratio 1.5 and height 300, the width
                // becomes 200.
                setMeasuredDimension((int)(heightSize / ratio), heightSize);
            }
        }
    }
}
