/*
 * Connects a LoadMoreHolder to the three views of its footer layout: the loading container, the
 * retry text and the retry container. bind looks each one up by id in source and stores it in the
 * holder's field. unbind nulls them, so showState in LoadMoreHolder can only run between the two.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fentadex.mg.mogu.R;

public class LoadMoreHolder$$ViewBinder<T extends LoadMoreHolder> implements ViewBinder<T> {
  /**
   * Every view is required, so a layout without one of these ids fails here rather than later in
   * showState.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_loadmore_container_loading, "field 'itemLoadmoreContainerLoading'");
    target.itemLoadmoreContainerLoading = finder.castView(view, R.id.item_loadmore_container_loading, "field 'itemLoadmoreContainerLoading'");
    view = finder.findRequiredView(source, R.id.item_loadmore_tv_retry, "field 'itemLoadmoreTvRetry'");
    target.itemLoadmoreTvRetry = finder.castView(view, R.id.item_loadmore_tv_retry, "field 'itemLoadmoreTvRetry'");
    view = finder.findRequiredView(source, R.id.item_loadmore_container_retry, "field 'itemLoadmoreContainerRetry'");
    target.itemLoadmoreContainerRetry = finder.castView(view, R.id.item_loadmore_container_retry, "field 'itemLoadmoreContainerRetry'");
  }

  @Override public void unbind(T target) {
    target.itemLoadmoreContainerLoading = null;
    target.itemLoadmoreTvRetry = null;
    target.itemLoadmoreContainerRetry = null;
  }
}
