/*
 * Connects an AppTaskHotHolder to its inflated layout. bind looks up thirteen views by resource id
 * in source, casts each to the declared field type and stores it on the target, and unbind clears
 * the same thirteen fields. Each of the four grid slots gets an image view, a text view and a
 * clickable linear layout, and there is one shared title text view. Only the four layouts get
 * click listeners, and all of them forward to the same target.onClick, which tells the slots apart
 * by view id. bind must run before the holder touches its fields, and unbind must run after their
 * last use.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentadex.mg.mogu.R;

public class AppTaskHotHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.AppTaskHotHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message if the layout has no
        // view with this id, so a renamed or removed id breaks binding at once instead of leaving
        // a null field.
        view = finder.findRequiredView(source, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'");
        // castView casts to the field's type, so the layout must declare this id as an ImageView
        // or the cast fails.
        target.actManageGridIv0 = finder.castView(view, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'");
        view = finder.findRequiredView(source, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'");
        target.actManageGridTv0 = finder.castView(view, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'");
        // The description also names the click method because this same view gets the listener
        // below.
        view = finder.findRequiredView(source, R.id.act_manage_grid_ll0, "field 'actManageGridLl0' and method 'onClick'");
        target.actManageGridLl0 = finder.castView(view, R.id.act_manage_grid_ll0, "field 'actManageGridLl0'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed on so onClick can pick the slot by its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'");
        target.actManageGridIv1 = finder.castView(view, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'");
        view = finder.findRequiredView(source, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'");
        target.actManageGridTv1 = finder.castView(view, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'");
        view = finder.findRequiredView(source, R.id.act_manage_grid_ll1, "field 'actManageGridLl1' and method 'onClick'");
        target.actManageGridLl1 = finder.castView(view, R.id.act_manage_grid_ll1, "field 'actManageGridLl1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'");
        target.actManageGridIv2 = finder.castView(view, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'");
        view = finder.findRequiredView(source, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'");
        target.actManageGridTv2 = finder.castView(view, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'");
        view = finder.findRequiredView(source, R.id.act_manage_grid_ll2, "field 'actManageGridLl2' and method 'onClick'");
        target.actManageGridLl2 = finder.castView(view, R.id.act_manage_grid_ll2, "field 'actManageGridLl2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'");
        target.actManageGridIv3 = finder.castView(view, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'");
        view = finder.findRequiredView(source, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'");
        target.actManageGridTv3 = finder.castView(view, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'");
        view = finder.findRequiredView(source, R.id.act_manage_grid_ll3, "field 'actManageGridLl3' and method 'onClick'");
        target.actManageGridLl3 = finder.castView(view, R.id.act_manage_grid_ll3, "field 'actManageGridLl3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title view gets no listener and is only changed through setTitle and the two other
        // title methods.
        view = finder.findRequiredView(source, R.id.act_manage_grid_tv, "field 'actManageGridTv'");
        target.actManageGridTv = finder.castView(view, R.id.act_manage_grid_tv, "field 'actManageGridTv'");
    }

    @Override public void unbind(T target) {
        // Clearing every field drops the holder's references to the layout, and after this the
        // title methods do nothing because they check for null.
        target.actManageGridIv0 = null;
        target.actManageGridTv0 = null;
        target.actManageGridLl0 = null;
        target.actManageGridIv1 = null;
        target.actManageGridTv1 = null;
        target.actManageGridLl1 = null;
        target.actManageGridIv2 = null;
        target.actManageGridTv2 = null;
        target.actManageGridLl2 = null;
        target.actManageGridIv3 = null;
        target.actManageGridTv3 = null;
        target.actManageGridLl3 = null;
        target.actManageGridTv = null;
    }
}
