/*
 * Binds the shared goods logic to the Extendgoods table and creates it if absent with GUID as the
 * primary key. A repeated GUID then makes insert return false.
 */
package otp.db;

import android.app.Activity;

public class ExtendgoodsDB extends BasegoodsDB {

	private static String create_table_sql = "CREATE TABLE IF NOT EXISTS Extendgoods "
			+ " (GUID TEXT PRIMARY KEY,TITLE TEXT,LINK TEXT,DESCRIPTION TEXT,THUMBNAIL TEXT,IMAGE TEXT,PRICE TEXT,PUBDATE TEXT,COLLECT TEXT,ADVCLASS TEXT,CATEGORY TEXT,NAME TEXT,GAINTIME TEXT,BUILDDATE TEXT,TYPECODE TEXT,TYPECODE2 TEXT,EXPIREDATE TEXT,RESERVE1 TEXT,RESERVE2 TEXT,RESERVE3 TEXT)";

	public ExtendgoodsDB(Activity activity) {
		super(activity, create_table_sql, "Extendgoods");
	}

}
