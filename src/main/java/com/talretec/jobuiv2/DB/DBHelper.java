/*
 * Keeps one process-wide SQLite helper over a single database file. On first open it creates a set
 * of follow tables for each platform prefix, plus the like table. Three pass-through methods let
 * callers insert, run raw queries and delete. getInstance returns the same helper on every call
 * after the first. A Cursor returned by query belongs to the caller, who must close it.
 */
package com.talretec.jobuiv2.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地关注表（新浪、QQ用户各一套）和点赞表
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "talretec.db";
	/**
	 * onUpgrade is empty, so raising this number leaves tables on existing installs as they are.
	 */
	private static final int VERSION = 1;
	/**
	 * Each prefix gives three follow tables; "sina_" yields sina_companyFollow, sina_specialFollow
	 * and sina_rankFollow, so six in all.
	 */
	private static final String[] PLATFORMS = {"sina_", "qq_"};
	private static DBHelper instance;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * synchronized so two threads cannot each build a helper; the application context keeps the
	 * singleton from holding on to an activity.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String platform : PLATFORMS) {
			db.execSQL("CREATE TABLE " + platform + "companyFollow (_id INTEGER PRIMARY KEY AUTOINCREMENT, cID TEXT, followID TEXT)");
			db.execSQL("CREATE TABLE " + platform + "specialFollow (_id INTEGER PRIMARY KEY AUTOINCREMENT, cID TEXT, followID TEXT)");
			db.execSQL("CREATE TABLE " + platform + "rankFollow (_id INTEGER PRIMARY KEY AUTOINCREMENT, cityName TEXT, industry TEXT, followID TEXT)");
		}
		// The like table's name and columns come from LikeDao constants, so they stay in step with
		// what LikeDao queries.
		db.execSQL("CREATE TABLE " + LikeDao.LIKE_TABLE + " (" + LikeDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ LikeDao.POST_ID + " INTEGER, " + LikeDao.IF_LIKED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	/**
	 * selectionArgs bind, in order, to the ? placeholders in sql.
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
