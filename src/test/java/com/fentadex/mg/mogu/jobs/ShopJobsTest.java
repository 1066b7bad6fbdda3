/*
 * Drives the welfare shop screens through Robolectric, using the products, categories and accounts
 * the backend serves. Each test opens an activity and builds list and grid cells straight from
 * their adapters, with no need for a laid-out screen. It then taps a cell or button and checks
 * which activity the tap asks to start, and with which extras. The helper opens empties the
 * application's queue of started activities before the tap, so the intent it returns belongs to
 * that tap alone. Account state decides where a tap leads, so each test sets it first with logIn
 * or a user added without a phone.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.FreeSnatchActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.SnatchShopActivity;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The welfare shop, and its free and prize products by category. */
public class ShopJobsTest extends BackendTestCase {

	/** The screen a tap starts, after forgetting the ones started before. */
	private static Intent opens(View view) {
		// Each getNextStartedActivity call removes one intent from the shadow's queue. Looping
		// until null empties it, so a screen started earlier cannot be mistaken for this tap's
		// result.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		tap(view);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// If the tap started nothing, the test fails here, instead of name() later throwing on a
		// null intent.
		assertNotNull(started);
		return started;
	}

	private static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** The cell of the shop's product grid (the one row under the banner and module headers). */
	private static View shopProduct(SnatchShopActivity shop, int position) {
		ListView list = (ListView) shop.findViewById(R.id.act_snatch_shop_lv);
		// Adapter position getHeaderViewsCount() is the first row after the headers, and that row
		// holds the grid. A null convertView makes the adapter build a fresh row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		GridView grid = (GridView) row.findViewById(R.id.gv);
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void welfareShopListsTheBestSellersAndOpensAProduct() {
		SnatchShopActivity shop = open(SnatchShopActivity.class, new Intent(), R.id.act_snatch_shop_lv);
		View top = shopProduct(shop, 0);
		assertEquals("三国群英志元宝卡", text(top, R.id.item_snatch_shop_tv_gv_tv));
		assertEquals("￥ 20", text(top, R.id.item_snatch_shop_gv_tv_money));
		// a product needs an account
		assertEquals(LoginActivity.class.getName(), name(opens(top.findViewById(R.id.item_snatch_shop_tv_gv_ll))));

		logIn("player01", "123456");
		// Once logged in, the same cell opens the product page instead. The page carries the
		// product's id and page address as extras.
		Intent page = opens(top.findViewById(R.id.item_snatch_shop_tv_gv_ll));
		assertEquals(NewDeatialActivity.class.getName(), name(page));
		assertEquals(1, page.getIntExtra("ID", -1));
		assertEquals("http://shop.gameportal.example/p/603", page.getStringExtra("url"));

		// the module's 夺宝 and 宝贝 buttons open the two product areas
		Intent snatch = opens(shop.findViewById(R.id.item_snatch_shop_tv_snatch));
		assertEquals(FreeSnatchActivity.class.getName(), name(snatch));
		assertEquals(1, snatch.getIntExtra("id", 0));
		assertEquals(2, opens(shop.findViewById(R.id.item_snatch_shop_tv_baby)).getIntExtra("id", 0));
	}

	@Test
	public void productAreaShowsItsCategoriesAsTabs() {
		logIn("player01", "123456");
		// Area 1 is the one the shop's first module button opens, and its two category tabs are
		// checked below.
		FreeSnatchActivity area = open(FreeSnatchActivity.class, new Intent().putExtra("id", 1), R.id.act_free_snatch_vp);
		assertEquals("特卖场", text(area.getWindow().getDecorView(), R.id.home_tv_sousuo));
		ViewPager pages = (ViewPager) area.findViewById(R.id.act_free_snatch_vp);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals("数码", tabTitle(area, 0));
		assertEquals("周边", tabTitle(area, 1));

		// the first category holds the two 数码 products
		GridView grid = (GridView) pages.getChildAt(0);
		assertEquals(2, grid.getAdapter().getCount());
		View product = grid.getAdapter().getView(0, null, grid);
		assertEquals("蓝牙耳机", text(product, R.id.item_snatch_shop_tv_gv_tv));
		Intent page = opens(product.findViewById(R.id.item_snatch_shop_tv_gv_ll));
		assertEquals(NewDeatialActivity.class.getName(), name(page));
		assertEquals("http://shop.gameportal.example/p/601", page.getStringExtra("url"));
	}

	@Test
	public void aPrizeProductNeedsABoundPhone() {
		// The null third argument registers this account without a phone number, so the tap below
		// shows a dialog instead of a product page.
		server.addUser("nophone01", "123456", null);
		logIn("nophone01", "123456");
		FreeSnatchActivity area = open(FreeSnatchActivity.class, new Intent().putExtra("id", 1), R.id.act_free_snatch_vp);
		GridView grid = (GridView) ((ViewPager) area.findViewById(R.id.act_free_snatch_vp)).getChildAt(0);
		tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_snatch_shop_tv_gv_ll));
		// The dialog shown most recently in this test; asserting it is non-null proves the tap
		// opened a dialog.
		Dialog bind = ShadowDialog.getLatestDialog();
		assertNotNull(bind);
		Intent started = opens(bind.findViewById(R.id.item_dialog_bind_phone_xyb));
		assertEquals(BindPhoneActivity.class.getName(), name(started));
	}

	private static String tabTitle(FreeSnatchActivity area, int i) {
		// getTitleView(i) returns the text view of tab i in the SlidingTabLayout, so the test
		// reads the category name the activity put there.
		com.flyco.tablayout.SlidingTabLayout tabs = (com.flyco.tablayout.SlidingTabLayout) area.findViewById(R.id.act_free_snatch_tabs);
		return tabs.getTitleView(i).getText().toString();
	}
}
