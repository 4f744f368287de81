/*
 * Exercises the cloud ("yun") token's page, its settings page and MoreAlActivity's back
 * navigation. The initialised helper opens YunShowotpActivity uninitialised, taps vipArea to
 * initialise it, which opens the member guide, and closes that guide. The other tests start from
 * this state. The settings tests check the PIN and mail validation in order, each rejection shown
 * as a dialog that is dismissed before the next input, and then read what the server's member side
 * stored for the device.
 */
package otp.extend.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import otp.extend.member.General;
import otp.generic.ui.MoreAlActivity;
import otp.generic.ui.RrShowotpActivity;
import otp.generic.utils.SuperDKeyUtils;
import otp.run.Driver;
import otp.run.Stub;
import stub.StubServer;

/** The cloud ("yun") token's page and settings, and MoreAlActivity's way back. */
@RunWith(RobolectricTestRunner.class)
public class CloudTokenTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	/** The page, initialised: the member guide it opens is closed again. */
	Driver initialised() {
		Driver d = Driver.start(new Intent(context, YunShowotpActivity.class));
		// Before initialisation the page shows the tap prompt and hides the code area.
		assertEquals("亲，请点击屏幕先进行初始化", text(d, "yunActivateMessageText"));
		assertEquals(View.GONE, d.view("yunCodeArea").getVisibility());
		d.tap("vipArea");
		assertTrue(d.await(() -> d.top() instanceof MemberGuideActivity, 10000));
		return d.tap("memberGuideClose");
	}

	static String text(Driver d, String id) {
		return ((TextView) d.view(id)).getText().toString();
	}

	@Test
	public void pageInitialisesTheTokenShowsItsCodeAndTheMemberState() throws Exception {
		Driver d = initialised();
		String sn = SuperDKeyUtils.get(context, "yun").getSn();
		// The server records the scene of each token it issues, keyed by serial.
		assertEquals("yun", server.tokens.tokens.get(sn).scene);
		assertEquals("云令牌 " + sn, text(d, "yunActivateTitleText"));
		// codesNear collects the server's codes around now, so a window change between the two
		// reads does not fail the check.
		assertTrue(d.shownCode(), Stub.codesNear(t -> server.tokens.code(sn, t)).contains(d.shownCode()));
		assertTrue(d.await(() -> !text(d, "yun_seconds").isEmpty(), 5000));
		// The default passed is true, so the assertion passes only if vipstate is actually stored
		// as false.
		assertFalse(context.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).getBoolean("vipstate", true));

		// the cloud account is activated in its settings, which registers the device
		d.tap("vipArea");
		// Once the token exists, vipArea leads to YunOtpsetActivity instead of the member guide.
		assertTrue(d.top() instanceof YunOtpsetActivity);
		d.tap("yunChangeButton");
		assertTrue(d.await(() -> "亲，配置更新成功。".equals(d.toast()), 10000));
		// Saving the settings registers the device with the server under General.getDeviceId.
		assertTrue(server.members.devices.containsKey(General.getDeviceId(context)));
		// A fresh page opens the guide again, and after it is closed the message reports the
		// activated cloud account.
		Driver again = Driver.start(new Intent(context, YunShowotpActivity.class)).tap("memberGuideClose");
		assertTrue(again.await(() -> text(again, "yunActivateMessageText").startsWith("亲，云账号已经激活"), 10000));
	}

	@Test
	public void settingsCheckThePinAndMailAndToggleTheirParts() {
		Driver none = Driver.start(new Intent(context, YunOtpsetActivity.class));
		// Without a token the settings page shows a toast and finishes, leaving no activity.
		assertEquals("亲，请先初始化云令牌", none.toast());
		assertTrue(none.activities().isEmpty());

		initialised();
		String sn = SuperDKeyUtils.get(context, "yun").getSn();
		Driver d = Driver.start(new Intent(context, YunOtpsetActivity.class));
		// The three PIN parts together show the token's serial.
		assertEquals(sn, text(d, "pinPart1") + text(d, "pinPart2") + text(d, "pinPart3"));
		d.tap("newPinAgainArea");
		assertEquals(View.VISIBLE, d.view("PinChangeLayout").getVisibility());
		// The checks run in order: a PIN of four digits, then a repeated PIN that matches, then a
		// mail address in the right format.
		d.type("newPinInput", "12").tap("yunChangeButton");
		assertEquals("亲，请设置PIN码为4位数字，请重新输入。", d.dialogMessage());
		d.dialog("确定").type("newPinInput", "1234").type("newPinAgainInput", "1235").tap("yunChangeButton");
		assertEquals("亲，两次输入的新PIN码不一致，请重新输入。", d.dialogMessage());
		d.dialog("确定").type("newPinAgainInput", "1234").type("mailInput", "me@").tap("yunChangeButton");
		assertEquals("亲，邮箱格式不正确，请重新输入。", d.dialogMessage());
		// Tapping regainRelativeLayout a second time collapses its part, while the phone-search
		// part stays open.
		d.dialog("确定").tap("seekPhoneRelativeLayout").tap("regainRelativeLayout");
		assertEquals(View.VISIBLE, d.view("seekPhoneLayout").getVisibility());
		assertEquals(View.VISIBLE, d.view("helpLayout4").getVisibility());
		d.tap("regainRelativeLayout");
		assertEquals(View.GONE, d.view("regainLayout").getVisibility());
		d.type("mailInput", "me@example.com").tap("yunChangeButton");
		assertTrue(d.await(() -> "亲，配置更新成功。".equals(d.toast()), 10000));
		String conf = server.members.devices.get(General.getDeviceId(context));
		// The configuration the server stored has to carry both the new PIN and the mail address.
		assertTrue(conf, conf.contains("new: \"1234\"") && conf.contains("email : \"me@example.com\""));
	}

	@Test
	public void moreAlGoesBackToThePageOfItsTag() {
		// With tag renren, back from MoreAlActivity leads to RrShowotpActivity.
		Driver d = Driver.start(new Intent(context, MoreAlActivity.class).putExtra("tag", "renren")).back();
		assertTrue(d.top() instanceof RrShowotpActivity);
	}
}
