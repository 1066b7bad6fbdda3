/*
 * Binds DetailDoadHoler's three views (qq, manager and the progress button) and gives each a
 * debounced click listener that calls onViewClicked with the tapped view, so one method handles
 * all three by id. A missing or mistyped view makes bind throw with the quoted field. unbind nulls
 * the fields only.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class DetailDoadHoler$$ViewBinder<T extends DetailDoadHoler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_app_doad_qq, "field 'itemAppDoadQq' and method 'onViewClicked'");
    target.itemAppDoadQq = finder.castView(view, R.id.item_app_doad_qq, "field 'itemAppDoadQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_app_doad_manager, "field 'itemAppDoadManager' and method 'onViewClicked'");
    target.itemAppDoadManager = finder.castView(view, R.id.item_app_doad_manager, "field 'itemAppDoadManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field name mAppDetailProgressBtn does not follow the id, so the error text names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.item_app_doad_btn, "field 'mAppDetailProgressBtn' and method 'onViewClicked'");
    target.mAppDetailProgressBtn = finder.castView(view, R.id.item_app_doad_btn, "field 'mAppDetailProgressBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.itemAppDoadQq = null;
    target.itemAppDoadManager = null;
    target.mAppDetailProgressBtn = null;
  }
}
