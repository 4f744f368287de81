package otp.yb;

import android.os.Bundle;

import java.util.Timer;

import otp.utils.TagConstants;

public class AdapterAlipayActivity extends BhideActivity {
	protected int countdownSeconds = 60;
	protected int tickCount = 0;
	protected int retryCount = 0;
	protected Timer timer = new Timer();
	protected int stepIndex = 0;
	protected int progressValue = 0;
	protected int statusCode = 0;
	protected boolean firstRun = true;
	protected boolean finished = false;
	protected String tag = TagConstants.DEFAULT_TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
}
