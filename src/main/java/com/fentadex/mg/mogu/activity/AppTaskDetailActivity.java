/*
 * Shows the detail screen for one app task: loadData reads the intent extras, fetches the app's
 * detail over the network and copies it into a one-entry game list. createView then builds the
 * info header, a tab bar with its pager, and the download bar from that list, so it needs loadData
 * to have filled the list first. The download bar's holder is registered with DownloadManager
 * while the screen is visible and removed on pause. The title bar offers back, search and share,
 * and the back key lets the task fragment send its result before the activity finishes.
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
import com.fentadex.mg.mogu.bean.AppDetailBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.fragment.AppTaskDetailFramgent;
import com.fentadex.mg.mogu.api.ApplyOneModelRequest;
import com.fentadex.mg.mogu.api.ApplyIdByTaskRequest;
import com.fentadex.mg.mogu.holder.DetailDoadHoler;
import com.fentadex.mg.mogu.holder.DetailInfoHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AppTaskDetailActivity extends BaseActivity {


    public static final String TAG = "AppTaskDetailActivity";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;


    @Bind(R.id.act_app_task_detail_info)
    FrameLayout actAppTaskDetailInfo;
    @Bind(R.id.act_app_task_detail_pts)
    SlidingTabLayout actAppTaskDetailPts;
    @Bind(R.id.act_app_task_detail_cvp)
    ViewPager actAppTaskDetailCvp;
    @Bind(R.id.act_app_task_detail_download)
    FrameLayout actAppTaskDetailDownload;


    // 用于加载游戏详细的
    private List<DetailBean.GetGameInfoResultBean> gameInfoList;
    /**
     * Created in createView and null before then, which is why onResume and onPause check it
     * before touching DownloadManager.
     */
    public DetailDoadHoler downloadHolder;
    /**
     * Comes from the "gid" extra, or from the task-id lookup when that extra is absent; the share
     * link also uses it.
     */
    private int gameId;
    // 福利任务的模块标题：
    String[] moduleTitles;
    // viewpager的fragment
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public LoadingPager.LoadDataResult loadData() {
        //获取上一个页面提供的用户的id
        final int uid = getIntent().getIntExtra("_uid", 0);
        gameId = getIntent().getIntExtra("gid", 0);
        int taskId = getIntent().getIntExtra("id", 0);
        // 福利任务标识
        downloadFlag = getIntent().getIntExtra("download", 0);
        LogUtils.e(TAG, "用户id:" + uid + "," + "游戏id:" + gameId);
        try {
            // A missing "gid" extra reads as 0; for example, an intent with only id=57 asks
            // ApplyIdByTaskRequest about "57" and uses the game id it returns.
            if (gameId==0) {
                // 根据任务id获取游戏id
                gameId = new ApplyIdByTaskRequest().load(taskId + "").getGetApplyIDByTaskIDResult();
            }
            AppDetailBean appDetail = new ApplyOneModelRequest().load(gameId + "");
            applyInfo = appDetail.getApplyOneModelResult();
            // 转化数据类型
            if (gameInfoList == null) {
                gameInfoList = new ArrayList<>();
                DetailBean.GetGameInfoResultBean temp = new DetailBean.GetGameInfoResultBean();

                temp._aword = applyInfo.getAword();
                temp._gameid = applyInfo.getId();
                temp._gicon = applyInfo.getAico();
                temp._gsize = applyInfo.getAsize();
                temp._gname = applyInfo.getAtitle();
                temp._gurl = applyInfo.getAurl();
                temp._pack = applyInfo.getPack();
                temp._tag = applyInfo.getTag();
                temp._gametypename = applyInfo.get_gametypename();

                gameInfoList.add(temp);
                LogUtils.log("集合的长度为" + "----------------" + gameInfoList.size());
            }
            // An IOException from either request falls through to ERROR below; otherwise
            // checkResult decides the load state from the response.
            return checkResult(appDetail);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * Set from the "download" extra (default 0); only the value -1 makes createView start the
     * download automatically.
     */
    private int downloadFlag;
    private View decorView;


    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_app_task_detail, null);
        // ButterKnife fills the @Bind fields from this inflated view, so initListeners and
        // initViewPager must run after this bind.
        ButterKnife.bind(this, view);
        initListeners();
        // 提取数据到info展示
        DetailInfoHolder infoHolder = new DetailInfoHolder();
        actAppTaskDetailInfo.addView(infoHolder.rootView);
        infoHolder.bindGameList(gameInfoList, this);
        // 加载viewpager和标题栏
        initViewPager();
        // 展示下载栏
        downloadHolder = new DetailDoadHoler();
        actAppTaskDetailDownload.addView(downloadHolder.rootView);

        // Shows the download state for the single game in the list.
        downloadHolder.refreshGameInfo(gameInfoList.get(0), this);
        // 自动载开始下载

        if (downloadFlag == -1) {
                downloadHolder.handleButtonClick();
        }
        DownloadManager.getInstance().addListener(downloadHolder);

        return view;
    }


    @Override
    protected void onResume() {
        if (downloadHolder != null) {
            // Registers the holder again because onPause removed it; createView also adds it on
            // first display.
            DownloadManager.getInstance().addListener(downloadHolder);
            // 根据游戏数据创建DownLoadInfo
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().prepareDownload(gameInfoList.get(0));

            //将这个DownLoadInfo通知DownloadManager
            DownloadManager.getInstance().notifyDownloadChanged(downLoadInfo);
            //通知下载列表的所有界面刷新数据
            DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));

        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        // 移除当前界面的下载监听
        if (downloadHolder != null) {
            // Stops the paused screen's download bar from receiving updates; onResume adds it
            // back.
            DownloadManager.getInstance().removeListener(downloadHolder);
        }
        super.onPause();
    }

    /**
     * Filled by loadData; the share click reads its icon, title and text.
     */
    private AppDetailBean.ApplyOneModelResultBean applyInfo;

    private void initViewPager() {
        // 定义标题
        moduleTitles = ContextUtils.getStringArray(R.array.App_Task_moudle_titles);

        // 创建对应的fragment
        if (taskFragment == null) {
            // The fragment is created once, from the first title and the game's package name.
            taskFragment = AppTaskDetailFramgent.newInstance(moduleTitles[0], gameInfoList.get(0)._pack);
        }
        // The fragments field starts empty, so on the first call the adapter shows this one
        // fragment.
        fragments.add(taskFragment);


        // 设置viewpager适配器
        TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager(), moduleTitles, fragments);
        actAppTaskDetailCvp.setAdapter(adapter);

        // 添加数据源和指南针
        actAppTaskDetailPts.setViewPager(actAppTaskDetailCvp);

        // 添加滑动事件监听
        decorView = getWindow().getDecorView();
        // Tab clicks move the pager to the matching page; the page listener below mirrors pager
        // swipes back to the tab bar, keeping the two in step.
        actAppTaskDetailPts.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (actAppTaskDetailCvp == null) {
                    actAppTaskDetailCvp = (ViewPager) ViewUtils.findView(decorView, R.id.act_weal_task_vP);
                }
                actAppTaskDetailCvp.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        actAppTaskDetailCvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (actAppTaskDetailPts == null) {
                    actAppTaskDetailPts = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.act_weal_task_tabs);
                }
                actAppTaskDetailPts.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置默认页面
        actAppTaskDetailCvp.setCurrentItem(0);
    }


    /**
     * Set by initViewPager; onKeyDown checks it to decide whether to send the fragment's result
     * before leaving.
     */
    private AppTaskDetailFramgent taskFragment;

    @Override
    public void initListeners() {
        // Tapping the back area closes the screen without calling sendResult, unlike the back key.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        back.setImageResource(R.drawable.ht_a);

        homeTvSousuo.setText("福利任务");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);

        // 设置样式
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));// 橙色
        // 设置搜索框文字放大
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);

        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);


        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppTaskDetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });

        // The share link adds the game id to SHARE_URL; gameId 12, for example, gives SHARE_URL
        // followed by "&gid=12".
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 数据来自applyInfo
                ShareUtils.share(AppTaskDetailActivity.this, applyInfo.getAico(), applyInfo.getAtitle(), applyInfo.getAword(), AppConstants.SHARE_URL + "&gid=" + gameId, 1);
            }
        });
    }


    class TaskPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {
        public TaskPagerAdapter(FragmentManager fm, String[] moduleTitiles, List<Fragment> fragments) {
            super(fm, moduleTitiles, fragments);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the Umeng share SDK so it can finish share flows started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of the back key; other keys and key-up events go straight to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (taskFragment != null) {
                // The fragment sends its result first, then the activity closes; returning true
                // consumes the event so the default back handling does not run again.
                taskFragment.sendResult();
                this.finish();

                return true;
            } else {
                this.finish();
            }

        }

        // Reached for other keys and when there is no task fragment, in which case finish has
        // already been called.
        return super.onKeyDown(keyCode, event);
    }

}
