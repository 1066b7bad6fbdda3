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

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Issue 11: the task jobs (E1-E6) from the running app against the backend stand-in. */
public class TaskJobsTest extends BackendTestCase {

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

	/** Opens the welfare page as the shop's "任务" button does. */
	private WealTaskActivity openWelfare() {
		return Robolectric.buildActivity(WealTaskActivity.class).setup().get();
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
}
