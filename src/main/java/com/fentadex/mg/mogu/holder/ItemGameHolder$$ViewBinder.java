/*
 * Wires the views of one game list item into an ItemGameHolder. bind looks each view up in source
 * by resource id, casts it to its field's type and stores it on the target, and unbind clears the
 * same seven fields. Two views, the image under item_game_iv_gurl and the close image, also send
 * their clicks to the holder's single onClick, which must tell them apart by the view passed in.
 * bind must run before the holder reads any field.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.view.ProgressView;

public class ItemGameHolder$$ViewBinder<T extends ItemGameHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id here must exist in the item layout.
    view = finder.findRequiredView(source, R.id.item_game_iv, "field 'itemGameIv'");
    target.itemGameIv = (ImageView) finder.castView(view, R.id.item_game_iv, "field 'itemGameIv'");
    view = finder.findRequiredView(source, R.id.item_game_name, "field 'itemGameName'");
    target.itemGameName = (TextView) finder.castView(view, R.id.item_game_name, "field 'itemGameName'");
    view = finder.findRequiredView(source, R.id.item_game_zhe, "field 'itemGameZhe'");
    target.itemGameZhe = (TextView) finder.castView(view, R.id.item_game_zhe, "field 'itemGameZhe'");
    view = finder.findRequiredView(source, R.id.item_game_iv_gurl, "field 'iv' and method 'onClick'");
    target.iv = (ImageView) finder.castView(view, R.id.item_game_iv_gurl, "field 'iv'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_home_pv, "field 'mProgressView1'");
    target.mProgressView1 = (ProgressView) finder.castView(view, R.id.item_home_pv, "field 'mProgressView1'");
    view = finder.findRequiredView(source, R.id.item_game_close, "field 'itemGameClose' and method 'onClick'");
    target.itemGameClose = (ImageView) finder.castView(view, R.id.item_game_close, "field 'itemGameClose'");
    // This is the same forwarding as above, but onClick receives the close view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_game_fl, "field 'itemGameFl'");
    target.itemGameFl = (FrameLayout) finder.castView(view, R.id.item_game_fl, "field 'itemGameFl'");
  }

  /**
   * Only the field references are cleared, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.itemGameIv = null;
    target.itemGameName = null;
    target.itemGameZhe = null;
    target.iv = null;
    target.mProgressView1 = null;
    target.itemGameClose = null;
    target.itemGameFl = null;
  }
}
