/*
 * Draws a circular progress ring on top of the parent CircleProgressBar, storing progress as an
 * arc sweep in degrees that starts at twelve o'clock. setInitProgress converts a start value and a
 * step size into degrees against maxProgress, and setPerProgress advances the sweep by one step
 * per call. Each change requests a redraw through postInvalidate, so the ring can be driven from
 * any thread, and onDraw picks the colour and sweep from the isfirst and isinitPro flags.
 */
package otp.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import otp.utils.DisplayUtil;

import ralrinia.baoling.R;

public class CircleProgressBar1 extends CircleProgressBar {

	/**
	 * Denominator for converting progress values to degrees; setMaxProgress must be called before
	 * setInitProgress for a new value to affect that conversion.
	 */
	private float maxProgress = 60000;
	private float currprogress = 0;
	private float perProgress = 0;
	private int progressStrokeWidth = 0;

	boolean isfirst = true;
	boolean isinitPro = false;

	RectF oval = new RectF();
	Paint paint = new Paint();

	public CircleProgressBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressStrokeWidth = DisplayUtil.dip2px(context, 7);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = this.getWidth();
		int height = this.getHeight();

		// Uses the smaller side for both so the arc stays a circle rather than an ellipse in a
		// non-square view.
		if (width != height) {
			width = height = Math.min(width, height);
		}

		paint.setAntiAlias(true);
		canvas.drawColor(Color.TRANSPARENT);
		paint.setStrokeWidth(progressStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		// keep the stroke inside the view bounds
		oval.left = progressStrokeWidth / 2;
		oval.top = progressStrokeWidth / 2;
		// Integer division halves the stroke: a 100px square with a 7px stroke gives an oval from
		// 3 to 97.
		oval.right = width - progressStrokeWidth / 2;
		oval.bottom = height - progressStrokeWidth / 2;
		if (isfirst) {
			paint.setColor(this.getResources().getColor(R.color.otp_circle_bj));
			if (!isinitPro) {
				canvas.drawArc(oval, -90, 360, false, paint);
			} else {
				canvas.drawArc(oval, -90, currprogress, false, paint);
			}

		} else {
			paint.setColor(this
					.getResources().getColor(R.color.otp_circle_probj));
			canvas.drawArc(oval, -90, currprogress, false, paint);
		}
	}

	public void setInitProgress(float initprogress, int timeper) {
		isfirst = true;
		isinitPro = true;
		currprogress = initprogress / maxProgress * 360;
		// Degrees per step: maxProgress 60000 with timeper 1000 gives 360 / 60 = 6 degrees, so 60
		// calls to setPerProgress complete a turn; likewise initprogress 30000 above gives 180
		// degrees.
		perProgress = 360 / (maxProgress / timeper);
		this.postInvalidate();
		isfirst = false;
		isinitPro = false;
	}

	public synchronized void setPerProgress() {
		currprogress += perProgress;
		this.postInvalidate();
	}

	@Override
	public synchronized void setProgressNotInUiThread(int progress) {
		this.postInvalidate();
	}

	public void setMaxProgress(float maxProg) {
		maxProgress = maxProg;
	}

	public float getMaxProgress1() {
		return maxProgress;
	}
}
