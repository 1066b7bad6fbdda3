/*
 * Butter Knife view binder for NewListActivity. bind looks up each view by resource id in source,
 * casts it to the declared field type and stores it on the target activity. It also wires the
 * item_home_tv_game click to the activity's no-argument onClick. unbind later nulls every bound
 * field, so bind must run before the activity touches these fields.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

// Generated code from Butter Knife. Do not modify!
public class NewListActivity$$ViewBinder<T extends com.fentadex.mg.mogu.activity.NewListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView, and the quoted string names the field or
   * method in the error raised when a view is absent or has the wrong type. A single missing id
   * therefore stops binding partway, leaving any later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed until it is cast and
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_gl_lv, "field 'fragmentZxLv'");
    target.fragmentZxLv = (ListView) finder.castView(view, R.id.fragment_gl_lv, "field 'fragmentZxLv'");
    view = finder.findRequiredView(source, R.id.fragment_gl_tv, "field 'fragmentZxtv'");
    target.fragmentZxtv = (TextView) finder.castView(view, R.id.fragment_gl_tv, "field 'fragmentZxtv'");
    view = finder.findRequiredView(source, R.id.item_home_tv_game, "method 'onClick'");
    // item_home_tv_game, the view that @OnClick names, is the click target. DebouncingOnClickListener
    // turns rapid repeat taps into a single onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is not passed on, because the activity's handler takes no
          // arguments.
          target.onClick();
        }
      });
    // The remaining views are bound in the same pattern as the two above.
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = (ImageView) finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = (FrameLayout) finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = (ImageView) finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = (FrameLayout) finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'");
    target.homeDownSize = (TextView) finder.castView(view, R.id.home_down_size, "field 'homeDownSize'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = (FrameLayout) finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = (TextView) finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    // The same id is looked up again, so the view that carries the click listener is also kept in
    // a field.
    view = finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeTvGame = (TextView) finder.castView(view, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    view = finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'");
    target.itemHomeLl = (LinearLayout) finder.castView(view, R.id.item_home_ll, "field 'itemHomeLl'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = (FrameLayout) finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = (RelativeLayout) finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
  }

  /**
   * Nulling the fields drops the activity's references to its views. The click listener set in
   * bind is not removed here.
   */
  @Override
  public void unbind(T target) {
    target.fragmentZxLv = null;
    target.fragmentZxtv = null;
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
  }
}
