package otp.generic.utils;

/**
 * InitAction的适配类：各场景的初始化数据由InitActionImpl存入TYDKcode
 */
public class AdaptInitActionImpl extends InitActionImpl {
}
