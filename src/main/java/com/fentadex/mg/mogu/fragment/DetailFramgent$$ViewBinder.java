/*
 * Binds the three containers flNoticeContainer, flPicContainer and flDesContainer of a
 * DetailFramgent to the ids fl_notice_container, fl_pic_container and fl_des_container, and nulls
 * them in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class DetailFramgent$$ViewBinder<T extends DetailFramgent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // DetailTaskFramgent's binder binds the same three ids, so renaming any of these ids in the
    // layout breaks both binders.
    view = finder.findRequiredView(source, R.id.fl_notice_container, "field 'flNoticeContainer'");
    target.flNoticeContainer = finder.castView(view, R.id.fl_notice_container, "field 'flNoticeContainer'");
    view = finder.findRequiredView(source, R.id.fl_pic_container, "field 'flPicContainer'");
    target.flPicContainer = finder.castView(view, R.id.fl_pic_container, "field 'flPicContainer'");
    view = finder.findRequiredView(source, R.id.fl_des_container, "field 'flDesContainer'");
    target.flDesContainer = finder.castView(view, R.id.fl_des_container, "field 'flDesContainer'");
  }

  @Override public void unbind(T target) {
    target.flNoticeContainer = null;
    target.flPicContainer = null;
    target.flDesContainer = null;
  }
}
