package otp.run;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.time.Duration;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Activity.recreate() while the host holds frames back until the app's clock reaches them:
 * Robolectric gives the new window focus as soon as it shows, which needs the window's first frame
 * at once. During the recreate, frames come at once and do not move the app's clock.
 */
@Implements(Activity.class)
public class RecreatingActivityShadow extends ShadowActivity {

	@Implementation
	@Override
	protected void recreate() {
		ActivityController<?> controller = ReflectionHelpers.getField(this, "controller");
		new Handler(Looper.getMainLooper()).post(() -> {
			boolean paused = ShadowChoreographer.isPaused();
			Duration frameDelay = ShadowChoreographer.getFrameDelay();
			ShadowChoreographer.setPaused(false);
			ShadowChoreographer.setFrameDelay(Duration.ZERO);
			try {
				// a frame asked for earlier comes now, so that the new window asks for one of its own
				ReflectionHelpers.callInstanceMethod(
						ReflectionHelpers.getField(Choreographer.getInstance(), "mDisplayEventReceiver"), "scheduleVsync");
				controller.recreate();
			} finally {
				ShadowChoreographer.setFrameDelay(frameDelay);
				ShadowChoreographer.setPaused(paused);
			}
		});
	}
}
