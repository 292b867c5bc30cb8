/*
 * Runs a top-up screen for the "bdwallet" channel. onCreate stores itself in activity, builds the
 * views and requests that channel's items, which onPayInfo places in the grid adapter.
 * requestOrder asks PayService to create an order from the current amount and account.
 * submitPayment turns an order id into a pre-sign message and hands it to PayUtil.pay, and
 * onActivityResult passes the returned Intent to PayUtil.handleResult. The grid, text field, clear
 * button and sliding layout report through listener objects built with this activity; onPayInfo,
 * requestOrder, submitPayment and reset are never called inside this class.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.PayChannel;
import com.telsario.reader.android.http.api.ChannelRequest;
import com.telsario.reader.android.http.api.PayService;
import com.telsario.reader.android.util.AppUtil;
import com.telsario.reader.android.util.PayUtil;
import com.telsario.reader.android.widget.SildingFinishLayout;
import com.ipaynow.plugin.utils.PreSignMessageUtil;

/**
 * 百度钱包充值
 */
public class BDWalletPayActivity extends BaseActivity {
	/**
	 * Set to this in onCreate before anything else runs; requestOrder, submitPayment and
	 * onActivityResult read it, so they depend on onCreate having run first.
	 */
	Activity activity ;
	private GridView gridView = null;
	PayChannelAdapter adapter = null ;
	private EditText amountInput = null;
	ImageView clearButton = null ;
	TextView tipText = null;
	String  amount = "" ; 
	String  account = "";
	
	/**
	 * Starts as an empty instance and is replaced by each submitPayment call.
	 */
	private PreSignMessageUtil preSignMessage = new PreSignMessageUtil();
	
	private void loadPayChannels(){
		new ChannelRequest().request("bdwallet", new BDWalletChannelListener(this), AppUtil.getRequestHeader(this));
	}
	
	public static void start(Context context,String titleStr) {
		Intent i = new Intent(context, BDWalletPayActivity.class);
		i.putExtra("title", titleStr);
		context.startActivity(i);
	}
	
	void submitPayment(String orderId){
		preSignMessage = PayUtil.buildMessage(orderId, amount,"50") ;
		PayUtil.pay(activity, preSignMessage);
	}
	
	private void initViews(){
		// Uses a fixed fallback title when the "title" extra is missing or null.
		tvTitle.setText(getIntent().getStringExtra("title")!=null?getIntent().getStringExtra("title"):"支付宝充值");
		
		amountInput = findViewById(R.id.input);
		gridView = findViewById(R.id.grid_view);
		
		adapter = new PayChannelAdapter(this,this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BDWalletItemClickListener(this));
		
		amountInput.addTextChangedListener(new BDWalletAmountWatcher(this));
		tipText = findViewById(R.id.tip_text);
		clearButton = findViewById(R.id.clear_button);
		clearButton.setOnClickListener(new BDWalletClearListener(this));
	}
	
	final void reset(){
		amountInput.setText("");
		clearButton.setVisibility(View.GONE);
	}
	
	final void requestOrder(){
		// Within this class amount and account keep their empty initial values, and whatever they
		// hold is sent as is, with amount passed as both of the first two arguments.
		PayService.getInstance().createOrder(amount, amount, "111841", account, "bdwallet", "", "",new BDWalletOrderListener(this) ,AppUtil.getRequestHeader(activity));
	}

	protected void onPayInfo(PayChannel payChannel) {
		adapter.setItems(payChannel.items);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are ignored, so every result goes to PayUtil.handleResult;
		// super is not called.
		PayUtil.handleResult(activity, data) ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this ;
		setContentView(R.layout.activity_pay,true,false);
		
		initViews();
		loadPayChannels();
		
		((SildingFinishLayout)findViewById(R.id.root)).setOnSildingFinishListener(new BDWalletSlidingFinishListener(this));
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// onBack runs when the key is released, and the event is still handed on to the
			// superclass.
			onBack();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
