package com.garrarix.dkey;

/**
 * 
 * 静态的字符串枚举变量
 * 
 * 
 */
public enum EumnContent {

	// 数据库表
	DATABASE_NAME("DKcode"), 						// 数据库名称
	DATABASE_VASION("1"), 							// 数据库版本
	DATABASE_ID("id"), 				 				// 自动插入ID字段
	DATABASE_FILTER_SER("serialVersionUID"),		// 去掉序列化ID字段
	DEFAULT_ID_NUM("1"), 							// 自动增长ID默认值
	
	//关联数据库表
	KEY_TABLE_NAME("TaoBao_Key_112"),				// key表名
	/**
	 * DkeyUtil builds its SQL from these names. Because tables are created with IF NOT EXISTS,
	 * changing a value here does not alter a table that already exists.
	 */
	KEY_TABLE_NAME2("TaoBao_Time_Dif"),				// 时间差表名
	
	// 关联数据库表字段
	KEY_ID("id"),									// 数据ID
	KEY_SEED("seed"),								// Key
	KEY_TIME("time"),								// Key计时
	KEY_EXPIRED("expired"),							// Key过期时间戳
	KEY_SERIAL_ID("sn"),								// Serial序列号
	KEY_IMEI("imei"),								// imei
	KEY_TIMEDIF("time_dif"),						// 时间差
	KEY_VERSION_NUM("num"),							// version_num
	KEY_VERSION_URL("url"),							// version_url
	KEY_KERSION_MARK("mark");						// version_mark

	private String resultStr;

	private EumnContent(String resultStr) {
		this.resultStr = resultStr;
	}

	/**
	 * 描述：返回字符串
	 * 
	 * @return
	 */
	public String getValue() {
		return this.resultStr;
	}

	/**
	 * 描述：返回Int数值
	 * 
	 * @return
	 */
	public Integer getIntValue() {
		// Only numeric constants such as DATABASE_VASION and DEFAULT_ID_NUM parse here. Calling
		// this on a name constant like DATABASE_NAME throws NumberFormatException.
		return Integer.parseInt(this.resultStr);
	}
}
