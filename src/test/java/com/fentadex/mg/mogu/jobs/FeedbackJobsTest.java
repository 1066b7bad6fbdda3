/*
 * Robolectric tests that drive the feedback form and the discount guide against the test server
 * held in `server`. The feedback tests fill the content and contact fields, pick a picture, tap
 * commit, then check the toast and the JSON body the server recorded. The guide test checks that
 * the pager is filled from a banner request.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.DiscountExplainActivity;
import com.fentadex.mg.mogu.activity.TicklingActivity;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** Feedback with images, and the discount guide. */
public class FeedbackJobsTest extends BackendTestCase {

	/**
	 * Builds the activity with an empty intent through `setup()`, then polls until `viewId` can be
	 * found, so callers never touch a view that has not been laid out yet.
	 */
	private static <T extends Activity> T open(Class<T> screen, final int viewId) {
		final T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
		waitFor(() -> activity.findViewById(viewId) != null);
		return activity;
	}

	/** Adds a picture to the form through the image picker. */
	private static void pickPicture(TicklingActivity screen) throws Exception {
		tap(screen.findViewById(R.id.act_tick_pic));
		pickAPicture(screen, "shot.png");
	}

	@Test
	public void feedbackWithAnImageReachesTheServer() throws Exception {
		final TicklingActivity screen = open(TicklingActivity.class, R.id.act_tick_commit);
		((EditText) screen.findViewById(R.id.act_tick_content)).setText("下载太慢");
		((EditText) screen.findViewById(R.id.act_tick_contacts)).setText("13800000000");

		pickPicture(screen);
		tap(screen.findViewById(R.id.act_tick_commit));
		// The activity finishing marks a completed submit, so the toast and the server's record
		// are only checked after this wait.
		waitFor(() -> screen.isFinishing());
		assertEquals("亲,您的留言已收到!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.feedback().size());
		JsonObject sent = new JsonParser().parse(server.feedback().get(0)).getAsJsonObject();
		assertEquals("下载太慢", sent.get("text").getAsString());
		assertEquals("13800000000", sent.get("link").getAsString());
		// No login happens in this test, and the form sends a uid of "0".
		assertEquals("0", sent.get("uid").getAsString());
		// With one picture picked, `screenN` carries data and `screenT` stays empty.
		assertFalse(sent.get("screenN").getAsString().isEmpty());
		assertTrue(sent.get("screenT").getAsString().isEmpty());
	}

	@Test
	public void feedbackNeedsContentAndContact() throws Exception {
		final TicklingActivity screen = open(TicklingActivity.class, R.id.act_tick_commit);
		// The picture is picked first, so both refusals below happen with an image already
		// attached; the empty content is reported before the empty contact.
		pickPicture(screen);
		tap(screen.findViewById(R.id.act_tick_commit));
		assertEquals("亲~反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.act_tick_content)).setText("建议");
		tap(screen.findViewById(R.id.act_tick_commit));
		assertEquals("亲~请联系方式不能为空哦", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Neither refused tap may post anything, which is why `get(0)` below reads the one good
		// submit.
		assertTrue(server.feedback().isEmpty());

		// the picture picked before the refused submits goes with the next good one
		((EditText) screen.findViewById(R.id.act_tick_contacts)).setText("13800000000");
		tap(screen.findViewById(R.id.act_tick_commit));
		waitFor(() -> screen.isFinishing());
		JsonObject sent = new JsonParser().parse(server.feedback().get(0)).getAsJsonObject();
		assertFalse(sent.get("screenN").getAsString().isEmpty());
	}

	@Test
	public void discountGuideShowsTheServersPages() {
		DiscountExplainActivity screen = open(DiscountExplainActivity.class, R.id.act_discount_explain_vp);
		ViewPager pages = (ViewPager) screen.findViewById(R.id.act_discount_explain_vp);
		// One page here matches one banner from the `GetAPPBanner/9/` request checked next.
		assertEquals(1, pages.getAdapter().getCount());
		assertTrue(server.log().stream().anyMatch(l -> l.contains("GetAPPBanner/9/")));
	}
}
