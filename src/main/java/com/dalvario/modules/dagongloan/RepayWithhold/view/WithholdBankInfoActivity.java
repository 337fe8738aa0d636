/*
 * Collects a bank card for withholding: bank, province and city, card number, reserved phone and
 * SMS code, then sends them through BankPresenter. Loading is chained. initData asks for the bank
 * list, onBankList fills bankList and the wheel names and then asks for provinces, and
 * onProvinceList reveals the form. Each list is stamped with a time in dataManager and read back
 * from CacheStore when a load returns nothing. Text watchers recolour the send-code and submit
 * buttons as fields change, and validateInput gates both presenter calls.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.app.animation.KeyboardUtils;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.dialog.BankPickerDialog;
import com.dalvario.modules.dagongloan.RepayWithhold.dialog.CodeSentDialog;
import com.dalvario.modules.dagongloan.RepayWithhold.dialog.InputDialog;
import com.dalvario.modules.dagongloan.RepayWithhold.model.BankListModel;
import com.dalvario.modules.dagongloan.RepayWithhold.presenter.BankPresenter;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.data.cache.CacheStore;
import com.dalvario.modules.dagongloan.loanuserinfo.CompanyAddressActivity;
import com.dalvario.modules.dagongloan.model.DialogModel;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.Province;
import com.dalvario.modules.dagongloan.util.BankCardUtils;
import com.dalvario.modules.dagongloan.weight.WheelView.WheelPicker;
import com.dalvario.modules.licai.Common.Widget.CountDownHelper;
import com.dalvario.widget.XEditText;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class WithholdBankInfoActivity extends CustomBaseActivity
    implements View.OnClickListener, BankInfoView, WheelPicker.OnItemSelectedListener {
  EditText bankNumEdit;//银行卡
  private ImageView smsHelpIcon;//短信提示
  TextView provinceText;//省市
  TextView bankNameText;//银行卡开户行
  private LinearLayout mainLayout;
  Button submitButton;
  private LinearLayout citiesLayout;
  private LinearLayout bankLayout;
  private TextView topText;
  private TextView redDotView;
  MultipleStatusView statusView;
  View maskView;
  private LinearLayout errorLayout;
  private ImageView bankNumIcon;
  private View popupView;
  WheelPicker wheelPicker;
  private TextView popTopText;
  private TextView confirmText;
  private FrameLayout closeButton;
  private TextView sendCodeView;
  private CountDownHelper countDown;
  private CacheStore cacheStore;
  DialogModel dialogModel;
  XEditText phoneEdit;

  String ownerId;
  String cardHolder;
  private String province;
  private String bankCardNum;
  private String phoneNum;
  private String smsCode;
  private String bankName;
  String bankCode;
  private TextView errorText;
  private OrderNumber orderNumber;
  /**
   * Tracked by the card watcher. When true, the card icon clears the field; when false, it opens
   * the help dialog.
   */
  private boolean hasBankNum = false;

  private final long startTime = 0L;
  private List<Province> provinces;
  /**
   * Index-aligned with bankNames. onItemSelected maps a wheel position back to a bank_code through
   * this list.
   */
  List<BankListModel> bankList;
  private List<String> bankNames;
  BankPresenter bankPresenter;
  private BankPickerDialog pickerDialog;
  EditText smsCodeEdit;
  String cityCode;
  String branchCode;
  private AlphaAnimation showAnim;
  /**
   * hideAnim fades the mask from 1 to 0 over 500 ms; showAnim starts from 0.2. Both are used only
   * on maskView.
   */
  AlphaAnimation hideAnim;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_withhold_main;
  }

  @Override
  protected final void bindViews() {
    statusView = (MultipleStatusView) findView(R.id.withhold_mu);
    redDotView = (TextView) findView(R.id.dagongloan_tv_my_circle_red);
    sendCodeView = (TextView) findView(R.id.tv_withhold_sendyzm);
    redDotView.setVisibility(View.GONE);
    topText = (TextView) findView(R.id.tv_withhold_top_text);
    provinceText = (TextView) findView(R.id.tv_bank_privince);
    submitButton = (Button) findView(R.id.btn_withhold_submit);
    citiesLayout = (LinearLayout) findView(R.id.ll_withhold_citys);
    bankNumIcon = (ImageView) findView(R.id.iv_input_banknum);
    smsHelpIcon = (ImageView) findView(R.id.iv_yzm_notReceiver);
    bankLayout = (LinearLayout) findView(R.id.ll_choose_bank);
    mainLayout = (LinearLayout) findView(R.id.ll_withhold_main);
    bankNameText = (TextView) findView(R.id.tv_withhold_choosebank);
    bankNumEdit = (EditText) findView(R.id.et_withhold_banknum);
    phoneEdit = (XEditText) findView(R.id.et_withhold_phone);
    smsCodeEdit = (EditText) findView(R.id.et_withhold_yzm);
    errorLayout = (LinearLayout) findView(R.id.ll_input_error);
    errorText = (TextView) findView(R.id.tv_input_error);
    maskView = findView(R.id.view_withhold_bg);//遮罩层
    popupView = getLayoutInflater().inflate(R.layout.choosebank_pop_layout, null, false);
    wheelPicker = (WheelPicker) popupView.findViewById(R.id.main_wheel_center);
    closeButton = (FrameLayout) popupView.findViewById(R.id.userinfo_companyaddress_fl_close);
    confirmText = (TextView) popupView.findViewById(R.id.tv_choosebank_confirm);
    popTopText = (TextView) popupView.findViewById(R.id.tv_choosebank_top_text);
  }

  @Override
  protected final void initData() {
    // Registers this page with the tracker, so RepaymentPayActivity's finishAll calls also close
    // it.
    BaseApp.ActivityTracker.getInstance().add(WithholdBankInfoActivity.this);
    statusView.showLoading();
    statusView.setOnRetryClickListener(new BankInfoRetryListener(this));
    orderNumber = OrderManager.getOrder();
    provinces = new ArrayList<>();
    bankList = new ArrayList<>();
    bankNames = new ArrayList<>();
    cacheStore = CacheStore.getInstance(this);
    dialogModel = new DialogModel();
    dialogModel.provincesid = "请选择";
    dialogModel.formWithHold = true;
    bankPresenter = new BankPresenter(this, cacheStore);
    // The stored post time is 0 on first use; onBankList updates it after a non-empty load.
    bankPresenter.loadBankList(dataManager.getLong("BankListPostTime", 0l));
    countDown = new CountDownHelper(sendCodeView, this);
    // The order holder's name is inserted into an HTML string, and Html.fromHtml renders it bold
    // and coloured.
    topText.setText(Html.fromHtml("请绑定<strong><font color='#8A93A0'> "
        + orderNumber.name
        + " </font></strong>本人的银行卡"));
    BankCardUtils.bindCardFormatter(bankNumEdit, null, false);
    // The mask is set GONE right after its fade starts, and VISIBLE right after showAnim starts.
    hideAnim = new AlphaAnimation(1.0f, 0.0f);
    hideAnim.setDuration(500);
    showAnim = new AlphaAnimation(0.2f, 1.0f);
    showAnim.setDuration(500);
    pickerDialog = new BankPickerDialog(this, popupView);
    pickerDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        maskView.startAnimation(hideAnim);
        maskView.setVisibility(View.GONE);
      }
    });
    if (FashionStatue.Builder().isXq) {
      popTopText.setText("目前仅支持15家，如果没有请用支付宝续期");
    } else {
      popTopText.setText("目前仅支持15家，如果没有请用支付宝还款");
    }
    // The argument is the field kind from InputTextWatcher: 2 phone, 1 card number, 0 SMS code.
    phoneEdit.addTextChangedListener(new InputTextWatcher(2));
    bankNumEdit.addTextChangedListener(new InputTextWatcher(1));
    smsCodeEdit.addTextChangedListener(new InputTextWatcher(0));
    wheelPicker.setOnItemSelectedListener(WithholdBankInfoActivity.this);
    setOnClickListeners(this,
        bankNumIcon, smsHelpIcon, citiesLayout, bankLayout, closeButton,
        confirmText, submitButton, sendCodeView, errorLayout);//为上面的控件增加监听
    // Runs after setup, so with no network the error view replaces the loading view and the retry
    // listener is already attached.
    boolean isOpenNet2 = DensityUtil.isNetworkAvailable();
    if (!isOpenNet2) {
      showToast("网络加载失败，请检查您的网络连接!");
      statusView.showError();
    }
  }

  /**
   * 验证输入的信息
   *
   * @param msm 是否为发送验证码前的验证
   * @return 输入是否完整有效
   */
  private boolean validateInput(boolean msm) {
    // Copies every field into members, with spaces stripped, and onClick passes those members to
    // the presenter. It must therefore run before sendSmsCode or submitBankCard. The checks go in
    // order: network, bank, province, empty card number, then phone and code.
    bankName = bankNameText.getText().toString();
    province = provinceText.getText().toString();
    bankCardNum = bankNumEdit.getText().toString();
    bankCardNum = bankCardNum.replaceAll(" ", "");
    phoneNum = phoneEdit.getText().toString();
    phoneNum = phoneNum.replaceAll(" ", "");
    smsCode = smsCodeEdit.getText().toString();
    smsCode = smsCode.replaceAll(" ", "");
    if (!DensityUtil.isNetworkAvailable()) {
      showToast("网络加载失败，请检查您的网络连接!");
    } else if ("仅支持15家银行".equals(bankName)) {
      showToast("请选择开户行");
    } else if ("银行卡开户省市".equals(province)) {
      showToast("请选择开户省市");
    } else if (TextUtils.isEmpty(bankCardNum)) {
      showToast("请填写银行卡号");
    } else if (AppConfig.apiHost.contains("stage.lendapp.example")
        && AppConfig.apiHost.contains("prod.lendapp.example")) {
      if (!BankCardUtils.isValidCardNumber(bankCardNum)) {
        errorLayout.setVisibility(View.VISIBLE);
        bankNumEdit.setVisibility(View.GONE);
        bankNumIcon.setVisibility(View.GONE);
        errorText.setText("请输入正确的银行卡号");
      } else if (TextUtils.isEmpty(phoneNum)) {
        showToast("请填写预留手机号码");
      } else if (!msm) {
        if (TextUtils.isEmpty(smsCode)) {
          showToast("请填写验证码");
        } else {
          return true;
        }
      } else {
        if (phoneNum.length() == 11) {
          return true;
        } else {
          showToast("请输入正确的手机号码");
        }
      }
    } else {
      if (TextUtils.isEmpty(phoneNum)) {
        showToast("请填写预留手机号码");
      } else if (!msm) {
        if (TextUtils.isEmpty(smsCode)) {
          showToast("请填写验证码");
        } else {
          return true;
        }
      } else {
        if (phoneNum.length() == 11) {
          return true;
        } else {
          showToast("请输入正确的手机号码");
        }
      }
    }
    // Every failing path has already shown a toast or the inline card error.
    return false;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_choose_bank:
        // The picker opens only after onBankList has filled bankNames; before that, only a toast
        // is shown.
        if (bankNames.size() > 0) {
          KeyboardUtils.hideKeyboard(this);
          wheelPicker.setData(bankNames);
          maskView.startAnimation(showAnim);
          maskView.setVisibility(View.VISIBLE);//是整个页面变暗的方法
          pickerDialog.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
        } else {
          showToast("未获取到支持银行信息,请重新获取");
        }
        break;
      case R.id.ll_withhold_citys:
        if (provinces.size() > 0) {
          // Provinces go to the address page through the app's data table under this key, and
          // dialogModel goes as an intent extra. The result comes back to AddressSelectedCallback.
          app.setDataTable("ProvinceCitys", provinces);
          openActivityWithCallback(CompanyAddressActivity.class, dialogModel, "dialogModel",
              new AddressSelectedCallback(this));
        }
        break;
      //重新输入
      case R.id.ll_input_error:
        // Reverses the inline card error set by validateInput or onError 341, and puts the cursor
        // back in the card field.
        bankNumEdit.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        bankNumIcon.setVisibility(View.VISIBLE);
        bankNumEdit.setFocusable(true);
        bankNumEdit.setFocusableInTouchMode(true);
        bankNumEdit.requestFocus();
        KeyboardUtils.showKeyboard(WithholdBankInfoActivity.this, bankNumEdit);
        break;
      case R.id.iv_input_banknum:
        if (hasBankNum) {
          bankNumEdit.setText("");
        } else {
          InputDialog inputDialog =
              new InputDialog(this, R.layout.input_banknum_layout);
          inputDialog.setSizeRatio(0.40f);
          inputDialog.show();
        }
        break;
      //发送验证码
      case R.id.tv_withhold_sendyzm:
        if (validateInput(true)) {
          bankPresenter.sendSmsCode(bankCode, bankCardNum, phoneNum,
              cityCode, branchCode);
        }
        break;
      case R.id.iv_yzm_notReceiver:
        InputDialog helpDialog =
            new InputDialog(this, R.layout.not_receiveryzm_layout);
        helpDialog.setSizeRatio(0.48f);
        helpDialog.show();
        break;
      //提交
      case R.id.btn_withhold_submit:
        if (validateInput(false)
        ) {//判断数据的合法性
          bankPresenter.submitBankCard(
              bankCode, bankCardNum, phoneNum, smsCode, cityCode, branchCode);
        }
        break;
      case R.id.userinfo_companyaddress_fl_close:
      case R.id.tv_choosebank_confirm:
        // Close and confirm both just dismiss the picker. The chosen bank is applied in
        // onItemSelected, not here.
        if (pickerDialog != null && pickerDialog.isShowing()) {
          pickerDialog.dismiss();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void onItemSelected(Object item, int data) {
    // data is used as an index into bankList. This is valid only because bankNames, which fed the
    // wheel, was built from bankList in the same order.
    if (item != null) {
      bankNameText.setText(String.valueOf(item));
      bankNameText.setTextColor(getResources().getColor(R.color.dgq_color_666666));
      bankCode = bankList.get(data).bank_code;
    }
  }

  @Override
  public final void onProvinceList(List<Province> provinceCitys) {
    statusView.showContent();
    // An empty or null result falls back to the cached province list, with the current list as the
    // default.
    if (provinceCitys != null && provinceCitys.size() > 0) {
      provinces = provinceCitys;
      dataManager.putLong("ProvicePostTime", System.currentTimeMillis());
    } else {
      provinces = cacheStore.getList("ProviceCitys", Province.class, provinces);
    }
  }

  @Override
  public final void onError(String errorCode, int errorId, int type) {
    // Types 1 and 2 are load failures and show the retry view. Type 4 may show the inline card
    // error or a rewritten toast; any other type just shows the message.
    if (type == 1 || type == 2) {
      statusView.showError();
      showToast(errorCode);
    } else if (type == 4) {
      // Code 341 hides the card field and shows the error layout until the user taps it (the
      // ll_input_error case).
      if (errorId == 341) {
        errorLayout.setVisibility(View.VISIBLE);
        bankNumEdit.setVisibility(View.GONE);
        bankNumIcon.setVisibility(View.GONE);
        errorText.setText("卡号和开户行不匹配");
      } else if ("验证码发送中".equals(errorCode)) {
        showToast("发送失败，请确认银行预留手机号码是否正确");
      } else {
        showToast(errorCode);
      }
    } else {
      showToast(errorCode);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // && binds tighter than ||, so this reloads when either list has a post time but its cache
    // entry is gone. For example, BankListPostTime set with no BankList cache is enough, even if
    // provinces are cached.
    if (dataManager.getLong("BankListPostTime", 0l) != 0
        && !cacheStore.hasCache("BankList", "jsonObject")
        || dataManager.getLong("ProvicePostTime", 0l) != 0
        && !cacheStore.hasCache("ProviceCitys", "jsonObject")) {
      // Both times are reset to 0 before reloading, and onBankList then also reloads provinces
      // with time 0.
      dataManager.putLong("BankListPostTime", 0l);
      dataManager.putLong("ProvicePostTime", 0l);
      bankPresenter.loadBankList(dataManager.getLong("BankListPostTime", 0l));
    }
  }

  @Override
  public final void onBankList(List<BankListModel> bankModels) {
    // A non-empty result replaces bankList and stamps the time. Otherwise the cached list is used,
    // with the current list as the default.
    if (bankModels != null && bankModels.size() > 0) {
      bankList = bankModels;
      dataManager.putLong("BankListPostTime", System.currentTimeMillis());
    } else {
      bankList = cacheStore.getList("BankList", BankListModel.class, bankList);
    }
    // Names are rebuilt from bankList each time, so the wheel index matches bankList.
    bankNames.clear();
    for (int j = 0; j < bankList.size(); j++) {
      bankNames.add(bankList.get(j).bank_name);
    }
    // Provinces are requested only after the bank list, and onProvinceList is what shows the form
    // content.
    bankPresenter.loadProvinces(dataManager.getLong("ProvicePostTime", 0l));
  }

  @Override
  public final void openWebUrl(String url) {
    if (!TextUtils.isEmpty(url)) {
      FashionStatue.Builder().isPayWeb = true;
      Intent intent = new Intent(WithholdBankInfoActivity.this, BankInfoForHuifuActivity.class);
      intent.putExtra("url", "https://" + AppConfig.apiHost + url);
      startActivity(intent);
    }
  }

  @Override
  public final void onCodeSent() {
    // The countdown runs on sendCodeView, and then a dialog confirms that the code was sent.
    countDown.start();
    showToast("验证码发送成功");
    KeyboardUtils.hideKeyboard(this);
    new CodeSentDialog(this).show();
  }

  public final class InputTextWatcher implements TextWatcher {
    /**
     * One class serves all three fields; the type chooses which icon or button the watcher
     * restyles before the shared submit check.
     */
    private int type;//代表判断 的类型   0验证码， 1 银行卡号，2 手机号

    public InputTextWatcher(int type) {
      this.type = type;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence changedStr, int start, int before, int count) {
      // An empty card field shows the help icon, and any text switches to the clear icon.
      // hasBankNum follows the same rule, so onClick knows what the icon does.
      if (type == 1) {
        if (changedStr.length() == 0) {
          hasBankNum = false;
          bankNumIcon.setImageResource(R.drawable.withhold_problem);
        } else {
          hasBankNum = true;
          bankNumIcon.setImageResource(R.drawable.banknum_close);
        }
      } else if (type == 2) {
        // The send-code button turns blue only at exactly 13 characters. That matches an 11-digit
        // number with the two spaces that validateInput strips.
        if (TextUtils.isEmpty(changedStr) || changedStr.length() != 13) {
          sendCodeView.setBackgroundResource(R.drawable.dgd_loan_btn_next);
        } else {
          sendCodeView.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
        }
      }
      // Every field change re-runs the full submit check. Here the card number is always checked
      // with isValidCardNumber, whatever apiHost holds.
      String banKNmae = bankNameText.getText().toString();
      String provice = provinceText.getText().toString();
      String bankCardNum = bankNumEdit.getText().toString();
      bankCardNum = bankCardNum.replaceAll(" ", "");
      String phoneNum = phoneEdit.getText().toString();
      String userCodeYZM = smsCodeEdit.getText().toString();
      if (!"仅支持15家银行".equals(banKNmae)
          && !"银行卡开户省市".equals(provice)
          && !TextUtils.isEmpty(bankCardNum)
          && BankCardUtils.isValidCardNumber(bankCardNum)
          && !TextUtils.isEmpty(phoneNum)
          && !TextUtils.isEmpty(userCodeYZM)
          ) {
        submitButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
      } else {
        submitButton.setBackgroundResource(R.drawable.dgd_loan_btn_next);
      }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
  }
}
