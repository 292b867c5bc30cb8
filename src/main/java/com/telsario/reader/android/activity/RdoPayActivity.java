/*
 * Runs a recharge screen that lists payment channels in a grid and confirms payment through an SMS
 * code popup. Channels come from ChannelRequest for "rdo" into payAdapter, and orders go to
 * PayService using the amount field. onClick dispatches the popup buttons and the back button by
 * view id. Sending a code starts a resend countdown that lives in countdown and is driven by
 * countdownTask posted on handler. Submitting sends the typed code with the current orderId for
 * verification, and resetForm clears the inputs, stops the countdown and closes the popup.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.UserInfo;
import com.telsario.reader.android.http.api.ChannelRequest;
import com.telsario.reader.android.http.api.PayService;
import com.telsario.reader.android.http.api.SmsCodeCallback;
import com.telsario.reader.android.http.api.SmsCodeRequest;
import com.telsario.reader.android.http.api.SmsSendRequest;
import com.telsario.reader.android.util.AppUtil;
import com.telsario.reader.android.util.StringUtil;
import com.telsario.reader.android.widget.SildingFinishLayout;

public class RdoPayActivity extends BaseActivity implements View.OnClickListener {
	Activity activity;
	/**
	 * Value shown on the send button while a resend is blocked; 60 is both the start value and the
	 * value that tickCountdown and resetForm restore.
	 */
	private int countdown = 60;
	protected String orderId = "";
	private GridView gridView = null;
	PayChannelAdapter payAdapter = null;
	TextView amountView = null;
	String amount = "";
	String productId = "";
	/**
	 * Created while the activity is constructed, so its posts run on the thread that built the
	 * activity.
	 */
	protected Handler handler = new Handler();
	/**
	 * The same instance is posted in sendSmsCode and removed in tickCountdown and resetForm, so
	 * removal only works because this reference never changes.
	 */
	Runnable countdownTask = new CountdownTask(this);
	
	/**
	 * The title extra is read back in initViews, which falls back to a default label when the
	 * extra is absent.
	 */
	public static void start(Context context, String title) {
		Intent intent = new Intent(context, RdoPayActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		accountInfo = ReaderApplication.getUser();
		setContentView(R.layout.payment_channels_layout, true, false);
		// initViews must run before loadChannels because it creates payAdapter and the popup views
		// that callbacks and clicks use later.
		initViews();
		loadChannels();
		
		SildingFinishLayout header = findViewById(R.id.layout);
		header.setOnSildingFinishListener(new SlideFinishListener(this));
	}
	
	private void initViews() {
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(title != null ? title : "支付宝充值");

		// Only inflates the popup and wires its buttons; popupWindow itself is not created here
		// and stays null until assigned elsewhere.
		initDialogViews();

		gridView = findViewById(R.id.gv_pay_channels);
		payAdapter = new PayChannelAdapter(this, this);
		gridView.setAdapter(payAdapter);
		gridView.setOnItemClickListener(new PayItemClickListener(this));
		amountView = findViewById(R.id.selectedamount);
	}
	
	final void requestPay(String channelId) {
		AppUtil.showLoading(this);
		// amount is passed for two parameters and is still "" unless it was assigned before the
		// pay request.
		PayService.getInstance().createOrder(amount, amount, "81120", channelId, "rdo", "", "", new PayCallback(this), AppUtil.getRequestHeader(activity));
	}
	
	private void loadChannels() {
		new ChannelRequest().request("rdo", new ChannelCallback(this), AppUtil.getRequestHeader(this));
	}
	
	protected View popupView;
	protected PopupWindow popupWindow;
	protected TextView sendCodeButton;
	protected Button cancelButton;
	protected EditText codeInput;
	protected EditText phoneInput;
	protected Button submitButton;

	private void initDialogViews() {
		// Inflated with a null parent, so the popup content has no layout parent until it is
		// placed in a window.
		popupView = getLayoutInflater().inflate(
				R.layout.rdo_popup, null);
		phoneInput = popupView.findViewById(R.id.inputMobile);
		codeInput = popupView.findViewById(R.id.inputSMSCode);
		sendCodeButton = popupView.findViewById(R.id.sendSMSCode);
		submitButton = popupView.findViewById(R.id.submit);
		cancelButton = popupView.findViewById(R.id.cannel);
		
		// All three popup buttons share this activity as listener; onClick tells them apart by
		// view id.
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	// Counts the resend timer down by one; restores the send button once it reaches zero.
	final void tickCountdown() {
		boolean counting = false;
		if (countdown > 0) {
			countdown--;
			counting = true;
			sendCodeButton.setText(String.valueOf(countdown));
			sendCodeButton.setEnabled(false);
			sendCodeButton.setSelected(true);
		}
		// Runs when the counter was already 0: pending ticks are removed and the button is
		// restored. For example, the tick from 1 shows "0" and stays disabled, and the following
		// tick resets countdown to 60 and re-enables the button.
		if (!counting) {
			handler.removeCallbacks(countdownTask);
			countdown = 60;
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setEnabled(true);
			sendCodeButton.setSelected(false);
		}
	}
	
	private void sendSmsCode(String appId, String phone, String productId, String sendType) {
		// The first tick comes after 100 ms, so the button shows "60" right away and moves to "59"
		// on that tick.
		handler.postDelayed(countdownTask, 100L);
		sendCodeButton.setText("60");
		sendCodeButton.setEnabled(false);
		sendCodeButton.setSelected(true);
		// accountInfo must be set, which onCreate does before any click can reach here.
		new SmsSendRequest().sendCode(appId, phone, productId, sendType,
				accountInfo.userId, new SmsCallback(this), AppUtil.getRequestHeader(this));
	}
	
	private void requestVerifyCode(final String appId, String smsCode,
			String orderId, SmsCodeCallback callback) {
		new SmsCodeRequest().verifyCode(appId, smsCode, orderId, callback,
				AppUtil.getRequestHeader(this));
	}

	/**
	 * Safe to call with no popup: the dismiss is only attempted when popupWindow exists and is
	 * showing.
	 */
	protected void resetForm() {
		sendCodeButton.setText("60");
		phoneInput.setText("");
		codeInput.setText("");
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText("获取验证码");
		// Removing the pending task stops the countdown; without this, later ticks would keep
		// rewriting the button after the reset.
		handler.removeCallbacks(countdownTask);
		countdown = 60;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	UserInfo accountInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_back:
			onBack();
			break;
		case R.id.cannel:
			resetForm();
			break;
		case R.id.sendSMSCode:
			String phone = phoneInput.getText().toString();
			// An empty number shows a toast and returns before the countdown starts, so the button
			// stays enabled.
			if (StringUtil.isEmpty(phone)) {
				AppUtil.showToast(this, "请输入手机号！");
				return;
			}
			sendSmsCode("YOUR_APP_ID", phone, productId, "27");
			break;
		case R.id.submit:
			String smsCode = codeInput.getText().toString();
			if (StringUtil.isEmpty(smsCode)) {
				AppUtil.showToast(this, "请输入验证码！");
				return;
			}
			// The loading indicator is shown before the request and is left for the verification
			// callback to deal with.
			AppUtil.showLoading(activity);
			// orderId starts empty, and its current value is what gets sent with the code.
			requestVerifyCode("YOUR_APP_ID", smsCode, orderId, new VerifyCallback(this));
			break;
		default:
			break;
		}
	}

}
