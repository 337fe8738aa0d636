/*
 * Shows or hides a top-rank badge, setting the background layout and the mark image each to
 * visible or gone from the topMark value alone.
 */
package com.dalvario.dgq.view.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.dgq.R;
import com.dalvario.dgq.util.ImageUtil;

/**
 * 红人标记: 排名 1-3 显示红人背景和对应的名次图, 4 只显示背景, 其他都不显示
 */
public class TopMarkUtils {

	public static void showTopMark(LinearLayout background, ImageView markImage, int topMark) {
		// Indexed by topMark - 1, so topMark 2 reads marks[1], rank_top2; the range check below
		// keeps the index between 0 and 2.
		int[] marks = { R.drawable.rank_top1, R.drawable.rank_top2, R.drawable.rank_top3 };
		if (topMark >= 1 && topMark <= 3) {
			background.setVisibility(View.VISIBLE);
			markImage.setVisibility(View.VISIBLE);
			markImage.setImageBitmap(ImageUtil.readBitmap(markImage.getContext(), marks[topMark - 1]));
		} else if (topMark == 4) {
			background.setVisibility(View.VISIBLE);
			markImage.setVisibility(View.GONE);
		} else {
			background.setVisibility(View.GONE);
			markImage.setVisibility(View.GONE);
		}
	}
}
