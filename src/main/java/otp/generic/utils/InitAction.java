/*
 * Declares the key setup operations behind which implementations hide storage: committing a
 * DkBase, saving a per-app time difference, deleting keys, dropping tables and resetting an input
 * view.
 */
package otp.generic.utils;

import android.app.Activity;
import android.view.View;

import com.garrarix.dkey.DkBase;

public interface InitAction {

	 /**
	  * Interface fields are implicitly public static final; this is the prompt text for the
	  * initial code input.
	  */
	 static  final String INIT_STRING = "请输入初始动态码";

	public boolean commitValue(Activity activity, DkBase dk, String indexKey);

	public boolean insert_timeDif(Activity activity, long timedef, String appname);

	public void clearInitStr(View viewItem, boolean isFocus);

	public boolean deleteDKey(Activity activity, String sn, String appname);

	public boolean drop_table(Activity activity, String appname);
}
