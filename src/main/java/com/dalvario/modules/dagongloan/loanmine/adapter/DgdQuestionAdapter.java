/*
 * Adapts a list of question models into rows that show each title, with a prefix on hot ones. The
 * list is held by reference, so callers change it in place and then refresh the list view to show
 * the new rows.
 */
package com.dalvario.modules.dagongloan.loanmine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;

import java.util.List;

/** 常见问题，每行一个标题（热门问题前加“热”） */
public class DgdQuestionAdapter extends BaseAdapter {

	private final List<DgdQuestionModel> questions;

	public DgdQuestionAdapter(List<DgdQuestionModel> questions) {
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public DgdQuestionModel getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the question's own id, not its position.
		return questions.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given; a new one is inflated only when none is
		// available.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dagongloan_question_item, parent, false);
		}
		DgdQuestionModel question = questions.get(position);
		((TextView) convertView.findViewById(R.id.dgd_question_item_tv_title))
				.setText((question.is_hot == 1 ? "[热] " : "") + question.title);
		return convertView;
	}
}
