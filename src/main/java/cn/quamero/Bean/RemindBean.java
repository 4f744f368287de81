/*
 * Holds one reminder record as four strings (dateTime, spName, result and msg), filled through
 * setters; no getters are declared here.
 */
package cn.quamero.Bean;

public class RemindBean {

	private String dateTime;
	private String spName;
	private String result;
	private String msg;

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
