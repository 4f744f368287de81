/*
 * Drives self-update of the app: it asks a server for a newer version code, confirms with the user
 * through dialogs, downloads the package into dirName on external storage and hands the file to
 * the host BApp for installation. UpdateThread fetches an UpdateBean in the background, stores it
 * in the shared updateBean field and signals the caller's Handler, and updateSoft presents
 * whatever that field holds. CheckUpdate runs a throttled background check and caches the newest
 * known version code in the tempVersion preferences, which updateAuto reads to offer an update
 * without contacting the server.
 */
package otp.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.quamero.Bean.UpdateBean;
import cn.quamero.util.ApkHttpDownloader;
import cn.quamero.util.FileUtil;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.InitDetailUtil;

import otp.utils.Constant;
import otp.yb.BApp;

public class IndexAHelp {

	/**
	 * Passed to the downloader and prefixed to filename when a failed download is deleted; the
	 * trailing slash makes the concatenation a path.
	 */
	String dirName = "AndNordeVex/";
	/**
	 * Set from the URL's last path segment when the user accepts a download, then read by
	 * alertResult on the download thread.
	 */
	String filename;
	int downloadResult;
	private BApp activity;
	private UpdateBean updateBean;
	private Handler myHandler;
	private DkBase dkBase;

	/**
	 * The Activity must be a BApp or the cast throws ClassCastException; the DkBase built here
	 * carries the constant serial and IMEI into every server call made by the threads below.
	 */
	public IndexAHelp(Context context, Activity activity, Handler myHandler) {
		this.activity = (BApp) activity;
		this.myHandler = myHandler;
		DkBase d_dkBase = new DkBase();
		d_dkBase.setSn(Constant.d_sn);
		d_dkBase.setImei(Constant.d_imei);
		dkBase = d_dkBase;
	}

	/**
	 * Prompts only when a cached code exists (not -1), exceeds the installed code and the network
	 * is up, e.g. cached 12 against installed 10. Declining caches the installed code, so the
	 * prompt stays away until a later check stores a higher one.
	 */
	public void updateAuto() {
		Boolean hasNet = CheckNet.hasInternet(activity);
		int tempvc = this.getTempVersionCode("tempvc");
		final int vc = activity.getVersionCode();
		if (tempvc != -1 && tempvc > vc && hasNet) {
			AlertDialog ua = new AlertDialog.Builder(activity)
					.setTitle("\u63d0\u793a")
					.setMessage("\u624b\u673a\u5bc6\u4ee4\u6709\u6700\u65b0\u7248\uff0c\u662f\u5426\u66f4\u65b0\uff1f")
					.setPositiveButton("\u662f",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Tests the value captured when the dialog was built, not the
									// network state at click time.
									if (hasNet) {
										activity.initProgressDialog("\u6b63\u5728\u68c0\u67e5\u66f4\u65b0\uff0c\u8bf7\u7a0d\u5019...");
										// Type 2 becomes the what field of the message the
										// caller's Handler receives once updateBean is filled.
										new UpdateThread(2).start();
									} else {
										Toast.makeText(activity, "\u8bf7\u5148\u8bbe\u7f6e\u624b\u673a\u7f51\u7edc",
												Toast.LENGTH_SHORT).show();
									}

								}

							})
					.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setTempVersionCode("tempvc", vc);
						}
					}).create();
			ua.show();
		}
	}

	/**
	 * A null bean or null version and description are replaced with empty values so the checks
	 * below do not throw. An error message wins first, then an empty version counts as failure,
	 * and only a turn version above the installed code offers a download.
	 */
	public void updateSoft(boolean isHand) {
		if (updateBean == null)
			updateBean = new UpdateBean();
		if (updateBean.getVersion() == null)
			updateBean.setVersion("");
		if (updateBean.getDes() == null)
			updateBean.setDes("");
		final String msg = updateBean.getErrorMsg();
		if (msg != null) {
			new AlertDialog.Builder(activity).setTitle("\u68c0\u67e5\u66f4\u65b0\u5931\u8d25")
					.setMessage(msg)
					.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
		} else {
			final String reVersion = updateBean.getVersion();
			final String reUrl = "http://" + updateBean.getUrl();
			final String reDes = updateBean.getDes();
			final int i_reVersion = updateBean.getTurnVersion();
			if ("".equals(reVersion.trim())) {
				AlertDialog ua_b = new AlertDialog.Builder(activity)
						.setTitle("\u63d0\u793a")
						.setMessage("\u68c0\u67e5\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u3002")
						.setPositiveButton("\u786e\u5b9a",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				ua_b.show();
			} else {
				String text = "\u63d0\u793a";
				// isHand only changes the dialog title.
				if (isHand) {
					text = "\u6709\u65b0\u7248\u672c\u7684\u624b\u673a\u5bc6\u4ee4";
				}
				final int vc = activity.getVersionCode();
				if (i_reVersion > vc) {
					new AlertDialog.Builder(activity)
							.setTitle(text)
							.setMessage(
									"\u7248\u672c\u53f7\uff1a " + reVersion + "\n\n" + reDes + "\n"
											+ "\n\u5efa\u8bae\u60a8\u4f7f\u7528WIFI\u4e0b\u8f7d\u3002")
							.setPositiveButton("\u786e\u5b9a",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											filename = reUrl.substring(reUrl.lastIndexOf('/') + 1);
											// Without external storage no download is attempted
											// and a notice dialog is shown instead.
											if (activity.isSDCardCheck()) {
												ProgressDialog pd = activity
														.initProgressDialog("\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");
												IndexAHelp.this.down(reUrl,pd);
											} else {
												new AlertDialog.Builder(
														activity)
														.setTitle("\u63d0\u793a")
														.setMessage(
																"\u672a\u68c0\u6d4b\u5230\u5b58\u50a8\u5361\uff0c\u8bf7\u88c5\u4e0a\u5b58\u50a8\u5361\u6216\u5148\u62d4\u6389\u6570\u636e\u7ebf\u3002\n"
																		+ "\n\u60a8\u4e5f\u53ef\u4ee5\u8fde\u63a5\u6570\u636e\u7ebf\u901a\u8fc7PC\u66f4\u65b0\u624b\u673a\u5bc6\u4ee4\u3002")
														.setPositiveButton(
																"\u786e\u5b9a", null)
														.create().show();
											}
										}
									})
							.setNegativeButton("\u53d6\u6d88",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create().show();
				} else {
					// Caches the installed code so updateAuto stays quiet until a newer version is
					// recorded.
					setTempVersionCode("tempvc", vc);
					new AlertDialog.Builder(activity).setTitle("\u63d0\u793a")
							.setMessage("\u60a8\u7684\u624b\u673a\u5bc6\u4ee4\u5df2\u662f\u6700\u65b0\u7248")
							.setPositiveButton("\u786e\u5b9a", null).create().show();
				}
			}
		}
	}

	/**
	 * A Looper is prepared on the download thread so the dialogs built in alertResult have a
	 * message queue on that thread; Looper.loop then blocks it until that looper is quit.
	 */
	private void down(final String reUrl, final ProgressDialog pd) {

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				ApkHttpDownloader apkHttpDownloader = new ApkHttpDownloader();
				downloadResult = apkHttpDownloader.downFile(reUrl, dirName,
						filename);
				alertResult(downloadResult,pd);
				Looper.loop();
			}
		}.start();
	}
	
	/**
	 * Result -1 deletes the file at dirName + filename and shows a non-cancelable notice; 0 and 1
	 * both install filename; any other value only dismisses the progress dialog.
	 */
	private void alertResult(int result,ProgressDialog pd) {
		if (pd != null)
			pd.dismiss();
		switch (result) {
		case -1:
			FileUtil fileUtils = new FileUtil();
			fileUtils.deleteSDDir(this.dirName + this.filename);
			AlertDialog infolose = new AlertDialog.Builder(activity)
					.setTitle("\u63d0\u793a").setMessage("\u7f51\u7edc\u5fd9\u554a\uff0c\u7a0d\u540e\u518d\u8bd5\u5427\u3002")
					.setCancelable(false)
					// users can not press cancel in the dialog
					.setPositiveButton("\u786e\u5b9a",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							}).create();
			infolose.show();
			break;
		case 0:
			activity.install(filename);
			break;
		case 1:
			activity.install(filename);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches update info with fixed 480 and 800 arguments plus the installed version code,
	 * overwrites the shared updateBean, then posts a message so the Handler's thread can react.
	 */
	public class UpdateThread extends Thread {
		int type;

		public UpdateThread(int type) {
			this.type = type;
		}

		@Override
		public void run() {
			InitDetailUtil initDetailUtil = new InitDetailUtil();
			updateBean = initDetailUtil.updateSoft(
					activity, dkBase, 480, 800,
					activity.getVersionCode());
			Message msg = myHandler.obtainMessage();
			msg.what = type;
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Throttles checks with the utime preference: the first run only records server time, later
	 * runs query only once server time has moved at least Constant.ujgTime past the stored value
	 * (stored 1000, now 1500, ujgTime 600 skips). After a successful check the larger of server
	 * and installed codes is cached and utime advances, so a failed check retries next run;
	 * exceptions are swallowed.
	 */
	public class CheckUpdate extends Thread {
		public CheckUpdate() {
		}

		@Override
		public void run() {
			Boolean hasNet = CheckNet.hasInternet(activity);
			if( hasNet ){
				InitDetailUtil initDetailUtil = new InitDetailUtil();
				try {
					long utime = getUtime("utime");
					if (utime == -1) {
						long serverTime = initDetailUtil.getServerTimel(dkBase);
						setUtime("utime", serverTime);
					} else {
						long tstime = initDetailUtil.getServerTimel(dkBase);
						long timeJg = tstime - utime;
						if (timeJg >= Constant.ujgTime) {
							int vc = activity.getVersionCode();
							UpdateBean updateBean = initDetailUtil.updateSoft(
									activity,dkBase, 480, 800, vc);
							if (updateBean != null&& updateBean.getErrorMsg() == null) {
								int tv=updateBean.getTurnVersion();
								if(tv>vc)
									setTempVersionCode("tempvc", tv);
								else
									setTempVersionCode("tempvc", vc);
								setUtime("utime", tstime);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Preference helpers over the tempVersion file; a read failure returns -1, the same as a
	 * missing key, and write failures are ignored.
	 */
	protected long getUtime(String name) {
		long time = -1;
		try {
			SharedPreferences preference = activity.getSharedPreferences(
					"tempVersion", 0);
			time = preference.getLong(name, -1);
		} catch (Exception e) {
		}
		return time;
	}

	protected void setUtime(String name, long value) {
		try {
			SharedPreferences preference = activity.getSharedPreferences(
					"tempVersion", 0);
			SharedPreferences.Editor edit = preference.edit();
			edit.putLong(name, value);
			edit.commit();
		} catch (Exception e) {
		}
	}
	/**
	 * -1 means no cached version, which updateAuto treats as nothing to offer.
	 */
	public int getTempVersionCode(String name) {
		int version = -1;
		try {
			SharedPreferences preference = activity.getSharedPreferences(
					"tempVersion", 0);
			version = preference.getInt(name, -1);
		} catch (Exception e) {
		}
		return version;
	}
	public void setTempVersionCode(String name, int value) {
		try {
			SharedPreferences preference = activity.getSharedPreferences(
					"tempVersion", 0);
			SharedPreferences.Editor edit = preference.edit();
			edit.putInt(name, value);
			edit.commit();
		} catch (Exception e) {
		}
	}
}
