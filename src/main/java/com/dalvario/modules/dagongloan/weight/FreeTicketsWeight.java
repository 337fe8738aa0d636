/*
 * Shows one selectable free-ticket card inflated from the free_tickets layout. setTicketState
 * shows the amount in a selected or selectable style and attaches an OutsideClickListener to the
 * outer layout. set14Data shows the same amount in a grey unavailable style with its own
 * description. setClickListener only stores the callback in clickListener.
 */
package com.dalvario.modules.dagongloan.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;

public class FreeTicketsWeight extends LinearLayout {
	/**
	 * Package-visible and null until setClickListener is called.
	 */
	FreeTicketsClickListener clickListener;
	private LinearLayout leftLayout;
	private TextView statusView;
	private TextView moneyView;
	private TextView symbolView;
	private TextView moneyDescView;
	private LinearLayout outsideClickLayout;
	public interface FreeTicketsClickListener {
		public void onClick();
	}
	public FreeTicketsWeight(Context context) {
		this(context, null);
	}
	public FreeTicketsWeight(Context context, AttributeSet attrs) {
		this(context, attrs,0); 
	}
	public FreeTicketsWeight(Context context, AttributeSet attrs,int style) {
		super(context,attrs,style);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.free_tickets, this, true);
		leftLayout = (LinearLayout)view.findViewById(R.id.ll_free_tickets_left);
		statusView = (TextView)view.findViewById(R.id.tv_free_tickets_right);
		moneyView = (TextView)view.findViewById(R.id.tv_free_money);
		moneyDescView = (TextView)view.findViewById(R.id.tv_free_money_desc);
		outsideClickLayout = (LinearLayout)view.findViewById(R.id.ll_outseide_onclick);
		symbolView=(TextView)view.findViewById(R.id.tv_fuhao);
	}
	/**
	 * Each branch sets both backgrounds, the status label and all three text colours, so repeated
	 * calls fully replace the previous state.
	 */
	public final void setTicketState(boolean isSelected,int money) {
		moneyView.setText(String.valueOf(money));
		if(isSelected) {
			leftLayout.setBackgroundResource(R.drawable.freeticketsselected1);
			statusView.setBackgroundResource(R.drawable.freeticketsselected2);
			statusView.setText("已选择");
			statusView.setTextColor(Color.parseColor("#4683b6"));
			symbolView.setTextColor(Color.parseColor("#4683b6"));
			moneyView.setTextColor(Color.parseColor("#4683b6"));
			moneyDescView.setTextColor(Color.parseColor("#4683b6"));
		} else {
			leftLayout.setBackgroundResource(R.drawable.freeticketsnoselected1);
			statusView.setBackgroundResource(R.drawable.freeticketsnoselected2);
			statusView.setText("可选择");
			statusView.setTextColor(Color.parseColor("#a1bad3"));
			symbolView.setTextColor(Color.parseColor("#8eadcb"));
			moneyView.setTextColor(Color.parseColor("#8eadcb"));
			moneyDescView.setTextColor(Color.parseColor("#8eadcb"));
		}
		// A fresh listener is attached on every call, replacing the earlier one.
		outsideClickLayout.setOnClickListener(new OutsideClickListener(this));
	}
	/**
	 * This attaches no click listener, so a listener from an earlier setTicketState call stays on
	 * the outer layout. It also replaces moneyDescView's text, which setTicketState never resets.
	 */
	public void set14Data(int money){
		moneyView.setText(String.valueOf(money));
		leftLayout.setBackgroundResource(R.drawable.freeticketsnouser1);
		statusView.setBackgroundResource(R.drawable.freeticketsnouser2);
		statusView.setText("不可用");
		statusView.setTextColor(Color.parseColor("#b3b3b3"));
		moneyDescView.setTextColor(Color.parseColor("#b3b3b3"));
		moneyDescView.setText("当前借款不可用");
		symbolView.setTextColor(Color.parseColor("#b3b3b3"));
		moneyView.setTextColor(Color.parseColor("#b3b3b3"));
	}
	public void setClickListener(FreeTicketsClickListener clickListener){
		this.clickListener=clickListener;
	}
}
