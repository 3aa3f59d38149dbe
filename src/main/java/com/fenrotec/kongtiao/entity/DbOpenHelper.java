package com.fenrotec.kongtiao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 列表缓存数据库。Every list screen caches its rows in its own table ("table" plus its flag_page)
 * of the same database, so the table is created when the database is opened, not only when the
 * file is first made. Every column is TEXT; each screen fills only the columns it uses.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private String table_name;

	public DbOpenHelper(Context context, String db_name, String table_name) {
		// Version stays 1 and onUpgrade is empty, so a changed column list reaches a table that
		// already exists only after the database file is deleted.
		super(context, db_name, null, 1);
		this.table_name = table_name;
	}

	/**
	 * Without a table name nothing is created; this form is only for deleteDatabase.
	 */
	public DbOpenHelper(Context context, String db_name) {
		super(context, db_name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 建表放在onOpen里，onOpen每次打开都会执行
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// onCreate runs once per database file, but each screen asks for its own table, so the
		// table is created here on every open when it is missing.
		if (table_name != null) {
			// table_name goes into the statement as written, so it must be a valid SQL identifier,
			// for example table11.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table_name + " (id TEXT, title TEXT,"
					+ " nfrom TEXT, comname TEXT, pic TEXT, dateandtime TEXT, updatetime TEXT,"
					+ " ContAdd TEXT, tit TEXT, content TEXT, logtxt TEXT, imgtxt TEXT,"
					+ " wangzhi TEXT, address TEXT)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// 删除整个数据库文件
	public boolean deleteDatabase(Context context) {
		// Deletes the whole file named by db_name, so every screen's cached table goes with it;
		// returns false when nothing was deleted.
		return context.deleteDatabase(getDatabaseName());
	}
}
