/*
 * Custom 3×3 gesture grid. A press clears the grid and starts a gesture, each touch point near an
 * unused cell adds that cell, and lifting reports a copy of the cells in order. Listeners receive
 * start, cleared, cell-added and detected events. onDraw paints every cell and a path through the
 * chosen cells, which trails to the finger while drawing is in progress. Wrong mode turns the
 * chosen cells and the path red.
 */
package otp.yb.set;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import otp.utils.DisplayUtil;

import ralrinia.baoling.R;

/**
 * 3×3手势图案：按下开始，划过的点依次连起，抬起时交给监听器
 */
public class LockPatternView extends View {

	/**
	 * 图案中的一个点
	 */
	public static class Cell {
		private final int row;
		private final int column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/**
	 * Correct：正常显示；Wrong：以红色显示错误的图案
	 */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Chosen cells in the order they were touched. Listeners get copies, so they never hold this
	 * live list.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>();
	/**
	 * Marks chosen cells by [row][column] so a cell is never added twice.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	/**
	 * True only between a press and its lift or cancel. onDraw extends the path to the finger only
	 * while it is true.
	 */
	private boolean inProgress = false;
	/**
	 * The last touch position, stored on every event for the trailing line.
	 */
	private float touchX, touchY;
	private OnPatternListener onPatternListener;

	private final Drawable cellDefault, cellCorrect, cellWrong;
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cellDefault = getResources().getDrawable(R.drawable.btn_code_lock_default);
		cellCorrect = getResources().getDrawable(R.drawable.indicator_code_lock_point_area_green_holo);
		cellWrong = getResources().getDrawable(R.drawable.indicator_code_lock_point_area_red_holo);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeWidth(DisplayUtil.dip2px(context, 6));
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		// The three rows are replaced with fresh false arrays, which unmarks every cell.
		drawn[0] = new boolean[3];
		drawn[1] = new boolean[3];
		drawn[2] = new boolean[3];
		// Clearing also resets Wrong mode, so a new gesture after a failure starts out normal.
		displayMode = DisplayMode.Correct;
		invalidate();
		announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cleared));
		if (onPatternListener != null) {
			onPatternListener.onPatternCleared();
		}
	}

	/**
	 * Nothing here sets inputEnabled back to true, so a view stays deaf to touches once disabled.
	 */
	public void disableInput() {
		inputEnabled = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces a square using the smaller offered side. addCellAt and onDraw size cells from
		// getWidth alone and rely on the square.
		int side = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		setMeasuredDimension(side, side);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch pass to other views when input is off.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press first clears, so onPatternCleared fires before onPatternStart.
			clearPattern();
			inProgress = true;
			announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_start));
			if (onPatternListener != null) {
				onPatternListener.onPatternStart();
			}
			// The pressed point can already add a cell, before any move.
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			inProgress = false;
			announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_detected));
			// A press and lift that hit no cell reports nothing.
			if (!pattern.isEmpty() && onPatternListener != null) {
				onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			// A cancelled gesture is dropped without a detected event.
			clearPattern();
			break;
		}
		// Every handled event redraws, including moves that add no cell, so the trailing line
		// follows the finger.
		invalidate();
		return true;
	}

	/**
	 * 触点落在某个未选中点的圆内时，把它加入图案
	 */
	private void addCellAt(float x, float y) {
		float size = getWidth() / 3f;
		int column = (int) (x / size);
		// With a width of 300 the cell size is 100. A touch at (160, 40) gives column 1, row 0.
		int row = (int) (y / size);
		// Cast truncation sends touches just left of or above the view (for example x = -10) to
		// index 0. The distance test below then rejects them.
		if (row < 0 || row > 2 || column < 0 || column > 2 || drawn[row][column]) {
			return;
		}
		float dx = x - (column + 0.5f) * size;
		float dy = y - (row + 0.5f) * size;
		// The hit test rejects when the squared distance exceeds (0.4*size)². For (160, 40) the
		// centre is (150, 50), and 10²+10² = 200 ≤ 1600, so the cell is added. For (190, 10),
		// 40²+40² = 3200 is rejected.
		if (dx * dx + dy * dy > size * size * 0.16f) {
			return;
		}
		drawn[row][column] = true;
		pattern.add(new Cell(row, column));
		announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cell_added));
		if (onPatternListener != null) {
			onPatternListener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = getWidth() / 3f;
		// Each cell drawable spans 0.6 of a cell: 60 by 60 pixels when cells are 100.
		int half = (int) (size * 0.3f);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				// Unchosen cells use the default drawable. Chosen cells are red in Wrong mode and
				// green otherwise.
				Drawable d = !drawn[row][column] ? cellDefault
						: displayMode == DisplayMode.Wrong ? cellWrong : cellCorrect;
				int cx = (int) ((column + 0.5f) * size);
				int cy = (int) ((row + 0.5f) * size);
				d.setBounds(cx - half, cy - half, cx + half, cy + half);
				d.draw(canvas);
			}
		}
		if (pattern.isEmpty()) {
			return;
		}
		// rewind reuses the same Path object for each frame.
		path.rewind();
		for (int i = 0; i < pattern.size(); i++) {
			Cell cell = pattern.get(i);
			float cx = (cell.getColumn() + 0.5f) * size;
			float cy = (cell.getRow() + 0.5f) * size;
			if (i == 0) {
				path.moveTo(cx, cy);
			} else {
				path.lineTo(cx, cy);
			}
		}
		if (inProgress) {
			path.lineTo(touchX, touchY);
		}
		pathPaint.setColor(getResources().getColor(displayMode == DisplayMode.Wrong
				? R.color.gesture_redpath : R.color.gesture_whitepath));
		canvas.drawPath(path, pathPaint);
	}
}
