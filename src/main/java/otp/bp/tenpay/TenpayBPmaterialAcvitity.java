/*
 * Collects a Tenpay account, ID number, email and phone, validates them, checks the account with
 * the backend, requests a payment token and hands it to the Tenpay payment helper. A tap on the
 * buy button runs infoClick; if it passes, QqaccountThread posts to tbaccountHandler, which starts
 * InitThread, which posts to showHandler, and a "200" reply there leads to getTokenID. getTokenID
 * runs InitBPThread, whose token reaches mHandler, which calls tenpayHelper.pay and later gets the
 * payment result on the same handler. Worker threads only write fields (tenpayAccountStatus,
 * bpUserReply) and post empty or token messages, and the handlers read those fields on the main
 * thread. The progress dialog pd, inherited from BApp, stays up across these hops until a handler
 * dismisses it.
 */
package otp.bp.tenpay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;
import com.tenpay.android.service.TenpayServiceHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import otp.bp.BPApi;
import otp.bp.BPBean;
import otp.bp.BPSeedsDB;
import otp.bp.BaseHelper;
import otp.bp.BpinfoAcvitity1;
import otp.utils.RegularUtil;
import otp.yb.BApp;

import ralrinia.baoling.R;

/**
 * Screen for buying the compensation plan with Tenpay; each network call runs on its own Thread
 * subclass, and the result comes back through a Handler built with the activity.
 */
public class TenpayBPmaterialAcvitity extends BApp {

	private TenpayServiceHelper tenpayHelper;
	/* 支付结果消息码 */
	static final int MSG_PAY_RESULT = 100;
	/**
	 * Sent as bargainor_id together with the token in the payInfo map passed to tenpayHelper.pay.
	 */
	private String PARTNER = "YOUR_TENPAY_PARTNER_ID";
	/**
	 * Scene key passed to every BPApi call and used as the scene column of the local BPSeedsDB
	 * rows.
	 */
	public static String scene = "tenpay";
	private LinearLayout bp_lltb;
	// -----------变量----------
	String phone = "";//手机号码
	String idnumber = "";//身份证号码
	String email = "";//Email地址
	/**
	 * Written by QqaccountThread from BPApi.isTenUser and read by tbaccountHandler: -1 means the
	 * check failed, 0 means not a Tenpay account, and any other value continues the flow.
	 */
	int tenpayAccountStatus;
	/**
	 * Written by InitThread and read by showHandler: "", "-1" or "-2" mean failure, "200" means go
	 * on to the token request, and anything else is parsed as JSON.
	 */
	String bpUserReply;
	/**
	 * Trimmed account text captured on each button tap; the worker threads, the DB sync and
	 * seedAccount all read this field rather than the EditText.
	 */
	String account = "";
	/**
	 * Plan id sent to keepBpUserInfo; it starts at 5 to match the spinner's initial position 0.
	 */
	private long item_id = 5;
	/**
	 * Nothing in this class assigns it, so keepBpUserInfo receives an empty string.
	 */
	private String buyer_name = "";

	// ----------页面元素--------------
	private Button bp_go_btn;//立即保险按钮
	private EditText bp_et1;//手机号码
	private EditText bp_et2;//身份证号码
	private EditText bp_et3;//Email地址
	private EditText bp_ettb;
	/**
	 * 下拉框
	 */
	private Spinner spinner;
	/**
	 * 用来显示数据选项,又用于适配spinner的数据
	 */
	private static final String[] planLabels = {"20元/全年","2元/一个月"};
	private ArrayAdapter<String> adapter;

	/**
	 * Set when the screen is opened with an "againaccount" extra; the account field is then
	 * prefilled and locked, and the two account checks are skipped in favour of a direct
	 * getTokenID.
	 */
	private boolean isfromWarn = false;

	/**
	 * Maps the spinner position to item_id: position 0 gives 5 and position 1 ("2元/一个月") gives 6,
	 * with any other value falling back to 5. It also logs an analytics event on each selection.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if(position == 0){
				item_id = 5;
			}else if(position == 1){
				item_id = 6;
			}else{
				item_id = 5;
			}
			MobclickAgent.onEvent(TenpayBPmaterialAcvitity.this, "insuranceType", "tenpay");
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bpmaterial1);

		// Keeps the soft keyboard closed when the form first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView pd_tvinfo = (TextView) findViewById(R.id.pd_tvinfo);
		pd_tvinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("from", "tenpay");
				intent.setClass(TenpayBPmaterialAcvitity.this, BpinfoAcvitity1.class);
				startActivity(intent);
				MobclickAgent.onEvent(TenpayBPmaterialAcvitity.this, "clickInsuranceIntro", "tenpay");
			}
		});

		bp_lltb = (LinearLayout) findViewById(R.id.bp_lltb);
		bp_lltb.setVisibility(View.VISIBLE);
		bp_et1 = (EditText) findViewById(R.id.bp_et1);
		bp_et2 = (EditText) findViewById(R.id.bp_et2);
		bp_et3 = (EditText) findViewById(R.id.bp_et3);
		bp_ettb = (EditText) findViewById(R.id.bp_ettb);
		bp_ettb.setHint("请输入您的财付通账号");
		// Shows empty fields at 10sp and filled ones at 14sp; the same watcher pattern is repeated
		// for the three fields below.
		bp_ettb.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				String ac = bp_ettb.getText().toString();
				if(!"".equals(ac)){
					bp_ettb.setTextSize(14f);
				}else{
					bp_ettb.setTextSize(10f);
				}
			}
			
		});


		// The local variables inside these watchers shadow the fields of the same name; the phone,
		// idnumber and email fields are filled only by infoClick.
		bp_et1.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				String phone = bp_et1.getText().toString();
				if(!"".equals(phone)){
					bp_et1.setTextSize(14f);
				}else{
					bp_et1.setTextSize(10f);
				}
			}
			
		});
		bp_et2.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				String idnumber = bp_et2.getText().toString();
				if(!"".equals(idnumber)){
					bp_et2.setTextSize(14f);
				}else{
					bp_et2.setTextSize(10f);
				}
			}
			
		});
		bp_et3.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				String email = bp_et3.getText().toString();
				if(!"".equals(email)){
					bp_et3.setTextSize(14f);
				}else{
					bp_et3.setTextSize(10f);
				}
			}
			
		});
		
		RelativeLayout bp_rlspn = (RelativeLayout) findViewById(R.id.bp_rlspn);
		bp_rlspn.setVisibility(View.VISIBLE);
		//------------------------------显示数据的下拉列表-----------------------------------------------
		spinner = (Spinner) findViewById(R.id.bp_spinner);
		spinner.setPrompt("选择保赔类型");
		// The array order matters: SpinnerSelectedListener turns index 0 into item_id 5 and index
		// 1 into 6.
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,planLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());

		// 接收参数
		Bundle bundle = getIntent().getExtras();
		// Only a non-null "againaccount" extra switches the screen into the locked, prefilled
		// mode.
		if (bundle != null) {
			String againaccount = bundle.getString("againaccount");
			if (againaccount != null) {
				bp_ettb.setText(againaccount);
				bp_ettb.setEnabled(false);
				isfromWarn = true;
			}
		}

		LinearLayout bp_llaliinfo = (LinearLayout) findViewById(R.id.bp_llaliinfo);
		// Hides a block of this shared layout that this screen does not use.
		bp_llaliinfo.setVisibility(View.GONE);

		// One helper instance serves both the install check and the later pay call.
		tenpayHelper = new TenpayServiceHelper(this);

		bp_go_btn = (Button) findViewById(R.id.bp_go_btn);
		bp_go_btn.setText("立刻获保");
		bp_go_btn.setBackgroundDrawable(newSelector(this, R.drawable.otp_bp_buybtn0,
				R.drawable.otp_bp_buybtn1, -1, -1));
		bp_go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no network, only a toast is shown and the analytics event below still
				// fires.
				if (!CheckNet.hasInternet(TenpayBPmaterialAcvitity.this)) {
					// 如果当前无网络
					Toast.makeText(TenpayBPmaterialAcvitity.this, "联网失败，请检查手机网络",
							Toast.LENGTH_SHORT).show();
				} else {

					// If the Tenpay service component is missing, the helper starts its install
					// and the click ends here; cancelling the install shows a failure toast.
					if (!tenpayHelper.isTenpayServiceInstalled()) {
						tenpayHelper
								.installTenpayService(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										Toast.makeText(TenpayBPmaterialAcvitity.this,
												"支付失败，请先安装财付通安全支付组件",
												Toast.LENGTH_SHORT).show();
									}
								});
						return;
					}

					// 验证信息是否填写正确
					account = bp_ettb.getText().toString().trim();
					// infoClick also copies phone, idnumber and email into fields that
					// InitBPThread sends later, so it must run before any thread starts.
					boolean flag = infoClick(account);
					if (flag) {
						// 收起软键盘
						hideSoftInput(v);
						// Normal path: verify the account remotely with a progress dialog.
						// Locked-account path: request the token at once.
						if(!isfromWarn){// 不是风险账号
							// 验证当前账号是否为财付通账号
							// 加载dilog
							initProgressDialog("正在验证，请稍候...");
							new QqaccountThread().start();
						}else{
							// 获取TokenId
							getTokenID();
						}
					}
				}
				// Logged for every tap, including taps rejected by the network, install or
				// validation checks.
				MobclickAgent.onEvent(TenpayBPmaterialAcvitity.this, "clickPayment", "tenpay");
			}
		});

	}

	/**
	 * Runs the blocking isTenUser call off the main thread and signals completion with an empty
	 * message; the result travels through the field.
	 */
	class QqaccountThread extends Thread {
		@Override
		public void run() {
			tenpayAccountStatus = BPApi.isTenUser(account);
			tbaccountHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Builds a one-button dialog for the failure cases; the message what is not inspected.
	 */
	Handler tbaccountHandler = new Handler() {
		@SuppressLint("UseValueOf")
		public void handleMessage(android.os.Message msg) {
			AlertDialog.Builder ab = new AlertDialog.Builder(TenpayBPmaterialAcvitity.this);
			ab.setTitle("提示");
			// 点击确定按钮事件
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
			// The progress dialog is dismissed only on the two failure codes. On success it stays
			// visible while InitThread runs, and showHandler dismisses it.
			if (tenpayAccountStatus == -1) {
				if(pd != null){
					pd.dismiss();
				}
				ab.setMessage("验证财付通账号失败");
				ab.show();
			} else if (tenpayAccountStatus == 0) {
				if(pd != null){
					pd.dismiss();
				}
				ab.setMessage("请输入正确的财付通账号");
				ab.show();
			} else {
				// 获取当前账号信息
				new InitThread(account).start();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Receives its own copy of the account, which is the value of the field when the thread is
	 * created.
	 */
	class InitThread extends Thread {
		String account_trd;

		public InitThread(String account_trd) {
			this.account_trd = account_trd;
		}

		@Override
		public void run() {
			bpUserReply = BPApi.getBpUser(scene, account_trd);
			showHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Dismisses the progress dialog opened before QqaccountThread, then picks a branch from
	 * bpUserReply.
	 */
	Handler showHandler = new Handler() {
		@SuppressLint("UseValueOf")
		public void handleMessage(android.os.Message msg) {
			if(pd != null){
				pd.dismiss();
			}
			AlertDialog.Builder ab = new AlertDialog.Builder(TenpayBPmaterialAcvitity.this);
			ab.setTitle("提示");
			// A "200" reply means the account has no record yet, so the flow moves on to
			// getTokenID, which opens its own progress dialog.
			if ("-1".equals(bpUserReply) || "".equals(bpUserReply)
					|| "-2".equals(bpUserReply)) {// 请求失败
				ab.setMessage("系统繁忙，请稍后再试！");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
				ab.show();
			} else if ("200".equals(bpUserReply)) {
				// 获取TokenId
				getTokenID();

			} else {
				// Any other reply must be JSON with activeTime and expiredTime; a missing key or
				// bad JSON throws and falls to the busy dialog in the catch below.
				String starttime = "";
				String endtime = "";
				try {
					JSONObject jb = new JSONObject(bpUserReply);
					starttime = jb.getString("activeTime");
					endtime = jb.getString("expiredTime");
					// A non-empty expiredTime counts as an existing purchase: the dialog closes
					// the screen on confirm, and the local record is synced.
					if (!"".equals(endtime)) {// 还没有到期
						ab.setMessage("此账号已购买过保赔服务！");
						// 点击确定按钮事件
						ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).create();
						ab.show();
						// Syncs the local record: if a row for this scene and account has a
						// non-empty userid, its times are updated with an empty zhiid; with no
						// row, a new one is inserted. Any database exception is caught so the
						// dialog already shown is unaffected.
						BPSeedsDB db = new BPSeedsDB(TenpayBPmaterialAcvitity.this);
						try{
							BPBean bpBean = db.query(scene, account);
							if (bpBean != null) {
								String bpbuyuser = bpBean.getUserid();
								if(bpbuyuser != null && !"".equals(bpbuyuser)){
									db.update(scene, bpbuyuser, "", starttime, endtime);
								}
							}else{
								BPBean bpBean1 = new BPBean();
								bpBean1.setScene(scene);
								bpBean1.setUserid(account);
								bpBean1.setZhiid("");
								bpBean1.setStarttime(starttime);
								bpBean1.setEndtime(endtime);
								db.insert(bpBean1);
							}
						}catch(Exception e){
						}
						
					}
				} catch (Exception e) {
					ab.setMessage("系统繁忙，请稍后再试！");
					ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
					ab.show();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles two message kinds: what 1 carries the token reply from InitBPThread, and
	 * MSG_PAY_RESULT carries the JSON string that tenpayHelper.pay delivers back to this same
	 * handler.
	 */
	protected Handler mHandler = new Handler() {
		@SuppressLint("UseValueOf")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:{// 获取TokenId完成
					if(pd != null){
						pd.dismiss();
					}
					String mTokenId = (String)msg.obj;
					// Tokens that are "", "-1", "-2" or shorter than 32 characters are rejected
					// with a toast; a 20-character reply, for example, stops here and pay is not
					// called.
					if("".equals(mTokenId) || "-1".equals(mTokenId) || "-2".equals(mTokenId)){
						Toast.makeText(TenpayBPmaterialAcvitity.this, "系统繁忙，请稍候再试。", Toast.LENGTH_SHORT).show();
						return;
					}else{
						if(mTokenId.length() < 32){
							Toast.makeText(TenpayBPmaterialAcvitity.this, "系统繁忙，请稍候再试。", Toast.LENGTH_SHORT).show();
							return;
						}else{
							// The result of pay is routed back to mHandler with what set to
							// MSG_PAY_RESULT, which is the second case below.
							HashMap<String , String > payInfo = new HashMap<String , String > ();
							payInfo.put("token_id", mTokenId);
							payInfo.put("bargainor_id", PARTNER);
							tenpayHelper.pay(payInfo, mHandler, MSG_PAY_RESULT);
						}
					}
					break;
				}
				case MSG_PAY_RESULT: {// 支付返回
					/* 接收支付返回信息 */
					String strRet = (String) msg.obj;

					String statusCode = null;
					String result = null;

					// Reads statusCode and result from the reply; info is fetched and discarded. A
					// JSON error closes the screen.
					try {
						JSONObject jo = new JSONObject(strRet);
						if (jo != null) {
							statusCode = jo.getString("statusCode");// 数据流返回码
							jo.getString("info");
							result = jo.getString("result");// 支付结果串
						}
					} catch (JSONException e1) {
						finish();
						return;
					}

					// A non-zero statusCode is shown as text, for example "66200003" becomes the
					// user-cancelled message from turnStatusToinfo, and the screen stays open.
					if (!"0".equals(statusCode)) {// 数据流返回码失败
						Toast.makeText(TenpayBPmaterialAcvitity.this,
								turnStatusToinfo(statusCode), Toast.LENGTH_SHORT).show();
						return;
					} else {// 如果正确获取结果串后，需要解析出支付结果;
						String pay_result = null;
						try {
							// The result string is turned into a map by SignUtil.getMap and its
							// pay_result entry is read; any exception closes the screen.
							pay_result = SignUtil.getMap(result).get("pay_result");// 支付结果
						} catch (Exception e) {
							finish();
							return;
						}
						// Only pay_result "0" counts as success; confirming the dialog stores the
						// account locally via seedAccount and then closes the screen.
						if ("0".equals(pay_result)) {// 支付成功
							// 弹出支付成功Dailog,点击完成退出本页面
							new AlertDialog.Builder(TenpayBPmaterialAcvitity.this).setTitle("提示")
									.setMessage("保赔服务购买成功")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialoginterface, int i) {
											seedAccount(scene,account);
											finish();
										}
									}).create().show();
						} else {// 支付失败
							new AlertDialog.Builder(TenpayBPmaterialAcvitity.this)
									.setTitle("提示")
									.setMessage("财付通支付失败，请稍候再试")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialoginterface, int i) {
										}
									}).create().show();
						}
					}
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends the form fields, item_id and scene to keepBpUserInfo, and posts the returned string (a
	 * token or an error code) to mHandler as what 1.
	 */
	class InitBPThread extends Thread {

		@Override
		public void run() {
			String strKey = BPApi.keepBpUserInfo(item_id, scene, account, email, phone, buyer_name, idnumber, "tenpay");
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = strKey;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Assigns the progress dialog to pd before starting the thread, so mHandler case 1 can dismiss
	 * it; callers are the button click and showHandler, both on the main thread.
	 */
	protected void getTokenID() {
		pd = BaseHelper.showProgress(TenpayBPmaterialAcvitity.this, null, "正在处理，请稍候...", false, true);
		new InitBPThread().start();
	}

	/**
	 * Unknown or null codes keep the default system-error text; "0" maps to success but is never
	 * passed in, because the caller handles "0" first.
	 */
	private String turnStatusToinfo(String status) {
		String info = "系统异常，请稍候再试";
		if ("0".equals(status)) {
			// statusCode: {0=调用成功，66200000=网络异常，66200001=服务端系统繁忙，66200002=共享登录商户身份验证失败，
			// 66200003=用户主动放弃本次支付操作，66200004=内存访问出错，66210013=查询订单信息出错，66210020=暂不支持此支付类型，
			// 66210035=此订单已支付成功，请勿重复支付}
			info = "成功";
		} else if ("66200000".equals(status)) {
			info = "网络异常";
		} else if ("66200001".equals(status)) {
			info = "服务端系统繁忙";
		} else if ("66200002".equals(status)) {
			info = "共享登录商户身份验证失败";
		} else if ("66200003".equals(status)) {
			info = "用户主动放弃本次支付操作";
		} else if ("66200004".equals(status)) {
			info = "内存访问出错";
		} else if ("66210013".equals(status)) {
			info = "查询订单信息出错";
		} else if ("66210020".equals(status)) {
			info = "暂不支持此支付类型";
		} else if ("66210035".equals(status)) {
			info = "此订单已支付成功，请勿重复支付";
		}

		return info;
	}

	// 验证输入信息是否正确，弹出提示框
	private boolean infoClick(String bpusername) {
		boolean flag = false;
		// 得到输入的手机号码
		phone = bp_et1.getText().toString().trim();
		// 得到输入的身份证号码
		idnumber = bp_et2.getText().toString().trim();
		// 得到输入的Email地址
		email = bp_et3.getText().toString().trim();
		// --------------账号输入框是否正确------------
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("提示");

		if (bpusername == null || "".equals(bpusername)) {
			ab.setMessage("亲，财付通账号不能为空，请输入。");
			// 点击确定按钮事件
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
			ab.show();
		} else if (idnumber == null || "".equals(idnumber)) {
			ab.setMessage("亲，证件号码不能为空，请输入。");
			// 点击确定按钮事件
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
			ab.show();
		} else {
			// 验证身份证号码是否正确
			if (idnumber != null && !"".equals(idnumber)) {
				Boolean em = RegularUtil.isIDnumber(idnumber);
				if (!em) {
					ab.setMessage("亲，证件号码格式不正确，请重新输入。");
					// 点击确定按钮事件
					ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
					ab.show();
					return flag;
				}
			}
			// 验证Email地址是否正确
			if (email == null || "".equals(email)) {
				ab.setMessage("亲，邮箱不能为空，请输入。");
				// 点击确定按钮事件
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
				ab.show();
			} else {
				if (email != null && !"".equals(email)) {
					Boolean em = RegularUtil.isEmailAdress(email);
					if (!em) {
						ab.setMessage("亲，邮箱格式不正确，请重新输入。");
						// 点击确定按钮事件
						ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
						ab.show();
						return flag;
					}
				}

				// 验证手机号码
				if (phone == null || "".equals(phone)) {
					ab.setMessage("亲，手机号码不能为空，请输入。");
					// 点击确定按钮事件
					ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
					ab.show();
				} else {
					if (phone != null && !"".equals(phone)) {
						Boolean em = RegularUtil.isMobileNum(phone);
						if (!em) {
							ab.setMessage("亲，手机号码格式不正确，请重新输入。");
							// 点击确定按钮事件
							ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
							ab.show();
							return flag;
						}
					}
					flag = true;
				}

			}
		}
		return flag;
	}

	/**
	 * Inserts a new row with the given account as userid and empty zhiid, start and end times,
	 * then returns that userid.
	 */
	private String seedAccount(String scene, String account) {
		String userid = account;
		String zhiid = "";
		String starttime = "";
		String endtime = "";
		BPBean bpBean = new BPBean();
		bpBean.setScene(scene);
		bpBean.setUserid(userid);
		bpBean.setZhiid(zhiid);
		bpBean.setStarttime(starttime);
		bpBean.setEndtime(endtime);
		BPSeedsDB db = new BPSeedsDB(this);
		db.insert(bpBean);
		return bpBean.getUserid();
	}
}
