/*
 * Drives the app from launch to the personal tab for a logged-in player, then checks that the
 * password row and the phone row each open their own screen. personalTab builds MainActivity,
 * waits out the splash until the tab bar shows, and clicks the personal tab. follow takes the next
 * intent the main screen started, checks which class it targets, builds that screen from the
 * intent and waits for one of its content views. logIn runs before personalTab so that the tab
 * opens on the user's panel.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AlterPwdActivity;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The account jobs as the personal tab reaches them: the password and phone rows. */
public class AccountTabJobsTest extends BackendTestCase {

	/** The app from its launcher, on the personal tab once the splash is over. */
	private MainActivity personalTab() {
		SharedPrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_finish", false); // not the first run
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each check moves the clock on by 100 ms, so the splash countdown advances between
		// checks. isShown is true only when the bar and all of its parents are visible.
		waitFor(() -> {
			idleFor(100); // the splash's ad counts down
			View tabs = activity.findViewById(R.id.main_rg);
			return tabs != null && tabs.isShown();
		});
		((RadioButton) activity.findViewById(R.id.main_personal)).performClick();
		waitFor(() -> activity.findViewById(R.id.personal_login) != null);
		return activity;
	}

	/**
	 * Precondition: from must have started an activity. Otherwise started is null and getComponent
	 * throws. Each call takes an intent off the queue, so a second call sees the next screen
	 * started.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> screen, int contentId) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started).setup().get();
		waitFor(() -> activity.findViewById(contentId) != null);
		return activity;
	}

	private static boolean shown(Activity activity, int id) {
		View v = activity.findViewById(id);
		// Checks only the view's own visibility, not its parents'. An id that is not in the layout
		// gives false.
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	@Test
	public void thePasswordAndPhoneRowsOpenTheirScreens() {
		logIn("player01", "123456");
		MainActivity app = personalTab();
		waitFor(() -> shown(app, R.id.personal_user));
		tap(app.findViewById(R.id.f_personal_rl_alert_password));
		follow(app, AlterPwdActivity.class, R.id.act_alter_tv_submit);
		// Taps the row on the main screen again; the password screen was built apart from it and
		// is never closed.
		tap(app.findViewById(R.id.f_personal_rl_phone));
		BindPhoneActivity bind = follow(app, BindPhoneActivity.class, R.id.act_bind_phone_send);
		// The default of 0 tells a missing extra apart from the expected 1.
		assertEquals(1, bind.getIntent().getIntExtra("band", 0));
	}
}
