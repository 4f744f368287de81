package otp.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import otp.yb.AppWidgetConfActivity;
import otp.yb.OtpWidgetProvider;
import ralrinia.baoling.R;

/**
 * Plays the part of Android's activity stack under Robolectric: it starts the launcher activity,
 * follows every activity the app starts (CLEAR_TOP, REORDER_TO_FRONT and results included), and
 * acts on the screen on top the way a user would. It runs the services the app starts, lets the
 * app's clock run while it waits, plays the app's sounds and holds the home screen's widgets.
 * Intents for other apps are only recorded.
 */
public class Driver {

	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final Entry caller;
		final IntentForResult request;
		boolean paused;

		Entry(ActivityController<? extends Activity> controller, Entry caller, IntentForResult request) {
			this.controller = controller;
			this.caller = caller;
			this.request = request;
		}
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	/** Intents that no activity of this app handles (browser, dialer, share sheet…). */
	public final List<Intent> external = new ArrayList<Intent>();
	/** How many toasts and outside intents news() has told of. */
	private static int toastsTold;
	private int externalTold;
	/** Each notification the app posted, also one that replaced another under its id, once seen. */
	private static final java.util.Set<android.app.Notification> notificationsSeen = java.util.Collections
			.newSetFromMap(new java.util.IdentityHashMap<android.app.Notification, Boolean>());
	/** What happened since news() was last called and is not kept by Android: posted notifications, taps that met nothing. */
	private static final StringBuilder heard = new StringBuilder();

	/** The services that run, by class name, and the app they belong to. */
	private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<String, ServiceController<? extends Service>>();
	private static Application servicesOf;
	private static int startId;

	/** The app's clock and this machine's when the host began: the first runs as the second does. */
	private final long clockStart = SystemClock.uptimeMillis(), machineStart = System.currentTimeMillis();

	private Driver() {
		// a frame comes when the app's clock reaches it, and moves that clock on no further
		ShadowChoreographer.setPaused(true);
	}

	/** Starts the manifest's MAIN/LAUNCHER activity and follows where it leads. */
	public static Driver launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		Driver d = new Driver();
		d.open(main.setClassName(app, info.activityInfo.name), null, null);
		d.settle();
		return d;
	}

	/** Starts the given activity with this intent and follows where it leads. */
	public static Driver start(Intent intent) {
		Driver d = new Driver();
		d.open(intent, null, null);
		d.settle();
		return d;
	}

	/** The host starts this activity over the screen on top, which pauses as on a phone. */
	public Driver startOnTop(Intent intent) {
		open(intent, null, null);
		return settle();
	}

	/** Leaves the app for the home screen: the screen on top pauses and stops. */
	public void home() {
		pauseTop();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	public List<Activity> activities() {
		List<Activity> list = new ArrayList<Activity>();
		for (Entry e : stack) {
			list.add(e.controller.get());
		}
		return list;
	}

	/**
	 * The device: its SD card is mounted. At SDK 35, LocalActivityManager (OtpActgroup embeds its
	 * pages with it) asks whether an intent is an SDK-sandbox activity, which Robolectric's package
	 * manager cannot answer; no app here is a sandbox, so that feature flag is turned off.
	 */
	private static void prepareHost() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// the phone has an accelerometer
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
		}
		// the media player learns each sound's length (8-bit mono 8 kHz wav: 8 bytes a millisecond),
		// once for the app
		Application app = RuntimeEnvironment.getApplication();
		for (java.lang.reflect.Field f : R.raw.class.getFields()) {
			try {
				DataSource sound = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null));
				if (ShadowMediaPlayer.getMediaInfo(sound) != null) {
					continue;
				}
				try (java.io.InputStream in = app.getResources().openRawResource(f.getInt(null))) {
					ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo((in.available() - 44) / 8, 0));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, Entry caller, IntentForResult request) {
		prepareHost();
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			Entry e = new Entry(c, caller, request);
			pauseTop();
			stack.add(e);
			c.setup();
		} catch (ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Runs the main looper until the app is quiet, following every activity it starts. */
	public Driver settle() {
		Application app = RuntimeEnvironment.getApplication();
		for (int round = 0; round < 50; round++) {
			nextFrame();
			for (android.app.Notification n : shadowOf((android.app.NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
				if (notificationsSeen.add(n)) {
					heard.append("notification \"").append(n.tickerText).append("\"\n");
				}
			}
			boolean changed = false;
			IntentForResult next;
			while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
				route(next);
				changed = true;
			}
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				startService(service);
				changed = true;
			}
			while ((service = shadowOf(app).getNextStoppedService()) != null) {
				ServiceController<? extends Service> c = services.remove(service.getComponent().getClassName());
				if (c != null) {
					c.destroy();
				}
				changed = true;
			}
			changed |= removeFinished();
			if (!changed) {
				return this;
			}
		}
		return this;
	}

	/** Lets the frame that the app asked for come, as soon as this machine's clock reaches it. */
	private void nextFrame() {
		long due = ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis();
		if (due > 0) {
			try {
				Thread.sleep(due);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		catchUp();
	}

	/** Runs the app's clock on until it has run as long as this machine's, and no further. */
	private void catchUp() {
		long behind = System.currentTimeMillis() - machineStart - (SystemClock.uptimeMillis() - clockStart);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, behind)));
	}

	/** Starts a service as Android does: created once, then every start is handed to it. */
	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		if (servicesOf != app) {
			for (ServiceController<? extends Service> c : services.values()) {
				try {
					c.destroy();
				} catch (RuntimeException ignored) {
					// the old app is gone
				}
			}
			services.clear();
			servicesOf = app;
		}
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> c = services.get(name);
		try {
			if (c == null) {
				c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, c);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		c.withIntent(intent).startCommand(0, ++startId);
	}

	/** The running service of this class, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Service> ServiceController<T> service(Class<T> cls) {
		return servicesOf == RuntimeEnvironment.getApplication() ? (ServiceController<T>) services.get(cls.getName()) : null;
	}

	private void route(IntentForResult started) {
		Intent intent = started.intent;
		Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (intent.getComponent() == null || !intent.getComponent().getPackageName()
				.equals(RuntimeEnvironment.getApplication().getPackageName())) {
			external.add(intent);
			return;
		}
		String name = intent.getComponent().getClassName();
		int found = -1;
		for (int i = 0; i < stack.size(); i++) {
			if (stack.get(i).controller.get().getClass().getName().equals(name)
					&& !stack.get(i).controller.get().isFinishing()) {
				found = i;
			}
		}
		boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		boolean toFront = (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
		if (found >= 0 && clearTop) {
			while (stack.size() > found + 1) {
				Entry gone = stack.remove(stack.size() - 1);
				gone.controller.get().finish();
				destroy(gone);
			}
			Entry e = stack.get(found);
			e.controller.newIntent(intent);
			resume(e);
		} else if (found >= 0 && toFront) {
			Entry e = stack.remove(found);
			pauseTop();
			stack.add(e);
			e.controller.newIntent(intent);
			resume(e);
		} else {
			open(intent, caller, started.requestCode >= 0 ? started : null);
		}
	}

	private boolean removeFinished() {
		boolean changed = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (e.controller.get().isFinishing()) {
				stack.remove(i);
				destroy(e);
				if (e.request != null && stack.contains(e.caller)) {
					shadowOf(e.caller.controller.get()).receiveResult(e.request.intent,
							shadowOf(e.controller.get()).getResultCode(),
							shadowOf(e.controller.get()).getResultIntent());
				}
				changed = true;
			}
		}
		if (changed && !stack.isEmpty()) {
			resume(stack.get(stack.size() - 1));
		}
		return changed;
	}

	private void pauseTop() {
		if (!stack.isEmpty() && !stack.get(stack.size() - 1).paused) {
			Entry top = stack.get(stack.size() - 1);
			top.controller.pause().stop();
			// as on a phone, a stopped activity's window is hidden: nothing in it draws or animates
			top.controller.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
			top.paused = true;
		}
	}

	private void resume(Entry e) {
		if (e.paused) {
			e.controller.restart().start().resume();
			e.controller.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
			e.paused = false;
		}
	}

	private void destroy(Entry e) {
		// a window that the gone activity left showing goes with it
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (owner(d) == e.controller.get() && d.isShowing()) {
				d.dismiss();
			}
		}
		try {
			if (!e.paused) {
				e.controller.pause().stop();
			}
			e.controller.destroy();
		} catch (RuntimeException ignored) {
			// an activity that finished in onCreate is torn down already
		}
	}

	// ------------------------------------------------------------------ actions

	public View view(String idName) {
		int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
		View v = dialogView(id);
		if (v == null) {
			v = top().findViewById(id);
		}
		if (v == null && top() instanceof ActivityGroup) {
			Activity page = ((ActivityGroup) top()).getLocalActivityManager().getCurrentActivity();
			v = page == null ? null : page.findViewById(id);
		}
		return v;
	}

	/** The activity a dialog belongs to, or null. */
	private static Activity owner(Dialog d) {
		android.content.Context c = d.getContext();
		while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? (Activity) c : null;
	}

	/** Whether the activity is in this stack, or the page that one of its groups shows. */
	private boolean ownedHere(Activity a) {
		for (Activity each : activities()) {
			if (each == a || (each instanceof ActivityGroup
					&& ((ActivityGroup) each).getLocalActivityManager().getCurrentActivity() == a)) {
				return a != null;
			}
		}
		return false;
	}

	/** The latest dialog that shows over one of this stack's activities, or null. */
	private Dialog shownDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && ownedHere(owner(d))) {
				return d;
			}
		}
		return null;
	}

	private View dialogView(int id) {
		Dialog d = shownDialog();
		return d != null ? d.findViewById(id) : null;
	}

	/** The shown view whose text is exactly this text, in the dialog on top or else the activity. */
	public View viewWithText(String text) {
		Dialog d = shownDialog();
		View found = null;
		if (d != null) {
			found = find(d.getWindow().getDecorView(), text);
		}
		return found != null ? found : find(top().getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	public Driver tap(String idName) {
		View v = view(idName);
		if (v == null) {
			throw new IllegalStateException("no view " + idName + " on " + top().getClass().getName());
		}
		return click(v);
	}

	/** Taps the view with this text; a text inside a scene tile taps the tile. */
	public Driver tapText(String text) {
		View v = viewWithText(text);
		if (v == null) {
			throw new IllegalStateException("no text " + text + " on " + top().getClass().getName());
		}
		return click(v);
	}

	/**
	 * Taps as a touch does: nothing when the view does not show; else the view takes it when it is
	 * clickable, or its nearest clickable ancestor; a disabled one takes it and does nothing.
	 */
	private Driver click(View v) {
		View target = v;
		while (target != null && !target.isClickable()) {
			target = target.getParent() instanceof View ? (View) target.getParent() : null;
		}
		String missed = target == null ? "nothing there takes a tap" : target.isEnabled() ? null : "it is disabled";
		for (View shown = v; shown != null; shown = shown.getParent() instanceof View ? (View) shown.getParent() : null) {
			missed = shown.getVisibility() == View.VISIBLE ? missed : "it does not show";
		}
		if (missed == null) {
			target.performClick();
		} else {
			heard.append("the tap did nothing: ").append(missed).append('\n');
		}
		return settle();
	}

	public Driver type(String idName, String text) {
		((EditText) view(idName)).setText(text);
		return settle();
	}

	public Driver back() {
		Activity a = top();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** Swipes across the view: "left" moves forward as a finger going right to left. */
	public Driver swipe(String idName, String direction) {
		View v = view(idName);
		float from = v.getWidth() * 0.8f, to = v.getWidth() * 0.2f;
		if ("right".equals(direction)) {
			float t = from;
			from = to;
			to = t;
		}
		long t0 = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10 * i, MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 5, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, to, y, 0));
		return settle();
	}

	/** Draws a pattern on a 3×3 pattern view through the cells numbered 1-9, e.g. "1235". */
	public Driver draw(String idName, String cells) {
		View v = view(idName);
		float size = v.getWidth() / 3f;
		long t0 = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length(); i++) {
			int cell = cells.charAt(i) - '1';
			float x = (cell % 3 + 0.5f) * size, y = (cell / 3 + 0.5f) * size;
			v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == cells.length() - 1) {
				v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20 * i + 10, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		return settle();
	}

	/** Taps the button with this text in the dialog on top, once it shows (up to 10 s). */
	public Driver dialog(String buttonText) {
		await(() -> dialogButton(buttonText) != null || viewWithText(buttonText) != null, 10000);
		View button = dialogButton(buttonText);
		return button != null ? click(button) : tapText(buttonText);
	}

	private View dialogButton(String buttonText) {
		Dialog d = shownDialog();
		if (d instanceof AlertDialog) {
			AlertDialog ad = (AlertDialog) d;
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
					AlertDialog.BUTTON_NEUTRAL }) {
				if (ad.isShowing() && ad.getButton(which) != null && buttonText.equals(ad.getButton(which).getText().toString())) {
					return ad.getButton(which);
				}
			}
		}
		return null;
	}

	/** Shakes the phone: its accelerometer reads 20 m/s² on each axis. */
	public Driver shake() {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		android.hardware.Sensor accelerometer = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 20f, 20f, 20f }).build());
		return settle();
	}

	/** Takes the network away or gives it back, and tells the app as Android does. */
	public Driver network(boolean on) {
		Stub.online(on);
		Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		RuntimeEnvironment.getApplication().sendBroadcast(on ? change
				: change.putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		return settle();
	}

	/** Adds the widget as a home screen does: a new id, then its configuration screen. */
	public Driver addWidget() {
		Context app = RuntimeEnvironment.getApplication();
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(OtpWidgetProvider.class, R.layout.appwidget);
		open(new Intent(app, AppWidgetConfActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id), null, null);
		return settle();
	}

	/** Taps a view of the widget added last. */
	public Driver tapWidget(String idName) {
		int[] ids = widgets();
		View widget = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(ids[ids.length - 1]);
		return click(widget.findViewById(widget.getResources().getIdentifier(idName, "id", widget.getContext().getPackageName())));
	}

	private static int[] widgets() {
		Context app = RuntimeEnvironment.getApplication();
		return AppWidgetManager.getInstance(app).getAppWidgetIds(new android.content.ComponentName(app, OtpWidgetProvider.class));
	}

	/** The toasts, notifications and intents for other apps that came since the last call, a line each. */
	public String news() {
		StringBuilder sb = new StringBuilder();
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsTold < toasts.size(); toastsTold++) {
			sb.append("toast \"").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsTold)), "text")).append("\"\n");
		}
		sb.append(heard);
		heard.setLength(0);
		for (; externalTold < external.size(); externalTold++) {
			Intent sent = external.get(externalTold);
			Intent chosen = sent.getParcelableExtra(Intent.EXTRA_INTENT);
			sb.append("to another app: ").append(android.net.Uri.decode(sent.toUri(0)))
					.append(chosen == null ? "" : " choosing for " + android.net.Uri.decode(chosen.toUri(0))).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Lets background threads work, and the app's clock run as long, running the main looper,
	 * until the condition holds.
	 */
	public boolean await(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			settle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		settle();
		return condition.getAsBoolean();
	}

	public Driver waitMs(long ms) {
		await(() -> false, ms);
		return this;
	}

	/** The latest toast's text, or null. */
	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the latest dialog, when it is showing. */
	public String dialogMessage() {
		Dialog d = shownDialog();
		if (d instanceof AlertDialog) {
			CharSequence m = org.robolectric.Shadows.shadowOf((AlertDialog) d).getMessage();
			return m == null ? "" : m.toString();
		}
		return null;
	}

	/** The name of the drawable resource behind a view's background, e.g. "mo_otp3". */
	public static String backgroundName(View v) {
		Drawable d = v.getBackground();
		int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
		return res <= 0 ? "" : v.getResources().getResourceEntryName(res);
	}

	/** The code shown by the six digit images, read from their drawables (mo_otpN). */
	public String shownCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 6; i++) {
			String name = backgroundName(view("otp_ty_num_iv" + i));
			sb.append(name.isEmpty() ? "?" : name.substring(name.length() - 1));
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ printing

	/** The screen on top: activity, view tree with ids and texts, and any dialog or toast. */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		if (top() == null) {
			sb.append("no activity left: the app has exited\n");
		} else {
			sb.append("activity ").append(top().getClass().getName()).append('\n');
			tree(top().getWindow().getDecorView(), 0, sb);
		}
		Dialog d = shownDialog();
		if (d != null) {
			sb.append("dialog\n");
			if (d instanceof AlertDialog && dialogMessage() != null) {
				sb.append("  message \"").append(dialogMessage()).append("\"\n");
			}
			tree(d.getWindow().getDecorView(), 1, sb);
		}
		for (int id : widgets()) {
			sb.append("widget ").append(id).append('\n');
			tree(shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id), 1, sb);
		}
		return sb.toString();
	}

	private static void tree(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() == View.GONE) {
			return;
		}
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < depth; i++) {
			line.append("  ");
		}
		line.append(v.getClass().getSimpleName());
		if ((v.getId() >>> 24) == 0x7f) {
			line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
		} else if (v.getId() > 0) {
			line.append(" #").append(v.getId());
		}
		if (v.getVisibility() == View.INVISIBLE) {
			line.append(" (invisible)");
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			line.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
		}
		if (v instanceof ImageView && !backgroundName(v).isEmpty()) {
			line.append(" [").append(backgroundName(v)).append(']');
		}
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() > 0) {
			line.append(" [").append(v.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId())).append(']');
		}
		boolean plain = v instanceof ViewGroup && v.getId() <= 0 && !(v instanceof TextView);
		if (!plain || depth < 1) {
			sb.append(line).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				tree(((ViewGroup) v).getChildAt(i), plain && depth >= 1 ? depth : depth + 1, sb);
			}
		}
	}
}
