package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's feedback SDK (FeedbackAgent), which no registry serves. Feedback is not
 * sent anywhere: the conversation and the user's info are kept in the app's preferences
 * ("umeng_feedback"), so that what was sent can be read back.
 */
public class FeedbackAgent {

	private static final String PREFS = "umeng_feedback";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}

	/**
	 * The info set earlier, or null.
	 */
	public UserInfo getUserInfo() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains("contact")) {
			return null;
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setContact(map(prefs.getString("contact", "{}")));
		userInfo.setRemark(map(prefs.getString("remark", "{}")));
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("contact", json(userInfo.getContact()))
				.putString("remark", json(userInfo.getRemark())).commit();
	}

	private static String json(Map<String, String> map) {
		return new JSONObject(map == null ? new HashMap<String, String>() : map).toString();
	}

	private static Map<String, String> map(String json) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject o = new JSONObject(json);
			for (Iterator<String> keys = o.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, o.getString(key));
			}
		} catch (Exception e) {
			// nothing kept
		}
		return map;
	}
}
