/*
 * Fills fourteen view fields of a GameDealActivity from its layout and later clears them. bind
 * looks up each id in the source object through the finder, casts the found view to the declared
 * type of the matching field and stores it there. unbind sets the same fields to null. bind has to
 * run before the activity reads any of these fields, and after unbind they stay null until bind
 * runs again.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

/**
 * T is bounded by GameDealActivity so the binder can write the activity's fields directly; those
 * fields must not be private.
 */
public class GameDealActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.GameDealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife, findRequiredView throws if the source has no view with this id. The
    // description string names the field in that error, so an id removed from the layout fails
    // here instead of later as a null field.
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    // castView picks its cast type from the field being assigned. If the layout's view under this
    // id is of another type, it fails with the same field name.
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    // The back icon and its frame container (fl_back) are bound as separate fields.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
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
    // The last three ids come from the deal screen's own layout, and the ids above them belong to
    // a header layout.
    view = finder.findRequiredView(source, R.id.act_game_deal_pic, "field 'actGameDealPic'");
    target.actGameDealPic = finder.castView(view, R.id.act_game_deal_pic, "field 'actGameDealPic'");
    view = finder.findRequiredView(source, R.id.act_game_deal_tabs, "field 'actGameDealTabs'");
    target.actGameDealTabs = finder.castView(view, R.id.act_game_deal_tabs, "field 'actGameDealTabs'");
    view = finder.findRequiredView(source, R.id.act_game_deal_vp, "field 'actGameDealVp'");
    target.actGameDealVp = finder.castView(view, R.id.act_game_deal_vp, "field 'actGameDealVp'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to views that are being discarded.
    // Any field added to bind needs a matching line here.
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.back = null;
    target.flBack = null;
    target.homeTvSousuo = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.actGameDealPic = null;
    target.actGameDealTabs = null;
    target.actGameDealVp = null;
  }
}
