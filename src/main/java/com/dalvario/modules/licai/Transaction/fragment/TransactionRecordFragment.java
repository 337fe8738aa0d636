/*
 * Reuses the whole list fragment and flips only the three values it reads, so the same screen
 * shows withdrawals and ended investments, and opens the ended detail view (index 2).
 */
package com.dalvario.modules.licai.Transaction.fragment;

/**
 * 交易记录: 取出; 我的投资: 已结束
 */
public class TransactionRecordFragment extends TransactionListFragment {

	public static TransactionRecordFragment newInstance() {
		return new TransactionRecordFragment();
	}

	@Override
	protected String type() {
		return "out";
	}

	@Override
	protected String investState() {
		return "ended";
	}

	@Override
	protected int detailIndex() {
		return 2;
	}
}
