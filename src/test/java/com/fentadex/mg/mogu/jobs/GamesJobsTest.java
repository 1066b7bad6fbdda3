package com.fentadex.mg.mogu.jobs;

import static com.fentadex.mg.mogu.AppStart.launch;
import static com.fentadex.mg.mogu.AppStart.splashHidden;
import static com.fentadex.mg.mogu.AppStart.visibleTexts;
import static com.fentadex.mg.mogu.AppStart.waitAsUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.BTActivity;
import com.fentadex.mg.mogu.activity.ChannelGameListActivity;
import com.fentadex.mg.mogu.activity.ClassifyActivity;
import com.fentadex.mg.mogu.activity.H5Activity;
import com.fentadex.mg.mogu.activity.H5GameActivity;
import com.fentadex.mg.mogu.activity.RankingListActivity;
import com.fentadex.mg.mogu.activity.SeekActivity;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.db.RecordDbHelper;
import com.fentadex.mg.mogu.service.AlertService;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.RecordDao;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The home and games jobs from the running app against the backend stand-in. A
 * tall phone screen, so a list shows all its rows and its load-more footer.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class GamesJobsTest extends BackendTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as a later run does and waits until the home tab shows its game list. */
	private FragmentActivity openHome() throws Exception {
		SharedPrefsUtils.putBoolean(app, "is_finish", false);
		// a phone has an ANDROID_ID, which the device registration sends
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		FragmentActivity main = launch();
		waitAsUser(() -> splashHidden(main), 15000);
		waitAsUser(() -> gameNames(homeList(main)).contains("龙域传说"), 15000);
		return main;
	}

	private static ListView homeList(FragmentActivity main) {
		return (ListView) main.findViewById(R.id.main_lv);
	}

	/** The games the list's adapter holds, in order (its header and footer rows left out). */
	private static List<String> gameNames(ListView list) {
		List<String> names = new ArrayList<>();
		if (list == null || list.getAdapter() == null) {
			return names;
		}
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) == 0 && i == adapter.getCount() - 1) {
				break; // the load-more footer
			}
			Object item = adapter.getItem(i);
			if (item instanceof DetailBean.GetGameInfoResultBean) {
				names.add(((DetailBean.GetGameInfoResultBean) item)._gname);
			}
		}
		return names;
	}

	private long requests(String path) {
		return server.log().stream().filter(l -> l.contains(path)).count();
	}

	/** Drags a finger down the list from near its top and lifts it. */
	private static void pullDown(ListView list) {
		pullDown(list, 100);
	}

	/** Drags a finger down the list from y (in the list) and lifts it. */
	private static void pullDown(ListView list, int from) {
		long down = SystemClock.uptimeMillis();
		for (int y = from; y <= from + 900; y += 50) {
			int action = y == from ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 50, y, 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
		MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, from + 900, 0);
		list.dispatchTouchEvent(up);
		up.recycle();
	}

	/** The activity the app asked to start next, or fails. */
	private Intent nextStarted() {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertTrue("no activity was started", next != null);
		return next;
	}

	// ---------------------------------------------------------------- home game list

	@Test
	public void homeOpensWithoutAFloatingBanner() throws Exception {
		server.removeBanners(13);
		openHome();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // as below: its load-more row below the first page, so only scrolling loads more
	public void homeListSortsAndRefreshes() throws Exception {
		// a finger on the screen puts it in touch mode, where the list keeps its refresh header in view while it refreshes
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		FragmentActivity main = openHome();
		ListView list = homeList(main);
		// sort 0 (综合): hottest first; the BT game (_isbt 1) is left out
		assertTrue(requested("GetGameListBySort/1/1/1/0/"));
		assertEquals("消消乐园", gameNames(list).get(0));
		assertFalse(gameNames(list).contains("仙侠奇缘BT版"));
		assertTrue(visibleTexts(list).contains("消消乐园"));

		// 最新: the newest game comes first
		tap(list.findViewById(R.id.item_home_selector_tv_newest));
		waitAsUser(() -> requested("GetGameListBySort/1/1/1/1/") && "星际征途".equals(gameNames(list).get(0)), 15000);

		// pull to refresh asks the server again for page 1 of the chosen sort
		long before = requests("GetGameListBySort/1/1/1/1/");
		pullDown(list);
		assertTrue(findText(list, "正在刷新...") != null);
		waitAsUser(() -> requests("GetGameListBySort/1/1/1/1/") > before, 15000);
		// the refresh is over when its header no longer says so
		waitAsUser(() -> findText(list, "正在刷新...") == null && gameNames(list).size() == 5 && "星际征途".equals(gameNames(list).get(0)), 15000);

		// more rows, then back to 综合: the sort starts again at page 1, so the next page it asks for is page 2
		scrollToEnd(list);
		waitAsUser(() -> gameNames(list).size() == 6 && findText(list, "正在加载...") == null, 15000);
		list.setSelection(0);
		idleFor(100);
		int from = server.log().size();
		tap(list.findViewById(R.id.item_home_selector_fl_query));
		waitAsUser(() -> "消消乐园".equals(gameNames(list).get(0)), 15000);
		scrollToEnd(list);
		String morePages = ".*GetGameListBySort/1/1/[2-9]/0/.*";
		waitAsUser(() -> server.log().stream().skip(from).anyMatch(l -> l.matches(morePages)), 15000);
		assertTrue(server.log().stream().skip(from).filter(l -> l.matches(morePages)).findFirst().get().contains("/1/1/2/0/"));
	}

	/** Scrolls the list to its end, as a user does to see more rows. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		idleFor(100);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // a phone's height: the first page fills the screen, its load-more row below it
	public void homeListLoadsMoreUntilTheServerHasNoMoreRows() throws Exception {
		FragmentActivity main = openHome();
		ListView list = homeList(main);
		assertEquals(5, gameNames(list).size());
		// the end of the list asks for page 2 (6 games a page; its one row is added) ...
		scrollToEnd(list);
		waitAsUser(() -> gameNames(list).contains("星际征途"), 15000);
		assertTrue(requested("GetGameListBySort/1/1/2/0/"));
		assertEquals(6, gameNames(list).size());
		// ... then page 3, which the server does not have: the app says so and stays on page 2
		scrollToEnd(list);
		// (each time, until the row at the end no longer says it is loading, as a user waits)
		waitAsUser(() -> requested("GetGameListBySort/1/1/3/0/") && findText(list, "正在加载...") == null, 15000);
		idleFor(1000);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		scrollToEnd(list);
		idleFor(2000);
		waitAsUser(() -> findText(list, "正在加载...") == null, 15000);
		assertFalse(requested("GetGameListBySort/1/1/4/0/"));
		assertEquals(6, gameNames(list).size());

		// a pull to refresh shows page 1 again, and the end of the list then adds page 2 once more
		list.setSelection(0);
		idleFor(100);
		pullDown(list);
		waitAsUser(() -> gameNames(list).size() == 5, 15000);
		scrollToEnd(list);
		waitAsUser(() -> gameNames(list).size() == 6, 15000);
		assertEquals(6, new java.util.HashSet<>(gameNames(list)).size());
	}

	// ---------------------------------------------------------------- banners and floating icon

	/** Shows the carousel's page and taps it; returns what the app started. */
	private Intent tapBanner(ViewPager pages, int position) {
		pages.setCurrentItem(position, false);
		idleFor(100);
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			if (page.getLeft() == pages.getScrollX()) {
				tap(page);
				return nextStarted();
			}
		}
		throw new AssertionError("page " + position + " is not shown");
	}

	private static String target(Intent intent) {
		return intent.getComponent().getShortClassName().replace(".activity.", "");
	}

	@Test
	public void bannersOpenTheTargetOfTheirPlace() throws Exception {
		// the seed's home carousel leads to a game (0), the tasks (1) and an event page (6)
		server.addBanner(1, 2, 0, "http://www.gameportal.example/news/9.html", "新闻");
		server.addBanner(1, 3, 7, "", "应用任务");
		server.addBanner(1, 4, 0, "", "夺宝");
		server.addBanner(1, 5, 0, "http://www.gameportal.example/vip.html", "会员");
		server.addBanner(1, 1, 101, "", "游戏任务");
		FragmentActivity main = openHome();
		ViewPager pages = (ViewPager) ((ViewGroup) homeList(main).findViewById(R.id.banner)).getChildAt(0);
		assertEquals(8, pages.getAdapter().getCount());

		Intent detail = tapBanner(pages, 0);
		assertEquals("DetailActivity", target(detail));
		assertEquals(101, detail.getIntExtra("gid", 0));
		assertEquals("WealTaskActivity", target(tapBanner(pages, 1)));
		Intent event = tapBanner(pages, 2);
		assertEquals("EventActivity", target(event));
		assertEquals("http://www.gameportal.example/event/winter.html", event.getStringExtra("url"));
		Intent news = tapBanner(pages, 3);
		assertEquals("NewDeatialActivity", target(news));
		assertEquals("http://www.gameportal.example/news/9.html", news.getStringExtra("url"));
		assertEquals("新闻", news.getStringExtra("title"));
		assertEquals("SnatchShopActivity", target(tapBanner(pages, 5)));
		// an app task, the member page and a game task need a user: without one, the login screen
		assertEquals("LoginActivity", target(tapBanner(pages, 4)));
		assertEquals("LoginActivity", target(tapBanner(pages, 6)));
		assertEquals("LoginActivity", target(tapBanner(pages, 7)));

		logIn("player01", "123456");
		shadowOf(app).clearNextStartedActivities();
		int uid = server.store().user("player01").sessionId;
		Intent appTask = tapBanner(pages, 4);
		assertEquals("AppTaskDetailActivity", target(appTask));
		assertEquals(7, appTask.getIntExtra("id", 0));
		assertEquals(uid, appTask.getIntExtra("_uid", 0));
		Intent vip = tapBanner(pages, 6);
		assertEquals("NewDeatialActivity", target(vip));
		assertEquals(1, vip.getIntExtra("ID", 0));
		Intent gameTask = tapBanner(pages, 7);
		assertEquals("GameTaskDetailActivity", target(gameTask));
		assertEquals(101, gameTask.getIntExtra("id", 0));
	}

	@Test
	public void floatingIconOpensItsBannersPage() throws Exception {
		FragmentActivity main = openHome();
		// the icon's banner (place 13) leads to a web page (_place 2)
		tap(main.findViewById(R.id.home_qq));
		Intent page = nextStarted();
		assertEquals("NewDeatialActivity", target(page));
		assertEquals(2, page.getIntExtra("ID", 0));
	}

	// ---------------------------------------------------------------- helpers of the tabs

	/** Taps a row of a list as a user does (index among the list's items, headers left out). */
	private static void tapRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		idleFor(1000);
		list.performItemClick(row, position, position);
	}

	/** Opens one of the bottom tabs of the main screen. */
	private static void openTab(FragmentActivity main, int buttonId) {
		tap(main.findViewById(buttonId));
		idleFor(100);
	}

	/** Types into the search field and taps the search button. */
	private static void search(View screen, String keyword) {
		((EditText) screen.findViewById(R.id.act_seek_ed_name)).setText(keyword);
		tap(screen.findViewById(R.id.act_fl_seek_sousy));
	}

	/** RecordDao keeps its database helper from the first context it saw (one app per process). */
	private void freshSearchHistory() throws Exception {
		java.lang.reflect.Field helper = RecordDao.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(null, new RecordDbHelper(app));
	}

	// ---------------------------------------------------------------- categories

	@Test
	public void categoryPageListsTheGamesOfTheChosenType() throws Exception {
		FragmentActivity main = openHome();
		tap(findText(main.getWindow().getDecorView(), "分类"));
		ListView list = (ListView) main.findViewById(R.id.act_classify_lv);
		waitAsUser(() -> list.isShown(), 5000);
		View tags = main.findViewById(R.id.act_classify_record_container);
		// the default type 角色扮演; the H5 type gets no tag
		assertEquals(java.util.Arrays.asList("龙域传说", "龙域传说专服"), gameNames(list));
		assertTrue(findText(tags, "BT版") != null);
		assertTrue(findText(tags, "H5游戏") == null);

		tap(findText(tags, "卡牌策略"));
		waitAsUser(() -> gameNames((ListView) main.findViewById(R.id.act_classify_lv)).contains("三国群英志"), 15000);
		assertTrue(requested("GetGameListByType/0/1/2/1/"));
		assertEquals(java.util.Arrays.asList("三国群英志", "星际征途"), gameNames((ListView) main.findViewById(R.id.act_classify_lv)));
	}

	@Test
	public void categoryTagOfTheSearchTabOpensThatCategory() throws Exception {
		freshSearchHistory();
		FragmentActivity main = openHome();
		openTab(main, R.id.main_manage);
		waitAsUser(() -> findText(main.findViewById(R.id.act_seek_sv), "动作竞技") != null, 15000);
		tap(findText(main.findViewById(R.id.act_seek_sv), "动作竞技"));
		Intent open = nextStarted();
		assertEquals("ClassifyActivity", target(open));
		assertEquals(7, open.getIntExtra("gid", 0));

		ClassifyActivity screen = Robolectric.buildActivity(ClassifyActivity.class, open).setup().get();
		waitAsUser(() -> gameNames((ListView) screen.findViewById(R.id.act_classify_lv)).contains("战神觉醒"), 15000);
		assertTrue(requested("GetGameListByType/0/1/7/1/"));
	}

	// ---------------------------------------------------------------- search

	@Test
	public void searchTabFindsGamesByNameAndKeepsHistory() throws Exception {
		freshSearchHistory();
		FragmentActivity main = openHome();
		openTab(main, R.id.main_manage);
		View screen = main.getWindow().getDecorView();
		waitAsUser(() -> findText(main.findViewById(R.id.item_seek_moudle_gv), "消消乐园") != null, 15000);
		assertTrue(requested("HotGame/1/1/"));

		// an empty keyword is refused
		search(screen, "  ");
		assertEquals("请输入要搜索的游戏名", ShadowToast.getTextOfLatestToast());

		search(screen, "龙域");
		ListView results = (ListView) main.findViewById(R.id.act_seek_result);
		waitAsUser(() -> results.isShown() && gameNames(results).size() == 2, 15000);
		assertEquals(java.util.Arrays.asList("龙域传说", "龙域传说专服"), gameNames(results));
		assertTrue(server.searchWords().contains("龙域"));

		// a result opens its game and is counted; a channel entry (_atype 3) opens its versions
		tapRow(results, 0);
		Intent detail = nextStarted();
		assertEquals("DetailActivity", target(detail));
		assertEquals(101, detail.getIntExtra("gid", 0));
		waitAsUser(() -> requested("PushSearchGame/101/"), 5000);
		tapRow(results, 0);
		nextStarted();
		waitAsUser(() -> requests("PushSearchGame/101/") == 2, 5000);
		tapRow(results, 1);
		Intent channel = nextStarted();
		assertEquals("ChannelGameListActivity", target(channel));
		assertEquals(107, channel.getIntExtra("gameId", 0));

		// back from the results shows the tags again, with the new history tag; a hot-game tag searches for that game
		tap(main.findViewById(R.id.act_fl_seek_back));
		assertTrue(findText(main.findViewById(R.id.act_seek_record_container), "龙域") != null);
		tap(findText(main.findViewById(R.id.item_seek_moudle_gv), "消消乐园"));
		waitAsUser(() -> results.isShown() && gameNames(results).equals(java.util.Arrays.asList("消消乐园")), 15000);

		// clearing the history empties it on screen and in the database
		tap(main.findViewById(R.id.act_fl_seek_back));
		tap(main.findViewById(R.id.act_seek_clear));
		assertTrue(findText(main.findViewById(R.id.act_seek_record_container), "龙域") == null);
		List<String> stored = new ArrayList<>();
		RecordDao.searchRecords("", stored);
		assertTrue(stored.isEmpty());
	}

	@Test
	public void searchWithoutMatchOffersToContactUs() throws Exception {
		freshSearchHistory();
		FragmentActivity main = openHome();
		openTab(main, R.id.main_manage);
		View screen = main.getWindow().getDecorView();
		waitAsUser(() -> findText(main.findViewById(R.id.item_seek_moudle_gv), "消消乐园") != null, 15000);
		// a search with no hit after one with hits: the earlier rows go
		search(screen, "三国");
		waitAsUser(() -> main.findViewById(R.id.act_seek_result).isShown(), 15000);
		search(screen, "不存在的游戏");
		waitAsUser(() -> main.findViewById(R.id.act_seek_null).isShown(), 15000);
		assertFalse(main.findViewById(R.id.act_seek_result).isShown());
		tap(main.findViewById(R.id.act_seek_null));
		assertEquals("OnlineHelpActivity", target(nextStarted()));
	}

	@Test
	public void searchScreenOfATitleBarFindsGamesAndRemembersTheKeyword() throws Exception {
		freshSearchHistory();
		ActivityController<SeekActivity> controller = Robolectric.buildActivity(SeekActivity.class, new Intent(app, SeekActivity.class)).setup();
		SeekActivity screen = controller.get();
		waitAsUser(() -> screen.findViewById(R.id.act_fl_seek_sousy) != null, 15000);
		search(screen.getWindow().getDecorView(), "三国");
		ListView results = (ListView) screen.findViewById(R.id.act_seek_result);
		waitAsUser(() -> results.isShown() && gameNames(results).equals(java.util.Arrays.asList("三国群英志")), 15000);
		// back on the screen, the game's download that was left off on disk meanwhile shows as paused
		controller.pause();
		Files.write(new File(ImageFileUtil.getCachePath("apk"), "com.example.sanguo.apk").toPath(), new byte[1024]);
		controller.resume();
		until(() -> findText(results.getChildAt(0), "已暂停") != null);
		assertTrue(server.searchWords().contains("三国"));
		List<String> stored = new ArrayList<>();
		RecordDao.searchRecords("", stored);
		assertEquals(java.util.Arrays.asList("三国"), stored);
		// back from the results shows the tags again, with the new history tag
		tap(screen.findViewById(R.id.act_fl_seek_back));
		assertTrue(findText(screen.findViewById(R.id.act_seek_record_container), "三国") != null);
		// a search with no hit after one with hits shows its label and not the earlier rows
		search(screen.getWindow().getDecorView(), "三国");
		waitAsUser(results::isShown, 15000);
		search(screen.getWindow().getDecorView(), "不存在的游戏");
		waitAsUser(() -> screen.findViewById(R.id.act_seek_null).isShown(), 15000);
		assertFalse(results.isShown());
	}

	// ---------------------------------------------------------------- open times through search

	@Test
	public void searchFromTheOpenServerTableShowsEachGamesOpenTimes() throws Exception {
		freshSearchHistory();
		// a third server of 龙域传说, so its times fold behind "more"
		server.addOpenServer(101, "双线158服", System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
		FragmentActivity main = openHome();
		openTab(main, R.id.main_opean_clothing);
		waitAsUser(() -> serverRow(main, "双线156服") != null, 15000);
		tap(near(serverTable(main), R.id.home_fl_iv_xz));
		Intent open = nextStarted();
		assertEquals("SeekActivity", target(open));
		assertEquals(1, open.getIntExtra("opean", 0));

		SeekActivity screen = Robolectric.buildActivity(SeekActivity.class, open).setup().get();
		waitAsUser(() -> screen.findViewById(R.id.act_fl_seek_sousy) != null, 15000);
		search(screen.getWindow().getDecorView(), "龙域传说");
		ListView results = (ListView) screen.findViewById(R.id.act_seek_result);
		waitAsUser(() -> results.isShown() && results.getChildCount() > 0 && gameNames(results).get(0).equals("龙域传说"), 15000);
		View row = results.getChildAt(0);
		assertTrue(row.findViewById(R.id.item_seek_time_fl).isShown());
		android.widget.GridView times = (android.widget.GridView) row.findViewById(R.id.item_seek_game_mygv);
		assertEquals(2, times.getAdapter().getCount());
		tap(row.findViewById(R.id.item_seek_game_tv));
		times = (android.widget.GridView) results.getChildAt(0).findViewById(R.id.item_seek_game_mygv);
		assertEquals(3, times.getAdapter().getCount());
	}

	// ---------------------------------------------------------------- open-server table, reminders

	/** The view with this id nearest to a view (in the same screen part, as ids repeat across tabs). */
	private static View near(View from, int id) {
		for (View v = from; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			View found = v.findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Pulls the table down, the finger starting on the first row's time (its game grid takes drags). */
	private static void pullDownTable(FragmentActivity main) {
		ListView table = serverTable(main);
		for (int i = 0; i < table.getChildCount(); i++) {
			View time = table.getChildAt(i).findViewById(R.id.item_clothing_time);
			if (time != null) {
				pullDown(table, table.getChildAt(i).getTop() + time.getTop() + 2);
				return;
			}
		}
		throw new AssertionError("the table has no row");
	}

	private static ListView serverTable(FragmentActivity main) {
		return (ListView) main.findViewById(R.id.fragment_td_rv);
	}

	/** The table's row (one opening time) that lists this server, or null. */
	private static View serverRow(FragmentActivity main, String server) {
		ListView table = serverTable(main);
		for (int i = 0; table != null && i < table.getChildCount(); i++) {
			View row = table.getChildAt(i);
			if (row.findViewById(R.id.item_clothing_alert) != null && findText(row, server) != null) {
				return row;
			}
		}
		return null;
	}

	private FragmentActivity openServerTab() throws Exception {
		FragmentActivity main = openHome();
		openTab(main, R.id.main_opean_clothing);
		waitAsUser(() -> serverRow(main, "双线156服") != null, 15000);
		return main;
	}

	@Test
	public void openServerTableShowsTodayAndTomorrow() throws Exception {
		FragmentActivity main = openServerTab();
		assertTrue(requested("GetOpenServer/0/1/1/"));
		assertTrue(requested("GetOpenServer/1/1/1/"));
		// today's 10:00 holds two servers; tomorrow's row carries the tag
		View ten = serverRow(main, "双线156服");
		assertTrue(findText(ten, "群英88区") != null);
		assertFalse(ten.findViewById(R.id.item_clothing_tv).isShown());
		assertTrue(serverRow(main, "双线157服").findViewById(R.id.item_clothing_tv).isShown());
		assertTrue(serverRow(main, "农场2区") == null);

		// a game of the table opens its detail page
		View game = (View) findText(ten, "双线156服").getParent();
		tap(game.findViewById(R.id.item_opean_clothing_rl1));
		Intent detail = nextStarted();
		assertEquals("DetailActivity", target(detail));
		assertEquals(101, detail.getIntExtra("gid", 0));

		// pull to refresh asks the server again and shows a server added meanwhile
		server.addOpenServer(104, "觉醒14服", System.currentTimeMillis() + 3600 * 1000L);
		long before = requests("GetOpenServer/0/1/1/");
		ListView table = serverTable(main);
		pullDownTable(main);
		assertTrue(findText(table, "正在刷新...") != null);
		waitAsUser(() -> findText(table, "正在刷新...") == null, 15000);
		assertTrue(requests("GetOpenServer/0/1/1/") > before);
		waitAsUser(() -> serverRow(main, "觉醒14服") != null, 15000);
	}

	private android.app.AlertDialog tapAlert(FragmentActivity main, String server) {
		tap(serverRow(main, server).findViewById(R.id.item_clothing_alert));
		return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String alertText(FragmentActivity main, String server) {
		return ((TextView) serverRow(main, server).findViewById(R.id.item_clothing_alert)).getText().toString();
	}

	/** Runs the AlertService the app asked for, as the system would. */
	private org.robolectric.android.controller.ServiceController<AlertService> runStartedAlertService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AlertService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(AlertService.class, started).create().startCommand(0, 1);
	}

	private List<String> notificationTexts() {
		List<String> texts = new ArrayList<>();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
			texts.add(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
		}
		return texts;
	}

	@Test
	public void reminderTenMinutesBeforeOpeningNotifiesThen() throws Exception {
		ShadowAlarmManager.setAutoSchedule(true);
		long openAt = System.currentTimeMillis() + 2 * 3600 * 1000L;
		server.addOpenServer(103, "消消1服", openAt);
		FragmentActivity main = openServerTab();
		waitAsUser(() -> serverRow(main, "消消1服") != null, 5000);
		assertEquals("设置提醒", alertText(main, "消消1服"));

		android.app.AlertDialog dialog = tapAlert(main, "消消1服");
		tap(dialog.findViewById(R.id.item_dialog_alert_short_time));
		assertEquals("提前10分钟", alertText(main, "消消1服"));
		assertEquals(0, SharedPrefsUtils.getInt(app, "Time" + openAt));
		runStartedAlertService();

		// nothing until ten minutes before the opening; then the reminder
		long remindAt = openAt - 10 * 60 * 1000L;
		idleFor(remindAt - System.currentTimeMillis() - 60 * 1000L);
		assertTrue(notificationTexts().isEmpty());
		idleFor(2 * 60 * 1000L);
		assertEquals(java.util.Arrays.asList("您关注的游戏即将开服了....."), notificationTexts());

	}

	@Test
	public void reminderButtonChecksTheTimeLeft() throws Exception {
		FragmentActivity main = openHome();
		long soon = System.currentTimeMillis() + 5 * 60 * 1000L;
		long now = System.currentTimeMillis() + 6000;
		server.addOpenServer(103, "消消3服", soon);
		server.addOpenServer(104, "觉醒13服", now);
		openTab(main, R.id.main_opean_clothing);
		waitAsUser(() -> serverRow(main, "消消3服") != null && serverRow(main, "觉醒13服") != null, 5000);

		// with a ten-minute reminder set and less than ten minutes left, the button only tells how long
		tap(tapAlert(main, "消消3服").findViewById(R.id.item_dialog_alert_short_time));
		tap(serverRow(main, "消消3服").findViewById(R.id.item_clothing_alert));
		long left = soon - System.currentTimeMillis() - 10 * 60 * 1000L;
		assertEquals("还有" + (left / (60 * 1000) + 10) + "分钟即将开服", ShadowToast.getTextOfLatestToast());

		// a server that opened since the table was shown: too late
		View alert = serverRow(main, "觉醒13服").findViewById(R.id.item_clothing_alert);
		assertTrue(alert.isClickable());
		Thread.sleep(Math.max(0, now - System.currentTimeMillis() + 100));
		tap(alert);
		assertEquals("开服时间已过", ShadowToast.getTextOfLatestToast());
		assertFalse(alert.isClickable());
	}

	@Test
	public void cancellingAReminderRemovesIt() throws Exception {
		ShadowAlarmManager.setAutoSchedule(true);
		long openAt = System.currentTimeMillis() + 3 * 3600 * 1000L;
		server.addOpenServer(103, "消消2服", openAt);
		FragmentActivity main = openServerTab();
		waitAsUser(() -> serverRow(main, "消消2服") != null, 5000);

		tap(tapAlert(main, "消消2服").findViewById(R.id.item_dialog_alert_long_time));
		assertEquals("提前30分钟", alertText(main, "消消2服"));
		org.robolectric.android.controller.ServiceController<AlertService> service = runStartedAlertService();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		tap(tapAlert(main, "消消2服").findViewById(R.id.item_dialog_alert_close));
		assertEquals("设置提醒", alertText(main, "消消2服"));
		assertEquals(-1, SharedPrefsUtils.getInt(app, "Time" + openAt));
		assertEquals(AlertService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		idleFor(3 * 3600 * 1000L);
		assertTrue(notificationTexts().isEmpty());
	}

	// ---------------------------------------------------------------- channel versions, reserving

	@Test
	public void channelEntryListsItsVersions() throws Exception {
		Intent open = new Intent(app, ChannelGameListActivity.class).putExtra("gameId", 107).putExtra("title", "龙域传说专服")
				.putExtra("des", "专服福利");
		ChannelGameListActivity screen = Robolectric.buildActivity(ChannelGameListActivity.class, open).setup().get();
		waitAsUser(() -> gameNames((ListView) screen.findViewById(R.id.act_channel_game_list_lvp)).contains("龙域传说"), 15000);
		assertTrue(requested("GetGameInfo/107/"));
		assertTrue(requested("GetContentList/107/1/20/"));
		assertEquals(java.util.Arrays.asList("龙域传说"), gameNames((ListView) screen.findViewById(R.id.act_channel_game_list_lvp)));
		// its title bar offers the search screen
		tap(screen.findViewById(R.id.home_fl_iv_ss));
		assertEquals("SeekActivity", target(nextStarted()));
	}

	@Test
	public void reservingAnUnreleasedGameAsksOnceThenOpensIt() throws Exception {
		FragmentActivity main = openHome();
		ListView list = homeList(main);
		scrollToEnd(list);
		waitAsUser(() -> findText(list, "星际征途") != null, 15000);
		View row = (View) findText(list, "星际征途").getParent();
		while (row.findViewById(R.id.item_game_iv_gurl) == null) {
			row = (View) row.getParent();
		}
		View button = row.findViewById(R.id.item_game_iv_gurl);
		tap(button);
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		tap(dialog.findViewById(R.id.item_sub_dialog_btn));
		assertTrue(SharedPrefsUtils.getBoolean(app, "108SUB", false));
		Intent qq = nextStarted();
		assertEquals("NewDeatialActivity", target(qq));
		assertEquals(2, qq.getIntExtra("ID", 0));

		// a second tap: already reserved, the game's page opens
		tap(button);
		assertEquals("该游戏已预约", ShadowToast.getTextOfLatestToast());
		Intent detail = nextStarted();
		assertEquals("DetailActivity", target(detail));
		assertEquals(108, detail.getIntExtra("gid", 0));
	}

	// ---------------------------------------------------------------- screens nothing starts (by intent)

	@Test
	public void h5ChannelListsH5GamesAndWhatTheUserPlayed() throws Exception {
		logIn("player01", "123456");
		H5Activity screen = Robolectric.buildActivity(H5Activity.class, new Intent(app, H5Activity.class)).setup().get();
		waitAsUser(() -> gameNames((ListView) screen.findViewById(R.id.fragment_h5_lvp)).contains("口袋农场"), 15000);
		int uid = server.store().user("player01").sessionId;
		assertTrue(requested("GetUserGameLog/" + uid + "/4/"));
		assertTrue(requested("GetGameListBySort/2/1/1/0/"));
		assertTrue(requested("GetAPPBanner/24/"));
		assertEquals(java.util.Arrays.asList("口袋农场"), gameNames((ListView) screen.findViewById(R.id.fragment_h5_lvp)));

		// a game played from the list shows under 最近玩过 when the channel is opened again
		tap(screen.findViewById(R.id.item_game_iv_gurl));
		Robolectric.buildActivity(H5GameActivity.class, started(H5GameActivity.class)).setup();
		waitAsUser(() -> requested("PutUserGameLog/" + uid + "/106/"), 15000);
		H5Activity again = Robolectric.buildActivity(H5Activity.class, new Intent(app, H5Activity.class)).setup().get();
		waitAsUser(() -> again.findViewById(R.id.act_manage_grid_tv0) != null && "口袋农场".equals(text(again, R.id.act_manage_grid_tv0)), 15000);
		assertEquals("最近玩过", text(again, R.id.act_manage_grid_tv));
	}

	@Test
	public void rankingListShowsTheTopThreeAndSwitchesItsOrder() throws Exception {
		RankingListActivity screen = Robolectric.buildActivity(RankingListActivity.class, new Intent(app, RankingListActivity.class)).setup().get();
		waitAsUser(() -> screen.findViewById(R.id.item_rank_top_one_tv_name) != null
				&& "消消乐园".equals(((TextView) screen.findViewById(R.id.item_rank_top_one_tv_name)).getText().toString()), 15000);
		assertTrue(requested("GetGameListBySort/1/1/1/4/"));
		assertEquals("龙域传说", ((TextView) screen.findViewById(R.id.item_rank_top_two_tv_name)).getText().toString());
		assertEquals("三国群英志", ((TextView) screen.findViewById(R.id.item_rank_top_three_tv_name)).getText().toString());
		// the rest of the page below the top three, channel entries (_atype 3) left out
		assertEquals(java.util.Arrays.asList("战神觉醒", "仙侠奇缘BT版"), gameNames((ListView) screen.findViewById(R.id.act_rank_lvp)).subList(0, 2));

		tap(screen.findViewById(R.id.act_rank_newest_fl));
		waitAsUser(() -> requested("GetGameListBySort/1/1/1/1/")
				&& "星际征途".equals(((TextView) screen.findViewById(R.id.item_rank_top_one_tv_name)).getText().toString()), 15000);
	}

	@Test
	public void btChannelListsTheBtGames() throws Exception {
		BTActivity screen = Robolectric.buildActivity(BTActivity.class, new Intent(app, BTActivity.class)).setup().get();
		waitAsUser(() -> gameNames((ListView) screen.findViewById(R.id.fragment_h5_lvp)).contains("仙侠奇缘BT版"), 15000);
		assertTrue(requested("GetAPPBanner/23/"));
		assertTrue(requested("GetGameListByType/0/1/11/1/"));
		assertEquals(java.util.Arrays.asList("仙侠奇缘BT版"), gameNames((ListView) screen.findViewById(R.id.fragment_h5_lvp)));
	}
}
