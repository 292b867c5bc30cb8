/*
 * Drives MyRecordActivity through its code extra, checking each screen against StubServer and
 * stored BookRecords. As used here, code 2 lists recharge orders, 3 lists stored reading records,
 * and 4 shows the cloud shelf with its sync button. setUp signs in user 42 before init, so every
 * screen starts with that user.
 */
package com.telsario.reader.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.TestSupport;
import com.telsario.reader.android.data.BookRecord;
import com.telsario.reader.android.db.BookRecordDao;
import com.telsario.reader.android.http.api.PayService;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;
import com.telsario.reader.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyRecordTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn("42", "reader42");
		// init runs after signIn, so the saved user is already there when the application is set
		// up.
		ReaderApplication.init(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void rechargeRecordsListTheAccountsOrders() throws Exception {
		RequestCallback<String> ignore = new RequestCallback<String>() {
			public void onSuccess(String orderId) {
			}

			public void onFailure(String message) {
			}
		};
		// The first order carries this user's headers; the second sends only account "other" and
		// must not appear in the list.
		PayService.getInstance().createOrder("30", "30", "111841", "bd30", "bdwallet", "", "", ignore, AppUtil.getRequestHeader(app));
		PayService.getInstance().createOrder("20", "20", "111851", "qq20", "qq", "", "", ignore, Collections.singletonMap("account", "other"));
		// Both orders must reach the server before the screen asks for the records.
		TestSupport.waitFor(() -> server.orders.size() == 2);
		MyRecordActivity screen = open(2);
		TestSupport.waitFor(() -> !rows(screen).isEmpty());
		// Only user 42's order is listed. A newly created order shows the unpaid text, and its
		// time comes from the server's stored order.
		assertEquals("30元 bdwallet " + server.orders.get(0).get("time") + " 未支付;", rows(screen));
	}

	@Test
	public void readingRecordsListTheStoredOnes() {
		assertEquals("", rows(open(3)));
		// With no stored records, the list is empty and a toast is shown.
		assertEquals("当前记录为空！", ShadowToast.getTextOfLatestToast());
		// A null source gives a null statusCode, so this is a plain, non-cloud record without a
		// chapter name; its row shows a placeholder instead of a chapter.
		store("b2001", "北方来信", null, null);
		assertEquals("北方来信 暂无阅读章节;", rows(open(3)));
	}

	@Test
	public void syncBringsTheShelfAndUpdatesStoredRecords() throws Exception {
		// Both records have a source, so store gives them statusCode "0" and they count as cloud
		// records.
		store("381001", "长河落日", "cmcc", "第一章");
		store("b2001", "北方来信", "reader", "第二章");
		MyRecordActivity screen = open(4);
		TextView count = screen.findViewById(R.id.record_count);
		assertEquals("共记录2本书", count.getText().toString());
		TextView sync = screen.findViewById(R.id.sync_button);
		// Clearing the saved user signs out, so the next sync only shows the sign-in toast.
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
		sync.performClick();
		assertEquals("登录后享受云端保存记录", ShadowToast.getTextOfLatestToast());

		TestSupport.signIn("42", "reader42");
		sync.performClick();
		// The count rises from 2 to 4 when the sync reply is handled, so the test waits for it.
		TestSupport.waitFor(() -> count.getText().toString().equals("共记录4本书"));
		// Both stored books now show the server's chapters, and two new books appear, in the order
		// asserted here.
		assertEquals("长河落日 第十二章;青石巷 第三章;北方来信 第七章;海边的灯塔 第一章;", rows(screen));
		int toasts = ShadowToast.shownToastCount();
		sync.performClick();
		// A second sync shows no further toast.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void signedOutUserSeesNoRecords() {
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
		// This open has no assertions; it only checks that the recharge screen can open with no
		// user.
		open(2);
		assertEquals("", rows(open(3)));
		MyRecordActivity shelf = open(4);
		assertEquals("共记录0本书", ((TextView) shelf.findViewById(R.id.record_count)).getText().toString());
	}

	private static void store(String bookId, String name, String source, String chapterName) {
		BookRecord record = new BookRecord();
		record.bookId = bookId;
		record.name = name;
		record.source = source;
		record.chapterName = chapterName;
		// Only records with a source get statusCode "0", the value that cloud queries filter on.
		record.statusCode = source == null ? null : "0";
		record.userId = "42";
		BookRecordDao.getInstance().addRecord(record);
	}

	private static MyRecordActivity open(int code) {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = new Intent(launcher, MyRecordActivity.class).putExtra("code", code);
		// The launcher only provides a context for building the Intent.
		return Robolectric.buildActivity(MyRecordActivity.class, intent).setup().get();
	}

	private static String rows(MyRecordActivity screen) {
		ListView list = screen.findViewById(R.id.record_list);
		String text = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built straight from the adapter, which gives rows that may be off
			// screen, and the rows are joined with ";".
			text += ((TextView) list.getAdapter().getView(i, null, list)).getText() + ";";
		}
		return text;
	}
}
