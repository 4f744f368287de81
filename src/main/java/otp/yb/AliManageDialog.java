/*
 * Shows a popup anchored to the top of the screen that lists the bound accounts, each with a
 * masked name and a bound marker, plus controls to add another account or close. showDialog must
 * run before the popup is used. It places the window, inflates the layout, wires the two buttons
 * and then fills the list through initusers, whose name rows send touches to the gesture detector
 * that showDialog creates first. orgUname and addxh are static helpers that mask user ids for
 * display, and the inner listener reacts only to horizontal flings, by showing a toast.
 */
package otp.yb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.Bean.ZhiBean;

import com.garrarix.dkey.DkBase;

import java.util.List;

import otp.utils.AdapterAlipayUtil;
import otp.utils.DisplayUtil;
import otp.utils.RegularUtil;

import ralrinia.baoling.R;

public class AliManageDialog extends Dialog {
	/**
	 * Host activity, used to build every view, to start the bind and index screens, and to be
	 * finished when there are no stored accounts.
	 */
	private Activity activity;
	/**
	 * Created in showDialog and shared by every name row's touch listener, so rows only respond
	 * once showDialog has run.
	 */
	private GestureDetector mGestureDetector;
	
	public AliManageDialog(Activity context, int theme) {
		super(context, theme);
		this.activity = context;
	}
	
	public AliManageDialog getamDialog(int layoutRes, int x, int y) {
		return showDialog(layoutRes, x, y);
	}
	
	/**
	 * x and y are offsets applied with TOP gravity; returns this so the caller can chain show().
	 */
	public AliManageDialog showDialog(int layoutRes, int x, int y) {
		mGestureDetector = new GestureDetector(activity, new MyOnGestureListener());
		
		Window window = this.getWindow();
		// A fresh LayoutParams replaces the window's attributes as a whole, and TOP gravity makes
		// y an offset from the top edge.
		WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
		wl.gravity = Gravity.TOP;
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
		
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		this.setCanceledOnTouchOutside(true);
		// Content must be set before the findViewById calls below, which would otherwise return
		// null and make the listener setup throw.
		this.setContentView(layoutRes);
		
		LinearLayout otp_amdialog_add_ll = (LinearLayout) findViewById(R.id.otp_amdialog_add_ll);
		ImageView otp_amdialog_exit_iv = (ImageView) findViewById(R.id.otp_amdialog_exit_iv);
		otp_amdialog_add_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, AlibindActivity.class);
				activity.startActivity(intent);
				dismiss();
			}
		});
		otp_amdialog_exit_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Runs after the content is set because it looks up the users container in this layout.
		initusers();
		
		return this;
	}
	
	private void initusers() {
		LinearLayout otp_amdialog_users_ll = (LinearLayout) findViewById(R.id.otp_amdialog_users_ll);
		// Clearing first keeps rows from doubling if the list is built again.
		otp_amdialog_users_ll.removeAllViews();
		List list = AdapterAlipayUtil.getSeeds(activity);
		// With no stored accounts it opens the index screen and finishes the host; the method
		// keeps going, and the loop then adds nothing.
		if(list.size() < 1) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(activity, IndexActivity_new.class);
			activity.startActivity(intent);
			activity.finish();
		}
		int i = 0;
		for(Object o : list) {
			// DkBase entries are skipped, and every other entry is cast to ZhiBean, so any other
			// type would throw ClassCastException.
			if(o instanceof DkBase) {
				continue;
			}
			ZhiBean zb = (ZhiBean) o;
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout mlyyrrl = new RelativeLayout(activity);
			// The row id is the running count i of shown accounts, starting at 0, and the
			// separator rule below refers to it.
			mlyyrrl.setId(i);
			mlyyrrl.setClickable(true);
			otp_amdialog_users_ll.addView(mlyyrrl, llp);
			
			TextView tv = new TextView(activity);
			tv.setId(-22);
			String username = orgUname(zb.getUserid());
			tv.setText(username);
			// Text size is given in pixels converted from 16 dp, so it scales with screen density.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(activity, 16));
			tv.getPaint().setFakeBoldText(true);
			tv.setTextColor(activity.getResources().getColor(R.color.yun_text_color));
			tv.setPadding(DisplayUtil.dip2px(activity, 25), 0, 0, 0);
			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			nameParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			mlyyrrl.addView(tv, nameParams);
			// Consumes every touch by returning true and passes it to the shared gesture detector,
			// so a horizontal fling on a name shows a direction toast.
			tv.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					return true;
				}
			});
			
			LinearLayout llstate = new LinearLayout(activity);
			RelativeLayout.LayoutParams stateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			stateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			llstate.setOrientation(LinearLayout.VERTICAL);
			llstate.setGravity(Gravity.CENTER_HORIZONTAL);
			mlyyrrl.addView(llstate, stateParams);
			LinearLayout.LayoutParams stateItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView stateiv = new ImageView(activity);
			stateiv.setBackgroundResource(R.drawable.umeng_socialize_oauth_check_on);
			llstate.addView(stateiv, stateItemParams);
			TextView statetv = new TextView(activity);
			
			statetv.setText("已绑定");
			llstate.addView(statetv, stateItemParams);
			
			
			// A separator follows a row unless i has reached list.size()-1; i counts only
			// non-DkBase entries while the size counts all of them, e.g. with three ZhiBean
			// entries, lines follow rows 0 and 1 only.
			if (i < list.size() - 1) {
				ImageView ivline = new ImageView(activity);
				ivline.setBackgroundResource(R.drawable.white_line);
				RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
				lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				lineParams.addRule(RelativeLayout.BELOW, i);
				otp_amdialog_users_ll.addView(ivline, lineParams);
			}
			i++;
		}
	}
	
	public static String orgUname(String uname) {
		try {
			boolean ise = RegularUtil.isEmailAdress(uname);
			boolean ism = RegularUtil.isMobileNum(uname);
			if(ism) {
				uname = uname.substring(0, 2)+"*****"+uname.substring(7);
			} else if(ise) {
				String e = uname.substring(uname.indexOf("@"));
				uname = uname.substring(0, uname.indexOf("@"));
				uname = addxh(uname)+e;
			} else {
				uname = addxh(uname);
			}
		} catch (Exception e) {}
		return uname;
	}
	
	/**
	 * Masks by length: 1 to 3 chars replace only the last char (ab becomes a*), 4 chars keep the
	 * first and last (abcd becomes a**d), 5 chars keep two and one (abcde becomes ab**e), and 6 or
	 * more keep two at each end with one star per char removed (abcdef becomes ab**ef). An empty
	 * string throws inside and comes back unchanged, since any exception returns the value held at
	 * that point.
	 */
	static String addxh(String uname) {
		try {
			int i = uname.length()/2;
			if(i<2) {
				uname = uname.substring(0, uname.length()-1)+"*";
			} else if(i==2) {
				if(uname.length()==4)
					uname = uname.substring(0, 1)+"**"+uname.substring(3, 4);
				else if(uname.length()==5)
					uname = uname.substring(0, 2)+"**"+uname.substring(4, 5);
			} else {
				int j = uname.length()-4;
				String s = "";
				for(int n=0;n<j;n++){
					s+="*";
				}
				uname = uname.substring(0, 2)+s+uname.substring(uname.length()-2, uname.length());
			}
		} catch (Exception e) {
		}
		return uname;
	}
	
	/**
	 * Only onFling acts; every other callback returns false or does nothing.
	 */
	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {			
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			{ 
				return false;}
		}

		@Override
		public void onShowPress(MotionEvent arg0) {				
		}

		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Comparing the start and end x picks the direction; equal x falls through to false
			// and shows no toast.
			if (e1.getX() > e2.getX()) {				
            	Toast.makeText(activity,"move to left", Toast.LENGTH_SHORT).show();
            	return true;
            } else if (e1.getX() < e2.getX()) {
				Toast.makeText(activity,"move to right", Toast.LENGTH_SHORT).show();
				return true;				
			}
			return false;
		}
	}
}
