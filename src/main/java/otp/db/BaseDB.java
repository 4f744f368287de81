/*
 * Opens the app-private SQLite database named by dbname through the stored Context, and closes
 * handles and cursors quietly. Every helper swallows its exceptions, so an open failure shows up
 * only as a null database. Subclasses open a new handle for each operation and hand it, with any
 * cursor, to close when finished.
 */
package otp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDB {

	public static String dbname = "MeOrder";

	protected Context context;

	public BaseDB(Context context) {
		this.context = context;
	}

	/**
	 * 创建数据表
	 * 
	 * @param createSql
	 */
	protected SQLiteDatabase init(String createSql) {
		SQLiteDatabase db = null;
		try {
			db = this.createDB();
			db.execSQL(createSql);
		} catch (Exception e) {
		} finally {
			this.close(db, null);
		}
		return db;
	}

	/**
	 * 获得sqlitedb对象
	 * 
	 */
	protected SQLiteDatabase createDB() {
		SQLiteDatabase database = null;
		try {
			database = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
		} catch (Exception e) {
		}
		return database;
	}

	protected SQLiteDatabase getDB() {
		SQLiteDatabase database = null;
		try {
			database = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
		} catch (Exception e) {
		}
		return database;
	}

	/**
	 * Either argument may be null, and a close that throws is ignored, so callers can call this
	 * from finally whatever state the open reached.
	 */
	protected void close(SQLiteDatabase db, Cursor cur) {
		if (db != null) {
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		if (cur != null) {
			try {
				cur.close();
			} catch (Exception e) {
			}
		}
	}

}
