package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.content.res.Resources;

import com.fentadex.mg.mogu.MyApplication;

public class ContextUtils {
	public static Context getContext() {
		return MyApplication.getContext();
	}

	public static Resources getResources2() {
		return getContext().getResources();
	}

	public static String getString2(int id) {
		return getResources2().getString(id);
	}
	public static String[] getStringArray2(int id) {
		return getResources2().getStringArray(id);
	}

	public static String getPackageName2() {
		return getContext().getPackageName();
	}

	public static int dpToPx(int dp) {
		float density = getResources2().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest, e.g. 3 dp at density
		// 1.5 is 4.5, which gives 5.
		return (int) (dp * density + 0.5f);
	}

	public static int pxToDp(int px) {
		float density = getResources2().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	/**
	 * scaledDensity includes the user's font-size setting, unlike density.
	 */
	public static int spToPx(float sp) {
		final float scale = getResources2().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}
}
