/*
 * Defines the ExtendgoodsFavorite table of saved goods, keyed by a text GUID and storing listing
 * details, category codes and dates. The create statement and table name go to the BasegoodsDB
 * constructor, which holds all behaviour.
 */
package otp.db;

import android.app.Activity;

/**
 * 
 *
 * 保存用户收藏商品信息db
 */
public class FavoritegoodsBackup extends BasegoodsDB{

	private static String create_table_sql = "CREATE TABLE IF NOT EXISTS ExtendgoodsFavorite "
		+ " (GUID TEXT PRIMARY KEY"+ ",TITLE TEXT"+ ",LINK TEXT"
		+ ",DESCRIPTION TEXT"+ ",THUMBNAIL TEXT"+ ",IMAGE TEXT"
		+ ",PRICE TEXT"+ ",PUBDATE TEXT"+ ",COLLECT TEXT"
		+ ",ADVCLASS TEXT"+ ",CATEGORY TEXT"+ ",NAME TEXT"
		+ ",GAINTIME TEXT"+ ",BUILDDATE TEXT"+ ",TYPECODE TEXT"
		+ ",TYPECODE2 TEXT"+ ",EXPIREDATE TEXT"+ ",RESERVE1 TEXT"
		+ ",RESERVE2 TEXT"+ ",RESERVE3 TEXT)";

	public FavoritegoodsBackup(Activity ctx) {
		super(ctx,create_table_sql,"ExtendgoodsFavorite");
		
	}
}
