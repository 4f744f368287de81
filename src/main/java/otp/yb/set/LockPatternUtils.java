/*
 * Stores a 3×3 gesture as an MD5 digest of its digit string in one private file, and compares
 * later gestures against that file. A missing or unreadable file counts as no gesture. That empty
 * value drives both checkPattern's -1 and the start screen's choice.
 */
package otp.yb.set;

import android.content.Context;

import cn.quamero.util.alg.MD5Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import otp.yb.set.LockPatternView.Cell;

/**
 * 手势密码的保存与校验。手势以摘要形式存放在应用私有文件中。
 */
public class LockPatternUtils {

	private static final String LOCK_FILE = "gesture.key";

	private final Context context;

	public LockPatternUtils(Context context) {
		this.context = context;
	}

	/**
	 * 手势转成字符串：按顺序写出每个点的编号1-9
	 */
	public static String patternToString(List<Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (Cell cell : pattern) {
			// Cells are numbered row by row from 1 at the top left. Row 1, column 2 gives 1*3+2+1
			// = 6. A 1→5→9 diagonal gives the string "159".
			sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
		}
		return sb.toString();
	}

	public void saveLockPattern(List<Cell> pattern) {
		try (FileOutputStream out = context.openFileOutput(LOCK_FILE, Context.MODE_PRIVATE)) {
			// Any write error is swallowed. After a failed save the file may be missing or still
			// hold the previous gesture.
			out.write(digest(pattern).getBytes("UTF-8"));
		} catch (Exception e) {
		}
	}

	/**
	 * 1：与已保存的手势一致；0：不一致；-1：没有设置手势
	 */
	public int checkPattern(List<Cell> pattern) {
		String saved = getLockPaternString();
		if ("".equals(saved)) {
			return -1;
		}
		// Both sides are digests. Equal cell orders give equal strings, so the same cells drawn in
		// a different order do not match.
		return saved.equals(digest(pattern)) ? 1 : 0;
	}

	/**
	 * 已保存的手势摘要，没有设置手势时为""
	 */
	public String getLockPaternString() {
		try (FileInputStream in = context.openFileInput(LOCK_FILE)) {
			// available() sizes the buffer to the whole small file. Math.max covers read returning
			// -1 on an empty file, which then yields "".
			byte[] buf = new byte[in.available()];
			int n = in.read(buf);
			return new String(buf, 0, Math.max(n, 0), "UTF-8");
		} catch (Exception e) {
			// A missing file throws on open and lands here as "".
			return "";
		}
	}

	public void clearLock() {
		context.deleteFile(LOCK_FILE);
	}

	private static String digest(List<Cell> pattern) {
		return new MD5Util().getMD5ofStr(patternToString(pattern));
	}
}
