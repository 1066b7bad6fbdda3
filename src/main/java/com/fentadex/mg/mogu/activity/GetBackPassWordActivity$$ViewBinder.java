/*
 * Connects GetBackPassWordActivity to its inflated layout through ButterKnife: bind looks up each
 * required view by id, casts it to the type of the matching target field and stores it, then wires
 * the submit view's clicks to the activity's onViewClicked. unbind later clears the same fields.
 * bind must run after the layout exists and before the activity touches these fields.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * T is bounded by GetBackPassWordActivity so the binder also serves subclasses; it writes the
 * fields directly, so they must be at least package-visible.
 */
public class GetBackPassWordActivity$$ViewBinder<T extends GetBackPassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how to search source for views, so the same code works whatever object
   * holds the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that error; castView then fails if the found view does not fit the field's type.
    target.homeIvXz = finder.castView(finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'"), R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeFlIvXz = finder.castView(finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'"), R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeIvSs = finder.castView(finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'"), R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeFlIvSs = finder.castView(finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'"), R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.homeDownSize = finder.castView(finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'"), R.id.home_down_size, "field 'homeDownSize'");
    target.flBack = finder.castView(finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'");
    target.homeTvSousuo = finder.castView(finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'"), R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.itemHomeTvGame = finder.castView(finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'"), R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeLl = finder.castView(finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'"), R.id.item_home_ll, "field 'itemHomeLl'");
    target.homeTvFl = finder.castView(finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'"), R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeLlTitle = finder.castView(finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'"), R.id.home_ll_title, "field 'homeLlTitle'");
    target.actGetBackEtLoginPassword = finder.castView(finder.findRequiredView(source, R.id.act_get_back_et_login_password, "field 'actGetBackEtLoginPassword'"), R.id.act_get_back_et_login_password, "field 'actGetBackEtLoginPassword'");
    target.actGetBackEtPayPassword = finder.castView(finder.findRequiredView(source, R.id.act_get_back_et_pay_password, "field 'actGetBackEtPayPassword'"), R.id.act_get_back_et_pay_password, "field 'actGetBackEtPayPassword'");
    // The view is kept in a local because one lookup feeds both the field and the click listener,
    // hence the description naming both.
    view = finder.findRequiredView(source, R.id.act_get_back_submit, "field 'actGetBackSubmit' and method 'onViewClicked'");
    target.actGetBackSubmit = finder.castView(view, R.id.act_get_back_submit, "field 'actGetBackSubmit'");
    // Debouncing drops a second click that arrives before the first is handled, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are nulled so the activity stops holding views after teardown; the click
   * listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.back = null;
    target.homeDownSize = null;
    target.flBack = null;
    target.homeTvSousuo = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.actGetBackEtLoginPassword = null;
    target.actGetBackEtPayPassword = null;
    target.actGetBackSubmit = null;
  }
}
