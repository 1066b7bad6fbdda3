/*
 * Looks up the activity's web view and progress bar by resource id, stores them in the target's
 * fields through ButterKnife, and clears those fields when unbinding.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class EventActivity$$ViewBinder<T extends EventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife reports if the required view is
    // missing.
    view = finder.findRequiredView(source, R.id.act_event_wv, "field 'actEventWv'");
    target.actEventWv = finder.castView(view, R.id.act_event_wv, "field 'actEventWv'");
    view = finder.findRequiredView(source, R.id.progress_pb, "field 'progressPb'");
    target.progressPb = finder.castView(view, R.id.progress_pb, "field 'progressPb'");
  }

  /**
   * Nulling both fields drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.actEventWv = null;
    target.progressPb = null;
  }
}
