/*
 * Shows one ticket card as a compound LinearLayout inflated from my_tickets_mine_item.
 * setTicketInfo fills the amount, usage limit, expiry date and days-left text, then colours the
 * four corner layouts and texts. It picks an active or expired style and finally lets a nonzero
 * use state override both. The "use" text gets a ToUseClickListener built from this view;
 * setClickListener stores the callback in clickListener.
 */
package com.dalvario.modules.dagongloan.tickets.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;

public class MyticketsMine extends LinearLayout {
	/**
	 * Package-visible and null until setClickListener is called.
	 */
	MineClickListener clickListener;
	private LinearLayout topLeftLayout;
	private LinearLayout topRightLayout;
	private LinearLayout bottomLeftLayout;
	private LinearLayout bottomRightLayout;
	private TextView symbolView;
	private TextView moneyView;
	private TextView descView;
	private TextView toUserView;
	private TextView dateView;
	private TextView dateDescView;
	public interface MineClickListener {
		public void onClick();
	}
	public MyticketsMine(Context context) {
		this(context, null);
	}

	public MyticketsMine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyticketsMine(Context context, AttributeSet attrs, int style) {
		super(context,attrs,style);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.my_tickets_mine_item, this, true);
		topLeftLayout = (LinearLayout) view.findViewById(R.id.ll_img_left_top);
		topRightLayout = (LinearLayout) view.findViewById(R.id.ll_img_right_top);
		bottomLeftLayout = (LinearLayout)view.findViewById(R.id.ll_img_left_bottom);
		bottomRightLayout = (LinearLayout)view.findViewById(R.id.ll_img_right_bottom);

		symbolView = (TextView) view.findViewById(R.id.tv_fuhao);
		moneyView = (TextView) view.findViewById(R.id.tv_money);
		descView = (TextView) view.findViewById(R.id.tv_desc);
		toUserView = (TextView) view.findViewById(R.id.tv_to_user);
		dateView = (TextView) view.findViewById(R.id.tv_date);
		dateDescView = (TextView) view.findViewById(R.id.tv_date_desc);
		// Wired once in the constructor, so each inflated card carries exactly one listener on the
		// use button.
		toUserView.setOnClickListener(new ToUseClickListener(this));
	}

	/**
	 * @param ticketState
	 *            true :已过期 false:未过期
	 * */
	public final void setTicketInfo(boolean ticketState,int ticketMoney,int ticketUseMoney,String ticketDate,int useState) {
		moneyView.setText(String.valueOf(ticketMoney));
		// A usage threshold of 0 means no minimum loan, and the card shows the unrestricted text
		// instead of "借N元用".
		if(ticketUseMoney == 0){
			descView.setText("无借款限制");
		}else {
			descView.setText("借"+ticketUseMoney+"元用");
		}
		// Every dash in ticketDate becomes a dot for display; no other reformatting is done.
		dateView.setText("有效期至 "+ ticketDate.replace("-", "."));
		// The sign of differ picks the label: negative shows the remaining days, zero shows due
		// today, positive shows already due. The remaining count comes from a second daysBetween
		// call with its arguments swapped.
		long differ = DateUtils.daysBetween(ticketDate,
				DateUtils.getCurrentDate());
		if (differ < 0) {
			dateDescView
					.setText("剩" + DateUtils.daysBetween(DateUtils.getCurrentDate(), ticketDate) + "天过期");
		} else if (differ == 0) {
			dateDescView.setText("今天到期");
		} else {
			dateDescView.setText("已到期");
		}
		// ticketState is chosen by the caller independently of differ, so the expiry label and the
		// card style are set separately.
		if (ticketState) {
			// 已过期
			topRightLayout.setBackgroundResource(R.drawable.overdue_quan_right_top);
			topLeftLayout.setBackgroundResource(R.drawable.overdue_quan_left_top);
			bottomLeftLayout.setBackgroundResource(R.drawable.overdue_quan_left_bottom);
			bottomRightLayout.setBackgroundResource(R.drawable.overdue_quan_right_bottom);
			toUserView.setVisibility(View.INVISIBLE);
			symbolView.setTextColor(Color.parseColor("#e8e8e8"));
			moneyView.setTextColor(Color.parseColor("#e8e8e8"));
			descView.setTextColor(Color.parseColor("#e8e8e8"));
		} else {
			// 未过期
			topRightLayout.setBackgroundResource(R.drawable.all_quan_right_top);
			topLeftLayout.setBackgroundResource(R.drawable.all_quan_left_top);
			bottomLeftLayout.setBackgroundResource(R.drawable.all_quan_left_bottom);
			bottomRightLayout.setBackgroundResource(R.drawable.all_quan_right_bottom);
			toUserView.setVisibility(View.VISIBLE);
			symbolView.setTextColor(Color.parseColor("#ff6663"));
			moneyView.setTextColor(Color.parseColor("#ff6663"));
			descView.setTextColor(Color.parseColor("#666666"));
		}
		// This runs last, so any nonzero useState replaces the date label, drawables, colours and
		// button visibility set above, whatever ticketState was. Only the top-left corner keeps
		// its active drawable.
		if(useState!=0){
			dateDescView.setText("已使用");
			//已使用
			topLeftLayout.setBackgroundResource(R.drawable.all_quan_left_top);
			bottomLeftLayout.setBackgroundResource(R.drawable.overdue_quan_left_bottom);
			bottomRightLayout.setBackgroundResource(R.drawable.overdue_quan_right_bottom);
			topRightLayout.setBackgroundResource(R.drawable.user_quan_right_top);
			symbolView.setTextColor(Color.parseColor("#e8e8e8"));
			moneyView.setTextColor(Color.parseColor("#e8e8e8"));
			descView.setTextColor(Color.parseColor("#e8e8e8"));
			toUserView.setVisibility(View.INVISIBLE);
		}
	}
	public void setClickListener(MineClickListener clickListener) {
		this.clickListener=clickListener;
	}
}
