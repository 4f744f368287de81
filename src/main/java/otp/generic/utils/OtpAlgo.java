package otp.generic.utils;

import com.nordevex.algo.util.AlgoUtil;

/**
 * 动态口令算法的编码工具，即AlgoUtil
 */
public class OtpAlgo extends AlgoUtil {
}
