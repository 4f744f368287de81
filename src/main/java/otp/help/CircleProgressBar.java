/*
 * Draws a countdown ring as a 7 dp stroked arc inside the largest square that fits the view.
 * setProgress redraws on the UI thread, and setProgressNotInUiThread can be called from any thread
 * because it goes through postInvalidate.
 */
package otp.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import otp.utils.DisplayUtil;

import ralrinia.baoling.R;

/**
 * 动态口令倒计时圆环：progress为0到60
 */
public class CircleProgressBar extends View {

	private static final int MAX_PROGRESS = 60;
	private int progress = 0;
	private final RectF ring = new RectF();
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(DisplayUtil.dip2px(context, 7));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// At zero or negative progress nothing is drawn, so the view stays blank.
		if (progress <= 0) {
			return;
		}
		float half = ringPaint.getStrokeWidth() / 2;
		int side = Math.min(getWidth(), getHeight());
		// The square is inset by half the stroke so the thick line stays inside the view; a 100 px
		// side with a 20 px stroke spans 10 to 90.
		ring.set(half, half, side - half, side - half);
		ringPaint.setColor(getResources().getColor(R.color.otp_circle_probj));
		// The arc starts at -90, the top, and sweeps clockwise; progress 15 gives 360*15/60 = 90
		// degrees, a quarter ring.
		canvas.drawArc(ring, -90, 360f * progress / MAX_PROGRESS, false, ringPaint);
	}

	public synchronized void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public synchronized void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		postInvalidate();
	}
}
