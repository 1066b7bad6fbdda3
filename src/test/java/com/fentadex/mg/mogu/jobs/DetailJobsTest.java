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

import org.junit.Before;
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
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		lastActivity = activity;
		return activity;
	}

	/** Frames are drawn only as the test's clock moves on, so waiting for an idle looper ends. */
	@Before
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

	// ---------------------------------------------------------------- C9 screenshots

	// ---------------------------------------------------------------- D1 / D2 gifts

	private ListView giftList(DetailActivity detail) {
		showTab(detail, 2);
		until(() -> texts(detail).contains("仙侠奇缘VIP礼包"));
		return (ListView) detail.findViewById(R.id.fragment_lb_lv);
	}
}
