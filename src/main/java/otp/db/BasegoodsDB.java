/*
 * Stores feed items, given as maps from an RssChannel, in the table named at construction, one row
 * per GUID. insertRssChannel walks a channel's items, inserts new GUIDs and merges bracketed type
 * codes into rows that already exist, then records the fetch time through ExtendgoodsTypeDB. Reads
 * turn cursor rows back into the same map shape through orgMap, and dateTurn converts the expire
 * date between the feed form and the stored form. Each method opens its own handle and closes it
 * in finally, and errors come back as empty, zero, false or unchanged results rather than
 * exceptions.
 */
package otp.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import otp.extend.entity.RssChannel;
import otp.utils.Constant;

public abstract class BasegoodsDB extends BaseDB {
	/**
	 * Receives the latest fetch time for a type code in updateNtime.
	 */
	private ExtendgoodsTypeDB extendgoodsTypeDB;
	/**
	 * Most statements target this table. The private GUID overloads take another table name, and
	 * updateCollect and removeType name their tables directly.
	 */
	private String tablename;
	/**
	 * Feed date form, parsed with English day and month names in GMT. The stored form below is in
	 * GMT too, as SQLite's datetime('now') is.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
	/**
	 * Stored form for EXPIREDATE, which SQLite's datetime() can read; clearExpireGoods depends on
	 * this.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public BasegoodsDB(Activity activity, String createsql, String tablename) {
		super(activity);
		// The table is created before the other fields are set, so it exists before any method can
		// query it.
		this.init(createsql);
		this.extendgoodsTypeDB = new ExtendgoodsTypeDB(activity);
		this.tablename = tablename;
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		sdf1.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * 插入 RssChannel
	 * 
	 * @param rssChannel
	 * @param TYPECODE
	 * @param TYPECODE2
	 * @return 已存在的条目
	 */
	public List insertRssChannel(RssChannel rssChannel, String TYPECODE, String TYPECODE2) {
		String GAINTIME = rssChannel.getPubDate();
		String BUILDDATE = rssChannel.getLastBuildDate();
		String TYPECODE_O = TYPECODE;
		String TYPECODE2_O = TYPECODE2;

		List<Map<String, Object>> items = rssChannel.getItems();
		List relist = new ArrayList();
		int is = items.size();
		if (is >= 1) {
			// Null codes become empty and stay unbracketed. An empty code is then never appended
			// below, because every string contains the empty string.
			if (TYPECODE == null) {
				TYPECODE = "";
			}
			if (TYPECODE2 == null) {
				TYPECODE2 = "";
			}

			if (!"".equals(TYPECODE)) {
				TYPECODE = "[" + TYPECODE + "]";
			}

			if (!"".equals(TYPECODE2)) {
				TYPECODE2 = "[" + TYPECODE2 + "]";
			}
			boolean r = true;
			// Items are walked from last to first, so earlier items get higher rowids and come
			// first under the rowid desc order used by the queries.
			int i = is - 1;
			for (; i >= 0; i--) {
				Map<String, Object> map = items.get(i);
				String GUID = (String) map.get("guid");
				// Null here means the GUID is absent or the lookup failed; either way an insert is
				// tried.
				Map m = queryByguid(GUID);
				if (m == null) {
					r = this.insert(TYPECODE, TYPECODE2, GAINTIME, BUILDDATE, map);
					if (r == false) {
						// A failed insert stops the walk with i still at or above 0, which skips
						// updateNtime below.
						break;
					}
				} else {
					relist.add(map);
					String typecode = (String) m.get("typecode");
					String typecode2 = (String) m.get("typecode2");
					int index = 0;
					if (!typecode.contains(TYPECODE)) {
						index++;
						typecode = typecode + "," + TYPECODE;
					}
					if (!typecode2.contains(TYPECODE2)) {
						index++;
						typecode2 = typecode2 + "," + TYPECODE2;
					}
					if (index > 0) {
						this.updateType(GUID, typecode, typecode2);
					}
				}
			}

			// The fetch time is recorded only when every item was handled, and it uses the codes
			// as given, without brackets.
			if (i < 0) {
				this.updateNtime(TYPECODE_O, TYPECODE2_O, GAINTIME);
			}

		}
		return relist;
	}

	/**
	 * 插入
	 * 
	 * @param TYPECODE
	 * @param TYPECODE2
	 * @param GAINTIME
	 * @param BUILDDATE
	 * @param map
	 * @return 是否成功
	 */
	public boolean insert(String TYPECODE, String TYPECODE2, String GAINTIME, String BUILDDATE, Map map) {

		SQLiteDatabase db = getDB();
		try {
			String GUID = (String) map.get("guid");
			String TITLE = (String) map.get("title");
			String LINK = (String) map.get("link");
			String DESCRIPTION = (String) map.get("description");
			String THUMBNAIL = (String) map.get("thumbnail");
			String IMAGE = (String) map.get("image");
			String PRICE = (String) map.get("price");
			String PUBDATE = (String) map.get("pubDate");
			String COLLECT = (String) map.get("collect");
			String ADVCLASS = (String) map.get("advclass");
			String CATEGORY = (String) map.get("category");
			String NAME = (String) map.get("name");
			String EXPIREDATE = (String) map.get("expireDate");
			// The feed date is rewritten in the stored form. A null or unparseable value is kept
			// as it is.
			EXPIREDATE = this.dateTurn(EXPIREDATE, "in");

			String insert = "insert into " + tablename + "(" + "GUID" + "," + "TITLE" + "," + "LINK" + "," + "DESCRIPTION" + "," + "THUMBNAIL" + "," + "IMAGE" + "," + "PRICE" + ","
					+ "PUBDATE" + "," + "COLLECT" + "," + "ADVCLASS" + "," + "CATEGORY" + "," + "NAME" + "," + "GAINTIME" + "," + "BUILDDATE" + "," + "TYPECODE" + "," + "TYPECODE2" + ","
					+ "EXPIREDATE" + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			// 绑定参数，null 按文本 "null" 保存
			db.execSQL(insert, new Object[] { String.valueOf(GUID), String.valueOf(TITLE), String.valueOf(LINK), String.valueOf(DESCRIPTION), String.valueOf(THUMBNAIL),
					String.valueOf(IMAGE), String.valueOf(PRICE), String.valueOf(PUBDATE), String.valueOf(COLLECT), String.valueOf(ADVCLASS), String.valueOf(CATEGORY),
					String.valueOf(NAME), String.valueOf(GAINTIME), String.valueOf(BUILDDATE), String.valueOf(TYPECODE), String.valueOf(TYPECODE2), String.valueOf(EXPIREDATE) });
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			close(db, null);
		}

	}

	/**
	 * 查询记录数
	 * 
	 * @return 记录数
	 */
	public int count() {
		int len = 0;
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = { "GUID" };
		try {
			cur = db.query(tablename, col, null, null, null, null, null);
			len = cur.getCount();
			return len;
		} catch (Exception e) {
			return 0;
		} finally {
			this.close(db, cur);
		}

	}

	/**
	 * Lets removeType read another table with the same columns. If several rows match, the map for
	 * the last one wins. Returns null when no row matches or on error.
	 */
	private Map queryByguid(String GUID, String tablename) {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = { "GUID", "TITLE", "LINK", "DESCRIPTION", "THUMBNAIL", "IMAGE", "PRICE", "PUBDATE",
				"COLLECT", "ADVCLASS", "CATEGORY", "NAME", "GAINTIME", "BUILDDATE", "TYPECODE", "TYPECODE2",
				"EXPIREDATE", };
		try {
			cur = db.query(tablename, col, "GUID=?", new String[] { String.valueOf(GUID) }, null, null, null);
			if (cur.getCount() == 0) {
				return null;
			}
			Map map = null;
			while (cur.moveToNext()) {
				map = this.orgMap(cur);
			}
			return map;
		} catch (Exception e) {
			return null;
		} finally {
			this.close(db, cur);
		}
	}

	/**
	 * 按GUID查询
	 * 
	 * @return
	 */
	public Map queryByguid(String GUID) {
		return queryByguid(GUID, tablename);
	}

	/**
	 * 按类型查询
	 * 
	 * @return
	 */
	public List queryBytype(String TYPECODE, String TYPECODE2) {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		String limit = "rowid desc limit 0,200";
		Cursor cur = null;
		String[] col = { "GUID", "TITLE", "LINK", "DESCRIPTION", "THUMBNAIL", "IMAGE", "PRICE", "PUBDATE",
				"COLLECT", "ADVCLASS", "CATEGORY", "NAME", "GAINTIME", "BUILDDATE", "TYPECODE", "TYPECODE2",
				"EXPIREDATE", };

		StringBuffer where = new StringBuffer();
		List<String> args = new ArrayList<String>();
		if (TYPECODE != null && !"".equals(TYPECODE)) {
			where.append("TYPECODE like ?");
			args.add("%[" + TYPECODE + "]%");
		}
		if (TYPECODE2 != null && !"".equals(TYPECODE2)) {
			if (where.length() > 0) {
				where.append(" and ").append("TYPECODE2 like ?");
			} else {
				where.append("TYPECODE2 like ?");
			}
			args.add("%[" + TYPECODE2 + "]%");
		}
		try {
			cur = db.query(tablename, col, where.length() >= 1 ? where.toString() : null, args.isEmpty() ? null : args.toArray(new String[args.size()]), null, null, limit);
			if (cur.getCount() == 0) {
				return list;
			}
			while (cur.moveToNext()) {
				list.add(this.orgMap(cur));
			}
			return list;
		} catch (Exception e) {
			return list;
		} finally {
			this.close(db, cur);
		}
	}

	/**
	 * Maps the cursor's current row to the item keys used by the feed. Null columns become empty
	 * strings, except builddate, which may stay null.
	 */
	private Map orgMap(Cursor cur) throws Exception {
		Map map = new RssChannel.LinkedHashMapExt();
		String GUID = cur.getString(cur.getColumnIndex("GUID"));
		if (GUID == null) {
			GUID = "";
		}
		map.put("guid", GUID);

		String TITLE = cur.getString(cur.getColumnIndex("TITLE"));
		if (TITLE == null) {
			TITLE = "";
		}
		map.put("title", TITLE);

		String LINK = cur.getString(cur.getColumnIndex("LINK"));
		if (LINK == null) {
			LINK = "";
		}
		map.put("link", LINK);

		String DESCRIPTION = cur.getString(cur.getColumnIndex("DESCRIPTION"));
		if (DESCRIPTION == null) {
			DESCRIPTION = "";
		}
		map.put("description", DESCRIPTION);

		String THUMBNAIL = cur.getString(cur.getColumnIndex("THUMBNAIL"));
		if (THUMBNAIL == null) {
			THUMBNAIL = "";
		}
		map.put("thumbnail", THUMBNAIL);

		String IMAGE = cur.getString(cur.getColumnIndex("IMAGE"));
		if (IMAGE == null) {
			IMAGE = "";
		}
		map.put("image", IMAGE);

		String PRICE = cur.getString(cur.getColumnIndex("PRICE"));
		if (PRICE == null) {
			PRICE = "";
		}
		map.put("price", PRICE);
		String PUBDATE = cur.getString(cur.getColumnIndex("PUBDATE"));
		if (PUBDATE == null) {
			PUBDATE = "";
		}
		map.put("pubDate", PUBDATE);

		String COLLECT = cur.getString(cur.getColumnIndex("COLLECT"));
		if (COLLECT == null) {
			COLLECT = "";
		}
		map.put("collect", COLLECT);

		String ADVCLASS = cur.getString(cur.getColumnIndex("ADVCLASS"));
		if (ADVCLASS == null) {
			ADVCLASS = "";
		}
		map.put("advclass", ADVCLASS);

		String CATEGORY = cur.getString(cur.getColumnIndex("CATEGORY"));
		if (CATEGORY == null) {
			CATEGORY = "";
		}
		map.put("category", CATEGORY);

		String NAME = cur.getString(cur.getColumnIndex("NAME"));
		if (NAME == null) {
			NAME = "";
		}
		map.put("name", NAME);

		String GAINTIME = cur.getString(cur.getColumnIndex("GAINTIME"));
		if (GAINTIME == null) {
			GAINTIME = "";
		}
		map.put("gaintime", GAINTIME);

		String BUILDDATE = cur.getString(cur.getColumnIndex("BUILDDATE"));
		map.put("builddate", BUILDDATE);

		String TYPECODE = cur.getString(cur.getColumnIndex("TYPECODE"));
		if (TYPECODE == null) {
			TYPECODE = "";
		}
		map.put("typecode", TYPECODE);

		String TYPECODE2 = cur.getString(cur.getColumnIndex("TYPECODE2"));
		if (TYPECODE2 == null) {
			TYPECODE2 = "";
		}
		map.put("typecode2", TYPECODE2);

		String EXPIREDATE = cur.getString(cur.getColumnIndex("EXPIREDATE"));
		if (EXPIREDATE == null) {
			EXPIREDATE = "";
		} else {
			// Converts the stored form back to the feed form, or keeps the text if it does not
			// parse.
			EXPIREDATE = this.dateTurn(EXPIREDATE, "out");
		}
		map.put("expireDate", EXPIREDATE);

		return map;
	}

	/**
	 * 修改类型
	 * 
	 * @param GUID
	 * @param TYPECODE
	 * @param TYPECODE2
	 */
	public void updateType(String GUID, String TYPECODE, String TYPECODE2) {
		SQLiteDatabase db = getDB();

		try {
			String update = "UPDATE " + tablename + " SET TYPECODE=?, TYPECODE2 =? WHERE GUID = ?";
			db.execSQL(update, new Object[] { String.valueOf(TYPECODE), String.valueOf(TYPECODE2), String.valueOf(GUID) });

		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}

	/**
	 * 修改收藏与收藏分类
	 * 
	 * @param GUID
	 * @param COLLECT
	 */
	public void updateCollect(String GUID, String COLLECT) {
		SQLiteDatabase db = getDB();
		try {
			String update = "UPDATE Extendgoods " + " SET COLLECT =? WHERE GUID = ?";
			try {
				db.execSQL(update, new Object[] { String.valueOf(COLLECT), String.valueOf(GUID) });
			} catch (Exception ex) {
			}
			this.removeType(db, GUID, COLLECT);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}

	}

	/**
	 * 修改收藏表中的收藏分类
	 * 
	 * @param db
	 * @param GUID
	 * @param COLLECT
	 */
	private boolean removeType(SQLiteDatabase db, String GUID, String COLLECT) {
		try {
			Map m = queryByguid(GUID, "ExtendgoodsFavorite");
			if (m != null && m.size() >= 1) {
				String typecode = (String) m.get("typecode");
				if ("已收藏".equals(COLLECT)) {
					if (!typecode.contains("[" + ExtendgoodsTypeDB.favorite[0] + "]")) {
						if (typecode != null && !"".equals(typecode)) {
							typecode = typecode + ",[" + ExtendgoodsTypeDB.favorite[0] + "]";
						} else {
							typecode = "[" + ExtendgoodsTypeDB.favorite[0] + "]";
						}
						String update = "UPDATE ExtendgoodsFavorite " + " SET TYPECODE =?,COLLECT=? WHERE GUID = ?";
						db.execSQL(update, new Object[] { typecode, COLLECT, String.valueOf(GUID) });
					}
				} else if ("未收藏".equals(COLLECT)) {
					// A list that holds only the favorite code is cleared to an empty string.
					if (typecode.equals("[" + ExtendgoodsTypeDB.favorite[0] + "]")) {
						String update = "UPDATE ExtendgoodsFavorite " + " SET TYPECODE ='',COLLECT=? WHERE GUID = ?";
						db.execSQL(update, new Object[] { COLLECT, String.valueOf(GUID) });
					} else if (typecode.contains("[" + ExtendgoodsTypeDB.favorite[0] + "]")) {
						// Rebuilds the list without the favorite entry. With X standing for
						// favorite[0], [3],[X],[5] becomes [3],[5]. If nothing remains, no update
						// is made.
						String[] tcs = typecode.split(",");
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < tcs.length; i++) {
							String s = tcs[i];
							if (!s.equals("[" + ExtendgoodsTypeDB.favorite[0] + "]")) {
								sb.append(s).append(",");
							}
						}
						if (sb.length() > 0) {
							String stemp = sb.substring(0, sb.length() - 1);
							String update = "UPDATE ExtendgoodsFavorite " + " SET TYPECODE =?,COLLECT=? WHERE GUID = ?";
							db.execSQL(update, new Object[] { stemp, COLLECT, String.valueOf(GUID) });
						}
					}
				}
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * 查询收藏状态
	 * 
	 * @return
	 */
	public String getCollectByguid(String GUID) {
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		String[] col = { "COLLECT" };
		try {
			cur = db.query(tablename, col, "GUID=?", new String[] { String.valueOf(GUID) }, null, null, null);
			if (cur.getCount() == 0) {
				return "";
			}
			cur.moveToLast();
			return cur.getString(cur.getColumnIndex("COLLECT"));
		} catch (Exception e) {
			return "";
		} finally {
			this.close(db, cur);
		}
	}

	/**
	 * 按行删除一个范围
	 * 
	 * @param srow
	 * @param erow
	 */
	public void deleteByrow(int srow, int erow) {
		SQLiteDatabase db = getDB();
		try {
			String delete = "DELETE FROM " + tablename + " WHERE ROWID >=" + srow + " and ROWID <=" + erow;
			db.execSQL(delete);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}

	/**
	 * 查询一个表 头或尾记录的rowid
	 * 
	 * @param max
	 * @return
	 */
	public int selectRowid(boolean max) {
		SQLiteDatabase db = getDB();
		Cursor cur = null;
		try {
			String f = null;
			if (!max) {
				f = "min(rowid)";
				String[] col = { f };
				cur = db.query(tablename, col, null, null, null, null, null);
			} else {
				f = "max(rowid)";
				String[] col = { f };
				cur = db.query(tablename, col, null, null, null, null, null);
			}
			if (cur.getCount() == 0) {
				return 0;
			}
			cur.moveToLast();
			return cur.getInt(cur.getColumnIndex(f));
		} catch (Exception e) {
			return 0;
		} finally {
			this.close(db, cur);
		}
	}

	/**
	 * 按GUID删除
	 */
	private void deleteByguid(String GUID, String tablename) {
		SQLiteDatabase db = getDB();
		try {
			String delete = "DELETE FROM " + tablename + " where GUID=?";
			db.execSQL(delete, new Object[] { String.valueOf(GUID) });
		} catch (Exception e) {
		} finally {
			close(db, null);
		}

	}

	/**
	 * 按GUID删除
	 */
	public void deleteByguid(String GUID) {
		deleteByguid(GUID, tablename);
	}

	/**
	 * 删除一个表下所有的记录
	 */
	public void delete() {
		SQLiteDatabase db = getDB();
		try {
			String delete = "DELETE FROM " + tablename;
			db.execSQL(delete);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}
	}

	/**
	 * 删除表
	 */
	public void drop() {
		SQLiteDatabase db = getDB();
		try {
			String drop = "DROP TABLE IF EXISTS " + tablename;
			db.execSQL(drop);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}

	}

	/**
	 * 修改最新抓取时间
	 * 
	 * @param TYPECODE
	 * @param TYPECODE2
	 * @param GAINTIME
	 */
	public void updateNtime(String TYPECODE, String TYPECODE2, String GAINTIME) {
		String code = "";
		if (TYPECODE2 != null && !"".equals(TYPECODE2)) {
			code = TYPECODE2;
		} else {
			code = TYPECODE;
		}
		extendgoodsTypeDB.updateNtime(code, GAINTIME);
	}

	/**
	 * 清除多余数据
	 */
	public void clearOverData() {
		int max = 0;
		try {
			max = this.selectRowid(true);
			if (max > Constant.jieli_savenum) {
				this.deleteByrow(0, max - Constant.jieli_savenum);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 清理过期的数据
	 */
	public void clearExpireGoods() {
		SQLiteDatabase db = getDB();
		try {
			String delete = "DELETE FROM " + tablename + " WHERE datetime(EXPIREDATE) < datetime('now') and COLLECT='未收藏'";
			db.execSQL(delete);
		} catch (Exception e) {
		} finally {
			close(db, null);
		}

	}

	/**
	 * 查询全部记录，按ROWID倒序
	 * 
	 * @return
	 */
	public List query() {
		List list = new ArrayList();
		SQLiteDatabase db = getDB();
		String limit = "ROWID DESC";
		Cursor cur = null;
		String[] col = { "GUID", "TITLE", "LINK", "DESCRIPTION", "THUMBNAIL", "IMAGE", "PRICE", "PUBDATE",
				"COLLECT", "ADVCLASS", "CATEGORY", "NAME", "GAINTIME", "BUILDDATE", "TYPECODE", "TYPECODE2",
				"EXPIREDATE", };
		try {
			cur = db.query(tablename, col, null, null, null, null, limit);
			if (cur.getCount() == 0) {
				return list;
			}
			while (cur.moveToNext()) {
				list.add(this.orgMap(cur));
			}
			return list;
		} catch (Exception e) {
			return list;
		} finally {
			this.close(db, cur);
		}
	}

	/**
	 * Converts in with the direction in and back with out. Any other direction, or a parse
	 * failure, returns the input unchanged.
	 */
	private String dateTurn(String time, String io) {
		try {
			if ("in".equals(io)) {
				Date d = sdf.parse(time);
				time = sdf1.format(d);
			} else if ("out".equals(io)) {
				Date d = sdf1.parse(time);
				time = sdf.format(d);
			}
		} catch (Exception ex) {
		}
		return time;
	}
}
