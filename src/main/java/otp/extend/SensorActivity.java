/*
 * Runs a shake screen: while the activity is resumed, a ShakeSensorListener built with this
 * activity receives events from the default accelerometer. The listener is registered in onResume
 * and unregistered in onPause and onDestroy, and onDestroy also cancels shakeTask if it is still
 * running. onCreate binds the views, opens an ExtendgoodsDB as dataSource, gets the sensor and
 * vibrator services and builds enterAnimation. Two static helpers act on a given instance's views:
 * one loads a drawable into resultImage, and the other plays a one-second shake on the four shake
 * images and animatedLayout.
 */
package otp.extend;

import android.app.Service;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import otp.db.ExtendgoodsDB;
import otp.extend.jieli.ImageLoader;
import otp.extend.ui.BJieliActivity;
import otp.utils.DisplayUtil;

import ralrinia.baoling.R;

public class SensorActivity extends BJieliActivity { 
 
	RelativeLayout animatedLayout;
	RelativeLayout headerLayout2;
	LinearLayout toolbarLayout;
	LinearLayout leftPanel;
	LinearLayout rightPanel;
	LinearLayout bottomPanel;
	ImageView shakeImageLeft;
	ImageView shakeImageTop;
	ImageView shakeImageRight;
	ImageView shakeImageBottom;
	ImageView resultImage;
	TextView statusText;
	Object lock2 = new Object();
	boolean shaking = false;
	Animation enterAnimation;
	Vibrator vibrator;
	ShakeTask shakeTask;
	Set seenSet = new LinkedHashSet();
	private SensorManager sensorManager; 
	private List itemList = new ArrayList();
	ImageLoader jieliImageLoader = new ImageLoader(); 

	// Loads the result image and shows it if the loader returns it right away
	static void loadResultImage(SensorActivity activity, String imageUrl) {
		// The loader is given a ResultImageCallback bound to this activity. A non-null return is
		// shown on resultImage at once. On a null return, this method leaves resultImage
		// unchanged.
		Drawable drawable = activity.jieliImageLoader.loadDrawable(imageUrl,
				new ResultImageCallback(activity));
		if (drawable != null) {
			activity.resultImage.setBackgroundDrawable(drawable);
		}
	}

	// Plays the one-second shake animation on the images and the center layout
	static void playShakeAnimation(SensorActivity activity) {
		// Each group is built from four 250 ms steps with start offsets of 0, 250, 500 and 750 ms.
		// The steps run back to back inside one AnimationSet, so each swing lasts 1000 ms. The top
		// and bottom images pivot on their own top-right corner (x fraction 1, y fraction 0).
		Animation sideRotate1 = new RotateAnimation(0f, 14f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideRotate1.setDuration(250);
		Animation sideScale1 = new ScaleAnimation(1f, 0.99f, 1f, 0.96f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideScale1.setDuration(250);
		AnimationSet sideStep1 = new AnimationSet(true);
		sideStep1.addAnimation(sideRotate1);
		sideStep1.addAnimation(sideScale1);
		Animation sideRotate2 = new RotateAnimation(0f, -14f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideRotate2.setStartOffset(250);
		sideRotate2.setDuration(250);
		// 1.010101 and 1.0416666 are the reciprocals of step 1's 0.99 and 0.96. Likewise, step 4's
		// 1.1363636 and 1.1904762 are the reciprocals of step 3's 0.88 and 0.84.
		Animation sideScale2 = new ScaleAnimation(1f, 1.010101f, 1f, 1.0416666f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideScale2.setStartOffset(250);
		sideScale2.setDuration(250);
		AnimationSet sideStep2 = new AnimationSet(true);
		sideStep2.addAnimation(sideRotate2);
		sideStep2.addAnimation(sideScale2);
		Animation sideRotate3 = new RotateAnimation(0f, -12f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideRotate3.setStartOffset(500);
		sideRotate3.setDuration(250);
		Animation sideScale3 = new ScaleAnimation(1f, 0.88f, 1f, 0.84f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideScale3.setStartOffset(500);
		sideScale3.setDuration(250);
		AnimationSet sideStep3 = new AnimationSet(true);
		sideStep3.addAnimation(sideRotate3);
		sideStep3.addAnimation(sideScale3);
		Animation sideRotate4 = new RotateAnimation(0f, 12f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideRotate4.setStartOffset(750);
		sideRotate4.setDuration(250);
		Animation sideScale4 = new ScaleAnimation(1f, 1.1363636f, 1f, 1.1904762f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		sideScale4.setStartOffset(750);
		sideScale4.setDuration(250);
		AnimationSet sideStep4 = new AnimationSet(true);
		sideStep4.addAnimation(sideRotate4);
		sideStep4.addAnimation(sideScale4);
		AnimationSet sideSwing = new AnimationSet(true);
		sideSwing.addAnimation(sideStep1);
		sideSwing.addAnimation(sideStep2);
		sideSwing.addAnimation(sideStep3);
		sideSwing.addAnimation(sideStep4);

		// dip2px turns density-independent offsets into pixels for this display. Each step starts
		// again from offset 0, moving by (-15, -11), (15, 11), (15, -11) and then (-15, 9) dp.
		Animation shakeMove1 = new TranslateAnimation(0f, DisplayUtil.dip2px(activity, -15f), 0f,
				DisplayUtil.dip2px(activity, -11f));
		shakeMove1.setDuration(250);
		Animation shakeMove2 = new TranslateAnimation(0f, DisplayUtil.dip2px(activity, 15f), 0f,
				DisplayUtil.dip2px(activity, 11f));
		shakeMove2.setStartOffset(250);
		shakeMove2.setDuration(250);
		Animation shakeMove3 = new TranslateAnimation(0f, DisplayUtil.dip2px(activity, 15f), 0f,
				DisplayUtil.dip2px(activity, -11f));
		shakeMove3.setStartOffset(500);
		shakeMove3.setDuration(250);
		Animation shakeMove4 = new TranslateAnimation(0f, DisplayUtil.dip2px(activity, -15f), 0f,
				DisplayUtil.dip2px(activity, 9f));
		shakeMove4.setStartOffset(750);
		shakeMove4.setDuration(250);
		AnimationSet centerShake = new AnimationSet(true);
		centerShake.addAnimation(shakeMove1);
		centerShake.addAnimation(shakeMove2);
		centerShake.addAnimation(shakeMove3);
		centerShake.addAnimation(shakeMove4);

		// The left and right images pivot on their top-left corner. Their scale steps go from 1 to
		// 1, so these images only rotate, by 13, -13, -14 and then 14 degrees.
		Animation cornerRotate1 = new RotateAnimation(0f, 13f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerRotate1.setDuration(250);
		Animation cornerScale1 = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerScale1.setDuration(250);
		AnimationSet cornerStep1 = new AnimationSet(true);
		cornerStep1.addAnimation(cornerRotate1);
		cornerStep1.addAnimation(cornerScale1);
		Animation cornerRotate2 = new RotateAnimation(0f, -13f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerRotate2.setStartOffset(250);
		cornerRotate2.setDuration(250);
		Animation cornerScale2 = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerScale2.setStartOffset(250);
		cornerScale2.setDuration(250);
		AnimationSet cornerStep2 = new AnimationSet(true);
		cornerStep2.addAnimation(cornerRotate2);
		cornerStep2.addAnimation(cornerScale2);
		Animation cornerRotate3 = new RotateAnimation(0f, -14f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerRotate3.setStartOffset(500);
		cornerRotate3.setDuration(250);
		Animation cornerScale3 = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerScale3.setStartOffset(500);
		cornerScale3.setDuration(250);
		AnimationSet cornerStep3 = new AnimationSet(true);
		cornerStep3.addAnimation(cornerRotate3);
		cornerStep3.addAnimation(cornerScale3);
		Animation cornerRotate4 = new RotateAnimation(0f, 14f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerRotate4.setStartOffset(750);
		cornerRotate4.setDuration(250);
		Animation cornerScale4 = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		cornerScale4.setStartOffset(750);
		cornerScale4.setDuration(250);
		AnimationSet cornerStep4 = new AnimationSet(true);
		cornerStep4.addAnimation(cornerRotate4);
		cornerStep4.addAnimation(cornerScale4);
		AnimationSet cornerSwing = new AnimationSet(true);
		cornerSwing.addAnimation(cornerStep1);
		cornerSwing.addAnimation(cornerStep2);
		cornerSwing.addAnimation(cornerStep3);
		cornerSwing.addAnimation(cornerStep4);

		// The same AnimationSet object is started on both top and bottom images, and cornerSwing
		// is shared the same way below. The paired views therefore move in step.
		activity.shakeImageTop.startAnimation(sideSwing);
		activity.shakeImageBottom.startAnimation(sideSwing);
		activity.animatedLayout.startAnimation(centerShake);
		activity.shakeImageLeft.startAnimation(cornerSwing);
		activity.shakeImageRight.startAnimation(cornerSwing);
		// The listener is set right after startAnimation but before the first frame is drawn, so
		// it still gets the animation's callbacks. Only centerShake has a listener, and it ends
		// together with the other sets because all of them last 1000 ms.
		centerShake.setAnimationListener(new ShakeAnimationListener(activity));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.umeng_socialize_at_item);
		animatedLayout = (RelativeLayout) findViewById(R.id.animated_layout);
		headerLayout2 = (RelativeLayout) findViewById(R.id.header_layout2);
		shakeImageLeft = (ImageView) findViewById(R.id.shake_left);
		shakeImageTop = (ImageView) findViewById(R.id.shake_top);
		shakeImageRight = (ImageView) findViewById(R.id.shake_right);
		shakeImageBottom = (ImageView) findViewById(R.id.shake_bottom);
		resultImage = (ImageView) findViewById(R.id.result);
		statusText = (TextView) findViewById(R.id.status_text);
		// dataSource and headerLayout are not declared here; they are inherited fields filled in
		// for the parent class to use.
		dataSource = new ExtendgoodsDB(this);
		toolbarLayout = (LinearLayout) findViewById(R.id.toolbar);
		leftPanel = (LinearLayout) findViewById(R.id.left_panel);
		rightPanel = (LinearLayout) findViewById(R.id.right_panel);
		bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
		headerLayout = (RelativeLayout) findViewById(R.id.base_layout_header);
 		// 取得SensorManager对象  
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		// Set up the animation
		enterAnimation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(this,-60), 0);
		enterAnimation.setInterpolator(new OvershootInterpolator(2.0f));
		enterAnimation.setDuration(600);

		// A tap on the central animated layout is handled by a JumpClickListener bound to this
		// activity.
		animatedLayout.setOnClickListener(new JumpClickListener(this));
 
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {// 注销监听器，onResume 再注册
			// Paired with registration in onResume, this means accelerometer events arrive only
			// while the screen is in the foreground.
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sensorManager != null) {// 注销监听器
			sensorManager.unregisterListener(sensorListener);
		}
		// Only a task that is RUNNING is cancelled. A pending or finished task is left alone, and
		// passing true allows its worker thread to be interrupted.
		if (shakeTask != null && shakeTask.getStatus() == AsyncTask.Status.RUNNING) {
			shakeTask.cancel(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (sensorManager != null) {// 注册监听器
			// SENSOR_DELAY_NORMAL is the slowest of the standard sensor rates, which is enough for
			// detecting a shake.
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
 
	/**
	 * Created while the activity is being constructed, before onCreate runs. The same instance is
	 * therefore the one registered and unregistered in every lifecycle method.
	 */
	private SensorEventListener sensorListener = new ShakeSensorListener(this);


 
}
