/*
 * Shows a task's images and description using the same layout and holders as the game detail page,
 * with data taken from an H5TaskBean argument instead of the network. newInstance stores the bean
 * in the fragment arguments. loadData turns the bean's comma-separated thumbnail string and its
 * content into the image and info beans the holders expect. createView then passes those lists to
 * the picture and description holders.
 */
package com.fentadex.mg.mogu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.TaskActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.H5TaskBean;
import com.fentadex.mg.mogu.holder.DetailDesHolder;
import com.fentadex.mg.mogu.holder.DetailPicHolder;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailTaskFramgent extends BaseFragment {

    @Bind(R.id.fl_notice_container)
    FrameLayout flNoticeContainer;
    @Bind(R.id.fl_pic_container)
    FrameLayout flPicContainer;
    @Bind(R.id.fl_des_container)
    FrameLayout flDesContainer;
    private H5TaskBean task;
    private TaskActivity taskActivity;
    /**
     * Both lists start empty, and loadData appends to them.
     */
    private List<DetailBean.GetGameImgResultBean> gameImages = new ArrayList<>();
    private List<DetailBean.GetGameInfoResultBean> gameInfos = new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast limits the host to a TaskActivity. The reference is used later for its support
        // FragmentManager and as the picture holder's activity.
        taskActivity = (TaskActivity) context;

    }

    public static DetailTaskFramgent newInstance(H5TaskBean task) {

        DetailTaskFramgent taskFramgent = new DetailTaskFramgent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY_TYPE", task);
        taskFramgent.setArguments(bundle);
        return taskFramgent;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        task = (H5TaskBean) getArguments().get("BUNDLE_KEY_TYPE");
        // A null bean leaves both lists empty, and loading still reports SUCCESS.
        if (task != null) {
            String applyThumbnail = task.applyThumbnail;
            // Each comma-separated piece becomes one image bean, so "a.png,b.png" gives two
            // entries.
            String[] split = applyThumbnail.split(",");
            if (split.length > 0) {
                for (int i=0;i<split.length;i++){
                    DetailBean.GetGameImgResultBean bean = new DetailBean.GetGameImgResultBean();
                    bean._app_img = split[i];
                    gameImages.add(bean);
                }
            }
            // Only _gtext is filled, so the description holder gets a one-item list holding the
            // task content.
            DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
            infoBean._gtext = task.applyContent;
            gameInfos.add(infoBean);
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }
    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_detail, null);
        ButterKnife.bind(this, view);
        //轮播图控件
        FragmentManager supportFragmentManager = taskActivity.getSupportFragmentManager();
        DetailPicHolder picHolder = new DetailPicHolder(supportFragmentManager, taskActivity);
        flPicContainer.addView(picHolder.rootView);
        picHolder.showPics(gameImages);
        DetailDesHolder desHolder = new DetailDesHolder();
        flDesContainer.addView(desHolder.rootView);
        desHolder.bind(gameInfos);
        return view;
    }
}
