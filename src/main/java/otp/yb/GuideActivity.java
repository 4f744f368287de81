/*
 * Two-page swipe guide in a ViewFlipper. Touches on the flipper go to a GestureDetector, and
 * onFling moves one page per swipe. It keeps icount as the 1-based page number and updates the
 * page dots and end marker through setvfjt. A left swipe on the last page closes the guide: a
 * plain finish when launched with initpwd equal to "initpwd", otherwise turn() first.
 */
package otp.yb;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;

import ralrinia.baoling.R;

public class GuideActivity extends BApp implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	private ViewFlipper mViewFlipper = null;
	private GestureDetector mGestureDetector = null;
	private ImageView jtiv1;
	private ImageView jtiv2;
	private ImageView guidetag_iv;
	/**
	 * Page count; icount stays between 1 and nump.
	 */
	private int nump = 2;
	private int icount = 1;
	/**
	 * Read from the launching intent's extras. It is null when none were passed, which also lets
	 * the end marker show.
	 */
	String initpwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		mViewFlipper = (ViewFlipper) this.findViewById(R.id.bysnmlvf);
		mGestureDetector = new GestureDetector(this);
		mViewFlipper.setOnTouchListener(this);
		// onDown returns false, so the detector leaves ACTION_DOWN unconsumed. Being
		// long-clickable makes the flipper itself take it, so later moves and the up event still
		// reach onTouch and a fling can be detected.
		mViewFlipper.setLongClickable(true);
		jtiv1 = (ImageView) findViewById(R.id.bysnmljt1);
		jtiv2 = (ImageView) findViewById(R.id.bysnmljt2);
		guidetag_iv = (ImageView) findViewById(R.id.guidetag_iv);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			initpwd = bundle.getString("initpwd");
		}
		MobclickAgent.onEvent(this, "intro");//动态引导
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onDoubleTap(MotionEvent arg0) {
		return true;
	}

	private void setvfjt(int icount) {
		// With initpwd set, the marker is not made visible on the last page and keeps whatever
		// state it had.
		if (icount == nump) {
			if (initpwd == null) {
				guidetag_iv.setVisibility(View.VISIBLE);
			}
		} else {
			guidetag_iv.setVisibility(View.GONE);
		}

		if (icount == 1) {
			jtiv1.setBackgroundResource(R.drawable.mo_ydd1);
			jtiv2.setBackgroundResource(R.drawable.mo_ydd0);
		} else if (icount == 2) {
			jtiv1.setBackgroundResource(R.drawable.mo_ydd0);
			jtiv2.setBackgroundResource(R.drawable.mo_ydd1);
		} else if (icount == 3) {
			jtiv1.setBackgroundResource(R.drawable.mo_ydd0);
			jtiv2.setBackgroundResource(R.drawable.mo_ydd0);
		}
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2, float arg3) {

		// A start x greater than the end x is a leftward swipe, which advances. Equal x counts as
		// no swipe.
		if (e1.getX() - e2.getX() > 0) {
			if (icount >= nump) {
				if ("initpwd".equals(initpwd)) {
					this.finish();
				} else {
					turnto();
				}
				// Returning false skips the dot update, since both branches close the screen.
				return false;
			}
			mViewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
			mViewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
			mViewFlipper.showNext();
			icount++;
		} else if (e1.getX() - e2.getX() < 0) {
			if (icount == 1) {
				return false;
			}
			mViewFlipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
			mViewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
			mViewFlipper.showPrevious();
			icount--;
		} else {
			return false;
		}

		if (icount < 1) {
			icount = 1;
		}
		setvfjt(icount);
		return true;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onTouch(View arg0, MotionEvent arg1) {
		return mGestureDetector.onTouchEvent(arg1);
	}

	private void turnto() {
		turn();
		this.finish();
	}

	@Override
	public void setFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
