/*
 * Connects the views of a HomeFragment layout to the fragment's fields by resource id, and
 * disconnects them again. bind looks up each required view under source through the Finder, casts
 * it to the field's type and assigns it to target. The two frame views also get a click listener
 * that forwards to target.onClick. unbind nulls the same seven fields that bind sets, so the
 * fragment stops holding those views afterwards.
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

public class HomeFragment$$ViewBinder<T extends com.fentadex.mg.mogu.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists under source, and the quoted text
    // names the field for that error. A layout missing any of these ids therefore stops binding at
    // that point.
    view = finder.findRequiredView(source, R.id.fragment_home_iv_xz, "field 'fragmentHomeIvXz'");
    target.fragmentHomeIvXz = finder.castView(view, R.id.fragment_home_iv_xz, "field 'fragmentHomeIvXz'");
    view = finder.findRequiredView(source, R.id.fragment_home_fl_iv_xz, "field 'fragmentHomeFlIvXz' and method 'onClick'");
    target.fragmentHomeFlIvXz = finder.castView(view, R.id.fragment_home_fl_iv_xz, "field 'fragmentHomeFlIvXz'");
    // The debouncing listener ignores further clicks until the current click has been handled, so
    // rapid taps produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both frame views share this one onClick and pass it the clicked view, which is the only
        // way it can tell them apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_back, "field 'fragmentBack'");
    target.fragmentBack = finder.castView(view, R.id.fragment_back, "field 'fragmentBack'");
    view = finder.findRequiredView(source, R.id.fragment_home_down_size, "field 'fragmentHomeDownSize'");
    target.fragmentHomeDownSize = finder.castView(view, R.id.fragment_home_down_size, "field 'fragmentHomeDownSize'");
    view = finder.findRequiredView(source, R.id.fragment_fl_back, "field 'fragmentFlBack' and method 'onClick'");
    target.fragmentFlBack = finder.castView(view, R.id.fragment_fl_back, "field 'fragmentFlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tabs, "field 'homeTabs'");
    target.homeTabs = finder.castView(view, R.id.home_tabs, "field 'homeTabs'");
    view = finder.findRequiredView(source, R.id.home_viewPager, "field 'homeViewPager'");
    target.homeViewPager = finder.castView(view, R.id.home_viewPager, "field 'homeViewPager'");
  }

  @Override
  public void unbind(T target) {
    // These are exactly the fields assigned in bind; a field added there needs clearing here too.
    target.fragmentHomeIvXz = null;
    target.fragmentHomeFlIvXz = null;
    target.fragmentBack = null;
    target.fragmentHomeDownSize = null;
    target.fragmentFlBack = null;
    target.homeTabs = null;
    target.homeViewPager = null;
  }
}
