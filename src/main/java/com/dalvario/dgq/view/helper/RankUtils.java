/*
 * Styles a rank label by passing the rank and the TextView unchanged to
 * RankImageViewUtil.setRankDraw.
 */
package com.dalvario.dgq.view.helper;

import android.widget.TextView;

import com.dalvario.dgq.view.util.RankImageViewUtil;

/**
 * 等级标签: "Lv等级" 和按等级段的背景
 */
public class RankUtils {

	public static void setRank(int rank, TextView rankText) {
		RankImageViewUtil.setRankDraw(rank, rankText);
	}
}
