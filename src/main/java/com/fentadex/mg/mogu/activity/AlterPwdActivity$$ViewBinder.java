/*
 * Binds the AlterPwdActivity form: the three password fields, the show-password checkbox, the
 * submit button and the shared title-bar views. The submit button also gets a debounced listener
 * that calls onViewClicked, and unbind clears every field bound here.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * The fully qualified bound on T names the same AlterPwdActivity as the short form used by the
 * other binders.
 */
public class AlterPwdActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.AlterPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_alter_et_old_password, "field 'actAlterEtOldPassword'");
    target.actAlterEtOldPassword = finder.castView(view, R.id.act_alter_et_old_password, "field 'actAlterEtOldPassword'");
    view = finder.findRequiredView(source, R.id.act_alter_et_new_password, "field 'actAlterEtNewPassword'");
    target.actAlterEtNewPassword = finder.castView(view, R.id.act_alter_et_new_password, "field 'actAlterEtNewPassword'");
    view = finder.findRequiredView(source, R.id.act_alter_et_confirm_password, "field 'actAlterEtConfirmPassword'");
    target.actAlterEtConfirmPassword = finder.castView(view, R.id.act_alter_et_confirm_password, "field 'actAlterEtConfirmPassword'");
    view = finder.findRequiredView(source, R.id.act_alter_pwd_cb, "field 'actAlterPwdCb'");
    target.actAlterPwdCb = finder.castView(view, R.id.act_alter_pwd_cb, "field 'actAlterPwdCb'");
    // The description names both the field and the click method, so a missing id reports both
    // bindings in the error.
    view = finder.findRequiredView(source, R.id.act_alter_tv_submit, "field 'actAlterTvSubmit' and method 'onViewClicked'");
    target.actAlterTvSubmit = finder.castView(view, R.id.act_alter_tv_submit, "field 'actAlterTvSubmit'");
    // The debouncing listener ignores further clicks until the main thread has had a turn, so a
    // fast double tap reaches onViewClicked once. The activity adds its own
    // IoUtils.isFastDoubleClick check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title-bar views after the submit button are looked up with the same required-view rule,
    // so the layout must include them as well.
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
  }

  /**
   * The listener set in bind stays on the submit view; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.actAlterEtOldPassword = null;
    target.actAlterEtNewPassword = null;
    target.actAlterEtConfirmPassword = null;
    target.actAlterPwdCb = null;
    target.actAlterTvSubmit = null;
    target.homeLlTitle = null;
    target.flBack = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;
  }
}
