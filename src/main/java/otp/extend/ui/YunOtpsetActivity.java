/*
 * Shows the settings screen for the token stored under "yun" and sends changed settings to the
 * member server. onCreate loads the token record and closes the activity when there is none, then
 * fills in the serial number, bound phone and mail from the "yuninfo" preferences and disables
 * editing when the "yunlogin" flag is false. submit checks the PIN and mail fields, opens a
 * progress dialog and hands off to ConfigUpdateThread; buildConfigRequest packs such values into
 * the nested maps that MemberApi.updateConf takes. Pressing back closes the screen only once a
 * phone number is stored; otherwise it runs submit.
 */
package otp.extend.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.garrarix.dkey.DkBase;

import otp.extend.member.General;
import otp.extend.member.MemberApi;
import otp.generic.utils.BaseApp;
import otp.generic.utils.SuperDKeyUtils;
import otp.utils.AndroidUtil;
import otp.utils.ProtocolInfo;
import otp.utils.RegularUtil;

import ralrinia.baoling.R;

/**
 * 云令牌Activity
 */
public class YunOtpsetActivity extends BaseApp {

	RelativeLayout regainLayout;// 快速找回Layout
	LinearLayout pinChangeLayout;// PIN码修改Layout
	LinearLayout mailLayout;// 接收邮箱Layout
	LinearLayout seekPhoneDetailLayout;// 寻回密令Layout
	LinearLayout regainInfoLayout;// 快速找回Layout
	LinearLayout helpLayout1;
	LinearLayout helpLayout2;
	LinearLayout helpLayout3;
	LinearLayout helpLayout4;
	ImageView pinArrowIcon;// 修改PIN码
	ImageView mailArrowIcon;// 电子邮箱
	ImageView seekPhoneIcon;
	ImageView regainIcon;
	ImageView mailIcon;// 显示邮箱标识
	ImageView helpIcon;
	EditText emailInput;// 邮箱
	EditText oldPinInput;// 旧PIN码
	EditText newPinInput;// 新PIN码
	EditText newPinRepeatInput;// 重复新PIN码
	/**
	 * Key passed to SuperDKeyUtils.get in onCreate to find this token's record.
	 */
	String accountType = "yun";
	DkBase otpInfo;// OTP基本信息
	private TextView pinView1;// 令牌号码第1组
	private TextView pinView2;// 令牌号码第2组
	private TextView pinView3;// 令牌号码第3组
	private LinearLayout accountLayout;// 令牌帐号
	RelativeLayout pinArea;
	RelativeLayout mailArea;
	private Button submitButton;
	private RelativeLayout seekPhoneLayout;// 寻回密令

	Boolean loginEnabled = true;// 是否登录
	Boolean mailBound = false;// 是否已绑定过邮箱
	Boolean seekPhoneEnabled = false;// 是否播放寻回密令短信按钮
	Boolean regainEnabled = false;// 是否快速找回短信按钮

	String phoneNumber = null;// 手机号
	String email = null;// 电子邮箱
	String pin = null;// 旧PIN码
	String newPin = null;// 新PIN码
	String newPinRepeat = null;// 重复新PIN码

	boolean updating = false;// 是否正在更新中

	// 组装配置更新请求
	static String buildConfigRequest(YunOtpsetActivity activity,
			Boolean pinEnabled, Boolean dataEnabled, Boolean extraEnabled,
			String mail, String oldPin, String newPin) {
		String clientId = General.getDeviceId(activity);
		Map user = new HashMap<>();
		user.put("name", AndroidUtil.getDname(activity));
		user.put("phone_number", "");
		Map pinConfig = new HashMap<>();
		// Each Boolean flag is sent as the string "true" or "false"; a null flag throws
		// NullPointerException here.
		pinConfig.put("enabled", pinEnabled.toString());
		Map pinChange = new HashMap<>();
		pinChange.put("old", oldPin);
		pinChange.put("new", newPin);
		// The old and new PIN are nested under "pin" inside the PIN section, next to the mail
		// address.
		pinConfig.put("pin", pinChange);
		pinConfig.put("email", mail);
		Map dataConfig = new HashMap<>();
		dataConfig.put("enabled", dataEnabled.toString());
		dataConfig.put("data", "");
		// Sends the current epoch milliseconds as a decimal string.
		dataConfig.put("ts", "" + System.currentTimeMillis());
		Map extraConfig = new HashMap<>();
		extraConfig.put("enabled", extraEnabled.toString());
		// The string from updateConf is returned unchanged.
		return new MemberApi().updateConf(user, pinConfig, dataConfig, extraConfig,
				clientId);
	}

	// 显示说明对话框
	static void showInfoDialog(YunOtpsetActivity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The dialog is shown before its window content is replaced with the al_question layout,
		// and the close button and text view are then looked up inside that layout.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.al_question);
		((Button) window.findViewById(2131165205))
				.setOnClickListener(new InfoDialogCloseListener(activity, dialog));
		((TextView) window.findViewById(2131165203)).setText(ProtocolInfo.pininfo);
	}

	/**
	 * 检查PIN码、邮箱格式，不符合时进行提示；全部通过时提交配置更新
	 */
	final void submit() {
		AlertDialog.Builder soft = new AlertDialog.Builder(this);
		soft.setTitle("提示");
		// The PIN fields are read untrimmed while the mail is trimmed, so spaces count toward the
		// PIN length.
		pin = oldPinInput.getText().toString();
		newPin = newPinInput.getText().toString();
		newPinRepeat = newPinRepeatInput.getText().toString();
		email = emailInput.getText().toString().trim();
		// 检查PIN码是否有效
		if (newPin != null && !"".equals(newPin) && newPin.length() != 4) {
			soft.setMessage("亲，请设置PIN码为4位数字，请重新输入。");
			soft.setPositiveButton("确定", null)
					.create();
			soft.show();
		} else if (!newPinRepeat.equals(newPin)) {
			soft.setMessage("亲，两次输入的新PIN码不一致，请重新输入。");
			soft.setPositiveButton("确定", null)
					.create();
			soft.show();
		} else if (email != null && !"".equals(email)
				&& !Boolean.valueOf(RegularUtil.isEmailAdress(email))) {// 检查邮箱格式
			soft.setMessage("亲，邮箱格式不正确，请重新输入。");
			soft.setPositiveButton("确定", null)
					.create();
			soft.show();
		} else {
			initProgressDialog("正在进行配置更新，请稍等...");
			// Reached only after every check passes; the progress dialog is opened before the
			// update thread starts.
			new ConfigUpdateThread(this).start();
		}
	}

	Handler updateHandler = new ConfigUpdateHandler(this);

	Handler resultHandler = new ConfigResultHandler(this);

	// 创建提示对话框
	protected final AlertDialog.Builder createDialogBuilder(String title,
			String message) {
		// Returns the builder without showing it; the caller must call show.
		return new AlertDialog.Builder(this).setTitle(title).setIcon(
				android.R.drawable.ic_dialog_info).setMessage(message)
				.setPositiveButton("确定", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yunotpset);
		// 避免软件盘自动弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 令牌序列号
		pinView1 = (TextView) findViewById(R.id.pinPart1);
		pinView2 = (TextView) findViewById(R.id.pinPart2);
		pinView3 = (TextView) findViewById(R.id.pinPart3);
		// Null when no token has been stored under "yun".
		otpInfo = SuperDKeyUtils.get(this, accountType);
		// 云令牌尚未初始化时没有可设置的内容
		if (otpInfo == null) {
			Toast.makeText(this, "亲，请先初始化云令牌", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String accountNumber = otpInfo.getSn();
		// The serial must have at least 12 characters or substring throws
		// StringIndexOutOfBoundsException; "123456789012" shows as "1234", "5678", "9012", and any
		// characters after the twelfth are not shown.
		pinView1.setText(accountNumber.substring(0, 4));
		pinView2.setText(accountNumber.substring(4, 8));
		pinView3.setText(accountNumber.substring(8, 12));

		accountLayout = (LinearLayout) findViewById(R.id.accountArea);
		accountLayout.setOnClickListener(new AccountClickListener(this));

		seekPhoneLayout = (RelativeLayout) findViewById(R.id.seekPhoneRelativeLayout);// 寻回密令
		regainLayout = (RelativeLayout) findViewById(R.id.regainRelativeLayout);// 快速找回
		pinChangeLayout = (LinearLayout) findViewById(R.id.PinChangeLayout);// 修改PIN码
		mailLayout = (LinearLayout) findViewById(R.id.mailLayout);// 邮箱
		seekPhoneDetailLayout = (LinearLayout) findViewById(R.id.seekPhoneLayout);// 寻回密令
		regainInfoLayout = (LinearLayout) findViewById(R.id.regainLayout);// 快速找回
		pinArrowIcon = (ImageView) findViewById(R.id.pinArrowIcon);// 修改PIN码
		mailArrowIcon = (ImageView) findViewById(R.id.mailArrowIcon);// 电子邮箱
		seekPhoneIcon = (ImageView) findViewById(R.id.seekPhoneIcon);// 寻回密令
		regainIcon = (ImageView) findViewById(R.id.regainIcon);// 快速找回

		mailIcon = (ImageView) findViewById(R.id.mailBindIcon);// 邮件绑定

		submitButton = (Button) findViewById(R.id.yunChangeButton);
		submitButton.setBackgroundDrawable(newSelector(this, R.drawable.umeng_socialize_sidebar_selector, R.drawable.otp_btn_blue0, -1, -1));

		pinArea = (RelativeLayout) findViewById(R.id.newPinAgainArea);
		mailArea = (RelativeLayout) findViewById(R.id.mailArea);

		oldPinInput = (EditText) findViewById(R.id.oldPinInput);
		newPinInput = (EditText) findViewById(R.id.newPinInput);
		newPinRepeatInput = (EditText) findViewById(R.id.newPinAgainInput);
		helpIcon = (ImageView) findViewById(R.id.help_hint);

		emailInput = (EditText) findViewById(R.id.mailInput);

		SharedPreferences sharedPreferences = getSharedPreferences("yuninfo",
				Context.MODE_PRIVATE);
		String storedPhone = sharedPreferences.getString("phoneNumber", "");// 手机号
		String storedMail = sharedPreferences.getString("yunMail", "");// 邮箱
		// Defaults to false, so a mail counts as unverified unless the flag was stored.
		boolean isVerifiedMail = sharedPreferences.getBoolean("provenMail",
				false);// 邮箱是否验证
		TextView phoneName = (TextView) findViewById(R.id.bindPhoneNameText);
		phoneName.setText(storedPhone);// 手机号
		EditText mailInputText = (EditText) findViewById(R.id.mailInput);// 邮箱
		// Both branches show the stored mail; only a verified mail is locked against editing.
		if (isVerifiedMail) {
			// 如果邮箱验证了，则不可修改
			mailInputText.setText(storedMail);
			mailInputText.setEnabled(false);
		} else {
			// 如果邮箱没有验证通过，则可以修改
			mailInputText.setText(storedMail);
		}

		// 检查是否登录
		loginEnabled = sharedPreferences.getBoolean("yunlogin", true);
		// "yunlogin" defaults to true, so a missing key is treated as logged in.
		if (!loginEnabled) {
			// 非登录用户隐藏修改PIN码按钮修改PIN码
			pinChangeLayout.setVisibility(View.GONE);
			pinArrowIcon.setVisibility(View.GONE);
			mailLayout.setVisibility(View.VISIBLE);
			mailArrowIcon.setVisibility(View.VISIBLE);
			loginEnabled = false;
			// Disables every PIN and mail input and their areas, so a user who is not logged in
			// sees the mail section but cannot enter values.
			seekPhoneDetailLayout.setEnabled(false);
			regainInfoLayout.setEnabled(false);
			regainLayout.setEnabled(false);
			pinArea.setEnabled(false);
			mailArea.setEnabled(false);
			oldPinInput.setEnabled(false);
			newPinInput.setEnabled(false);
			newPinRepeatInput.setEnabled(false);
			emailInput.setEnabled(false);
		}

		sharedPreferences.getBoolean("regain", false);

		// When true, the seek-phone row and icon replace the quick-regain ones; when false, the
		// layout's own visibility is kept.
		seekPhoneEnabled = sharedPreferences.getBoolean("seekPhone", false);
		// 手机注册的用户显示寻回密令，隐藏快速找回
		if (seekPhoneEnabled) {
			seekPhoneDetailLayout.setVisibility(View.VISIBLE);
			seekPhoneIcon.setVisibility(View.VISIBLE);
			regainInfoLayout.setVisibility(View.GONE);
			regainIcon.setVisibility(View.GONE);

		}

		submitButton.setOnClickListener(new SubmitClickListener(this));

		pinArea.setOnClickListener(new PinAreaClickListener(this));

		// Masks all three PIN fields as password input.
		oldPinInput
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		newPinInput
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		newPinRepeatInput
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		seekPhoneLayout.setOnClickListener(new SeekPhoneClickListener(this));

		regainLayout.setOnClickListener(new RegainClickListener(this));

		helpLayout1 = (LinearLayout) findViewById(R.id.helpLayout1);
		helpLayout2 = (LinearLayout) findViewById(R.id.helpLayout2);
		helpLayout3 = (LinearLayout) findViewById(R.id.helpLayout3);
		helpLayout4 = (LinearLayout) findViewById(R.id.helpLayout4);
		mailArea.setOnClickListener(new MailAreaClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 系统返回时，检查手机号是否已绑定
			SharedPreferences sharedPreferences = getSharedPreferences(
					"yuninfo", Context.MODE_PRIVATE);
			String bindPhone = sharedPreferences.getString("phoneNumber", "");
			// With a stored phone the screen closes; otherwise submit runs its checks and possibly
			// the update, and this branch neither closes the activity nor passes the key to super.
			if (bindPhone != null && !"".equals(bindPhone)) {
				// 检查完成，退出
				this.finish();
			} else {
				// 未绑定手机号时提交设置
				submit();
				b = false;
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
