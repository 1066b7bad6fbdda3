/*
 * Shows a tabbed screen with three child fragments (sold, purchased and collected items), driven
 * by a SlidingTabLayout linked to a ViewPager. loadData reads the tab titles, createView inflates
 * and binds the layout, and setupTabs builds the pager once titles and views both exist and the
 * fragment is visible. setupTabs can be reached from createView or setUserVisibleHint in either
 * order; it returns early until all its inputs are ready. The tab strip and pager keep each
 * other's selection in sync through listeners.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeSuccessFragment extends BaseFragment {

    public static String fragmentTag = TradeSuccessFragment.class.getSimpleName();


    private String[] titles;

    private  View rootView;
    private Activity activity;
    private HavePurchasedFragment purchasedFragment;
    private HaveSellFragment sellFragment;
    private HaveCollectFragment collectFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private String type;
    private Session session;
    @Bind(R.id.f_trade_success_tabs)
    SlidingTabLayout fTradeSuccessTabs;
    @Bind(R.id.f_trade_success_vp)
    ViewPager fTradeSuccessVp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // Assumes the fragment was created through newInstance. Otherwise getArguments returns
        // null and this line throws.
        type = getArguments().getString("BUNDLE_KEY_TYPE");
    }

    public TradeSuccessFragment() {
    }

    public static TradeSuccessFragment newInstance(String type) {
        TradeSuccessFragment fragment = new TradeSuccessFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // The titles array must hold at least three entries, because setupTabs reads indexes 0, 1
        // and 2.
        titles = ContextUtils.getStringArray(R.array.main_trade_success);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_trade_success, null);
        ButterKnife.bind(this, view);
        // setUserVisibleHint may have fired before the views were bound, in which case setupTabs
        // returned early. Calling it again here covers that ordering.
        if (getUserVisibleHint()) {
            setupTabs();
        }

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", fragmentTag + " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            setupTabs();
        }
        // setupTabs runs before super is updated. The call from createView, however, depends on
        // getUserVisibleHint already reflecting this value.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind resets the bound view fields to null, which is what the null checks
        // in setupTabs and its listeners react to.
        ButterKnife.unbind(this);
    }


    private void setupTabs() {
        // Returns early until loadData has filled titles and createView has bound both views.
        if (titles == null || fTradeSuccessVp == null || fTradeSuccessTabs == null) {
            return;
        }
        // Child fragments are created once and reused. The list is cleared before refilling, so
        // repeated calls always yield exactly three pages, in the order sold, purchased,
        // collected.
        if (sellFragment == null) {
            sellFragment = HaveSellFragment.newInstance(titles[0]);
        }
        if (purchasedFragment == null) {
            purchasedFragment = HavePurchasedFragment.newInstance(titles[1]);
        }
        if (collectFragment == null) {
            collectFragment = HaveCollectFragment.newInstance(titles[2]);
        }

        fragments.clear();
        fragments.add(sellFragment);
        fragments.add(purchasedFragment);
        fragments.add(collectFragment);

        if (isAdded()) {
            // Uses the child fragment manager, so the pages belong to this fragment. The adapter
            // is replaced each time setupTabs runs with the fragment added.
            fTradeSuccessVp.setAdapter(new TradeFragmentPagerAdapter(getChildFragmentManager(), titles, fragments));
            fTradeSuccessTabs.setViewPager(fTradeSuccessVp);
            fTradeSuccessVp.setOffscreenPageLimit(1);

            // The decor view is kept so the listeners can look up the pager or tab strip again if
            // their bound fields have been nulled.
            rootView = activity.getWindow().getDecorView();

            fTradeSuccessTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if(fTradeSuccessVp == null) {
                        fTradeSuccessVp = (ViewPager) ViewUtils.findView(rootView, R.id.f_trade_success_vp);
                    }
                    fTradeSuccessVp.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            fTradeSuccessVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(fTradeSuccessTabs == null) {
                        fTradeSuccessTabs = (SlidingTabLayout) ViewUtils.findView(rootView, R.id.f_trade_success_tabs);
                    }
                    fTradeSuccessTabs.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Each setup opens on the first tab, the sold list.
            fTradeSuccessVp.setCurrentItem(0);

        }
    }

    class TradeFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {


        public TradeFragmentPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm, titles, fragments);
        }
    }
}
