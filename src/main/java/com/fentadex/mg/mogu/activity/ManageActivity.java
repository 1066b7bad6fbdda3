/*
 * Builds a management screen with two tabbed pages, a game page and a download page, kept in step
 * between a SegmentTabLayout and a ViewPager. It also shows a hot-games panel, a storage usage bar
 * and a badge counting locally stored game records. requestData fills seekModule, which createView
 * then reads through initHotHolder, so the load must succeed before the view is built. While
 * resumed, the activity is registered as a DownloadManager listener, and onGameListChanged keeps
 * the badge count current. The edit button only forwards start and cancel calls to whatever
 * EditModeListener was registered.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Gravity;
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
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean.GetGameInfoResultBean;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.fragment.DownloadManageFragment;
import com.fentadex.mg.mogu.fragment.ManageFragment;
import com.fentadex.mg.mogu.api.HotGameRequest;
import com.fentadex.mg.mogu.holder.ManageHotHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.fentadex.mg.mogu.view.ProgressButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @ 管理
 *
 */
public class ManageActivity extends BaseActivity implements DownloadManager.DownloadListener {
    @Bind(R.id.act_manage_back)
    ImageView actManageBack;
    @Bind(R.id.act_manage_fl_back)
    FrameLayout actManageFlBack;
    @Bind(R.id.act_manage_iv_xz)
    TextView actManageIvXz;
    @Bind(R.id.act_manage_fl_iv_xz)
    FrameLayout actManageFlIvXz;
    @Bind(R.id.act_manage_tabs)
    SegmentTabLayout actManageTabs;
    @Bind(R.id.act_manage_viewPager)
    ViewPager actManageViewPager;
    private String[] tabTitles;
    private ManageFragment manageFragment;
    private DownloadManageFragment downloadFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private View decorView;
    private SeekMoudleBean seekModule;
    private ManageHotHolder hotHolder;
    /**
     * Gets startEdit or cancelEdit when the edit button is tapped; onViewClicked calls it
     * directly, so one must be registered before that button can be pressed.
     */
    public EditModeListener editListener;
    @Bind(R.id.manage_fl)
    FrameLayout manageFl;
    @Bind(R.id.manage_pb)
    ProgressButton managePb;
    @Bind(R.id.act_manage_down_size)
    TextView actManageDownSize;

    public void setEditListener(EditModeListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Lets another component switch its list into and out of edit mode as the title button
     * toggles.
     */
    public interface EditModeListener {
        void startEdit();
        void cancelEdit();
    }

    @Override
    public LoadingPager.LoadDataResult requestData() {
        HotGameRequest hotGameApi = new HotGameRequest();
        LoadingPager.LoadDataResult result = null;

        try {
            seekModule = hotGameApi.load("11");
            return checkResult(seekModule);
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_manage, null);
        ButterKnife.bind(this, view);
        // Kept so the tab and page listeners can find the tab strip or pager again from the window
        // if their bound fields are null.
        decorView = this.getWindow().getDecorView();
        // Runs after ButterKnife.bind because the title bar, hot panel and tab setup all use the
        // bound views.
        initTitleBar();
        initHotHolder();
        initTabs();
        return view;
    }

    /**
     * Sets the badge from the stored game rows: for example, 3 rows show "3"; none hides it. The
     * fragments are created once, and the early return when either is already attached stops the
     * list from gaining duplicate entries and the pager from getting a second adapter.
     */
    public void initTabs() {

        List<GetGameInfoResultBean> findAll = DataSupport.findAll(GetGameInfoResultBean.class);
        if(findAll!=null && findAll.size()>0){
            actManageDownSize.setText(""+findAll.size());
            actManageDownSize.setVisibility(View.VISIBLE);
        }else {
            actManageDownSize.setVisibility(View.GONE);
        }
        // At least two titles are needed, since the first and second entries name the two pages.
        tabTitles = ContextUtils.getStringArray(R.array.manage_titles);

        if (manageFragment == null) {
            manageFragment = ManageFragment.newInstance(tabTitles[0]);
        }
        if (downloadFragment == null) {
            downloadFragment = DownloadManageFragment.newInstance(tabTitles[1]);
        }
        if (manageFragment.isAdded() || downloadFragment.isAdded()) {
            return;
        }
        fragments.add(manageFragment);
        fragments.add(downloadFragment);

        ManageTabsAdapter adapter = new ManageTabsAdapter(getSupportFragmentManager(), tabTitles, fragments);
        actManageViewPager.setAdapter(adapter);
        // With a limit of 2, neither page is torn down when the other is shown.
        actManageViewPager.setOffscreenPageLimit(2);
        actManageTabs.setTabData(tabTitles);

        actManageTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only page 1, the download page, shows the edit button.
                if (position==1) {
                    //下载管理
                    actManageFlIvXz.setVisibility(View.VISIBLE);
                }else {
                    //我的游戏
                    actManageFlIvXz.setVisibility(View.GONE);
                }
                if(actManageViewPager==null){
                    actManageViewPager = (ViewPager) ViewUtils.findView(decorView,R.id.act_manage_viewPager);
                }
                actManageViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Mirrors swipes back onto the tab strip; with the tab listener above, each control moves
        // the other, so both always show the same page.
        actManageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(actManageTabs==null){
                    actManageTabs = (SegmentTabLayout) ViewUtils.findView(decorView,R.id.act_manage_tabs);
                }
                actManageTabs.setCurrentTab(position);
                actManageFlIvXz.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        actManageViewPager.setCurrentItem(0);
    }

    @OnClick({R.id.act_manage_fl_back, R.id.act_manage_fl_iv_xz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_manage_fl_back:
                //返回
                finish();
                break;
            case R.id.act_manage_fl_iv_xz:
                // The next state comes from the current label: "编辑" becomes "取消" and starts edit
                // mode; any other text goes back to "编辑" and cancels it.
                String tvString = actManageIvXz.getText().toString().trim();
                if("编辑".equals(tvString)){
                    actManageIvXz.setText("取消");
                    editListener.startEdit();
                }else {
                    actManageIvXz.setText("编辑");
                    editListener.cancelEdit();
                }
                break;
        }
    }
    /**
     * Adds nothing to its base class; it passes the titles and the two fragments through.
     */
    class ManageTabsAdapter extends BaseFragmentPagerAdapter<Fragment>{

        public ManageTabsAdapter(FragmentManager fm, String[] tabTitles, List<Fragment> list_Fragment) {
            super(fm, tabTitles, list_Fragment);
        }
    }

    @Override
    public void onDownloadChanged(DownLoadInfo info) {



    }

    @Override
    public void onGameListChanged(final List<GetGameInfoResultBean> gameInfoResultBeanList) {
        // The update is posted to the application handler rather than touching the views in the
        // callback, and the null check skips it when the badge view is not bound.
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(actManageDownSize!=null){
                    if(gameInfoResultBeanList!=null && gameInfoResultBeanList.size()>0){
                        actManageDownSize.setText(""+gameInfoResultBeanList.size());
                        actManageDownSize.setVisibility(View.VISIBLE);
                    }else {
                        actManageDownSize.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 热门游戏搜索
     */
    private void initHotHolder() {
        // Clearing first stops a repeated call from stacking a second panel into the frame.
        manageFl.removeAllViews();
        hotHolder = new ManageHotHolder();
        ManageHotHolder holder = new ManageHotHolder();
        manageFl.addView(holder.view);
        // seekModule must already hold the result from requestData here.
        holder.setHotGames(seekModule.getHotGameResult());
        initStorageBar();

    }
    /**
     * Shows how full the data partition is. For example, 64 GB total and 16 GB free give 48 GB
     * used and progress (int)(48*100/64) = 75; the float multiply keeps the byte counts from being
     * multiplied as longs.
     */
    private void initStorageBar() {
        File file = Environment.getDataDirectory();
        long totalSpace = file.getTotalSpace();
        long freeSpace = file.getFreeSpace();
        long usedSpace = totalSpace - freeSpace;
        managePb.setProgress((int) (usedSpace*100f/totalSpace));
        String os = Formatter.formatFileSize(this,usedSpace);
        String free = Formatter.formatFileSize(this,freeSpace);
        managePb.setText("已用"+os+"/可用"+free);
        managePb.setTextColor(Color.parseColor("#ffffff"));
        managePb.setTextSize(11);
        managePb.setGravity(Gravity.CENTER);
    }

    @Override
    public void onResume() {
        // Registering before the list is pushed through the manager means this activity gets the
        // callback at once, so the badge reflects the current rows on every return to the screen.
        DownloadManager.getInstance().addListener(this);
        List<GetGameInfoResultBean> getGameInfoResultBeanList = DataSupport.findAll(GetGameInfoResultBean.class);
        DownloadManager.getInstance().notifyGameListChanged(getGameInfoResultBeanList);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so no callbacks arrive while the screen is
        // paused.
        DownloadManager.getInstance().removeListener(this);
        super.onPause();
    }
}
