package otp.yb;

import android.content.Context;

import otp.utils.javamail.MultiMailsender;

/**
 * Mails the stored address that it is the one for finding the start password; the mail handler
 * hears 3 when it went out, 4 when not.
 */
class InitpwdSendMailThread extends Thread {

	private final InitpwdActivity activity;

	InitpwdSendMailThread(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MultiMailsender.MultiMailSenderInfo mailInfo = new MultiMailsender.MultiMailSenderInfo();
		mailInfo.setMailServerHost("smtp.otpvendor.example");
		mailInfo.setMailServerPort("25");
		mailInfo.setValidate(true);
		mailInfo.setUserName("system@otpvendor.example");
		mailInfo.setPassword("YOUR_SMTP_PASSWORD");
		mailInfo.setFromAddress("system@otpvendor.example");
		mailInfo.setToAddress(activity.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).getString("yunMail", ""));
		mailInfo.setSubject("手机密令邮箱验证(系统邮件，请勿回复）");
		mailInfo.setContent("亲爱的用户：\n\n您好！感谢您使用手机密令。\n此邮箱已设为找回手机密令启动密码的邮箱。\n\n"
				+ "此信由系统发出，系统不接收回信，因此请勿直接回复。\n网址：www.otpvendor.example。");
		boolean sent = new MultiMailsender().sendTextMail(mailInfo);
		activity.mailHandler.sendEmptyMessage(sent ? 3 : 4);
	}
}
