/*
 * Connects the views of a LiBaoDetailActivity layout to the activity's fields and later releases
 * them. bind looks up each view by resource id in the given source and assigns it, cast to the
 * field's declared type, to the matching field on the target. unbind sets the same fields back to
 * null. bind must run before the activity reads any of these fields.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.view.XCroundRectImageView;

/**
 * Bounding T by LiBaoDetailActivity lets the binder serve subclasses too; because the fields are
 * written directly, none of them can be private.
 */
public class LiBaoDetailActivity$$ViewBinder<T extends LiBaoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it holds each view only until the cast that
    // follows it.
    View view;
    // With ButterKnife, findRequiredView throws if the id is not found in source, and the quoted
    // text names the field in that error message. So every id below must exist in the layout.
    view = finder.findRequiredView(source, R.id.home_iv_xz, "field 'homeIvXz'");
    // castView's result type is inferred from the field it is assigned to. A view of an
    // incompatible class raises an exception naming the field instead of failing later.
    target.homeIvXz = finder.castView(view, R.id.home_iv_xz, "field 'homeIvXz'");
    view = finder.findRequiredView(source, R.id.home_iv_ss, "field 'homeIvSs'");
    target.homeIvSs = finder.castView(view, R.id.home_iv_ss, "field 'homeIvSs'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    target.homeTvSousuo = finder.castView(view, R.id.home_tv_sousuo, "field 'homeTvSousuo'");
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_iv, "field 'actLibaoDetailIv'");
    target.actLibaoDetailIv = finder.castView(view, R.id.act_libao_detail_iv, "field 'actLibaoDetailIv'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_num_tv, "field 'actLibaoDetailNumTv'");
    target.actLibaoDetailNumTv = finder.castView(view, R.id.act_libao_detail_num_tv, "field 'actLibaoDetailNumTv'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_time_tv, "field 'actLibaoDetailTimeTv'");
    target.actLibaoDetailTimeTv = finder.castView(view, R.id.act_libao_detail_time_tv, "field 'actLibaoDetailTimeTv'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_content, "field 'actLibaoDetailContent'");
    target.actLibaoDetailContent = finder.castView(view, R.id.act_libao_detail_content, "field 'actLibaoDetailContent'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_conten_method, "field 'actLibaoDetailContenMethod'");
    target.actLibaoDetailContenMethod = finder.castView(view, R.id.act_libao_detail_conten_method, "field 'actLibaoDetailContenMethod'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_ditch, "field 'actLibaoDetailDitch'");
    target.actLibaoDetailDitch = finder.castView(view, R.id.act_libao_detail_ditch, "field 'actLibaoDetailDitch'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_linqu, "field 'actLibaoDetailLinqu'");
    target.actLibaoDetailLinqu = finder.castView(view, R.id.act_libao_detail_linqu, "field 'actLibaoDetailLinqu'");
    // If any lookup throws, the fields assigned before it stay set and the ones after it stay
    // unset, so a partly bound target is possible.
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_code, "field 'actLibaoDetailCode'");
    target.actLibaoDetailCode = finder.castView(view, R.id.act_libao_detail_code, "field 'actLibaoDetailCode'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.act_libao_detail_title, "field 'actLibaoDetailTitle'");
    target.actLibaoDetailTitle = finder.castView(view, R.id.act_libao_detail_title, "field 'actLibaoDetailTitle'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  /**
   * Clearing the references lets the views be garbage collected. Any read of these fields after
   * unbind gets null.
   */
  @Override
  public void unbind(T target) {
    // The seventeen fields cleared here are exactly the seventeen that bind assigns.
    target.homeIvXz = null;
    target.homeIvSs = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeLlTitle = null;
    target.actLibaoDetailIv = null;
    target.actLibaoDetailNumTv = null;
    target.actLibaoDetailTimeTv = null;
    target.actLibaoDetailContent = null;
    target.actLibaoDetailContenMethod = null;
    target.actLibaoDetailDitch = null;
    target.actLibaoDetailLinqu = null;
    target.textView2 = null;
    target.actLibaoDetailCode = null;
    target.flBack = null;
    target.actLibaoDetailTitle = null;
    // A field added to bind needs a matching null here, or that view stays referenced after
    // unbind.
    target.textView = null;
  }
}
