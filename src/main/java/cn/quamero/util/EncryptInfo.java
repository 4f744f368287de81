/*
 * Encrypts and decrypts text with AES under a 24-byte key mixed from a fixed key and a device
 * identifier, carrying the ciphertext as Base64. Null and empty input pass through unchanged.
 */
package cn.quamero.util;

import cn.quamero.util.alg.Base64;

import java.io.IOException;

public class EncryptInfo {  
	// Key material placeholder
	static byte[] OTPTOKENPWDKEY = new byte[0];
	
	public static String encryptInfo(String udid,String info){
		String str;
		if(info==null)
			str=null;
		else if(info.equals(""))
			str="";
		else{
			byte[] aesSeed=null;
			// Plaintext bytes use the platform default charset, as does the String built in
			// decryptInfo.
			aesSeed=AesUtil.aesEncrypt(getkey(udid),info.getBytes());
			str=Base64.encodeBytes(aesSeed);
		}
		
		return str;
		
	}
	
	public static String decryptInfo(String udid,String info){

	 String str;
		if(info==null)
			str=null;
		else if(info.equals(""))
			str="";
		else{
			byte[] aesSeed=null;
			try {
				// If decoding fails, aesSeed stays null and is still passed to aesDecrypt.
				aesSeed = Base64.decode(info);
			} catch (IOException e) {
				
			}
		 byte[] binSeed = AesUtil.aesDecrypt(getkey(udid), aesSeed);
		 str=new String(binSeed);
		}

		 
		return str;

	}
	
	// Builds a 24-byte key: even positions from the fixed key, odd positions from the udid bytes
	private static byte[] getkey(String udid){
		byte[] t=udid.getBytes();
		byte[] k=new byte[24];
		int i;
		for(i=0;i<12;i++){
		k[i*2]=OTPTOKENPWDKEY[i];
			}
		// With udid "ab", positions 1 and 3 hold 'a' and 'b'. Position 5 gets 2*9 = 18, and so on
		// up to 11*9 = 99 at position 23.
		for(i=0;i<12;i++){
			if(i<t.length)
				k[i*2+1]=t[i];
			else
				k[i*2+1]=(new Integer(i*9)).byteValue();
				
		}
			return k;	

	}

    public static void main(String[] args) throws Exception {
	}
}
