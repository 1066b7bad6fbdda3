/*
 * On every start, logs the stored user out and shows a dialog saying the account was used on
 * another device. The dialog offers one button to dismiss and one to go to LoginActivity. The
 * service also holds static account and configuration state, filled by parseBasicData and
 * loadSession. onStartCommand reads the first Session row and runs SdkClient logout on a new
 * thread. It then builds ServiceLogoutDialog on the activity at the top of ActivityStack; if there
 * is no such activity, no dialog appears.
 */
package com.fentadex.mg.mogu.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.base.ActivityStack;
import com.fentadex.mg.mogu.base.SdkClient;
import com.fentadex.mg.mogu.bean.sdk.BasicDate;
import com.fentadex.mg.mogu.bean.sdk.ChannelMessage;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.receiver.AlarmReceive;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.BitmapCache;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MatrixGameAppService extends Service {
	public static String userName;
	public static String password;
	public static String appKey;
	public static String token;

	public static BasicDate basicData;//基本信息
	public static ChannelMessage[] channelMessages;
	public static Session session = null;//用户信息
	public static boolean loggedIn = false;

	/**
	 * Written on the main thread before the logout thread starts, then read by that thread.
	 */
	private Session session2 = null;
	private AlarmReceive alarmReceive;


	private static final int NOTIFICATION_ID = 10000;
	private static final int DEFAULT_FLAGS = 0;


	public static void parseBasicData(String str) {
		if (str != null && !"".equals(str)) {
			// Null or empty input leaves basicData unchanged. If parseJson throws, a new, partly
			// filled BasicDate stays in place.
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
	 * the SD-card account, which is then persisted. If none of them yields anything, session stays
	 * null.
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
		// LitePal's findFirst returns the first Session row, or null if the table is empty. Either
		// value goes straight to logout.
		session2 = DataSupport.findFirst(Session.class);
		// Logout runs on its own thread, and the dialog below is shown without waiting for it to
		// finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SdkClient.getInstance(ContextUtils.getContext()).logout(session2);
			}
		}).start();

		// The dialog is built on the top activity because a Dialog needs an activity window to
		// attach to.
		Activity activity = ActivityStack.getInstance().currentActivity();

		ServiceLogoutDialog serviceDialog = null;
		if (null != activity) {
			serviceDialog = new ServiceLogoutDialog(activity);
		}

		// On API 23 and up, a missing overlay permission only adds a toast; the dialog is shown in
		// both branches. Any exception from show() is printed and then ignored.
		if (Build.VERSION.SDK_INT >= 23) {
			if (serviceDialog != null) {
				if (!Settings.canDrawOverlays(activity)) {
					Toast.makeText(activity, "您的账号 在另一台设备上登陆，如非本人操作，登陆密码有可能泄露，请立即登陆修改", Toast.LENGTH_SHORT).show();
					try {
						serviceDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						serviceDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		} else {
			if (serviceDialog != null && activity != null) {
				try {
					serviceDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The superclass call returns the platform's default start mode and also invokes onStart.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}


	/**
	 * Builds the same layout as AlarmReceive's dialog. As an inner class of the service, it starts
	 * LoginActivity through the service instance.
	 */
	class ServiceLogoutDialog extends Dialog {
		Context context;
		Dialog dialog;
		private LinearLayout rootLayout;
		private Drawable background;
		TextView messageView;

		public ServiceLogoutDialog(Context context) {
			super(context);

			this.context = context;
			this.dialog = this;

			//标题栏
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			// requestFeature above has to run before setContentView at the end of this
			// constructor. The transparent window background lets the root's drawable define what
			// is visible.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// On a fresh instance this is always null, so the layout is built once per dialog.
			if (rootLayout == null) {
				rootLayout = new LinearLayout(this.context);
				rootLayout.setOrientation(LinearLayout.VERTICAL);
				rootLayout.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams rootLayoutParams =
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (background == null) {
					background = BitmapCache.SampleViewUtil.getRoundDrawable(0xfff8f8f8, 7, 0);
				}
				rootLayout.setBackground(background);
				TextView textView = new TextView(this.context);
				textView.setTextColor(0xaa000000);
				textView.setText("下线通知");
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16);
				rootLayout.addView(textView, new LinearLayout.LayoutParams(ContextUtils.dpToPx(250), ContextUtils.dpToPx(40)));

				messageView = new TextView(this.context);
				messageView.setTextColor(0x88000000);
				messageView.setText("您的账号 在另一台设备上登陆，如非本人操作，登陆密码有可能泄露，请立即登陆修改");
				messageView.setTextSize(14);
				// 230dp of text plus 10dp margins on each side matches the 250dp title and
				// divider.
				LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(230), ContextUtils.dpToPx(70));
				messageLayoutParams.leftMargin = ContextUtils.dpToPx(10);
				messageLayoutParams.rightMargin = ContextUtils.dpToPx(10);
				rootLayout.addView(messageView, messageLayoutParams);

				View dividerView = new View(context);
				LinearLayout.LayoutParams dividerViewParams =
						new LinearLayout.LayoutParams(ContextUtils.dpToPx(250),
								ContextUtils.dpToPx(1));
				dividerView.setBackgroundColor(0xffeaeaea);

				dividerView.setLayoutParams(dividerViewParams);
				rootLayout.addView(dividerView, dividerViewParams);

				LinearLayout bottomLayout = new LinearLayout(this.context);
				bottomLayout.setGravity(Gravity.CENTER);
				bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView pop_logout = new TextView(this.context);
				pop_logout.setTextSize(16);
				pop_logout.setGravity(Gravity.CENTER);
				pop_logout.setText("退出登录");
				pop_logout.setTextColor(0xffff5400);

				pop_logout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only dismisses the dialog; logout has already been requested in
						// onStartCommand.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});


				View dividerView1 = new View(context);
				LinearLayout.LayoutParams dividerViewParams1 =
						new LinearLayout.LayoutParams(ContextUtils.dpToPx(1),
								ContextUtils.dpToPx(40));
				dividerView1.setBackgroundColor(0xffeaeaea);
				dividerView1.setLayoutParams(dividerViewParams1);


				TextView pop_login = new TextView(this.context);
				pop_login.setTextSize(16);
				pop_login.setGravity(Gravity.CENTER);
				pop_login.setText("立即登录");
				pop_login.setTextColor(0xffff5400);

				pop_login.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The click is acted on only when IoUtils.isFastClick() returns false.
						if (!IoUtils.isFastClick()) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
							// FLAG_ACTIVITY_NEW_TASK is required here because the activity is
							// started from a Service context, not an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							MatrixGameAppService.this.startActivity(intent);
						}
					}
				});

				// Equal weights and mirrored margins split the row evenly around the 1dp divider.
				LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(105), ContextUtils.dpToPx(40));
				loginParams.weight = 1;
				loginParams.leftMargin = ContextUtils.dpToPx(20);
				loginParams.rightMargin = ContextUtils.dpToPx(10);

				LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams(ContextUtils.dpToPx(105), ContextUtils.dpToPx(40));
				logoutParams.weight = 1;
				logoutParams.leftMargin = ContextUtils.dpToPx(10);
				logoutParams.rightMargin = ContextUtils.dpToPx(20);

				// The WRAP_CONTENT params are resized to 250dp by 40dp and then used for the
				// button row.
				rootLayoutParams.width = ContextUtils.dpToPx(250);
				rootLayoutParams.height = ContextUtils.dpToPx(40);


				bottomLayout.addView(pop_logout, logoutParams);
				bottomLayout.addView(dividerView1, dividerViewParams1);
				bottomLayout.addView(pop_login, loginParams);

				rootLayout.addView(bottomLayout, rootLayoutParams);
			}
			// The content is set only after the window feature request, as Window requires.
			setContentView(rootLayout);

		}
	}
}
