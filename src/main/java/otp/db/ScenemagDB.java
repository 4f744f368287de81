/*
 * Stores a list of display entries in a local SQLite table, SCENEMAG, keyed by a unique SPID, each
 * carrying an order, show and set flags, logo paths and names. The constructor creates the table.
 * initData then either seeds a fixed set of entries or adjusts an existing set. The query methods
 * turn rows into Scenemag objects, and the update and delete methods change the flags or remove
 * rows by SPID. queryre merges this table with SCENEINFO and inserts any missing rows as it reads.
 * Each method gets its own database handle and hands it to close in a finally block. Every method
 * swallows SQL errors, so a failure shows only as an empty list, 0 or null, or as a write that did
 * not happen.
 */
package otp.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import cn.quamero.Bean.Scenemag;

import java.util.ArrayList;
import java.util.List;

import otp.extend.utils.StringUtils;
import otp.openpf.OpenUtil;
import otp.yb.AdapterAlipayActivity_new;

public class ScenemagDB extends BaseDB{
	/**
	 * SPID is UNIQUE, so inserting a second row with an existing SPID fails inside insert and is
	 * silently dropped.
	 */
	private static String create_table_sql = "CREATE TABLE IF NOT EXISTS SCENEMAG "
		+ " (ID INTEGER PRIMARY KEY,"
		+ "SPID TEXT UNIQUE,"
		+ "ORDER11 BIGINT,"
		+ "ISSHOW BIGINT,"
		+ "ISSET BIGINT,"
		+ "ISINIT BIGINT,"
		+ "ISSTICK BIGINT,"
		+ "LOGO0 TEXT,"
		+ "LOGO1 TEXT,"
		+ "NAME TEXT,"
		+ "APPNAME TEXT"
		+ ")";
	/**
	 * The create statement runs on every construction; IF NOT EXISTS makes repeat runs harmless,
	 * and it also rebuilds the table after drop.
	 */
	public ScenemagDB(Activity ac) {
		super(ac);
		init(create_table_sql);
	}
	//初始化
	public void initData(){
    	// An empty table is seeded in full. Otherwise the existing rows are kept and only three
    	// SPIDs are adjusted: "610" is removed, and "9990605" and "ourgame" are added if absent.
    	// Each check looks up the row before writing.
    	int c = count();
    	if(c < 1){
    		initInserts();
    	}else{
    		//删除数据
    		Scenemag sm = query("610");
			if(sm != null){
				deleteByspid("610");
			}
			
			sm = query("9990605");
			if(sm == null){
				initInsert("9990605", 1, 1, 0, "东莞证券", "dgsec");
			}
			
			sm = query("ourgame");
			if(sm == null){
				initInsert("ourgame", 1, 1, 0, "联众游戏", "lzyx");
			}
    	}
    }
	
	//初始化
	public void initInserts(){
		// All seven seeds get ORDER11 = 1, so sorting by ORDER11 leaves their relative order
		// undefined. ISINIT, ISSTICK and the logos are whatever a new Scenemag holds by default.
		String tag0 = AdapterAlipayActivity_new.tag;
		initInsert(tag0, 1, 1, 0, "淘宝 /支付宝", tag0);
		initInsert("81900031", 1, 1, 0, "财富通", "cai");
		initInsert("01003001", 1, 1, 0, "中国联通", "ltdq");
		initInsert("22001000", 1, 1, 0, "人人网", "renren");
		initInsert("9990605", 1, 1, 0, "东莞证券", "dgsec");
		initInsert("default", 1, 1, 0, "东莞政务", "dgzw");
		initInsert("ourgame", 1, 1, 0, "联众游戏", "lzyx");
	}
	//插入
	private void initInsert(String spid, int order11, int isshow, int isset, String name, String appname){
		Scenemag sm = new Scenemag();
		sm.setSpid(spid);
		sm.setOrder11(order11);
		sm.setIsshow(isshow);
		sm.setIsset(isset);
		sm.setName(name);
		sm.setAppname(appname);
		insert(sm);
	}
	/**
	 * 添加
	 * 
	 * @param sm
	 */
	public void insert(Scenemag sm) {
		SQLiteDatabase db = getDB();
		try {
			// text values are bound as strings; a missing value is stored as the text 'null'
			String sql = "insert into SCENEMAG(SPID,ORDER11,ISSHOW,ISSET,ISINIT,ISSTICK,LOGO0,LOGO1,NAME,APPNAME)"
					   + "values(?, " + sm.getOrder11() + ", " + sm.getIsshow() + ", " + sm.getIsset() + ", " + 
					     sm.getIsinit() + ", " + sm.getIsstick() + ", ?, ?, ?, ?)";
			// The integer fields are spliced into the SQL text, and the five text fields are
			// bound. A duplicate SPID or any other SQL error is caught and ignored.
			db.execSQL(sql, new Object[]{String.valueOf(sm.getSpid()), String.valueOf(sm.getLogo0()),
					String.valueOf(sm.getLogo1()), String.valueOf(sm.getName()), String.valueOf(sm.getAppname())});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	//数据量
	public int count(){
		// Counts rows by fetching every SPID and taking the cursor size. A query failure yields 0,
		// which makes initData reseed.
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = new String[] { "SPID" };
		try{
			cur = db.query("SCENEMAG", col, null, null, null, null, null);
			return cur.getCount();
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return 0;
	}
	/**
	 * 查询全部
	 */
	public List query() {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String orderBy = "ORDER11 ASC";
		String[] col = { "ID", "SPID", "ORDER11", "ISSHOW", "ISSET", "ISINIT", "ISSTICK", 
				"LOGO0", "LOGO1", "NAME", "APPNAME" };
		try {
			// Rows written without an APPNAME are stored as the text 'null' and are left out here.
			// Rows holding SQL NULL are also left out, because a comparison with NULL is never
			// true.
			cur = db.query("SCENEMAG", col, "APPNAME <> 'null'", null, null, null, orderBy); 
			if (cur.getCount() == 0) 
				return list;
			Scenemag sm;
			while (cur.moveToNext()) { 
				sm = new Scenemag();
				sm.setId(cur.getInt(cur.getColumnIndex("ID")));
				sm.setSpid(cur.getString(cur.getColumnIndex("SPID")));
				sm.setOrder11(cur.getInt(cur.getColumnIndex("ORDER11")));
				sm.setIsshow(cur.getInt(cur.getColumnIndex("ISSHOW")));
				sm.setIsset(cur.getInt(cur.getColumnIndex("ISSET")));
				sm.setIsinit(cur.getInt(cur.getColumnIndex("ISINIT")));
				sm.setIsstick(cur.getInt(cur.getColumnIndex("ISSTICK")));
				sm.setLogo0(cur.getString(cur.getColumnIndex("LOGO0")));
				sm.setLogo1(cur.getString(cur.getColumnIndex("LOGO1")));
				sm.setName(cur.getString(cur.getColumnIndex("NAME")));
				sm.setAppname(cur.getString(cur.getColumnIndex("APPNAME")));
				
				list.add(sm);
			}
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return list;
	}
	/**
	 * 根据spid查询
	 */
	public Scenemag query(String spid) {
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = { "ID", "SPID", "ORDER11", "ISSHOW", "ISSET", "ISINIT", "ISSTICK", 
				"LOGO0", "LOGO1", "NAME", "APPNAME" };
		try {
			String selection = "SPID=?";
			// A null spid is turned into the text "null", so it matches only a row stored that
			// way. Because SPID is unique, at most one row can match.
			cur = db.query("SCENEMAG", col, selection, new String[]{String.valueOf(spid)}, null, null, null); 
			if (cur.getCount() == 0) 
				return null;
			cur.moveToFirst();
			Scenemag sm = new Scenemag();
			sm.setId(cur.getInt(cur.getColumnIndex("ID")));
			sm.setSpid(cur.getString(cur.getColumnIndex("SPID")));
			sm.setOrder11(cur.getInt(cur.getColumnIndex("ORDER11")));
			sm.setIsshow(cur.getInt(cur.getColumnIndex("ISSHOW")));
			sm.setIsset(cur.getInt(cur.getColumnIndex("ISSET")));
			sm.setIsinit(cur.getInt(cur.getColumnIndex("ISINIT")));
			sm.setIsstick(cur.getInt(cur.getColumnIndex("ISSTICK")));
			sm.setLogo0(cur.getString(cur.getColumnIndex("LOGO0")));
			sm.setLogo1(cur.getString(cur.getColumnIndex("LOGO1")));
			sm.setName(cur.getString(cur.getColumnIndex("NAME")));
			sm.setAppname(cur.getString(cur.getColumnIndex("APPNAME")));
			return sm;
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return null;
	}
	
	/**
	 * 更新选择状态
	 * @param spid
	 * @param isset
	 */
	public void updateIsset(String spid, int isset) {
		SQLiteDatabase db = getDB();
		try {
			String sql;
			// Clearing every row before setting the target keeps at most one row with ISSET = 1
			// through this method. Swapping the two statements would wipe the new selection. For
			// example, calling with ("A", 1) when "B" is set leaves only "A" set.
			if(isset == 1){//同时只有一个支付方式能被设置
				sql = "UPDATE SCENEMAG SET ISSET = " + "0";//所有的设置方式为0
				db.execSQL(sql);
			}
			// When isset is not 1, only the target row changes, so other rows keep their flags.
			sql = "UPDATE SCENEMAG SET ISSET = " + isset + " WHERE SPID = ?";
			db.execSQL(sql, new Object[]{String.valueOf(spid)});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	/**
	 * 更新显示状态
	 * @param spid
	 * @param isshow
	 */
	public void updateIsshow(String spid, int isshow) {
		SQLiteDatabase db = getDB();
		try {
			// Only the show flag of rows matching spid changes; an unknown spid updates nothing.
			String sql = "UPDATE SCENEMAG SET ISSHOW=" + isshow + " WHERE SPID = ?";
			db.execSQL(sql, new Object[]{String.valueOf(spid)});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 同时更新显示状态和更新选择状态
	 */
	public void updateIsshowAndset(String spid, int isshow, int isset){
		SQLiteDatabase db = getDB();
		try {
			// The flags are written as given, without the clearing step of updateIsset, so calling
			// this with isset = 1 can leave more than one row set.
			String sql = "UPDATE SCENEMAG SET ISSHOW=" + isshow + ", ISSET= " + isset + " WHERE SPID = ?";
			db.execSQL(sql, new Object[]{String.valueOf(spid)});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 同时更新显示状态和更新选择状态
	 */
	public void updateIsshowAndset(List spids, int isshow, int isset){
		SQLiteDatabase db = getDB();
		try {
			// The list elements are joined with commas and placed in the IN list as they are,
			// without binding. Each element's text must therefore already be a valid SQL list
			// term.
			String data = StringUtils.join(spids.toArray(), ',');
			String sql = "UPDATE SCENEMAG SET ISSHOW=" + isshow + ", ISSET= " + isset + " WHERE SPID " +
						 "in (" + data + ")";
			db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 同时更新显示状态和更新选择状态
	 */
	public void updateIsshowAndset(int isshow, int isset){
		SQLiteDatabase db = getDB();
		try {
			// With no WHERE clause, every row gets both flags.
			String sql = "UPDATE SCENEMAG SET ISSHOW=" + isshow + ", ISSET= " + isset;
			db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 根据spid删除中间表数据
	 * @param spid
	 */
	public void deleteByspid(String spid){
		SQLiteDatabase db = getDB();
		try {
			String sql = "DELETE FROM SCENEMAG WHERE SPID = ?";
			db.execSQL(sql, new Object[]{String.valueOf(spid)});
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 根据多个spid删除中间表数据
	 * @param spids
	 */
	public void delete(List spids){
		SQLiteDatabase db = getDB();
		try {
			// As with the list update, the joined elements go straight into the IN list as SQL
			// terms.
			String data = StringUtils.join(spids.toArray(), ',');
			String sql = "DELETE FROM SCENEMAG WHERE SPID in (" + data + ")";
			db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
	
	public List queryre(){
		// The cursor lists SCENEINFO's columns first and SCENEMAG's after them. The fixed indexes
		// below assume SCENEINFO has 14 columns, which puts m.SPID at 15, m.ISSHOW at 17, m.ISSET
		// at 18 and m.APPNAME at 24.
		String sql = "select i.*, m.* from SCENEINFO i LEFT JOIN SCENEMAG m ON i.SPID = m.SPID ORDER BY i.ORDER11 ASC";
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		OpenUtil openUtil = new OpenUtil(context, null);//取本地图片
		try {
			cur = db.rawQuery(sql, null);
			if (cur.getCount() == 0) 
				return list;
			Scenemag sm;
			while (cur.moveToNext()) {//列表的顺序
			    sm = new Scenemag();
				// Indexes 1, 2 and 3 are read from SCENEINFO as spid, order and name, and indexes
				// 11 and 12 as the two logo paths.
				String spid_s = cur.getString(1);
				int order11 = cur.getInt(2);
				int isshow = cur.getInt(17);
				int isset = cur.getInt(18);
				String name = cur.getString(3);
				String appname = cur.getString(24);
				String logosdpath0 = cur.getString(11);
				String logosdpath1 = cur.getString(12);
				Drawable logo0 = openUtil.obtIconDrawable(logosdpath0, 0, 0);
				Drawable logo1 = openUtil.obtIconDrawable(logosdpath1, 0, 0);
				// If either logo path yields no drawable, the whole row is skipped: it is neither
				// returned nor inserted into SCENEMAG.
				if(logo0 == null || logo1 == null){
				}else{
					sm.setSpid(spid_s);
					sm.setOrder11(order11);
					sm.setIsshow(isshow);
					sm.setIsset(isset);
					sm.setName(name);
					sm.setAppname(appname);
					
					String spid_m = cur.getString(15);
					// The LEFT JOIN leaves m.SPID null when SCENEMAG has no row for this SPID.
					// That row is inserted with ISSHOW forced to 1, and it is still added to the
					// result.
					if(spid_m == null){//不存在数据，新增入库
						sm.setIsshow(1);
						insert(sm);
					}
					
					list.add(sm);
				}
			}
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return list;
	}
	
	/**
	 * 查询已经点亮图标
	 */
	public Scenemag querySet(){
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = { "ID", "SPID", "ORDER11", "ISSHOW", "ISSET", "ISINIT", "ISSTICK", 
				"LOGO0", "LOGO1", "NAME", "APPNAME" };
		String orderBy = "ORDER11 ASC";//正序排列
		try {
			String selection = "ISSHOW = 1 AND ISSET = 1";
			// Only rows that are both shown and set qualify.
			cur = db.query("SCENEMAG", col, selection, null, null, null, orderBy); 
			if (cur.getCount() == 0) 
				return null;
			// With ORDER11 ascending, the first row has the smallest order. The rest are ignored,
			// and null is returned when no row qualifies.
			cur.moveToFirst();//取最小的order
			Scenemag sm = new Scenemag();
			sm.setId(cur.getInt(cur.getColumnIndex("ID")));
			sm.setSpid(cur.getString(cur.getColumnIndex("SPID")));
			sm.setOrder11(cur.getInt(cur.getColumnIndex("ORDER11")));
			sm.setIsshow(cur.getInt(cur.getColumnIndex("ISSHOW")));
			sm.setIsset(cur.getInt(cur.getColumnIndex("ISSET")));
			sm.setIsinit(cur.getInt(cur.getColumnIndex("ISINIT")));
			sm.setIsstick(cur.getInt(cur.getColumnIndex("ISSTICK")));
			sm.setLogo0(cur.getString(cur.getColumnIndex("LOGO0")));
			sm.setLogo1(cur.getString(cur.getColumnIndex("LOGO1")));
			sm.setName(cur.getString(cur.getColumnIndex("NAME")));
			sm.setAppname(cur.getString(cur.getColumnIndex("APPNAME")));
			return sm;
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return null;
	}
	
	/**
	 * 查询显示状态
	 * @param tag 显示状态
	 */
	public List queryShow(int tag){
		SQLiteDatabase db = getDB();
		List list = new ArrayList();
		Cursor cur = null;
		String[] col = { "ID", "SPID", "ORDER11", "ISSHOW", "ISSET", "ISINIT", "ISSTICK", 
				"LOGO0", "LOGO1", "NAME", "APPNAME" };
		String orderBy = "ORDER11 ASC";//正序排列
		try {
			// tag is spliced in as a number, so it compares directly with the stored ISSHOW values
			// such as 0 or 1.
			String selection = "ISSHOW = " + tag;
			cur = db.query("SCENEMAG", col, selection, null, null, null, orderBy); 
			if (cur.getCount() == 0) 
				return list;
			Scenemag sm;
			while (cur.moveToNext()) { 
				sm = new Scenemag();
				sm.setId(cur.getInt(cur.getColumnIndex("ID")));
				sm.setSpid(cur.getString(cur.getColumnIndex("SPID")));
				sm.setOrder11(cur.getInt(cur.getColumnIndex("ORDER11")));
				sm.setIsshow(cur.getInt(cur.getColumnIndex("ISSHOW")));
				sm.setIsset(cur.getInt(cur.getColumnIndex("ISSET")));
				sm.setIsinit(cur.getInt(cur.getColumnIndex("ISINIT")));
				sm.setIsstick(cur.getInt(cur.getColumnIndex("ISSTICK")));
				sm.setLogo0(cur.getString(cur.getColumnIndex("LOGO0")));
				sm.setLogo1(cur.getString(cur.getColumnIndex("LOGO1")));
				sm.setName(cur.getString(cur.getColumnIndex("NAME")));
				sm.setAppname(cur.getString(cur.getColumnIndex("APPNAME")));
				
				list.add(sm);
			}
		} catch (Exception e) {
		} finally {
			close(db, cur);
		}
		return list;
	}
	
	/**
	 * 删除表
	 */
	public void drop(){
		SQLiteDatabase db = getDB();
		try {
			// After the drop, every query here fails and returns empty, 0 or null until a new
			// instance recreates the table.
			String sql = "DROP TABLE IF EXISTS SCENEMAG";	
			db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}
}
