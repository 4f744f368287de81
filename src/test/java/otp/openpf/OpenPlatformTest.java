/*
 * Tests open-platform scenes, which pages pick by the spid passed as the appname extra. Scenes and
 * their icons come from the server's open side and are kept in SceneDB, with icon files under
 * AndOtpStore in external storage. synScenes brings the local list in line with the server's: it
 * adds new scenes, replaces icons whose version changed and removes dropped scenes together with
 * their scene-manager rows and tokens. Activation and the calibration in OtpsetActivity are
 * checked against the offset the server records for each token.
 */
package otp.openpf;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import otp.db.ScenemagDB;
import otp.generic.utils.SuperDKeyUtils;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import stub.StubServer;

/** Open-platform scenes: the synchronised list, a scene's activation and code, its calibration. */
@RunWith(RobolectricTestRunner.class)
public class OpenPlatformTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	File icon(String name) {
		// Icon files live under AndOtpStore in external storage, and the stored scene keeps each
		// icon's name there.
		return new File(Environment.getExternalStorageDirectory(), "AndOtpStore/" + name);
	}

	Scene stored(Activity a, String spid) {
		// Returns null when no scene with that spid is stored.
		return new SceneDB(a).query(spid);
	}

	Driver start(Class<?> screen, String spid) {
		return Driver.start(new Intent(context, screen).putExtra("appname", spid));
	}

	/** Activates the scene on its page and confirms, ending on the page again. */
	Driver activate(String spid) {
		Driver d = start(GeneralShowotpActivity.class, spid).tap("otp_ty_buttinit");
		// The current dialog message serves as the failure text, so an unexpected message shows up
		// in the report.
		assertTrue(d.dialogMessage(), d.await(() -> "初始化成功。快按照屏幕下方的提示去绑定一下吧。".equals(d.dialogMessage()), 10000));
		return d.dialog("确定");
	}

	@Test
	public void theSceneListIsFetchedWhenTheSceneListOpens() {
		Driver d = Flows.firstRun("阿里巴巴");
		// The wait ends only when the scene is stored and its second icon file exists on disk.
		assertTrue(d.await(() -> stored(d.top(), "openpf01") != null
				&& icon(String.valueOf(stored(d.top(), "openpf01").getLogosdpath1())).isFile(), 10000));
		Scene s = stored(d.top(), "openpf01");
		assertEquals("开放场景", s.getName());
		// The stored remote path of the first icon is the server's URL for icon 0.
		assertEquals(server.open.logo(server.open.scenes.get("openpf01"), 0), s.getLogopath0());
		assertTrue(icon(s.getLogosdpath0()).isFile());
	}

	@Test
	public void syncAddsNewScenesReplacesChangedIconsAndDropsScenesWithTheirKeys() throws Exception {
		Driver d = activate("openpf01");
		Activity a = d.top();
		// synScenes returns true when it changed something and false when the list was already in
		// line with the server's.
		assertTrue(new OpenUtil(a, "1.0.0").synScenes());
		Scene first = stored(a, "openpf01");
		new ScenemagDB(a).queryre();
		assertNotNull(new ScenemagDB(a).query("openpf01"));

		server.open.addScene("openpf02", "新场景", 20);
		// Raising the icon version makes the next sync download a new file under a new name and
		// delete the old one.
		server.open.scenes.get("openpf01").iconVersion++;
		assertTrue(new OpenUtil(a, "1.0.0").synScenes());
		assertNotNull(stored(a, "openpf02"));
		Scene changed = stored(a, "openpf01");
		assertEquals(server.open.logo(server.open.scenes.get("openpf01"), 0), changed.getLogopath0());
		assertNotEquals(first.getLogosdpath0(), changed.getLogosdpath0());
		assertFalse(icon(first.getLogosdpath0()).exists());
		assertTrue(icon(changed.getLogosdpath0()).isFile());
		assertFalse("nothing changed", new OpenUtil(a, "1.0.0").synScenes());

		assertNotNull(SuperDKeyUtils.get(a, "openpf01"));
		// Removing a scene on the server drops its SceneDB row, its ScenemagDB row and its token,
		// but not other scenes.
		server.open.scenes.remove("openpf01");
		assertTrue(new OpenUtil(a, "1.0.0").synScenes());
		assertNull(stored(a, "openpf01"));
		assertNull(new ScenemagDB(a).query("openpf01"));
		assertNull(SuperDKeyUtils.get(a, "openpf01"));
		assertNotNull(stored(a, "openpf02"));
	}

	@Test
	public void aServerSceneActivatesAndShowsItsCode() throws Exception {
		// An spid the server does not know is refused with the failure message.
		Driver refused = start(GeneralShowotpActivity.class, "nosuchscene").tap("otp_ty_buttinit");
		assertTrue(refused.await(() -> "初始化失败，请稍候再试".equals(refused.dialogMessage()), 10000));

		// With the server 5 minutes ahead, activation must leave the server recording about 300000
		// ms for deviceBehind, within 5 s.
		server.clockOffset = 5 * 60000;
		Driver d = activate("openpf01");
		assertTrue(d.top() instanceof GeneralShowotpActivity);
		String tokenid = server.open.tokensOf("openpf01").get(0);
		assertEquals(5 * 60000, server.open.tokens.get(tokenid).deviceBehind, 5000);
		assertEquals(View.GONE, d.view("otp_ty_buttinit").getVisibility());
		assertTrue(d.shownCode(), Stub.codesNear(t -> server.open.code(tokenid, t)).contains(d.shownCode()));
	}


	@Test
	public void otpsetCalibratesTheScenesTime() {
		activate("openpf01");
		String tokenid = server.open.tokensOf("openpf01").get(0);
		server.clockOffset = 3 * 60000;
		Driver d = start(OtpsetActivity.class, "openpf01");
		// Opening OtpsetActivity calibrates at once, shows the success toast and leaves the page,
		// so the top activity is gone or is another one.
		assertTrue(d.await(() -> "时间校准完毕。如果动态密码验证错误，请时间校准。".equals(d.toast()), 10000));
		assertTrue(d.top() == null || !(d.top() instanceof OtpsetActivity));
		assertEquals(3 * 60000, server.open.tokens.get(tokenid).deviceBehind, 5000);

		// Once the server has forgotten every token, calibration fails with the busy toast and the
		// page stays open.
		server.open.tokens.clear();
		Driver d2 = start(OtpsetActivity.class, "openpf01");
		assertTrue(d2.await(() -> "时间校准失败。系统繁忙吖，请稍后再试。".equals(d2.toast()), 10000));
		assertTrue(d2.top() instanceof OtpsetActivity);
	}
}
