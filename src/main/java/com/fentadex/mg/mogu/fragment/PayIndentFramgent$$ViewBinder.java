/*
 * Connects a PayIndentFramgent's fields to the views of its inflated layout and sends clicks on
 * three of those views to its onViewClicked. bind looks up each id in source through the finder,
 * casts the view to the field's declared type and stores it on target. unbind nulls the same
 * twelve fields so the fragment no longer holds views after its layout is gone. bind has to run
 * once the layout exists and before the fields are read. Every lookup is required, so a layout
 * lacking any of these ids fails the whole bind.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class PayIndentFramgent$$ViewBinder<T extends PayIndentFramgent> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings are only descriptions: the finder puts them into the exception it throws
   * when an id is absent from source or the view cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup, and each castView takes the view found just
    // before it, so each find and cast pair must stay together and in this order.
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv, "field 'fragmentPayIndentTv'");
    target.fragmentPayIndentTv = finder.castView(view, R.id.fragment_pay_indent_tv, "field 'fragmentPayIndentTv'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_cet_account, "field 'fragmentPayIndentCetAccount'");
    target.fragmentPayIndentCetAccount = finder.castView(view, R.id.fragment_pay_indent_cet_account, "field 'fragmentPayIndentCetAccount'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_record, "field 'fragmentPayIndentTvRecord'");
    target.fragmentPayIndentTvRecord = finder.castView(view, R.id.fragment_pay_indent_tv_record, "field 'fragmentPayIndentTvRecord'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_chit, "field 'fragmentPayIndentTvChit'");
    target.fragmentPayIndentTvChit = finder.castView(view, R.id.fragment_pay_indent_tv_chit, "field 'fragmentPayIndentTvChit'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_cet_money, "field 'fragmentPayIndentCetMoney'");
    target.fragmentPayIndentCetMoney = finder.castView(view, R.id.fragment_pay_indent_cet_money, "field 'fragmentPayIndentCetMoney'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_num, "field 'fragmentPayIndentTvNum'");
    target.fragmentPayIndentTvNum = finder.castView(view, R.id.fragment_pay_indent_tv_num, "field 'fragmentPayIndentTvNum'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_lose, "field 'fragmentPayIndentTvLose'");
    target.fragmentPayIndentTvLose = finder.castView(view, R.id.fragment_pay_indent_tv_lose, "field 'fragmentPayIndentTvLose'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_original_lose, "field 'fragmentPayIndentTvOriginalLose'");
    target.fragmentPayIndentTvOriginalLose = finder.castView(view, R.id.fragment_pay_indent_tv_original_lose, "field 'fragmentPayIndentTvOriginalLose'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_new_money, "field 'fragmentPayIndentTvNewMoney'");
    target.fragmentPayIndentTvNewMoney = finder.castView(view, R.id.fragment_pay_indent_tv_new_money, "field 'fragmentPayIndentTvNewMoney'");
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_raw_money, "field 'fragmentPayIndentTvRawMoney'");
    target.fragmentPayIndentTvRawMoney = finder.castView(view, R.id.fragment_pay_indent_tv_raw_money, "field 'fragmentPayIndentTvRawMoney'");
    // The submit view both fills a field and takes clicks, so it is found once and the same view
    // is used for both steps.
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_submit, "field 'fragmentPayIndentTvSubmit' and method 'onViewClicked'");
    target.fragmentPayIndentTvSubmit = finder.castView(view, R.id.fragment_pay_indent_tv_submit, "field 'fragmentPayIndentTvSubmit'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has run again, so a fast double tap calls onViewClicked once; passing clickedView
    // lets that one method tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_tv_des, "field 'fragmentPayIndentTvDes'");
    target.fragmentPayIndentTvDes = finder.castView(view, R.id.fragment_pay_indent_tv_des, "field 'fragmentPayIndentTvDes'");
    // The two frame views have no field; they are looked up only to attach the click handler, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_fl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_pay_indent_fl_chit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.fragmentPayIndentTv = null;
    target.fragmentPayIndentCetAccount = null;
    target.fragmentPayIndentTvRecord = null;
    target.fragmentPayIndentTvChit = null;
    target.fragmentPayIndentCetMoney = null;
    target.fragmentPayIndentTvNum = null;
    target.fragmentPayIndentTvLose = null;
    target.fragmentPayIndentTvOriginalLose = null;
    target.fragmentPayIndentTvNewMoney = null;
    target.fragmentPayIndentTvRawMoney = null;
    target.fragmentPayIndentTvSubmit = null;
    target.fragmentPayIndentTvDes = null;
  }
}
