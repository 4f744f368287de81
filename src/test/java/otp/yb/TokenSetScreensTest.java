/*
 * Robolectric tests that drive the token settings screen, the screens for the start password, the
 * account sign-in, the code panel and the share editor against the stub server that setUp fetches
 * before every test. Each test starts activities through Driver and taps views by their id names.
 * It reads the dialogs and toasts that result, then checks the effects in SuperDKeyUtils,
 * PassUtil, BPSeedsDB, SeedsDB, the clipboard and the intents recorded in Driver.external. Several
 * tests first create a token with Flows.firstRun and a tap on the scene, because the settings
 * screen closes when its scene has no token.
 */
package otp.yb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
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

import cn.quamero.Bean.ZhiBean;

import otp.bp.BPBean;
import otp.bp.BPSeedsDB;
import otp.db.SeedsDB;
import otp.extend.weibo.sina.SendActivity;
import otp.generic.utils.SuperDKeyUtils;
import otp.utils.PassUtil;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import stub.StubServer;

/** Token settings, the start password of PassUtil, the Alipay sign-in, the insurance panel and the share editor. */
@RunWith(RobolectricTestRunner.class)
public class TokenSetScreensTest {

	/**
	 * The stub server, fetched again before each test; the sign-in test reads its alipay accounts
	 * to compare seeds and codes.
	 */
	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds an intent for the screen with at most one extra: an Integer goes in as an int extra,
	 * and any other non-null value is cast to String, so another type throws ClassCastException; a
	 * null value adds no extra, whatever the name.
	 */
	Driver start(Class<?> screen, String name, Object value) {
		Intent intent = new Intent(context, screen);
		if (value instanceof Integer) {
			intent.putExtra(name, (Integer) value);
		} else if (value != null) {
			intent.putExtra(name, (String) value);
		}
		return Driver.start(intent);
	}

	/**
	 * Reads the text of the view with this id name; the view must be a TextView or the cast
	 * throws.
	 */
	static String text(Driver d, String id) {
		return ((TextView) d.view(id)).getText().toString();
	}

	@Test
	public void otpsetShowsTheSerialQueriesRecordsAndRemovesTheToken() throws Exception {
		// While scene "cai" has no token yet, the settings screen finishes at once and leaves no
		// activity open.
		assertTrue(start(OtpsetActivity.class, "appname", "cai").activities().isEmpty());
		Driver d = Flows.firstRun("财富通").tapText("财富通");
		// Initialisation runs in the background, so the test polls for up to 10000 ms for a dialog
		// that starts with the success text.
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("初始化成功"), 10000));
		String sn = SuperDKeyUtils.get(context, "cai").getSn();
		// One record for user 12345678 in the tenpay scene, so that the record list below shows
		// exactly one row.
		BPBean bean = new BPBean();
		bean.setScene("tenpay");
		bean.setUserid("12345678");
		new BPSeedsDB(d.top()).insert(bean);

		Driver set = start(OtpsetActivity.class, "appname", "cai");
		// The screen splits the serial over three TextViews, and only their joined text must equal
		// the serial.
		assertEquals(sn, text(set, "tv_account") + text(set, "tv_time") + text(set, "tv_otpCode"));
		assertEquals("000-00000000", text(set, "tv_service_phone"));
		set.tap("rl_copy");
		// The copy row puts the whole serial on the system clipboard as the first item of the
		// primary clip.
		assertEquals(sn, ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(View.VISIBLE, set.view("ll_pending").getVisibility());
		set.tap("rl_info");
		ViewGroup row = (ViewGroup) ((ViewGroup) set.view("ll_list")).getChildAt(0);
		assertEquals("12345678", ((TextView) row.getChildAt(0)).getText().toString());
		// With no paid order for this user, the stub's check answers "200", and the screen turns
		// that into the no-service dialog.
		row.performClick();
		assertTrue(set.await(() -> "亲，12345678 还没有保赔服务。".equals(set.dialogMessage()), 10000));
		// Cancelling the removal dialog must keep the token, as the next line checks.
		set.dialog("确定").tap("rl_remove").dialog("取消");
		assertNotNull(SuperDKeyUtils.get(context, "cai"));
		// Removal takes two confirmations; afterwards the token is gone and the screen has closed.
		set.tap("rl_remove").dialog("确定").dialog("确定");
		assertNull(SuperDKeyUtils.get(context, "cai"));
		assertTrue(set.activities().isEmpty());
	}

	@Test
	public void aliPayHidesTheSerialButItsStatusRowOpensTheAccounts() {
		Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "13812345678");
		Driver d = start(OtpsetActivity.class, "appname", "ali_pay");
		// In the ali_pay scene the serial block is hidden.
		assertEquals(View.GONE, d.view("ll_account_info").getVisibility());
		assertTrue(d.tap("rl_status").top() instanceof AliregActivity);
	}

	@Test
	public void passipEnablesChangesAndCancelsThePassword() {
		// Mode 2 sets a new password; tapping with empty fields gives the empty-password dialog.
		Driver d = start(PassipActivity.class, "mode", 2).tap("passip_btn");
		assertEquals("请输入密码。", d.dialogMessage());
		// "abc" has 3 characters, below the 6 to 16 range, so the length check fires before the
		// match check.
		d.dialog("确定").type("passip_et_new", "abc").type("passip_et_confirm", "abc").tap("passip_btn");
		assertEquals("密码应该在6-16个字符内。", d.dialogMessage());
		d.dialog("确定").type("passip_et_new", "secret1").type("passip_et_confirm", "secret2").tap("passip_btn");
		assertEquals("两次输入的密码不一致。", d.dialogMessage());
		d.dialog("确定").type("passip_et_confirm", "secret1").tap("passip_btn");
		assertEquals("成功开启手机密令启动密码。", d.dialogMessage());
		assertTrue(d.dialog("确定").activities().isEmpty());
		// The stored password is verified through a PassUtil made on another activity, so it lives
		// outside PassipActivity.
		assertTrue(new PassUtil(Driver.start(new Intent(context, PassloginActivity.class)).top()).verify("secret1"));

		// Mode 0 changes the password; a wrong old password clears the old-password field.
		d = start(PassipActivity.class, "mode", 0).type("passip_et_old", "wrong1").tap("passip_btn");
		assertEquals("密码校验错误。", d.dialogMessage());
		assertEquals("", text(d, "passip_et_old"));
		d.dialog("确定").type("passip_et_old", "secret1").tap("passip_btn");
		// Once the old password is accepted, its block hides and only the new-password pair is
		// left.
		assertEquals(View.GONE, d.view("passip_ll_old").getVisibility());
		d.type("passip_et_new", "secret3").type("passip_et_confirm", "secret3").tap("passip_btn");
		assertEquals("修改密码成功。", d.dialogMessage());

		// Mode 1 removes the password, after which PassUtil holds no "pvalue".
		d = start(PassipActivity.class, "mode", 1).type("passip_et_old", "secret3").tap("passip_btn");
		assertEquals("取消密码成功。", d.dialogMessage());
		assertNull(new PassUtil(d.top()).get("pvalue"));
	}

	@Test
	public void passloginOpensTheCodeWithTheRightPassword() {
		Driver d = Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "13812345678");
		// Stores the password directly, skipping the PassipActivity checks.
		new PassUtil(d.top()).save("pvalue", "secret1", true);
		d = start(PassloginActivity.class, null, null).tap("otp_inpass_btn");
		assertEquals("请输入密码。", d.dialogMessage());
		d.dialog("确定").type("otp_inpass_ed1", "wrong1").tap("otp_inpass_btn");
		assertEquals("密码校验错误。", d.dialogMessage());
		// A wrong password also clears the input field here.
		assertEquals("", text(d, "otp_inpass_ed1"));
		d.dialog("确定").type("otp_inpass_ed1", "secret1").tap("otp_inpass_btn");
		assertTrue(d.top() instanceof ShowotpActivity);
	}

	@Test
	public void accountSignsInBindsAndGoesBackToTheCode() throws Exception {
		// The screen checks the number with the stub (op 1) and then binds it (op 2) with no
		// further tap.
		Driver d = start(AccountActivity.class, "userid", "13812345678");
		assertTrue(d.await(() -> "亲，绑定成功啦".equals(d.dialogMessage()), 10000));
		// The first record in SeedsDB carries the seed that the stub created for this account.
		assertEquals(server.alipay.accounts.get("13812345678").seedHex, ((ZhiBean) new SeedsDB(context).query().get(0)).getBid());
		d.back();
		assertTrue(d.top() instanceof ShowotpActivity);
		// The shown code must be one of the codes that Stub.codesNear builds from the server's
		// code for this user; the failure message gives the shown code.
		assertTrue(d.shownCode(), Stub.codesNear(t -> server.alipay.code("13812345678", t)).contains(d.shownCode()));

		Driver again = start(AccountActivity.class, "userid", "13812345678");
		// Binding the same number again is refused, and the dialog joins the refusal's message and
		// its help text with a line break.
		assertTrue(again.await(() -> "此账号已经绑定了手机宝令\n请先解绑再重新绑定".equals(again.dialogMessage()), 10000));
	}

	@Test
	public void theCodeAreaHidesAndShowsTheInsurancePanel() {
		Driver d = start(AdapterAlipayActivity.class, null, null);
		View panel = d.view("otp_bp_btn");
		assertTrue(panel.isClickable());
		d.tap("otp_ali_rl0");
		assertFalse(panel.isClickable());
		d.tap("otp_ali_rl0");
		assertTrue(panel.isClickable());
		// After the second tap the panel is clickable, then it becomes unclickable again by itself
		// within 10000 ms.
		assertTrue(d.await(() -> !panel.isClickable(), 10000));
	}

	@Test
	public void sendCountsTheCharactersLeftAndShares() {
		// With these eight characters typed, the counter must read 134.
		Driver d = start(SendActivity.class, null, null).type("yun_item_share_content", "手机密令abcd");
		assertEquals("134", text(d, "yun_item_share_surplus"));
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 141; i++) {
			longText.append('字');
		}
		((android.widget.EditText) d.view("yun_item_share_content")).append(longText);
		assertEquals("手机密令abcd", text(d, "yun_item_share_content"));
		d.tap("yun_item_share_layout");
		// Sharing wraps a send intent carrying the text as EXTRA_TEXT in the EXTRA_INTENT of the
		// first recorded external intent, and then closes the editor.
		assertEquals("手机密令abcd", ((Intent) d.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(d.activities().isEmpty());
		// Cancel closes the editor without sharing.
		assertTrue(start(SendActivity.class, null, null).tap("yun_item_share_cancel").activities().isEmpty());
	}
}
