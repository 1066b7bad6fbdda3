package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.LiBaoDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.NewListActivity;
import com.fentadex.mg.mogu.api.GetCdkRequest;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Game detail, download and install, management, H5 games, top-up and gifts. The
 * detail header replays its animations for as long as it is shown; native graphics keep those
 * frames from piling up recorded matrix steps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailJobsTest extends BackendTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Starts a screen as the system does. The detail header replays its discount animations every
	 * 3 s for as long as it is shown, so the looper is never idle there: while a screen is being
	 * set up (which waits for an idle looper) frames are held back.
	 */
	private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Frames are drawn only as the test's clock moves on, so waiting for an idle looper ends. */
	@Override
	protected boolean holdsFramesBack() {
		return true;
	}

	// ---------------------------------------------------------------- helpers

	/** Opens a game's detail as a list row does and waits until the game's name is shown. */
	private DetailActivity openDetail(int gameId, String name) {
		Intent intent = new Intent(app, DetailActivity.class);
		intent.putExtra("gid", gameId);
		DetailActivity detail = launch(DetailActivity.class, intent);
		until(() -> texts(detail).contains(name));
		return detail;
	}

	/** Starts a screen with the intent the app built and waits until the text shows. */
	private static <T extends Activity> T start(Class<T> screen, Intent intent, String text) {
		T activity = launch(screen, intent);
		until(() -> texts(activity).contains(text));
		return activity;
	}

	/** Every visible text on the screen, dialogs left out. */
	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** Swipes the detail's pager to a tab. */
	private static void showTab(DetailActivity detail, int index) {
		((ViewPager) detail.findViewById(R.id.act_detail_viewPager)).setCurrentItem(index);
		idleFor(100);
	}

	/** Logs in through the app's login screen (no detail screen is animating meanwhile). */
	private void logInAs(String user, String password) {
		ShadowChoreographer.setPaused(false);
		logIn(user, password);
		ShadowChoreographer.setPaused(true);
	}

	private static View rowOf(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return row;
	}

	private static void tapRow(ListView list, int position) {
		list.performItemClick(rowOf(list, position), position, list.getAdapter().getItemId(position));
	}

	// ---------------------------------------------------------------- game detail

	@Test
	public void detailShowsTheGameWithItsTabsAndWelfareImage() {
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		until(() -> texts(detail).contains("仙侠题材BT版本，上线即送VIP。"));
		assertTrue(texts(detail).containsAll(Arrays.asList("2.0折", "298.7MB  |  BT版", "详情", "开服", "礼包", "下载")));
		assertTrue(requested("GetGameInfo/105/") && requested("GetGameImg/105/") && requested("GetAPPBanner/21/"));
		tap(detail.findViewById(R.id.item_detail_info_zhe));
		Dialog welfare = ShadowDialog.getLatestDialog();
		assertTrue(welfare.isShowing());
		until(() -> requested("game/105/welfare.png"));
	}

	@Test
	public void anUnknownGameShowsTheErrorPage() {
		DetailActivity detail = launch(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("gid", 999));
		until(() -> detail.findViewById(R.id.error_btn_retry).isShown());
	}

	@Test
	public void topUpGameShowsTheTopUpTabFirst() {
		DetailActivity detail = openDetail(101, "龙域传说");
		until(() -> texts(detail).contains("充值") && texts(detail).contains("游戏来源：首充"));
		assertFalse(texts(detail).contains("礼包"));
		assertTrue(requested("GetAPPBanner/22/"));
	}

	// ---------------------------------------------------------------- news

	@Test
	public void noticeOpensTheGamesNewsAndAnArticle() {
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		until(() -> texts(detail).contains("仙侠奇缘BT3服开服公告"));
		tap(detail.findViewById(R.id.item_view_notice_zx_more));
		Intent more = started(NewListActivity.class);
		assertEquals(105, more.getIntExtra("gid", 0));
		// its one item has no tag colour
		NewListActivity list = start(NewListActivity.class, more, "仙侠奇缘BT3服开服公告");
		assertTrue(requested("GetNews/105/0/"));
		// the title's game text opens the page its click handler names; the empty-list text is no button
		tap(list.findViewById(R.id.fragment_gl_tv));
		assertNull(started(NewDeatialActivity.class));
		tap(list.findViewById(R.id.item_home_tv_game));
		assertEquals(2, started(NewDeatialActivity.class).getIntExtra("ID", -1));
		tapRow((ListView) list.findViewById(R.id.fragment_gl_lv), 0);
		Intent article = started(NewDeatialActivity.class);
		assertEquals(0, article.getIntExtra("ID", -1));
		assertEquals("http://www.gameportal.example/news/5.html", article.getStringExtra("url"));

		// a row that a scroll hands on to an untagged item keeps none of the tag it showed
		NewListActivity tagged = start(NewListActivity.class, new Intent().putExtra("gid", 101), "龙域传说12月版本更新公告");
		ListView rows = (ListView) tagged.findViewById(R.id.fragment_gl_lv);
		View row = rowOf(rows, 0);
		assertTrue(texts(row).contains("更新"));
		rows.getAdapter().getView(1, row, rows);
		assertEquals(Arrays.asList("新手攻略：快速升级路线", ""), texts(row).subList(0, 2));

		// a news service that is down shows the error page
		server.takeDown("GetNews");
		NewListActivity down = launch(NewListActivity.class, new Intent().putExtra("gid", 104));
		until(() -> down.findViewById(R.id.error_btn_retry).isShown());
	}

	// ---------------------------------------------------------------- open-server tab

	/** A phone tall enough that the pager below the detail header gets room for its rows. */
	private static final String TALL = "w360dp-h780dp";

	@Test
	@Config(qualifiers = TALL)
	public void openServerTabListsServersWithTodayHighlighted() {
		// "today" as the app's clock tells it
		android.text.format.Time clock = new android.text.format.Time("GMT+8");
		clock.setToNow();
		long now = clock.toMillis(false);
		long later = now + 3 * 24 * 3600 * 1000L;
		server.addOpenServer(105, "测试9服", now);
		server.addOpenServer(105, "测试10服", later);
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		showTab(detail, 1);
		SimpleDateFormat md = new SimpleDateFormat("M/d", Locale.US);
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
		md.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		hm.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String today = "测试9服  今天  " + hm.format(new Date(now));
		String coming = "测试10服  " + md.format(new Date(later)) + "  " + hm.format(new Date(later));
		until(() -> texts(detail).contains(today) && texts(detail).contains(coming));
		assertTrue(requested("GameOpenServerInfo/105/"));
		tap(detail.findViewById(R.id.item_detail_kaifu_ll));
		Intent service = started(NewDeatialActivity.class);
		assertEquals(2, service.getIntExtra("ID", 0));
		assertTrue(service.getStringExtra("url").startsWith("http://wpa.b.qq.com/"));
	}

	// ---------------------------------------------------------------- screenshots

	// ---------------------------------------------------------------- gifts

	@Test
	@Config(qualifiers = TALL)
	public void giftTabListsThePackagesAndAsksAGuestToLogIn() {
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		ListView list = giftList(detail);
		until(() -> list.getChildCount() == 2);
		assertTrue(requested("GetPackage/105/"));
		assertEquals(Arrays.asList("领取", "仙侠奇缘VIP礼包", "VIP经验x1000，仙玉x500"), texts(list.getChildAt(0)));
		assertEquals(Arrays.asList("领取", "仙侠奇缘首发礼包", "坐骑x1"), texts(list.getChildAt(1)));
		tapRow(list, 0);
		assertNotNull(started(LoginActivity.class));
		assertNull(started(LiBaoDetailActivity.class));
	}

	@Test
	@Config(qualifiers = TALL)
	public void claimingACodeShowsItCopiesItAndMarksTheRow() {
		logInAs("player01", "123456");
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		ListView list = giftList(detail);
		until(() -> list.getChildCount() == 2);
		tapRow(list, 0);
		Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(LiBaoDetailActivity.class.getName(), open.getComponent().getClassName());
		LiBaoDetailActivity gift = start(LiBaoDetailActivity.class, open, "VIP经验x1000，仙玉x500");
		Button claim = gift.findViewById(R.id.act_libao_detail_linqu);
		assertEquals("领取", claim.getText().toString());
		assertEquals("2", ((TextView) gift.findViewById(R.id.act_libao_detail_num_tv)).getText().toString());
		tap(claim);
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog code = ShadowDialog.getLatestDialog();
		assertEquals("XXQY-VIP-0001", ((TextView) code.findViewById(R.id.tvname)).getText().toString());
		tap(code.findViewById(R.id.btn));
		assertEquals("XXQY-VIP-0001", clipboard());
		assertFalse(code.isShowing());
		assertEquals("礼包已领取    XXQY-VIP-0001",
				((TextView) gift.findViewById(R.id.act_libao_detail_code)).getText().toString());
		assertTrue(server.log().stream().anyMatch(l -> l.contains("CDK XXQY-VIP-0001 of package 204")));
		// 复制卡号 copies the code it got, without asking again
		assertEquals("复制卡号", claim.getText().toString());
		tap(claim);
		assertEquals("礼包卡号已复制到剪切板", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.log().stream().filter(l -> l.contains("GetCDK/")).count());
		// back on the list the row reads "claimed"
		shadowOf(detail).receiveResult(open, shadowOf(gift).getResultCode(), shadowOf(gift).getResultIntent());
		until(() -> texts(list.getChildAt(0)).contains("已领取"));
		// reopened, the gift shows its code and the one code left
		tapRow(list, 0);
		LiBaoDetailActivity again = start(LiBaoDetailActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent, "礼包已领取    XXQY-VIP-0001");
		assertEquals("1", ((TextView) again.findViewById(R.id.act_libao_detail_num_tv)).getText().toString());
	}

	@Test
	@Config(qualifiers = TALL)
	public void anAlreadyClaimedCodeIsShownAndCopied() throws Exception {
		logInAs("player01", "123456");
		int sessionId = DataSupport.findFirst(Session.class).sessionId;
		new GetCdkRequest().load("105/204/" + sessionId);
		LiBaoDetailActivity gift = start(LiBaoDetailActivity.class, giftIntent(0, sessionId), "礼包已领取    XXQY-VIP-0001");
		Button copy = gift.findViewById(R.id.act_libao_detail_linqu);
		assertEquals("复制礼包", copy.getText().toString());
		tap(copy);
		assertEquals("XXQY-VIP-0001", clipboard());
		assertEquals("礼包卡号已复制到剪切板", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(gift).getResultIntent().getIntExtra(LiBaoDetailActivity.EXTRA_STATUS, 0));
	}

	@Test
	@Config(qualifiers = TALL)
	public void aPackageWithNoCodesLeftCannotBeClaimed() throws Exception {
		logInAs("player01", "123456");
		int sessionId = DataSupport.findFirst(Session.class).sessionId;
		LiBaoDetailActivity gift = start(LiBaoDetailActivity.class, giftIntent(1, sessionId), "坐骑x1");
		Button claim = gift.findViewById(R.id.act_libao_detail_linqu);
		assertEquals("已领完", claim.getText().toString());
		tap(claim);
		idleFor(500);
		assertFalse(requested("GetCDK/"));
		assertEquals(-1, shadowOf(gift).getResultIntent().getIntExtra(LiBaoDetailActivity.EXTRA_STATUS, 0));
		// the VIP package's two codes go to other players meanwhile: opened now, it reads 已领完 too
		new GetCdkRequest().loadFromNetwork("105/204/" + server.store().user("trader02").sessionId);
		new GetCdkRequest().loadFromNetwork("105/204/" + server.addUser("player03", "123456", "13800000003"));
		LiBaoDetailActivity vip = start(LiBaoDetailActivity.class, giftIntent(0, sessionId), "VIP经验x1000，仙玉x500");
		assertEquals("已领完", ((Button) vip.findViewById(R.id.act_libao_detail_linqu)).getText().toString());
	}

	/** The intent the gift list builds for the package at a position of game 105. */
	private Intent giftIntent(int position, int sessionId) {
		Intent intent = new Intent(app, LiBaoDetailActivity.class);
		intent.putExtra("id", 105);
		intent.putExtra("name", "仙侠奇缘BT版");
		intent.putExtra("position", position);
		intent.putExtra("sessionId", sessionId);
		return intent;
	}

	private String clipboard() {
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	private ListView giftList(DetailActivity detail) {
		showTab(detail, 2);
		until(() -> texts(detail).contains("仙侠奇缘VIP礼包"));
		return (ListView) detail.findViewById(R.id.fragment_lb_lv);
	}
}
