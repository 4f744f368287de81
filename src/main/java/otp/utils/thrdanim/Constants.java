/*
 * Integer keys for rotation direction and step; DisplayNextView reacts only to
 * KEY_SECOND_CLOCKWISE and KEY_FIRST_INVERSE.
 */
package otp.utils.thrdanim;

/**
 * 常量设置
 */
public class Constants {
	/*
	 * 顺时针
	 */
	public static final int KEY_FIRST_CLOCKWISE = 2;
	public static final int KEY_SECOND_CLOCKWISE = 4;
	
	/*
	 * 逆时针
	 */
	public static final int KEY_FIRST_INVERSE = 1;
	public static final int KEY_SECOND_INVERSE = 3;
}
