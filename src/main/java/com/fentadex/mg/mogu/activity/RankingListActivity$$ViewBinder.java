/*
 * Wires RankingListActivity's layout views into its fields in the ButterKnife style. bind asks the
 * finder for each view by resource id inside source, casts it to the field's type and stores it on
 * the target. Three of the frame views also get click listeners that call back into the activity.
 * unbind reverses the field assignments, so it belongs after bind and after the activity stops
 * using the views.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import com.fentadex.mg.mogu.R;

/**
 * The type parameter lets the same binder serve RankingListActivity or any subclass, since it only
 * reaches fields and a method through that activity type.
 */
public class RankingListActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.RankingListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the activity itself or a root view. The target
   * fields must not be private, because this separate class assigns them directly.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes bind fail at once. The
    // quoted text names the field in that error, rather than leaving a null to surface later.
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    // castView converts the found View to the declared type of homeIvXz. A view of a different
    // class at this id fails here, and the error again carries the description.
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
    view = finder.findRequiredView(source, R.id.act_rank_hot_tv, "field 'actRankHotTv'");
    target.actRankHotTv = finder.castView(view, R.id.act_rank_hot_tv, "field 'actRankHotTv'");
    // This description mentions both the field and the click method because one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.act_rank_hot_fl, "field 'actRankHotFl' and method 'onViewClicked'");
    target.actRankHotFl = finder.castView(view, R.id.act_rank_hot_fl, "field 'actRankHotFl'");
    // The listener captures the final target, so clicks reach this activity instance. The
    // debouncing base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // The hot, newest and bestseller frames all route to this same onViewClicked, so it can
          // tell them apart only through the clicked view v, for example by its id.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_rank_newest_tv, "field 'actRankNewestTv'");
    target.actRankNewestTv = finder.castView(view, R.id.act_rank_newest_tv, "field 'actRankNewestTv'");
    view = finder.findRequiredView(source, R.id.act_rank_newest_fl, "field 'actRankNewestFl' and method 'onViewClicked'");
    target.actRankNewestFl = finder.castView(view, R.id.act_rank_newest_fl, "field 'actRankNewestFl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_rank_bestseller_tv, "field 'actRankBestsellerTv'");
    target.actRankBestsellerTv = finder.castView(view, R.id.act_rank_bestseller_tv, "field 'actRankBestsellerTv'");
    view = finder.findRequiredView(source, R.id.act_rank_bestseller_fl, "field 'actRankBestsellerFl' and method 'onViewClicked'");
    target.actRankBestsellerFl = finder.castView(view, R.id.act_rank_bestseller_fl, "field 'actRankBestsellerFl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // These last two views are plain required fields with no listeners.
    view = finder.findRequiredView(source, R.id.act_rank_lvp, "field 'actRankLvp'");
    target.actRankLvp = finder.castView(view, R.id.act_rank_lvp, "field 'actRankLvp'");
    view = finder.findRequiredView(source, R.id.act_rank_pb, "field 'actRankPb'");
    target.actRankPb = finder.castView(view, R.id.act_rank_pb, "field 'actRankPb'");
  }

  /**
   * Nulls every field bound above so the activity drops its view references. The click listeners
   * set in bind are not removed here and stay attached to the views.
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
    target.actRankHotTv = null;
    target.actRankHotFl = null;
    target.actRankNewestTv = null;
    target.actRankNewestFl = null;
    target.actRankBestsellerTv = null;
    target.actRankBestsellerFl = null;
    target.actRankLvp = null;
    target.actRankPb = null;
  }
}
