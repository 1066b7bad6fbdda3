/*
 * Draws, on every onDraw, a circle centred in the view's bounds: a translucent black fill, a white
 * 2dp ring on the same oval, and the optional text centred on top. setText stores the string and
 * invalidates, so the next draw shows it.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round progress indicator with a text in its centre (for example "请上传" on an image that is
 * still to be uploaded): a translucent disc with a ring around it and the text on top.
 */
public class ProgressPieView extends View {

    private String text;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressPieView(Context context) {
        this(context, null);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Alpha 120 of 255 lets the content behind show through the disc.
        backgroundPaint.setColor(Color.argb(120, 0, 0, 0));
        strokePaint.setStyle(Paint.Style.STROKE);
        // The 2dp ring width is also what onDraw uses to inset the oval.
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        // Only triggers a redraw; a null text makes onDraw skip the text.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole ring inside the view instead of clipped at
        // its edges.
        float inset = strokePaint.getStrokeWidth() / 2;
        // Uses the smaller side so the oval is a circle, centred along the longer side; a 100x80
        // view gives size 80, left 10, top 0.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(rect, backgroundPaint);
        canvas.drawOval(rect, strokePaint);
        if (text != null) {
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs sit centred on the circle's middle.
            float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, rect.centerX(), y, textPaint);
        }
    }
}
