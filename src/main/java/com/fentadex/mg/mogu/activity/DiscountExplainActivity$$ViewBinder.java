/*
 * Binds the ViewPager and indicator of a DiscountExplainActivity from its layout by id, and clears
 * both fields in unbind. The fields can only be read between bind and unbind.
 */
package com.fentadex.mg.mogu.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class DiscountExplainActivity$$ViewBinder<T extends DiscountExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception if the id is missing or the view's type does not match
    // the field.
    view = finder.findRequiredView(source, R.id.act_discount_explain_vp, "field 'actDiscountExplainVp'");
    target.actDiscountExplainVp = finder.castView(view, R.id.act_discount_explain_vp, "field 'actDiscountExplainVp'");
    view = finder.findRequiredView(source, R.id.act_discount_explain_indicator, "field 'actDiscountExplainIndicator'");
    target.actDiscountExplainIndicator = finder.castView(view, R.id.act_discount_explain_indicator, "field 'actDiscountExplainIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.actDiscountExplainVp = null;
    target.actDiscountExplainIndicator = null;
  }
}
