/*
 * A service that keeps itself in the foreground with a bare notification. It holds account and
 * configuration state in static fields that other code reads directly. parseBasicData fills
 * basicData from a JSON string. loadSession picks the current Session from TSession or from an
 * account read off the SD card.
 */
package com.fentadex.mg.mogu.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.fentadex.mg.mogu.bean.sdk.BasicDate;
import com.fentadex.mg.mogu.bean.sdk.ChannelMessage;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.uitls.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LeygameAppService extends Service {
	public static String userName;
	public static String password;
	public static String appKey;
	public static String token;

	public static BasicDate basicData;//基本信息
	public static ChannelMessage[] channelMessages;
	public static Session session = null;//用户信息
	public static boolean loggedIn = false;

	public static void parseBasicData(String str) {
		// Null or empty input leaves basicData unchanged. A JSONException from the JSONObject
		// constructor also leaves it unchanged, but one thrown from parseJson leaves a new, partly
		// filled BasicDate in place.
		if (str != null && !"".equals(str)) {
			try {
				JSONObject obj = new JSONObject(str);
				basicData = new BasicDate();
				basicData.parseJson(obj);
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * The lookup falls back in order: the auto-login session, then the first stored session, then
	 * the SD-card account, which is then saved through db.update. If all three yield nothing,
	 * session ends up null.
	 */
	protected static void loadSession(Context context) {
		TSession db = TSession.getInstance(context);
		// 根据自动登录状态获取Session
		session = db.getSessionByAutoLogin();

		if (session == null) {
			Session[] sessions = db.getAllSessions();
			// 未获取到Session，且Session表不为空，则取第一个
			if (sessions != null && sessions.length > 0) {
				session = sessions[0];
			} else { // Session表为空，则使用AppHelper读取的用户名和密码
				Pair<String, String> pair = AppHelper.readAccountFromSdcard();
				// 读取结果为空时，不做处理
				if (pair != null) {
					session = new Session();
					session.userName = pair.first;
					session.password = pair.second;
					db.update(session);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startForegroundNotice();
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		startForegroundNotice();
	}

	@Override
	public void onDestroy() {
		stopForeground(false);
		super.onDestroy();
	}

	void startForegroundNotice() {

		Notification notification = new Notification(0, "", System.currentTimeMillis());
		// Id 1000 names this foreground notification. stopForeground(false) in onDestroy drops
		// foreground status but leaves the notification shown.
		startForeground(1000, notification);
	}
}
