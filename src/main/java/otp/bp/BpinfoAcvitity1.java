/*
 * Shows three pages in a ViewFlipper with one tab per page. Tapping a tab flips to its page and
 * recolours the tabs so only the current one is highlighted. The title depends on the "from"
 * extra: only "tenpay" selects the second title, and any other value or none gives the default.
 * The close button just finishes the activity.
 */
package otp.bp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.ViewFlipper;

import otp.yb.BApp;

import ralrinia.baoling.R;

/**
 * 保赔服务介绍：服务内容、理赔条件、理赔流程三页，extra "from"为alipay或tenpay
 */
public class BpinfoAcvitity1 extends BApp {

	private ViewFlipper otp_bpinfo_vPager;
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.otp_bpinfo1);

		String from = getIntent().getStringExtra("from");
		TextView titletv = (TextView) findViewById(R.id.otp_bpinfo_titletv);
		titletv.setText("tenpay".equals(from) ? "财付通保赔服务" : "淘宝/支付宝保赔服务");

		otp_bpinfo_vPager = (ViewFlipper) findViewById(R.id.otp_bpinfo_vPager);
		// Pages are added in the same order as the tabs array, so index i in both refers to the
		// same page.
		otp_bpinfo_vPager.addView(getLayoutInflater().inflate(R.layout.otp_bpinfo_page1, null));
		otp_bpinfo_vPager.addView(getLayoutInflater().inflate(R.layout.otp_bpinfo_page2, null));
		otp_bpinfo_vPager.addView(getLayoutInflater().inflate(R.layout.otp_bpinfo_page3, null));

		tabs = new TextView[] { (TextView) findViewById(R.id.otp_bpinfo_tvcon),
				(TextView) findViewById(R.id.otp_bpinfo_tvif),
				(TextView) findViewById(R.id.otp_bpinfo_tvpro) };
		for (int i = 0; i < tabs.length; i++) {
			// The anonymous listener can only capture effectively final values, hence this copy of
			// i.
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPage(page);
				}
			});
		}
		// Opens on page 0 with its tab highlighted.
		showPage(0);

		findViewById(R.id.otp_bpinfo_btncom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showPage(int page) {
		otp_bpinfo_vPager.setDisplayedChild(page);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(
					i == page ? R.color.otp_bpinfo_textClick : R.color.otp_text_bindinfo));
		}
	}
}
