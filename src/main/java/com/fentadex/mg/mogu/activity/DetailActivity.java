/*
 * Shows one game's detail screen. loadData fetches open-server entries, gift packages, game info
 * and a banner list for the id passed in the intent, and createView builds the tabs, info,
 * download and banner holders from those results. The first game entry's _qid picks the layout: 0
 * gives the detail, open-server and gift tab set plus the banner holder, and any other value gives
 * the PayIndentFramgent and DetailFramgent pair. The download holder is registered with the
 * DownloadManager singleton while the screen is resumed and removed on pause, and a connectivity
 * receiver lives from createView until onDestroy. The title bar offers back, search and share, and
 * share results come back through onActivityResult.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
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
import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.LiBaoBean;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.fragment.DetailFramgent;
import com.fentadex.mg.mogu.fragment.DetailKaiFuFramgent;
import com.fentadex.mg.mogu.fragment.LiBaoFramgent;
import com.fentadex.mg.mogu.fragment.PayIndentFramgent;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.GetPackageRequest;
import com.fentadex.mg.mogu.api.GameOpenServerInfoApi;
import com.fentadex.mg.mogu.api.GameInfoApi;
import com.fentadex.mg.mogu.holder.DetailDoadHoler;
import com.fentadex.mg.mogu.holder.DetailInfoHolder;
import com.fentadex.mg.mogu.holder.DetailSafeHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.receiver.NetChangeReceiver;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DetailActivity extends BaseActivity {

    /**
     * Tab titles chosen in setupGameTabs or setupOtherTabs to go with the fragments added there.
     */
    private String[] titles;
    private int gameId;
    private int intentType;

    @Bind(R.id.fl_info_container)
    FrameLayout flInfoContainer;

    @Bind(R.id.fl_download_container)
    FrameLayout flDownloadContainer;

    @Bind(R.id.fl_safe_container)
    FrameLayout flSafeContainer;

    @Bind(R.id.fl_back)
    FrameLayout flBack;

    @Bind(R.id.back)
    ImageView detailIvMe;

    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    /**
     * Read from the int extra "download", which defaults to 0; a value of -1 makes createView
     * press the download button once the views exist.
     */
    private double downloadFlag;
    /**
     * Filled from the game-info response only while still null, so a repeated loadData keeps the
     * first list. Index 0 is the game that every holder and the share button use.
     */
    List<DetailBean.GetGameInfoResultBean> gameInfoList;
    private DetailDoadHoler downloadHolder;

    public DetailActivity getActivity() {
        return this;
    }

    @Bind(R.id.act_detail_tabs)
    SlidingTabLayout tabs;
    @Bind(R.id.act_detail_viewPager)
    ViewPager viewPager;

    /**
     * Pages for the view pager; the setup methods append to this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private DetailInfoHolder infoHolder;
    private List<HomeBean.GetAPPBannerResultBean> banners;
    private View decorView;
    private List<DetailBean.GameOpenServerInfoResultBean> openServerInfos;
    private List<LiBaoBean.GetPackageResultBean> giftPackages;

    /**
     * Runs four requests in order, all keyed by the "gid" extra (default 0) as a string:
     * open-server info, gift packages, game info, then banners. Any IOException from them returns
     * ERROR. An empty game list also returns ERROR before the banner request, so createView can
     * rely on gameInfoList.get(0) existing.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        MyApplication.addActivity(this);
        gameId = getIntent().getIntExtra("gid", 0);
        intentType = getIntent().getIntExtra("type", 0);
        downloadFlag = getIntent().getIntExtra("download", 0);
        LogUtils.log("跳转的游戏id为:-----------------" + gameId);
        GameInfoApi gameDetailApi = new GameInfoApi();
        AppBannerRequest homeApi = new AppBannerRequest();
        GameOpenServerInfoApi openServerLoader = new GameOpenServerInfoApi();
        GetPackageRequest giftPackageLoader = new GetPackageRequest();
        try {
            DetailBean openServerBean = openServerLoader.load(gameId + "");
            openServerInfos = openServerBean.getGameOpenServerInfoResult();
            LiBaoBean giftPackageBean = giftPackageLoader.loadFromNetwork(gameId + "");
            giftPackages = giftPackageBean.getGetPackageResult();
            DetailBean detailBean = gameDetailApi.load(gameId + "");
            if (gameInfoList == null) {
                gameInfoList = detailBean.GetGameInfoResult;
            }
            if (gameInfoList.isEmpty()) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            LogUtils.log("集合的长度为----------------" + gameInfoList.size());
            // A _qid of 0 loads banners for position "21", and any other value loads position
            // "22". The same test later decides the tab set and whether the banner holder is
            // shown.
            if (gameInfoList.get(0)._qid == 0) {
                HomeBean homeBean = homeApi.load("21");
                banners = homeBean.getGetAPPBannerResult();
            } else {
                HomeBean bannerBean = homeApi.load("22");
                banners = bannerBean.getGetAPPBannerResult();
            }
            // The status comes from checkResult on the game-info bean; the other three responses
            // only fill fields.
            return checkResult(detailBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * Binds the inflated layout, then fills it in this order: tabs, info holder, download holder,
     * optional banner holder, title bar, onViewReady, and finally the network receiver.
     * initTitleBar has to come after binding because it uses the bound views.
     */
    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.activity_detail, null);
        ButterKnife.bind(this, view);
        if (gameInfoList.get(0)._qid == 0) {
            setupGameTabs();
        } else {
            setupOtherTabs();
        }
        // The info holder is kept across calls so its state survives a rebuild; its view is
        // attached to the container either way.
        if (infoHolder == null) {
            infoHolder = new DetailInfoHolder();
            flInfoContainer.addView(infoHolder.holderView);
        } else {
            flInfoContainer.removeAllViews();
            flInfoContainer.addView(infoHolder.holderView);
        }
        infoHolder.setData(gameInfoList, this);
        downloadHolder = new DetailDoadHoler();
        flDownloadContainer.addView(downloadHolder.holderView);
        downloadHolder.setData(gameInfoList.get(0), this);
        // Only _qid 0 games get the banner holder, fed first with the banners from loadData and
        // then with the game list.
        if (gameInfoList.get(0)._qid == 0) {
            DetailSafeHolder safeHolder = new DetailSafeHolder();
            flSafeContainer.addView(safeHolder.holderView);
            safeHolder.setData(this, banners);
            safeHolder.setData(gameInfoList);
        }
        // An intent extra "download" of -1 starts the download as if the button had been pressed.
        if (downloadFlag == -1.0) {
            downloadHolder.handleButtonClick();
        }
        // Registered here as well as in onResume; onPause is where it is taken off again.
        DownloadManager.getInstance().addListener(downloadHolder);
        initTitleBar();
        onViewReady();
        registerNetReceiver();
        return view;
    }

    /**
     * Listens for ConnectivityManager.CONNECTIVITY_ACTION with filter priority 1000. The receiver
     * is kept in a field so onDestroy can unregister it.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        netChangeReceiver = new NetChangeReceiver();
        registerReceiver(netChangeReceiver, filter);
    }

    private NetChangeReceiver netChangeReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset mean a screen whose view was never created, or a second call,
        // does not try to unregister a receiver that is not registered.
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    /**
     * Picks pages and titles from which lists came back non-empty. Both open-server entries and
     * gifts give detail, open-server and gift pages with moudle_titles. Only open-server entries
     * give two pages with moudle_titles_kf. Only gifts give detail and gift pages with
     * moudle_titles_lb. Neither leaves the detail page alone with moudle_titles_xq and hides the
     * tab strip. For example, 3 open-server entries and no gifts yield two pages and visible tabs.
     */
    private void setupGameTabs() {
        fragments.add(new DetailFramgent());
        if (openServerInfos != null && openServerInfos.size() > 0) {
            fragments.add(new DetailKaiFuFramgent());
            if (giftPackages != null && giftPackages.size() > 0) {
                titles = ContextUtils.getStringArray(R.array.moudle_titles);
                fragments.add(new LiBaoFramgent());
            } else {
                titles = ContextUtils.getStringArray(R.array.moudle_titles_kf);
            }
            tabs.setVisibility(View.VISIBLE);
        } else {
            if (giftPackages != null && giftPackages.size() > 0) {
                titles = ContextUtils.getStringArray(R.array.moudle_titles_lb);
                fragments.add(new LiBaoFramgent());
                tabs.setVisibility(View.VISIBLE);
            } else {
                titles = ContextUtils.getStringArray(R.array.moudle_titles_xq);
                tabs.setVisibility(View.GONE);
            }
        }
        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        decorView = getWindow().getDecorView();
        // Tabs and pager are kept in step both ways: a tab click moves the pager and a page swipe
        // moves the tab. decorView lets each listener look its view up again if the bound field is
        // null.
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabs == null) {
                    tabs = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.act_detail_tabs);
                }
                tabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first page, which in this method is always the detail page.
        viewPager.setCurrentItem(0);
    }

    /**
     * Layout for games whose _qid is not 0. The PayIndentFramgent built from the first game entry
     * comes first, then the detail page, titled from other_moudle_titles, with the same two-way
     * tab and pager sync as setupGameTabs.
     */
    private void setupOtherTabs() {
        fragments.add(PayIndentFramgent.newInstance(gameInfoList.get(0)));
        fragments.add(new DetailFramgent());
        titles = ContextUtils.getStringArray(R.array.other_moudle_titles);
        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        decorView = getWindow().getDecorView();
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabs == null) {
                    tabs = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.act_detail_tabs);
                }
                tabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Only forwards the manager, titles and fragment list to BaseFragmentPagerAdapter.
     */
    class DetailPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public DetailPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
            super(fm, titles, fragmentList);
        }
    }

    /**
     * Restarts the info holder refresh and re-registers the download holder. It then pushes the
     * current download state for the first game and every GetGameInfoResultBean row stored through
     * LitePal, so the holder catches up on changes made while paused. Both holders are null until
     * createView has run, so the checks skip all of this on an earlier resume.
     */
    @Override
    protected void onResume() {
        if (infoHolder != null) {
            infoHolder.startRefresh();
        }
        if (downloadHolder != null) {
            DownloadManager.getInstance().addListener(downloadHolder);
            DownLoadInfo downloadInfo = DownloadManager.getInstance().prepareDownload(gameInfoList.get(0));
            DownloadManager.getInstance().notifyDownloadChanged(downloadInfo);
            List<DetailBean.GetGameInfoResultBean> allDataBase = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
            DownloadManager.getInstance().notifyGameListChanged(allDataBase);
        }
        super.onResume();
    }

    /**
     * Mirrors onResume: stops the info refresh and takes the download holder off the manager's
     * listeners while the screen is hidden.
     */
    @Override
    protected void onPause() {
        if (infoHolder != null) {
            infoHolder.stopRefresh();
        }
        if (downloadHolder != null) {
            DownloadManager.getInstance().removeListener(downloadHolder);
        }
        super.onPause();
    }

    /**
     * Turns the shared title bar into this screen's header: orange background Color.rgb(255, 84,
     * 0) and a centred white 17sp title. The back button closes the screen, the xz slot becomes
     * share, and the ss slot opens SeekActivity.
     */
    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("游戏详情");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the first game's icon, name and _aword with a link built from
                // AppConstants.SHARE_URL plus "&gid=" and the id; for example, gameId 57 appends
                // "&gid=57". The last argument, 1, is passed through as is.
                ShareUtils.share(
                        DetailActivity.this,
                        gameInfoList.get(0)._gicon,
                        gameInfoList.get(0)._gname,
                        gameInfoList.get(0)._aword,
                        AppConstants.SHARE_URL + "&gid=" + gameId, 1);
            }
        });
    }

    /**
     * Forwards every result to UMShareAPI so the share flow started from the title bar receives
     * its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
