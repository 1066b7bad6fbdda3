/*
 * Drives the account-trading screens against the backend server and checks each result both on
 * screen and in the server's records. Each test logs in (or stays a guest), opens a listing page,
 * the sell form or the trade lists, and taps through them. It then reads toasts, dialogs, started
 * intents and WebView URLs, and asks `server` for the listings, offers, favourites and orders it
 * now holds. Fragments are placed in a bare FragmentActivity by `host`. The picker activity's
 * answer is passed back by hand through `choose`. Uploads that wait with sleeps run inside a
 * `RealWaits` block, which must be closed again.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AddSaleAccountActivity;
import com.fentadex.mg.mogu.activity.SaleDetailActivity;
import com.fentadex.mg.mogu.activity.TransactionDynamicsActivity;
import com.fentadex.mg.mogu.activity.WebSaleChangeActivity;
import com.fentadex.mg.mogu.fragment.PurchaseAccountFragment;
import com.fentadex.mg.mogu.fragment.SellAccountFragment;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Trades;

/**
 * The account trading (tab 3): view, buy, counter-offer, favourite, sell, recent trades.
 * The pages of the trading tab are hosted on their own, as the tab's pager hosts them.
 */
public class TradeJobsTest extends BackendTestCase {

	/** Taps a view, then lets the main looper run what the tap posted. */
	static void press(View view) {
		// The click handler may post its work to the main looper. Idling the looper makes the
		// resulting toast, dialog or started intent exist before the caller asserts on it; the
		// "already sold" check reads its toast right after this.
		tap(view);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	// ------------------------------------------------------------------ helpers

	private static FragmentActivity host(Fragment page) {
		// The host is an empty FragmentActivity, so the fragment's view is the only content under
		// android.R.id.content.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so callers can search
		// android.R.id.content as soon as this returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		return activity;
	}

	/** The text each row of a list shows in one of its views (header and footer rows left out). */
	static List<String> rowTexts(ListView list, int textId) {
		// Only rows that contain a view with textId add an entry, so the result can be shorter
		// than the number of data rows.
		List<String> texts = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		// Adapter positions include header and footer rows. With 1 header, 3 items and 1 footer
		// the count is 5, so i runs over 1, 2 and 3.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// A null convertView makes the adapter build a fresh row, so the texts reflect the
			// current data rather than a recycled view.
			View row = adapter.getView(i, null, list);
			TextView text = row == null ? null : (TextView) row.findViewById(textId);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	static Callable<Boolean> rowsAre(final View root, final int listId, final int textId, final String... expected) {
		// The condition is re-evaluated on every poll, so the list is looked up again each time in
		// case the page swaps its contents.
		return () -> {
			ListView list = (ListView) root.findViewById(listId);
			// The texts must match `expected` in both order and count; an empty `expected` matches
			// only a list with no data rows.
			return list != null && list.getAdapter() != null && rowTexts(list, textId).equals(java.util.Arrays.asList(expected));
		};
	}

	/**
	 * Opens the listing detail page for one trade id, which the page reads from the int extra
	 * "gameOrderId".
	 */
	static SaleDetailActivity openListing(int gameOrderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleDetailActivity.class);
		intent.putExtra("gameOrderId", gameOrderId);
		return open(SaleDetailActivity.class, intent, R.id.act_sale_detail_btn);
	}

	@Test
	public void aGuestViewsAListing() {
		// No logIn here: a listing's detail must load without a session.
		SaleDetailActivity screen = openListing(1);
		assertEquals("龙域传说满级战士号", text(screen, R.id.act_sale_detail_tv_title));
	}

	@Test
	public void viewAListing() {
		logIn("player01", "123456");
		final SaleDetailActivity screen = openListing(1);
		assertEquals("龙域传说满级战士号", text(screen, R.id.act_sale_detail_tv_title));
		assertEquals("￥ 200.0", text(screen, R.id.act_sale_detail_tv_money));
		assertEquals("所在区服：双线156服", text(screen, R.id.act_sale_detail_tv_server));
		assertEquals("立即购买", text(screen, R.id.act_sale_detail_btn));
		assertEquals("收藏", text(screen, R.id.act_sale_detail_cb_collect));
		// The counter-offer icon shows on someone else's listing, while listing 3, below, hides
		// it.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.act_sale_detail_iv_dicker).getVisibility());
		// The grid holds the listing's pictures; listing 1 has two.
		assertEquals(2, ((GridView) screen.findViewById(R.id.act_sale_detail_iv_gv)).getAdapter().getCount());
	}

	@Test
	public void ownListingOffersNoCounterOfferAndSoldOneCannotBeBought() {
		logIn("player01", "123456");
		SaleDetailActivity own = openListing(3);
		assertEquals(View.GONE, own.findViewById(R.id.act_sale_detail_iv_dicker).getVisibility());

		SaleDetailActivity sold = openListing(4);
		// Listing 4 is already sold: its buy button changes its label, and pressing it only shows
		// a toast.
		assertEquals("角色已出售", text(sold, R.id.act_sale_detail_btn));
		press(sold.findViewById(R.id.act_sale_detail_btn));
		assertEquals("亲，该角色已被购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyAListingOpensItsPaymentPageAndTheOrderStaysUnpaid() throws Exception {
		logIn("player01", "123456");
		SaleDetailActivity screen = openListing(1);
		press(screen.findViewById(R.id.act_sale_detail_btn));
		// Buying first shows the buyer's notice dialog, whose checkbox starts ticked.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(((CheckBox) notice.findViewById(R.id.item_dialog_sale_account_submit_cb_selector)).isChecked());
		notice.findViewById(R.id.item_dialog_sale_account_submit_tv).performClick();

		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebSaleChangeActivity.class.getName(), pay.getComponent().getClassName());
		WebSaleChangeActivity page = open(WebSaleChangeActivity.class, pay, R.id.act_web_change_wv);
		assertEquals("确认订单", text(page, R.id.home_tv_sousuo));
		WebView web = (WebView) page.findViewById(R.id.act_web_change_wv);
		String url = shadowOf(web).getLastLoadedUrl();
		// The pay URL carries the buyer's session id, the listing id and the price in cents: the
		// page shows "￥ 200.0", and 200.0 × 100 gives m=20000.
		assertEquals(WebSaleChangeActivity.TRADE_PAY_URL + "?u=" + server.store().user("player01").sessionId + "&o=1&m=20000", url);

		// the page the WebView shows: the buyer's order, which billing leaves unpaid, as its button reports
		String html = fetch(url, null);
		// Loading the pay page creates the order; its number is read from the page HTML, and it
		// must be the server's only order.
		String orderId = find("订单号：(\\w+)", html);
		assertEquals(java.util.Collections.singletonList(orderId), server.orderIds());
		assertEquals(0, pressPayButton(page, web, html));
		// The order is unpaid, so the pay page returns RESULT_CANCELED and the listing stays
		// ON_SALE.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		assertEquals(Trades.ON_SALE, server.trades().listing(1).state);

		// once billing reports it paid, the listing is sold to the buyer, as it shows when reopened
		server.setOrderPaid(orderId);
		assertEquals("角色已出售", text(openListing(1), R.id.act_sale_detail_btn));
	}

	@Test
	public void buyingNeedsTheBuyersNoticeTicked() {
		logIn("player01", "123456");
		SaleDetailActivity screen = openListing(1);
		press(screen.findViewById(R.id.act_sale_detail_btn));
		Dialog notice = ShadowDialog.getLatestDialog();
		((CheckBox) notice.findViewById(R.id.item_dialog_sale_account_submit_cb_selector)).setChecked(false);
		notice.findViewById(R.id.item_dialog_sale_account_submit_tv).performClick();
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertTrue(server.orderIds().isEmpty());
	}

	/**
	 * Searches depth-first and stops at the first TextView whose text equals `text` exactly.
	 * Unlike the task tests' `texts`, it ignores visibility.
	 */
	static boolean textShown(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (textShown(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Opens the counter-offer popup and types the price into its first EditText. It then clicks
	 * every Button labelled "提交", and returns the popup so the caller can check whether it closed.
	 */
	private PopupWindow offer(SaleDetailActivity screen, String price) {
		press(screen.findViewById(R.id.act_sale_detail_iv_dicker));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		EditText priceEdit = firstOf(content, EditText.class);
		priceEdit.setText(price);
		for (View b : allOf(content, android.widget.Button.class)) {
			if ("提交".contentEquals(((TextView) b).getText())) {
				b.performClick();
			}
		}
		return popup;
	}

	@Test
	public void makeACounterOffer() {
		logIn("player01", "123456");
		SaleDetailActivity screen = openListing(1);
		// A counter-offer of 160 is stored as counterPrice 16000, the same ×100 as listing prices.
		final PopupWindow popup = offer(screen, "160");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(popup.isShowing());
		assertEquals(1, server.trades().offersOn(1).size());
		assertEquals(16000, server.trades().offersOn(1).get(0).counterPrice);
		// the seller is told through a counter-offer message (actionType 2)
		assertTrue(server.log().stream().anyMatch(l -> l.contains("POST") && l.contains("Bargaining")));
	}

	@Test
	public void counterOfferBelowTheSellersMinimumIsRefused() {
		logIn("player01", "123456");
		SaleDetailActivity screen = openListing(1);
		// An offer of 100 is refused: the popup stays open for a new price and the server stores
		// no offer.
		final PopupWindow popup = offer(screen, "100");
		waitFor(() -> "提供失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(popup.isShowing());
		assertTrue(server.trades().offersOn(1).isEmpty());
	}

	@Test
	public void favouriteAndUnfavouriteAListing() {
		logIn("player01", "123456");
		SaleDetailActivity screen = openListing(2);
		final CheckBox collect = (CheckBox) screen.findViewById(R.id.act_sale_detail_cb_collect);
		press(collect);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The checkbox's label switches along with its state, from "收藏" to "取消".
		assertTrue(collect.isChecked());
		assertEquals("取消", collect.getText().toString());
		assertTrue(server.trades().isFavourite(server.store().user("player01").sessionId, 2));

		// reopened, the listing shows it as a favourite, and is taken out of the favourites there
		final CheckBox again = (CheckBox) openListing(2).findViewById(R.id.act_sale_detail_cb_collect);
		assertTrue(again.isChecked());
		assertEquals("取消", again.getText().toString());
		press(again);
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isChecked());
		assertFalse(server.trades().isFavourite(server.store().user("player01").sessionId, 2));
	}

	/** Picks an entry of AddSaleAccountActivity (games played, or sub-accounts) and hands it back. */
	private void choose(FragmentActivity tab, Intent request, String entry) {
		// The tab must have asked for the picker activity; its launch intent is passed here so the
		// result can be matched to it.
		assertEquals(AddSaleAccountActivity.class.getName(), request.getComponent().getClassName());
		final AddSaleAccountActivity list = open(AddSaleAccountActivity.class, request, R.id.act_add_sale_account_lv);
		ListView rows = (ListView) list.findViewById(R.id.act_add_sale_account_lv);
		int found = -1;
		// `found` is overwritten on each match, so if several rows show `entry` the last of them
		// is clicked.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (textShown(rows.getAdapter().getView(i, null, rows), entry)) {
				found = i;
			}
		}
		assertTrue(entry + " listed", found >= 0);
		rows.performItemClick(rows.getAdapter().getView(found, null, rows), found, found);
		// Clicking a row must finish the picker with its choice as the result.
		assertTrue(list.isFinishing());
		// The two activities are built separately, so the picker's result code and intent are
		// delivered to the tab by hand through receiveResult.
		shadowOf(tab).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	private View sellForm(FragmentActivity tab, String game, String account) throws Exception {
		final View root = tab.findViewById(android.R.id.content);
		// The fragment's content may arrive later, so the form is used only once its submit button
		// exists.
		waitFor(() -> root.findViewById(R.id.fragment_purchase_account_btn) != null);
		press(root.findViewById(R.id.fragment_purchase_account_rl_game));
		// The game is chosen first; the account picker refuses to open without a game, as
		// newListingFormChecks shows.
		choose(tab, shadowOf(tab).getNextStartedActivityForResult().intent, game);
		press(root.findViewById(R.id.fragment_purchase_account_et_account));
		// The picker shows each sub-account as account + "_" + game, for example
		// "longyu_alt02_龙域传说", and the form's account field shows the same text.
		choose(tab, shadowOf(tab).getNextStartedActivityForResult().intent, account + "_" + game);
		((EditText) root.findViewById(R.id.fragment_purchase_account_et_area_clothing)).setText("双线157服");
		((EditText) root.findViewById(R.id.fragment_purchase_account_et_money)).setText("100");
		((EditText) root.findViewById(R.id.fragment_purchase_account_et_title)).setText("龙域传说法师小号出售");
		((EditText) root.findViewById(R.id.fragment_purchase_account_et_des)).setText("法师60级，装备齐全，可改绑");
		return root;
	}

	/** Adds one picture through the image picker (the cell after the pictures opens it). */
	private void addPicture(FragmentActivity tab, View root) throws Exception {
		GridView grid = (GridView) root.findViewById(R.id.fragment_purchase_account_gv);
		// The grid's last cell is the add-picture cell, after any pictures already added.
		View cell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
		cell.findViewById(R.id.sale_imageView).performClick();
		pickAPicture(tab, "account.png");
	}

	private void submit(View root) {
		// Pressing submit only opens a confirm dialog; the listing is sent when the dialog's own
		// button is clicked.
		press(root.findViewById(R.id.fragment_purchase_account_btn));
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.item_dialog_purchase_account_submit_tv).performClick();
	}

	@Test
	public void sellAnAccount() throws Exception {
		logIn("player01", "123456");
		FragmentActivity tab = host(PurchaseAccountFragment.newInstance("求购"));
		View root = sellForm(tab, "龙域传说", "longyu_alt02");
		assertEquals("longyu_alt02_龙域传说", ((TextView) root.findViewById(R.id.fragment_purchase_account_et_account)).getText().toString());
		addPicture(tab, root);
		// The upload step sleeps while waiting for its answers, so real waits must be in force
		// until the success toast appears.
		try (RealWaits waits = new RealWaits()) {
			submit(root);
			waitFor(() -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		}
		Trades.Listing listed = server.trades().listing(6);
		assertNotNull(listed);
		assertEquals(Trades.REVIEWING, listed.state);
		// The price of 100 typed in the form is stored as 10000 cents.
		assertEquals(10000, listed.price);
		assertEquals(9002, listed.userGameId);
		assertEquals("龙域传说法师小号出售", listed.title);
		assertTrue(listed.images.startsWith("http://img.gameportal.example/upload/"));
		// the form is reset
		assertEquals("", ((EditText) root.findViewById(R.id.fragment_purchase_account_et_title)).getText().toString());

		// a second listing carries only its own picture
		sellForm(tab, "三国群英志", "sanguo_alt03");
		addPicture(tab, root);
		try (RealWaits waits = new RealWaits()) {
			submit(root);
			waitFor(() -> server.trades().listing(7) != null);
		}
		// The second listing's comma-separated image list has a single entry, so the first
		// listing's picture was not carried over.
		assertEquals(1, server.trades().listing(7).images.split(",").length);
	}

	@Test
	public void anAccountAlreadyOnSaleCannotBeListedAgain() throws Exception {
		logIn("player01", "123456");
		FragmentActivity tab = host(PurchaseAccountFragment.newInstance("求购"));
		View root = sellForm(tab, "战神觉醒", "zhanshen_alt01");
		addPicture(tab, root);
		try (RealWaits waits = new RealWaits()) {
			submit(root);
			waitFor(() -> "提交审核失败，当前账号正在出售中".equals(ShadowToast.getTextOfLatestToast()));
		}
		// The account is already on sale, so the server refuses it and no listing 6 is created.
		assertEquals(null, server.trades().listing(6));
	}

	@Test
	public void newListingFormChecks() throws Exception {
		logIn("player01", "123456");
		FragmentActivity tab = host(PurchaseAccountFragment.newInstance("求购"));
		final View root = tab.findViewById(android.R.id.content);
		waitFor(() -> root.findViewById(R.id.fragment_purchase_account_btn) != null);
		// a sub-account needs a game first
		press(root.findViewById(R.id.fragment_purchase_account_et_account));
		assertEquals("亲，请先选择玩过的游戏", ShadowToast.getTextOfLatestToast());

		sellForm(tab, "龙域传说", "longyu_alt02");
		// no picture yet
		press(root.findViewById(R.id.fragment_purchase_account_btn));
		// With every field filled but no picture yet, the form refuses with its "all fields"
		// toast.
		assertEquals("亲,所有卖号条目信息不能为空哦", ShadowToast.getTextOfLatestToast());
		addPicture(tab, root);

		EditText price = (EditText) root.findViewById(R.id.fragment_purchase_account_et_money);
		EditText min = (EditText) root.findViewById(R.id.f_purchase_account_et_min_money);
		EditText title = (EditText) root.findViewById(R.id.fragment_purchase_account_et_title);
		EditText des = (EditText) root.findViewById(R.id.fragment_purchase_account_et_des);
		// Ticking "accept counter-offers" makes the minimum counter-offer a required field, which
		// is checked next.
		press(root.findViewById(R.id.f_purchase_account_cb_accept));
		press(root.findViewById(R.id.fragment_purchase_account_btn));
		// Each later press fixes the field the previous toast named, so every toast shows the next
		// check in order: empty minimum, minimum 5, price 5, too short a title, too short a
		// description.
		assertEquals("亲,可接受最低还价不能为空哦", ShadowToast.getTextOfLatestToast());
		min.setText("5");
		press(root.findViewById(R.id.fragment_purchase_account_btn));
		assertEquals("亲,最低还价不能低于6元哦", ShadowToast.getTextOfLatestToast());
		min.setText("60");
		price.setText("5");
		press(root.findViewById(R.id.fragment_purchase_account_btn));
		assertEquals("亲,最低价格不能低于6元哦", ShadowToast.getTextOfLatestToast());
		price.setText("100");
		title.setText("小号");
		press(root.findViewById(R.id.fragment_purchase_account_btn));
		assertEquals("亲,标题要在10~100字之内哦", ShadowToast.getTextOfLatestToast());
		title.setText("龙域传说法师小号");
		des.setText("满级法师");
		press(root.findViewById(R.id.fragment_purchase_account_btn));
		assertEquals("亲,想去描述要在10~20字之内哦", ShadowToast.getTextOfLatestToast());
		// No check let a submission through, so the server holds no new listing.
		assertEquals(null, server.trades().listing(6));
	}

	/** The trading page's listings on sale and the trades done it opens, once each page shows the given rows. */
	private static void showsOnSaleAndTrades(String[] onSale, String... done) {
		// Hosts the trading list and waits until its on-sale rows show exactly `onSale`. It then
		// opens the completed-trades page and waits until that page shows exactly `done`.
		FragmentActivity tab = host(SellAccountFragment.newInstance("出售"));
		View root = tab.findViewById(android.R.id.content);
		waitFor(rowsAre(root, R.id.f_sell_account_lvp, R.id.item_sell_account_tv_des, onSale));
		press(root.findViewById(R.id.f_sell_account_fl_succeed_deal));
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(TransactionDynamicsActivity.class.getName(), intent.getComponent().getClassName());
		TransactionDynamicsActivity trades = open(TransactionDynamicsActivity.class, intent, R.id.act_transaction_dynamics_lvp);
		// The trades page is an activity, so its list is searched from the window's decor view.
		waitFor(rowsAre(trades.getWindow().getDecorView(), R.id.act_transaction_dynamics_lvp, R.id.item_sell_account_tv_des, done));
	}

	@Test
	public void recentTrades() throws Exception {
		logIn("player01", "123456");
		showsOnSaleAndTrades(new String[]{"战神觉醒通关号出售", "龙域传说满级战士号", "三国群英志五星名将号"}, "消消乐园500关存档号");
		// a buyer pays for listing 1: reopened, the pages show it sold
		sell(server, "player01", 1, 20000);
		showsOnSaleAndTrades(new String[]{"战神觉醒通关号出售", "三国群英志五星名将号"}, "消消乐园500关存档号", "龙域传说满级战士号");
	}

	/** A buyer's order for a listing, made on the trade pay page, is paid (the test's own call for billing). */
	static void sell(BackendServer server, String buyer, int listing, int cents) throws Exception {
		// Builds the same pay URL as the app's pay page, so a real order exists. Its number is
		// read from the HTML, and setOrderPaid must accept it.
		String html = fetch(WebSaleChangeActivity.TRADE_PAY_URL + "?u=" + server.store().user(buyer).sessionId + "&o=" + listing + "&m=" + cents, null);
		assertTrue(server.setOrderPaid(find("订单号：(\\w+)", html)));
	}

	// ------------------------------------------------------------------ helpers for the app's timed waits

	/**
	 * The sell form's upload task waits with SystemClock.sleep for its image uploads to answer;
	 * Robolectric's clock returns from such sleeps at once. While open, a sleep of a worker thread
	 * also lets that much real time pass (at most 3 s), as on a device.
	 */
	static final class RealWaits implements AutoCloseable {
		/**
		 * A dynamic proxy for the clock's listener interface, registered with the clock on
		 * construction and removed again on close.
		 */
		private final Object listener;
		private final java.lang.reflect.Method remove;

		RealWaits() throws Exception {
			// The clock's listener methods are not public, so they are reached by reflection with
			// setAccessible.
			Class<?> clock = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock");
			Class<?> type = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock$Listener");
			listener = java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
				// Object's methods are answered by identity, so that removeListener can find this
				// same proxy again.
				if ("equals".equals(method.getName())) {
					return proxy == args[0];
				} else if ("hashCode".equals(method.getName())) {
					return System.identityHashCode(proxy);
				} else if ("toString".equals(method.getName())) {
					return "RealWaits";
				}
				// Only threads other than the main looper's thread really sleep, so the test
				// thread that idles the main looper is never held up.
				if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
					// The callback's first argument is the Duration slept; the real wait is capped
					// at 3000 ms, so a 10 s sleep lets 3 s pass.
					Thread.sleep(Math.min(3000, ((java.time.Duration) args[0]).toMillis()));
				}
				return null;
			});
			java.lang.reflect.Method add = clock.getDeclaredMethod("addListener", type);
			add.setAccessible(true);
			add.invoke(null, listener);
			remove = clock.getDeclaredMethod("removeListener", type);
			remove.setAccessible(true);
		}

		@Override
		public void close() throws Exception {
			// Without this, later code would keep paying real time on worker-thread sleeps; tests
			// therefore open RealWaits in try-with-resources.
			remove.invoke(null, listener);
		}
	}

	/**
	 * Collects `root` itself and all its descendants of the given type, depth-first in child
	 * order, hidden views included.
	 */
	private static <T extends View> List<T> allOf(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(allOf(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
