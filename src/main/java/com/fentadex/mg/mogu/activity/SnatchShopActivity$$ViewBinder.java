/*
 * Binds the title-bar views and act_snatch_shop_lv of a SnatchShopActivity layout to the
 * activity's fields, and sends clicks on home_qq to the activity's onClick(). unbind clears every
 * field set in bind.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class SnatchShopActivity$$ViewBinder<T extends SnatchShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type throws at that lookup, with the quoted field named in
   * the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.act_snatch_shop_lv, "field 'actSnatchShopLv'");
    target.actSnatchShopLv = finder.castView(view, R.id.act_snatch_shop_lv, "field 'actSnatchShopLv'");
    // The id home_qq is stored in the field actSnatchShopQq. The same view also gets a click
    // listener that calls the target's onClick().
    view = finder.findRequiredView(source, R.id.home_qq, "field 'actSnatchShopQq' and method 'onClick'");
    target.actSnatchShopQq = finder.castView(view, R.id.home_qq, "field 'actSnatchShopQq'");
    // The debouncing listener ignores a second click until its reset has passed through the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the eleven fields set in bind, including actSnatchShopQq.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.flBack = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.actSnatchShopLv = null;
    target.actSnatchShopQq = null;
  }
}
