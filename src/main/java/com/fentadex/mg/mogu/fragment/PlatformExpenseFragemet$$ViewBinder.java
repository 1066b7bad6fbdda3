/*
 * Binds PlatformExpenseFragemet's two fields to the views fragment_game_expense_lvp and
 * fragment_game_expense_tv in source, and fails with the quoted field description if either is
 * missing or of the wrong type. unbind nulls both so the fragment drops its views. No click
 * handling is attached here.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class PlatformExpenseFragemet$$ViewBinder<T extends PlatformExpenseFragemet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_game_expense_lvp, "field 'fragmentGameExpenseLvp'");
    target.fragmentGameExpenseLvp = finder.castView(view, R.id.fragment_game_expense_lvp, "field 'fragmentGameExpenseLvp'");
    view = finder.findRequiredView(source, R.id.fragment_game_expense_tv, "field 'fragmentGameExpenseTv'");
    target.fragmentGameExpenseTv = finder.castView(view, R.id.fragment_game_expense_tv, "field 'fragmentGameExpenseTv'");
  }

  @Override public void unbind(T target) {
    target.fragmentGameExpenseLvp = null;
    target.fragmentGameExpenseTv = null;
  }
}
