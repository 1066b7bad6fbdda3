/*
 * Keeps EditText's input handling but replaces its drawing: onDraw paints a bordered box split
 * into six cells, plus one filled dot for each character in getText. The constructor limits input
 * to six numeric characters, hides the cursor and turns off long-press and text selection.
 * onSelectionChanged pins the caret to the end of the text.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Six-digit payment password box: a numeric EditText of at most 6 digits that draws six cells
 * and a dot in each cell that holds a digit, instead of the text itself. The cursor is hidden.
 */
public class PayPsdInputView extends EditText {

    private static final int MAX_COUNT = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dp in pixels. It is the border stroke width, and half of it is the inset that keeps
        // the stroke inside the view.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#cccccc"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The typed text is not drawn, only the cells and a dot per digit.
        float half = density / 2;
        // Width and height shrink by one stroke and the box starts half a stroke in, so both sides
        // of the stroke stay within the view. For example, a 300px view at density 2 gives width
        // 298 and cells about 49.67px wide.
        float width = getWidth() - density;
        float height = getHeight() - density;
        float cellWidth = width / MAX_COUNT;
        rect.set(half, half, half + width, half + height);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < MAX_COUNT; i++) {
            // Draws the five inner dividers at i = 1..5; the outer rectangle already supplies the
            // first and last edges.
            float x = half + cellWidth * i;
            canvas.drawLine(x, half, x, half + height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // The radius is one eighth of the smaller of cell width and height, so the dots fit in
        // both tall and flat cells.
        float radius = Math.min(cellWidth, height) / 8;
        // Draws at most six dots, starting in the leftmost cell, one per typed character.
        for (int i = 0; i < length && i < MAX_COUNT; i++) {
            // Each dot is centred in its cell: x is the cell's left edge plus half a cell, and y
            // is the box's vertical middle.
            canvas.drawCircle(half + cellWidth * i + cellWidth / 2, half + height / 2, radius, dotPaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Keeps the caret at the end, so digits are always added and deleted at the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // Any caret or selection away from the end is moved back to the end. Returning skips
            // the superclass notification for the rejected position.
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
