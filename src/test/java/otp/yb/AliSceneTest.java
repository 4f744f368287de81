/*
 * Drives the app under Robolectric through the ali scene against the stub server, which setUp
 * resets before each test: binding an account, the code page, the account list, a locally stored
 * seed and time calibration. Each flow starts from Flows.firstRun with the scene picked, so any
 * binding comes only from the test itself. Shown codes are checked against the stub's codes a few
 * seconds around its clock, so a code window turning over between the app's read and the test's
 * read does not fail a test. Stored results are read back from SeedsDB, TimeDB and shared
 * preferences.
 */
package otp.yb;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quamero.util.HOTP;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.EumnContent;
import com.garrarix.dkey.util.DkeyUtil;
import com.nordevex.algo.AES;
import com.nordevex.algo.util.AlgoUtil;
import com.taobao.parmirs.dkey.service.DKeyService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import otp.db.SeedsDB;
import otp.db.TimeDB;
import otp.generic.utils.Constant;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import stub.StubServer;

/** The "ali" scene: binding an Alipay account, its page, its accounts and its time. */
@RunWith(RobolectricTestRunner.class)
public class AliSceneTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		// Stub.server() also points the app at the stub and marks it online, so every test starts
		// connected.
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Codes for one server.alipay account at the stub's now and 2000 ms on either side.
	 */
	Set<String> serverCodes(String user) throws Exception {
		return Stub.codesNear(t -> server.alipay.code(user, t));
	}

	@Test
	public void bindingAnAccountStoresItsSeedAndTime() {
		// No account is bound yet, so tapping the tile opens the bind screen instead of the code
		// page.
		Driver d = Flows.firstRun("阿里巴巴").tapText("阿里巴巴");
		assertTrue(d.top() instanceof AlibindActivity);
		// Next with an empty name only gives a toast and sends no request.
		d.tap("otp_alibind_next_tv");
		assertEquals("亲，请输入您的淘宝会员名", d.toast());
		// Offline, a filled-in name fails with the network toast; online(true) comes back before
		// the real lookup.
		Stub.online(false);
		d.type("alibind_edac", "13812345678").tap("otp_alibind_next_tv");
		assertEquals("亲，联网失败，请检查手机网络", d.toast());
		Stub.online(true);
		d.type("alibind_edac", "tb_member").tap("otp_alibind_next_tv");
		// The stub answers on another thread, so the test polls for up to 10 s; String.valueOf
		// turns a missing dialog into "null" so equals cannot throw.
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).equals("此淘宝会员名没有绑定支付宝帐号，请先绑定\n支付宝帐号为手机号或邮箱"), 10000));
		d.dialog("确定");
		Flows.bindAlipay(d, "13812345678");
		// The seed in SeedsDB's first row must be the one the stub issued for the account.
		assertEquals(server.alipay.accounts.get("13812345678").seedHex, ((cn.quamero.Bean.ZhiBean) new SeedsDB(context).query().get(0)).getBid());
		// With no clock offset set on the stub, the stored interval must lie within 3000 ms of
		// zero.
		assertEquals(0, new TimeDB(context).getInterval("alipay"), 3000);
		assertTrue(d.top() instanceof OtpActgroup);
	}

	@Test
	public void aliPageShowsTheAccountsCodeAndItsButtons() throws Exception {
		Driver d = Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "someone@example.com");
		// The shown code is the failure message, so a mismatch prints it.
		assertTrue(d.shownCode(), serverCodes("someone@example.com").contains(d.shownCode()));
		// maxProgress1 is read by reflection from the activity inside OtpActgroup; 30000 is the
		// page's window for this seed.
		float max = ReflectionHelpers.getField(((OtpActgroup) d.top()).getLocalActivityManager().getCurrentActivity(), "maxProgress1");
		assertEquals(30000, (long) max);
		assertEquals(View.VISIBLE, d.view("otp_bp_btn").getVisibility());
		assertEquals(View.GONE, d.view("otp_bp_btn1").getVisibility());
		d.tap("otp_ty_yy_ll");
		// After one tap the button is disabled.
		assertFalse(d.view("otp_ty_yy_ll").isEnabled());
		d.tap("otp_acc_ll");
		assertTrue(d.top() instanceof AliregActivity);
		d.back().tap("otp_leftb_ll");
		assertTrue(d.top() instanceof IndexActivity_new);
	}

	@Test
	public void taobaoSeedGivesA60SecondCode() throws Exception {
		Driver d = Flows.firstRun("阿里巴巴");
		// The seed is encrypted with the local key and saved through DkeyUtil directly into the
		// app's database, without any bind flow.
		String stored = AES.Encrypt("E5E67337DB4BC94DF5C3F6A0318D1CB2", AlgoUtil.textToBytes(Constant.local_aes_key));
		DkBase dk = new DkBase();
		dk.setSeed(stored);
		dk.setSn("100010001303");
		dk.setImei("imei");
		SQLiteDatabase db = context.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
		DkeyUtil.saveDKey(db, dk);
		db.close();
		d.tapText("阿里巴巴");
		assertTrue(d.top() instanceof OtpActgroup);
		float max = ReflectionHelpers.getField(((OtpActgroup) d.top()).getLocalActivityManager().getCurrentActivity(), "maxProgress1");
		// A seed stored this way gives a window of 60000 instead of 30000.
		assertEquals(60000, (long) max);
		long now = System.currentTimeMillis();
		// The expected code is computed locally with the same seed and serial, at now and 2000 ms
		// before, using the device clock.
		assertTrue(new HashSet<String>(Arrays.asList(new DKeyService().generateCode(stored, now - 2000, "100010001303", 0),
				new DKeyService().generateCode(stored, now, "100010001303", 0))).contains(d.shownCode()));
	}

	@Test
	public void accountsAreAddedAndRemovedAndTheLastGoesBackToTheList() throws Exception {
		Driver d = Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "13812345678").tap("otp_acc_ll");
		// Names are shown masked, keeping the first two and last four digits.
		assertEquals("13*****5678", accountNames(d)[0]);
		d.tap("otp_am_add_ll");
		assertTrue(d.top() instanceof AlibindActivity);
		d.type("alibind_edac", "someone@example.com").tap("otp_alibind_next_tv");
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("亲，绑定成功啦"), 10000));
		d.dialog("确定");
		d.tap("otp_acc_ll");
		assertEquals(2, accountNames(d).length);
		// The test does not rely on row order, so it records which account is first before
		// removing it.
		String removed = accountNames(d)[0].startsWith("13") ? "13812345678" : "someone@example.com";
		removeFirst(d);
		assertEquals(1, accountNames(d).length);
		// back on the page, the code is the remaining account's
		d.back();
		String kept = removed.equals("13812345678") ? "someone@example.com" : "13812345678";
		assertTrue(d.shownCode(), serverCodes(kept).contains(d.shownCode()));
		d.tap("otp_acc_ll");
		removeFirst(d);
		// Removing the last account leaves the page for the scene list and sets lastAuthPage to
		// ""; the default "x" tells a missing key apart from an empty value.
		assertTrue(d.top() instanceof IndexActivity_new);
		assertEquals("", context.getSharedPreferences("guide", Context.MODE_PRIVATE).getString("lastAuthPage", "x"));
	}

	@Test
	public void calibrationReadsTheServiceTime() throws Exception {
		Driver d = Flows.bindAlipay(Flows.firstRun("阿里巴巴").tapText("阿里巴巴"), "13812345678");
		// With the stub's clock offset at 90000 ms, calibration must store an interval of -90000
		// within 3000 ms.
		server.clockOffset = 90 * 1000;
		d.tap("otp_bottom_ll3").tap("otp_set_rl_time");
		assertTrue(d.await(() -> "时间校准完成".equals(d.dialogMessage()), 10000));
		assertEquals(-server.clockOffset, new TimeDB(context).getInterval("alipay"), 3000);
		d.dialog("确定").tap("otp_bottom_ll1");
		// Codes shown after calibration must match the stub's codes for its shifted clock.
		assertTrue(serverCodes("13812345678").contains(d.shownCode()));
	}

	@Test
	public void hotpFollowsRfc4226() throws Exception {
		byte[] secret = "12345678901234567890".getBytes();
		// Six-digit codes for counters 0 to 4 with this 20-byte ASCII secret.
		String[] expected = { "755224", "287082", "359152", "969429", "338314" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], HOTP.generateOTP(secret, i, 6));
		}
	}

	/**
	 * Rows sit at even indexes with one other child after each, so 5 children give 2 names from
	 * indexes 0 and 2; the name is the row's first child.
	 */
	static String[] accountNames(Driver d) {
		ViewGroup users = (ViewGroup) d.view("otp_am_users_ll");
		String[] names = new String[users.getChildCount() / 2];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) ((ViewGroup) users.getChildAt(2 * i)).getChildAt(0)).getText().toString();
		}
		return names;
	}

	static void removeFirst(Driver d) {
		ViewGroup row = (ViewGroup) ((ViewGroup) d.view("otp_am_users_ll")).getChildAt(0);
		row.getChildAt(1).performClick();
		// The row's second child is its remove control; settle lets the click's dialog appear, and
		// two confirmations follow.
		d.settle().dialog("确定").dialog("确定");
	}
}
