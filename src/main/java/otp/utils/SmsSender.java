/*
 * Builds and sends the one-time-password SMS. orgSmsmsg joins account, IMEI and a random value
 * into comma-separated text, RSA-encrypts it through RsaUtil, shortens it with SMSHash.SMSReduce
 * and puts "MO" in front. The three send methods differ only in how failures surface: sendSms1
 * lets exceptions propagate, sendSms2 turns them into false, and sendSms3 attaches pending intents
 * whose actions SMSReceiver matches.
 */
package otp.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import cn.quamero.util.RsaUtil;

public class SmsSender {
	/**
	 * These action strings are what SMSReceiver compares against, so changing either one stops the
	 * receiver from recognising that broadcast.
	 */
	public static String sendit = "lab.demo.sms.send";
	public static String deliveryit = "lab.demo.sms.delivery";

	public static String orgSmsmsg(String account, String imei, String random)
			throws Exception {
		// For example, account "a", imei "1" and random "9" give "MOTB001,a,1,9" before
		// encryption; exceptions from encryption or reduction propagate to the caller.
		String msg = "MOTB001," + account + "," + imei + "," + random;
		msg = SMSHash.SMSReduce(RsaUtil.encrypt(msg));// RSA加密短信再调用
														// SMSReduce()方法对短信混淆缩减
		return "MO" + msg;// 缩减混淆后短信区分关键字
	}

	/**
	 * 使用系统自带的发短信方法，遇到异常则发不出内容捕捉不到。
	 * 
	 * @param Context
	 * @param address
	 * @param smsBody
	 */
	public static void sendSms1(Context Context, String address, String smsBody) {
		SmsManager smsMag = SmsManager.getDefault();
		smsMag.sendTextMessage(address, null, smsBody, null, null);

	}

	/**
	 * 使用系统自带的短信类似，增加异常捕获代码
	 * 
	 * @param Context
	 * @param address
	 * @param msg
	 * @return
	 */
	public static boolean sendSms2(Context Context, String address, String msg) {
		boolean flag = true;
		try {
			SmsManager smsMag = SmsManager.getDefault();
			smsMag.sendTextMessage(address, null, msg, null, null);
		} catch (Exception e) {
			flag = false;
		}

		return flag;
	}

	/**
	 * 监听短信的发送及递送状态
	 * 
	 * @param Context
	 * @param address
	 * @param msg
	 */
	public static void sendSms3(Context Context, String address, String msg) {
		try {
			SmsManager smsMag = SmsManager.getDefault();

			// 添加短信发送监听
			Intent sendIntent = new Intent(sendit);
			// Both PendingIntents use request code 0 and flags 0; their different actions keep
			// them distinct, so the send and delivery results arrive as separate broadcasts.
			PendingIntent sendPI = PendingIntent.getBroadcast(Context, 0,
					sendIntent, 0);

			// 添加短信递送监听
			Intent deliveryIntent = new Intent(deliveryit);
			PendingIntent deliveryPI = PendingIntent.getBroadcast(Context, 0,
					deliveryIntent, 0);

			// Nothing is returned; the caller learns the outcome only through the two broadcasts,
			// and any exception here is discarded.
			smsMag.sendTextMessage(address, null, msg, sendPI, deliveryPI);
		} catch (Exception e) {
		}
	}

}
