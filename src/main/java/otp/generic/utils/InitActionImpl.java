/*
 * Persists key data in the app's private SQLite database to fulfil the InitAction contract. Each
 * of the four storage methods follows one pattern: open or create the database named by
 * EumnContent.DATABASE_NAME, hand the handle to a single DkeyUtil operation keyed by app name, and
 * report true only if that call returned without throwing. The handle is closed in a finally
 * block, and no connection is kept between calls.
 */
package otp.generic.utils;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.garrarix.dkey.DkBase;

/**
 * 初始化登陆持久化操作实现
 */
public class InitActionImpl implements InitAction{


	@Override
	public boolean commitValue(Activity activity,DkBase dkBase,String appname) {
		SQLiteDatabase db = null;
		// Stays false if opening the database or DkeyUtil.saveDKey throws. The exception is
		// printed, not rethrown, so callers see only the boolean.
		boolean insert_result = false; 
		try {
			db = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(),Context.MODE_PRIVATE , null);
			DkeyUtil.saveDKey(db, dkBase,appname);
			insert_result = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception:"+e);
		}finally{
			try {
				if(db!=null) db.close();
			} catch (Exception e) {
			} 
		}
		return insert_result;
	}
	
	

	@Override
	public boolean deleteDKey(Activity activity, String sn,String appname) {
		SQLiteDatabase db = null;
		boolean delete_result = false;
		try {
			db = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(),Context.MODE_PRIVATE , null);
			DkeyUtil.deleteDKey(db, sn,appname);
			delete_result = true;
		} catch (Exception e) {
			
		}finally{
			try {
				if(db!=null) db.close();
			} catch (Exception e) {
			} 
		}
		return delete_result;
	}
	

	@Override
	public boolean insert_timeDif(Activity activity, long timeDif, String appname) {
		SQLiteDatabase db = null;
		boolean insert_result = false;
		try{
			db = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(),Context.MODE_PRIVATE , null);
			DkeyUtil.savaTimeDif(db, timeDif,appname);
			insert_result = true;
		}catch(Exception e){
			
		}finally{
			try{
				if(db !=null)
					db.close();
			}catch(Exception e){
				
			}
		}
		return insert_result;
	}

	@Override
	public boolean drop_table(Activity activity, String appname) {
		SQLiteDatabase db=null;
		boolean drop_result = false;
		try{
			db = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(),Context.MODE_PRIVATE ,null);
			DkeyUtil.dropTableSerial(db, appname);
			drop_result = true;
		}catch(Exception e){
			
		}finally{
			try{
				if(db !=null)
					db.close();
			}catch(Exception e){
				
			}
		}
		return drop_result;
	}

	@Override
	public void clearInitStr(View v, boolean hasFocus) {

	}


}
