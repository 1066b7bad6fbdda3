/*
 * Wires the views of a CardIDActivity layout into the activity's fields and connects the submit
 * button's click to the activity. bind must run after the layout exists, because each lookup
 * searches source for a view id. unbind later clears every field that bind set. The finder does
 * both the lookup and the cast, so the field types declared on the activity decide which view
 * types are expected.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class CardIDActivity$$ViewBinder<T extends CardIDActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so an id missing from source makes the whole bind fail, with
   * the quoted description in the message, instead of leaving a field null; the first missing id
   * stops the bindings after it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.act_card_id_et_name, "field 'actCardIdEtName'");
    target.actCardIdEtName = finder.castView(view, R.id.act_card_id_et_name, "field 'actCardIdEtName'");
    view = finder.findRequiredView(source, R.id.act_card_id_et_phone, "field 'actCardIdEtPhone'");
    target.actCardIdEtPhone = finder.castView(view, R.id.act_card_id_et_phone, "field 'actCardIdEtPhone'");
    // The description names both the field and onViewClicked because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.act_card_id_submit, "field 'actCardIdSubmit' and method 'onViewClicked'");
    target.actCardIdSubmit = finder.castView(view, R.id.act_card_id_submit, "field 'actCardIdSubmit'");
    // The debouncing listener drops clicks that arrive before the previous one has been
    // dispatched, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.act_card_id_tv, "field 'actCardIdTv'");
    target.actCardIdTv = finder.castView(view, R.id.act_card_id_tv, "field 'actCardIdTv'");
  }

  /**
   * Nulls exactly the sixteen fields that bind assigned, so the activity stops holding the views;
   * the submit listener set in bind is not removed here and still refers to target.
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
    target.actCardIdEtName = null;
    target.actCardIdEtPhone = null;
    target.actCardIdSubmit = null;
    target.actCardIdTv = null;
  }
}
