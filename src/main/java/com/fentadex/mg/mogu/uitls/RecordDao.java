/*
 * Stores and looks up search history names in a SQLite `records` table through one helper shared
 * by all calls. The helper is built when the class first loads, from the application context.
 * Writers open a writable database and close it after one statement, while readers open a readable
 * one and close only the cursor.
 */
package com.fentadex.mg.mogu.uitls;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentadex.mg.mogu.db.RecordDbHelper;

import java.util.List;

public class RecordDao {

	private static RecordDbHelper dbHelper = new RecordDbHelper(
			ContextUtils.getContext());
	private static SQLiteDatabase database;

	public static void addRecord(String name) {
		database = dbHelper.getWritableDatabase();
		String sql = "insert into records(name) values(?)";
		database.execSQL(sql, new Object[] { name });
		database.close();
	}
	
	/**
	 * Matches the name exactly, so it answers whether this exact name was saved before.
	 */
	public static boolean hasRecord(String name) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select id as _id,name from records where name =?",
				new String[] { name });
		boolean hasData = false;
		if (cursor.moveToNext()) {
			hasData = true;
		}
		cursor.close();
		return hasData;
	}

	public static void clearRecords() {
		database = dbHelper.getWritableDatabase();
		String sql = "delete from records";
		database.execSQL(sql);
		database.close();
	}

	public static void searchRecords(String name, List<String> names) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The name is wrapped in % so it matches anywhere in a stored name, and rows come newest
		// id first. A `%` or `_` typed in the name also acts as a LIKE wildcard.
		Cursor cursor = db
				.rawQuery(
						"select id as _id,name from records where name like ? order by id desc ",
						new String[] { "%" + name + "%" });
		while (cursor.moveToNext()) {
			String key = cursor.getString(1);
			// Duplicate rows and entries already in the caller's list are skipped, so the list
			// keeps its order and gains each name at most once.
			if (!names.contains(key))
				names.add(key);
		}
		cursor.close();

	}
}
