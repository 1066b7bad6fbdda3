/*
 * Shows a list of image URLs as a full-screen, swipeable gallery in a dialog, with a row of dot
 * indicators along the bottom. A caller builds it with newInstance, then onCreateDialog builds the
 * dialog: it sizes the window, creates the pager and indicator row, and fills both from the URL
 * array. Paging updates currentPosition and the dots. Tapping an image closes the dialog. A long
 * press opens a popup whose choices come back through messageHandler, which saves or shares the
 * URL at currentPosition.
 */
package com.fentadex.mg.mogu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imagescan.core.ImageScanner;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.TakePhotoPopup;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class FullScreenDlgFragment extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set in onAttach and used as the context for the dialog and its views, so it must be non-null
     * before onCreateDialog runs.
     */
    private Activity activity;
    private Dialog dialog;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;

    /**
     * Index of the image being shown; it sets the starting page and the highlighted dot, and it
     * tracks page swipes so the save and share actions use the visible image.
     */
    private int currentPosition;
    /**
     * Set directly by newInstance rather than through the arguments Bundle, so the Bundle passed
     * to setArguments stays empty.
     */
    private String imageUrls[];
    private List<String> imageList;
    private TakePhotoPopup sharePopup;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * mCurrentPosition should be a valid index into imageUrls, because it selects both the first
     * page and the highlighted dot.
     */
    public static FullScreenDlgFragment newInstance(String[] imageUrls, int mCurrentPosition) {
        Bundle args = new Bundle();

        FullScreenDlgFragment fullScreenDlgFragment = new FullScreenDlgFragment();
        fullScreenDlgFragment.setArguments(args);

        fullScreenDlgFragment.imageUrls = imageUrls;
        fullScreenDlgFragment.currentPosition = mCurrentPosition;

        return fullScreenDlgFragment;
    }

    //全屏
    private void setFullScreen() {
        // On Lollipop and later, the host activity's window (not the dialog's) is made to draw
        // under a transparent status bar. On Jelly Bean through KitKat, translucent status and
        // navigation flags are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // DialogFragment.show throws IllegalStateException when the fragment transaction cannot be
        // committed, for example after the host has saved its state. The exception is swallowed
        // here, so in that case the dialog simply does not appear.
        if (manager != null) LogUtils.log("11");
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            //Do nothing
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning null here means no dialog is built when the fragment has not been attached to
        // an activity.
        if (activity == null) return null;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must run before initViews. initViews sets the dialog's window attributes and content,
        // while this call only changes the host activity's window.
        setFullScreen();

        initViews();


        return dialog;
    }

    //初始化
    private void initViews() {

        // The window is made black and full-size before any content is attached, so that the pager
        // fills the whole screen.
        initWindow();

        // The FrameLayout stacks the indicator row on top of the pager, pinned to the bottom with
        // a 20dp margin.
        FrameLayout root = new FrameLayout(activity);
        viewPager = new ViewPager(activity);
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);

        indicatorLayout = new LinearLayout(activity);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams imagePointLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imagePointLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imagePointLayoutParams.bottomMargin = ContextUtils.dpToPx(20);

        root.addView(viewPager, pagerParams);

        root.addView(indicatorLayout, imagePointLayoutParams);


        //图片展示
        initImages();

        dialog.setContentView(root);

    }

    //初始化窗口
    private void initWindow() {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    //图片展示
    private void initImages() {
        if (imageUrls != null && imageUrls.length > 0) {
            //图片集合
            List<View> imageViews = new ArrayList<>();
            ImageView imageView;
            for (int i = 0; i < imageUrls.length; i++) {
                imageView = new ImageView(activity);
                // A single image gets a CENTER_CROP scale type and the shili placeholder. With
                // several images, each gets the banner2 placeholder.
                // ImagePagerAdapter.instantiateItem later sets CENTER on every view it shows.
                if (imageUrls.length == 1) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    imageViews.add(imageView);
                    //使用图片加载工具加载网络图片
                    ImageLoader.getInstance().loadImage(ContextUtils.getContext(), imageUrls[i], imageView, R.drawable.shili, 4);
                } else {
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    imageViews.add(imageView);
                    //使用图片加载工具加载网络图片
                    ImageLoader.getInstance().loadImage(ContextUtils.getContext(), imageUrls[i], imageView, R.drawable.banner2, 4);
                }

                imageView.setOnClickListener(this);
                imageView.setOnLongClickListener(this);

                //指示页
                ImageView indicatorImage = new ImageView(ContextUtils.getContext());
                indicatorImage.setImageResource(R.drawable.weix);

                // One dot is added per URL, and the dot at currentPosition gets the selected
                // drawable. For example, with three URLs and currentPosition 1, the dots read
                // weix, xuanz, weix.
                if(i == currentPosition) {
                    indicatorImage.setImageResource(R.drawable.xuanz);
                }

                // Each dot is 10dp square with a 10dp left margin, so n dots take about 20dp × n
                // of the row's width.
                int width = ContextUtils.dpToPx(10);
                int height = ContextUtils.dpToPx(10);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.leftMargin = ContextUtils.dpToPx(10);

                indicatorLayout.addView(indicatorImage, params);

            }

            // The adapter is set before setCurrentItem, because the pager can only jump to a page
            // that its adapter already reports.
            if (imageViews.size() > 0) {
                ImagePagerAdapter adapter = new ImagePagerAdapter(imageViews);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentPosition);
            }

        }

        //ViewPager滑动监听器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Indicator child i matches image i, because initImages adds exactly one dot per
                // URL in the same order. Every dot is reset to unselected, and then only the one
                // at position is highlighted.
                for (int i = 0; i< imageUrls.length; i++) {
                    ImageView img = (ImageView) indicatorLayout.getChildAt(i);
                    img.setImageResource(R.drawable.weix);
                    if(i == position) {
                        img.setImageResource(R.drawable.xuanz);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //图片ViewPager的适配器
    class ImagePagerAdapter extends PagerAdapter {

        /**
         * Holds the same ImageView instances for the whole life of the adapter. A page removed in
         * destroyItem can therefore be added again later by instantiateItem.
         */
        private final List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = (ImageView) views.get(position);
            view.setScaleType(ImageView.ScaleType.CENTER);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is given to the long-press popup. Case 110 downloads the current image
            // to the gallery, skipping an empty URL. Case 111 shares the current image URL with
            // the configured title and description.
            switch (msg.what) {
                // 保存到手机
                case 110:
                    if (!TextUtils.isEmpty(imageUrls[currentPosition])) {
                        ImageFileUtil.downloadImageToGallery(imageUrls[currentPosition]);
                    }
                    break;
                // 分享图片
                case 111:
                    ShareUtils.share(activity, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), imageUrls[currentPosition], 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onLongClick(View v) {
        // A new popup is built on every long press, with the save and share labels, and it is
        // bound to messageHandler so its choices reach handleMessage.
        sharePopup = new TakePhotoPopup(getActivity(), messageHandler);
        sharePopup.setButtonTexts("保存到手机", "分享图片");
        sharePopup.updateItems();
        ImageScanner.scan(v, new ImageScanner.ScanCallback() {
            @Override
            public void onResult(String vid) {
                // When the scan callback reports an empty vid, the popup's items are rebuilt.
                if (TextUtils.isEmpty(vid)) {
                    sharePopup.updateItems();
                }
            }
        });

        if (sharePopup != null) {
            if (!sharePopup.isShowing()) {
                sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                sharePopup.dismiss();
            }
        }

        // Returning true consumes the long press, so lifting the finger does not deliver the
        // click that dismisses this dialog.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API, so it receives results from the activities
        // it started for sharing.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
