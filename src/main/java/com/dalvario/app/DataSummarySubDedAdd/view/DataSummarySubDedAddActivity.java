/*
 * Lets the user tick which items apply to one month and writes the choices back through
 * IncomeExpenditureDao. The intent's sub_ded_add extra picks the mode, and month picks the month.
 * initViews builds the matching list and shows it through one of two check-box adapters, which
 * edit the same lists that saveItems later writes. Tapping the add-one row starts
 * DataSummarySubDedAddOneActivity. Any checkbox change sets hasChanges, and finish() weighs that
 * flag against saved to decide between closing at once and asking whether to save.
 */
package com.dalvario.app.DataSummarySubDedAdd.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.DataSummarySubDedAdd.controller.SubDedAddController;
import com.dalvario.app.dbmanager.dao.IncomeExpenditureDao;
import com.dalvario.app.dbmanager.model.MonthIncomeExpenditureCustomItem;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.dbmanager.model.SysIncomeExpenditureItem;
import com.dalvario.app.entity.DedAdd;
import com.dalvario.app.entity.SubAdd;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class DataSummarySubDedAddActivity extends BaseActivity implements View.OnClickListener, SubDedAddView
{
  private String curWorkTimeType;
  String subDedAdd;
  String month;
  private View backView;
  private TextView titleView;
  private ImageView cancelView;
  private TextView okView;
  private ListView listView;
  private RelativeLayout oneItemLayout;
  SubDedAddController controller;
  List<SubAdd> subAdds = new ArrayList();
  List<DedAdd> dedAdds = new ArrayList();
  /**
   * Set by any checkbox toggle and never cleared here; while saved is false it makes finish() show
   * the save prompt.
   */
  boolean hasChanges = false;
  /**
   * Set just before finish() on every path that has already chosen to save or discard, so the
   * override closes without prompting again.
   */
  boolean saved = false;
  /**
   * Neither adapter holds a copy of its list: each reads subAdds or dedAdds from the activity on
   * every call, so the lists assigned in initViews are what they display.
   */
  BaseAdapter subAdapter = new SubAddAdapter(this);
  BaseAdapter dedAdapter = new DedAddAdapter(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jjb_my_ot_sum_two_sub_add);
    // loadData only looks up views, so it must run first; initViews registers listeners on those
    // views.
    loadData();
    initViews();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected final void loadData() {
    this.backView = findViewById(R.id.v_back);
    this.titleView = ((TextView)findViewById(R.id.tv_my_ot_sum_two_sub_add_title));
    this.cancelView = ((ImageView)findViewById(R.id.tv_my_ot_sum_two_sub_add_cancel));
    this.okView = ((TextView)findViewById(R.id.tv_my_ot_sum_two_sub_add_ok));
    this.listView = ((ListView)findViewById(R.id.lv_my_ot_sum_two_sub_add_list));
    this.oneItemLayout = ((RelativeLayout)findViewById(R.id.rl_lv_my_ot_sum_two_sub_add_one));
  }

  @Override
  protected final void initViews()
  {
    Intent intent = getIntent();
    this.month = intent.getStringExtra("month");
    this.curWorkTimeType = intent.getStringExtra("curWorkTimeType");
    this.subDedAdd = intent.getStringExtra("sub_ded_add");
    this.controller = new SubDedAddController(this, this);

    this.okView.setOnClickListener(this);
    this.backView.setOnClickListener(this);
    this.cancelView.setOnClickListener(this);

    // A mode other than sub_add or ded_add leaves the list without an adapter, though the add-one
    // row still gets its listener.
    if (this.subDedAdd.equalsIgnoreCase("sub_add")) {
      this.titleView.setText("奖金/补贴项");
      String month = this.month;
      List<SubAdd> items = new ArrayList<>();
      // System items of type '0' fill the first rows and this month's custom items follow; the
      // summaries, minus rows whose back_up_mark is -1, decide which rows start checked.
      List sysItems = new com.activeandroid.query.Select().from(SysIncomeExpenditureItem.class)
          .where("income_expenditure_type='0'").execute();
      List summaries = new com.activeandroid.query.Select().from(MonthlyIncomeExpenditureSummary.class)
          .where("income_exp_type='0' and month=? and back_up_mark <> -1", month).execute();
      // An item is checked when this month's summary already contains it
      if (sysItems != null && sysItems.size() > 0) {
        for (int i = 0; i < sysItems.size(); i++) {
          SubAdd add = new SubAdd();
          add.item = ((SysIncomeExpenditureItem) sysItems.get(i)).getIncomeExpenditureId();
          add.item_name = ((SysIncomeExpenditureItem) sysItems.get(i)).getIncomeExpenditureDesc();
          add.is_checked = 0;
          // For example, if the item with id 5 appears in any of the month's summaries, its row
          // starts checked; several matching summaries just set the same flag again.
          if (summaries != null && summaries.size() > 0) {
            for (int j = 0; j < summaries.size(); j++) {
              if (((SysIncomeExpenditureItem) sysItems.get(i)).getIncomeExpenditureId()
                  == ((MonthlyIncomeExpenditureSummary) summaries.get(j)).getIncome_expenditure_id()) {
                add.is_checked = 1;
              }
            }
          }
          items.add(add);
        }
      }
      // Custom items are matched against the same summaries, so an id shared with a system item
      // checks both rows.
      List customItems = new com.activeandroid.query.Select().from(MonthIncomeExpenditureCustomItem.class)
          .where("income_expenditure_type='0' and month=? and back_up_mark <> -1", month).execute();
      if (customItems != null && customItems.size() > 0) {
        for (int i = 0; i < customItems.size(); i++) {
          SubAdd add = new SubAdd();
          add.item = ((MonthIncomeExpenditureCustomItem) customItems.get(i)).getIncome_expenditure_id();
          add.item_name = ((MonthIncomeExpenditureCustomItem) customItems.get(i)).getIncome_expenditure_desc();
          add.is_checked = 0;
          if (summaries != null && summaries.size() > 0) {
            for (int j = 0; j < summaries.size(); j++) {
              if (((MonthIncomeExpenditureCustomItem) customItems.get(i)).getIncome_expenditure_id()
                  == ((MonthlyIncomeExpenditureSummary) summaries.get(j)).getIncome_expenditure_id()) {
                add.is_checked = 1;
              }
            }
          }
          items.add(add);
        }
      }
      this.subAdds = items;
      this.listView.setAdapter(this.subAdapter);
    }
    else if (this.subDedAdd.equalsIgnoreCase("ded_add")) {
      this.titleView.setText("扣款项");
      // In this mode the DAO builds the rows for the month itself, unlike the sub_add branch
      // above.
      this.dedAdds = IncomeExpenditureDao.queryDedAdds(this.month);
      this.listView.setAdapter(this.dedAdapter);
    }
    this.oneItemLayout.setOnClickListener(this);
  }

  /**
   * Passes every row, checked or not, with its is_checked flag and the month, one DAO call per
   * row.
   */
  final void saveItems() {
    if (this.subDedAdd.equalsIgnoreCase("sub_add")) {
      for (int i = 0; i < this.subAdds.size(); i++)
        IncomeExpenditureDao.saveSubAdd((SubAdd)this.subAdds.get(i), this.month);
    }
    else if (this.subDedAdd.equalsIgnoreCase("ded_add"))
      for (int i = 0; i < this.dedAdds.size(); i++)
        IncomeExpenditureDao.saveDedAdd((DedAdd)this.dedAdds.get(i), this.month);
  }

  // Unsaved changes ask the user whether to save before closing
  @Override
  public void finish()
  {
    // Either flag lets the activity close directly: the OK button and both dialog answers set
    // saved first.
    if ((this.saved) || (!this.hasChanges)) {
      super.finish();
    }
    else
    {
    	// The dialog appears only while the activity is not already finishing; both of its
    	// answers, handled by SaveConfirmListener, end by calling finish() again.
    	SaveConfirmListener saveConfirmListener = new SaveConfirmListener(this);
        if (!((Activity) this.context).isFinishing()) {
          this.tipDialog = new ConfirmDialog(this.context, saveConfirmListener);
          this.tipDialog.show("是否保存本次选择", false, true, true, "请选择");
        }
          ConfirmDialog.negativeButton.setText("不保存");
          ConfirmDialog.positiveButton.setText("保存");
      }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId())
    {
    case R.id.tv_my_ot_sum_two_sub_add_ok:
      // saved goes true before finish() so the override closes without prompting.
      this.saved = true;
      saveItems();
      finish();
      break;
    // Back and cancel both go through finish(), which prompts when there are unsaved toggles.
    case R.id.v_back:
      finish();
      break;
    case R.id.tv_my_ot_sum_two_sub_add_cancel:
      finish();
      break;
    // Started with startActivity rather than for a result, so nothing from that screen comes back
    // to onActivityResult.
    case R.id.rl_lv_my_ot_sum_two_sub_add_one:
      Intent intent = new Intent();
      intent.putExtra("sub_ded_add", this.subDedAdd);
      intent.putExtra("month", this.month);
      intent.setClass(this, DataSummarySubDedAddOneActivity.class);
      startActivity(intent);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Results that carry no data intent are dropped instead of being passed to the base class.
    if (data != null)
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onRemoveSuccess()
  {
    showShortToast("移除成功");
  }

  /** A row: the item's name and its check box; a change of the check counts as an unsaved change */
  abstract class ChoiceAdapter extends BaseAdapter {
    abstract String getName(int position);
    abstract boolean isChecked(int position);
    abstract void setChecked(int position, boolean checked);

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, android.view.ViewGroup parent) {
      // A recycled view is reused only when it is already a CheckBox; otherwise a new one is made.
      android.widget.CheckBox box = convertView instanceof android.widget.CheckBox
          ? (android.widget.CheckBox) convertView
          : new android.widget.CheckBox(DataSummarySubDedAddActivity.this);
      // The old listener is cleared before setChecked; otherwise restoring a recycled box would
      // fire it, writing to the previous row's position and setting hasChanges.
      box.setOnCheckedChangeListener(null);
      box.setPadding(16, 24, 16, 24);
      box.setText(getName(position));
      box.setChecked(isChecked(position));
      box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
          setChecked(position, checked);
          hasChanges = true;
        }
      });
      return box;
    }
  }

  final class SubAddAdapter extends ChoiceAdapter {
    /**
     * The argument is unused; the inner class reaches the activity's lists through its enclosing
     * instance.
     */
    SubAddAdapter(DataSummarySubDedAddActivity activity) {
    }

    @Override
    public int getCount() {
      return subAdds.size();
    }

    @Override
    public Object getItem(int position) {
      return subAdds.get(position);
    }

    String getName(int position) {
      return subAdds.get(position).item_name;
    }

    boolean isChecked(int position) {
      // is_checked is 1 for checked and 0 otherwise, the same values initViews stores.
      return subAdds.get(position).is_checked == 1;
    }

    void setChecked(int position, boolean checked) {
      subAdds.get(position).is_checked = checked ? 1 : 0;
    }
  }

  final class DedAddAdapter extends ChoiceAdapter {
    DedAddAdapter(DataSummarySubDedAddActivity activity) {
    }

    @Override
    public int getCount() {
      return dedAdds.size();
    }

    @Override
    public Object getItem(int position) {
      return dedAdds.get(position);
    }

    String getName(int position) {
      return dedAdds.get(position).item_name;
    }

    boolean isChecked(int position) {
      return dedAdds.get(position).is_checked == 1;
    }

    void setChecked(int position, boolean checked) {
      dedAdds.get(position).is_checked = checked ? 1 : 0;
    }
  }

  /** Asks before closing: saving or not, the screen closes */
  final class SaveConfirmListener implements ConfirmDialog.OnDialogClickListener {
    SaveConfirmListener(DataSummarySubDedAddActivity activity) {
    }

    @Override
    public void onConfirm() {
      // Both answers set saved, so the following finish() closes directly instead of reopening
      // this dialog; only onConfirm writes the rows.
      saved = true;
      saveItems();
      finish();
    }

    @Override
    public void onCancel() {
      saved = true;
      finish();
    }
  }
}
