/*
 * Divides its height into 27 equal cells, one per entry of LETTERS, and onDraw paints each letter
 * in its cell, highlighting the one at index choose. onTouchEvent turns the touch's y into a cell
 * index, updates choose, notifies the listener and the overlay TextView, then invalidates so the
 * highlight is redrawn. Lifting or cancelling resets choose to -1.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Side index bar with the letters A-Z and #. While it is touched it reports the letter under the
 * finger (once per change) and shows that letter in the overlay TextView given by setTextView,
 * which is hidden again when the finger lifts.
 */
public class QuickIndexBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /** Same listener under another name. */
    public interface LetterChangedListener extends OnTouchingLetterChangedListener {
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index of the highlighted letter. -1 means none, which matches no cell in onDraw.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Float division shares the height evenly among the 27 cells; 540px gives 20px per cell.
        float cellHeight = getHeight() * 1f / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#ff5400") : Color.parseColor("#808080"));
            // Centres each letter across the bar's width using its own measured width.
            float x = (width - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits half the text size below the cell's centre, which roughly centres
            // the glyph. With 20px cells and 24px text, letter A's baseline is at 10 + 12 = 22.
            float y = cellHeight * i + cellHeight / 2 + paint.getTextSize() / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell: with height 540, y 95 gives 95 / 540 * 27 = 4.75, truncated to 4,
        // which is E. The cast truncates toward zero, so a y just above the top still gives 0;
        // indexes outside 0..26 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Down and move both land here. Acting only when index differs from choose gives
                // one callback per change of letter, not one per move event.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, makes the following moves and the up come
        // to this view.
        return true;
    }
}
