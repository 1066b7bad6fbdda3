/*
 * Binds the view with id fragment_td_rv to the listView field of an H5ServiceFragment and nulls it
 * in unbind. bind throws if the id is missing or the view's class does not fit the field.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class H5ServiceFragment$$ViewBinder<T extends H5ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_td_rv, "field 'listView'");
    target.listView = finder.castView(view, R.id.fragment_td_rv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
