/*
 * Stores one encrypted key string in its own table of the given database and reads it back in
 * decrypted form. saveKey drops and recreates the table, then inserts the fixed ciphertext, so a
 * successful save leaves exactly one row. getKey reads that row and decrypts it with the fixed AES
 * key. SQL errors during a save are logged instead of thrown, so callers cannot tell from saveKey
 * whether it worked.
 */
package com.garrarix.dkey.util;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBKeyUtil {

	//用于加密的Key的AES Key
	private static final String DB_AES_KEY = "@^()DB-KEY";
	//用于加密的Key
	private static final String DB_KEY = "7EAB70613A308B67FFCE9E4047880DBA63BC3B8AA70ECAF7B971E9D1AB5133B5";
	//用于存放数据库加密密钥表
	private static final String TABLE_NAME = "dbCodeKey";
	//用于存放密钥的列
	private static final String COL_NAME = "key";
	//密钥表存放密钥的个数
	private static final int DB_KEY_SIZE = 1;
	//创建用于保存密钥的表
    private static final String create_table_sql = 
        "CREATE TABLE " + TABLE_NAME + " (" + COL_NAME + " text not null " + ");";
    //删除用于保存密钥的表
    private static final String drop_table_sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
    
    /**
     * 保存数据库加密密钥
     * @param db
     */
    public static void saveKey(SQLiteDatabase db) {
        String saveKeySql = "insert into " + TABLE_NAME + " (" + COL_NAME
                + ") values('" + DB_KEY + "');";
        // Dropping the table first removes any earlier row, so repeated saves never leave more
        // than one key for queryItem to reject.
        createDBCodeTable(db);
        insertKey(db, saveKeySql);
    }
    
    /**
     * 查询数据库加密密钥
     * @param db
     * @return
     */
    public static String getKey(SQLiteDatabase db) {
        String keyStr = queryItem(db);
        // A missing table, zero rows or several rows all reach this branch. The caller then gets
        // the AES key itself instead of a decrypted value.
        if (keyStr == null){
            //未取到密钥时返回默认值
            Log.e("DBKeyUtil", "Get DB key Error");
            return DB_AES_KEY;
        }
        
        return AESUtils.decrypt(DB_AES_KEY, keyStr);
    }
    
    /**
     * 查询数据库加密密钥
     * @param db
     * @return
     */
    private static String queryItem(SQLiteDatabase db) {
        String dbKey = null;
        Cursor cur = null;
        try {
            String[] col = {COL_NAME};
            cur = db.query(TABLE_NAME, col, null, null, null, null, null);
            // Exactly DB_KEY_SIZE rows are required; with a count of 0 or 2 the method returns
            // null before reading anything.
            if (cur.getCount() != DB_KEY_SIZE){
                return null;
            }
            cur.moveToFirst();
            int nameColumnIndex = cur.getColumnIndex(COL_NAME);
            dbKey = cur.getString(nameColumnIndex);
        } catch (Throwable t) {
             Log.e("DBKeyUtil", "QueryItem Error", t);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return dbKey;
    }
    
    /**
     * 创建统计数据库加密密钥表
     * @param db
     */
    private static void createDBCodeTable(SQLiteDatabase db) {
        try {
            db.execSQL(drop_table_sql);
            db.execSQL(create_table_sql);
        } catch (SQLException e) {
            Log.e("DBKeyUtil", "CreateDBCodeTable Error", e);
        }
    }

    /**
     * 向数据库中插入数据
     * @param db
     * @param insert_sql
     */
    private static void insertKey(SQLiteDatabase db, String insert_sql) {
        try {
            db.execSQL(insert_sql);
        } catch (SQLException e) {
            Log.e("DBKeyUtil", "InsertKey Error", e);
        }
    }
}
