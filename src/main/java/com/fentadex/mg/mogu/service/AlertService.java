/*
 * Turns one start request into a single elapsed-time alarm and withdraws that alarm when the
 * service is destroyed.
 */
package com.fentadex.mg.mogu.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.fentadex.mg.mogu.receiver.AlarmReceiver;

/**
 * 开服提醒: started by GameServiceFragment with the extra "time", the delay in ms until the
 * reminder; sets an alarm that makes AlarmReceiver show its notification then. Stopping the
 * service cancels the alarm.
 */
public class AlertService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing "time" reads as 0, so the alarm is due at once; elapsed real time counts
			// through sleep and ignores wall-clock changes, and the WAKEUP type wakes the device
			// for it.
			long time = intent.getLongExtra("time", 0);
			AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, alarmIntent());
		}
		// If the process is killed, the system restarts the service with the last intent and the
		// alarm is set again, counted from that restart.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		manager.cancel(alarmIntent());
		super.onDestroy();
	}

	/**
	 * Every call builds an equal intent with request code 0, so each start replaces the one
	 * pending alarm (FLAG_UPDATE_CURRENT) and the cancel in onDestroy matches it.
	 */
	private PendingIntent alarmIntent() {
		Intent intent = new Intent(this, AlarmReceiver.class);
		return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
