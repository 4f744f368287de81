/*
 * Tests the seven generic scene pages. Each page offers activation, stores the token it gets from
 * the server, shows the code the server expects and can calibrate its clock offset and read the
 * code aloud. The activate helper opens a page, taps the init button, waits for the success dialog
 * and confirms it. Codes are compared with serverCodes, which allows for a window boundary between
 * reads. A few tests cover failures, the 30 s and 60 s windows, the code turning on the page and
 * the cai page's insurance buttons.
 */
package otp.generic.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.garrarix.dkey.DkBase;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import otp.bp.BPBean;
import otp.bp.BPSeedsDB;
import otp.generic.utils.SuperDKeyUtils;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import otp.utils.MediaUtil;
import otp.yb.OtpActgroup;
import stub.StubServer;

/** The seven generic scenes: activation against the vendor's server, the code, calibration and read-out. */
@RunWith(RobolectricTestRunner.class)
public class SceneTokenTest {

	/**
	 * LinkedHashMap keeps the scenes in insertion order, and each key is the name SuperDKeyUtils
	 * stores that scene's token under.
	 */
	static final Map<String, Class<? extends Activity>> PAGES = new LinkedHashMap<String, Class<? extends Activity>>();
	static {
		PAGES.put("cai", CaiShowotpActivity.class);
		PAGES.put("ltdq", LtdqShowotpActivity.class);
		PAGES.put("renren", RrShowotpActivity.class);
		PAGES.put("dgsec", DGSecShowotpActivity.class);
		PAGES.put("lxzq", LxzqShowotpActivity.class);
		PAGES.put("lzyx", LzyxShowotpActivity.class);
		PAGES.put("dgzw", DGZWShowotpActivity.class);
	}

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	/** Opens the scene's page, activates it and confirms the success dialog. */
	Driver activate(String app) {
		Driver d = Driver.start(new Intent(context, PAGES.get(app)));
		d.tap("otp_ty_buttinit");
		assertTrue(app, d.await(() -> String.valueOf(d.dialogMessage()).startsWith("初始化成功"), 10000));
		return d.dialog("确定");
	}

	/** The codes the server gives around now, so that a window boundary between reads is no failure. */
	Set<String> serverCodes(String sn) throws Exception {
		return Stub.codesNear(t -> server.tokens.code(sn, t));
	}

	@Test
	public void pageWithoutTokenOffersActivation() {
		// An unactivated page shows only the init button, with the info area and the read-out
		// button hidden.
		for (String app : PAGES.keySet()) {
			Driver d = Driver.start(new Intent(context, PAGES.get(app)));
			assertEquals(app, View.VISIBLE, d.view("otp_ty_buttinit").getVisibility());
			assertEquals(app, View.GONE, d.view("otp_ty_rl_info_sdin").getVisibility());
			assertEquals(app, View.GONE, d.view("otp_ty_yy_ll").getVisibility());
		}
	}

	@Test
	public void activationStoresTheTokenAndShowsTheServersCode() throws Exception {
		for (String app : PAGES.keySet()) {
			Driver d = activate(app);
			DkBase dk = SuperDKeyUtils.get(context, app);
			assertEquals(app, server.tokens.tokens.get(dk.getSn()).scene);
			// Activation stores a clock difference against the server, which has to stay under 5 s
			// here.
			assertTrue(app, Math.abs(SuperDKeyUtils.getTimeDif(context, app)) < 5000);
			// After confirming, the top activity is the OtpActgroup that hosts the code page.
			assertTrue(app, d.top() instanceof OtpActgroup);
			assertTrue(app + " " + d.shownCode(), serverCodes(dk.getSn()).contains(d.shownCode()));
			assertTrue(((android.widget.TextView) d.view("ty_tvinfo2")).getText().toString().contains(dk.getSn()));
		}
	}

	@Test
	public void activationFailuresShowTheirMessages() throws Exception {
		// Offline, the network message shows at once. Online but with the server refusing, the
		// failure message shows and no renren token is stored.
		Stub.online(false);
		Driver d = Driver.start(new Intent(context, LtdqShowotpActivity.class)).tap("otp_ty_buttinit");
		assertEquals("请先设置手机网络。", d.dialogMessage());
		Stub.online(true);
		server.tokens.accepting = false;
		d = Driver.start(new Intent(context, RrShowotpActivity.class)).tap("otp_ty_buttinit");
		// f is an effectively final copy of d for use inside the lambda.
		Driver f = d;
		assertTrue(d.await(() -> "初始化失败，请稍后再试。".equals(f.dialogMessage()), 10000));
		assertNull(SuperDKeyUtils.get(context, "renren"));
	}

	@Test
	public void caiChangesEvery30SecondsTheOthersEvery60() throws Exception {
		for (String app : new String[] { "cai", "ltdq" }) {
			Driver d = activate(app);
			String sn = SuperDKeyUtils.get(context, app).getSn();
			long window = "cai".equals(app) ? 30000 : 60000;
			// start is the next window boundary. For example, with window 30000 and now 95000,
			// 95000 / 30000 + 1 = 4, so start = 120000. The code must be the same at 149000 and
			// different at 150000.
			long start = (server.now() / window + 1) * window;
			assertEquals(server.tokens.code(sn, start), server.tokens.code(sn, start + window - 1000));
			assertNotEquals(server.tokens.code(sn, start), server.tokens.code(sn, start + window));
			// maxProgress1 on the hosted code page is the length of the window in milliseconds.
			float max = ReflectionHelpers.getField(((OtpActgroup) d.top()).getLocalActivityManager().getCurrentActivity(), "maxProgress1");
			assertEquals(window, (long) max);
		}
	}

	/** With windows drawing as in the start command, the page turns its code as the window ends, not before. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thePageTurnsItsCodeAsTheWindowEnds() throws Exception {
		// Real draw traversals let the page's drawing-driven refresh run, and NATIVE graphics lets
		// that drawing happen.
		ShadowView.setUseRealDrawTraversals(true);
		try {
			Driver d = activate("cai");
			String sn = SuperDKeyUtils.get(context, "cai").getSn();
			long turn = (server.now() / 30000 + 1) * 30000;
			// When fewer than 10 s remain, the next boundary is used instead. For example, now
			// 115000 gives 120000, only 5000 away, so turn becomes 150000.
			turn += turn - server.now() < 10000 ? 30000 : 0;
			// The wait ends 1 s after the boundary, so the page must already show the new window's
			// code.
			d.waitMs(turn + 1000 - server.now());
			assertEquals(server.tokens.code(sn, turn), d.shownCode());
		} finally {
			ShadowView.setUseRealDrawTraversals(false);
		}
	}

	@Test
	public void calibrationStoresTheOffsetThatTheCodesUse() throws Exception {
		Driver d = Flows.firstRun("中国联通").tapText("中国联通");
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("初始化成功"), 10000));
		d.dialog("确定");
		String sn = SuperDKeyUtils.get(context, "ltdq").getSn();
		// The server runs 3 minutes ahead, so calibration has to store an offset of about -180000
		// ms, within 5 s.
		server.clockOffset = 3 * 60 * 1000;
		// otp_bottom_ll3 opens the settings tab and otp_set_rl_time calibrates. otp_bottom_ll1
		// later returns to the code tab.
		d.tap("otp_bottom_ll3").tap("otp_set_rl_time");
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).contains("完成"), 10000));
		assertEquals(-server.clockOffset, SuperDKeyUtils.getTimeDif(context, "ltdq"), 5000);
		d.dialog("确定").tap("otp_bottom_ll1");
		assertTrue(d.shownCode(), serverCodes(sn).contains(d.shownCode()));
	}

	@Test
	public void readAloudPlaysTheSixDigits() throws Exception {
		// Every clip reports 300 ms, and clearing mediaMap makes MediaUtil build its players again
		// under this provider.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ReflectionHelpers.setStaticField(MediaUtil.class, "mediaMap", null);
		Driver d = activate("lzyx");
		String code = d.shownCode();
		d.tap("otp_ty_yy_ll");
		// While reading, the button is disabled and its icon is otp_yyicon1.
		assertFalse(d.view("otp_ty_yy_ll").isEnabled());
		assertEquals("otp_yyicon1", Driver.backgroundName(d.view("otp_ty_yy_iv")));
		Map<Integer, MediaPlayer> players = ReflectionHelpers.getStaticField(MediaUtil.class, "mediaMap");
		// The main looper is advanced in 500 ms steps, at most 20 times (10 s), until the button
		// is enabled again.
		for (int i = 0; i < 20 && !d.view("otp_ty_yy_ll").isEnabled(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(d.view("otp_ty_yy_ll").isEnabled());
		// For each digit 0 to 9, its player must have completed playback exactly when that digit
		// appears in the shown code.
		for (int digit = 0; digit < 10; digit++) {
			boolean spoken = shadowOf(players.get(digit)).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
			assertEquals("digit " + digit + " of " + code, code.indexOf((char) ('0' + digit)) >= 0, spoken);
		}
	}

	@Test
	public void sceneTextAndTheCaiInsuranceButtons() throws Exception {
		Driver d = activate("cai");
		String sn = SuperDKeyUtils.get(context, "cai").getSn();
		String text = ((android.widget.TextView) d.view("ty_tvinfo2")).getText().toString();
		assertTrue(text.contains("www.tenpay.com") && text.contains(sn));
		// With no insurance record only otp_bp_btn shows, and tapping the top area expands the
		// bottom one.
		assertEquals(View.VISIBLE, d.view("otp_bp_btn").getVisibility());
		assertEquals(View.GONE, d.view("otp_bp_btn1").getVisibility());
		d.tap("otp_ty_forclick_top_ll");
		assertEquals(View.VISIBLE, d.view("otp_ty_forclick_bottom_ll").getVisibility());

		BPBean bean = new BPBean();
		bean.setScene("tenpay");
		bean.setUserid("12345");
		bean.setStarttime(String.valueOf(System.currentTimeMillis()));
		// A record for the cai user running 300 days (86400000 ms each) from now makes a reopened
		// page swap to otp_bp_btn1.
		bean.setEndtime(String.valueOf(System.currentTimeMillis() + 86400000L * 300));
		new BPSeedsDB(d.top()).insert(bean);
		d = Driver.start(new Intent(context, CaiShowotpActivity.class));
		assertEquals(View.GONE, d.view("otp_bp_btn").getVisibility());
		assertEquals(View.VISIBLE, d.view("otp_bp_btn1").getVisibility());
		// The left button leads to otp.yb.IndexActivity_new.
		d.tap("otp_leftb_ll");
		assertTrue(d.top() instanceof otp.yb.IndexActivity_new);
	}
}
