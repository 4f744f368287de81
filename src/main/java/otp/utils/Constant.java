/*
 * App-wide static settings shared by the otp.utils classes: service endpoints, placeholder serial
 * and IMEI for a missing key, millisecond intervals, SMS settings, help text and scene labels.
 * Every field is public static, and all except the SCENE_ labels are non-final, so any class can
 * reassign them at runtime.
 */
package otp.utils;

public class Constant {
	public static String initpass = "1234567890";
	public static String taobao = "pay_taobao";// 淘宝密令的sn根据此判断

	/**
	 * Placeholder serial; CountUtil assigns it when no key exists and then skips the per-serial
	 * request, and AdapterAlipayUtil gives it to DkBase wrappers around SeedsDB rows.
	 */
	public static String d_sn = "000000000000";
	public static String d_imei = "default_000000000000";

	public static String base_url_tb = "http://aq.taobao.com/durex/";// 淘宝
	public static String base_url_tb_test = "http://aq.taobao.com/durex/downloadSeed";// 淘宝

	public static String yy_url_lunxun = "http://aq.taobao.com/durex/dcode/dcodeServlet"; // 轮询登录请求地址
	public static String base_url_pay = "http://aqcenter.taobao.com/miLing.do";// 支付宝安全科技密钥
	public static String base_url_timeToRight = "http://adjust.otpvendor.example/durex/adjust.action";// 时间校准
	public static String base_url_updateSoft = "http://download.otpvendor.example/durex/update.action";// 升级
	/**
	 * CountUtil appends the statement path and a serial query parameter to this base for both of
	 * its statistics requests.
	 */
	public static String base_url_count = "http://download.otpvendor.example";// 统计
	public static String base_url_extend = "http://vip.otpvendor.example";// 拓展
	public static String base_url_jieli = "http://yingxiao.otpvendor.example";// 营销

	public static String initDress_dc = "http://203.0.113.10:8080/TokenSecurity/token/";// 动产

	public static String sys_spid = "default";// 默认为 default
	public static float package_size = (float) 2.79;// 安装包文件的大小（M）

	public static int jieli_savenum = 500;// 累计安全信息的条数

	public static String helpinfo = "1：手机密令是示例安全自主研发的身份认证安全产品,您的账号与手机密令绑定后，手机密令将保护您的各种敏感操作\n\n"
			+ "2：手机密令产生动态密码,60秒或30秒变化一次,一个密码只能使用一次,安全可靠\n\n"
			+ "3：如果您的动态密码校验失败,请使用一下 时间校准 功能\n\n" + "4：手机密令将推出更多的应用场景,请关注: www.otpvendor.example";

	public static String helpinfo1 = "";

	public static String version = "100";// 升级

	/**
	 * One day in milliseconds: 24*60*60*1000 = 86,400,000; the long suffix keeps the product in
	 * long arithmetic.
	 */
	public static long ujgTime = 24 * 60 * 60 * 1000L; // 升级间隔时间为一天

	public static int httptime = 10 * 1000;
	public static int iotime = 30 * 1000;

	public static String chartSet = "UTF-8";

	/** ************短信指令******************* */
	public static String smsnumsb_yd = "1069000001";
	public static String smsnumsb_dx = "1065900000000001";
	public static long smssendtime = 60 * 1000L;
	/****************************************/

	public static final String SCENE_TBZFB = "淘宝 /支付宝";
	public static final String SCENE_RRW = "人人网";
	public static final String SCENE_ALBB = "阿里巴巴";
	public static final String SCENE_DGZW = "东莞政务";
	public static final String SCENE_ZGLT = "中国联通";
	public static final String SCENE_LXZQ = "联讯证券";
	public static final String SCENE_DGZQ = "东莞证券";
	public static final String SCENE_CFT = "财富通";
	public static final String SCENE_LZYX = "联众游戏";

	/************ 短信盲验 *********************/
	public static long sendInterval = 5 * 1000L; // 每隔5秒读取一次
	public static long numInterval = 20L; // 最多读取的数量
	/**
	 * Minimum gap that CountUtil.isCount requires between statistics requests, compared with
	 * millisecond timestamps.
	 */
	public static long countInterval = 24 * 60 * 60 * 1000L; // 统计间隔时间为：一天
	public static long mo_start = 3L; // 最多取3条

	/************ 1> 轮询登录 **********************/
	public static int yy_time_lunxun = 5 * 1000; // 间隔时间
	public static int yy_time_longconn = 15 * 1000; // 间隔时间
	public static int yy_time_validity = 60; // 有效期

	public static String yy_ip_longconn = "push.otpvendor.example";
	public static String yy_port_longconn = "8080";

	/************ 2> 名裂接口 **********************/
	public static String ml_ttid = "";       
	public static String reg = "YOUR_APP_REG_ID";
 	
	/**
	 * Key under which TimeDB holds the clock offset that AdapterAlipayUtil subtracts from the
	 * current time and returns from getTimeInterval.
	 */
	public static String alipay="alipay";
}
