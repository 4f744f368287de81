/*
 * Opens and closes push subscriptions over HTTP GET, each URL signed by the given OAuth consumer.
 */
package otp.extend.push.client;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.exception.OAuthException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import otp.extend.utils.StringUtils;

/**
 * 推送服务：按客户端标识订阅消息流，按频道号退订。请求以OAuth签名（参数在URL中）。
 */
public class PushServer {

	private final OAuthConsumer consumer;

	public PushServer(OAuthConsumer consumer) {
		this.consumer = consumer;
	}

	/**
	 * 订阅：返回分块传输的消息流，每条消息为"<长度>{json}"
	 */
	public HttpResponse receive(String[] keys, HttpClient client) throws IOException, URISyntaxException,
			OAuthException {
		// The keys are joined with commas and URL-encoded as one value, so the commas travel
		// encoded; the caller's client runs the request and the caller owns the response.
		String url = Constants.push_url + "subscribe?keys=" + URLEncoder.encode(StringUtils.join(keys, ','), "UTF-8");
		return client.execute(new HttpGet(consumer.sign(url)));
	}

	/**
	 * 退订频道
	 */
	public void stop(int channelid) throws IOException, OAuthException {
		// Uses its own client, shut down in finally even when the request fails; the reply is not
		// read.
		HttpClient client = new DefaultHttpClient();
		try {
			client.execute(new HttpGet(consumer.sign(Constants.push_url + "unsubscribe?channelid=" + channelid)));
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
