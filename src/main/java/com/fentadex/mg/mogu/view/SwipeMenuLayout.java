/*
 * Lays out the children side by side from x 0: the content child at the full row width, then the
 * menu children after it. The menu is revealed by scrolling the layout horizontally between 0 and
 * menuWidth. A horizontal drag is claimed once it passes the touch slop, in onInterceptTouchEvent
 * when it starts on a child and in onTouchEvent otherwise. On release, a Scroller animates to the
 * open or closed offset and computeScroll moves it forward each frame.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List-row container: the first child is the content and fills the width; the other children form
 * a menu laid out to its right. Dragging the row left slides the menu in; releasing past half the
 * menu width opens it, otherwise it closes. Taps that do not drag go to the children as usual.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private final Scroller scroller;
    /**
     * Sum of the measured widths of the visible menu children, recomputed on every measure. It is
     * the largest allowed scroll offset.
     */
    private int menuWidth;
    private float downX;
    private float lastX;
    /**
     * True once the current gesture has moved horizontally past touchSlop. Both touch methods
     * share it, and each down resets it.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // Being clickable lets the layout take the down and the rest of the gesture when no child
        // consumes it.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content child is forced to exactly the row width; its height follows the
                // parent's height spec.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                // Menu children get an unspecified width spec, so each takes the width it wants.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
        }
        // resolveSize applies the parent's height spec to the content height, for example an exact
        // height overrides it.
        height = resolveSize(height, heightMeasureSpec);
        // Menu items take the content's height.
        for (int i = 1; i < getChildCount(); i++) {
            // Only children whose height differs are measured again, so each menu item gets
            // exactly the row height and keeps the width it chose.
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // The reported width is only the content width, so the menu lies past the right edge until
        // scrolled in.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed at top 0 with no padding or margins, each starting where the
            // previous one ended. With 360px content and two 80px items, the items start at 360
            // and 440.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording the start here as well as in onTouchEvent lets moves compare against
                // the same origin, whichever method receives them.
                downX = lastX = ev.getX();
                dragging = false;
                // A new touch halts a running open or close animation where it is, and the drag
                // continues from that offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance from the down point is compared with the slop.
                // Returning true hands the rest of the gesture to onTouchEvent, and the child gets
                // ACTION_CANCEL.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Keeps the enclosing list from taking over the gesture while the row is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers drags that start where no child took the down, since
                // onInterceptTouchEvent then sees no later moves.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left makes lastX - x positive, which raises scrollX and
                    // pulls the menu in. Clamping keeps it within 0..menuWidth; scrollX 30, lastX
                    // 200 and x 180 give target 50.
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half the menu opens: with menuWidth 160, a release at scrollX 81 opens
                    // and one at 80 closes.
                    if (getScrollX() > menuWidth / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                    dragging = false;
                    // Returning here, without the superclass call, keeps the release of a drag
                    // from counting as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        // The Scroller only computes positions over 200 ms; invalidate starts the redraws that
        // computeScroll carries on.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    public void openMenu() {
        smoothScrollTo(menuWidth);
    }

    /** Slides the menu away so only the content shows. */
    public void closeMenu() {
        // Animates back to offset 0 from wherever the row is now.
        smoothScrollTo(0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the interpolated offset and asks for another frame until the Scroller
            // reports it has finished.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
