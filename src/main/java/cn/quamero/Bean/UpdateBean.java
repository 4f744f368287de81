/*
 * Carries update information from a reply: a download url, description, version string, error
 * message and os. getTurnVersion turns the version text into an int that callers can compare.
 */
package cn.quamero.Bean;

public class UpdateBean {

	private String url;
	private String des;
	private String version;
	private String errorMsg;
	private String os;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * 版本号字符串转成版本码，如1.0.1转成101，与BApp.getVersionStr相反；无法转换时为0
	 */
	public int getTurnVersion() {
		try {
			// Dots are removed before parsing, so "2.3.10" becomes 2310. A null version or text
			// with non-digits falls to the catch and yields 0.
			return Integer.parseInt(version.replace(".", "").trim());
		} catch (Exception e) {
			return 0;
		}
	}

}
