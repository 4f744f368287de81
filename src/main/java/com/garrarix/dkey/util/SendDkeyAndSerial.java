/*
 * Posts form requests to Constant.base_url_tb plus an action name and returns the reply text. All
 * three public calls go through post. post turns alternating name/value strings into UTF-8 form
 * fields and reports any failure as an empty string, so callers must treat "" as no answer.
 */
package com.garrarix.dkey.util;

import android.app.Activity;

import com.garrarix.dkey.DkBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import otp.utils.Constant;
import otp.yb.BApp;

/**
 * 淘宝密令服务：下载种子、确认绑定
 */
public class SendDkeyAndSerial {

	/**
	 * 按淘宝账号下载种子：返回状态码"0"-"6"（"6"为短信未到，稍后再试）或种子XML
	 */
	public String down_Seed(String account, String imei, String random) {
		return post("downloadSeed", "account", account, "imei", imei, "random", random);
	}

	/**
	 * 按激活码下载种子：返回种子XML
	 */
	public String sand_Dkey_Serial(Activity activity, String sn) {
		// The Activity must be a BApp. The cast runs before post is entered, so a
		// ClassCastException reaches the caller.
		return post("serialSeed", "sn", sn, "imei", ((BApp) activity).getIMEI());
	}

	/**
	 * 把当前口令报给服务器完成绑定，成功时返回"1"。mode：0按激活码，1按账号（带短信随机数）
	 */
	public String sand_Init(Activity activity, DkBase dkBase, String dkey, int mode) {
		// Only mode 1 sends the stored random. Every other mode sends an empty random field, but
		// the field is always present.
		String random = mode == 1 ? dkBase.getRandom() : "";
		return post("initConfirm", "sn", dkBase.getSn(), "imei", dkBase.getImei(), "otp", dkey,
				"mode", String.valueOf(mode), "random", random);
	}

	private String post(String action, String... pairs) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// pairs must have even length. With an odd count, pairs[i + 1] throws and the catch
			// turns that into an empty result.
			for (int i = 0; i < pairs.length; i += 2) {
				params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
			}
			HttpPost request = HttpUtil.getHttpPost(Constant.base_url_tb + action);
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return HttpUtil.forResponseString(request);
		} catch (Exception e) {
			return "";
		}
	}
}
