/*
 * Talks to the remote platform over HTTP GET: obtScenes fetches the scene list, init fetches the
 * encrypted serial, seed and token for a spid, and time sends a time update. Each call builds a
 * query URL from the endpoints in Constant, device data from obtCid and obtBt, and a SHA-1
 * password from obtSpwd, then sends it through forResponseString. That helper turns a missing
 * reply into "" and a network-error reply into "-1". All three callers return null for either of
 * those, for a reply that is not JSON, or for a missing field.
 */
package otp.openpf;

import android.content.Context;

import cn.quamero.util.RsaUtil;

import com.garrarix.dkey.util.HttpUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

import otp.utils.AndroidUtil;
import otp.utils.https.HttpsUtils;

/**
 * 处理与远程服务器通信的类
 * 1.获取服务器场景列表
 * 
 */
public class OpenApi {
	/**
	 * @param c
	 * @param spid 系统中加载选定的spid(id不是logo)
	 * @param moversion 本地版本信息
	 * @return
	 */
	public static List obtScenes(Context c,String spid,String moversion){
		//拿到CID
		String cid = obtCid(c);
		// Names the identifier sources in the order obtCid concatenates them.
		String idtype 							= "imei,mac,cpun";
		// A null spid is sent as an empty value rather than as the text null.
		spid = spid==null?"":spid;
		String os 								= "Android";
		String model 							= obtBt(c);
		String version 							= AndroidUtil.getVersion();
		//组装URL
		String url  			= Constant.open_url_scene+"?"+
				"cid="				+ cid 					+"&"+
				"idtype="				+ idtype 					+"&"+
				"spid="				+ spid					+"&"+
				"os="				+ os 					+"&"+
				"model="			+ model					+"&"+
				"version="			+ version				+"&"+
				"moversion="		+ moversion;
		HttpGet request = HttpsUtils.getHttpGet(url);
		String r = forResponseString(request);
		List slist = new ArrayList();
		// null tells the caller that nothing usable was received, and OpenUtil.synScenes then
		// skips the sync entirely.
		if("".equals(r)||"-1".equals(r)){
			slist = null;
		}else{
			slist = dealJson(r,slist);
		}
		return slist;
	}
	
	/**
	 * 获取通用初始化信息
	 * @param c
	 * @param spid
	 * @param password
	 * @return
	 */
	public static Map init(Context c,String spid,String password){
		String spwd 							= obtSpwd(spid, password);
		String cid 								= obtCid(c);
		long t = System.currentTimeMillis();
		//组装URL
		String url  								= Constant.mnsvr_url_init+"?"+
				"spid="				+ spid 					+"&"+
				"spwd="				+ spwd 					+"&"+
				"cid="				+ cid					+"&"+
				"ctime="			+ t;
		HttpGet request = HttpsUtils.getHttpGet(url);
		String r = forResponseString(request);
		Map map;
		if("".equals(r)||"-1".equals(r)){
			map = null;
		}else{
			try {
				map = new HashMap();
				JSONObject jsonObject = new JSONObject(r);
				String status = jsonObject.getString("status");
				map.put("status", status);
				// On a failure status only status and message are returned; on "0000" all four
				// token fields must be present, or the whole map becomes null.
				if(!"0000".equals(status)){
					String message = jsonObject.getString("message");
					map.put("message", message);
				}else{
					String tokenid = jsonObject.getString("tokenid");
					String encryptedsn = jsonObject.getString("encryptedsn");
					String encryptedseed = jsonObject.getString("encryptedseed");
					String stime = jsonObject.getString("stime");
					map.put("tokenid", tokenid);
					map.put("encryptedsn", encryptedsn);
					map.put("encryptedseed", encryptedseed);
					map.put("stime", stime);
				}
			} catch (Exception e) {
				map = null;
			}
		}
		return map;
	}
	/**
	 * 通用时间更新
	 * @param spid
	 * @param password
	 * @param tokenid
	 * @return
	 */
	public static Map time(String spid,String password,String tokenid){
		String spwd 									= obtSpwd(spid, password);
		long t = System.currentTimeMillis();
		//组装URL
		String url  									= Constant.mnsvr_url_time+"?"+
				"spid="				+ spid 							+"&"+
				"spwd="				+ spwd 							+"&"+
				"tokenid="			+ tokenid 						+"&"+
				"ctime="			+ t;
		HttpGet request = HttpsUtils.getHttpGet(url);
		String r = forResponseString(request);
		Map map;
		if("".equals(r)||"-1".equals(r)){
			map = null;
		}else{
			try {
				map = new HashMap();
				JSONObject jsonObject = new JSONObject(r);
				String status = jsonObject.getString("status");
				map.put("status", status);
				// Success carries only status; a failure status without a message field makes the
				// whole result null.
				if(!"0000".equals(status)){
					String message = jsonObject.getString("message");
					map.put("message", message);
				}
			} catch (Exception e) {
				map = null;
			}
		}
		return map;
	}
	/**
	 * 获取生成json
	 * @param json
	 * @return
	 */
	private static List dealJson(String json,List slist){
		try{
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			if(!"0000".equals(status)){
				slist = null;
			}else{
				JSONArray rows = jsonObject.getJSONArray("rows");
				for (int i = 0; i < rows.length(); i++) {
					Scene scene = new Scene();
					JSONObject row = rows.optJSONObject(i);
					String desc 		= row.getString("desc");
					String spid 		= row.getString("spid");
					int order 			= row.getInt("order");
					String name			= row.getString("name");
					String logo_b0 		= row.getString("logo_b0");       
					String logo_b1 		= row.getString("logo_b1");        
					String bindinfo 	= row.getString("info_bind");
					scene.setDesc(desc);
					scene.setSpid(spid);
					scene.setOrder(order);
					scene.setName(name);
					scene.setLogopath0(logo_b0);
					scene.setLogopath1(logo_b1);
					scene.setBindinfo(bindinfo);
					slist.add(scene);
				}
			}
		}catch (Exception e) {
			slist = null;
		}
		return slist;
	}
	
	/**
	 * 处理HTTP请求
	 * @param request
	 *
	 */
	private static String forResponseString(HttpUriRequest request) {
		String scheme = request.getURI().getScheme();
		String r = null;
		if("http".equals(scheme)){
			r = HttpUtil.forResponseString1(request);
		}else if("https".equals(scheme)){
			r = HttpsUtils.forResponseString1(request, 8443);
		}
		if(r==null)r="";
		if("网络异常，请稍候再试".equals(r)){
			r="-1";
		}
		return r;
	}
	/**
	 * 拿到业务标识(应该要排除随机生成串和IMSI卡信息)
	 * @param c
	 * @return
	 */
	private static String obtCid(Context c){
		String imei,mac,cn;
		try {
			imei = AndroidUtil.getImei(c);
			imei = imei ==null?"":imei;
		} catch (Exception e) {
			imei = "";
		}
		try {
			mac = AndroidUtil.getLocalMacAddress(c);
			mac = mac ==null?"":mac;
		} catch (Exception e) {
			mac = "";
		}
		try {
			cn = AndroidUtil.getCpuName();
			cn = cn ==null?"":cn;
		} catch (Exception e) {
			cn = "";
		}
		String cid = imei+mac+cn;
		cid = cid.replaceAll(" ", "");
		return cid;
	}
	/**
	 * 去掉空格的设备名称，取不到时为Android
	 * @return
	 */
	private static String obtBt(Context c){
		String bt;
		String dname									= AndroidUtil.getDname(c);
		try{
			bt = dname.replaceAll(" ", "");
			if(bt ==null||"".equals(bt)){
				bt = "Android";
			}
		}catch (Exception e) {
			bt = "Android";
		}
		return bt;
	}
	/**
	 * 服务器上验证的密码
	 * @return
	 */
	private static String obtSpwd(String spid,String password){
		String s = "";
		try {
			String m = spid + password;
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(m.getBytes());
			s = RsaUtil.byte2hex(md.digest());
		} catch (Exception e) {
		}
		return s;
	}
	
}
