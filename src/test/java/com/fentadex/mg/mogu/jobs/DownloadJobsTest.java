/*
 * Drives downloads of game 105 from the detail screen's button. It covers the mobile-data warning,
 * pausing once bytes reach the cache file, resuming with a byte range, the installer intent, the
 * install log, the permission refusal, opening an installed package, and the manager screen's
 * installed, hot and download lists. Checks combine the button label, the server's request log,
 * the apk file in the cache's apk folder and LitePal's AppBean rows. Bytes are written on another
 * thread, so some steps poll the file in real time rather than on the looper clock.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.ManageActivity;
import com.fentadex.mg.mogu.bean.AppBean;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloading a game (pause, resume, cancel, install), opening an installed
 * one, and the game manager. The detail header animates for as long as it is shown, so frames are
 * held back and waits move the clock on (as in DetailJobsTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class DownloadJobsTest extends BackendTestCase {

	/**
	 * The package name also names the cached file, the installer data path and the key of the
	 * download task.
	 */
	private static final String PACK = "com.example.xianxia.bt";
	/** The size of every package the stand-in serves (BackendServer.PACKAGE_SIZE). */
	private static final int SIZE = 96 * 1024;

	private final Application app = RuntimeEnvironment.getApplication();

	/** No frames are drawn but as the clock moves on. */
	@Override
	protected boolean holdsFramesBack() {
		return true;
	}

	private void grantStorage() {
		// Without this grant, the button only shows a toast and asks for the permission, as
		// withoutTheStoragePermissionNoDownloadStarts shows.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private DetailActivity openDetail() {
		return openDetail(105).get();
	}

	/** Opens a game's detail as a list row does and waits until its download bar shows. */
	private ActivityController<DetailActivity> openDetail(int gameId) {
		Intent intent = new Intent(app, DetailActivity.class).putExtra("gid", gameId);
		ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
		// The label stays empty until the download bar is laid out and its text is set.
		until(() -> label(detail.get()).length() > 0);
		return detail;
	}

	private static String label(DetailActivity detail) {
		TextView button = detail.findViewById(R.id.item_app_doad_btn);
		return button == null ? "" : button.getText().toString();
	}

	private boolean logged(String end) {
		// Request lines read GET, then the path, then bytes=<from>-, then -> and the status;
		// matching on the end pins both the range start and the status.
		return server.log().stream().anyMatch(l -> l.startsWith("GET ") && l.endsWith(end));
	}

	private static File apk() {
		// The installer check below expects this same /apk/ folder and file name at the end of the
		// intent's path.
		return new File(ImageFileUtil.getCachePath("apk"), PACK + ".apk");
	}

	/** Taps the download button on mobile data (Robolectric's network) and confirms the warning. */
	private static void downloadOnMobileData(DetailActivity detail) {
		tap(detail.findViewById(R.id.item_app_doad_btn));
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertEquals("亲,当前网络处于非WIFI状态,确定下载吗?", shadowOf(warning).getMessage().toString());
		tap(warning.getButton(AlertDialog.BUTTON_POSITIVE));
		// Moving the clock on lets the dialog dismiss before the check that it is gone.
		idleFor(100);
		assertFalse(warning.isShowing());
	}

	/** Starts the download and pauses it half way, as soon as the first bytes are written. */
	private void downloadAndPause(DetailActivity detail) throws Exception {
		downloadOnMobileData(detail);
		// Waits up to 15 s of real time in 2 ms steps. If no byte arrives, the loop ends and the
		// percent check below fails.
		long end = System.currentTimeMillis() + 15000;
		while (apk().length() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(2);
		}
		// a frame passes (a layout pass holds the looper's messages back until then)
		idleFor(50);
		// While downloading, the button shows a percentage; the label is the failure message.
		assertTrue(label(detail), label(detail).endsWith("%"));
		tap(detail.findViewById(R.id.item_app_doad_btn));
		until(() -> label(detail).equals("继续下载"));
		// 200 ms of real time lets writes already in flight finish before the size is measured.
		Thread.sleep(200);
		assertTrue(apk().length() > 0 && apk().length() < SIZE);
		// The first request starts at byte 0 and gets a full 200 answer.
		assertTrue(logged("/game/105.apk bytes=0- -> 200"));
	}

	/** The text view showing a text under a view. */
	private static TextView text(View v, String text) {
		// Compares the whole text exactly and returns the TextView itself; the search is depth
		// first, so the first match wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = text(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- download and install

	@Test
	public void downloadPausesResumesWithARangeAndOpensTheInstaller() throws Exception {
		grantStorage();
		DetailActivity detail = openDetail();
		assertEquals("下载", label(detail));
		downloadAndPause(detail);
		// The paused length is the resume offset: the second request must ask for bytes from part
		// onward and get 206.
		long part = apk().length();

		downloadOnMobileData(detail);
		until(() -> label(detail).equals("安装"));
		assertTrue(logged("/game/105.apk bytes=" + part + "- -> 206"));
		// The install log line holds the game id as the field ", 105, ".
		until(() -> server.log().stream().anyMatch(l -> l.startsWith("PutInstallLog [") && l.contains(", 105, ")));
		// The served body repeats "PK", the package name and a newline: 2 + 22 + 1 = 25 bytes.
		// Byte 25 must therefore be 'P' again, so a resume that writes at the wrong offset breaks
		// the pattern.
		byte[] name = ("PK" + PACK + "\n").getBytes("UTF-8");
		byte[] file = Files.readAllBytes(apk().toPath());
		assertEquals(SIZE, file.length);
		for (int i = 0; i < file.length; i++) {
			assertEquals(name[i % name.length], file[i]);
		}
		// The finished download saved an AppBean row carrying the package name.
		assertEquals(PACK, DataSupport.findFirst(AppBean.class).getPack());

		until(() -> installer() != null);
	}

	@Test
	public void aGameDownloadedBeforeIsInstalledAgain() throws Exception {
		grantStorage();
		// The row exists before the detail opens, so the download meets an earlier record of the
		// same game.
		AppBean saved = new AppBean(); // the row an earlier download of the game left
		saved.setName("仙侠奇缘BT版");
		saved.setPack(PACK);
		saved.setGameid(105);
		saved.save();
		DetailActivity detail = openDetail();
		downloadOnMobileData(detail);
		until(() -> label(detail).equals("安装"));
		until(() -> installer() != null);
	}

	/** The system installer the app started (other started screens skipped), or null. */
	private Intent installer() {
		Intent next;
		// Drains the started-activity queue, so intents passed over here cannot be read again.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (Intent.ACTION_VIEW.equals(next.getAction()) && "application/vnd.android.package-archive".equals(next.getType())
					&& next.getData().getPath().endsWith("/apk/" + PACK + ".apk")) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void theInstallLogNamesTheDownloadedGameThoughAnotherWasViewedMeanwhile() {
		grantStorage();
		// Game 103's detail is paused before 105 opens, so only one detail is resumed at a time.
		ActivityController<DetailActivity> other = openDetail(103);
		other.pause();
		ActivityController<DetailActivity> detail = openDetail(105);
		downloadOnMobileData(detail.get());
		// back to the other game while the download goes on
		detail.pause();
		other.resume();
		until(() -> server.log().stream().anyMatch(l -> l.startsWith("PutInstallLog [")));
		// The log must name 105, even though 103's screen was the one resumed when the download
		// ended.
		assertTrue(server.log().stream().anyMatch(l -> l.startsWith("PutInstallLog [") && l.contains(", 105, ")));
	}

	@Test
	public void withoutTheStoragePermissionNoDownloadStarts() {
		DetailActivity detail = openDetail();
		tap(detail.findViewById(R.id.item_app_doad_btn));
		assertEquals("亲,需要同意存储权限哦", ShadowToast.getTextOfLatestToast());
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// One pass of pending work gives a download every chance to start before the log is
		// checked for apk requests.
		waitFor(() -> true);
		assertFalse(server.log().stream().anyMatch(l -> l.contains(".apk")));
		assertEquals("下载", label(detail));
	}

	// ---------------------------------------------------------------- open an installed game

	@Test
	public void anInstalledGameOpens() {
		grantStorage();
		// Registers the package with a launcher activity and a MAIN/LAUNCHER filter, so the app
		// finds it installed and labels the button 打开.
		ComponentName launcher = new ComponentName(PACK, PACK + ".MainActivity");
		PackageInfo game = new PackageInfo();
		game.packageName = PACK;
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = PACK;
		shadowOf(app.getPackageManager()).installPackage(game);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);

		DetailActivity detail = openDetail();
		assertEquals("打开", label(detail));
		tap(detail.findViewById(R.id.item_app_doad_btn));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(launcher, started.getComponent());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	// ---------------------------------------------------------------- game manager

	@Test
	public void managerListsInstalledGamesAndHotGamesAndDeletesAGame() throws Exception {
		// a finished download, as the app leaves it: the AppBean row and the package file
		AppBean saved = new AppBean();
		saved.setName("仙侠奇缘BT版");
		saved.setPack(PACK);
		saved.setGameid(105);
		saved.setAgio(20);
		saved.setSize(298.7);
		saved.save();
		// A file of 98,304 zero bytes stands in the apk folder, as a finished download leaves it.
		try (FileOutputStream out = new FileOutputStream(apk())) {
			out.write(new byte[SIZE]);
		}

		ManageActivity manager = Robolectric.buildActivity(ManageActivity.class).setup().get();
		// The installed list holds one row, built from the single saved AppBean.
		until(() -> manager.findViewById(R.id.manage_lv) != null && ((ListView) manager.findViewById(R.id.manage_lv)).getChildCount() == 1);
		// The HotGame/1/1/ request fills the hot games grid; positions 0 and 3 are checked.
		assertTrue(server.log().stream().anyMatch(l -> l.contains("HotGame/1/1/")));
		assertEquals("消消乐园", ((TextView) manager.findViewById(R.id.act_manage_grid_tv0)).getText().toString());
		assertEquals("战神觉醒", ((TextView) manager.findViewById(R.id.act_manage_grid_tv3)).getText().toString());
		ListView installed = manager.findViewById(R.id.manage_lv);
		View row = installed.getChildAt(0);
		assertEquals("仙侠奇缘BT版", ((TextView) row.findViewById(R.id.item_game_name)).getText().toString());
		// not installed yet: its button hands the package to the installer
		tap(row.findViewById(R.id.item_game_iv_gurl));
		// The package is not installed, so the row's button starts the installer intent.
		assertNotNull(installer());

		tap(row.findViewById(R.id.tv_delete));
		until(() -> installed.getChildCount() == 0);
		assertTrue(DataSupport.findAll(AppBean.class).isEmpty());
		// Deleting removes both the AppBean row and the apk file.
		assertFalse(apk().exists());

		// a hot game opens its detail
		tap(manager.findViewById(R.id.act_manage_grid_ll0));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
		// The first hot game is 103, and its detail is opened with gid 103.
		assertEquals(103, open.getIntExtra("gid", 0));
	}

	@Test
	public void aPausedTaskIsDeletedFromTheDownloadTab() throws Exception {
		grantStorage();
		DetailActivity detail = openDetail();
		downloadAndPause(detail);
		tap(detail.findViewById(R.id.item_app_doad_manager));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ManageActivity.class.getName(), open.getComponent().getClassName());
		ManageActivity manager = Robolectric.buildActivity(ManageActivity.class, open).setup().get();
		until(() -> manager.findViewById(R.id.fragment_down_load_lv) != null);
		// The badge counts one task, the paused download; the edit icon stays hidden until the
		// download tab is chosen.
		assertEquals("1", ((TextView) manager.findViewById(R.id.act_manage_down_size)).getText().toString());
		assertEquals(View.GONE, manager.findViewById(R.id.act_manage_fl_iv_xz).getVisibility());
		View tab = text(manager.findViewById(R.id.act_manage_tabs), "下载管理");
		// The tab's label sits inside the clickable view, so the loop climbs parents until it
		// reaches one with a click listener.
		while (!tab.hasOnClickListeners()) {
			tab = (View) tab.getParent();
		}
		tap(tab);
		idleFor(100);
		assertEquals(View.VISIBLE, manager.findViewById(R.id.act_manage_fl_iv_xz).getVisibility());
		ListView tasks = manager.findViewById(R.id.fragment_down_load_lv);
		until(() -> tasks.getChildCount() == 1);
		View row = tasks.getChildAt(0);
		assertEquals("仙侠奇缘BT版", ((TextView) row.findViewById(R.id.item_game_name)).getText().toString());
		assertNotNull(text(row, "已暂停"));

		// Edit mode turns the icon's text to 取消 and shows each row's close button.
		tap(manager.findViewById(R.id.act_manage_fl_iv_xz));
		assertEquals("取消", ((TextView) manager.findViewById(R.id.act_manage_iv_xz)).getText().toString());
		View close = row.findViewById(R.id.item_game_close);
		assertEquals(View.VISIBLE, close.getVisibility());
		tap(close);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm message begins with a newline and names the game.
		assertEquals("\n是否删除仙侠奇缘BT版的下载任务及安装包?", shadowOf(confirm).getMessage().toString());
		tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		until(() -> tasks.getChildCount() == 0);
		assertFalse(apk().exists());
		// The task is also removed from the DownloadManager instance's downloadInfos, keyed by
		// package name.
		assertFalse(DownloadManager.getInstance().downloadInfos.containsKey(PACK));
		assertEquals(View.GONE, manager.findViewById(R.id.act_manage_down_size).getVisibility());
	}
}
