/*
 * Reads and writes single typed values in the app-private preferences file named "settings",
 * fetching the SharedPreferences through the given Context on every call. The one-argument getters
 * pass a fixed default to their two-argument forms. Writes use apply, so later reads in the
 * process see the value at once while the disk write finishes in the background.
 */
package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.content.SharedPreferences;

/** 
 * 读写"settings"文件中sharedPrefs配置项的工具类
 */  
public class SharedPrefsUtils {
	
	/**
	 * 获取Boolean类型的sharedPrefs，默认值为false
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(Context context,String key) {
		return getBoolean(context,key, false);
	}
	/**
	 * 获取Boolean类型的sharedPrefs，并指定默认值
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(Context context,String key, boolean def_value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		// Throws ClassCastException if the key holds a value of another type, as do the other
		// getters.
		boolean value = sharedPreferences.getBoolean(key, def_value);
		return value;
	}

	/**
	 * 修改boolean类型的SharedPrefs
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context,String key, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(key, value);
		// apply returns before the file is written and reports no disk failure to the caller.
		edit.apply();
	}
	/**
	 * 获取字符串类型的SharedPrefs值
	 * @param key
	 * @return
	 */
	public static String getString(Context context,String key) {
		// A null result means the key is missing; putString with null removes the key, so storing
		// null and never storing read the same.
		return getString(context,key,null);
	}
	/**
	 * 获取字符串类型SharedPrefs,并指定默认值
	 * @param key
	 * @param def_value
	 * @return
	 */
	public static String getString(Context context,String key, String def_value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		String value = sharedPreferences.getString(key, def_value);
		return value;
	}
	/**
	 * 修改字符串类型的SharedPrefs
	 * @param key
	 * @param value
	 */
	public static void putString(Context context,String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(key, value);
		edit.apply();
		
	}
	/**
	 * 获取int类型的sharedPrefs，有默认值为-1
	 * @param key
	 * @return
	 */
	public static int getInt(Context context,String key) {
		// A stored -1 and a missing key read the same.
		return getInt(context,key, -1);
	}
	/**
	 * 获取int类型的sharedPrefs，并设置默认值
	 * @param key
	 * @param def_value
	 * @return
	 */
	public static int getInt(Context context,String key, int def_value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		int value = sharedPreferences.getInt(key, def_value);
		return value;
	}
	/**
	 * 修改int类型的sharedPrefs配置项
	 * @param key
	 * @param value
	 */
	public static void putInt(Context context,String key, int value) {
		// Each put opens its own editor, so writing several keys costs one apply per key.
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(key, value);
		edit.apply();
	}
	/**
	 * 获取long类型的sharedPrefs,有默认值为0
	 * @param key
	 * @return
	 */
	public static long getLong(Context context,String key) {
		// A stored 0 and a missing key read the same.
		return getLong(context,key, 0);
	}
	/**
	 * 获取long类型的sharedPrefs
	 * @param key
	 * @param def_value
	 * @return
	 */
	public static long getLong(Context context,String key, long def_value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		long value = sharedPreferences.getLong(key, def_value);
		return value;
	}
	/**
	 * 修改long类型的sharedPrefs项
	 * @param key
	 * @param value
	 */
	public static void putLong(Context context,String key, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putLong(key, value);
		edit.apply();
		
		
	}
	
	
	
}
