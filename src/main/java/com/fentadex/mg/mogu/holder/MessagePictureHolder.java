/*
 * Runs an image carousel: a ViewPager that seems endless because it reports a very large page
 * count and maps each page to an image by position modulo the list size, with one indicator dot
 * per image. setImages installs the adapter, rebuilds the dots, jumps to a page near the middle
 * and starts an AutoScrollTask. That task advances one page every 3000 ms on the application
 * handler. Scrolling pauses while a finger is down or the pager is detached from its window, and
 * resumes on release or reattach.
 */
package com.fentadex.mg.mogu.holder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.util.List;

public class MessagePictureHolder extends BaseHolder {

    @Bind(R.id.home_viewpager)
    ViewPager homeViewpager;
    @Bind(R.id.home_viewpager_indicator)
    LinearLayout homeViewpagerIndicator;
    /**
     * Resource ids of the carousel images. The list must not be empty once set, because several
     * steps divide by its size.
     */
    private List<Integer> images;
    /**
     * Created once, on the first setImages. Later rebinds reuse it and add no second attach
     * listener.
     */
    private MessagePictureHolder.AutoScrollTask autoScroller;

    @Override
    protected void bindData(Object data) {
        setImages((List<Integer>) data);
    }

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_message_picture, null);
    }


    protected void setImages(List<Integer> images) {
        this.images = images;
        homeViewpager.setAdapter(new ImagePagerAdapter());
        homeViewpagerIndicator.removeAllViews();
        //添加指示器
        for (int i = 0; i < this.images.size(); i++) {
            //创建指示点
            //创建一个imageview对象
            ImageView ivPoint = new ImageView(ContextUtils.getContext());
            //设置图片
            ivPoint.setImageResource(R.drawable.fag);
            // The first dot starts selected because the pager starts on a page that maps to image
            // 0.
            if (i == 0) {
                ivPoint.setImageResource(R.drawable.fang);
            }
            //设置布局参数
            int width = ContextUtils.dpToPx(10);
            int height = ContextUtils.dpToPx(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = ContextUtils.dpToPx(10);
            params.bottomMargin = ContextUtils.dpToPx(10);
            //添加到小容器里面
            homeViewpagerIndicator.addView(ivPoint, params);
        }

        //根据viewpager的滚动状态，去更新小点
        homeViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //选择到对应位置的索引值
                position = position % (images.size());
                // Every dot is reset and only the one for the mapped index is marked. For example,
                // with 3 images, page 4999 gives 4999 % 3 = 1, so the second dot is selected. This
                // relies on the indicator having one child per image, which the loop above
                // ensures.
                for (int i = 0; i < images.size(); i++) {
                    ImageView imageView = (ImageView) homeViewpagerIndicator.getChildAt(i);
                    //先设为未选中的点
                    imageView.setImageResource(R.drawable.fag);
                    if (i == position) {
                        //当前页对应的点设为选中
                        imageView.setImageResource(R.drawable.fang);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //从一个较大的、能被图片数整除的位置开始
        int index = 5000 - 5000 % images.size();
        // Starting near the middle of the 10000 pages leaves about 5000 pages of room in each
        // direction. The start is rounded down to a multiple of the image count: for 3 images it
        // is 5000 - 5000 % 3 = 4998, which maps to image 0 and matches the first selected dot.
        homeViewpager.setCurrentItem(index);
        if (autoScroller == null) {
            autoScroller = new MessagePictureHolder.AutoScrollTask();
            autoScroller.start();
            // Auto-scroll runs only while the pager is attached to a window.
            homeViewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    autoScroller.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    autoScroller.stop();
                }
            });
        }

        // The touch listener is replaced on every setImages, so only one is active at a time.
        homeViewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing removes the pending scroll, so the page does not move under the
                        // finger.
                        autoScroller.stop();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL://按下后滑出界面。相当于抬起手指
                        autoScroller.start();
                        break;
                }

                return false;//不消费事件，不影响Viewpager滑动
            }
        });
    }

    /**
     * Pages are built on demand for whichever of the reported positions the pager needs, and
     * removed again when it drops them.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            //无限轮播
            if (images != null) {
               return 10000;
            }
            return 0;//返回0的时候不会播了
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns is the page view itself, so a page matches its
            // key only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //每次得到一个item都需要创建一个对应的view
            //无限轮播
            final int realPosition = position % images.size();
            // The modulo wraps the page index onto the list: with 4 images, page 5001 shows image
            // 1. Each page gets a new ImageView, so one image can be shown by several live views
            // at once.
            int resId = images.get(realPosition);

            ImageView view = new ImageView(ContextUtils.getContext());
            //拉伸填满
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only logs the 0-based index of the tapped image and starts no other action.
                    LogUtils.log("第" + realPosition + "张图片被点击了");
                }
            });

            view.setImageResource(resId);
            //添加view到container中
            container.addView(view);
            //返回当前创建的view控件
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }

    /**
     * start first cancels any pending post of this task, so repeated starts from touch and attach
     * events still leave one queued run.
     */
    class AutoScrollTask implements Runnable {

        //开始滚动
        public void start() {
            stop();
            MyApplication.getHandler().postDelayed(this, 3000);
        }

        //自动滚动停止
        public void stop() {
            MyApplication.getHandler().removeCallbacks(this);
        }


        @Override
        public void run() {
            //得到下一个索引值
            int item = homeViewpager.getCurrentItem() + 1;
            //更新viewpager到当前页面
            homeViewpager.setCurrentItem(item);
            // Each run moves one page forward and schedules the next run 3000 ms later, so the
            // chain continues until stop is called.
            start();
        }

    }

}
