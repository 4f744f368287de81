/*
 * Polls a server on a timer for YyBean items and adds each to the shared YyContainer. start
 * proceeds only when the DkBase exists and has no ZhiBean, builds the polling task once on a
 * background thread and schedules it every Constant.yy_time_lunxun. lunxun posts the encrypted
 * text "1;" plus the serial through request and parses the reply with JsonUtil, returning an empty
 * list when offline or when the reply is empty or matches a fixed error text. close(true) stops
 * the timer and closes the container; close(false) cancels only the task.
 */
package otp.help;

import android.app.Activity;

import cn.quamero.Bean.YyBean;
import cn.quamero.Bean.YyContainer;
import cn.quamero.util.RsaUtil;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import otp.utils.Constant;
import otp.utils.JsonUtil;

public class YyEngine {


	private YyContainer yyContainer;
	private Activity activity;
	private DkBase dkBase;
	
	private TimerTask task2;
	private Timer timer2 = new Timer();

	public YyEngine(YyContainer yyContainer, Activity activity, DkBase dkBase) {
		this.yyContainer = yyContainer;
		this.activity = activity;
		this.dkBase = dkBase;
	}

	public void start() {
		if( this.dkBase!=null && this.dkBase.getZhiBean()==null ){
			new Thread(){
				public void run() {
					if ( task2 == null) {
						task2 = new TimerTask() {
							@Override
							public void run() {
								List yys = lunxun();
								for (Iterator iterator = yys.iterator(); iterator.hasNext();) {
									yyContainer.add((YyBean) iterator.next());
								}
							}
						};
					}
					dostart();
				};
			}.start();
		}
	}

	private void dostart(){
		// Timer.schedule throws IllegalStateException if the task is already scheduled or
		// cancelled or the timer is cancelled; close(false) nulls task2 so the next start builds a
		// fresh one.
		timer2.schedule(task2, 0, Constant.yy_time_lunxun);
	}
	
	public List lunxun(){
		List list;
		if (!CheckNet.hasInternet(activity)) {
			list = new ArrayList();
		} else {
			String r = request(Constant.yy_url_lunxun, "1;"+dkBase.getSn(),false);
			if (r == null) {
				list = new ArrayList();
			} else {
				list = JsonUtil.obtYyBean(r);
			}
		}
		return list;
	}
	
	public void close(boolean yyc){
		try {
			if(yyc){
				timer2.cancel();
				yyContainer.close();
			}
			else {
				if ( task2 != null ) {
					task2.cancel();
					task2 = null;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * fangx selects RsaUtil.encrypt1 over encrypt; if encryption throws, an empty ciphertext is
	 * still sent as form field c.
	 */
	public String request(String url,String parav,boolean fangx) {
		
		String cipherText = "";
		try{
			if(fangx)
				cipherText =RsaUtil.encrypt1(parav);
			else
				cipherText =RsaUtil.encrypt(parav);
		}catch (Exception e) {
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("c", cipherText));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
		}
		HttpPost request = HttpUtil.getHttpPost(url);
		request.setEntity(entity);
		String result = HttpUtil.forResponseString(request);
		if ("".equals(result) || "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5".equals(result)) {
			result = null;
		}
		return result;
	}
}
