/*
 * Builds the open-server schedule screen inside MainActivity: a restyled title bar with back,
 * search and share actions above a SlidingTabLayout and ViewPager of service listings.
 * getLoadResult captures the hosting MainActivity and the main_opens_titles array.
 * createSuccessView then styles the bar in initListeners and builds the pager in initPager. Both
 * use mainActivity, so getLoadResult has to run first. Tab selection and page changes are mirrored
 * through two listeners, each finding its view again from the window's decor view if the bound
 * field is null.
 */
package com.fentadex.mg.mogu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.SeekActivity;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClothingBean;
import com.fentadex.mg.mogu.api.OpenServerRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OpeanClothingFragment extends BaseFragment {


    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.back)
    ImageView homeIvMe;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.kaifu_ll)
    LinearLayout kaifuLl;
    @Bind(R.id.tabs)
    SlidingTabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    public View rootView;
    private MainActivity mainActivity;


    private String[] titles;
    private GameServiceFragment gameFragment;
    private H5ServiceFragment h5Fragment;

    private List<Fragment> fragments = new ArrayList<>();
    private View decorView;

    private OpenServerRequest loader;
    private ClothingBean clothingBean;
    private List<ClothingBean.GetOpenServerResultBean> servers;

    /**
     * Builds a fragment whose arguments carry the given type under the key BUNDLE_KEY_TYPE.
     */
    public static OpeanClothingFragment newInstance(String type) {
        OpeanClothingFragment fragment = new OpeanClothingFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    private String[] tabTitles;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View createSuccessView() {
        rootView = View.inflate(ContextUtils.getContext(), R.layout.fragment_kaifu, null);
        ButterKnife.bind(this, rootView);
        initListeners();

        initPager();
        return rootView;
    }

    /**
     * Does no loading; it only stores the host, which the cast requires to be a MainActivity, and
     * the tab titles before reporting success.
     */
    @Override
    public LoadingPager.LoadDataResult getLoadResult() {
        mainActivity = (MainActivity) getActivity();

        titles = ContextUtils.getStringArray(R.array.main_opens_titles);

        return LoadingPager.LoadDataResult.SUCCESS;
    }

    private void initPager() {
        // gameFragment is recreated whenever either fragment is missing, so a missing h5Fragment
        // alone also replaces gameFragment. Only gameFragment is added to the pager list.
        if (gameFragment == null || h5Fragment == null) {
            gameFragment = new GameServiceFragment();
        }
        if (h5Fragment == null) {
            h5Fragment = new H5ServiceFragment();
        }
        fragments.add(gameFragment);
        // Pager setup needs an attached fragment because getChildFragmentManager throws otherwise.
        if (isAdded()) {
            ServicePagerAdapter pagerAdapter = new ServicePagerAdapter(getChildFragmentManager(), titles, fragments);
            viewPager.setAdapter(pagerAdapter);
            tabs.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(1);
            // The decor view is kept so the listeners can look up viewPager or tabs again by id
            // when those fields are null.
            decorView = mainActivity.getWindow().getDecorView();
            //给SlidingTabLayout设置选中监听
            tabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (viewPager == null) {
                        viewPager = (ViewPager) ViewUtils.findView(decorView, R.id.viewPager);
                    }
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }

            });

            // Mirrors swipes back onto the tab strip so the highlighted tab follows the visible
            // page.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (tabs == null) {
                        tabs = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.tabs);
                    }
                    tabs.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setCurrentItem(0);

        }
    }

    public void initListeners() {
        flBack.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                // Back switches MainActivity to its home page by checking homeButton and passing
                // it to the activity's click handler.
                mainActivity.homeButton.setChecked(true);
                mainActivity.onViewClicked(mainActivity.homeButton);

            }
        });
        // When the isShowLoad preference is true, the back and search frames are hidden; otherwise
        // both are shown.
        if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")){
            flBack.setVisibility(View.GONE);
            homeFlIvXz.setVisibility(View.GONE);
        }else {
            flBack.setVisibility(View.VISIBLE);
            homeFlIvXz.setVisibility(View.VISIBLE);
        }


        // Reuses the shared home title bar, recolouring it to RGB 255, 84, 0 and turning the
        // search box into a centred white title. The search icon goes to homeIvXz and a share icon
        // to homeIvSs.
        homeLlTitle.setBackgroundColor(Color.rgb(0xFF, 0x54, 0x00));
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("开服表");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(16);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvSs.setImageResource(R.drawable.fx_a);
        homeIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens sharing from the host activity with the share title and description
                // strings.
                ShareUtils.share(mainActivity, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvXz.setImageResource(R.drawable.sousy);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContextUtils.getContext(),SeekActivity.class);
                intent.putExtra("opean",1);
                startActivity(intent);
            }
        });


    }



    class ServicePagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        /**
         * Passes the manager, titles and fragments straight to BaseFragmentPagerAdapter.
         */
        public ServicePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm, titles, fragments);
        }
    }
}
