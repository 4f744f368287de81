/*
 * Carries one initialization result: a serial number, seed, current password, start and end times,
 * and the server's message, server time and error code. Every value is a plain string set and read
 * one field at a time, and nothing here parses or checks them. Callers convert times and codes
 * themselves.
 */
package cn.quamero.Bean;

public class InitialBean {

	private String sn;
	private String seed;
	private String otp;
	private String initTime;
	private String endTime;
	private String message;
	private String serverTime;
	private String errorCode;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getInitTime() {
		return initTime;
	}

	public void setInitTime(String initTime) {
		this.initTime = initTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
