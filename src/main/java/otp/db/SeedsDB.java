/*
 * Stores ZhiBean records in a local SQLite table, SEEDALIPAY, with every field kept as text.
 * insert first removes any row with the same ZHIID, so through insert each ZHIID has at most one
 * row. Other methods read rows back as beans, update the state and unlock time by CARDID, or
 * delete by ZHIID or CARDID. obtcardids builds a comma-separated string of card ids from the full
 * listing. As in the other tables, SQL errors are swallowed, so failures appear as an empty list,
 * 0, null or an empty string.
 */
package otp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quamero.Bean.ZhiBean;

import java.util.ArrayList;
import java.util.List;

public class SeedsDB extends BaseDB{
	private static String create_table_sql = "CREATE TABLE IF NOT EXISTS SEEDALIPAY "
		+ " (ID INTEGER PRIMARY KEY,"
		+ "MARK TEXT,"
		+ "USERID TEXT,"
		+ "ZHIID TEXT,"
		+ "BID TEXT,"
		+ "CARDID TEXT,"
		+ "INTERVAL TEXT,"
		+ "STATE TEXT,"
		+ "UNLOCKTIME TEXT,"
		+ "USERTYPE TEXT"
		+ ")";
	public SeedsDB(Context context) {
		super(context);
		init(create_table_sql);
	}
	
	//插入
	public void insert(ZhiBean zb) {
		// Removing the old row first gives insert replace-by-ZHIID behaviour. Both the delete and
		// the insert use String.valueOf, so a null ZHIID matches and replaces an earlier row
		// stored with "null".
		deleteByzid(zb.getZhiid());
		SQLiteDatabase db = getDB();
		try {
			// values are bound as strings; a missing value is stored as the text 'null'
			String sql = "insert into SEEDALIPAY(MARK,USERID,ZHIID,BID,CARDID,INTERVAL,STATE,UNLOCKTIME,USERTYPE)"
					   + "values(?, ?, ?, ?, ?, ?, ?, ?, ?)";
			// Every value is bound as text, so a null field is stored as "null" rather than SQL
			// NULL, and it reads back that way.
			db.execSQL(sql, new Object[]{String.valueOf(zb.getMark()), String.valueOf(zb.getUserid()),
					String.valueOf(zb.getZhiid()), String.valueOf(zb.getBid()), String.valueOf(zb.getCardid()),
					String.valueOf(zb.getInterval()), String.valueOf(zb.getState()),
					String.valueOf(zb.getUnlockTime()), String.valueOf(zb.getUsertype())});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	//查询数量
	public int count() {
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = new String[] { "CARDID" };
		try {
			cur = db.query("SEEDALIPAY", col, null, null, null, null, null);
			// The count covers every row, including rows whose CARDID is "null".
			return cur.getCount();
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return 0;
	}
	
	//查询全部
	public List query() {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		// The highest ID comes first. With automatically assigned IDs, this usually puts the most
		// recent insert at the top.
		String orderBy = "ID DESC";
		Cursor cur = null;
		String[] col = { "ID",  "MARK", "USERID", "ZHIID", "BID", "CARDID", "INTERVAL", "STATE", "UNLOCKTIME", "USERTYPE" };
		try {
			cur = db.query("SEEDALIPAY", col, null, null, null, null, orderBy); 
			if (cur.getCount() == 0) 
				return list;
			ZhiBean zb;
			while (cur.moveToNext()) { 
				zb = new ZhiBean();
				zb.setId(cur.getInt(cur.getColumnIndex("ID")));
				zb.setMark(cur.getString(cur.getColumnIndex("MARK")));
				zb.setUserid(cur.getString(cur.getColumnIndex("USERID")));
				zb.setZhiid(cur.getString(cur.getColumnIndex("ZHIID")));
				zb.setBid(cur.getString(cur.getColumnIndex("BID")));
				zb.setCardid(cur.getString(cur.getColumnIndex("CARDID")));
				zb.setInterval(cur.getString(cur.getColumnIndex("INTERVAL")));
				zb.setState(cur.getString(cur.getColumnIndex("STATE")));
				zb.setUnlockTime(cur.getString(cur.getColumnIndex("UNLOCKTIME")));
				zb.setUsertype(cur.getString(cur.getColumnIndex("USERTYPE")));
				
				list.add(zb);
			}
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return list;
	}
	
	//查询
	public ZhiBean query(String cardid) {
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = { "ID",  "MARK", "USERID", "ZHIID", "BID", "CARDID", "INTERVAL", "STATE", "UNLOCKTIME", "USERTYPE" };
		try {
			String selection = "CARDID=?";
			// CARDID is not unique, and no order is given, so when several rows share a card id
			// this returns whichever row SQLite yields first.
			cur = db.query("SEEDALIPAY", col, selection, new String[]{String.valueOf(cardid)}, null, null, null); 
			if (cur.getCount() == 0) 
				return null;
			cur.moveToFirst();
			ZhiBean zb = new ZhiBean();
			zb.setId(cur.getInt(cur.getColumnIndex("ID")));
			zb.setMark(cur.getString(cur.getColumnIndex("MARK")));
			zb.setUserid(cur.getString(cur.getColumnIndex("USERID")));
			zb.setZhiid(cur.getString(cur.getColumnIndex("ZHIID")));
			zb.setBid(cur.getString(cur.getColumnIndex("BID")));
			zb.setCardid(cur.getString(cur.getColumnIndex("CARDID")));
			zb.setInterval(cur.getString(cur.getColumnIndex("INTERVAL")));
			zb.setState(cur.getString(cur.getColumnIndex("STATE")));
			zb.setUnlockTime(cur.getString(cur.getColumnIndex("UNLOCKTIME")));
			zb.setUsertype(cur.getString(cur.getColumnIndex("USERTYPE")));
			 
			return zb;
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return null;
	}
	
	//更新
	public void update(String cardid, String state, String unlocktime) {
		SQLiteDatabase db = getDB();
		try {
			String sql = "UPDATE SEEDALIPAY SET STATE=?,UNLOCKTIME=? WHERE CARDID = ?";
			// Every row with this card id is updated, and null state or time values are stored as
			// the text "null".
			db.execSQL(sql, new Object[]{String.valueOf(state), String.valueOf(unlocktime), String.valueOf(cardid)});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	//根据ZHIID删除
	public void deleteByzid(String zid){
		SQLiteDatabase db = getDB();
		try {
			String sql = "DELETE FROM SEEDALIPAY WHERE ZHIID = ?";
			db.execSQL(sql, new Object[]{String.valueOf(zid)});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	//删除
	public void delete(String cardid) {
		SQLiteDatabase db = getDB();
		try {
			String sql = "DELETE FROM SEEDALIPAY WHERE CARDID = ?";
			// Removes all rows with the card id; a null argument matches only rows stored as
			// "null".
			db.execSQL(sql, new Object[]{String.valueOf(cardid)});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	//删除表
	public void drop(){
		SQLiteDatabase db = getDB();
		try {
			String sql = "DROP TABLE IF EXISTS SEEDALIPAY";	
			db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	//宝种
	public String obtcardids(){
		// The result starts empty, so no rows, or any failure, returns "" rather than null.
		String cardids = "";
		try{
			List<ZhiBean> lst = query();
			if(lst.size() < 1) {
				return cardids;
			}
			StringBuffer sb = new StringBuffer();
			for (ZhiBean zb : lst) {
				sb.append(zb.getCardid()).append(",");
			}
			// Each id is appended with a trailing comma, and the final comma is cut off here. For
			// example, rows with card ids "A" then "B" give "A,B,", which is trimmed to "A,B".
			cardids = sb.substring(0, sb.length() - 1);//删除最后一个逗号
		}catch (Exception e) {
		}
		return cardids;
	}
}
