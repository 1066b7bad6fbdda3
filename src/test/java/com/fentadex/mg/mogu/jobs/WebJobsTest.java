/*
 * Tests the help, customer-service, in-app web and event screens. Each screen is built with
 * open(...), views are tapped, and the test reads back what Robolectric's shadows recorded:
 * started intents, loaded WebView addresses, dialogs and toasts. The helpers share the
 * application's queue of started activities: forgetStarted empties it, so started() returns only
 * what a later tap or bridge call opened. The event tests call the page's "H5Object" JavaScript
 * bridge directly, and they check rewards through the server's red-packet record.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.CustomDialogActivity;
import com.fentadex.mg.mogu.activity.EventActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.activity.TaskActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.activity.WebHelpActivity;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Online help and customer service, sharing, the event page, and the in-app web page. */
public class WebJobsTest extends BackendTestCase {

	/**
	 * The loop has an empty body; each call takes one intent off the queue until it returns null.
	 */
	private static void forgetStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The screen a tap starts, after forgetting the ones started before. */
	private static Intent opens(View view) {
		// Emptying the queue first matters: if the tap opened nothing, started() would otherwise
		// return an older intent and the check would pass wrongly.
		forgetStarted();
		tap(view);
		return started();
	}

	private static Intent started() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Failing here gives a clear message when nothing was started, instead of a
		// NullPointerException later in name().
		assertNotNull(started);
		return started;
	}

	private static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static String loaded(Activity screen, int webViewId) {
		return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
	}

	/** Picks a platform on the share board the U-Share stand-in shows. */
	private static void shareTo(int platform) {
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(board);
		// The title check makes sure the item click goes to the share board and not to some other
		// dialog that happens to be the latest.
		assertEquals("我要分享到", shadowOf(board).getTitle().toString());
		shadowOf(board).clickOnItem(platform);
	}

	@Test
	public void onlineHelpOpensTheAskedGroupAndReachesCustomService() {
		// Extra type 2 makes the page open with group 2 expanded, as the assert below shows.
		OnlineHelpActivity help = open(OnlineHelpActivity.class, new Intent().putExtra("type", 2), R.id.act_online_help_elv);
		ExpandableListView faq = (ExpandableListView) help.findViewById(R.id.act_online_help_elv);
		assertEquals(6, faq.getExpandableListAdapter().getGroupCount());
		assertTrue(faq.isGroupExpanded(2));
		// one group open at a time
		faq.performItemClick(null, faq.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
		assertTrue(faq.isGroupExpanded(0));
		assertFalse(faq.isGroupExpanded(2));

		// the customer-service button shows banner 12's contact, whose web address opens in app
		tap(help.findViewById(R.id.fhmoyx));
		Dialog contact = ShadowDialog.getLatestDialog();
		assertEquals("客服QQ", ((TextView) contact.findViewById(R.id.item_dialog_wx_name)).getText().toString());
		Intent chat = opens(contact.findViewById(R.id.item_dialog_wx_icon));
		assertEquals(NewDeatialActivity.class.getName(), name(chat));
		// Both the new help page and the old one open the same contact screen with ID 2 and the
		// same chat address.
		assertEquals(2, chat.getIntExtra("ID", -1));
		assertEquals("http://wpa.qq.example/chat?uin=12345678", chat.getStringExtra("url"));
	}

	@Test
	public void oldHelpPageAndServiceDialogReachTheSameContact() {
		WebHelpActivity web = open(WebHelpActivity.class, new Intent(), R.id.act_online_help_elv);
		// In WebHelpActivity the view with the id act_online_help_elv is a WebView, so loaded()
		// can read its address.
		assertEquals("http://www.helpcenter.example/", loaded(web, R.id.act_online_help_elv));
		Intent qq = opens(web.findViewById(R.id.act_help_cus_service));
		assertEquals(NewDeatialActivity.class.getName(), name(qq));
		assertEquals(2, qq.getIntExtra("ID", -1));

		final CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class).setup().get();
		// The dialog screen fills in the contact name after loading, so the test waits until the
		// name text appears before tapping.
		waitFor(() -> "客服QQ".equals(((TextView) dialog.findViewById(R.id.item_dialog_wx_name)).getText().toString()));
		Intent chat = opens(dialog.findViewById(R.id.item_dialog_wx_btn));
		assertEquals("http://wpa.qq.example/chat?uin=12345678", chat.getStringExtra("url"));
	}

	@Test
	public void webPageLoadsItsAddressAndSharesTheApp() {
		Intent intent = new Intent().putExtra("ID", 0).putExtra("url", "http://www.gameportal.example/news/1.html").putExtra("title", "开服公告");
		NewDeatialActivity page = open(NewDeatialActivity.class, intent, R.id.webview_detail);
		assertEquals("http://www.gameportal.example/news/1.html", loaded(page, R.id.webview_detail));
		assertEquals("开服公告", ((TextView) page.findViewById(R.id.home_tv_sousuo)).getText().toString());

		tap(page.findViewById(R.id.home_fl_iv_xz));
		// Item 2 of the share board; the toast shows that the share callback reported success.
		shareTo(2);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productPageCarriesTheAccount() {
		logIn("player01", "123456");
		Intent intent = new Intent().putExtra("ID", 1).putExtra("url", "http://shop.gameportal.example/p/601?from=app");
		NewDeatialActivity page = open(NewDeatialActivity.class, intent, R.id.webview_detail);
		String url = loaded(page, R.id.webview_detail);
		// The account is added as a user parameter after the existing query, and the length check
		// proves it has a value.
		assertTrue(url, url.startsWith("http://shop.gameportal.example/p/601?from=app&user="));
		assertTrue(url, url.length() > "http://shop.gameportal.example/p/601?from=app&user=".length());
		// a secure page that carries the account loads no plain-text parts that could bring in script
		WebView web = (WebView) page.findViewById(R.id.webview_detail);
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
		// the page's login button reaches the app through its bridge
		NewDeatialActivity.JsBridge bridge = (NewDeatialActivity.JsBridge) shadowOf(web).getJavascriptInterface("H5Object");
		forgetStarted();
		// The bridge method runs straight from the test, just as the page's script would call it,
		// and the login screen it opens is expected to be started.
		bridge.checkLogin();
		assertEquals(LoginActivity.class.getName(), name(started()));
	}

	@Test
	public void eventPageRewardsSharingAndTrialPlay() throws Exception {
		logIn("player01", "123456");
		final EventActivity event = open(EventActivity.class, new Intent(), R.id.act_event_wv);
		String url = loaded(event, R.id.act_event_wv);
		assertTrue(url, url.startsWith("http://active.event-host.example/index.aspx?uid="));
		// The event address carries the logged-in user's id, phone and platform 1.
		assertTrue(url, url.endsWith("&phone=13800000001&platform=1"));
		WebView web = (WebView) event.findViewById(R.id.act_event_wv);
		EventActivity.JsBridge page = (EventActivity.JsBridge) shadowOf(web).getJavascriptInterface("H5Object");

		// shareIcon(): a share earns a red packet, and the page reloads to show it
		page.shareIcon();
		shareTo(0);
		// A successful share makes the page reload with cg=1 added, and the server records red
		// packet 4.
		waitFor(() -> loaded(event, R.id.act_event_wv).endsWith("&cg=1"));
		assertEquals(Arrays.asList(4), server.redPackets("player01"));

		// demo(): the welfare tasks open, and a minute later the trial-play packet is asked for
		forgetStarted();
		page.demo();
		assertEquals(WealTaskActivity.class.getName(), name(started()));
		// Moving the clock forward one minute fires the delayed trial-play request; waitFor then
		// covers the network call, which finishes off the main thread.
		idleFor(60000);
		waitFor(() -> server.redPackets("player01").size() == 2);
		assertEquals(Arrays.asList(4, 5), server.redPackets("player01"));

		// a second share earns nothing more, so the page is not reloaded again
		page.shareIcon();
		shareTo(1);
		// The real sleep gives the background share request time to finish; the short idle then
		// runs any reload it posted, so the unchanged list is a real result.
		Thread.sleep(1500);
		idleFor(100);
		assertEquals(Arrays.asList(4, 5), server.redPackets("player01"));

		// onStartTask opens the event task
		idleFor(1000);
		forgetStarted();
		page.onStartTask("101", "1", "7");
		Intent task = started();
		assertEquals(TaskActivity.class.getName(), name(task));
		assertEquals("7", task.getStringExtra("_tid"));
	}

	@Test
	public void eventPaymentAnswersUnpaidAndLoginIsAsked() throws Exception {
		final EventActivity event = open(EventActivity.class, new Intent(), R.id.act_event_wv);
		// When no user is logged in, the event address carries uid 0.
		assertTrue(loaded(event, R.id.act_event_wv).contains("?uid=0&"));
		EventActivity.JsBridge page = (EventActivity.JsBridge) shadowOf((WebView) event.findViewById(R.id.act_event_wv)).getJavascriptInterface("H5Object");

		idleFor(1000);
		page.AppAliPay("{\"orderinfo\":\"app_id=1&biz_content=%7B%22total_amount%22%3A%226.00%22%7D\"}");
		// The test waits for the payment answer to come back as a cancelled-payment toast.
		waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));

		forgetStarted();
		page.checkLogin();
		assertEquals(LoginActivity.class.getName(), name(started()));
		idleFor(1000);
		page.onStartTask("101", "1", "7");
		// While logged out, onStartTask opens the login screen and not TaskActivity.
		assertEquals(LoginActivity.class.getName(), name(started()));
		// a share while logged out earns nothing and ends no thread of the app
		final List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Background threads die through the default handler, so swapping it in collects their
		// exceptions; the finally block restores it for later tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			idleFor(1000);
			page.shareIcon();
			shareTo(0);
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
			Thread.sleep(1000);
			// and so does the trial play's packet, asked for a minute after demo()
			page.demo();
			idleFor(60000);
			// The real sleep lets the delayed trial-play request thread run before the crash list
			// is checked.
			Thread.sleep(1000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// An empty list means no app thread threw during the logged-out share or trial play.
		assertEquals(Arrays.asList(), crashes);
	}
}
