package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.MessageListActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.activity.SaleDetailActivity;
import com.fentadex.mg.mogu.activity.ShowMessageActivity;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The message list, and reading a message and following its action. */
public class MessageJobsTest extends BackendTestCase {

	/** Rows of the message list, header rows left out. */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps a row, after forgetting the screens started before. */
	private static void tapRow(ListView list, int row) {
		forgetStarted();
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
	}

	private static void forgetStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** Opens the list as the personal tab's "我的消息" does, once the two messages show. */
	private MessageListActivity openList() {
		final MessageListActivity screen = open(MessageListActivity.class, new Intent(), R.id.act_message_list);
		final ListView list = (ListView) screen.findViewById(R.id.act_message_list);
		waitFor(() -> rows(list) == 2);
		return screen;
	}

	@Test
	public void messageListShowsTheInboxAndOpensAMessage() {
		logIn("player01", "123456");
		server.sendMessage("player01", "系统通知", "欢迎来到平台");
		server.sendMessage("player01", "活动通知", "冬季活动开始了", 2, 0, "http://www.gameportal.example/event/winter.html");
		MessageListActivity screen = openList();
		ListView list = (ListView) screen.findViewById(R.id.act_message_list);
		assertEquals("我的消息", text(screen, R.id.home_tv_sousuo));

		// newest first; unread rows show their marker
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("活动通知", ((TextView) first.findViewById(R.id.item_message_list_tv_title)).getText().toString());
		assertEquals("冬季活动开始了", ((TextView) first.findViewById(R.id.item_message_list_tv_content)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_message_list_iv_show).getVisibility());

		tapRow(list, 1);
		Intent read = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ShowMessageActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("系统通知", read.getStringExtra("title"));
		assertEquals("欢迎来到平台", read.getStringExtra("content"));
		assertEquals(1, read.getIntExtra("isRead", 0));
		assertEquals(1, read.getIntExtra("position", -1));
	}

	@Test
	public void readingAMessageMarksItReadAndFollowsItsAction() {
		logIn("player01", "123456");
		server.sendMessage("player01", "系统通知", "欢迎来到平台");
		server.sendMessage("player01", "活动通知", "冬季活动开始了", 2, 0, "http://www.gameportal.example/event/winter.html");
		assertEquals(2, server.unreadMessages("player01"));
		MessageListActivity list = openList();
		ListView rows = (ListView) list.findViewById(R.id.act_message_list);

		// a plain notice: read it, then its button opens online help
		tapRow(rows, 1);
		final ShowMessageActivity notice = open(ShowMessageActivity.class, shadowOf(list).getNextStartedActivityForResult().intent, R.id.act_show_message_tv_btn);
		assertEquals("系统通知", text(notice, R.id.act_show_message_tv_title));
		assertEquals("欢迎来到平台", text(notice, R.id.act_show_message_tv_des));
		assertEquals(1, server.unreadMessages("player01"));
		assertEquals(View.VISIBLE, notice.findViewById(R.id.act_show_message_tv_btn).getVisibility());
		forgetStarted();
		tap(notice.findViewById(R.id.act_show_message_tv_btn));
		Intent help = shadowOf(notice).getNextStartedActivity();
		assertEquals(OnlineHelpActivity.class.getName(), help.getComponent().getClassName());

		// a type-2 message offers agree / refuse; once refused, reopening it shows the button,
		// which opens the message's page
		tapRow(rows, 0);
		Intent second = shadowOf(list).getNextStartedActivityForResult().intent;
		final ShowMessageActivity offer = open(ShowMessageActivity.class, second, R.id.act_show_message_tv_btn);
		assertEquals(0, server.unreadMessages("player01"));
		assertEquals(View.VISIBLE, offer.findViewById(R.id.item_message_list_ll_dickering).getVisibility());
		assertEquals(View.GONE, offer.findViewById(R.id.act_show_message_tv_btn).getVisibility());
		tap(offer.findViewById(R.id.item_message_list_tv_refuse));
		assertEquals(View.GONE, offer.findViewById(R.id.item_message_list_ll_dickering).getVisibility());
		final ShowMessageActivity again = open(ShowMessageActivity.class, second, R.id.act_show_message_tv_btn);
		assertEquals(View.VISIBLE, again.findViewById(R.id.act_show_message_tv_btn).getVisibility());
		forgetStarted();
		tap(again.findViewById(R.id.act_show_message_tv_btn));
		Intent web = shadowOf(again).getNextStartedActivity();
		assertEquals(NewDeatialActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.gameportal.example/event/winter.html", web.getStringExtra("url"));

		// the list, opened again, shows both read
		ListView reopened = (ListView) openList().findViewById(R.id.act_message_list);
		for (int row = 0; row < 2; row++) {
			View shown = reopened.getAdapter().getView(reopened.getHeaderViewsCount() + row, null, reopened);
			assertEquals(View.INVISIBLE, shown.findViewById(R.id.item_message_list_iv_show).getVisibility());
		}
	}

	@Test
	public void aTradeMessageOpensTheListing() {
		logIn("player01", "123456");
		server.sendMessage("player01", "还价通知", "180", 1, 1, "");
		server.sendMessage("player01", "系统通知", "欢迎来到平台");
		MessageListActivity screen = openList();
		tapRow((ListView) screen.findViewById(R.id.act_message_list), 1);
		Intent sale = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SaleDetailActivity.class.getName(), sale.getComponent().getClassName());
		assertEquals(1, sale.getIntExtra("gameOrderId", 0));
		assertEquals(1, sale.getIntExtra("isRead", 0));
		assertTrue(sale.getIntExtra("id", 0) > 0);
	}
}
