/*
 * Shows a tabbed trading screen. Four child fragments, a TradeSuccessFragment followed by three
 * LiBaoFramgent instances, are paged in a ViewPager and labelled by the Me_deal_titles string
 * array through a PagerSlidingTabStrip. Each time the visibility hint changes, the first stored
 * Session is looked up. A visible fragment with no session opens LoginActivity.
 */
package com.fentadex.mg.mogu.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gxz.PagerSlidingTabStrip;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 交易
 */

public class MeDealFramgent extends BaseFragment {

    @Bind(R.id.fragment_me_deal_tabs)
    PagerSlidingTabStrip fragmentMeDealTabs;
    @Bind(R.id.fragment_me_deal_vp)
    ViewPager fragmentMeDealVp;

    private String[] titles;
    private Session session;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public LoadingPager.LoadDataResult getLoadResult() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_me_deal, null);
        ButterKnife.bind(this, view);

        initTabs();
        return view;
    }

    private void initTabs() {
        fragments.add(new TradeSuccessFragment());
        fragments.add(new LiBaoFramgent());
        fragments.add(new LiBaoFramgent());
        fragments.add(new LiBaoFramgent());
        titles = ContextUtils.getStringArray(R.array.Me_deal_titles);

        // The adapter is only built while the fragment is added, since getChildFragmentManager
        // throws when the fragment is not attached.
        if (isAdded()) {
            MeDealPagerAdapter adapter = new MeDealPagerAdapter(getChildFragmentManager(), titles, fragments);
            fragmentMeDealVp.setAdapter(adapter);
            // ViewPager treats any limit below 1 as 1, so one neighbouring page on each side is
            // still kept alive.
            fragmentMeDealVp.setOffscreenPageLimit(0);

            fragmentMeDealTabs.setViewPager(fragmentMeDealVp);
            //是否铺满，true表示铺满。
            fragmentMeDealTabs.setShouldExpand(true);
            //Tab之间分割线的padding值
            fragmentMeDealTabs.setDividerPaddingTopBottom(12);
            //底部横线高度
            fragmentMeDealTabs.setUnderlineHeight(1);
            //指示器的高度
            fragmentMeDealTabs.setIndicatorHeight(2);
            //tab的padding值
            fragmentMeDealTabs.setTabPaddingLeftRight(10);
            //是否支持动画渐变(颜色渐变和大小渐变)
            fragmentMeDealTabs.setFadeEnabled(false);
            //大小渐变最大倍数
            fragmentMeDealTabs.setZoomMax(0.0f);
            //是否设置点击后的平滑滚动
            fragmentMeDealTabs.setSmoothScrollWhenClickTab(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The session is read on every hint change, visible or not, but login only starts when
        // becoming visible with no stored session. FLAG_ACTIVITY_NEW_TASK lets startActivity run
        // from a context that need not be an Activity.
        session = DataSupport.findFirst(Session.class);
        if (isVisibleToUser && session == null) {
            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(intent);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    class MeDealPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        /**
         * Passes the manager, titles and fragments straight to BaseFragmentPagerAdapter.
         */
        public MeDealPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm, titles, fragments);
        }
    }

}
