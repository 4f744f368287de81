package otp.yb;

import android.os.Bundle;
import android.view.Window;

import java.util.Timer;

import ralrinia.baoling.R;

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
	protected String tag = AdapterAlipayActivity_new.tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * The ali page's layout: a tap on its code area hides and shows the insurance panel.
	 */
	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showotp_new);
	}
}
