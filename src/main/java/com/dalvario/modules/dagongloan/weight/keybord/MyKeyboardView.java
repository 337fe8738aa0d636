/*
 * Draws a KeyboardView's keys with one shared background drawable and its own paint instead of the
 * base class rendering. For each key it clips to the key rectangle, paints the background in the
 * key's current state, then draws either the label, centered in black at 50px, or, when there is
 * no label, the icon centered at its intrinsic size.
 */
package com.dalvario.modules.dagongloan.weight.keybord;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.dalvario.dgq.R;

import java.util.List;

public class MyKeyboardView extends KeyboardView {

	private Resources resources;
	private Drawable keyDrawable;

	public MyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadResources(context);
	}

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadResources(context);
	}

	private void loadResources(Context context) {
		this.resources = context.getResources();
		keyDrawable = resources.getDrawable(R.drawable.btn_keyboard_key);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// super.onDraw is not called, and a keyboard must already be set because getKeyboard() is
		// dereferenced directly.
		List<Keyboard.Key> keys = getKeyboard().getKeys();

		for (Keyboard.Key key : keys) {
			canvas.save();

			int inY = 0;
			// Keys in the top row (y 0) are inset one pixel at the top, and the label and icon
			// positions add the same offset.
			if (key.y == 0) {
				inY = 1;
			}

			Rect rect = new Rect(key.x, key.y + inY, key.x + key.width, key.y
					+ key.height);
			canvas.clipRect(rect);

			int[] state = key.getCurrentDrawableState();
			keyDrawable.setState(state);
			keyDrawable.setBounds(rect);
			keyDrawable.draw(canvas);

			Paint pt = new Paint();
			pt.setAntiAlias(true);
			pt.setTextAlign(Paint.Align.CENTER);
			pt.setTextSize(50);
			pt.setColor(resources.getColor(R.color.black));

			if (key.label != null) {
				// Horizontal center is the key's midpoint; the baseline sits (height + textSize -
				// descent) / 2 below the key top, roughly centering the glyphs vertically.
				canvas.drawText(key.label.toString(),
						key.x + key.width / 2,
						(key.height + pt.getTextSize() - pt.descent()) / 2 + key.y + inY, pt);
			} else if (key.icon != null) {
				int drawableX = 0;
				int drawableY = 0;
				int drawableWidth = 0;
				int drawableHeight = 0;

				drawableWidth = key.icon.getIntrinsicWidth();
				drawableHeight = key.icon.getIntrinsicHeight();
				drawableX = key.x + (key.width - drawableWidth) / 2;
				drawableY = key.y + inY + (key.height - drawableHeight) / 2;
				key.icon.setBounds(drawableX, drawableY, drawableX
						+ drawableWidth, drawableY + drawableHeight);
				key.icon.draw(canvas);
			}

			canvas.restore();
		}
	}
}
