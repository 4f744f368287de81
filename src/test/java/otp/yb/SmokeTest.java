package otp.yb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void start() {
		StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity g = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		assertNotNull(g.findViewById(ralrinia.baoling.R.id.bysnmlvf));
	}
}
