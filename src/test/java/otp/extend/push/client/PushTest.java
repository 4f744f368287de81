/*
 * Checks the push service against the server's push side. After a token has been activated,
 * launching the app starts PushService with that token's serial as its key. The service subscribes
 * one channel, turns each pushed message into a notification that opens the scene's page, drops
 * its channel when connectivity is lost and subscribes again when it returns. A second test feeds
 * a length-prefixed frame through the service's read methods in three pieces and checks that a
 * start with a null intent does not throw.
 */
package otp.extend.push.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import otp.generic.ui.LtdqShowotpActivity;
import otp.generic.utils.SuperDKeyUtils;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import stub.StubServer;

/** The push service: started at the app's start, messages become notifications, it follows connectivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	/** One channel, and the service holds its id, so that it can drop it. */
	boolean subscribed() {
		// True only when the server holds exactly one channel and that channel's id is the one
		// stored in PushService's static channelid.
		return server.push.channels.size() == 1 && server.push.channels
				.containsKey(ReflectionHelpers.<Integer>getStaticField(PushService.class, "channelid"));
	}

	@Test
	public void messagesBecomeNotificationsThatOpenTheScene() throws Exception {
		// Choosing 中国联通 on first run activates the ltdq scene, whose serial becomes the service's
		// only key.
		Driver d = Flows.firstRun("中国联通").tapText("中国联通");
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("初始化成功"), 10000));
		String sn = SuperDKeyUtils.get(context, "ltdq").getSn();

		Driver.launch();
		ServiceController<PushService> service = Driver.service(PushService.class);
		assertArrayEquals(new String[] { sn }, service.get().getKeys());
		assertTrue(d.await(() -> subscribed(), 10000));

		// A message of type 01003001 carries a JSON payload, and its ticker text becomes the
		// notification's ticker.
		server.push.send(sn, "01003001", "您有一个登录请求待确认", "{\"location\":\"北京\"}");
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(d.await(() -> shadowOf(nm).size() == 1, 10000));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("您有一个登录请求待确认", n.tickerText.toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(LtdqShowotpActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(Driver.start(open).top() instanceof LtdqShowotpActivity);
		// the next message's notification opens the scene with that message's data
		server.push.send(sn, "01003001", "您有一个登录请求待确认", "{\"location\":\"上海\"}");
		// The list is read at index 0 again, and polling continues until that notification's
		// intent carries the second message's location.
		assertTrue(d.await(() -> "上海".equals(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent)
				.getSavedIntent().getStringExtra("location")), 10000));

		// A broadcast whose EXTRA_NO_CONNECTIVITY is true makes the service close its channel on
		// the server.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		assertTrue(d.await(() -> server.push.channels.isEmpty(), 10000));
		// the network comes back once the old connection has wound down
		assertTrue(d.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("PushClient")), 10000));
		// Without the extra the broadcast counts as connected again, and the service subscribes
		// anew.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(d.await(() -> subscribed(), 10000));
		// Destroying the service also closes its channel.
		service.destroy();
		assertTrue(d.await(() -> server.push.channels.isEmpty(), 10000));
	}

	/** A frame that comes in three reads is read whole, and a restart without an intent starts. */
	@Test
	public void aFrameSplitAcrossReadsIsKept() {
		// The service is built but not created, so only the read methods called below run.
		PushService service = Robolectric.buildService(PushService.class).get();
		String json = "{\"channelid\":4321}";
		// A frame is the JSON's length in decimal followed by the JSON. Here the JSON has 18
		// characters, so the frame "18{...}" has 20, and it is split at 8 and 14.
		String frame = json.length() + json;
		ReflectionHelpers.callInstanceMethod(service, "firstReadProtocal", from(String.class, frame.substring(0, 8)));
		ReflectionHelpers.callInstanceMethod(service, "normalRead", from(String.class, frame.substring(8, 14)));
		ReflectionHelpers.callInstanceMethod(service, "normalRead", from(String.class, frame.substring(14)));
		// channelid is only set once the last piece completes the frame, so the first two reads
		// must have kept their partial text.
		assertEquals(4321, (int) ReflectionHelpers.<Integer>getStaticField(PushService.class, "channelid"));
		// a restart after the system stopped it comes without an intent
		ServiceController<PushService> restarted = Robolectric.buildService(PushService.class).create();
		// A restart after the system has stopped the service delivers no intent, so onStart(null,
		// 2) must not throw.
		restarted.get().onStart(null, 2);
		restarted.destroy();
	}
}
