/*
 * Shows one list of the user's records, either transactions of one type or investments in one
 * state, chosen by the host activity's "index" extra (1 means investments). onCreateView picks the
 * mode, builds a two-line adapter over the matching list, requests that list from the server and
 * refreshes the adapter when the reply arrives. onItemClick opens the detail page for the tapped
 * row. Subclasses change only type(), investState() and detailIndex() to show the other half of
 * each pair.
 */
package com.dalvario.modules.licai.Transaction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Main.HavingCommentsActivity;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Transaction.BuyingCommActivity;
import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录: 买入; 我的投资 (页面的 index 为 1): 持有中, 点开是 HavingCommentsActivity 的持有中详情
 */
public class TransactionListFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Used only in transaction mode. The adapter holds this same list, so it must be cleared and
	 * refilled in place, never replaced.
	 */
	protected final List<TransactionEntity> entities = new ArrayList<TransactionEntity>();
	/**
	 * The investment-mode counterpart of entities, shared with the adapter in the same way.
	 */
	protected final List<MineMoneyEntity> investments = new ArrayList<MineMoneyEntity>();
	private TwoLineAdapter<?> adapter;
	/**
	 * Set once in onCreateView and read again by the reply callback and by onItemClick, so all
	 * three agree on which list is in use.
	 */
	private boolean investMode;

	public static TransactionListFragment newInstance() {
		return new TransactionListFragment();
	}

	/** 接口里的交易类型 */
	protected String type() {
		return "buy";
	}

	/** 我的投资里的投资状态 */
	protected String investState() {
		return "holding";
	}

	/** HavingCommentsActivity 的 index: 1 持有中, 2 已结束 */
	protected int detailIndex() {
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// Any index other than 1, including a missing extra (default 0), gives transaction mode.
		investMode = getActivity().getIntent().getIntExtra("index", 0) == 1;
		if (investMode) {
			adapter = new TwoLineAdapter<MineMoneyEntity>(getActivity(), investments) {
				@Override
				protected String title(MineMoneyEntity item) {
					return item.productName;
				}

				@Override
				protected String detail(MineMoneyEntity item) {
					return item.assets + "元  " + item.accrualBegDate;
				}
			};
		} else {
			adapter = new TwoLineAdapter<TransactionEntity>(getActivity(), entities) {
				@Override
				protected String title(TransactionEntity item) {
					// Falls back to the nested target's product name when the top-level name is
					// null.
					return item.productName != null ? item.productName : item.targetInfo.productName;
				}

				@Override
				protected String detail(TransactionEntity item) {
					// Each field falls back to its alternative when null; for example, amount null
					// and transactAmount 500 shows "500元  " followed by the time.
					return (item.amount != null ? item.amount : item.transactAmount) + "元  "
							+ (item.orderTime != null ? item.orderTime : item.transactTime);
				}
			};
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Both subclasses use the same endpoint and differ only in the filter value, such as "buy"
		// or "out", or "holding" or "ended".
		String url = investMode ? ListUrlBuilder.url("investments", "state", investState())
				: ListUrlBuilder.url("transactions", "type", type());
		CidBindClient.request(url, new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				if (investMode) {
					// Clearing first keeps a repeated load from duplicating rows.
					investments.clear();
					JsonUtils.parseList(data, MineMoneyEntity.class, investments);
				} else {
					entities.clear();
					JsonUtils.parseList(data, TransactionEntity.class, entities);
				}
				// Needed because the list behind the adapter was changed in place.
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onError(String message) {
			}
		});
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if (investMode) {
			intent = new Intent(getActivity(), HavingCommentsActivity.class);
			// 1 or 2 picks the holding or ended detail view, supplied by the subclass.
			intent.putExtra("index", detailIndex());
			intent.putExtra("entity", investments.get(position));
		} else {
			intent = new Intent(getActivity(), BuyingCommActivity.class);
			intent.putExtra("entity", entities.get(position));
			// Tells the detail page whether this is a buy record (empty string) or a withdrawal
			// ("getOut"), based on the subclass's type().
			intent.putExtra("fromWhere", "buy".equals(type()) ? "" : "getOut");
		}
		startActivity(intent);
	}
}
