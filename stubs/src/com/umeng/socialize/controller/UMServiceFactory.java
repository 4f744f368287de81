package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng's share service factory: one service per descriptor.
 */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
