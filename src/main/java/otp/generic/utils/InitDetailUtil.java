/*
 * Fetches the server's clock for a key and records how far the device clock is from it.
 * getServerTime chooses an endpoint by app name, sends sn and imei as query parameters, and
 * returns the raw reply or an empty string. timeToRight and getServerTimel each call it and cut
 * one tagged value out of the reply. timeToRight stores the offset through the InitAction set in
 * the constructor and also keeps it, with the parsed server time, in this object's fields.
 */
package otp.generic.utils;

import android.app.Activity;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.HttpUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpPost;

import otp.utils.https.HttpsUtils;

/**
 * 初始化时间同步的页面交互信息
 */
public class InitDetailUtil {
	//初始化持久化接口
	private InitAction initAction;
	public InitDetailUtil(){

		InitAction i = new AdaptInitActionImpl();
		this.setInitAction(i);

	}
	public void setInitAction(InitAction initAction) {
		this.initAction = initAction;
	}
	private long timeDif = 0;
	private long serverTime = 0;
	/**
	 * 动态口令本地库与服务器时间对齐信息的实现方法
	 */
	public boolean timeToRight(Activity activity, DkBase dkBase, String appname) {
		boolean timeGet = false;
		String result = getServerTime(appname, dkBase);
		String timeStr = "";
		if(!"".equals(result)){
			try{
				// Adding 12 skips the twelve characters of the opening tag. If either tag is
				// missing, indexOf yields -1, substring throws, and the catch leaves timeGet
				// false.
				timeStr = result.substring(result.indexOf("<serverTime>")+12,result.indexOf("</serverTime>"));
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The reply's timestamp is read as UTC+8 wall-clock time, whatever the device's
				// own zone.
				TimeZone tz = TimeZone.getTimeZone("GMT+8"); 
			    df.setTimeZone(tz);
				Date date = df.parse(timeStr);
				serverTime = date.getTime();
				long time = System.currentTimeMillis();
				// The offset is positive when the device runs ahead: a local clock 5000 ms ahead
				// of the server gives timeDif 5000.
				timeDif = time - serverTime;
				timeGet = initAction.insert_timeDif(activity, timeDif,appname);
			}catch(Exception e){
				
			}
		}
		return timeGet;
	}
	public long getServerTimel(String appname,DkBase dkBase) {
		String result = getServerTime(appname,dkBase);
		String timeStr_l = "";
		// Stays -1 when the request yields an empty string or the tag is absent or not a number;
		// 16 is the length of the opening tag.
		long stime_l = -1;
		if(!"".equals(result)){
			try{
				timeStr_l = result.substring(result.indexOf("<serverTimeLong>")+16,result.indexOf("</serverTimeLong>"));
				stime_l = Long.parseLong(timeStr_l);
			}catch(Exception e){
				
			}
		}
		return stime_l;
	}
	public String getServerTime(String appname,DkBase dkBase){
		String timeurl;
		if("renren".equals(appname)){
			timeurl = Constant.rr_base_url_timeToRight;
		}else if("cai".equals(appname)){
			timeurl = Constant.cai_base_url_timeToRight;
		}else if("dgsec".equals(appname)){
			timeurl = Constant.dgsec_base_url_timeToRight;
		}else if("lxzq".equals(appname)){
			timeurl = Constant.lxzq_base_url_timeToRight;
		}else if("lzyx".equals(appname)){
			timeurl = Constant.lzyx_base_url_timeToRight;
		}else{
			timeurl = Constant.base_url_timeToRight;
		}
		String URL = timeurl 
               + "?sn="+  dkBase.getSn()
               + "&imei="+ dkBase.getImei()
               + "&vendor=taobao"
               + "&otpVersion=1001";
		HttpPost request = HttpUtil.getHttpPost(URL);
		String result = "";
		String scheme = request.getURI().getScheme();

        if ("http".equals(scheme))
        {
            result = HttpUtil.forResponseString(request);
       }
		else if ("https".equals(scheme)){
			result = HttpsUtils.forResponseString(request,443);
	   }
		else{
            result = HttpUtil.forResponseString(request);
        }
		// The helpers' network-error message is folded into an empty string, so callers only test
		// for empty.
		if("网络异常，请稍候再试".equals(result)){
			result = "";
		}
		// Only the dgsec_base_url_timeToRight endpoint has a second address. It is tried once,
		// over HttpUtil, when the first reply came back empty.
		if("".equals(result) && timeurl.equals(Constant.dgsec_base_url_timeToRight)){
			timeurl = Constant.dgsec_base_url_timeToRight1;
			String url = timeurl
					+ "?sn="+  dkBase.getSn()
		               + "&imei="+ dkBase.getImei()
		               + "&vendor=taobao"
		               + "&otpVersion=1001";
			HttpPost request1 = HttpUtil.getHttpPost(url);
			result = HttpUtil.forResponseString(request1);
			if("网络异常，请稍候再试".equals(result)){
				result = "";
		
			}
		}
		return result;
	}
}
