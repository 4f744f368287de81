package otp.extend;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A shake: an acceleration beyond the threshold on any axis vibrates and plays the animation,
 * unless a shake is under way.
 */
class ShakeSensorListener implements SensorEventListener {

	/** m/s², well above gravity's 9.8. */
	private static final float THRESHOLD = 15f;

	private final SensorActivity activity;

	ShakeSensorListener(SensorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] v = event.values;
		if (Math.abs(v[0]) < THRESHOLD && Math.abs(v[1]) < THRESHOLD && Math.abs(v[2]) < THRESHOLD) {
			return;
		}
		synchronized (activity.lock2) {
			if (activity.shaking) {
				return;
			}
			activity.shaking = true;
		}
		activity.vibrator.vibrate(500);
		SensorActivity.playShakeAnimation(activity);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
