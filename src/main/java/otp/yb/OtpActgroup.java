/*
 * Splits one screen into an upper content area and a two-tab bottom menu built by initBottomMenu.
 * The first tab fills the upper area with a view from YBHelper.authPageTurn. The second tab embeds
 * the decor view of OtpsetnvActivity. The tag field records which tab is showing; onStart rebuilds
 * the auth page from the intent's "authPage" extra only while tag is "Module1", so coming back to
 * the screen while settings are shown keeps the settings view.
 */
package otp.yb;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarix.dkey.util.ExitApp;
import com.umeng.analytics.MobclickAgent;

import otp.utils.AWLogger;
import otp.utils.YBHelper;
import otp.yb.set.OtpsetnvActivity;

import ralrinia.baoling.R;

/**
 * OTP 页面的 ActivityGroup，上方显示页面，下方为底部菜单
 */
public class OtpActgroup extends ActivityGroup {
	private LinearLayout otp_act_group_ll_t, otp_act_group_ll_b;
	/**
	 * Starts as "Module1" so the first onStart fills the upper area; the tab clicks set it to
	 * "Module1" or "Module3".
	 */
	String tag = "Module1";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.otp_actgroup);

		otp_act_group_ll_t = (LinearLayout) this
				.findViewById(R.id.otp_actgroup_ll_t);
		otp_act_group_ll_b = (LinearLayout) this
				.findViewById(R.id.otp_actgroup_ll_b);

		initBottomMenu(otp_act_group_ll_b);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 首次启动
		if ("Module1".equals(tag)) {
			String authPage = this.getIntent().getExtras().getString("authPage");
			// Old views are removed first so the container holds one page at a time.
			otp_act_group_ll_t.removeAllViews();
			otp_act_group_ll_t.addView(YBHelper.authPageTurn(authPage, OtpActgroup.this));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls, such as the one in onStart,
		// see the newest "authPage" extra instead of the launch intent's.
		setIntent(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed here and handed to ExitApp.exitUtil rather than reaching the
			// default handling.
			ExitApp.exitUtil(OtpActgroup.this, OtpActgroup.this);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	protected void initBottomMenu(ViewGroup rootView) {
		try {
			LayoutInflater mInflater = getLayoutInflater();
			View bottomView = mInflater.inflate(R.layout.otp_bottom, null);
			RelativeLayout layout = (RelativeLayout) bottomView
					.findViewById(R.id.otp_bottom_rl);
			LinearLayout layout1 = (LinearLayout) bottomView
					.findViewById(R.id.otp_bottom_ll);
			final LinearLayout otp_bottom_ll1 = (LinearLayout) bottomView
					.findViewById(R.id.otp_bottom_ll1);
			final LinearLayout otp_bottom_ll3 = (LinearLayout) bottomView
					.findViewById(R.id.otp_bottom_ll3);
			final TextView otp_bottom_tv1 = (TextView) bottomView
					.findViewById(R.id.otp_bottom_tv1);
			final TextView otp_bottom_tv3 = (TextView) bottomView
					.findViewById(R.id.otp_bottom_tv3);
			// Both tabs get a selector between transparent and the highlight colour; tab 1 is then
			// painted solid so it starts out selected.
			otp_bottom_ll1.setBackgroundDrawable(BApp.newSelector(
					OtpActgroup.this, android.R.color.transparent,
					R.color.otp_bottom_clickbj, -1, -1));
			otp_bottom_ll3.setBackgroundDrawable(BApp.newSelector(
					OtpActgroup.this, android.R.color.transparent,
					R.color.otp_bottom_clickbj, -1, -1));
			otp_bottom_ll1
					.setBackgroundColor(getResources().getColor(R.color.otp_bottom_clickbj));
			otp_bottom_tv1.setTextColor(getResources().getColor(R.color.otp_text_chosen));
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Each click paints its own tab solid with chosen text and resets the other tab to the
			// selector with unchosen text, so one tab is marked at a time.
			otp_bottom_ll1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					otp_bottom_ll1
							.setBackgroundColor(getResources().getColor(R.color.otp_bottom_clickbj));
					otp_bottom_tv1.setTextColor(getResources().getColor(R.color.otp_text_chosen));
					otp_bottom_ll3.setBackgroundDrawable(BApp.newSelector(
							OtpActgroup.this, android.R.color.transparent,
							R.color.otp_bottom_clickbj, -1, -1));
					otp_bottom_tv3.setTextColor(getResources().getColor(R.color.otp_text_nochosen));
					SharedPreferences spf = getSharedPreferences("guide",
							Context.MODE_PRIVATE);
					// Falls back to "" when no last page was saved.
					String authPage = spf.getString("lastAuthPage", "");
					otp_act_group_ll_t.removeAllViews();
					otp_act_group_ll_t.addView(YBHelper.authPageTurn(authPage, OtpActgroup.this));
					tag = "Module1";
				}
			});
			otp_bottom_ll3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					otp_bottom_ll3
							.setBackgroundColor(getResources().getColor(R.color.otp_bottom_clickbj));
					otp_bottom_tv3.setTextColor(getResources().getColor(R.color.otp_text_chosen));
					otp_bottom_ll1.setBackgroundDrawable(BApp.newSelector(
							OtpActgroup.this, android.R.color.transparent,
							R.color.otp_bottom_clickbj, -1, -1));
					otp_bottom_tv1.setTextColor(getResources().getColor(R.color.otp_text_nochosen));
					otp_act_group_ll_t.removeAllViews();
					// The settings activity runs inside this group's LocalActivityManager under
					// the id "Module3", and its window's decor view is placed in the upper area.
					View w = getLocalActivityManager()
							.startActivity(
									"Module3",
									new Intent(OtpActgroup.this,
											OtpsetnvActivity.class)
											.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
							.getDecorView();
					otp_act_group_ll_t.addView(w);
					tag = "Module3";
					// Reports a "clickSet" event to Umeng analytics on every settings tap.
					MobclickAgent.onEvent(OtpActgroup.this, "clickSet");
				}
			});
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rootView.addView(bottomView, llp);
		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
		}
	} 
}
