/*
 * Lets the list be pulled past its ends. onTouchEvent keeps the drag in mFirstDownY and mDistance
 * and, on release, posts the view itself as a Runnable. run then moves mDistance back toward zero
 * with a step that grows each frame, and clears both fields when it finishes.
 */
package com.dalvario.dgq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义ListView,拉到顶部或底部时可继续拖动，松手后回弹
 */
public class DenifyMyListView extends ListView implements Runnable {


    public DenifyMyListView(Context context) {
        super(context);

    }

    public DenifyMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DenifyMyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float mFirstDownY = 0;
    private int mDistance = 0;
    private int mStep = 0;
    private boolean mpostive = false;

    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Zero in both fields means idle; only then is the down recorded and consumed, which
            // skips the list's own down handling.
            if (mFirstDownY == 0 && mDistance == 0) {
                mFirstDownY = ev.getY();
                return result;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mFirstDownY != 0) {
                // The distance is recomputed from the first down on each move, so the halving
                // below does not compound: a drag from y 300 to 400 gives -100, halved to -50,
                // which shifts the content 50px down.
                mDistance = (int) (mFirstDownY - ev.getY());
                if ((mDistance < 0
                        && getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0)
                        || (mDistance > 0
                                && getLastVisiblePosition() == getCount() - 1)) {
                    mDistance = mDistance / 2;
                    scrollTo(0, mDistance);
                    return result;
                }
            }
            mDistance = 0;
            break;
        case MotionEvent.ACTION_UP:
            if (mDistance != 0) {
                mStep = 1;
                mpostive = mDistance > 0;
                post(this);
                return result;

            }
            mDistance = 0;
            mFirstDownY = 0;
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    // 回弹动画：每帧步长递增，直到回到原位
    public void run() {
        mDistance += mDistance > 0 ? -mStep : mStep;
        scrollTo(0, mDistance);
        // mpostive marks the starting side; from -50 the values run -49, -47, -44, -40, -35, -29,
        // -22, -14, -5 and then 5, which crosses zero, so the list snaps back after ten frames
        // about 10ms apart.
        if ((mDistance >= 0 && !mpostive) || (mpostive && mDistance <= 0)) {
            scrollTo(0, 0);
            mDistance = 0;
            mFirstDownY = 0;
        }
        else {
            mStep++;
            postDelayed(this, 10);
        }

    }
}
