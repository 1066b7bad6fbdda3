/*
 * Runs the launch screen inside MainActivity. LoadTask fetches version/ad data and a banner list
 * on TaskExecutor, then posts to SplashHandler, which either runs a roughly two-second ad
 * countdown or shows a four-page swipeable guide. Every exit ends with
 * MainActivity.showContentView or a switch to H5Activity. The stored "is_finish" flag picks the
 * path: true (the default) shows the guide, and leaving the guide writes false so later launches
 * get the countdown. LoadTask writes splashBean, loadBean and adImageUrl before posting, and the
 * handler and click code read them afterwards. onStop and onStart pause and resume the countdown
 * through adCountdownActive.
 */
package com.fentadex.mg.mogu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.EventActivity;
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.H5Activity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.SnatchShopActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.LoadBean;
import com.fentadex.mg.mogu.bean.SplashBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.VersionRequest;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ProgressJumpView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SplashFragment extends Fragment {

    /**
     * Message codes for SplashHandler: MSG_NETWORK_ERROR is posted when a LoadTask request throws
     * IOException, and MSG_LOAD_DONE is posted after a successful load and again for every
     * countdown tick.
     */
    private static final int MSG_NETWORK_ERROR = 300;
    private static final int MSG_LOAD_DONE = 103;

    /**
     * ButterKnife binds these views in onCreateView and resets them on unbind in onDestroyView,
     * which is why the handler null-checks them before use.
     */
    @Bind(R.id.act_splash_vp)
    ViewPager actSplashVp;
    @Bind(R.id.act_splash_indicator)
    LinearLayout actSplashIndicator;
    @Bind(R.id.iv_ad_img)
    ImageView ivAdImg;
    @Bind(R.id.pjv_btn)
    ProgressJumpView pjvBtn;
    @Bind(R.id.rl_show_ad)
    RelativeLayout rlShowAd;
    /**
     * Drawable ids of the guide pages, filled by setupGuidePages; both the adapter and the dot
     * indicator size themselves from this list.
     */
    private ArrayList<Integer> guideImages;

    /**
     * Filled by LoadTask from the version result, only when isFinish is false.
     */
    private String versionUrl;

    private int versionCode;

    /**
     * Parsed version response set by LoadTask; onClick reads its banner when the ad image is
     * tapped.
     */
    private SplashBean splashBean;

    /**
     * In-memory copy of the stored "is_finish" flag: true means the guide pages still need to be
     * shown.
     */
    private boolean isFinish;

    /**
     * Static, so a URL loaded by an earlier instance of this fragment is still set when a later
     * load fails and the countdown runs anyway.
     */
    private static String adImageUrl;

    private Intent jumpIntent;

    /**
     * Countdown counter, lowered once per 10 ms tick. Stepping from 200 down to 0 takes 201 ticks,
     * about two seconds, and the label reads 2, 1 and 0 at the multiples of 100.
     */
    private int countdownTicks = 200;

    public Context context;

    /**
     * Created by LoadTask, and its result flag picks the exit. False finishes MainActivity and
     * opens H5Activity with type 1. True, or a null loadBean, calls MainActivity.showContentView.
     */
    private LoadBean loadBean;

    private MainActivity mainActivity;

    /**
     * Built without a Looper argument, so it handles messages on the Looper of the thread that
     * constructs the fragment; LoadTask posts to it from the executor.
     */
    private final SplashHandler handler = new SplashHandler(this);

    /**
     * Holds the fragment only through a WeakReference so delayed messages do not keep it
     * reachable; once it is collected, messages are dropped by the null check.
     */
    static class SplashHandler extends Handler {
        WeakReference<SplashFragment> fragmentRef;
        SplashHandler(SplashFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashFragment fragment = fragmentRef.get();
            if(fragment != null) {
                switch (msg.what) {
                    case MSG_LOAD_DONE:
                        // Countdown path, taken when the guide has already been completed.
                        if (!fragment.isFinish) {
                            if (fragment.actSplashVp != null) {
                                fragment.actSplashVp.setVisibility(View.GONE);
                            }
                            if (fragment.pjvBtn != null) {
                                // The skip button shows only when an ad image URL exists. Picasso
                                // uses the splash drawable as placeholder and on error, and
                                // RGB_565 uses two bytes per pixel instead of four.
                                if (adImageUrl != null && fragment.ivAdImg != null) {
                                    Picasso.with(ContextUtils.getContext())
                                            .load(adImageUrl).config(Bitmap.Config.RGB_565).fit()
                                            .error(R.drawable.shanp)
                                            .placeholder(R.drawable.shanp)
                                            .into(fragment.ivAdImg);

                                    fragment.pjvBtn.setVisibility(View.VISIBLE);
                                } else {
                                    fragment.pjvBtn.setVisibility(View.GONE);
                                }
                            }
                            // Each tick updates the progress, relabels at whole seconds, and
                            // reposts itself 10 ms later while adCountdownActive is true. Trace:
                            // 200 shows "2", 100 shows "1", 0 shows "0". The counter then drops to
                            // -1, so the next tick takes the exit branch below.
                            if (fragment.rlShowAd != null && fragment.countdownTicks >= 0) {
                                fragment.rlShowAd.setVisibility(View.VISIBLE);
                                fragment.pjvBtn.setProgress(fragment.countdownTicks);

                                if (fragment.countdownTicks % 100 == 0) {
                                    fragment.pjvBtn.setNote(""+fragment.countdownTicks / 100);
                                }
                                if (fragment.adCountdownActive) {
                                    fragment.handler.sendEmptyMessageDelayed(MSG_LOAD_DONE, 10);
                                }
                                fragment.countdownTicks--;
                            } else {
                                if (fragment.loadBean != null && !fragment.loadBean.BaiDuResResult) {
                                    fragment.mainActivity.finish();
                                    Intent intent = new Intent(ContextUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    fragment.mainActivity.startActivity(intent);
                                } else {
                                    fragment.mainActivity.showContentView();
                                }
                            }
                        } else {
                            //初始化引导页
                            fragment.isFinish = false;
                            // isFinish was just cleared in memory only. The stored flag stays true
                            // until the user leaves the guide, so quitting early shows the guide
                            // again on the next launch. Without a bound pager the guide cannot be
                            // built, so the fragment exits directly.
                            if (fragment.actSplashVp != null) {
                                fragment.actSplashVp.setVisibility(View.VISIBLE);
                                fragment.rlShowAd.setVisibility(View.GONE);
                                fragment.setupGuidePages();
                                // 设置引导页的适配器
                                fragment.actSplashVp
                                        .setAdapter(fragment.new GuidePagerAdapter());
                            } else {
                                if (fragment.loadBean != null && !fragment.loadBean.BaiDuResResult) {
                                    fragment.mainActivity.finish();
                                    Intent intent = new Intent(ContextUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    fragment.mainActivity.startActivity(intent);
                                } else {
                                    fragment.mainActivity.showContentView();
                                }
                            }
                        }
                        break;

                    // Network failure: after the toast, the countdown path still runs with any
                    // adImageUrl kept from before, and the guide path builds the guide. With no
                    // view left, the fragment exits, but only if it still has its activity.
                    case MSG_NETWORK_ERROR:
                        Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                        if (fragment.actSplashVp != null) {
                            if (!fragment.isFinish) {
                                fragment.actSplashVp.setVisibility(View.GONE);
                                fragment.handler.sendEmptyMessageDelayed(MSG_LOAD_DONE, 10);
                            } else {
                                fragment.actSplashVp.setVisibility(View.VISIBLE);
                                fragment.rlShowAd.setVisibility(View.GONE);
                                fragment.setupGuidePages();
                                fragment.actSplashVp.setAdapter(fragment.new GuidePagerAdapter());
                            }
                        } else {
                            if (fragment.mainActivity != null) {
                                if (fragment.loadBean != null && !fragment.loadBean.BaiDuResResult) {
                                    fragment.mainActivity.finish();
                                    Intent intent = new Intent(ContextUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    fragment.mainActivity.startActivity(intent);
                                } else {
                                    fragment.mainActivity.showContentView();
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * While true, each countdown tick schedules the next; onStop, onStart and the skip button set
     * it.
     */
    private boolean adCountdownActive = true;
    /**
     * Set when the ad image is tapped and not cleared in this class, so after a tap onStop leaves
     * the countdown running while the opened screen is in front.
     */
    private boolean adClicked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's layout_ attributes are not applied
        // against a container.
        View root = View.inflate(ContextUtils.getContext(), R.layout.act_splash, null);
        ButterKnife.bind(this, root);
        // The cast requires the host to be MainActivity; the exit paths call its finish or
        // showContentView.
        mainActivity = (MainActivity) getActivity();

        // With no stored value the default true shows the guide.
        isFinish = SharedPrefsUtils.getBoolean(ContextUtils.getContext(),"is_finish",true);
        // LoadTask runs on TaskExecutor and this method returns at once, so the views exist before
        // any data does; results arrive later as handler messages.
        TaskExecutor.getInstance().execute(new LoadTask());
        return root;
    }

    /**
     * Builds the guide list, the dot indicator and the pager listeners. The handler calls this
     * before setting a new GuidePagerAdapter, which reads guideImages, so the order matters.
     */
    private void setupGuidePages() {
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.yingd_1);
        guideImages.add(R.drawable.yingd_2);
        guideImages.add(R.drawable.yingd_3);
        guideImages.add(R.drawable.yingd_4);

        // Treats a leftward swipe on the last page as the way out of the guide. Returning false
        // lets the ViewPager still receive every event and page normally.
        actSplashVp.setOnTouchListener(new View.OnTouchListener() {

            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so the pager scrolling its
                        // content does not change the comparison.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:

                        float endX = event.getRawX();
                        float endY = event.getRawY();

                        float xDistance = Math.abs(downX - endX);
                        float yDistance = Math.abs(downY - endY);

                        // Only checked on the last index, 3 for four images. Example: down at
                        // (500, 300) and up at (200, 320) give xDistance 300 over yDistance 20,
                        // with endX left of downX, so the guide ends.
                        if (actSplashVp.getCurrentItem() == guideImages
                                .size() - 1) {

                            // 向左滑动
                            if (xDistance > yDistance && endX < downX) {

                                if (loadBean != null && !loadBean.BaiDuResResult) {
                                    mainActivity.finish();
                                    Intent intent = new Intent(ContextUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else {
                                    mainActivity.showContentView();
                                }
                                // Storing false makes later launches read isFinish false and take
                                // the ad countdown path.
                                SharedPrefsUtils.putBoolean(ContextUtils.getContext(),"is_finish",false);
                            }
                        }
                        break;
                }

                return false;
            }
        });

        //初始化indicator
        actSplashIndicator.removeAllViews();
        // The indicator is cleared first so a repeat call does not stack extra dots;
        // onPageSelected expects exactly one ImageView child per image.
        for (int i = 0; i < guideImages.size(); i++) {

            //创建一个imageview作为指示点
            ImageView imageView = new ImageView(ContextUtils.getContext());
            imageView.setImageResource(R.drawable.weix);

            // Page 0 is shown first, so its dot starts selected.
            if (i == 0) {
                imageView.setImageResource(R.drawable.xuanz);
            }

            // Each dot is 10 dp square with a 10 dp left margin, converted to pixels by
            // ContextUtils.dpToPx.
            int width = ContextUtils.dpToPx(10);
            int height = ContextUtils
                    .dpToPx(10);
            //因为在线性布局里添加view,所以要使用LayoutParams
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height);
            params.leftMargin = ContextUtils.dpToPx(10);
            actSplashIndicator.addView(imageView, params);
        }

        // 设置viewpage的滑动监听
        actSplashVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to unselected, then marks the one at position, so exactly one
                // dot is highlighted.
                for (int i = 0; i < guideImages.size(); i++) {

                    ImageView childAt = (ImageView) actSplashIndicator.getChildAt(i);
                    childAt.setImageResource(R.drawable.weix);

                    if (i == position) {
                        childAt.setImageResource(R.drawable.xuanz);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Resumes a countdown that onStop paused. This happens only when the load flag is true, the
     * tick chain is stopped, and the guide is not on screen or the pager is unbound. The single
     * message restarts the 10 ms chain from the current countdownTicks.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (loadBean != null && loadBean.BaiDuResResult && !adCountdownActive
                && (actSplashVp == null || actSplashVp.getVisibility() != View.VISIBLE)) {
            handler.sendEmptyMessage(MSG_LOAD_DONE);
            adCountdownActive = true;
        }
    }

    /**
     * Pauses the countdown while the screen is hidden unless the ad was tapped; the handler sees
     * the cleared flag and stops reposting after its current tick.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (loadBean != null && loadBean.BaiDuResResult) {
            if (!adClicked) {
                adCountdownActive = false;
            } else {
                adCountdownActive = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding resets the bound view fields, which the handler's null checks depend on for
        // messages that arrive after this point.
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null.
            // If that field is absent or not accessible, the exception is rethrown as a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Pages come from guideImages: each one inflates item_splash_vp and loads its drawable with
     * Picasso, and the last page also shows an exit button.
     */
    class GuidePagerAdapter extends PagerAdapter {

        // 返回页卡数
        @Override
        public int getCount() {
            // Reports zero pages until setupGuidePages has filled the list.
            return (null != guideImages) ? guideImages.size() : 0;
        }

        // 滑动页卡Object与View的对应关系
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by their own root view, which instantiateItem returns and
            // destroyItem removes.
            return view == o;
        }


        // 初始化position位置的页卡
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(ContextUtils.getContext(),
                    R.layout.item_splash_vp, null);
            ImageView ivSplashVp = (ImageView) view
                    .findViewById(R.id.item_splash_iv);
            Button itemButton = (Button) view.findViewById(R.id.item_splash_btn);
            Integer image = guideImages.get(position);
            // The placeholder is the same drawable, so nothing else shows while Picasso decodes;
            // fit() waits until the ImageView has a size.
            Picasso.with(ContextUtils.getContext()).load(image.intValue())
                    .config(Bitmap.Config.RGB_565).fit()
                    .error(R.drawable.shanp)
                    .placeholder(image.intValue())
                    .into(ivSplashVp);
            ivSplashVp.setScaleType(ImageView.ScaleType.FIT_XY);

            // Other pages keep whatever visibility item_splash_btn has in its layout.
            if (position == guideImages.size() - 1) {
                itemButton.setVisibility(View.VISIBLE);
            }

            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same exit as the final swipe: the load flag chooses the target, then
                    // "is_finish" is stored as false so the guide is skipped next time.
                    if (loadBean != null && !loadBean.BaiDuResResult) {

                        mainActivity.finish();
                        Intent intent = new Intent(ContextUtils.getContext(), H5Activity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        mainActivity.showContentView();
                    }

                    SharedPrefsUtils.putBoolean(ContextUtils.getContext(),"is_finish",false);
                }
            });
            // 把页卡view添加到container
            container.addView(view);
            // 返回当前位置的view
            return view;
        }


        //滑动后，销毁前一张view
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 从当前container中删除指定位置（position）的View
            container.removeView((View) object);
        }
    }

    /**
     * A tap on the ad image opens a screen chosen by the banner's place code; the skip button ends
     * the splash at once.
     */
    @OnClick({R.id.iv_ad_img, R.id.pjv_btn})
    public void onClick(View view) {
        // Looked up before the switch; a null Session sends the screens that need a user id to
        // LoginActivity instead.
        Session session = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.iv_ad_img:
                // Taps that arrive before LoadTask has set splashBean do nothing.
                if (splashBean != null) {
                    adClicked = true;
                    SplashBean.GetVersionResultBean.BannersBean banner = splashBean.getGetVersionResult().get_banners();

                    // Every place needs a non-empty href and a small picture, including places 0
                    // and 4, which never read the href.
                    if (banner.get_smallpic() != null
                            && banner.get_bhref() != null
                            && !TextUtils.isEmpty(banner.get_bhref())
                    ) {

                        // Codes 0 to 6 each open one screen, and any other value does nothing.
                        // Codes 0 to 5 start from ContextUtils.getContext() with
                        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a
                        // non-Activity context. Code 6 starts through the fragment itself.
                        switch (banner.get_place()) {
                            case 0:
                                //游戏
                                jumpIntent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                jumpIntent.putExtra("gid", banner.get_gid());
                                ContextUtils.getContext().startActivity(jumpIntent);
                                break;
                            case 1:
                                //游戏任务
                                if (banner.get_gid() == 0) {
                                    jumpIntent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(jumpIntent);
                                } else {
                                    if (session != null) {
                                        jumpIntent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                                        jumpIntent.putExtra("_uid", session.sessionId);
                                        jumpIntent.putExtra("id", banner.get_gid());
                                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ContextUtils.getContext().startActivity(jumpIntent);
                                    } else {
                                        jumpIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ContextUtils.getContext().startActivity(jumpIntent);
                                    }
                                }

                                break;
                            case 2:
                                //html
                                jumpIntent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                                // Opened with ID 0 plus a title and the URL; case 5 reuses this
                                // screen with ID 1 and no title.
                                jumpIntent.putExtra("ID", 0);
                                jumpIntent.putExtra("title", banner.get_btitle());
                                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                jumpIntent.putExtra("url", banner.get_bhref());
                                ContextUtils.getContext().startActivity(jumpIntent);
                                break;
                            case 3:
                                //app任务
                                if (banner.get_gid() == 0) {
                                    jumpIntent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(jumpIntent);
                                } else {
                                    if (session != null) {
                                        jumpIntent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                                        jumpIntent.putExtra("_uid", session.sessionId);
                                        jumpIntent.putExtra("id", banner.get_gid());
                                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ContextUtils.getContext().startActivity(jumpIntent);
                                    } else {
                                        jumpIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ContextUtils.getContext().startActivity(jumpIntent);
                                    }
                                }

                                break;
                            case 4:
                                //夺宝商城
                                jumpIntent = new Intent(ContextUtils.getContext(), SnatchShopActivity.class);
                                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextUtils.getContext().startActivity(jumpIntent);
                                break;
                            case 5:
                                // This screen gets the banner URL only when a session exists;
                                // otherwise login opens.
                                if (session != null) {
                                    jumpIntent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                                    jumpIntent.putExtra("ID", 1);
                                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    jumpIntent.putExtra("url", banner.get_bhref());
                                    ContextUtils.getContext().startActivity(jumpIntent);
                                } else {
                                    jumpIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(jumpIntent);
                                }
                                break;

                            case 6:
                                jumpIntent = new Intent(ContextUtils.getContext(), EventActivity.class);
                                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                jumpIntent.putExtra("url", banner.get_bhref());
                                startActivity(jumpIntent);
                                break;
                        }

                    }
                }
                break;

            case R.id.pjv_btn:
                // Skip takes the same exit choice as the end of the countdown. The H5 branch
                // clears adCountdownActive and the other branch sets it.
                if (loadBean != null && !loadBean.BaiDuResResult) {
                    mainActivity.finish();
                    Intent intent = new Intent(ContextUtils.getContext(), H5Activity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    adCountdownActive=false;
                } else {
                    mainActivity.showContentView();
                    adCountdownActive=true;
                }

                break;
        }
    }

    /**
     * Loads version data and the home banner, stores the results in fields and shared preferences,
     * then posts MSG_LOAD_DONE. An IOException from either request posts MSG_NETWORK_ERROR
     * instead.
     */
    class LoadTask implements Runnable {

        private String[] bannerHrefs;

        @Override
        public void run() {
            VersionRequest as = new VersionRequest();

            try {

                AppBannerRequest apiService = new AppBannerRequest();
                //做一些耗时操作 有网络 无网络
                splashBean = as.load("1");
                HomeBean homeBean = apiService.load("48");

                // Ad and version fields are only read out on the countdown path; on the guide path
                // adImageUrl keeps its previous static value.
                if (!isFinish && splashBean != null) {
                    versionCode = splashBean.getGetVersionResult().get_code();
                    versionUrl = splashBean.getGetVersionResult().get_verurl();
                    adImageUrl = splashBean.getGetVersionResult().get_banners().get_smallpic();
                }

                // Reused if already present; the flag set below is read by every exit branch and
                // by onStart and onStop.
                if (loadBean == null) {
                    loadBean = new LoadBean();
                }

                loadBean.BaiDuResResult = true;

                // The same flag is also stored under "load".
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "load", loadBean.BaiDuResResult);

                if (homeBean != null) {

                    List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult = homeBean.getGetAPPBannerResult();
                    // Example: an href of "a,b,c" with AppConstants.appChannel "b" stores
                    // isShowLoad true, because split(",") leaves "a", "b" and "c" and "b" is among
                    // them. An entry such as " b" or "bb" would not match, since contains needs an
                    // exact whole entry. An empty list or a null href stores false, and a null
                    // homeBean leaves the stored value unchanged.
                    if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()
                            && getAPPBannerResult.get(0).get_bhref() != null) {
                        String[] banners = getAPPBannerResult.get(0).get_bhref().split(",");
                        List<String> strings = Arrays.asList(banners);
                        SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "isShowLoad", strings.contains(AppConstants.appChannel));
                    } else {
                        SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "isShowLoad", false);
                    }
                }

                // Posted last, after every field the handler reads has been written.
                handler.sendEmptyMessage(MSG_LOAD_DONE);

            } catch (IOException e) {
                handler.sendEmptyMessage(MSG_NETWORK_ERROR);
                e.printStackTrace();
            }
        }
    }

}
