/*
 * Binds the title-bar views and the four act_weal_task views of a WealTaskActivity layout to the
 * activity's fields. unbind sets all thirteen back to null, so any view added to bind also needs a
 * clearing line.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class WealTaskActivity$$ViewBinder<T extends WealTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source has no view with the id, and castView throws when the view
   * is not of the field's type. Either way binding stops at that line with the quoted field named.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the view local, and nothing here depends on the order of the lookups.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    // The four act_weal_task views come after the title bar. act_weal_task_vP keeps its upper-case
    // P, which must match the layout id exactly.
    view = finder.findRequiredView(source, R.id.act_weal_task_fl_vp, "field 'actWealTaskFlVp'");
    target.actWealTaskFlVp = finder.castView(view, R.id.act_weal_task_fl_vp, "field 'actWealTaskFlVp'");
    view = finder.findRequiredView(source, R.id.act_weal_task_fl_ts, "field 'actWealTaskFlTs'");
    target.actWealTaskFlTs = finder.castView(view, R.id.act_weal_task_fl_ts, "field 'actWealTaskFlTs'");
    view = finder.findRequiredView(source, R.id.act_weal_task_tabs, "field 'actWealTaskTabs'");
    target.actWealTaskTabs = finder.castView(view, R.id.act_weal_task_tabs, "field 'actWealTaskTabs'");
    view = finder.findRequiredView(source, R.id.act_weal_task_vP, "field 'actWealTaskVP'");
    target.actWealTaskVP = finder.castView(view, R.id.act_weal_task_vP, "field 'actWealTaskVP'");
  }

  /**
   * Drops every reference made in bind so the views are not held after unbinding. The fields read
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.flBack = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.actWealTaskFlVp = null;
    target.actWealTaskFlTs = null;
    target.actWealTaskTabs = null;
    target.actWealTaskVP = null;
  }
}
