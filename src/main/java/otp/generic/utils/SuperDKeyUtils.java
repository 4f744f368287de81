/*
 * Static helpers that each open the app's private SQLite database under EumnContent.DATABASE_NAME,
 * run one DkeyUtil query and close the handle in finally. Errors are swallowed: on failure get
 * returns null, queryDKeys an empty list, getTimeDif 0 and initSeedMap null.
 */
package otp.generic.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrarix.dkey.DkBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuperDKeyUtils {
	/**
	 * 获取数据库的某一条数据
	 * @param appname
	 */
	public static DkBase get(Context mContext,String appname){
		DkBase base = null;
		SQLiteDatabase db = null;
		try {
			// openOrCreateDatabase creates the file if it is absent, so a first call on a fresh
			// install reaches the query with an empty database.
			db = mContext.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			base = DkeyUtil.queryDKey(db, appname);
		}catch(Exception ex){
			
		}finally{
			// Close runs even when the query failed, and its own exceptions are ignored so they
			// cannot replace the value being returned.
			if(db!=null){
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return base;
	}
	
	/**
	 * 获取数据库的全部数据
	 */
	public static List queryDKeys(Context mContext){
		List dks = null;
		SQLiteDatabase db = null;
		try {
			db = mContext.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			String appname = null;
			dks = DkeyUtil.queryDKeys(db,appname);
		}catch(Exception ex){
			// On failure callers get an empty list rather than null; a successful query's list is
			// returned as is.
			dks = new ArrayList();
		}finally{
			if(db!=null){
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return dks;
	}
	
	/**
	 * The primitive is autoboxed on return, so the result is never null, and 0 stands both for no
	 * difference and for a failed lookup.
	 */
	public static Long getTimeDif(Context mContext,String appname){
		long timedif = 0L;
		SQLiteDatabase db = null;
		try {
			db = mContext.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			timedif = DkeyUtil.queryTimeDif(db, appname);
		}catch(Exception ex){
			
		}finally{
			if(db!=null){
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return timedif;
	}
	/**
	 * 初始化加密密钥
	 */
	public static Map initSeedMap(Context mContext) {
	       Map map = null;
	       SQLiteDatabase db = null;
	       try {
	           db = mContext.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
	           map = DkeyUtil.queryDKeysMap(db);
	       }catch(Exception ex){
	            
	       }finally{
	           if(db!=null){
			// Unlike the other helpers, an exception thrown by close is not caught here and
			// reaches the caller.
			db.close();
	           }
	       }
	       return map;
	    }
	
}
