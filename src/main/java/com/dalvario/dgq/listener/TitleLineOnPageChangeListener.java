/*
 * Moves an underline cursor under the tab of the page a ViewPager selects and, for the
 * MainFoundActivity layout, recolors the tab labels. The constructor measures the cursor drawable
 * and the screen once in setLineImageView. That call fixes the slot width by layout: an eighth, a
 * fifth or half of the screen. onPageSelected then slides the cursor from the old slot to the new
 * one and records the page in currIndex. setTextViews and the two color setters must be called
 * before a page is selected in MainFoundActivity mode.
 */
package com.dalvario.dgq.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;

public class TitleLineOnPageChangeListener implements ViewPager.OnPageChangeListener
{
	private TextView[] textViews;
	/**
	 * 图片移动的偏移量
	 */
	private int offset = 0;
	/**
	 * 横线图片宽度
	 */
	private int bmpW;
	/**
	 * 当前页卡编号
	 */
	private int currIndex = 0;
	/**
	 * Distance between two adjacent slots. It is set here before the constructor has measured
	 * anything, so it stays 0 until onPageSelected recomputes it.
	 */
	int one = offset * 2 + bmpW;
	private ImageView imageView;
	private Context context;
	private Activity activity;
	private int color_normal;
	private int color_selected;
	private int currentTab;
	private String fromWhere;
	public TitleLineOnPageChangeListener(Context context, Activity activity,
			ImageView imageView, String fromWhere)
	{
		this.context = context;
		this.activity = activity;
		this.imageView = imageView;
		this.fromWhere = fromWhere;
		setLineImageView();
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int page)
	{
		// Because offset centers the cursor in its slot, offset*2+bmpW equals the slot width. For
		// a 1080-pixel screen in MainFoundActivity mode and a 45-pixel cursor, offset is
		// (135-45)/2=45 and one is 135, so moving from page 0 to page 2 slides from x 0 to 270.
		one = offset * 2 + bmpW;
		Animation animation = new TranslateAnimation(one * currIndex, one
				* page, 0, 0);
		currIndex = page;
		// 其实就是如果设置setFillAfter(true);的话, fillBefore就没什么用了
		animation.setFillAfter(true);
		// 设置一个300毫秒的渐变过程
		animation.setDuration(300);
		imageView.startAnimation(animation);
		// Only this layout has its labels recolored; pages other than 0 to 2 move the cursor but
		// leave currentTab and the colors unchanged.
		if(fromWhere.equalsIgnoreCase("MainFoundActivity"))
		{
			if(page == 0)
			{
				currentTab = 0;
				setTextViewColor(page);
			}
			else if(page == 1)
			{
				currentTab = 1;
				setTextViewColor(page);
			}
			else if(page == 2)
			{
				currentTab = 2;
				setTextViewColor(page);
			}
		}
	}

	private void setTextViewColor(int idx)
	{
		for (int i = 0; i < textViews.length; i++)
		{
			if (i == idx)
			{
				textViews[i].setTextColor(color_selected);
			}
			else
			{
				textViews[i].setTextColor(color_normal);
			}
		}
	}

	private void setLineImageView()
	{
		bmpW = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cursor).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		Matrix matrix = new Matrix();
		// Integer division can round offset, so one may differ from the slot width by a pixel, and
		// a cursor wider than its slot gives a negative offset.
		if(fromWhere.equalsIgnoreCase("MainFoundActivity"))
		{
			screenW = dm.widthPixels;
			
			offset = (screenW / 8 - bmpW) / 2;// 计算偏移量
			LinearLayout.LayoutParams cursorLayoutParams = new LinearLayout.LayoutParams(
					screenW / 8, 6);
			matrix.postTranslate(offset, 0);
			imageView.setLayoutParams(cursorLayoutParams);
			imageView.setImageMatrix(matrix);// 设置动画初始位置
		}
		else if(fromWhere.equalsIgnoreCase("SearchOrInviteActivity"))
		{
			offset = (screenW / 5 - bmpW) / 2;// 计算偏移量
			LinearLayout.LayoutParams cursorLayoutParams = new LinearLayout.LayoutParams(
					screenW / 5, 4);
			matrix.postTranslate(offset, 0);
			imageView.setLayoutParams(cursorLayoutParams);
			imageView.setImageMatrix(matrix);// 设置动画初始位置
			imageView.setBackgroundColor(context.getResources().getColor(R.color.dgq_color_399cff));
		}
		else
		{
			offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
			LinearLayout.LayoutParams cursorLayoutParams = new LinearLayout.LayoutParams(
					screenW / 2, 4);
			matrix.postTranslate(offset, 0);
			imageView.setLayoutParams(cursorLayoutParams);
			imageView.setImageMatrix(matrix);// 设置动画初始位置
			imageView.setBackgroundColor(context.getResources().getColor(R.color.dgq_color_399cff));
		}
	}

	public int getCurrIndex()
	{
		return currIndex;
	}

	public void setCurrIndex(int currIndex)
	{
		this.currIndex = currIndex;
	}

	public int getCurrentTab()
	{
		return currentTab;
	}

	public void setCurrentTab(int currentTab)
	{
		this.currentTab = currentTab;
	}

	public TextView[] getTextViews()
	{
		return textViews;
	}

	public void setTextViews(TextView[] textViews)
	{
		this.textViews = textViews;
	}

	public int getColor_normal()
	{
		return color_normal;
	}

	public void setColor_normal(int color_normal)
	{
		this.color_normal = color_normal;
	}

	public int getColor_selected()
	{
		return color_selected;
	}

	public void setColor_selected(int color_selected)
	{
		this.color_selected = color_selected;
	}
}
