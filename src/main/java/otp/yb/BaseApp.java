/*
 * Subclasses otp.generic.utils.BaseApp without adding any members.
 */
package otp.yb;

public class BaseApp extends otp.generic.utils.BaseApp {

}
