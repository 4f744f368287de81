/*
 * Calls the member-device endpoint at Constant.base_url_extend plus "/member/devices/" plus the
 * device id. It sends a HEAD request for registration state, a POST for configuration and a PUT
 * for location. Request bodies are hand-built JSON-like text with unquoted keys, filled in from
 * loosely typed maps. Every request goes through forResponseString, which picks the transport by
 * URL scheme and turns a null reply into "" and one fixed reply into "-1". Callers therefore
 * always receive a string they can compare, with "-1" as a distinct marker.
 */
package otp.extend.member;

import com.garrarix.dkey.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import otp.utils.Constant;
import otp.utils.https.HttpsUtils;

public class MemberApi {

	public static String obtRegState(String deviceId) {
		String r = "";
		String murl = Constant.base_url_extend + "/member/devices/" + deviceId;
		HttpHead request = HttpsUtils.getHttpHead(murl);
		r = MemberApi.forResponseString(request);
		return r;
	}

	/**
	 * Reads "name" from d_m. From s_at_m it reads "enabled", a nested "pin" map with "old" and
	 * "new", and "email". It reads "enabled", "data" and "ts" from s_bp_m and "enabled" from
	 * s_fd_m. The "enabled" values are inserted without quotes, so "true" becomes a bare literal.
	 * A failure while reading the maps leaves the body as "", and the POST is still sent.
	 */
	public String updateConf(Map d_m,Map s_at_m,Map s_bp_m,Map s_fd_m,String deviceId){
		String r="";
		String murl = Constant.base_url_extend + "/member/devices/" + deviceId;
		String json="";
		try {
			String dname=(String)d_m.get("name");
			
			String at_enabled=(String)s_at_m.get("enabled");
			String at_pin_old=(String)((Map)s_at_m.get("pin")).get("old");
			String at_pin_new=(String)((Map)s_at_m.get("pin")).get("new");
			String at_email=(String)s_at_m.get("email");
			
			String bp_enabled=(String)s_bp_m.get("enabled");
			String bp_data=(String)s_bp_m.get("data");
			String bp_ts=(String)s_bp_m.get("ts");
			
			String fd_enabled=(String)s_fd_m.get("enabled");
			json="{"
			      +"device : "
			      +"{name: \""+dname+"\","
			      +"phone_number : \"\"},"
			    +"services : "
			    +"{account : {"
			     +"enabled:"+at_enabled+","
			     +"pin : {old: \""+at_pin_old+"\","
			             +"new: \""+at_pin_new+"\"},"
			     +"email : \""+at_email+"\"},"
			    +"backup : {"	     
			     +"enabled:"+bp_enabled+","    
			     +"data: \""+bp_data+"\","     
			     +"ts: \""+bp_ts+"\"},"    
			    +"find : {"	     
			     +"enabled:"+fd_enabled+"}"
			     +"}"
			    +"}";
		} catch (Exception e) {
		}
		HttpPost request=HttpsUtils.getHttpPost(murl);
		try {
			StringEntity entity=new StringEntity(json,"UTF-8");
			request.setEntity(entity);
		} catch (UnsupportedEncodingException e1) {
		}
		r = MemberApi.forResponseString(request);
		return r;
	}
	
	
	public String uposition(Map pn_m,String deviceId){
		String r="";
		String murl = Constant.base_url_extend + "/member/devices/" + deviceId;
		// pn_m must hold Double values under "lng" and "lat" and a Long under "ts". Otherwise the
		// cast or unboxing throws, and nothing here catches it.
		double lng=(Double)pn_m.get("lng");
		double lat=(Double)pn_m.get("lat");
		String src=(String)pn_m.get("src");
		long ts=(Long)pn_m.get("ts");
		String json="{"
		            +"location:{"
		            +"lng:"+lng+","
		            +"lat:"+lat+","
		            +"src:\""+src+"\","
		            +"ts:"+ts+"}"
		            +"}";
		HttpPut request=HttpsUtils.getHttpPut(murl);
		try {
			StringEntity entity=new StringEntity(json,"UTF-8");
			request.setEntity(entity);
		} catch (UnsupportedEncodingException e1) {
		}
		r = MemberApi.forResponseString(request);
		return r;
	}
	
	public static void main(String[] args) throws Exception {
	}
	
	
	/**
	 * Turns each map entry into a form pair and sets a UTF-8 URL-encoded form body on the request.
	 * Any exception is swallowed and leaves the request's entity as it was.
	 */
	private void postParas(Map<String,String>pm,HttpPost httpPost){
		String key="";
		String value="";
		Set<String> keys;
		try {
			List <NameValuePair> params=new ArrayList<NameValuePair>();
			keys=pm.keySet();
			for(Iterator it=keys.iterator();it.hasNext();){
				key=(String)it.next();
				value=pm.get(key);
				params.add(new BasicNameValuePair(key, value));
			}
			UrlEncodedFormEntity entity=new UrlEncodedFormEntity(params,HTTP.UTF_8);
			httpPost.setEntity(entity);
		} catch (Exception e) {
		}
		
	}
	
    /**
     * Plain "http" uses HttpUtil, "https" uses HttpsUtils on port 8443, and any other scheme sends
     * nothing and returns "".
     */
    private static String forResponseString(HttpUriRequest request) {
    	String scheme=request.getURI().getScheme();
    	String r=null;
    	if("http".equals(scheme)){
    		r = HttpUtil.forResponseString1(request);
    	}else if("https".equals(scheme)){
    		r=HttpsUtils.forResponseString1(request,8443);
    	}
    	if(r==null)
    		r="";
    	// This one fixed reply text is reported to callers as "-1".
    	if("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5".equals(r)){
    		r="-1";
    	}
    	return r;
	}
	
}
