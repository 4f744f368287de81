package otp.bp;

/**
 * Stand-in for the dialog helpers that ship with the Alipay secure-pay plug-in: the same as
 * otp.help.alixpay.BaseHelper.
 */
public class BaseHelper extends otp.help.alixpay.BaseHelper {
}
