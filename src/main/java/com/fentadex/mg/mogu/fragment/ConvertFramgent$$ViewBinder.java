/*
 * Binds actFreeSnatchFlTs and fragmentConvertLv of a ConvertFramgent to the views
 * act_free_snatch_fl_ts and fragment_convert_lv of its inflated layout, and nulls both in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class ConvertFramgent$$ViewBinder<T extends ConvertFramgent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Although this id carries an act_free_snatch prefix, the fragment's own layout must hold it,
    // or bind throws.
    view = finder.findRequiredView(source, R.id.act_free_snatch_fl_ts, "field 'actFreeSnatchFlTs'");
    target.actFreeSnatchFlTs = finder.castView(view, R.id.act_free_snatch_fl_ts, "field 'actFreeSnatchFlTs'");
    view = finder.findRequiredView(source, R.id.fragment_convert_lv, "field 'fragmentConvertLv'");
    target.fragmentConvertLv = finder.castView(view, R.id.fragment_convert_lv, "field 'fragmentConvertLv'");
  }

  @Override public void unbind(T target) {
    target.actFreeSnatchFlTs = null;
    target.fragmentConvertLv = null;
  }
}
