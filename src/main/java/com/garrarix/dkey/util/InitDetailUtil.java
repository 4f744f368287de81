/*
 * Sets up a one-time-password token from a server XML reply, checks it, syncs the device clock
 * with the server and reports back; updateSoft also fetches update information. saveInitDetailUtil
 * drives the flow: parseDkBase fills a DkBase, seed and sn are RSA-decrypted, the code is
 * verified, initAction persists the data, timeToRight stores the clock offset in timeDif, and that
 * offset feeds the code sent through SendDkeyAndSerial. The dkeyService instance is static and
 * shared by all instances. dkey, timeDif and the flags are per-instance state overwritten on each
 * call.
 */
package com.garrarix.dkey.util;

import android.app.Activity;
import android.os.Build;

import cn.quamero.Bean.UpdateBean;
import cn.quamero.parseXML.ParseXML;
import cn.quamero.util.RsaUtil;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.action.impl.AdaptInitActionImpl;
import com.taobao.parmirs.dkey.service.DKeyService;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.methods.HttpPost;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import otp.utils.Constant;

public class InitDetailUtil {
	private InitAction initAction;

	private SendDkeyAndSerial sand_key_serial = new SendDkeyAndSerial();
	private String dkey = "";
	private boolean init = false;
	private boolean init_time_dif = false;
	private String init_send = "";
	private long timeDif = 0;
	private long serverTime = 0;
	private final static DKeyService dkeyService = new DKeyService();
	public InitDetailUtil() {
		setInitAction(new AdaptInitActionImpl());
	}

	public void setInitAction(InitAction initAction) {
		this.initAction = initAction;
	}

	/**
	 * Parse errors are swallowed, so bad XML returns a DkBase holding only what the handler set
	 * before the failure.
	 */
	private DkBase parseDkBase(String xml_value) {
		DkBase dk_base = new DkBase();
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = saxFactory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			DkBaseXMLHandle dk_base_handle = new DkBaseXMLHandle(dk_base);
			reader.setContentHandler(dk_base_handle);
			InputSource is = new InputSource(new StringReader(xml_value));
			reader.parse(is);
		} catch (Exception e) {

		}
		return dk_base;
	}

	public String saveInitDetailUtil(Activity activity, String xml,
			String sn_str, String imei, String nickName, String randomTemp) {
		DkBase dk_base = new DkBase();
		dk_base = parseDkBase(xml);
		dk_base.setImei(imei);
		String seed_en = dk_base.getSeed();
		String seed = seed_en;
		if (seed_en != null) {
			try {
				if (!"".equals(seed_en)) {
					// A null seed stays null, an empty one stays empty, and a failed decryption
					// becomes empty.
					seed = RsaUtil.decrypt(seed_en);
				}
			} catch (Exception e) {
				seed = "";
			}
		}
		dk_base.setSeed(seed);
		if (sn_str != null) {
			dk_base.setSn(sn_str);
		} else {
			String sn_en = dk_base.getSn();
			String sn = sn_en;
			if (sn_en != null) {
				try {
					if (!"".equals(sn_en)) {
						sn = RsaUtil.decrypt(sn_en);
					}
				} catch (Exception e) {
					sn = "";
				}
			}

			dk_base.setSn(sn);
		}
		try {
			// This first code uses the time from the XML and a zero offset. It must equal the OTP
			// in the XML before anything is saved.
			dkey = dkeyService.generateCode(dk_base.getSeed(), dk_base.getTime(), dk_base.getSn(), 0l);
		} catch (Exception e) {
			dkey = "";
		}
		if (dkey.equals(dk_base.getOtp())) {
			dk_base.setNick(nickName);
			init = initAction.commitValue(activity, dk_base);
			if (init) {
				init_time_dif = timeToRight(activity, dk_base);
				if (init_time_dif) {
					try {
						// Runs after timeToRight because it reads the timeDif that call just
						// stored, and it passes a zero time instead of the XML time.
						dkey = dkeyService.generateCode(dk_base.getSeed(), 0L, dk_base.getSn(), timeDif);
					} catch (Exception e) {
						dkey = "";
					}

					// Mode 0 is sent when the caller supplied the serial; otherwise the random
					// value is attached and mode 1 is sent. Every failed step above returns "0"
					// instead.
					if (sn_str != null) {
						init_send = sand_key_serial.sand_Init(activity, dk_base,dkey, 0);

					} else {
						dk_base.setRandom(randomTemp);
						init_send = sand_key_serial.sand_Init(activity, dk_base,dkey, 1);

					}
				} else {
					init_send = "0";
				}

			} else {
				init_send = "0";
			}

		} else {
			init_send = "0";
		}
		return init_send;
	}

	public boolean timeToRight(Activity activity, DkBase dk_base) {
		boolean ti_bool = false;
		String stime = getServerTime(dk_base);
		if (!stime.equals("")) {
			try {
				// the server time sits at a fixed position in the response
				stime = stime.substring(61,80);

				// The pattern is 19 characters long, matching the substring length, and the text
				// is read as GMT+8.
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				TimeZone timezone = TimeZone.getTimeZone("GMT+8");
				formatter.setTimeZone(timezone);
				
				serverTime = formatter.parse(stime).getTime();
				long inittime = System.currentTimeMillis();
				// The offset is positive when the device clock is ahead: local 1,000,005,000 ms
				// against server 1,000,000,000 ms gives 5000.
				timeDif = inittime - serverTime;
				ti_bool = initAction.insert_timeDif(activity, timeDif);

			} catch (Exception e) {
			}
		}
		return ti_bool;
	}
	public void timeToRight(Activity activity, long stime) {
		
		// Values below 1, such as the -1 that getServerTimel returns on failure, leave the stored
		// offset untouched.
		if(stime >=1){
		try {
				
			long inittime = System.currentTimeMillis();
			timeDif = inittime - stime;
			initAction.insert_timeDif(activity, timeDif);

		} catch (Exception e) {
		}
		}

		
	}
	public UpdateBean updateSoft(Activity activity,DkBase dk_base,int w_in,int h_in, int code_int) {
		UpdateBean updateBean = new UpdateBean();
		String base = Constant.base_url_updateSoft;
		String vendor = "taobao";
		String otpVersion = "" + code_int;
		String os = "Android";
		String s = "" + w_in + "*" + h_in;
		
		String osVersion = "Unknown";
		String brand = "Unknown";
		String type = "Unknown";
		
		try{
		osVersion = android.os.Build.VERSION.RELEASE;

		brand = android.os.Build.MANUFACTURER;

		type = Build.MODEL;
		 // Spaces are stripped because these values are joined unencoded into the URL, where a
		 // space would make it invalid.
		 osVersion = osVersion.replaceAll(" ", "");
		 brand = brand.replaceAll(" ", "");
		 type = type.replaceAll(" ", "");

		
		}catch (Exception e) {
		}
		
		
		base = base + "?os=" + os + "&osVersion=" + osVersion + "&brand="
				+ brand + "&type=" + type + "&imei=" + dk_base.getImei() + "&vendor="
				+ vendor + "&otpVersion=" + otpVersion + "&size=" + s;

		HttpPost request = HttpUtil.getHttpPost(base);
		String result = HttpUtil.forResponseString(request);
		// A non-200 reply arrives as an empty string and is still handed to the parser; if parsing
		// throws, the busy message is set.
		if (!result.equals("网络异常，请稍候再试")) {
			try {

				ParseXML.UpdateXmlParse(result);

				// The parser leaves its result in the static mUpdateBean, so it must be read right
				// after parsing.
				updateBean = ParseXML.mUpdateBean;

			} catch (Exception e) {
				updateBean.setErrorMsg("系统繁忙，请稍候再试");
			}
		} else {
			updateBean.setErrorMsg("系统繁忙，请稍候再试");
		}

		return updateBean;
	}

	public String getServerTime(DkBase dk_base) {
		String base = Constant.base_url_timeToRight;
		String vendor = "taobao";
		String otpVersion = "1001";

		base = base + "?sn=" + dk_base.getSn() + "&imei=" + dk_base.getImei()
				+ "&vendor=" + vendor + "&otpVersion=" + otpVersion;

		HttpPost request = HttpUtil.getHttpPost(base);
		String result = HttpUtil.forResponseString(request);
		if ("网络异常，请稍候再试".equals(result)) {
			result = "";
		}
		return result;
	}
	public long getServerTimel(DkBase dk_base) {
		String result = getServerTime(dk_base);
		long stime_l = -1l;
		if(!"".equals(result)){
			try {
				// The offset 16 is the length of the opening tag. A missing tag or non-numeric
				// text throws, which leaves -1.
				stime_l = Long.parseLong(result.substring(result.indexOf("<serverTimeLong>")+16,result.indexOf("</serverTimeLong>")));
			} catch (Exception e) {
			
			}
			
		}
		return stime_l;
	}
}
