/*
 * Runs one countdown per pack + type on the main thread and publishes each remaining count.
 * onStartCommand makes a Timer, reports its starting count at once and schedules it; each run of
 * Timer, one second apart, spends a second only while the package is in front. Then it reschedules
 * itself, or removes itself from timers and stops the service if it was the last one. All running
 * state lives in timers and handler, so it ends with the service.
 */
package com.fentadex.mg.mogu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.uitls.AppStateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 试玩计时: started by the task detail pages (GameTaskDetailFramgent, AppTaskDetailFramgent) with
 * the extras "end" (the seconds the task step asks to be played), "pack" (the package of the game
 * or app) and "type" (the action of the page's broadcast: "action.type.thread" for game tasks,
 * "action.type.thread.app" for app tasks).
 * Once a second, while that package is the app in the foreground (AppStateUtil.isForegroundApp,
 * which needs usage access), one second less is left to play. The seconds left are kept in
 * MyApplication's cacheMap under pack + type, where the pages read them when they load, and are
 * sent as a local broadcast of action type with the extras "progress" (the seconds left) and
 * "isRunning" (false once none are left). A package that is being timed already keeps its count.
 * The service stops itself when no timer is left.
 */
public class MyIntentService extends Service {

	/**
	 * Tick length in milliseconds.
	 */
	private static final long TICK = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** the running timers by pack + type */
	private final Map<String, Timer> timers = new HashMap<>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int end = intent.getIntExtra("end", 0);
			String pack = intent.getStringExtra("pack");
			String type = intent.getStringExtra("type");
			// A request with end of 0 or less, no pack or no type is ignored; so is a repeat
			// request for a key already counting, so its remaining count is not reset to end.
			if (end > 0 && !TextUtils.isEmpty(pack) && !TextUtils.isEmpty(type) && !timers.containsKey(pack + type)) {
				Timer timer = new Timer(pack, type, end);
				timers.put(pack + type, timer);
				timer.report();
				handler.postDelayed(timer, TICK);
			}
		}
		// When nothing is counting, for example because every request was ignored, the service
		// stops; stopSelf(startId) leaves it running if a newer start has arrived meanwhile.
		if (timers.isEmpty()) {
			stopSelf(startId);
		}
		// Not sticky: if the process dies, the service is not restarted and the countdowns are not
		// resumed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		timers.clear();
		super.onDestroy();
	}

	/** Counts the seconds one package is still to be played. */
	private class Timer implements Runnable {
		final String pack;
		final String type;
		int left;

		Timer(String pack, String type, int end) {
			this.pack = pack;
			this.type = type;
			this.left = end;
		}

		@Override
		public void run() {
			// Example: end 30, with the package in the background for 10 s and in front for 30 s,
			// takes about 40 ticks; the background ticks change nothing and report nothing.
			if (AppStateUtil.isForegroundApp(MyIntentService.this, pack)) {
				left--;
				report();
			}
			if (left > 0) {
				handler.postDelayed(this, TICK);
			} else {
				timers.remove(pack + type);
				if (timers.isEmpty()) {
					stopSelf();
				}
			}
		}

		/** Puts the seconds left where the pages read them and tells the pages. */
		void report() {
			MyApplication app = (MyApplication) getApplicationContext();
			app.cacheMap.put(pack + type, String.valueOf(left));
			// The broadcast action is the type value itself, so only the page listening for that
			// action hears it; a game timer and an app timer for the same pack stay apart because
			// the key joins pack and type.
			Intent progress = new Intent(type);
			progress.putExtra("progress", left);
			progress.putExtra("isRunning", left > 0);
			LocalBroadcastManager.getInstance(MyIntentService.this).sendBroadcast(progress);
		}
	}
}
