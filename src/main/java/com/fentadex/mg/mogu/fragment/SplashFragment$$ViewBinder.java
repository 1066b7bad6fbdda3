/*
 * Looks up five views by id in the given source and stores them in the SplashFragment's fields,
 * wiring clicks on the ad image and the progress button to the fragment's onClick. unbind clears
 * the same fields, so the fragment may use them only between bind and unbind.
 */
package com.fentadex.mg.mogu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.view.ProgressJumpView;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and uses the
    // description string to name the field in that error.
    view = finder.findRequiredView(source, R.id.act_splash_vp, "field 'actSplashVp'");
    target.actSplashVp = finder.castView(view, R.id.act_splash_vp, "field 'actSplashVp'");
    view = finder.findRequiredView(source, R.id.act_splash_indicator, "field 'actSplashIndicator'");
    target.actSplashIndicator = finder.castView(view, R.id.act_splash_indicator, "field 'actSplashIndicator'");
    view = finder.findRequiredView(source, R.id.iv_ad_img, "field 'ivAdImg' and method 'onClick'");
    target.ivAdImg = finder.castView(view, R.id.iv_ad_img, "field 'ivAdImg'");
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pjv_btn, "field 'pjvBtn' and method 'onClick'");
    target.pjvBtn = finder.castView(view, R.id.pjv_btn, "field 'pjvBtn'");
    // Shares onClick with the ad image, so onClick must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_show_ad, "field 'rlShowAd'");
    target.rlShowAd = finder.castView(view, R.id.rl_show_ad, "field 'rlShowAd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views so the fragment keeps no reference to a
    // discarded view hierarchy.
    target.actSplashVp = null;
    target.actSplashIndicator = null;
    target.ivAdImg = null;
    target.pjvBtn = null;
    target.rlShowAd = null;
  }
}
