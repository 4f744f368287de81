/*
 * Drives a slide-in app menu held in a LinearLayout, but only while the stored activity is an
 * LxzqShowotpActivity. CreateMenu, showAppMenu, hideAppMenu and getVisibility check that first and
 * otherwise do nothing or return -1. The host forwards touch and key events through
 * dispatchTouchEvent and dispatchKeyEvent. These toggle or close the menu and return true when
 * they act, otherwise the caller's own result. The help and about items open modal alert dialogs
 * on the activity, and the about item reads the version string from it.
 */
package otp.generic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import otp.generic.ui.LxzqShowotpActivity;

import ralrinia.baoling.R;

public class LxzqCustomMenu {

	private Context mContext;
	private LinearLayout myLayout;
	private Resources res;
	private Activity mActivity;

	/**
	 * Loaded lazily on the first show or hide and kept for all later calls.
	 */
	private Animation menuShowAnimation = null;
	private Animation menuHideAnimation = null;
	private ImageButton ty_mlmenucomm1, ty_mlmenuabout, ty_mlmenutime,
			ty_mlmenusn, ty_mlmenuhelp, ty_mlmenuother2, ty_mlmenulock,
			ty_mlmenuupdate;
	private LinearLayout ty_mlmenull_1, ty_mlmenull_3, ty_mlmenull_5;
	/**
	 * Compared with the raw Y of touches in dispatchTouchEvent. It stays 0 until the host assigns
	 * it, and at 0 no touch can fall above the menu.
	 */
	public int screen_height;
	private RelativeLayout ty_yun;
	private RelativeLayout ty_yun2;
	private boolean isalipay = false;

	public LxzqCustomMenu(Context context, Activity activity) {
	}

	public void CreateMenu() {
		if (isLxzqShowotpActivity()) {
			// Any state other than GONE, including INVISIBLE, counts as open and leads to
			// hideAppMenu.
			if (myLayout.getVisibility() == View.GONE) {
				showAppMenu();
			} else {
				hideAppMenu();
			} 
		}
	}

	public void showAppMenu() {
		if (isLxzqShowotpActivity()) {
			if (menuShowAnimation == null) {
				menuShowAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.menuhide);
			}
			myLayout.startAnimation(menuShowAnimation);
			myLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideAppMenu() {
		if (isLxzqShowotpActivity()) {
			myLayout.setVisibility(View.GONE);
			if (menuHideAnimation == null) {
				menuHideAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.menushow);
			}
			myLayout.startAnimation(menuHideAnimation);
		}
	}

	/**
	 * The activity check lives in hideAppMenu, not here. So with another activity type, a touch
	 * above the menu still returns true even though the menu stays as it is. For example, with
	 * screen_height 800 and a menu 200 high, a touch at Y 550 qualifies and Y 650 does not.
	 */
	public boolean dispatchTouchEvent(MotionEvent event, boolean result) {
		if (myLayout.getVisibility() == View.VISIBLE) {
			int my = (int) event.getRawY();
			// a touch above the menu closes it
			if (my < screen_height - myLayout.getHeight()) {
				hideAppMenu();
				result = true;
			}
		}
		return result;
	}

	/**
	 * The menu key toggles only on ACTION_DOWN, leaving its up event to the caller's result. Back
	 * is consumed only while the menu is visible. Like the touch handler, this method returns true
	 * even when the guarded show or hide call did nothing.
	 */
	public boolean dispatchKeyEvent(KeyEvent event, boolean result) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (action == KeyEvent.ACTION_DOWN) {
				if(myLayout.getVisibility()==View.VISIBLE){
					hideAppMenu();
				}else{
					showAppMenu();
				}			
				result = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (myLayout.getVisibility() == View.VISIBLE) {
				hideAppMenu();
				result = true;
			}
		}
		return result;
	}

	public int getVisibility() {
		// -1 matches none of View.VISIBLE, INVISIBLE or GONE, so callers can tell that the menu is
		// not tied to this activity type.
		if (!isLxzqShowotpActivity()) {
			return -1;
		}
		return myLayout.getVisibility();
	}

	/**
	 * 判断是否为当前的Activity
	 */
	private boolean isLxzqShowotpActivity() {
		// instanceof is false for a null mActivity too, so every guarded method then becomes a
		// no-op.
		if (mActivity instanceof LxzqShowotpActivity) {
			return true;
		}
		return false;
	}

	public void ty_mlmenuhelp() {
		String strabout = "1：手机密令是示例科技与淘宝联合推出的身份认证安全产品，您的淘宝账号与手机密令绑定后，手机密令将保护您在淘宝中的敏感操作。\n\n2：手机密令产生动态密码，密码60秒会变化一次，并且一个密码只能使用一次，安全可靠。\n\n3：如果您的动态口令认证失败，可能是认证服务器的时间和手机时间不一致，您可以点击菜单——>时间校准。\n\n4：在支付宝绑定中输入淘宝帐号，成功后，与淘宝帐号关联的支付宝帐号也将与手机密令绑定，手机密令将同时保护您在支付宝中的敏感操作。\n\n5：当浏览器弹出安全验证框时，客户端也会随之弹出安全验证框，此时您只需在客户端点击放行按钮，浏览器就会自动跳转，无需您在浏览器中手动输入动态密码。手机需要处于已联网状态。\n\n6：访问以下网址可以解绑帐号。\nhttp://miling.taobao.com\n\n7：手机密令即将推出更多的应用场景，如银行、通信和证券等，敬请期待。";
		Dialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("手机密令")
				.setIcon(R.drawable.icon)
				.setMessage(strabout)
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		dialog.show();
	}

	public void ty_mlmenuabout() {
		// This method does not check the activity type first, so a different activity makes the
		// cast throw ClassCastException.
		Dialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("手机密令")
				.setIcon(R.drawable.icon)
				.setMessage(
						"版本号："
								+ ((LxzqShowotpActivity) mActivity)
										.getVersionStr())
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		dialog.show();
	}

	public void ty_mlmenuquit() {
	}
}
