/*
 * Drives the coin and pay-password screens under Robolectric against the `server` inherited from
 * BackendTestCase, then checks both what the screens show and what the server stores. Each test
 * logs player01 in and opens a screen with `open(...)`, which waits for a given view id. The test
 * then types and taps into that screen. When a screen starts another for a result, the test reads
 * the next started intent, runs the child screen and hands its result back with `receiveResult`.
 * The field `started` carries that intent from a helper to the later `receiveResult` call, so the
 * helper must run first. Pay passwords are compared in the upper-case MD5 form that `payMd5`
 * produces.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.ExpenseCalendarActivity;
import com.fentadex.mg.mogu.activity.GetBackPassWordActivity;
import com.fentadex.mg.mogu.activity.PayPasswordActivity;
import com.fentadex.mg.mogu.activity.PlatformMoneyActivity;
import com.fentadex.mg.mogu.activity.WebChangeActivity;
import com.fentadex.mg.mogu.activity.WrChargeActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * The money jobs: buying coins, setting, changing and
 * recovering the payment password, paying with coins and the spending records.
 */
public class MoneyJobsTest extends BackendTestCase {

	/**
	 * Builds an explicit intent on the Robolectric application context, so a screen can be opened
	 * without any activity launching it.
	 */
	private static Intent intentFor(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * Produces the stored form of a pay password: the hex digest from `Store.md5`, upper-cased.
	 * Tests seed `payPassword` with it and compare against it, so typing "111111" on screen
	 * matches a seeded `payMd5("111111")`.
	 */
	private static String payMd5(String password) {
		return Store.md5(password).toUpperCase();
	}

	/** The pay password the stand-in keeps for player01 (upper-case MD5), or null. */
	private String storedPayPassword() {
		// Reads the server's user record directly, not through the app. An assert therefore sees
		// what was actually stored, even when a screen shows a success toast but stores nothing.
		return server.store().user("player01").payPassword;
	}

	// ---------------------------------------------------------------- buying coins

	/** The last screen a screen started for its result. */
	private Intent started;

	/** Picks 30 on PlatformMoneyActivity and submits; returns the payment page it opened. */
	private WebChangeActivity buyThirty(PlatformMoneyActivity money) {
		// `rd_30` selects the preset amount of 30; the second tap on the submit view sends it.
		tap(money.findViewById(R.id.rd_30));
		tap(money.findViewById(R.id.act_platform_money_tv_watch));
		// `getNextStartedActivityForResult` removes the entry from the queue. The intent is kept
		// in `started` because `receiveResult` later needs that same intent to find the pending
		// request.
		started = shadowOf(money).getNextStartedActivityForResult().intent;
		assertEquals(WebChangeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("30", started.getStringExtra("amount"));
		// The payment page is opened from the exact intent the money screen built, and the wait is
		// until its WebView exists.
		return open(WebChangeActivity.class, started, R.id.act_web_change_wv);
	}

	@Test
	public void buyingCoinsOpensThePaymentPageWhichStaysUnpaid() throws Exception {
		logIn("player01", "123456");
		PlatformMoneyActivity money = open(PlatformMoneyActivity.class, intentFor(PlatformMoneyActivity.class), R.id.act_platform_money_tv_watch);
		WebChangeActivity page = buyThirty(money);
		WebView web = (WebView) page.findViewById(R.id.act_web_change_wv);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page URL carries the numeric `sessionId` of the first LitePal `Session` row, not the
		// account name. For example, a session id of 7 gives `H5_CHARGE_URL?uid=7&money=30`.
		int uid = DataSupport.findFirst(Session.class).sessionId;
		assertEquals(AppConstants.ApiUrls.H5_CHARGE_URL + "?uid=" + uid + "&money=30", url);

		// the page the WebView shows: billing never completes, so its button reports unpaid
		String html = fetch(url, null);
		// `pressPayButton` returns the page's paid report as an int. It is 0 here because no order
		// was marked paid.
		assertEquals(0, pressPayButton(page, web, html));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		// Feeds the canceled result back into the money screen. The screen must stay open, and the
		// server must have credited no coins.
		shadowOf(money).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertFalse(money.isFinishing());
		assertEquals(0, server.coins("player01"));
	}

	@Test
	public void onlyAPaidReportFromThePageClosesTheRecharge() throws Exception {
		logIn("player01", "123456");
		PlatformMoneyActivity money = open(PlatformMoneyActivity.class, intentFor(PlatformMoneyActivity.class), R.id.act_platform_money_tv_watch);
		WebChangeActivity page = buyThirty(money);
		WebView web = (WebView) page.findViewById(R.id.act_web_change_wv);
		// The order number is scraped from the fetched HTML by the label before it. A change to
		// that label breaks this test before any payment logic runs.
		String orderId = find("订单号：(\\w+)", fetch(shadowOf(web).getLastLoadedUrl(), null));

		// billing reports the order paid (the test's own call); the page then reports it
		assertTrue(server.setOrderPaid(orderId));
		// After the order is marked paid, its page is fetched again by order id. Pressing its
		// button now reports 1, which the page turns into RESULT_OK.
		assertEquals(1, pressPayButton(page, web, fetch(AppConstants.ApiUrls.H5_CHARGE_URL + "?order=" + orderId, null)));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		shadowOf(money).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertTrue(money.isFinishing());
		// Buying 30 credits 3000 coins, so the balance counts hundredths: 30 × 100 = 3000. The
		// personal tab shows the same scale, where 1234 displays as 12.34.
		assertEquals(3000, server.coins("player01"));
	}

	@Test
	public void rechargeAmountBelowFiveOrWithLeadingZeroIsRefused() {
		logIn("player01", "123456");
		PlatformMoneyActivity money = open(PlatformMoneyActivity.class, intentFor(PlatformMoneyActivity.class), R.id.act_platform_money_tv_watch);
		// "4" is below the five-yuan minimum and gets its own toast. "05" (leading zero) and
		// "12.5" (fraction) share the illegal-amount toast.
		type(money, R.id.act_platform_money_et_money, "4");
		tap(money.findViewById(R.id.act_platform_money_tv_watch));
		assertEquals("亲,充值金额不能少于5元", ShadowToast.getTextOfLatestToast());
		type(money, R.id.act_platform_money_et_money, "05");
		tap(money.findViewById(R.id.act_platform_money_tv_watch));
		assertEquals("金额非法，请重新输入", ShadowToast.getTextOfLatestToast());
		// The second and third inputs raise the same text. Resetting here proves the third input
		// raised a toast of its own, rather than the assert passing on the earlier one.
		ShadowToast.reset();
		type(money, R.id.act_platform_money_et_money, "12.5");
		tap(money.findViewById(R.id.act_platform_money_tv_watch));
		assertEquals("金额非法，请重新输入", ShadowToast.getTextOfLatestToast());
		// None of the three refused amounts started the payment page.
		assertNull(shadowOf(money).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- set the pay password

	private PayPasswordActivity payPassword(int type) {
		// The `type` extra selects the screen's mode. The tests here use 0 to set a password, 1 to
		// change it in two steps, and 2 (from `coinPayFromChargePage`) to pay an order.
		return open(PayPasswordActivity.class, intentFor(PayPasswordActivity.class).putExtra("type", type), R.id.act_platform_money_btn);
	}

	@Test
	public void settingThePayPassword() {
		logIn("player01", "123456");
		PayPasswordActivity screen = payPassword(0);
		assertEquals("设置支付密码", text(screen, R.id.home_tv_sousuo));
		type(screen, R.id.act_platform_money_ppi, "246810");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		waitForToast("设置成功");
		assertTrue(screen.isFinishing());
		// A successful set also stores the `settingpay` flag in shared preferences, in addition to
		// the server value checked next.
		assertTrue(SharedPrefsUtils.getBoolean(RuntimeEnvironment.getApplication(), "settingpay", false));
		assertEquals(payMd5("246810"), storedPayPassword());
	}

	@Test
	public void payPasswordMustHaveSixDigits() {
		logIn("player01", "123456");
		PayPasswordActivity screen = payPassword(0);
		// Five digits is refused on the screen with a toast. `idleFor(500)` then lets any pending
		// work run, so the null that follows shows nothing was sent.
		type(screen, R.id.act_platform_money_ppi, "12345");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		assertEquals("请设置支付密码", ShadowToast.getTextOfLatestToast());
		idleFor(500);
		assertNull(storedPayPassword());
		assertFalse(screen.isFinishing());
	}

	// ---------------------------------------------------------------- change the pay password

	@Test
	public void changingThePayPassword() {
		logIn("player01", "123456");
		// Seeds an old password on the server so that mode 1 has a value to verify the first step
		// against.
		server.store().user("player01").payPassword = payMd5("111111");
		PayPasswordActivity screen = payPassword(1);
		assertEquals("下一步", text(screen, R.id.act_platform_money_btn));
		type(screen, R.id.act_platform_money_ppi, "111111");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		// After the first step the prompt changes and the input clears. The same button then
		// submits the new password.
		assertEquals("请输入新支付密码", text(screen, R.id.act_pay_password_tv_des));
		assertEquals("", text(screen, R.id.act_platform_money_ppi));
		type(screen, R.id.act_platform_money_ppi, "222222");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		waitForToast("修改成功");
		assertTrue(screen.isFinishing());
		assertEquals(payMd5("222222"), storedPayPassword());
	}

	@Test
	public void aWrongOldPayPasswordReturnsToTheFirstStep() {
		logIn("player01", "123456");
		server.store().user("player01").payPassword = payMd5("111111");
		PayPasswordActivity screen = payPassword(1);
		// "999" is refused locally as too short. "999999" passes locally and moves to the second
		// step; the server rejects it only once the new password is submitted.
		type(screen, R.id.act_platform_money_ppi, "999");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.act_platform_money_ppi, "999999");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		type(screen, R.id.act_platform_money_ppi, "222222");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		waitForToast("旧密码错误,请重新输入");
		// A rejection returns the screen to its first step. The button label here is spaced,
		// unlike the label asserted in `changingThePayPassword`, and the input is cleared.
		assertEquals("下 一 步", text(screen, R.id.act_platform_money_btn));
		assertEquals("", text(screen, R.id.act_platform_money_ppi));
		assertFalse(screen.isFinishing());
		assertEquals(payMd5("111111"), storedPayPassword());
	}

	// ---------------------------------------------------------------- recover the pay password

	@Test
	public void recoveringThePayPasswordWithTheLoginPassword() {
		logIn("player01", "123456");
		server.store().user("player01").payPassword = payMd5("111111");
		PayPasswordActivity screen = payPassword(1);
		// The recover link starts GetBackPassWordActivity with a plain start, not for a result, so
		// it is read with `getNextStartedActivity`.
		tap(screen.findViewById(R.id.act_get_back_pay_password));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(GetBackPassWordActivity.class.getName(), next.getComponent().getClassName());
		GetBackPassWordActivity back = open(GetBackPassWordActivity.class, next, R.id.act_get_back_submit);

		// A wrong login password leaves the pay password unchanged. The retry below keeps "333333"
		// in its field and only corrects the login password.
		type(back, R.id.act_get_back_et_login_password, "wrong1");
		type(back, R.id.act_get_back_et_pay_password, "333333");
		tap(back.findViewById(R.id.act_get_back_submit));
		waitForToast("登录密码错误");
		assertEquals(payMd5("111111"), storedPayPassword());

		type(back, R.id.act_get_back_et_login_password, "123456");
		tap(back.findViewById(R.id.act_get_back_submit));
		waitForToast("新支付密码设置成功");
		assertTrue(back.isFinishing());
		assertEquals(payMd5("333333"), storedPayPassword());
	}

	@Test
	public void recoveryNeedsBothPasswords() {
		logIn("player01", "123456");
		// Opened directly with no pay password ever set. An empty login password is checked before
		// an empty new pay password.
		GetBackPassWordActivity back = open(GetBackPassWordActivity.class, intentFor(GetBackPassWordActivity.class), R.id.act_get_back_submit);
		type(back, R.id.act_get_back_et_pay_password, "333333");
		tap(back.findViewById(R.id.act_get_back_submit));
		assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
		type(back, R.id.act_get_back_et_login_password, "123456");
		type(back, R.id.act_get_back_et_pay_password, "");
		tap(back.findViewById(R.id.act_get_back_submit));
		assertEquals("新支付密码不能为空", ShadowToast.getTextOfLatestToast());
		idleFor(500);
		// Both refusals happened before any request, so the server record is still null.
		assertNull(storedPayPassword());
	}

	// ---------------------------------------------------------------- pay with coins

	/** The game-charge page asks for a coin payment of the order (PFCoinPay); returns the password screen. */
	private PayPasswordActivity coinPayFromChargePage(WrChargeActivity charge, String orderId) throws Exception {
		// Calls `PFCoinPay` on the page's `payResult` JavaScript object with flag 1 and the order
		// id. In these tests 1 goes with a set pay password, while 0 (see
		// `coinPaymentWithoutAPayPasswordAsksToSetOneFirst` in PlayPayJobsTest) leads to the
		// set-password mode instead.
		callJs((WebView) charge.findViewById(R.id.act_web_change_wv), "payResult", "PFCoinPay", 1, orderId);
		started = shadowOf(charge).getNextStartedActivityForResult().intent;
		// Mode 2 together with the `order` extra is the pay-an-order mode of PayPasswordActivity.
		assertEquals(2, started.getIntExtra("type", -1));
		assertEquals(orderId, started.getStringExtra("order"));
		return open(PayPasswordActivity.class, started, R.id.act_platform_money_btn);
	}

	private WrChargeActivity chargePage(String account, double money) {
		// Uses the same keys the detail screen's top-up tab uses. The user id is the local session
		// id as text, and the game id is fixed at "1".
		Intent intent = intentFor(WrChargeActivity.class)
				.putExtra(WrChargeActivity.KEY_USER_ID, String.valueOf(DataSupport.findFirst(Session.class).sessionId))
				.putExtra(WrChargeActivity.KEY_GAME_ID, "1")
				.putExtra(WrChargeActivity.KEY_ACCOUNT, account)
				.putExtra(WrChargeActivity.KEY_NEW_MONEY, money);
		return open(WrChargeActivity.class, intent, R.id.act_web_change_wv);
	}

	@Test
	public void payingAnOrderWithCoins() throws Exception {
		logIn("player01", "123456");
		server.store().user("player01").payPassword = payMd5("111111");
		// 5000 coins against a 30-yuan order, which costs 3000, should leave 2000.
		server.creditCoins("player01", 5000);
		String orderId = server.createOrder("player01", 1, "role01", 30, "");
		WrChargeActivity charge = chargePage("role01", 30);
		PayPasswordActivity screen = coinPayFromChargePage(charge, orderId);
		assertEquals("平台币支付", text(screen, R.id.home_tv_sousuo));
		type(screen, R.id.act_platform_money_ppi, "111111");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		// Payment completes asynchronously, so the test polls until the screen finishes before
		// reading its result code.
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(2000, server.coins("player01"));

		// back on the charge page, the order's state is looked up and shown
		shadowOf(charge).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		// Handing back RESULT_OK makes the charge page look the order up and then show a dialog.
		// The test waits until that dialog is actually showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("充值成功", ((TextView) dialog.findViewById(R.id.item_pay_tv_title)).getText().toString());
	}

	@Test
	public void coinPaymentIsRefusedForAShortBalanceOrAWrongPassword() throws Exception {
		logIn("player01", "123456");
		server.store().user("player01").payPassword = payMd5("111111");
		// 2000 coins is less than the 3000 a 30-yuan order costs. The right password therefore
		// gets the short-balance toast and the wrong one gets the password-error toast, while the
		// balance stays 2000 throughout.
		server.creditCoins("player01", 2000);
		String orderId = server.createOrder("player01", 1, "role01", 30, "");
		PayPasswordActivity screen = coinPayFromChargePage(chargePage("role01", 30), orderId);
		// A five-digit entry is refused on the screen before anything is sent.
		type(screen, R.id.act_platform_money_ppi, "12345");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.act_platform_money_ppi, "111111");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		waitForToast("平台币余额不足");
		type(screen, R.id.act_platform_money_ppi, "999999");
		tap(screen.findViewById(R.id.act_platform_money_btn));
		waitForToast("支付密码错误");
		assertFalse(screen.isFinishing());
		assertEquals(2000, server.coins("player01"));
	}

	// ---------------------------------------------------------------- spending records

	@Test
	public void spendingRecordsShowThePaidOrders() throws Exception {
		logIn("player01", "123456");
		// Three orders, of which only the first and last are marked paid. The list should show two
		// rows, newest first, with 12.5 formatted as "12.50" and 6 as "6.00".
		String first = server.createOrder("player01", 1, "role01", 6, "平台币");
		server.createOrder("player01", 1, "role02", 9, "平台币");
		String last = server.createOrder("player01", 1, "role03", 12.5, "平台币");
		server.setOrderPaid(first);
		server.setOrderPaid(last);
		ExpenseCalendarActivity records = open(ExpenseCalendarActivity.class, intentFor(ExpenseCalendarActivity.class), R.id.act_expense_calendar_vp);
		assertEquals("消费记录", text(records, R.id.home_tv_sousuo));
		// Records load asynchronously; `recordsShown` returns -1 until the list exists, which
		// keeps the wait polling.
		waitFor(() -> recordsShown(records) == 2);
		ExpandableListView list = (ExpandableListView) records.findViewById(R.id.fragment_game_expense_lvp);
		// Passing a null convertView makes the adapter inflate a fresh row for each group, so the
		// test can read row texts without scrolling the list.
		View newest = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		View oldest = list.getExpandableListAdapter().getGroupView(1, false, null, list);
		assertEquals("12.50", ((TextView) newest.findViewById(R.id.item_expense_calendar_tv_money)).getText().toString());
		assertEquals("role03", ((TextView) newest.findViewById(R.id.item_expense_calendar_tv_type)).getText().toString());
		assertEquals("已成功", ((TextView) newest.findViewById(R.id.item_expense_calendar_tv_game)).getText().toString());
		assertEquals("6.00", ((TextView) oldest.findViewById(R.id.item_expense_calendar_tv_money)).getText().toString());

		// an order paid since shows when the records are opened again
		server.setOrderPaid(server.createOrder("player01", 1, "role04", 30, "平台币"));
		// A new screen is opened rather than the old one resumed. Its list is fetched again and
		// must now count the fourth, newly paid order.
		ExpenseCalendarActivity again = open(ExpenseCalendarActivity.class, intentFor(ExpenseCalendarActivity.class), R.id.act_expense_calendar_vp);
		waitFor(() -> recordsShown(again) == 3);
	}

	/** How many orders the records' game tab lists, or -1 before it shows. */
	private static int recordsShown(ExpenseCalendarActivity records) {
		ExpandableListView list = (ExpandableListView) records.findViewById(R.id.fragment_game_expense_lvp);
		// Returns -1 while the list or its adapter is still missing, so a caller waiting for a
		// count keeps polling instead of hitting a null.
		return list == null || list.getExpandableListAdapter() == null ? -1 : list.getExpandableListAdapter().getGroupCount();
	}
}
