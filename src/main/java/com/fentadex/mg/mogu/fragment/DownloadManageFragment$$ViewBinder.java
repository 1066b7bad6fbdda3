/*
 * Binds fragmentDownLoadLv and fragmentDownLoadIv of a DownloadManageFragment to the views
 * fragment_down_load_lv and fragment_down_load_iv, and clears them in unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class DownloadManageFragment$$ViewBinder<T extends DownloadManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_down_load_lv, "field 'fragmentDownLoadLv'");
    target.fragmentDownLoadLv = finder.castView(view, R.id.fragment_down_load_lv, "field 'fragmentDownLoadLv'");
    // castView casts to the field's declared type, so changing this view's class in the layout
    // without changing the field makes bind fail.
    view = finder.findRequiredView(source, R.id.fragment_down_load_iv, "field 'fragmentDownLoadIv'");
    target.fragmentDownLoadIv = finder.castView(view, R.id.fragment_down_load_iv, "field 'fragmentDownLoadIv'");
  }

  @Override public void unbind(T target) {
    target.fragmentDownLoadLv = null;
    target.fragmentDownLoadIv = null;
  }
}
