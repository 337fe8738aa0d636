package com.dalvario.modules.licai.Transaction.fragment;

/**
 * 交易记录: 取出 (已结束)
 */
public class TransactionRecordFragment extends TransactionListFragment {

	public static TransactionRecordFragment newInstance() {
		return new TransactionRecordFragment();
	}

	@Override
	protected String type() {
		return "out";
	}
}
