/*
 * Binds three views of a detail row to a holder's fields with ButterKnife: bind looks up each view
 * by resource id in the source and casts it to the field's declared type, and unbind sets those
 * same three fields back to null.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class DetailSafeHolder$$ViewBinder<T extends DetailSafeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is missing from source, so a
    // layout without it stops binding here.
    view = finder.findRequiredView(source, R.id.item_detail_safe_size, "field 'itemDetailSafeSize'");
    target.itemDetailSafeSize = finder.castView(view, R.id.item_detail_safe_size, "field 'itemDetailSafeSize'");
    view = finder.findRequiredView(source, R.id.item_detail_safe_agio, "field 'itemDetailSafeAgio'");
    target.itemDetailSafeAgio = finder.castView(view, R.id.item_detail_safe_agio, "field 'itemDetailSafeAgio'");
    view = finder.findRequiredView(source, R.id.item_detail_safe_ll, "field 'itemDetailSafeLl'");
    target.itemDetailSafeLl = finder.castView(view, R.id.item_detail_safe_ll, "field 'itemDetailSafeLl'");
  }

  @Override public void unbind(T target) {
    target.itemDetailSafeSize = null;
    target.itemDetailSafeAgio = null;
    target.itemDetailSafeLl = null;
  }
}
