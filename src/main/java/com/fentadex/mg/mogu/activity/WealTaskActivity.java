/*
 * Shows a welfare-task screen: a banner carousel, a module panel and two swipeable task pages
 * under a sliding tab strip. loadData fetches a notice list and banner data into fields, and
 * createView reads those fields, so it expects loadData to have run first. createView inflates and
 * binds the layout, styles the title bar, mounts both holders, then wires the pager and tabs to
 * follow each other. Banner auto-play follows onStart and onStop, and results from started
 * activities are passed to the Umeng share SDK.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.ShopBean;
import com.fentadex.mg.mogu.fragment.AppTaskFramgent;
import com.fentadex.mg.mogu.fragment.GameTaskFramgent;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.NoticeListRequest;
import com.fentadex.mg.mogu.holder.HomePictureHolder;
import com.fentadex.mg.mogu.holder.SnatchShopModuleHolder;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WealTaskActivity extends BaseActivity {

    public static final String TAG = "WealTaskActivity";

    /**
     * Tab titles from a string-array resource, matched to fragments by index.
     */
    String[] titles;

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.fl_back)
    FrameLayout flBack;

    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;

    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;

    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;

    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_weal_task_fl_vp)
    FrameLayout actWealTaskFlVp;

    @Bind(R.id.act_weal_task_fl_ts)
    FrameLayout actWealTaskFlTs;

    @Bind(R.id.act_weal_task_tabs)
    SlidingTabLayout actWealTaskTabs;

    @Bind(R.id.act_weal_task_vP)
    ViewPager actWealTaskVP;

    /**
     * Kept as a field after loadData, although only its load result is used later.
     */
    private AppBannerRequest dataService;
    /**
     * Notice-list data that createView hands to the module holder.
     */
    private ShopBean shopBean;
    private HomeBean homeBean;

    /**
     * Pager pages in display order: index 0 game tasks, index 1 app tasks.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Null until createView runs, which is why onStart and onStop check it.
     */
    private HomePictureHolder pictureHolder;

    /**
     * Window root kept so the listeners can look up the pager or tabs again if a field is null.
     */
    private View decorView;

    /**
     * Runs both requests in turn; an IOException from either gives ERROR. Otherwise the state
     * comes from checkResult on shopBean alone, and homeBean is stored unchecked.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        LoadingPager.LoadDataResult state;
        try {
            shopBean = new NoticeListRequest().load("2");
            dataService = new AppBannerRequest();
            homeBean = dataService.load("8");
            state = checkResult(shopBean);
        } catch (IOException e) {
            e.printStackTrace();
            state = LoadingPager.LoadDataResult.ERROR;
        }
        return state;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_weal_task, null);
        // Binding must come before initView, which uses the @Bind fields it fills.
        ButterKnife.bind(this, view);

        initView();

        //-------顶部轮播图--------
        pictureHolder = new HomePictureHolder();
        // The holder's root view is added before its data is set; both holders fill their views
        // after mounting.
        actWealTaskFlVp.addView(pictureHolder.rootView);

        SnatchShopModuleHolder holder = new SnatchShopModuleHolder(0);
        actWealTaskFlTs.addView(holder.rootView);

        //-------更新轮播图和模块数据------------
        pictureHolder.updateBanners(homeBean);
        holder.setData(shopBean);

        initFragments();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pictureHolder != null) {
            pictureHolder.stopAutoPlay();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pictureHolder != null) {
            pictureHolder.startAutoPlay();
        }
    }

    /**
     * Fragments are added in the same order as the title array, so the adapter pairs titles[0]
     * with the game page and titles[1] with the app page.
     */
    private void initFragments() {
        fragments.add(new GameTaskFramgent());
        fragments.add(new AppTaskFramgent());
        titles = ContextUtils.getStringArray(R.array.Task_type_titles);
        TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager(), titles, fragments);

        actWealTaskVP.setAdapter(adapter);

        // Set only after the adapter, because the tab strip builds its tabs from the pager's
        // adapter.
        actWealTaskTabs.setViewPager(actWealTaskVP);
        decorView = getWindow().getDecorView();
        actWealTaskTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Looks the pager up again from the window if the field was cleared, then moves it
                // to the tapped tab.
                if (actWealTaskVP == null) {
                    actWealTaskVP = (ViewPager) ViewUtils.findView(decorView, R.id.act_weal_task_vP);
                }
                actWealTaskVP.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        actWealTaskVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors onTabSelect in the other direction: a swipe to page 1 marks tab 1 as
                // current.
                if (actWealTaskTabs == null) {
                    actWealTaskTabs = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.act_weal_task_tabs);
                }
                actWealTaskTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first page, the game-task list.
        actWealTaskVP.setCurrentItem(0);
    }

    /**
     * Adds nothing to the base adapter; it only fixes the item type to Fragment.
     */
    class TaskPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public TaskPagerAdapter(FragmentManager fm, String[] titles,
                                List<Fragment> fragments) {
            super(fm, titles, fragments);
        }
    }

    /**
     * Reuses the shared title bar: the back frame closes the screen, the title is centred white
     * text on an orange bar, the share icon shows, and the search icon is hidden but keeps its
     * space.
     */
    @Override
    public void initView() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("福利任务");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.INVISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);

        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the title and description string resources with a fixed app link; request
                // code 0.
                ShareUtils.share(WealTaskActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }

    /**
     * Passes results on so the Umeng share flow started above gets its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
