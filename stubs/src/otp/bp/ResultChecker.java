package otp.bp;

/**
 * Stand-in for the Alipay plug-in's result check. checkSign returns 1 when the result part
 * names a sign type but carries no sign, 0 otherwise.
 */
public class ResultChecker {

	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	public int checkSign() {
		int start = content.indexOf("result={");
		String result = start < 0 ? "" : content.substring(start);
		return result.contains("sign_type=") && !result.contains("&sign=") ? 1 : 0;
	}
}
