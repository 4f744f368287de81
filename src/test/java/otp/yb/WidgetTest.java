/*
 * Robolectric tests of the home-screen widget, using the shadow AppWidgetManager to create widgets
 * for OtpWidgetProvider and to read back their views. placeWidget configures a widget through
 * AppWidgetConfActivity, which stores a scene per widget id. Service starts are only queued, so
 * runStartedServices must be called after anything that starts AppWidgetService before the widget
 * views are checked. shownCode reads the six digit images back as a string, so it can be compared
 * with the stub token server's code for the serial.
 */
package otp.yb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import otp.generic.ui.LtdqShowotpActivity;
import otp.generic.utils.SuperDKeyUtils;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import ralrinia.baoling.R;
import stub.StubServer;

/** The home-screen widget: configuring it, its code, its refresh and its taps. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	StubServer server;
	Context context;
	/**
	 * Shadow of the widget manager, used to create widgets and to get each widget's view and
	 * provider.
	 */
	ShadowAppWidgetManager home;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
		home = shadowOf(AppWidgetManager.getInstance(context));
	}

	/** Places a widget and configures it with the scene shown under this name. */
	int placeWidget(String scene) {
		// Creates the widget first, because the configuration screen needs its id as
		// EXTRA_APPWIDGET_ID.
		int id = home.createWidget(OtpWidgetProvider.class, R.layout.appwidget);
		Driver d = Driver.start(new Intent(context, AppWidgetConfActivity.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		Activity conf = d.top();
		// The scene is chosen by its shown text, and the next button then saves the choice.
		d.tapText(scene).tap("otp_appwdconf_next_tv");
		// The configuration activity must return RESULT_OK, or the host would drop the widget.
		assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
		return id;
	}

	/** Runs the services the app asked to start, as the system would. */
	void runStartedServices() {
		Intent started;
		// The loop asks for the next queued start each time, so any starts queued while a service
		// runs are also handled; each start builds a new service and calls startCommand with flags
		// 0 and start id 1.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService(AppWidgetService.class, started).create().startCommand(0, 1);
		}
	}

	/**
	 * Reads a widget's code from its six digit images, in order.
	 */
	String shownCode(int id) {
		View widget = home.getViewFor(id);
		StringBuilder sb = new StringBuilder();
		int[] digits = { R.id.otpiv_1, R.id.otpiv_2, R.id.otpiv_3, R.id.otpiv_4, R.id.otpiv_5, R.id.otpiv_6 };
		for (int digit : digits) {
			// Gets the drawable resource that each digit image was created from.
			int res = shadowOf(((android.widget.ImageView) widget.findViewById(digit)).getDrawable()).getCreatedFromResId();
			String name = context.getResources().getResourceEntryName(res);
			// The last character of the resource entry name is the digit, so an entry name ending
			// in 7 adds '7'.
			sb.append(name.charAt(name.length() - 1));
		}
		return sb.toString();
	}

	@Test
	public void configureListsEveryScene() {
		// A scene unknown to the app is added first, and configuration must still work.
		MainLineTest.addUnknownScene(Flows.firstRun("中国联通").top());
		int id = home.createWidget(OtpWidgetProvider.class, R.layout.appwidget);
		Driver d = Driver.start(new Intent(context, AppWidgetConfActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		d.tap("otp_appwdconf_next_tv");
		// Pressing next with no scene chosen gives a toast and saves nothing.
		assertEquals("请选择一个场景", d.toast());
		// Tapping two scenes leaves the last one chosen, so the widget stores "lzyx".
		d.tapText("东莞政务").tapText("联众游戏").tap("otp_appwdconf_next_tv");
		assertEquals("lzyx", AppWidgetService.getAppnSharedPreferences(context, id));
		// With no token for the chosen scene, the widget shows the prompt text instead of digits.
		assertEquals("点击此处初始化", ((TextView) home.getViewFor(id).findViewById(R.id.otptv)).getText().toString());
		// a restart after the system stopped it comes without an intent
		Robolectric.buildService(AppWidgetService.class).create().get().onStart(null, 2);
	}

	@Test
	public void widgetShowsTheCodeAndFollowsTheScreen() throws Exception {
		Flows.firstRun("中国联通");
		Driver d = Driver.start(new Intent(context, LtdqShowotpActivity.class)).tap("otp_ty_buttinit");
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("初始化成功"), 10000));
		String sn = SuperDKeyUtils.get(context, "ltdq").getSn();
		int id = placeWidget("中国联通");
		// Once the scene has a token, the text view is hidden and the digits show.
		assertEquals(View.GONE, home.getViewFor(id).findViewById(R.id.otptv).getVisibility());
		assertEquals(server.tokens.code(sn), shownCode(id));
		// Configuring the widget registers a timer for its id in OtpWidgetProvider.timerMap.
		assertNotNull(OtpWidgetProvider.timerMap.get(id));

		// The provider's own action only queues a service start, so the services are run by hand
		// next.
		home.getAppWidgetProviderFor(id).onReceive(context, new Intent(OtpWidgetProvider.action));
		runStartedServices();
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// The screen-on broadcast is delivered on the main looper, which must be idled before the
		// widget changes.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// After the screen-on broadcast the widget shows the prompt again instead of the code.
		assertEquals("显示动态口令", ((TextView) home.getViewFor(id).findViewById(R.id.otptv)).getText().toString());
		// Tapping the widget queues the service again, which puts the code back.
		home.getViewFor(id).findViewById(R.id.otpll).performClick();
		runStartedServices();
		assertEquals(server.tokens.code(sn), shownCode(id));

		home.getAppWidgetProviderFor(id).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		// Disabling the last widget stops AppWidgetService and clears the scene stored for this
		// id.
		assertEquals(AppWidgetService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertNull(AppWidgetService.getAppnSharedPreferences(context, id));
	}

	@Test
	public void tapsOpenTheSceneOrTheSceneList() {
		// Only the first scene gets a token; the second stays without one.
		Flows.firstRun("中国联通", "人人网");
		Driver d = Driver.start(new Intent(context, LtdqShowotpActivity.class)).tap("otp_ty_buttinit");
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("初始化成功"), 10000));
		int active = placeWidget("中国联通");
		int inactive = placeWidget("人人网");
		// Clears the activities started during setup, so the next started activity comes from the
		// tap.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		home.getViewFor(active).findViewById(R.id.otpiv_icon).performClick();
		Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Tapping the icon of a widget whose scene has a token opens RoottaskActivity on the auth
		// page tag, which leads to OtpActgroup with authPage "ltdq".
		assertEquals(RoottaskActivity.otp_page_tag_auth, auth.getIntExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, 0));
		Driver opened = Driver.start(auth);
		assertTrue(opened.top() instanceof OtpActgroup);
		assertEquals("ltdq", opened.top().getIntent().getStringExtra("authPage"));

		// Tapping a widget whose scene has no token opens the scene list instead.
		home.getViewFor(inactive).findViewById(R.id.otpll).performClick();
		Intent scene = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(Driver.start(scene).top() instanceof IndexActivity_new);
	}
}
