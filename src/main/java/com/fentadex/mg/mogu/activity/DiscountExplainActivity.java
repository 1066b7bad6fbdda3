/*
 * Shows the banner images fetched for banner position "9" in a swipeable pager, with a row of dots
 * marking the current page. loadData fills the banner list; createView binds the layout and builds
 * the indicator before setting the adapter. A touch listener on the pager closes the screen when
 * the user swipes left on the last image.
 */
package com.fentadex.mg.mogu.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.io.IOException;
import java.util.List;

public class DiscountExplainActivity extends BaseActivity implements View.OnTouchListener {
    @Bind(R.id.act_discount_explain_vp)
    ViewPager actDiscountExplainVp;
    @Bind(R.id.act_discount_explain_indicator)
    LinearLayout actDiscountExplainIndicator;
    /**
     * Shared by the adapter, the dot indicator and the swipe check; a banner's index is its page
     * index and its dot's child index.
     */
    private List<HomeBean.GetAPPBannerResultBean> banners;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with the ACTION_UP position.
     */
    private float downX;
    private float downY;


    @Override
    public LoadingPager.LoadDataResult loadData() {
        AppBannerRequest homeApi = new AppBannerRequest();
        try {
            HomeBean homeBean = homeApi.load("9");
            banners = homeBean.getGetAPPBannerResult();
            return checkResult(homeBean);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_discount_explain, null);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }


    private void setupViews() {
        setupIndicator();
        actDiscountExplainVp.setAdapter(new BannerPagerAdapter());
    }

    /**
     * Clears the row so no old dots remain, then adds one 10dp dot per banner with a 10dp left
     * margin, the first one selected. The page listener resets every dot to the unselected image
     * and marks the one at the new position; with 4 banners, selecting page 2 leaves only the
     * third dot highlighted.
     */
    private void setupIndicator() {
        actDiscountExplainVp.setOnTouchListener(this);
        actDiscountExplainIndicator.removeAllViews();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                ImageView dot = new ImageView(ContextUtils.getContext());
                dot.setImageResource(R.drawable.weix);
                if (i == 0) {
                    dot.setImageResource(R.drawable.xuanz);
                }
                int widthDp = 10;
                int heightDp = 10;
                int width = ContextUtils.dpToPx(widthDp);
                int height = ContextUtils.dpToPx(heightDp);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                int leftMargin = ContextUtils.dpToPx(10);
                params.leftMargin = leftMargin;
                actDiscountExplainIndicator.addView(dot, params);
            }
        }
        actDiscountExplainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < banners.size(); i++) {
                    ImageView point_Iv = (ImageView) (actDiscountExplainIndicator.getChildAt(i));
                    point_Iv.setImageResource(R.drawable.weix);
                    if (i == position) {
                        point_Iv.setImageResource(R.drawable.xuanz);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns false so the ViewPager still receives every event and swipes normally; this listener
     * only watches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:

                // 获取当前抬起时坐标
                float upX = event.getRawX();
                float upY = event.getRawY();

                // 在最后一页向左横向滑动时关闭页面
                float distanceX = Math.abs(downX - upX);
                float distanceY = Math.abs(downY - upY);

                // Closes only when the last page is showing and the gesture was mostly horizontal
                // and leftward. With 3 banners on page 2, down at x 600 and up at x 200 with 50px
                // vertical drift gives 400 > 50 and 200 < 600, so the screen finishes.
                if (actDiscountExplainVp.getCurrentItem() == banners.size() - 1 && distanceX > distanceY && upX < downX) {
                    finish();
                }
                break;
        }
        return false;
    }

    /**
     * Each page is a freshly inflated item_splash_vp view that also serves as the key object:
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners != null ? banners.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(ContextUtils.getContext(), R.layout.item_splash_vp, null);
            ImageView imageIv = (ImageView) view.findViewById(R.id.item_splash_iv);
            final HomeBean.GetAPPBannerResultBean adBean = banners.get(position);
            // banner1 is shown until the _smallpic image has loaded.
            ImageLoader.getInstance().displayImage(ContextUtils.getContext(), adBean.get_smallpic(), imageIv, R.drawable.banner1);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
