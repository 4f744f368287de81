/*
 * Wraps three DkeyUtil queries in the same open, query and close steps against the database named
 * by EumnContent.DATABASE_NAME, creating it if absent. Exceptions do not reach the caller; each
 * method returns its own default instead. The finally block closes the database even when the
 * query throws.
 */
package com.garrarix.dkey.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.EumnContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘宝密令库（DKcode）的读取：每次调用打开数据库，查询后关闭
 */
public class SuperDKeyUtils {

	/**
	 * 最新的一条DK，没有时为null
	 */
	public static DkBase get(Context mContext) {
		SQLiteDatabase db = null;
		try {
			db = open(mContext);
			return DkeyUtil.queryDKey(db);
		} catch (Exception ex) {
			return null;
		} finally {
			// Runs after the result is computed, so the returned object is complete before the
			// database closes.
			close(db);
		}
	}

	/**
	 * 全部DK，新的在前；没有时为空列表
	 */
	public static List queryDKeys(Context mContext) {
		SQLiteDatabase db = null;
		try {
			db = open(mContext);
			return DkeyUtil.queryDKeys(db);
		} catch (Exception ex) {
			return new ArrayList();
		} finally {
			close(db);
		}
	}

	/**
	 * 本地与服务器的时间差（毫秒），没有时为0
	 */
	public static long getTimeDif(Context mContext) {
		SQLiteDatabase db = null;
		try {
			db = open(mContext);
			return DkeyUtil.queryTimeDif(db);
		} catch (Exception ex) {
			return 0L;
		} finally {
			close(db);
		}
	}

	private static SQLiteDatabase open(Context mContext) {
		return mContext.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
	}

	private static void close(SQLiteDatabase db) {
		// db stays null when open throws, hence the check. Errors from close are swallowed so they
		// cannot replace the result.
		if (db != null) {
			try {
				db.close();
			} catch (Exception e) {
			}
		}
	}
}
