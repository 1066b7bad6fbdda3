/*
 * Connects SeekActivity's fields to views in its layout and routes clicks on some of them to its
 * onClick method. bind looks up each view by resource id in the source through the Finder, casts
 * it to the field's declared type and stores it on the target. Five of the views also get a
 * debouncing click listener that calls target.onClick with the clicked view. unbind later sets
 * every field that bind filled back to null, so the two calls are meant to be paired around the
 * activity's use of its views.
 */
package com.fentadex.mg.mogu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The bound T extends SeekActivity so the binder can assign the activity's fields directly, which
 * requires those fields to be visible from this package rather than private.
 */
public class SeekActivity$$ViewBinder<T extends SeekActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description if the id is absent
   * from source, and castView, which fails if the view is not of the field's type. A renamed id or
   * a changed widget type in the layout therefore stops binding with an error naming the field,
   * rather than leaving a null or wrongly typed field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_seek_back, "field 'actSeekBack'");
    target.actSeekBack = finder.castView(view, R.id.act_seek_back, "field 'actSeekBack'");
    view = finder.findRequiredView(source, R.id.act_seek_ed_name, "field 'actSeekEdName'");
    target.actSeekEdName = finder.castView(view, R.id.act_seek_ed_name, "field 'actSeekEdName'");
    view = finder.findRequiredView(source, R.id.act_seek_sousy, "field 'actSeekSousy'");
    target.actSeekSousy = finder.castView(view, R.id.act_seek_sousy, "field 'actSeekSousy'");
    // This description names both the field and the method because the same view is also given a
    // click handler, so a lookup failure points to both bindings.
    view = finder.findRequiredView(source, R.id.act_seek_clear, "field 'actSeekClear' and method 'onClick'");
    target.actSeekClear = finder.castView(view, R.id.act_seek_clear, "field 'actSeekClear'");
    // The listener is attached to the view just found, so it must come right after this lookup,
    // before view is reused. DebouncingOnClickListener drops a repeated click that arrives before
    // the previous one has settled, then passes the view to onClick, where the activity has to
    // tell its five clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_seek_null, "field 'actSeekNull' and method 'onClick'");
    target.actSeekNull = finder.castView(view, R.id.act_seek_null, "field 'actSeekNull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_fl_seek_back, "field 'actFlSeekBack' and method 'onClick'");
    target.actFlSeekBack = finder.castView(view, R.id.act_fl_seek_back, "field 'actFlSeekBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy' and method 'onClick'");
    target.actFlSeekSousy = finder.castView(view, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining lookups follow the same find-then-cast pattern and fail the same way if the
    // layout lacks them.
    view = finder.findRequiredView(source, R.id.act_seek_sv, "field 'actSeekSv'");
    target.actSeekSv = finder.castView(view, R.id.act_seek_sv, "field 'actSeekSv'");
    view = finder.findRequiredView(source, R.id.act_seek_fl, "field 'actSeekFl'");
    target.actSeekFl = finder.castView(view, R.id.act_seek_fl, "field 'actSeekFl'");
    view = finder.findRequiredView(source, R.id.act_seek_pb, "field 'actSeekPb'");
    target.actSeekPb = finder.castView(view, R.id.act_seek_pb, "field 'actSeekPb'");
  }

  /**
   * unbind clears all sixteen fields that bind assigned, so code running after it will find null
   * fields. It does not remove the click listeners attached in bind.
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
