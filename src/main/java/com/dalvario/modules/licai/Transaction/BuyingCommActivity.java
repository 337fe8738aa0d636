/*
 * Shows the details of one purchase or withdrawal record. The record arrives as a Parcelable
 * "entity" extra, and the "fromWhere" extra decides which of its field sets fill the views. If
 * there is no entity on the purchase path, TransactionPresenter loads one by the order number held
 * in BaseApp.appData and returns it through onDataLoaded. A loading indicator is shown first and
 * hidden once a record is bound. The bottom bar with its button appears only for a failed status
 * and leads to ContinueStatusUtil.goBuy.
 */
package com.dalvario.modules.licai.Transaction;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;
import com.dalvario.modules.licai.Transaction.presenter.TransactionPresenter;
import com.dalvario.modules.licai.Transaction.view.TransactionView;
import com.umeng.analytics.MobclickAgent;

public class BuyingCommActivity extends CustomBaseActivity implements TransactionView, View.OnClickListener{
	private TransactionEntity entity;//要展示的交易记录实体
	private TextView titleText,productNameView,transTypeView,amountView,transTimeView,payTypeView,payStatusView;
	private Button bottomButton;
	private LinearLayout bottomLayout;
	private FrameLayout backLayout;
	/**
	 * Only the value "getOut" selects the withdrawal layout; null or any other value falls through
	 * to the purchase path.
	 */
	private String fromWhere;
	private TransactionPresenter presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buying_comm;
	}

	@Override
	protected void initViews() {
		titleText=(TextView)findViewById(R.id.tv_center_txt);
		productNameView=(TextView)findViewById(R.id.tv_buyingcomm_pruName);
		transTypeView=(TextView)findViewById(R.id.tv_buyingcomm_transtype);
		amountView=(TextView)findViewById(R.id.tv_buyingcomm_amount);
		transTimeView=(TextView)findViewById(R.id.tv_buyingcomm_transTime);
		payTypeView=(TextView)findViewById(R.id.tv_buyingcomm_paytype);
		payStatusView=(TextView)findViewById(R.id.tv_buyingcomm_paystatus);
		bottomButton=(Button)findViewById(R.id.btn_buyingcomm_bottom);
		backLayout=(FrameLayout)findViewById(R.id.fl_left_back);
		bottomLayout=(LinearLayout)findViewById(R.id.ll_buyingcomm_bottom);
	}

	@Override
	protected void initData() {
		// Loading is switched on before any branch, and each branch that fills the views turns it
		// off itself.
		showLoading(true);
		presenter=new TransactionPresenter(this);
	    Intent intent=getIntent();
	    fromWhere=intent.getStringExtra("fromWhere");
	    // The extra is rebuilt through TransactionEntity.CREATOR, so every field written by
	    // writeToParcel comes back in the same order.
	    entity=intent.getExtras().getParcelable("entity");
	    // A withdrawal record takes its product name from targetInfo and its amount and time from
	    // the transact* fields, not from the top-level purchase fields.
	    if("getOut".equals(fromWhere)){
	    	if(entity!=null){
	    		hideLoading();
	    		titleText.setText(entity.targetInfo.productName);
	    		productNameView.setText(entity.targetInfo.productName);
		    	amountView.setText(entity.transactAmount+"元");
		    	transTypeView.setText("提出");
		    	transTimeView.setText(entity.transactTime);
		    	// The bar is hidden by default and shown again only for status 0, so a later
		    	// rebind cannot leave it stale.
		    	bottomLayout.setVisibility(View.GONE);
		    	// Status codes are 1 success, 0 failed and 2 processing; a value outside these
		    	// leaves the status text untouched.
		    	if(entity.transactStatus==0){
		            payStatusView.setText("交易失败");
		            bottomLayout.setVisibility(View.VISIBLE);
		    	}else if(entity.transactStatus==1){
		    		payStatusView.setText("交易成功");
		    	}else if(entity.transactStatus==2){
		    		payStatusView.setText("处理中");
		    	}
		    	payTypeView.setText(entity.payType);
	    	}
	    }else{
	    	if(entity!=null){
	    		bindEntity();
	    	}else{
	    		//默认从BaseApp中取转入
	    		presenter.loadTransaction(BaseApp.appData.orderNo);
	    	}
	    }
		bottomButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Fills the views from the top-level purchase fields, hides the loading indicator and logs an
	 * analytics event for the outcome.
	 */
	private void bindEntity() {
		hideLoading();
		titleText.setText(entity.productName);
		productNameView.setText(entity.productName);
		amountView.setText(entity.amount+"元");
		transTimeView.setText(entity.orderTime);
		bottomLayout.setVisibility(View.GONE);
		
		// On this path, status 2 is shown and logged the same way as 0, with the failure label and
		// the retry bar, unlike the withdrawal path.
		if(entity.transactStatus==0||entity.transactStatus==2){
    		MobclickAgent.onEvent(BuyingCommActivity.this, "mr_shibai");//失败
            payStatusView.setText("交易失败");
            bottomLayout.setVisibility(View.VISIBLE);
    	}else if(entity.transactStatus==1){
    		MobclickAgent.onEvent(BuyingCommActivity.this, "mr_chenggong");//成功
    		payStatusView.setText("交易成功");
    	}
		
		
    	transTypeView.setText("买入");
    	// A null or empty payType shows the not-paid label instead of a blank value.
    	if(entity.payType!=null&&!"".equals(entity.payType)){
	    	payTypeView.setText(entity.payType);
    	}else{
    		payTypeView.setText("该订单未支付");
    	}
	}
	
	@Override
	public void onClick(View v) {
	   switch (v.getId()) {
	   case R.id.fl_left_back:
		  finish();
		  break;
	     // This button is reachable only when the bottom bar is visible, that is after a failed
	     // status.
	     case R.id.btn_buyingcomm_bottom:
		   //支付
		  ContinueStatusUtil.goBuy(BuyingCommActivity.this);;
		  break;
     }
	}

	@Override
	public void showMessage(String msg) {
		showShortToast(msg);
	}

	@Override
	public void onDataLoaded(Object data) {
		TransactionEntity transEntity = (TransactionEntity) data;
		if (transEntity != null) {
			entity=transEntity;
		    	hideLoading();
		    	bindEntity();
		}
	}

}
