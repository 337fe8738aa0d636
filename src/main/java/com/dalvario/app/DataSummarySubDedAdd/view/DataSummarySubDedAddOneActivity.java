/*
 * Takes one item name, either for a new custom item of the sub_add or ded_add kind, or as a new
 * name for an existing item in the sub_ded_modify_name mode. initViews reads the mode, month and
 * subOrded from the intent, plus the current name when renaming. The OK button hands the trimmed
 * name to SubDedItemController, which reports back through onSaveSuccess. That callback updates a
 * record through DbManager according to BaseApp.workMode, returns the new name as a result for a
 * rename, and closes the screen.
 */
package com.dalvario.app.DataSummarySubDedAdd.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.DataSummarySubDedAdd.controller.SubDedItemController;
import com.dalvario.app.dbmanager.dao.DbManager;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.app.animation.KeyboardUtils;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;

public class DataSummarySubDedAddOneActivity extends BaseActivity
  implements View.OnClickListener, SubDedItemView
{
  private String month;
  private String subDedAdd;
  EditText nameEdit;
  private TextView titleView;
  private TextView cancelView;
  private TextView okView;
  private SubDedItemController controller;
  private String newName;
  private String originalName;
  private int subOrded;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jjb_my_ot_sum_two_sub_ded_add_one_item);
    loadData();
    initViews();
  }

  @Override
  protected final void loadData() {
    this.titleView = ((TextView)findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_txt));
    this.nameEdit = ((EditText)findViewById(R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt));
    this.cancelView = ((TextView)findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel));
    this.okView = ((TextView)findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok));
  }

  @Override
  protected final void initViews() {
    this.controller = new SubDedItemController(this, this);
    Intent intent = getIntent();
    this.subDedAdd = intent.getStringExtra("sub_ded_add");
    this.month = intent.getStringExtra("month");
    // Defaults to 0 when the launcher passes no subOrded, as DataSummarySubDedAddActivity does
    // not.
    this.subOrded = intent.getIntExtra("subOrded", 0);
    if (this.subDedAdd.equalsIgnoreCase("sub_add"))
      this.titleView.setText("自定义补贴项目");
    else if (this.subDedAdd.equalsIgnoreCase("ded_add"))
      this.titleView.setText("自定义扣款项目");
    else if (this.subDedAdd.equalsIgnoreCase("sub_ded_modify_name")) {
      // Only the rename mode fills in the field; in the other modes originalName stays null.
      this.originalName = intent.getStringExtra("item_name");
      this.titleView.setText("修改自定义补贴项目");
      this.nameEdit.setText(this.originalName);
    }

    this.nameEdit.setOnTouchListener(new NameTouchListener(this));
    this.cancelView.setOnClickListener(this);
    this.okView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId())
    {
    case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel:
      KeyboardUtils.hideKeyboard(this, this.nameEdit);
      finish();
      break;
    case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok:
      if (TextUtils.isEmpty(this.nameEdit.getText().toString())) {
        showShortToast("标题不可为空"); return;
      }
      this.newName = this.nameEdit.getText().toString().trim();
      // The controller gets type 0 for sub_add and 1 for ded_add, with the month in both cases;
      // only the sub_add path shows a submitting toast first.
      if (this.subDedAdd.equalsIgnoreCase("sub_add")) {
        showShortToast("正在提交");
        this.controller.addItem(this.newName, 0, this.month);
      }
      else if (this.subDedAdd.equalsIgnoreCase("ded_add")) {
        this.controller.addItem(this.newName, 1, this.month);
      }
      // A separate if that runs after the add branches, which cannot match this mode; every path
      // through this case then ends at the default return.
      if (this.subDedAdd.equalsIgnoreCase("sub_ded_modify_name"))
        this.controller.modifyItem(this.originalName, this.newName, this.subOrded, this.month);
    default:
      return;
    }
  }

  @Override
  public final void onSaveSuccess()
  {
    KeyboardUtils.hideKeyboard(this, this.nameEdit);
    // workMode 0 inserts and 1 deletes a record keyed by 0 and the user's jjbUid; any other value
    // touches neither.
    if (BaseApp.workMode == 0)
      DbManager.getInstance().insertRecord(0, SessionInitializer.getInstance().user.jjbUid);
    else if (BaseApp.workMode == 1)
      DbManager.getInstance().deleteRecord(0, SessionInitializer.getInstance().user.jjbUid);
    if (this.subDedAdd.equalsIgnoreCase("sub_ded_modify_name"))
    {
      showShortToast("更新成功");
      Intent intent = new Intent();
      intent.putExtra("item_name2", this.newName);
      // Result code 101 with item_name2 is set only for a rename; creating an item finishes with
      // no result set.
      setResult(101, intent);
    }
    else {
      showShortToast("创建成功");
    }
    finish();
  }

  /** Shows the soft keyboard when the name field is tapped */
  final class NameTouchListener implements View.OnTouchListener {
    NameTouchListener(DataSummarySubDedAddOneActivity activity) {
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
      if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
        nameEdit.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
            getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameEdit, 0);
      }
      // Returning false leaves the event unconsumed, so the EditText still handles the touch
      // itself.
      return false;
    }
  }
}
