/*
 * Shows a strategy web page under the app's title bar. When a mode of 0 or 1 is passed, it also
 * shows a download bar for one game. loadData runs the blocking game-info fetch and fills mode,
 * url and gameInfos, which createView and initViews then read. createView therefore relies on
 * loadData having run first. The download holder listens to DownloadManager only between onResume
 * and onPause, and onDestroy tears down the WebView before unbinding the views.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.api.GameInfoApi;
import com.fentadex.mg.mogu.holder.DetailDoadHoler;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.NetworkUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.List;

public class SantchStrategyActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_santch_strategy_down_load)
    FrameLayout actSantchStrategyDownLoad;
    @Bind(R.id.act_santch_strategy_wb)
    WebView actSantchStrategyWb;

    /**
     * Read from the "ID" extra. The value -1, the default, means the fixed general page with no
     * download bar; 0 and 1 mean the passed url plus the game's download bar.
     */
    private int mode;
    private String url;
    private List<DetailBean.GetGameInfoResultBean> gameInfos;
    private DetailDoadHoler downloadHolder; // 下载


    @Override
    public LoadingPager.LoadDataResult loadData() {
        // gid defaults to 0 and is used only when mode is not -1. With mode -1 no request is made
        // and SUCCESS is returned.
        int gid = getIntent().getIntExtra("gid", 0);
        mode = getIntent().getIntExtra("ID", -1);
        url = getIntent().getStringExtra("url");
        LogUtils.debug("跳转的游戏id为:-----------------"+gid);
        if (mode != -1) {
            GameInfoApi gameDetailApi = new GameInfoApi();
            DetailBean detailBean = null;
            try {
                detailBean = gameDetailApi.load(gid + "");
                // The list is taken only on the first load, so a repeated load keeps the list
                // already held.
                if (gameInfos == null) {
                    gameInfos = detailBean.GetGameInfoResult;
                }
                LogUtils.debug("集合的长度为----------------"+gameInfos.size());
                // The result of checkResult on the loaded bean becomes the load outcome, and an
                // IOException reports ERROR.
                return checkResult(detailBean);
            } catch (IOException e) {
                e.printStackTrace();
                return LoadingPager.LoadDataResult.ERROR;
            }
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_santch_strategy, null);
        ButterKnife.bind(this, view);
        initViews();

        switch (mode) {
            case -1:
                // The general page needs no download bar, so its frame is removed from the layout.
                actSantchStrategyDownLoad.setVisibility(View.GONE);
                String URL = "http://www.gamesite.example/dbindex.html";
                actSantchStrategyWb.loadUrl(URL);
                break;

            case 0:
            case 1:
                actSantchStrategyWb.loadUrl(url);
                actSantchStrategyDownLoad.setVisibility(View.VISIBLE);
                downloadHolder = new DetailDoadHoler();
                // The holder's view is placed in the frame and filled from the first game entry.
                // It is also registered so that DownloadManager progress updates reach it.
                actSantchStrategyDownLoad.addView(downloadHolder.rootView);

                downloadHolder.setData(gameInfos.get(0), SantchStrategyActivity.this);
                DownloadManager.getInstance().addListener(downloadHolder);

                break;
        }
        // These settings are applied after loadUrl and are set on the same WebView. JavaScript,
        // saved passwords and saved form data are all enabled.
        WebSettings webSettings = actSantchStrategyWb.getSettings();
        webSettings.setUseWideViewPort(false);

        webSettings.setLoadWithOverviewMode(true);
        // 关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 支持自动配合大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSavePassword(true);// 保存密码
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setJavaScriptEnabled(true);
        // Without a network connection the error layout is returned instead. The bound view has
        // still been built and its page load started.
        return NetworkUtils.isNetworkAvailable(SantchStrategyActivity.this) ? view : View.inflate(ContextUtils.getContext(), R.layout.pager_error, null);
    }

    @Override
    public void initViews() {

        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // Game pages (modes 0 and 1) get one title, and every other mode gets the other. This
        // works because createView calls initViews after loadData has set mode.
        switch (mode) {
            case 0:
            case 1:
                homeTvSousuo.setText("资讯攻略");
                break;
            default:
                homeTvSousuo.setText("赚钱攻略");
                break;
        }
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);

        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share icon calls ShareUtils with the app's share title and description
                // strings.
                ShareUtils.share(SantchStrategyActivity.this, "", ContextUtils.getString(R.string.share_title)
                        , ContextUtils.getString(R.string.share_des)
                        , "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon opens SeekActivity.
                Intent intent = new Intent(ContextUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-registers the holder and pushes the game's current download state to it, so the bar
        // reflects progress made while the screen was paused.
        if (downloadHolder != null) {
            DownloadManager.getInstance().addListener(downloadHolder);
            DownLoadInfo prepareDownload = DownloadManager.getInstance().prepareDownload(gameInfos.get(0));
            DownloadManager.getInstance().notifyDownloadChanged(prepareDownload);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (downloadHolder != null) {
            // Pairs with onResume, so a paused screen stops receiving download updates.
            DownloadManager.getInstance().removeListener(downloadHolder);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (actSantchStrategyWb != null) {
            // The WebView is blanked, its history cleared and it is detached from its parent
            // before destroy. The field is then nulled so later calls skip this block.
            actSantchStrategyWb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            actSantchStrategyWb.clearHistory();
            ((ViewGroup) actSantchStrategyWb.getParent()).removeView(actSantchStrategyWb);
            actSantchStrategyWb.destroy();
            actSantchStrategyWb = null;
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI after the base handling, so share flows started
        // here receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
