package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.TopNewsInfoActivity;
import com.fentadex.mg.mogu.fragment.ZiXunFramgent;
import com.fentadex.mg.mogu.fragment.StrategyFramgent;
import com.fentadex.mg.mogu.fragment.PlatformExpenseFragemet;
import com.fentadex.mg.mogu.testing.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BgScratchCheck extends BackendTestCase {
	@Test
	public void smoke() throws Exception {
		check(new ZiXunFramgent(), R.id.fragment_zx_lv, "龙域传说12月版本更新公告");
		check(new StrategyFramgent(), R.id.fragment_gl_lv, "新手攻略：快速升级路线");
		logIn("player01", "123456");
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PlatformExpenseFragemet()).commitNow();
		waitFor(() -> a.findViewById(R.id.fragment_game_expense_lvp) != null);
		System.out.println("SMOKE platform ok");
	}
	private void check(Fragment f, int lv, String title) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("gid", 101);
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class, i).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		waitFor(() -> a.findViewById(lv) != null && ((ListView) a.findViewById(lv)).getAdapter() != null);
		ListView l = (ListView) a.findViewById(lv);
		l.measure(1000, 1000); l.layout(0,0,1000,2000);
		assertEquals(1, l.getAdapter().getCount());
		android.view.View row = l.getAdapter().getView(0, null, l);
		assertEquals(title, ((TextView) row.findViewById(R.id.item_zixun_title)).getText().toString());
		l.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TopNewsInfoActivity.class.getName(), next.getComponent().getClassName());
		TopNewsInfoActivity t = Robolectric.buildActivity(TopNewsInfoActivity.class, next).setup().get();
		waitFor(() -> t.findViewById(R.id.top_news_web) != null);
		assertEquals(title, ((TextView) t.findViewById(R.id.home_tv_sousuo)).getText().toString());
		System.out.println("SMOKE " + title + " url=" + shadowOf((android.webkit.WebView) t.findViewById(R.id.top_news_web)).getLastLoadedUrl());
	}
}
