/*
 * Tests the taobao token binding by SMS and by activation code, the bind-mode choice screen, and
 * ShowotpActivity, where both paths end, against the stub server reset in setUp. Screens are
 * started directly, with an optional "tag" extra choosing which token a page shows. In the SMS
 * path the app hands a message to the composer as an intent; the test passes its body to the stub
 * as if it were sent. ShareInfo.tag is static, so tearDown clears it before the next test.
 */
package otp.yb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;

import com.garrarix.dkey.util.DkeyUtil;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import otp.help.ShareInfo;
import otp.run.Driver;
import otp.run.Stub;
import otp.utils.Constant;
import stub.StubServer;

/** The Taobao token by SMS or activation code, its choice screen, and the page both end on. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoBindTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
		// Set before any screen starts, so each screen reads the short interval.
		Constant.sendInterval = 100;
	}

	@After
	public void tearDown() {
		ShareInfo.tag = null;
	}

	Driver start(Class<?> screen, String tag) {
		Intent intent = new Intent(context, screen);
		// With tag null no extra is sent, testing the screen's default.
		if (tag != null) {
			intent.putExtra("tag", tag);
		}
		return Driver.start(intent);
	}

	Set<String> serverCodes(String sn) throws Exception {
		return Stub.codesNear(t -> server.taobao.code(sn, t));
	}

	boolean awaitDialog(Driver d, String message, long ms) {
		// Polls for an exact message; returns false on timeout so the caller's assertTrue fails
		// showing the current dialog.
		return d.await(() -> message.equals(d.dialogMessage()), ms);
	}

	/** On InitActivity with the member typed: confirms, and returns the SMS the composer got. */
	Intent smsComposed(Driver d) {
		// After the two dialogs the app fires the composer intent outside the app, recorded in
		// d.external; waits up to 5 s for it.
		d.tap("btn").dialog("确定").dialog("继续");
		assertTrue(d.await(() -> !d.external.isEmpty(), 5000));
		return d.external.get(0);
	}

	/** Binds member by an activation code and ends on ShowotpActivity. */
	Driver bindBySerial(String member) {
		String code = server.taobao.issueCode(member);
		Driver d = start(InitbysnActivity.class, null);
		// The code is split 4, 4 and the rest over three fields, so it must be at least 8
		// characters long.
		d.type("bysnmlet1", code.substring(0, 4)).type("bysnmlet2", code.substring(4, 8))
				.type("bysnmlet3", code.substring(8)).tap("btn");
		assertTrue(d.dialogMessage(), awaitDialog(d, "亲，绑定成功啦", 10000));
		return d.dialog("确定");
	}

	@Test
	public void bindModeLeadsToTheChosenWay() {
		// The default choice leads to SMS binding, RadioButton1 to the activation code.
		assertTrue(start(BindModeActivity.class, null).tap("btn").top() instanceof InitActivity);
		assertTrue(start(BindModeActivity.class, null).tap("RadioButton1").tap("btn").top() instanceof InitbysnActivity);

		Stub.online(false);
		// Offline, the network dialog shows; cancelling still goes on to InitActivity.
		Driver d = start(BindModeActivity.class, null).tap("btn");
		assertEquals("亲，绑定时需要联网，不过只需要一点点流量就可以了哟，请先设置一下手机网络", d.dialogMessage());
		assertTrue(d.dialog("取消").top() instanceof InitActivity);
		Stub.online(true);

		// RadioButton3 sends the registration SMS itself through SmsManager, checked through the
		// shadow's last message.
		d = start(BindModeActivity.class, null).tap("RadioButton3").tap("btn");
		assertEquals("亲，快速注册需要发送一条短信", d.dialogMessage());
		assertTrue(awaitDialog(d.dialog("确定"), "亲，正常情况下您将收到一条短信，请按照短信中的提示操作", 5000));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(Constant.smsnumsb_yd, sms.getDestinationAddress());
		assertEquals(Constant.reg, sms.getText());

		// With the tag already set, backing out of bind mode leaves ShowotpActivity in the stack.
		ShareInfo.tag = Constant.taobao;
		d = start(BindModeActivity.class, null);
		assertTrue(d.back().activities().stream().anyMatch(a -> a instanceof ShowotpActivity));
	}

	@Test
	public void bindingBySmsEndsOnTheTaobaoCode() throws Exception {
		// Only members listed on the stub can be confirmed by SMS.
		server.taobao.members.add("tbuser");
		Driver d = start(InitActivity.class, null).type("edittext1", "tbuser");
		Intent sms = smsComposed(d);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + Constant.smsnumsb_yd, sms.getDataString());
		// The stub takes the composed body as a delivered SMS and returns true when it accepts it.
		assertTrue(server.taobao.sms(sms.getStringExtra("sms_body")));
		assertTrue(d.dialogMessage(), awaitDialog(d, "亲，绑定成功啦", 10000));
		assertTrue(d.dialog("确定").top() instanceof ShowotpActivity);
		// The stub records the confirmed serial's owner under server.alipay.taobaoOwners.
		String sn = server.taobao.confirmed.iterator().next();
		assertEquals("tbuser", server.alipay.taobaoOwners.get(sn));
		assertTrue(d.shownCode(), serverCodes(sn).contains(d.shownCode()));
	}

	@Test
	public void smsBindingRefusals() {
		Driver d = start(InitActivity.class, null).tap("btn");
		// An empty account is refused before any SMS.
		assertEquals("亲，请输入账号吖", d.dialogMessage());
		d.dialog("确定").type("edittext1", "nobody");
		// The stub accepts the SMS for an unknown member, but the bind then fails with the
		// check-account message.
		assertTrue(server.taobao.sms(smsComposed(d).getStringExtra("sms_body")));
		assertTrue(d.dialogMessage(), awaitDialog(d, "亲，请检查账号是否输入正确", 10000));

		server.taobao.members.add("tbuser");
		d = start(InitActivity.class, null).type("edittext1", "tbuser");
		// Here the SMS is never handed to the stub, so the app gives up with the busy message and
		// no token exists.
		smsComposed(d);
		assertTrue(d.dialogMessage(), awaitDialog(d, "亲，系统现在很繁忙呀，建议您使用另一种方式绑定手机密令", 10000));
		assertTrue(server.taobao.tokens.isEmpty());
	}

	@Test
	public void alipayAccountBindsThroughInitzhi() throws Exception {
		// With the alipay tag, the account on this screen binds through the other service and
		// still ends on ShowotpActivity.
		Driver d = start(InitActivity.class, Constant.alipay).type("edittext1", "13812345678").tap("btn");
		assertTrue(d.dialogMessage(), d.await(() -> String.valueOf(d.dialogMessage()).startsWith("亲，绑定成功啦。"), 10000));
		assertTrue(d.dialog("确定").top() instanceof ShowotpActivity);
		assertTrue(d.shownCode(), Stub.codesNear(t -> server.alipay.code("13812345678", t)).contains(d.shownCode()));
	}

	@Test
	public void bindingBySerialEndsOnTheTaobaoCode() throws Exception {
		Driver d = bindBySerial("tbuser");
		assertTrue(d.top() instanceof ShowotpActivity);
		String sn = server.taobao.confirmed.iterator().next();
		assertTrue(d.shownCode(), serverCodes(sn).contains(d.shownCode()));
	}

	@Test
	public void theTagChoosesTheTaobaoCodeBesideAnAlipayAccount() throws Exception {
		Driver zhi = start(InitActivity.class, Constant.alipay).type("edittext1", "13812345678").tap("btn");
		assertTrue(zhi.await(() -> String.valueOf(zhi.dialogMessage()).startsWith("亲，绑定成功啦。"), 10000));
		zhi.dialog("确定");
		Driver d = bindBySerial("tbuser");
		String sn = server.taobao.confirmed.iterator().next();
		// With both bound and no tag, the page shows the alipay account's code; the taobao tag
		// switches it to the serial's code.
		assertTrue(d.shownCode(), Stub.codesNear(t -> server.alipay.code("13812345678", t)).contains(d.shownCode()));
		d = start(ShowotpActivity.class, Constant.taobao);
		assertTrue(d.shownCode(), serverCodes(sn).contains(d.shownCode()));
	}

	@Test
	public void aTimeDifferenceOfZeroIsReplacedByTheNext() {
		// An in-memory database: a stored 0 is replaced, leaving 5000.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		DkeyUtil.savaTimeDif(db, 0);
		DkeyUtil.savaTimeDif(db, 5000);
		assertEquals(5000, DkeyUtil.queryTimeDif(db));
		db.close();
	}

	@Test
	public void serialRefusals() {
		// Only two groups filled is refused locally; a full unknown code is refused by the stub
		// and confirms nothing.
		Driver d = start(InitbysnActivity.class, null).type("bysnmlet1", "1234").type("bysnmlet2", "5678").tap("btn");
		assertEquals("亲，激活码输错啦，请重新输入", d.dialogMessage());
		d.dialog("确定").type("bysnmlet1", "1234").type("bysnmlet2", "5678").type("bysnmlet3", "9012").tap("btn");
		assertTrue(d.dialogMessage(), awaitDialog(d, "亲，绑定失败了，请刷新网页，获取新的激活码，重新进行绑定，加油", 10000));
		assertTrue(server.taobao.confirmed.isEmpty());
	}

	@Test
	public void statisticsAreFetchedOnceADay() {
		Driver d = bindBySerial("tbuser");
		SharedPreferences count = context.getSharedPreferences("count", Context.MODE_PRIVATE);
		// After a bind the fetch time is stored, but no counts are fetched yet.
		assertTrue(d.await(() -> count.contains("ctime"), 5000));
		assertFalse(count.contains("binds"));

		// Moving ctime back past countInterval by a minute makes the next ShowotpActivity start
		// fetch the counts again and refresh ctime to now.
		count.edit().putLong("ctime", System.currentTimeMillis() - Constant.countInterval - 60000).commit();
		start(ShowotpActivity.class, null);
		assertTrue(d.await(() -> count.getLong("binds", 0) == 1 && count.getLong("selfauths", 0) == 1, 5000));
		assertEquals(1, count.getLong("auths", 0));
		assertEquals(System.currentTimeMillis(), count.getLong("ctime", 0), 5000);
	}
}
