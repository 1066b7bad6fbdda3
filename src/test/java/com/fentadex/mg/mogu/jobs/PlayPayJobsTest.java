/*
 * Exercises the game detail screen's play button and top-up tab, the H5 game's WebView, the charge
 * pages and the full-screen picture viewer, all against the test server. Frames are held back and
 * the Choreographer stays paused, except while `logInAs` runs the login screen; screens are moved
 * forward by polling with `until`. A top-up passes through three screens in order: the detail tab,
 * WrChargeActivity and PayPasswordActivity. Each is started for a result that the test hands back
 * with `receiveResult`. The pay page's HTML is fetched from the server with the same form that
 * `chargeForm` rebuilds from the charge screen's intent.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.H5GameActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.PayPasswordActivity;
import com.fentadex.mg.mogu.activity.WebChargeActivity;
import com.fentadex.mg.mogu.activity.WrChargeActivity;
import com.fentadex.mg.mogu.bean.GameCharge;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.fragment.FullScreenDlgFragment;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Playing an H5 game (and its in-game payment), topping up a game account at
 * a discount, and screenshots full screen. The detail header animates for as long as it is shown,
 * so frames are held back and waits move the clock on (as in DetailJobsTest); a phone tall enough
 * that the pager below the header gets room.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class PlayPayJobsTest extends BackendTestCase {

	/**
	 * The page the detail of game 106 starts; play URLs are checked against it, including the
	 * signed query added to it.
	 */
	private static final String FARM = "http://h5.gameportal.example/farm/index.html";

	private final Application app = RuntimeEnvironment.getApplication();

	@Override
	protected boolean holdsFramesBack() {
		return true;
	}

	// ---------------------------------------------------------------- helpers

	private static <T extends Activity> T openAsUser(Class<T> screen, Intent intent, int viewId) {
		// `setup` runs the lifecycle, then the test polls until the given view exists, since some
		// layouts appear only after their data loads.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		until(() -> activity.findViewById(viewId) != null);
		return activity;
	}

	private DetailActivity openDetail(int gameId) {
		DetailActivity detail = openAsUser(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("gid", gameId), R.id.item_app_doad_btn);
		// The play button's text stays empty until the game's details load, so the wait is on its
		// text rather than on the view.
		until(() -> ((TextView) detail.findViewById(R.id.item_app_doad_btn)).getText().length() > 0);
		return detail;
	}

	/** Logs in through the app's login screen (no detail screen is animating meanwhile). */
	private void logInAs(String user) {
		// Unpauses the Choreographer only for the login and then pauses it again, so the login
		// screen can animate while no detail screen is open.
		ShadowChoreographer.setPaused(false);
		logIn(user, "123456");
		ShadowChoreographer.setPaused(true);
	}

	private int uid() {
		// The session id the server holds for player01. URLs and extras in these tests carry it as
		// `uid`.
		return server.store().user("player01").sessionId;
	}

	/** What the charge screen posts to its pay page: data=<the GameCharge of its intent>. */
	private static String chargeForm(WrChargeActivity page) {
		// Rebuilds the GameCharge from the extras the screen was started with and formats it with
		// the screen's own `buildChargeJson`. The fetched HTML therefore matches what the screen's
		// post would get; a missing `newMoney` becomes 0.
		Intent intent = page.getIntent();
		GameCharge charge = new GameCharge();
		charge.userID = intent.getStringExtra(WrChargeActivity.KEY_USER_ID);
		charge.gameId = intent.getStringExtra(WrChargeActivity.KEY_GAME_ID);
		charge.account = intent.getStringExtra(WrChargeActivity.KEY_ACCOUNT);
		charge.newMoney = intent.getDoubleExtra(WrChargeActivity.KEY_NEW_MONEY, 0d);
		return "data=" + page.buildChargeJson(charge);
	}

	// ---------------------------------------------------------------- H5 game

	@Test
	public void anH5GameAsksAGuestToLogIn() {
		// Game 106 is played in the H5 screen. A guest's tap starts LoginActivity and never
		// H5GameActivity.
		DetailActivity detail = openDetail(106);
		tap(detail.findViewById(R.id.item_app_doad_btn));
		assertNotNull(started(LoginActivity.class));
		assertNull(started(H5GameActivity.class));
	}

	/** The game's page loads signed with the account; its in-game payment opens the charge page, which stays unpaid. */
	@Test
	public void playingAnH5GameAndItsPaymentStaysUnpaid() throws Exception {
		logInAs("player01");
		DetailActivity detail = openDetail(106);
		tap(detail.findViewById(R.id.item_app_doad_btn));
		Intent play = started(H5GameActivity.class);
		assertEquals(FARM, play.getStringExtra("url"));
		assertEquals(106, play.getIntExtra("gid", 0));
		H5GameActivity game = openAsUser(H5GameActivity.class, play, R.id.act_h5game_wb);
		WebView web = game.findViewById(R.id.act_h5game_wb);
		String url = shadowOf(web).getLastLoadedUrl();
		// The `t` value is scraped from the loaded URL because it changes per run, and `key` is
		// empty. The sign is the lower-case MD5 of exactly this parameter string, appended as
		// `&sign=`.
		String params = "uid=" + uid() + "&email=player01&t=" + find("&t=(\\d+)&", url) + "&key=";
		assertEquals(FARM + "?" + params + "&sign=" + Store.md5(params).toLowerCase(), url);
		// Opening the game also requests the banner and records the play for uid and game 106; the
		// test waits for both requests.
		until(() -> requested("GetAPPBanner/18/") && requested("PutUserGameLog/" + uid() + "/106/"));

		// the game's page asks to pay its order of 6 yuan
		callJs(web, "H5Object", "pay", "F20261215001", "9001", "6", "http://h5.gameportal.example/farm/cb", "", "",
				"http://h5.gameportal.example/farm/notify", "", "");
		// The one-element array lets the lambda store the intent it found, since a lambda cannot
		// assign a local variable.
		Intent[] pay = new Intent[1];
		until(() -> (pay[0] = started(WebChargeActivity.class)) != null);
		String chargeUrl = pay[0].getStringExtra("url");
		// Only the prefix up to `money=6&` is pinned; parameters after it are not checked.
		assertTrue(chargeUrl, chargeUrl.startsWith(AppConstants.ApiUrls.H5_GAME_CHARGE_URL + "?uid=" + uid() + "&orderNo=F20261215001&cpid=9001&money=6&"));
		WebChargeActivity page = openAsUser(WebChargeActivity.class, pay[0], R.id.act_web_change_wv);
		WebView payWeb = page.findViewById(R.id.act_web_change_wv);
		assertEquals(chargeUrl, shadowOf(payWeb).getLastLoadedUrl());
		// billing never completes: the page reports the order unpaid, and the screen closes unpaid
		assertEquals(0, pressPayButton(page, payWeb, fetch(chargeUrl, null)));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}

	@Test
	public void aPaymentAskedFromAnotherSiteStartsNothing() throws Exception {
		logInAs("player01");
		// Built by hand with the extras the detail screen sends (url, empty key, gid), skipping
		// the detail screen.
		Intent play = new Intent(app, H5GameActivity.class).putExtra("url", FARM).putExtra("key", "").putExtra("gid", 106);
		H5GameActivity game = openAsUser(H5GameActivity.class, play, R.id.act_h5game_wb);
		WebView web = game.findViewById(R.id.act_h5game_wb);
		// a link on the game's page leads to another site, whose script asks to pay
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/farm-promo.html");
		callJs(web, "H5Object", "pay", "F20261215002", "9001", "6", "", "", "", "", "", "");
		// `idleFor`, a real sleep, then `idleFor` again give background threads and the main
		// looper time to act. Without them the null check could pass before any start had a chance
		// to happen.
		idleFor(500);
		Thread.sleep(300);
		idleFor(100);
		assertNull(started(WebChargeActivity.class));
	}

	// ---------------------------------------------------------------- top-up at a discount

	/** Fills the top-up tab of a game with _qid != 0 and submits it. */
	private static void submitTopUp(DetailActivity detail, String account, String amount) {
		type(detail, R.id.fragment_pay_indent_cet_account, account);
		type(detail, R.id.fragment_pay_indent_cet_money, amount);
		tap(detail.findViewById(R.id.fragment_pay_indent_tv_submit));
	}

	private DetailActivity openTopUp() {
		// Game 101 carries the top-up tab; the test waits until its submit view exists.
		DetailActivity detail = openDetail(101);
		until(() -> detail.findViewById(R.id.fragment_pay_indent_tv_submit) != null);
		return detail;
	}

	@Test
	public void toppingUpAGameAccountAtTheFirstChargeRateWithCoins() throws Exception {
		logInAs("player01");
		server.store().user("player01").payPassword = Store.md5("111111").toUpperCase();
		server.creditCoins("player01", 5000);
		DetailActivity detail = openTopUp();
		// A first charge goes at 4.0 折, so 100 costs 40.0元 (100 × 0.40).
		// `anAccountPaidBeforeGetsTheRenewalRate` shows 5.0 折 and 50.0元 once the account has a
		// paid order.
		assertEquals("4.0 折", text(detail, R.id.fragment_pay_indent_tv_lose));
		submitTopUp(detail, "role01", "100");
		assertEquals("40.0元", text(detail, R.id.fragment_pay_indent_tv_new_money));
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(WrChargeActivity.class.getName(), intent.getComponent().getClassName());
		// The extras are read with plain string keys, which must equal the `KEY_` constants
		// MoneyJobsTest puts.
		assertEquals(String.valueOf(uid()), intent.getStringExtra("userID"));
		assertEquals("101", intent.getStringExtra("gameID"));
		assertEquals("role01", intent.getStringExtra("account"));
		assertEquals(100.0, intent.getDoubleExtra("newMoney", 0), 0);
		// Waits for the tab's request on game 101 and account role01, which the rate shown depends
		// on.
		until(() -> requested("IsftirdPay/101/role01/"));

		// the pay page the charge screen posts to makes the order at 4 折 and offers coins
		WrChargeActivity charge = openAsUser(WrChargeActivity.class, intent, R.id.act_web_change_wv);
		assertEquals("游戏充值", text(charge, R.id.home_tv_sousuo));
		// Fetches the pay page with the form the screen posts. It must show the discounted price
		// and embed a `PFCoinPay` call whose flag and order id the regex captures.
		String html = fetch("http://pay.example/index.aspx", chargeForm(charge));
		assertTrue(html, html.contains("龙域传说 role01 应付：40.0元"));
		Matcher coins = Pattern.compile("payResult\\.PFCoinPay\\((\\d),'(\\w+)'\\)").matcher(html);
		assertTrue(html, coins.find());
		String orderId = coins.group(2);
		// Replays the page's own `PFCoinPay` call with the captured flag, which is 1 here because
		// a pay password was seeded.
		callJs((WebView) charge.findViewById(R.id.act_web_change_wv), "payResult", "PFCoinPay", Integer.parseInt(coins.group(1)), orderId);
		Intent toPassword = shadowOf(charge).getNextStartedActivityForResult().intent;
		assertEquals(PayPasswordActivity.class.getName(), toPassword.getComponent().getClassName());
		assertEquals(2, toPassword.getIntExtra("type", -1));
		assertEquals(orderId, toPassword.getStringExtra("order"));

		PayPasswordActivity password = openAsUser(PayPasswordActivity.class, toPassword, R.id.act_platform_money_btn);
		type(password, R.id.act_platform_money_ppi, "111111");
		tap(password.findViewById(R.id.act_platform_money_btn));
		until(password::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
		// 5000 coins minus 40.0元 × 100 = 4000 leaves 1000.
		assertEquals(1000, server.coins("player01"));

		// back on the charge screen the order is looked up and its result shown
		shadowOf(charge).receiveResult(toPassword, Activity.RESULT_OK, shadowOf(password).getResultIntent());
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog result = ShadowDialog.getLatestDialog();
		// The dialog appears only after the charge screen asked the server for this order's state.
		assertTrue(requested("GetOrderInfo/" + orderId + "/"));
		assertEquals("充值成功", ((TextView) result.findViewById(R.id.item_pay_tv_title)).getText().toString());
		assertEquals("支付成功", ((TextView) result.findViewById(R.id.item_pay_tv_des)).getText().toString());
		tap(result.findViewById(R.id.item_pay_ensure));
		assertTrue(charge.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());
		// Confirming the dialog finishes the charge screen with RESULT_OK and a `status` of 0 in
		// its result intent.
		assertEquals(0, shadowOf(charge).getResultIntent().getIntExtra("status", -1));

		// a second top-up of the account, now at the renewal rate: its password screen left without
		// paying, the order is looked up and shown as failed
		submitTopUp(detail, "role01", "100");
		// The same account's second top-up is priced at the renewal rate, 50.0元 for 100, because
		// the first order is now paid.
		until(() -> "50.0元".equals(text(detail, R.id.fragment_pay_indent_tv_new_money)));
		WrChargeActivity again = openAsUser(WrChargeActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent, R.id.act_web_change_wv);
		String second = find("payResult\\.PFCoinPay\\(1,'(\\w+)'\\)", fetch("http://pay.example/index.aspx", chargeForm(again)));
		callJs((WebView) again.findViewById(R.id.act_web_change_wv), "payResult", "PFCoinPay", 1, second);
		// The password screen is never run. The test hands back RESULT_CANCELED with a null
		// intent, which makes the charge screen look the order up and report failure.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// Waits for a showing dialog other than the first result dialog, so the success dialog
		// from the first payment is not mistaken for this one.
		until(() -> ShadowDialog.getLatestDialog() != result && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(requested("GetOrderInfo/" + second + "/"));
		assertEquals("充值失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_pay_tv_title)).getText().toString());
	}

	@Test
	public void anAccountPaidBeforeGetsTheRenewalRate() {
		logInAs("player01");
		// A paid 40-yuan order on game 101 for role01 makes the account a renewal.
		server.setOrderPaid(server.createOrder("player01", 101, "role01", 40, "平台币"));
		DetailActivity detail = openTopUp();
		submitTopUp(detail, "role01", "100");
		until(() -> "50.0元".equals(text(detail, R.id.fragment_pay_indent_tv_new_money)));
		assertEquals("5.0 折", text(detail, R.id.fragment_pay_indent_tv_lose));
	}

	@Test
	public void topUpChecksAccountAmountAndLoginInThatOrder() {
		DetailActivity detail = openTopUp();
		// The checks run in this order: empty account, empty amount, amount below 10. Only a valid
		// form reaches the login check, which for a guest starts LoginActivity and no charge
		// screen.
		submitTopUp(detail, "", "");
		assertEquals("游戏账号不能为空", ShadowToast.getTextOfLatestToast());
		submitTopUp(detail, "role01", "");
		assertEquals("购买数量不能为空", ShadowToast.getTextOfLatestToast());
		submitTopUp(detail, "role01", "9");
		assertEquals("购买数量不能少于10个", ShadowToast.getTextOfLatestToast());
		submitTopUp(detail, "role01", "10");
		assertNotNull(started(LoginActivity.class));
		assertNull(started(WrChargeActivity.class));
	}

	/** The charge screen as the top-up tab starts it for 100 yuan on role01 of game 101. */
	private WrChargeActivity chargeScreen() {
		// The same extras the top-up tab puts for 100 yuan on role01 of game 101, opened without
		// the detail screen.
		Intent intent = new Intent(app, WrChargeActivity.class).putExtra("userID", String.valueOf(uid()))
				.putExtra("gameID", "101").putExtra("account", "role01").putExtra("newMoney", 100.0);
		return openAsUser(WrChargeActivity.class, intent, R.id.act_web_change_wv);
	}

	@Test
	public void backFromAnotherPayPageReturnsToTheForm() {
		logInAs("player01");
		WrChargeActivity charge = chargeScreen();
		WebView web = charge.findViewById(R.id.act_web_change_wv);
		// Moves the WebView to another pay page. Back must then reload the form page instead of
		// closing the screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.example/help.aspx");
		tap(charge.findViewById(R.id.fl_back));
		assertEquals("http://pay.example/index.aspx", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void coinPaymentWithoutAPayPasswordAsksToSetOneFirst() throws Exception {
		logInAs("player01");
		WrChargeActivity charge = chargeScreen();
		String html = fetch("http://pay.example/index.aspx", chargeForm(charge));
		// With no pay password set, the page embeds flag 0. Replaying it starts
		// PayPasswordActivity in mode 0 with no order extra.
		String orderId = find("payResult\\.PFCoinPay\\(0,'(\\w+)'\\)", html);
		callJs((WebView) charge.findViewById(R.id.act_web_change_wv), "payResult", "PFCoinPay", 0, orderId);
		Intent setPassword = started(PayPasswordActivity.class);
		assertEquals(0, setPassword.getIntExtra("type", -1));
		assertNull(setPassword.getStringExtra("order"));
	}

	@Test
	public void webPaymentOfATopUpReturnsNoSuccessWhileUnpaid() throws Exception {
		logInAs("player01");
		WrChargeActivity charge = chargeScreen();
		String html = fetch("http://pay.example/index.aspx", chargeForm(charge));
		// The page offers a web payment by a `WeChatWap` call carrying a URL. Replaying that call
		// starts WebChargeActivity with the same URL.
		String wap = find("payResult\\.WeChatWap\\('([^']+)'\\)", html);
		callJs((WebView) charge.findViewById(R.id.act_web_change_wv), "payResult", "WeChatWap", wap);
		Intent web = started(WebChargeActivity.class);
		assertEquals(wap, web.getStringExtra("url"));

		WebChargeActivity page = openAsUser(WebChargeActivity.class, web, R.id.act_web_change_wv);
		WebView payWeb = page.findViewById(R.id.act_web_change_wv);
		assertEquals(wap, shadowOf(payWeb).getLastLoadedUrl());
		// The payment was never completed, so the page reports 0 and the screen closes with
		// RESULT_CANCELED.
		assertEquals(0, pressPayButton(page, payWeb, fetch(wap, null)));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}

	// ---------------------------------------------------------------- screenshots full screen

	@Test
	public void aScreenshotFullScreenIsSavedToTheGalleryAndShared() throws Exception {
		// a phone with its shared storage mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Game 105 has a picture gallery. The wait is until it holds more than one entry, so the
		// pager count compared later is not one by accident.
		DetailActivity detail = openDetail(105);
		until(() -> detail.findViewById(R.id.item_detail_pic_gallery) != null
				&& ((ViewGroup) detail.findViewById(R.id.item_detail_pic_gallery)).getChildCount() > 1);
		ViewGroup gallery = detail.findViewById(R.id.item_detail_pic_gallery);
		// `firstOf` finds the first ImageView inside the first gallery entry, and tapping it opens
		// the full-screen viewer.
		tap(firstOf(gallery.getChildAt(0), ImageView.class));
		FullScreenDlgFragment[] shown = new FullScreenDlgFragment[1];
		// Scans the fragment manager for a FullScreenDlgFragment whose dialog is showing. It keeps
		// the fragment in the array so the test can use it after the wait.
		until(() -> {
			for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
				if (f instanceof FullScreenDlgFragment && ((FullScreenDlgFragment) f).getDialog() != null
						&& ((FullScreenDlgFragment) f).getDialog().isShowing()) {
					shown[0] = (FullScreenDlgFragment) f;
				}
			}
			return shown[0] != null;
		});
		ViewPager pager = firstOf(shown[0].getDialog().getWindow().getDecorView(), ViewPager.class);
		// The pager has one page per gallery entry and starts on the first.
		assertEquals(gallery.getChildCount(), pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		until(() -> pager.getChildCount() > 0);
		ImageView picture = (ImageView) pager.getChildAt(0);

		// a long press offers to save or share the picture; saving puts it in the gallery
		picture.performLongClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("保存到手机", ((TextView) popup.getContentView().findViewById(R.id.btnTakePhoto)).getText().toString());
		assertEquals("分享图片", ((TextView) popup.getContentView().findViewById(R.id.btnChooseFromAlbum)).getText().toString());
		tap(popup.getContentView().findViewById(R.id.btnTakePhoto));
		assertFalse(popup.isShowing());
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片下载至:"));
		// The toast text is a label followed by the file path, so the path is cut out after the
		// label and read back from disk.
		File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片下载至:".length()));
		// The picture goes under `DCIM/Android/data/com.fentadex.mg.mogu` on external storage,
		// which is why the mounted state was set first.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Android/data/com.fentadex.mg.mogu"), saved.getParentFile());
		byte[] png = Files.readAllBytes(saved.toPath());
		// Bytes 1 to 3 of the PNG signature read "PNG" in ASCII. This proves the file holds PNG
		// data, not just a `.png` name.
		assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
		// A media scanner broadcast for the saved file's Uri must have been sent.
		// `findFirst().get()` fails the test if there is none.
		Intent scan = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
		assertEquals(Uri.fromFile(saved), scan.getData());

		// sharing opens the share board
		picture.performLongClick();
		PopupWindow again = shadowOf(app).getLatestPopupWindow();
		tap(again.getContentView().findViewById(R.id.btnChooseFromAlbum));
		// Sharing opens an alert dialog listing targets. Clicking its second item gives the
		// success toast.
		idleFor(100);
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("我要分享到", shadowOf(board).getTitle().toString());
		shadowOf(board).clickOnItem(1);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
