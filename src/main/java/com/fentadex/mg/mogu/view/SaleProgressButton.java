/*
 * A progress button like ProgressButton, but 30 dp high, with 15 dp corners for type 0, and the
 * fill is drawn even at zero progress. After the rounded rectangle, two squares the size of the
 * radius fill its top-right and bottom-right corners, so the leading edge is square while the left
 * end stays round. With radius 0 those squares are empty.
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

public class SaleProgressButton extends Button {

    private long max = 100;
    private long progress;
    private int type = 1;
    private boolean progressEnable = true;

    public SaleProgressButton(Context context) {
        super(context);
    }

    public SaleProgressButton(Context context, AttributeSet attrs) {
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
            // Measured width times progress/max, rounded to the nearest pixel, e.g. 300 × 50 / 100
            // = 150.
            rect.right = (int) (getMeasuredWidth() * progress * 1.0f / max + 0.5f);
            rect.bottom = ContextUtils.dpToPx(30);
            int radius = 0;
            if (this.type == 0) {
                radius = ContextUtils.dpToPx(15);
            }
            canvas.drawRoundRect(rect, radius, radius, paint);
            // For type 0 these cover right-15dp to right at the top and the bottom, hiding the
            // right-hand rounding of the fill.
            canvas.drawRect(rect.right-radius,0, rect.right, radius,paint);
            canvas.drawRect(rect.right-radius,rect.bottom - radius, rect.right, rect.bottom,paint);
        }
        super.onDraw(canvas);
    }

}
