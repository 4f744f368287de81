/*
 * Prints a fixed plaintext, passes it to RSA.encrypt from com.nordevex.algo and prints the
 * returned ciphertext text; an AlgoException ends main.
 */
package com.valtevex.test;

import com.nordevex.algo.RSA;
import com.nordevex.algo.exception.AlgoException;

public class TestMain {

	public static void main(String[] args) throws AlgoException {
		String miwenzu = "URL?code=1234&test=aaabbb\u7eff\u8272\u808c\u80a4\u7acb\u523b\u53d7\u5230\u6fc0\u53d1\u4e86\u5c31\u662f\u5783\u573e\u5206\u7c7b\u7825\u783a\u98ce\u8282\u4e86\u591a\u5c11\u51e0\u5206\u51b7\u9759\u601d\u8003\u51e0\u5206lsd\u89e3\u653e\u8def\u53e3\u6765\u8bf4\u5206\u5f001111111112";
		System.out.println("加密前的明文："+miwenzu);
		String mto = RSA.encrypt(miwenzu);
		System.out.println("密文："+mto);
	}
	
}
