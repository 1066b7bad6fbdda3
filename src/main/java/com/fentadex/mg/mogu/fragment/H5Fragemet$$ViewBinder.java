/*
 * Binds fragmentH5Tv, homeQq and fragmentH5Lvp of an H5Fragemet and forwards clicks on home_qq to
 * onClick with the clicked view. bind must run on the inflated layout, and unbind clears all three
 * fields.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class H5Fragemet$$ViewBinder<T extends H5Fragemet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_h5_tv, "field 'fragmentH5Tv'");
    target.fragmentH5Tv = finder.castView(view, R.id.fragment_h5_tv, "field 'fragmentH5Tv'");
    view = finder.findRequiredView(source, R.id.home_qq, "field 'homeQq' and method 'onClick'");
    target.homeQq = finder.castView(view, R.id.home_qq, "field 'homeQq'");
    // This call passes clickedView, so H5Fragemet's onClick must take a View parameter. A click
    // that arrives before the shared debounce reset runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_h5_lvp, "field 'fragmentH5Lvp'");
    target.fragmentH5Lvp = finder.castView(view, R.id.fragment_h5_lvp, "field 'fragmentH5Lvp'");
  }

  @Override public void unbind(T target) {
    target.fragmentH5Tv = null;
    target.homeQq = null;
    target.fragmentH5Lvp = null;
  }
}
