/*
 * Static helpers that call a remote payment service over HTTP or HTTPS and return its reply body
 * as a string. The account check and the second lookup are GET requests whose arguments go into
 * the query string; trade, signature and verify calls are POST requests with a UTF-8 form body.
 * Every request goes through forResponseString, which picks a transport helper by URI scheme and
 * normalises the result: no reply becomes "", one fixed message text becomes "-1", and any other
 * three-digit number except "200" becomes "-2". isTenUser also runs the reply through parse and
 * reduces the XML fields to 1, 0 or -1.
 */
package otp.bp;

import android.util.Xml;

import com.garrarix.dkey.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import otp.utils.https.HttpsUtils;

/**
 * bpUser应用
 */
public class BPApi {
	
		private static String bpurl = "https://pay.bp-service.example/";
		private static String tenpayurl = "https://www.tenpay.com/cgi-bin/v1.0/queryuserattr.cgi?tid=1&uin=";

	public static String getBpUser(String scene, String account) {
		try {
			// If encoding fails, the raw account is sent unchanged; scene is never encoded, so it
			// must already be URL-safe.
			account = URLEncoder.encode(account, "UTF-8");
		} catch (Exception e) {

		}
		String url = bpurl + "pay/wireless/checkAccount?scene=" + scene + "&account=" + account;
		HttpGet request = HttpsUtils.getHttpGet(url);
		return forResponseString(request);
	}

	public static int isTenUser(String qq) {
		int i = -1;
		try {
			qq = URLEncoder.encode(qq, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		String url = tenpayurl + qq;
		HttpGet request = HttpsUtils.getHttpGet(url);
		String r = forResponseString(request);
		// These are the empty and error values produced by forResponseString, so no XML parse is
		// tried and -1 is returned.
		if ("".equals(r) || "-1".equals(r) || "-2".equals(r)){
			return i;
		}
		try {
			// A null charset lets the pull parser work out the encoding from the bytes itself.
			Map map = parse(r, null);
            if (map != null) {
                String IsTenpayUser = (String) map.get("IsTenpayUser");
                String retcode = (String) map.get("retcode");
                String retmsg = (String) map.get("retmsg");
                // Example: retcode "0" with IsTenpayUser "1" gives 1, while retcode "0" with any
                // other or missing flag gives 0. Any other or missing retcode gives -1.
                if ("0".equals(retcode)) {
                    if ("1".equals(IsTenpayUser)) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
		} catch (Exception e) {
		}
		// Reached only when parsing or a map lookup throws.
		return i;
	}

	public static String keepBpUserInfo(Long item_id , String scene, String account, String email, String phone_number, String buyer_name, String buyer_id, String vendor) {
		String url = bpurl + "pay/wireless/trade";
		HttpPost request = HttpsUtils.getHttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			// item_id must be non-null: the NullPointerException from toString is not caught here.
			nameValuePairs.add(new BasicNameValuePair("item_id", item_id.toString()));
			nameValuePairs.add(new BasicNameValuePair("scene", scene));
			nameValuePairs.add(new BasicNameValuePair("account", account));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("phone_number", phone_number));
			nameValuePairs.add(new BasicNameValuePair("buyer_name", buyer_name));
			nameValuePairs.add(new BasicNameValuePair("buyer_id", buyer_id));
			// The vendor field is sent only when vendor equals this one literal; for any other
			// value the field is left out.
			if ("tenpay".equals(vendor)){
				nameValuePairs.add(new BasicNameValuePair("vendor", vendor));
			}
			// If the encoding is rejected, the request is still sent, but with no body.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			request.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
		}
		return forResponseString(request);
	}

	public static String getSignature(String signature_str) {
		String url = bpurl + "pay/wireless/signature";
		HttpPost request = HttpsUtils.getHttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("signature_str", signature_str));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			request.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
		}
		return forResponseString(request);
	}
	
	 public static String checkSignature(String verify_str,String sign) {
	        String url = bpurl + "pay/wireless/verifySignature";
	        HttpPost request = HttpsUtils.getHttpPost(url);
	        try {
	            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	            nameValuePairs.add(new BasicNameValuePair("verify_str", verify_str));
	            nameValuePairs.add(new BasicNameValuePair("sign", sign));
	            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	            request.setEntity(entity);
	        } catch (UnsupportedEncodingException e) {
	        }
	        return forResponseString(request);
	    }
	
	/**
	 * Returns the body, or "" when the scheme is neither http nor https or when the helper gives
	 * null.
	 */
	private static String forResponseString(HttpUriRequest request) {
		String r = null;
		String scheme = request.getURI().getScheme();
		if ("http".equals(scheme)) {
			r = HttpUtil.forResponseString1(request);
		} else if ("https".equals(scheme)) {
			r = HttpsUtils.forResponseString1(request, 443);
		}
		if (r == null) {
			r = "";
		}
		// A reply that exactly equals this fixed message text is mapped to "-1".
		if ("网络异常，请稍候再试".equals(r)) {
			r = "-1";
		} else {
			try {
				// Example: "404" parses and has three digits, so it becomes "-2". "200", "1" and
				// "1234" are kept. Non-numeric text such as "abc" throws here and is returned
				// unchanged.
				Integer.parseInt(r);
				if (r.length() == 3 && !"200".equals(r)) {
					r = "-2";
				}
			} catch (Exception e) {

			}
		}
		return r;
	}
	
	 /**
	  * Collects only the text of IsTenpayUser, retcode and retmsg tags at any depth; a later tag
	  * with the same name overwrites the earlier value. The map is created at START_DOCUMENT, so
	  * an error during setInput returns null, while an error later returns whatever was gathered.
	  */
	 private static Map parse(String xml, String charset) {
	            Map qqmap = null;
	            try {
	                XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
	                parser.setInput(new ByteArrayInputStream(xml.getBytes()),
	                        charset); // 设置输入流 并指明编码方式

	                int eventType = parser.getEventType();
	                
	                while (eventType != XmlPullParser.END_DOCUMENT) {
	                    switch (eventType) {
	                    case XmlPullParser.START_DOCUMENT:
	                        qqmap = new HashMap();
	                        break;
	                    case XmlPullParser.START_TAG:
	                        if (parser.getName().equals("IsTenpayUser")) {
	                            // nextText reads the element text and moves to its end tag, so the
	                            // following next() continues after this element.
	                            String IsTenpayUser = parser.nextText();
	                            qqmap.put("IsTenpayUser", IsTenpayUser);
	                        } else if (parser.getName().equals("retcode")) {
	                            String retcode = parser.nextText();
	                            qqmap.put("retcode", retcode);
	                        } else if (parser.getName().equals("retmsg")) {
	                            String retmsg = parser.nextText();
	                            qqmap.put("retmsg", retmsg);
	                        }
	                        break;
	                    case XmlPullParser.END_TAG:
	                    }

	                    eventType = parser.next();
	                }
	            } catch (Exception e) {
	            }
	            return qqmap;
	    }
	
}
