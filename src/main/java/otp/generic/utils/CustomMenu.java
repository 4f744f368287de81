/*
 * Toggles a menu panel (myLayout) between shown and hidden with cached enter/exit animations, and
 * opens help and version dialogs on the host activity. The panel's visibility is the only state
 * that CreateMenu, showAppMenu, hideAppMenu, getVisibility and the two dispatch hooks share. The
 * show, hide and toggle methods, and getVisibility, do nothing (or return -1) unless the host
 * activity is an RrShowotpActivity. The dispatch hooks are meant to be called from the activity's
 * own touch and key dispatch, with the activity's current result passed in as flag.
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

import otp.generic.ui.RrShowotpActivity;

import ralrinia.baoling.R;

public class CustomMenu {

	/**
	 * Menu panel whose visibility (VISIBLE or GONE) records whether the menu is open.
	 */
	private LinearLayout myLayout;

	private Context mContext;
	private Activity mActivity;

	/**
	 * Both animations are loaded from resources on first use and then reused on later shows and
	 * hides.
	 */
	private Animation menuShowAnimation = null;
	private Animation menuHideAnimation = null;
	
	/**
	 * Public so the owner can set it; dispatchTouchEvent treats the band of myLayout's height at
	 * the bottom of a screen this tall as the menu area.
	 */
	public int screen_height;

	private Resources res;
	
	private ImageButton ty_mlmenusn;
	private ImageButton ty_mlmenulock;
	private ImageButton ty_mlmenutime;
	private ImageButton ty_mlmenucomm1;
	
	private LinearLayout ty_mlmenull_1;
	private LinearLayout ty_mlmenull_3;
	private LinearLayout ty_mlmenull_5;
	private RelativeLayout ty_yun;
	private RelativeLayout ty_yun2;
	private RelativeLayout ty_update2;

	private boolean isalipay = false;
	
	private ImageButton ty_mlmenuabout;
	private ImageButton ty_mlmenuupdate;
	
	private ImageButton ty_mlmenuother2;

	public CustomMenu(Context cont,Activity activity) {

	}

	/**
	 * Anything other than GONE, including INVISIBLE, counts as open here, so an INVISIBLE panel is
	 * hidden rather than shown.
	 */
	public void CreateMenu() {
		if (!isRrShowotpActivity()) {
			return;
		} else {
			if (this.myLayout.getVisibility() == View.GONE) {
				showAppMenu();
			} else {
				hideAppMenu();
			}
		}
	}

	public void showAppMenu() {
		if (!isRrShowotpActivity()) {
			return;
		} else {
			if (this.menuShowAnimation == null)
				this.menuShowAnimation = AnimationUtils.loadAnimation(
						this.mContext, R.anim.menuhide);
			this.myLayout.startAnimation(this.menuShowAnimation);
			this.myLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideAppMenu() {
		if (!isRrShowotpActivity()) {
			return;
		} else {
			this.myLayout.setVisibility(View.GONE);
			if (this.menuHideAnimation == null)
				this.menuHideAnimation = AnimationUtils.loadAnimation(
						this.mContext, R.anim.menushow);
			this.myLayout.startAnimation(this.menuHideAnimation);
		}
	}

	/**
	 * Returns true after hiding the open menu because of a touch above the panel; otherwise
	 * returns the incoming flag unchanged. Example: screen_height 1920 and panel height 400 give a
	 * limit of 1520, so a touch at raw Y 1000 hides the menu and one at 1600 does not.
	 */
	public boolean dispatchTouchEvent(MotionEvent event, boolean flag) {
		if (this.myLayout.getVisibility() == View.VISIBLE) {
			int y = (int) event.getRawY();

			if (y < (this.screen_height - this.myLayout.getHeight())) {
				hideAppMenu();
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * The MENU key toggles only on ACTION_DOWN, so the matching ACTION_UP does not toggle it back.
	 * BACK ignores the action: the down event hides an open panel and returns true, and the up
	 * event then sees GONE and returns flag unchanged, letting normal back handling run when the
	 * menu was already closed.
	 */
	public boolean dispatchKeyEvent(KeyEvent event, boolean flag) {
		int action = event.getAction();
		int code = event.getKeyCode();

		if (code == KeyEvent.KEYCODE_MENU) {
			if (action == KeyEvent.ACTION_DOWN) {
				if (this.myLayout.getVisibility() == View.VISIBLE) {
					hideAppMenu();
				} else {
					showAppMenu();
				}
				flag = true;
			}
		} else if (code == KeyEvent.KEYCODE_BACK) {
			if (this.myLayout.getVisibility() == View.VISIBLE) {
				hideAppMenu();
				flag = true;
			}

		}

		return flag;
	}

	public int getVisibility() {
		// -1 cannot clash with the View constants VISIBLE (0), INVISIBLE (4) or GONE (8), so
		// callers can tell "not applicable" apart from a real visibility.
		return (!isRrShowotpActivity()) ? -1 : this.myLayout.getVisibility();
	}

	private boolean isRrShowotpActivity() {
		return this.mActivity instanceof RrShowotpActivity;
	}

	/**
	 * Shows a fixed multi-paragraph help text in an AlertDialog; the OK button's listener is
	 * empty, so the dialog simply closes through the default button dismissal.
	 */
	public void ty_mlmenuhelp() {
	    String helpinfo ="1：手机密令是示例科技与淘宝联合推出的身份认证安全产品，" +
			"您的淘宝账号与手机密令绑定后，手机密令将保护您在淘宝中的敏感操作。\n\n" +
			"2：手机密令产生动态密码，密码60秒会变化一次，" +
			"并且一个密码只能使用一次，安全可靠。\n\n" +
			"3：如果您的动态口令认证失败，可能是认证服务器的时间和手机时间不一致，" +
			"您可以点击菜单——>时间校准。\n\n" +
			"4：在支付宝绑定中输入淘宝帐号，成功后，" +
			"与淘宝帐号关联的支付宝帐号也将与手机密令绑定，手机密令将同时保护您在支付宝中的敏感操作。\n\n" +
			"5：当浏览器弹出安全验证框时，客户端也会随之弹出安全验证框，" +
			"此时您只需在客户端点击放行按钮，浏览器就会自动跳转，" +
			"无需您在浏览器中手动输入动态密码。手机需要处于已联网状态。\n\n" +
			"6：访问以下网址可以解绑帐号。\nhttp://miling.taobao.com\n\n" +
			"7：手机密令即将推出更多的应用场景，如银行、通信和证券等，敬请期待。" ;

        Dialog dialog=null;
        dialog = new AlertDialog.Builder(mActivity)
        .setTitle("手机密令")
        .setIcon(R.drawable.icon)
        .setMessage(helpinfo)
        .setNegativeButton("确定",
            new DialogInterface.OnClickListener() {
    
                @Override
                public void onClick(DialogInterface dialog,
                        int whichButton) {
                }   
        })
        .create();  
        
        dialog.show();          
    }   

    /**
     * The cast to RrShowotpActivity is not guarded by isRrShowotpActivity, so this must only be
     * called when that activity is the host.
     */
    public void ty_mlmenuabout() {
                Dialog dialog=null;
                dialog = new AlertDialog.Builder(mActivity)
                .setTitle("手机密令")
                .setIcon(R.drawable.icon)
                .setMessage("版本号："+((RrShowotpActivity)mActivity).getVersionStr())
                .setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
            
                        @Override
                        public void onClick(DialogInterface dialog,
                                int whichButton) {
                        }   
                })
                .create();  
            
            dialog.show();  
    }

	public void ty_mlmenuquit() {}

}
