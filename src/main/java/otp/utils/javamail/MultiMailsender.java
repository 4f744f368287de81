/*
 * Sends one plain-text UTF-8 mail over SMTP with JavaMail. A caller fills a MultiMailSenderInfo
 * through its setters. sendTextMail then builds a session from that info's properties, adds a
 * password authenticator only when validate is set, and sends to a single recipient. Every failure
 * is reported only as false, and the exception is dropped.
 */
package otp.utils.javamail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 通过SMTP发送文本邮件
 */
public class MultiMailsender {

	/**
	 * 发送文本邮件，成功返回true
	 */
	public boolean sendTextMail(final MultiMailSenderInfo mailInfo) {
		try {
			Authenticator authenticator = null;
			// When validate is false, no authenticator is passed and mail.smtp.auth is false, so
			// the session sends without logging in.
			if (mailInfo.validate) {
				authenticator = new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(mailInfo.userName, mailInfo.password);
					}
				};
			}
			// getInstance creates a new session on each call instead of sharing the default one.
			Session session = Session.getInstance(mailInfo.getProperties(), authenticator);
			MimeMessage message = new MimeMessage(session);
			// A malformed from or to address throws AddressException here, which makes the method
			// return false.
			message.setFrom(new InternetAddress(mailInfo.fromAddress));
			message.setRecipient(Message.RecipientType.TO, new InternetAddress(mailInfo.toAddress));
			message.setSubject(mailInfo.subject, "UTF-8");
			message.setSentDate(new Date());
			message.setText(mailInfo.content, "UTF-8");
			// Transport.send connects, sends and closes in one call, using the session's host,
			// port and authenticator.
			Transport.send(message);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 邮件的服务器、账号、收发人和内容
	 */
	public static class MultiMailSenderInfo {
		private String mailServerHost;
		/**
		 * Defaults to port 25 until setMailServerPort is called.
		 */
		private String mailServerPort = "25";
		/**
		 * Defaults to false, so no credentials are used unless setValidate(true) is called.
		 */
		private boolean validate = false;
		private String userName;
		private String password;
		private String fromAddress;
		private String toAddress;
		private String subject;
		private String content;

		/**
		 * SMTP会话属性。系统属性中的mail.smtp.*（如mail.smtp.host、mail.smtp.port）优先。
		 */
		Properties getProperties() {
			Properties p = new Properties();
			// If the host was never set, putting a null value into Properties throws, and
			// sendTextMail then returns false.
			p.put("mail.smtp.host", mailServerHost);
			p.put("mail.smtp.port", mailServerPort);
			p.put("mail.smtp.auth", validate ? "true" : "false");
			// This loop runs after the instance values are put, so a matching system property
			// overwrites them; for example, -Dmail.smtp.port=587 replaces 25. It also adds any
			// other mail.smtp.* keys.
			for (String name : System.getProperties().stringPropertyNames()) {
				if (name.startsWith("mail.smtp.")) {
					p.put(name, System.getProperty(name));
				}
			}
			return p;
		}

		public void setMailServerHost(String mailServerHost) {
			this.mailServerHost = mailServerHost;
		}

		public void setMailServerPort(String mailServerPort) {
			this.mailServerPort = mailServerPort;
		}

		public void setValidate(boolean validate) {
			this.validate = validate;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setFromAddress(String fromAddress) {
			this.fromAddress = fromAddress;
		}

		public void setToAddress(String toAddress) {
			this.toAddress = toAddress;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
