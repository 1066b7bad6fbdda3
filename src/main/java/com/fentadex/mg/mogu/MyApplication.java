/*
 * Holds state the whole process shares: one static reference to the Application, a Handler on the
 * main thread, and synchronized string maps that other code reaches by casting getContext().
 * onCreate sets up the handler, LitePal and Bugly. getHandler builds the handler lazily if it is
 * asked for before onCreate. Several public fields point at the same map, so a write through one
 * name shows up under the others.
 */
package com.fentadex.mg.mogu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tencent.bugly.Bugly;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

	private static MyApplication instance;
	private static Handler handler;
	private static Activity mainActivity;
	private static Activity currentActivity;

	/** DataLoader's in-memory copy of the JSON it fetched, by cache key. */
	public final Map<String, String> jsonCache = Collections.synchronizedMap(new HashMap<String, String>());
	/** The search settings ("open" and the category names), written and read under three names. */
	public final Map<String, String> valueMap = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * params and configMap are the same object as valueMap, so a put, remove or clear through any
	 * of the three affects all of them.
	 */
	public final Map<String, String> params = valueMap;
	public final Map<String, String> configMap = valueMap;
	/** The play-time progress of the running tasks, by package, read under two names. */
	public final Map<String, String> cacheMap = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * taskProgress is the same object as cacheMap, not a copy.
	 */
	public final Map<String, String> taskProgress = cacheMap;

	/**
	 * Setting instance here as well as in onCreate lets getContext answer as soon as the object is
	 * constructed.
	 */
	public MyApplication() {
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The handler is bound to the main looper, so Runnables posted to it run on the UI thread;
		// AlterPwdActivity relies on this to touch views after its background request.
		handler = new Handler(Looper.getMainLooper());
		org.litepal.LitePal.initialize(this);
		// Bugly: crash reports and the upgrade check of the personal tab's 版本更新 (Beta.checkUpgrade)
		Bugly.init(getApplicationContext(), getString(R.string.bugly_app_id), false);
	}

	/** The application itself; callers cast it to reach the maps. */
	public static Context getContext() {
		return instance;
	}

	public static Handler getHandler() {
		// This covers callers that reach the handler before onCreate has run.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static Handler getMainHandler() {
		return getHandler();
	}

	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * Despite its name, this only replaces currentActivity; no list of activities is kept.
	 */
	public static void addActivity(Activity activity) {
		currentActivity = activity;
	}

	/** True when storage may be written; otherwise asks the user for it and answers false. */
	public static boolean checkStoragePermission(Activity activity) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// The request uses code 1, and the user's answer arrives later in the activity's
		// permission callback. This method has already returned false by then, so the caller must
		// try again after the grant.
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		return false;
	}
}
