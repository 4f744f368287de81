/*
 * Starts 3D rotations of a container about the centre of the default display, each lasting 333 ms
 * with deceleration and keeping its end state. Only applyFirstRotation attaches the
 * DisplayNextView built from the constructor's order, so only its end triggers the screen swap;
 * applyLastRotation just plays.
 */
package otp.utils.thrdanim;

import android.app.Activity;
import android.view.Display;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class RotationHelper {
	Activity activity;
	DisplayNextView displayNext;

	public RotationHelper(Activity con,int _order) {
		activity = con;
		displayNext = new DisplayNextView(con, _order);
	}
	
	/**
	 * 显示区域的Rotation动画，externalRL：外部容器，动画添加在这上面
	 */
	public void applyFirstRotation(ViewGroup externalRL, float start, float end) {
		
		final Display display = activity.getWindowManager().getDefaultDisplay();
		// The pivot is the display centre, not the container's; for example, a 1080x1920 display
		// gives (540, 960).
		final float centerX = display.getWidth() / 2.0f;
		final float centerY = display.getHeight() / 2.0f;
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
		rotation.setDuration(333);
		// Fill-after keeps the container at the end angle once the animation stops.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		rotation.setAnimationListener(displayNext);

		externalRL.startAnimation(rotation);
	}
	
	/**
	 * Rotation动画（无结束监听），externalRL：外部容器，动画添加在这上面
	 */
	public void applyLastRotation(ViewGroup externalRL, float start, float end) {
		
		final Display display = activity.getWindowManager().getDefaultDisplay();
		
		final float centerX = display.getWidth() / 2.0f;
		final float centerY = display.getHeight() / 2.0f;

		// Same setup as applyFirstRotation except for the final argument false and the missing
		// listener.
		final Rotate3dAnimation rotation =new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, false);
		rotation.setDuration(333);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		externalRL.startAnimation(rotation);
	}
}
