/*
 * Performs the seed exchange that initializes a key, then verifies and stores what the server
 * sends back. obtSeed joins the client seed, a timestamp, a derived code, the IMEI, vendor,
 * version and sp id with ampersands. It encrypts that string with RsaUtil for the app name and
 * posts it as form field c to an endpoint chosen by app name. saveInit parses the reply, recovers
 * and re-encrypts the seed, checks the server's OTP against one generated locally, then persists
 * the key and the clock offset. InitUtil calls the two in that order and passes the same upSeed to
 * both.
 */
package otp.generic.utils;

import android.app.Activity;

import cn.quamero.util.DataUtil;

import com.cn.nordevex.algorithm.CaiAES;
import com.cn.nordevex.algorithm.util.CaiAlgoUtil;
import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.HttpUtil;
import com.taobao.parmirs.dkey.service.DKeyService;
import com.nordevex.algo.AES;
import com.nordevex.algo.util.AlgoUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import otp.utils.AWLogger;
import otp.utils.https.HttpsUtils;

/**
 * 动态口令数据交互实现操作
 */
public class InterfaceUtil {
	// 动态口令交互工具
	private DataUtil dataUtil = new DataUtil();
	// 动态口令数据信息
	private DKeyService dkeyService = new DKeyService();
	//初始化持久化接口
	private InitAction initAction;
	public InterfaceUtil(String imei,String version) {
		this.imei = imei;
		this.version = version;
		InitAction i = new AdaptInitActionImpl();
		this.initAction = i;
	}
	private String version;
	private String imei;
	/**
	 * 初始化跟服务器进行数据交互
	 */
	public String obtSeed(Activity activity, String upSeed,String sys_spId,String tp_id) {
		String initResult = "";
		String UpdateInfo;
		try {
			Date d_date = new Date(System.currentTimeMillis());
			// getYear counts from 1900 and getMonth from 0, which is why 1900 and 1 are added.
			// Fields are not zero-padded, so minute 5 appears as 5, and the device's time zone
			// applies.
			String nowTime = (d_date.getYear() + 1900) + "-"
					+ (d_date.getMonth() + 1) + "-" + d_date.getDate() + " "
					+ d_date.getHours() + ":" + d_date.getMinutes() + ":"
					+ d_date.getSeconds();

			String aes = NetAescode.genAESCode(upSeed, nowTime);
			UpdateInfo = upSeed + "&" + nowTime + "&" + aes + "&"
									   + imei + "&"+ Constant.vendor + "&"+ version  +"&" + sys_spId; 
			// Any failure while building or encrypting the payload returns the empty string, which
			// InitUtil treats as a failed initialization.
			UpdateInfo = RsaUtil.encrypt(UpdateInfo, tp_id);
		} catch (Exception e) {
			return initResult;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("c", UpdateInfo));
		UrlEncodedFormEntity param = null;
		try {
			param = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			
		}
		String initurl="";
		if("renren".equals(tp_id)){
			initurl=Constant.rr_initDress_dc ;
		}else if("cai".equals(tp_id)){
			initurl=Constant.cai_initDress_dc;
		}else if("dgsec".equals(tp_id)){
			initurl=Constant.dgsec_initDress_dc;
		}else if("lxzq".equals(tp_id)){
			initurl=Constant.lxzq_initDress_dc;
		}else if("lzyx".equals(tp_id)){
			initurl=Constant.lzyx_initDress_dc;
		}else if("dgzw".equals(tp_id)){
			initurl=Constant.initDress_dgzw;
		}else{
			initurl=Constant.initDress_dc;	
		}
		String URL = initurl + "init";
		HttpPost request = HttpUtil.getHttpPost(URL);
		request.setEntity(param);
		initResult = forResponseString(request);
		// Only the dgsec_initDress_dc endpoint has a backup. It is retried once with the same
		// encoded body when the first reply is empty or -1.
		if(("".equals(initResult)||"-1".equals(initResult))
				&& initurl.equals(Constant.dgsec_initDress_dc)){
			//备用地址重试
			initurl = Constant.dgsec_initDress_dc1;
			URL = initurl + "init";
			request = HttpUtil.getHttpPost(URL);
			request.setEntity(param);
			initResult = forResponseString(request);
		}
		return initResult;
	}
	/**
	 * Normalizes every reply to one of three shapes: the body itself; an empty string for null or
	 * for a reply ending in an error element; or -1 for the helpers' network-error message.
	 */
	private static String forResponseString(HttpUriRequest request)
    {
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
		
		if(result == null)
       {
           result = "";
		}else if(result.endsWith("</error>")){
			result="";
		}
		if("网络异常，请稍候再试".equals(result)){
			result = "-1";
		}
		return result;
	}
	
	/**
	 * 持久化系统种子跟SP的信息
	 */
	public String saveInit(Activity activity, String source,String imei,String upSeed,String appName) {
		// Stays "0" unless every step succeeds: parsing, a non-null bean and seed, decryption, the
		// OTP match, key storage and time alignment.
		String init_send = "0";
		try {
			// The parse result is not returned. It is read back from the static
			// ParseXML.mInitialBean field just below.
			cn.quamero.parseXML.ParseXML.InitXmlParse(source);
		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
			return init_send;
		}
		boolean init = false;
		boolean init_time_dif = false;
		if (cn.quamero.parseXML.ParseXML.mInitialBean != null) {

			// 种子信息
			String seed = cn.quamero.parseXML.ParseXML.mInitialBean.getSeed();
			// OTP信息
			String oTP = cn.quamero.parseXML.ParseXML.mInitialBean.getOtp();
			// 初始时间
			String initTime = cn.quamero.parseXML.ParseXML.mInitialBean
					.getInitTime();
			// SN信息
			String mSn = cn.quamero.parseXML.ParseXML.mInitialBean.getSn();
			// 截至时间
			String endTime = cn.quamero.parseXML.ParseXML.mInitialBean
					.getEndTime();

			if (seed != null) {

				DkBase dkBase = new DkBase();
				dkBase.setImei(imei);
				try {

					// The seed arrives RSA-encrypted for the app name and, on the AES-wrapped
					// paths, also encrypted with upSeed as the key. Each path removes those layers
					// and re-encrypts with Constant.local_aes_key before storage.
					if("cai".equals(appName)){
						//RSA解码
						seed = RsaUtil.decrypt(seed, appName);
						//信封通道加密算法
						seed = CaiAES.Decrypt(seed, CaiAlgoUtil
								.textToBytes(upSeed));
						//本地加密算法
						seed = CaiAES.Encrypt(seed, CaiAlgoUtil
								.textToBytes(Constant.local_aes_key));

					}else if("lxzq".equals(appName)||"lzyx".equals(appName)){
						//RSA解码
						seed = RsaUtil.decrypt(seed, appName);
						//本地加密算法
						seed = AES.Encrypt(seed, AlgoUtil
								.textToBytes(Constant.local_aes_key));
					}
					else if("dgzw".equals(appName)){
						//RSA解码
						seed = RsaUtil.decrypt(seed);
						//信封通道解密，结果不使用
						AES.Decrypt(seed, AlgoUtil
								.textToBytes(upSeed));
						//本地加密算法
						seed = AES.Encrypt(seed, AlgoUtil
								.textToBytes(Constant.local_aes_key));
						
					}else{
						//RSA解码
						seed = RsaUtil.decrypt(seed, appName);
						//信封通道加密算法
						seed = AES.Decrypt(seed, AlgoUtil
								.textToBytes(upSeed));
						//本地加密算法
						seed = AES.Encrypt(seed, AlgoUtil
								.textToBytes(Constant.local_aes_key));
						
					}
					
					dkBase.setSeed(seed);
					//rsa解密
					mSn = RsaUtil.decrypt(mSn,appName);
					dkBase.setSn(mSn);
					dkBase.setOtp(oTP);
					// Both stored times are epoch milliseconds taken from the reply's init and end
					// time strings via StringToDate.
					dkBase.setTime(dataUtil.StringToDate(initTime).getTime());
					dkBase.setExpired(dataUtil.StringToDate(endTime).getTime());
				} catch (Exception e) {
                    e.printStackTrace();
                    AWLogger.logE("Exception:"+e.getMessage());
					return init_send;
				}

				// 本地生成口令跟服务器端返回的口令进行比较
				String localOTP = "";
				// The local code is built from the re-encrypted seed, the init time, the SN and a
				// fixed 0. It must equal the server's OTP for the key to be stored.
				String otpString = "0";
				try {
					if("cai".equals(appName)){
						localOTP = CaiDKeyService.generateCode(dkBase.getSeed(),
								dkBase.getTime(), dkBase.getSn(),
								Long.valueOf(otpString));
						
					}
					else{
						localOTP = dkeyService.generateCode(dkBase.getSeed(),
								dkBase.getTime(), dkBase.getSn(),
								Long.valueOf(otpString));
						
					}

				} catch (Exception e) {
					// If generation fails, localOTP stays empty, so the comparison below fails for
					// any non-empty server OTP.
					e.printStackTrace();
					AWLogger.logE("Exception:"+e.getMessage());
				}
				String dkOTP = dkBase.getOtp();

				if (localOTP.equals(dkOTP)) {

					init = initAction
							.commitValue(activity, dkBase,appName);
					if (init) {
						InitDetailUtil idu = new InitDetailUtil();
						// The key is already stored at this point. If alignment fails, only the
						// return value stays "0", and InitUtil then deletes the key.
						init_time_dif = idu.timeToRight(activity, dkBase,appName);
						if (init_time_dif) {
							init_send = "1";

						}
					}
				}
				

			}

		} else {
			init_send = "0";
		}
		return init_send;
	}
}
