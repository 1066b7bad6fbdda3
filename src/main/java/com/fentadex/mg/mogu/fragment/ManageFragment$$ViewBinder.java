/*
 * Binds manageLv and manageIv of a ManageFragment to the views manage_lv and manage_iv of its
 * inflated layout, and clears both in unbind. bind throws if either view is missing or of the
 * wrong class.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class ManageFragment$$ViewBinder<T extends ManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manage_lv, "field 'manageLv'");
    target.manageLv = finder.castView(view, R.id.manage_lv, "field 'manageLv'");
    view = finder.findRequiredView(source, R.id.manage_iv, "field 'manageIv'");
    target.manageIv = finder.castView(view, R.id.manage_iv, "field 'manageIv'");
  }

  @Override public void unbind(T target) {
    target.manageLv = null;
    target.manageIv = null;
  }
}
