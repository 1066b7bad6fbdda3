/*
 * Binds four views of a HaveCollectFragment (fHaveCollectLvp, fHaveCollectTvEmpty, indicator and
 * loading) from ids of matching names, and nulls them in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class HaveCollectFragment$$ViewBinder<T extends HaveCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.f_have_collect_lvp, "field 'fHaveCollectLvp'");
    target.fHaveCollectLvp = finder.castView(view, R.id.f_have_collect_lvp, "field 'fHaveCollectLvp'");
    view = finder.findRequiredView(source, R.id.f_have_collect_tv_empty, "field 'fHaveCollectTvEmpty'");
    target.fHaveCollectTvEmpty = finder.castView(view, R.id.f_have_collect_tv_empty, "field 'fHaveCollectTvEmpty'");
    // All four ids are required, so a layout without indicator or loading makes bind throw after
    // the first two fields are already set.
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * Clearing all four fields means the fragment no longer holds the views once its view is
   * dropped.
   */
  @Override public void unbind(T target) {
    target.fHaveCollectLvp = null;
    target.fHaveCollectTvEmpty = null;
    target.indicator = null;
    target.loading = null;
  }
}
