/*
 * Opens the members' site through an implicit view intent in whatever app handles it; the token
 * page stays underneath on the back stack.
 */
package otp.extend.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A member's area opens the members' site.
 */
class MemberClickListener implements View.OnClickListener {

	private final YunShowotpActivity activity;

	MemberClickListener(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://members.example")));
	}
}
