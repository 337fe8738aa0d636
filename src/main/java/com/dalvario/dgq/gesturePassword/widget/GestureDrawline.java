/*
 * Tracks a finger over a 3×3 grid of points numbered 1 to 9, row by row from the top left. A point
 * is added the first time the finger enters its circle, and the order of entry is kept. On lift,
 * the indices are joined into a digit string that is either compared with passWord or handed to
 * onGestureCodeInput. Touch handling and onDraw share selected, error, locked and the last touch
 * position. clearDrawlineState resets these after a delay and blocks input until then.
 */
package com.dalvario.dgq.gesturePassword.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：按 3×3 格子记录手指经过的点（1 到 9），连线，抬起时交出密码。
 * 验证模式下和保存的密码比较，报 checkedSuccess 或 checkedFail。
 */
public class GestureDrawline extends View {

	/** 手势的回调 */
	public interface GestureCallBack {
		/** 验证通过 */
		void checkedSuccess();

		/** 验证不通过 */
		void checkedFail();

		/** 设置模式下画完一次 */
		void onGestureCodeInput(String inputCode);
	}

	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	private final List<Integer> selected = new ArrayList<Integer>();
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean error = false;
	private boolean locked = false;
	private float touchX = -1;
	private float touchY = -1;

	public GestureDrawline(Context context, boolean isVerify, String passWord,
			GestureCallBack callBack) {
		super(context);
		this.isVerify = isVerify;
		// A null password becomes "", so equals never throws. In verify mode every gesture then
		// fails, because finishInput never reaches the comparison with an empty code.
		this.passWord = passWord == null ? "" : passWord;
		this.callBack = callBack;
		linePaint.setStrokeWidth(8);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	float cellWidth() {
		return getWidth() / 3f;
	}

	float cellHeight() {
		return getHeight() / 3f;
	}

	/** 点 index（1 到 9）的圆心 */
	float centerX(int index) {
		// Example on a 300-pixel-wide view: index 9 gives ((8 % 3) + 0.5) × 100 = 250 for x, and
		// centerY gives ((8 / 3) + 0.5) × 100 = 250 for y, the bottom-right cell's center.
		return ((index - 1) % 3 + 0.5f) * cellWidth();
	}

	float centerY(int index) {
		return ((index - 1) / 3 + 0.5f) * cellHeight();
	}

	/** 手指在某个点的圆内（半径为格子的三分之一）时返回它，否则 0 */
	int pointAt(float x, float y) {
		// Before layout the width and height are 0, and dividing by a zero cell size would give
		// infinities, so no point is reported.
		if (getWidth() == 0 || getHeight() == 0) {
			return 0;
		}
		// The cast truncates toward zero, so x between -cellWidth and 0 still maps to column 0.
		// The radius test below rejects those touches, because they lie far from the point's
		// center.
		int column = (int) (x / cellWidth());
		int row = (int) (y / cellHeight());
		if (column < 0 || column > 2 || row < 0 || row > 2) {
			return 0;
		}
		int index = row * 3 + column + 1;
		float dx = x - centerX(index);
		float dy = y - centerY(index);
		// Hits use a third of the cell and the drawing uses a quarter, so the touch target is a
		// little larger than the drawn dot. Example: with 100-pixel cells the radius is 33.3, and
		// a touch at (60, 50) is 10 away from point 1's center, so it selects 1.
		float radius = Math.min(cellWidth(), cellHeight()) / 3f;
		return dx * dx + dy * dy <= radius * radius ? index : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While locked, events are consumed without changing state, so the finished pattern stays
		// on screen until the delayed reset runs.
		if (locked) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new press starts a fresh gesture and clears the red error state left by the last
			// one.
			selected.clear();
			error = false;
			addPoint(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			addPoint(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			// Resetting the touch position to -1 stops onDraw from drawing the trailing line to
			// the finger once it lifts.
			touchX = -1;
			touchY = -1;
			finishInput();
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	void addPoint(float x, float y) {
		touchX = x;
		touchY = y;
		int index = pointAt(x, y);
		// A point is added only once per gesture, and points the line passes over are not filled
		// in. Sliding from 1 to 3 without entering 2's circle gives "13".
		if (index > 0 && !selected.contains(index)) {
			selected.add(index);
		}
	}

	void finishInput() {
		if (selected.isEmpty()) {
			return;
		}
		StringBuilder code = new StringBuilder();
		// Example: selected [1, 5, 9] becomes "159", the same digit form that passWord and
		// LockIndicator's path use.
		for (int index : selected) {
			code.append(index);
		}
		if (isVerify) {
			if (passWord.equals(code.toString())) {
				callBack.checkedSuccess();
			} else {
				// The error flag turns the lines and selected points red until the next press or
				// the delayed clear.
				error = true;
				callBack.checkedFail();
			}
		} else {
			callBack.onGestureCodeInput(code.toString());
		}
	}

	/**
	 * delayTime 毫秒后清除连线（期间不接受输入）
	 */
	public void clearDrawlineState(long delayTime) {
		// A delay of 0 does not lock, but the reset still runs on a later pass of the main loop
		// rather than at once.
		locked = delayTime > 0;
		// The Handler is bound to the main looper, so the reset and invalidate always run on the
		// UI thread, even if this is called from another thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				selected.clear();
				error = false;
				locked = false;
				invalidate();
			}
		}, delayTime);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int color = error ? Color.parseColor("#C70C1E") : Color.parseColor("#046FDB");
		linePaint.setColor(color);
		for (int i = 1; i < selected.size(); i++) {
			canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
					centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
		}
		// The trailing line from the last point to the finger is drawn only while a touch is in
		// progress, which is when touchX is at least 0.
		if (!selected.isEmpty() && touchX >= 0) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
		}
		// Unselected points are grey; selected points take the same blue or red as the lines, so a
		// failed attempt shows its pattern in red.
		float radius = Math.min(cellWidth(), cellHeight()) / 4f;
		for (int index = 1; index <= 9; index++) {
			pointPaint.setColor(selected.contains(index) ? color : Color.parseColor("#BBBBBB"));
			canvas.drawCircle(centerX(index), centerY(index), radius, pointPaint);
		}
	}
}
