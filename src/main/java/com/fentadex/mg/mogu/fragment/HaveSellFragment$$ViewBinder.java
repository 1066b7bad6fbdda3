/*
 * Binds the list, empty-text, indicator and loading fields of a HaveSellFragment to views found by
 * id in the source, then nulls them on unbind. The fragment must not use these fields before bind
 * or after unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class HaveSellFragment$$ViewBinder<T extends HaveSellFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing this id fails here with a message quoting the
    // field. The cast fails if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.f_have_sell_lvp, "field 'fHaveSellLvp'");
    target.fHaveSellLvp = finder.castView(view, R.id.f_have_sell_lvp, "field 'fHaveSellLvp'");
    view = finder.findRequiredView(source, R.id.f_have_sell_tv_empty, "field 'fHaveSellTvEmpty'");
    target.fHaveSellTvEmpty = finder.castView(view, R.id.f_have_sell_tv_empty, "field 'fHaveSellTvEmpty'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    // These fields are null after this call, so any later access throws NullPointerException until
    // bind runs again.
    target.fHaveSellLvp = null;
    target.fHaveSellTvEmpty = null;
    target.indicator = null;
    target.loading = null;
  }
}
