package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Stand-in for Umeng's feedback conversation. User replies are queued with addUserReply; sync
 * stores them in the preferences "umeng_feedback" and reports them as sent. No developer reply
 * ever arrives.
 */
public class Conversation {

	public interface SyncListener {
		void onSendUserReply(List<Reply> replyList);

		void onReceiveDevReply(List<DevReply> replyList);
	}

	private static final String PREFS = "umeng_feedback";
	private static final String KEY = "replies";

	private final Context context;
	private final List<Reply> pending = new ArrayList<Reply>();

	public Conversation(Context context) {
		this.context = context;
	}

	public void addUserReply(String content) {
		pending.add(new Reply(content));
	}

	public void sync(SyncListener listener) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		JSONArray all = new JSONArray();
		for (Reply reply : getReplyList()) {
			all.put(reply.getContent());
		}
		for (Reply reply : pending) {
			all.put(reply.getContent());
		}
		prefs.edit().putString(KEY, all.toString()).commit();
		List<Reply> sent = new ArrayList<Reply>(pending);
		pending.clear();
		listener.onSendUserReply(sent);
		listener.onReceiveDevReply(new ArrayList<DevReply>());
	}

	/**
	 * Every reply stored by sync, oldest first.
	 */
	public List<Reply> getReplyList() {
		List<Reply> list = new ArrayList<Reply>();
		try {
			JSONArray all = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
					.getString(KEY, "[]"));
			for (int i = 0; i < all.length(); i++) {
				list.add(new Reply(all.getString(i)));
			}
		} catch (Exception e) {
		}
		return list;
	}
}
