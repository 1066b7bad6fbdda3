/*
 * Stand-in for PagerSlidingTabStrip (com.gxz), the tab strip of GameDealActivity and MeDealFramgent.
 * Bound to a ViewPager, it shows one tab per page titled with the adapter's page title, draws a
 * line under the selected tab, an underline along the bottom and dividers between tabs, selects
 * the pager's page when a tab is clicked, and follows the pager as it turns. Only the setters the
 * app calls; sizes are in dp.
 */
package com.gxz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF888888;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int INDICATOR_COLOR = 0xFF333333;
    private static final int UNDERLINE_COLOR = 0x1A000000;
    private static final int DIVIDER_COLOR = 0x1A000000;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;

    private boolean shouldExpand;
    private int dividerPaddingTopBottom = 12;
    private int underlineHeight = 2;
    private int indicatorHeight = 8;
    private int tabPaddingLeftRight = 20;
    private boolean fadeEnabled;
    private float zoomMax;
    private boolean smoothScrollWhenClickTab = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        // The attrs are only passed on, and colours and sizes start from fixed defaults, unlike
        // the library, which reads its own XML attributes for them.
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position, smoothScrollWhenClickTab);
                }
            });
            tabsContainer.addView(tab);
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentOffset = 0f;
        applyLayout();
    }

    private void applyLayout() {
        int pad = dp(tabPaddingLeftRight);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setPadding(pad, 0, pad, 0);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            float scale = fadeEnabled && selected ? 1.0f + zoomMax : 1.0f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
    }

    private void scrollToTab(int position, float offset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();

        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(INDICATOR_COLOR);
        canvas.drawRect(left, height - dp(indicatorHeight), right, height, paint);

        paint.setColor(UNDERLINE_COLOR);
        canvas.drawRect(0, height - dp(underlineHeight), tabsContainer.getWidth(), height, paint);

        paint.setColor(DIVIDER_COLOR);
        int padding = dp(dividerPaddingTopBottom);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), padding, tab.getRight(), height - padding, paint);
        }
    }

    /** True: the tabs share the whole width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        applyLayout();
    }

    /** Top and bottom gap of the dividers between tabs. */
    public void setDividerPaddingTopBottom(int dp) {
        dividerPaddingTopBottom = dp;
        invalidate();
    }

    /** Height of the line along the bottom. */
    public void setUnderlineHeight(int dp) {
        underlineHeight = dp;
        invalidate();
    }

    /** Height of the line under the selected tab. */
    public void setIndicatorHeight(int dp) {
        indicatorHeight = dp;
        invalidate();
    }

    /** Left and right padding of each tab. */
    public void setTabPaddingLeftRight(int dp) {
        tabPaddingLeftRight = dp;
        applyLayout();
    }

    /** True: the selected tab's title is enlarged by the zoom factor. */
    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    /** How much larger the selected tab's title is drawn when fading is on (0.3 = 30%). */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }

    /** True: clicking a tab scrolls the pager smoothly to its page. */
    public void setSmoothScrollWhenClickTab(boolean smooth) {
        smoothScrollWhenClickTab = smooth;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
