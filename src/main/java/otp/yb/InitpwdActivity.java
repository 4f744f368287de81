/*
 * Lets the user set, change or clear the app's startup password and a recovery mail address, kept
 * in the "yuninfo" shared preferences under "init_pwd" (an MD5Util digest of the lowercased
 * password) and "yunMail". onCreate binds the views, masks the three password fields, fills the
 * mail field from preferences and gives each row its own listener object. onStart reads the
 * "provenMail" and "vipstate" flags again each time the screen becomes visible, so the reset row
 * and hint labels match the stored state. The static helpers take the activity as a parameter and
 * read its input fields directly, so code outside the activity instance can validate and save.
 * Background work for the update check and mail sending runs on threads started from here,
 * alongside the two Handler fields.
 */
package otp.yb;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;

import cn.quamero.util.alg.MD5Util;
import otp.help.IndexAHelp;
import otp.utils.Constant;
import otp.utils.RegularUtil;

import ralrinia.baoling.R;

/**
 * Init Password Activity
 */
public class InitpwdActivity extends BApp {

	ImageView bannerView;
	IndexAHelp mailSender;

	String savedPwd;
	
	/**
	 * Roles follow their use in savePwdSettings: newPwdInput holds the current password checked
	 * against the stored digest, while confirmPwdInput and oldPwdInput hold the new password and
	 * its repeat.
	 */
	EditText newPwdInput, confirmPwdInput, oldPwdInput, mailInput;
	ImageView toggleView;
	LinearLayout pwdLayout, mailLayout, confirmLayout, emailLayout;
	private RelativeLayout mailRow, resetRow, phoneRow, vipRow, passwordRow, hintRow,
			titleRow;
	private LinearLayout toggleRow;
	Boolean flag = false;

	private Button submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_initpwd);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mailRow = (RelativeLayout) findViewById(R.id.rl_mail);
		titleRow = (RelativeLayout) findViewById(R.id.rl_pwdset);
		newPwdInput = (EditText) findViewById(R.id.et_newpwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_confirmpwd);
		oldPwdInput = (EditText) findViewById(R.id.et_oldpwd);
		mailInput = (EditText) findViewById(R.id.et_mail);
		toggleView = (ImageView) findViewById(R.id.iv_eye);
		bannerView = (ImageView) findViewById(R.id.save);
		submitButton = (Button) findViewById(R.id.bt_init_pwd);
		resetRow = (RelativeLayout) findViewById(R.id.rl_reset_server);
		phoneRow = (RelativeLayout) findViewById(R.id.rl_yunphone);
		vipRow = (RelativeLayout) findViewById(R.id.rl_vipset);
		passwordRow = (RelativeLayout) findViewById(R.id.rl_yunpwd);
		hintRow = (RelativeLayout) findViewById(R.id.rl_hintuser);

		toggleRow = (LinearLayout) findViewById(R.id.ll_togglepwd);
		pwdLayout = (LinearLayout) findViewById(R.id.ll_newpwd);
		mailLayout = (LinearLayout) findViewById(R.id.ll_mail);
		confirmLayout = (LinearLayout) findViewById(R.id.ll_confirmpwd);
		emailLayout = (LinearLayout) findViewById(R.id.ll_email);

		newPwdInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		confirmPwdInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		oldPwdInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// A proven mail address is locked: the field shows it and cannot be edited, and the reset
		// row stops responding to clicks.
		SharedPreferences stg = getSharedPreferences("yuninfo",
				Context.MODE_PRIVATE);
		String curMail = stg.getString("yunMail", "");
		Boolean proven = stg.getBoolean("provenMail", false);
		if (proven) {
			mailInput.setText(curMail);
			mailInput.setEnabled(false);
			resetRow.setEnabled(false);
		}
		// The saved address is shown whether or not it is proven, and the field is empty when none
		// is stored.
		mailInput.setText(curMail);

		submitButton.setOnClickListener(new InitpwdSubmitListener(this));

		mailRow.setOnClickListener(new InitpwdMailRowListener(this, stg));

		titleRow.setOnClickListener(new InitpwdTitleRowListener(this));

		resetRow.setOnClickListener(new InitpwdResetRowListener(this));

		phoneRow.setOnClickListener(new InitpwdPhoneRowListener(this));

		vipRow.setOnClickListener(new InitpwdVipRowListener(this));

		passwordRow.setOnClickListener(new InitpwdPasswordRowListener(this));

		hintRow.setOnClickListener(new InitpwdHintRowListener(this));

		toggleRow.setBackgroundDrawable(newSelector(this, R.drawable.eye_open_light,
				R.drawable.eye_close_light, -1, -1));

		toggleRow.setOnClickListener(new InitpwdToggleListener(this));

		// mailHandler is set by a field initializer, so it already exists when passed here;
		// IndexAHelp is built only after all views are bound.
		mailSender = new IndexAHelp(this, this, mailHandler);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences stg = getSharedPreferences("yuninfo",
				Context.MODE_PRIVATE);
		TextView resetInfov = (TextView) findViewById(R.id.tv_setting_reset);
		// Runs on every start, not only on creation. A proven mail hides the reset row and changes
		// its hint text, and vipstate picks between the register label and the settings label.
		if (stg.getBoolean("provenMail", false) == true) {
			resetRow.setVisibility(android.view.View.GONE);
			resetInfov.setText("您可以通过邮箱找回软件启动密码");
		} else {
			resetRow.setVisibility(android.view.View.VISIBLE);
			resetInfov.setText("通过邮箱可以找回软件启动密码，建议您验证邮箱");
		}
		TextView vipInfov = (TextView) findViewById(R.id.tv_setting_vip);
		if (stg.getBoolean("vipstate", false) == false) {
			vipInfov.setText("云账号注册");
		} else {
			vipInfov.setText("云账号设置");
		}
	}

	/**
	 * Without a connection only a short toast is shown. Otherwise a progress dialog opens before
	 * the thread starts; UpdateThread is an inner class of IndexAHelp, so it is created through
	 * the mailSender instance.
	 */
	public final void checkUpdate() {
		if (!CheckNet.hasInternet(this)) {
			Toast.makeText(this, "联网失败，请检查手机网络", Toast.LENGTH_SHORT).show();
		} else {
			initProgressDialog("正在检查更新，请稍候...");
			IndexAHelp.UpdateThread ut = mailSender.new UpdateThread(1);
			ut.start();
		}
	}

	/**
	 * Both handlers are created with the activity during field initialization, which runs before
	 * onCreate.
	 */
	Handler updateHandler = new InitpwdUpdateHandler(this);

	Handler mailHandler = new InitpwdMailHandler(this);

	/**
	 * Shows the fixed help text from Constant in a dialog with only a dismiss button; nothing is
	 * read or stored.
	 */
	public final void showPasswordHelp() {
		String str = Constant.helpinfo;
		Builder dialog = new AlertDialog.Builder(this)
				.setTitle("手机密令")
				.setIcon(R.drawable.icon)
				.setMessage(str)
				.setNegativeButton("确定", null);
		dialog.create().show();
	}

	// Show Version Info
	public final void showVersionInfo() {
		String str = "版本号：" + getVersionStr();
		Builder dialog = new AlertDialog.Builder(this)
				.setTitle("手机密令")
				.setIcon(R.drawable.icon)
				.setMessage(str)
				.setNegativeButton("确定", null);
		dialog.create().show();
	}

	// Validates the inputs and stores the startup password and mail; true when saved
	static boolean savePwdSettings(InitpwdActivity activity) {
		// Returns false on any validation failure. Each failure shows a single message dialog and
		// clears only the fields tied to that check.
		boolean saved = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		String newPwd = activity.newPwdInput.getText().toString();
		String confirmPwd = activity.confirmPwdInput.getText().toString();
		String oldPwd = activity.oldPwdInput.getText().toString();
		String mail = activity.mailInput.getText().toString().trim();
		String storedPwd = activity.getSharedPreferences("yuninfo",
				Context.MODE_PRIVATE).getString("init_pwd", "");
		// The current password is demanded only when a password is already stored and either
		// new-password field was filled. With nothing stored, a new password is accepted without
		// this check.
		if (((confirmPwd != null && !"".equals(confirmPwd))
				|| (newPwd != null && !"".equals(newPwd)))
				&& storedPwd != null && !"".equals(storedPwd)) {
			if (newPwd == null || "".equals(newPwd)) {
				builder.setMessage("您已经设置了软件启动密码，请输入。");
				builder.setPositiveButton("确定",
						null).create();
				builder.show();
				return saved;
			}
			// The typed current password is lowercased before hashing, so "ABC123" matches a
			// digest saved from "abc123". On a mismatch only the current-password field is
			// cleared.
			if (!new MD5Util().getMD5ofStr(newPwd.toLowerCase()).equals(storedPwd)) {
				builder.setMessage("您输入的原密码不正确，请重新输入。");
				builder.setPositiveButton("确定",
						null).create();
				builder.show();
				activity.newPwdInput.setText("");
				return saved;
			}
		}
		// Checks run in order and only the first failure is reported: length 6 to 8, then equality
		// with the repeat, then mail format. Empty new and repeat fields pass the first two
		// checks, so a mail-only save works. Example: "12345" fails on length, while "abc12345"
		// typed twice passes.
		if (confirmPwd != null && !"".equals(confirmPwd)
				&& (confirmPwd.length() < 6 || confirmPwd.length() > 8)) {
			builder.setMessage("设置软件启动密码为6-8位字符，请重新输入。");
			builder.setPositiveButton("确定",
					null).create();
			builder.show();
			activity.confirmPwdInput.setText("");
			activity.oldPwdInput.setText("");
		} else if (!oldPwd.equals(confirmPwd)) {
			builder.setMessage("两次输入的软件启动密码不一致，请重新输入。");
			builder.setPositiveButton("确定",
					null).create();
			builder.show();
			activity.confirmPwdInput.setText("");
			activity.oldPwdInput.setText("");
		} else if (mail != null && !"".equals(mail) && !RegularUtil.isEmailAdress(mail)) {
			builder.setMessage("邮箱格式不正确，请重新输入。");
			builder.setPositiveButton("确定",
					null).create();
			builder.show();
			activity.mailInput.setText("");
		} else {
			SharedPreferences.Editor editor = activity.getSharedPreferences("yuninfo",
					Context.MODE_PRIVATE).edit();
			// The digest of the repeat field is saved, which equals confirmPwd after the check
			// above. Example: stored digest of "abc123", current "ABC123", new "qwerty12" typed
			// twice → the digest of "qwerty12" replaces it.
			if (confirmPwd != null && !"".equals(confirmPwd)) {
				editor.putString("init_pwd", new MD5Util().getMD5ofStr(oldPwd.toLowerCase()));
			} else if (newPwd != null && !"".equals(newPwd)) {
				// the current password was given without a new one: remove it
				editor.putString("init_pwd", "");
			}
			// The mail is written on every successful save, so an empty field clears the stored
			// address.
			editor.putString("yunMail", mail);
			// commit writes synchronously before the success toast, so anything reading "yuninfo"
			// afterwards sees the new values.
			editor.commit();
			Toast.makeText(activity, "设置成功", Toast.LENGTH_LONG).show();
			saved = true;
		}
		return saved;
	}

	// Validates the mail address, stores it and starts sending the mail; true when started
	static boolean verifyMail(InitpwdActivity activity) {
		boolean started = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		// Trimmed first, so an address made only of spaces counts as empty. The address is stored
		// before the send thread starts, and true is returned only when that thread was started.
		String mail = activity.mailInput.getText().toString().trim();
		if (mail != null && !"".equals(mail)) {
			if (!RegularUtil.isEmailAdress(mail)) {
				builder.setMessage("邮箱格式不正确，请重新输入。");
				builder.setPositiveButton("确定",
						null).create();
				builder.show();
				activity.mailInput.setText("");
			} else {
				SharedPreferences.Editor editor = activity.getSharedPreferences("yuninfo",
						Context.MODE_PRIVATE).edit();
				editor.putString("yunMail", mail);
				editor.commit();
				activity.initProgressDialog("正在发送邮件，请稍候...");
				new InitpwdSendMailThread(activity).start();
				started = true;
			}
		} else {
			builder.setMessage("邮箱不能为空，请输入。");
			builder.setPositiveButton("确定",
					null).create();
			builder.show();
		}
		return started;
	}

	static void showEditDialog(InitpwdActivity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(activity.getLayoutInflater().inflate(R.layout.initpwd_edit, null));
		dialog.show();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// findViewById on the dialog searches the window's current content, which is this second
		// inflation of the layout, so the listeners below go to the visible buttons.
		dialog.getWindow().setContentView(
				activity.getLayoutInflater().inflate(R.layout.initpwd_edit, null));
		EditText input = (EditText) dialog.findViewById(R.id.initpwd_edit_et);
		Button closeButton = (Button) dialog.findViewById(R.id.initpwd_edit_close);
		Button confirmButton = (Button) dialog.findViewById(R.id.initpwd_edit_confirm);
		closeButton.setOnClickListener(new InitpwdDialogCloseListener(activity, dialog));
		confirmButton.setOnClickListener(new InitpwdDialogConfirmListener(activity,
				input, dialog));
	}
}
