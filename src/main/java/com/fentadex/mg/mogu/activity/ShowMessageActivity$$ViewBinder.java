/*
 * Wires the views of a message-detail screen into fields of a ShowMessageActivity. bind looks up
 * each view by resource id in the given source, casts it to its field's type and stores it on the
 * target. It also attaches click handlers to three of those views. unbind clears the same twenty
 * fields, so bind must run first and unbind once the views are no longer used.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * The target type is bounded to ShowMessageActivity so every assignment below writes straight into
 * that activity's fields, which must be visible from this package.
 */
public class ShowMessageActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.ShowMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it and call back into it
   * on every click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before the next lookup overwrites the variable.
    View view;
    // findRequiredView fails at once if the id is absent from source, and its message includes the
    // quoted description, so a layout without any one of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    // castView converts to the declared field type, and a view of the wrong class fails with the
    // same description rather than later when the field is used.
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
    view = finder.findRequiredView(source, R.id.act_show_message_tv_title, "field 'actShowMessageTvTitle'");
    target.actShowMessageTvTitle = finder.castView(view, R.id.act_show_message_tv_title, "field 'actShowMessageTvTitle'");
    view = finder.findRequiredView(source, R.id.act_show_message_tv_time, "field 'actShowMessageTvTime'");
    target.actShowMessageTvTime = finder.castView(view, R.id.act_show_message_tv_time, "field 'actShowMessageTvTime'");
    view = finder.findRequiredView(source, R.id.act_show_message_tv_des, "field 'actShowMessageTvDes'");
    target.actShowMessageTvDes = finder.castView(view, R.id.act_show_message_tv_des, "field 'actShowMessageTvDes'");
    // The description names both the field and the click method, so a missing view is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.act_show_message_tv_btn, "field 'actShowMessageTvBtn' and method 'onViewClicked'");
    target.actShowMessageTvBtn = finder.castView(view, R.id.act_show_message_tv_btn, "field 'actShowMessageTvBtn'");
    // Butter Knife's DebouncingOnClickListener drops further clicks that arrive before the current
    // one has been handled, so a quick double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_show_message_fl, "field 'actShowMessageFl'");
    target.actShowMessageFl = finder.castView(view, R.id.act_show_message_fl, "field 'actShowMessageFl'");
    // All three clickable views route to the same onViewClicked, so that method has to tell them
    // apart by the id of the view passed in.
    view = finder.findRequiredView(source, R.id.item_message_list_tv_agree, "field 'itemMessageListTvAgree' and method 'onViewClicked'");
    target.itemMessageListTvAgree = finder.castView(view, R.id.item_message_list_tv_agree, "field 'itemMessageListTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_message_list_tv_refuse, "field 'itemMessageListTvRefuse' and method 'onViewClicked'");
    target.itemMessageListTvRefuse = finder.castView(view, R.id.item_message_list_tv_refuse, "field 'itemMessageListTvRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_message_list_ll_dickering, "field 'itemMessageListLlDickering'");
    target.itemMessageListLlDickering = finder.castView(view, R.id.item_message_list_ll_dickering, "field 'itemMessageListLlDickering'");
  }

  /**
   * Only fields are nulled here; the click listeners stay attached to the views, and nothing here
   * checks that bind ran before.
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
    target.actShowMessageTvTitle = null;
    target.actShowMessageTvTime = null;
    target.actShowMessageTvDes = null;
    target.actShowMessageTvBtn = null;
    target.actShowMessageFl = null;
    target.itemMessageListTvAgree = null;
    target.itemMessageListTvRefuse = null;
    target.itemMessageListLlDickering = null;
  }
}
