package com.umeng.fb.model;

/**
 * Stand-in for one message of a Umeng feedback conversation.
 */
public class Reply {

	private final String content;

	public Reply(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
