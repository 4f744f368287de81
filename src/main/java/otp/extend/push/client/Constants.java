/*
 * Holds the push service's base address, built from the shared long-connection host and port, and
 * builds the OAuth consumers that sign push requests.
 */
package otp.extend.push.client;

import android.content.Context;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;

import otp.utils.Constant;

/**
 * 推送服务的地址与OAuth签名
 */
public class Constants {

	/** 推送服务地址，后接subscribe或unsubscribe */
	public static String push_url = "http://" + Constant.yy_ip_longconn + ":" + Constant.yy_port_longconn + "/push/";

	public static final String CONSUMER_SECRET = "meorder-push";

	/**
	 * 为请求签名的OAuth客户：consumer key为本应用的包名
	 */
	public static OAuthConsumer createOAuthConsumer(Context context) {
		// A new consumer on every call, keyed by the app's package name.
		return new DefaultOAuthConsumer(context.getPackageName(), CONSUMER_SECRET);
	}
}
