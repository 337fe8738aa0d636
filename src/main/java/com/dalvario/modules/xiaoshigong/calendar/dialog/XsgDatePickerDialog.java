/*
 * A dialog built in code with four labelled fields for one day's hourly work: date, hours, hourly
 * wage and remark. It prefills from the record already stored for the given date, or, for a new
 * day, takes the wage from the latest record. On confirm it checks that hours and wage are
 * numeric, passes the trimmed values to the listener and closes. Storing the values is left to the
 * listener.
 */
package com.dalvario.modules.xiaoshigong.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.modules.xiaoshigong.calendar.model.OtEntity;
import com.dalvario.modules.xiaoshigong.data.XsgDataRepository;

/**
 * 小时工记一天：日期、工作小时、时薪、备注；确定后交给 OnDateSetListener
 */
public class XsgDatePickerDialog extends Dialog {

	public interface OnDateSetListener {
		void onDateSet(String date, float hours, float hourlyWage, String remark);
	}

	final EditText dateEdit;
	final EditText hoursEdit;
	final EditText wageEdit;
	final EditText remarkEdit;

	public XsgDatePickerDialog(Context context, final OnDateSetListener listener, String date) {
		super(context);
		setTitle("记小时工");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 16, 32, 16);
		dateEdit = addField(layout, "日期", date, InputType.TYPE_CLASS_DATETIME);
		// Looked up once with the date passed in; editing the date field later does not refill the
		// other fields.
		OtEntity saved = XsgDataRepository.getByDate(date);
		// Stored minutes are shown as hours, so 450 minutes becomes 7.5.
		hoursEdit = addField(layout, "工作小时", saved != null ? MathUtils.formatDecimal(saved
				.getWork_minutes() / 60f) : "", InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// A day with no record borrows the most recent wage. A wage of 0 or less leaves the field
		// empty.
		float wage = saved != null ? saved.getHourly_wage() : XsgDataRepository.getLastHourlyWage();
		wageEdit = addField(layout, "时薪(元/小时)", wage > 0 ? MathUtils.formatDecimal(wage) : "",
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		remarkEdit = addField(layout, "备注", saved != null && saved.getRemark() != null ? saved
				.getRemark() : "", InputType.TYPE_CLASS_TEXT);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String hours = hoursEdit.getText().toString().trim();
				String wage = wageEdit.getText().toString().trim();
				// Invalid input keeps the dialog open with a toast, and the listener is not
				// called.
				if (!MathUtils.isNumeric(hours) || !MathUtils.isNumeric(wage)) {
					Toast.makeText(getContext(), "请输入正确的小时和时薪", Toast.LENGTH_SHORT).show();
					return;
				}
				// The date is read back from the field, so the listener gets an edited date rather
				// than the one used for prefilling.
				listener.onDateSet(dateEdit.getText().toString().trim(), Float.parseFloat(hours),
						Float.parseFloat(wage), remarkEdit.getText().toString().trim());
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds a label and then an edit box to the layout, in that order, and returns the box.
	 */
	EditText addField(LinearLayout layout, String label, String value, int inputType) {
		TextView title = new TextView(getContext());
		title.setText(label);
		layout.addView(title);
		EditText edit = new EditText(getContext());
		edit.setInputType(inputType);
		edit.setText(value);
		layout.addView(edit);
		return edit;
	}
}
