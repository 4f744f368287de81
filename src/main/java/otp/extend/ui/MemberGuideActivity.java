package otp.extend.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import otp.yb.BApp;

import ralrinia.baoling.R;

/**
 * The member guide that a non-member's cloud token page shows: what the cloud account gives, and
 * a button that closes it.
 */
public class MemberGuideActivity extends BApp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.memberguide);
		findViewById(R.id.memberGuideClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
