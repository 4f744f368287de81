/*
 * Holds the secure-pay server URL as one public static string constant.
 */
package otp.help.alixpay;

public class Constant {
  public static final String server_url = "https://msp.alipay.com/x.htm";
}
