/*
 * Keeps a long-lived chunked HTTP connection open to a push server, splits what it reads into
 * length-prefixed JSON frames, and turns each frame into either a stored channel id or a
 * notification. start runs a worker thread that calls handlePushMessages in a loop with growing
 * delays until stop sets terminated or interrupts it. A connectivity receiver registered in
 * onCreate calls pause and resume, which work through the paused and terminated flags. Each read
 * refreshes a heartbeat timestamp that a timer task checks every five minutes, and it shuts the
 * connection down if nothing has arrived. Incomplete frames are carried between reads in
 * noendMessage, which is cleared when a connection ends.
 */
package otp.extend.push.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.garrarix.dkey.util.CheckNet;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import oauth.signpost.exception.OAuthException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import otp.extend.push.util.BindableService;
import otp.extend.utils.StringUtils;

public class PushService extends BindableService {

	private static final String TAG = "PushService";

	private static final String MESSAGE_ENCODING = "UTF-8";

	// MAXIMUM message size in bytes
	private static final int MAX_MESSAGE_SIZE = 1024 * 40;

	/**
	 * Set by stop and cleared by start; the worker loop checks it only between connection
	 * attempts.
	 */
	private boolean terminated = false;

	/**
	 * True only after pause has stopped the service; while it is set start does nothing, so only
	 * resume restarts the service.
	 */
	private boolean paused = false;

	private String[] keys;

	private Thread thread;

	/**
	 * Static; it is set from a frame carrying "channelid" and sent back to the server by stop and
	 * by the finally block; 0 means no channel has been received.
	 */
	private static int channelid = 0;		
	
	private BroadcastReceiver receiver;
	
	private Timer timer = new Timer();
	/**
	 * The first frame after connecting goes to firstReadProtocal; later reads go through
	 * normalRead, which prepends noendMessage.
	 */
	private boolean isFirstRecieve = true;
	/**
	 * Holds the start of a frame whose payload has not fully arrived, length prefix included.
	 */
	private String noendMessage = "";	

	private TimerTask task;
	
	// heartbeat timestamps
	private long heartTimeLast = 0L;
	/**
	 * The timer task compares heartTimeLast against this value; if they are equal, nothing was
	 * read since the last tick.
	 */
	private long heartTimeOld = 0L;
	
	public boolean isRunning() {
		// Reports whether start ran without a later stop, not whether the thread is still alive.
		return thread != null;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	/**
	 * Does not stop an existing thread, so onStart stops it first.
	 */
	public synchronized void start() {
		if (!paused) {
			terminated = false;
			thread = new Thread(new Runnable() {

				// Delays in seconds; retried is never reset, so after eleven attempts every
				// further delay is 30 s.
				private final int[] RETRY_INTERVALS = { 0, 0, 1, 1, 2, 3, 5, 8, 13, 21, 30 };

				private int retried = 0;

				public void run() {
					Log.v(TAG, "push client thread started");
					while (!terminated) {
						try {
							handlePushMessages();
						} catch (Exception e) {
							Log.w(TAG, "fail to receive message", e);							
						}
						// Every return from handlePushMessages counts as a retry, whether it
						// failed or the stream simply ended.
						int interval = getRetryInterval();
						Log.w(TAG, String.format("fail to subscribe the redis server, retry after %d seconds", interval));
						try {
							Thread.sleep(interval * 1000L);
							retried++;
						} catch (InterruptedException ex) {
							Log.i(TAG, String.format("force to stop a %s thread #%d", Thread.currentThread().getName(), Thread.currentThread().getId()));
							// The interrupt from stop ends the loop even while the thread is
							// sleeping.
							break;
						}
					}
					Log.v(TAG, "push client thread stoped.");
				}

				private int getRetryInterval() {
					int interval;
					// For example, retried = 4 gives 2 s, and retried = 11 or more gives the last
					// entry, 30 s.
					if (retried < RETRY_INTERVALS.length) {
						interval = RETRY_INTERVALS[retried];
					} else {
						interval = RETRY_INTERVALS[RETRY_INTERVALS.length - 1];
					}
					return interval;
				}

			}, "PushClient");
			thread.start();
		}
	}

	public synchronized void stop() {
		Log.i(TAG, "stop service");
		// Set before the interrupt so the worker cannot start another attempt.
		terminated = true;
		if (isRunning()) {
			thread.interrupt();
			thread = null;
			try {
				// The server-side channel is closed only when the device is online; any failure
				// here is ignored.
				if(CheckNet.hasInternet(this)){
					new PushServer(Constants.createOAuthConsumer(this)).stop(channelid);
				}
				if (task!=null) {
					task.cancel();
				}
			} catch (Exception e) {
			}
		}
	}

	public synchronized void resume() {
		Log.i(TAG, "resume service");
		// Acts only after pause, which leaves both paused and terminated set.
		if (paused && terminated) {
			paused = false;
			start();
		}
	}

	public synchronized void pause() {
		Log.i(TAG, "pause service");
		// stop sets terminated first; paused is then set so that start stays blocked until resume.
		if (!paused && !terminated) {
			stop();
			paused = true;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Client keys come from the "id" extra; a null intent leaves keys null. Any running thread
		// is replaced.
		keys = intent == null ? null : intent.getStringArrayExtra("id");
		Log.i(TAG, String.format("start service with clients <%s>", StringUtils.join(keys, ',')));
		if (isRunning()) {
			stop();
		}
		start();
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "create service and monitor the network connectivity");
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The presence of EXTRA_NO_CONNECTIVITY, whatever its value, means the network is
				// down.
				boolean connectivity = !intent.hasExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
				boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
				Log.d(TAG, String.format("network connectivity changed, %s%s", connectivity ? "connectable" : "disconnectable", isFailover ? "(failover)" : ""));
				if (connectivity) {
					resume();
				} else {
					pause();
				}
			}
		};
		registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "destroy service and unmonitor the network connectivity");
		stop();
		// A cancelled Timer cannot schedule again, so this is final for the instance.
		if(timer!=null) timer.cancel();
		unregisterReceiver(receiver);
	}

	/**
	 * Shared between the worker thread and the timer task, so the watchdog can shut down the
	 * connection that is currently open.
	 */
	InputStream in = null;
	HttpClient client = null;
	private void handlePushMessages() {
		try {
			client = new DefaultHttpClient();
			HttpResponse response = new PushServer(Constants.createOAuthConsumer(this)).receive(keys,client);
			Log.d(TAG, String.format("waiting for the push messages with clients <%s>", 
					StringUtils.join(keys, ',')));
			// Only a 200 response with a chunked body is read; anything else returns at once and
			// leads to a retry.
			if (response.getStatusLine().getStatusCode() == 200 && response.getEntity().isChunked()) {
				//新建定时器，用于监控心跳
				timer.schedule(getTimerTask(), 300000 ,300000);
				byte[] buf = new byte[MAX_MESSAGE_SIZE];
				in = response.getEntity().getContent();
				int len = 0;
				while ((len = in.read(buf)) != -1) {
					Log.d(TAG, String.format("received a %d bytes message", len));
					String message = new String(buf, 0, len, MESSAGE_ENCODING);
					Log.d(TAG, "********************"+message+"*************************");
					//更新接收时间
					heartTimeLast = System.currentTimeMillis();	
					// These two exact payloads are dropped without parsing, but they still count
					// as activity.
					if (message.equals("2{}") || message.equals("0")) {
						continue;
					}
					if (!isFirstRecieve) {
						normalRead(message);
						continue;
					}else {
						firstReadProtocal(message);
						isFirstRecieve = false;
						continue;
					}	
				}
			}
		} catch (ClientProtocolException e) {
			Log.w(TAG, "fail to connect the push service", e);
		} catch (IOException e) {
			Log.w(TAG, "fail to listen the push service", e);
		} catch (URISyntaxException e) {			
		} catch (OAuthException e) {			
		} catch (Exception e) {			
		} finally{		
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) { 
			}
			try {
				// Tells the server to close the known channel once the stream has ended.
				if (channelid!=0 && CheckNet.hasInternet(this)) {
					new PushServer(Constants.createOAuthConsumer(this)).stop(channelid);
				}
			} catch (Exception e) { 
			}

			try {
				if(client!=null){
					client.getConnectionManager().shutdown();
				}
			} catch (Exception e) { 
			}
			
			try {
				// Stops this connection's watchdog; if task is null, the exception is swallowed.
				task.cancel();
			} catch (Exception e) { 
			}	
			// Resets parsing state so the next connection starts with no leftover data.
			noendMessage = "";
			isFirstRecieve = true;
		}
	}
	
	/**
	 * Frames look like "<length>{json}": the digits before the first "{" give the payload length
	 * in chars. For "5{a:1}3{b}" the payload "{a:1}" is sent and "3{b}" is parsed again by
	 * recursion. A frame whose payload is longer than what has arrived is kept whole, length and
	 * all, in noendMessage for the next read.
	 */
	private void firstReadProtocal(String message){
		try {
			String curRecieveStr = message;
			int index = curRecieveStr.indexOf("{");
			if (index==-1) {
				noendMessage = message;
			}else {
				String lenStr = curRecieveStr.substring(0, index).trim();
				// A prefix that is not a number throws, and the exception is swallowed, leaving
				// noendMessage unchanged.
				int lenint = Integer.parseInt(lenStr);
				String endStr = curRecieveStr.substring(index,curRecieveStr.length()).trim();
				int endStrlenint = endStr.length();
				if (lenint>endStrlenint) {
					noendMessage =  curRecieveStr;
				}else if (lenint<endStrlenint) {
					String rs =  curRecieveStr.substring(index, lenint+index).trim();
					sendMessage(rs);	
					noendMessage =  "";
					String endSstr =  curRecieveStr.substring(lenint+index);
					// The rest is parsed as a fresh frame; an empty rest has no "{" and so sets
					// noendMessage to "".
					firstReadProtocal(endSstr);
				}else {
					String rs =  curRecieveStr.substring(index, lenint+index).trim();
					sendMessage(rs);		
					noendMessage =  "";
				}
			}
		} catch (Exception e) {
		}		
	}
	
	private void normalRead(String recieveStr){
		try {
			// Leftover and new data are joined after trimming; for example, "9{abc" plus "defg}"
			// gives "9{abcdefg}", whose 9-char payload matches and is sent.
			String curRecieveStr = noendMessage.trim()+recieveStr.trim();
			int index = curRecieveStr.indexOf("{");
			if (index==-1) {
				// Still no "{", so the untrimmed read is appended and kept.
				noendMessage = noendMessage + recieveStr;
			}else {
				String lenStr = curRecieveStr.substring(0, index).trim();
				int lenint = Integer.parseInt(lenStr);
				String endStr = curRecieveStr.substring(index,curRecieveStr.length()).trim();
				int endStrlenint = endStr.length();
				if (lenint>endStrlenint) {
					noendMessage =  curRecieveStr;
				}else if (lenint<endStrlenint) {
					String rs =  curRecieveStr.substring(index, lenint+index).trim();
					sendMessage(rs);		
					noendMessage = "";
					String endSstr =  curRecieveStr.substring(lenint+index);
					// The leftover is already used up, so the rest goes through firstReadProtocal.
					firstReadProtocal(endSstr);					
				}else {
					String rs =  curRecieveStr.substring(index, lenint+index).trim();
					sendMessage(rs);		
					noendMessage = "";
				}
			}
		} catch (Exception e) {
			// Any parse failure throws away the partial frame.
			noendMessage = "";
		}
	}		

	private void sendMessage(String message){
		try {
			// A payload that is not JSON throws here and is dropped.
			JSONObject obj = new JSONObject(message);
			String achannelid = null;
			try {
				achannelid = obj.getString("channelid");
			} catch (Exception e) {

			}	
			// A channelid frame only records the id; both other branches show the raw JSON as a
			// notification.
			if (achannelid!=null) {
				channelid = Integer.parseInt(achannelid);
			}else if (isBinding()) {
				BindableService.showNotification(PushService.this, message);
			}else {
				BindableService.showNotification(PushService.this, message);
			}
		} catch (Exception e) {
		}	
	}
	
	
	protected TimerTask getTimerTask(){
		// Both timestamps start equal, so the first tick sees no activity unless a read happened
		// in the meantime.
		heartTimeLast = heartTimeOld = System.currentTimeMillis();
		task = new TimerTask() {			
			@Override
			public void run() {
				// A changed timestamp means data arrived; the task records it and waits for the
				// next tick.
				if (heartTimeLast != heartTimeOld) {
					heartTimeOld = heartTimeLast;
				}else{							
					try {
						if(client!=null){
							// Closing the connection makes the pending read fail, so
							// handlePushMessages returns and the worker reconnects.
							client.getConnectionManager().shutdown();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						cancel();
					} catch (Exception e) { 
					}
				}
			}
		};
		return task;
	}
}
