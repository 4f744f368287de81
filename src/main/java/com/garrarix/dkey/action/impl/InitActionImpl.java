/*
 * Wraps each DkeyUtil database operation in the same pattern: open or create the app database
 * named by DATABASE_NAME in private mode, run one call, close the handle, and report success as a
 * boolean. Any exception from opening or from the operation becomes false instead of propagating.
 * A failure while closing is swallowed, so it cannot change the returned result. Each call opens
 * its own handle, so no connection is kept between calls.
 */
package com.garrarix.dkey.action.impl;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.EumnContent;
import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.util.DkeyUtil;

/**
 * InitAction接口的实现类
 * 
 * 
 */
public class InitActionImpl implements InitAction {
	
	private static final String EMPTY = "";
	
	@Override
	public void clearInitStr(View view, boolean hasFocus) {
	}

	@Override
	public boolean commitValue(Activity activity, DkBase dkBase){
		// Declared outside the try so that finally can close it. It stays null when opening fails,
		// and the null check then skips close.
		SQLiteDatabase database = null;
		try {
			database = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			// saveDKey empties the key table before inserting, so a true result means the table
			// now holds only this key.
			DkeyUtil.saveDKey(database, dkBase);
			return true;
		} catch (Exception ignore) {
			return false;
		} finally {
		    if (database != null) {
                try {
                    database.close();
                } catch (Exception ignore) {
                }
            }
		}
	}
	
	@Override
	public boolean clear(Activity activity) {
		SQLiteDatabase database = null;
		try {
			database = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			// Empties both the key and time-difference tables but leaves them in place, unlike
			// drop_table.
			DkeyUtil.clear(database);
			return true;
		} catch (Exception ignore) {
			return false;
		} finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Exception ignore) {
                }
            }
        }
	}
	
	@Override
	public boolean insert_timeDif(Activity activity, long timeDif) {
		boolean insert_result = false;
		SQLiteDatabase db = null;
		try {
			db = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			DkeyUtil.savaTimeDif(db, timeDif);
			insert_result = true;
		} catch (Exception ignore) {
			insert_result = false;
		} finally {
		    if (db != null) {
                try {
                    db.close();
                } catch (Exception ignore) {
                }
            }
		}
		
		return insert_result;
	}
	
	
	
	@Override
	public boolean drop_table(Activity activity) {
		boolean drop_result = false;
		SQLiteDatabase db = null;
		try {
			db = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			DkeyUtil.dropTableSerial(db);
			drop_result = true;
		} catch (Exception ignore) {
			drop_result = false;
		} finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ignore) {
                }
            }
        }
		
		return drop_result;
	}
	
	@Override
	public boolean deleteDKey(Activity activity, String sn) {
	    boolean result = false;
	    SQLiteDatabase database = null;
	    try {
            database = activity.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
            // Removes only rows whose serial equals sn. A serial with no match still returns true,
            // because a delete of zero rows succeeds.
            DkeyUtil.deleteDKey(database, sn);
            result = true;
        } catch (Exception ignore) {
        } finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Exception ignore) {
                }
            }
        }
	    return result;
	}
	
}
