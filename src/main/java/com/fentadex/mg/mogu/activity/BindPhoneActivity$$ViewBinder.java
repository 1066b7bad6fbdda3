/*
 * Binds the BindPhoneActivity form to its fields through ButterKnife. The send and commit buttons
 * also get debounced listeners that both call the activity's onClick, which must then tell the two
 * apart by view id. unbind clears the fields but leaves the listeners attached to the views.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * T may be BindPhoneActivity or a subclass; the fields must be non-private for the direct
 * assignments below.
 */
public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_bind_phone_code, "field 'actBindPhoneCode'");
    target.actBindPhoneCode = finder.castView(view, R.id.act_bind_phone_code, "field 'actBindPhoneCode'");
    // The description names the field and the onClick method, so a missing id reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.act_bind_phone_send, "field 'actBindPhoneSend' and method 'onClick'");
    target.actBindPhoneSend = finder.castView(view, R.id.act_bind_phone_send, "field 'actBindPhoneSend'");
    // The debouncing listener ignores further clicks until the main thread has had a turn, so a
    // quick double tap on send reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_bind_phone_et, "field 'actBindPhoneEt'");
    target.actBindPhoneEt = finder.castView(view, R.id.act_bind_phone_et, "field 'actBindPhoneEt'");
    // The commit button shares onClick with the send button; each listener passes its own view as
    // clickedView.
    view = finder.findRequiredView(source, R.id.act_bind_phone_commint, "field 'actBindPhoneCommint' and method 'onClick'");
    target.actBindPhoneCommint = finder.castView(view, R.id.act_bind_phone_commint, "field 'actBindPhoneCommint'");
    // This is a separate debouncing listener instance, so send and commit are debounced
    // independently of each other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The field is spelled actBindPhonepb here, and the activity's field must match that spelling
    // exactly.
    view = finder.findRequiredView(source, R.id.act_bind_phone_pb, "field 'actBindPhonepb'");
    target.actBindPhonepb = finder.castView(view, R.id.act_bind_phone_pb, "field 'actBindPhonepb'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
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
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
  }

  /**
   * Only the references are cleared; the click listeners set in bind stay on the detached views.
   */
  @Override public void unbind(T target) {
    target.actBindPhoneCode = null;
    target.actBindPhoneSend = null;
    target.actBindPhoneEt = null;
    target.actBindPhoneCommint = null;
    target.actBindPhonepb = null;
    target.homeTvSousuo = null;
    target.back = null;
    target.flBack = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.homeLlTitle = null;
  }
}
