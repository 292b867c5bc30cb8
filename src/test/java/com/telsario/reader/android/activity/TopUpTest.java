/*
 * Runs the four top-up screens and PayUtil against a fresh StubServer, with user 42 and account
 * reader42 signed in. Each screen loads its channel grid and refuses an empty amount. It then
 * posts an order, which the test reads back from server.orders, and starts the pay plug-in with a
 * preSignMessage built from that order. The plug-in's screen is then run so its result returns to
 * the paying screen, and the last steps check how each screen closes. The Rdo screen instead
 * confirms its order with an SMS code that the test takes from server.codes.
 */
package com.telsario.reader.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ipaynow.plugin.PayPluginActivity;
import com.telsario.reader.android.R;
import com.telsario.reader.android.TestSupport;
import com.telsario.reader.android.util.PayUtil;
import com.telsario.reader.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity launcher;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The order assertions expect these two values to arrive as the userId and account headers
		// that StubServer.order copies into each order.
		TestSupport.signIn("42", "reader42");
		launcher = TestSupport.launcher();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void bdwalletOrdersTheTappedItemAndHandsItToThePlugIn() throws Exception {
		BDWalletPayActivity.start(launcher, "百度钱包");
		BDWalletPayActivity screen = TestSupport.started(BDWalletPayActivity.class);
		GridView grid = screen.findViewById(R.id.grid_view);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("百度钱包 30元", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());

		grid.performItemClick(null, 1, 1);
		// The expected text is the message StubServer.order refuses a missing or non-positive
		// amount with, and no plug-in screen may start.
		TestSupport.waitFor(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());

		EditText input = screen.findViewById(R.id.input);
		View clear = screen.findViewById(R.id.clear_button);
		TextView tip = screen.findViewById(R.id.tip_text);
		input.setText("30");
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals("30", tip.getText().toString());
		clear.performClick();
		// Joining the input and the tip checks in one assert that the clear button emptied both.
		assertEquals("", input.getText().toString() + tip.getText());
		assertEquals(View.GONE, clear.getVisibility());

		input.setText("30");
		grid.performItemClick(null, 1, 1);
		Intent plugIn = waitForPlugIn();
		// This map is the one StubServer stored. Its orderId is 100001 plus the number of earlier
		// orders, so 100001 here, and the test reads it back rather than fixing it.
		Map<String, String> order = server.orders.get(0);
		assertEquals("30 bd30 111841 bdwallet 42 reader42", order.get("amount") + " " + order.get("productId") + " "
				+ order.get("productCode") + " " + order.get("payType") + " " + order.get("userId") + " " + order.get("account"));
		// The expected message has the same layout that generatePreSignMessage builds from
		// orderNo, amount and payChannelType.
		assertEquals("orderNo=" + order.get("orderId") + "&amount=30&payChannelType=50", plugIn.getStringExtra("preSignMessage"));

		answerNotPaid(screen, plugIn);

		// onKeyUp is called directly with a back-key release, and the screen must finish in
		// response.
		screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void qqOrdersWithItsOwnKeysAndClosesOnSwipe() throws Exception {
		QQPayActivity.start(launcher, "QQ钱包");
		QQPayActivity screen = TestSupport.started(QQPayActivity.class);
		GridView grid = screen.findViewById(R.id.grid_view);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		((EditText) screen.findViewById(R.id.input)).setText("20");
		grid.performItemClick(null, 1, 1);
		Intent plugIn = waitForPlugIn();
		Map<String, String> order = server.orders.get(0);
		assertEquals("20 qq20 111851 qq", order.get("amount") + " " + order.get("productId") + " " + order.get("productCode") + " " + order.get("payType"));
		assertEquals("orderNo=" + order.get("orderId") + "&amount=20&payChannelType=25", plugIn.getStringExtra("preSignMessage"));

		View root = screen.findViewById(R.id.root);
		// A drag from x 10 to x 300 with 5 px of vertical drift is the swipe that the screen must
		// treat as closing.
		TestSupport.touch(root, MotionEvent.ACTION_DOWN, 10, 300);
		TestSupport.touch(root, MotionEvent.ACTION_MOVE, 150, 305);
		TestSupport.touch(root, MotionEvent.ACTION_UP, 300, 305);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void upmpOrdersTheTypedAmountWithCardKeys() throws Exception {
		UPMPPayActivity.start(launcher, "银联");
		UPMPPayActivity screen = TestSupport.started(UPMPPayActivity.class);
		GridView grid = screen.findViewById(R.id.gv_pay_channels);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		TestSupport.waitFor(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()));

		EditText input = screen.findViewById(R.id.input_amount);
		View clear = screen.findViewById(R.id.clear_amount);
		input.setText("50");
		assertEquals("50", ((TextView) screen.findViewById(R.id.selectedamount)).getText().toString());
		clear.performClick();
		// Clearing hides the button and retyping shows it again, so its visibility follows whether
		// the input is empty.
		assertEquals(View.GONE, clear.getVisibility());
		input.setText("50");
		assertEquals(View.VISIBLE, clear.getVisibility());
		grid.performItemClick(null, 0, 0);
		Intent plugIn = waitForPlugIn();
		Map<String, String> order = server.orders.get(0);
		assertEquals("50 upmp50 111821 upmp 42", order.get("amount") + " " + order.get("productId") + " "
				+ order.get("productCode") + " " + order.get("payType") + " " + order.get("userId"));
		assertEquals("orderNo=" + order.get("orderId") + "&amount=50&payChannelType=11", plugIn.getStringExtra("preSignMessage"));
		answerNotPaid(screen, plugIn);
		screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rdoOrderIsPaidWithTheTextedCode() throws Exception {
		RdoPayActivity.start(launcher, "话费");
		RdoPayActivity screen = TestSupport.started(RdoPayActivity.class);
		GridView grid = screen.findViewById(R.id.gv_pay_channels);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		// No amount is typed here: tapping item 1 must itself place the order and open the popup
		// that takes the phone number and code.
		grid.performItemClick(null, 1, 1);
		TestSupport.waitFor(() -> screen.popupWindow != null && screen.popupWindow.isShowing());
		assertEquals("话费 10元", ((TextView) screen.findViewById(R.id.selectedamount)).getText().toString());
		// This is the same map object StubServer keeps, so the final status check sees the change
		// verifyCode makes in place.
		Map<String, String> order = server.orders.get(0);
		assertEquals("10 rdo10 81120 rdo", order.get("amount") + " " + order.get("productId") + " " + order.get("productCode") + " " + order.get("payType"));

		screen.phoneInput.setText("13800000000");
		screen.cancelButton.performClick();
		assertEquals("", screen.phoneInput.getText().toString());
		assertFalse(screen.popupWindow.isShowing());
		screen.sendCodeButton.performClick();
		// There is no waitFor here: an empty phone number must be refused on the spot, before any
		// request.
		assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
		screen.phoneInput.setText("13800000000");
		screen.sendCodeButton.performClick();
		TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// idleFor advances Robolectric's main-looper clock. After 1 s the button shows 59, and
		// after 61 s in all it is back to its label, so the countdown starts at 60 and ticks once
		// a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59", screen.sendCodeButton.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", screen.sendCodeButton.getText().toString());

		screen.submitButton.performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		screen.codeInput.setText("wrong");
		screen.submitButton.performClick();
		// StubServer.verifyCode finds no order whose user's code matches and answers 400, and the
		// screen must toast that refusal.
		TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// This is the code StubServer.sendCode stored under its userId parameter, so the send
		// request must carry userId 42.
		screen.codeInput.setText(server.codes.get("42"));
		screen.submitButton.performClick();
		TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("paid", order.get("status"));
		assertEquals("", screen.codeInput.getText().toString());
	}

	@Test
	public void payResultIsPaidOnlyFor00AndFailedWithoutData() {
		Activity activity = launcher;
		// respCode 00 gives the success toast. 01 and a null intent both give the failure toast,
		// and the null case must not throw.
		PayUtil.handleResult(activity, new Intent().putExtra("respCode", "00"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		PayUtil.handleResult(activity, new Intent().putExtra("respCode", "01"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		PayUtil.handleResult(activity, null);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	private Intent waitForPlugIn() throws InterruptedException {
		// peekNextStartedActivity leaves the intent queued, so waiting consumes nothing and the
		// next line takes it off the queue.
		TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Runs the plug-in's screen and hands its answer back to the screen that started it. */
	private static void answerNotPaid(Activity screen, Intent plugIn) {
		Activity plugInScreen = Robolectric.buildActivity(PayPluginActivity.class, plugIn).setup().get();
		// receiveResult pairs plugIn with the request code the screen used when it started it for
		// a result, so plugIn must be that very intent. During setup the plug-in screen has
		// already set RESULT_CANCELED with respCode 02 and finished.
		shadowOf(screen).receiveResult(plugIn, shadowOf(plugInScreen).getResultCode(), shadowOf(plugInScreen).getResultIntent());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
	}
}
