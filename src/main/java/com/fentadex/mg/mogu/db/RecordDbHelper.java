/*
 * Opens the SQLite file records.db at version 1 and creates the records table the first time the
 * file is opened.
 */
package com.fentadex.mg.mogu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local search-history database used by RecordDao: one table "records" with an id that
 * grows with each insert and the keyword "name".
 */
public class RecordDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "records.db";
	private static final int DB_VERSION = 1;

	public RecordDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" leaves an existing table untouched, and autoincrement keeps ids from
		// being reused after rows are deleted.
		db.execSQL("create table if not exists records(id integer primary key autoincrement, name varchar(200))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
