/*
 * Drives SensorActivity against the goods server. A shake vibrates the phone for 500 ms, the
 * status text reports what was found, and a tap on the result opens the item's page once the
 * member flag is set. A second test checks that the activity's sensor listener is unregistered
 * while another activity covers the page and registered again after back.
 */
package otp.extend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import otp.run.Driver;
import otp.run.Stub;
import otp.yb.set.OtpsetAboutActivity;
import stub.StubServer;

/** Shake: the phone vibrates, the goods server's item shows, and a tap follows it. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server, so the sequence of items starts again from the first.
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	static String status(Driver d) {
		return ((TextView) d.view("status_text")).getText().toString();
	}

	@Test
	public void aShakeFetchesTheGoodsAndATapFollowsThem() {
		Driver d = Driver.start(new Intent(context, SensorActivity.class)).shake();
		assertEquals(500, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The goods request finishes asynchronously, so the status text and the result's
		// background are polled for up to 10 s.
		assertTrue(d.await(() -> "摇到一个保温杯".equals(status(d)), 10000));
		assertTrue(d.await(() -> d.view("result").getBackground() != null, 10000));
		assertEquals(View.VISIBLE, d.view("result").getVisibility());

		d.tap("animated_layout");
		// A tap without a stored vipstate is refused with a dialog. Writing true into the yuninfo
		// preferences and dismissing the dialog lets the second tap send an external intent to the
		// item's goods page.
		assertEquals("请先点击小密云帐号(黄色图标)注册会员。", d.dialogMessage());
		context.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).edit().putBoolean("vipstate", true).commit();
		d.dialog("确定").tap("animated_layout");
		assertTrue(d.external.get(0).getDataString().endsWith("/goods/g1"));

		// Repeated shakes go through the server's items in turn: a cup, then a book, then the
		// message that nothing was found.
		d.shake();
		assertTrue(d.await(() -> "摇到一本书".equals(status(d)), 10000));
		d.shake();
		assertTrue(d.await(() -> "没有摇到宝贝，再摇一次吧".equals(status(d)), 10000));
	}

	@Test
	public void aCoveredScreenStopsListeningAndListensAgainOnTop() {
		Driver d = Driver.start(new Intent(context, SensorActivity.class));
		// The listener is read from the activity's sensorListener field by reflection, so the same
		// object can be looked up in the shadow sensor manager before, during and after the cover.
		SensorEventListener listener = ReflectionHelpers.getField(d.top(), "sensorListener");
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		assertTrue(sensors.hasListener(listener));
		d.startOnTop(new Intent(context, OtpsetAboutActivity.class));
		assertFalse(sensors.hasListener(listener));
		d.back();
		assertTrue(sensors.hasListener(listener));
	}
}
