package com.umeng.socialize.bean;

import android.app.Activity;

/**
 * Stand-in for Umeng's share settings. It only records the choices; the stand-in share sheet
 * hands the text to Android's own share chooser, which lists whatever the device offers.
 */
public class SocializeConfig {

	private boolean defaultShareComment = true;
	private boolean shareSms = true;
	private boolean shareMail = true;
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
	private String wxAppId;
	private String wxContentUrl;

	public void setDefaultShareComment(boolean defaultShareComment) {
		this.defaultShareComment = defaultShareComment;
	}

	public void setShareSms(boolean shareSms) {
		this.shareSms = shareSms;
	}

	public void setShareMail(boolean shareMail) {
		this.shareMail = shareMail;
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public void supportWXPlatform(Activity activity, String appId, String contentUrl) {
		wxAppId = appId;
		wxContentUrl = contentUrl;
	}

	public void supportWXCirclePlatform(Activity activity, String appId, String contentUrl) {
		wxAppId = appId;
		wxContentUrl = contentUrl;
	}
}
