/*
 * Binds eleven views of an OpeanClothingFragment into its fields, from flBack and the home title
 * views to kaifuLl, tabs and viewPager, and nulls them all in unbind. No click handlers are set,
 * and each lookup throws if its id is absent from the inflated source.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class OpeanClothingFragment$$ViewBinder<T extends OpeanClothingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    // The id back goes into the field homeIvMe, not into a field named back; ClassifyFragment's
    // binder puts the same id into its back field.
    view = finder.findRequiredView(source, R.id.back, "field 'homeIvMe'");
    target.homeIvMe = finder.castView(view, R.id.back, "field 'homeIvMe'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.kaifu_ll, "field 'kaifuLl'");
    target.kaifuLl = finder.castView(view, R.id.kaifu_ll, "field 'kaifuLl'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulling every field ends the fragment's hold on the views. Any use of homeIvMe, tabs or
   * viewPager after this finds null until the next bind.
   */
  @Override public void unbind(T target) {
    target.flBack = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeTvSousuo = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.homeIvMe = null;
    target.homeLlTitle = null;
    target.kaifuLl = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
