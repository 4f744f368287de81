package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for Umeng's share service. No share SDK is served, so openShare hands the share text
 * to Android's share chooser (ACTION_SEND, text/plain).
 */
public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private String shareContent = "";

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
