/*
 * ButterKnife binder for TodayFragment: bind finds the required view fragment_td_rv in source,
 * failing if it is absent, and casts it into the fragment's listView field; unbind sets that field
 * back to null.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.view.ListViewPlus;

public class TodayFragment$$ViewBinder<T extends TodayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_td_rv, "field 'listView'");
    target.listView = (ListViewPlus) finder.castView(view, R.id.fragment_td_rv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
