/*
 * Launches the app's launcher activity against the local test server and drives it past the splash
 * the way a user would. It can then tap a bottom tab, and it finally prints the visible texts and
 * writes a screenshot. start picks the run mode and the preference before launch, then waits with
 * waitAsUser and settle. shown, splashHidden and visibleTexts serve as its conditions and output,
 * and launch and screenshot are public static so that other tests can reuse them. Every wait
 * advances the main looper between checks and ends on a real-time deadline.
 */
package com.fentadex.mg.mogu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app as a phone would (the README's "Start the app"; not a test: its name is outside
 * Surefire's default test patterns, so it runs only when named):
 * <pre>
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dmogu.run=first|later]
 * </pre>
 * It starts the backend stand-in on 127.0.0.1 and points the app's server addresses at it, resolves
 * the manifest's launcher intent through the package manager and starts that activity (MainActivity,
 * in MyApplication), lets the main looper run as a user would wait through the splash, then prints
 * the texts of the screen it shows and saves a screenshot under target/.
 * <ul>
 * <li>{@code later} (default): a later run. The guide was finished before (pref is_finish false), so
 * the splash shows the ad with its countdown, then the home tab with the stand-in's game list.</li>
 * <li>{@code first}: a first run on a fresh install: the splash shows the guide pages.</li>
 * </ul>
 * {@code -Dmogu.tab=1..4} then taps that bottom tab (open servers, search, trading, personal).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends BackendTestCase {

	@Test
	public void start() throws Exception {
		// Any value other than first or later is refused before the activity starts.
		String run = System.getProperty("mogu.run", "later");
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("backend stand-in: http://127.0.0.1:" + server.port() + "/ (the app's HTTP goes through it)");
		// The preference is written before launch so the splash finds it when it starts.
		if ("later".equals(run)) {
			// What finishing the guide on an earlier run stored.
			SharedPrefsUtils.putBoolean(app, "is_finish", false);
		} else if (!"first".equals(run)) {
			throw new IllegalArgumentException("-Dmogu.run must be first or later, not " + run);
		}

		FragmentActivity activity = launch();
		System.out.println("started " + activity.getClass().getName() + " in " + app.getClass().getName());
		View decor = activity.getWindow().getDecorView();

		if ("first".equals(run)) {
			// A first run waits until the guide pager has built at least one page, not merely
			// until it is visible, so that the page count printed below means something.
			waitAsUser(() -> shown(activity, R.id.act_splash_vp) && ((android.support.v4.view.ViewPager)
					activity.findViewById(R.id.act_splash_vp)).getChildCount() > 0, 15000);
			android.support.v4.view.ViewPager guide = (android.support.v4.view.ViewPager) activity.findViewById(R.id.act_splash_vp);
			System.out.println("splash: guide page " + (guide.getCurrentItem() + 1) + " of " + guide.getAdapter().getCount()
					+ " (the last page's button, or a swipe left on it, enters the app)");
		} else {
			// A later run waits twice, first for the ad view to show and then for the splash
			// fragment to be hidden, each with its own 15 s real-time limit.
			waitAsUser(() -> shown(activity, R.id.rl_show_ad), 15000);
			System.out.println("splash: the ad with its countdown");
			waitAsUser(() -> splashHidden(activity), 15000);
		}
		// Answers and images may still be arriving after the splash, so settle waits until the
		// texts stop changing.
		settle(decor);
		// -Dmogu.tab=1..4 then taps that tab of main_rg (0 home, 1 open servers, 2 search, 3 trading, 4 personal).
		int tab = Integer.parseInt(System.getProperty("mogu.tab", "0"));
		// A tab is tapped only once the splash is gone. For example, tab 2 clicks main_manage, the
		// third entry, and values above 4 lie outside the array.
		if (tab > 0 && splashHidden(activity)) {
			int[] tabs = {R.id.main_home, R.id.main_opean_clothing, R.id.main_manage, R.id.main_deal, R.id.main_personal};
			activity.findViewById(tabs[tab]).performClick();
			settle(decor);
		}

		System.out.println("---- screen texts (" + run + " run) ----");
		for (String text : visibleTexts(decor)) {
			System.out.println(text);
		}
		System.out.println("----");
		// The file name records the mode and the tab, for example app-start-later-tab3.png for a
		// later run with tab 3.
		File png = screenshot(activity, new File("target", "app-start-" + run + (tab > 0 ? "-tab" + tab : "") + ".png"));
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/** Starts the activity of the manifest's launcher intent, as the phone's launcher does. */
	@SuppressWarnings("unchecked")
	public static FragmentActivity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the launch intent the manifest declares, so the started class follows the
		// manifest. The intent is also passed to the activity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		// setup takes the activity through create, start and resume until it is visible, so its
		// views are laid out when this returns.
		return (FragmentActivity) Robolectric.buildActivity(cls, launcher).setup().get();
	}

	/** Lets the main looper and its clock run in 100 ms steps, as a user waits, until the condition holds. */
	public static void waitAsUser(Callable<Boolean> condition, long realMillis) {
		// The deadline is wall-clock time, while each loop turn also moves the looper clock by 100
		// ms, so both real threads and timed UI steps get to progress.
		long end = System.currentTimeMillis() + realMillis;
		try {
			while (!Boolean.TRUE.equals(condition.call())) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("the screen did not get there in time");
				}
				idleFor(100);
				// The short real sleep gives background threads, such as network calls, time
				// between looper steps.
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// A timeout is rethrown unchanged; any other exception from the condition becomes an
			// AssertionError that carries it as its cause.
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits on until the visible texts stay the same for a while (answers and pictures arrived). */
	private static void settle(View root) throws InterruptedException {
		List<String> last = visibleTexts(root);
		long end = System.currentTimeMillis() + 10000;
		int same = 0;
		// Waiting ends after ten unchanged snapshots in a row, which is at least 1 s of looper
		// time and 0.5 s of real sleep, or after 10 s of real time. Reaching the limit is not an
		// error.
		while (same < 10 && System.currentTimeMillis() < end) {
			idleFor(100);
			Thread.sleep(50);
			List<String> now = visibleTexts(root);
			// Any change resets the counter, so a list that changes on step 9 needs ten more quiet
			// steps.
			same = now.equals(last) ? same + 1 : 0;
			last = now;
		}
	}

	public static boolean shown(Activity activity, int id) {
		View v = activity.findViewById(id);
		// isShown also requires every ancestor to be visible and the view to be attached to a
		// window.
		return v != null && v.isShown();
	}

	/** True once the splash fragment (id container) has handed over to the content. */
	public static boolean splashHidden(FragmentActivity activity) {
		Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		// An empty container also counts as the splash being hidden.
		return splash == null || splash.isHidden();
	}

	/** The texts of the TextViews (buttons, tabs included) a user sees, in view-tree order. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		// A subtree that is not shown is skipped entirely, children included.
		if (!v.isShown()) {
			return;
		}
		// getGlobalVisibleRect is false for a TextView lying wholly outside the visible area, such
		// as one scrolled off, so only text on screen is kept.
		if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
			CharSequence t = ((TextView) v).getText();
			// Texts are trimmed, and blank ones are dropped.
			if (t != null && t.toString().trim().length() > 0) {
				texts.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), texts);
			}
		}
	}

	/** Draws the window (Robolectric's native graphics) into a PNG. */
	public static File screenshot(Activity activity, File out) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the view must already have been
		// measured; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Taking the absolute file first gives even a bare file name a parent directory to create.
		out.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			// PNG ignores the quality argument, and compress returning false fails the run.
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
		}
		return out;
	}
}
