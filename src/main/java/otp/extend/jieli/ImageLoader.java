package otp.extend.jieli;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.garrarix.dkey.util.HttpDownloader;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the goods' images: one already loaded comes back at once, any other is fetched in the
 * background and handed to the callback on the main thread.
 */
public class ImageLoader {

	/** Told when an image has been fetched. */
	public interface ImageCallback {
		void imageLoaded(Drawable drawable, String imageUrl);
	}

	private final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The image if it is loaded already, else null; the callback then gets it once fetched.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		synchronized (cache) {
			SoftReference<Drawable> kept = cache.get(imageUrl);
			if (kept != null && kept.get() != null) {
				return kept.get();
			}
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new HttpDownloader().getInputStreamFromUrl(imageUrl);
					final Drawable drawable = Drawable.createFromStream(in, imageUrl);
					in.close();
					synchronized (cache) {
						cache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(drawable, imageUrl);
						}
					});
				} catch (Exception e) {
					// no image: the view keeps what it shows
				}
			}
		}.start();
		return null;
	}
}
