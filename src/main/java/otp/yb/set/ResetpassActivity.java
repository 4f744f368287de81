/*
 * Resets the startup password once the user confirms a code sent by email. onCreate generates the
 * code, reads the stored mail address and starts SendmailTask, which mails the code in the
 * background. The button compares the typed text with the code, ignoring case. On a match it
 * clears the stored startup password and the gesture lock, returns RESULT_OK and finishes. If the
 * mail fails, the screen finishes. The progress dialog pdmail is shared by the task and onDestroy.
 */
package otp.yb.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import otp.extend.utils.Random;
import otp.utils.javamail.MultiMailsender;
import otp.yb.AliregActivity;
import otp.yb.BApp;

import ralrinia.baoling.R;

public class ResetpassActivity extends BApp {
    /**
     * Generated once per onCreate, so a recreated screen mails a fresh code and accepts only that
     * one.
     */
    private String code8;
    private String mailaddr;
    private ProgressDialog pdmail;

    private MultiMailsender.MultiMailSenderInfo mailInfo = new MultiMailsender.MultiMailSenderInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.otp_rtpass);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must exist before the task starts, because doInBackground embeds it in the mail body.
        code8 = Random.randomString(8, 3);

        mailaddr = getSharedPreferences("yuninfo", Context.MODE_PRIVATE)
                .getString("yunMail", "");
        // The converted form is only displayed; the raw mailaddr is used as the recipient.
        String yunmail = AliregActivity.orgUname(mailaddr);

        Button otp_rtpass_btn = (Button) findViewById(R.id.otp_rtpass_btn);
        otp_rtpass_btn.setBackgroundDrawable(newSelector(this, R.drawable.otp_bp_buybtn0,
                R.drawable.otp_bp_buybtn1, -1, -1));
        final EditText otp_rtpass_ed1 = (EditText) findViewById(R.id.otp_rtpass_ed1);
        final TextView otp_rtpass_mail_tv = (TextView) findViewById(R.id.otp_rtpass_mail_tv);
        otp_rtpass_mail_tv.setText(yunmail);

        otp_rtpass_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String wcode = otp_rtpass_ed1.getText().toString();
                // Lowercasing both sides makes the match case-insensitive: typing "ABCD1234"
                // matches a code "aBcD1234".
                String code8x = code8.toLowerCase();
                String wcodex = wcode.toLowerCase();
                if (code8x.equals(wcodex)) {
                    SharedPreferences sharedPreferences = getSharedPreferences("yuninfo",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // An empty string is the value OtpsetnvActivity treats as an unset startup
                    // password.
                    editor.putString("init_pwd", "");
                    editor.commit();

                    LockPatternUtils lockPatternUtils = new LockPatternUtils(ResetpassActivity.this);
                    lockPatternUtils.clearLock();

                    Toast.makeText(ResetpassActivity.this, "亲，启动密码已置空，请重新设置。", Toast.LENGTH_LONG)
                            .show();
                    Intent sendIntent = new Intent(ResetpassActivity.this, InputpassActivity.class);
                    // Reports success to the screen that started this one for a result.
                    setResult(RESULT_OK, sendIntent);
                    finish();
                    MobclickAgent.onEvent(ResetpassActivity.this, "findPwBack");
                } else {
                    // Empty input and wrong input get different messages; both clear the field for
                    // a new attempt.
                    if ("".equals(wcode)) {
                        Toast.makeText(ResetpassActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ResetpassActivity.this, "验证失败,请重新输入", Toast.LENGTH_SHORT).show();
                    }
                    otp_rtpass_ed1.setText("");
                }
            }
        });

        // Started last, after the code and the button listener are in place.
        SendmailTask task = new SendmailTask();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // The mail may still be on its way; its dialog goes with the screen.
        if (null != pdmail) pdmail.dismiss();
        super.onDestroy();
    }

    /**
     * The parameter type is Void; progress values are never published; the Boolean result says
     * whether the mail was sent.
     */
    protected class SendmailTask extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            pdmail = new ProgressDialog(ResetpassActivity.this);
            // Cancelable, so back can close the dialog; the send keeps running in the background.
            pdmail.setCancelable(true);
            pdmail.setMessage("正在发送邮件，请稍候...");
            pdmail.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // SMTP settings with authentication on port 25; the recipient is the address read in
            // onCreate.
            mailInfo.setMailServerHost("smtp.service.example");
            mailInfo.setMailServerPort("25");
            mailInfo.setValidate(true);
            mailInfo.setUserName("system@service.example");
            mailInfo.setPassword("YOUR_SMTP_PASSWORD");
            mailInfo.setFromAddress("system@service.example");
            mailInfo.setToAddress(mailaddr);
            mailInfo.setSubject("手机密令找回密码(系统邮件，请勿回复）");

            String mailtext1 = "亲爱的用户：\n\n您好！感谢您使用手机密令。\n请在输入框中输入：";
            String mailtext2 = "，重置手机密令启动密码。\n\n注意：如非本人操作，请及时打开手机密令修改启动密码。\n此信由系统发出，系统不接收回信，因此请勿直接回复。\n网址：www.service.example。";
            // The code sits between the greeting text and the instruction text.
            mailInfo.setContent(mailtext1 + code8 + mailtext2);
            MultiMailsender sms = new MultiMailsender();
            boolean sendmail = sms.sendTextMail(mailInfo);
            return sendmail;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (null != pdmail) pdmail.cancel();
            // A false result shows a failure toast and finishes the screen, because the user has
            // no code to type.
            if (!result) {
                Toast.makeText(ResetpassActivity.this, "邮件发送失败。系统繁忙，请稍后再试。", Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
