/*
 * Measures and places the children in rows in two passes that must agree. onMeasure wraps to a new
 * row when the next child plus the gap would pass the content width, and sums the row heights.
 * onLayout repeats the same wrapping to give each child its x and y. GONE children are skipped in
 * both passes, and setmLines triggers a new measure and layout.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) left to right and wraps to a new line when a row is full. Children keep
 * their own wrap-content size, with a fixed gap between them. Only the first mLines lines are shown;
 * children past that are not laid out.
 */
public class FlowLayout extends ViewGroup {

    /** Most lines shown; 0 or less means no limit. */
    private int mLines = 0;
    /**
     * Fixed at 10dp; the gap between rows uses the same value.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        verticalSpacing = horizontalSpacing;
    }

    public void setmLines(int lines) {
        this.mLines = lines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, a single row holds every child.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this view's padding out of the parent specs, so each child gets
            // its own wrap or match size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Example: row width 300, gap 30 and children of 120 and 160 give 120 + 30 + 160 = 310
            // > 300, so the 160 child starts row two; lineWidth > 0 lets an over-wide child sit
            // alone on a row instead of leaving one empty.
            if (lines == 0 || (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxLineWidth)) {
                // At the cap the loop stops before the next row begins, so later children add
                // neither height nor width.
                if (mLines > 0 && lines == mLines) {
                    break;
                }
                if (lines > 0) {
                    // A finished row's height plus one gap is added when the next row starts; the
                    // last row is added after the loop.
                    totalHeight += lineHeight + verticalSpacing;
                }
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += horizontalSpacing + w;
                lineHeight = Math.max(lineHeight, h);
            }
            widest = Math.max(widest, lineWidth);
        }
        // With no visible children lineHeight is 0, so the height is just the padding.
        totalHeight += lineHeight;

        // EXACTLY keeps the given width; otherwise the widest row plus padding is used, capped by
        // the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lines == 0) {
                lines = 1;
            } else if (x > getPaddingLeft() && x + w > maxRight) {
                if (mLines > 0 && lines == mLines) {
                    // Past the last shown line: the rest stay unplaced.
                    for (int j = i; j < getChildCount(); j++) {
                        // A zero-size layout keeps those children from drawing at positions left
                        // over from an earlier pass.
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    return;
                }
                lines++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x already includes the gap, so the next x + w > maxRight test matches onMeasure's
            // lineWidth + gap + w check.
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
