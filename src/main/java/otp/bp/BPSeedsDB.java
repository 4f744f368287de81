/*
 * Stores per-scene user records in the SQLite table SEEDBPSERVICE. Each row holds a scene, a user
 * id, a ZHIID value, and start and end times as text. The constructor creates the table; each
 * method then opens its own handle with getDB and releases it with close in a finally block, so
 * the calls share no open cursor or connection. insert first deletes any row for the same scene
 * and user, which keeps one row per pair as long as rows are added only through insert.
 * querybpuser compares these rows with the users listed by SeedsDB. Errors are swallowed: writes
 * do nothing, and queries return an empty list, 0 or null.
 */
package otp.bp;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quamero.Bean.ZhiBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import otp.db.BaseDB;
import otp.db.SeedsDB;

public class BPSeedsDB extends BaseDB {
	/**
	 * ID is an INTEGER PRIMARY KEY and the inserts leave it out, so SQLite assigns it; every other
	 * column is TEXT.
	 */
	private static String create_table_sql = "CREATE TABLE IF NOT EXISTS SEEDBPSERVICE " +
			"(" +
			"ID		INTEGER		PRIMARY KEY," +
			"SCENE	TEXT," +
			"USERID	TEXT," +
			"ZHIID	TEXT," +
			"STARTTIME	TEXT," +
			"ENDTIME	TEXT" +
			")";

	public BPSeedsDB(Activity context) {
		super(context);
		init(create_table_sql);
	}
	
	/**
	 * 插入
	 * @param bean
	 */
	public void insert(BPBean bean) {
	    // Removes the existing scene and user row before adding the new one, so a repeated insert
	    // replaces the row instead of duplicating it.
	    delete(bean.getScene(),bean.getUserid());
	    
		SQLiteDatabase db = getDB();
		try {
			String sql = "insert into SEEDBPSERVICE(SCENE,USERID,ZHIID,STARTTIME,ENDTIME)values(?, ?, ?, ?, ?)";
			// String.valueOf turns a null field into the four-character text "null", not SQL NULL,
			// and the same holds for every bound value in this class.
			db.execSQL(sql, new Object[] { String.valueOf(bean.getScene()), String.valueOf(bean.getUserid()),
					String.valueOf(bean.getZhiid()), String.valueOf(bean.getStarttime()),
					String.valueOf(bean.getEndtime()) });
		} catch (Exception e) {
			return;
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 总数
	 * @return
	 */
	public int count(String scene) {
		SQLiteDatabase db = getDB();
		Cursor cursor = null;
		String[] column = new String[] {"USERID"};
		try {
			// Only the number of matching rows is used; the USERID column is selected just to give
			// the query a column. A null scene matches rows whose SCENE is the text "null".
			cursor = db.query("SEEDBPSERVICE", column, "SCENE=?", new String[] { String.valueOf(scene) }, null, null, null);
			return cursor.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			close(db, cursor);
		}
	}
	
	/**
	 * 查询所有
	 * @return
	 */
	public List query() {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		Cursor cursor = null;
		String groupBy = null;
		String having = null;
		// Rows come back with the highest ID first.
		String orderBy = "ID DESC";
		String[] column = new String[] { "ID","SCENE", "USERID", "ZHIID", "STARTTIME", "ENDTIME"};
		try {
			cursor = db.query("SEEDBPSERVICE", column,
					null, null, groupBy, having, orderBy);
			if (cursor.getCount() == 0) {
				// The finally block still closes the cursor and database on this early return.
				return list;
			}
			while (cursor.moveToNext()) {
				BPBean bean = new BPBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				bean.setScene(cursor.getString(cursor.getColumnIndex("SCENE")));
				bean.setUserid(cursor.getString(cursor.getColumnIndex("USERID")));
				bean.setZhiid(cursor.getString(cursor.getColumnIndex("ZHIID")));
				bean.setStarttime(cursor.getString(cursor.getColumnIndex("STARTTIME")));
				bean.setEndtime(cursor.getString(cursor.getColumnIndex("ENDTIME")));
				list.add(bean);
			}
		} catch (Exception e) {
		} finally {
			close(db, cursor);
		}
		return list;
	}
	
	/**
	 * Same mapping as query(), limited to one scene.
	 */
	public List queryByscene(String scene) {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		Cursor cursor = null;
		String groupBy = null;
		String having = null;
		String orderBy = "ID DESC";
		String[] column = new String[] { "ID","SCENE", "USERID", "ZHIID", "STARTTIME", "ENDTIME"};
		try {
			cursor = db.query("SEEDBPSERVICE", column,
					"SCENE=?" , new String[] { String.valueOf(scene) }, groupBy, having, orderBy);
			if (cursor.getCount() == 0) {
				return list;
			}
			while (cursor.moveToNext()) {
				BPBean bean = new BPBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				bean.setScene(cursor.getString(cursor.getColumnIndex("SCENE")));
				bean.setUserid(cursor.getString(cursor.getColumnIndex("USERID")));
				bean.setZhiid(cursor.getString(cursor.getColumnIndex("ZHIID")));
				bean.setStarttime(cursor.getString(cursor.getColumnIndex("STARTTIME")));
				bean.setEndtime(cursor.getString(cursor.getColumnIndex("ENDTIME")));
				list.add(bean);
			}
		} catch (Exception e) {
		} finally {
			close(db, cursor);
		}
		return list;
	}

	/**
	 * The returned beans carry only the user id; every other field is left unset.
	 */
	public List queryuser(String scene) {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		Cursor cursor = null;
		String groupBy = null;
		String having = null;
		String orderBy = "ID DESC";
		String[] column = new String[] { "SCENE", "USERID"};
		try {
			cursor = db.query("SEEDBPSERVICE", column,
					"SCENE=?" , new String[] { String.valueOf(scene) }, groupBy, having, orderBy);
			if (cursor.getCount() == 0) {
				return list;
			}
			while (cursor.moveToNext()) {
				BPBean bean = new BPBean();
				bean.setUserid(cursor.getString(cursor.getColumnIndex("USERID")));
				list.add(bean);
			}
		} catch (Exception e) {
		} finally {
			close(db, cursor);
		}
		return list;
	}

	/**
	 * 获取没有创建bpuser的用户
	 * @return
	 */
	public List  querybpuser(String scene,Activity activity){
		List list = new ArrayList();

		try {
			// Works on string user ids and returns them, not beans. Each SeedsDB entry is cast to
			// ZhiBean and checked against this scene's rows with a nested linear scan. Example:
			// SeedsDB lists users A, B and C, and the scene has a row only for B, so the result is
			// [A, C]. A null user id or a wrong element type throws, and the ids gathered up to
			// that point are returned.
			SeedsDB sdb =new SeedsDB(activity);
			List listsll = sdb.query();

			List listbp = queryuser(scene);

			for (Iterator itxszh = listsll.iterator(); itxszh.hasNext(); ){
				boolean b = false;
				ZhiBean sb=(ZhiBean) itxszh.next();
				String uid =sb.getUserid();
				for (Iterator bpb = listbp.iterator(); bpb.hasNext();){
					BPBean bpuser = (BPBean) bpb.next();
					if (uid.equals(bpuser.getUserid())){
						b = true;
						break;
					}
				}
				if (!b){
					list.add(uid);
				}
			}
		}catch (Exception e){

		}
		return list;
	}

	
	/**
	 * 查询
	 * @param scene
	 * @param userid
	 * @return
	 */
	public BPBean query(String scene,String userid) {
		// Reads only the first matching row. ID and ZHIID are not loaded. Returns null when no row
		// matches or any step fails.
		BPBean bean = null;
		SQLiteDatabase db = getDB();
		Cursor cursor = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		String[] column = new String[] { "SCENE", "USERID", "STARTTIME", "ENDTIME"};
		try {
			cursor = db.query("SEEDBPSERVICE", column,
					"USERID=? AND SCENE=?", new String[] { String.valueOf(userid), String.valueOf(scene) }, groupBy, having, orderBy);
			if (cursor.getCount() == 0) {
				return bean;
			}
			cursor.moveToFirst();
			bean = new BPBean();
			bean.setScene(cursor.getString(cursor.getColumnIndex("SCENE")));
			bean.setUserid(cursor.getString(cursor.getColumnIndex("USERID")));
			bean.setStarttime(cursor.getString(cursor.getColumnIndex("STARTTIME")));
			bean.setEndtime(cursor.getString(cursor.getColumnIndex("ENDTIME")));
			cursor.getString(cursor.getColumnIndex("SCENE"));
			cursor.getString(cursor.getColumnIndex("USERID"));
			cursor.getString(cursor.getColumnIndex("STARTTIME"));
			cursor.getString(cursor.getColumnIndex("ENDTIME"));
		} catch (Exception e) {
			return null;
		} finally {
			close(db, cursor);
		}
		return bean;
	}
	
	/**
	 * 更新
	 * @param userid
	 */
	public void update(String scene, String userid,String zhiid,String starttime,String endtime) {
		SQLiteDatabase db = getDB();
		try {
			// Changes only a row that already exists; if no row matches the user and scene,
			// nothing is inserted.
			String sql = "UPDATE SEEDBPSERVICE SET ZHIID=?,STARTTIME=?,ENDTIME=? WHERE USERID = ? AND SCENE = ?";
			db.execSQL(sql, new Object[] { String.valueOf(zhiid), String.valueOf(starttime), String.valueOf(endtime),
					String.valueOf(userid), String.valueOf(scene) });
		} catch (Exception e) {
			return;
		} finally {
			close(db, null);
		}
	}

	/**
	 * 更新
	 * @param userid
	 */
	public void updateExpired(String scene, String userid,String expired) {
		SQLiteDatabase db = getDB();
		try {
			// The expired value is written into the ZHIID column, replacing whatever value that
			// column held.
			String sql = "UPDATE SEEDBPSERVICE SET ZHIID=? WHERE USERID = ? AND SCENE = ?";
			db.execSQL(sql, new Object[] { String.valueOf(expired), String.valueOf(userid), String.valueOf(scene) });
		} catch (Exception e) {
			return;
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 删除
	 * @param zhiid
	 */
	public void deleteByzid(String scene, String zhiid) {
		SQLiteDatabase db = getDB();
		try {
			// Removes every row in the scene that has this ZHIID, which can cover several users.
			String sql = "DELETE FROM SEEDBPSERVICE WHERE ZHIID = ? AND SCENE = ?";
			db.execSQL(sql, new Object[] { String.valueOf(zhiid), String.valueOf(scene) });
		} catch (Exception e) {
			return;
		} finally {
			close(db, null);
		}
	}

	public void deleteByScene(String scene) {
		SQLiteDatabase db = getDB();
		try {
			// Clears all rows for the scene, leaving the table itself in place.
			String sql = "DELETE FROM SEEDBPSERVICE WHERE SCENE = ?";
			db.execSQL(sql, new Object[] { String.valueOf(scene) });
		} catch (Exception e) {
			return;
		} finally {
			close(db, null);
		}
	}
	
	/**
	 * 删除
	 * @param userid
	 */
	public void delete(String scene, String userid) {
		SQLiteDatabase db = getDB();
		try {
			String sql = "DELETE FROM SEEDBPSERVICE WHERE USERID = ? AND SCENE = ?";
			db.execSQL(sql, new Object[] { String.valueOf(userid), String.valueOf(scene) });
		} catch (Exception e) {
			return;
		} finally {
			close(db, null);
		}
	}

	/**
	 * Drop bptable
	 */
	public void drop() {
		SQLiteDatabase db = getDB();
		try {
			String sql = "DROP TABLE IF EXISTS SEEDBPSERVICE";
			// The create statement runs only in the constructor, so after a drop every call on
			// this instance fails silently until a new BPSeedsDB is constructed.
			db.execSQL(sql);
		} catch (Exception e) {
			return;
		} finally {
			close(db, null);
		}
	}
	
}
