/*
 * Keeps a local SQLite table of goods categories, each row holding a code, a name, a parent code
 * and two publish-time text columns. The constructor creates the table and then seeds four fixed
 * top-level entries with negative codes under parent "-1" when the table holds no rows. The list
 * form of insert syncs network groups under the choose parent: it adds codes not yet stored, then
 * deletes stored children of that parent whose codes are missing from the list. Methods that touch
 * the database open it with getDB and close it in finally, and they swallow exceptions, so
 * failures show up as empty results or no-ops.
 */
package otp.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import otp.extend.entity.GoodsGroup;

/**
 * 
 * 栏目表
 */
public class ExtendgoodsTypeDB extends BaseDB {

	/**
	 * 消息中心
	 */
	public static final String[] mcenter = { "-9999", "消息中心" };
	/**
	 * 收藏夹
	 */
	public static final String[] favorite = { "-9998", "收藏夹" };
	/**
	 * 摇一摇
	 */
	public static final String[] shake = { "-9997", "摇一摇" };
	/**
	 * 精挑细选
	 */
	public static final String[] choose = { "-9996", "精挑细选" };

	/**
	 * ID is the only key; CODE has no unique constraint, so duplicate codes are kept out only by
	 * the lookup in insert(List). The RESERVE columns are read by the query methods but never
	 * written here.
	 */
	private static String create_table_sql = "CREATE TABLE IF NOT EXISTS ExtendgoodsType "
		+ " (ID INTEGER PRIMARY KEY"+ ",CODE TEXT"+ ",NAME TEXT"
		+",PCODE TEXT"+",NEXT_PUBDATE TEXT"+",PRE_PUBDATE TEXT"
		+",RESERVE1 TEXT"+",RESERVE2 TEXT"+",RESERVE3 TEXT)";
	

	/**
	 * Parses stored NEXT_PUBDATE text with English day and month names, so parsing does not depend
	 * on the device locale.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
	/**
	 * The trailing 'Z' is literal text; the time is written in UTC (set in the constructor) to
	 * match it.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

	/**
	 * Order matters: the UTC zone is set before sdf1 is used, and the table is created before
	 * init, because init counts rows to decide whether to seed.
	 */
	public ExtendgoodsTypeDB(Activity ctx) {
		super(ctx);
		sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.init(create_table_sql);
		this.init();
	}

	/**
	 * 插入一个栏目
	 * 
	 * @param map 含code、name、pcode
	 */
	public void insert(Map map) {
		// Only code, name and pcode are written; "ntime" is read but never stored, so NEXT_PUBDATE
		// and PRE_PUBDATE start as NULL. Any exception, such as a non-String value failing the
		// cast, is swallowed and no row is added.
		SQLiteDatabase sdb = this.getDB();
		String insert;
		try {
			
				String code =(String) map.get("code");
				String name=(String) map.get("name");
				String pcode=(String) map.get("pcode");
				String s=(String) map.get("ntime");
				 insert="insert into ExtendgoodsType(CODE,NAME,PCODE) values (?,?,?)";
			
			
			sdb.execSQL(insert, new Object[] { code, name, pcode });
		} catch (Exception e) {

		} finally {
			this.close(sdb, null);
		}

	}

	/**
	 * 插入新的精挑细选栏目,并删除列表中没有的精挑细选栏目
	 * 
	 * @param glist GoodsGroup的集合
	 */
	public void insert(List glist) {
		// One map is reused for every new group and is cleared after each insert.
		Map map = new HashMap();
		try {
			StringBuffer sb=new StringBuffer();
			for (Iterator itr = glist.iterator(); itr.hasNext();) {
				GoodsGroup gg = (GoodsGroup) itr.next();
				String code=gg.getCode();
				// A code already stored under any parent counts as present and is not inserted
				// again.
				List l=this.queryBycode(code);
				if(l.size()<1){
					map.put("code",gg.getCode());
					map.put("name", gg.getName());
					map.put("pcode", choose[0]);
					map.put("ntime","");
				
					this.insert(map);
					map.clear();
				}

				// Every code, new or existing, is quoted with inner single quotes doubled, so
				// codes A and O'B become 'A','O''B' once the trailing comma is trimmed. A null
				// code becomes the text 'null'.
				sb.append("'").append(String.valueOf(code).replace("'", "''")).append("'").append(",");
			}
			// An empty glist leaves the buffer empty, so delete is skipped and the stored groups
			// are kept.
			if (sb.length() > 0) {
				String sbs = sb.substring(0, sb.length() - 1);
				
				this.delete(sbs);

			}

		} catch (Exception e) {
		}
	}

	/**
	 * 获得所有栏目的个数
	 * 
	 * @return
	 */
	public int count() {
		SQLiteDatabase sdb = this.getDB();
		Cursor c = null;
		String[] col = { "CODE" };
		try {
			// The count is the number of rows the cursor returns over the whole table; an error
			// yields 0.
			c = sdb.query("ExtendgoodsType", col, null, null, null, null, null);
			return c.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			this.close(sdb, c);
		}
	}

	/**
	 * 所有栏目的集合
	 * 
	 * @return List 是一个Map的集合
	 */

	public List query() {
		// Returns one map per row, newest ID first, keyed id, code, name, pcode, nextt, pret and
		// res1 to res3. The list is empty when there are no rows or the query fails.
		List list = new ArrayList();
		SQLiteDatabase sdb = this.getDB();
		String order = "ID DESC";
		Cursor c = null;
		String[] col = { "ID", "CODE","NAME","PCODE", "NEXT_PUBDATE",
				"PRE_PUBDATE", "RESERVE1", "RESERVE2","RESERVE3" };
	
		try {
			c = sdb.query("ExtendgoodsType", col, null, null, null, null,order);
			if (c.getCount() == 0) {
				return list;
			}

			while (c.moveToNext()) {
				Map map = new HashMap();
				map.put("id", c.getInt(c.getColumnIndex("ID")));
				map.put("code", c.getString(c.getColumnIndex("CODE")));
				map.put("name", c.getString(c.getColumnIndex("NAME")));
				map.put("pcode", c.getString(c
						.getColumnIndex("PCODE")));
				map.put("nextt", c.getString(c
						.getColumnIndex("NEXT_PUBDATE")));
				map.put("pret", c.getString(c
						.getColumnIndex("PRE_PUBDATE")));
				map.put("res1", c.getString(c.getColumnIndex("RESERVE1")));
				map.put("res2", c.getString(c.getColumnIndex("RESERVE2")));
				map.put("res3", c.getString(c.getColumnIndex("RESERVE3")));
				

				list.add(map);
			}
		} catch (Exception e) {

			return list;
		} finally {
			this.close(sdb, c);
		}

		return list;
	}


	/**
	 * 根据自己的父级code找到栏目信息
	 * 
	 * @param pcode
	 *            父级code
	 * @return List 是一个Map的集合
	 */
	public List queryBypcode(String pcode) {
		List list = new ArrayList();
		SQLiteDatabase sdb = this.getDB();
		String order = "ID DESC";
		Cursor c = null;
		String[] col = { "ID", "CODE","NAME","PCODE", "NEXT_PUBDATE",
				"PRE_PUBDATE", "RESERVE1", "RESERVE2","RESERVE3" };

		String where = "PCODE=?";
		try {
			// String.valueOf turns a null pcode into the text "null", so it matches rows storing
			// that text rather than SQL NULL.
			c = sdb.query("ExtendgoodsType", col, where, new String[] { String.valueOf(pcode) }, null, null,
					order);
			if (c.getCount() == 0) {
				return list;
			}

			while (c.moveToNext()) {
				Map map = new HashMap();
				map.put("id", c.getInt(c.getColumnIndex("ID")));
				map.put("code", c.getString(c.getColumnIndex("CODE")));
				map.put("name", c.getString(c.getColumnIndex("NAME")));
				map.put("pcode", c.getString(c
						.getColumnIndex("PCODE")));
				map.put("nextt", c.getString(c
						.getColumnIndex("NEXT_PUBDATE")));
				map.put("pret", c.getString(c
						.getColumnIndex("PRE_PUBDATE")));
				map.put("res1", c.getString(c.getColumnIndex("RESERVE1")));
				map.put("res2", c.getString(c.getColumnIndex("RESERVE2")));
				map.put("res3", c.getString(c.getColumnIndex("RESERVE3")));
				

				list.add(map);
			}
		} catch (Exception e) {

			return list;
		} finally {
			this.close(sdb, c);
		}

		return list;
	}

	/**
	 * 根据自己的code找到栏目信息
	 * 
	 * @param code
	 *            本级code
	 * @return List 是一个Map的集合
	 */
	public List queryBycode(String code) {
		List list = new ArrayList();
		SQLiteDatabase sdb = this.getDB();
		String order = "ID DESC";
		Cursor c = null;
		String[] col = { "ID", "CODE","NAME","PCODE", "NEXT_PUBDATE",
				"PRE_PUBDATE", "RESERVE1", "RESERVE2","RESERVE3" };

		String where = "CODE=?";
		try {
			// Returns every row with this code, newest first; insert(List) and getNtime rely on
			// this.
			c = sdb.query("ExtendgoodsType", col, where, new String[] { String.valueOf(code) }, null, null,
					order);
			if (c.getCount() == 0) {
				return list;
			}

			while (c.moveToNext()) {
				Map map = new HashMap();
				map.put("id", c.getInt(c.getColumnIndex("ID")));
				map.put("code", c.getString(c.getColumnIndex("CODE")));
				map.put("name", c.getString(c.getColumnIndex("NAME")));
				map.put("pcode", c.getString(c
						.getColumnIndex("PCODE")));
				map.put("nextt", c.getString(c
						.getColumnIndex("NEXT_PUBDATE")));
				map.put("pret", c.getString(c
						.getColumnIndex("PRE_PUBDATE")));
				map.put("res1", c.getString(c.getColumnIndex("RESERVE1")));
				map.put("res2", c.getString(c.getColumnIndex("RESERVE2")));
				map.put("res3", c.getString(c.getColumnIndex("RESERVE3")));
				

				list.add(map);
			}
		} catch (Exception e) {

			return list;
		} finally {
			this.close(sdb, c);
		}

		return list;
	}
	/**
	 * 根据code得到下次拉去的时间
	 * 
	 * @param code
	 * @return
	 */
	public String getNtime(String code) {
		// This default is returned when no row exists (l.get(0) throws and is caught), when nextt
		// is null or empty, or when parsing fails.
		String ntime = "1994-11-05T13:15:30Z";
		try {
			List l = this.queryBycode(code);
		
			Map m = (Map) l.get(0);
			if(m.get("nextt")!=null&&!"".equals(m.get("nextt"))){
				// The stored time is parsed with sdf and rewritten by sdf1 in UTC; for example,
				// 18:00 in a zone eight hours ahead of UTC comes out as 10:00 followed by a
				// literal Z.
				Date d = sdf.parse((String) m.get("nextt"));
				ntime=sdf1.format(d);
			}
			
		} catch (Exception e) {
			ntime = "1994-11-05T13:15:30Z";
		}

		return ntime;

	}

	/**
	 * 根据code更新时间
	 * 
	 * @param time
	 */
	public void updateNtime(String code, String time) {

		SQLiteDatabase sdb = this.getDB();
		String update;
		try {
		 update="UPDATE ExtendgoodsType SET NEXT_PUBDATE=? WHERE CODE = ?";
		
			// Every row with this code gets the time as given, unparsed. getNtime later parses it
			// with sdf, so text in any other pattern makes getNtime return its default.
			sdb.execSQL(update, new Object[] { time, code });
		} catch (Exception e) {

		} finally {
			this.close(sdb, null);
		}
	}
	
	/**
	 * 根据code跟新时间
	 * @param code
	 * @param time
	 */
	public void updatePtime(String code,String time){
		SQLiteDatabase sdb = this.getDB();
		String update;
		 try {
			
		
		update="UPDATE ExtendgoodsType SET PRE_PUBDATE=? WHERE CODE = ?";
		// PRE_PUBDATE is not read anywhere else in this class; query methods only return it under
		// the key "pret".
		sdb.execSQL(update, new Object[] { time, code });
	} catch (Exception e) {

	} finally {
		this.close(sdb, null);
	}
	}

	/**
	 * 根据code删除栏目
	 * 
	 * @param code
	 */
	public void deleteBycode(String code) {
		SQLiteDatabase sdb = this.getDB();
		String delete = "DELETE FROM ExtendgoodsType WHERE CODE = ?";
		try {
			sdb.execSQL(delete, new Object[] { code });
		} catch (Exception e) {

		} finally {
			this.close(sdb, null);
		}

	}
	/**
	 * 根据pcode删除栏目
	 * 
	 * @param pcode
	 */
	public void deleteBypcode(String pcode) {
		SQLiteDatabase sdb = this.getDB();
		String delete = "DELETE FROM ExtendgoodsType WHERE PCODE = ?";
		try {
			sdb.execSQL(delete, new Object[] { pcode });
		} catch (Exception e) {

		} finally {
			this.close(sdb, null);
		}

	}

	/**
	 * 删除网络上没有的栏目,保存精挑细选的栏目
	 * 
	 * @param where 以逗号分隔、带引号的code列表
	 */
	public void delete(String where) {
		SQLiteDatabase sdb = this.getDB();
		// The argument is concatenated as is, so it must already be a quoted, comma-separated list
		// like the one insert(List) builds. Only rows under the choose parent are removed, so the
		// four seeded rows under "-1" stay. An empty argument gives NOT IN(), whose error is
		// swallowed.
		String delete = "DELETE FROM ExtendgoodsType WHERE PCODE='"+choose[0]+"' and CODE NOT IN("
				+ where + ")";
		try {
			sdb.execSQL(delete);
		} catch (Exception e) {

		} finally {
			this.close(sdb, null);
		}

	}
	/**
	 * 删除所有栏目
	 */
	public void delete() {
		SQLiteDatabase sdb = this.getDB();
		String delete = "DELETE FROM ExtendgoodsType";
		try {
			// This also removes the seeded rows; they return only when init runs again, for
			// example on the next construction.
			sdb.execSQL(delete);
		} catch (Exception e) {

		} finally {
			this.close(sdb, null);
		}

	}
	/**
	 * 删除栏目table
	 */
	public void drop() {
		SQLiteDatabase sdb = this.getDB();
		String delete = "DROP TABLE IF EXISTS ExtendgoodsType";
		try {
			// After the drop, the other methods fail quietly until a constructor recreates the
			// table.
			sdb.execSQL(delete);
		} catch (Exception e) {

		} finally {
			this.close(sdb, null);
		}

	}

	/**
	 * 初始化栏目（消息中心，收藏夹，精挑细选，摇一摇）增加精挑细选code
	 */
	public void init() {
		try {

			// count also returns 0 when its query fails, and that case triggers seeding as well.
			int n = this.count();
			if (n <= 0) {
				Map m = new HashMap();
				m.put("code", mcenter[0]);
				m.put("name", mcenter[1]);
				// "-1" marks the four fixed entries as top level, separate from synced groups,
				// whose parent is choose[0].
				m.put("pcode", "-1");
				
				this.insert(m);
				m.clear();
				m.put("code", ExtendgoodsTypeDB.favorite[0]);
				m.put("name", ExtendgoodsTypeDB.favorite[1]);
				m.put("pcode", "-1");
				
				this.insert(m);
				m.clear();
				m.put("code", ExtendgoodsTypeDB.shake[0]);
				m.put("name", ExtendgoodsTypeDB.shake[1]);
				m.put("pcode", "-1");
				
				this.insert(m);
				m.clear();
				m.put("code", ExtendgoodsTypeDB.choose[0]);
				m.put("name", ExtendgoodsTypeDB.choose[1]);
				m.put("pcode", "-1");
				
				this.insert(m);
				m.clear();
			}

		} catch (Exception e) {
		}

	}
}
