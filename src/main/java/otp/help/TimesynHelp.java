/*
 * Corrects time offsets for stored seeds and reports which ones succeeded in the map that go
 * returns. go first handles the seed from AdapterAlipayUtil.getSeed: with a ZhiBean it asks
 * AlipayMapi for server time and saves the local-minus-server difference in TimeDB, otherwise it
 * uses getServerTimel and timeToRight. It then runs timeToRight for each shown scene whose app
 * name has a seed, and broadcasts OtpWidgetProvider.action when a result is true and widget
 * preferences exist. synTimer runs go on a new thread; release cancels the timer and any task.
 */
package otp.help;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.quamero.Bean.Scenemag;
import cn.quamero.Bean.ZhiBean;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.InitDetailUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import otp.db.ScenemagDB;
import otp.db.TimeDB;
import otp.generic.utils.SuperDKeyUtils;
import otp.utils.AdapterAlipayUtil;
import otp.utils.Constant;
import otp.utils.https.AlipayMapi;
import otp.yb.AdapterAlipayActivity_new;
import otp.yb.OtpWidgetProvider;

public class TimesynHelp {

	private Activity activity;
	private Timer timer=new Timer();
	private TimerTask task;
	
	public TimesynHelp(Activity activity){
		this.activity=activity;
	}
	
	public void synTimer(){
		new Thread(){
			public void run() {
				go();
			};
		}.start();
	}
	
	private TimerTask getTimerTask(){
		task=new TimerTask() {
			@Override
			public void run() {
				go();
			}
		};
		return task;
	}
	
	public Map go() {
		Map mapr = new HashMap();
		try {
			DkBase dkbase = AdapterAlipayUtil.getSeed(activity,
					Constant.taobao);
			if (dkbase != null) {
				if (dkbase.getZhiBean() != null) {
					AlipayMapi am = new AlipayMapi();
					ZhiBean zb = am.getTimeDif(dkbase.getZhiBean()
							.getUserid());
					String issucc = zb.getSuccess();
					String code = zb.getCode();
					if ("true".equals(issucc) && "SUCCESS".equals(code)) {
						try {
							// The server time is multiplied by 1000, so it is taken as seconds
							// against milliseconds: now 1,700,000,000,500 and time 1,700,000,000
							// store 500.
							long t = System.currentTimeMillis()
									- (Long.parseLong(zb.getTime()) * 1000);
							TimeDB tdb = new TimeDB(activity);
							tdb.insert(t, Constant.alipay);
						} catch (Exception e) {
						}
						mapr.put(AdapterAlipayActivity_new.tag, true);
					} else {
						mapr.put(AdapterAlipayActivity_new.tag, false);
					}
				} else {
					InitDetailUtil initDetailUtil = new InitDetailUtil();
					long stime_l = initDetailUtil.getServerTimel(dkbase);
					initDetailUtil.timeToRight(activity,stime_l);
					// getServerTimel returning -1 is reported as failure.
					if(stime_l!=-1)
						mapr.put(AdapterAlipayActivity_new.tag, true);
					else
						mapr.put(AdapterAlipayActivity_new.tag, false);
				}
			}
			Map map = SuperDKeyUtils.initSeedMap(activity);
			List<Scenemag> scene_nopen = new ScenemagDB(activity).query();
			if (scene_nopen.size() > 0) {
				if (map != null) {
					otp.generic.utils.InitDetailUtil initDetailUtil = new otp.generic.utils.InitDetailUtil();
					for (Iterator iterator = scene_nopen.iterator(); iterator
							.hasNext();) {
						Scenemag scenemag = (Scenemag) iterator.next();
						int isshow = scenemag.getIsshow();
						String appname = scenemag.getAppname();
						if (isshow == 1) {
							DkBase dkbase_ty = (DkBase) map.get(appname);
							if (dkbase_ty != null)
								mapr.put(
										appname,
										initDetailUtil.timeToRight(
												activity,
												dkbase_ty,
												appname));
						}
					}
				}
			}
			SharedPreferences sp_widget = activity.getSharedPreferences(
					"otpwidget", 0);
			Map map_widget = sp_widget.getAll();
			if (map_widget.size() > 0) {
				// The broadcast is sent only when widget preferences are non-empty and at least
				// one result equals Boolean true.
				if (mapr.values().contains(true)) {
					try {
						activity.sendBroadcast(new Intent(
								OtpWidgetProvider.action));
					} catch (Exception e) {
					}
				}
			}
			MobclickAgent.onEvent(activity, "timeSyn", "auto");
        } catch (Exception e) {
			// Any exception discards partial results and returns null, so callers must tell null
			// apart from an empty map.
			mapr = null;
		} 
		return mapr;
	}
	
	public void release(){
		try {
			if(task!=null){
				task.cancel();
			}
			if(timer!=null){
				timer.cancel();
			}
		} catch (Exception e) {
		}
	}
}
