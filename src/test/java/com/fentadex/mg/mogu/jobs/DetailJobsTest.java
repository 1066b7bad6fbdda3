package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fentadex.mg.mogu.AppStart.waitAsUser;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.LiBaoDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.NewListActivity;
import com.fentadex.mg.mogu.fragment.FullScreenDlgFragment;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 10: game detail, download and install, management, H5 games, top-up and gifts. The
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
		ShadowChoreographer.setPaused(true);
		try {
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			lastActivity = activity;
			return activity;
		} finally {
			ShadowChoreographer.setPaused(false);
		}
	}

	/** Holds frames back again, so the test's teardown, which waits for an idle looper, ends. */
	@After
	public void holdFramesBack() {
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * Waits as a user does, the clock moving on in 100 ms steps: the detail header replays its
	 * discount animations every 3 s for as long as it is shown, so the looper is never idle there.
	 */
	private static void until(java.util.concurrent.Callable<Boolean> condition) {
		waitAsUser(condition, 15000);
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
	static Activity lastActivity;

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

	private boolean requested(String path) {
		return server.log().stream().anyMatch(l -> l.contains(path));
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** The last started screen of a class (others started on the way are skipped). */
	private Intent started(Class<?> screen) {
		Intent i;
		while ((i = nextStarted()) != null) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				return i;
			}
		}
		return null;
	}

	/** The first view of a class under a view. */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs in through the app's login screen (no detail screen is animating meanwhile). */
	private void logInAs(String user, String password) {
		logIn(user, password);
	}

	private static View rowOf(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return row;
	}

	private static void tapRow(ListView list, int position) {
		list.performItemClick(rowOf(list, position), position, list.getAdapter().getItemId(position));
	}

	// ---------------------------------------------------------------- C1 game detail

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
	public void topUpGameShowsTheTopUpTabFirst() {
		DetailActivity detail = openDetail(101, "龙域传说");
		until(() -> texts(detail).contains("充值") && texts(detail).contains("游戏来源：首充"));
		assertFalse(texts(detail).contains("礼包"));
		assertTrue(requested("GetAPPBanner/22/"));
	}

	// ---------------------------------------------------------------- C2 news

	@Test
	public void noticeOpensTheGamesNewsAndAnArticle() {
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		until(() -> texts(detail).contains("仙侠奇缘BT3服开服公告"));
		tap(detail.findViewById(R.id.item_view_notice_zx_more));
		Intent more = started(NewListActivity.class);
		assertEquals(105, more.getIntExtra("gid", 0));
		NewListActivity list = start(NewListActivity.class, more, "仙侠奇缘BT3服开服公告");
		assertTrue(requested("GetNews/105/0/"));
		tapRow((ListView) list.findViewById(R.id.fragment_gl_lv), 0);
		Intent article = started(NewDeatialActivity.class);
		assertEquals(0, article.getIntExtra("ID", -1));
		assertEquals("http://www.gameportal.example/news/5.html", article.getStringExtra("url"));
	}

	// ---------------------------------------------------------------- C3 open-server tab

	@Test
	public void openServerTabListsTheServersWithTodaysMarked() {
		server.addOpenServer(105, "BT9服", System.currentTimeMillis());
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		showTab(detail, 1);
		until(() -> texts(detail).stream().anyMatch(t -> t.startsWith("BT9服  今天  ")));
		assertTrue(texts(detail).stream().anyMatch(t -> t.startsWith("BT3服  ")));
		tap(detail.findViewById(R.id.item_detail_kaifu_ll));
		Intent service = started(NewDeatialActivity.class);
		assertEquals(2, service.getIntExtra("ID", -1));
	}

	// ---------------------------------------------------------------- C9 screenshots

	@Test
	public void screenshotOpensFullScreenAndSavesOrShares() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		until(() -> detail.findViewById(R.id.item_detail_pic_gallery) != null
				&& ((ViewGroup) detail.findViewById(R.id.item_detail_pic_gallery)).getChildCount() == 2);
		ViewGroup gallery = (ViewGroup) detail.findViewById(R.id.item_detail_pic_gallery);
		tap(gallery.getChildAt(1));
		idleFor(100);
		FullScreenDlgFragment full = null;
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			if (f instanceof FullScreenDlgFragment) {
				full = (FullScreenDlgFragment) f;
			}
		}
		assertNotNull(full);
		ViewPager pages = find(full.getDialog().getWindow().getDecorView(), ViewPager.class);
		assertEquals(1, pages.getCurrentItem());
		View shown = pages.getChildAt(0);
		shown.performLongClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(texts(popup.getContentView()).containsAll(Arrays.asList("保存到手机", "分享图片")));
		tap(popup.getContentView().findViewById(R.id.btnTakePhoto));
		until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片下载至:"));
		File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片下载至:".length()));
		assertTrue(saved.length() > 0);
		shown.performLongClick();
		tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnChooseFromAlbum));
		idleFor(100);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---------------------------------------------------------------- D1 / D2 gifts

	private ListView giftList(DetailActivity detail) {
		showTab(detail, 2);
		until(() -> texts(detail).contains("仙侠奇缘VIP礼包"));
		return (ListView) detail.findViewById(R.id.fragment_lb_lv);
	}

	@Test
	public void giftTabListsTheGamesGiftsAndAsksToLogInFirst() {
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		ListView gifts = giftList(detail);
		assertEquals(2, gifts.getAdapter().getCount());
		assertTrue(texts(rowOf(gifts, 0)).contains("领取"));
		tapRow(gifts, 0);
		assertNotNull(started(LoginActivity.class));
		assertNull(started(LiBaoDetailActivity.class));
	}

	@Test
	public void claimingAGiftShowsItsCodeOnceAndCopiesIt() {
		logInAs("player01", "123456");
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		ListView gifts = giftList(detail);
		tapRow(gifts, 0);
		Intent open = started(LiBaoDetailActivity.class);
		LiBaoDetailActivity gift = start(LiBaoDetailActivity.class, open, "领取");
		assertTrue(texts(gift).contains("2"));
		tap(gift.findViewById(R.id.act_libao_detail_linqu));
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog code = ShadowDialog.getLatestDialog();
		assertEquals("XXQY-VIP-0001", ((TextView) code.findViewById(R.id.tvname)).getText().toString());
		tap(code.findViewById(R.id.btn));
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("XXQY-VIP-0001", clip.getText().toString());
		assertEquals("礼包已领取    XXQY-VIP-0001", ((TextView) gift.findViewById(R.id.act_libao_detail_code)).getText().toString());
		shadowOf(gift).getResultIntent();
		assertEquals(1, shadowOf(gift).getResultIntent().getIntExtra("stuats", 0));
		// the stand-in counts what is left
		LiBaoDetailActivity again = start(LiBaoDetailActivity.class, open, "复制礼包");
		assertTrue(texts(again).contains("1"));
		assertTrue(texts(again).contains("礼包已领取    XXQY-VIP-0001"));
		clip.setText("");
		tap(again.findViewById(R.id.act_libao_detail_linqu));
		assertEquals("XXQY-VIP-0001", clip.getText().toString());
		assertEquals("礼包卡号已复制到剪切板", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGiftWithNoCodesLeftShowsAllClaimed() {
		logInAs("player01", "123456");
		DetailActivity detail = openDetail(105, "仙侠奇缘BT版");
		ListView gifts = giftList(detail);
		tapRow(gifts, 1);
		LiBaoDetailActivity gift = start(LiBaoDetailActivity.class, started(LiBaoDetailActivity.class), "已领完");
		assertEquals(-1, shadowOf(gift).getResultIntent().getIntExtra("stuats", 0));
	}
}
