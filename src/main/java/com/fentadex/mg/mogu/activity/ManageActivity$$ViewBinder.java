/*
 * Looks up nine views of a ManageActivity by resource id, casts each to its field's type and
 * stores it on the activity, and wires two frame containers to the activity's onViewClicked. bind
 * must run after the layout holding these ids is in source; unbind later clears the same nine
 * fields.
 */
package com.fentadex.mg.mogu.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.view.ProgressButton;

public class ManageActivity$$ViewBinder<T extends ManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description string that ButterKnife puts in its exception if
   * the id is missing or the view has the wrong type, so bind fails at the first absent view
   * rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; the click listeners capture target, not view, so
    // reassigning it does not change which object handles clicks.
    View view;
    view = finder.findRequiredView(source, R.id.act_manage_iv_xz, "field 'actManageIvXz'");
    target.actManageIvXz = finder.castView(view, R.id.act_manage_iv_xz, "field 'actManageIvXz'");
    view = finder.findRequiredView(source, R.id.act_manage_fl_iv_xz, "field 'actManageFlIvXz' and method 'onViewClicked'");
    target.actManageFlIvXz = finder.castView(view, R.id.act_manage_fl_iv_xz, "field 'actManageFlIvXz'");
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manage_back, "field 'actManageBack'");
    target.actManageBack = finder.castView(view, R.id.act_manage_back, "field 'actManageBack'");
    view = finder.findRequiredView(source, R.id.act_manage_down_size, "field 'actManageDownSize'");
    target.actManageDownSize = finder.castView(view, R.id.act_manage_down_size, "field 'actManageDownSize'");
    view = finder.findRequiredView(source, R.id.act_manage_fl_back, "field 'actManageFlBack' and method 'onViewClicked'");
    target.actManageFlBack = finder.castView(view, R.id.act_manage_fl_back, "field 'actManageFlBack'");
    // Both listeners call the same onViewClicked, so the activity must tell the two containers
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manage_tabs, "field 'actManageTabs'");
    target.actManageTabs = finder.castView(view, R.id.act_manage_tabs, "field 'actManageTabs'");
    view = finder.findRequiredView(source, R.id.act_manage_viewPager, "field 'actManageViewPager'");
    target.actManageViewPager = finder.castView(view, R.id.act_manage_viewPager, "field 'actManageViewPager'");
    view = finder.findRequiredView(source, R.id.manage_fl, "field 'manageFl'");
    target.manageFl = finder.castView(view, R.id.manage_fl, "field 'manageFl'");
    view = finder.findRequiredView(source, R.id.manage_pb, "field 'managePb'");
    target.managePb = finder.castView(view, R.id.manage_pb, "field 'managePb'");
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.actManageIvXz = null;
    target.actManageFlIvXz = null;
    target.actManageBack = null;
    target.actManageDownSize = null;
    target.actManageFlBack = null;
    target.actManageTabs = null;
    target.actManageViewPager = null;
    target.manageFl = null;
    target.managePb = null;
  }
}
