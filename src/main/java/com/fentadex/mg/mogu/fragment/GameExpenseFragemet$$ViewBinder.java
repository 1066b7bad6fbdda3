/*
 * Binds fragmentGameExpenseTv and fragmentGameExpenseLvp of a GameExpenseFragemet from
 * fragment_game_expense_tv and fragment_game_expense_lvp, and nulls them in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class GameExpenseFragemet$$ViewBinder<T extends GameExpenseFragemet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required: findRequiredView throws with the field name in its message when one
    // is missing, so bind must run on the inflated layout.
    view = finder.findRequiredView(source, R.id.fragment_game_expense_tv, "field 'fragmentGameExpenseTv'");
    target.fragmentGameExpenseTv = finder.castView(view, R.id.fragment_game_expense_tv, "field 'fragmentGameExpenseTv'");
    view = finder.findRequiredView(source, R.id.fragment_game_expense_lvp, "field 'fragmentGameExpenseLvp'");
    target.fragmentGameExpenseLvp = finder.castView(view, R.id.fragment_game_expense_lvp, "field 'fragmentGameExpenseLvp'");
  }

  @Override public void unbind(T target) {
    target.fragmentGameExpenseTv = null;
    target.fragmentGameExpenseLvp = null;
  }
}
