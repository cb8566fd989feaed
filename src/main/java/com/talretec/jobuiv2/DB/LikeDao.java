/*
 * Stores a like flag per post in the SQLite table like_table, with one column for the post ID and
 * one for the flag (LIKED 1, NOT_LIKED 0). Every static method gets a writable database from
 * DBHelper and builds its where clause by appending the int postID to "post_id=". Each method then
 * runs one query, insert or update. insertIfLikedById never looks for an existing row, so checking
 * whether a row exists is left to isPostExist.
 */
package com.talretec.jobuiv2.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LikeDao {

	
	public static final String ID = "_id";
	public static final String POST_ID = "post_id";
	public static final String IF_LIKED = "if_liked";
	public static final String LIKE_TABLE = "like_table";
	/**
	 * Shared by all methods and reassigned on every call; each method uses only the value it set
	 * itself.
	 */
	private static SQLiteDatabase db;
	
	/**
	 * 点赞
	 */
	public static final int LIKED = 1;
	
	/**
	 * 取消赞
	 */
	public static final int NOT_LIKED = 0;
		
	/**
	 * 根据postID查询出该条的状态
	 * @param context
	 * @param postID
	 */
	public static boolean queryIfLikedById(Context context,int postID){
		db = DBHelper.getInstance(context).getWritableDatabase();
		// Starts as NOT_LIKED, so a post with no row reads as not liked. With several rows, the
		// last one the cursor returns wins, and any stored value other than 1 gives false.
		int result = NOT_LIKED;
		String[] colums = new String[]{IF_LIKED};
		String selection = POST_ID + "=" + postID;
		Cursor cursor = db.query(LIKE_TABLE, colums, selection, null, null, null, null, null);
		int indexIfLiked = cursor.getColumnIndex(IF_LIKED);
		for (cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
			result = cursor.getInt(indexIfLiked);
		}
		cursor.close();
		if (result == LIKED) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 根据postID插入点赞与否的状态
	 * @param context
	 * @param postID
	 * @param isLiked
	 */
	public static void insertIfLikedById(Context context,int postID,int isLiked){
		db = DBHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(POST_ID, postID);
		values.put(IF_LIKED, isLiked);
		// Adds a row even when one for this postID already exists; ID is passed as the null-column
		// hack argument of SQLiteDatabase.insert.
		db.insert(LIKE_TABLE, ID, values);
	}
	
	
	/**
	 * 根据postID更新点赞与否的状态
	 * @param context
	 * @param postID
	 * @param isLiked
	 */
	public static void updateIfLikedById(Context context,int postID,int isLiked){
		db = DBHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(POST_ID, postID);
		values.put(IF_LIKED, isLiked);
		String selection = POST_ID + "=" + postID; 
		// Changes every matching row; if none match, nothing is written and no row is created.
		db.update(LIKE_TABLE, values, selection, null);
	}
	
	public static boolean isPostExist(Context context,int postID){
		db = DBHelper.getInstance(context).getWritableDatabase();
		boolean result = false;
		String[] colums = new String[]{POST_ID};
		String selection = POST_ID + "=" + postID;
		Cursor cursor = db.query(LIKE_TABLE, colums, selection, null, null, null, null, null);
		// The body runs only when the cursor has at least one row, so result becomes true exactly
		// when a matching row exists.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		}
		cursor.close();
		return result;
	}
}
