/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner), the banner pager of HomePictureHolder, under
 * the shortened names that caller uses (a_2: the page-click listener, a(): start, b(): pause). It
 * shows one page per item given to setPages, each made by a holder from the given factory; turns
 * to the next page (wrapping round) every setDelayedTime milliseconds while started; shows a row
 * of indicator dots (setIndicatorRes: unselected, selected) along the bottom; and reports a click
 * on a page with the page's index.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.a.b;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {

    /** Listens for clicks on the banner's pages. */
    public interface a_2 {
        /** The page at this position was clicked. */
        void a(View view, int position);
    }

    /** Where the indicator dots sit along the bottom. */
    public enum IndicatorAlign {
        CENTER
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> pages = new ArrayList<>();
    private com.zhouwei.mzbanner.a.a_2 holderCreator;
    private a_2 clickListener;
    private int delayedTime = 3000;
    private boolean running;
    private int unselectedRes;
    private int selectedRes;
    private boolean indicatorVisible = true;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            int count = pages.size();
            if (count > 1) {
                // Wraps from the last page back to the first with a smooth scroll across every
                // page. The library instead keeps paging forward endlessly when looping.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is a plain full-width pager. The library can also show the neighbouring pages
        // beside the current one, which this stub never does.
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        indicator.setGravity(Gravity.CENTER);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setBannerPageClickListener(a_2 listener) {
        clickListener = listener;
    }

    /** Shows one page per item; each page's view comes from a new holder of the factory. */
    public <T> void setPages(List<T> data, com.zhouwei.mzbanner.a.a_2 creator) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        holderCreator = creator;
        pager.setAdapter(new BannerAdapter());
        buildIndicator();
    }

    /** The drawables of an unselected and the selected indicator dot. */
    public void setIndicatorRes(int unselected, int selected) {
        unselectedRes = unselected;
        selectedRes = selected;
        buildIndicator();
    }

    /** Milliseconds between page turns while started. */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        // The align argument is ignored and the dots are always centred; the library's
        // IndicatorAlign also offers LEFT and RIGHT.
        indicator.setGravity(Gravity.CENTER);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Starts turning the pages every delayed time. */
    public void a() {
        handler.removeCallbacks(turnPage);
        running = true;
        handler.postDelayed(turnPage, delayedTime);
    }

    /** Stops turning the pages. */
    public void b() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        indicator.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);
        updateIndicator();
    }

    private void updateIndicator() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == current ? selectedRes : unselectedRes;
            if (res != 0) {
                ((ImageView) indicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            b<Object> holder = holderCreator.a();
            View view = holder.a(container.getContext());
            holder.a(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.a(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
