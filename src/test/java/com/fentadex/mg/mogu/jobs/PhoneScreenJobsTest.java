/*
 * Walks the app from its launcher by touch through each bottom tab, the sign-in, the share board,
 * a game's detail, the trade tab's game picker and a listing's detail. Every step uses touch from
 * BackendTestCase, which dispatches real down and up events, so a covered control fails the walk.
 * After each screen settles, assertFitsAndTakesTouches waits for layout, and check then walks the
 * view tree, using reached and within to find what a touch at each control's middle hits. New
 * screens are not started by the framework: next takes the intent the app asked for and builds
 * that activity itself, so each next must follow the touch that caused it.
 */
package com.fentadex.mg.mogu.jobs;

import static com.fentadex.mg.mogu.AppStart.launch;
import static com.fentadex.mg.mogu.AppStart.splashHidden;
import static com.fentadex.mg.mogu.AppStart.visibleTexts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AddGameActivity;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.ManageActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.activity.SaleDetailActivity;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The screens a user reaches by touch from the start, on a phone of 360 by 740 dp. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenJobsTest extends BackendTestCase {

	/**
	 * From the launcher through the five tabs, the sign-in, the share board, a game's detail, the
	 * trade tab's game list and a listing: on each screen every control and text is larger than 0 px,
	 * lies on the screen (or in a list or scroll view) and takes a touch at its middle, and the touches
	 * lead on.
	 */
	@Test
	public void eachScreenFromTheStartFitsAndTakesTouches() throws Exception {
		// the detail header replays its animations for as long as it is shown: frames follow the clock
		ShadowChoreographer.setPaused(true);
		// Stored before launch() so the value is already in place when the app starts.
		SharedPrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_finish", false);
		FragmentActivity main = launch();
		// A tab bar that has not been laid out has no visible rect, so touching a tab before this
		// would fail touch's on-screen assertion.
		until(() -> splashHidden(main) && main.findViewById(R.id.main_rg).getHeight() > 0);
		// tabs and shows run in parallel: shows[i] must begin some visible text once tabs[i] is
		// selected. The order ends on home, so the game list is showing for the steps after the
		// loop.
		int[] tabs = {R.id.main_opean_clothing, R.id.main_manage, R.id.main_deal, R.id.main_personal, R.id.main_home};
		String[] shows = {"双线156服", "游戏分类", "上架日期：", "点击登录", "龙域传说"};
		for (int i = 0; i < tabs.length; i++) {
			touch(main.findViewById(tabs[i]));
			// Copied into a local because the lambda below cannot capture the changing loop index.
			String text = shows[i];
			until(() -> visibleTexts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(text)));
			// A checked tab shows that the touch reached the tab button itself rather than some
			// view lying over it.
			assertTrue(((CompoundButton) main.findViewById(tabs[i])).isChecked());
			assertFitsAndTakesTouches(main);
			// forgetLogin starts every test logged out, so the personal tab offers sign-in;
			// signing in here makes the later screens run for a logged-in player.
			if (tabs[i] == R.id.main_personal) {
				signIn(main);
			}
		}

		// the home title's share button opens the share board
		touch(main.findViewById(R.id.fragment_home_fl_iv_xz));
		// The board is a Dialog rather than an activity, so it is taken as the latest dialog and
		// checked through its own window; it is dismissed so it cannot lie over the main window
		// during later touches.
		Dialog board = ShadowDialog.getLatestDialog();
		assertFitsAndTakesTouches(board.getWindow().getDecorView());
		board.dismiss();

		// a game row opens its detail; the download bar's link opens the game manager
		ListView games = (ListView) main.findViewById(R.id.main_lv);
		// Home was the last tab selected in the loop, so main_lv is the shown game list here.
		touch(gameRow(games, "龙域传说"));
		DetailActivity detail = next(DetailActivity.class);
		// The name is filled in only after the detail data arrives, so the wait is for non-empty
		// text and not just for the view.
		until(() -> detail.findViewById(R.id.app_detail_info_tv_name) != null && text(detail, R.id.app_detail_info_tv_name).length() > 0);
		assertFitsAndTakesTouches(detail);
		View detailTabs = detail.findViewById(R.id.act_detail_tabs);
		// The tab texts may appear only after loading, so the touch waits for them.
		until(() -> findText(detailTabs, "详情") != null);
		touch(findText(detailTabs, "详情"));
		until(() -> detail.findViewById(R.id.app_detail_des_tv_des).isShown());
		assertFitsAndTakesTouches(detail);
		touch(detail.findViewById(R.id.item_app_doad_manager));
		assertNotNull(next(ManageActivity.class));

		// the trade tab's 选择游戏 lists the games by letter
		touch(main.findViewById(R.id.main_deal));
		until(() -> main.findViewById(R.id.f_sell_account_fl_game).isShown());
		touch(main.findViewById(R.id.f_sell_account_fl_game));
		AddGameActivity pick = next(AddGameActivity.class);
		// Waiting for items guarantees that getChildAt(0) below returns a row and not null.
		until(() -> pick.findViewById(R.id.country_lvcountry) != null && ((ListView) pick.findViewById(R.id.country_lvcountry)).getCount() > 0);
		ListView list = (ListView) pick.findViewById(R.id.country_lvcountry);
		assertFitsAndTakesTouches(pick);
		touch(list.getChildAt(0));
		// Picking a row finishes the picker; its result is not delivered back to main here.
		assertTrue(pick.isFinishing());

		// a listing opens its detail, which links to customer service
		ListView listings = (ListView) main.findViewById(R.id.f_sell_account_lvp);
		// Headers occupy the first positions, so a child count above the header count means at
		// least one listing row is laid out.
		until(() -> listings.getChildCount() > listings.getHeaderViewsCount());
		// getChildAt takes an index among laid-out children, while the first listing sits at
		// adapter position getHeaderViewsCount(). Subtracting the first visible position converts
		// one into the other: with 1 header and nothing scrolled, this gives child 1.
		touch(listings.getChildAt(listings.getHeaderViewsCount() - listings.getFirstVisiblePosition()));
		SaleDetailActivity listing = next(SaleDetailActivity.class);
		until(() -> listing.findViewById(R.id.act_sale_detail_tv_id) != null && text(listing, R.id.act_sale_detail_tv_id).length() > 0);
		assertFitsAndTakesTouches(listing);
		touch(listing.findViewById(R.id.act_sale_detail_tv_qq));
		assertNotNull(next(OnlineHelpActivity.class));
	}

	/** 点击登录 opens the sign-in; its button signs the seed's player in and closes it. */
	private void signIn(FragmentActivity main) {
		touch(main.findViewById(R.id.personal_login));
		LoginActivity login = next(LoginActivity.class);
		// The login layout may not be in place right after setup, so the button is waited for
		// before the screen is checked.
		until(() -> login.findViewById(R.id.act_login_btn) != null);
		assertFitsAndTakesTouches(login);
		((TextView) login.findViewById(R.id.act_login_user)).setText("player01");
		((TextView) login.findViewById(R.id.act_login_pwd)).setText("123456");
		touch(login.findViewById(R.id.act_login_btn));
		// The sign-in screen closes itself only after signing in, so its finishing is the sign of
		// success.
		until(login::isFinishing);
	}

	/** Starts the screen of a class the app asked for, as the system does. */
	private static <T extends Activity> T next(Class<T> screen) {
		// started consumes non-matching starts from the queue, so calls must come in the order the
		// app started screens.
		Intent intent = started(screen);
		assertNotNull(screen.getSimpleName() + " was not started", intent);
		// setup() runs the screen through create, start, resume and visible, so it has a window
		// that can be laid out and touched.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The shown row of a game in a list. */
	private static View gameRow(ListView list, String game) {
		// Only laid-out rows are searched, and the list is never scrolled, so a game below the
		// fold fails. First visible position plus i maps a child index to its adapter position;
		// header items fail the instanceof check.
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof DetailBean.GetGameInfoResultBean && game.equals(((DetailBean.GetGameInfoResultBean) item)._gname)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(game + " is not shown");
	}

	private static void assertFitsAndTakesTouches(Activity screen) {
		assertFitsAndTakesTouches(screen.getWindow().getDecorView());
	}

	private static void assertFitsAndTakesTouches(View root) {
		// Sizes and positions read by check are final only once the root has a height and no
		// layout is pending.
		until(() -> root.getHeight() > 0 && !root.isLayoutRequested());
		check(root, root);
	}

	/**
	 * Each shown control (a view that takes clicks) and each text or picture: larger than 0 px; outside
	 * lists and scroll views, wholly on the screen; and a control is what a touch at its middle reaches.
	 */
	private static void check(View root, View v) {
		if (!v.isShown()) {
			return;
		}
		// An AdapterView counts as a control only when it has items. A clickable ViewGroup with no
		// visible child is left out, since it has nothing to show or hit.
		boolean control = v instanceof AdapterView ? ((AdapterView<?>) v).getCount() > 0
				: v.isClickable() && !(v instanceof ViewGroup && !hasShownChild((ViewGroup) v));
		boolean content = v instanceof TextView && ((TextView) v).getText().length() > 0
				|| v instanceof ImageView && ((ImageView) v).getDrawable() != null;
		if (control || content) {
			String name = describe(v);
			assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
			Rect shown = new Rect();
			// A false result means no part is visible; shown then holds only the clipped, visible
			// part.
			boolean visible = v.getGlobalVisibleRect(shown);
			// Inside a list, scroll view or pager, partial clipping is expected, so only the
			// whole-on-screen test is skipped; size and reach still apply.
			if (!scrolls(v)) {
				// Comparing the clipped size with the full size catches a view cut off by the
				// screen edge or by a parent.
				assertTrue(name + " lies off the screen", visible && shown.width() == v.getWidth() && shown.height() == v.getHeight());
			}
			if (control && visible) {
				View reached = reached(root, shown.centerX(), shown.centerY());
				// Either direction passes: the touch may land on a child of the control, or on a
				// clickable parent that holds it. A null reached gives "nothing" and fails both.
				assertTrue(name + " is covered by " + describe(reached), within(reached, v) || within(v, reached));
			}
		}
		// Controls are recursed into as well, so nested controls are checked too; hidden subtrees
		// were cut off by the first test.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				check(root, ((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** The view a touch at a point goes to: the top one there, or the first of its parents that takes clicks. */
	private static View reached(View v, int x, int y) {
		Rect shown = new Rect();
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
			return null;
		}
		if (v instanceof ViewGroup) {
			// Later children are drawn on top, so they are tried first; a child that returns null
			// lets lower siblings try the point.
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View top = reached(((ViewGroup) v).getChildAt(i), x, y);
				if (top != null) {
					return top;
				}
			}
		}
		// A view that takes no clicks yields null so its parent can take the touch. List rows are
		// accepted, as the list handles item clicks, and so is the root, so every point inside the
		// root reaches something.
		return v.isClickable() || v.isLongClickable() || v.getParent() instanceof AdapterView || !(v.getParent() instanceof View) ? v : null;
	}

	private static boolean within(View v, View parent) {
		// The walk stops where the parent is no longer a View, at the window root.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p == parent) {
				return true;
			}
		}
		return false;
	}

	private static boolean scrolls(View v) {
		for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
			if (p instanceof AdapterView || p instanceof ScrollView || p instanceof android.support.v4.view.ViewPager
					|| p instanceof android.widget.HorizontalScrollView) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Visibility is the child's own flag here, not isShown, so a child hidden only by its own
	 * ancestors cannot occur under a shown group.
	 */
	private static boolean hasShownChild(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			if (g.getChildAt(i).getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	private static String describe(View v) {
		if (v == null) {
			return "nothing";
		}
		// Views without an id are described by class and text alone.
		String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
		return v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
	}
}
