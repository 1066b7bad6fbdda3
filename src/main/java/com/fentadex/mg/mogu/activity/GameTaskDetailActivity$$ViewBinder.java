/*
 * Binds thirteen view fields of a GameTaskDetailActivity and unbinds them, using the same find,
 * cast and assign pattern as the deal screen's binder. It uses the same header ids (title, search,
 * back and their frame wrappers) plus four task-detail ids. Because every lookup is required, the
 * activity's layout must hold all thirteen ids. The fields are usable only between bind and
 * unbind.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

/**
 * Bounding T by GameTaskDetailActivity lets the binder assign the activity's non-private view
 * fields directly.
 */
public class GameTaskDetailActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.GameTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four act_task_detail views come first. The order of lookups does not matter, since each
    // one is independent and only writes its own field.
    view = finder.findRequiredView(source, R.id.act_task_detail_info, "field 'actTaskDetailInfo'");
    target.actTaskDetailInfo = finder.castView(view, R.id.act_task_detail_info, "field 'actTaskDetailInfo'");
    view = finder.findRequiredView(source, R.id.act_task_detail_pts, "field 'actTaskDetailPts'");
    target.actTaskDetailPts = finder.castView(view, R.id.act_task_detail_pts, "field 'actTaskDetailPts'");
    view = finder.findRequiredView(source, R.id.act_task_detail_cvp, "field 'actTaskDetailCvp'");
    target.actTaskDetailCvp = finder.castView(view, R.id.act_task_detail_cvp, "field 'actTaskDetailCvp'");
    view = finder.findRequiredView(source, R.id.act_task_detail_download, "field 'actTaskDetailDownload'");
    target.actTaskDetailDownload = finder.castView(view, R.id.act_task_detail_download, "field 'actTaskDetailDownload'");
    // homeIvXz and homeIvSs are the header icons. Their frame wrappers are bound further down, at
    // home_fl_iv_xz and home_fl_iv_ss.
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
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    // If a required lookup fails, binding stops there with an exception. Fields before it are
    // already set and fields after it stay unset.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set. Adding or removing a binding means editing both
    // methods so that no view reference outlives unbind.
    target.actTaskDetailInfo = null;
    target.actTaskDetailPts = null;
    target.actTaskDetailCvp = null;
    target.actTaskDetailDownload = null;
    target.homeIvXz = null;
    target.homeIvSs = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.homeFlIvXz = null;
    target.homeFlIvSs = null;
    target.flBack = null;
  }
}
