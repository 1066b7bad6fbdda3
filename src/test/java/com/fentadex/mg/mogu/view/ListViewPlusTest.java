package com.fentadex.mg.mogu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ListViewPlus tells its listener when the list is pulled down past its refresh header (onRefresh)
 * and when more rows are wanted at the bottom (onLoadMore), once per refresh or load until
 * stopRefresh / stopLoadMore.
 */
@RunWith(RobolectricTestRunner.class)
public class ListViewPlusTest {

	private static class Recorder implements ListViewPlus.RefreshListener {
		int refreshes;
		int loads;

		@Override
		public void onRefresh() {
			refreshes++;
		}

		@Override
		public void onLoadMore() {
			loads++;
		}
	}

	private ListViewPlus list;
	private final Recorder recorder = new Recorder();

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ListViewPlus(activity);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
		list.setListViewPlusListener(recorder);
		activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a finger from y=100 down to y=600 and lifts it. */
	private void pullDown() {
		long down = SystemClock.uptimeMillis();
		float[] ys = {100, 250, 400, 600};
		send(down, MotionEvent.ACTION_DOWN, ys[0]);
		for (int i = 1; i < ys.length; i++) {
			send(down, MotionEvent.ACTION_MOVE, ys[i]);
		}
		send(down, MotionEvent.ACTION_UP, ys[ys.length - 1]);
	}

	private void send(long downTime, int action, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void pullingDownReportsOneRefreshUntilStopRefresh() {
		list.setRefreshEnable(true);
		list.setLoadEnable(false);
		// the refresh header is a real header of the list
		assertEquals(1, list.getHeaderViewsCount());

		pullDown();
		assertEquals(1, recorder.refreshes);
		assertEquals(0, recorder.loads);

		// still refreshing: another pull reports nothing
		pullDown();
		assertEquals(1, recorder.refreshes);

		list.stopRefresh();
		pullDown();
		assertEquals(2, recorder.refreshes);
		assertEquals(0, recorder.loads);
	}

	@Test
	public void comingToRestAtTheBottomReportsLoadMoreOnlyWhileLoadIsEnabled() {
		list.setRefreshEnable(true);
		list.setAutoLoadEnable(true);
		list.setLoadEnable(false);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(0, recorder.loads);

		list.setLoadEnable(true);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, recorder.loads);

		// still loading: nothing more until stopLoadMore
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, recorder.loads);
		list.stopLoadMore();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, recorder.loads);
		assertEquals(0, recorder.refreshes);
	}
}
