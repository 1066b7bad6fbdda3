package com.fentadex.mg.mogu.jobs;

import static com.fentadex.mg.mogu.jobs.TaskJobsTest.grantUsageAccess;
import static com.fentadex.mg.mogu.jobs.TaskJobsTest.install;
import static com.fentadex.mg.mogu.jobs.TaskJobsTest.playing;
import static com.fentadex.mg.mogu.jobs.TaskJobsTest.sessionId;
import static com.fentadex.mg.mogu.AppStart.waitAsUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.fragment.GameTaskFramgent;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.core.ImageMainActivity;
import com.fentadex.mg.mogu.service.MyIntentService;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import backend.Tasks;

/**
 * Claiming a game task (task 301 of 龙域传说, step 1: play 300 s) and
 * handing in its screenshots. The task page's game header replays its animations for as long as
 * it is shown, so frames are held back and drawn only as the clock moves on (as in DetailJobsTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class GameTaskJobsTest extends BackendTestCase {

	private static final String DRAGON = "com.example.dragon";

	/** Opens the game task from the welfare list: its row, or the row's 领取任务 button. */
	private static GameTaskDetailActivity openFromList(int view) {
		WealTaskActivity weal = TaskJobsTest.openWelfare();
		ListView games = TaskJobsTest.taskList(weal, GameTaskFramgent.class);
		tap(TaskJobsTest.row(games, 0).findViewById(view));
		Intent open = shadowOf(weal).getNextStartedActivityForResult().intent;
		assertEquals(GameTaskDetailActivity.class.getName(), open.getComponent().getClassName());
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(GameTaskDetailActivity.class, open).setup().get();
	}

	/** The task steps, once shown (step 1 open): the tabs are laid out as frames are drawn, so the clock moves on meanwhile. */
	private static ExpandableListView steps(GameTaskDetailActivity detail) {
		waitAsUser(() -> detail.findViewById(R.id.fragment_task_elv) != null
				&& ((ExpandableListView) detail.findViewById(R.id.fragment_task_elv)).getChildCount() > 1, 15000);
		return (ExpandableListView) detail.findViewById(R.id.fragment_task_elv);
	}

	private static TextView claimButton(ExpandableListView elv) {
		return (TextView) elv.getExpandableListAdapter().getGroupView(0, false, null, elv).findViewById(R.id.item_fragment_task_btn);
	}

	private static View uploadButton(ExpandableListView elv) {
		return elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv).findViewById(R.id.item_fragment_task_child_btn);
	}

	/** The play timer the claim started: step 1's 300 s for the game, reported to the game-task pages. */
	private static Intent timerStarted() {
		Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyIntentService.class.getName(), timer.getComponent().getClassName());
		assertEquals(300, timer.getIntExtra("end", 0));
		assertEquals(DRAGON, timer.getStringExtra("pack"));
		assertEquals("action.type.thread", timer.getStringExtra("type"));
		return timer;
	}

	/** The timer runs while the user plays the game (it is the app in the foreground) for some seconds. */
	private static void play(Intent timer, int seconds) {
		Robolectric.buildService(MyIntentService.class, timer).create().startCommand(0, 1);
		playing(timer.getStringExtra("pack"));
		for (int s = 0; s < seconds; s++) {
			idleFor(1000); // second by second, as the timer ticks
		}
		// the page hears the last tick once a frame has passed (frames are held back until the clock moves)
		idleFor(100);
	}

	/** The logged-in user's state of step 1 at the stand-in. */
	private Tasks.Step step1() {
		return server.tasks().step(false, 301, sessionId(), 1);
	}

	private boolean claimed() {
		return step1() != null && step1().status == Tasks.CLAIMED;
	}

	private static String progressInApp() {
		return ((MyApplication) RuntimeEnvironment.getApplication()).cacheMap.get(DRAGON + "action.type.thread");
	}

	@Test
	public void eachStepShowsItsOwnText() {
		logIn("player01", "123456");
		ExpandableListView elv = steps(openFromList(R.id.item_weal_game_task_rl));
		elv.getExpandableListAdapter().getGroupView(1, false, null, elv); // step 2's row drawn after step 1's
		View step1 = elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv);
		assertEquals("下载游戏，创建角色后试玩5分钟，截图角色界面上传", ((TextView) step1.findViewById(R.id.item_fragment_task_child_des)).getText().toString());
	}

	/** The user claims step 1 and plays the game; the timer counts the seconds played. */
	@Test
	public void claimGameTaskAndRunTheTimer() {
		logIn("player01", "123456");
		grantUsageAccess();
		GameTaskDetailActivity detail = openFromList(R.id.item_weal_game_task_rl);
		ExpandableListView elv = steps(detail);
		TextView claim = claimButton(elv);
		assertEquals("领取任务", claim.getText().toString());
		tap(claim);
		assertEquals("进行中", claim.getText().toString());
		waitFor(this::claimed);
		assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("stuats", -9));
		Intent timer = timerStarted();

		// the game is installed and played for 10 s: the timer's broadcasts reach the app's map and the page
		install(DRAGON);
		play(timer, 10);
		assertEquals("290", progressInApp());
		// so the screenshots cannot be handed in yet (the upload's check of the time played)
		tap(uploadButton(elv));
		assertEquals("\n当前还需要试玩290S后，才可提交领取奖励。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(detail).getNextStartedActivityForResult());

		// back on the welfare list, the claimed task shows under 我的任务
		WealTaskActivity weal = TaskJobsTest.openWelfare();
		until(() -> !weal.getSupportFragmentManager().getFragments().isEmpty()); // its pager lays the tabs out as frames are drawn
		ListView games = TaskJobsTest.taskList(weal, GameTaskFramgent.class);
		assertEquals(2, games.getHeaderViewsCount());
		List<String> mine = TaskJobsTest.texts(games.getAdapter().getView(1, null, games));
		assertTrue(mine.toString(), mine.contains("我的任务") && mine.contains("龙域传说"));
	}

	/** The upload's first checks: the game must be installed, usage access granted and the step claimed. */
	@Test
	public void screenshotsNeedTheGameUsageAccessAndTheClaim() {
		logIn("player01", "123456");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		GameTaskDetailActivity detail = openFromList(R.id.item_weal_game_task_rl);
		View upload = uploadButton(steps(detail));
		// the game is not installed: a hint, and its download starts (on mobile data, once confirmed)
		tap(upload);
		assertEquals("请先安装游戏，再进行试玩提交任务", ShadowToast.getTextOfLatestToast());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲,当前网络处于非WIFI状态,确定下载吗?", shadowOf(warning).getMessage().toString());
		tap(warning.getButton(AlertDialog.BUTTON_POSITIVE));
		idleFor(100); // the dialog's button acts once a frame has passed
		waitFor(() -> requested("/game/101.apk"));
		// installed, but the app may not see which app is in the foreground
		install(DRAGON);
		tap(upload);
		assertEquals("\n需要获取app运行状态，请点击确定开启示例应用访问记录权限",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// access granted, but the step is not claimed
		grantUsageAccess();
		tap(upload);
		assertEquals("请先领取任务,再进行上传截图", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(detail).getNextStartedActivityForResult());
		assertEquals(Tasks.OPEN, step1().status);
	}

	/** The upload's last checks, with the time played: the user must be logged in and have a phone bound. */
	@Test
	public void screenshotsNeedALoginAndABoundPhone() {
		server.addUser("player03", "123456", null);
		logIn("player03", "123456");
		grantUsageAccess();
		install(DRAGON);
		GameTaskDetailActivity detail = openFromList(R.id.item_weal_game_task_rl);
		ExpandableListView elv = steps(detail);
		tap(claimButton(elv));
		play(timerStarted(), 300);
		assertEquals("0", progressInApp());
		Tasks.Step step = step1();
		tap(uploadButton(elv));
		assertTrue(started(BindPhoneActivity.class) != null);
		// the user logs out elsewhere (the logout drops the stored session) and comes back
		DataSupport.deleteAll(Session.class);
		tap(uploadButton(elv));
		assertTrue(started(LoginActivity.class) != null);
		assertEquals(null, started(ImageMainActivity.class));
		assertEquals(Tasks.CLAIMED, step.status);
		assertEquals(false, step.submitted);
	}

	/**
	 * The user takes the task with the list's 领取任务 button (the page claims step 1 itself),
	 * plays the game through, picks a screenshot and hands it in; the step goes into review.
	 */
	@Test
	public void submitGameTaskScreenshots() throws Exception {
		logIn("player01", "123456");
		grantUsageAccess();
		install(DRAGON);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		GameTaskDetailActivity detail = openFromList(R.id.item_weal_game_task_btn);
		ExpandableListView elv = steps(detail);
		waitFor(this::claimed);
		assertEquals("进行中", claimButton(elv).getText().toString());
		play(timerStarted(), 300);

		tap(uploadButton(elv));
		pickAPicture(detail, "game.png");
		waitAsUser(() -> step1().submitted && ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
		assertEquals(1, step1().images.size());
		// the success dialog; once closed, the step reads 审核中, here and on the list
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(done.isShowing());
		tap(done.findViewById(R.id.btn_cancel));
		assertEquals("审核中", claimButton(elv).getText().toString());
		assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("stuats", -9));

		// the reviewer refuses them: the task, opened again, shows the refusal and its reason
		assertTrue(server.tasks().review(false, 301, sessionId(), 1, false, "截图中看不到角色等级"));
		ExpandableListView again = steps(Robolectric.buildActivity(GameTaskDetailActivity.class, detail.getIntent()).setup().get());
		assertEquals("审核被拒", claimButton(again).getText().toString());
		assertEquals("审核被拒：截图中看不到角色等级", TaskJobsTest.stepResult(again));
	}

	/**
	 * A hand-in shows as in review on its own task and step alone: task 302's step 1 and task
	 * 301's step 2, whose task ids and step numbers add up alike, keep their own states.
	 */
	@Test
	public void aHandInShowsOnItsOwnTaskAndStepAlone() throws Exception {
		logIn("player01", "123456");
		grantUsageAccess();
		install("com.example.wargod");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		WealTaskActivity weal = TaskJobsTest.openWelfare();
		ListView games = TaskJobsTest.taskList(weal, GameTaskFramgent.class);
		tap(TaskJobsTest.row(games, 0).findViewById(R.id.item_weal_game_task_rl));
		Intent dragonTask = shadowOf(weal).getNextStartedActivityForResult().intent;
		tap(TaskJobsTest.row(games, 1).findViewById(R.id.item_weal_game_task_btn));
		Intent wargodTask = shadowOf(weal).getNextStartedActivityForResult().intent;
		ShadowChoreographer.setPaused(true);
		// task 302 (战神觉醒, one step of 600 s) is claimed from its row, played through and handed in
		GameTaskDetailActivity wargod = Robolectric.buildActivity(GameTaskDetailActivity.class, wargodTask).setup().get();
		ExpandableListView elv = steps(wargod);
		waitFor(() -> server.tasks().step(false, 302, sessionId(), 1) != null);
		play(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 600);
		tap(uploadButton(elv));
		pickAPicture(wargod, "game.png");
		waitAsUser(() -> server.tasks().step(false, 302, sessionId(), 1).submitted, 15000);

		// task 301's step 1 was approved, so opening it claims step 2, for which nothing was handed in
		steps(Robolectric.buildActivity(GameTaskDetailActivity.class, dragonTask).setup().get());
		server.tasks().step(false, 301, sessionId(), 1).status = Tasks.APPROVED;
		ExpandableListView again = steps(Robolectric.buildActivity(GameTaskDetailActivity.class, dragonTask).setup().get());
		View step2 = again.getExpandableListAdapter().getGroupView(1, false, null, again);
		assertEquals("进行中", ((TextView) step2.findViewById(R.id.item_fragment_task_btn)).getText().toString());
	}
}
