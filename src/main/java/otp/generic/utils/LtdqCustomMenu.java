/*
 * Drives a slide-in app menu held in a LinearLayout. CreateMenu and the menu key toggle it, while
 * a touch above the menu or the back key closes it; each change plays a cached animation and flips
 * the layout's visibility. The host activity forwards its touch and key events through
 * dispatchTouchEvent and dispatchKeyEvent, passing in its own default result. These methods return
 * true when they act on the event, otherwise that passed-in value. The help and about items open
 * modal alert dialogs on the stored activity.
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

import otp.generic.ui.LtdqShowotpActivity;

import ralrinia.baoling.R;

public class LtdqCustomMenu {

	private Context mContext;
	private LinearLayout myLayout;
	private Resources res;
	private Activity mActivity;

	/**
	 * Each animation is loaded on first use and then reused, so later show or hide calls skip the
	 * resource load.
	 */
	private Animation menuShowAnimation = null;
	private Animation menuHideAnimation = null;
	private ImageButton ty_mlmenucomm1, ty_mlmenuabout, ty_mlmenutime,
			ty_mlmenusn, ty_mlmenuhelp, ty_mlmenuother2;
	private LinearLayout ty_mlmenull_1, ty_mlmenull_3, ty_mlmenull_5;
	/**
	 * Compared against the raw screen Y of each touch. Until the host sets it, it stays 0, so the
	 * threshold is negative and no touch closes the menu.
	 */
	public int screen_height;
	private String tag;
	private RelativeLayout ty_yun;
	private RelativeLayout ty_yun2;

	public LtdqCustomMenu(Context context, Activity activity, String str) {
	}

	public void CreateMenu() {
		// Only GONE counts as closed here, so a menu that is INVISIBLE is treated as open and gets
		// hidden.
		if (myLayout.getVisibility() == View.GONE) {
			showAppMenu();
		} else {
			hideAppMenu();
		}
	}

	public void showAppMenu() {
		if (menuShowAnimation == null) {
			menuShowAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.menuhide);
		}
		myLayout.startAnimation(menuShowAnimation);
		myLayout.setVisibility(View.VISIBLE);
	}

	public void hideAppMenu() {
		myLayout.setVisibility(View.GONE);
		if (menuHideAnimation == null) {
			menuHideAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.menushow);
		}
		myLayout.startAnimation(menuHideAnimation);
	}

	/**
	 * The threshold assumes the menu sits at the bottom of the screen. With screen_height 800 and
	 * a menu 200 high, a touch at raw Y 550 is above 600 and closes the menu. A touch at Y 650
	 * lands on the menu, and result passes through unchanged.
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
	 * Only ACTION_DOWN of the menu key toggles the menu, so its matching ACTION_UP returns the
	 * caller's result. Back is consumed on any action while the menu is shown. Once a down event
	 * has hidden the menu, the following up event is no longer consumed.
	 */
	public boolean dispatchKeyEvent(KeyEvent event, boolean result) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (action == KeyEvent.ACTION_DOWN) {
				if (myLayout.getVisibility() == View.VISIBLE) {
					hideAppMenu();
				} else {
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

	/**
	 * Lets the host ask whether the menu is open, for example by comparing with View.VISIBLE
	 * before deciding how to handle an event itself.
	 */
	public int getVisibility() {
		return myLayout.getVisibility();
	}

	public void ty_mlmenuhelp() {
		String strabout = "1：手机密令是示例科技与淘宝联合推出的身份认证安全产品，您的淘宝账号与手机密令绑定后，手机密令将保护您在淘宝中的敏感操作。\n\n2：手机密令产生动态密码，密码60秒会变化一次，并且一个密码只能使用一次，安全可靠。\n\n3：如果您的动态口令认证失败，可能是认证服务器的时间和手机时间不一致，您可以点击菜单——>时间校准。\n\n4：在支付宝绑定中输入淘宝帐号，成功后，与淘宝帐号关联的支付宝帐号也将与手机密令绑定，手机密令将同时保护您在支付宝中的敏感操作。\n\n5：当浏览器弹出安全验证框时，客户端也会随之弹出安全验证框，此时您只需在客户端点击放行按钮，浏览器就会自动跳转，无需您在浏览器中手动输入动态密码。手机需要处于已联网状态。\n\n6：访问以下网址可以解绑帐号。\nhttp://miling.taobao.com\n\n7：手机密令即将推出更多的应用场景，如银行、通信和证券等，敬请期待。";
		// The button's listener is empty, so pressing it only closes the dialog and has no other
		// effect.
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
		// The cast requires mActivity to be a LtdqShowotpActivity; any other activity makes it
		// throw ClassCastException.
		Dialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("手机密令")
				.setIcon(R.drawable.icon)
				.setMessage(
						"版本号："
								+ ((LtdqShowotpActivity) mActivity)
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
