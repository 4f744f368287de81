/*
 * Copies the account's serial number to the system clipboard under the label "sn" and confirms
 * with a short toast.
 */
package otp.yb;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Puts the token's serial or activation code on the clipboard.
 */
class OtpsetCopyListener implements View.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetCopyListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// account is read at click time, so it must be non-null before the user can click.
		clipboard.setPrimaryClip(ClipData.newPlainText("sn", activity.account.getSn()));
		Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
}
