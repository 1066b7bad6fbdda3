/*
 * Drives the "成交" page's three lists (sold, my listings, favourites) and the counter-offer message
 * screen against the backend server, checking the rows shown and the server's state after
 * delisting, unfavouriting, and accepting or refusing an offer. openMyLists hosts
 * TradeSuccessFragment, makes it visible and turns its pager to a page. rows builds waitFor
 * conditions over that page's list, and row lays the list out so a real child can be tapped.
 * Server state (favourites, an approval, an offer) is seeded before logIn so the screens load it.
 */
package com.fentadex.mg.mogu.jobs;

import static com.fentadex.mg.mogu.jobs.TradeJobsTest.openListing;
import static com.fentadex.mg.mogu.jobs.TradeJobsTest.press;
import static com.fentadex.mg.mogu.jobs.TradeJobsTest.rowTexts;
import static com.fentadex.mg.mogu.jobs.TradeJobsTest.sell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.SaleDetailActivity;
import com.fentadex.mg.mogu.activity.ShowMessageActivity;
import com.fentadex.mg.mogu.fragment.TradeSuccessFragment;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.Trades;

/**
 * My trade lists, delisting, removing a favourite, and accepting or refusing a counter-offer
 * of the account trading.
 */
public class TradeListsJobsTest extends BackendTestCase {

	/**
	 * Page indexes for both the pager and LISTS, whose entries are the list view ids in the same
	 * order.
	 */
	private static final int SOLD = 0, MINE = 1, FAVOURITES = 2;
	private static final int[] LISTS = {R.id.f_have_sell_lvp, R.id.f_have_purchased_lvp, R.id.f_have_collect_lvp};

	/**
	 * The session id is the key the server files favourites and offers under, so it also serves as
	 * the UserId and BuyersId of an offer.
	 */
	private int sessionOf(String user) {
		return server.store().user(user).sessionId;
	}

	/** The "成交" page (TradeSuccessFragment) showing one of its three lists. */
	private static View openMyLists(int page) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TradeSuccessFragment lists = TradeSuccessFragment.newInstance("成交");
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
		final View root = activity.findViewById(android.R.id.content);
		waitFor(() -> root.findViewById(R.id.f_trade_success_vp) != null);
		// the tab's pager shows the page to the user, which sets up its lists
		lists.setUserVisibleHint(true);
		((ViewPager) root.findViewById(R.id.f_trade_success_vp)).setCurrentItem(page);
		// The list exists only once the pager has built its page.
		waitFor(() -> root.findViewById(LISTS[page]) != null);
		return root;
	}

	private static Callable<Boolean> rows(final View root, final int page, final int textId, final String... expected) {
		return () -> {
			ListView list = (ListView) root.findViewById(LISTS[page]);
			return list != null && list.getAdapter() != null && rowTexts(list, textId).equals(Arrays.asList(expected));
		};
	}

	/** The row as the list shows it (a laid-out child, so taps on it behave as on screen). */
	private static View row(View root, int page, int index) {
		ListView list = (ListView) root.findViewById(LISTS[page]);
		// Idling first lets pending adapter updates land before layout.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// ListView creates child rows only when laid out; a fixed 480×1600 size gives it room for
		// the rows these tests use.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getLeft() + 480, list.getTop() + 1600);
		// Child positions count headers and start at the first visible row: with no header, index
		// 1 and first visible 0, child 1 is taken.
		View row = list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
		assertTrue("row " + index + " attached", row != null && row.isAttachedToWindow());
		return row;
	}

	@Test
	public void myTradeLists() throws Exception {
		// The favourite is added on the server before logIn so the list loads it.
		server.trades().addFavourite(sessionOf("trader02"), 3);
		logIn("trader02", "123456");
		View sold = openMyLists(SOLD);
		waitFor(rows(sold, SOLD, R.id.item_have_sell_tv_des, "消消乐园500关存档号"));
		assertEquals("已出售", ((TextView) row(sold, SOLD, 0).findViewById(R.id.item_have_sell_delete)).getText().toString());

		View mine = openMyLists(MINE);
		waitFor(rows(mine, MINE, R.id.item_have_sell_tv_des, "仙侠奇缘VIP10号", "消消乐园500关存档号", "三国群英志五星名将号", "龙域传说满级战士号"));
		// The action text follows each listing's state: in review, sold, or on sale and thus
		// delistable.
		waitFor(rows(mine, MINE, R.id.item_have_sell_delete, "审核中", "已出售", "取消上架", "取消上架"));

		View favourites = openMyLists(FAVOURITES);
		waitFor(rows(favourites, FAVOURITES, R.id.item_have_sell_tv_des, "战神觉醒通关号出售"));
		assertEquals("取消收藏", ((TextView) row(favourites, FAVOURITES, 0).findViewById(R.id.item_have_sell_delete)).getText().toString());

		// a favourite's row opens the listing
		ListView list = (ListView) favourites.findViewById(LISTS[FAVOURITES]);
		// Item positions include header rows.
		int position = list.getHeaderViewsCount();
		list.performItemClick(row(favourites, FAVOURITES, 0), position, position);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SaleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("gameOrderId", 0));

		// a buyer pays for listing 1: reopened, the sold list shows it
		sell(server, "player01", 1, 20000);
		View soldAgain = openMyLists(SOLD);
		waitFor(rows(soldAgain, SOLD, R.id.item_have_sell_tv_des, "消消乐园500关存档号", "龙域传说满级战士号"));
	}

	@Test
	public void delistMyListing() {
		// trader02's listing in review passes it, so it can be delisted; a sold listing follows it
		assertTrue(server.trades().approve(5));
		logIn("trader02", "123456");
		View mine = openMyLists(MINE);
		waitFor(rows(mine, MINE, R.id.item_have_sell_tv_des, "仙侠奇缘VIP10号", "消消乐园500关存档号", "三国群英志五星名将号", "龙域传说满级战士号"));
		press(row(mine, MINE, 0).findViewById(R.id.item_have_sell_delete));
		waitFor(() -> "取消上架成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(rows(mine, MINE, R.id.item_have_sell_tv_des, "消消乐园500关存档号", "三国群英志五星名将号", "龙域传说满级战士号"));
		assertEquals(Trades.DELISTED, server.trades().listing(5).state);
		// the sold listing in the delisted row's place reads as sold and cannot be delisted
		TextView sold = (TextView) row(mine, MINE, 0).findViewById(R.id.item_have_sell_delete);
		assertEquals("已出售", sold.getText().toString());
		// A sold row's action is not clickable, so it cannot be delisted.
		assertFalse(sold.isClickable());
		// reopened, the list is the server's
		waitFor(rows(openMyLists(MINE), MINE, R.id.item_have_sell_tv_des, "消消乐园500关存档号", "三国群英志五星名将号", "龙域传说满级战士号"));
	}

	@Test
	public void removeAFavourite() {
		// Two favourites make the list show two rows, so removing one leaves a visible change.
		server.trades().addFavourite(sessionOf("player01"), 1);
		server.trades().addFavourite(sessionOf("player01"), 2);
		logIn("player01", "123456");
		View favourites = openMyLists(FAVOURITES);
		waitFor(rows(favourites, FAVOURITES, R.id.item_have_sell_tv_des, "三国群英志五星名将号", "龙域传说满级战士号"));
		// Row 1 is listing 1 (龙域传说满级战士号), the favourite that must go while listing 2 stays.
		press(row(favourites, FAVOURITES, 1).findViewById(R.id.item_have_sell_delete));
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(rows(favourites, FAVOURITES, R.id.item_have_sell_tv_des, "三国群英志五星名将号"));
		assertFalse(server.trades().isFavourite(sessionOf("player01"), 1));
		assertTrue(server.trades().isFavourite(sessionOf("player01"), 2));
		// reopened, the favourites are the server's
		waitFor(rows(openMyLists(FAVOURITES), FAVOURITES, R.id.item_have_sell_tv_des, "三国群英志五星名将号"));
	}

	/** A buyer (trader02) offers 40 yuan on player01's listing 3; player01 opens the message. */
	private ShowMessageActivity openOfferMessage() {
		// Price 5000 and CounterPrice 4000 are cents, shown as 50.0 and 40.0; State 0 leaves the
		// offer pending, and the server must accept it.
		JsonObject offer = new JsonObject();
		offer.addProperty("UserId", sessionOf("player01"));
		offer.addProperty("BuyersId", sessionOf("trader02"));
		offer.addProperty("GameOrderId", 3);
		offer.addProperty("Price", 5000);
		offer.addProperty("CounterPrice", 4000);
		offer.addProperty("State", 0);
		assertTrue(server.trades().offer(offer));
		int offerId = server.trades().offersOn(3).get(0).id;
		logIn("player01", "123456");
		// the extras the message list passes for a counter-offer message (actionType 2)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMessageActivity.class);
		intent.putExtra("title", "还价通知");
		intent.putExtra("content", "40");
		intent.putExtra("id", 1);
		// param carries the offer's id, which the screen acts on when the offer is accepted.
		intent.putExtra("param", offerId);
		intent.putExtra("actionType", 2);
		intent.putExtra("time", "2026-12-15 09:00:00");
		intent.putExtra("activity", "");
		final ShowMessageActivity screen = Robolectric.buildActivity(ShowMessageActivity.class, intent).setup().get();
		// The screen's views fill in after start, so the agree button is waited for before the
		// dickering panel is checked.
		waitFor(() -> screen.findViewById(R.id.item_message_list_tv_agree) != null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.item_message_list_ll_dickering).getVisibility());
		return screen;
	}

	@Test
	public void acceptACounterOffer() {
		final ShowMessageActivity screen = openOfferMessage();
		assertEquals("￥ 50.0", text(openListing(3), R.id.act_sale_detail_tv_money));
		press(screen.findViewById(R.id.item_message_list_tv_agree));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> server.trades().offersOn(3).get(0).state == 1);
		assertEquals(4000, server.trades().listing(3).price);
		waitFor(() -> SharedPrefsUtils.getBoolean(RuntimeEnvironment.getApplication(), "isChangePrice1"));
		// reopened, the listing shows the price accepted
		assertEquals("￥ 40.0", text(openListing(3), R.id.act_sale_detail_tv_money));
	}

	@Test
	public void refuseACounterOffer() {
		ShowMessageActivity screen = openOfferMessage();
		press(screen.findViewById(R.id.item_message_list_tv_refuse));
		assertEquals(View.GONE, screen.findViewById(R.id.item_message_list_ll_dickering).getVisibility());
		assertTrue(SharedPrefsUtils.getBoolean(RuntimeEnvironment.getApplication(), "isChangePrice1"));
		assertEquals(0, server.trades().offersOn(3).get(0).state);
		assertEquals(5000, server.trades().listing(3).price);
	}
}
