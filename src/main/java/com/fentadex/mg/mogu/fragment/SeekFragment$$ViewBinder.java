/*
 * Connects a SeekFragment to the views of its layout through ButterKnife and later detaches them.
 * bind looks up each view by resource id with the Finder, casts it to the field's type and writes
 * it into the target's field. Five of those views also get a debouncing click listener that
 * forwards to target.onClick. unbind sets the same sixteen fields back to null, so bind must run
 * before the fields are read.
 */
package com.fentadex.mg.mogu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

/**
 * The type bound lets bind and unbind assign the SeekFragment's view fields directly, so those
 * fields must be visible from this package.
 */
public class SeekFragment$$ViewBinder<T extends SeekFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when no view with the id exists under source, and the quoted
   * description names the field (and method) in that failure. castView fails the same way if the
   * view cannot be cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners capture only target, so reassigning view
    // after a listener is attached does not affect it.
    View view;
    view = finder.findRequiredView(source, R.id.act_seek_back, "field 'actSeekBack'");
    target.actSeekBack = finder.castView(view, R.id.act_seek_back, "field 'actSeekBack'");
    view = finder.findRequiredView(source, R.id.act_seek_ed_name, "field 'actSeekEdName'");
    target.actSeekEdName = finder.castView(view, R.id.act_seek_ed_name, "field 'actSeekEdName'");
    view = finder.findRequiredView(source, R.id.act_seek_sousy, "field 'actSeekSousy'");
    target.actSeekSousy = finder.castView(view, R.id.act_seek_sousy, "field 'actSeekSousy'");
    // The description names both the field and onClick because this view fills a field and also
    // drives the click handler.
    view = finder.findRequiredView(source, R.id.act_seek_clear, "field 'actSeekClear' and method 'onClick'");
    target.actSeekClear = finder.castView(view, R.id.act_seek_clear, "field 'actSeekClear'");
    // DebouncingOnClickListener swallows repeat clicks that arrive in quick succession and calls
    // doClick only for the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All five listeners call the same onClick, so the passed view is the only thing telling
        // the handler which control was pressed.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_seek_ll, "field 'actSeekLl'");
    target.actSeekLl = finder.castView(view, R.id.act_seek_ll, "field 'actSeekLl'");
    view = finder.findRequiredView(source, R.id.act_seek_content, "field 'actSeekContent'");
    target.actSeekContent = finder.castView(view, R.id.act_seek_content, "field 'actSeekContent'");
    view = finder.findRequiredView(source, R.id.act_seek_result, "field 'actSeekResult'");
    target.actSeekResult = finder.castView(view, R.id.act_seek_result, "field 'actSeekResult'");
    view = finder.findRequiredView(source, R.id.item_seek_moudle_gv, "field 'itemSeekMoudleGv'");
    target.itemSeekMoudleGv = finder.castView(view, R.id.item_seek_moudle_gv, "field 'itemSeekMoudleGv'");
    view = finder.findRequiredView(source, R.id.act_seek_record_container, "field 'actSeekRecordContainer'");
    target.actSeekRecordContainer = finder.castView(view, R.id.act_seek_record_container, "field 'actSeekRecordContainer'");
    view = finder.findRequiredView(source, R.id.act_seek_ed_clear, "field 'actSeekEdClear' and method 'onClick'");
    target.actSeekEdClear = finder.castView(view, R.id.act_seek_ed_clear, "field 'actSeekEdClear'");
    // Same debounced forwarding as the clear view; onClick receives this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_seek_null, "field 'actSeekNull' and method 'onClick'");
    target.actSeekNull = finder.castView(view, R.id.act_seek_null, "field 'actSeekNull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back frame and search frame below use the same listener pattern.
    view = finder.findRequiredView(source, R.id.act_fl_seek_back, "field 'actFlSeekBack' and method 'onClick'");
    target.actFlSeekBack = finder.castView(view, R.id.act_fl_seek_back, "field 'actFlSeekBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy' and method 'onClick'");
    target.actFlSeekSousy = finder.castView(view, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The remaining three views only fill fields and get no listener.
    view = finder.findRequiredView(source, R.id.act_seek_sv, "field 'actSeekSv'");
    target.actSeekSv = finder.castView(view, R.id.act_seek_sv, "field 'actSeekSv'");
    view = finder.findRequiredView(source, R.id.act_seek_fl, "field 'actSeekFl'");
    target.actSeekFl = finder.castView(view, R.id.act_seek_fl, "field 'actSeekFl'");
    view = finder.findRequiredView(source, R.id.act_seek_pb, "field 'actSeekPb'");
    target.actSeekPb = finder.castView(view, R.id.act_seek_pb, "field 'actSeekPb'");
  }

  /**
   * Only the fields are cleared here. Listeners attached in bind stay on the views and still hold
   * the target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.actSeekBack = null;
    target.actSeekEdName = null;
    target.actSeekSousy = null;
    target.actSeekClear = null;
    target.actSeekLl = null;
    target.actSeekContent = null;
    target.actSeekResult = null;
    target.itemSeekMoudleGv = null;
    target.actSeekRecordContainer = null;
    target.actSeekEdClear = null;
    target.actSeekNull = null;
    target.actFlSeekBack = null;
    target.actFlSeekSousy = null;
    target.actSeekSv = null;
    target.actSeekFl = null;
    target.actSeekPb = null;
  }
}
