/*
 * Derives device identity values and registration data. getDeviceKeyBytes hashes the IMEI, MAC
 * address and CPU name with SHA-1. getDeviceKey exposes that digest as Base64, which BackupAdapter
 * uses as its AES key, and getDeviceId exposes the first 20 hex characters. getRegSms builds the
 * registration text from the id, a token and a serial number, and the remaining methods read the
 * "yuninfo" preferences. Exceptions are caught inside, and callers receive the initial empty or
 * null value instead.
 */
package otp.extend.member;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quamero.util.RsaUtil;
import cn.quamero.util.alg.Base64;

import java.security.MessageDigest;

import otp.extend.utils.Random;
import otp.utils.AndroidUtil;
import otp.utils.SmsSender;

public class General {
	public static String getDeviceKey(Context context){
		String key = "";
		try {
			// An exception here returns the initial value rather than propagating.
			key=Base64.encodeBytes(getDeviceKeyBytes(context));
		} catch (Exception e) {
		}
		return key;
	}
	
	private static byte[] getDeviceKeyBytes(Context context){
		byte[] keyb = null;
		try {
			String imei=AndroidUtil.getImei(context);
			AndroidUtil.getImsi(context);
			String mac=AndroidUtil.getLocalMacAddress(context);
			String cn=AndroidUtil.getCpuName();
			String msg=imei+mac+cn;
			// SHA-1 yields a 20-byte digest, and it depends only on the three identifier strings,
			// so it repeats on the same device.
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(msg.getBytes(), 0, msg.length());
			keyb=md.digest();
		} catch (Exception e) {
		}
		
		return keyb;
	}
	
	public static String getDeviceId(Context context ) {
		String devic_id = "";
		try {
			// Takes the first 20 characters of the digest's hex form. If this fails, the initial
			// value is returned.
			devic_id=RsaUtil.byte2hex(getDeviceKeyBytes(context)).substring(0, 20);
		} catch (Exception e) {
		}
		
		return devic_id;
	}
	
	public static String getAccessToken(){
		String access_token = "";
		try {
			access_token = Random.randomString(32, 3);
		} catch (Exception e) {
		}
		return access_token;
	}
	
	public static String getRegSms(Context context,boolean ismw,String serial_number, String accessToken) {
		String sms="";
		try {
			// The layout is "SBJH", then the device id, then the access token, then the serial
			// number, joined with no separators.
			sms = "SBJH"+ getDeviceId(context	) + accessToken+serial_number;
			if(!ismw){
				sms=RsaUtil.encrypt1(sms);
			}
		} catch (Exception e) {
			sms="";
		}
		
		return sms;		
	}
	
	
	public static boolean sendRegSms(Context context,String address, String serial_number, String accessToken) {
		// Passes true, so the message goes out without the RsaUtil.encrypt1 step.
		String msg=getRegSms(context, true, serial_number, accessToken);
		return SmsSender.sendSms2(context, address, msg);
	}
	
	
	public static String getPhoneNum(Context context){
		SharedPreferences preferences = context.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		// Gives "123" when no phone number has been stored.
		return preferences.getString("phoneNumber", "123");
	}
	
	public static boolean judgeReg(Context context){
		SharedPreferences preferences = context.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		// Stays false until "vipstate" is stored as true.
		return preferences.getBoolean("vipstate", false);
	}
	
	/**
	 * Prints the first 16 hex characters of a SHA-1 over fixed sample inputs.
	 */
	public static void main(String[] args) throws Exception {
		
		String imei="000000000000000";
		String imsi="000000000000000";
		String mac="000000000000000";
		String msg=imei+imsi+mac+"dsadad";
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(msg.getBytes(), 0, msg.length());
		String out=RsaUtil.byte2hex(md.digest());
		System.out.println(out.substring(0, 16));
		
	}
}
