/*
 * Binds LiBaoFramgent's list view and image view by resource id, and clears both fields in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class LiBaoFramgent$$ViewBinder<T extends com.fentadex.mg.mogu.fragment.LiBaoFramgent> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_lb_lv, "field 'fragmentLbLv'");
    target.fragmentLbLv = finder.castView(view, R.id.fragment_lb_lv, "field 'fragmentLbLv'");
    view = finder.findRequiredView(source, R.id.fragment_lb_iv, "field 'fragmentLbIv' and method 'onClick'");
    target.fragmentLbIv = finder.castView(view, R.id.fragment_lb_iv, "field 'fragmentLbIv'");
    // Clicks on the image view are debounced and call onClick on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the home binder, the clicked view is not passed on, because only one view uses
        // this handler.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Mirrors the two assignments made in bind.
    target.fragmentLbLv = null;
    target.fragmentLbIv = null;
  }
}
