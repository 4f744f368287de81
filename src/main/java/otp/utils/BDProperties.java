/*
 * A java.util.Properties under its own name that adds only a serial version id.
 */
package otp.utils;

import java.util.Properties;

/**
 * 应用内的键值设置
 */
public class BDProperties extends Properties {

	private static final long serialVersionUID = 1L;
}
