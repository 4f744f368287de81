/*
 * Stores one long interval per text mark in the SQLite table TIMEINTERVAL, using BaseDB's init,
 * getDB and close helpers. insert works as an upsert: it looks the mark up through getInterval1,
 * then either adds a new row or hands off to update. Each method opens its own connection and
 * closes it in finally. Exceptions are caught and dropped, so callers get no signal that an
 * operation failed.
 */
package otp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class TimeDB extends BaseDB {

	//要执行的创建表的sql
	private static String create_table_sql ="CREATE TABLE IF NOT EXISTS TIMEINTERVAL (ID INTEGER PRIMARY KEY,INTERVAL BIGINT,MARK TEXT)";

	public TimeDB(Context context) {
		super(context);
		//初始化表
		init(create_table_sql);
	}
	/**
	 * 数据库插入
	 * @param interval
	 */
	public void insert(long interval,String mark) {
		SQLiteDatabase db=null;
		try {

			// A null map means no row has this mark. getInterval1 opens and closes its own
			// connection before this method gets one.
			Map map=getInterval1(mark);
			if(map==null){
				db = getDB();
				// The interval is concatenated into the SQL as plain digits, while the mark is
				// bound as a parameter; String.valueOf turns a null mark into the text "null".
				String sql ="insert into TIMEINTERVAL(INTERVAL,MARK)values("
						+ interval
						+ ", ?)";
				db.execSQL(sql, new Object[]{String.valueOf(mark)});
			}else{
				update(interval,mark);
			}

		} catch (Exception e) {

		} finally {
			close(db, null);
		}
	}
	/**
	 * 数据库查询
	 * @return
	 */
	public long getInterval(String mark){

		SQLiteDatabase db = getDB();
		Cursor cur=null;

		String[] col={"INTERVAL"};

		// Stays 0 when no row matches or the query throws, so callers cannot tell those cases from
		// a stored 0.
		long interval=0;
		try {

			cur = db.query("TIMEINTERVAL", col, "MARK=?", new String[]{String.valueOf(mark)}, null, null, null);

			if (cur.getCount()!=0) {
				// 游标跳转到第一行
				cur.moveToFirst();
				interval = cur.getLong(cur.getColumnIndex("INTERVAL"));
			}
		} catch (Exception e) {

		}finally{
			close(db,cur);
		}
		return interval;
	}

	/**
	 * Returns a one-entry map from mark to interval when a row exists, else null. insert uses the
	 * null result as its existence test; with duplicate marks, only the first row returned is
	 * read.
	 */
	public Map getInterval1(String mark){

		SQLiteDatabase db = getDB();
		Cursor cur=null;
		Map map=null;
		String[] col={"INTERVAL"};

		try {

			cur = db.query("TIMEINTERVAL", col, "MARK=?", new String[]{String.valueOf(mark)}, null, null, null);

			if (cur.getCount()>0) {
				// 游标跳转到第一行
				cur.moveToFirst();
				long interval = cur.getLong(cur.getColumnIndex("INTERVAL"));
				map=new HashMap<String, Long>();
				map.put(mark, interval);
			}
		} catch (Exception e) {

		}finally{
			close(db,cur);
		}
		return map;
	}

	/*
	 * 根据mark更新时间间隔
	 */
	public void update(long interval,String mark){

		SQLiteDatabase db = getDB();

		try {

				// Every row carrying this mark is updated, not just one.
				String sql = "UPDATE TIMEINTERVAL SET INTERVAL="
						+ interval + " WHERE MARK = ?";
				db.execSQL(sql, new Object[]{String.valueOf(mark)});


		} catch (Exception e) {

		}finally{
			// 关闭游标和连接
			close(db, null);
		}
	}
	/*
	 * 根据mark删除数据
	 */
	public void delete(String mark){

		SQLiteDatabase db = getDB();

		try {

			String sql = "DELETE FROM TIMEINTERVAL WHERE MARK = ?";
			db.execSQL(sql, new Object[]{String.valueOf(mark)});

		} catch (Exception e) {

		}finally{
			// 关闭游标和连接
			close(db, null);
		}
	}
	/*
	 * 删除表
	 */
	public void drop(){

		// After the drop, the table exists again only once another TimeDB is constructed, because
		// init runs in the constructor.
		SQLiteDatabase db = getDB();
		try {
			String sql = "DROP TABLE IF EXISTS TIMEINTERVAL";
			db.execSQL(sql);
		} catch (Exception e) {

		}finally{
			// 关闭游标和连接
			close(db, null);
		}
	}
}
