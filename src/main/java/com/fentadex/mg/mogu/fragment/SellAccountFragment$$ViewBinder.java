/*
 * Wires SellAccountFragment's eight view fields to its layout and sends clicks on four of them
 * (the clear view and the game, news and succeed-deal frames) to onViewClicked with the view that
 * was tapped. Each lookup is required, so an absent id or a view that cannot be cast to the
 * field's type stops bind with the quoted field name. unbind clears the eight fields but leaves
 * the click listeners on the views.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class SellAccountFragment$$ViewBinder<T extends SellAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The clear view is found once and used both as the field and as the click source, which is
    // why its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.f_sell_account_clear, "field 'fSellAccountClear' and method 'onViewClicked'");
    target.fSellAccountClear = finder.castView(view, R.id.f_sell_account_clear, "field 'fSellAccountClear'");
    // All four click handlers call the same onViewClicked, which has to tell them apart by
    // clickedView's id; the debouncing listener drops repeat clicks that arrive before the main
    // thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.f_sell_account_game, "field 'fSellAccountGame'");
    target.fSellAccountGame = finder.castView(view, R.id.f_sell_account_game, "field 'fSellAccountGame'");
    view = finder.findRequiredView(source, R.id.f_sell_account_fl_game, "field 'fSellAccountFlGame' and method 'onViewClicked'");
    target.fSellAccountFlGame = finder.castView(view, R.id.f_sell_account_fl_game, "field 'fSellAccountFlGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.f_sell_account_tv_news, "field 'fSellAccountTvNews'");
    target.fSellAccountTvNews = finder.castView(view, R.id.f_sell_account_tv_news, "field 'fSellAccountTvNews'");
    view = finder.findRequiredView(source, R.id.f_sell_account_fl_news, "field 'fSellAccountFlNews' and method 'onViewClicked'");
    target.fSellAccountFlNews = finder.castView(view, R.id.f_sell_account_fl_news, "field 'fSellAccountFlNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.f_sell_account_fl_succeed_deal, "field 'fSellAccountFlSucceedDeal' and method 'onViewClicked'");
    target.fSellAccountFlSucceedDeal = finder.castView(view, R.id.f_sell_account_fl_succeed_deal, "field 'fSellAccountFlSucceedDeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list view and the empty text take no clicks; they are only stored on the target.
    view = finder.findRequiredView(source, R.id.f_sell_account_lvp, "field 'fSellAccountLvp'");
    target.fSellAccountLvp = finder.castView(view, R.id.f_sell_account_lvp, "field 'fSellAccountLvp'");
    view = finder.findRequiredView(source, R.id.f_sell_account_tv_empty, "field 'fSellAccountTvEmpty'");
    target.fSellAccountTvEmpty = finder.castView(view, R.id.f_sell_account_tv_empty, "field 'fSellAccountTvEmpty'");
  }

  /**
   * Clears exactly the fields bind set, in no particular order, since each field is independent of
   * the others.
   */
  @Override public void unbind(T target) {
    target.fSellAccountClear = null;
    target.fSellAccountGame = null;
    target.fSellAccountFlGame = null;
    target.fSellAccountTvNews = null;
    target.fSellAccountFlNews = null;
    target.fSellAccountFlSucceedDeal = null;
    target.fSellAccountLvp = null;
    target.fSellAccountTvEmpty = null;
  }
}
