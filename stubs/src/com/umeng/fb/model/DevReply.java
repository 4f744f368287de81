package com.umeng.fb.model;

/**
 * Stand-in for a developer's answer in a Umeng feedback conversation.
 */
public class DevReply extends Reply {

	public DevReply(String content) {
		super(content);
	}
}
