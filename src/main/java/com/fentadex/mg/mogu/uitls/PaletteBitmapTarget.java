/*
 * Picasso target that shows a loaded cover image, then tints the status bar, toolbar and an
 * optional floating action button to match it. Palette analyses the image's top strip in the
 * background, and its listener decides whether that strip is dark. It then derives a status bar
 * colour from the dominant swatch and animates the window toward it. Toolbar and button colours
 * change only on Lollipop or later, and only when that colour differs from the current one; older
 * versions get a fixed translucent toolbar.
 */
package com.fentadex.mg.mogu.uitls;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.fentadex.mg.mogu.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PaletteBitmapTarget implements Target {

    private static final float threshold = 0.075f; // 暗相閾值 0.075
    private Activity activity;
    private ImageView coverImage;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private FloatingActionButton fab;

    /**
     * Without a collapsing toolbar or button, the toolbar later takes the status bar colour at 80%
     * opacity and no tint is applied.
     */
    public PaletteBitmapTarget(Activity activity, ImageView coverImage, Toolbar toolbar) {
        this(activity, coverImage, null, toolbar, null);
    }

    public PaletteBitmapTarget(Activity activity, ImageView coverImage,
                               @Nullable CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar,
                               @Nullable FloatingActionButton fab) {
        this.activity = activity;
        this.coverImage = coverImage;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.fab = fab;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        coverImage.setImageResource(R.drawable.shili);
        coverImage.setImageBitmap(bitmap);

        // only the top strip of the image (behind the status bar) is analysed
        int spanCount = 24; // dp
        // Converts 24 dp to pixels for the current density, e.g. 72 px at a density of 3.0; the
        // region spans the full width, since its right edge is width minus one.
        int topRegion = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                spanCount, activity.getResources().getDisplayMetrics());
        assert bitmap != null;
        // At most 16 colours are kept, and the default filters are cleared so near-black and
        // near-white colours can also form swatches; generate runs in the background and reports
        // to the listener.
        Palette.from(bitmap).maximumColorCount(16).clearFilters()
                .setRegion(0, 0, bitmap.getWidth() - 1, topRegion)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onGenerated(Palette palette) {
                        boolean isDark;
                        // The result is read as 1 for dark and 2 for undecided; any other value
                        // counts as light.
                        int lightness = ColorHelper.getPaletteBrightness(palette);

                        // 2: the palette gives no answer, so sample the bitmap's pixels instead
                        if (lightness == 2) {
                            isDark = ColorHelper.isBitmapDark(bitmap, bitmap.getWidth() / 2, 0);
                        } else {
                            isDark = lightness == 1;
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop or later
                            // The colour starts as the current one, so it stays unchanged when no
                            // swatch is found or when the strip is light before Marshmallow, which
                            // has no light status bar style.
                            int statusBarColor = activity.getWindow().getStatusBarColor();
                            Palette.Swatch swatch = ColorHelper.findDominantSwatch(palette);
                            // if no swatch is chosen this means there is no need to bother updating
                            if (swatch != null && (isDark || Build.VERSION.SDK_INT >= Build.VERSION_CODES
                                    .M)) {
                                statusBarColor = ColorHelper.adjustLightness(swatch.getRgb(),
                                        isDark, 0.075f);

                                if (!isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES
                                        .M) {
                                    // A light strip on Marshmallow or later also asks
                                    // StatusBarUtils for the light status bar style, using the
                                    // cover view.
                                    StatusBarUtils.setLightStatusBar(coverImage);
                                }
                            }
                            // if the chosen bar colour is different to the current one, animate a colour transition to it
                            if (statusBarColor != activity.getWindow().getStatusBarColor()) {
                                // Animates from the current to the chosen colour over 500 ms with
                                // an accelerating curve, writing each ARGB step to the window;
                                // ofArgb needs Lollipop, which the enclosing check guarantees.
                                ValueAnimator statusBarColorAnim = ValueAnimator.ofArgb(activity.getWindow()
                                        .getStatusBarColor(), statusBarColor);
                                statusBarColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        activity.getWindow().setStatusBarColor((Integer) animation.getAnimatedValue());
                                    }
                                });
                                statusBarColorAnim.setDuration(500L);
                                statusBarColorAnim.setInterpolator(new AccelerateInterpolator());
                                statusBarColorAnim.start();

                                // blend in black when the contrast against white exceeds 0.8
                                boolean lightStatusBar = ColorHelper.getContrastRatio(Color.WHITE, statusBarColor)
                                        > 0.8;
                                if (lightStatusBar) {
                                    statusBarColor = ColorHelper.blendColors(statusBarColor,
                                            activity.getResources().getColor(R.color.black_000000), 0.2f);
                                }

                                // With a collapsing toolbar, the scrim gets a fixed opaque colour
                                // and the toolbar's own background alpha is zero; otherwise the
                                // toolbar shows the derived colour at 80% alpha.
                                if (collapsingToolbar != null) {
                                    collapsingToolbar.setContentScrimColor(ColorHelper.withAlphaFactor(Color.parseColor("#FF5400"), 1.0f));
                                    toolbar.setBackgroundColor(ColorHelper.withAlphaFactor(statusBarColor, 0.0f));
                                } else {
                                    toolbar.setBackgroundColor(ColorHelper.withAlphaFactor(statusBarColor, 0.8f));
                                }

                                if (fab != null) {
                                    // The button tint is fixed and does not follow the image.
                                    fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5400")));
                                }
                            }
                        } else {
                            // Before Lollipop the window colour is neither read nor animated; only
                            // the toolbar gets a fixed translucent grey.
                            toolbar.setBackgroundColor(Color.parseColor("#33999999"));
                        }
                    }
                });
    }

    /**
     * Neither a failure nor the start of a load changes any view, so the cover keeps what it
     * showed before.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
