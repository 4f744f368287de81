/*
 * Persists key records (DkBase) and clock differences in three SQLite tables whose names and
 * columns all come from EumnContent. Key rows hold seed, time, serial number, expiry, IMEI and an
 * application name, and the name column is what reads and deletes select on. Write paths run a
 * CREATE TABLE IF NOT EXISTS first so they work on a fresh database, while most read paths catch
 * errors and return an empty list, null or 0. Time differences are looked up per tag first and
 * fall back to an untagged table. Callers supply an open database, except deleteDKeyBySpids, which
 * opens and closes its own.
 */
package otp.generic.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrarix.dkey.DkBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import otp.extend.utils.StringUtils;

public class DkeyUtil {

	private static final String TABLE_NAME = EumnContent.KEY_TABLE_NAME.getValue();
	private static final String TABLE_NAME2 = EumnContent.KEY_TABLE_NAME2.getValue();
	private static final String TABLE_NAME3 = EumnContent.KEY_TABLE_NAME3.getValue();
	/**
	 * The insert leaves id out, so SQLite assigns increasing ids; queryDKeys sorts on id, which
	 * puts rows in insertion order.
	 */
	private static final String create_table_sql = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ " ("
			+ EumnContent.KEY_ID.getValue()
			+ " INTEGER PRIMARY KEY,"
			+ EumnContent.KEY_SEED.getValue()
			+ " TEXT,"
			+ EumnContent.KEY_TIME.getValue()
			+ " BIGINT,"
			+ EumnContent.KEY_SERIAL_ID.getValue()
			+ " TEXT,"
			+ EumnContent.KEY_EXPIRED.getValue()
			+ " BIGINT,"
			+ EumnContent.KEY_IMEI.getValue()
			+ " TEXT,"
			+ EumnContent.KEY_APPLICATION_NAME.getValue() + " TEXT)";

	/**
	 * Untagged clock-difference table; it is only read, by queryTimeDif(db), which takes its first
	 * row.
	 */
	private static final String create_table_sql2 = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME2
			+ " ("
			+ EumnContent.KEY_ID.getValue()
			+ " INTEGER PRIMARY KEY,"
			+ EumnContent.KEY_TIMEDIF.getValue() + " BIGINT)";

	/**
	 * Tagged clock-difference table: savaTimeDif keeps one value per tag (application name) by
	 * updating an existing row instead of inserting.
	 */
	private static final String create_table_sql3 = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME3
			+ " ("
			+ EumnContent.KEY_ID.getValue()
			+ " INTEGER PRIMARY KEY,"
			+ EumnContent.KEY_TIMEDIF.getValue()
			+ " BIGINT,"
			+ EumnContent.KEY_TIMEDIF_TAG.getValue()
			+ " TEXT)";

	private static final String drop_table_sql = "DROP TABLE IF EXISTS "
			+ EumnContent.KEY_TABLE_NAME.getValue();

	private static final String drop_table_sql2 = "DROP TABLE IF EXISTS "
			+ EumnContent.KEY_TABLE_NAME2.getValue();

	private static final String drop_table_sql3 = "DROP TABLE IF EXISTS "
			+ EumnContent.KEY_TABLE_NAME3.getValue();

	/**
	 * Always inserts and never replaces, so saving twice for the same app name leaves two rows;
	 * queryDKey then returns the older one and queryDKeysMap the newer. String.valueOf stores a
	 * null appname as the text "null".
	 */
	public static void saveDKey(SQLiteDatabase db, DkBase object, String appname) {

		String saveKeySql = "insert into " + TABLE_NAME + " ("
				+ EumnContent.KEY_SEED.getValue() + ","
				+ EumnContent.KEY_TIME.getValue() + ","
				+ EumnContent.KEY_SERIAL_ID.getValue() + ","
				+ EumnContent.KEY_EXPIRED.getValue() + ","
				+ EumnContent.KEY_IMEI.getValue() + ","
				+ EumnContent.KEY_APPLICATION_NAME.getValue() + ") values(?,?,?,?,?,?);";

		Object[] bindArgs = { object.getSeed().toString(), object.getTime(),
				object.getSn().toString(), object.getExpired(),
				object.getImei().toString(), String.valueOf(appname) };

		createDKTable(db);
		insertDKey(db, saveKeySql, bindArgs);
	}

	/**
	 * Removes every key row whose name column equals appname, whatever its serial number.
	 */
	public static void deleteDKey(SQLiteDatabase db, String sn, String appname) {

		String delKeySql = "delete from " + TABLE_NAME + " WHERE "
				+ EumnContent.KEY_APPLICATION_NAME.getValue() + "=?";

		createDKTable(db);
		db.execSQL(delKeySql, new Object[] { String.valueOf(appname) });
	}

	/**
	 * Builds one placeholder per list element and joins them with commas. Example: three ids give
	 * "in(?,?,?)" with three bound strings. Any error is swallowed, and the database this method
	 * opens is closed in finally.
	 */
	public static void deleteDKeyBySpids(Context c, List spids) {
		SQLiteDatabase db = null;
		String temp = "";
		try {
			Object[] ids = spids.toArray();
			String[] marks = new String[ids.length];
			Object[] bindArgs = new Object[ids.length];
			for (int i = 0; i < ids.length; i++) {
				marks[i] = "?";
				bindArgs[i] = String.valueOf(ids[i]);
			}
			temp = StringUtils.join(marks,',');
			String delKeySql = "delete from " + TABLE_NAME + " WHERE "
					+ EumnContent.KEY_APPLICATION_NAME.getValue() + " in("
					+ temp + ")";

			db = c.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(),
					Context.MODE_PRIVATE, null);

			createDKTable(db);
			db.execSQL(delKeySql, bindArgs);

		} catch (Exception e) {
			;
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception e2) {
				;
			}
		}
	}

	/**
	 * Drops all three tables, so all keys and time differences are lost for every application.
	 */
	public static void dropTableSerial(SQLiteDatabase db, String appname) {

		db.execSQL(drop_table_sql);
		db.execSQL(drop_table_sql2);
		db.execSQL(drop_table_sql3);
	}

	/**
	 * Returns the first row, in ascending id order, whose app name equals appname, or null when
	 * there is none.
	 */
	public static DkBase queryDKey(SQLiteDatabase db, String appname) {

		List list = queryDKeys(db, appname);

		DkBase dk = null;

		if (list == null || list.size() < 1) {
			return null;
		} else {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				dk = (DkBase) iterator.next();
				if (dk.getAppname().equals(appname)) {
					return dk;
				}
			}
		}
		return null;
	}

	/**
	 * A null appname selects every row; otherwise only rows whose "name" column matches, the same
	 * column as KEY_APPLICATION_NAME. The string called limit is actually the ORDER BY clause. The
	 * result is never null: on an error it holds whatever rows were read before the failure.
	 */
	public static List queryDKeys(SQLiteDatabase db, String appname) {

		Cursor cur = null;
		List list = new ArrayList();
		String limit = EumnContent.KEY_ID.getValue() + " ASC";
		String col[] = { EumnContent.KEY_SEED.getValue(),
				EumnContent.KEY_IMEI.getValue(),
				EumnContent.KEY_SERIAL_ID.getValue(),
				EumnContent.KEY_TIME.getValue(),
				EumnContent.KEY_EXPIRED.getValue(),
				EumnContent.KEY_APPLICATION_NAME.getValue() };

		try {

			// "name" is written literally here and must stay equal to KEY_APPLICATION_NAME's
			// value.
			if (appname == null)
				cur = db.query(EumnContent.KEY_TABLE_NAME.getValue(), col,
						null, null, null, null, limit);
			else
				cur = db.query(EumnContent.KEY_TABLE_NAME.getValue(), col,
						"name=?", new String[] { appname }, null, null, limit);

			if (cur.getCount() == 0) {
				return list;
			}

			while (cur.moveToNext()) {

				DkBase dk = new DkBase();

				int seed_index = cur.getColumnIndex(EumnContent.KEY_SEED
						.getValue());
				int sn_index = cur.getColumnIndex(EumnContent.KEY_SERIAL_ID
						.getValue());
				int imei_index = cur.getColumnIndex(EumnContent.KEY_IMEI
						.getValue());
				int time_index = cur.getColumnIndex(EumnContent.KEY_TIME
						.getValue());
				int expired_index = cur.getColumnIndex(EumnContent.KEY_EXPIRED
						.getValue());
				int appname_index = cur
						.getColumnIndex(EumnContent.KEY_APPLICATION_NAME
								.getValue());

				dk.setSeed(cur.getString(seed_index));
				dk.setSn(cur.getString(sn_index));
				dk.setImei(cur.getString(imei_index));
				dk.setTime(cur.getLong(time_index));
				dk.setExpired(cur.getLong(expired_index));
				dk.setAppname(cur.getString(appname_index));

				list.add(dk);

			}
			return list;
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * Keys the map by app name, so when there are duplicate names the later, higher-id row
	 * overwrites the earlier one. An empty table gives null rather than an empty map, and so does
	 * any error.
	 */
	public static Map queryDKeysMap(SQLiteDatabase db) {
		try {
			List list = queryDKeys(db, null);
			Map map = null;

			if (list == null || list.size() < 1) {
				return null;
			} else {
				map = new HashMap();
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					DkBase dk = (DkBase) iterator.next();
					map.put(dk.getAppname(), dk);
				}
			}
			return map;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The time difference is concatenated into the SQL as a number literal, while the tag is
	 * bound. The table is created first so that the existence check in queryTimeDif1 can succeed,
	 * and that check decides between insert and update.
	 */
	public static void savaTimeDif(SQLiteDatabase db, long timeDif,
			String appname) {

		String saveSerialID = "insert into " + TABLE_NAME3 + " ( "
				+ EumnContent.KEY_TIMEDIF.getValue() + ","
				+ EumnContent.KEY_TIMEDIF_TAG.getValue() + ") values("
				+ timeDif + ",?);";

		createTimeDifTagTable(db);
		Map map = queryTimeDif1(db,appname);
		if (map == null) {
			insertDKey(db, saveSerialID, new Object[] { String.valueOf(appname) });
		} else {
			updateTimeDif(db, timeDif, appname);
		}
	}

	private static void deleteTimeDif(SQLiteDatabase db, String appname) {

		String delSql = "delete from " + TABLE_NAME3 + " WHERE "
				+ EumnContent.KEY_TIMEDIF_TAG.getValue() + "=?";

		db.execSQL(delSql, new Object[] { String.valueOf(appname) });
	}

	/**
	 * Sets the value on every row carrying this tag.
	 */
	private static void updateTimeDif(SQLiteDatabase db, long timedef, String appname) {

		String delSql = "update " + TABLE_NAME3 + " set "
				+ EumnContent.KEY_TIMEDIF.getValue() + "=" + timedef + " WHERE "
				+ EumnContent.KEY_TIMEDIF_TAG.getValue() + "=?";

		db.execSQL(delSql, new Object[] { String.valueOf(appname) });
	}

	/**
	 * Returns 0 when the untagged table is empty or missing, because the failing query is caught.
	 */
	public static long queryTimeDif(SQLiteDatabase db) {

		String[] cul = { EumnContent.KEY_TIMEDIF.getValue() };
		Cursor cur = null;

		try {
			cur = db.query(EumnContent.KEY_TABLE_NAME2.getValue(), cul, null,
					null, null, null, null);
			if (cur.getCount() == 0) {
				return 0;
			}
			cur.moveToFirst();
			int time_dif = cur.getColumnIndex(EumnContent.KEY_TIMEDIF
					.getValue());
			return cur.getLong(time_dif);
		} catch (Exception e) {
			return 0;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
	
	/**
	 * A stored value of 0 cannot be told apart from a missing row, so both fall back to the
	 * untagged table. Example: the tag row holds 0 and the untagged row holds 30, so the result is
	 * 30.
	 */
	public static long queryTimeDif(SQLiteDatabase db,String appname) {
		if(appname == null || "".equals(appname)) return queryTimeDif(db);
		String[] cul = { EumnContent.KEY_TIMEDIF.getValue() };
		Cursor cur = null;
		long timedef = 0;
		try {
			cur = db.query(EumnContent.KEY_TABLE_NAME3.getValue(), cul, 
					EumnContent.KEY_TIMEDIF_TAG.getValue() + " = ?", new String[] { appname }, null, null, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				timedef = cur.getLong(cur.getColumnIndex(EumnContent.KEY_TIMEDIF.getValue()));
			}
		} catch (Exception e) {
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		if (timedef != 0)
			return timedef;
		else {
			return queryTimeDif(db);
		}
	}

	/**
	 * Returns a one-entry map (appname to value) when a row exists, and null when none exists or
	 * on error; savaTimeDif uses it only as a presence test.
	 */
	private static Map queryTimeDif1(SQLiteDatabase db, String appname) {

		String[] cul = { EumnContent.KEY_TIMEDIF.getValue() };
		Cursor cur = null;

		try {
			cur = db.query(EumnContent.KEY_TABLE_NAME3.getValue(), cul, 
					EumnContent.KEY_TIMEDIF_TAG.getValue() + " = ?", new String[] { String.valueOf(appname) }, null, null, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				long timedef = cur.getLong(cur.getColumnIndex(EumnContent.KEY_TIMEDIF.getValue()));
				Map result = new HashMap();
				result.put(appname, timedef);
				return result;
			}else{
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	private static void createDKTable(SQLiteDatabase db) {
		db.execSQL(create_table_sql);
	}

	private static void createTimeDifTable(SQLiteDatabase db) {
		db.execSQL(drop_table_sql2);
		db.execSQL(create_table_sql2);
	}

	private static void createTimeDifTagTable(SQLiteDatabase db) {
		db.execSQL(create_table_sql3);
	}

	/**
	 * Also used by savaTimeDif for the time-difference insert, not only for key rows.
	 */
	private static void insertDKey(SQLiteDatabase db, String insert_sql, Object[] bindArgs) {
		db.execSQL(insert_sql, bindArgs);
	}
}
