/*
 * Connects a DetailDesHolder to its layout. bind finds the description text, the arrow image, the
 * toggle label and the container by id, casts each to its field type and stores it, and it fails
 * if any id is missing from the layout. unbind sets the same four fields back to null. No click
 * listener is attached here, because the holder registers its own listener on the inflated root.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class DetailDesHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.DetailDesHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.app_detail_des_tv_des, "field 'mAppDetailDesTvDes'");
        target.mAppDetailDesTvDes = finder.castView(view, R.id.app_detail_des_tv_des, "field 'mAppDetailDesTvDes'");
        view = finder.findRequiredView(source, R.id.app_detail_des_iv_arrow, "field 'mAppDetailDesIvArrow'");
        target.mAppDetailDesIvArrow = finder.castView(view, R.id.app_detail_des_iv_arrow, "field 'mAppDetailDesIvArrow'");
        view = finder.findRequiredView(source, R.id.app_detail_des_ts, "field 'appDetailDesTs'");
        target.appDetailDesTs = finder.castView(view, R.id.app_detail_des_ts, "field 'appDetailDesTs'");
        view = finder.findRequiredView(source, R.id.app_detail_des_view, "field 'appDetailDesView'");
        target.appDetailDesView = finder.castView(view, R.id.app_detail_des_view, "field 'appDetailDesView'");
    }

    @Override public void unbind(T target) {
        target.mAppDetailDesTvDes = null;
        target.mAppDetailDesIvArrow = null;
        target.appDetailDesTs = null;
        target.appDetailDesView = null;
    }
}
