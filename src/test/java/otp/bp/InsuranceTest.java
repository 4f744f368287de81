/*
 * Robolectric tests for account insurance through the Alipay scene after first run and binding.
 * They cover the field checks and the order sent to the stub server, and the stored policy once
 * payment succeeds. They also cover tenpay account checks, the info pages' parts, and expiry
 * reminders at launch that lead to renewal. Most waits poll up to 10 s, because the screens fetch
 * in the background.
 */
package otp.bp;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import otp.bp.tenpay.TenpayBPmaterialAcvitity;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import stub.StubServer;

/** Account insurance: the material forms, the orders and their payment, the info pages and reminders. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	/** The ali page with a bound account, then its insurance button, the account chosen. */
	Driver aliMaterial(String account) {
		// First run chooses the scene and binds the account, then the insurance button opens
		// BPmaterialAcvitity1.
		Driver d = Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), account).tap("otp_bp_btn");
		assertTrue(d.top() instanceof BPmaterialAcvitity1);
		d.tap("bp_rlal").tapText(account);
		// The chosen account shows in bpusers_tv only after background work, hence the wait.
		assertTrue(d.await(() -> account.equals(text(d, "bpusers_tv")), 10000));
		return d;
	}

	/** Fills the form and taps the button; answers the message it shows. */
	static String submit(Driver d, String id, String email, String phone) {
		// All three fields are typed before the tap. The message is returned unanswered, so
		// callers dismiss it with d.dialog("确定") before submitting again.
		d.type("bp_et2", id).type("bp_et3", email).type("bp_et1", phone).tap("bp_go_btn");
		return d.dialogMessage();
	}

	@Test
	public void materialRefusesEachWrongFieldAndSendsTheOrder() {
		Driver d = Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "13812345678").tap("otp_bp_btn");
		// Tapping before an account is picked gives the pick message, ahead of any field check.
		d.tap("bp_go_btn");
		assertEquals("亲，请先选择您的淘宝账号。", d.dialogMessage());
		d.dialog("确定").tap("bp_rlal").tapText("13812345678");
		assertTrue(d.await(() -> "13812345678".equals(text(d, "bpusers_tv")), 10000));
		// Check order here: ID number, email, phone. Each call fixes one more field so the next
		// message appears.
		assertEquals("亲，证件号码不能为空，请输入。", submit(d, "", "", ""));
		assertEquals("亲，证件号码格式不正确，请重新输入。", submit(d.dialog("确定"), "1101051949", "", ""));
		assertEquals("亲，邮箱不能为空，请输入。", submit(d.dialog("确定"), "11010519491231002X", "", ""));
		assertEquals("亲，邮箱格式不正确，请重新输入。", submit(d.dialog("确定"), "11010519491231002X", "someone", ""));
		assertEquals("亲，手机号码不能为空，请输入。", submit(d.dialog("确定"), "11010519491231002X", "someone@example.com", ""));
		assertEquals("亲，手机号码格式不正确，请重新输入。", submit(d.dialog("确定"), "11010519491231002X", "someone@example.com", "1234"));
		// A fully valid submit leads to the order page, so its return value is ignored.
		submit(d.dialog("确定"), "11010519491231002X", "someone@example.com", "13900001111");
		assertTrue(d.await(() -> d.view("btn2") != null, 10000));
		assertEquals("13812345678", text(d, "user_tv"));
		// Exactly one order reaches the server, carrying the chosen account.
		assertEquals(1, server.insurance.orders.size());
		assertEquals("13812345678", server.insurance.orders.values().iterator().next().account);
	}

	@Test
	public void unpaidOrderStoresNothingAndPaidOneStoresThePolicy() {
		Driver d = aliMaterial("13812345678");
		submit(d, "11010519491231002X", "someone@example.com", "13900001111");
		assertTrue(d.await(() -> d.view("btn2") != null, 10000));
		d.tap("btn2");
		assertEquals("支付失败。", d.dialogMessage());
		// The failed payment stores no taobao policy.
		assertEquals(0, new BPSeedsDB(d.top()).count("taobao"));

		// The billing stand-in never pays; here the test plays the paid answer and the server's notice.
		BPmaterialAcvitity1 material = (BPmaterialAcvitity1) d.dialog("确定").top();
		// The test marks the order as paid on the server using the activity's own orderNum.
		server.insurance.paid(ReflectionHelpers.getField(material, "orderNum"));
		Handler handler = ReflectionHelpers.getField(material, "mHandler");
		// What 1 with this result string is the reply the handler answers with "支付成功。", as the
		// next assertion shows.
		handler.obtainMessage(1, "resultStatus={9000};memo={};result={}").sendToTarget();
		// settle runs the queued message and its follow-up work before the checks.
		d.settle();
		assertEquals("支付成功。", d.dialogMessage());
		d.dialog("确定");
		// The stored policy swaps the buttons: otp_bp_btn1 shows and otp_bp_btn hides.
		assertEquals(1, new BPSeedsDB(d.top()).count("taobao"));
		assertEquals(View.VISIBLE, d.view("otp_bp_btn1").getVisibility());
		assertEquals(View.GONE, d.view("otp_bp_btn").getVisibility());
	}

	@Test
	public void tenpayChecksTheQqAccountAndAnswersUnpaid() {
		Driver d = Flows.firstRun("财富通").tapText("财富通");
		// The tenpay scene's first run ends in an initialisation message that must be answered
		// before the page can be used.
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("初始化成功"), 10000));
		d.dialog("确定").tap("otp_bp_btn");
		assertTrue(d.top() instanceof TenpayBPmaterialAcvitity);
		d.type("bp_ettb", "qq.user");
		submit(d, "11010519491231002X", "someone@example.com", "13900001111");
		// An account with letters is refused by message. The numeric one is accepted, and then its
		// payment fails.
		assertTrue(d.await(() -> "请输入正确的财付通账号".equals(d.dialogMessage()), 10000));
		d.dialog("确定").type("bp_ettb", "12345678");
		submit(d, "11010519491231002X", "someone@example.com", "13900001111");
		assertTrue(d.await(() -> "财付通支付失败，请稍候再试".equals(d.dialogMessage()), 10000));
		assertEquals("12345678", server.insurance.orders.values().iterator().next().account);
		assertEquals(0, new BPSeedsDB(d.top()).count("tenpay"));
	}

	@Test
	public void infoPagesShowTheThreeParts() {
		Driver d = aliMaterial("13812345678").tap("pd_tvinfo");
		assertTrue(d.top() instanceof BpinfoAcvitity1);
		assertEquals("淘宝/支付宝保赔服务", text(d, "otp_bpinfo_titletv"));
		d.tap("otp_bpinfo_tvpro");
		// Tapping the third part's label flips the ViewFlipper to child 2.
		assertEquals(2, ((android.widget.ViewFlipper) d.view("otp_bpinfo_vPager")).getDisplayedChild());
		assertNotNull(d.view("bpinfo_page3_tv"));
		d.tap("otp_bpinfo_btncom");
		assertTrue(d.top() instanceof BPmaterialAcvitity1);
	}

	@Test
	public void reminderShowsWhenAPolicyRunsOutAndLeadsToRenewal() {
		Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "13812345678");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		BPBean bean = new BPBean();
		bean.setScene("taobao");
		bean.setUserid("13812345678");
		// 86400000 ms is one day, so the policy began 360 days ago and ends in 5 days.
		bean.setStarttime(day.format(new Date(System.currentTimeMillis() - 360L * 86400000)));
		bean.setEndtime(day.format(new Date(System.currentTimeMillis() + 5L * 86400000)));
		// A launched screen serves as the context for the policy database.
		BPSeedsDB db = new BPSeedsDB(Driver.launch().top());
		db.insert(bean);
		// Five days left triggers the pre-expiry reminder. Choosing "购买" opens the renewal form.
		Driver d = launchUntilReminded("亲，您购买的阿里巴巴场景包年保赔服务即将在5天后");
		d.dialog("购买");
		assertTrue(d.top() instanceof BPmaterialAcvitity1);
		EditText account = (EditText) d.view("bp_ettb");
		assertEquals("13812345678", account.getText().toString());
		// For renewal the account is prefilled and locked.
		assertFalse(account.isEnabled());

		// Moving the end to yesterday makes the reminder report an expiry that has already
		// happened.
		db.update("taobao", "13812345678", "", bean.getStarttime(), day.format(new Date(System.currentTimeMillis() - 86400000L)));
		launchUntilReminded("亲，您购买的阿里巴巴场景包年保赔服务已于");
		// After that reminder the expired record is gone from the database.
		assertNull(db.query("taobao", "13812345678"));
	}

	/**
	 * The start records expiring policies in the background; the scene page reminds of them when
	 * it opens, at this start or the next.
	 */
	static Driver launchUntilReminded(String reminder) {
		// Up to three launches, each polled for 3 s. This covers a reminder recorded in the
		// background that appears only at a later launch.
		for (int i = 0; i < 3; i++) {
			Driver d = Driver.launch();
			if (d.await(() -> String.valueOf(d.dialogMessage()).startsWith(reminder), 3000)) {
				return d;
			}
		}
		// Three launches without the reminder fail the test, naming the text it waited for.
		throw new AssertionError("no reminder " + reminder);
	}

	static String text(Driver d, String id) {
		View v = d.view(id);
		// A missing view gives null rather than throwing, so await lambdas can poll before the
		// view exists.
		return v == null ? null : ((TextView) v).getText().toString();
	}
}
