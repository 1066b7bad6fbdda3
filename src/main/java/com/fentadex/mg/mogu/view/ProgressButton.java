/*
 * A button that paints a progress fill under its text. onDraw draws a rectangle from the left edge
 * whose width is the measured width scaled by progress/max, then lets Button draw its text on top.
 * setProgress redraws at once; setMax, setType and setProgressEnable take effect on the next draw.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.fentadex.mg.mogu.uitls.ContextUtils;

/**
 * 自定义带进度的button
 */

public class ProgressButton extends Button {

    private long max = 100;
    private long progress;
    /**
     * Type 0 gives an opaque fill with 6 dp corners; any other value gives a translucent (alpha
     * 200) fill with square corners.
     */
    private int type = 1;
    private boolean progressEnable = true;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressEnable(boolean progressEnable) {
        this.progressEnable = progressEnable;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progressEnable) {

            int color = Color.argb(200, 255, 84, 0);// 进度的颜色颜色

            if (this.type == 0) {
                color = Color.argb(255, 255, 84, 0);
            }// 进度的颜色颜色
            Paint paint = new Paint();
            paint.setAntiAlias(true);// 不显示锯齿
            paint.setColor(color);// 设置画笔颜色
            RectF rect = new RectF();
            rect.left = 0;
            rect.top = 0;
            // Rounded to the nearest pixel, e.g. width 200, progress 30 and max 100 give 60.5,
            // then 60.
            rect.right = (int) (getMeasuredWidth() * progress * 1.0f / max + 0.5f);
            rect.bottom = ContextUtils.dpToPx(40);
            int radius = 0;
            if (this.type == 0) {
                radius = ContextUtils.dpToPx(6);
            }
            // Nothing is drawn when progress is zero or negative.
            if (progress > 0) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }

        }
        super.onDraw(canvas);
    }

}
