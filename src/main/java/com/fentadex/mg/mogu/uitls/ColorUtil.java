/*
 * Static helpers for Android color ints: a luminance-based contrast ratio, alpha replacement,
 * per-channel ARGB blending, HSL lightness scaling, and dark/light tests. The brightness path runs
 * isDarkAt, then paletteBrightness, then dominantSwatch, then isDarkHsl, with isDark on a single
 * pixel as the fallback. Every one of these tests treats HSL lightness below 0.5 as dark. Nothing
 * is shared between calls and the class cannot be instantiated.
 */
package com.fentadex.mg.mogu.uitls;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 色彩工具类
 */
public class ColorUtil {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Brightness {
    }

    /**
     * These are the results of paletteBrightness; UNKNOWN means no swatch was available to judge.
     */
    public static final int LIGHT = 0;
    public static final int DARK = 1;
    public static final int UNKNOWN = 2;

    private ColorUtil() {
        //no instance
    }

    /**
     * Returns the contrast ratio between {@code colorOne} and {@code colorTwo}.
     */
    public static float contrastRatio(@ColorInt int colorOne, @ColorInt int colorTwo) {
        // Each channel is scaled to 0..1 and linearized from sRGB, with a linear segment below
        // 0.03928 and a power curve above, before weighting into relative luminance.
        float redOne = Color.red(colorOne) / 255f;
        redOne = redOne < 0.03928f ? redOne / 12.92f : (float) Math.pow((redOne + 0.055f) / 1.055f, 2.4f);
        float greenOne = Color.green(colorOne) / 255f;
        greenOne = greenOne < 0.03928f ? greenOne / 12.92f : (float) Math.pow((greenOne + 0.055f) / 1.055f, 2.4f);
        float blueOne = Color.blue(colorOne) / 255f;
        blueOne = blueOne < 0.03928f ? blueOne / 12.92f : (float) Math.pow((blueOne + 0.055f) / 1.055f, 2.4f);
        float luminanceOne = 0.2126f * redOne + 0.7152f * greenOne + 0.0722f * blueOne;
        float redTwo = Color.red(colorTwo) / 255f;
        redTwo = redTwo < 0.03928f ? redTwo / 12.92f : (float) Math.pow((redTwo + 0.055f) / 1.055f, 2.4f);
        float greenTwo = Color.green(colorTwo) / 255f;
        greenTwo = greenTwo < 0.03928f ? greenTwo / 12.92f : (float) Math.pow((greenTwo + 0.055f) / 1.055f, 2.4f);
        float blueTwo = Color.blue(colorTwo) / 255f;
        blueTwo = blueTwo < 0.03928f ? blueTwo / 12.92f : (float) Math.pow((blueTwo + 0.055f) / 1.055f, 2.4f);
        float luminanceTwo = 0.2126f * redTwo + 0.7152f * greenTwo + 0.0722f * blueTwo;
        // Returns (L2 + 0.05) / (L1 + 0.05), so argument order matters: black then white gives
        // 1.05 / 0.05 = 21, while white then black gives 0.05 / 1.05 ≈ 0.048.
        return Math.abs((0.05f + luminanceTwo) / (0.05f + luminanceOne));
    }

    @CheckResult
    @ColorInt
    public static int withAlpha(@ColorInt final int baseColor, @IntRange(from = 0, to = 255) final int alpha) {
        // Only the low 8 bits of alpha land in the top byte. For example, base 0xFF112233 with
        // alpha 128 gives 0x80112233, and the RGB bits are untouched.
        final int alphaMask = alpha << 24;
        final int rgbMask = 0x00ffffff & baseColor;
        return alphaMask | rgbMask;
    }

    @CheckResult
    @ColorInt
    public static int withAlphaFactor(@ColorInt final int baseColor, @FloatRange(from = 0f, to = 1f) float alphaFactor) {
        // The product is truncated, so a factor of 0.5 gives alpha 127, not 128.
        return withAlpha(baseColor, (int) (255f * alphaFactor));
    }

    @CheckResult
    @ColorInt
    public static int blend(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0f, to = 1f) float ratio) {
        // This is linear interpolation per channel, alpha included: ratio 0 returns color1 and
        // ratio 1 returns color2. Red 200 and 100 at ratio 0.25 gives 200·0.75 + 100·0.25 = 175,
        // and fractions are dropped by the int casts.
        final float inverseRatio = 1f - ratio;
        float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public static int paletteBrightness(Palette palette) {
        Palette.Swatch swatch = dominantSwatch(palette);
        // A null palette, or one with no swatches, yields UNKNOWN.
        return swatch != null
                ? isDarkHsl(swatch.getHsl()) ? DARK : LIGHT
                : UNKNOWN;
    }

    @Nullable
    public static Palette.Swatch dominantSwatch(Palette palette) {
        Palette.Swatch dominantSwatch = null;
        if (palette != null) {
            for (Palette.Swatch swatch : palette.getSwatches()) {
                // The strict comparison keeps the first swatch seen when populations tie.
                if (dominantSwatch == null
                        || swatch.getPopulation() > dominantSwatch.getPopulation()) {
                    dominantSwatch = swatch;
                }
            }
        }
        return dominantSwatch;
    }

    // Get whether image is dark around given point,
    // Generates palette to decide. Otherwise uses pixel color
    public static boolean isDarkAt(@NonNull Bitmap bitmap, int x, int y) {
        boolean isDark;

        // The palette is capped at three colors. When swatches exist the whole bitmap decides, and
        // x, y are not consulted.
        Palette palette = Palette.from(bitmap).maximumColorCount(3).generate();

        if (palette == null || palette.getSwatches().size() <= 0) {
            // This is reached only when there are no swatches; then the single pixel at x, y
            // decides.
            isDark = isDark(bitmap.getPixel(x, y));
        } else {
            isDark = paletteBrightness(palette) == DARK;
        }

        return isDark;
    }

    public static boolean isDarkHsl(float[] hsl) {
        // Index 2 of the HSL triple is lightness, and exactly 0.5 counts as light.
        return hsl[2] < 0.5f;
    }

    public static boolean isDark(@ColorInt int color) {
        final float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        return isDarkHsl(hsl);
    }

    @ColorInt
    public static int adjustLightness(@ColorInt int color, boolean adjustDown, @FloatRange(from = 0f, to = 1f) float percent) {
        // Lightness is scaled rather than shifted. With percent 0.2, adjusting down turns 0.5 into
        // 0.4, and adjusting up turns 0.9 into 1.08, which is then passed to MathUtil.clamp with
        // bounds 0 and 1.
        float modifier = 1f + (adjustDown ? -percent : percent);
        final float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        hsl[2] = MathUtil.clamp(0f, 1f, hsl[2] * modifier);
        return ColorUtils.HSLToColor(hsl);
    }
}
