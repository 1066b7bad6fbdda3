/*
 * Connects a fragment's fields to the views of its layout and routes two click targets to the
 * fragment. bind looks up each id in source, casts the view to the field's type and stores it. The
 * two frame layouts also get a debouncing click listener that calls the fragment's onViewClicked.
 * unbind clears the seven fields again. bind has to run before the fragment uses any of these
 * fields.
 */
package com.fentadex.mg.mogu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.fentadex.mg.mogu.R;

public class AccountDealFragment$$ViewBinder<T extends AccountDealFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if source has no view with this id, so
    // every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.fragment_account_deal_iv_xz, "field 'fragmentAccountDealIvXz'");
    target.fragmentAccountDealIvXz = finder.castView(view, R.id.fragment_account_deal_iv_xz, "field 'fragmentAccountDealIvXz'");
    // This view both fills a field and receives a click listener, hence the description naming the
    // method too; the listener is attached below before view is reassigned.
    view = finder.findRequiredView(source, R.id.fragment_account_deal_fl_iv_xz, "field 'fragmentAccountDealFlIvXz' and method 'onViewClicked'");
    target.fragmentAccountDealFlIvXz = finder.castView(view, R.id.fragment_account_deal_fl_iv_xz, "field 'fragmentAccountDealFlIvXz'");
    // DebouncingOnClickListener drops repeated clicks that come too close together and passes the
    // rest to doClick; both frame layouts call the same onViewClicked, which must tell them apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_account_deal_back, "field 'fragmentAccountDealBack'");
    target.fragmentAccountDealBack = finder.castView(view, R.id.fragment_account_deal_back, "field 'fragmentAccountDealBack'");
    view = finder.findRequiredView(source, R.id.fragment_account_deal_down_size, "field 'fragmentAccountDealDownSize'");
    target.fragmentAccountDealDownSize = finder.castView(view, R.id.fragment_account_deal_down_size, "field 'fragmentAccountDealDownSize'");
    view = finder.findRequiredView(source, R.id.fragment_account_deal_fl_back, "field 'fragmentAccountDealFlBack' and method 'onViewClicked'");
    target.fragmentAccountDealFlBack = finder.castView(view, R.id.fragment_account_deal_fl_back, "field 'fragmentAccountDealFlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_account_deal_tabs, "field 'fragmentAccountDealTabs'");
    target.fragmentAccountDealTabs = finder.castView(view, R.id.fragment_account_deal_tabs, "field 'fragmentAccountDealTabs'");
    view = finder.findRequiredView(source, R.id.fragment_account_deal_viewPager, "field 'fragmentAccountDealViewPager'");
    target.fragmentAccountDealViewPager = finder.castView(view, R.id.fragment_account_deal_viewPager, "field 'fragmentAccountDealViewPager'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.fragmentAccountDealIvXz = null;
    target.fragmentAccountDealFlIvXz = null;
    target.fragmentAccountDealBack = null;
    target.fragmentAccountDealDownSize = null;
    target.fragmentAccountDealFlBack = null;
    target.fragmentAccountDealTabs = null;
    target.fragmentAccountDealViewPager = null;
  }
}
