/*
 * Binds the act_h5game_wb view to actH5gameWb, throwing if the id is missing or the type differs,
 * and clears that field again on unbind.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class H5GameActivity$$ViewBinder<T extends H5GameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_h5game_wb, "field 'actH5gameWb'");
    target.actH5gameWb = finder.castView(view, R.id.act_h5game_wb, "field 'actH5gameWb'");
  }

  @Override public void unbind(T target) {
    target.actH5gameWb = null;
  }
}
