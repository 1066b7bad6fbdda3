/*
 * Binds six views of a home selector holder by id from the source into the holder's fields, with
 * no click handling attached. Each lookup is required, so a layout lacking any of these ids makes
 * bind fail with the field name in the message.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class HomeSelectorHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.HomeSelectorHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_query, "field 'itemHomeSelectorTvQuery'");
    target.itemHomeSelectorTvQuery = finder.castView(view, R.id.item_home_selector_tv_query, "field 'itemHomeSelectorTvQuery'");
    // castView casts to the declared type of the target field, so a view of a different class
    // under this id fails at bind time, with the field name in the error, rather than later.
    view = finder.findRequiredView(source, R.id.item_home_selector_fl_query, "field 'itemHomeSelectorFlQuery'");
    target.itemHomeSelectorFlQuery = finder.castView(view, R.id.item_home_selector_fl_query, "field 'itemHomeSelectorFlQuery'");
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot'");
    target.itemHomeSelectorTvHot = finder.castView(view, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot'");
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest'");
    target.itemHomeSelectorTvNewest = finder.castView(view, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest'");
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_no_query, "field 'itemHomeSelectorTvNoQuery'");
    target.itemHomeSelectorTvNoQuery = finder.castView(view, R.id.item_home_selector_tv_no_query, "field 'itemHomeSelectorTvNoQuery'");
    view = finder.findRequiredView(source, R.id.item_home_selector_ll, "field 'itemHomeSelectorLl'");
    target.itemHomeSelectorLl = finder.castView(view, R.id.item_home_selector_ll, "field 'itemHomeSelectorLl'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same six fields that bind set, so a holder reused after unbind must be
    // bound again before its views are read.
    target.itemHomeSelectorTvQuery = null;
    target.itemHomeSelectorFlQuery = null;
    target.itemHomeSelectorTvHot = null;
    target.itemHomeSelectorTvNewest = null;
    target.itemHomeSelectorTvNoQuery = null;
    target.itemHomeSelectorLl = null;
  }
}
