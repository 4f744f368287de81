package otp.extend.ui;

/**
 * The member server's answer, as ConfigUpdateHandler takes it.
 */
class ConfigResultHandler extends ConfigUpdateHandler {

	ConfigResultHandler(YunOtpsetActivity activity) {
		super(activity);
	}
}
