/*
 * Holds the server base URLs and the endpoints built from them; the derived fields are computed
 * once at class load, so reassigning a base later leaves them unchanged.
 */
package otp.openpf;

/**
 * 开放平台常量类
 *
 */
public class Constant{
    /*开放接口平台,补充远程应用信息*/
    public static String open_url = "https://open.otpserver.example:8080/OtpSecurity/open";
    public static String open_url_scene 	= open_url+"/splist";
    public static String mnsvr_url			= "https://open.otpserver.example:8080/OtpSecurity/mnsvr";
    public static String mnsvr_url_init = mnsvr_url+"/init";//初始化
    public static String mnsvr_url_time = mnsvr_url+"/time";//时间更新
}
