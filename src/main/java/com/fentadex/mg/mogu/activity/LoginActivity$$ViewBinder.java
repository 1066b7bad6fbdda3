/*
 * Connects a LoginActivity-typed target to its layout. bind looks up each required view under
 * source by resource id, casts it to the declared field type and stores it on target. For six of
 * the views it also attaches a click listener that forwards to the one target.onClick method.
 * unbind clears the same twenty fields, so it must follow bind, and afterwards the target holds no
 * view fields. The quoted strings only feed error messages when a lookup or cast fails.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * Fields are reached through T, so any subclass of LoginActivity that keeps these fields can be
 * bound by this same binder.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent from source. Steps run in order, so a missing view
   * stops binding midway, and the fields assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back id feeds the homeIvMe field; the id and the field name need not match, only the
    // field's type must accept the view.
    view = finder.findRequiredView(source, R.id.back, "field 'homeIvMe'");
    target.homeIvMe = finder.castView(view, R.id.back, "field 'homeIvMe'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id. The listener is set on the view right after the cast and captures target, which is
    // why target is final.
    view = finder.findRequiredView(source, R.id.act_login_user, "field 'actLoginUser' and method 'onClick'");
    target.actLoginUser = finder.castView(view, R.id.act_login_user, "field 'actLoginUser'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one, from any such
    // listener, is still waiting to be re-enabled on the main thread, so rapid taps reach onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // Every clickable view here shares target.onClick, so that method has to tell them apart
        // by clickedView, for example by its id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_pb, "field 'actLoginpb'");
    target.actLoginpb = finder.castView(view, R.id.act_login_pb, "field 'actLoginpb'");
    view = finder.findRequiredView(source, R.id.act_login_pwd, "field 'actLoginPwd' and method 'onClick'");
    target.actLoginPwd = finder.castView(view, R.id.act_login_pwd, "field 'actLoginPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_btn, "field 'actLoginBtn' and method 'onClick'");
    target.actLoginBtn = finder.castView(view, R.id.act_login_btn, "field 'actLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_zhu_ce, "field 'actLoginZhuCe' and method 'onClick'");
    target.actLoginZhuCe = finder.castView(view, R.id.act_login_zhu_ce, "field 'actLoginZhuCe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_wang_ji, "field 'actLoginWangJi' and method 'onClick'");
    target.actLoginWangJi = finder.castView(view, R.id.act_login_wang_ji, "field 'actLoginWangJi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // flBack gets no listener here, unlike the clickable act_login views bound above.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.act_login_ed_clear1, "field 'actLoginEdClear1' and method 'onClick'");
    target.actLoginEdClear1 = finder.castView(view, R.id.act_login_ed_clear1, "field 'actLoginEdClear1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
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
    // actLoginPwdCb is bound without a listener; if this last lookup fails, every earlier field is
    // already assigned.
    view = finder.findRequiredView(source, R.id.act_login_pwd_cb, "field 'actLoginPwdCb'");
    target.actLoginPwdCb = finder.castView(view, R.id.act_login_pwd_cb, "field 'actLoginPwdCb'");
  }

  /**
   * Clears fields in the same order as bind. Listeners already set on the views are not removed,
   * so those views keep a reference to target after this runs.
   */
  @Override public void unbind(T target) {
    target.homeIvMe = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.actLoginUser = null;
    target.actLoginpb = null;
    target.actLoginPwd = null;
    target.actLoginBtn = null;
    target.actLoginZhuCe = null;
    target.actLoginWangJi = null;
    target.flBack = null;
    target.actLoginEdClear1 = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.homeDownSize = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.homeTvFl = null;
    target.actLoginPwdCb = null;
  }
}
