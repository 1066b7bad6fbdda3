/*
 * Connects the views of a DetailActivity layout to the activity's fields, then disconnects them.
 * bind resolves 17 view ids against the given source with the ButterKnife Finder and casts each
 * view to the declared type of its field. unbind sets those same 17 fields back to null. bind must
 * run before the activity reads any of these fields, and after unbind they hold null until bind
 * runs again.
 */
package com.fentadex.mg.mogu.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentadex.mg.mogu.R;

/**
 * The bound T extends DetailActivity so the fields can be assigned directly; each field must
 * therefore be visible from this package, not private.
 */
public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is assigned to its field right
    // after it is found.
    View view;
    // findRequiredView fails with an exception when the id is absent from source, and the quoted
    // field description is used in that error message. Field names need not match their ids:
    // detailIvMe receives the view with id back.
    view = finder.findRequiredView(source, R.id.back, "field 'detailIvMe'");
    // castView converts the generic View to the field's declared type, so a layout element of the
    // wrong type fails here rather than at a later use.
    target.detailIvMe = finder.castView(view, R.id.back, "field 'detailIvMe'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.fl_download_container, "field 'flDownloadContainer'");
    target.flDownloadContainer = finder.castView(view, R.id.fl_download_container, "field 'flDownloadContainer'");
    view = finder.findRequiredView(source, R.id.fl_info_container, "field 'flInfoContainer'");
    target.flInfoContainer = finder.castView(view, R.id.fl_info_container, "field 'flInfoContainer'");
    view = finder.findRequiredView(source, R.id.fl_safe_container, "field 'flSafeContainer'");
    target.flSafeContainer = finder.castView(view, R.id.fl_safe_container, "field 'flSafeContainer'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    // viewPager and tabs are bound in sequence, so both must exist in the layout before the
    // activity connects them.
    view = finder.findRequiredView(source, R.id.act_detail_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.act_detail_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.act_detail_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.act_detail_tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.home_down_size, "field 'homeDownSize'");
    target.homeDownSize = finder.castView(view, R.id.home_down_size, "field 'homeDownSize'");
    view = finder.findRequiredView(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    target.itemHomeTvGame = finder.castView(view, R.id.item_home_tv_game, "field 'itemHomeTvGame'");
    view = finder.findRequiredView(source, R.id.item_home_ll, "field 'itemHomeLl'");
    target.itemHomeLl = finder.castView(view, R.id.item_home_ll, "field 'itemHomeLl'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field releases the activity's references to the views; this list must match
    // the fields set in bind, or a stale view stays reachable.
    target.detailIvMe = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.flDownloadContainer = null;
    target.flInfoContainer = null;
    target.flSafeContainer = null;
    target.homeIvSs = null;
    target.viewPager = null;
    target.tabs = null;
    target.homeFlIvXz = null;
    target.homeFlIvSs = null;
    target.flBack = null;
    target.homeDownSize = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.homeTvFl = null;
  }
}
