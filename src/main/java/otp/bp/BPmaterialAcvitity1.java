/*
 * Runs the screen where a user buys a 20.00 protection plan for one account: it collects a phone
 * number, ID number and email, settles which account is covered, gets an order number, then
 * builds, signs and submits a payment order. Background threads (TbaccountThread, InitThread,
 * InitBPThread) each write one shared field (istba, bpUserReply, orderNum) and then post to a
 * matching Handler that reads it on the main thread. In select mode, picking a stored account runs
 * InitThread and then showHandler; the pay button then runs infoClick, initonClick, initbpHandler
 * and payonClick. In typed mode, the pay button first runs the account check chain. The pay result
 * comes back to mHandler, which stores the account in BPSeedsDB on success.
 */
package otp.bp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.CheckNet;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

import otp.help.alixpay.MobileSecurePayHelper;
import otp.utils.AdapterAlipayUtil;
import otp.utils.DisplayUtil;
import otp.utils.RegularUtil;
import otp.utils.https.AlipayMapi;
import otp.yb.BApp;

import ralrinia.baoling.R;

public class BPmaterialAcvitity1 extends BApp {
	/**
	 * Key for every server query and every local BPSeedsDB row this screen reads or writes.
	 */
	public static String scene = "taobao";
	/**
	 * Per infoClick, bp_et1 holds the phone number, bp_et2 the ID number and bp_et3 the email;
	 * bp_ettb is the typed account in typed mode.
	 */
	private EditText bp_et1;
	private EditText bp_et2;
	private EditText bp_et3;
	private EditText bp_ettb;

	/**
	 * bp_rlal and bp_rlali2 are the collapsed and expanded states of the account picker; the click
	 * handlers keep exactly one of them visible.
	 */
	private RelativeLayout bp_rlal;
	private RelativeLayout bp_rlali2;
	private LinearLayout bp_usersl;
	private TextView bpusers_tv;
	private ImageView bpusers_iv;
	private LinearLayout bp_lltb;
	private LinearLayout bp_llal;

	/**
	 * Dismissed and reset to null by closeProgress, so it can be reassigned freely.
	 */
	private ProgressDialog mProgress = null;
	 /**
	  * PARTNER and SELLER are written into the order string; checkInfo refuses to pay if either is
	  * null or empty.
	  */
	 private String PARTNER = "YOUR_PARTNER_ID";
	
	 private String SELLER = "YOUR_PARTNER_ID";

	private Button bp_go_btn;
	
	/**
	 * Filled by infoClick on every pay tap, then sent with the order registration and shown in the
	 * confirmation dialog.
	 */
	String phone = "";
	String idnumber = "";
	String email = "";

	String orderInfo;
	String orderNum;
	
	private TextView bp_tv;
	
	private String tag="ali";
    /**
     * isselect true means the account is picked from stored ones, false means it is typed;
     * initDkbase overwrites the initial values.
     */
    private boolean isalipay = true;
	private boolean isselect = true;
	/**
	 * True when the screen was opened with an "againaccount" extra; the pay button then skips the
	 * server account check.
	 */
	private boolean isfromWarn = false;
	
	private Long item_id = new Long(4L);
	private String buyer_name = "";
	
	boolean bRet = false;
	boolean bpconfirm = false;
	/**
	 * tempaccount holds a picked account while it is being checked; showHandler copies it into
	 * account only on a "200" reply.
	 */
	private String account,tempaccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bpmaterial1);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		TextView pd_tvinfo = (TextView) findViewById(R.id.pd_tvinfo);
		// Opens the plan description screen, tagged with from=alipay, and records an analytics
		// event.
		pd_tvinfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("from", "alipay");
				intent.setClass(BPmaterialAcvitity1.this,
						BpinfoAcvitity1.class);
				startActivity(intent);
				MobclickAgent.onEvent(BPmaterialAcvitity1.this, "clickInsuranceIntro", "alipay");
			}
		});

		bp_lltb = (LinearLayout) findViewById(R.id.bp_lltb);
		bp_llal = (LinearLayout) findViewById(R.id.bp_llal);
		bp_rlal = (RelativeLayout) findViewById(R.id.bp_rlal);
		bp_rlali2 = (RelativeLayout) findViewById(R.id.bp_rlali2);
		bp_usersl = (LinearLayout) findViewById(R.id.bp_usersl);
		bpusers_tv = (TextView) findViewById(R.id.bpusers_tv);
		bpusers_iv = (ImageView) findViewById(R.id.bpusers_iv);

		bp_et1 = (EditText) findViewById(R.id.bp_et1);
		bp_et2 = (EditText) findViewById(R.id.bp_et2);
		bp_et3 = (EditText) findViewById(R.id.bp_et3);

		bp_ettb = (EditText) findViewById(R.id.bp_ettb);

		bp_tv = (TextView) findViewById(R.id.bp_tv);
		SpannableStringBuilder builder = new SpannableStringBuilder(bp_tv.getText().toString());
		ForegroundColorSpan yyytext = new ForegroundColorSpan(getResources().getColor(R.drawable.yyytext));
		// Colors characters 20 to 35 of the layout text, so that text must be at least 35
		// characters long or setSpan throws.
		builder.setSpan(yyytext, 20, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		bp_tv.setText(builder);

		// Must run before the mode check below, since it sets isselect from the stored seed and
		// from the launch extras.
		initDkbase();
		if (!isselect) {
			bp_lltb.setVisibility(View.VISIBLE);
			bp_llal.setVisibility(View.GONE);
		} else {
			bp_lltb.setVisibility(View.GONE);
			bp_llal.setVisibility(View.VISIBLE);

			// Expanding the picker rebuilds the account list from the database each time, so it
			// reflects rows saved since the last expansion.
			bp_rlal.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bp_rlal.setVisibility(View.GONE);
					bp_rlali2.setVisibility(View.VISIBLE);
					initusers();
				}
			});
			bp_rlali2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bp_rlal.setVisibility(View.VISIBLE);
					bp_rlali2.setVisibility(View.GONE);

				}
			});

		}

		bp_go_btn = (Button) findViewById(R.id.bp_go_btn);
		// The 20 in this label matches the fixed total_fee of "20.00" in getOrderInfo; change both
		// together.
		bp_go_btn.setText(20+"元 "+"立刻获保");
		bp_go_btn.setBackgroundDrawable(newSelector(this, R.drawable.otp_bp_buybtn0,
				R.drawable.otp_bp_buybtn1, -1, -1));
		bp_go_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CheckNet.hasInternet(BPmaterialAcvitity1.this)) {
					Toast.makeText(BPmaterialAcvitity1.this, "联网失败，请检查手机网络",
							Toast.LENGTH_SHORT).show();
				} else {
					// In select mode account stays null until a picked account gets a "200" reply,
					// and infoClick then asks the user to pick one.
					if (!isselect) {
						account = bp_ettb.getText().toString().trim();
					}
					Boolean ok = infoClick(account);
					if (ok) {
						// A typed account is first checked against the server; a prefilled account
						// from the extras, or one already checked when picked, goes straight to
						// order creation.
						if (!isselect && !isfromWarn) {
							initProgressDialog("正在验证，请稍候...");
							 new TbaccountThread().start();
						} else {
							initonClick();
						}
					}

				}
				// Logged on every tap, whether or not the network check or validation passed.
				MobclickAgent.onEvent(BPmaterialAcvitity1.this, "clickPayment", "alipay");
			}
		});

	
	}

	/**
	 * Typed mode is chosen when the seed has no ZhiBean; otherwise select mode. An "againaccount"
	 * extra then forces typed mode with that account prefilled.
	 */
	private void initDkbase() {
		DkBase dkBase = AdapterAlipayUtil.getSeed(this, tag);
		if(dkBase.getZhiBean()==null) {
            isalipay=false;
        }
		isselect =isalipay;

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String againaccount = bundle.getString("againaccount");
			if (againaccount != null) {
				bp_ettb.setText(againaccount);
				// Locked so the account passed in the extras is the one that gets paid for.
				bp_ettb.setEnabled(false);
				isselect = false;
				isfromWarn = true;
			}

		}


	}

	/**
	 * Called from initbpHandler once orderNum is valid. The confirmation dialog appears only when
	 * detectMobile_sp returns true; otherwise this method does nothing.
	 */
	private void payonClick() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper();
		boolean isMobile_spExist = mspHelper.detectMobile_sp(BPmaterialAcvitity1.this);
		if (isMobile_spExist) {
			closeProgress();
			final AlertDialog dlg = new AlertDialog.Builder(BPmaterialAcvitity1.this).create();
			LayoutInflater inflater = getLayoutInflater();
			dlg.setView(inflater.inflate(R.layout.bpalertdialog, null));
			dlg.show();
			Window window = dlg.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			window.setContentView(inflater.inflate(R.layout.bpalertdialog, null));
			
			// These lookups go through the dialog, so they find the views of the layout set by
			// setContentView just above.
			TextView user_tv = (TextView) dlg.findViewById(R.id.user_tv);
			TextView idnumber_tv = (TextView) dlg.findViewById(R.id.idnumber_tv);
			TextView email_tv = (TextView) dlg.findViewById(R.id.email_tv);
			TextView phone_tv = (TextView) dlg.findViewById(R.id.phone_tv);
			user_tv.setText(account);
			idnumber_tv.setText(idnumber);
			email_tv.setText(email);
			phone_tv.setText(phone);
			
			Button btn1 = (Button) dlg.findViewById(R.id.btn1);
			Button btn2 = (Button) dlg.findViewById(R.id.btn2);

			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling ends the flow; the progress dialog was already closed before the
					// dialog was shown.
					dlg.cancel();
				}
			});
			btn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bpconfirm = true;
					dlg.cancel();

					if (checkInfo() == false) {
						BaseHelper.showDialog(BPmaterialAcvitity1.this, "提示",
								"缺少合作商户ID或者商户收款的支付宝账号，请增加。", R.drawable.infoicon);
						return;
					}

					try {
						// start the pay.
						String signType = getSignType();
						String strsign = sign(signType, orderInfo);
						Log.v("sign:", strsign);
						System.out.println("strsign!!!!!!" + strsign);

						// Encoded so characters in the signature cannot break the quoted key=value
						// order string.
						strsign = URLEncoder.encode(strsign);
						// Produces orderInfo&sign="<encoded>"&sign_type="RSA", so the sign type
						// follows the signature.
						String info = orderInfo + "&sign=\"" + strsign + "\"&"
								+ getSignType();
						Log.v("orderInfo:", info);

						MobileSecurePayer msp = new MobileSecurePayer();
						// Passing mHandler with 1 routes the result to case 1 of mHandler.
						bRet = msp.pay(info, mHandler, 1, BPmaterialAcvitity1.this);
						if (bRet) {
							// show the progress bar to indicate loading.
							closeProgress();
							// A payment progress dialog is shown only if pay() reports the request
							// started; otherwise no progress dialog remains open.
							mProgress = BaseHelper.showProgress(
									BPmaterialAcvitity1.this, null,
									"正在支付，请稍候...", false, true);
						}

					} catch (Exception ex) {
						// Any failure while signing or starting the payment only shows a toast;
						// the user can tap pay again.
						Toast.makeText(BPmaterialAcvitity1.this,
								R.string.remote_call_failed,
								Toast.LENGTH_SHORT).show();
					}

				}
			});
		}
	}
	

	/**
	 * Joins key="value" pairs with '&'. For example:
	 * partner="P"&seller="S"&out_trade_no="N"&subject=...&body=...&total_fee="20.00"&notify_url="...".
	 * orderNum must already hold the server's order number.
	 */
	String getOrderInfo() {

		String strOrderInfo = "partner=" + "\"";
		strOrderInfo += PARTNER;
		strOrderInfo += "\"";

		strOrderInfo += "&";
		strOrderInfo += "seller=\"";
		strOrderInfo += SELLER;
		strOrderInfo += "\"";

		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=\"";
		strOrderInfo += orderNum;
		strOrderInfo += "\"";

		strOrderInfo += "&";
		strOrderInfo += "subject=\"";
		strOrderInfo += "手机密令保赔服务";
		strOrderInfo += "\"";

		strOrderInfo += "&";
		strOrderInfo += "body=\"";
		strOrderInfo += "保障您的账号及财产安全";
		strOrderInfo += "\"";

		strOrderInfo += "&";
		strOrderInfo += "total_fee=\"";
		strOrderInfo += "20.00";
		strOrderInfo += "\"";

		strOrderInfo += "&";
		strOrderInfo += "notify_url=";
		strOrderInfo += "\"https://pay.example/pay/wireless/notify";
		strOrderInfo += "\"";
		return strOrderInfo;
	}
	
	 String getOutTradeNo() {

		// Sends the user's details to the server and treats the reply as the order number;
		// initbpHandler rejects "", "-1" and "-2".
		String strKey = BPApi.keepBpUserInfo(item_id, scene,account,
				email, phone, buyer_name, idnumber, "alipay");

	    return strKey;
     }

	/**
	 * Handles payment results sent by MobileSecurePayer; only what 1 is acted on, but the progress
	 * dialog is closed after any message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				AlertDialog.Builder ab = new AlertDialog.Builder(BPmaterialAcvitity1.this);
				ab.setTitle("提示");
				switch (msg.what) {
				case 1: {
					try {
						// Reads the status between "resultStatus={" and "};memo=". For
						// "resultStatus={9000};memo={}", the start is 0+14=14 and the end is 18,
						// giving "9000". If a marker is missing, substring throws and the busy
						// dialog is shown.
						String tradeStatus = "resultStatus={";
						int imemoStart = strRet
								.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(imemoStart,
								imemoEnd);

						// 先验签通知
						ResultChecker resultChecker = new ResultChecker(strRet);
						// A checkSign result of 1 is reported as tampered order data; any other
						// value goes on to the status check.
						int retVal = resultChecker.checkSign();

						// 验签失败
						Intent intent = new Intent();
						if (retVal == 1) {
							BaseHelper.showDialog(BPmaterialAcvitity1.this, "提示",
									"您的订单信息已被非法篡改", android.R.drawable.ic_dialog_alert);
						} else {
							// 验签成功。验签成功后再判断交易状态码

							if (tradeStatus.equals("9000"))// 判断交易状态码，只有9000表示交易成功
							{
								ab.setMessage("支付成功。");
								  ab.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						                @Override
						                public void onClick(DialogInterface dialog, int which) {
						                	// The account is saved locally only after the user
						                	// confirms the success dialog, and then the screen
						                	// closes.
						                	seedAccount(scene, account);
						                	BPmaterialAcvitity1.this.finish();
						                }
				                      }).create();
								  ab.show();
								
							} else {
								BaseHelper
										.showDialog(BPmaterialAcvitity1.this, "提示",
												"支付失败。", R.drawable.infoicon);
								
							}

						}

					} catch (Exception e) {
						BaseHelper.showDialog(BPmaterialAcvitity1.this, "提示",
								"亲，服务器繁忙，请稍后再试！", R.drawable.infoicon);
					}

				}
					break;
				}
				
				closeProgress();

				super.handleMessage(msg);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	};

	/**
	 * Returns false when either PARTNER or SELLER is null or empty.
	 */
	private boolean checkInfo() {
		String partner = PARTNER;
		String seller = SELLER;
		
		if ((partner == null || partner.length() <= 0)
				|| (seller == null || seller.length() <= 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Copies the three fields into phone, idnumber and email even if validation fails. Checks run
	 * in this order: account, ID number, email, phone. The first failure shows one dialog and
	 * returns false. For example, with a valid ID and an empty email, the user sees the
	 * empty-email prompt and gets false.
	 */
	private boolean infoClick(String bpusername) {
		boolean ok = false;
		phone = bp_et1.getText().toString().trim();
		idnumber = bp_et2.getText().toString().trim();
		email = bp_et3.getText().toString().trim();
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("提示");
		// The empty-account message depends on the mode: typed mode asks the user to enter an
		// account, select mode asks them to pick one.
		if (!isselect && (bpusername == null || "".equals(bpusername))) {
			ab.setMessage("亲，淘宝账号不能为空，请输入。");
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
			ab.show();
		} else if (isselect && (bpusername == null || "".equals(bpusername))) {
			ab.setMessage("亲，请先选择您的淘宝账号。");
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
			ab.show();
		}
		else if (idnumber != null && !"".equals(idnumber)) {
			Boolean valid = RegularUtil.isIDnumber(idnumber);
			if (!valid) {
				ab.setMessage("亲，证件号码格式不正确，请重新输入。");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
				ab.show();
				return ok;
			}
			if (email != null && !"".equals(email)) {
				valid = RegularUtil.isEmailAdress(email);
				if (!valid) {
					ab.setMessage("亲，邮箱格式不正确，请重新输入。");
					ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
					ab.show();
					return ok;
				}
				if (phone != null && !"".equals(phone)) {
					valid = RegularUtil.isMobileNum(phone);
					if (!valid) {
						ab.setMessage("亲，手机号码格式不正确，请重新输入。");
						ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
						ab.show();
						return ok;
					}
					// The only place ok becomes true: all four values are present and ID, email
					// and phone match their RegularUtil patterns.
					ok = true;
				}else{
					ab.setMessage("亲，手机号码不能为空，请输入。");
					ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
					ab.show();
				}
			} else {
				ab.setMessage("亲，邮箱不能为空，请输入。");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
				ab.show();
			}
		} else {
			ab.setMessage("亲，证件号码不能为空，请输入。");
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
			ab.show();
		}

			
		return ok;

	}
	
	/**
	 * Runs after InitBPThread has set orderNum. It first closes the "processing" progress dialog
	 * that initonClick opened.
	 */
	Handler initbpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeProgress();
			switch (msg.what) {
			case 0:
				if ("".equals(orderNum) || "-1".equals(orderNum)|| "-2".equals(orderNum)) {
					AlertDialog.Builder abb = new AlertDialog.Builder(BPmaterialAcvitity1.this);
					abb.setTitle("提示");
					abb.setMessage("亲，服务器繁忙，请稍后再试！");
					abb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
								}
							}).create();
					abb.show();
				} else {
					orderInfo = getOrderInfo();
					payonClick();
				}
			}
			super.handleMessage(msg);
		}
	};

	class InitBPThread extends Thread {
        @Override
        public void run() {
        	// orderNum is set before the message is sent, so the handler reads the new value.
        	orderNum = getOutTradeNo();
	        Message msg = initbpHandler.obtainMessage();
	        msg.what = 0;
	        initbpHandler.sendMessage(msg);
        }
}
	
	private void initonClick() {
		// Kept in mProgress so that initbpHandler's closeProgress can dismiss it.
		mProgress = BaseHelper.showProgress(BPmaterialAcvitity1.this, null, "正在处理，请稍候...", false, true);
		new InitBPThread().start();
	}

	/**
	 * Writes a row with this scene and account and empty zhiid, start and end times; it is called
	 * only after a successful payment.
	 */
	private String seedAccount(String scene, String account) {
		String userid =account; // 存储用户账号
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
	
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * get the characet which parter use. 获取字符集
	 * 
	 */
	String getCharset() {
		return "charset=\"utf-8\"";
	}
	
	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            signature algorithm name. 签名算法名称
	 * @param content
	 *            order info. 订单信息
	 * @return signed order info. 对订单信息的签名结果
	 */
	String sign(String signType, String content) {
		return BPApi.getSignature(content);
	}

	/**
	 * Written by TbaccountThread and read by tbaccountHandler. It stays false when no seed is
	 * found, and the account is then rejected.
	 */
	boolean istba = false;
	class TbaccountThread extends Thread {
		@Override
		public void run() {
			AlipayMapi alipayMapi =new AlipayMapi();
			DkBase dkbase = AdapterAlipayUtil.havetaoSeed(BPmaterialAcvitity1.this);
			if (dkbase!=null) {
				istba =alipayMapi.useridAndsn(account, dkbase.getSn());
			}
			// Posted in every case, so the handler always runs and can clear the progress dialog.
			tbaccountHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * A failed check dismisses pd and asks for a correct account. A passed check starts InitThread
	 * with the typed account to look for existing coverage.
	 */
	Handler tbaccountHandler = new Handler(){
		@Override
		@SuppressLint("UseValueOf")
		public void handleMessage(Message msg) {
			if (!istba) {
				if (pd!=null) {
					pd.dismiss();
				}
				AlertDialog.Builder ab = new AlertDialog.Builder(BPmaterialAcvitity1.this);
				ab.setTitle("提示");
				ab.setMessage("亲，请输入正确的淘宝帐号");
				  ab.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                }
               }).create();
				  ab.show();
			}else {
				new InitThread(account).start();
			}
			super.handleMessage(msg);
		}
	};
	
	class InitThread extends Thread {
		String account_trd;

		
		/**
		 * The account is captured when the thread is created, so later changes to account or
		 * tempaccount do not change this query.
		 */
		public InitThread(String account_trd) {
			this.account_trd =account_trd;
		}

		@Override
		public void run() {

			bpUserReply =BPApi.getBpUser(scene, account_trd);

			showHandler.sendEmptyMessage(0);

		}
	}
	
	/**
	 * Reply of BPApi.getBpUser, written by InitThread and read by showHandler.
	 */
	String bpUserReply;
	
	Handler showHandler = new Handler() {

		@Override
		@SuppressLint("UseValueOf")
		public void handleMessage(Message msg) {
			AlertDialog.Builder ab = new AlertDialog.Builder(
					BPmaterialAcvitity1.this);
			ab.setTitle("提示");
			// "-1", "" and "-2" are all shown as server busy; "200" means the account has no plan
			// yet; any other reply is parsed as JSON.
			if ("-1".equals(bpUserReply) || "".equals(bpUserReply)|| "-2".equals(bpUserReply)) {
				ab.setMessage("亲，服务器繁忙，请稍后再试！");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog, int which) {
					}
				}).create();
			ab.show();
			} else if ("200" .equals(bpUserReply)) {
				// 无保赔
				if(!isselect){
					initonClick();
				}else {
					bp_rlal.setVisibility(View.VISIBLE);
					bp_rlali2.setVisibility(View.GONE);
					bpusers_tv.setText(tempaccount);
					bpusers_iv.setVisibility(View.GONE);
					account = tempaccount;
				}
			} else {
				try {
					String tempac;
					// Uses the same account InitThread queried: tempaccount in select mode,
					// account in typed mode.
					if (isselect) {
						tempac = tempaccount;
					} else {
						tempac = account;
					}

					JSONObject jb = new JSONObject(bpUserReply);
					String activeTime = jb.getString("activeTime");
					String expiredTime = jb.getString("expiredTime");
					// A reply with an empty expiredTime shows no dialog and commits no account.
					if (!"".equals(expiredTime)) {
						ab.setMessage("亲，您的账号已购买过保赔服务！");
						ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								BPmaterialAcvitity1.this.finish();
							}
						}).create();
					ab.show();
					// 有保赔，存本地库
					BPSeedsDB db = new BPSeedsDB(BPmaterialAcvitity1.this);
					BPBean bpBean = new BPBean();
					try {
						// Updates the times of an existing row with a non-empty userid, or inserts
						// a new row; database errors are ignored, and the "already bought" dialog
						// is shown anyway.
						bpBean = db.query(scene, tempac);

						if (bpBean != null) {
							String bpbuyuser = bpBean.getUserid();
							
							if (bpbuyuser != null
									&& !"".equals(bpbuyuser)) {
								db.update(scene, bpbuyuser,
										"", activeTime, expiredTime);
							}
						} else {
							BPBean bpbn = new BPBean();
							bpbn.setScene(scene);
							bpbn.setUserid(tempac);
							bpbn.setZhiid("");
							bpbn.setStarttime(activeTime);
							bpbn.setEndtime(expiredTime);
							BPSeedsDB bpdb = new BPSeedsDB(
									BPmaterialAcvitity1.this);
							bpdb.insert(bpbn);

						}

					} catch (Exception e) {

					}
					}
				} catch (Exception e) {
					// Reached when the reply is not JSON or lacks activeTime or expiredTime.
					ab.setMessage("亲，系统繁忙，请稍后再试！");
					ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
								}
							}).create();
					ab.show();
				}

			}
			// pd is dismissed whatever the reply was.
			if (pd != null) {
				pd.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	
	
	/**
	 * Rebuilds one 35dp-high row per stored account for this scene, each with its index as id and
	 * its name left-padded by 15dp. An empty list leaves the container empty. Each row's listener
	 * captures its own username.
	 */
	private void initusers() {
		bp_usersl.removeAllViews();

		BPSeedsDB bb = new BPSeedsDB(BPmaterialAcvitity1.this);
		List<String> list = bb.querybpuser(scene, BPmaterialAcvitity1.this);
		int i=0;
		for (final String username : list) {
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dip2px(BPmaterialAcvitity1.this,35));

			RelativeLayout mlyyrrl = new RelativeLayout(BPmaterialAcvitity1.this);

			mlyyrrl.setId(i);
			mlyyrrl.setClickable(true);
			bp_usersl.addView(mlyyrrl, llp);

			TextView tv = new TextView(BPmaterialAcvitity1.this);
			tv.setId(-22);
			tv.setText(username);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); // 设置字体大小
			tv.getPaint().setFakeBoldText(true);
			tv.setTextColor(getResources().getColor(R.color.yun_text_color));
			mlyyrrl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!CheckNet.hasInternet(BPmaterialAcvitity1.this)) {
						Toast.makeText(BPmaterialAcvitity1.this, "联网失败，请检查手机网络",
								Toast.LENGTH_SHORT).show();
					} else {
						setusername(username);
					}
				}
			});

			RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rl2.leftMargin = DisplayUtil.dip2px(BPmaterialAcvitity1.this,15);
			mlyyrrl.addView(tv, rl2);
			i++;
		}

	}
	
	private void setusername(String username) {
		try {
			initProgressDialog("正在验证账号，请稍候...");
			// The pick goes into tempaccount, not account, until showHandler receives "200".
			tempaccount =username;
			new InitThread(tempaccount).start();

		} catch (Exception e) {

		}

	}
	
	/**
	 * close the progress bar 关闭进度框
	 * 
	 */
	void closeProgress() {
		// Setting the field to null makes repeat calls do nothing; an exception from dismiss is
		// printed.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * the cancel listener for alert view 提示框的监听器
	 * 
	 */
	static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity mcontext;

		AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Passes the cancel on as a back-key press with a null event, so the activity's
			// onKeyDown must handle a null event.
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
