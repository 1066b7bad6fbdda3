package com.fentadex.mg.mogu.uitls;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Static-only helpers for colour math, brightness tests and palette inspection.
 */
public class ColorHelper {

    private ColorHelper() {
        //Cannot be instantiated
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LIGHT, DARK, UNKNOWN})
    public @interface Brightness {
    }

    public static final int LIGHT = 0;
    public static final int DARK = 1;
    public static final int UNKNOWN = 2;


    // contrast ratio of the relative luminances: (L2 + 0.05) / (L1 + 0.05)
    public static float getContrastRatio(int argb1, int argb2) {
        // Each channel is turned from sRGB into linear light before weighting. For example 128/255
        // ≈ 0.502 becomes ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216. Alpha is ignored.
        float r1 = Color.red(argb1) / 255f;
        float g1 = Color.green(argb1) / 255f;
        float b1 = Color.blue(argb1) / 255f;
        r1 = r1 < 0.03928f ? r1 / 12.92f : (float) Math.pow((r1 + 0.055f) / 1.055f, 2.4f);
        g1 = g1 < 0.03928f ? g1 / 12.92f : (float) Math.pow((g1 + 0.055f) / 1.055f, 2.4f);
        b1 = b1 < 0.03928f ? b1 / 12.92f : (float) Math.pow((b1 + 0.055f) / 1.055f, 2.4f);
        // The weights sum to 1, so L1 is in [0, 1].
        float L1 = 0.2126f * r1 + 0.7152f * g1 + 0.0722f * b1;
        float r2 = Color.red(argb2) / 255f;
        float g2 = Color.green(argb2) / 255f;
        float b2 = Color.blue(argb2) / 255f;
        r2 = r2 < 0.03928f ? r2 / 12.92f : (float) Math.pow((r2 + 0.055f) / 1.055f, 2.4f);
        g2 = g2 < 0.03928f ? g2 / 12.92f : (float) Math.pow((g2 + 0.055f) / 1.055f, 2.4f);
        b2 = b2 < 0.03928f ? b2 / 12.92f : (float) Math.pow((b2 + 0.055f) / 1.055f, 2.4f);
        float L2 = 0.2126f * r2 + 0.7152f * g2 + 0.0722f * b2;
        // The ratio is argb2 over argb1, not max over min. White against black gives 1.05 / 0.05 =
        // 21, and the swapped order gives 1/21.
        return Math.abs((L2 + 0.05f) / (L1 + 0.05f));
    }

    /**
     * @param rgb   the color to manipulate
     * @param alpha the new alpha component in range [0..255]
     * @return a copy of the given color with the given alpha component
     */
    @CheckResult
    public static @ColorInt
    int withAlpha(@ColorInt int rgb, @IntRange(from = 0, to = 255) int alpha) {
        // Keeps the RGB bits and replaces the top byte. For example, 0xFF112233 with alpha 0x80
        // gives 0x80112233.
        return rgb & 0x00ffffff | (alpha << 24);
    }

    /**
     * @param rgb         the color to manipulate
     * @param alphaFactor the new alpha component in range [0..1]
     * @return a copy of the given color with the given alpha component
     */
    @CheckResult
    public static @ColorInt
    int withAlphaFactor(@ColorInt int rgb, @FloatRange(from = 0, to = 1) float alphaFactor) {
        // The cast truncates, so 0.5 gives 127 (0x7F), not 128.
        return withAlpha(rgb, (int) (255 * alphaFactor));
    }

    /**
     * Blend <var>c1</var> and <var>c2</var> using the ratio between them specified by <var>ratio</var>. A
     * ratio of 0.0 will result in <var>c1</var>, a ratio of 1.0 will result in <var>c2</var>. Any value
     * in-between will be an accurate blend between the two colors.
     */
    @CheckResult
    public static @ColorInt
    int blendColors(@ColorInt int c1, @ColorInt int c2, @FloatRange(from = 0, to = 1) float ratio) {
        // Each channel is interpolated linearly and truncated. Blending 0 and 255 at ratio 0.5
        // gives 127. A ratio outside [0, 1] can push channels outside 0..255.
        final float inverseRatio = 1 - ratio;
        final float a = Color.alpha(c1) * inverseRatio + Color.alpha(c2) * ratio;
        final float r = Color.red(c1) * inverseRatio + Color.red(c2) * ratio;
        final float g = Color.green(c1) * inverseRatio + Color.green(c2) * ratio;
        final float b = Color.blue(c1) * inverseRatio + Color.blue(c2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public static @Brightness
    int getPaletteBrightness(Palette palette) {
        Palette.Swatch s = findDominantSwatch(palette);
        // Gives UNKNOWN for a null palette or one with no swatches.
        return s == null ? UNKNOWN : isDarkHsl(s.getHsl()) ? DARK : LIGHT;
    }

    @Nullable
    public static Palette.Swatch findDominantSwatch(Palette pPalette) {
        Palette.Swatch maxSwatch = null;
        if (pPalette != null) {
            for (Palette.Swatch swatch : pPalette.getSwatches()) {
                // The comparison is strict, so on equal populations the earlier swatch is kept.
                if (maxSwatch == null || swatch.getPopulation() > maxSwatch.getPopulation()) {
                    maxSwatch = swatch;
                }
            }
        }
        return maxSwatch;
    }

    public static boolean isBitmapDark(@NonNull Bitmap bitmap, int x, int y) {
        // At most three colours are extracted. The pixel at (x, y) is read only when the palette
        // yields no swatches.
        Palette p = Palette.from(bitmap).maximumColorCount(3).generate();
        return p == null || p.getSwatches().size() <= 0 ? isDarkColor(bitmap.getPixel(x, y)) : getPaletteBrightness(p) == DARK;
    }

    public static boolean isDarkHsl(float[] hsl) {
        // hsl[2] is lightness. Exactly 0.5 counts as light.
        return hsl[2] < 0.5f;
    }

    public static boolean isDarkColor(@ColorInt int rgb) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(rgb, hsl);
        return isDarkHsl(hsl);
    }

    public static @ColorInt
    int adjustLightness(@ColorInt int color, boolean darken, @FloatRange(from = 0, to = 1) float value) {
        // Only lightness changes. Hue and saturation round-trip through HSL.
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        hsl[2] = MathUtil.clamp(0f, 1f, darken ? hsl[2] * (1 - value) : hsl[2] * (1 + value));
        return ColorUtils.HSLToColor(hsl);
    }
}
