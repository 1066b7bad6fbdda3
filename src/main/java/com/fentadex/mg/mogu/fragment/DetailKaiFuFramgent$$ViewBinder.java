/*
 * Binds itemDetailKaifuTv and itemDetailKaifuGv of a DetailKaiFuFramgent and sends clicks on
 * item_detail_kaifu_ll to its no-argument onClick.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class DetailKaiFuFramgent$$ViewBinder<T extends DetailKaiFuFramgent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_detail_kaifu_tv, "field 'itemDetailKaifuTv'");
    target.itemDetailKaifuTv = finder.castView(view, R.id.item_detail_kaifu_tv, "field 'itemDetailKaifuTv'");
    view = finder.findRequiredView(source, R.id.item_detail_kaifu_gv, "field 'itemDetailKaifuGv'");
    target.itemDetailKaifuGv = finder.castView(view, R.id.item_detail_kaifu_gv, "field 'itemDetailKaifuGv'");
    // item_detail_kaifu_ll gets no field, only a listener, yet it is still required: a layout
    // without it makes bind throw.
    view = finder.findRequiredView(source, R.id.item_detail_kaifu_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays on item_detail_kaifu_ll after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.itemDetailKaifuTv = null;
    target.itemDetailKaifuGv = null;
  }
}
