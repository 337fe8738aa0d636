/*
 * Fluent builder for a guide overlay added to the Activity's content view. addHighlight collects
 * targets, each with a description layout, an optional position callback and an optional shape;
 * show builds a FrameLayout that paints the mask color in an offscreen layer, clears each shape
 * over its target's rectangle, places each inflated description at margins from its callback and
 * puts the shared button at the bottom. The button, or the overlay itself after intercept, removes
 * the overlay once and then runs the GuideCallback. show needs an Activity context and targets
 * already laid out, since positions are read at that moment.
 */
package com.dalvario.widget.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导: 在页面上盖一层半透明遮罩, 把目标 View 的位置挖空照亮, 旁边放一张说明布局,
 * 底部一个按钮; 点按钮 (或拦截时点遮罩) 关闭遮罩并回调.
 */
public class HighlightBuilder {

	/** 说明布局的位置: 按目标区域填 marginInfo */
	public interface OnPosCallback {
		/**
		 * @param rightMargin 目标右边到遮罩右边的距离
		 * @param bottomMargin 目标底边到遮罩底边的距离
		 * @param rectF 目标区域 (遮罩里的坐标)
		 */
		void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
	}

	/** 照亮区域的形状 */
	public interface LightShape {
		void draw(Canvas canvas, RectF rectF, Paint paint);
	}

	/** 引导关闭时 */
	public interface GuideCallback {
		void onGuideClick();
	}

	/** 说明布局的边距, 未填的为 -1 (不设) */
	public static class MarginInfo {
		/**
		 * -1 marks a margin as unset; show copies only margins that differ from it.
		 */
		public float leftMargin = -1;
		public float topMargin = -1;
		public float rightMargin = -1;
		public float bottomMargin = -1;
	}

	private static class Item {
		View target;
		int layoutId;
		OnPosCallback posCallback;
		LightShape shape;
	}

	protected Context context;
	/**
	 * ARGB black with alpha 0xCC, about 80% opaque.
	 */
	private int maskColor = 0xCC000000;
	/**
	 * When false, taps on the overlay are still swallowed because it is clickable, but they do not
	 * close it.
	 */
	private boolean intercept;
	private final List<Item> items = new ArrayList<Item>();
	private GuideCallback callback;
	private FrameLayout overlay;
	/**
	 * One button is reused across shows; dismiss detaches it from the old overlay so a later show
	 * can add it again.
	 */
	protected Button button;

	public HighlightBuilder(Context context) {
		this.context = context;
		button = new Button(context);
		button.setText("知道了");
	}

	/**
	 * No-op returning the builder, so it can sit in a call chain.
	 */
	public HighlightBuilder prepare() {
		return this;
	}

	public HighlightBuilder withDefaults() {
		return this;
	}

	/** 点遮罩也关闭引导 */
	public HighlightBuilder intercept() {
		intercept = true;
		return this;
	}

	public HighlightBuilder maskColor(int color) {
		maskColor = color;
		return this;
	}

	public HighlightBuilder setMaskColor(int color) {
		return maskColor(color);
	}

	public HighlightBuilder addHighlight(View target, int layoutId, OnPosCallback posCallback, LightShape shape) {
		Item item = new Item();
		item.target = target;
		item.layoutId = layoutId;
		item.posCallback = posCallback;
		item.shape = shape;
		items.add(item);
		return this;
	}

	public HighlightBuilder setClickListener(GuideCallback callback) {
		this.callback = callback;
		return this;
	}

	public HighlightBuilder setListener(GuideCallback callback) {
		return setClickListener(callback);
	}

	public HighlightBuilder setCallback(GuideCallback callback) {
		return setClickListener(callback);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setDoneText(String text) {
		button.setText(text);
	}

	public void show() {
		// The cast means show only works with an Activity context.
		final ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		overlay = new FrameLayout(context) {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void dispatchDraw(Canvas canvas) {
				// The offscreen layer makes CLEAR cut holes only in the mask, not in the page
				// drawn beneath the overlay.
				int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
				canvas.drawColor(maskColor);
				// CLEAR turns whatever the shape draws fully transparent, revealing the target.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				for (Item item : items) {
					if (item.shape != null) {
						// The target rectangle is recomputed against this overlay on every draw.
						item.shape.draw(canvas, targetRect(item.target, this), paint);
					}
				}
				paint.setXfermode(null);
				canvas.restoreToCount(save);
				// Children draw after the layer is restored, so descriptions and the button sit
				// above the mask and are never cleared.
				super.dispatchDraw(canvas);
			}
		};
		overlay.setWillNotDraw(false);
		// Clickable, so the overlay consumes taps and the page below cannot be touched while the
		// guide shows.
		overlay.setClickable(true);
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (intercept) {
					dismiss(root);
				}
			}
		});
		root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		for (Item item : items) {
			// Inflated against the overlay for its LayoutParams, then attached below with the
			// computed lp.
			View decor = LayoutInflater.from(context).inflate(item.layoutId, overlay, false);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Measured against root, which the overlay fills.
			RectF rect = targetRect(item.target, root);
			MarginInfo info = new MarginInfo();
			if (item.posCallback != null) {
				// For a 1080x1920 root and a target spanning 100,200 to 300,400, the callback gets
				// rightMargin 780 and bottomMargin 1520.
				item.posCallback.getPos(root.getWidth() - rect.right, root.getHeight() - rect.bottom, rect, info);
			}
			// Default is top-left; a right margin switches to right-top, or right-bottom when a
			// bottom margin is also set; a bottom margin alone gives left-bottom.
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			if (info.leftMargin != -1) {
				lp.leftMargin = (int) info.leftMargin;
			}
			if (info.topMargin != -1) {
				lp.topMargin = (int) info.topMargin;
			}
			if (info.rightMargin != -1) {
				lp.rightMargin = (int) info.rightMargin;
				lp.gravity = Gravity.RIGHT | (info.bottomMargin != -1 ? Gravity.BOTTOM : Gravity.TOP);
			}
			if (info.bottomMargin != -1) {
				lp.bottomMargin = (int) info.bottomMargin;
				if (info.rightMargin == -1) {
					lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				}
			}
			overlay.addView(decor, lp);
		}
		FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 48dp above the bottom edge: 144px at density 3.0.
		blp.bottomMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss(root);
			}
		});
		overlay.addView(button, blp);
	}

	/** 关闭遮罩并回调 */
	protected void dismiss(ViewGroup root) {
		// overlay is nulled after removal, so a second tap or call does nothing and the callback
		// fires once.
		if (overlay != null) {
			root.removeView(overlay);
			// Detaching the shared button lets a later show add it to a fresh overlay without it
			// still having a parent.
			overlay.removeView(button);
			overlay = null;
			onDismissed();
		}
	}

	/**
	 * Protected hook run after each real dismissal; the default runs the callback if one is set.
	 */
	protected void onDismissed() {
		if (callback != null) {
			callback.onGuideClick();
		}
	}

	/** 目标在 parent 里的区域 */
	private static RectF targetRect(View target, View parent) {
		int[] t = new int[2];
		int[] p = new int[2];
		target.getLocationInWindow(t);
		parent.getLocationInWindow(p);
		// Both points are window coordinates, so the difference is the offset inside parent: a
		// target at (40,300) in a parent at (0,75) gives left 40, top 225.
		float left = t[0] - p[0];
		float top = t[1] - p[1];
		return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
	}
}
