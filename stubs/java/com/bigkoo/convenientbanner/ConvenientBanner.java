// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.ConvenientBanner (the library isn't
// served): a ViewPager of the pages the holder creator makes, a row of indicator dots over its
// bottom, and turning to the next page every given interval on the main thread's Handler.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {

	public enum PageIndicatorAlign {
		CENTER_HORIZONTAL
	}

	private final ViewPager viewPager;
	private final LinearLayout indicatorGroup;
	private final List<ImageView> indicators = new ArrayList<ImageView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<T> datas = new ArrayList<T>();
	private CBViewHolderCreator holderCreator;
	private int[] indicatorIds;
	private OnItemClickListener onItemClickListener;
	private long autoTurningTime;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			int count = datas.size();
			if (count > 0) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
			}
			handler.postDelayed(this, autoTurningTime);
		}
	};

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		RelativeLayout frame = new RelativeLayout(context);
		viewPager = new ViewPager(context);
		frame.addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorGroup = new LinearLayout(context);
		indicatorGroup.setOrientation(HORIZONTAL);
		indicatorGroup.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		indicatorGroup.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		frame.addView(indicatorGroup, params);
		addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	/** Pages: one per item of datas, each made by a holder from holderCreator. */
	public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.datas = datas != null ? datas : new ArrayList<T>();
		viewPager.setAdapter(new BannerAdapter());
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
		return this;
	}

	/** Two drawables: the dot of another page, the dot of the page shown. */
	public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
		indicatorIds = pageIndicatorIds;
		indicatorGroup.removeAllViews();
		indicators.clear();
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			int margin = (int) (5 * getResources().getDisplayMetrics().density);
			dot.setPadding(margin, 0, margin, 0);
			indicators.add(dot);
			indicatorGroup.addView(dot);
		}
		showIndicator(viewPager.getCurrentItem());
		return this;
	}

	/** The one alignment, CENTER_HORIZONTAL, is the constructor's already. */
	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		return this;
	}

	/** Turns to the next page (after the last, the first) every autoTurningTime milliseconds. */
	public ConvenientBanner startTurning(long autoTurningTime) {
		handler.removeCallbacks(turnTask);
		this.autoTurningTime = autoTurningTime;
		handler.postDelayed(turnTask, autoTurningTime);
		return this;
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	private void showIndicator(int position) {
		if (indicatorIds == null || indicatorIds.length < 2) {
			return;
		}
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Only the real pages count, so a swipe stops at the first and last page;
			// ConvenientBanner's looping adapter lets a swipe wrap round, which here only the
			// modulo in turnTask does.
			return datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<T> holder = (Holder<T>) holderCreator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, datas.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
