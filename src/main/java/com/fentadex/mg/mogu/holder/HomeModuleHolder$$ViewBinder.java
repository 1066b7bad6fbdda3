/*
 * Binds five views of a home module holder: for each resource id it finds the required view in the
 * source, casts it into the matching holder field and routes its clicks to the holder's single
 * onClick method. bind must run before those fields are read, and unbind clears them so the holder
 * no longer refers to the views.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class HomeModuleHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.HomeModuleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the id is absent, so all
    // five ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.home_me_duobao, "field 'homeMeBao' and method 'onClick'");
    target.homeMeBao = finder.castView(view, R.id.home_me_duobao, "field 'homeMeBao'");
    // The debouncing listener suppresses repeated clicks arriving in quick succession; all five
    // views share one onClick, which tells them apart by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.home_me_kaifu, "field 'homeMeKaifu' and method 'onClick'");
    target.homeMeKaifu = finder.castView(view, R.id.home_me_kaifu, "field 'homeMeKaifu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.home_me_xiaomi, "field 'homeMeXiaoMi' and method 'onClick'");
    target.homeMeXiaoMi = finder.castView(view, R.id.home_me_xiaomi, "field 'homeMeXiaoMi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.home_me_fenxiang, "field 'homeMeFenxiang' and method 'onClick'");
    target.homeMeFenxiang = finder.castView(view, R.id.home_me_fenxiang, "field 'homeMeFenxiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.home_me_huodong, "field 'homeMeHuodong' and method 'onClick'");
    target.homeMeHuodong = finder.castView(view, R.id.home_me_huodong, "field 'homeMeHuodong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.homeMeBao = null;
    target.homeMeKaifu = null;
    target.homeMeXiaoMi = null;
    target.homeMeFenxiang = null;
    target.homeMeHuodong = null;
  }
}
