/*
 * Holds a server time, a message and an error code as plain strings, each assigned only through
 * its setter.
 */
package cn.quamero.Bean;

public class TimeResetBean {

	private String serverTime;
	private String message;
	private String errorCode;

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
