package com.ipaynow.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the pay plug-in's screen. No payment can be made here, so it always answers not paid
 * (respCode "02").
 */
public class PayPluginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED, new Intent().putExtra("respCode", "02"));
		finish();
	}
}
