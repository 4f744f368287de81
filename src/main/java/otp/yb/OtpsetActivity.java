/*
 * Shows the details of one account chosen by the "appname" intent extra: its serial split into
 * three groups of four characters, a support number, and rows for copy, remove, share and refresh.
 * The app name selects the channel used to count pending records in BPSeedsDB and also where the
 * account comes from. Names starting with "ali" are read through AdapterAlipayUtil and all others
 * through SuperDKeyUtils; without an account the activity finishes. The static helpers showRecords
 * and startQuery take the activity and fill its record list or start a network query. The query
 * state lives in queryName and the three result fields, next to the two Handler fields.
 */
package otp.yb;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.CheckNet;

import java.util.List;

import otp.bp.BPBean;
import otp.bp.BPSeedsDB;
import otp.generic.utils.SuperDKeyUtils;
import otp.utils.AdapterAlipayUtil;
import otp.utils.DisplayUtil;

import ralrinia.baoling.R;

/**
 * Otp Setting Activity
 */
public class OtpsetActivity extends BApp {

	long lastTime;
	DkBase account;
	String appName, appKey;
	String queryName;
	/**
	 * These start as empty strings, so they can be read before any query has run.
	 */
	String queryResult = "", queryDetail = "", queryStatus = "";

	private LinearLayout headerLayout, codeLayout, statusRow,
			activationRow, pendingLayout, serialLayout,
			copyRow, removeButtonRow;

	LinearLayout listLayout, refreshRow, shareRow;

	private TextView codePart1, codePart2, codePart3,
			serialLabel, supportPhone;

	String channel = "";

	/**
	 * Built during field initialization, with the activity as its context, before onCreate runs.
	 */
	BPSeedsDB recordStore = new BPSeedsDB(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_otpset);

		pendingLayout = (LinearLayout) findViewById(R.id.ll_pending);
		shareRow = (LinearLayout) findViewById(R.id.rl_share);
		refreshRow = (LinearLayout) findViewById(R.id.rl_refresh);
		removeButtonRow = (LinearLayout) findViewById(R.id.rl_remove);
		copyRow = (LinearLayout) findViewById(R.id.rl_copy);
		listLayout = (LinearLayout) findViewById(R.id.ll_list);

		copyRow.setOnClickListener(new OtpsetCopyListener(this));
		removeButtonRow.setOnClickListener(new OtpsetRemoveListener(this));
		shareRow.setOnClickListener(new OtpsetShareListener(this));
		refreshRow.setOnClickListener(new OtpsetRefreshListener(this));

		Bundle extras = getIntent().getExtras();

		// Only the app name sets the channel: an "ali" prefix and "cai" each map to a channel
		// name, and anything else leaves it empty. The channel is the value count() filters
		// pending records by.
		if (extras != null) {
			String app = extras.getString("appname");
			if (app != null) {
				appName = app;
				if (app.startsWith("ali")) {
					channel = "taobao";
				} else if ("cai".equals(app)) {
					channel = "tenpay";
				}
			}
		}

		headerLayout = (LinearLayout) findViewById(R.id.ll_account_info);
		codeLayout = (LinearLayout) findViewById(R.id.ll_code);
		serialLayout = (LinearLayout) findViewById(R.id.rl_info);
		statusRow = (LinearLayout) findViewById(R.id.rl_status);
		activationRow = (LinearLayout) findViewById(R.id.rl_activation);

		codePart1 = (TextView) findViewById(R.id.tv_account);
		codePart2 = (TextView) findViewById(R.id.tv_time);
		codePart3 = (TextView) findViewById(R.id.tv_otpCode);
		supportPhone = (TextView) findViewById(R.id.tv_service_phone);
		serialLabel = (TextView) findViewById(R.id.tv_serial);

		if (recordStore.count(channel) > 0) {
			pendingLayout.setVisibility(View.VISIBLE);
		} else {
			pendingLayout.setVisibility(View.GONE);
		}

		// For "ali" names, the exact name "ali_pay" hides the account header, and the others swap
		// the status row for the activation row; all of them label the serial as an activation
		// code. Other names always hide the status row, and only "cai" keeps the code layout.
		if (appName.startsWith("ali")) {
			supportPhone.setText("400-000-0000");

			if ("ali_pay".equals(appName)) {
				headerLayout.setVisibility(View.GONE);
			} else {
				statusRow.setVisibility(View.GONE);
				activationRow.setVisibility(View.VISIBLE);
			}

			account = AdapterAlipayUtil.getSeed(this);
			serialLabel.setText("激活码");
		} else {
			statusRow.setVisibility(View.GONE);

			if ("cai".equals(appName)) {
				supportPhone.setText("000-00000000");
			} else {
				codeLayout.setVisibility(View.GONE);
			}

			account = SuperDKeyUtils
					.get(this, appName);
			serialLabel.setText("序列号");
		}

		// finish() does not return early, so the else branch is what keeps the rest from running
		// on a null account.
		if (account == null) {
			finish();
		} else {
			// The serial must have at least 12 characters. Example: "123456789012" shows as 1234,
			// 5678 and 9012. The serial, status and activation listeners are attached only when an
			// account was found.
			String code = account.getSn();

			codePart1.setText(code.substring(0, 4));
			codePart2.setText(code.substring(4, 8));
			codePart3.setText(code.substring(8, 12));

			serialLayout.setOnClickListener(new OtpsetSerialListener(this));
			statusRow.setOnClickListener(new OtpsetStatusListener(this));
			activationRow.setOnClickListener(new OtpsetActivationListener(this));
		}
	}

	// Rebuilds the list with one clickable row per record
	static void showRecords(OtpsetActivity activity, String key) {
		// Clearing first makes repeated calls rebuild the list instead of appending to it.
		activity.listLayout.removeAllViews();
		int index = 0;
		for (BPBean record : (List<BPBean>) activity.recordStore.queryByscene(key)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DisplayUtil.dip2px(activity, 43.0F));
			RelativeLayout item = new RelativeLayout(activity);
			// Each row's id is its position, 0 for the first record, and the same index is used in
			// the divider's BELOW rule.
			item.setId(index);
			item.setClickable(true);
			activity.listLayout.addView(item, params);
			TextView label = new TextView(activity);
			label.setId(-22);
			String recordName = record.getUserid();
			label.setText(recordName);
			// The 12dp size is converted to pixels and then applied with the pixel unit, so the
			// text follows screen density but not the user's font-scale setting.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(activity, 12.0F));
			label.getPaint().setFakeBoldText(true);
			label.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			labelParams.leftMargin = DisplayUtil.dip2px(activity, 40.0F);
			item.addView(label, labelParams);
			ImageView divider = new ImageView(activity);
			divider.setBackgroundResource(R.drawable.bp_textbj);
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			dividerParams.addRule(RelativeLayout.BELOW, index);
			activity.listLayout.addView(divider, dividerParams);
			// The listener receives the record's userid, the same text shown on the row.
			item.setOnClickListener(new OtpsetRecordClickListener(activity, recordName));
			index++;
		}
	}

	static void startQuery(OtpsetActivity activity, String name) {
		// The name is stored on the activity before the thread starts. Without a connection only a
		// toast is shown and no query runs.
		activity.queryName = name;
		new AlertDialog.Builder(activity);
		if (CheckNet.hasInternet(activity)) {
			activity.initProgressDialog("正在查询，请稍候...");
			new OtpsetQueryThread(activity).start();
		} else {
			Toast.makeText(activity, "联网失败，请检查手机网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// Asks with the first message, then with the second one before going on
	public final void showDoubleConfirm(String firstMessage, String secondMessage) {
		// The builder for the second warning is created first but not shown; it goes to the first
		// dialog's confirm listener, and only the first warning is shown here. Cancel on each
		// dialog goes to its own listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("警示").setMessage(secondMessage)
				.setPositiveButton("确定", new OtpsetFinalConfirmListener(this))
				.setNegativeButton("取消", new OtpsetFinalCancelListener(this));
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("警示").setMessage(firstMessage)
				.setPositiveButton("确定", new OtpsetFirstConfirmListener(this, builder))
				.setNegativeButton("取消", new OtpsetFirstCancelListener(this)).show();
	}

	Handler refreshHandler = new OtpsetRefreshHandler(this);

	/**
	 * busy starts false, and both handlers are created with the activity during field
	 * initialization, before onCreate.
	 */
	boolean busy = false;
	Handler queryHandler = new OtpsetQueryHandler(this);
}
