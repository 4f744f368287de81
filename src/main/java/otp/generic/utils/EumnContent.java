/*
 * Maps each constant to one fixed string, which getValue returns: the database file name, the
 * three table names and the column names that DkeyUtil concatenates into its SQL. Renaming a value
 * changes the schema that existing databases are read with.
 */
package otp.generic.utils;

/**
 * 初始化参数
 * 
 */
public enum EumnContent {
	// 数据库名称
	DATABASE_NAME("TYDKcode"), DATABASE_VASION("1"), DATABASE_ID("id"), DATABASE_FILTER_SER(
			"serialVersionUID"),
		DEFAULT_ID_NUM("1"),
		// 密钥数据表
		KEY_TABLE_NAME("TY_Key_112"), // 软令密钥
		KEY_TABLE_NAME2("TY_Time_Dif"), // 时间差值
		KEY_TABLE_NAME3("TY_Time_Dif_TAG"), // 时间差值
		KEY_ID("id"), KEY_SEED("seed"), KEY_TIME("time"), KEY_EXPIRED("expired"), KEY_SERIAL_ID(
			"sn"), KEY_IMEI("imei"), KEY_TIMEDIF("time_dif"), // 时间差值
		KEY_VERSION_NUM("num"), KEY_VERSION_URL("url"), KEY_KERSION_MARK("mark"), KEY_APPLICATION_NAME(
			"name"), KEY_TIMEDIF_TAG("time_dif_tag");
	// 字符串的常量
	private String resultStr;

	// 构造函数
	EumnContent(String resultStr) {
		this.resultStr = resultStr;
	}

	// 取出字符串值
	public String getValue() {
		return this.resultStr;
	}

	// 返回的字符串进行转换
	// return int value
	public Integer getIntValue() {
		// Parses the stored string with Integer.parseInt, e.g. "1" becomes 1; for names such as
		// table or column names it throws NumberFormatException.
		return Integer.parseInt(resultStr);
	}

}
