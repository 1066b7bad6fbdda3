/*
 * Binds two views of TradeSuccessFragment: bind looks up the tab layout and the view pager by
 * resource id and stores them in the target's fields, and unbind clears both. Because
 * findRequiredView is used, bind needs a source that holds both ids.
 */
package com.fentadex.mg.mogu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentadex.mg.mogu.R;

public class TradeSuccessFragment$$ViewBinder<T extends TradeSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.f_trade_success_tabs, "field 'fTradeSuccessTabs'");
    target.fTradeSuccessTabs = finder.castView(view, R.id.f_trade_success_tabs, "field 'fTradeSuccessTabs'");
    view = finder.findRequiredView(source, R.id.f_trade_success_vp, "field 'fTradeSuccessVp'");
    target.fTradeSuccessVp = finder.castView(view, R.id.f_trade_success_vp, "field 'fTradeSuccessVp'");
  }

  @Override public void unbind(T target) {
    target.fTradeSuccessTabs = null;
    target.fTradeSuccessVp = null;
  }
}
