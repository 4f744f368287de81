package com.umeng.fb.model;

import java.util.Map;

/**
 * Stand-in for the user's contact and remark maps sent with Umeng feedback.
 */
public class UserInfo {

	private Map<String, String> contact;
	private Map<String, String> remark;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public Map<String, String> getRemark() {
		return remark;
	}

	public void setRemark(Map<String, String> remark) {
		this.remark = remark;
	}
}
