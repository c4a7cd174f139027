/*
 * Wraps one SQLite database named mxstore at version 1. open must run first: it builds a fresh
 * StoreDbHelper and takes a writable database. insert, update, delete, query, queryCursor and
 * execSql all delegate to that database, and close releases the database and then the helper. open
 * and close are synchronized, but the data calls are not.
 */
package com.mx.talbetia.lord.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteManager {
	private SQLiteDatabase database;
	private StoreDbHelper helper;
	private Context context;
	private final static String DB_NAME = "mxstore";
	private final static int DB_VERSION = 1;

	public SqliteManager(Context context) {
		this.context = context;
	}

	public synchronized SqliteManager open() {
		this.helper = new StoreDbHelper(this.context);
		database = helper.getWritableDatabase();

		return this;
	}

	public synchronized void close() {
		database.close();
		helper.close();
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when the insert fails.
		return database.insert(table, null, values);
	}

	public long update(String table, String whereClause, String[] whereArgs, ContentValues values) {
		return database.update(table, values, whereClause, whereArgs);
	}

	public boolean delete(String table, String whereClause, String[] whereArgs) {
		// True only when at least one row matched and was removed.
		return database.delete(table, whereClause, whereArgs) > 0;
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		// The returned Cursor belongs to the caller, who must close it; queryCursor below makes
		// the same call.
		return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public Cursor queryCursor(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public void execSql(String sql) {
		database.execSQL(sql);
	}

	private static class StoreDbHelper extends SQLiteOpenHelper {
		public StoreDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}
}
