/*
 * Shows a four-page swipeable introduction in a ViewFlipper with four indicator images and a
 * button that leads onward. Touches on the flipper go to a GestureDetector whose listener is this
 * activity. onFling moves forward on a right-to-left swipe and back on a left-to-right one, keeps
 * currentPage wrapping within 1 to 4, and highlights the matching indicator. The other gesture
 * callbacks return false or do nothing.
 */
package otp.bp;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import otp.yb.BApp;

import ralrinia.baoling.R;

public class BPserviceAcvitity extends BApp implements GestureDetector.OnGestureListener,
        View.OnTouchListener {

    /**
     * Asks for no title bar and full-screen flags. requestWindowFeature only takes effect when
     * called before setContentView.
     */
    public final void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    private ViewFlipper flipper = null;
    private GestureDetector gestureDetector = null;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private ImageView indicator4;
    /**
     * A 1-based page number that onFling keeps in the range 1 to 4 by wrapping.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bpmaterialitem1);

        flipper = (ViewFlipper) findViewById(R.id.flipper);
        // The activity is passed as the listener, so the detector's fling callbacks arrive at
        // onFling below.
        gestureDetector = new GestureDetector(this);
        flipper.setOnTouchListener(this);
        // onDown returns false, so the detector declines ACTION_DOWN. Being long-clickable lets
        // the flipper's own onTouchEvent consume it, so the later move and up events still reach
        // onTouch and the fling can be detected.
        flipper.setLongClickable(true);
        indicator1 = (ImageView) findViewById(R.id.hot);
        indicator2 = (ImageView) findViewById(R.id.company);
        indicator3 = (ImageView) findViewById(R.id.iscroll);
        indicator4 = (ImageView) findViewById(R.id.iscroll02);

        LinearLayout layoutNext = (LinearLayout) findViewById(R.id.jump_layout);
        // The background is a selector built by the inherited newSelector from the two button
        // drawables.
        layoutNext.setBackgroundDrawable(newSelector(this, R.drawable.alireg_bn0, R.drawable.alireg_bn1, -1, -1));
        layoutNext.setOnClickListener(new ServiceNextClickListener(this));

    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // e1 is where the gesture started and e2 where it ended, so a larger start x means the
        // finger moved left. Velocity is not checked, and a fling with no horizontal movement
        // returns false and leaves the page unchanged.
        if (e1.getX() > e2.getX()) {
            flipper.setInAnimation(getApplicationContext(),
                    R.anim.move_down);
            flipper.setOutAnimation(getApplicationContext(),
                    R.anim.move_up);

            flipper.showNext();
            currentPage++;
        } else if (e1.getX() < e2.getX()) {

            flipper.setInAnimation(getApplicationContext(),
                    R.anim.my_rotate_action);
            flipper.setOutAnimation(getApplicationContext(),
                    R.anim.my_rotate_action_1);

            flipper.showPrevious();
            currentPage--;
        } else {
            return false;
        }
        // Wraps the counter. Going forward from page 4 gives 5, which becomes 1, and going back
        // from page 1 gives 0, which becomes 4.
        if (currentPage <= 0) {
            currentPage = 4;
        }
        if (currentPage > 4) {
            currentPage = 1;
        }

        // The current page's indicator gets the comment_bg drawable and the other three get
        // checked, so exactly one indicator stands out.
        if (currentPage == 1) {
            indicator1.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);
            indicator2.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator3.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator4.setBackgroundResource(R.drawable.umeng_socialize_checked);

        } else if (currentPage == 2) {
            indicator1.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator2.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);
            indicator3.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator4.setBackgroundResource(R.drawable.umeng_socialize_checked);

        } else if (currentPage == 3) {
            indicator1.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator2.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator3.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);
            indicator4.setBackgroundResource(R.drawable.umeng_socialize_checked);

        } else if (currentPage == 4) {
            indicator1.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator2.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator3.setBackgroundResource(R.drawable.umeng_socialize_checked);
            indicator4.setBackgroundResource(R.drawable.umeng_socialize_comment_bg);

        }

        return true;

    }

    public void onLongPress(MotionEvent e) {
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

    /**
     * Returning the detector's result lets the view's own touch handling run whenever the detector
     * declines an event.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
