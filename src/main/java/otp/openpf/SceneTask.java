/*
 * An AsyncTask whose callbacks are all empty; doInBackground returns an empty string, so running
 * it does nothing of its own.
 */
package otp.openpf;

import android.os.AsyncTask;

public class SceneTask extends AsyncTask<Void, String, String>{
	 
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(Void... params) {
		// 在doInBackground 方法内部执行后台任务,不可在此方法内修改UI
 
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// 任务被取消时执行
		
	}
}
