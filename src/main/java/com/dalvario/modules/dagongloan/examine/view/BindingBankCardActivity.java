/*
 * Collects a bank card number and a bank name for the current order and hands them to
 * BindingBankCardPresenter to be bound. initData sets up input formatting through BankCardUtils,
 * attaches text watchers, and pre-fills the fields from the order held in OrderManager. The next
 * button validates both inputs, then sends the order id, the bank name and the card number with
 * spaces removed. The presenter answers through showToast and finishWithStatus, which returns the
 * status to the caller. Leaving through the back views or the back key first shows a ConfirmDialog
 * warning that without a bound card no money can be paid out.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.dagongloan.examine.presenter.BindingBankCardPresenter;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.util.BankCardUtils;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class BindingBankCardActivity extends CustomBaseActivity implements View.OnClickListener, BindingBankCardView {
	
    private EditText cardEdit;
    private TextView monthTv;
    private EditText bankEdit;
    private Button nextButton;
    
    private View backView;
    private ImageView backButton;
	private RelativeLayout titleLayout;
    private TextView titleTv;
	private ImageView loanIcon;
	private RelativeLayout messageLayout;
	private TextView tipTv;
    private TextView tipTv1;
	
    /**
     * Taken from OrderManager and may be null. In that case nothing is pre-filled and the next
     * button refuses to bind, showing a toast instead.
     */
    private OrderNumber order;
	
	private BindingBankCardPresenter presenter;
    
    @Override
    protected final int getLayoutId() {
        return R.layout.dagongloan_binding_bankcard_activity;
    }

    @Override
    protected final void initViews() {
    	titleTv = findView(R.id.dagongloan_tv_title);
    	titleLayout = findView(R.id.RL_topTitle);
    	backView = findView(R.id.v_back);
    	backButton = findView(R.id.btn_back);
    	
        monthTv = findView(R.id.tv_month);
        cardEdit = findView(R.id.binding_bankcard_ed_card);
        nextButton = findView(R.id.binding_bankcard_btn_next);
        bankEdit = findView(R.id.binding_bankcard_ed_bank);

        loanIcon = findView(R.id.dagongloan_iv_my_loan);
        messageLayout = findView(R.id.dagongloan_rl_message);
        
        tipTv = findView(R.id.bink_tip);
        tipTv1 = findView(R.id.bank_tip1);
    }

    @Override
    protected final void initData() {
    	titleTv.setText("");
    	loanIcon.setVisibility(View.GONE);
    	messageLayout.setVisibility(View.GONE);
        
        presenter = new BindingBankCardPresenter(this, this);
        BankCardUtils.bindInputFormat(cardEdit, bankEdit, true);

        setOnClickListeners(this, backView, backButton, nextButton);
        
        cardEdit.addTextChangedListener(new CardNumberWatcher(this));
        bankEdit.addTextChangedListener(new BankNameWatcher(this));
        
        order = OrderManager.getOrder();
        if (order != null) {
			// order.name is inserted into HTML; in tipTv1 it is wrapped in a font tag colored
			// #FF6744, and any markup inside the name is interpreted as well.
			tipTv.setText(Html.fromHtml("" + order.name + "本人的银行卡"));
			tipTv1.setText(Html.fromHtml("请确认银行卡信息无误，为<font color='#FF6744'>" + order.name + "</font>本人的银行卡"));
			
			// A saved value is written into its input only when it is non-null and non-empty.
			if (order.bankCard != null && order.bankCard.length() > 0) {
				cardEdit.setText(order.bankCard); 
			}
			
			if (order.bankName != null && order.bankName.length() > 0) {
				bankEdit.setText(order.bankName);  
			}
		}

        checkInput();
    }
    
    final void checkInput() {

        String id = cardEdit.getText().toString().trim();
        String company = bankEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(id) && id.length() != 0
		&& BankCardUtils.isValidCardNumber(id) 
		&& !TextUtils.isEmpty(company) && company.length() != 0
		&& !company.equals("")) {
        }
        nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        	case R.id.v_back:
        	case R.id.btn_back: {
				ConfirmDialog dialog = new ConfirmDialog(this,
						"亲~不绑定银行卡，工作人员没办法给您打钱",
						"", "", false);
				dialog.show();
				dialog.setListener(new BackClickDialogListener(this, dialog));
        		break;
        	}
        	
            case R.id.binding_bankcard_btn_next : {
            	MobclickAgent.onEvent(this, "");
                String id = cardEdit.getText().toString().trim();
                String company = bankEdit.getText().toString().trim();
                
                // The tap is logged before validation, so rejected attempts are recorded too.
                opLogger.log("396", OpType.onClick);
                // The trimmed card text must be longer than 15 characters and pass
                // isValidCardNumber. Length is counted before spaces are removed, so a
                // 15-character entry is rejected and a 16-digit number passes this check.
                if (TextUtils.isEmpty(id) || id.length() <= 15 || !BankCardUtils.isValidCardNumber(id)) {
                	toast("请输入正确的银行卡号");
                } else if (TextUtils.isEmpty(company) || company.length() == 0 || company.equals("")) {
                	toast("请输入正确的银行名称");    
                } else {
                	if (order != null) {
                		// Every space is stripped from the card number before it goes to the
                		// presenter.
                		presenter.bindBankCard(order.id, company, id.replace(" ", ""));
                	} else {
                		toast("数据不存在，请联系管理员解决问题");
                	}
                }
            }
        }
    }

	@Override
	public final void finishWithStatus(int status) {
		Intent intent = new Intent();
		intent.putExtra("status", status);
		setResult(RESULT_OK, intent);
		finish();	
	}
	
    @Override
    public final void showToast(String message) {
        toast(message);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, returning true, and shows the warning dialog;
        // BackKeyDialogListener decides what happens next. Other keys go to super.
        boolean Ret = true;
        if(KeyEvent.KEYCODE_BACK == keyCode) {
			ConfirmDialog dialog = new ConfirmDialog(this,
					"亲~不绑定银行卡，工作人员没办法给您打钱",
					"", "", false);
			dialog.show();
			dialog.setListener(new BackKeyDialogListener(this, dialog));
        } else {
            Ret = super.onKeyDown(keyCode, event);
        }
        return Ret;
    }
}
