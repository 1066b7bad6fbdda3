/*
 * Binds act_splash_vp, act_splash_indicator, the ad image, the skip button and rl_show_ad of a
 * SplashActivity layout to fields. Clicks on the ad image and on pjv_btn both go to the same
 * onClick(View), and unbind clears the fields.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_splash_vp, "field 'actSplashVp'");
    target.actSplashVp = finder.castView(view, R.id.act_splash_vp, "field 'actSplashVp'");
    view = finder.findRequiredView(source, R.id.act_splash_indicator, "field 'actSplashIndicator'");
    target.actSplashIndicator = finder.castView(view, R.id.act_splash_indicator, "field 'actSplashIndicator'");
    view = finder.findRequiredView(source, R.id.iv_ad_img, "field 'ivAdImg' and method 'onClick'");
    target.ivAdImg = finder.castView(view, R.id.iv_ad_img, "field 'ivAdImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // Both listeners pass the clicked view on, so onClick must tell the ad image and the skip
        // button apart by that view or its id.
        target.onClick(clickedView);
      }
    });
    // pjv_btn is stored in skipButton, a field name that does not follow the id.
    view = finder.findRequiredView(source, R.id.pjv_btn, "field 'skipButton' and method 'onClick'");
    target.skipButton = finder.castView(view, R.id.pjv_btn, "field 'skipButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_show_ad, "field 'rlShowAd'");
    target.rlShowAd = finder.castView(view, R.id.rl_show_ad, "field 'rlShowAd'");
  }

  /**
   * Clears the five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.actSplashVp = null;
    target.actSplashIndicator = null;
    target.ivAdImg = null;
    target.skipButton = null;
    target.rlShowAd = null;
  }
}
