/*
 * Fetches the news list, the screenshot list and the game info for the game whose id arrives as
 * the "gid" extra on the host activity's intent, then builds the notice, picture and description
 * sections from them. loadData runs the three requests one after another and keeps each result in
 * a field. createView reads those fields, so it depends on loadData having run first. The returned
 * status depends only on the game-info request: an IOException there gives ERROR, otherwise the
 * last value stored in loadResult is returned.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.ActivityStack;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.ZiXunBean;
import com.fentadex.mg.mogu.api.GameInfoApi;
import com.fentadex.mg.mogu.api.GameImgApi;
import com.fentadex.mg.mogu.api.NewsRequest;
import com.fentadex.mg.mogu.holder.DetailDesHolder;
import com.fentadex.mg.mogu.holder.DetailNoticeHolder;
import com.fentadex.mg.mogu.holder.DetailPicHolder;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailFramgent extends BaseFragment {
    private List<ZiXunBean.GetNewsResultBean> news;
    private List<HomeBean.GetAPPBannerResultBean> banners;
    private List<DetailBean.GetGameInfoResultBean> gameInfos;
    private List<DetailBean.GetGameImgResultBean> gameImgs;
    /**
     * Status from checkResult. The image request sets it first, and the game-info request
     * overwrites it when it runs its own check.
     */
    private LoadingPager.LoadDataResult loadResult;
    @Bind(R.id.fl_notice_container)
    FrameLayout flNoticeContainer;
    @Bind(R.id.fl_pic_container)
    FrameLayout flPicContainer;
    @Bind(R.id.fl_des_container)
    FrameLayout flDesContainer;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        Intent intent = getActivity().getIntent();
        // A missing extra gives 0, and 0 is still sent as the id in all three requests.
        final int gid = intent.getIntExtra("gid", 0);
        LogUtils.debug("游戏的ID:" + gid);
        GameImgApi loader = new GameImgApi();
        //获取资讯
        NewsRequest newsLoader = new NewsRequest();
        try {
            // The news path is the id followed by "/0", so gid 42 requests "42/0". A failure here
            // is only logged and leaves news unchanged.
            ZiXunBean ziXunBean = newsLoader.load(gid + "/" + 0);
            news = ziXunBean.getGetNewsResult();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            DetailBean detailPicData = loader.load(gid + "");
            // Images are stored only on the first load; later loads ignore the new response. A
            // null image list becomes an empty list so showPics gets a list, and in that case
            // loadResult is not set here.
            if (gameImgs == null) {
                gameImgs = detailPicData.GetGameImgResult;
                if (gameImgs != null) {
                    loadResult = checkResult(detailPicData);
                } else {
                    gameImgs = new ArrayList<>();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        GameInfoApi gameDetailApi = new GameInfoApi();
        LoadingPager.LoadDataResult result;
        try {
            DetailBean infoData = gameDetailApi.load(gid + "");
            // Same once-only rule as the images. On a repeat load gameInfos is kept, and result
            // reuses whatever loadResult already holds.
            if (gameInfos == null) {
                gameInfos = infoData.GetGameInfoResult;
                LogUtils.info("集合的长度为----------------" + (gameInfos == null ? 0 : gameInfos.size()));
                loadResult = checkResult(gameInfos);
            }
            result = loadResult;
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }

        return result;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_detail, null);
        ButterKnife.bind(this, view);
        // The notice section needs both the first game info's app_news_list and the fetched news
        // to be non-empty. If any piece is null or empty, the container stays without a child.
        if (gameInfos == null || gameInfos.size() == 0  || gameInfos.get(0).app_news_list == null  || gameInfos.get(0).app_news_list.size()==0  || news == null || news.size() == 0) {
            //没有公告数据时,就不显示这个公告容器了
        } else {
            DetailNoticeHolder noticeHolder = new DetailNoticeHolder();
            flNoticeContainer.addView(noticeHolder.rootView);
            noticeHolder.bindNewsList(news);
        }
        //轮播图控件
        Activity act = ActivityStack.getInstance().currentActivity();
        // The picture holder needs the activity's support FragmentManager, so it is skipped while
        // the fragment has no activity. The activity passed to it comes from ActivityStack, not
        // from getActivity.
        if (getActivity() != null) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            DetailPicHolder picHolder = new DetailPicHolder(supportFragmentManager, act);
            flPicContainer.addView(picHolder.rootView);
            picHolder.showPics(gameImgs);
        }
        // The description section is added in every case, even when gameInfos is null or empty.
        DetailDesHolder desHolder = new DetailDesHolder();
        flDesContainer.addView(desHolder.rootView);
        desHolder.bind(gameInfos);
        return view;
    }
}
