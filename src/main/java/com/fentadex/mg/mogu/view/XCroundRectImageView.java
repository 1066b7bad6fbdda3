/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view. The radius is fixed at
 * construction, and each onDraw rebuilds the path, clips the canvas and lets ImageView draw inside
 * it.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class XCroundRectImageView extends ImageView {

    private static final int RADIUS_DP = 10;

    /**
     * The path and rect are reused on every draw and rebuilt from the current size, so a resize
     * needs no extra handling.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public XCroundRectImageView(Context context) {
        this(context, null);
    }

    public XCroundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCroundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is converted to pixels once; at xhdpi (density 2) 10 dp gives 20 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Restoring to the saved count after drawing keeps the clip from reaching anything the
        // parent draws next.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
