/*
 * Runs a "upmp" recharge screen: the user types an amount, picks a channel from a grid loaded
 * through ChannelRequest, and an order is created through PayService. Once an order id is known,
 * startPayment builds a signed message with PayUtil and launches the payment. The outcome comes
 * back through onActivityResult and is passed to PayUtil.handleResult. The back key and a slide
 * gesture are both routed to listeners so the user can leave the screen.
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

public class UPMPPayActivity extends BaseActivity {
	Activity activity;
	private GridView gridView = null;
	PayChannelAdapter payAdapter = null;
	private EditText amountInput = null;
	ImageView clearButton = null;
	TextView amountView = null;
	String amount = "";
	String productId = "";
	/**
	 * The initial instance is replaced by startPayment with one built for the actual order.
	 */
	private PreSignMessageUtil signMessageUtil = new PreSignMessageUtil();
	
	public static void start(Context context, String title) {
		Intent intent = new Intent(context, UPMPPayActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.payment_channels_layout, true, false);
		initViews();
		loadChannels();
		SildingFinishLayout header = findViewById(R.id.layout);
		header.setOnSildingFinishListener(new UpmpSlideListener(this));
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Every result is passed on, whatever its request or result code.
			PayUtil.handleResult(activity, 
					data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(title != null ? title : "支付宝充值");

		amountInput = findViewById(R.id.input_amount);
		gridView = findViewById(R.id.gv_pay_channels);
		payAdapter = new PayChannelAdapter(this, this);
		gridView.setAdapter(payAdapter);
		gridView.setOnItemClickListener(new ChannelItemClickListener(this));
		// AmountWatcher reacts to edits of the amount field, and clearButton empties that field
		// through ClearClickListener.
		amountInput.addTextChangedListener(new AmountWatcher(this));
		amountView = findViewById(R.id.selectedamount);
		clearButton = findViewById(R.id.clear_amount);
		clearButton.setOnClickListener(new ClearClickListener(this));
	}
	
	/**
	 * Empties the amount field and hides the clear button together, so the button is not left
	 * visible over an empty field.
	 */
	final void resetInput() {
		amountInput.setText("");
		clearButton.setVisibility(View.GONE);
	}
	
	final void pay() {
		// amount fills two parameters and productId fills the channel position; both start as ""
		// until assigned.
		PayService.getInstance().createOrder(amount, amount, "111821", productId, "upmp", "", "", new UpmpPayCallback(this), AppUtil.getRequestHeader(activity));
	}
	
	private void loadChannels() {
		new ChannelRequest().request("upmp", new ChannelLoadCallback(this), AppUtil.getRequestHeader(this));
	}
	
	void startPayment (String orderId) {
		// Replaces the initially created sign message with one built from the new order and the
		// current amount.
		signMessageUtil = PayUtil.buildMessage(orderId, amount, "11");
		PayUtil.pay(activity, this.signMessageUtil);
	}
	
	protected void updateChannels(PayChannel info) {
		// Replaces the grid's items with the channel list from the loaded result.
		payAdapter.setItems(info.items);
	}
	
}
