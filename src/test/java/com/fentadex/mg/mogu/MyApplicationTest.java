package com.fentadex.mg.mogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void applicationFromManifestStartsWithItsResources() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		assertSame(app, MyApplication.getContext());
		assertEquals("蘑菇游戏助手", app.getString(R.string.app_name));

		ActivityInfo launcher = app.getPackageManager().getActivityInfo(
				new ComponentName(app, "com.fentadex.mg.mogu.activity.MainActivity"), PackageManager.GET_META_DATA);
		assertEquals(R.style.AppTheme, launcher.getThemeResource());
		// the search settings are one map under three names
		MyApplication my = (MyApplication) app;
		my.valueMap.put("open", "1");
		assertEquals("1", my.configMap.get("open"));
	}
}
