/*
 * Stores scene records in the SQLite table SCENEINFO, keyed by the unique SPID text. The
 * constructor creates the table if absent; every method then opens the database through getDB and
 * closes it (and any cursor) in a finally block. insert and update rethrow SQL errors. The other
 * methods swallow them and return 0, an empty or partial list, or null. LOGOSDPATH0/1 are written
 * only by updatelp0/updatelp1, and TAG changes after insert only through updateTag.
 */
package otp.openpf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import otp.db.BaseDB;
import otp.extend.utils.StringUtils;

public class SceneDB extends BaseDB{

	/**
	 * SPID is UNIQUE, so inserting a second row with the same SPID makes execSQL throw, and insert
	 * passes that on to the caller.
	 */
	private static String create_table_sql = 
		"CREATE TABLE IF NOT EXISTS SCENEINFO " +
		" (" +
		"ID INTEGER PRIMARY KEY," +
		"SPID TEXT UNIQUE," +
		"ORDER11 BIGINT," +
		"NAME TEXT," +
		"TAG TEXT," +
		"DESC TEXT," +
		"LOGOPATH0 TEXT," +
		"LOGOPATH1 TEXT," +
		"SYPATH TEXT," +
		"INITURL TEXT," +
		"TIMEURL TEXT," +
		"LOGOSDPATH0 TEXT," +
		"LOGOSDPATH1 TEXT," +
		"BINDINFO TEXT" +
		")";

	public SceneDB(Activity act) {
		super(act);
		this.init(create_table_sql);
	}
	
	/**
	 * LOGOSDPATH0 and LOGOSDPATH1 are not in the column list, so a new row holds NULL there until
	 * updatelp0/updatelp1 sets them.
	 */
	public void insert(Scene scene)throws Exception{
		SQLiteDatabase db = getDB();
		try {
			String sql = "insert into SCENEINFO(SPID,ORDER11,NAME,TAG,DESC,LOGOPATH0,LOGOPATH1,SYPATH," +
					"INITURL,TIMEURL,BINDINFO)values(?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)";
			// String.valueOf turns a null String into the four-letter text "null", so a null
			// getter value is stored as that text rather than SQL NULL.
			db.execSQL(sql, new Object[]{
					String.valueOf(scene.getSpid()),
					String.valueOf(scene.getOrder()),
					String.valueOf(scene.getName()),
					String.valueOf(scene.getTag()),
					String.valueOf(scene.getDesc()),
					String.valueOf(scene.getLogopath0()),
					String.valueOf(scene.getLogopath1()),
					String.valueOf(scene.getSypath()),
					String.valueOf(scene.getIniturl()),
					String.valueOf(scene.getTimeurl()),
					String.valueOf(scene.getBindinfo())});
		} catch (Exception e) {
			throw e;
		}finally{
			close(db,null);
		}
	}
	
	/**
	 * Counts rows by fetching only the SPID column; any query failure yields 0.
	 */
	public int count() {
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		int count = 0;
		String[] cs = {"SPID"};
		try {
			cur = db.query("SCENEINFO",cs,null,null,null,null,null);	
			count = cur.getCount();
		} catch (Exception e) {
			return count;
		}finally{
			close(db,cur);
		}
		return count;
	}
	
	/**
	 * Lists visible scenes in ORDER11 order, with id left unset. A scene is kept when it has no
	 * SCENEMAG row, or when that row's flag column is 1.
	 */
	public List queryre() {
		String sql = "select i.*, m.* from SCENEINFO i " +
				"LEFT JOIN SCENEMAG m ON i.SPID = m.SPID ORDER BY i.ORDER11 ASC";
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		try {
			cur = db.rawQuery(sql, null);
			// Returning here still runs the finally block, so the cursor and database are closed.
			if(cur.getCount()==0){
				return list;
			}
			while(cur.moveToNext()){
				Scene scene = new Scene();
				// SCENEINFO's fourteen columns fill indexes 0–13 of the joined row, so 15 and 17
				// are the second and fourth SCENEMAG columns. Changing either table's column order
				// shifts these indexes.
				String spid_m = cur.getString(15);
				int isshow = cur.getInt(17);
				
				// A null spid_m means the LEFT JOIN found no SCENEMAG row, and such scenes are
				// always shown.
				if(spid_m == null || (spid_m != null && isshow == 1) ){
					String spid = cur.getString(1);
					int order11 = cur.getInt(2);
					String name = cur.getString(3);
					String tag = cur.getString(4);
					String desc = cur.getString(5);
					String logopath0 = cur.getString(6);
					String logopath1 = cur.getString(7);
					String sypath = cur.getString(8);
					String initurl = cur.getString(9);
					String timeurl = cur.getString(10);
					String logosdpath0 = cur.getString(11);
					String logosdpath1 = cur.getString(12);
					String bindinfo = cur.getString(13);
					
					scene.setSpid(spid);
					scene.setOrder(order11);
					scene.setName(name);
					scene.setTag(tag);
					scene.setDesc(desc);
					scene.setLogopath0(logopath0);
					scene.setLogopath1(logopath1);
					scene.setSypath(sypath);
					scene.setIniturl(initurl);
					scene.setTimeurl(timeurl);
					scene.setLogosdpath0(logosdpath0);
					scene.setLogosdpath1(logosdpath1);
					scene.setBindinfo(bindinfo);
					list.add(scene);
				}
			}
		} catch (Exception e) {
		}finally{
			this.close(db,cur);
		}
		return list;
	}	
	
	/**
	 * Returns every scene, id included, sorted by ORDER11 ascending; the "limit" string is the
	 * orderBy argument, not a row limit.
	 */
	public List query() {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		String limit = "ORDER11 ASC";
		Cursor cur = null;
		String[] cs={"ID","SPID","ORDER11","NAME","TAG",
				"DESC","LOGOPATH0","LOGOPATH1","SYPATH","INITURL","TIMEURL",
				"LOGOSDPATH0","LOGOSDPATH1","BINDINFO"};
		try {
			cur = db.query("SCENEINFO",cs,null,null,null,null,limit);
			if(cur.getCount()==0){
				return list;
			}
			while(cur.moveToNext()){
				Scene scene = new Scene();
				
				// Columns are looked up by name, so this method does not depend on the order of
				// cs.
				scene.setId(cur.getInt(cur.getColumnIndex("ID")));
				scene.setSpid(cur.getString(cur.getColumnIndex("SPID")));
				scene.setOrder(cur.getInt(cur.getColumnIndex("ORDER11")));
				scene.setName(cur.getString(cur.getColumnIndex("NAME")));
				scene.setTag(cur.getString(cur.getColumnIndex("TAG")));
				scene.setDesc(cur.getString(cur.getColumnIndex("DESC")));
				
				scene.setLogopath0(cur.getString(cur.getColumnIndex("LOGOPATH0")));
				scene.setLogopath1(cur.getString(cur.getColumnIndex("LOGOPATH1")));
				scene.setSypath(cur.getString(cur.getColumnIndex("SYPATH")));
				scene.setIniturl(cur.getString(cur.getColumnIndex("INITURL")));
				scene.setTimeurl(cur.getString(cur.getColumnIndex("TIMEURL")));
				scene.setLogosdpath0(cur.getString(cur.getColumnIndex("LOGOSDPATH0")));
				scene.setLogosdpath1(cur.getString(cur.getColumnIndex("LOGOSDPATH1")));
				scene.setBindinfo(cur.getString(cur.getColumnIndex("BINDINFO")));
				
				list.add(scene);
			}
		} catch (Exception e) {
		}finally{
			this.close(db,cur);
		}
		return list;
	}	
	
	/**
	 * Returns the first row matching spid, or null when there is none or the query fails. A null
	 * spid is passed as the text "null", so it matches only a row stored with that text.
	 */
	public Scene query(String spid) {
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] cs={"ID","SPID","ORDER11","NAME","TAG",
				"DESC","LOGOPATH0","LOGOPATH1","SYPATH","INITURL","TIMEURL",
				"LOGOSDPATH0","LOGOSDPATH1","BINDINFO"};
		try {
			cur = db.query("SCENEINFO",cs,"SPID=?",new String[]{String.valueOf(spid)},null,null,null);
			if(cur.getCount()==0){
				return null;
			}
			cur.moveToFirst();
			Scene scene = new Scene();
				
			scene.setId(cur.getInt(cur.getColumnIndex("ID")));
			scene.setSpid(cur.getString(cur.getColumnIndex("SPID")));
			scene.setOrder(cur.getInt(cur.getColumnIndex("ORDER11")));
			scene.setName(cur.getString(cur.getColumnIndex("NAME")));
			scene.setTag(cur.getString(cur.getColumnIndex("TAG")));
			scene.setDesc(cur.getString(cur.getColumnIndex("DESC")));
			scene.setLogopath0(cur.getString(cur.getColumnIndex("LOGOPATH0")));
			scene.setLogopath1(cur.getString(cur.getColumnIndex("LOGOPATH1")));
			
			scene.setSypath(cur.getString(cur.getColumnIndex("SYPATH")));
			scene.setIniturl(cur.getString(cur.getColumnIndex("INITURL")));
			scene.setTimeurl(cur.getString(cur.getColumnIndex("TIMEURL")));
			scene.setLogosdpath0(cur.getString(cur.getColumnIndex("LOGOSDPATH0")));
			scene.setLogosdpath1(cur.getString(cur.getColumnIndex("LOGOSDPATH1")));
			scene.setBindinfo(cur.getString(cur.getColumnIndex("BINDINFO")));
			return scene;
		} catch (Exception e) {
		}finally{
			this.close(db,cur);
		}
		return null;
	}	
	
	/**
	 * Rewrites the row whose SPID matches, leaving TAG, LOGOSDPATH0 and LOGOSDPATH1 unchanged. A
	 * spid with no row updates nothing and raises no error.
	 */
	public void update(Scene scene) throws Exception {
		SQLiteDatabase db = getDB();
		try {
			
			String sql ="update SCENEINFO set ORDER11=?,NAME=?," +
					"DESC=?,LOGOPATH0=?,LOGOPATH1=?," +
					"SYPATH=?,INITURL=?," +
					"TIMEURL=?,BINDINFO=? " +
					"where spid=?";
			db.execSQL(sql, new Object[]{
					String.valueOf(scene.getOrder()),
					String.valueOf(scene.getName()),
					String.valueOf(scene.getDesc()),
					String.valueOf(scene.getLogopath0()),
					String.valueOf(scene.getLogopath1()),
					String.valueOf(scene.getSypath()),
					String.valueOf(scene.getIniturl()),
					String.valueOf(scene.getTimeurl()),
					String.valueOf(scene.getBindinfo()),
					String.valueOf(scene.getSpid())});
		} catch (Exception ex) {			
			throw ex;
		}finally{
			this.close(db,null);
		}
	}
	
	/**
	 * Sets LOGOSDPATH0 for one spid; failures are ignored.
	 */
	public void updatelp0(String spid,String logopath) {
		SQLiteDatabase db = getDB();
		try {		
			String sql ="update SCENEINFO set LOGOSDPATH0=? where spid=?";
			db.execSQL(sql, new Object[]{String.valueOf(logopath), String.valueOf(spid)});
		} catch (Exception ex) {			
		}finally{
			this.close(db,null);
		}
	}	
	
	/**
	 * Same as updatelp0 but for LOGOSDPATH1.
	 */
	public void updatelp1(String spid,String logopath) {
		SQLiteDatabase db = getDB();
		try {		
			String sql ="update SCENEINFO set LOGOSDPATH1=? where spid=?";
			db.execSQL(sql, new Object[]{String.valueOf(logopath), String.valueOf(spid)});
		} catch (Exception ex) {			
		}finally{
			this.close(db,null);
		}
	}	
	
	public void updateTag(String spid,String tag) {
		SQLiteDatabase db = getDB();
		try {		
			String sql ="update SCENEINFO set TAG=? where spid=?";
			db.execSQL(sql, new Object[]{String.valueOf(tag), String.valueOf(spid)});
		} catch (Exception ex) {
			
		}finally{
			this.close(db,null);
		}
	}	
	
	
	public void deleteByspid(String spid) {
		SQLiteDatabase db = getDB();
		try {
			String sql = "DELETE FROM SCENEINFO WHERE SPID = ?";
			db.execSQL(sql, new Object[]{String.valueOf(spid)});
		} catch (Exception e) {
		}finally{
			this.close(db,null);
		}
	}
	
	/**
	 * Builds one placeholder per element: for three spids, marks becomes ?,?,? and the statement
	 * is DELETE ... in (?,?,?). The list elements are bound as given, without String.valueOf.
	 */
	public void delete(List spids) {
		SQLiteDatabase db = getDB();
		try {
			Object[] args = spids.toArray();
			Object[] marks = new Object[args.length];
			for (int i = 0; i < marks.length; i++) {
				marks[i] = "?";
			}
			String temp = StringUtils.join(marks, ',');
			String sql = "DELETE FROM SCENEINFO WHERE SPID in ("+temp+")";
			db.execSQL(sql, args);
		} catch (Exception e) {
		}finally{
			this.close(db,null);
		}
	}
	
	/**
	 * After the drop, insert and update throw and the read methods return empty results until a
	 * new SceneDB is constructed, because only the constructor recreates the table.
	 */
	public void drop() {
		SQLiteDatabase db = getDB();
		try {
			String sql = "DROP TABLE IF EXISTS SCENEINFO";
			db.execSQL(sql);
		} catch (Exception e) {
		}finally{
			this.close(db,null);
		}
	}
}
