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
import com.dalvario.modules.licai.Transaction.BuyingCommActivity;
import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录: 买入 (持有中)
 */
public class TransactionListFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected final List<TransactionEntity> entities = new ArrayList<TransactionEntity>();
	private TwoLineAdapter<TransactionEntity> adapter;

	public static TransactionListFragment newInstance() {
		return new TransactionListFragment();
	}

	/** 接口里的交易类型 */
	protected String type() {
		return "buy";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new TwoLineAdapter<TransactionEntity>(getActivity(), entities) {
			@Override
			protected String title(TransactionEntity item) {
				return item.productName != null ? item.productName : item.targetInfo.productName;
			}

			@Override
			protected String detail(TransactionEntity item) {
				return (item.amount != null ? item.amount : item.transactAmount) + "元  "
						+ (item.orderTime != null ? item.orderTime : item.transactTime);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		CidBindClient.request(ListUrlBuilder.url("transactions", "type", type()), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				entities.clear();
				JsonUtils.parseList(data, TransactionEntity.class, entities);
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
		Intent intent = new Intent(getActivity(), BuyingCommActivity.class);
		intent.putExtra("entity", entities.get(position));
		intent.putExtra("fromWhere", "buy".equals(type()) ? "" : "getOut");
		startActivity(intent);
	}
}
