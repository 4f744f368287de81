package otp.yb;

/**
 * Answers of the update check, as InitpwdMailHandler takes them.
 */
class InitpwdUpdateHandler extends InitpwdMailHandler {

	InitpwdUpdateHandler(InitpwdActivity activity) {
		super(activity);
	}
}
