/*
 * Connects an H5Activity to the views of its layout. bind finds each listed id in source, checks
 * it against the type of the matching field on target and stores it, and unbind clears those
 * fields. The two methods cover the same fifteen fields and must be kept in step.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws at once, naming the quoted field, when the id is missing from source or the
   * view has another type. So a layout lacking any one of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run one after another, each overwriting the shared view local.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeTvGame = finder.castView(view, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    view = finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'");
    target.itemHomeLl = finder.castView(view, R.id.item_home_ll, "field 'itemHomeLl'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    // The fragment_h5 views and home_down_size are found in the same source as the title bar, so
    // the activity's layout must hold them as well.
    view = finder.findRequiredView(source, R.id.fragment_h5_lvp, "field 'fragmentH5Lvp'");
    target.fragmentH5Lvp = finder.castView(view, R.id.fragment_h5_lvp, "field 'fragmentH5Lvp'");
    view = finder.findRequiredView(source, R.id.fragment_h5_tv, "field 'fragmentH5Tv'");
    target.fragmentH5Tv = finder.castView(view, R.id.fragment_h5_tv, "field 'fragmentH5Tv'");
    view = finder.findRequiredView(source, R.id.fragment_h5_rl, "field 'fragmentH5Rl'");
    target.fragmentH5Rl = finder.castView(view, R.id.fragment_h5_rl, "field 'fragmentH5Rl'");
    view = finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'");
    target.homeDownSize = finder.castView(view, R.id.home_down_size, "field 'homeDownSize'");
  }

  /**
   * Setting each field to null lets the views be released while the activity object lives on.
   * After this, code reading these fields sees null until the next bind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.flBack = null;
    target.homeLlTitle = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.homeTvFl = null;
    target.homeTvSousuo = null;
    target.fragmentH5Lvp = null;
    target.fragmentH5Tv = null;
    target.fragmentH5Rl = null;
    target.homeDownSize = null;
  }
}
