/*
 * Builds rounded-rectangle backgrounds in code; getRoundDrawable returns a new GradientDrawable on
 * each call, so changing one caller's drawable does not touch another's.
 */
package com.fentadex.mg.mogu.uitls;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables built in code.
 */
public class BitmapCache {

    public static class SampleViewUtil {

        /**
         * A rectangle filled with color whose corners are rounded by cornerDp (dp). A strokeColor
         * other than 0 draws a 1 dp outline in that colour; 0 draws none.
         */
        public static Drawable getRoundDrawable(int color, int cornerDp, int strokeColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setCornerRadius(ContextUtils.dpToPx(cornerDp));
            // 0 is the ARGB value of fully transparent, so treating it as "no outline" loses
            // nothing visible.
            if (strokeColor != 0) {
                drawable.setStroke(ContextUtils.dpToPx(1), strokeColor);
            }
            return drawable;
        }
    }
}
