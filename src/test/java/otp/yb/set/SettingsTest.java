/*
 * Robolectric tests of the settings tab, reached through OtpsetnvActivity, and of the start gate,
 * reached through Driver.launch. The tests share state through the "yuninfo" preferences: init_pwd
 * holds an MD5 of the start password, or "" when there is none, and yunMail and provenMail hold
 * the mail settings. Tests that preset init_pwd or yunMail rely on the gate and on the reset
 * screen reading those values at start. Mail codes come from the stub server's mail list, which
 * lastMailCode reads.
 */
package otp.yb.set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;

import com.umeng.fb.model.Conversation;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.quamero.parseXML.ParseXML;
import cn.quamero.util.alg.MD5Util;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import otp.yb.GuideActivity;
import otp.yb.IndexActivity_new;
import stub.StubServer;

/** The settings tab and the start gate. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	StubServer server;
	/**
	 * The app's "yuninfo" preferences, read and preset directly by the tests.
	 */
	SharedPreferences yuninfo;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		yuninfo = RuntimeEnvironment.getApplication().getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
	}

	/** The settings screen, reached from the scene list's first page. */
	Driver settings() {
		// Runs the first-run flow first, so the settings screen opens with a scene already chosen.
		Flows.firstRun("中国联通");
		return Driver.start(new Intent(RuntimeEnvironment.getApplication(), OtpsetnvActivity.class));
	}

	/**
	 * Returns the code in the last mail sent: the text after "输入：" made of exactly this many
	 * characters from 0-9 and A-F, so with 6 a six-character code is matched; when there is no
	 * match, the assertion shows the mail body.
	 */
	String lastMailCode(int digits) throws Exception {
		String body = server.mails().get(server.mails().size() - 1);
		Matcher m = Pattern.compile("输入：([0-9A-F]{" + digits + "})").matcher(body);
		assertTrue(body, m.find());
		return m.group(1);
	}

	@Test
	public void startPasswordIsSetCheckedAtStartAndCleared() {
		Driver d = settings().tap("otp_set_rl1");
		assertTrue(d.top() instanceof OtpsetPassnvActivity);
		// "abc12" has 5 characters, outside the 6 to 8 range.
		d.tap("otp_set_passnv_rl2").type("otp_set_pass_ed1", "abc12").type("otp_set_pass_ed2", "abc12").tap("otp_set_pass_btn2");
		assertEquals("密码为6-8位字符。", d.toast());
		d.type("otp_set_pass_ed1", "Secret1").type("otp_set_pass_ed2", "Secret2").tap("otp_set_pass_btn2");
		assertEquals("两次输入不一致，请重新输入。", d.toast());
		d.type("otp_set_pass_ed2", "Secret1").tap("otp_set_pass_btn2");
		// "Secret1" was typed, but the stored hash is that of "secret1", so the password is
		// lower-cased before hashing.
		assertEquals(new MD5Util().getMD5ofStr("secret1"), yuninfo.getString("init_pwd", ""));

		// With init_pwd set, launching stops at the password gate.
		d = Driver.launch();
		assertTrue(d.top() instanceof InputpassActivity);
		d.tap("otp_inpass_btn");
		assertEquals("请输入启动密码", d.toast());
		d.type("otp_inpass_ed1", "secret2").tap("otp_inpass_btn");
		assertEquals("密码输入错误，请重新输入", d.toast());
		// "SECRET1" opens the app, which matches the lower-casing at save time.
		d.type("otp_inpass_ed1", "SECRET1").tap("otp_inpass_btn");
		assertTrue(d.top() instanceof IndexActivity_new);

		d = Driver.start(new Intent(d.top(), OtpsetnvActivity.class)).tap("otp_set_rl1");
		// Once a password exists, the same row leads to OtpsetPassActivity, which asks for the
		// current password first.
		assertTrue(d.top() instanceof OtpsetPassActivity);
		// After the current password is accepted, the cancel row clears init_pwd once the dialog
		// is confirmed, and launch then goes straight to the scene list.
		d.type("otp_set_pass_ed1", "secret1").tap("otp_set_pass_btn2").tap("otp_set_passnv_rl1");
		d.dialog("确定");
		assertEquals("", yuninfo.getString("init_pwd", ""));
		assertTrue(Driver.launch().top() instanceof IndexActivity_new);
	}

	@Test
	public void gestureIsDrawnTwiceAndCheckedAtStart() {
		// A text password is preset so the test can check that saving a gesture clears it.
		yuninfo.edit().putString("init_pwd", new MD5Util().getMD5ofStr("secret1")).commit();
		Driver d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), OtpsetPassnvActivity.class));
		// A pattern of 3 points is rejected because at least 4 are required.
		d.tap("otp_set_passnv_rl3").draw("otp_set_gesture_lpv_lock", "123");
		assertEquals("至少连接4个点，请重新绘制", text(d, "otp_set_gesture_tv1"));
		d.draw("otp_set_gesture_lpv_lock", "1235");
		assertEquals("请再次绘制手势图案", text(d, "otp_set_gesture_tv1"));
		// The second drawing must repeat the first; "1236" differs from "1235".
		d.draw("otp_set_gesture_lpv_lock", "1236");
		assertEquals("两次绘制的不一致，请重新绘制", text(d, "otp_set_gesture_tv1"));
		d.draw("otp_set_gesture_lpv_lock", "1235");
		assertEquals("设置成功", d.toast());
		// Saving a gesture clears the text password.
		assertEquals("", yuninfo.getString("init_pwd", ""));

		d = Driver.launch();
		// With a gesture saved, the launch stops at the gesture gate instead of the password gate.
		assertTrue(d.top() instanceof OtpsetGestureActivity);
		d.draw("otp_set_gesture_lpv_lock", "5321");
		assertEquals("图案错误，请重新绘制", text(d, "otp_set_gesture_tv1"));
		d.draw("otp_set_gesture_lpv_lock", "1235");
		// The right pattern opens GuideActivity.
		assertTrue(d.top() instanceof GuideActivity);

		d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), OtpsetPassActivity.class));
		d.type("otp_set_pass_ed1", "secret1").type("otp_set_pass_ed2", "secret1").tap("otp_set_pass_btn2");
		// Saving a text password clears the stored gesture.
		assertEquals("", new LockPatternUtils(RuntimeEnvironment.getApplication()).getLockPaternString());
	}

	@Test
	public void mailIsProvenByTheMailedCode() throws Exception {
		Driver d = settings().tap("otp_set_rl2");
		// "someone@" has no domain, so it fails the format check before any mail is sent.
		d.type("otp_set_passmail_ed1", "someone@").tap("otp_set_passmail_btn1");
		assertEquals("邮箱格式不正确。", d.toast());
		d.type("otp_set_passmail_ed1", "someone@example.com").tap("otp_set_passmail_btn1");
		assertTrue(d.await(() -> "邮件发送成功，请输入邮件中的验证码。".equals(d.toast()), 10000));
		// Each stub mail text starts with its recipient address.
		assertTrue(server.mails().get(0).startsWith("someone@example.com"));
		// "000000x" is not the mailed code, so the check fails.
		d.type("otp_set_passmail_ed2", "000000x").tap("otp_set_passmail_btn2");
		assertEquals("验证失败。", d.toast());
		d.type("otp_set_passmail_ed2", lastMailCode(6)).tap("otp_set_passmail_btn2");
		assertEquals("设置成功。", d.toast());
		// The proven state is kept as the boolean provenMail.
		assertTrue(yuninfo.getBoolean("provenMail", false));
	}

	@Test
	public void forgottenPasswordIsResetByTheMailedCode() throws Exception {
		// Presets both the password and the mail address, because the reset screen sends its code
		// to the stored address.
		yuninfo.edit().putString("init_pwd", new MD5Util().getMD5ofStr("secret1"))
				.putString("yunMail", "someone@example.com").commit();
		Driver d = Driver.launch();
		d.tap("otp_inpass_fgt_tv");
		assertTrue(d.top() instanceof ResetpassActivity);
		// Opening the reset screen sends the mail by itself; the test waits until exactly one mail
		// has arrived, and reading the mail list can throw, so that counts as not yet.
		assertTrue(d.await(() -> { try { return server.mails().size() == 1; } catch (Exception e) { return false; } }, 10000));
		// Eight zeros are not the mailed code.
		d.type("otp_rtpass_ed1", "00000000").tap("otp_rtpass_btn");
		assertEquals("验证失败,请重新输入", d.toast());
		// The mailed code is accepted in lower case too.
		d.type("otp_rtpass_ed1", lastMailCode(8).toLowerCase()).tap("otp_rtpass_btn");
		assertEquals("", yuninfo.getString("init_pwd", ""));
		// A correct code clears the password and opens the guide.
		assertTrue(d.top() instanceof GuideActivity);
	}

	@Test
	public void theMailDialogGoesWithItsScreen() {
		yuninfo.edit().putString("yunMail", "someone@example.com").commit();
		// Replaces the AsyncTask executor with one that never runs the task, so the sending dialog
		// stays open.
		ShadowPausedAsyncTask.overrideExecutor(mail -> { });
		Driver d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), ResetpassActivity.class));
		Dialog sending = ShadowDialog.getLatestDialog();
		assertTrue(sending.isShowing());
		// Recreating the activity must dismiss its dialog, otherwise the dialog would outlive its
		// window.
		d.top().recreate();
		d.settle();
		assertFalse(sending.isShowing());
	}

	@Test
	public void aboutLeadsToHelpAndTheGuide() {
		Driver d = settings().tap("otp_set_rl7");
		assertEquals("版本 1.0.0", text(d, "otp_set_about_tv2"));
		d.tap("otp_set_about_rl1");
		assertTrue(d.top() instanceof OtpsetHelpActivity);
		d.back().tap("otp_set_about_rl2");
		assertTrue(d.top() instanceof GuideActivity);
		// Two left swipes through the guide bring the user back to the About screen.
		d.swipe("bysnmlvf", "left").swipe("bysnmlvf", "left");
		assertTrue(d.top() instanceof OtpsetAboutActivity);
	}

	@Test
	public void feedbackIsSentAndKept() {
		Driver d = settings().tap("otp_set_rl4");
		// An empty feedback is refused with a toast.
		d.tap("otp_fb_btn");
		assertEquals("请输入反馈内容。", d.toast());
		d.type("otp_fd_ed", "口令很好用").type("otp_fd_ed1", "someone@example.com").tap("otp_fb_btn");
		assertTrue(d.await(() -> "反馈成功，谢谢。".equals(d.toast()), 10000));
		// The sent feedback is kept as the first reply in the feedback Conversation.
		assertEquals("口令很好用", new Conversation(RuntimeEnvironment.getApplication()).getReplyList().get(0).getContent());
		// the next feedback starts with the contact given
		Driver again = Driver.start(new Intent(RuntimeEnvironment.getApplication(), FkActivity.class));
		// The contact entered last time is filled in on the next feedback screen.
		assertEquals("someone@example.com", ((android.widget.TextView) again.view("otp_fd_ed1")).getText().toString());
	}

	@Test
	public void updateCheckOffersANewerVersionAndDownloadsIt() {
		Driver d = settings();
		// When offline, the update check fails at once with a network-error toast.
		Stub.online(false);
		d.tap("otp_set_rl6");
		assertEquals("网络错误。", d.toast());
		Stub.online(true);
		// When the server's version equals the app's, the check says the app is up to date.
		server.updates.version = "1.0.0";
		d.tap("otp_set_rl6");
		assertTrue(d.await(() -> "您的手机密令已是最新版".equals(d.dialogMessage()), 10000));
		d.dialog("确定");
		// A newer version offers the update, and confirming it downloads the apk.
		server.updates.version = "1.0.1";
		d.tap("otp_set_rl6");
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("版本号： 1.0.1"), 10000));
		d.dialog("确定");
		File apk = new File(Environment.getExternalStorageDirectory(), "AndNordeVex/security.apk");
		// The download is finished once an external intent has been recorded, and that intent
		// opens the saved file.
		assertTrue(d.await(() -> !d.external.isEmpty(), 10000));
		assertTrue(apk.exists());
		assertEquals("file:///sdcard/AndNordeVex/security.apk", d.external.get(0).getData().toString());
		// an address with an escaped character comes whole
		ParseXML.UpdateXmlParse("<update><url>dl.example/get?v=2&amp;os=Android</url></update>");
		// The parser must undo the &amp; escape and keep the whole address.
		assertEquals("dl.example/get?v=2&os=Android", ParseXML.mUpdateBean.getUrl());
	}

	@Test
	public void shareHandsTheTextToTheShareSheet() {
		Driver d = settings().tap("otp_set_rl5");
		// Sharing records a chooser intent whose EXTRA_INTENT holds the text to share.
		Intent chooser = d.external.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("手机密令"));
	}

	/**
	 * Same helper as in the other test classes: the view must be a TextView.
	 */
	static String text(Driver d, String id) {
		return ((android.widget.TextView) d.view(id)).getText().toString();
	}
}
