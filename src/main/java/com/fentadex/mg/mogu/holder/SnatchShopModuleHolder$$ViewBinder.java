/*
 * Binds SnatchShopModuleHolder's seven fields to its item layout and sends clicks on the snatch,
 * baby, strategy and task texts to onClick with the tapped view. Each lookup is required, so a
 * missing id or a view of the wrong type stops bind with the quoted field name. The four listeners
 * share one handler, so onClick must tell the views apart by id. unbind clears all seven fields.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class SnatchShopModuleHolder$$ViewBinder<T extends SnatchShopModuleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_snatch_shop_tv_ts, "field 'itemSnatchShopTvTs'");
    target.itemSnatchShopTvTs = finder.castView(view, R.id.item_snatch_shop_tv_ts, "field 'itemSnatchShopTvTs'");
    view = finder.findRequiredView(source, R.id.item_snatch_shop_tv_snatch, "field 'itemSnatchShopTvSnatch' and method 'onClick'");
    target.itemSnatchShopTvSnatch = finder.castView(view, R.id.item_snatch_shop_tv_snatch, "field 'itemSnatchShopTvSnatch'");
    // Debounced: after one click, further clicks are ignored until the main thread runs again, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_snatch_shop_tv_baby, "field 'itemSnatchShopTvBaby' and method 'onClick'");
    target.itemSnatchShopTvBaby = finder.castView(view, R.id.item_snatch_shop_tv_baby, "field 'itemSnatchShopTvBaby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_snatch_shop_tv_strategy, "field 'itemSnatchShopTvStrategy' and method 'onClick'");
    target.itemSnatchShopTvStrategy = finder.castView(view, R.id.item_snatch_shop_tv_strategy, "field 'itemSnatchShopTvStrategy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_snatch_shop_tv_task, "field 'itemSnatchShopTvTask' and method 'onClick'");
    target.itemSnatchShopTvTask = finder.castView(view, R.id.item_snatch_shop_tv_task, "field 'itemSnatchShopTvTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // itemSnatchShopV takes the found view as it is, without castView, so no type check can fail
    // for it.
    view = finder.findRequiredView(source, R.id.item_snatch_shop_v, "field 'itemSnatchShopV'");
    target.itemSnatchShopV = view;
    view = finder.findRequiredView(source, R.id.item_snatch_shop_ll, "field 'itemSnatchShopLl'");
    target.itemSnatchShopLl = finder.castView(view, R.id.item_snatch_shop_ll, "field 'itemSnatchShopLl'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.itemSnatchShopTvTs = null;
    target.itemSnatchShopTvSnatch = null;
    target.itemSnatchShopTvBaby = null;
    target.itemSnatchShopTvStrategy = null;
    target.itemSnatchShopTvTask = null;
    target.itemSnatchShopV = null;
    target.itemSnatchShopLl = null;
  }
}
