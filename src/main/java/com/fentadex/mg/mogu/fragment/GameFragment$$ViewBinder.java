/*
 * Binds eleven views of a GameFragment and sends clicks on four of them
 * (item_home_selector_fl_query, item_home_selector_tv_newest, item_home_selector_tv_hot and
 * home_qq) to one method, onViewClicked, which receives the clicked view. Each view is fetched
 * with findRequiredView and cast to its field's type. Where a handler exists, the view also gets
 * its own DebouncingOnClickListener. unbind nulls all eleven fields but leaves the listeners in
 * place.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class GameFragment$$ViewBinder<T extends GameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // itemHomeSelectorTvQuery and itemHomeSelectorTvNoQuery are bound as fields only; no listener
    // is set on either of them.
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_query, "field 'itemHomeSelectorTvQuery'");
    target.itemHomeSelectorTvQuery = finder.castView(view, R.id.item_home_selector_tv_query, "field 'itemHomeSelectorTvQuery'");
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_no_query, "field 'itemHomeSelectorTvNoQuery'");
    target.itemHomeSelectorTvNoQuery = finder.castView(view, R.id.item_home_selector_tv_no_query, "field 'itemHomeSelectorTvNoQuery'");
    view = finder.findRequiredView(source, R.id.item_home_selector_fl_query, "field 'itemHomeSelectorFlQuery' and method 'onViewClicked'");
    target.itemHomeSelectorFlQuery = finder.castView(view, R.id.item_home_selector_fl_query, "field 'itemHomeSelectorFlQuery'");
    // All four listeners call the same onViewClicked with the clicked view, so only that view, for
    // instance its id, tells the four cases apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The debouncing is shared across listeners: a click here that comes right after one on
    // item_home_selector_fl_query, before the main thread runs the posted reset, is dropped.
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest' and method 'onViewClicked'");
    target.itemHomeSelectorTvNewest = finder.castView(view, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot' and method 'onViewClicked'");
    target.itemHomeSelectorTvHot = finder.castView(view, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_home_selector_ll, "field 'itemHomeSelectorLl'");
    target.itemHomeSelectorLl = finder.castView(view, R.id.item_home_selector_ll, "field 'itemHomeSelectorLl'");
    view = finder.findRequiredView(source, R.id.main_lv, "field 'mainLv'");
    target.mainLv = finder.castView(view, R.id.main_lv, "field 'mainLv'");
    view = finder.findRequiredView(source, R.id.home_rl, "field 'homeRl'");
    target.homeRl = finder.castView(view, R.id.home_rl, "field 'homeRl'");
    view = finder.findRequiredView(source, R.id.fragment_home_pb, "field 'fragmentHomePb'");
    target.fragmentHomePb = finder.castView(view, R.id.fragment_home_pb, "field 'fragmentHomePb'");
    // The field fragmentLHomeIv takes the id fragment_home_iv; the two names differ, so search by
    // the id when tracing the layout.
    view = finder.findRequiredView(source, R.id.fragment_home_iv, "field 'fragmentLHomeIv'");
    target.fragmentLHomeIv = finder.castView(view, R.id.fragment_home_iv, "field 'fragmentLHomeIv'");
    // home_qq is looked up last, so a layout that lacks it makes bind throw only after the ten
    // earlier fields have already been set.
    view = finder.findRequiredView(source, R.id.home_qq, "field 'homeQq' and method 'onViewClicked'");
    target.homeQq = finder.castView(view, R.id.home_qq, "field 'homeQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.itemHomeSelectorTvQuery = null;
    target.itemHomeSelectorTvNoQuery = null;
    target.itemHomeSelectorFlQuery = null;
    target.itemHomeSelectorTvNewest = null;
    target.itemHomeSelectorTvHot = null;
    target.itemHomeSelectorLl = null;
    target.mainLv = null;
    target.homeRl = null;
    target.fragmentHomePb = null;
    target.fragmentLHomeIv = null;
    target.homeQq = null;
  }
}
