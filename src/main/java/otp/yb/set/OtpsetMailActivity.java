/*
 * Lets the user bind an email address by mailing a verification code to it and checking the code
 * the user types back. onCreate reads the "yuninfo" preferences. If "provenMail" is false it shows
 * the entry rows and wires a send button and a confirm button; otherwise it shows only the stored
 * address. The send button starts SendMailThread, which puts a new code in the shared field
 * `code`, sends the mail and posts the result to initpwdHandler on the main thread. The confirm
 * button compares the typed text with `code`, so it can only succeed after a send has set that
 * field.
 */
package otp.yb.set;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;
import com.umeng.analytics.MobclickAgent;

import otp.extend.utils.Random;
import otp.utils.RegularUtil;
import otp.utils.javamail.MultiMailsender;
import otp.utils.javamail.MultiMailsender.MultiMailSenderInfo;
import otp.yb.BApp;

import ralrinia.baoling.R;

/**
 * Activity 绑定邮箱
 */
public class OtpsetMailActivity extends BApp {
	/**
	 * Reused by every send, and each run of SendMailThread sets the same fields again before
	 * sending.
	 */
	MultiMailSenderInfo mailInfo = new MultiMailSenderInfo();
	/**
	 * Null until the first SendMailThread run. It is written on the worker thread and read by the
	 * confirm button, and each send replaces it, so only the most recently mailed code matches.
	 */
	private String code;
	EditText otp_set_passmail_ed1,otp_set_passmail_ed2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.otpset_mail);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		SharedPreferences rrpreference = this.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		String yunMail = rrpreference.getString("yunMail", "");
		boolean provenMail = rrpreference.getBoolean("provenMail", false);     // 判断邮箱是否验证过
		
		LinearLayout otp_set_passmail_ll00 = (LinearLayout) this.findViewById(R.id.otp_set_passmail_ll00);
		LinearLayout otp_set_passmail_ll0 = (LinearLayout) this.findViewById(R.id.otp_set_passmail_ll0);
		LinearLayout otp_set_passmail_ll1 = (LinearLayout) this.findViewById(R.id.otp_set_passmail_ll1);
		TextView otp_set_passmail_tv00 = (TextView) this.findViewById(R.id.otp_set_passmail_tv00);
		otp_set_passmail_ed1 = (EditText) this.findViewById(R.id.otp_set_passmail_ed1);
		otp_set_passmail_ed2 = (EditText) this.findViewById(R.id.otp_set_passmail_ed2);
		
		// In the unverified state both entry rows are shown and the row holding the verified
		// address is hidden.
		if(!provenMail) {		// 如果邮箱未验证
			otp_set_passmail_ll0.setVisibility(View.VISIBLE);
			otp_set_passmail_ll1.setVisibility(View.VISIBLE);
			otp_set_passmail_ll00.setVisibility(View.GONE);
			// "yunMail" is saved by initpwdHandler after every send attempt, so reopening the
			// screen before confirming keeps the address that was last used.
			if(!"".equals(yunMail)) {
				otp_set_passmail_ed1.setText(yunMail);
			}
			
			Button otp_set_passmail_btn1 = (Button) this.findViewById(R.id.otp_set_passmail_btn1);
			Button otp_set_passmail_btn2 = (Button) this.findViewById(R.id.otp_set_passmail_btn2);
			otp_set_passmail_btn1.setBackgroundDrawable(newSelector(this, R.drawable.otp_btn_blue0, R.drawable.otp_btn_blue1, -1, -1));
			otp_set_passmail_btn2.setBackgroundDrawable(newSelector(this, R.drawable.otp_btn_blue0, R.drawable.otp_btn_blue1, -1, -1));
			
			otp_set_passmail_btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The network check comes first, so with no connection neither the empty check
					// nor the format check runs.
					if(CheckNet.hasInternet(OtpsetMailActivity.this)) {
						String ed1_str = otp_set_passmail_ed1.getText().toString().trim();
						if("".equals(ed1_str)) {
							Toast.makeText(OtpsetMailActivity.this, "请输入邮箱。", Toast.LENGTH_SHORT).show();
						} else {
							boolean isem = RegularUtil.isEmailAdress(ed1_str);
							if(!isem) {
								Toast.makeText(OtpsetMailActivity.this, "邮箱格式不正确。", Toast.LENGTH_SHORT).show();
							} else {
								// The progress dialog is dismissed by initpwdHandler through pd
								// once the send result arrives.
								initProgressDialog("正在发送邮件，请稍候...");
								// The thread reads the address from the field again instead of
								// using ed1_str, so it mails whatever the field holds when run()
								// executes.
								new SendMailThread().start();
								MobclickAgent.onEvent(OtpsetMailActivity.this, "sendFindPwEmail");
							}
						}
					} else {
						Toast.makeText(OtpsetMailActivity.this, "网络错误。", Toast.LENGTH_SHORT).show();
					}
				}
			});
			otp_set_passmail_btn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String ed2_str = otp_set_passmail_ed2.getText().toString().trim();
					if("".equals(ed2_str)) {
						Toast.makeText(OtpsetMailActivity.this, "请输入验证码。", Toast.LENGTH_SHORT).show();
					} else {
						// A null code means no send has been started in this activity instance.
						if(code == null) {
							Toast.makeText(OtpsetMailActivity.this, "请先发送邮件。", Toast.LENGTH_SHORT).show();
						} else {
							// The comparison is exact and case-sensitive after trimming, so it
							// must match the mailed code character for character.
							if(ed2_str.equals(code)) {
								Toast.makeText(OtpsetMailActivity.this, "设置成功。", Toast.LENGTH_SHORT).show();
								SharedPreferences preferences = OtpsetMailActivity.this.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								// Once this is true, the next onCreate takes the verified branch
								// and hides both entry rows.
								editor.putBoolean("provenMail", true);
								editor.commit();
								
								OtpsetMailActivity.this.finish();
								MobclickAgent.onEvent(OtpsetMailActivity.this, "emailSetupSuc");
							} else {
								Toast.makeText(OtpsetMailActivity.this, "验证失败。", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
		} else {
			// In the verified state only the stored address is shown, and no listeners are
			// attached to either button.
			otp_set_passmail_ll0.setVisibility(View.GONE);
			otp_set_passmail_ll1.setVisibility(View.GONE);
			otp_set_passmail_ll00.setVisibility(View.VISIBLE);
			if(!"".equals(yunMail)) {
				otp_set_passmail_tv00.setText(yunMail);
			}
		}
		
	}
	
	/**
	 * Runs the mail send off the main thread, because the send is network I/O and the UI thread
	 * must not block on it.
	 */
	class SendMailThread extends Thread {
		@Override
		public void run() {
			// The code is generated before the mail body is built because the body embeds it
			// between the two text parts.
			code = Random.randomString(6, 2);
			mailInfo.setMailServerHost("smtp.otpvendor.example");
			mailInfo.setMailServerPort("25");
			mailInfo.setValidate(true);
			mailInfo.setUserName("system@otpvendor.example");
			mailInfo.setPassword("YOUR_SMTP_PASSWORD");//您的邮箱密码
			mailInfo.setFromAddress("system@otpvendor.example"); //发送人地址
			
			mailInfo.setToAddress(otp_set_passmail_ed1.getText().toString().trim()); //收件人地址
			mailInfo.setSubject("手机密令邮箱验证(系统邮件，请勿回复）");
			String mailtext1 = "亲爱的用户：\n\n您好！感谢您使用手机密令。\n请在输入框中输入：";
			String mailtext2 = "，以完成邮箱验证。\n\n注意：如非本人操作，请及时打开手机密令修改启动密码。\n此信由系统发出，系统不接收回信，因此请勿直接回复。\n网址：www.otpvendor.example。";
			mailInfo.setContent(mailtext1 + code + mailtext2);
			MultiMailsender sms = new MultiMailsender();
			// sendTextMail returns whether the send succeeded, and that boolean becomes msg.obj
			// for the handler.
			boolean sendmail = sms.sendTextMail(mailInfo);
			
			// The handler never checks what, so its value of 0 only labels the message.
			Message msg = initpwdHandler.obtainMessage();
			msg.what = 0;
			msg.obj = sendmail;
			initpwdHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The Handler is created on the main thread when the activity is constructed, so handleMessage
	 * runs there, where toasts and reading the EditText are allowed.
	 */
	Handler initpwdHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			boolean sendmail = (Boolean) msg.obj;
			
			SharedPreferences preferences = OtpsetMailActivity.this.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The address is stored whether or not the send succeeded.
			editor.putString("yunMail", otp_set_passmail_ed1.getText().toString().trim());
			editor.commit();
			
			if(sendmail) { // 如果发送成功
				Toast.makeText(OtpsetMailActivity.this, "邮件发送成功，请输入邮件中的验证码。", Toast.LENGTH_LONG).show();
				
			} else { // 如果发送失败
				Toast.makeText(OtpsetMailActivity.this, "邮件发送失败。请稍后再试。", Toast.LENGTH_SHORT).show();
			}
			// pd is the dialog opened by initProgressDialog, and the null check covers the case
			// where it was never created.
			if(pd!=null) pd.dismiss();
			super.handleMessage(msg);
		}
	};
	
}
