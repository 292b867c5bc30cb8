package com.ipaynow.plugin.utils;

/**
 * Stand-in for the pay plug-in's pre-sign message: the order's fields and the string built from them
 * that the plug-in is handed.
 */
public class PreSignMessageUtil {
	public String orderNo;
	public String amount;
	public String payChannelType;

	public String generatePreSignMessage() {
		return "orderNo=" + orderNo + "&amount=" + amount + "&payChannelType=" + payChannelType;
	}
}
