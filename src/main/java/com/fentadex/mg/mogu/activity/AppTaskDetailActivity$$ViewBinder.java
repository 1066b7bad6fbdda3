/*
 * Connects the views of an AppTaskDetailActivity's layout to that activity's fields and later
 * clears them. bind looks up each view by resource id through the ButterKnife finder, casts it to
 * the field's declared type, and stores it on the target. unbind sets the same thirteen fields
 * back to null. bind needs the layout already present in the source, and unbind should follow once
 * the views are no longer used.
 */
package com.fentadex.mg.mogu.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentadex.mg.mogu.R;

/**
 * The bound on T lets this binder also serve subclasses of AppTaskDetailActivity, since it only
 * touches fields they inherit.
 */
public class AppTaskDetailActivity$$ViewBinder<T extends AppTaskDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required: findRequiredView fails at once if an id is absent from the source,
   * and the quoted description names the field in that error, so a layout change shows up at bind
   * time rather than as a later null access.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only until it is cast and
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_app_task_detail_info, "field 'actAppTaskDetailInfo'");
    target.actAppTaskDetailInfo = finder.castView(view, R.id.act_app_task_detail_info, "field 'actAppTaskDetailInfo'");
    view = finder.findRequiredView(source, R.id.act_app_task_detail_pts, "field 'actAppTaskDetailPts'");
    target.actAppTaskDetailPts = finder.castView(view, R.id.act_app_task_detail_pts, "field 'actAppTaskDetailPts'");
    view = finder.findRequiredView(source, R.id.act_app_task_detail_cvp, "field 'actAppTaskDetailCvp'");
    target.actAppTaskDetailCvp = finder.castView(view, R.id.act_app_task_detail_cvp, "field 'actAppTaskDetailCvp'");
    view = finder.findRequiredView(source, R.id.act_app_task_detail_download, "field 'actAppTaskDetailDownload'");
    target.actAppTaskDetailDownload = finder.castView(view, R.id.act_app_task_detail_download, "field 'actAppTaskDetailDownload'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
  }

  /**
   * Clears exactly the fields bind set, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.homeIvXz = null;
    target.homeIvSs = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.actAppTaskDetailInfo = null;
    target.actAppTaskDetailPts = null;
    target.actAppTaskDetailCvp = null;
    target.actAppTaskDetailDownload = null;
    target.homeFlIvXz = null;
    target.homeFlIvSs = null;
    target.flBack = null;
  }
}
