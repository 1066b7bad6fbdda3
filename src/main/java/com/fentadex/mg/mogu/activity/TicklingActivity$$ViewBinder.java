/*
 * Fills a TicklingActivity's view fields from its layout and wires click handling through
 * ButterKnife's ViewBinder contract. bind must run once the layout exists, because each lookup
 * goes through the Finder against source and fails on an absent id. unbind undoes the field
 * assignments afterwards. The commit and picture views share one handler, the target's onClick,
 * which must tell them apart by the view it receives.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class TicklingActivity$$ViewBinder<T extends TicklingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each pair of lines finds a required view by id, then casts
    // it to the declared type of the field it fills. The quoted text goes into the error if either
    // step fails.
    View view;
    // The field homeIvMe takes the view whose id is back, not an id matching the field's name.
    view = finder.findRequiredView(source, R.id.back, "field 'homeIvMe'");
    target.homeIvMe = finder.castView(view, R.id.back, "field 'homeIvMe'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_tick_content, "field 'actTickContent'");
    target.actTickContent = finder.castView(view, R.id.act_tick_content, "field 'actTickContent'");
    view = finder.findRequiredView(source, R.id.act_tick_contacts, "field 'actTickContacts'");
    target.actTickContacts = finder.castView(view, R.id.act_tick_contacts, "field 'actTickContacts'");
    // The description names both the field and onClick, because this view serves the listener as
    // well as the field.
    view = finder.findRequiredView(source, R.id.act_tick_commit, "field 'actTickCommit' and method 'onClick'");
    target.actTickCommit = finder.castView(view, R.id.act_tick_commit, "field 'actTickCommit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.act_tick_pic, "field 'actTickPic' and method 'onClick'");
    target.actTickPic = finder.castView(view, R.id.act_tick_pic, "field 'actTickPic'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'");
    target.homeDownSize = finder.castView(view, R.id.home_down_size, "field 'homeDownSize'");
    view = finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeTvGame = finder.castView(view, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    view = finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'");
    target.itemHomeLl = finder.castView(view, R.id.item_home_ll, "field 'itemHomeLl'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    // A missing or mistyped view anywhere in this list aborts bind with an exception. Fields
    // assigned before it stay set.
    view = finder.findRequiredView(source, R.id.act_tick_pb, "field 'actTickPb'");
    target.actTickPb = finder.castView(view, R.id.act_tick_pb, "field 'actTickPb'");
  }

  @Override
  public void unbind(T target) {
    target.homeIvMe = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.actTickContent = null;
    target.actTickContacts = null;
    target.actTickCommit = null;
    target.gridView = null;
    target.flBack = null;
    target.actTickPic = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.homeDownSize = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.homeTvFl = null;
    target.actTickPb = null;
  }
}
