/*
 * Animation listener that, once a rotation ends, posts a SwapViews runnable to a view of the host
 * activity, and that runnable calls jumpToFirst or jumpToSecond. The order key picks both the
 * activity type it casts to and the call, so the activity must match: BaseApp for
 * KEY_SECOND_CLOCKWISE, IndexActivity_new for KEY_FIRST_INVERSE.
 */
package otp.utils.thrdanim;

import android.app.Activity;
import android.view.animation.Animation;

import otp.generic.utils.BaseApp;
import otp.yb.IndexActivity_new;

/**
 * 3D动画结束后，切换到下一个界面
 */
public class DisplayNextView implements Animation.AnimationListener {
	
	int order;
	Object obj;
	
	Activity ac;

	public DisplayNextView(Activity _ac,int _order) {
		this.ac = _ac;
		order = _order;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		doSomethingOnEnd(order);
	}
	
    public void onAnimationRepeat(Animation animation) {
    }  
    
    public void doSomethingOnEnd(int _order){
    	// Any other order value posts nothing, so the animation ends without a swap.
    	switch(_order){
    		case Constants.KEY_SECOND_CLOCKWISE:
    			((BaseApp)ac).otp_show_rl.post(new SwapViews());				
    			break;
    		case Constants.KEY_FIRST_INVERSE:
    			((IndexActivity_new)ac).otp_index.post(new SwapViews());
    			break;
    	}
    }

	/**
	 * 在主线程中切换界面
	 */
	private final class SwapViews implements Runnable {

		public SwapViews() {
		}

		public void run() {
			switch(order){
				case Constants.KEY_SECOND_CLOCKWISE:
		    		((BaseApp)ac).jumpToFirst();
		    		break;
				case Constants.KEY_FIRST_INVERSE:
		    		((IndexActivity_new)ac).jumpToSecond();
		    		break;
			}
		}
	}
	
}
