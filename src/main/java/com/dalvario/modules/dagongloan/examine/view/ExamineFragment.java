/*
 * Runs the review-progress screen of a loan application: a five-row step list (bank card, face
 * recognition, document review, phone verification, loan release) under a header with a title, a
 * tip, an action button and an optional red-packet image. An integer status picks which header
 * texts, button state and row contents are shown. It comes first from the fragment arguments and
 * is later replaced by onResume, by activity results and by the ExamineView callbacks. For some
 * status groups the screen only shows a loading dialog and asks ExaminePresenter for part data,
 * and the final text is drawn in updateWithPart. The button opens the step activity or urge dialog
 * that fits the status, and onActivityResult passes what comes back into presenter calls.
 * initViews and initData must run before any rendering, because every branch uses the views,
 * adapter, presenter and order number they set up.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.R;
import com.dalvario.dgq.anim.AnimationUtil;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.dagongloan.examine.adapter.ExamineAdapter;
import com.dalvario.modules.dagongloan.examine.model.PrderPart;
import com.dalvario.modules.dagongloan.examine.model.Urge;
import com.dalvario.modules.dagongloan.examine.presenter.ExaminePresenter;
import com.dalvario.modules.dagongloan.loanmine.Invitation.InvitationActivity;
import com.dalvario.modules.dagongloan.model.DgdSwitch;
import com.dalvario.modules.dagongloan.model.LvExamineModel;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.real.view.RealNameActivity;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.utils.SwitchManager;
import com.dalvario.modules.dagongloan.zhima.ZhimaDialog;
import com.dalvario.modules.dagongloan.zhima.model.ZhimmParams;
import com.dalvario.modules.licai.Common.Widget.WaitingDialog;
import com.dalvario.widget.highlight.HighlightBuilder;
import com.dalvario.widget.highlight.position.HighlightMargin;
import com.dalvario.widget.highlight.shape.HighlightStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Serves as the ExamineView for ExaminePresenter and as the click listener for the next button and
 * the red-packet image; every rendering method switches on the status field and rewrites the
 * header views and list rows in place.
 */
public final class ExamineFragment extends BaseFragment implements View.OnClickListener, ExamineView {
  /**
   * Created in initData with this fragment as its view; the broadcast receiver below also calls
   * it, so it must exist before any "reddot" broadcast arrives.
   */
  ExaminePresenter presenter;
  /**
   * Current state code that every switch reads. The values 11 and 12 are only set inside this
   * class, after an urge result or once Zhima parameters arrive, and they change what the next
   * button does; every other value comes from arguments, results or callbacks.
   */
  private int status;

  /**
   * Built and shown only in the bank-card branch, and only while the "isGuide" flag in dataManager
   * is true.
   */
  private HighlightBuilder guideHighlight;

  /** 审核显示 **/
  private ListView listView;
  private TextView emptyView;
  /**
   * Always holds exactly five rows in a fixed order: bank card, face recognition, document review,
   * phone verification, loan release. Every branch replaces rows by index with set(), so
   * reordering or removing a row would make those indexes point at the wrong step.
   */
  private List<LvExamineModel> examineItems;
  private ExamineAdapter adapter;

  /** 列表头部显示 **/
  private View headerView;
  private TextView titleView;
  private TextView tipView;
  /**
   * Package-private, and looked up in the fragment's own layout instead of the inflated header,
   * unlike the title, tip and red-packet views.
   */
  Button nextButton;
  private ImageView hongbaoView;
  /**
   * Kept only so onActivityCreated can read the "status" entry that newInstance stored.
   */
  private Bundle arguments;

  /**
   * The last non-null PrderPart passed to updateWithPart; it is put into the
   * ReminderDialogActivity intent, and stays null until such a part has arrived.
   */
  private PrderPart partInfo;

  private boolean firstShow = true;
  /**
   * Set from onZhimaParams; it stays null until that callback runs.
   */
  ZhimmParams zhimaParams = null;
  /**
   * Read once in initData from OrderManager; its id is the order key for every presenter call and
   * for the urge intents, so it must not be null when those run.
   */
  OrderNumber orderNumber;
  /**
   * Copy of the last status delivered from outside (onResume, setStatus, onOrderChanged, or
   * results 8 and 9). updateWithPart copies it back into status when it is non-zero, which undoes
   * a local 11 or 12. It stays 0 when the status came only from the arguments.
   */
  private int cachedStatus;
  private LocalBroadcastManager broadcastManager;
  /**
   * Registered in initData and unregistered in onDestroy, so it lives for the whole fragment
   * lifetime, not just while the view is visible.
   */
  private OnreshMessage receiver;
  /**
   * Non-null only after the red-packet animation was started in the 131/132 branch; the click
   * handler uses that to decide whether to cancel it and store the seen flag.
   */
  private ObjectAnimator hongbaoAnimator;

  /**
   * Inner, non-static receiver, so it reaches the enclosing fragment's presenter directly.
   */
  public class OnreshMessage extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Matches the single action in the IntentFilter registered in initData.
      if ("reddot".equals(action)) {
        presenter.refreshRedDot();
      }
    }
  }

  /**
   * Stores the initial status in the arguments Bundle; onActivityCreated reads it back with a
   * default of 0, which falls into the empty-view branch.
   */
  public static ExamineFragment newInstance(int status) {
    Bundle args = new Bundle();
    args.putInt("status", status);

    ExamineFragment fragment = new ExamineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dagongloan_fragment_examine;
  }

  @Override
  protected void initViews(View view) {
    listView = (ListView) findView(R.id.examineactivity_lv_examine);
    emptyView = (TextView) findView(R.id.examineactivity_empty);

    // Inflated with a null parent, so the root layout parameters in the header XML are not applied
    // when the ListView takes the view as its header.
    headerView =
        LayoutInflater.from(getContext()).inflate(R.layout.examineactivity_lv_examine_head, null);
    titleView = (TextView) headerView.findViewById(R.id.examineactivity_tv_title);
    tipView = (TextView) headerView.findViewById(R.id.examineactivity_tv_tip_top);
    // Looked up through the fragment root view instead of headerView, because the button sits
    // outside the list header.
    nextButton = (Button) view.findViewById(R.id.examineactivity_btn_next);
    hongbaoView = (ImageView) headerView.findViewById(R.id.iv_examine_hongbao);
  }

  @Override
  protected void initData() {
    // Created first because updateViewByStatus and several callbacks show or dismiss it, and some
    // of them can run as soon as the presenter starts work.
    loadingDialog = new WaitingDialog(getContext());

    broadcastManager = LocalBroadcastManager.getInstance(getContext());
    receiver = new OnreshMessage();
    // Fetched only here; nothing later in this class fetches it again, so a different order needs
    // a new fragment or a new initData call.
    orderNumber = OrderManager.getOrderNumber();
    presenter = new ExaminePresenter(this, getContext());

    IntentFilter intentFilter = new IntentFilter("reddot");
    // Registration is paired with unregisterReceiver in onDestroy; registering twice without that
    // call would deliver each broadcast twice.
    broadcastManager.registerReceiver(receiver, intentFilter);
    examineItems = new ArrayList<>();
    // Seeds all five rows in the grey default look with an empty state text. The index passed to
    // each add call matches the fixed positions that later set() calls rely on, for example index
    // 3 for phone verification.
    examineItems.add(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_moren,
        "绑银行卡", "", Color.parseColor("#828e99"), Color.parseColor("#575e66"),
        R.drawable.dgd_review_bank_gray));
    examineItems.add(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_moren,
        "人脸识别", "", Color.parseColor("#828e99"), Color.parseColor("#575e66"),
        R.drawable.dgd_review_autodyne_gray));
    examineItems.add(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_moren,
        "资料审核", "", Color.parseColor("#828e99"), Color.parseColor("#575e66"),
        R.drawable.dgd_review_back_gray));
    examineItems.add(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_moren,
        "电话验证", "", Color.parseColor("#828e99"), Color.parseColor("#575e66"),
        R.drawable.dgd_review_phone_gray));
    examineItems.add(4, new LvExamineModel(R.drawable.examineactivity_iv_logo_moren,
        "开始放款", "", Color.parseColor("#828e99"), Color.parseColor("#575e66"),
        R.drawable.dgd_review_open_gray));

    // The header is added before setAdapter, which older ListView versions require; calling it
    // afterwards can throw there.
    listView.addHeaderView(headerView);

    // Every branch changes rows by calling set() on this same list and then notifyDataSetChanged,
    // so the list handed to the adapter here must not be replaced later.
    adapter = new ExamineAdapter(examineItems, false);
    listView.setAdapter(adapter);

    // Registers this fragment for exactly the two views whose ids onClick handles.
    setClick(this, nextButton, hongbaoView);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    arguments = getArguments();
    status = arguments.getInt("status", 0);
    updateViewByStatus();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The try block covers the lookup and the cast. If the stored value is not an Integer, the
    // cast throws and the catch only logs it, leaving status unchanged.
    try {
      Object selfPhotoStatus = BaseApp.getInstance().getDataTable("selfPhotoStatus", true);
      // Only a positive stored value overrides. For example, a stored 122 sets status and
      // cachedStatus to 122 and redraws the face-recognition prompt on every resume while that
      // value stays in the data table, even over a status set by a result.
      if (selfPhotoStatus != null && ((Integer) selfPhotoStatus) > 0) {
        status = (int) selfPhotoStatus;
        cachedStatus = status;
        updateViewByStatus();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Renders the screen for the current status. It needs initViews and initData to have run first,
   * because it uses the views, the adapter, the presenter and orderNumber.
   */
  private void updateViewByStatus() {
    switch (status) {
      // This group only starts loading: the loading dialog goes up, and updateWithPart, which
      // takes a PrderPart and dismisses that dialog, draws the header later.
      case 108:
      case 109:
      case 111:
      case 112:
      case 114:
      case 118:
      case 124:
        //重新获取一次资料审核数据
        loadingDialog.showDialog("正在加载", false);
        presenter.loadOrderPart(orderNumber.id);
        break;
      // Marks the first two rows done and the document-review row not done, and makes the button
      // red and clickable; a click then opens UpdateEmployeeActivity with request code 6.
      case 117:
      case 146:
        //重新上传工作证明
        titleView.setText("请重新上传工作证明");
        tipView.setText("您的工作证明照片不清晰，再次上传工作证明");
        nextButton.setText("再次上传工作证明");
        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setClickable(true);
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
        examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
            "未完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
        adapter.notifyDataSetChanged();
        break;
      // Only row 0 changes, to a pending state; rows 1 to 4 keep whatever they showed before,
      // which after initData is the grey default.
      case 120:
      case 147:
        //绑定银行卡
        titleView.setText("请绑定本人银行卡");
        tipView.setText("请绑定本人银行卡，完成借款申请");
        nextButton.setText("绑银行卡");
        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setClickable(true);
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "待绑定", getResources().getColor(R.color.dgq_color_399cff), Color.parseColor("#575e66"),
            R.drawable.dgd_review_bank_red));
        adapter.notifyDataSetChanged();
        // The guide flag defaults to true, so the overlay appears on every visit to this branch
        // until something stores false under "isGuide".
        if (dataManager.getBoolean("isGuide", true)) {
          // The mask is 0x70000000, black at alpha 0x70 (112 of 255, about 44 percent opacity).
          // The tip layout is anchored to the button with a margin of 180 dp converted to pixels
          // and negated.
          guideHighlight = new HighlightBuilder(this.getContext()).intercept().maskColor(0x70000000).setClickListener(
              new GuideListener(this)).addHighlight(nextButton, R.layout.info_known,
              new HighlightMargin(-DensityUtil.dp2px(180.0F)), new HighlightStyle());
          guideHighlight.show();
        }
        break;

      // Marks row 0 done and row 1 pending with a clickable red button; a click opens
      // RealNameActivity with request code 9.
      case 122:
      case 148:
        titleView.setText("请完成人脸识别");
        tipView.setText("请按照要求完成人脸识别照");
        nextButton.setText("人脸识别");
        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setClickable(true);
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
            "人脸识别", "待识别", getResources().getColor(R.color.dgq_color_399cff),
            Color.parseColor("#575e66"), R.drawable.dgd_review_autodyne_red));
        adapter.notifyDataSetChanged();
        break;
      // Same load-then-render path as the first group, but the loading dialog gets true as its
      // second argument instead of false.
      case 126:
      case 128:
      case 130:
        loadingDialog.showDialog("正在加载", true);
        presenter.loadOrderPart(orderNumber.id);
        break;
      case 131:
      case 132:
        // The red packet is offered only when the switch exists and its status field is 0;
        // invitationKey is passed as the switch key.
        DgdSwitch ds = SwitchManager.getSwitch("Loan_invitation_advances", invitationKey);
        if (ds != null && ds.status == 0) {
          hongbaoView.setVisibility(View.VISIBLE);
          // A "loanhongbao" value of 0 means the image has not been tapped yet; tapping stores 1,
          // and from then on the image shows without animation.
          int hongbaostate = dataManager.getInt("loanhongbao", 0);
          if (hongbaostate == 0) {
            hongbaoAnimator = AnimationUtil.createAnimator(hongbaoView);
            AnimationUtil.startAnimator(hongbaoAnimator);
          }
        }
        titleView.setText("恭喜您，借款成功");
        tipView.setText("借款24小时内放款至您银行卡中，请注意查收");
        nextButton.setText("放款中");
        nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
        nextButton.setTextColor(Color.WHITE);
        // The button is disabled here, so in this state the red-packet image is the only active
        // click target.
        nextButton.setClickable(false);
        examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
            "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
        examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
            "电话验证", "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_phone_red));
        // Row 4 gets a new label as well as a new state text, so after this branch its title
        // differs from the one seeded in initData.
        examineItems.set(4, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
            "等待放款", "待放款", getResources().getColor(R.color.dgq_color_399cff),
            Color.parseColor("#575e66"), R.drawable.dgd_review_open_red));
        adapter.notifyDataSetChanged();
        break;

      // Covers status 0 from missing arguments and any code not listed, including the local values
      // 11 and 12 and the 19 that updateWithPart accepts. No other branch in this class makes the
      // list visible again.
      default:
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initData, so that a later broadcast does not reach the
    // presenter after the fragment is destroyed.
    broadcastManager.unregisterReceiver(receiver);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.examineactivity_btn_next:
        // Which action the button takes depends only on the current status, not on its text; a
        // state that leaves the button clickable but lists no case here does nothing on click.
        switch (status) {
          // Status 11 is set locally once an urge has gone through or no part data came back, so
          // this only shows a toast.
          case 11:
            showToast("您刚刚催过，请耐心等候,过会可再催");
            break;
          // Status 12 is set in onZhimaParams. The dialog is shown first and its listener attached
          // after, so the listener must not be needed during show().
          case 12:
            ZhimaDialog zhimaDialog = new ZhimaDialog(getContext());
            zhimaDialog.show();
            zhimaDialog.setListener(new ZhimaDialogListener(this, zhimaDialog));
            break;
          // Opens the urge dialog with type 1 and request code 1010; partInfo may still be null if
          // no part data has arrived.
          case 108:
          case 109:
          case 111:
          case 112:
          case 114:
          case 118:
          case 124:
            Intent reminderdialog = new Intent(getContext(), ReminderDialogActivity.class);
            reminderdialog.putExtra("prderPart", partInfo);
            reminderdialog.putExtra("type", 1);
            reminderdialog.putExtra("orderId", orderNumber.id);
            startActivityForResult(reminderdialog, 1010);
            break;
          case 117:
          case 146:
            // Logs the click with an operation id and a click type before the upload screen opens.
            opLogger.log("398", OpType.onClick);
            startActivityForResult(new Intent(getContext(), UpdateEmployeeActivity.class), 6);
            break;
          // Records an analytics event, then opens the bank-card activity; request code 8 makes
          // onActivityResult read the new status from the result.
          case 120:
          case 147:
            recordEvent("bangdingyinhangka");
            startActivityForResult(new Intent(getContext(), BindingBankCardActivity.class), 8);
            break;
          case 122:
          case 148:
            recordEvent("chizhengzipai");
            startActivityForResult(new Intent(getContext(), RealNameActivity.class), 9);
            break;
          // Of the 126/128/130 group only 128 opens the urge dialog, with type 2; 126 and 130 fall
          // through to the default case and do nothing.
          case 128:
            Intent reminderdialog1 = new Intent(getContext(), ReminderDialogActivity.class);
            reminderdialog1.putExtra("prderPart", partInfo);
            reminderdialog1.putExtra("type", 2);
            reminderdialog1.putExtra("orderId", orderNumber.id);
            startActivityForResult(reminderdialog1, 1010);
            break;
          default:
            break;
        }
        break;
      case R.id.iv_examine_hongbao:
        // The animator exists only if the animation was started, so the seen flag is stored only
        // in that case; the invitation screen opens either way.
        if (hongbaoAnimator != null) {
          hongbaoAnimator.cancel();
          dataManager.putInt("loanhongbao", 1);
        }
        openActivity(InvitationActivity.class);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result without an intent is ignored, and resultCode is never checked, so a cancelled
    // activity that still returns data is handled like a successful one.
    if (data != null) {
      switch (requestCode) {
        // Hands the chosen file path to the presenter; uploadFilePath is the view callback that
        // then receives the upload key.
        case 6:
          String filePath = data.getStringExtra("filePath");
          presenter.uploadFile(filePath);
          break;
        // A result without a "status" extra gives 0, which the empty-view branch renders.
        case 8:
          status = data.getIntExtra("status", 0);
          cachedStatus = status;
          updateViewByStatus();
          break;
        // The dialog comes up before submitUrge and is dismissed by whichever callback closes it
        // later. A missing "loan_order_id" falls back to the current order id.
        case 1010:
          loadingDialog.showDialog("正在提交，请稍后", false);
          int type = data.getIntExtra("type", 0);
          int part = data.getIntExtra("part", 0);
          int loan_order_id = data.getIntExtra("loan_order_id", orderNumber.id);
          String label_ids = data.getStringExtra("label_ids");
          presenter.submitUrge(type, part, loan_order_id, label_ids);
          // The refresh task runs once after 2000 ms on the Timer's own background thread, not on
          // the main thread, and a new Timer is created for each urge result.
          new Timer().schedule(new RefreshTask(this), 2000);
          break;
        case 9:
          status = data.getIntExtra("status", 0);
          cachedStatus = status;
          updateViewByStatus();
          break;
      }
    }
  }

  @Override
  public void setStatus(int status) {
    this.status = status;
    cachedStatus = status;
    updateViewByStatus();
  }

  @Override
  public void onOrderChanged(OrderNumber payOrderEvent) {
    if (payOrderEvent.pid == 2) {
      status = payOrderEvent.status;
      cachedStatus = payOrderEvent.status;
      updateViewByStatus();
    } else if (payOrderEvent.pid == 3) {
      if (payOrderEvent.isFristLoanOrder == 1) {
        presenter.checkFirstLoanOrder();
      } else {
        openActivity(RepaymentActivity_new.class);
        // The hosting activity is finished, so returning from repayment does not land on this
        // review screen.
        getActivity().finish();
      }
    }
  }

  @Override
  public void showMessage(String msg) {
    showToast(msg);
  }

  @Override
  public void uploadFilePath(String oss_key) {
    // TextUtils.isEmpty treats null and "" alike, so both show the retry toast instead of
    // submitting the work proof.
    if (!TextUtils.isEmpty(oss_key)) {
      presenter.submitWorkProof(orderNumber.id, oss_key);
    } else {
      showToast("上传失败，请重试!");
    }
  }

  @Override
  public void updateWithPart(PrderPart data) {
    if (loadingDialog.isDialogShowing()) {
      loadingDialog.dismissDialog();
    }
    // Copies back the last externally delivered status. For example, setStatus(109) stores 109, a
    // later urge result sets status to 11, and this call restores 109, so the button opens the
    // urge dialog again.
    if (cachedStatus != 0) {
      status = cachedStatus;
    }
    switch (status) {
      // 19 is accepted only here, and this branch leaves partInfo unchanged even when data is
      // non-null.
      case 19:
      case 108:
        titleView.setText("资料审核中");
        tipView.setText("我们正在审核您的资料，请耐心等待");
        nextButton.setText("资料审核中");
        nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        nextButton.setClickable(false);
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
        examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
            "审核中", getResources().getColor(R.color.dgq_color_399cff),
            Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
        adapter.notifyDataSetChanged();
        break;
      case 109:
      case 111:
      case 112:
      case 114:
      case 118:
      case 124:
        if (data != null) {
          partInfo = data;
          // In the urged branch the button keeps its clickable state and the urge-possible branch
          // makes it clickable, so it still opens the urge dialog or shows the toast.
          if (data.is_urge == 1) {
            titleView.setText("资料审核中");
            tipView.setText("我们正在审核您的资料，请耐心等待");
            nextButton.setText("再次催审核");
            nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
            nextButton.setTextColor(Color.parseColor("#FFFFFF"));
            examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "绑银行卡", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
            examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff),
                R.drawable.dgd_review_autodyne_red));
            examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "资料审核", "审核中", getResources().getColor(R.color.dgq_color_399cff),
                Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
            adapter.notifyDataSetChanged();
          } else if (data.is_urge == 0) {
            titleView.setText("资料审核中");
            tipView.setText("我们正在审核您的资料，请耐心等待");
            nextButton.setText("一键催审核");
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
            nextButton.setTextColor(Color.parseColor("#FFFFFF"));
            examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "绑银行卡", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
            examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff),
                R.drawable.dgd_review_autodyne_red));
            examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "资料审核", "审核中", getResources().getColor(R.color.dgq_color_399cff),
                Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
            adapter.notifyDataSetChanged();
          }
          else {
            titleView.setText("资料审核中");
            tipView.setText("我们正在审核您的资料，请耐心等待");
            nextButton.setText("正在处理...");
            nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
            nextButton.setTextColor(Color.parseColor("#FFFFFF"));
            nextButton.setClickable(false);
            examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "绑银行卡", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
            examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff),
                R.drawable.dgd_review_autodyne_red));
            examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "资料审核", "审核中", getResources().getColor(R.color.dgq_color_399cff),
                Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
            adapter.notifyDataSetChanged();
          }
        } else {
          // Without part data the status becomes 11, so the button text invites another urge but a
          // click only shows the "just urged" toast.
          status = 11;
          titleView.setText("资料审核中");
          tipView.setText("我们正在审核您的资料，请耐心等待");
          nextButton.setText("再次催审核");
          nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
          nextButton.setTextColor(Color.parseColor("#FFFFFF"));
          examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
          examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
              "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff),
              R.drawable.dgd_review_autodyne_red));
          examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
              "资料审核", "审核中", getResources().getColor(R.color.dgq_color_399cff),
              Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
          adapter.notifyDataSetChanged();
        }
        break;
      case 126:
      case 128:
      case 130:
        if (data != null) {
          partInfo = data;
          // This group reuses the row layout of the document-review group and also marks the
          // document-review row done and the phone-verification row in progress.
          if (data.is_urge == 1) {
            titleView.setText("请注意接听验证电话");
            tipView.setText("您的资料审核已完成，请注意接听电话回访");
            nextButton.setText("再次催电话审核验证");
            nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
            nextButton.setTextColor(Color.WHITE);
            examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "资料审核", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
            examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "绑银行卡", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
            examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff),
                R.drawable.dgd_review_autodyne_red));
            examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "电话验证", "进行中", getResources().getColor(R.color.dgq_color_399cff),
                Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
            adapter.notifyDataSetChanged();
          } else if (data.is_urge == 0) {
            titleView.setText("资料审核中");
            tipView.setText("我们正在审核您的资料，请耐心等待");
            nextButton.setText("一键催电话验证");
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
            nextButton.setTextColor(Color.parseColor("#FFFFFF"));
            examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "资料审核", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
            examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "绑银行卡", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
            examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff),
                R.drawable.dgd_review_autodyne_red));
            examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "电话验证", "进行中", getResources().getColor(R.color.dgq_color_399cff),
                Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
            adapter.notifyDataSetChanged();
          } else {
            titleView.setText("随机电话验证");
            tipView.setText("您可能会接到打工贷021开头的回访电话");
            nextButton.setText("正在处理中...");
            nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
            nextButton.setTextColor(Color.WHITE);
            nextButton.setClickable(false);
            examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "资料审核", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
            examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "绑银行卡", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
            examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
                getResources().getColor(R.color.dgq_color_399cff),
                R.drawable.dgd_review_autodyne_red));
            examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
                "电话验证", "进行中", getResources().getColor(R.color.dgq_color_399cff),
                Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
            adapter.notifyDataSetChanged();
          }
        } else {
          // Same fallback as the document-review group: status 11, so a click only shows the
          // toast.
          status = 11;
          titleView.setText("资料审核中");
          tipView.setText("我们正在审核您的资料，请耐心等待");
          nextButton.setText("再次催电话验证");
          nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
          nextButton.setTextColor(Color.parseColor("#FFFFFF"));
          examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
          examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
          examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff),
              R.drawable.dgd_review_autodyne_red));
          examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "电话验证",
              "进行中", getResources().getColor(R.color.dgq_color_399cff),
              Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
          adapter.notifyDataSetChanged();
        }
        break;
    }
    // Checked again because the work above runs between the two checks; the isDialogShowing guard
    // stops a second dismiss.
    if (loadingDialog.isDialogShowing()) {
      loadingDialog.dismissDialog();
    }
  }

  @Override
  public void onUrgeResult(Urge data) {
    showToast("提交成功");
    switch (status) {
      case 108:
      case 109:
      case 111:
      case 112:
      case 114:
      case 118:
      case 124:
        if (data.isUrge == 1) {
          // Switching to 11 keeps the button clickable but turns a click into the waiting toast
          // instead of another urge dialog.
          status = 11;
          titleView.setText("资料审核中");
          tipView.setText("我们正在审核您的资料，请耐心等待");
          nextButton.setText("再次催审核");
          nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
          nextButton.setTextColor(Color.parseColor("#FFFFFF"));
          examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
          examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
              "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
          examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
              "审核中", getResources().getColor(R.color.dgq_color_399cff),
              Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
          adapter.notifyDataSetChanged();
        } else if (data.isUrge == 2) {
          titleView.setText("资料审核中");
          tipView.setText("我们正在审核您的资料，请耐心等待");
          nextButton.setText("正在处理中...");
          nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
          nextButton.setTextColor(Color.parseColor("#FFFFFF"));
          nextButton.setClickable(false);
          examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
          examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success,
              "人脸识别", "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
          examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
              "审核中", getResources().getColor(R.color.dgq_color_399cff),
              Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
          adapter.notifyDataSetChanged();
        }
        break;
      case 126:
      case 128:
      case 130:
        // The phone-verification group follows the same 1-and-2 rule as the document-review group
        // above.
        if (data.isUrge == 1) {
          status = 11;
          titleView.setText("资料审核中");
          tipView.setText("我们正在审核您的资料，请耐心等待");
          nextButton.setText("再次催电话验证");
          nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
          nextButton.setTextColor(Color.parseColor("#FFFFFF"));
          examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
          examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
          examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff),
              R.drawable.dgd_review_autodyne_red));
          examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "电话验证",
              "进行中", getResources().getColor(R.color.dgq_color_399cff),
              Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
          adapter.notifyDataSetChanged();
        } else if (data.isUrge == 2) {
          titleView.setText("资料审核中");
          tipView.setText("我们正在审核您的资料，请耐心等待");
          nextButton.setText("正在处理中...");
          nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
          nextButton.setTextColor(Color.parseColor("#FFFFFF"));
          nextButton.setClickable(false);
          examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
          examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
          examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
              "已完成", getResources().getColor(R.color.dgq_color_399cff),
              getResources().getColor(R.color.dgq_color_399cff),
              R.drawable.dgd_review_autodyne_red));
          examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "电话验证",
              "进行中", getResources().getColor(R.color.dgq_color_399cff),
              Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
          adapter.notifyDataSetChanged();
        }
        break;
    }
  }

  @Override
  public void onRequestFailed() {
    showToast("网络请求失败，请重试");
  }

  @Override
  public void refreshOrder() {
    // Both refreshOrder and retryOrder reload the same order through the presenter; they differ
    // only in which callback is used.
    presenter.loadOrder(orderNumber.id);
  }

  @Override
  public void retryOrder() {
    presenter.loadOrder(orderNumber.id);
  }

  @Override
  public void onZhimaParams(ZhimmParams params) {
    if (loadingDialog.isDialogShowing()) {
      loadingDialog.dismissDialog();
    }
    zhimaParams = params;
    switch (status) {
      case 108:
      case 109:
      case 111:
      case 112:
      case 114:
      case 118:
      case 124:
        status = 12;
        titleView.setText("资料审核中");
        tipView.setText("我们正在审核您的资料，请耐心等待");
        nextButton.setText("我要加速审核");
        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
        examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
            "审核中", getResources().getColor(R.color.dgq_color_399cff),
            Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
        adapter.notifyDataSetChanged();
        break;
      // Only 128 from the phone-verification group turns into the accelerate prompt; 126 and 130
      // keep their current screen.
      case 128:
        status = 12;
        titleView.setText("随机电话验证");
        tipView.setText("您可能会收到打工贷的验证电话（系统随机回访）");
        nextButton.setText("我要加速审核");
        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        nextButton.setTextColor(Color.WHITE);
        examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
        examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "电话验证",
            "进行中", getResources().getColor(R.color.dgq_color_399cff),
            Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
        adapter.notifyDataSetChanged();
        break;
    }
  }

  @Override
  public void showReviewingState() {
    switch (status) {
      case 108:
      case 109:
      case 111:
      case 112:
      case 114:
      case 118:
      case 124:
        titleView.setText("资料审核中");
        tipView.setText("我们正在审核您的资料，请耐心等待");
        nextButton.setText("资料审核中");
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
        examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
            "审核中", getResources().getColor(R.color.dgq_color_399cff),
            Color.parseColor("#575e66"), R.drawable.dgd_review_back_red));
        adapter.notifyDataSetChanged();
        break;
      case 126:
      case 128:
      case 130:
        titleView.setText("资料审核中");
        tipView.setText("我们正在审核您的资料，请耐心等待");
        nextButton.setText("正在处理中...");
        nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        nextButton.setClickable(false);
        examineItems.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "资料审核",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_back_red));
        examineItems.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑银行卡",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_bank_red));
        examineItems.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "人脸识别",
            "已完成", getResources().getColor(R.color.dgq_color_399cff),
            getResources().getColor(R.color.dgq_color_399cff), R.drawable.dgd_review_autodyne_red));
        examineItems.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "电话验证",
            "进行中", getResources().getColor(R.color.dgq_color_399cff),
            Color.parseColor("#575e66"), R.drawable.dgd_review_phone_red));
        adapter.notifyDataSetChanged();
        break;
    }
  }

  @Override
  public void showLoading() {
    // The second argument is false, as in the document-review branch of updateViewByStatus.
    loadingDialog.showDialog("正在加载", false);
  }

  @Override
  public void hideLoading() {
    // Guarded so that a call without a visible dialog does not dismiss twice.
    if (loadingDialog.isDialogShowing()) {
      loadingDialog.dismissDialog();
    }
  }

  @Override
  public void gotoRepayment() {
    openActivity(RepaymentActivity_new.class);
    getActivity().finish();
  }

  /**
   * Package-private and created in initData; most callbacks show or dismiss it, so it must exist
   * before any presenter work starts.
   */
  WaitingDialog loadingDialog;
}
