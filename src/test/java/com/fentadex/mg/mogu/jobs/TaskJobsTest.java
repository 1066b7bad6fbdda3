package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.fragment.AppTaskFramgent;
import com.fentadex.mg.mogu.fragment.GameTaskFramgent;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import android.content.Intent;
import android.webkit.WebView;

import com.fentadex.mg.mogu.activity.SantchStrategyActivity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.fentadex.mg.mogu.activity.TaskActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.widget.ExpandableListView;

import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.service.MyIntentService;

import backend.Tasks;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/** The task jobs from the running app against the backend stand-in. */
public class TaskJobsTest extends BackendTestCase {

	// ------------------------------------------------------------------ helpers

	/** Texts of the TextViews under a view that are not hidden (the view need not be on screen). */
	static List<String> texts(View v) {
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
	static ListView taskList(FragmentActivity weal, Class<? extends Fragment> tab) {
		waitFor(() -> {
			Fragment f = fragment(weal, tab);
			ListView lv = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.fragment_game_task_lv);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount();
		});
		return (ListView) fragment(weal, tab).getView().findViewById(R.id.fragment_game_task_lv);
	}

	/** The row the list shows for its data item i (built by its adapter as the list does). */
	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** Opens the welfare page as the shop's "任务" button does. */
	static WealTaskActivity openWelfare() {
		return Robolectric.buildActivity(WealTaskActivity.class).setup().get();
	}

	/** The welfare page lists the game tasks and the app tasks, each with its claim button. */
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

	/** The shop module's "攻略" button opens the earning-strategy page on its web page. */
	@Test
	public void earningStrategyPage() {
		WealTaskActivity weal = openWelfare();
		waitFor(() -> weal.findViewById(R.id.item_snatch_shop_tv_strategy) != null);
		tap(weal.findViewById(R.id.item_snatch_shop_tv_strategy));
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SantchStrategyActivity.class.getName(), open.getComponent().getClassName());
		SantchStrategyActivity page = Robolectric.buildActivity(SantchStrategyActivity.class, open).setup().get();
		waitFor(() -> page.findViewById(R.id.act_santch_strategy_wb) != null
				&& shadowOf((WebView) page.findViewById(R.id.act_santch_strategy_wb)).getLastLoadedUrl() != null);
		assertEquals("http://www.gamesite.example/dbindex.html",
				shadowOf((WebView) page.findViewById(R.id.act_santch_strategy_wb)).getLastLoadedUrl());
		assertEquals("赚钱攻略", ((TextView) page.findViewById(R.id.home_tv_sousuo)).getText().toString());
	}

	private static final String DRAGON = "com.example.dragon";

	static int sessionId() {
		return DataSupport.findFirst(Session.class).sessionId;
	}

	/** The game of the task is installed on the phone. */
	static void install(String pack) {
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pack;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Opens the event task 801 of game 101 as the event page's onStartTask does. */
	private TaskActivity openEventTask() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class);
		intent.putExtra("_gid", "101");
		intent.putExtra("_type", "1");
		intent.putExtra("_userId", sessionId());
		intent.putExtra("_tid", "801");
		TaskActivity page = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
		waitFor(() -> page.findViewById(R.id.act_app_task_detail_btn) != null
				&& page.findViewById(R.id.fragment_purchase_account_gv) != null
				&& ((GridView) page.findViewById(R.id.fragment_purchase_account_gv)).getAdapter() != null);
		return page;
	}

	/** Adds one screenshot through the image picker (the cell after the pictures opens it). */
	private static void addPicture(TaskActivity page) throws Exception {
		GridView grid = (GridView) page.findViewById(R.id.fragment_purchase_account_gv);
		View cell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
		tap(cell.findViewById(R.id.sale_imageView));
		assertEquals(3, pickAPicture(page, "event.png").getIntExtra("max", 0));
	}

	/** The user picks a screenshot of the event task and hands it in; the task goes into review. */
	@Test
	public void eventTaskImagesHandedIn() throws Exception {
		logIn("player01", "123456");
		install(DRAGON);
		TaskActivity page = openEventTask();
		TextView submit = (TextView) page.findViewById(R.id.act_app_task_detail_btn);
		assertEquals("提交截图", submit.getText().toString());
		addPicture(page);
		try (TradeJobsTest.RealWaits waits = new TradeJobsTest.RealWaits()) {
			tap(submit);
			waitFor(() -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(9, server.tasks().event(801, sessionId()).userState);
		assertTrue(server.tasks().event(801, sessionId()).images.startsWith("http"));
	}

	/** The event task's checks: no picture, then a game not installed, stop the submission before the server. */
	@Test
	public void eventTaskNeedsAPictureAndTheGame() throws Exception {
		logIn("player01", "123456");
		TaskActivity page = openEventTask();
		tap(page.findViewById(R.id.act_app_task_detail_btn));
		assertEquals("请先选择图片再进行提交", ShadowToast.getTextOfLatestToast());
		addPicture(page);
		tap(page.findViewById(R.id.act_app_task_detail_btn));
		assertEquals("请先下载安装该游戏,再提交截图进行审核", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.tasks().event(801, sessionId()).userState);
	}

	private static final String BOOKKEEPING = "com.example.bookkeeping";

	/** The user opens the usage-access setting for the app (what AppStateUtil checks). */
	static void grantUsageAccess() {
		usage(UsageStatsManager.INTERVAL_BEST, "com.fentadex.mg.mogu");
	}

	/** The package is now the app in the foreground (the latest used). */
	static void playing(String pack) {
		usage(UsageStatsManager.INTERVAL_MONTHLY, pack);
	}

	private static void usage(int interval, String pack) {
		UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
		shadowOf(usm).addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pack)
				.setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(System.currentTimeMillis()).build());
	}

	/** The task steps of a task detail page, once loaded (the clock moves on meanwhile, for frames held back). */
	static ExpandableListView steps(FragmentActivity detail) {
		until(() -> detail.findViewById(R.id.fragment_task_elv) != null
				&& ((ExpandableListView) detail.findViewById(R.id.fragment_task_elv)).getExpandableListAdapter() != null);
		return (ExpandableListView) detail.findViewById(R.id.fragment_task_elv);
	}

	/** What a task page says of step 1's hand-in (its review's verdict). */
	static String stepResult(ExpandableListView elv) {
		View child = elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv);
		return ((TextView) child.findViewById(R.id.item_fragment_task_child_result)).getText().toString().trim();
	}

	/** The user claims the app task, plays it for its 3 minutes and hands in a screenshot. */
	@Test
	public void claimAppTaskAndSubmitScreenshot() throws Exception {
		logIn("player01", "123456");
		grantUsageAccess();
		install(BOOKKEEPING);
		WealTaskActivity weal = openWelfare();
		ListView apps = taskList(weal, AppTaskFramgent.class);
		tap(row(apps, 0).findViewById(R.id.item_weal_task_rl));
		Intent open = shadowOf(weal).getNextStartedActivityForResult().intent;
		assertEquals(AppTaskDetailActivity.class.getName(), open.getComponent().getClassName());
		AppTaskDetailActivity detail = Robolectric.buildActivity(AppTaskDetailActivity.class, open).setup().get();
		ExpandableListView elv = steps(detail);
		ShadowChoreographer.setPaused(true);
		TextView claim = (TextView) elv.getExpandableListAdapter().getGroupView(0, false, null, elv).findViewById(R.id.item_fragment_task_btn);
		assertEquals("领取任务", claim.getText().toString());
		tap(claim);
		assertEquals("进行中", claim.getText().toString());
		waitFor(() -> server.tasks().step(true, 401, sessionId(), 1) != null
				&& server.tasks().step(true, 401, sessionId(), 1).status == Tasks.CLAIMED);
		// the claim starts the play timer for the step's 180 s
		Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyIntentService.class.getName(), timer.getComponent().getClassName());
		assertEquals(180, timer.getIntExtra("end", 0));
		assertEquals(BOOKKEEPING, timer.getStringExtra("pack"));

		// the step's upload button: the trial time is not played yet, so the picker does not open
		View upload = elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv).findViewById(R.id.item_fragment_task_child_btn);
		tap(upload);
		assertEquals(null, shadowOf(detail).getNextStartedActivityForResult());
		// the app is played for its 180 s; then the upload button opens the picker
		Robolectric.buildService(MyIntentService.class, timer).create().startCommand(0, 1);
		playing(BOOKKEEPING);
		for (int s = 0; s < 180; s++) {
			idleFor(1000); // second by second, as the timer ticks
		}
		assertEquals("0", ((com.fentadex.mg.mogu.MyApplication) RuntimeEnvironment.getApplication()).cacheMap.get(BOOKKEEPING + "action.type.thread.app"));
		tap(upload);
		pickAPicture(detail, "app.png");
		waitFor(() -> server.tasks().step(true, 401, sessionId(), 1).submitted);
		assertEquals(1, server.tasks().step(true, 401, sessionId(), 1).images.size());
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel) != null);

		// the page took the answer (its dialog shows); the reviewer refuses the screenshot, and the
		// task, opened again, shows the refusal and its reason
		assertTrue(server.tasks().review(true, 401, sessionId(), 1, false, "试玩时间不足"));
		ExpandableListView again = steps(Robolectric.buildActivity(AppTaskDetailActivity.class, open).setup().get());
		TextView verdict = (TextView) again.getExpandableListAdapter().getGroupView(0, false, null, again).findViewById(R.id.item_fragment_task_btn);
		assertEquals("审核被拒", verdict.getText().toString());
		assertEquals("审核被拒：试玩时间不足", stepResult(again));
	}
}
