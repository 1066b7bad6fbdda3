/*
 * Binds four view fields of a HaveSellFragment to views looked up by resource id in the given
 * source, and clears them on unbind. bind must run before the fragment reads these fields, and
 * unbind once its views are discarded.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class HavePurchasedFragment$$ViewBinder<T extends HavePurchasedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is missing from the source, so
    // binding stops at the first absent view. castView then casts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.f_have_purchased_lvp, "field 'fHavePurchasedLvp'");
    target.fHavePurchasedLvp = finder.castView(view, R.id.f_have_purchased_lvp, "field 'fHavePurchasedLvp'");
    view = finder.findRequiredView(source, R.id.f_have_purchased_tv_empty, "field 'fHavePurchasedTvEmpty'");
    target.fHavePurchasedTvEmpty = finder.castView(view, R.id.f_have_purchased_tv_empty, "field 'fHavePurchasedTvEmpty'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field here lets the fragment outlive its view tree without keeping
    // those views reachable.
    target.fHavePurchasedLvp = null;
    target.fHavePurchasedTvEmpty = null;
    target.indicator = null;
    target.loading = null;
  }
}
