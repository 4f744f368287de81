/*
 * Wraps one BindableService subclass for a Context, so callers can start, stop, bind and unbind it
 * and ask whether it runs. connect binds through conn, and onServiceConnected stores the service
 * object and calls its bind(). disconnect unbinds and then runs the disconnect callback by hand,
 * so the stored service is cleared and marked unbound. getService returns null until connect's
 * binding has completed and again after disconnect.
 */
package otp.extend.push.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

/**
 * 绑定特定服务的适配器
 */
public class ServiceAdapter<T extends BindableService> {
	
	private static final String TAG = "ServiceAdapter";
	
	private final Context context;
	private final Class<?> serviceClass;
	/**
	 * Added to every intent built by createIntent, so extras must be set before start, stop or
	 * connect.
	 */
	private final Bundle extras = new Bundle();
	
	private T service;
	
	private final ServiceConnection conn = new ServiceConnection() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast holds only for the binder that BindableService.onBind returns, which is a
			// LocalBinder.
			service = (T) ((BindableService.LocalBinder)binder).getService();
			Log.d(TAG, String.format("connected to the bindable service <%s>: %s", serviceClass.getName(), service));
			
			if(service != null) {
				service.bind();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, String.format("disconnected from the bindable service <%s>: %s", serviceClass.getName(), service));
			
			if(service != null) {
				service.unbind();
				service = null;
			}
		}
		
	};
	
	public ServiceAdapter(Context context, Class<?> serviceClass) {
		this.context = context;
		this.serviceClass = serviceClass;
	}
	
	public Bundle getExtras() {
		return extras;
	}
	
	public T getService() {
		return service;
	}

	private Intent createIntent() {
		return new Intent(context, serviceClass).putExtras(extras);
	}
	
	public ComponentName start(){
		Log.d(TAG, String.format("starting service %s", serviceClass.getName()));
		return context.startService(createIntent());
	}
	
	public boolean stop(){
		Log.d(TAG, String.format("stopping service %s", serviceClass.getName()));
		return context.stopService(createIntent());
	}
	
	@SuppressWarnings("deprecation")
	public boolean isRunning(){
		boolean running = false;
		
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for every running service and matches by class name alone; the first match ends the
		// loop.
		List<ActivityManager.RunningServiceInfo> infos = activityManager.getRunningServices(Integer.MAX_VALUE);

		for(ActivityManager.RunningServiceInfo info : infos) {
			if(info.service.getClassName().equals(serviceClass.getName())) {
				running = true;
				break;
			}
		}
		
		Log.d(TAG, String.format("service %s is %s", serviceClass.getName(), (running ? "running" : "stopped")));

		return running;
	}
	
	public boolean connect(){
		Log.d(TAG, String.format("connecting service %s", serviceClass.getName()));
		// BIND_AUTO_CREATE creates the service if needed, so connecting works even when start was
		// never called.
		return context.bindService(createIntent(), conn, Context.BIND_AUTO_CREATE);
	}
	
	public void disconnect(){
		Log.d(TAG, String.format("disconnecting service %s", serviceClass.getName()));
		context.unbindService(conn);
		// unbindService does not call onServiceDisconnected, so the service is released here.
		conn.onServiceDisconnected(new ComponentName(context, serviceClass));
	}

}
