/*
 * Wires a four-cell grid into a holder. For each index 0 to 3, bind fetches an image view, a text
 * view and a container view by resource id and stores them in the matching fields. It then sends
 * clicks on that container to the holder's single onClick method, and ends with one extra text
 * view. The local view is reused for every lookup, so each listener goes on the container fetched
 * just before it. unbind nulls all thirteen fields in the order bind set them.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class GameTaskHotHolder$$ViewBinder<T extends GameTaskHotHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its quoted description if the id is missing, and castView
    // fails if the view does not match the field's type. Either failure stops bind before any
    // later field is set.
    view = finder.findRequiredView(source, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'");
    target.actManageGridIv0 = finder.castView(view, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'");
    view = finder.findRequiredView(source, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'");
    target.actManageGridTv0 = finder.castView(view, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'");
    view = finder.findRequiredView(source, R.id.act_manage_grid_ll0, "field 'actManageGridLl0' and method 'onClick'");
    target.actManageGridLl0 = finder.castView(view, R.id.act_manage_grid_ll0, "field 'actManageGridLl0'");
    // This listener is attached right after the cast, before view is reassigned. It ignores rapid
    // repeated clicks, and all four containers call the same target.onClick with the clicked
    // container, so the cells can be told apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'");
    target.actManageGridIv1 = finder.castView(view, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'");
    view = finder.findRequiredView(source, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'");
    target.actManageGridTv1 = finder.castView(view, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'");
    // The pattern is the same as cell 0: the description names both the field and onClick because
    // this one id feeds both.
    view = finder.findRequiredView(source, R.id.act_manage_grid_ll1, "field 'actManageGridLl1' and method 'onClick'");
    target.actManageGridLl1 = finder.castView(view, R.id.act_manage_grid_ll1, "field 'actManageGridLl1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'");
    target.actManageGridIv2 = finder.castView(view, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'");
    view = finder.findRequiredView(source, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'");
    target.actManageGridTv2 = finder.castView(view, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'");
    view = finder.findRequiredView(source, R.id.act_manage_grid_ll2, "field 'actManageGridLl2' and method 'onClick'");
    target.actManageGridLl2 = finder.castView(view, R.id.act_manage_grid_ll2, "field 'actManageGridLl2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'");
    target.actManageGridIv3 = finder.castView(view, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'");
    view = finder.findRequiredView(source, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'");
    target.actManageGridTv3 = finder.castView(view, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'");
    view = finder.findRequiredView(source, R.id.act_manage_grid_ll3, "field 'actManageGridLl3' and method 'onClick'");
    target.actManageGridLl3 = finder.castView(view, R.id.act_manage_grid_ll3, "field 'actManageGridLl3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This lone unnumbered text view gets no click listener.
    view = finder.findRequiredView(source, R.id.act_manage_grid_tv, "field 'actManageGridTv'");
    target.actManageGridTv = finder.castView(view, R.id.act_manage_grid_tv, "field 'actManageGridTv'");
  }

  /**
   * Only the field references are cleared; the click listeners attached in bind stay on the
   * container views.
   */
  @Override public void unbind(T target) {
    target.actManageGridIv0 = null;
    target.actManageGridTv0 = null;
    target.actManageGridLl0 = null;
    target.actManageGridIv1 = null;
    target.actManageGridTv1 = null;
    target.actManageGridLl1 = null;
    target.actManageGridIv2 = null;
    target.actManageGridTv2 = null;
    target.actManageGridLl2 = null;
    target.actManageGridIv3 = null;
    target.actManageGridTv3 = null;
    target.actManageGridLl3 = null;
    target.actManageGridTv = null;
  }
}
