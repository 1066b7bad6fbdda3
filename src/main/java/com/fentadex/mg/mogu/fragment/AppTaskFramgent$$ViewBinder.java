/*
 * Binds the task list and the home_qq view of an AppTaskFramgent, and sends clicks on home_qq to
 * the fragment's no-argument onClick. unbind clears both fields but leaves the listener on the
 * view.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class AppTaskFramgent$$ViewBinder<T extends AppTaskFramgent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_game_task_lv, "field 'fragmentGameTaskLv'");
    target.fragmentGameTaskLv = finder.castView(view, R.id.fragment_game_task_lv, "field 'fragmentGameTaskLv'");
    view = finder.findRequiredView(source, R.id.home_qq, "field 'fragmentGameTaskQq' and method 'onClick'");
    target.fragmentGameTaskQq = finder.castView(view, R.id.home_qq, "field 'fragmentGameTaskQq'");
    // The debouncing drops a click that arrives before the main thread runs the reset it posts
    // after the previous click, so two clicks handled in one pass call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fragmentGameTaskLv = null;
    target.fragmentGameTaskQq = null;
  }
}
