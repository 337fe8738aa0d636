/*
 * Shows or hides a ranking marker on list or profile views according to a code topMark. In both
 * overloads, codes 1 to 3 each get their own image, code 4 shows only the text marker "红", and any
 * other value hides the marker views. The four ranking bitmaps are read once through
 * ImageUtil.readBitmap and kept in static fields shared by every call.
 */
package com.dalvario.dgq.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.util.ImageUtil;

public class TopMarkViewUtil {
	private static Bitmap topMark1 = null;
	private static Bitmap topMark2 = null;
	private static Bitmap topMark3 = null;
	private static Bitmap topMark4 = null;

	/**
	 * These package-private getters share the lazy pattern: load on first call, then return the
	 * cached Bitmap regardless of the Context passed.
	 */
	static Bitmap getTopMark1(Context context) {
		if (null == topMark1) {
			topMark1 = ImageUtil
					.readBitmap(context, R.drawable.rank_top1);
		}
		return topMark1;
	}
	static Bitmap getTopMark2(Context context) {
		if (null == topMark2) {
			topMark2 = ImageUtil
					.readBitmap(context, R.drawable.rank_top2);
		}
		return topMark2;
	}
	static Bitmap getTopMark3(Context context) {
		if (null == topMark3) {
			topMark3 = ImageUtil
					.readBitmap(context, R.drawable.rank_top3);
		}
		return topMark3;
	}
	
	/**
	 * Nothing in this class calls this getter: setTopMarkView hides iv_popular for code 4 instead
	 * of showing this image.
	 */
	static Bitmap getTopMark4(Context context) {
		if (null == topMark4) {
			topMark4 = ImageUtil
					.readBitmap(context, R.drawable.dgq_ranking_other);
		}
		return topMark4;
	}

	/**
	 * @Description:对iv_popular进行设置显示
	 */
	@SuppressWarnings("deprecation")
	public static void setTopMarkView(Context context,LinearLayout ll_hong_background,  TextView iv_setie_ranking,
			ImageView iv_popular,LinearLayout words,int topMark) {
		BaseContext.dip2px(70);
		BaseContext.dip2px(40);
		// Codes 1 to 3 differ only in the bitmap placed in iv_popular. Code 4 shows the container
		// and text but hides iv_popular.
		if (topMark == 1) {
			ll_hong_background.setVisibility(View.VISIBLE);
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_popular.setVisibility(View.VISIBLE);
			iv_popular.setImageBitmap(getTopMark1(context));
			iv_setie_ranking.setText("红");
			words.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else if (topMark == 2) {
			ll_hong_background.setVisibility(View.VISIBLE);
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_popular.setVisibility(View.VISIBLE);
			iv_popular.setImageBitmap(getTopMark2(context));
			iv_setie_ranking.setText("红");
			words.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else if (topMark == 3) {
			ll_hong_background.setVisibility(View.VISIBLE);
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_popular.setVisibility(View.VISIBLE);
			iv_popular.setImageBitmap(getTopMark3(context));
			iv_setie_ranking.setText("红");
			words.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else if (topMark == 4) {
			ll_hong_background.setVisibility(View.VISIBLE);
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_popular.setVisibility(View.GONE);
			iv_setie_ranking.setText("红");
			words.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else {
			// For any other code only visibility changes. The words background and the ranking
			// text keep their earlier values, ready to reappear with the next valid code.
			ll_hong_background.setVisibility(View.GONE);
			iv_setie_ranking.setVisibility(View.GONE);
			iv_popular.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * @Description:对iv_setie_ranking设置红人排行标记显示
	 */
	@SuppressWarnings("deprecation")
	public static void setTopMarkView(Context context,TextView iv_setie_ranking,
			int topMark) {
		BaseContext.dip2px(70);
		BaseContext.dip2px(40);
		// Codes 1 to 3 clear the text and use a numbered background image per code, so the badge
		// image alone carries the rank.
		if (topMark == 1) {
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_setie_ranking.setText("");
			iv_setie_ranking.setBackgroundResource(R.drawable.dgq_hong_1);
		} else if (topMark == 2) {
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_setie_ranking.setText("");
			iv_setie_ranking.setBackgroundResource(R.drawable.dgq_hong_2);
		} else if (topMark == 3) {
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_setie_ranking.setText("");
			iv_setie_ranking.setBackgroundResource(R.drawable.dgq_hong_3);
		} else if (topMark == 4) {
			// Code 4 sets the text back to "红" on the shape background, undoing the empty text
			// left by codes 1 to 3.
			iv_setie_ranking.setVisibility(View.VISIBLE);
			iv_setie_ranking.setText("红");
			iv_setie_ranking.setBackgroundResource(R.drawable.dgq_hong_people_shape);
		} else {
			// Only visibility changes here, so the previous text and background remain on the
			// view.
			iv_setie_ranking.setVisibility(View.GONE);
		}
	}

}
