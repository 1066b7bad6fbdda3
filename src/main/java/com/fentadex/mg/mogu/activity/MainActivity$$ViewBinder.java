/*
 * Fills three view fields of a MainActivity from its layout and later clears them. bind looks each
 * view up by id in source and casts it to the field's type, and unbind sets the same three fields
 * back to null.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found in source, and the quoted field name is used
    // in its error message.
    view = finder.findRequiredView(source, R.id.content_viewstub, "field 'contentViewstub'");
    target.contentViewstub = finder.castView(view, R.id.content_viewstub, "field 'contentViewstub'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
  }

  @Override public void unbind(T target) {
    target.contentViewstub = null;
    target.container = null;
    target.activityMain = null;
  }
}
