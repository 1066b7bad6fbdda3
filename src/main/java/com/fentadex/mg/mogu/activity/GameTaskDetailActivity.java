/*
 * Shows one game task's details: a background load fetches the game info, and the views are then
 * built from that result. loadData reads the user, game, task and download flag from the Intent,
 * looks up the game id by task id when none was passed, and stores the game info list. createView
 * then fills the info holder, the two-page tab pager and the download holder from that list,
 * reading its first entry, so it depends on loadData having stored a non-empty list. The download
 * holder listens to the DownloadManager singleton: it is added in createView and onResume and
 * removed in onPause, so it only gets updates while the screen is in front.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.fragment.DetailFramgent;
import com.fentadex.mg.mogu.fragment.GameTaskDetailFramgent;
import com.fentadex.mg.mogu.holder.DetailDoadHoler;
import com.fentadex.mg.mogu.holder.DetailInfoHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.api.GameInfoApi;
import com.fentadex.mg.mogu.api.GameIdByTaskIdApi;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 游戏任务详情的activity
 *
 */

public class GameTaskDetailActivity extends BaseActivity {

    private static final String TAG = "GameTaskDetailActivity";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_task_detail_info)
    FrameLayout actTaskDetailInfo;
    // 显示游戏详情信息，如：游戏下载次数，大小，简介...
    private DetailInfoHolder infoHolder;
    // 要显示的游戏信息的list
    private List<DetailBean.GetGameInfoResultBean> gameInfoList;
    @Bind(R.id.act_task_detail_pts)
    SlidingTabLayout actTaskDetailPts;
    @Bind(R.id.act_task_detail_cvp)
    ViewPager actTaskDetailCvp;
    @Bind(R.id.act_task_detail_download)
    FrameLayout actTaskDetailDownload;
    private GameTaskDetailFramgent taskFragment;
    private DetailFramgent detailFragment;
    private int gameId;
    String[] taskTitles;
    private int userId;
    public DetailDoadHoler downloadHolder;
    private int downloadFlag;
    private int taskId;
    private View decorView;

    List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentAdapter pagerAdapter;

    @Override
    public LoadingPager.LoadDataResult loadData() {

        // 得到Intent传递的数据
        userId = getIntent().getIntExtra("_uid", 0);
        // A missing "gid" extra yields 0, which the check below treats as "resolve from the task
        // id".
        gameId = getIntent().getIntExtra("gid", 0);
        taskId = getIntent().getIntExtra("id", 0);
        downloadFlag = getIntent().getIntExtra("download", 0);
        LogUtils.e(TAG, "用户id:" + userId + ",游戏id:" + gameId);
        try {
            // Example: started with only id=12, gameId stays 0, so GameIdByTaskIdApi is called
            // with "12" and its result becomes the id for the info request.
            if (gameId == 0) {
                gameId = new GameIdByTaskIdApi().load(taskId + "").getGetGameIDByTaskIDResult();
            }
            DetailBean bean = new GameInfoApi().load(gameId + "");

            // The list is only taken the first time; a repeated loadData still makes both requests
            // but keeps and checks the earlier list.
            if (gameInfoList == null) {
                gameInfoList = bean.GetGameInfoResult;
                LogUtils.debug("集合的长度为----------------" + gameInfoList.size());
            }
            // The state returned by checkResult for the list decides whether createView runs.
            return checkResult(gameInfoList);

        } catch (IOException e) {
            // Only IOException is caught here; it falls through to ERROR below.
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_task_detail, null);
        // Binding must come first, because initTitleBar and the addView calls below use the bound
        // fields.
        ButterKnife.bind(this, view);
        initTitleBar();

        // 创建详情信息界面
        infoHolder = new DetailInfoHolder();
        actTaskDetailInfo.addView(infoHolder.rootView);
        // The info holder gets the whole list, while the download holder and the tabs use only its
        // first entry.
        infoHolder.bindGameList(gameInfoList, this);
        //初始化TabLayouts
        initTabs();

        // 创建下载界面
        downloadHolder = new DetailDoadHoler();
        actTaskDetailDownload.addView(downloadHolder.rootView);
        // 将数据bean设置给下载holder
        downloadHolder.refreshGameInfo(gameInfoList.get(0), GameTaskDetailActivity.this);
        // A download extra of -1 acts as if the user pressed the download button as soon as the
        // view is built.
        if (downloadFlag == -1) {
            downloadHolder.handleButtonClick();
        }
        // 设置下载界面的监听，在检测到游戏下载情况变化时，更新界面
        DownloadManager.getInstance().addListener(downloadHolder);
        return view;
    }

    @Override
    protected void onResume() {

        // downloadHolder stays null until createView has run, so a resume before the data is
        // loaded skips the refresh.
        if (downloadHolder != null) {
            // 重新添加下载界面的监听
            DownloadManager.getInstance().addListener(downloadHolder);
            // 更新下载信息
            DownLoadInfo info = DownloadManager.getInstance().prepareDownload(gameInfoList.get(0));
            DownloadManager.getInstance().notifyDownloadChanged(info);

            // All game beans saved in the LitePal store are read and broadcast, so listeners see
            // the current stored list.
            List<DetailBean.GetGameInfoResultBean> list = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
            DownloadManager.getInstance().notifyGameListChanged(list);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with the addListener calls, so the holder gets no download callbacks while paused.
        if (downloadHolder != null) {
            // 删除监听
            DownloadManager.getInstance().removeListener(downloadHolder);
        }
        super.onPause();
    }

    /**
     * 初始化TabLayouts
     */

    private void initTabs() {
        // Index 0 of the titles names the task fragment, and the adapter receives the whole array,
        // so the array must hold at least one title.
        taskTitles = ContextUtils.getStringArray(R.array.Task_moudle_titles);
        // The null checks reuse existing fragments, but each call still appends two entries to
        // fragments.
        if (taskFragment == null) {
            taskFragment = GameTaskDetailFramgent.newInstance(taskTitles[0], gameInfoList.get(0)._pack);
        }
        if (detailFragment == null) {
            detailFragment = new DetailFramgent();
        }
        fragments.add(taskFragment);
        fragments.add(detailFragment);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), taskTitles, fragments);
        actTaskDetailCvp.setAdapter(pagerAdapter);
        actTaskDetailPts.setViewPager(actTaskDetailCvp);
        // The decor view is kept so the listeners below can look views up again if a bound field
        // is null.
        decorView = getWindow().getDecorView();
        //TabLayouts设置滑动监听
        actTaskDetailPts.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (actTaskDetailCvp == null) {
                    actTaskDetailCvp = (ViewPager) ViewUtils.findView(decorView, R.id.act_weal_task_vP);
                }
                // A tab tap moves the pager; onPageSelected does the reverse, keeping tab and page
                // in step.
                actTaskDetailCvp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //TabLayouts中Viewpager监听
        actTaskDetailCvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (actTaskDetailPts == null) {
                    actTaskDetailPts = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.act_weal_task_tabs);
                }
                // A swipe selects the matching tab.
                actTaskDetailPts.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen opens on the task page at position 0.
        actTaskDetailCvp.setCurrentItem(0);
    }

    @Override
    public void initTitleBar() {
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
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);

        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameTaskDetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share uses the first game's icon, name and _aword, with a link made of
                // SHARE_URL plus "&gid=" and the id, e.g. gameId 88 appends "&gid=88".
                ShareUtils.share(GameTaskDetailActivity.this, gameInfoList.get(0)._gicon, gameInfoList.get(0)._gname,
                        gameInfoList.get(0)._aword, AppConstants.SHARE_URL + "&gid=" + gameId, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so a share started from the title bar gets its
        // callback.
        UMShareAPI.get(GameTaskDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is forwarded only once initTabs has added the task fragment; its return value is
        // ignored, so super still handles every key.
        if(taskFragment!=null&&fragments.contains(taskFragment)){
            taskFragment.handleBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * All paging behaviour comes from BaseFragmentPagerAdapter; this subclass only passes on the
     * manager, titles and fragment list.
     */
    class FragmentAdapter extends BaseFragmentPagerAdapter<Fragment> {

        /**
         * @param fm        v4.app.FragmentManager
         * @param titles    标题
         * @param fragments Fragment集合
         */
        public FragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm, titles, fragments);
        }
    }


}
