/*
 * Prints the Base64-decoded seed bytes as text from CaiAlgoUtil.hexBytes, then prints the token
 * that CaiAESForOtp.vtoken produces for a fixed serial, seed and time.
 */
package com.cn.valtevex.test;

import com.cn.nordevex.algorithm.CaiAESForOtp;
import com.cn.nordevex.algorithm.util.CaiAlgoUtil;

import java.util.Base64;

public class CaiTestMain {

	public static void main(String[] args) throws IllegalArgumentException,
			Exception {

		
		long serial = 100010001303l;
		String seed = "E586A7DA0867B7D8A1F9B7CE4FC0184B";
		
		byte[] seedarray;
		
		String sseedarray="5Yan2ghnt9ih+bfOT8AYSw==";
		seedarray=Base64.getDecoder().decode(sseedarray);
		
		System.out.println(CaiAlgoUtil.hexBytes(seedarray));
		
		
		new CaiAESForOtp();
		// The time has 40 seconds, so the salt uses the :30 window.
		String ss = CaiAESForOtp.vtoken(serial, seed, "2011-3-25 9:50:40");
		System.out.println("otp:" + ss);

	
	}

}
