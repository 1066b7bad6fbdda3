/*
 * Binds the views of a TaskFragment layout into the fragment's fields and clears them again. bind
 * looks up thirteen ids in source through the ButterKnife Finder, casts each found view to the
 * type of its field and stores it on target. unbind sets the same fields back to null. bind must
 * run before the fragment reads any of these fields, and after unbind they stay null until the
 * next bind, so both methods must list the same fields.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class TaskFragment$$ViewBinder<T extends com.fentadex.mg.mogu.fragment.TaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: findRequiredView throws, quoting the field description in its
   * message, if source has no view with that id. A layout missing any one of them therefore fails
   * the whole bind, while fields assigned before the failing lookup keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the declared type of the field on the left. If the view is
    // of another type, it fails with the same quoted field description.
    view = finder.findRequiredView(source, R.id.item_fragment_task_btn, "field 'itemFragmentTaskBtn'");
    target.itemFragmentTaskBtn = finder.castView(view, R.id.item_fragment_task_btn, "field 'itemFragmentTaskBtn'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_rbcdtv, "field 'itemFragmentTaskRbcdtv'");
    target.itemFragmentTaskRbcdtv = finder.castView(view, R.id.item_fragment_task_rbcdtv, "field 'itemFragmentTaskRbcdtv'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_ll, "field 'itemFragmentTaskLl'");
    target.itemFragmentTaskLl = finder.castView(view, R.id.item_fragment_task_ll, "field 'itemFragmentTaskLl'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_name, "field 'itemFragmentTaskName'");
    target.itemFragmentTaskName = finder.castView(view, R.id.item_fragment_task_name, "field 'itemFragmentTaskName'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_des, "field 'itemFragmentTaskDes'");
    target.itemFragmentTaskDes = finder.castView(view, R.id.item_fragment_task_des, "field 'itemFragmentTaskDes'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_view1, "field 'itemFragmentTaskView1'");
    // This field is declared as a plain View, so the found view is stored as is, without castView.
    target.itemFragmentTaskView1 = view;
    view = finder.findRequiredView(source, R.id.item_fragment_task_child_des, "field 'itemFragmentTaskChildDes'");
    target.itemFragmentTaskChildDes = finder.castView(view, R.id.item_fragment_task_child_des, "field 'itemFragmentTaskChildDes'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_child_icon, "field 'itemFragmentTaskChildIcon'");
    target.itemFragmentTaskChildIcon = finder.castView(view, R.id.item_fragment_task_child_icon, "field 'itemFragmentTaskChildIcon'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_child_result, "field 'itemFragmentTaskChildResult'");
    target.itemFragmentTaskChildResult = finder.castView(view, R.id.item_fragment_task_child_result, "field 'itemFragmentTaskChildResult'");
    view = finder.findRequiredView(source, R.id.fragment_purchase_account_gv, "field 'fragmentPurchaseAccountGv'");
    target.fragmentPurchaseAccountGv = finder.castView(view, R.id.fragment_purchase_account_gv, "field 'fragmentPurchaseAccountGv'");
    view = finder.findRequiredView(source, R.id.fragment_purchase_account_pb, "field 'fragmentPurchaseAccountPb'");
    target.fragmentPurchaseAccountPb = finder.castView(view, R.id.fragment_purchase_account_pb, "field 'fragmentPurchaseAccountPb'");
    view = finder.findRequiredView(source, R.id.item_fragment_task_des_ll, "field 'itemFragmentTaskDesLl'");
    target.itemFragmentTaskDesLl = finder.castView(view, R.id.item_fragment_task_des_ll, "field 'itemFragmentTaskDesLl'");
    view = finder.findRequiredView(source, R.id.fragment_moudle_sv, "field 'moudleFragmentSv'");
    target.moudleFragmentSv = finder.castView(view, R.id.fragment_moudle_sv, "field 'moudleFragmentSv'");
  }

  /**
   * Nulling every field from bind drops the fragment's references to the view tree, so those views
   * can be garbage-collected once nothing else holds them. A field added to bind but left out here
   * would keep its view reachable.
   */
  @Override public void unbind(T target) {
    target.itemFragmentTaskBtn = null;
    target.itemFragmentTaskRbcdtv = null;
    target.itemFragmentTaskLl = null;
    target.itemFragmentTaskName = null;
    target.itemFragmentTaskDes = null;
    target.itemFragmentTaskView1 = null;
    target.itemFragmentTaskChildDes = null;
    target.itemFragmentTaskChildIcon = null;
    target.itemFragmentTaskChildResult = null;
    target.fragmentPurchaseAccountGv = null;
    target.fragmentPurchaseAccountPb = null;
    target.itemFragmentTaskDesLl = null;
    target.moudleFragmentSv = null;
  }
}
