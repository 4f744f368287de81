package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/**
 * Stand-in for Umeng's feedback SDK (FeedbackAgent), which no registry serves. Feedback is not
 * sent anywhere: the conversation and the user's info are kept in the app's preferences
 * ("umeng_feedback"), so that what was sent can be read back.
 */
public class FeedbackAgent {

	private final Context context;
	private UserInfo userInfo;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}

	/**
	 * The info set earlier in this process, or null.
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
