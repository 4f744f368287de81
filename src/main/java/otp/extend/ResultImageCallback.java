/*
 * Takes a goods image from the image loader, which calls it on the main thread, and sets it as the
 * result view's background, replacing the previous one.
 */
package otp.extend;

import android.graphics.drawable.Drawable;

import otp.extend.jieli.ImageLoader;

/**
 * Shows the fetched goods image.
 */
class ResultImageCallback implements ImageLoader.ImageCallback {

	private final SensorActivity activity;

	ResultImageCallback(SensorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoaded(Drawable drawable, String imageUrl) {
		activity.resultImage.setBackgroundDrawable(drawable);
	}
}
