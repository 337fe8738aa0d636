package com.dalvario.dgq.view.helper;

import android.widget.TextView;

/**
 * 等级标签 (同 RankUtils)
 */
public class RankViewHelper {

	public static void showRank(int rank, TextView rankText) {
		RankUtils.setRank(rank, rankText);
	}
}
