/*
 * Shows a ViewFlipper of pages that the user turns by flinging sideways, with four dot images
 * marking the current page and a banner layout that can be tapped. Touches on the flipper go
 * through onTouch to a GestureDetector, which calls back into this activity. Of those callbacks,
 * only onFling acts: it turns the flipper, updates currentPage and repaints the dots. The other
 * gesture callbacks return false or do nothing.
 */
package otp.bp.tenpay;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import otp.yb.BApp;

import ralrinia.baoling.R;

public class TenpayBPsvAcvitity extends BApp implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	private ViewFlipper pageFlipper = null;
	private GestureDetector gestureDetector = null;
	/**
	 * The dot to highlight, counted from 1. It changes only in onFling, which wraps it so it stays
	 * between 1 and 4.
	 */
	private int currentPage = 1;
	private ImageView dotOne, dotTwo, dotThree, dotFour;

	protected void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bpmaterialitem1);
		pageFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
		// This activity is the detector's listener, so every gesture it recognizes in the events
		// that onTouch passes in comes back to the callbacks below.
		gestureDetector = new GestureDetector(this);
		pageFlipper.setOnTouchListener(this);
		// onDown returns false, so ACTION_DOWN is not consumed by the touch listener. Being
		// long-clickable lets the view's own onTouchEvent consume it, so the move and up events
		// that make up a fling still reach onTouch.
		pageFlipper.setLongClickable(true);
		dotOne = (ImageView) this.findViewById(R.id.hot);
		dotTwo = (ImageView) this.findViewById(R.id.company);
		dotThree = (ImageView) this.findViewById(R.id.iscroll);
		dotFour = (ImageView) this.findViewById(R.id.iscroll02);

		LinearLayout jump_layout = (LinearLayout) this
				.findViewById(R.id.jump_layout);
		// A StateListDrawable uses the first entry whose states all match, so the pressed entry
		// must come before the plain enabled entry. The empty set added last matches any state and
		// falls back to the normal image.
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = getResources().getDrawable(R.drawable.alireg_bn0);
		Drawable pressed = getResources().getDrawable(R.drawable.alireg_bn1);
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, null);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] { android.R.attr.state_focused }, null);
		bg.addState(new int[] { android.R.attr.state_window_focused }, null);
		bg.addState(new int[] {}, normal);
		jump_layout.setBackgroundDrawable(bg);
		jump_layout.setOnClickListener(new BannerClickListener(this));
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// e1 is the down event and e2 the event that ended the fling. Only their x positions
		// choose the direction, and the velocities are not read. Ending left of the start shows
		// the next page.
		if (e1.getX() > e2.getX()) {
			pageFlipper.setInAnimation(getApplicationContext(),
					R.anim.move_down);
			pageFlipper.setOutAnimation(getApplicationContext(),
					R.anim.move_up);
			pageFlipper.showNext();
			currentPage++;
		} else if (e1.getX() < e2.getX()) {
			pageFlipper.setInAnimation(getApplicationContext(),
					R.anim.my_rotate_action);
			pageFlipper.setOutAnimation(getApplicationContext(),
					R.anim.my_rotate_action_1);
			pageFlipper.showPrevious();
			currentPage--;
		} else {
			// Equal x positions, as in a purely vertical fling, turn no page and leave the dots as
			// they were.
			return false;
		}
		// wrap the page index around and highlight its dot
		if (currentPage <= 0) {
			// Flinging right from page 1 gives 0, which wraps to 4. Flinging left from page 4
			// gives 5, which wraps to 1.
			currentPage = 4;
		}
		if (currentPage > 4) {
			currentPage = 1;
		}

		// The current page's dot gets R.drawable.umeng_socialize_comment_bg, the other three get
		// R.drawable.umeng_socialize_checked.
		if (currentPage == 1) {
			dotOne.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);
			dotTwo.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotThree.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotFour.setBackgroundResource(R.drawable.umeng_socialize_checked);
		} else if (currentPage == 2) {
			dotOne.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotTwo.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);
			dotThree.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotFour.setBackgroundResource(R.drawable.umeng_socialize_checked);
		} else if (currentPage == 3) {
			dotOne.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotTwo.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotThree.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);
			dotFour.setBackgroundResource(R.drawable.umeng_socialize_checked);
		} else if (currentPage == 4) {
			dotOne.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotTwo.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotThree.setBackgroundResource(R.drawable.umeng_socialize_checked);
			dotFour.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);
		}

		// Returning true tells the detector that the fling was handled.
		return true;
	}

	public void onLongPress(MotionEvent e) {
		return;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Each event's result is the detector's answer. False on the down event lets the view's
		// own touch handling run, as set up in onCreate.
		return gestureDetector.onTouchEvent(event);
	}

}
