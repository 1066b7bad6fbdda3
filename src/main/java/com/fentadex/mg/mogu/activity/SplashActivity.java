/*
 * Runs the launch screen. A background thread loads splash data, and the screen then shows either
 * an advertisement with a skip countdown of about two seconds or, when the stored "is_finish" flag
 * is true, a swipeable guide of four pages. SplashDataLoader reaches the UI only through handler
 * messages: MSG_COUNTDOWN once splashBean is set, or MSG_NETWORK_ERROR when the load returns null
 * or throws IOException. The countdown re-posts itself every 10 ms while the shared jumping flag
 * is false. onStop, the skip button and an ad click set that flag to stop the loop, and onStart
 * clears it and restarts the loop. Leaving the guide writes false to "is_finish", so later
 * launches take the ad path.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.bean.SplashBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.api.VersionRequest;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ProgressJumpView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One activity instance owns the countdown state, the loaded splashBean and the guide list, and
 * the handler, the click handlers and the loader thread all share them.
 */
public class SplashActivity extends Activity {
    @Bind(R.id.act_splash_vp)
    ViewPager actSplashVp;
    @Bind(R.id.act_splash_indicator)
    LinearLayout actSplashIndicator;
    //广告图
    @Bind(R.id.iv_ad_img)
    ImageView ivAdImg;
    //跳过按钮
    @Bind(R.id.pjv_btn)
    ProgressJumpView skipButton;
    @Bind(R.id.rl_show_ad)
    RelativeLayout rlShowAd;


    private static final int MSG_INIT = 100;//初始化完成
    private static final int MSG_COUNTDOWN = 103;//跳过按钮倒计时
    private static final int MSG_NETWORK_ERROR = 300;//网络连接错误

    //操作引导页所需组件
    private List<Integer> guideImages;
    //版本信息
    private double versionCode;
    /**
     * Filled by SplashDataLoader from the loaded version result, together with versionCode and
     * versionText.
     */
    private String versionUrl;
    private String versionText;

    //true为第一次打开APP，显示引导页
    private boolean guideFinished;
    //启动页数据
    private SplashBean splashBean;
    //是否正在跳转
    private boolean jumping = false;
    //跳转倒计时
    private int countdown = 200;

    /**
     * Holds the last intent built by an ad click; it is rebuilt on every click.
     */
    private Intent clickIntent;

    /**
     * Created while the activity is constructed, so this handler runs on the main thread. The
     * loader thread's messages therefore touch views only there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN://跳过按钮计时
                    // splashBean is non-null here because MSG_COUNTDOWN is sent only after the
                    // loader's non-null check or from onStart's check. The getVersionResult and
                    // banners chain is read with no null checks.
                    String splashImageUrl = splashBean.getGetVersionResult().get_banners().get_smallpic();
                    if (splashImageUrl != null) {
                        skipButton.setVisibility(View.VISIBLE);
                    } else {
                        skipButton.setVisibility(View.GONE);
                    }
                    // The name reads backwards against the value: false means the guide was
                    // already completed, so the ad runs; true shows the guide.
                    if (!guideFinished) {//非首次打开，广告倒计时
                        // Every message posts the next one 10 ms later, as SplashFragment does.
                        // Starting from 200 it runs 201 ticks (200 down to 0), about two
                        // seconds, before the jump to MainActivity.
                        if (countdown >= 0) {
                            rlShowAd.setVisibility(View.VISIBLE);
                            skipButton.setProgress(countdown);
                            // With countdown starting at 200, the note reads "2" at 200, "1" at
                            // 100 and "0" at 0, while setProgress receives every value in between.
                            if (countdown % 100 == 0) {
                                skipButton.setNote(countdown / 100 + "");
                            }
                            ImageLoader.getInstance().loadImage(ContextUtils.getContext(), splashImageUrl, ivAdImg, R.drawable.shanp);
                            // The tick re-posts only while jumping is false. After onStop or a
                            // skip, the current tick still runs, but no further tick is queued, so
                            // the loop stops.
                            if (!jumping) {
                                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 10);
                            }
                            // The decrement happens after the post is queued, so the next tick
                            // sees the lower value. When 0 has been shown, the following tick sees
                            // -1 and takes the jump branch.
                            countdown -= 1;
                        } else {
                            // If jumping is already true, MainActivity is not started again, but
                            // finish still runs. The check keeps a late tick from launching a
                            // second MainActivity.
                            if (!jumping) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                jumping = true;
                                // countdown is reset only here, so a countdown paused by onStop
                                // resumes from its current value when onStart re-sends the
                                // message.
                                countdown = 200;
                            }
                            //回收Activity
                            finish();
                        }

                    } else {
                        // On the guide path each MSG_COUNTDOWN rebuilds the indicator and sets a
                        // fresh adapter. The page position resets whenever onStart re-sends the
                        // message.
                        setupViewPager();
                        actSplashVp.setAdapter(new GuidePagerAdapter());
                    }
                    break;
                case MSG_NETWORK_ERROR:
                    Toast.makeText(SplashActivity.this, "网络连接失败,请检查网络情况", Toast.LENGTH_SHORT).show();
                    // On a failed load the ad path waits 500 ms and then opens MainActivity, while
                    // the guide path still shows the guide, since it needs no network data.
                    if (!guideFinished) {
                        jumpToMainDelayed();
                    } else {
                        setupViewPager();
                        actSplashVp.setAdapter(new GuidePagerAdapter());
                    }
                    break;
            }
        }
    };

    /**
     * On API 21 and above, the layout is drawn behind a transparent status bar. On API 16 to 20,
     * only the translucent status flag is set.
     */
    private void setTransparentStatusBar() {
        int version = android.os.Build.VERSION.SDK_INT;
        // 5.0以上修改状态栏
        if (version >= 21) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 4.1到5.0修改状态栏
        else if (version >= 16) {
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Order matters here: createContentView binds the views before the flag read uses them, and
     * the loader thread starts last so its message finds the views ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        //如果是5.0以上透明状态栏
        setTransparentStatusBar();
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.yingd_1);
        guideImages.add(R.drawable.yingd_2);
        guideImages.add(R.drawable.yingd_3);
        guideImages.add(R.drawable.yingd_4);

        //操作引导页逻辑
        guideFinished = SharedPrefsUtils.getBoolean(this, "is_finish", true);

        if (!guideFinished) {//非首次打开，显示广告页
            ivAdImg.setVisibility(View.VISIBLE);
        } else {//首次打开，显示引导页
            ivAdImg.setVisibility(View.GONE);
            actSplashVp.setVisibility(View.VISIBLE);
            rlShowAd.setVisibility(View.GONE);
        }
        // The skip button stays hidden until the first MSG_COUNTDOWN decides, from the banner
        // image URL, whether to show it.
        skipButton.setVisibility(View.GONE);
        //加载启动页数据
        new Thread(new SplashDataLoader()).start();
    }


    public View createContentView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_splash, null);
        ButterKnife.bind(this, view);
        actSplashVp.setVisibility(View.VISIBLE);
        return view;
    }

    //配置ViewPager
    private void setupViewPager() {
        //设置ViewPager触摸监听
        actSplashVp.setOnTouchListener(new View.OnTouchListener() {
            // These fields keep the ACTION_DOWN point until the matching ACTION_UP, so each
            // gesture is measured from its own start.
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        float difX = Math.abs(downX - upX);
                        float difY = Math.abs(downY - upY);
                        // Example: down at (600,500) and up at (200,540) give difX 400 > difY 40
                        // with upX < downX, which is a left swipe. On the last page it leaves the
                        // guide.
                        if (actSplashVp.getCurrentItem() == guideImages.size() - 1 && difX > difY && upX < downX) {
                            //在最后一页向左滑动时进入主界面
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.startActivity(intent);
                            SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "is_finish", false);
                            finish();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still scrolls
                // pages normally.
                return false;
            }
        });

        // Clearing the dots first keeps the count at four even though setupViewPager can run more
        // than once.
        actSplashIndicator.removeAllViews();
        for (int i = 0; i < guideImages.size(); i++) {
            //初始化圆点
            ImageView point = new ImageView(ContextUtils.getContext());
            //圆点默认状态是灰色
            point.setImageResource(R.drawable.weix);
            if (i == 0) {
                point.setImageResource(R.drawable.xuanz);
            }
            // Each dot is 10 dp square with a 10 dp left margin. The first dot starts selected to
            // match page 0.
            int width = ContextUtils.dpToPx(10);
            int height = ContextUtils.dpToPx(10);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = ContextUtils.dpToPx(10);
            actSplashIndicator.addView(point, params);
        }
        //监听ViewPager切换的监听
        actSplashVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to the unselected image and then only the page at position is
                // marked, so exactly one dot is selected.
                for (int i = 0; i < guideImages.size(); i++) {
                    ImageView point = (ImageView) actSplashIndicator.getChildAt(i);
                    point.setImageResource(R.drawable.weix);
                    if (i == position) {
                        point.setImageResource(R.drawable.xuanz);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves both the skip button and the ad image.
     */
    @OnClick({R.id.pjv_btn, R.id.iv_ad_img})
    public void onClick(View view) {
        // The first stored Session row is looked up through LitePal. A null result means no stored
        // session, which sends the login-only destinations to LoginActivity.
        Session first = DataSupport.findFirst(Session.class);

        switch (view.getId()) {

            case R.id.pjv_btn:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                // Setting jumping stops the pending countdown tick from re-posting or starting a
                // second MainActivity.
                jumping = true;
                break;

            case R.id.iv_ad_img://点击广告跳转逻辑判断
                if (splashBean != null) {
                    SplashBean.GetVersionResultBean.BannersBean splashBanner = splashBean.getGetVersionResult().get_banners();
                    String imgUrl = splashBanner.get_smallpic();
                    // A null image URL means no ad was shown, so clicks are ignored. The same URL
                    // test decides whether the skip button is visible.
                    if (imgUrl != null) {
                        // The splash is not finished here. The countdown stops, and when the user
                        // returns, onStart clears jumping and resumes the countdown.
                        jumping = true;
                        int place = splashBanner.get_place();
                        // The banner's place code selects the target screen. In codes 1 and 3, a
                        // gid of 0 opens WealTaskActivity, and any other gid needs a session or
                        // goes to login.
                        switch (place) {
                            case 0:
                                clickIntent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is required because these intents are
                                // started from ContextUtils' context rather than from this
                                // activity.
                                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                clickIntent.putExtra("gid", splashBanner.get_gid());
                                ContextUtils.getContext().startActivity(clickIntent);
                                break;
                            case 1:
                                int weaId = splashBanner.get_gid();
                                if (weaId == 0) {
                                    clickIntent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(clickIntent);
                                } else if (first != null) {
                                    clickIntent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                                    clickIntent.putExtra("_uid", first.sessionId);
                                    clickIntent.putExtra("id", splashBanner.get_gid());
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(clickIntent);
                                } else {
                                    clickIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(clickIntent);
                                }
                                break;
                            case 2:
                                clickIntent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                                clickIntent.putExtra("ID", 0);
                                clickIntent.putExtra("title", splashBanner.get_btitle());
                                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                clickIntent.putExtra("url", splashBanner.get_bhref());
                                ContextUtils.getContext().startActivity(clickIntent);
                                break;
                            case 3:
                                int gameId = splashBanner.get_gid();
                                if (gameId == 0) {
                                    clickIntent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(clickIntent);
                                } else if (first != null) {
                                    clickIntent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                                    clickIntent.putExtra("_uid", first.sessionId);
                                    clickIntent.putExtra("id", splashBanner.get_gid());
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(clickIntent);
                                } else {
                                    clickIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(clickIntent);
                                }
                                break;
                            case 4:
                                clickIntent = new Intent(ContextUtils.getContext(), SnatchShopActivity.class);
                                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextUtils.getContext().startActivity(clickIntent);
                                break;
                            case 5://需要登陆的

                                if (first != null) {
                                    clickIntent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                                    clickIntent.putExtra("ID", 1);
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    clickIntent.putExtra("url", splashBanner.get_bhref());
                                    ContextUtils.getContext().startActivity(clickIntent);
                                } else {
                                    clickIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(clickIntent);
                                }
                                break;
                            case 6:
                                clickIntent = new Intent(ContextUtils.getContext(), EventActivity.class);
                                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                clickIntent.putExtra("url", splashBanner.get_bhref());
                                // Unlike the other codes, this one starts through the activity
                                // itself.
                                startActivity(clickIntent);

                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * sendEmptyMessage only queues the tick, and the handler runs after onStart returns on the
     * same thread, so the tick already sees jumping reset to false.
     */
    @Override
    protected void onStart() {
        super.onStart();
        actSplashVp.setVisibility(View.VISIBLE);
        if (splashBean != null) {//启动页数据已加载才开始倒计时
            handler.sendEmptyMessage(MSG_COUNTDOWN);
        }
        jumping = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown loop while the screen is hidden. It is also why an expired countdown
        // does not start MainActivity after the activity has been stopped.
        jumping = true;
        System.gc();
    }


    /**
     * Returns each page's root view as its key, which is what the identity test in
     * isViewFromObject relies on.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages != null ? guideImages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = View.inflate(ContextUtils.getContext(), R.layout.item_splash_vp, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.item_splash_iv);
            Button button = (Button) itemView.findViewById(R.id.item_splash_btn);
            imageView.setImageResource(guideImages.get(position));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the last page shows the enter button. Earlier pages leave it at the layout's
            // own visibility.
            if (position == guideImages.size() - 1) {
                button.setVisibility(View.VISIBLE);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //引导结束，进入主界面
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                    // Writing false to "is_finish" makes later launches take the ad path instead
                    // of the guide.
                    SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "is_finish", false);
                    finish();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //获取启动页所需要的数据
    private class SplashDataLoader implements Runnable {
        @Override
        public void run() {
            // Runs off the main thread because load performs blocking I/O. Every outcome is
            // reported back through a handler message.
            VersionRequest apiService = new VersionRequest();
            try {
                splashBean = apiService.load("1");
                if (splashBean != null) {
                    // A version string that Double.parseDouble cannot read leaves versionCode
                    // unset; the splash goes on.
                    try {
                        versionCode = Double.parseDouble(splashBean.getGetVersionResult().get_version());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // These fields are assigned before MSG_COUNTDOWN is sent, so the main thread
                    // sees them set when the message arrives.
                    versionUrl = splashBean.getGetVersionResult().get_verurl();
                    versionText = splashBean.getGetVersionResult().get_text();
                    handler.sendEmptyMessage(MSG_COUNTDOWN);
                } else {
                    handler.sendEmptyMessage(MSG_NETWORK_ERROR);
                }
            } catch (IOException e) {
                handler.sendEmptyMessage(MSG_NETWORK_ERROR);
                e.printStackTrace();
            }
        }
    }

    /**
     * 延时500ms跳转到应用程序主界面
     */
    private void jumpToMainDelayed() {
        // This runnable does not check jumping, so it opens MainActivity 500 ms later even if the
        // user has left the screen by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);
                //回收Activity
                finish();
            }
        }, 500);
    }
}
