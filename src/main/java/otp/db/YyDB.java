/*
 * Keeps a rolling log of YyBean records in the YYRecord table. insert first calls clear(0,10),
 * which removes ten rows once the table holds 20 or more. query returns the ten rows with the
 * highest IDs, newest first. judgeHave tests for an existing record with the same CHECKID and
 * STARTTIME. Every method takes its own connection from BaseDB and closes it in finally, with
 * exceptions dropped.
 */
package otp.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quamero.Bean.YyBean;

import java.util.ArrayList;
import java.util.List;

public class YyDB extends BaseDB {

	private static String create_table_sql ="CREATE TABLE IF NOT EXISTS YYRecord "
			+ " (ID INTEGER PRIMARY KEY," +
			"USERID TEXT," +
			"CHECKID TEXT," +
			"NICK TEXT," +
			"TIME TEXT," +
			"CITY TEXT," +
			"SCENE TEXT," +
			"TS TEXT," +
			"INFO TEXT," +
			"STARTTIME TEXT," +
			"MIAOS BIGINT," +
			"RT BIGINT)";

	public YyDB(Activity c) {
		super(c);
		//初始化表
		init(create_table_sql);
	}
	/**
	 * 数据库插入
	 * @param yy
	 */
	public void insert(YyBean yy) {
		// Trimming runs on its own connection before the insert. With exactly 20 rows, ten are
		// deleted and one added, leaving 11.
		clear(0,10);
		SQLiteDatabase db = getDB();
		try {
			// MIAOS and RT are concatenated into the SQL as numbers, and the nine text columns are
			// bound as parameters in the same order as the column list.
			String sql = "insert into YYRecord(USERID,CHECKID,NICK,TIME,CITY,SCENE,TS,INFO,STARTTIME,MIAOS,RT)values("
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ yy.getMiaos() + ", " + yy.getRt() + ")";
			db.execSQL(sql, new Object[]{
					String.valueOf(yy.getUserid()),
					String.valueOf(yy.getCheckid()),
					String.valueOf(yy.getNick()),
					String.valueOf(yy.getTime()),
					String.valueOf(yy.getCity()),
					String.valueOf(yy.getScene()),
					String.valueOf(yy.getTs()),
					String.valueOf(yy.getInfo()),
					String.valueOf(yy.getStarttime())});
		} catch (Exception e) {

		} finally {
			close(db, null);
		}
	}
	/*
	 * 根据响应id和start_time判断数据库中是否存在
	 */
	public boolean judgeHave(YyBean yy){
		SQLiteDatabase db = getDB();
		Cursor cur=null;
		String[] col={"USERID"};
		try {
			cur = db.query("YYRecord", col, "CHECKID=? AND STARTTIME=?",
					new String[]{String.valueOf(yy.getCheckid()), String.valueOf(yy.getStarttime())}, null, null, null);
			// One or more matching rows gives true; a failed query gives false, the same as no
			// match.
			if(cur.getCount()==0){
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {

			return false;
		}finally{
			// 关闭游标和连接
			close(db, cur);
		}
	}

	/*
	 * 返回此表中一共有多少条数据
	 */
	public int count(){
		SQLiteDatabase db = getDB();
		Cursor cur=null;
		String[] col={"USERID"};
		try {
			cur = db.query("YYRecord", col, null, null, null, null, null);
			// The count is taken before finally closes the cursor, and covers all rows because no
			// selection is passed. It yields 0 on error.
			return cur.getCount();

		} catch (Exception e) {
		}finally{
			// 关闭游标和连接
			close(db, cur);
		}
		return 0;
	}

	public List query(){

		List list=new ArrayList<YyBean>();

		SQLiteDatabase db = getDB();

		// This is passed as the orderBy argument, so SQLite appends it after ORDER BY. The query
		// becomes ORDER BY ID DESC LIMIT 0 , 10, giving at most the ten highest IDs.
		String limit="ID DESC LIMIT 0 , 10";
		Cursor cur=null;
		String[] col={"ID","USERID","CHECKID","NICK","TIME","CITY","SCENE",
				"TS","INFO","STARTTIME","MIAOS","RT"};

		try {

			cur = db.query("YYRecord", col, null, null, null, null, limit);

			if (cur.getCount()!=0) {
				// The cursor starts before the first row, so moveToNext visits each row once in
				// ID-descending order.
				while (cur.moveToNext()) {
					YyBean yy=new YyBean();
					yy.setId(cur.getInt(cur.getColumnIndex("ID")));
					yy.setUserid(cur.getString(cur.getColumnIndex("USERID")));
					yy.setCheckid(cur.getString(cur.getColumnIndex("CHECKID")));
					yy.setNick(cur.getString(cur.getColumnIndex("NICK")));
					yy.setTime(cur.getString(cur.getColumnIndex("TIME")));
					yy.setCity(cur.getString(cur.getColumnIndex("CITY")));
					yy.setScene(cur.getString(cur.getColumnIndex("SCENE")));
					yy.setTs(cur.getString(cur.getColumnIndex("TS")));
					yy.setInfo(cur.getString(cur.getColumnIndex("INFO")));
					yy.setStarttime(cur.getString(cur.getColumnIndex("STARTTIME")));
					// MIAOS and RT are stored as BIGINT but read back with getInt.
					yy.setMiaos(cur.getInt(cur.getColumnIndex("MIAOS")));
					yy.setRt(cur.getInt(cur.getColumnIndex("RT")));

					list.add(yy);
				}
			}
		} catch (Exception e) {
		} finally {
			close(db,cur);
		}
		return list;
	}
	/**
	 * 当表的数据不少于20条时，删除指定范围的数据
	 * @param start 从第几条开始删
	 * @param end 删除几条
	 */
	public void clear(int start,int end){
		// Nothing is deleted below 20 rows. The outer check for at least one row is already
		// implied by the inner one.
		int count=count();
		if(count>=1){
			if(count>=20){
				SQLiteDatabase db = getDB();
				try {
					// start is the offset and end is the row count, as in LIMIT offset, count;
					// clear(0,10) picks ten rows from offset 0. The subquery has no ORDER BY, so
					// which rows it picks follows SQLite's scan order.
					String sql = "DELETE FROM YYRecord WHERE ID IN"+
							"(SELECT ID FROM YYRecord LIMIT "+start+" , "+end+")";
					db.execSQL(sql);
				} catch (Exception e) {

				}finally{
					// 关闭游标和连接
					close(db, null);
				}
			}
		}
	}
	/*
	 * 删除表
	 */
	public void drop(){
		SQLiteDatabase db = getDB();
		try {
			String sql = "DROP TABLE IF EXISTS YYRecord";
			db.execSQL(sql);
		} catch (Exception e) {

		}finally{
			// 关闭游标和连接
			close(db, null);
		}
	}

}
