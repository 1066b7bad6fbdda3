package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.fentadex.mg.mogu.MyApplication;

public class ContextUtils {
	/** Width of the screen the app's pixel sizes were designed for. */
	private static final float DESIGN_WIDTH_PX = 720f;

	public static Context getContext() {
		return MyApplication.getContext();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int id) {
		return getResources().getString(id);
	}
	public static String[] getStringArray(int id) {
		return getResources().getStringArray(id);
	}

	public static String getPackageName() {
		return getContext().getPackageName();
	}

	public static int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest, e.g. 3 dp at density
		// 1.5 is 4.5, which gives 5.
		return (int) (dp * density + 0.5f);
	}

	public static int dip2px(int dp) {
		return dpToPx(dp);
	}

	public static int pxToDp(int px) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	/**
	 * scaledDensity includes the user's font-size setting, unlike density.
	 */
	public static int spToPx(float sp) {
		final float scale = getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	/**
	 * A text size given in pixels of the 720-px-wide design, scaled to this screen's width and
	 * returned in sp for TextView.setTextSize(float). E.g. 30 gives 15 sp on a 720-px xhdpi and on
	 * a 1080-px xxhdpi screen.
	 */
	public static float scaleSize(int designPx) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return designPx * (metrics.widthPixels / DESIGN_WIDTH_PX) / metrics.scaledDensity;
	}
}
