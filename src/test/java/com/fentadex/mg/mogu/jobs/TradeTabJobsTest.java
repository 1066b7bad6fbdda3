/*
 * Drives the trading tab of the launched app and checks the results against the seeded backend.
 * Each test first calls openTradingTab, which forces the later-run splash, waits for the tab bar
 * and switches to the trading tab. After that, a test reads list rows, started intents or the
 * server's request log. One test logs in and filters listings by a game picked in AddGameActivity,
 * handing that screen's result back by hand. Another shows that, with no login, the 求购 page
 * springs back to page 0 and starts the login. The last opens the trading notice.
 */
package com.fentadex.mg.mogu.jobs;

import static com.fentadex.mg.mogu.jobs.TradeJobsTest.rowsAre;
import static com.fentadex.mg.mogu.jobs.TradeJobsTest.textShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.AppStart;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AddGameActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.SaleDetailActivity;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The trading tab (tab 3) of the running app: browse accounts for sale, the trading notice. */
public class TradeTabJobsTest extends BackendTestCase {

	/** Starts the app (a later run: the ad splash), waits for the tabs and opens the trading tab. */
	private static FragmentActivity openTradingTab() throws Exception {
		// With is_finish false the launcher shows the ad splash instead of the four guide pages,
		// so the splash hides by itself and the tabs appear without any click.
		SharedPrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_finish", false);
		final FragmentActivity app = AppStart.launch();
		// Both conditions matter: the splash must be gone and the radio group shown, because the
		// trading button below only works once the tabs are on screen.
		AppStart.waitAsUser(() -> AppStart.splashHidden(app) && AppStart.shown(app, R.id.main_rg), 20000);
		app.findViewById(R.id.main_deal).performClick();
		// The notice button of the trading fragment serves as the sign that the tab has loaded;
		// readTheTradingNotice later taps this same view.
		AppStart.waitAsUser(() -> AppStart.shown(app, R.id.fragment_account_deal_fl_back), 15000);
		return app;
	}

	@Test
	public void browseListingsForSaleAndFilterByGame() throws Exception {
		logIn("player01", "123456");
		FragmentActivity app = openTradingTab();
		View root = app.getWindow().getDecorView();
		// newest first: the seed's three listings on sale
		waitFor(rowsAre(root, R.id.f_sell_account_lvp, R.id.item_sell_account_tv_des, "战神觉醒通关号出售", "龙域传说满级战士号", "三国群英志五星名将号"));

		// "选择游戏" opens the game list; picking 龙域传说 filters by its id
		tap(root.findViewById(R.id.f_sell_account_fl_game));
		// The game picker is started for a result, so the activity's shadow records it;
		// Robolectric does not run it, so the test builds AddGameActivity from the captured
		// intent.
		Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(AddGameActivity.class.getName(), pick.getComponent().getClassName());
		final AddGameActivity games = Robolectric.buildActivity(AddGameActivity.class, pick).setup().get();
		waitFor(() -> games.findViewById(R.id.country_lvcountry) != null);
		final ListView gameList = (ListView) games.findViewById(R.id.country_lvcountry);
		waitFor(() -> gameList.getAdapter() != null && gameList.getAdapter().getCount() > 0);
		// The scan keeps the last row that shows the name; if no row does, row stays -1 and the
		// assert below fails before any click.
		int row = -1;
		for (int i = 0; i < gameList.getAdapter().getCount(); i++) {
			if (textShown(gameList.getAdapter().getView(i, null, gameList), "龙域传说")) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		gameList.performItemClick(gameList.getAdapter().getView(row, null, gameList), row, row);
		assertTrue(games.isFinishing());
		// Passes the picker's result code and intent back to the trading screen, in place of the
		// system's return path, so that the tab applies the chosen game.
		shadowOf(app).receiveResult(pick, shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());

		waitFor(rowsAre(root, R.id.f_sell_account_lvp, R.id.item_sell_account_tv_des, "龙域传说满级战士号"));
		assertEquals("龙域传说", ((TextView) root.findViewById(R.id.f_sell_account_game)).getText().toString());
		// The filtered request carries the game id 101 in its path, which proves the filter
		// reached the server and was not only applied to the list on screen.
		assertTrue(server.log().stream().anyMatch(l -> l.contains("GetUserGameOrderList/1/101/1/20")));

		// a row opens its listing
		ListView list = (ListView) root.findViewById(R.id.f_sell_account_lvp);
		// Header views come first in the adapter, so the first listing sits at the header count;
		// with one header that is position 1.
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SaleDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The extra defaults to 0, so a missing order id fails here instead of passing quietly.
		assertEquals(1, detail.getIntExtra("gameOrderId", 0));
	}

	@Test
	public void theSellPageOfTheTabNeedsALogin() throws Exception {
		FragmentActivity app = openTradingTab();
		View root = app.getWindow().getDecorView();
		waitFor(rowsAre(root, R.id.f_sell_account_lvp, R.id.item_sell_account_tv_des, "战神觉醒通关号出售", "龙域传说满级战士号", "三国群英志五星名将号"));
		// with no one logged in, choosing 求购 goes back to the first page and opens the login
		((android.support.v4.view.ViewPager) root.findViewById(R.id.fragment_account_deal_viewPager)).setCurrentItem(1);
		// Running the main looper lets the page-change handling react to the switch before the
		// page index is read back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((android.support.v4.view.ViewPager) root.findViewById(R.id.fragment_account_deal_viewPager)).getCurrentItem());
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void readTheTradingNotice() throws Exception {
		FragmentActivity app = openTradingTab();
		tap(app.findViewById(R.id.fragment_account_deal_fl_back));
		Intent notice = shadowOf(app).getNextStartedActivity();
		assertEquals(NewDeatialActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("交易须知", notice.getStringExtra("title"));
		// the link of banner 36
		assertEquals("http://www.gameportal.example/trade/notice.html", notice.getStringExtra("url"));

		// The notice screen is built from the captured intent, and the wait holds until its
		// WebView has loaded something.
		final NewDeatialActivity page = Robolectric.buildActivity(NewDeatialActivity.class, notice).setup().get();
		waitFor(() -> page.findViewById(R.id.webview_detail) != null
				&& shadowOf((WebView) page.findViewById(R.id.webview_detail)).getLastLoadedUrl() != null);
		assertEquals("http://www.gameportal.example/trade/notice.html",
				shadowOf((WebView) page.findViewById(R.id.webview_detail)).getLastLoadedUrl());
	}
}
