/*
 * Wraps the ipaynow plug-in in three steps: build a pre-sign message, start payment and show its
 * outcome. handleResult expects the Intent that the plug-in returns to the activity.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.content.Intent;

import com.ipaynow.plugin.PayPlugin;
import com.ipaynow.plugin.utils.PreSignMessageUtil;

public class PayUtil {
	/**
	 * Only the order number, amount and channel type are set; every other field keeps the
	 * plug-in's default.
	 */
	public static PreSignMessageUtil buildMessage(String orderNo, String amount, String payChannelType) {
		PreSignMessageUtil message = new PreSignMessageUtil();
		message.orderNo = orderNo;
		message.amount = amount;
		message.payChannelType = payChannelType;
		return message;
	}

	public static void pay(Activity activity, PreSignMessageUtil message) {
		// The plug-in receives the generated pre-sign text, not the message object.
		PayPlugin.pay(activity, message.generatePreSignMessage());
	}

	/**
	 * Shows the plug-in's outcome: respCode "00" paid, "02" not paid, anything else or no data failed.
	 */
	public static void handleResult(Activity activity, Intent data) {
		// A null Intent gives a null code, which falls to the failure text below.
		String respCode = data == null ? null : data.getStringExtra("respCode");
		if ("00".equals(respCode)) {
			AppUtil.showToast(activity, "支付成功");
		} else if ("02".equals(respCode)) {
			AppUtil.showToast(activity, "支付未完成");
		} else {
			AppUtil.showToast(activity, "支付失败");
		}
	}
}
