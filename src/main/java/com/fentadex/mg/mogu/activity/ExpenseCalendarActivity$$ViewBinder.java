/*
 * Attaches the views of an ExpenseCalendarActivity layout to the activity's view fields, and later
 * detaches them. bind looks up each view id through the ButterKnife Finder on the given source,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * fourteen fields back to null. bind needs the layout holding these ids to be in place first, and
 * unbind follows it so the activity stops holding view references.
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

import com.flyco.tablayout.SegmentTabLayout;
import com.fentadex.mg.mogu.R;

/**
 * The type bound lets one binder serve ExpenseCalendarActivity or any subclass, since every field
 * it touches is declared there.
 */
public class ExpenseCalendarActivity$$ViewBinder<T extends ExpenseCalendarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the first id missing from source stops binding and leaves the
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only until it is cast into
    // its field.
    View view;
    // The quoted text only labels the field in the failure message when the id is not found.
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    // castView converts the found view to the field's type, using the same id and label if that
    // conversion fails.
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
    view = finder.findRequiredView(source, R.id.act_expense_calendar_tabs, "field 'actExpenseCalendarTabs'");
    target.actExpenseCalendarTabs = finder.castView(view, R.id.act_expense_calendar_tabs, "field 'actExpenseCalendarTabs'");
    view = finder.findRequiredView(source, R.id.act_expense_calendar_vp, "field 'actExpenseCalendarVp'");
    target.actExpenseCalendarVp = finder.castView(view, R.id.act_expense_calendar_vp, "field 'actExpenseCalendarVp'");
  }

  /**
   * Clears exactly the fields bind set, so none of them still holds a view after unbinding.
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
    target.actExpenseCalendarTabs = null;
    target.actExpenseCalendarVp = null;
  }
}
