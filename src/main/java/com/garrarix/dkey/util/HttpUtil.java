/*
 * Wraps the Apache HttpClient API to send a prepared GET or POST and reduce the outcome to a
 * string or a flag. Each call builds its own client through getHttpClient and shuts its connection
 * manager down in finally, so no connection outlives a request. Failures surface only through
 * return values: the fixed network-error message, an empty string, or a status code.
 */
package com.garrarix.dkey.util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import otp.utils.Constant;

public class HttpUtil {
	
	
	public static HttpGet getHttpGet(String url) {

		return new HttpGet(url);
	}

	public static HttpPost getHttpPost(String url) {
		return new HttpPost(url);
	}

	

	
	/**
	 * Both timeouts are in milliseconds: the first bounds connecting, the second bounds each
	 * socket read.
	 */
	private static HttpClient getHttpClient(int timeoutConnection,int timeoutRead)throws ClientProtocolException,IOException, Exception {
		
		HttpParams httpParameters = new BasicHttpParams();
			final int timeoutConnectionInt = timeoutConnection;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnectionInt);
			final int timeoutReadInt = timeoutRead;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutReadInt);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

		return httpClient;
		
	}

	public static String forResponseString(HttpUriRequest request) {
		
		HttpClient httpClient = null;
		// The network-error message stays as the result whenever any exception is thrown.
		// InitDetailUtil compares results against this exact string, so changing it breaks those
		// checks.
		String result = "网络异常，请稍候再试";
		try {
			httpClient = getHttpClient(Constant.httptime,Constant.iotime);
			
			HttpResponse response = httpClient.execute(request);

			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), Constant.chartSet);
			}else{
				// A server that answers with a non-200 status yields an empty string, which is
				// distinct from the network-error message.
				result = "";
			}
		
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	/**
	 * Same as the one-argument form, but the connect and read timeouts come from the caller
	 * instead of Constant.
	 */
	public static String forResponseString(HttpUriRequest request,int connl ,int rwl) {
		
		HttpClient httpClient = null;
		String result = "网络异常，请稍候再试";
		try {
			httpClient = getHttpClient(connl,rwl);
			
			HttpResponse response = httpClient.execute(request);

			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), Constant.chartSet);
			}else{
				result = "";
			}
		
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	public static String forResponseString1(HttpUriRequest request) {
		
		HttpClient httpClient = null;
		int status_int = 0;
		String s = null;
		try {
			httpClient = getHttpClient(Constant.httptime,Constant.iotime);
			
			HttpResponse response = httpClient.execute(request);

			status_int = response.getStatusLine().getStatusCode();
			if (status_int == 200) {
				s = EntityUtils.toString(response.getEntity(), Constant.chartSet);

				
			}	
			// An empty or missing body falls back to the status code as text. For example, a 404
			// returns "404" and a 200 with an empty body returns "200".
			if(s == null || "".equals(s)){
				s = status_int+"";
			}
		} catch (ClientProtocolException e) {
			s = "网络异常，请稍候再试";
		} catch (IOException e) {
			s = "网络异常，请稍候再试";
		} catch (Exception e) {
			s = "网络异常，请稍候再试";
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return s;
	}
	/**
	 * Returns true once any response arrives, whatever its status, so a 500 still counts as up.
	 * Only an exception gives false.
	 */
	public static boolean isDomainUp(String base_url_plus) {
		boolean flag = false;
		 HttpClient httpClient = null;
			try {
				httpClient = getHttpClient(Constant.httptime,Constant.iotime);
			httpClient.execute(getHttpGet(base_url_plus));
			flag = true;
		} catch (ClientProtocolException e) {		
		} catch (IOException e) {		
		} catch (Exception e ){		
		}  finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
	     	}
		 }
	return flag;
	}
}
