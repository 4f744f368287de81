/*
 * Drives a home-screen widget that shows a six-digit one-time code as digit images and refreshes
 * it on a timer. updateOtp reads the seed for the widget's app name, renders the code, and
 * schedules an OtpWidgetProvider.OtpTask whose first run lands on the next 30- or 60-second
 * boundary. The Timer objects live in the shared OtpWidgetProvider.timerMap, and the
 * widget-to-app-name mapping lives in the "otpwidget" preferences. Screen events reset every
 * widget to a tap prompt and stop the timers, so codes are only refreshed while the screen is on
 * and after a tap starts this service again.
 */
package otp.yb;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.garrarix.dkey.DkBase;
import com.taobao.parmirs.dkey.service.DKeyService;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import otp.generic.utils.CaiDKeyService;
import otp.generic.utils.SuperDKeyUtils;
import otp.utils.AdapterAlipayUtil;
import otp.utils.YBHelper;

import ralrinia.baoling.R;

public class AppWidgetService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // The screen on and off broadcasts are only delivered to receivers registered at runtime,
        // so the receiver is registered here rather than in the manifest.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.intent.action.SCREEN_ON");
        myIntentFilter.addAction("android.intent.action.USER_PRESENT");
        myIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // -1 stays in place when there are no extras, and the check below rejects it, so a start
        // without a widget id or app name does nothing.
        int appWidgetId = -1;
        String appname = null;
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            // EXTRA_APPWIDGET_ID is the "appWidgetId" key, which is the same key
            // getPendingIntentForstartService writes, so widget taps arrive here.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            appname = extras.getString("appname");
        }
        if (appWidgetId > 0 && appname != null) {
            updateOtp(this, appWidgetId, appname);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before resetting, then puts every widget back to its tap prompt, because the
        // timers that refreshed the codes are cancelled by updateAllReset.
        unregisterReceiver(mBroadcastReceiver);
        updateAllReset(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Puts every widget of OtpWidgetProvider back to the tap prompt and cancels its timer. Any
     * exception ends the loop quietly, and widgets not yet reached keep their old view.
     */
    public static void updateAllReset(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, OtpWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            if (appWidgetIds.length > 0) {
                // One RemoteViews is shared by all widgets. The click intents are overwritten for
                // each id before that widget is updated, so each widget gets its own id and app
                // name.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
                views.setViewVisibility(R.id.otptv, View.VISIBLE);
                views.setViewVisibility(R.id.otpll_num, View.GONE);
                views.setTextViewText(R.id.otptv, "显示动态口令");
                for (int i = 0; i < appWidgetIds.length; i++) {
                    int appWidgetId = appWidgetIds[i];
                    // The timer is cancelled even when the widget is then skipped, so a widget
                    // with no stored app name or no seed stops refreshing but keeps its last shown
                    // view.
                    OtpWidgetProvider.cancelTimer(appWidgetId);
                    String appname = getAppnSharedPreferences(context, appWidgetId);
                    if (appname != null) {
                        DkBase dkBase = genDKBase(context, appname);
                        if (dkBase != null) {
                            views.setOnClickPendingIntent(R.id.otpiv_icon, getPendingIntentForstartService(context, appWidgetId, appname));
                            views.setOnClickPendingIntent(R.id.otpll, getPendingIntentForstartService(context, appWidgetId, appname));
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks one widget as lost. Its text asks the user to re-add the widget, and both click
     * targets get an intent that carries nothing.
     */
    public static void updateAppWidgetLose(Context context, int appWidgetId) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
            views.setViewVisibility(R.id.otptv, View.VISIBLE);
            views.setViewVisibility(R.id.otpll_num, View.GONE);
            views.setTextViewText(R.id.otptv, "请重新添加手机密令小窗口");
            views.setOnClickPendingIntent(R.id.otpiv_icon, getPendingIntentForNothing(context, appWidgetId));
            views.setOnClickPendingIntent(R.id.otpll, getPendingIntentForNothing(context, appWidgetId));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized because it reads and replaces the shared OtpWidgetProvider.timerMap and the
     * timer of this widget. Every failure is swallowed, which leaves the widget as it was.
     */
    public static synchronized void updateOtp(Context context, int appWidgetId, String appname) {
        try {
            // An existing mapping for this widget is never overwritten here, so a later call with
            // a different app name still renders that name but keeps the first name in
            // preferences.
            String oldappname = getAppnSharedPreferences(context, appWidgetId);
            if (oldappname == null) {
                putAppnSharedPreferences(context, appWidgetId, appname);
            }
            if (OtpWidgetProvider.timerMap == null) {
                OtpWidgetProvider.timerMap = new HashMap<>();
            }
            int rid = YBHelper.getRidByAppname(appname);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
            DkBase dkBase = genDKBase(context, appname);
            // With no seed, the widget shows an init prompt whose taps open RoottaskActivity on
            // its scene page, and no timer is scheduled.
            if (dkBase == null) {
                views.setViewVisibility(R.id.otptv, View.VISIBLE);
                views.setViewVisibility(R.id.otpll_num, View.GONE);
                views.setTextViewText(R.id.otptv, "点击此处初始化");
                views.setImageViewResource(R.id.otpiv_icon, rid);
                views.setOnClickPendingIntent(R.id.otpiv_icon, getPendingIntentForInit(context, appWidgetId));
                views.setOnClickPendingIntent(R.id.otpll, getPendingIntentForInit(context, appWidgetId));
                appWidgetManager.updateAppWidget(appWidgetId, views);
            } else {
                // genDKey returns "" on failure. setOtpImage then stops at the first digit and
                // leaves the old digit images in place.
                String dkey = genDKey(context, appname, dkBase);
                views.setViewVisibility(R.id.otptv, View.GONE);
                views.setViewVisibility(R.id.otpll_num, View.VISIBLE);
                setOtpImage(views, dkey);
                views.setImageViewResource(R.id.otpiv_icon, rid);
                views.setOnClickPendingIntent(R.id.otpiv_icon, getPendingIntentForAuth(context, appWidgetId, appname));
                views.setOnClickPendingIntent(R.id.otpll, getPendingIntentForstartService(context, appWidgetId, appname));
                appWidgetManager.updateAppWidget(appWidgetId, views);
                // The old timer is cancelled before the new one is stored, so each widget id has
                // at most one running timer in timerMap.
                OtpWidgetProvider.cancelTimer(appWidgetId);
                Timer timer = new Timer();
                OtpWidgetProvider.OtpTask otpTask = new OtpWidgetProvider.OtpTask(context, appWidgetId, dkBase, appname);
                boolean isalipay = false;
                // A non-null ZhiBean selects the 30-second code period, just as the "cai" name
                // does below. Every other seed refreshes every 60 seconds.
                if (dkBase.getZhiBean() != null) {
                    isalipay = true;
                }
                // genInittime returns seconds. A return of 0 after an internal failure makes the
                // first task run at once.
                long inittime = genInittime(context, appname, isalipay) * 1000;
                if (isalipay || "cai".equals(appname)) {
                    timer.schedule(otpTask, inittime, 30000);
                } else {
                    timer.schedule(otpTask, inittime, 60000);
                }
                OtpWidgetProvider.timerMap.put(appWidgetId, timer);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the seconds until the next code boundary, based on the seconds field of the clock
     * corrected by the stored time offset. For a 30-second period, second 12 gives 18, second 45
     * gives 15, and second 0 gives a full 30. For a 60-second period, second 20 gives 40 and
     * second 0 gives 60.
     */
    public static long genInittime(Context context, String appname, boolean isalipay) {
        long inittime = 0;
        try {
            Date date;
            int second;
            if (AdapterAlipayActivity_new.tag.equals(appname)) {
                // The offset from AdapterAlipayUtil.getTimeInterval is subtracted from the current
                // time, so the boundary follows the server's clock rather than the device's.
                date = new Date(System.currentTimeMillis() - AdapterAlipayUtil.getTimeInterval(context, isalipay));
                second = date.getSeconds();
                if (second == 0) {
                    if (isalipay) {
                        inittime = 30;
                    } else {
                        inittime = 60;
                    }
                } else {
                    if (isalipay) {
                        if (second < 30) {
                            inittime = 30 - second;
                        } else if (second == 30) {
                            // At exactly 30 seconds the wait is a full 30, the same value the
                            // general branch gives.
                            inittime = 60 - second;
                        } else {
                            inittime = 60 - second;
                        }
                    } else {
                        inittime = 60 - second;
                    }
                }
            } else {
                // Any app name other than the AdapterAlipayActivity_new.tag name uses the per-app
                // offset from SuperDKeyUtils.getTimeDif. The "cai" name follows the 30-second
                // rules, and every other name follows the 60-second rules.
                date = new Date(System.currentTimeMillis() - SuperDKeyUtils.getTimeDif(context, appname));
                second = date.getSeconds();
                if ("cai".equals(appname)) {
                    if (second == 0) {
                        inittime = 30;
                    } else {
                        if (second < 30) {
                            inittime = 30 - second;
                        } else if (second == 30) {
                            inittime = 60 - second;
                        } else {
                            inittime = 60 - second;
                        }
                    }
                } else {
                    if (second == 0) {
                        inittime = 60;
                    } else {
                        inittime = 60 - second;
                    }
                }
            }
        } catch (Exception e) {

        }
        return inittime;
    }

    /**
     * Returns null when no seed is stored or loading throws. Callers treat null as "not
     * initialised".
     */
    public static DkBase genDKBase(Context context, String appname) {
        DkBase dkBase = null;
        try {
            if (AdapterAlipayActivity_new.tag.equals(appname)) {
                dkBase = AdapterAlipayUtil.getSeed(context, AdapterAlipayActivity_new.tag);
            } else {
                dkBase = SuperDKeyUtils.get(context, appname);
            }
        } catch (Exception e) {

        }
        return dkBase;
    }


    /**
     * Chooses the generator by app name. Each generator gets the seed, a 0 argument and the serial
     * number, and the "cai" and general generators also get the stored time offset. Any exception
     * yields "".
     */
    public static String genDKey(Context context, String appname, DkBase dkBase) {
        String dkey = "";
        try {
            if (AdapterAlipayActivity_new.tag.equals(appname)) {
                dkey = AdapterAlipayUtil.generateCode(dkBase, context);
            } else if ("cai".equals(appname)) {
                dkey = CaiDKeyService.generateCode(dkBase.getSeed(), 0, dkBase.getSn(), SuperDKeyUtils.getTimeDif(context, appname));
            } else {
                DKeyService dkeyService = new DKeyService();
                dkey = dkeyService.generateCode(dkBase.getSeed(), 0, dkBase.getSn(), SuperDKeyUtils.getTimeDif(context, appname));
            }
        } catch (Exception e) {

        }
        return dkey;
    }

    /**
     * Static, so the same instance is registered in onCreate and unregistered in onDestroy.
     */
    public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Turning the screen on shows the tap prompt instead of a possibly stale code. The
                // user must tap to start refreshing again.
                updateAllReset(context);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Stopping all timers while the screen is off avoids updating widgets nobody can
                // see.
                OtpWidgetProvider.cancelAllTimer();
            }
        }
    };



    /**
     * Fills the six digit slots from the first six characters of dkey and ignores any extra
     * characters. A shorter string throws on the first missing index. The exception is swallowed
     * after the earlier slots are set, so an empty string changes none of them.
     */
    public static void setOtpImage(RemoteViews views, String dkey) {
        if (dkey != null && views != null) {
            try {
                views.setImageViewResource(R.id.otpiv_1, getmlotpString(dkey.charAt(0)));
                views.setImageViewResource(R.id.otpiv_2, getmlotpString(dkey.charAt(1)));
                views.setImageViewResource(R.id.otpiv_3, getmlotpString(dkey.charAt(2)));
                views.setImageViewResource(R.id.otpiv_4, getmlotpString(dkey.charAt(3)));
                views.setImageViewResource(R.id.otpiv_5, getmlotpString(dkey.charAt(4)));
                views.setImageViewResource(R.id.otpiv_6, getmlotpString(dkey.charAt(5)));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Maps a digit character to its drawable. Any character outside '0' to '9' falls back to the
     * image for 0.
     */
    protected static int getmlotpString(char aChar) {
        int ret = R.drawable.otp_appwidget0;
        switch (aChar) {
            case '0':
                ret = R.drawable.otp_appwidget0;
                break;
            case '1':
                ret = R.drawable.otp_appwidget1;
                break;
            case '2':
                ret = R.drawable.otp_appwidget2;
                break;
            case '3':
                ret = R.drawable.otp_appwidget3;
                break;
            case '4':
                ret = R.drawable.otp_appwidget4;
                break;
            case '5':
                ret = R.drawable.otp_appwidget5;
                break;
            case '6':
                ret = R.drawable.otp_appwidget6;
                break;
            case '7':
                ret = R.drawable.otp_appwidget7;
                break;
            case '8':
                ret = R.drawable.otp_appwidget8;
                break;
            case '9':
                ret = R.drawable.otp_appwidget9;
                break;
        }
        return ret;

    }


    private static PendingIntent getPendingIntentForInit(Context context,
                                                         int appWidgetId) {
        Intent intent1 = new Intent();
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.setClass(context, RoottaskActivity.class);
        intent1.putExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, RoottaskActivity.otp_page_tag_scene);
        // Using the widget id as the request code keeps each widget's PendingIntent separate.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context,
                appWidgetId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent1;
    }


    private static PendingIntent getPendingIntentForAuth(Context context,
                                                         int appWidgetId, String appname) {
        Intent intent1 = new Intent();
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.setClass(context, RoottaskActivity.class);
        intent1.putExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, RoottaskActivity.otp_page_tag_auth);
        // The "authPage" extra tells RoottaskActivity which app's auth page to open on an icon
        // tap.
        intent1.putExtra("authPage", appname);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context,
                appWidgetId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent1;
    }

    /**
     * Tapping the code area restarts this service for the widget. onStart then calls updateOtp,
     * which redraws the code and reschedules its timer.
     */
    private static PendingIntent getPendingIntentForstartService(Context context,
                                                                 int appWidgetId, String appname) {
        Intent intent2 = new Intent();
        intent2.setClass(context, AppWidgetService.class);
        intent2.putExtra("appWidgetId", appWidgetId);
        intent2.putExtra("appname", appname);
        PendingIntent pendingIntent2 = PendingIntent.getService(context,
                appWidgetId, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent2;
    }

    /**
     * Builds the same widget id and app name payload, but as a broadcast with the
     * OtpWidgetProvider.action action instead of a service start.
     */
    private static PendingIntent getPendingIntentForstartBroadcast(Context context,
                                                                   int appWidgetId, String appname) {
        Intent intent2 = new Intent();
        intent2.setAction(OtpWidgetProvider.action);
        intent2.putExtra("appWidgetId", appWidgetId);
        intent2.putExtra("appname", appname);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context,
                appWidgetId, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent2;
    }


    /**
     * An Intent with no component or action, registered with the widget id as its request code.
     */
    private static PendingIntent getPendingIntentForNothing(Context context,
                                                            int appWidgetId) {
        Intent intent1 = new Intent();
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context,
                appWidgetId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent1;
    }

    /**
     * If any widget already maps to this app name, this widget's own key is removed first, which
     * also cancels its timer, and then the new mapping is written. Keys are the widget id as a
     * decimal string.
     */
    public static void putAppnSharedPreferences(Context context,
                                                int appWidgetId, String appname) {
        boolean iscoutain = containAppnSharedPreferences(context, appname);
        if (iscoutain) {
            delAppnSharedPreferences(context, appWidgetId);
        }
        SharedPreferences shared = context.getSharedPreferences("otpwidget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(appWidgetId + "", appname);
        // commit writes synchronously, so a following getAppnSharedPreferences in the same process
        // sees the value.
        editor.commit();
    }

    public static String getAppnSharedPreferences(Context context,
                                                  int appWidgetId) {
        SharedPreferences shared = context.getSharedPreferences("otpwidget", Context.MODE_PRIVATE);
        // Returns null when this widget has no stored app name. updateOtp and updateAllReset use
        // that null as "not set up".
        return shared.getString(appWidgetId + "", null);
    }

    public static void delAppnSharedPreferences(Context context,
                                                int appWidgetId) {
        SharedPreferences shared = context.getSharedPreferences("otpwidget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(appWidgetId + "");
        editor.commit();
        // Cancels the timer as well, so a deleted mapping does not leave a task refreshing the
        // widget.
        OtpWidgetProvider.cancelTimer(appWidgetId);
    }


    public static boolean containAppnSharedPreferences(Context context, String appname) {
        boolean iscoutain = false;
        try {
            SharedPreferences shared = context.getSharedPreferences("otpwidget", Context.MODE_PRIVATE);
            // Scans the values of every widget's mapping, so the result is true if any widget uses
            // this app name. A failure reads as false.
            iscoutain = shared.getAll().containsValue(appname);
        } catch (Exception e) {

        }
        return iscoutain;
    }

    /**
     * Removes every widget's mapping but does not cancel any timers held in timerMap.
     */
    public static void clearAppnSharedPreferences(Context context) {
        SharedPreferences shared = context.getSharedPreferences("otpwidget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear().commit();
    }
}
