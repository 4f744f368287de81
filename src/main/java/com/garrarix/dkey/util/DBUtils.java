/*
 * Checks whether a table exists by counting matching rows in sqlite_master, with the name bound as
 * a query argument.
 */
package com.garrarix.dkey.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtils {

    /**
     * 描述：判断某个数据库中某个表是否存在
     * 
     * @param db
     * @param tableName
     * @return
     */
    public static boolean tableExist(SQLiteDatabase db, String tableName) {
        // Starts as false, so a failed query, which is only logged, reports the table as missing.
        boolean result = false;
        Cursor cursor = null;
        try {
            String sql = 
                "select * from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[] {tableName});
            // Any matching row means the table exists; its columns are never read.
            if (cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception ex) {
            Log.e("DBUtils", "TableExist " + tableName + " Error", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
