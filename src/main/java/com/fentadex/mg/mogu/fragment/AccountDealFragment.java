/*
 * Shows a three-page pager of account-trade child fragments (sell, purchase, completed trades),
 * kept in step with a segment tab bar, plus a help-page link and a share button. The loading step
 * fetches a banner list into banners, and the help link later reads its first entry for its URL.
 * createView binds the views and then builds the pager through setupTabs. The tab listener and the
 * page listener both block pages past the first unless a Session row is stored, snapping back to
 * page 0 and opening login instead. When the fragment is shown again, onHiddenChanged returns to
 * page 0 if there is no session or the logout flag is set.
 */
package com.fentadex.mg.mogu.fragment;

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
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AccountDealFragment extends BaseFragment {
    @Bind(R.id.fragment_account_deal_back)
    ImageView fragmentAccountDealBack;
    @Bind(R.id.fragment_account_deal_fl_back)
    FrameLayout fragmentAccountDealFlBack;
    @Bind(R.id.fragment_account_deal_tabs)
    SegmentTabLayout fragmentAccountDealTabs;
    @Bind(R.id.fragment_account_deal_down_size)
    TextView fragmentAccountDealDownSize;
    @Bind(R.id.fragment_account_deal_fl_iv_xz)
    FrameLayout fragmentAccountDealFlIvXz;
    @Bind(R.id.fragment_account_deal_iv_xz)
    ImageView fragmentAccountDealIvXz;
    @Bind(R.id.fragment_account_deal_viewPager)
    ViewPager fragmentAccountDealViewPager;
    private View rootView;

    private MainActivity mainActivity;
    private String[] titles;
    private PurchaseAccountFragment purchaseFragment;
    private TradeSuccessFragment tradeSuccessFragment;
    private SellAccountFragment sellFragment;
    private Session session;
    private String dealType;
    private AppBannerRequest homeService;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws a ClassCastException.
        // getArguments() is only non-null when the fragment was built through newInstance or given
        // arguments some other way.
        mainActivity = (MainActivity) activity;
        dealType = getArguments().getString("BUNDLE_KEY_TYPE");
    }


    public static AccountDealFragment newInstance(String type) {
        AccountDealFragment fragment = new AccountDealFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that onAttach reads back into dealType.
        bundle.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Only IOException is caught and mapped to ERROR. banners is assigned before checkResult
        // runs, so the help link can use it even when the result is not judged a success.
        homeService = new AppBannerRequest();
        try {
            HomeBean homeBean = homeService.load("36");
            // 游戏交易页面轮播图
            banners = homeBean.getGetAPPBannerResult();

            return checkResult(homeBean);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }


    /**
     * Backs the pager adapter. setupTabs appends the three child fragments to this list each time
     * it gets past the isFinishing check.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_account_deal, null);
        // Views must be bound before setupTabs, because it sets the adapter and listeners on the
        // bound pager and tab bar.
        ButterKnife.bind(this, view);

        setupTabs(0);
        return view;
    }

    class FragmentTabAdapter extends BaseFragmentPagerAdapter<Fragment> {
        public FragmentTabAdapter(FragmentManager fm, String[] titles, List<Fragment> checkList) {
            super(fm, titles, checkList);
        }
    }

    /**
     * selectIndex is the page shown once setup ends. The titles array needs at least three
     * entries, since indices 0 to 2 are read.
     */
    public void setupTabs(int selectIndex) {

        //交易，求购，成功交易
        titles = ContextUtils.getStringArray(R.array.account_deal_titles);

        // Children are created only while purchaseFragment is null, so later calls reuse the same
        // three instances.
        if (purchaseFragment == null) {
            //账号出售
            sellFragment = SellAccountFragment.newInstance(titles[0]);
            //账号求购
            purchaseFragment = PurchaseAccountFragment.newInstance(titles[1]);
            //成功交易
            tradeSuccessFragment = TradeSuccessFragment.newInstance(titles[2]);
        }

        if (!mainActivity.isFinishing()) {

            fragments.add(sellFragment);
            fragments.add(purchaseFragment);
            fragments.add(tradeSuccessFragment);

            FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), titles, fragments);
            fragmentAccountDealViewPager.setAdapter(adapter);
            // With three pages, a limit of 2 keeps every child fragment alive, so switching tabs
            // never recreates one.
            fragmentAccountDealViewPager.setOffscreenPageLimit(2);

            fragmentAccountDealTabs.setTabData(titles);

            fragmentAccountDealTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    // Position 0 (sell) is open to everyone. Positions 1 and 2 need a stored
                    // Session, checked afresh on each selection.
                    if (position > 0) {

                        session = DataSupport.findFirst(Session.class);

                        if (session == null) {
                            // Tab and pager are both reset to 0 before login is launched, so they
                            // stay in step.
                            fragmentAccountDealTabs.setCurrentTab(0);
                            fragmentAccountDealViewPager.setCurrentItem(0);
                            //没有历史登录账号
                            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }


                    if (fragmentAccountDealViewPager == null) {
                        fragmentAccountDealViewPager = (ViewPager) ViewUtils.findView(rootView, R.id.fragment_account_deal_viewPager);
                    }
                    fragmentAccountDealViewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            // Gives swipes the same login gate as taps. For example, swiping to page 1 with no
            // session calls setCurrentItem(0), which fires onPageSelected(0); that call passes the
            // gate and sets the tab back to 0.
            fragmentAccountDealViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (position > 0) {
                        session = DataSupport.findFirst(Session.class);

                        if (session == null) {
                            fragmentAccountDealTabs.setCurrentTab(0);
                            fragmentAccountDealViewPager.setCurrentItem(0);
                            //没有历史登录账号
                            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            startActivity(intent);

                            return;
                        }
                    }

                    if (fragmentAccountDealTabs == null) {
                        fragmentAccountDealTabs = (SegmentTabLayout) ViewUtils.findView(rootView, R.id.fragment_account_deal_tabs);
                    }
                    // Moves the segment tab to match a page reached by swiping.
                    fragmentAccountDealTabs.setCurrentTab(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //取出要显示的页面
            fragmentAccountDealViewPager.setCurrentItem(selectIndex);

        }

    }

    private List<HomeBean.GetAPPBannerResultBean> banners;

    @OnClick({R.id.fragment_account_deal_fl_back, R.id.fragment_account_deal_fl_iv_xz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_account_deal_fl_back:
                // Opens the help page. Its URL comes from the first banner's href when banners is
                // non-null and non-empty and that href is non-null; otherwise a fixed default page
                // is used. banners stays null if loadData never reached the assignment.
                Intent i = new Intent(mainActivity, NewDeatialActivity.class);
                i.putExtra("ID", 0);
                i.putExtra("title", "交易须知");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (banners == null || banners.isEmpty() || banners.get(0).get_bhref() == null) {
                    i.putExtra("url", "http://www.portal.example/");
                } else {
                    i.putExtra("url", banners.get(0).get_bhref());
                }
                mainActivity.startActivity(i);
                break;
            case R.id.fragment_account_deal_fl_iv_xz:

                // Shares the app listing, using string resources for the title and description.
                ShareUtils.share(getActivity(), "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        //判断是否已登录
        session = DataSupport.findFirst(Session.class);
        if (!hidden) {
            //判断是否退出登录，如有，重置 viewpager 和 segment button
            boolean resetFlag = SharedPrefsUtils.getBoolean(mainActivity,
                    "isLogout");
            // Either a missing session or the stored logout flag resets both the pager and the tab
            // to page 0.
            if (session == null || resetFlag) {
                // The flag is cleared only when both views are bound. If they are not, the flag
                // stays set and the reset is tried again on the next show.
                if (fragmentAccountDealViewPager != null && fragmentAccountDealTabs != null) {
                    fragmentAccountDealViewPager.setCurrentItem(0);
                    fragmentAccountDealTabs
                            .setCurrentTab(0);
                    //重置配置文件
                    SharedPrefsUtils.putBoolean(mainActivity,
                            "isLogout", false);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }
}
