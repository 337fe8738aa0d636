/*
 * Maps a level number to one of six rank badge drawables by band. getRankDraw returns the resource
 * id. setRankDraw applies the same bands to a TextView, setting its background and the text "Lv"
 * plus the level.
 */
package com.dalvario.dgq.view.util;

import android.widget.TextView;

import com.dalvario.dgq.R;

public class RankImageViewUtil {
	
	
  /**
   * The bands are up to 5, 6–10, 11–20, 21–30, 31–40 and 41–48. Zero and negative levels fall in
   * the first band. For example, 15 gives the third shape, while 49 or more matches no branch and
   * returns 0.
   */
  public static int getRankDraw(int drawable){
	  int	rankIv = 0;
	    if (drawable < 6) {
			rankIv = R.drawable.dgq_rank_one_shape;
		}else if (drawable > 5&&drawable < 11) {
			rankIv = R.drawable.dgq_rank_two_shape;
		}else if (drawable > 10&&drawable < 21) {
			rankIv = R.drawable.dgq_rank_three_shape;
		}else if (drawable > 20&&drawable < 31) {
			rankIv = R.drawable.dgq_rank_four_shape;
		}else if (drawable > 30&&drawable < 41) {
			rankIv = R.drawable.dgq_rank_five_shape;
		}else if (drawable > 40&&drawable < 49) {
			rankIv = R.drawable.dgq_rank_six_shape;
		}
	return rankIv;
  }

	/** @param rankIV rank 的值
	 * @param tv_rank_vaule 显示用
	 * @Description:总共用了六个图片的id */
	public static  void setRankDraw(int rankIV,TextView tv_rank_vaule){
		 int	rankIv = 0;
		    // The bands match getRankDraw. For a level of 49 or more no branch runs, so the
		    // TextView keeps whatever background and text it already had.
		    if (rankIV < 6) {
				rankIv = R.drawable.dgq_rank_one_shape;
				tv_rank_vaule.setBackgroundResource(rankIv);
				tv_rank_vaule.setText("Lv"+rankIV);
			}else if (rankIV > 5&&rankIV < 11) {
				rankIv = R.drawable.dgq_rank_two_shape;
				tv_rank_vaule.setBackgroundResource(rankIv);
				tv_rank_vaule.setText("Lv"+rankIV);
			}else if (rankIV > 10&&rankIV < 21) {
				rankIv = R.drawable.dgq_rank_three_shape;
				tv_rank_vaule.setBackgroundResource(rankIv);
				tv_rank_vaule.setText("Lv"+rankIV);
			}else if (rankIV > 20&&rankIV < 31) {
				rankIv = R.drawable.dgq_rank_four_shape;
				tv_rank_vaule.setBackgroundResource(rankIv);
				tv_rank_vaule.setText("Lv"+rankIV);
			}else if (rankIV > 30&&rankIV < 41) {
				rankIv = R.drawable.dgq_rank_five_shape;
				tv_rank_vaule.setBackgroundResource(rankIv);
				tv_rank_vaule.setText("Lv"+rankIV);
			}else if (rankIV > 40&&rankIV < 49) {
				rankIv = R.drawable.dgq_rank_six_shape;
				tv_rank_vaule.setBackgroundResource(rankIv);
				tv_rank_vaule.setText("Lv"+rankIV);
			}
	}

}
