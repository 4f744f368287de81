/*
 * Checks whether a table exists by looking up its name among the table entries in SQLite's
 * sqlite_master catalogue.
 */
package otp.generic.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtils {

	/**
	 * Returns true only if at least one matching table row is found; any query error is logged and
	 * yields false, and the cursor is closed on every path.
	 */
	public static boolean tableExist(SQLiteDatabase db, String tableName, String appname) {

		boolean result = false;
		Cursor cursor = null;
		try {

			String sql = "select * from sqlite_master where type ='table' and name =? ";

			cursor = db.rawQuery(sql, new String[] { String.valueOf(tableName) });
			if (cursor.getCount() > 0) {
				result = true;
			}

		} catch (Exception e) {
			Log.e("DBUtils", "TableExist " + tableName + " Error", e);
		} finally {
			if ( null != cursor ) {
				cursor.close();
			}
		}

		return result;
	}
}
