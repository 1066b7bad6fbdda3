/*
 * Binds a ClassifyActivity layout to its fields through ButterKnife. These are the shared
 * title-bar views plus the empty-state view, list, progress view and record container that this
 * screen uses. bind requires each id to exist and cast to its field's type, and unbind clears the
 * same fields. No click handling is wired here.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

/**
 * T may be ClassifyActivity or a subclass; the direct assignments need fields that are not
 * private.
 */
public class ClassifyActivity$$ViewBinder<T extends ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups throw with the quoted description when an id is absent, so the inflated layout must
    // contain every id in this method.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_tv_fl, "field 'homeTvFl'");
    target.homeTvFl = finder.castView(view, R.id.home_tv_fl, "field 'homeTvFl'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    // actClassifyNull, actClassifyLv, actClassifyPb and actClassifyRecordContainer are all
    // required, so all four must be in the layout at once, even if the activity shows only some of
    // them at a time.
    view = finder.findRequiredView(source, R.id.act_classify_null, "field 'actClassifyNull'");
    target.actClassifyNull = finder.castView(view, R.id.act_classify_null, "field 'actClassifyNull'");
    view = finder.findRequiredView(source, R.id.act_classify_lv, "field 'actClassifyLv'");
    target.actClassifyLv = finder.castView(view, R.id.act_classify_lv, "field 'actClassifyLv'");
    view = finder.findRequiredView(source, R.id.act_classify_pb, "field 'actClassifyPb'");
    target.actClassifyPb = finder.castView(view, R.id.act_classify_pb, "field 'actClassifyPb'");
    // The record container is bound last; binding stops at the first missing id, so earlier fields
    // may already be set when an exception is thrown.
    view = finder.findRequiredView(source, R.id.act_classify_record_container, "field 'actClassifyRecordContainer'");
    target.actClassifyRecordContainer = finder.castView(view, R.id.act_classify_record_container, "field 'actClassifyRecordContainer'");
  }

  /**
   * Nulls every field bound above so the activity stops referencing its old views.
   */
  @Override public void unbind(T target) {
    target.flBack = null;
    target.back = null;
    target.homeIvSs = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeFlIvSs = null;
    target.actClassifyNull = null;
    target.actClassifyLv = null;
    target.actClassifyPb = null;
    target.actClassifyRecordContainer = null;
  }
}
