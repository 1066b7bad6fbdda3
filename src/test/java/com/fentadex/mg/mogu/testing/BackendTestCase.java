package com.fentadex.mg.mogu.testing;

import static com.fentadex.mg.mogu.AppStart.waitAsUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.core.ImageMainActivity;
import com.fentadex.mg.mogu.manager.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/**
	 * The first HTTP client of a JVM sets up TLS, which takes seconds on a cold, busy machine;
	 * done here, before the steps that wait for the app's answers.
	 */
	@Before
	public void warmUpHttp() {
		new okhttp3.OkHttpClient();
	}

	/** A fresh app process: no download task in memory, and no FileProvider roots kept from a former test's data folder. */
	@Before
	public void freshProcess() throws Exception {
		Field instance = DownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((java.util.Map<?, ?>) roots.get(null)).clear();
	}

	/**
	 * A screen whose game header replays its animations every 3 s for as long as it is shown never leaves
	 * the looper idle: a test class that opens one at its start says so here, and frames are then drawn
	 * only as the test's clock moves on.
	 */
	protected boolean holdsFramesBack() {
		return false;
	}

	@Before
	public void holdFramesBack() {
		ShadowChoreographer.setPaused(holdsFramesBack());
	}

	@After
	public void releaseFrames() {
		ShadowChoreographer.setPaused(false);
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
		allowTaps();
		view.performClick();
	}

	/**
	 * Touches the middle of a view's part on the screen, as a finger does: down and up go to its window,
	 * and whatever view lies on top there takes them. Fails when no part of the view is on the screen.
	 */
	protected static void touch(View view) {
		android.graphics.Rect shown = new android.graphics.Rect();
		assertTrue(view + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(shown));
		allowTaps();
		long now = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		idleFor(500);
	}

	/** Clears the app's guards against double taps, which a former test may have set on its own clock. */
	private static void allowTaps() {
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
	}

	/** Starts a screen with the intent its caller builds and waits until one of its views is shown. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent, int viewId) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		waitFor(() -> activity.findViewById(viewId) != null);
		return activity;
	}

	/**
	 * Waits as a user does, the clock moving on in 100 ms steps (at most 15 s of it): the detail
	 * header replays its discount animations every 3 s for as long as it is shown, so the looper is
	 * never idle there.
	 */
	protected static void until(Callable<Boolean> condition) {
		waitAsUser(condition, 15000);
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Answers the app's image picker (ImageMainActivity), which the screen has just started, with
	 * one new picture of that file name; returns the picker's intent.
	 */
	protected static Intent pickAPicture(Activity screen, String name) throws Exception {
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ImageMainActivity.class.getName(), picker.getComponent().getClassName());
		File png = new File(screen.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<Uri> chosen = new ArrayList<>();
		chosen.add(Uri.fromFile(png));
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result", chosen));
		return picker;
	}

	/** The first shown TextView under root with exactly this text, or null. */
	protected static TextView findText(View root, String text) {
		if (root == null || !root.isShown()) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = findText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of a class under a view, or null. */
	protected static <T extends View> T firstOf(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = firstOf(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether the stand-in was asked for a path. */
	protected boolean requested(String path) {
		return server.log().stream().anyMatch(l -> l.contains(path));
	}

	/** The next screen of a class the app started (others started on the way are skipped), or null. */
	protected static Intent started(Class<?> screen) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Presses a pay page's button as the page's HTML has it: the page reports the status the button
	 * carries through payResult.payStatus, and the screen closes. Returns that status.
	 */
	protected static int pressPayButton(Activity page, WebView web, String html) throws Exception {
		int status = Integer.parseInt(find("payResult\\.payStatus\\((-?\\d+)\\)", html));
		callJs(web, "payResult", "payStatus", status);
		until(page::isFinishing);
		return status;
	}

	/** Calls a method of a page's JS object, as the page's script does. */
	protected static void callJs(WebView webView, String object, String method, Object... args) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface(object);
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		throw new AssertionError("no " + object + "." + method);
	}

	/** Gets a page as the WebView would (through the stand-in); posts the form when one is given. */
	protected static String fetch(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	/** The first group of a pattern in a text; fails when the text lacks it. */
	protected static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}
}
