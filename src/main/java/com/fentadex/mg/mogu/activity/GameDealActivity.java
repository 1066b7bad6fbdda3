/*
 * Shows the game-account trading screen: a banner carousel above a tab strip that switches between
 * four fragments. requestData loads only the banner data (request key "6"), and its result alone
 * decides whether the success view is built. createSuccessView then binds the layout, sets up the
 * title bar, and fills the banner holder before wiring the fragment pager to the tab strip.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gxz.PagerSlidingTabStrip;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.fragment.LiBaoFramgent;
import com.fentadex.mg.mogu.fragment.MeDealFramgent;
import com.fentadex.mg.mogu.fragment.PurchaseAccountFragment;
import com.fentadex.mg.mogu.fragment.TradeSuccessFragment;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.holder.HomePictureHolder;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares its title bar styling and share action with FreeSnatchActivity but has a fixed title.
 */
public class GameDealActivity extends BaseActivity {


    private HomePictureHolder pictureHolder;

    private HomeBean homeBean;

    private AppBannerRequest homeRepository;

    @Override
    public LoadingPager.LoadDataResult requestData() {
        homeRepository = new AppBannerRequest();
        LoadingPager.LoadDataResult loadDataResult;
        try {
            // An IOException from the banner load turns into ERROR, and otherwise checkResult
            // decides the outcome from the loaded bean.
            homeBean = homeRepository.load("6");
            loadDataResult = checkResult(homeBean);

        } catch (IOException e) {
            e.printStackTrace();
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;

    }

    @Bind(R.id.act_game_deal_pic)
    FrameLayout actGameDealPic;
    @Bind(R.id.act_game_deal_tabs)
    PagerSlidingTabStrip actGameDealTabs;
    @Bind(R.id.act_game_deal_vp)
    ViewPager actGameDealVp;


    /**
     * initViews appends the four fragments here, in the same order as the titles read from the
     * account_deal_titles array.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;

    @Override
    public View createSuccessView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_game_deal, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        initViews();
        return view;
    }

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;

    /**
     * Creates the banner holder once, then builds the fragment pager and styles the tab strip.
     */
    public void initViews() {
        if (pictureHolder == null) {
            pictureHolder = new HomePictureHolder();
            actGameDealPic.addView(pictureHolder.rootView);

        }
        pictureHolder.updateBanners(homeBean);
        fragments.add(new TradeSuccessFragment());
        fragments.add(new PurchaseAccountFragment());
        fragments.add(new LiBaoFramgent());
        fragments.add(new MeDealFramgent());
        // The title array is passed to the adapter together with the fragment list, so its entries
        // are expected to follow the fragment order above.
        tabTitles = ContextUtils.getStringArray(R.array.account_deal_titles);
        DealPagerAdapter bbsPagerAdapter = new DealPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        actGameDealVp.setAdapter(bbsPagerAdapter);
        // Keeps up to two pages on each side of the current one alive. On page 0, for example,
        // pages 1 and 2 stay built, and page 3 is created only once the user reaches page 1.
        actGameDealVp.setOffscreenPageLimit(2);
        actGameDealTabs.setViewPager(actGameDealVp);
        actGameDealTabs.setShouldExpand(true);
        actGameDealTabs.setDividerPaddingTopBottom(12);
        actGameDealTabs.setUnderlineHeight(1);
        actGameDealTabs.setIndicatorHeight(2);
        actGameDealTabs.setTabPaddingLeftRight(10);
        actGameDealTabs.setFadeEnabled(false);
        // The tab strip is styled here with expanded tabs, no fade, a zoom maximum of 0 and smooth
        // scrolling on tab clicks.
        actGameDealTabs.setZoomMax(0);
        actGameDealTabs.setSmoothScrollWhenClickTab(true);

    }


    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("游戏账号交易中心");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(GameDealActivity.this, "",
                        ContextUtils.getString(R.string.share_title),
                        ContextUtils.getString(R.string.share_des),
                        "http://app.qq.com/#id=detail&appid=APP_ID_PLACEHOLDER",
                        0);
            }
        });

    }

    /**
     * Passes the fragment manager, titles and fragments straight to BaseFragmentPagerAdapter
     * without adding any behaviour of its own.
     */
    class DealPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public DealPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> views) {
            super(fm, titles, views);
        }


    }
}
