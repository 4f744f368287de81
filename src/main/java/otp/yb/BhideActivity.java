/*
 * Base activity for screens whose layout, set by a subclass, holds a panel that a tap toggles and
 * a timer hides. The first resume that finds both views wires the tap and starts the timer. The
 * timer thread only posts message -1, and the handler hides the panel on the main thread if it is
 * shown and was last shown at least 4000 ms ago. Both paths share tag and time under lock.
 */
package otp.yb;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import ralrinia.baoling.R;

public class BhideActivity extends BApp
{
	private Animation menuShowAnimation;
	private Animation menuHideAnimation;
	private RelativeLayout otp_ali_rl0;
	private RelativeLayout otp_bp_rllogo;

	private Timer timer = new Timer();
	private Object lock = new Object();
	/**
	 * True while the panel is shown. time holds when it was last shown, and its start value of -1
	 * makes the first tick hide it.
	 */
	private boolean tag = true;
	private long time = -1;
	private boolean isfirst = true;

	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case -1:
				synchronized (lock)
				{
					if (!tag)
					{
						return;
					}

					if (System.currentTimeMillis() - time < 4000)
					{
						return;
					}
					// fillAfter keeps the panel at its hidden position, and turning off clicks on
					// it and its direct children keeps the moved-away panel from taking taps.
					otp_bp_rllogo.startAnimation(menuHideAnimation);

					setSomeviews(otp_bp_rllogo, false);

					tag = false;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private TimerTask task = new TimerTask()
	{
		public void run()
		{
			handler.sendEmptyMessage(-1);
		}
	};

	protected void onResume()
	{
		super.onResume();

		// The panel's views come from the layout that the subclass set.
		if (otp_ali_rl0 == null) {
			otp_ali_rl0 = (RelativeLayout) findViewById(R.id.otp_ali_rl0);
			otp_bp_rllogo = (RelativeLayout) findViewById(R.id.otp_bp_rllogo);
		}

		if (isfirst && otp_ali_rl0 != null && otp_bp_rllogo != null)
		{
			menuShowAnimation = AnimationUtils.loadAnimation(this, R.anim.move_up);
			menuShowAnimation.setFillAfter(true);
			menuHideAnimation = AnimationUtils.loadAnimation(this, R.anim.move_down);
			menuHideAnimation.setFillAfter(true);

			otp_ali_rl0.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					synchronized (lock)
					{
						if (tag)
						{
							otp_bp_rllogo.startAnimation(menuHideAnimation);
							setSomeviews(otp_bp_rllogo, false);
							tag = false;
						}
						else
						{
							otp_bp_rllogo.startAnimation(menuShowAnimation);
							setSomeviews(otp_bp_rllogo, true);
							time = System.currentTimeMillis();
							tag = true;
						}

					}
				}
			});

			// The first tick comes after 2000 ms, then one every 4000 ms. A TimerTask can be
			// scheduled only once, which isfirst guarantees.
			timer.schedule(task, 2000,4000);

			isfirst = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the task and then the timer stops further -1 messages and ends the timer
		// thread.
		release();
		timer.cancel();
	}

	private void release()
	{
		try
		{
			task.cancel();
		}
		catch (Exception e)
		{
		}
	}

	private void setSomeviews(ViewGroup vg, boolean isenabled)
	{
		try
		{
			vg.setClickable(isenabled);

			int i = vg.getChildCount();
			for (int j = 0; j < i; j++)
			{
				View v = vg.getChildAt(j);
				v.setClickable(isenabled);
			}
		}
		catch (Exception e)
		{
		}
	}
}
