/*
 * Robolectric tests for the insurance screens against the stub server. They cover the form's field
 * checks and the order it sends, picking an already bound account, and the introduction pages'
 * swipes and their jumps to the forms. Screens start through Driver with intents built on the
 * application context.
 */
package otp.bp;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import otp.bp.tenpay.TenpayBPmaterialAcvitity;
import otp.bp.tenpay.TenpayBPsvAcvitity;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import stub.StubServer;

/** The other version's insurance form, its introductions and its panel. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceIntroTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	Driver start(Class<?> screen) {
		return Driver.start(new Intent(context, screen));
	}

	/** Taps "go" and answers the message that comes, which it returns. */
	static String go(Driver d) {
		// The message is read while the dialog is still up. Answering "确定" afterwards closes it
		// before the next tap.
		String message = d.tap("bp_go_btn").dialogMessage();
		d.dialog("确定");
		return message;
	}

	@Test
	public void formChecksEachFieldInOrderThenOrdersAndStaysUnpaid() {
		Driver d = start(BPmaterialAcvitity.class);
		assertEquals(View.VISIBLE, d.view("bp_lltb").getVisibility());
		assertEquals("立刻获保", ((TextView) d.view("bp_go_btn")).getText().toString());
		assertEquals("亲，淘宝账号不能为空，请输入。", go(d));
		d.type("bp_ettb", "13812345678");
		assertEquals("亲，证件号码不能为空，请输入。", go(d));
		// the fields by their labels: 手机号码 bp_et1, 身份证号码 bp_et2, 邮箱 bp_et3
		d.type("bp_et2", "1234");
		assertEquals("亲，证件号码格式不正确，请重新输入。", go(d));
		d.type("bp_et2", "11010519491231002X");
		assertEquals("亲，邮箱不能为空，请输入。", go(d));
		d.type("bp_et3", "me@");
		assertEquals("亲，邮箱格式不正确，请重新输入。", go(d));
		d.type("bp_et3", "me@example.com");
		assertEquals("亲，手机号码不能为空，请输入。", go(d));
		d.type("bp_et1", "139");
		assertEquals("亲，手机号码格式不正确，请重新输入。", go(d));
		// Once every field passes, no message is expected, so the tap is not wrapped in go. The
		// test then waits up to 10 s for the order page's btn2.
		d.type("bp_et1", "13900001111").tap("bp_go_btn");
		assertTrue(d.await(() -> d.view("btn2") != null, 10000));
		assertEquals("13812345678", ((TextView) d.view("user_tv")).getText().toString());
		d.tap("btn2");
		// Paying ends in the failure message, yet the order already holds the typed account on the
		// server, and no taobao policy row is stored.
		assertTrue(d.await(() -> "支付失败。".equals(d.dialogMessage()), 10000));
		assertEquals("13812345678", server.insurance.orders.values().iterator().next().account);
		assertEquals(0, new BPSeedsDB(d.top()).count("taobao"));
	}

	@Test
	public void aBoundAccountIsPickedFromTheList() {
		// With an account bound first, the typed-account row is hidden and the form asks for a
		// pick from the list instead.
		Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "13812345678");
		Driver d = start(BPmaterialAcvitity.class);
		assertEquals(View.GONE, d.view("bp_lltb").getVisibility());
		assertEquals("亲，请先选择您的淘宝账号。", go(d));
		d.tap("bp_rlal");
		ViewGroup row = (ViewGroup) ((ViewGroup) d.view("bp_usersl")).getChildAt(0);
		// The first row of the user list is the bound account. Picking it fills bpusers_tv and
		// hides bp_rlali2.
		row.performClick();
		assertEquals("13812345678", ((TextView) d.view("bpusers_tv")).getText().toString());
		assertEquals(View.GONE, d.view("bp_rlali2").getVisibility());
	}

	@Test
	public void introductionsTurnTheirPagesAndLeadToTheForms() {
		Driver d = start(ShowbpAcvitity.class).tapText("点击了解保赔服务");
		assertTrue(d.top() instanceof BPserviceAcvitity);
		// One swipe left moves to the page whose tab, "company", carries the selected background.
		d.swipe("flipper", "left");
		assertEquals("umeng_socialize_comment_bg", Driver.backgroundName(d.view("company")));
		// Two swipes right come back past the first page to iscroll02. The "hot" tab then shows
		// the checked background.
		d.swipe("flipper", "right").swipe("flipper", "right");
		assertEquals("umeng_socialize_comment_bg", Driver.backgroundName(d.view("iscroll02")));
		assertEquals("umeng_socialize_checked", Driver.backgroundName(d.view("hot")));
		assertTrue(d.tap("jump_layout").top() instanceof BPmaterialAcvitity);

		// The tenpay introduction is checked the same way, and its jump leads to the tenpay form.
		Driver tenpay = start(TenpayBPsvAcvitity.class).swipe("flipper", "left");
		assertEquals("umeng_socialize_comment_bg", Driver.backgroundName(tenpay.view("company")));
		assertTrue(tenpay.tap("jump_layout").top() instanceof TenpayBPmaterialAcvitity);
	}
}
