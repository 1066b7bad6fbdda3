/*
 * Checks that a BaseActivity screen first shows LoadingPager's loading view. After the background
 * load ends and the main looper runs, the screen's content view is added and shown. The activity
 * is only created, the pager's children are inspected before and after idling the looper, and the
 * inflated view is compared with what the activity finds.
 */
package com.fentadex.mg.mogu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.RetrievePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A screen built on BaseActivity shows LoadingPager's loading view while its loadData runs on the
 * task executor, and then the view its createView builds.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityLoadingTest {

	@Test
	public void screenGoesFromLoadingToItsContentView() throws Exception {
		// Only create runs, so nothing posted to the main looper has run yet when the pager is
		// inspected.
		ActivityController<RetrievePwdActivity> controller = Robolectric.buildActivity(RetrievePwdActivity.class).create();
		RetrievePwdActivity activity = controller.get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The pager is the first child of the activity's content frame.
		LoadingPager pager = (LoadingPager) content.getChildAt(0);

		// The load result is posted to the main looper, which has not run yet: only the loading,
		// empty and error views exist, and the loading one shows.
		assertEquals(3, pager.getChildCount());
		View loadingView = pager.getChildAt(0);
		assertEquals(View.VISIBLE, loadingView.getVisibility());
		assertEquals(View.GONE, pager.getChildAt(1).getVisibility());
		assertEquals(View.GONE, pager.getChildAt(2).getVisibility());

		// Wait for the loader thread, then let the main looper apply its result.
		long deadline = System.currentTimeMillis() + 10000;
		// The loop ends when the fourth child appears or after 10 s. A timeout is left for the
		// assertions below to report.
		while (pager.getChildCount() == 3 && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(LoadingPager.STATE_SUCCESS, pager.currentState);
		assertEquals(4, pager.getChildCount());
		View screen = pager.getChildAt(3);
		assertEquals(View.VISIBLE, screen.getVisibility());
		assertEquals(View.GONE, loadingView.getVisibility());
		// the content view is the one RetrievePwdActivity.createView inflated
		assertNotNull(screen.findViewById(R.id.act_retrieve_et_phone));
		// assertSame shows that the activity's own lookup reaches this view, so the content view
		// sits in the activity's view tree.
		assertSame(screen.findViewById(R.id.act_retrieve_et_phone), activity.findViewById(R.id.act_retrieve_et_phone));
	}
}
