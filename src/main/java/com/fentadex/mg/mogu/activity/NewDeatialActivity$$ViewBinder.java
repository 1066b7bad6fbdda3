/*
 * Binds the WebView, the progress bar and the title-bar views of a NewDeatialActivity layout to
 * the activity's fields, and clears them in unbind. A view is stored only after findRequiredView
 * finds it and castView confirms its type.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class NewDeatialActivity$$ViewBinder<T extends NewDeatialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // webview_detail and pb_progress are stored in webView and mProgressBar, names that do not
    // follow the ids. The quoted text gives the field name used in error messages.
    view = finder.findRequiredView(source, R.id.webview_detail, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_detail, "field 'webView'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    // fhmoyx is bound only as a field here, and no click listener is attached to it in this class.
    view = finder.findRequiredView(source, R.id.fhmoyx, "field 'fhmoyx'");
    target.fhmoyx = finder.castView(view, R.id.fhmoyx, "field 'fhmoyx'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    target.homeFlIvXz = finder.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    target.homeFlIvSs = finder.castView(view, R.id.home_fl_iv_ss, "field 'homeFlIvSs'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    // back is looked up late in the list, which is allowed because each lookup is independent of
    // the others.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_web_back, "field 'actWebBack'");
    target.actWebBack = finder.castView(view, R.id.act_web_back, "field 'actWebBack'");
  }

  /**
   * Clears exactly the twelve fields that bind sets. A field added to bind needs its own line
   * here, or the view stays referenced.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.mProgressBar = null;
    target.flBack = null;
    target.fhmoyx = null;
    target.homeFlIvXz = null;
    target.homeIvXz = null;
    target.homeFlIvSs = null;
    target.homeIvSs = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeLlTitle = null;
    target.actWebBack = null;
  }
}
