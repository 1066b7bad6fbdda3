package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AlterPwdActivity;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.PersonalActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs as the personal tab reaches them: log in (A1), password and phone rows (A6-A8), log out (A11). */
public class AccountTabJobsTest extends BackendTestCase {

	private ActivityController<MainActivity> main;

	/** The app from its launcher, on the personal tab once the splash is over. */
	private MainActivity personalTab() {
		SharedPrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_finish", false); // not the first run
		// a phone has an Android id (the app's device code when there is no IMEI); Robolectric has none
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7d21b846");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = main.get();
		waitFor(() -> {
			idleFor(100); // the splash's ad counts down
			View tabs = activity.findViewById(R.id.main_rg);
			return tabs != null && tabs.isShown();
		});
		((RadioButton) activity.findViewById(R.id.main_personal)).performClick();
		waitFor(() -> activity.findViewById(R.id.personal_login) != null);
		return activity;
	}

	/** Back from a screen the tab started: the app comes to the front again. */
	private void backToTheApp() {
		main.pause().resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> screen, int contentId) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started).setup().get();
		waitFor(() -> activity.findViewById(contentId) != null);
		return activity;
	}

	private static boolean shown(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	@Test
	public void logInFromThePersonalTabShowsTheUser() {
		MainActivity app = personalTab();
		assertEquals(View.VISIBLE, app.findViewById(R.id.personal_login).getVisibility());
		tap(app.findViewById(R.id.personal_login));
		LoginActivity login = follow(app, LoginActivity.class, R.id.act_login_btn);
		((EditText) login.findViewById(R.id.act_login_user)).setText("player01");
		((EditText) login.findViewById(R.id.act_login_pwd)).setText("123456");
		tap(login.findViewById(R.id.act_login_btn));
		waitFor(login::isFinishing);

		backToTheApp();
		waitFor(() -> shown(app, R.id.personal_user) && !shown(app, R.id.personal_login));
		assertEquals("138****0001", ((TextView) app.findViewById(R.id.personal_info_bound_phone)).getText().toString());
		assertEquals("修改绑定", ((TextView) app.findViewById(R.id.f_personal_tv_phone_char)).getText().toString());
	}

	@Test
	public void thePasswordAndPhoneRowsOpenTheirScreens() {
		logIn("player01", "123456");
		MainActivity app = personalTab();
		waitFor(() -> shown(app, R.id.personal_user));
		tap(app.findViewById(R.id.f_personal_rl_alert_password));
		follow(app, AlterPwdActivity.class, R.id.act_alter_tv_submit);
		tap(app.findViewById(R.id.f_personal_rl_phone));
		BindPhoneActivity bind = follow(app, BindPhoneActivity.class, R.id.act_bind_phone_send);
		assertEquals(1, bind.getIntent().getIntExtra("band", 0));
	}

	@Test
	public void logOutFromPersonalInfoShowsLogInAgain() {
		logIn("player01", "123456");
		MainActivity app = personalTab();
		waitFor(() -> shown(app, R.id.personal_user));
		tap(app.findViewById(R.id.personal_info_user_icon));
		PersonalActivity personal = follow(app, PersonalActivity.class, R.id.act_personal_rl_logout);
		tap(personal.findViewById(R.id.act_personal_rl_logout));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.item_detail_ensure).performClick();
		waitFor(personal::isFinishing);
		assertNull(DataSupport.findFirst(Session.class));

		backToTheApp();
		waitFor(() -> shown(app, R.id.personal_login) && !shown(app, R.id.personal_user));
	}
}
