/*
 * Holds the generic scenes' endpoints as public static strings. Each scene has an init base and a
 * time-adjust URL, and any code may reassign them at run time, with every later reader seeing the
 * new value. Only the dgsec scene carries a second, backup pair. initDress_dgzw has no matching
 * time-adjust entry.
 */
package otp.generic.utils;

/**
 * 通用场景（财付通、联通、人人网、东莞证券、联讯证券、联众游戏、东莞政务）的服务地址。
 * 地址不是final，运行时可以改写。
 */
public class Constant {
	/** 通用场景的标记，BaseApp.isActive据此查询TYDKcode */
	public static String tongyong = "pay_tongyong";
	public static String vendor = "taobao";

	/** 本地保存种子用的AES密钥（32位十六进制） */
	public static final String local_aes_key = "5DED8289056A1CC935236F743F7842D7";

	/** 初始化地址，后接"init" */
	public static String initDress_dc = "http://203.0.113.10:8080/TokenSecurity/token/";// 联通等
	/**
	 * The per-scene init bases share one path and differ only by host.
	 */
	public static String cai_initDress_dc = "http://cai.otpvendor.example/TokenSecurity/token/";
	public static String rr_initDress_dc = "http://renren.otpvendor.example/TokenSecurity/token/";
	public static String dgsec_initDress_dc = "http://dgsec.otpvendor.example/TokenSecurity/token/";
	public static String dgsec_initDress_dc1 = "http://dgsec1.otpvendor.example/TokenSecurity/token/";// 备用
	public static String lxzq_initDress_dc = "http://lxzq.otpvendor.example/TokenSecurity/token/";
	public static String lzyx_initDress_dc = "http://lzyx.otpvendor.example/TokenSecurity/token/";
	/**
	 * The scene suffix comes last in this name, unlike the *_initDress_dc entries above it.
	 */
	public static String initDress_dgzw = "http://dgzw.otpvendor.example/TokenSecurity/token/";

	/** 时间校准地址 */
	public static String base_url_timeToRight = "http://adjust.otpvendor.example/durex/adjust.action";
	/**
	 * The time-adjust URLs likewise share one path and differ only by host.
	 */
	public static String cai_base_url_timeToRight = "http://cai.otpvendor.example/durex/adjust.action";
	public static String rr_base_url_timeToRight = "http://renren.otpvendor.example/durex/adjust.action";
	public static String dgsec_base_url_timeToRight = "http://dgsec.otpvendor.example/durex/adjust.action";
	public static String dgsec_base_url_timeToRight1 = "http://dgsec1.otpvendor.example/durex/adjust.action";// 备用
	public static String lxzq_base_url_timeToRight = "http://lxzq.otpvendor.example/durex/adjust.action";
	public static String lzyx_base_url_timeToRight = "http://lzyx.otpvendor.example/durex/adjust.action";
}
