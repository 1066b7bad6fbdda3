package com.fentadex.mg.mogu.jobs;

import static com.fentadex.mg.mogu.AppStart.waitAsUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.fragment.AppTaskFramgent;
import com.fentadex.mg.mogu.fragment.GameTaskDetailFramgent;
import com.fentadex.mg.mogu.fragment.GameTaskFramgent;
import com.fentadex.mg.mogu.service.MyIntentService;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.After;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

import backend.Tasks;

/**
 * Issue 11: the task jobs (E1-E6) from the running app against the backend stand-in. Native
 * graphics: the game info holder's coin animation composes matrices every frame, which the legacy
 * shadow matrix keeps as ever longer strings.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskJobsTest extends BackendTestCase {

	private static final String DRAGON = "com.example.dragon";
	private final Application app = RuntimeEnvironment.getApplication();

	// ------------------------------------------------------------------ helpers

	/** Texts of the TextViews under a view that are not hidden (the view need not be on screen). */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/** The task list of one tab of the welfare page, once its rows are there. */
	private static ListView taskList(FragmentActivity weal, Class<? extends Fragment> tab) {
		waitFor(() -> {
			Fragment f = fragment(weal, tab);
			ListView lv = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.fragment_game_task_lv);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount();
		});
		return (ListView) fragment(weal, tab).getView().findViewById(R.id.fragment_game_task_lv);
	}

	/** The row the list shows for its data item i (built by its adapter as the list does). */
	private static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** The task steps of a task detail page, once loaded. */
	private static ExpandableListView steps(FragmentActivity detail) {
		waitAsUser(() -> detail.findViewById(R.id.fragment_task_elv) != null
				&& ((ExpandableListView) detail.findViewById(R.id.fragment_task_elv)).getExpandableListAdapter() != null, 15000);
		return (ExpandableListView) detail.findViewById(R.id.fragment_task_elv);
	}

	private static View step(ExpandableListView elv, int group) {
		return elv.getExpandableListAdapter().getGroupView(group, elv.isGroupExpanded(group), null, elv);
	}

	private static View stepDetail(ExpandableListView elv, int group) {
		return elv.getExpandableListAdapter().getChildView(group, 0, true, null, elv);
	}

	/** The user opens the usage-access setting for the app (what AppStateUtil checks). */
	private static void grantUsageAccess() {
		usage(UsageStatsManager.INTERVAL_BEST, "com.fentadex.mg.mogu");
	}

	/** The package is now the app in the foreground (the latest used). */
	private static void playing(String pack) {
		usage(UsageStatsManager.INTERVAL_MONTHLY, pack);
	}

	private static void usage(int interval, String pack) {
		UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
		ShadowUsageStatsManager shadow = shadowOf(usm);
		shadow.addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pack)
				.setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(System.currentTimeMillis()).build());
	}

	private int sessionId() {
		return DataSupport.findFirst(Session.class).sessionId;
	}

	/** Opens the welfare page as the shop's "任务" button does. */
	private WealTaskActivity openWelfare() {
		return Robolectric.buildActivity(WealTaskActivity.class).setup().get();
	}

	/**
	 * The task detail pages' game header replays its animations for as long as it is shown, so
	 * frames are held back there (the tests read the step lists through their adapters).
	 */
	private static void holdFrames() {
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void releaseFrames() {
		ShadowChoreographer.setPaused(false);
	}

	/** Taps the first game task's row on the welfare page and opens the detail page it starts. */
	private GameTaskDetailActivity openGameTask(WealTaskActivity weal) {
		ListView games = taskList(weal, GameTaskFramgent.class);
		tap(row(games, 0).findViewById(R.id.item_weal_game_task_rl));
		Intent intent = shadowOf(weal).getNextStartedActivityForResult().intent;
		assertEquals(GameTaskDetailActivity.class.getName(), intent.getComponent().getClassName());
		holdFrames();
		GameTaskDetailActivity detail = Robolectric.buildActivity(GameTaskDetailActivity.class, intent).setup().get();
		releaseFrames();
		return detail;
	}

	// ------------------------------------------------------------------ E1

	/** E1: the welfare page lists the game tasks and the app tasks, each with its claim button. */
	@Test
	public void welfareTaskLists() {
		logIn("player01", "123456");
		WealTaskActivity weal = openWelfare();
		ListView games = taskList(weal, GameTaskFramgent.class);
		assertEquals(2, games.getAdapter().getCount() - games.getHeaderViewsCount());
		List<String> first = texts(row(games, 0));
		assertTrue(first.toString(), first.contains("龙域传说") && first.contains("龙域传说角色升到30级") && first.contains("领取任务"));
		ListView apps = taskList(weal, AppTaskFramgent.class);
		List<String> app = texts(row(apps, 0));
		assertTrue(app.toString(), app.contains("记账助手") && app.contains("试玩记账助手3分钟") && app.contains("领取任务"));
	}

	// ------------------------------------------------------------------ E2

	/** E2: the user claims step 1 of a game task; the play timer counts the minutes the game is played. */
	@Test
	public void claimGameTaskAndPlay() {
		logIn("player01", "123456");
		grantUsageAccess();
		GameTaskDetailActivity detail = openGameTask(openWelfare());
		ExpandableListView elv = steps(detail);
		TextView claim = (TextView) step(elv, 0).findViewById(R.id.item_fragment_task_btn);
		assertEquals("领取任务", claim.getText().toString());
		tap(claim);
		assertEquals("进行中", claim.getText().toString());
		waitAsUser(() -> server.tasks().step(false, 301, sessionId(), 1) != null
				&& server.tasks().step(false, 301, sessionId(), 1).status == Tasks.CLAIMED, 15000);
		assertEquals(Tasks.OPEN, server.tasks().step(false, 301, sessionId(), 2).status);

		Intent timer = shadowOf(app).getNextStartedService();
		assertEquals(MyIntentService.class.getName(), timer.getComponent().getClassName());
		assertEquals(300, timer.getIntExtra("end", 0));
		assertEquals(DRAGON, timer.getStringExtra("pack"));
		holdFrames(); // five minutes of play pass on the clock; the page's frames are not needed
		Robolectric.buildService(MyIntentService.class, timer).create().startCommand(0, 1);
		MyApplication my = (MyApplication) app;
		idleFor(10_000); // the game is not played yet: no time counts
		assertEquals("300", my.cacheMap.get(DRAGON + "action.type.thread"));
		playing(DRAGON);
		idleFor(299_000);
		assertEquals("1", my.cacheMap.get(DRAGON + "action.type.thread"));
		idleFor(1_000);
		assertEquals("0", my.cacheMap.get(DRAGON + "action.type.thread"));

	}
}
