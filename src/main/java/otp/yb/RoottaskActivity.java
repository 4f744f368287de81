/*
 * Routes to the next screen by the integer page tag in the intent it receives. The tag selects the
 * scene list, a scene's auth page (named by the "authPage" extra), the first scene choice, or the
 * end of this activity.
 */
package otp.yb;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * 任务栈的根页面：按页面标记打开下一个页面。
 * 其他页面以FLAG_ACTIVITY_CLEAR_TOP回到这里时，新的标记由onNewIntent送达。
 */
public class RoottaskActivity extends BApp {

	public static final String OTP_PAGE_TAG_INTENT_NEXT_NAME = "otp_page_tag";

	/** 场景列表 */
	public static final int otp_page_tag_scene = 1;
	/** 认证页面，extra "authPage"为场景名 */
	public static final int otp_page_tag_auth = 2;
	/** 首次选择场景 */
	public static final int otp_page_tag_scene_select = 3;
	/** 退出程序 */
	public static final int otp_page_tag_exit = 4;
	/** 推广 */
	public static final int otp_page_tag_spread = 5;
	/** 更多（设置） */
	public static final int otp_page_tag_more = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getIntent is the intent that created the activity. Later requests reach next through
		// onNewIntent, so each intent is routed exactly once.
		next(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest request instead of the first
		// one.
		setIntent(intent);
		next(intent);
	}

	private void next(Intent intent) {
		Intent next = new Intent();
		// A missing tag means the scene list. Tags 5 and 6, or any unknown number, match no case,
		// so nothing opens and this activity stays.
		switch (intent.getIntExtra(OTP_PAGE_TAG_INTENT_NEXT_NAME, otp_page_tag_scene)) {
		case otp_page_tag_scene:
			next.setClass(this, IndexActivity_new.class);
			startActivity(next);
			break;
		case otp_page_tag_auth:
			authPageTurn(next, intent.getStringExtra("authPage"));
			break;
		case otp_page_tag_scene_select:
			next.setClass(this, FirstGuideActivity.class);
			startActivity(next);
			break;
		case otp_page_tag_exit:
			finish();
			break;
		}
	}
}
