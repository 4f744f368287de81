/*
 * Keeps dynamic-key records in one SQLite table and a single time-difference value in a second
 * table, using the column names from EumnContent. Writers run CREATE TABLE IF NOT EXISTS before
 * touching a table, so they work on a fresh or dropped database. Readers do not create tables;
 * they catch the query failure and return an empty list or 0 instead. saveDKey clears the key
 * table before inserting, so it normally holds at most one row, while queryDKeys still reads every
 * row, newest first by id.
 */
package com.garrarix.dkey.util;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.EumnContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DkeyUtil {
    private static final String TABLE_NAME = EumnContent.KEY_TABLE_NAME.getValue();
    private static final String TABLE_NAME2 = EumnContent.KEY_TABLE_NAME2.getValue();
    /**
     * The id column is INTEGER PRIMARY KEY, so SQLite assigns it on insert. saveDKey leaves it
     * out, and queryDKeys sorts on it.
     */
    private static final String create_table_sql = 
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" 
            + EumnContent.KEY_ID.getValue() + " INTEGER PRIMARY KEY," 
            + EumnContent.KEY_SEED.getValue() + " TEXT,"
            + EumnContent.KEY_TIME.getValue() + " BIGINT," 
            + EumnContent.KEY_SERIAL_ID.getValue() + " TEXT," 
            + EumnContent.KEY_EXPIRED.getValue() + " BIGINT,"
            + EumnContent.KEY_IMEI.getValue() + " TEXT)";
    
    private static final String create_table_sql2 = 
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME2 +" ("  
            + EumnContent.KEY_ID.getValue()+ " INTEGER PRIMARY KEY,"
            + EumnContent.KEY_TIMEDIF.getValue()+" BIGINT)";		//创建第二张表：用于存放时间差

    private static final String drop_table_sql = 
            "DROP TABLE IF EXISTS " + EumnContent.KEY_TABLE_NAME.getValue();
    
    private static final String drop_table_sql2 = 
            "DROP TABLE IF EXISTS " + EumnContent.KEY_TABLE_NAME2.getValue();

    
    /**
     * 将DK单独存入数据库, 覆盖旧的DK
     * @param db
     * @param dkBase
     */
    public static void saveDKey(SQLiteDatabase db, DkBase dkBase) {
        String saveKeySql = "insert into " + TABLE_NAME + " (" + EumnContent.KEY_SEED.getValue() + ","
    			+ EumnContent.KEY_TIME.getValue() + "," + EumnContent.KEY_SERIAL_ID.getValue()+","
    			+ EumnContent.KEY_EXPIRED.getValue() + "," + EumnContent.KEY_IMEI.getValue()
    			+ ") values(?,?,?,?,?);";
        // The seed, serial and imei values are converted with toString, so a null in any of them
        // throws NullPointerException before the table is touched.
        Object[] values = {dkBase.getSeed().toString(), dkBase.getTime(), dkBase.getSn().toString(),
                dkBase.getExpired(), dkBase.getImei().toString()};
        createDKTable(db);
        String delete = "delete from " + TABLE_NAME;
        // Deleting every row before the insert makes the new key replace the old ones. If the
        // insert then fails, the table is left empty.
        delete(db, delete);
        db.execSQL(saveKeySql, values);
    }
    
    /**
     * 保存时间差项目
     * @param db
     * @param timeDif
     */
    public static void savaTimeDif (SQLiteDatabase db, long timeDif) {
    	String saveSerialID = "insert into " + TABLE_NAME2 + " ( " + EumnContent.KEY_TIMEDIF.getValue()
				+ " ) values('" + timeDif+ "');";
    	createTimeDifTable(db);
		// A row is inserted only into an empty table; after that the one row is updated.
		if (DatabaseUtils.queryNumEntries(db, TABLE_NAME2) == 0) {
			insertDKey(db, saveSerialID);
		} else {
			// The update has no WHERE clause, so it rewrites every row; for example, saving 500
			// after 1200 leaves the one row holding 500.
			String update = "update " + TABLE_NAME2 + " set " + EumnContent.KEY_TIMEDIF.getValue()+"="+timeDif;
			update(db,update);
		}
    }
    
    /**
     * 清空数据库中的所有DK和时间差
     * @param db
     */
    public static void clear(SQLiteDatabase db) {
    	String delete = "delete from " + TABLE_NAME;
    	String delete1 = "delete from " + TABLE_NAME2;
    	// The tables are created first so the deletes do not fail on a database that never had
    	// them or had them dropped.
    	createDKTable(db);
    	createTimeDifTable(db);
    	delete(db,delete);
    	delete(db,delete1);
    }

    /**
     * 执行插入语句
     * @param db
     * @param insert_sql
     */
    private static void insertDKey(SQLiteDatabase db, String insert_sql) {
        db.execSQL(insert_sql);
    }
    
    /**
     * 执行删除语句
     * @param db
     * @param delete
     */
    private static void delete(SQLiteDatabase db, String delete) {
        db.execSQL(delete);
    }
    
    /**
     * 执行更新语句
     * @param db
     * @param update
     */
    private static void update(SQLiteDatabase db, String update) {
        db.execSQL(update);
    }
    
    /**
     * 查询数据库的所有数据, 获取最新一次的DK
     * @param db
     * @return
     */
    public static DkBase queryDKey(SQLiteDatabase db) {
        List list = queryDKeys(db);
        // Rows arrive newest id first, so index 0 is the most recently inserted key. An empty
        // list, including one from a failed query, gives null.
        if (list.size() < 1){
        	return null;
        }
        return (DkBase) list.get(0);
    }
    
    /**
     * 查询数据库的所有数据, 按输入的序列号获取DK;
     * 没有匹配的序列号时返回最后一条DK
     * @param db
     * @param sn
     * @return
     */
    public static DkBase queryDKey(SQLiteDatabase db, String sn) {
        List list = queryDKeys(db);
        if (list.size() < 1){
            return null;
        }
        DkBase dk = null;
        // If no serial matches, the loop ends with dk holding the last element, which is the
        // oldest row by id, and that row is returned.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            dk = (DkBase) iterator.next();
            if (dk.getSn().equals(sn)){
                return dk;
            }
        }
        return dk;
    }

    /**
     * 查询数据库的所有数据
     * @param db
     * @return
     */
    public static List queryDKeys(SQLiteDatabase db) {
        Cursor cur = null;
        List list = new ArrayList();
        // Passed as the orderBy argument of query, so rows come back sorted by id in descending
        // order.
        String limit = EumnContent.KEY_ID.getValue() + " DESC";
        String[] col = {EumnContent.KEY_SEED.getValue(), EumnContent.KEY_IMEI.getValue(),
        		EumnContent.KEY_SERIAL_ID.getValue(), EumnContent.KEY_TIME.getValue(),EumnContent.KEY_EXPIRED.getValue()};
        
        // A query on a missing table throws and the exception is swallowed, so the caller receives
        // whatever rows were added before the failure, usually an empty list.
        try {
            cur = db.query(EumnContent.KEY_TABLE_NAME.getValue(), col, null,
                    null, null, null, limit);
            if (cur.getCount() == 0){
            	return list;
            }
            while (cur.moveToNext()) {
                DkBase base = new DkBase();
                int seed_index = cur.getColumnIndex(EumnContent.KEY_SEED.getValue());
                int sn_index = cur.getColumnIndex(EumnContent.KEY_SERIAL_ID.getValue());
                int imei_index = cur.getColumnIndex(EumnContent.KEY_IMEI.getValue());
                int time_index = cur.getColumnIndex(EumnContent.KEY_TIME.getValue());
                int expired_index = cur.getColumnIndex(EumnContent.KEY_EXPIRED.getValue());
                
                base.setSeed(cur.getString(seed_index));
                base.setSn(cur.getString(sn_index));
                // The nick is not stored in the table, so every loaded record gets an empty
                // string.
                base.setNick("");
                base.setImei(cur.getString(imei_index));
                base.setTime(cur.getLong(time_index));
                base.setExpired(cur.getLong(expired_index));
                list.add(base);
            }
        } catch (Exception ex) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }
    
    public static long queryTimeDif(SQLiteDatabase db) {
    	// Returns 0 both when the table is empty and when the query fails, for example before the
    	// table was ever created.
    	long result = 0;
    	String[] cul = {EumnContent.KEY_TIMEDIF.getValue()};
    	Cursor cur = null;
    	try {
    		cur = db.query(EumnContent.KEY_TABLE_NAME2.getValue(), cul, null, null, null, null, null);
    		if (cur.getCount() == 0){
    			return result;
    		}
    		// Only the first row is read, since savaTimeDif keeps the table to one row.
    		cur.moveToFirst();
    		int time_dif = cur.getColumnIndex(EumnContent.KEY_TIMEDIF.getValue());
    		result = cur.getLong(time_dif);				
    	} catch (Exception e) {
    		
    	} finally {
    		if (cur != null)
    			cur.close();
    	}
    	return result;
    }
    
    /**
     * 删除数据库中当前的双因子动态码
     * @param db
     * @param sn
     */
    public static void deleteDKey(SQLiteDatabase db, String sn) {
        // The serial is bound as an argument, so it is matched exactly.
        String delKeySql = "delete from " + TABLE_NAME + " WHERE "
                + EumnContent.KEY_SERIAL_ID.getValue() + "=?";
        createDKTable(db);
        db.execSQL(delKeySql, new Object[] {sn});
    }

    /**
     * 删除DK表和时间差表
     * @param db
     */
    public static void dropTableSerial(SQLiteDatabase db) {
        // Both tables are dropped with IF EXISTS, so calling this twice does not throw, and later
        // writes recreate them.
        db.execSQL(drop_table_sql);
        db.execSQL(drop_table_sql2);
    }

    /**
     * 创建双因子动态码存放的表
     * @param db
     */
    private static void createDKTable(SQLiteDatabase db) {
        db.execSQL(create_table_sql);
    }
    
    /**
     * 创建时间差存放的表
     * @param db
     */
    private static void createTimeDifTable(SQLiteDatabase db) {
    	db.execSQL(create_table_sql2);
    }
}
