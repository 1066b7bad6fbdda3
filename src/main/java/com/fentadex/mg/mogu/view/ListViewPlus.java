/*
 * Intercepts touch moves to resize the header row and to track the pull-up distance, and watches
 * scroll events for auto-load. These become the refreshing and loading states that gate the two
 * listener calls. The header's height is headerView's layout-param height, changed only through
 * setHeaderHeight, and the footer exists only while load is enabled. Each listener call fires once
 * per state, and the caller has to call stopRefresh or stopLoadMore before the next one can fire.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more.
 * <p>
 * The refresh header is a real header view, so getHeaderViewsCount() counts it. Pulling the list
 * down past the header height and releasing reports onRefresh; pulling up at the bottom, tapping the
 * footer or (with auto-load) coming to rest on the last row reports onLoadMore, but only while load
 * is enabled. stopRefresh / stopLoadMore end each state. A scroll listener set by the caller is
 * kept and gets every scroll event.
 */
public class ListViewPlus extends ListView implements AbsListView.OnScrollListener {

    /** Callbacks for refresh and load-more. */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Same listener under another name. */
    public interface OnListViewPlusListener extends RefreshListener {
    }

    /** Same listener under another name. */
    public interface ListViewPlusListener extends RefreshListener {
    }

    /** Finger travel is divided by this, so the header follows at a slower pace. */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * Height of the header content, and the pull distance past which letting go starts a refresh.
     */
    private static final int HEADER_HEIGHT_DP = 60;
    /**
     * Pull-up distance, after OFFSET_RATIO, past which letting go at the bottom loads more.
     */
    private static final int LOAD_MORE_DELTA_DP = 50;

    /**
     * -1 means no gesture is being tracked; onTouchEvent sets it back on every up or cancel.
     */
    private float lastY = -1;
    /** Distance pulled up at the bottom in the current gesture. */
    private float pullUpDistance;
    /**
     * The last total reported by onScroll; auto-load needs it above 0 so that an empty list does
     * not load when it comes to rest.
     */
    private int totalItemCount;
    private RefreshListener listener;
    /**
     * The caller's listener; ListView keeps this view as its own listener and this view forwards
     * events to the caller's.
     */
    private OnScrollListener userScrollListener;

    private boolean refreshEnable = true;
    private boolean loadEnable = false;
    private boolean autoLoadEnable = false;
    private boolean refreshing = false;
    private boolean loading = false;

    private LinearLayout headerView;
    private TextView headerHint;
    private TextView headerTime;
    private ProgressBar headerProgress;
    /**
     * HEADER_HEIGHT_DP converted to pixels.
     */
    private int headerContentHeight;

    private LinearLayout footerView;
    private TextView footerHint;
    private boolean footerAdded = false;
    private int loadMoreDelta;

    public ListViewPlus(Context context) {
        super(context);
        init(context);
    }

    public ListViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        // Called on super so that this view stays ListView's real listener; the override below
        // only stores the caller's one.
        super.setOnScrollListener(this);
        headerContentHeight = dp(HEADER_HEIGHT_DP);
        loadMoreDelta = dp(LOAD_MORE_DELTA_DP);

        // Header: a container whose height is the pulled distance, holding content of fixed height
        // pinned to its bottom.
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        // ListView measures a row of height 0 at its natural height, so the container sits in a
        // wrapper that gives it its exact height.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setOrientation(LinearLayout.HORIZONTAL);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        content.addView(headerProgress, new LinearLayout.LayoutParams(dp(30), dp(30)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        content.addView(texts);
        headerView.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerContentHeight));
        LinearLayout headerWrap = new LinearLayout(context);
        headerWrap.addView(headerView);
        // Added with isSelectable false, so taps on the header do not select a row.
        addHeaderView(headerWrap, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setText("查看更多");
        footerView.addView(footerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        // Tapping the footer goes through the same checks as a pull-up.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            // The header collapses, but a refresh already running is not stopped.
            setHeaderHeight(0);
        }
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        if (enable && !footerAdded) {
            // footerAdded keeps the footer from being added twice or removed when absent.
            addFooterView(footerView, null, false);
            footerAdded = true;
        } else if (!enable && footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setListViewPlusListener(RefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the time of the last refresh in the header. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        // Null or empty hides the time line.
        headerTime.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running, so a second call has no effect.
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(View.GONE);
            headerHint.setText("下拉刷新");
            // The header collapses at once, with no animation.
            setHeaderHeight(0);
        }
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    public void stopLoadMore() {
        // Does nothing unless a load is running.
        if (loading) {
            loading = false;
            footerHint.setText("查看更多");
        }
    }

    public void onLoadComplete() {
        stopLoadMore();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Not passed to super; the stored listener only gets the events forwarded from onScroll
        // and onScrollStateChanged.
        userScrollListener = l;
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Negative heights from an upward drag are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        headerView.getLayoutParams().height = height;
        // Changing the params in place does not start a new layout, so requestLayout is needed.
        headerView.requestLayout();
    }

    private void startRefresh() {
        // Ignored while a refresh is running or while refresh is turned off.
        if (refreshing || !refreshEnable) {
            return;
        }
        refreshing = true;
        headerProgress.setVisibility(View.VISIBLE);
        headerHint.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // A load never starts while a refresh is running.
        if (loading || !loadEnable || refreshing) {
            return;
        }
        loading = true;
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no DOWN was seen, the first event seeds lastY so that the first delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y, so the delta is not affected by the list scrolling under the
                // finger.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header grows only at the top of the list with a downward delta, or changes
                // size while already open. Example: a 90 px drag divided by 1.8 adds 50 px.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
                    headerHint.setText(getHeaderHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list scrolled to its first row while the header changes size.
                    setSelection(0);
                    // Returning true skips ListView's own scrolling for this move.
                    return true;
                } else if (loadEnable && !loading && deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                    pullUpDistance += -deltaY / OFFSET_RATIO;
                    footerHint.setText(pullUpDistance > loadMoreDelta ? "松开载入更多" : "查看更多");
                }
                break;
            default:
                // Every action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture.
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // A header taller than its content on release starts a refresh; the header
                    // then rests at its content height while refreshing, or closes.
                    if (getHeaderHeight() > headerContentHeight) {
                        startRefresh();
                    }
                    setHeaderHeight(refreshing ? headerContentHeight : 0);
                } else if (pullUpDistance > loadMoreDelta && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                // Reset on every release so that pulls do not add up across gestures.
                pullUpDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Auto-load fires when scrolling stops with the last position visible; getCount includes
        // the header and the footer, so that position is the footer whenever load is enabled.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable
                && totalItemCount > 0 && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding; onScrollStateChanged reads it, and it counts the header and
        // footer rows too.
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
