/*
 * Turns server payloads into lists of YyBean records. obtYyBean RSA-decrypts and URL-decodes a
 * JSON array string. obtYyBeanForlong splits a CRLF-separated stream and parses only its
 * odd-indexed lines. Both pass arrays to jsonTobean and return whatever was collected, possibly an
 * empty list, if any step throws.
 */
package otp.utils;

import cn.quamero.Bean.YyBean;
import cn.quamero.util.RsaUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
	public static List obtYyBean(String jsonStr) {
		List list = new ArrayList();
		try {
			String mess = RsaUtil.decrypt(jsonStr);
			mess = URLDecoder.decode(mess, "UTF-8");
			// A literal empty array skips parsing and leaves the list empty.
			if (!"[]".equals(mess)) {

				jsonTobean(mess, list);
			}
		} catch (Exception e) {

		}
		return list;
	}

	public static List obtYyBeanForlong(String jsonStr) {
		List list = new ArrayList();
		try {
			
			String[] strs=jsonStr.split("\r\n");
			for(int i=0;i<strs.length;i++){
				// Only indices 1, 3, 5... are parsed; e.g. "h\r\n[..]\r\nh\r\n[..]" yields two
				// arrays and skips both "h" lines.
				if(i%2!=0){
					jsonTobean(strs[i], list);
				}
			}
		} catch (Exception e) {

		}
		return list;
	}

	private static void jsonTobean(String mess, List list) throws Exception {
		// Wrapping the array as the value of key yy lets JSONObject parse it; a missing field
		// throws, which stops the rest of that array but keeps the beans already added.
		String strfa = "{yy:" + mess + "}";

		JSONArray jsons = new JSONObject(strfa).getJSONArray("yy");
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject json = jsons.optJSONObject(i);

			YyBean yyBean = new YyBean();

			yyBean.setCheckid(json.getString("checkid"));
			yyBean.setCity(json.getString("location"));
			yyBean.setNick(json.getString("name"));
			yyBean.setTime(json.getString("time"));
			yyBean.setUserid(json.getString("userid"));
			yyBean.setStarttime(json.getString("starttime"));
			yyBean.setInfo(json.getString("info"));
			list.add(yyBean);
		}
	}

}
