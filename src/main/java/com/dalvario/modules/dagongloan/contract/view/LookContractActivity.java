/*
 * Shows an order's loan agreement documents in a WebView that loads pages from AppConfig.HOST,
 * each keyed by an encoded order id. initData reads the serialized order from the intent extra
 * "order" and encodes its id with ParamEncoder. A renewal order (continueOrderId > 0) loads the
 * renewal page at once. Any other order shows a frame of links instead. Tapping a link swaps the
 * frame for the WebView and loads the contract or service page. finish() reverses that swap rather
 * than closing while a page is shown, so back returns to the link list first.
 */
package com.dalvario.modules.dagongloan.contract.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.codec.ParamEncoder;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.licai.Common.Widget.ScrollWebView;

public class LookContractActivity extends CustomBaseActivity implements View.OnClickListener {
    
    /**
     * webView and contractFrame are shown one at a time: every branch that makes one VISIBLE sets
     * the other GONE.
     */
    private ScrollWebView webView;
    private View backView;
    private Button backButton;
    private FrameLayout contractFrame;
    private LinearLayout contractLayout;
    private TextView contractTv, serviceTv;
    private TextView titleTv;
    
    /**
     * Set in initData from the intent and dereferenced again in finish(), so the activity needs
     * the "order" extra to be present.
     */
    private OrderNumber order;
    /**
     * Encoded form of order.id, shared by initData and onClick, and substituted for the %s in each
     * URL template.
     */
    private String orderId;
    private String url;
    
    
    @Override
    protected final int getLayoutId() {
        return R.layout.dagongloan_lookcontract_activity;
    }
    
    @Override
    protected final void initViews() {
        webView = findView(R.id.contract_webview);
        backView = findView(R.id.v_back);
        backButton = findView(R.id.btn_back);
        contractFrame = findView(R.id.fl_contract);
        contractLayout = findView(R.id.ll_contract);
        contractTv = findView(R.id.tv_contract);
        serviceTv = findView(R.id.tv_service);
        titleTv = findView(R.id.examineactivity_tv_big_title);
    }
    
    @Override
    protected final void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ContractWebViewClient(this));
        
        // Gives the link layout a bottom margin of one ninth of the screen height; for example, a
        // screenHeight of 1920 gives 213 px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)contractLayout.getLayoutParams(); 
        layoutParams.setMargins(0, 0, 0, screenHeight / 9); 

        
        // If the extra is missing, order is null and reading order.id on the next line throws.
        order = (OrderNumber) getIntent().getSerializableExtra("order");
        String orderIdStr = String.valueOf(order.id);
        
        try {
			// If encode throws, the catch below skips the rest of this block, so neither view is
			// toggled.
			orderId = ParamEncoder.encode(orderIdStr, "");
			// A positive continueOrderId marks a renewal order, which shows only the renewal page
			// and no link list; finish() tests the same condition.
			if (order.continueOrderId > 0) {
		        webView.setVisibility(View.VISIBLE);
		        contractFrame.setVisibility(View.GONE);
		        
		        url = String.format(renewalUrl, orderId);
				webView.loadUrl(url);
			} else {
		        webView.setVisibility(View.GONE);
		        contractFrame.setVisibility(View.VISIBLE);
		        
		        
		        // isFristLoanOrder == 1 hides the service agreement link, and any other value
		        // shows it; finish() repeats this rule when it restores the list.
		        if (order.isFristLoanOrder == 1) {
		        	serviceTv.setVisibility(View.GONE);
				} else {
					serviceTv.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
        
        // serviceTv gets a listener even when hidden, but a GONE view receives no taps.
        setOnClickListeners(this, backView, backButton, contractTv, serviceTv);
    }
    
    @Override
    public void onClick(View v) {
        // Both back views go through finish(), which may only return to the link list.
        switch (v.getId()) {
            case R.id.v_back :
            case R.id.btn_back :
            	finish();
                break;

            case R.id.tv_contract :
            	titleTv.setText("");
            	
            	webView.setVisibility(View.VISIBLE);
            	contractFrame.setVisibility(View.GONE);
            	
            	// Fills the contract template with the encoded id; the result is kept in url.
            	url = String.format(contractUrl, orderId);
				webView.loadUrl(url);
                break;

            case R.id.tv_service :
            	titleTv.setText("");
            	
            	webView.setVisibility(View.VISIBLE);
            	contractFrame.setVisibility(View.GONE);
            	
            	// Same swap as the contract link, but with the service agreement template.
            	url = String.format(serviceUrl, orderId);
				webView.loadUrl(url);
                break;
                
            default :
                break;
        }
    }
    
    @Override
    public void finish() {
    	// For a non-renewal order with a document open, this restores the link list instead of
    	// closing. Renewal orders have no list, so they always close.
    	if (order.continueOrderId <= 0
		&& webView.getVisibility() == View.VISIBLE) {
        	titleTv.setText("");
		    webView.setVisibility(View.GONE);
		    contractFrame.setVisibility(View.VISIBLE);
		    
		    if (order.isFristLoanOrder == 1) {
	        	serviceTv.setVisibility(View.GONE);
			} else {
				serviceTv.setVisibility(View.VISIBLE);
			}
    	} else {
    		super.finish();
    	}
    }
    
    /**
     * These templates are field initializers, so they read AppConfig.HOST when the activity object
     * is constructed, before initData runs. Each template holds one %s for the encoded id.
     */
    private String contractUrl = "https://" + AppConfig.HOST
			+ "/web/payment/contract_dgd_loan.php/?id=%s&action=get_order_lend_detial";
	private String serviceUrl = "https://" + AppConfig.HOST
			+ "/web/payment/contract_service.php/?id=%s&action=get_order_lend_detial";
	private String renewalUrl = "https://" + AppConfig.HOST
			+ "/web/payment/contract_renewal.php/?id=%s&action=get_order_lend_detial";
	
}
