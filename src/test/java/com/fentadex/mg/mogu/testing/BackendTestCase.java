package com.fentadex.mg.mogu.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Base of the tests that drive the app against the backend stand-in: a fresh server for each test,
 * with the JVM's HTTP proxy pointed at it, so the app's own addresses reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	protected BackendServer server;

	@Before
	public void startBackend() {
		server = BackendServer.start();
		server.pointAppHere();
	}

	/** Each test starts as a fresh app process does: nobody is logged in in memory. */
	@Before
	public void forgetLogin() {
		com.fentadex.mg.mogu.service.LeygameAppService.session = null;
		com.fentadex.mg.mogu.service.LeygameAppService.loggedIn = false;
	}

	/** A phone has an Android id (MainActivity registers it as the device code when there is no IMEI); Robolectric has none. */
	@Before
	public void phoneHasAnAndroidId() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3a9c0e7d21b846");
	}

	@After
	public void stopBackend() {
		// what the test's last tap posted runs, so nothing is left pending for the next test
		shadowOf(Looper.getMainLooper()).idle();
		BackendServer.unpointApp();
		server.stop();
	}

	/** Lets the main looper run, as a user would wait, until the condition holds (at most 40 s: a busy machine is slow). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 40000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Lets the main looper's clock move on, running what was posted for that time. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Logs in through the app's own LoginActivity as a user would: types the account and password,
	 * taps the login button and waits until the session of that account is stored.
	 */
	protected void logIn(String user, String password) {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		final LoginActivity login = controller.get();
		waitFor(() -> login.findViewById(R.id.act_login_btn) != null);
		((EditText) login.findViewById(R.id.act_login_user)).setText(user);
		((EditText) login.findViewById(R.id.act_login_pwd)).setText(password);
		tap(login.findViewById(R.id.act_login_btn));
		waitFor(() -> {
			Session stored = DataSupport.findFirst(Session.class);
			return login.isFinishing() && stored != null && user.equals(stored.userName);
		});
		controller.pause().stop().destroy();
	}

	/**
	 * Taps a view as a user would after a pause: the app's guard against double taps
	 * (IoUtils.isFastClick) remembers the last tap's time, which a former test may have set on
	 * its own clock, so it is cleared first.
	 */
	protected static void tap(android.view.View view) {
		try {
			java.lang.reflect.Field last = com.fentadex.mg.mogu.uitls.IoUtils.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, -1000L);
			// ButterKnife's click listeners ignore taps until a runnable they post has run, which a
			// former test may have left pending
			java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		view.performClick();
	}
}
