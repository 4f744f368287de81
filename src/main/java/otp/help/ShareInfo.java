/*
 * Static shared values: mark starts as Constant.alipay, tag as null.
 */
package otp.help;

import otp.utils.Constant;

public class ShareInfo {
	
	public static String mark=Constant.alipay;
	
	public static String tag=null;

}
