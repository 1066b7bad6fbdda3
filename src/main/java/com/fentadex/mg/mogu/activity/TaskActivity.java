/*
 * Shows one task's details and its download entry in a single screen. loadData fetches the task by
 * the _tid, _gid and _userId intent extras and also loads a banner set. It stores userState and
 * homeBean, and copies the task's app fields into gameDetail, a game-detail bean. createView reads
 * all of these, so it depends on loadData having filled them first. The view has an info header, a
 * two-fragment tab pager, a download holder and a submit button whose label and click action
 * follow userState. The download holder is registered with DownloadManager in createView and
 * onResume and removed in onPause.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.H5TaskBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.fragment.DetailTaskFramgent;
import com.fentadex.mg.mogu.fragment.TaskFragment;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.RawUrlRequest;
import com.fentadex.mg.mogu.holder.SaleDetailDoadHoler;
import com.fentadex.mg.mogu.holder.TaskInfoHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TaskActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.act_task_detail_iv_download)
    FrameLayout actTaskDetailIvDownload;
    @Bind(R.id.act_app_task_detail_qq)
    TextView actAppTaskDetailQq;
    @Bind(R.id.act_app_task_detail_info)
    FrameLayout actAppTaskDetailInfo;
    @Bind(R.id.act_app_task_detail_pts)
    SlidingTabLayout actAppTaskDetailPts;
    @Bind(R.id.act_app_task_detail_cvp)
    ViewPager actAppTaskDetailCvp;
    @Bind(R.id.act_app_task_detail_btn)
    Button actAppTaskDetailBtn;
    @Bind(R.id.act_app_task_detail_manager)
    TextView actAppTaskDetailManager;

    public final static String ACTIVITY_TAG = "AppTaskDetailActivity";
    private H5TaskBean taskBean;
    private TaskFragment taskFragment;
    String[] moduleTitles;
    private String gid;
    /**
     * Task status code from the server. It drives both the button look in setButtonState and the
     * click action in onViewClicked, and only the codes 2, 4, 5, 7 and 9 get any handling.
     */
    private int userState;
    private SaleDetailDoadHoler downloadHolder;
    private int downloadStatus;
    /**
     * Built from taskBean in loadData so that the download holder and DownloadManager can treat
     * the task's app like any stored game entry.
     */
    private DetailBean.GetGameInfoResultBean gameDetail;
    private View decorView;
    private String tid;
    private HomeBean homeBean;
    /**
     * Filled only once, under the taskFragment null check in setupViewPager, so a repeat call
     * reuses the same two fragments instead of appending duplicates.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // If an extra is missing, getStringExtra gives null, which string concatenation writes
        // into the query as the text null; a missing _userId falls back to 0.
        gid = getIntent().getStringExtra("_gid");
        //传入tid
        tid = getIntent().getStringExtra("_tid");
        Intent intent = getIntent();
        int userId = intent.getIntExtra("_userId", 0);
        RawUrlRequest httpPoster = new RawUrlRequest();
        AppBannerRequest homeApi = new AppBannerRequest();
        try {
            // Both requests run synchronously here, and an IOException from either one ends
            // loading with ERROR.
            taskBean = httpPoster.fetchFromUrl("http://sdkadmin.example/applyTaskAction!getApplyTaskById.action?id=" + tid + "&gid=" + gid + "&userId=" + userId);
            homeBean = homeApi.load("50");
            // When the task fetch returns null, the mapping is skipped, gameDetail stays null and
            // userState keeps its default of 0.
            if(taskBean!=null){
                userState = taskBean.userState;
                //转换下载信息数据
                gameDetail = new DetailBean.GetGameInfoResultBean();
                gameDetail._gname = taskBean.applyName;
                gameDetail._gicon = taskBean.applyLcon;
                gameDetail._pack = taskBean.applyPackage;
                gameDetail._gurl = taskBean.applyLink;
                // applySize arrives as text. A null value throws NullPointerException and a
                // non-numeric one throws NumberFormatException, and the IOException handler
                // catches neither.
                gameDetail._gsize = Double.parseDouble(taskBean.applySize);
                gameDetail._gametypename = taskBean.applyLabel;
                gameDetail._aword = taskBean.applySynopsis;
                gameDetail._atext = taskBean.applyContent;
                gameDetail._gameid = taskBean.id;
            }
            // The fetched bean, null or not, goes to checkResult, and its verdict becomes the load
            // result.
            return checkResult(taskBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View createView() {
        // The inflated layout is bound before initListeners and setButtonState run, because both
        // dereference the @Bind fields, which are null until ButterKnife.bind sets them.
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_event_task_detail, null);
        ButterKnife.bind(this, view);
        initListeners();
        //设置按钮样式
        setButtonState(userState);
        //绑定详情数据
        TaskInfoHolder holder = new TaskInfoHolder();
        // The holder's view is attached first and then filled with the task fetched in loadData.
        actAppTaskDetailInfo.addView(holder.view);
        holder.setData(taskBean);
        setupViewPager();
        //处理下载的逻辑
        downloadHolder = new SaleDetailDoadHoler(this);
        actTaskDetailIvDownload.addView(downloadHolder.view);
        downloadHolder.setData(gameDetail, this);
        if (downloadStatus == -1) {
            downloadHolder.handleClick();
        }
        // Registering lets download progress reach the holder; onPause removes it and onResume
        // adds it back, so updates only arrive while the screen is in front.
        DownloadManager.getInstance().addListener(downloadHolder);
        return view;
    }

    /**
     * Besides styling the button, this stores the state, so a later click acts on the newest
     * value. For example, setButtonState(9) shows the review label, and the next click shows the
     * waiting toast. An unhandled code is still stored but leaves the button's text and background
     * unchanged.
     */
    public void setButtonState(int state) {
        this.userState = state;
        switch (state) {
            case 4:
                actAppTaskDetailBtn.setText("任务达标");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_task_success_submit);
                break;
            case 7:
                actAppTaskDetailBtn.setText("重新提交");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                break;
            case 2:
                actAppTaskDetailBtn.setText("提交截图");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                break;
            case 5:
                actAppTaskDetailBtn.setText("任务未达标");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_no_submit);
                break;
            case 9:
                actAppTaskDetailBtn.setText("审核中");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit_centre);
                break;
        }

    }

    @Override
    protected void onResume() {

        // downloadHolder stays null until createView has run, so nothing is registered or
        // refreshed before the content view exists.
        if (downloadHolder != null) {
            DownloadManager.getInstance().addListener(downloadHolder);
            // The holder is re-registered, then the download entry for gameDetail is prepared and
            // pushed through notifyDownloadChanged, so the holder shows the current progress after
            // the user returns.
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().prepareDownload(gameDetail);

            DownloadManager.getInstance().notifyDownloadChanged(downLoadInfo);

            // Every saved game row is read through LitePal and handed to DownloadManager as the
            // current game list.
            List<DetailBean.GetGameInfoResultBean> games = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
            DownloadManager.getInstance().notifyGameListChanged(games);

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with the addListener in onResume.
        if (downloadHolder != null)
            DownloadManager.getInstance().removeListener(downloadHolder);
        super.onPause();
    }

    private void setupViewPager() {
        if (taskFragment == null) {
            taskFragment = TaskFragment.newInstance(taskBean, tid);
            fragments.add(taskFragment);
            fragments.add(DetailTaskFramgent.newInstance(taskBean));
        }
        // The titles and the fragment list go side by side into the adapter, which is then
        // attached to the pager.
        moduleTitles = ContextUtils.getStringArray(R.array.Task_moudle_titles);
        TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager(), moduleTitles, fragments);
        actAppTaskDetailCvp.setAdapter(adapter);
        // 使用TabLayout和ViewPager相关联
        actAppTaskDetailPts.setViewPager(actAppTaskDetailCvp);

        // The decor view is kept for the id lookups the two listeners below fall back on.
        decorView = getWindow().getDecorView();

        // 视图为空时从DecorView重新查找
        actAppTaskDetailPts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // If the pager field has been cleared, it is looked up again by id from the decor
                // view before the page is switched.
                if (actAppTaskDetailCvp == null) {
                    actAppTaskDetailCvp = (ViewPager) ViewUtils.findView(decorView, R.id.act_weal_task_vP);
                }
                actAppTaskDetailCvp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // 视图为空时从DecorView重新查找
        actAppTaskDetailCvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This mirrors the tab listener above. Selecting a page moves the tab strip, and
                // selecting a tab moves the pager, so the two stay in step either way.
                if (actAppTaskDetailPts == null) {
                    actAppTaskDetailPts = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.act_weal_task_tabs);
                }
                actAppTaskDetailPts.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the first page, the TaskFragment.
        actAppTaskDetailCvp.setCurrentItem(0);


    }

    @OnClick({R.id.act_app_task_detail_manager, R.id.act_app_task_detail_qq, R.id.act_app_task_detail_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_app_task_detail_qq:
                //去客服页面
                Intent toTaskIntent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
                toTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toTaskIntent.putExtra("type", 0);
                startActivity(toTaskIntent);
                break;
            case R.id.act_app_task_detail_btn:
                // Codes 2 and 7 ask taskFragment to submit the task. Codes 4 and 9 only show a
                // toast and reapply the background. Code 5 and any other value do nothing.
                switch (userState) {
                    case 4:
                        Toast.makeText(this, "该任务审核已达标", Toast.LENGTH_SHORT).show();
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_task_success_submit);
                        break;
                    case 7:
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                        if (taskFragment != null) {
                            taskFragment.submitTask();
                        }
                        break;
                    case 2:
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                        if (taskFragment != null) {
                            taskFragment.submitTask();
                        }
                        break;
                    case 9:
                        //正在审核
                        Toast.makeText(this, "正在审核中,请耐心等待,加入官网群即可获取最新消息", Toast.LENGTH_SHORT).show();
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit_centre);
                        break;
                    case 5:
                        break;

                }

                break;
            case R.id.act_app_task_detail_manager:
                Intent intent = new Intent(ContextUtils.getContext(), ManageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void initListeners() {
        // Tapping the back frame closes this screen.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared title bar is restyled for this screen: back icon, centred white title text,
        // solid background colour, and visible share and search icons.
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("活动任务");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homeBean is used here without a null check, so this click relies on loadData
                // having loaded it. If the banner list is non-empty, the first banner's small
                // picture is passed as the fifth argument of ShareUtils.share; otherwise the fixed
                // URL below takes its place.
                if (homeBean.getGetAPPBannerResult() != null && !homeBean.getGetAPPBannerResult().isEmpty()) {
                    ShareUtils.share(TaskActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), ((HomeBean.GetAPPBannerResultBean) homeBean.getGetAPPBannerResult().get(0)).get_smallpic(), 0);
                } else {
                    ShareUtils.share(TaskActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
                }
            }
        });
    }

    /**
     * Adds nothing to BaseFragmentPagerAdapter beyond fixing its type parameter to Fragment.
     */
    class TaskPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {
        public TaskPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm, titles, fragments);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share SDK so that share flows started from the share
        // button can finish and report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
