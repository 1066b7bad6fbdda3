/*
 * Connects views inflated from a layout to the view fields of RetrievePwdActivity, looking each
 * one up by resource id and casting it to the field's declared type. bind fills the fields and
 * makes two views route their clicks to the activity's onViewClicked; unbind later sets every
 * field back to null. bind must run before the activity touches any of these fields, and each
 * field bound in bind needs a matching null in unbind.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class RetrievePwdActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.RetrievePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root being searched, and finder hides whether that root is an Activity or a
   * View; findRequiredView fails with an error containing the quoted description when an id is
   * absent, so a layout missing any of these ids stops binding here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and only the listener blocks read it right after the
    // matching findRequiredView call.
    View view;
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'");
    target.homeDownSize = finder.castView(view, R.id.home_down_size, "field 'homeDownSize'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeTvGame = finder.castView(view, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    view = finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'");
    target.itemHomeLl = finder.castView(view, R.id.item_home_ll, "field 'itemHomeLl'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_retrieve_et_phone, "field 'actRetrieveEtPhone'");
    target.actRetrieveEtPhone = finder.castView(view, R.id.act_retrieve_et_phone, "field 'actRetrieveEtPhone'");
    view = finder.findRequiredView(source, R.id.act_retrieve_et_password, "field 'actRetrieveEtPassword'");
    target.actRetrieveEtPassword = finder.castView(view, R.id.act_retrieve_et_password, "field 'actRetrieveEtPassword'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.act_retrieve_tv_send_code, "field 'actRetrieveTvSendCode' and method 'onViewClicked'");
    target.actRetrieveTvSendCode = finder.castView(view, R.id.act_retrieve_tv_send_code, "field 'actRetrieveTvSendCode'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on send-code calls the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // Both the send-code and submit views call this same method, so onViewClicked has to tell
        // them apart by the id of clickedView.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_retrieve_et_code, "field 'actRetrieveEtCode'");
    target.actRetrieveEtCode = finder.castView(view, R.id.act_retrieve_et_code, "field 'actRetrieveEtCode'");
    view = finder.findRequiredView(source, R.id.act_retrieve_tv_submit_password, "field 'actRetrieveTvSubmitPassword' and method 'onViewClicked'");
    target.actRetrieveTvSubmitPassword = finder.castView(view, R.id.act_retrieve_tv_submit_password, "field 'actRetrieveTvSubmitPassword'");
    // This is the same handler pattern as above, here for the submit view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_retrieve_pwd_cb, "field 'actRetrievePwdCb'");
    target.actRetrievePwdCb = finder.castView(view, R.id.act_retrieve_pwd_cb, "field 'actRetrievePwdCb'");
  }

  /**
   * Clearing the fields stops the activity from holding on to views after unbinding; the click
   * listeners set in bind stay on the views themselves.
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
    target.actRetrieveEtPhone = null;
    target.actRetrieveEtPassword = null;
    target.actRetrieveTvSendCode = null;
    target.actRetrieveEtCode = null;
    target.actRetrieveTvSubmitPassword = null;
    target.actRetrievePwdCb = null;
  }
}
