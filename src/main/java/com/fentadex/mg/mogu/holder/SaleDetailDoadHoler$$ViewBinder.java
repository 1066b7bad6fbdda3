/*
 * Binds SaleDetailDoadHoler's only button and forwards its debounced clicks to onViewClicked;
 * unbind nulls the button field.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class SaleDetailDoadHoler$$ViewBinder<T extends SaleDetailDoadHoler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing button, or one that cannot be cast to the field's type, makes bind throw.
    view = finder.findRequiredView(source, R.id.item_sale_doad_btn, "field 'itemSaleDoadBtn' and method 'onViewClicked'");
    target.itemSaleDoadBtn = finder.castView(view, R.id.item_sale_doad_btn, "field 'itemSaleDoadBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // onViewClicked takes no argument here, so clickedView is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.itemSaleDoadBtn = null;
  }
}
