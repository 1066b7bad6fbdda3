/*
 * Overrides onMeasure to work out one side from the other through picRatio. All children are
 * measured with exact specs for the inner box, and the padding is added back for the layout's own
 * size. setPicRatio and setCurRelative request a new layout so the change applies on the next
 * pass. Plain FrameLayout measuring is used when the ratio is not positive, the leading side is 0,
 * or curRelative is neither constant.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps a width/height ratio (picRatio = width / height). With curRelative 0 the
 * width is the given one and the height follows (height = width / ratio); with 1 the height is the
 * given one and the width follows (width = height * ratio). Children are measured to exactly that
 * size less the padding.
 */
public class RatioFrameLayout extends FrameLayout {

    public static final int RELATIVE_WIDTH = 0;
    public static final int RELATIVE_HEIGHT = 1;

    private float picRatio = 1f;
    private int curRelative = RELATIVE_WIDTH;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicRatio(float picRatio) {
        this.picRatio = picRatio;
        requestLayout();
    }

    public void setCurRelative(int curRelative) {
        this.curRelative = curRelative;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        if (picRatio > 0 && curRelative == RELATIVE_WIDTH && widthSize > 0) {
            // Padding is removed before applying the ratio, so the ratio holds for the child area,
            // not the whole layout.
            int childWidth = widthSize - hPadding;
            // Rounds to the nearest pixel: width 300, no padding and ratio 1.5 give 300 / 1.5 +
            // 0.5 = 200.5, cast to 200.
            int childHeight = (int) (childWidth / picRatio + 0.5f);
            measureChildren(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            // The width spec's mode is not checked, and the height spec plays no part in this
            // branch.
            setMeasuredDimension(widthSize, childHeight + vPadding);
        } else if (picRatio > 0 && curRelative == RELATIVE_HEIGHT && heightSize > 0) {
            int childHeight = heightSize - vPadding;
            // Height 200 with ratio 1.5 gives 200 * 1.5 + 0.5 = 300.5, cast to 300.
            int childWidth = (int) (childHeight * picRatio + 0.5f);
            measureChildren(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(childWidth + hPadding, heightSize);
        } else {
            // Also taken for a ratio of 0 or less, so the division above never sees a zero ratio.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
