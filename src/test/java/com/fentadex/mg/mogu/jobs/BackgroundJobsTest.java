/*
 * Runs the forced-logout path end to end. After a login, the test broadcasts to AlarmReceive and
 * starts by hand the service the receiver asked for. It then checks that the server token and the
 * local session are cleared, that the notice dialog leads to LoginActivity, and that destroying
 * MainActivity stops the service. withText finds dialog views by their exact text. MainActivity is
 * built before the broadcast because its teardown at the end is what the stopped-service check
 * observes.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.receiver.AlarmReceive;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.service.MatrixGameAppService;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Background services and receivers. */
public class BackgroundJobsTest extends BackendTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * "Logged in on another device". AlarmReceive starts MatrixGameAppService, which logs the
	 * session out and shows the 下线通知 dialog over the app; 立即登录 opens LoginActivity. Leaving
	 * MainActivity stops the service.
	 */
	@Test
	public void loginElsewhereLogsOutAndDialogLeadsToLogin() throws Exception {
		logIn("player01", "123456");
		// the login was reported
		waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("CountLog") && l.contains("player01")));
		// A token here shows that the server holds the session, so the later null check proves the
		// logout cleared it.
		assertNotNull(server.store().user("player01").token);

		SharedPrefsUtils.putBoolean(app, "is_finish", false);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();

		// the trigger reaches the manifest's receiver, which asks for the service
		app.sendBroadcast(new Intent(app, AlarmReceive.class));
		// Idling for 0 ms delivers the queued broadcast without moving the clock, which records
		// the receiver's service start.
		idleFor(0);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MatrixGameAppService.class.getName(), started.getComponent().getClassName());
		// Robolectric records a started service but does not run it, so it is built from the same
		// intent; startCommand gets flags 0 and start id 1.
		Robolectric.buildService(MatrixGameAppService.class, started).create().startCommand(0, 1);

		// the SDK logout ended the login on the server and in the app
		waitFor(() -> server.store().user("player01").token == null && DataSupport.findFirst(Session.class) == null);
		assertNull(LeygameAppService.session);
		assertFalse(LeygameAppService.loggedIn);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(withText(dialog.getWindow().getDecorView(), "下线通知"));
		tap(withText(dialog.getWindow().getDecorView(), "立即登录"));
		assertFalse(dialog.isShowing());

		Intent next = shadowOf(app).getNextStartedActivity();
		// Skips other screens started meanwhile, consuming the queue; if no LoginActivity intent
		// is found, next ends as null and the assertion below fails with its message.
		while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull("LoginActivity was not started", next);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		waitFor(() -> login.findViewById(R.id.act_login_btn) != null && login.findViewById(R.id.act_login_btn).isShown());

		// leaving the app stops the service
		main.pause().stop().destroy();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(MatrixGameAppService.class.getName(), stopped.getComponent().getClassName());
	}

	/** The view under root showing exactly this text, or null. */
	private static View withText(View root, String text) {
		// contentEquals compares against any CharSequence, so styled text still matches. The
		// search is depth first and returns the first match in child order.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
