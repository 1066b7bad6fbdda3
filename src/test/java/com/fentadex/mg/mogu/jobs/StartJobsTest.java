package com.fentadex.mg.mogu.jobs;

import static com.fentadex.mg.mogu.AppStart.launch;
import static com.fentadex.mg.mogu.AppStart.shown;
import static com.fentadex.mg.mogu.AppStart.splashHidden;
import static com.fentadex.mg.mogu.AppStart.visibleTexts;
import static com.fentadex.mg.mogu.AppStart.waitAsUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.SplashActivity;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The launcher, the splash (ad or guide pages), the five tabs, and leaving with back. */
public class StartJobsTest extends BackendTestCase {

	private final Context app = RuntimeEnvironment.getApplication();

	/** A later run: the ad with its countdown, then the home tab with the stand-in's game list. */
	@Test
	public void launcherGoesFromSplashToHomeTabWithGameList() throws Exception {
		SharedPrefsUtils.putBoolean(app, "is_finish", false);
		FragmentActivity activity = launch();
		assertTrue(activity instanceof MainActivity);

		waitAsUser(() -> shown(activity, R.id.rl_show_ad), 30000);
		assertFalse(shown(activity, R.id.main_rg));
		waitAsUser(() -> splashHidden(activity), 30000);
		waitAsUser(() -> homeGames(activity).contains("龙域传说"), 30000);
		assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains(homeGames(activity).get(0)));

		assertTrue(((RadioButton) activity.findViewById(R.id.main_home)).isChecked());
		assertTrue(shown(activity, R.id.main_rg));
		// The device was registered with a valid signature (MainActivity.DeviceRegisterTask).
		waitAsUser(() -> !server.devices().isEmpty(), 30000);
	}

	/** A first run: the four guide pages; the last page's button enters the tabs and ends the guide. */
	@Test
	public void firstRunShowsGuidePagesAndFinishingThemReachesTabs() throws Exception {
		FragmentActivity activity = launch();
		ViewPager guide = (ViewPager) activity.findViewById(R.id.act_splash_vp);
		waitAsUser(() -> guide.isShown() && guide.getAdapter() != null, 30000);
		assertEquals(4, guide.getAdapter().getCount());
		assertFalse(shown(activity, R.id.rl_show_ad));

		guide.setCurrentItem(3, false);
		waitAsUser(() -> lastPageButton(guide) != null, 5000);
		lastPageButton(guide).performClick();
		waitAsUser(() -> splashHidden(activity) && shown(activity, R.id.main_rg), 5000);

		assertFalse(SharedPrefsUtils.getBoolean(app, "is_finish", true));
		waitAsUser(() -> homeGames(activity).contains("龙域传说"), 30000);
	}

	/** The first back press only warns; a second one within 2 s leaves the app. */
	@Test
	public void pressingBackTwiceLeavesTheApp() throws Exception {
		SharedPrefsUtils.putBoolean(app, "is_finish", false);
		FragmentActivity activity = launch();
		waitAsUser(() -> splashHidden(activity), 30000);

		pressBack(activity);
		assertFalse(activity.isFinishing());
		assertEquals("再按一次退出蘑菇游戏助手", ShadowToast.getTextOfLatestToast());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	/**
	 * The splash screen SplashActivity (which the launcher does not start): its ad counts down
	 * for about two seconds, also when the server's version is no plain number.
	 */
	@Test
	public void splashScreenCountsItsAdDownForTwoSeconds() {
		SharedPrefsUtils.putBoolean(app, "is_finish", false);
		server.setVersion("2.1.0");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// the clock stands still while the data loads; then the ad's skip button shows
		waitFor(() -> shown(splash, R.id.pjv_btn));
		assertNull(started(MainActivity.class));
		idleFor(1000);
		assertNull(started(MainActivity.class));
		idleFor(1100);
		assertNotNull(started(MainActivity.class));
	}

	private static void pressBack(FragmentActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The names of the games in the home tab's list. */
	private static List<String> homeGames(FragmentActivity activity) {
		List<String> names = new ArrayList<>();
		ListView list = (ListView) activity.findViewById(R.id.main_lv);
		if (list != null && list.getAdapter() instanceof HeaderViewListAdapter) {
			Adapter games = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			// the last row is the load-more row
			for (int i = 0; i < games.getCount() - 1; i++) {
				Object item = games.getItem(i);
				if (item instanceof DetailBean.GetGameInfoResultBean) {
					names.add(((DetailBean.GetGameInfoResultBean) item)._gname);
				}
			}
		}
		return names;
	}

	/** The shown enter button of the guide's current page, or null. */
	private static View lastPageButton(ViewPager guide) {
		for (int i = 0; i < guide.getChildCount(); i++) {
			View b = guide.getChildAt(i).findViewById(R.id.item_splash_btn);
			if (b != null && b.getVisibility() == View.VISIBLE) {
				return b;
			}
		}
		return null;
	}
}
