/*
 * Binds fragmentMeDealTabs and fragmentMeDealVp of a MeDealFramgent from fragment_me_deal_tabs and
 * fragment_me_deal_vp, and nulls them in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class MeDealFramgent$$ViewBinder<T extends MeDealFramgent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, and castView fails here if the layout's view classes differ from
    // the fields' declared types.
    view = finder.findRequiredView(source, R.id.fragment_me_deal_tabs, "field 'fragmentMeDealTabs'");
    target.fragmentMeDealTabs = finder.castView(view, R.id.fragment_me_deal_tabs, "field 'fragmentMeDealTabs'");
    view = finder.findRequiredView(source, R.id.fragment_me_deal_vp, "field 'fragmentMeDealVp'");
    target.fragmentMeDealVp = finder.castView(view, R.id.fragment_me_deal_vp, "field 'fragmentMeDealVp'");
  }

  @Override public void unbind(T target) {
    target.fragmentMeDealTabs = null;
    target.fragmentMeDealVp = null;
  }
}
