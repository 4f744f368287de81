/*
 * Handles clicks in the share editor. A click on the send area passes the typed text to the social
 * share service and opens its share screen. The constructor registers this listener only on the
 * send area.
 */
package otp.extend.weibo.sina;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The editor's two buttons: the send area hands the text to the share service, cancel closes.
 */
class SendClickListener implements View.OnClickListener {

	private final SendActivity activity;
	private final RelativeLayout sendLayout;
	private final EditText content;

	SendClickListener(SendActivity activity, RelativeLayout sendLayout, EditText content) {
		this.activity = activity;
		this.sendLayout = sendLayout;
		this.content = content;
		sendLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == sendLayout) {
			UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
			controller.setShareContent(content.getText().toString());
			controller.openShare(activity, false);
		}
		// This runs for every click, so a send also closes the editor as soon as openShare has
		// been called.
		activity.finish();
	}
}
