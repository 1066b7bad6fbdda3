/*
 * Fills fragmentTaskElv and fragmentTaskPb of an AppTaskDetailFramgent from the views
 * fragment_task_elv and fragment_task_pb, and clears both in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class AppTaskDetailFramgent$$ViewBinder<T extends AppTaskDetailFramgent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source lacks the id, naming the field in its message, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.fragment_task_elv, "field 'fragmentTaskElv'");
    target.fragmentTaskElv = finder.castView(view, R.id.fragment_task_elv, "field 'fragmentTaskElv'");
    view = finder.findRequiredView(source, R.id.fragment_task_pb, "field 'fragmentTaskPb'");
    target.fragmentTaskPb = finder.castView(view, R.id.fragment_task_pb, "field 'fragmentTaskPb'");
  }

  @Override public void unbind(T target) {
    target.fragmentTaskElv = null;
    target.fragmentTaskPb = null;
  }
}
