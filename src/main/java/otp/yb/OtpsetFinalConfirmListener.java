package otp.yb;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garrarix.dkey.action.impl.AdaptInitActionImpl;

import otp.db.SeedsDB;
import otp.generic.utils.InitActionImpl;

/**
 * Both questions answered yes: the token is removed from this phone and the screen closes. An
 * Alipay account leaves the seeds, the Taobao token its table; a scene's key is deleted.
 */
class OtpsetFinalConfirmListener implements DialogInterface.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetFinalConfirmListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!activity.appName.startsWith("ali")) {
			new InitActionImpl().deleteDKey(activity, activity.account.getSn(), activity.appName);
		} else if (activity.account.getZhiBean() != null) {
			new SeedsDB(activity).delete(activity.account.getZhiBean().getCardid());
		} else {
			new AdaptInitActionImpl().drop_table(activity);
		}
		Toast.makeText(activity, "删除成功。", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
