/*
 * Shows a pop-up list where the user picks an overtime type or a leave type, then hands the choice
 * back to the calling screen. onCreate reads the list_type, ot_date and select_type_id extras. For
 * "overtime" it builds weekday, rest-day and holiday rows from a SalarySettingRow. For any other
 * list_type it loads leave types from CalendarDataManager. Both adapters share the activity's
 * items list and selectTypeId, and their row listeners pass the tapped map to returnType. Cancel,
 * the outside background and the salary button close the panel without setting a result.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.dalvario.app.animation.DateUtil;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * OT类型选择
 */
public class OT_type_select_Activity extends BaseActivity {
	/**
	 * Date text from the ot_date extra, compared as a string against active_date in the query, so
	 * it must sort the same way as the stored dates.
	 */
	String otDate;
	/**
	 * Rows shown by whichever adapter is set; the item click listeners read this same list through
	 * the outer instance, so adapter positions index into it directly.
	 */
	private List<Map<String, Object>> items;

	private ListView listView;
	private OvertimeTypeAdapter overtimeAdapter;
	private LeaveTypeAdapter leaveAdapter;
	private RelativeLayout cancelButton;
	String listType;
	Context context4;
	/**
	 * Type id of the current choice from the select_type_id extra (2 when the extra is absent);
	 * each adapter compares a row's parsed type_id to it to pick the highlight color.
	 */
	int selectTypeId = 0;
	TextView salarySettingButton;
	private ImageView salarySettingIcon;//编辑按钮icon
	private TextView titleView;
	private LinearLayout salarySettingLayout;//薪资按钮布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_ot_type_select_panel);
		skipBackAnim = false;
		// Slides the panel in with the pop enter animation; finish() plays the matching exit
		// animation.
		overridePendingTransition(R.anim.lc_pop_enter, 0);

		listView = (ListView) findViewById(R.id.lv_list);
		cancelButton = (RelativeLayout) findViewById(R.id.btn_cancel);
		salarySettingLayout = (LinearLayout) findViewById(R.id.ll_salary_setting);
		salarySettingButton = (TextView) findViewById(R.id.btn_salary_setting);
		salarySettingIcon = (ImageView) findViewById(R.id.iv_salary_setting);
		titleView = (TextView) findViewById(R.id.tv_title);
		// Tapping the dimmed area outside the panel closes it with no result.
		findViewById(R.id.op_bg).setOnClickListener(new OtBackgroundClickListener(this));

		// 窗口宽度铺满屏幕
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		win.setAttributes(lp);

		context4 = this;

		Intent intent = getIntent();
		listType = intent.getStringExtra("list_type");
		otDate = intent.getStringExtra("ot_date");
		selectTypeId = intent.getIntExtra("select_type_id", 2);
		// The list_type extra must be present, since equalsIgnoreCase is called on it; any value
		// other than overtime, in any case, shows the leave list instead.
		if (listType.equalsIgnoreCase("overtime")) {
			//1, ot列表
			items = new ArrayList<Map<String, Object>>();
			// Takes the setting with the highest id among those whose active_date is not after
			// otDate; if none exists, the same query is repeated with today's date.
			SalarySettingRow row = (SalarySettingRow) new Select().from(
					SalarySettingRow.class).where(String.format("active_date <= '%s'", otDate)).orderBy("id desc").executeSingle();
			if (row == null) {
				// 该日期之前没有薪资设置时，取今天之前的设置
				row = (SalarySettingRow) new Select().from(
						SalarySettingRow.class).where(String.format("active_date <='%s'", DateUtil.getToday())).orderBy("id desc").executeSingle();
			}

			// Hourly overtime pay is the multiplier times the hourly salary, passed through
			// MathUtils.round; e.g. a weekday multiplier of 1.5 and an hourly salary of 20 give a
			// product of 30.
			if (row != null) {
				String ven_ot_h_gz_1 = String.valueOf(MathUtils.round(
						row.getWeekday() * row.getHourSalary()));

				String ven_ot_h_gz_2 = String.valueOf(MathUtils.round(
						row.getWeekend() * row.getHourSalary()));

				String ven_ot_h_gz_3 = String.valueOf(MathUtils.round(
						row.getHoliday() * row.getHourSalary()));

				// type_id is stored as a String, because the adapters parse it with
				// Integer.parseInt and returnType passes it on as text; ids 1, 2 and 3 are the
				// weekday, rest-day and holiday rows.
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("type_id", "1");
				map1.put("ot_type", "" + MathUtils.round(row.getWeekday()));
				map1.put("ot_h_gz", ven_ot_h_gz_1);
				map1.put("item_name", "工作日");

				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("type_id", "2");
				map2.put("ot_type", "" + MathUtils.round(row.getWeekend()));
				map2.put("ot_h_gz", ven_ot_h_gz_2);
				map2.put("item_name", "休息日");

				Map<String, Object> map3 = new HashMap<String, Object>();
				map3.put("type_id", "3");
				map3.put("ot_type", "" + MathUtils.round(row.getHoliday()));
				map3.put("ot_h_gz", ven_ot_h_gz_3);
				map3.put("item_name", "节假日");

				items.add(map1);
				items.add(map2);
				items.add(map3);
			}

			// With no salary setting on or before either date the list stays empty, so the user is
			// sent to userDataSetActivity to enter one and this panel finishes.
			if (items.isEmpty()) {
				Intent it = new Intent();
				it.setClass(context4, userDataSetActivity.class);
				startActivity(it);
				finish();
			}
			overtimeAdapter = new OvertimeTypeAdapter(context4, items);
			listView.setAdapter(overtimeAdapter);
			// The NVATIPSALARYSET flag limits the salary-edit tip to the first time the overtime
			// list opens; the flag is written before the toast is scheduled 300 ms later on a
			// Timer thread.
			if (dataManager.getInt("NVATIPSALARYSET", 0)==0) {
				dataManager.putInt("NVATIPSALARYSET",1);
				Timer time = new Timer();
				time.schedule(new SalaryTipTimerTask(this), 300);
			}
			
		} else {
			//2, leave列表
			items = CalendarDataManager.getLeaveTypes();
			leaveAdapter = new LeaveTypeAdapter(context4,items);
			listView.setAdapter(leaveAdapter);
			// Salary settings concern only overtime, so the button and icon are hidden; INVISIBLE
			// keeps their space, so the header layout does not shift.
			salarySettingButton.setVisibility(View.INVISIBLE);
			salarySettingIcon.setVisibility(View.INVISIBLE);
			titleView.setText("请选择请假类别");
		}

		cancelButton.setOnClickListener(new OtCancelClickListener(this));
		salarySettingButton.setOnClickListener(new OtSalarySettingClickListener(this));

	}

	@Override
	public void finish() {
		// Runs after every close, including those from returnType and the close listeners, so the
		// exit animation always plays.
		super.finish();
		overridePendingTransition(0, R.anim.lc_pop_exit);
	}

	/**
	 * Binds each overtime map to a row showing its name, multiplier and hourly pay, and keeps the
	 * looked-up views in a holder stored in the row's tag.
	 */
	final class OvertimeTypeAdapter extends BaseAdapter {
		List<Map<String, Object>> items;
		private Context context;// 运行上下文
		private LayoutInflater inflater;// 界面生成器

		public OvertimeTypeAdapter(Context context,
				List<Map<String, Object>> items) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.items = items;
		}
		

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("static-access")
		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			OvertimeTypeViewHolder holder;
			try {
				// Inflates only when no recycled view is offered; otherwise the holder from the
				// tag skips the findViewById calls.
				if (convertView == null) {
					holder = new OvertimeTypeViewHolder();
					// 获得控件Inflater
					convertView = inflater.inflate(
							R.layout.jjb_ot_type_select_item, null);
					holder.hourGzView = (TextView) convertView
							.findViewById(R.id.tv_ot_h_gz);
					holder.typeView = (TextView) convertView
							.findViewById(R.id.tv_ot_type);
					holder.itemNameView = (TextView) convertView
							.findViewById(R.id.tv_itme_name);
					holder.yuanPerHView = (TextView) convertView.findViewById(R.id.tv_yuan_per_h);
					holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.LL_list_item);					
					convertView.setTag(holder);
				} else {
					holder = (OvertimeTypeViewHolder) convertView.getTag();
				}

				holder.hourGzView.setText(items.get(position).get("ot_h_gz")
						.toString());
				
				// ot_type is stored already rounded; it is parsed back to float and rounded again
				// before 倍 is appended, so a stored 1.5 is shown with that suffix.
				holder.typeView.setText(MathUtils.round(Float.parseFloat(items.get(position).get("ot_type")
						.toString()))
						+ "倍");
				holder.itemNameView.setText((String)items.get(position).get("item_name"));
				
				// Both color branches are needed, because a recycled row keeps the color of the
				// row it last showed.
				if (Integer.parseInt((String)items.get(position).get("type_id")) == selectTypeId) {
					holder.itemNameView.setTextColor(Color.parseColor("#046fdb"));
					holder.typeView.setTextColor(Color.parseColor("#046fdb"));
					holder.hourGzView.setTextColor(Color.parseColor("#046fdb"));
					holder.yuanPerHView.setTextColor(Color.parseColor("#046fdb"));
				}else {
					holder.itemNameView.setTextColor(Color.parseColor("#1a1a1a"));
					holder.typeView.setTextColor(Color.parseColor("#1a1a1a"));
					holder.hourGzView.setTextColor(Color.parseColor("#1a1a1a"));
					holder.yuanPerHView.setTextColor(Color.parseColor("#1a1a1a"));
				}

				// A new listener is attached on every bind, so a recycled row reports the position
				// it now shows, not the one it was created for.
				holder.itemLayout.setOnClickListener(new OvertimeItemClickListener(this, position));

				return convertView;
			} catch (Exception ex) {
				return convertView;
			}
		}

		public final class OvertimeTypeViewHolder {
			public TextView hourGzView;
			public TextView typeView;
			public TextView itemNameView;
			public TextView yuanPerHView;
			public LinearLayout itemLayout;
		}
	}

	/**
	 * Binds leave maps to single-title rows; it has no try/catch, so every row must have type_desc
	 * and a numeric type_id.
	 */
	final class LeaveTypeAdapter extends BaseAdapter {
		List<Map<String, Object>> items;
		private Context context;// 运行上下文
		private LayoutInflater inflater;// 界面生成器

		public LeaveTypeAdapter(Context context,
				List<Map<String, Object>> items) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("static-access")
		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			LeaveTypeViewHolder holder;
			if (convertView == null) {
				holder = new LeaveTypeViewHolder();
				// 获得控件Inflater
				convertView = inflater.inflate(
						R.layout.jjb_ot_type_select_item_leave, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_leave_title);
				holder.titleBakView = (TextView) convertView
						.findViewById(R.id.tv_leave_title_bak);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.LL_list_item);
				convertView.setTag(holder);
			} else {
				holder = (LeaveTypeViewHolder) convertView.getTag();
			}

			// The paid-leave type (带薪休假) also shows the secondary title view; other types hide it
			// with GONE, so it takes no space in their rows.
			if (items.get(position).get("type_desc").toString()
					.equalsIgnoreCase("带薪休假")) {
				holder.titleBakView.setVisibility(View.VISIBLE);
				holder.titleView.setText("带薪休假");
			} else {
				holder.titleBakView.setVisibility(View.GONE);
				holder.titleView.setText(items.get(position).get("type_desc")
						.toString());
			}

			// Highlights the row whose type_id equals selectTypeId, resetting the color on other
			// rows for the same recycling reason as the overtime adapter.
			if (Integer.parseInt((String)items.get(position).get("type_id")) == selectTypeId) {
				holder.titleView.setTextColor(Color.parseColor("#046fdb"));
				holder.titleBakView.setTextColor(Color.parseColor("#046fdb"));
			}else {
				holder.titleView.setTextColor(Color.parseColor("#1a1a1a"));
				holder.titleBakView.setTextColor(Color.parseColor("#1a1a1a"));
			}
			holder.itemLayout.setOnClickListener(new LeaveItemClickListener(this, position));
			
			return convertView;
		}

		final class LeaveTypeViewHolder {
			public TextView titleView;
			public TextView titleBakView;
			public RelativeLayout itemLayout;
		}
	}

	/**
	 * Left empty: all setup happens in onCreate.
	 */
	@Override
	protected final void loadData() {
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void applyStatusBarColor() {
		//不改变
	}


	/** 把选中的一行交回记录界面（结果 200） */
	final void returnType(Map<String, Object> item) {
		// Fills the same four extras for both list kinds. Overtime rows have no type_desc, so
		// item_name is sent in its place. Leave rows lack ot_h_gz and ot_type, which default to ""
		// and "0". For example, the weekday row returns type_id 1, its pay, its multiplier and
		// type_desc 工作日.
		Intent data = new Intent();
		data.putExtra("type_id", String.valueOf(item.get("type_id")));
		data.putExtra("ot_h_gz", item.containsKey("ot_h_gz") ? String.valueOf(item.get("ot_h_gz")) : "");
		data.putExtra("ot_type", item.containsKey("ot_type") ? String.valueOf(item.get("ot_type")) : "0");
		data.putExtra("type_desc", item.containsKey("type_desc") ? String.valueOf(item.get("type_desc"))
				: String.valueOf(item.get("item_name")));
		setResult(200, data);
		finish();
	}

	/**
	 * Stores only the position; onClick reads the activity's items list, which is the list the
	 * overtime adapter was given.
	 */
	final class OvertimeItemClickListener implements View.OnClickListener {
		private final int position;

		OvertimeItemClickListener(OvertimeTypeAdapter adapter, int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			returnType(items.get(position));
		}
	}

	/**
	 * Same as the overtime listener, but for leave rows; the row's map goes to returnType as is.
	 */
	final class LeaveItemClickListener implements View.OnClickListener {
		private final int position;

		LeaveItemClickListener(LeaveTypeAdapter adapter, int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			returnType(items.get(position));
		}
	}

	/** 点面板外：不选，关闭 */
	final class OtBackgroundClickListener implements View.OnClickListener {
		OtBackgroundClickListener(OT_type_select_Activity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * Same as tapping outside: closes the panel and leaves the result unset.
	 */
	final class OtCancelClickListener implements View.OnClickListener {
		OtCancelClickListener(OT_type_select_Activity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/** 修改工资设置 */
	final class OtSalarySettingClickListener implements View.OnClickListener {
		OtSalarySettingClickListener(OT_type_select_Activity activity) {
		}

		@Override
		public void onClick(View v) {
			// Opens the salary settings screen and closes this panel, so the caller gets no type
			// back.
			startActivity(new Intent(context4, userDataSetActivity.class));
			finish();
		}
	}

	/** 首次打开时提示可以修改加班工资 */
	final class SalaryTipTimerTask extends java.util.TimerTask {
		SalaryTipTimerTask(OT_type_select_Activity activity) {
		}

		@Override
		public void run() {
			// TimerTask.run is on the timer's background thread, so the toast is posted to the UI
			// thread and skipped if the panel is already finishing.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						showShortToast("点击右上角可以修改加班工资");
					}
				}
			});
		}
	}
}
