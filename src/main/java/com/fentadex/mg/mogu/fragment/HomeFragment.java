/*
 * Hosts the home screen: a two-page ViewPager holding GameFragment and ClassifyFragment, kept in
 * step with a SegmentTabLayout, plus a badge counting the game records stored in LitePal.
 * createView binds the views and calls setupPages, which refreshes the badge and builds the pager
 * once. While resumed, the fragment is a DownloadManager listener: onResume pushes the stored
 * records through it, and onGameListChanged updates the badge through MyApplication's handler. Two
 * buttons open ManageActivity or a share dialog, and showing the fragment again returns it to the
 * first page.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.ManageActivity;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeFragment extends BaseFragment implements DownloadManager.DownloadListener {

    private String[] titles;
    /**
     * Window decor view, searched for the pager and tabs if their bound fields are null when a
     * listener fires.
     */
    private View rootView;
    private Activity activity;
    /**
     * Pager pages in tab order: index 0 is the game page, index 1 the classify page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private GameFragment gameFragment;
    private ClassifyFragment classifyFragment;
    public static final String TAG = "HomeFragment";
    private Intent intent;
    @Bind(R.id.fragment_home_iv_xz)
    ImageView fragmentHomeIvXz;
    @Bind(R.id.fragment_home_fl_iv_xz)
    FrameLayout fragmentHomeFlIvXz;
    @Bind(R.id.fragment_back)
    ImageView fragmentBack;
    @Bind(R.id.fragment_fl_back)
    FrameLayout fragmentFlBack;
    @Bind(R.id.fragment_home_down_size)
    TextView fragmentHomeDownSize;
    @Bind(R.id.home_tabs)
    SegmentTabLayout homeTabs;
    @Bind(R.id.home_viewPager)
    ViewPager homeViewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onResume() {
        DownloadManager.getInstance().addListener(this);
        // The listener is added before this notify, so if DownloadManager hands the list to its
        // listeners this fragment is among them.
        List<DetailBean.GetGameInfoResultBean> gets = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);

        DownloadManager.getInstance().notifyGameListChanged(gets);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removed on pause, so badge updates reach the fragment only while it is resumed.
        DownloadManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Nothing to fetch here; the content comes from the child fragments.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    public static HomeFragment newInstance(String type) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        rootView = activity.getWindow().getDecorView();
        setupPages(0);
        return view;
    }

    public void setupPages(int position) {
        // titles[0] is passed to GameFragment, and the whole array titles both the pager and the
        // tabs.
        titles = ContextUtils.getStringArray(R.array.main_home_titles);
        // The child fragments are created once and reused on later calls.
        if (gameFragment == null)
            gameFragment = GameFragment.newInstance(titles[0]);
        if (classifyFragment == null)
            classifyFragment = new ClassifyFragment();

        List<DetailBean.GetGameInfoResultBean> res = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
        // The badge shows the stored record count, e.g. 3 rows show "3", and hides when there are
        // none.
        if (res != null && res.size() > 0) {
            fragmentHomeDownSize.setText(res.size() + "");
            fragmentHomeDownSize.setVisibility(View.VISIBLE);
        } else
            fragmentHomeDownSize.setVisibility(View.GONE);

        // If either child is already attached, the pager was set up before; returning here keeps
        // the fragments list from gaining the same pages again, while the badge above is still
        // refreshed.
        if (gameFragment.isAdded() || classifyFragment.isAdded())
            return;

        fragments.add(gameFragment);
        fragments.add(classifyFragment);
        // Setup needs getChildFragmentManager(), so it only happens while this fragment is added.
        if (isAdded()) {
            HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), titles, fragments);
            homeViewPager.setAdapter(homePagerAdapter);
            // A limit of 2 covers both pages, so neither is torn down when swiping between them.
            homeViewPager.setOffscreenPageLimit(2);
            homeTabs.setTabData(titles);
            // Tab taps move the pager and page swipes move the tab, so the two stay in step either
            // way.
            homeTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int p) {
                    if (homeViewPager == null)
                        homeViewPager = ViewUtils.findView(rootView, R.id.home_viewPager);
                    homeViewPager.setCurrentItem(p);
                }

                @Override
                public void onTabReselect(int p) {
                }
            });

            homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (homeTabs == null)
                        homeTabs = ViewUtils.findView(rootView, R.id.home_tabs);
                    homeTabs.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // position picks the starting page; createView passes 0.
            homeViewPager.setCurrentItem(position);
        }
    }

    class HomePagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public HomePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm, titles, fragments);
        }

    }

    @Override
    public void onDownloadChanged(DownLoadInfo info) {

    }

    @Override
    public void onGameListChanged(final List<DetailBean.GetGameInfoResultBean> games) {
        // Posted to MyApplication's handler rather than run in the caller's thread; the badge may
        // be unbound by the time it runs, hence the null check.
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (fragmentHomeDownSize != null) {
                    if (games != null && games.size() > 0) {
                        fragmentHomeDownSize.setText(games.size() + "");
                        fragmentHomeDownSize.setVisibility(View.VISIBLE);
                    } else {
                        fragmentHomeDownSize.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.fragment_fl_back, R.id.fragment_home_fl_iv_xz})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_fl_back:
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity, and this start goes through ContextUtils.getContext().
                intent = new Intent(ContextUtils.getContext(), ManageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);

                break;
            case R.id.fragment_home_fl_iv_xz:
                ShareUtils.share(getActivity(), "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every time the fragment becomes visible again, the pager goes back to the first page.
        if (!hidden && homeViewPager != null)
            homeViewPager.setCurrentItem(0);
        super.onHiddenChanged(hidden);
    }
}
