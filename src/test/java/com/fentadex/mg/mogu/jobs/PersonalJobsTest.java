/*
 * Checks the personal tab fragment hosted in a bare FragmentActivity. It covers what the tab shows
 * logged in and logged out, that it reloads the coin balance and message count when resumed, and
 * which screen each row starts. `personalTab` sets the host up and then adds the fragment with
 * `commitNow`, so its views exist once the call returns. `opens` drains the application's queue of
 * started intents before tapping, so the intent read afterwards belongs to that tap alone.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DiscountExplainActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.MessageListActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.activity.TicklingActivity;
import com.fentadex.mg.mogu.fragment.PersonalFragment;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The personal centre, the update check, and the rows that open the messages, help, feedback and discount guide. */
public class PersonalJobsTest extends BackendTestCase {

	/** The personal tab, hosted as MainActivity hosts its tab fragments. */
	static ActivityController<FragmentActivity> personalTab() {
		// `setup` takes the host through create, start and resume to visible before the fragment
		// is added into `android.R.id.content`.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, PersonalFragment.newInstance("4")).commitNow();
		// Returns the controller rather than the activity, so a test can pause and resume the
		// host.
		return host;
	}

	/** The screen a tap on a row starts, after forgetting the ones started before. */
	private static String opens(View row) {
		// The empty body is intended: the loop only consumes queued intents until none remain.
		// Without it, an intent left by an earlier tap would be taken as this row's.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		tap(row);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A row that starts nothing fails here, not later with a null pointer on `getComponent`.
		assertNotNull(started);
		return started.getComponent().getClassName();
	}

	@Test
	public void personalCentreShowsTheUserAndRefreshesOnResume() {
		logIn("player01", "123456");
		// 1234 coins in hundredths should display as a balance of 12.34.
		server.creditCoins("player01", 1234);
		server.sendMessage("player01", "系统通知", "欢迎来到平台");
		server.sendMessage("player01", "活动通知", "冬季活动开始了");
		ActivityController<FragmentActivity> host = personalTab();
		final FragmentActivity tab = host.get();
		// The balance arrives asynchronously, so the text is polled rather than asserted once.
		waitFor(() -> "平台币余额 12.34".equals(text(tab, R.id.personal_info_plat_money)));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_user).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.personal_login).getVisibility());
		assertEquals("138****0001", text(tab, R.id.personal_info_bound_phone));
		// Two messages sent before the tab opened give a count of "2".
		assertEquals("2", text(tab, R.id.personal_nao_size));

		// coins credited and a message received while the user is away show when the tab comes back
		host.pause();
		// Changes made while the host is paused must show only after `resume`. 1000 more coins
		// take 12.34 to 22.34, and a third message takes the count to 3.
		server.creditCoins("player01", 1000);
		server.sendMessage("player01", "系统通知", "充值到账");
		host.resume();
		waitFor(() -> "平台币余额 22.34".equals(text(tab, R.id.personal_info_plat_money)));
		waitFor(() -> "3".equals(text(tab, R.id.personal_nao_size)));
		assertEquals(MessageListActivity.class.getName(), opens(tab.findViewById(R.id.f_personal_fl_me_news)));
	}

	@Test
	public void loggedOutTheRowsNeedingAnAccountOpenLogin() {
		// With no login, the tab shows its login view and hides both the user view and the message
		// count.
		FragmentActivity tab = personalTab().get();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_login).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.personal_user).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.personal_nao_size).getVisibility());
		// The messages row needs an account, so a guest's tap starts LoginActivity instead.
		assertEquals(LoginActivity.class.getName(), opens(tab.findViewById(R.id.f_personal_fl_me_news)));
		// help, feedback and the discount guide need no account
		assertEquals(OnlineHelpActivity.class.getName(), opens(tab.findViewById(R.id.f_personal_rl_online_help)));
		assertEquals(TicklingActivity.class.getName(), opens(tab.findViewById(R.id.f_personal_rl_feedback)));
		assertEquals(DiscountExplainActivity.class.getName(), opens(tab.findViewById(R.id.f_personal_tv_guide)));
	}

	@Test
	public void updateCheckWithNoAnswerLeavesTheTabWorking() {
		FragmentActivity tab = personalTab().get();
		// The update row is tapped, and three seconds of idle time pass with no update answer. The
		// tab must still be open, and its rows must still start screens.
		tap(tab.findViewById(R.id.f_personal_rl_version_updating));
		idleFor(3000);
		assertFalse(tab.isFinishing());
		assertEquals(TicklingActivity.class.getName(), opens(tab.findViewById(R.id.f_personal_rl_feedback)));
	}
}
