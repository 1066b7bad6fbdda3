/*
 * Connects a TaskActivity's view fields to views looked up by resource id, and sends clicks on
 * three of those views to the activity's onViewClicked. bind takes a finder and a source, which is
 * where the views are searched, so the layout holding every listed id must already exist when it
 * runs. Each field is filled by a required lookup followed by a cast to the field's type. unbind
 * later clears the same fields on the activity.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * Declared for any T extending TaskActivity, so a subclass with the same fields and onViewClicked
 * can reuse this binder.
 */
public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, and ButterKnife raises an error naming the quoted field if the id
    // is absent. Lookups run top to bottom, so a failure partway leaves only the earlier fields
    // assigned.
    target.homeIvXz = finder.castView(finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'"), R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvSs = finder.castView(finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'"), R.id.home_iv_ss, "field 'homeIvSs'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.homeTvSousuo = finder.castView(finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'"), R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvFl = finder.castView(finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'"), R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeLlTitle = finder.castView(finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'"), R.id.home_ll_title, "field 'homeLlTitle'");
    target.actAppTaskDetailInfo = finder.castView(finder.findRequiredView(source, R.id.act_app_task_detail_info, "field 'actAppTaskDetailInfo'"), R.id.act_app_task_detail_info, "field 'actAppTaskDetailInfo'");
    target.actAppTaskDetailPts = finder.castView(finder.findRequiredView(source, R.id.act_app_task_detail_pts, "field 'actAppTaskDetailPts'"), R.id.act_app_task_detail_pts, "field 'actAppTaskDetailPts'");
    target.actAppTaskDetailCvp = finder.castView(finder.findRequiredView(source, R.id.act_app_task_detail_cvp, "field 'actAppTaskDetailCvp'"), R.id.act_app_task_detail_cvp, "field 'actAppTaskDetailCvp'");
    target.homeFlIvXz = finder.castView(finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'"), R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvSs = finder.castView(finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'"), R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.flBack = finder.castView(finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'");
    target.homeDownSize = finder.castView(finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'"), R.id.home_down_size, "field 'homeDownSize'");
    target.actTaskDetailIvDownload = finder.castView(finder.findRequiredView(source, R.id.act_task_detail_iv_download, "field 'actTaskDetailIvDownload'"), R.id.act_task_detail_iv_download, "field 'actTaskDetailIvDownload'");
    target.itemHomeTvGame = finder.castView(finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'"), R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeLl = finder.castView(finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'"), R.id.item_home_ll, "field 'itemHomeLl'");
    // Clickable views are held in a local so the same instance receives both the field assignment
    // and the listener. The description also names onViewClicked, so a missing view is reported
    // against both.
    View managerView = finder.findRequiredView(source, R.id.act_app_task_detail_manager, "field 'actAppTaskDetailManager' and method 'onViewClicked'");
    target.actAppTaskDetailManager = finder.castView(managerView, R.id.act_app_task_detail_manager, "field 'actAppTaskDetailManager'");
    // ButterKnife's debouncing drops a click that arrives before the previous click's reset has
    // run, so a quick double tap calls onViewClicked only once.
    managerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // target is declared final so this listener can capture it. The clicked view is passed
        // along so onViewClicked can tell which of the three views fired, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    View buttonView = finder.findRequiredView(source, R.id.act_app_task_detail_btn, "field 'actAppTaskDetailBtn' and method 'onViewClicked'");
    target.actAppTaskDetailBtn = finder.castView(buttonView, R.id.act_app_task_detail_btn, "field 'actAppTaskDetailBtn'");
    // Same wiring as the manager view: the button's clicks go to the shared onViewClicked.
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    View qqView = finder.findRequiredView(source, R.id.act_app_task_detail_qq, "field 'actAppTaskDetailQq' and method 'onViewClicked'");
    target.actAppTaskDetailQq = finder.castView(qqView, R.id.act_app_task_detail_qq, "field 'actAppTaskDetailQq'");
    // The third view routed to onViewClicked. All three share one handler, so that handler must
    // branch on the view it receives.
    qqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer refers to its views. The click
   * listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.homeIvXz = null;
    target.homeIvSs = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.actAppTaskDetailInfo = null;
    target.actAppTaskDetailPts = null;
    target.actAppTaskDetailCvp = null;
    target.homeFlIvXz = null;
    target.homeFlIvSs = null;
    target.flBack = null;
    target.homeDownSize = null;
    target.actTaskDetailIvDownload = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.actAppTaskDetailManager = null;
    target.actAppTaskDetailBtn = null;
    target.actAppTaskDetailQq = null;
  }
}
