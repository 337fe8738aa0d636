/*
 * Animated voice-level view with two modes chosen from layout attributes: scrolling bars (mode 1)
 * or twenty overlapping sine curves over a centre line (any other mode). The caller feeds levels
 * through setVolume, which only raises targetAmplitude and sets volumeActive. Each draw tick moves
 * currentAmplitude toward the target and then lets it decay back to a floor of 10. onDraw keeps
 * scheduling itself, so the animation runs for as long as the view is drawn.
 */
package com.dalvario.app.factorybeauty.voiceline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalvario.dgq.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 贝尔折线声波
 */
public class VoiceLineView extends View {
	/**
	 * 折线模式
	 */
	private final int MODE_LINE = 0x00;
	/**
	 * 条纹模式
	 */
	private final int MODE_WAVE = 0x01;
	/**
	 * 当前使用的模式
	 */
	private int mode;
	/**
	 * 线条颜色
	 */
	private int lineColor = Color.BLACK;
	/**
	 * 波纹颜色
	 */
	private int waveColor = Color.BLACK;
	/**
	 * 线条高度
	 */
	private float lineHeight = 4;

	/**
	 * Together with maxVolume this sets the setVolume threshold; the defaults give 100 * 4 / 25 =
	 * 16.
	 */
	private int sensitivity = 4;//灵敏度
	private float maxVolume = 100f;// 最高音量
	/**
	 * 相位角度
	 */
	private float phase = 0.0f;
	/**
	 * 是否需要增大振幅
	 */
	private boolean volumeActive = false;
	/**
	 * 缩放值
	 */
	private float scale = 1.0f;
	/**
	 * 曲线绘制的最小单位
	 */
	private int step = 1;
	/**
	 * 实时振幅
	 */
	private float currentAmplitude = 10f;
	/**
	 * 期望振幅
	 */
	private float targetAmplitude = 1;
	/**
	 * 绘制的所有曲线
	 */
	List<Path> wavePaths;

	/**
	 * 条形模式横坐标相对位置
	 */
	private long offsetX = 50;
	/**
	 * 条形模式条柱宽度
	 */
	private float waveWidth = 25;
	/**
	 * 条形模式间隔宽度
	 */
	private float spacing = 5;
	/**
	 * 条形模式条柱的基础高度
	 */
	private float barWidth = 4;
	/**
	 * 画线画笔
	 */
	private Paint linePaint;
	/**
	 * 画波纹画笔
	 */
	private Paint wavePaint;
	/**
	 * 上次推进相位的时间
	 */
	private long lastTickTime = 0;
	/**
	 * 两次刷新的间隔时间
	 */
	private int refreshInterval = 90;
	/**
	 * 条形模式绘制队列
	 */
	private List<Rect> barRects;

	public VoiceLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by index from the voiceView styleable, so the indices must match its
		// declaration order.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.voiceView);
		mode = array.getInt(8, MODE_LINE);

		waveColor = array.getColor(2, Color.BLACK);

		maxVolume = array.getFloat(7, 100f);
		sensitivity = array.getInt(9, 4);

		// The bar-size attributes are read only in mode 1, and the colour, height, interval, step
		// and paths only in the other mode, so wavePaths exists only in line mode.
		if (mode == MODE_WAVE) {
			waveWidth = array.getDimension(4, 25);
			spacing =  array.getDimension(5, 5);
			barWidth = array.getDimension(6, 4);
		} else {
			lineColor = array.getColor(0, Color.BLACK);
			lineHeight = array.getDimension(1, 4);
			refreshInterval = array.getInt(3, 90);
			step = array.getInt(10, 1);
			// 初始化曲线路径
			wavePaths = new ArrayList<Path>(20);
			for (int i = 0; i < 20; i++) {
				wavePaths.add(new Path());
			}
		}

		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mode == MODE_WAVE) {
			if (wavePaint == null) {
				wavePaint = new Paint();
				wavePaint.setColor(waveColor);
				wavePaint.setAntiAlias(true);
				wavePaint.setStyle(Paint.Style.STROKE);
				wavePaint.setStrokeWidth(2);
			}
			if (barRects == null) {
				barRects = new LinkedList<Rect>();
			}
			// offsetX grows by 6 each frame, so with the default 25 + 5 = 30 pitch a bar is added
			// every fifth frame, whenever the remainder drops below 6 (offsetX = 62 gives a
			// remainder of 2).
			int totalWidth = (int) (spacing + waveWidth);
			if (offsetX % totalWidth < 6) {
				// The new bar is placed just left of the visible edge after the translate (−33 to
				// −8 for a remainder of 2). Its height is barWidth plus the amplitude, except at
				// the floor of 10, which counts as 0.
				Rect barRect = new Rect(
						(int) (-waveWidth - 10 - offsetX + offsetX
								% totalWidth),
						(int) (this.getHeight() / 2 - barWidth / 2f
								- (currentAmplitude == 10 ? 0
										: currentAmplitude / 2f)), (int) (-10
								- offsetX + offsetX % totalWidth),
						(int) (this.getHeight() / 2 + barWidth / 2f
								+ (currentAmplitude == 10 ? 0 : currentAmplitude / 2f)));
				// Keeps about one screen of bars plus two, removing the oldest first.
				if (barRects.size() > this.getWidth() / (spacing + waveWidth) + 2) {
					barRects.remove(0);
				}
				barRects.add(barRect);
			}

			canvas.translate(offsetX, 0);

			for (int i = barRects.size() - 1; i >= 0; i--) {
				canvas.drawRect(barRects.get(i), wavePaint);
			}
			offsetX += 6;

			// The rise and decay steps use integer division: with a height of 300 the amplitude
			// rises 10 per frame toward the target, then falls 10 per frame down to 10.
			if (currentAmplitude < targetAmplitude && volumeActive) {
				currentAmplitude += this.getHeight() / 30;
			} else {
				volumeActive = false;
				if (currentAmplitude <= 10) {
					currentAmplitude = 10;
				} else if (currentAmplitude < this.getHeight() / 30) {
					currentAmplitude -= this.getHeight() / 60;
				} else {
					currentAmplitude -= this.getHeight() / 30;
				}
			}
		} else {
			if (linePaint == null) {
				linePaint = new Paint();
				linePaint.setColor(lineColor);
				linePaint.setAntiAlias(true);
			}
			canvas.save();
			canvas.drawRect(0, this.getHeight() / 2 - lineHeight / 2f,
					this.getWidth(), this.getHeight() / 2 + lineHeight / 2f,
					linePaint);
			canvas.restore();
			this.drawWave(canvas);
		}

		// Bars redraw every 30 ms; line mode invalidates at once, and drawWave limits the motion
		// to refreshInterval.
		if (mode == MODE_WAVE) {
			postInvalidateDelayed(30);
		} else {
			invalidate();
		}
	}

	private void drawWave(Canvas canvas) {
		// 首次绘制或超过刷新间隔时推进相位并更新振幅
		if (lastTickTime == 0
				|| System.currentTimeMillis() - lastTickTime > refreshInterval) {
			lastTickTime = System.currentTimeMillis();
			// The phase advances 1.5 radians per tick, which shifts every curve together.
			phase += 1.5;
			if (currentAmplitude < targetAmplitude && volumeActive) {
				currentAmplitude += this.getHeight() / 30;
			} else {
				volumeActive = false;
				if (currentAmplitude <= 10) {
					currentAmplitude = 10;
				} else if (currentAmplitude < this.getHeight() / 30) {
					currentAmplitude -= this.getHeight() / 60;
				} else {
					currentAmplitude -= this.getHeight() / 30;
				}
			}
		}
		if (wavePaint == null) {
			wavePaint = new Paint();
			wavePaint.setColor(waveColor);
			wavePaint.setAntiAlias(true);
			wavePaint.setStyle(Paint.Style.STROKE);
			wavePaint.setStrokeWidth(2);
		}
		canvas.save();

		int centerY = this.getHeight() / 2;

		// 从右至左逐个绘制曲线 线条宽度为2
		for (int i = 0; i < wavePaths.size(); i++) {
			wavePaths.get(i).reset();
			wavePaths.get(i).moveTo(this.getWidth(), this.getHeight() / 2);
		}

		for (float i = this.getWidth() - 1; i >= 0; i -= step) {
			// This is 4A·x(1−x) with x = i/width: zero at both ends and equal to the amplitude at
			// the centre (i = 200 of 400 gives A).
			scale = 4 * currentAmplitude * i / this.getWidth() - 4
					* currentAmplitude * i * i / this.getWidth() / this.getWidth();

			// 画所有曲线
			for (int k = 1; k <= wavePaths.size(); k++) {
				// Each curve k is offset by 1.22^k in the angle, and i is taken as degrees, so the
				// curves fan out slightly.
				float y = scale * (float) Math
						.sin(Math.PI * (i - Math.pow((1.22), k)) / 180f - phase);
				// The factor (2k − 15)/20 flips and scales each curve: k = 1 gives −0.65 and k =
				// 20 gives 1.25.
				wavePaths.get(k - 1).lineTo(i, 2 * k * y / wavePaths.size()
						- 15f * y / wavePaths.size() + centerY);
			}

		}

		// 绘制
		for (int i = 0; i < wavePaths.size(); i++) {
			// The last curve is opaque and the others fade to 130·i/20; curve 0 gets alpha 0 and
			// is skipped.
			if (i == wavePaths.size() - 1) {
				wavePaint.setAlpha(255);
			} else {
				wavePaint.setAlpha((130 * i / wavePaths.size()));
			}
			if (wavePaint.getAlpha() > 0) {
				canvas.drawPath(wavePaths.get(i), wavePaint);
			}
		}

		canvas.restore();
	}

	/**
	 * 调整音量
	 *
	 */

	public void setVolume(int volume) {
		
		// Levels at or below the threshold are ignored. Above it, the target is half the height
		// scaled by volume/maxVolume: with a height of 300 and volume 50 that is 75.
		if (volume > maxVolume * sensitivity / 25f) {
			volumeActive = true;
			targetAmplitude = getHeight() * volume / 2 / maxVolume;

		}
	}
}
