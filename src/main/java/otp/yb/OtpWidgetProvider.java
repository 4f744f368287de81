/*
 * Receives app-widget broadcasts and hands the per-widget work to AppWidgetService, which maps
 * each widget id to a stored app name. A widget with no stored name goes to updateAppWidgetLose.
 * Otherwise it is refreshed with updateOtp, or by starting the service with the id and name as
 * extras. OtpTask regenerates a key for one widget and pushes it into that widget's RemoteViews,
 * and cancelTimer and cancelAllTimer stop the Timers kept in timerMap.
 */
package otp.yb;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.garrarix.dkey.DkBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ralrinia.baoling.R;

/**
 * Per-widget Timers live in timerMap keyed by widget id. AppWidgetService is started when the
 * first widget is enabled and stopped when the last is removed.
 */
public class OtpWidgetProvider extends AppWidgetProvider {

	/**
	 * Broadcasts with this action are handled in onReceive; all others go to AppWidgetProvider.
	 */
	public static String action = "android.appwidget.action.APPWIDGET_FIRSTINIT";
	/**
	 * A raw static map from widget id to Timer; it is null before onEnabled and after onDisabled,
	 * so each reader checks for null.
	 */
	public static Map timerMap;

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// Created only if absent, so Timers already stored survive a repeated enable.
		if (timerMap == null) {
			timerMap = new HashMap();
		}
		context.startService(new Intent(context, AppWidgetService.class));
	}

	/**
	 * 更新widget
	 */
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		try {

			Intent intent = new Intent();
			intent.setClass(context, AppWidgetService.class);
			int len = appWidgetIds.length;
			for (int i = 0; i < len; i++) {
				String appname = AppWidgetService.getAppnSharedPreferences(
						context, appWidgetIds[i]);
				if (appname == null) {
					AppWidgetService.updateAppWidgetLose(context,
							appWidgetIds[i]);
				} else {
					intent.putExtra("appWidgetId", appWidgetIds[i]);
					intent.putExtra("appname", appname);
					AppWidgetService.updateOtp(context, appWidgetIds[i],
							appname);
				}
			}
		} catch (Exception e) {
		}
	}

	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		try {
			for (int i = 0, len = appWidgetIds.length; i < len; i++) {
				AppWidgetService.delAppnSharedPreferences(context,
						appWidgetIds[i]);
			}
		} catch (Exception e) {
		}
	}

	public void onDisabled(Context context) {
		super.onDisabled(context);
		// Timers are cancelled while the map is still reachable; only then is it dropped and the
		// service stopped.
		AppWidgetService.clearAppnSharedPreferences(context);
		cancelAllTimer();
		timerMap = null;
		context.stopService(new Intent(context, AppWidgetService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (OtpWidgetProvider.action.equals(action)) {
			int appWidgetId_intent = -1;
			String appname_intent = null;
			Bundle b = intent.getExtras();
			if (b != null) {
				// A missing "appWidgetId" reads as 0 and fails the > 0 test, so the broadcast
				// refreshes every widget of this provider; extras {appWidgetId: 7, appname: "x"}
				// start the service for widget 7 alone.
				appWidgetId_intent = b.getInt("appWidgetId");
				appname_intent = b.getString("appname");
			}
			Intent intent1 = new Intent();
			intent1.setClass(context, AppWidgetService.class);
			if (appWidgetId_intent > 0 && appname_intent != null) {
				intent1.putExtra("appWidgetId", appWidgetId_intent);
				intent1.putExtra("appname", appname_intent);
				context.startService(intent1);
			} else {
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(
						context, OtpWidgetProvider.class));
				if (appWidgetIds.length > 0) {
					int len = appWidgetIds.length;
					for (int i = 0; i < len; i++) {
						String appname = AppWidgetService
								.getAppnSharedPreferences(context,
										appWidgetIds[i]);
						if (appname == null) {
							AppWidgetService.updateAppWidgetLose(context,
									appWidgetIds[i]);
						} else {
							// intent1 is reused, but putExtra overwrites both keys on each pass,
							// so every startService call carries the current widget's values.
							intent1.putExtra("appWidgetId", appWidgetIds[i]);
							intent1.putExtra("appname", appname);
							context.startService(intent1);
						}
					}
				}
			}
		} else {
			// AppWidgetProvider dispatches standard actions to onUpdate, onDeleted, onEnabled and
			// onDisabled.
			super.onReceive(context, intent);
		}
	}

	public static class OtpTask extends TimerTask {
		Context context;
		int appWidgetId;
		DkBase dkBase;
		String appname;
		RemoteViews views;

		OtpTask(Context context, int appWidgetId, DkBase dkBase, String appname) {
			this.context = context;
			this.appWidgetId = appWidgetId;
			this.dkBase = dkBase;
			this.appname = appname;
			// Built once per task and reused on every run.
			views = new RemoteViews(context.getPackageName(),
					R.layout.appwidget);

		}

		public void run() {
			// Each run generates a fresh key for this widget's app name and replaces the widget's
			// whole view.
			String dkey = AppWidgetService.genDKey(context, appname, dkBase);
			AppWidgetService.setOtpImage(views, dkey);
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.updateAppWidget(appWidgetId, views);
		}
	}

	public static void cancelTimer(final int appwid) {
		try {
			if (timerMap != null) {
				// The int id is boxed to an Integer for the lookup and removal.
				Timer timer = (Timer) timerMap.get(appwid);
				if (timer != null) {
					timer.cancel();
					timerMap.remove(appwid);
				}
			}
		} catch (Exception e) {
		}
	}

	public static void cancelAllTimer() {
		try {
			if (timerMap != null && timerMap.size() > 0) {
				// Each Timer is cancelled but its entry stays; onDisabled discards the whole map
				// right after.
				Iterator it = timerMap.values().iterator();
				while (it.hasNext()) {
					Timer timer = (Timer) it.next();
					timer.cancel();
				}
			}
		} catch (Exception e) {
		}
	}

}
