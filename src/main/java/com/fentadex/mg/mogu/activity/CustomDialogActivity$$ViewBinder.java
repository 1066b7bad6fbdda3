/*
 * Binds the CustomDialogActivity dialog to its fields through ButterKnife, and routes debounced
 * clicks on its button to onViewClicked. unbind clears the four fields.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class CustomDialogActivity$$ViewBinder<T extends CustomDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_dialog_wx_icon, "field 'itemDialogWxIcon'");
    target.itemDialogWxIcon = finder.castView(view, R.id.item_dialog_wx_icon, "field 'itemDialogWxIcon'");
    view = finder.findRequiredView(source, R.id.item_dialog_wx_name, "field 'itemDialogWxName'");
    target.itemDialogWxName = finder.castView(view, R.id.item_dialog_wx_name, "field 'itemDialogWxName'");
    // The description names the field and the onViewClicked method, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.item_dialog_wx_btn, "field 'itemDialogWxBtn' and method 'onViewClicked'");
    target.itemDialogWxBtn = finder.castView(view, R.id.item_dialog_wx_btn, "field 'itemDialogWxBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // onViewClicked is called with no arguments, so the activity's method must take none; the
        // debouncing listener lets a fast double tap through only once.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
  }

  /**
   * Clears the references only; the listener set in bind remains on the button view.
   */
  @Override public void unbind(T target) {
    target.itemDialogWxIcon = null;
    target.itemDialogWxName = null;
    target.itemDialogWxBtn = null;
    target.dialog = null;
  }
}
