/*
 * Finds nine required views in a layout source through ButterKnife's Finder and stores each one,
 * cast to the type of its field, in a DetailInfoHolder. The holder can use these fields only after
 * bind has run on its root view. unbind clears the same nine fields, so the holder stops
 * referencing those views. No click listeners are attached here, so this binder only looks up
 * views.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class DetailInfoHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.DetailInfoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source lacks this id, quoting the field description in its
        // message, so a layout missing any of the nine ids fails here at bind time rather than
        // later with a null field.
        view = finder.findRequiredView(source, R.id.app_detail_info_iv_icon, "field 'appDetailInfoIvIcon'");
        // castView converts the found View to the declared type of the field, and a type mismatch
        // between layout and holder also fails here with the same description.
        target.appDetailInfoIvIcon = finder.castView(view, R.id.app_detail_info_iv_icon, "field 'appDetailInfoIvIcon'");
        view = finder.findRequiredView(source, R.id.app_detail_info_tv_name, "field 'appDetailInfoTvName'");
        target.appDetailInfoTvName = finder.castView(view, R.id.app_detail_info_tv_name, "field 'appDetailInfoTvName'");
        view = finder.findRequiredView(source, R.id.app_detail_info_tv_aword, "field 'appDetailInfoTvAword'");
        target.appDetailInfoTvAword = finder.castView(view, R.id.app_detail_info_tv_aword, "field 'appDetailInfoTvAword'");
        view = finder.findRequiredView(source, R.id.item_detail_info_zhe, "field 'itemDetailInfoZhe'");
        target.itemDetailInfoZhe = finder.castView(view, R.id.item_detail_info_zhe, "field 'itemDetailInfoZhe'");
        view = finder.findRequiredView(source, R.id.app_detail_info_pv, "field 'mProgressView'");
        target.mProgressView = finder.castView(view, R.id.app_detail_info_pv, "field 'mProgressView'");
        view = finder.findRequiredView(source, R.id.app_detail_info_tv_source, "field 'appDetailInfoTvSource'");
        target.appDetailInfoTvSource = finder.castView(view, R.id.app_detail_info_tv_source, "field 'appDetailInfoTvSource'");
        view = finder.findRequiredView(source, R.id.coin_iv, "field 'coinIv'");
        target.coinIv = finder.castView(view, R.id.coin_iv, "field 'coinIv'");
        view = finder.findRequiredView(source, R.id.item_detail_info_fl, "field 'itemDetailInfoFl'");
        target.itemDetailInfoFl = finder.castView(view, R.id.item_detail_info_fl, "field 'itemDetailInfoFl'");
        view = finder.findRequiredView(source, R.id.item_detail_info_iv_guang, "field 'itemDetailInfoIvGuang'");
        target.itemDetailInfoIvGuang = finder.castView(view, R.id.item_detail_info_iv_guang, "field 'itemDetailInfoIvGuang'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind set; a field added to bind but not cleared
        // here keeps its view referenced after unbind.
        target.appDetailInfoIvIcon = null;
        target.appDetailInfoTvName = null;
        target.appDetailInfoTvAword = null;
        target.itemDetailInfoZhe = null;
        target.mProgressView = null;
        target.appDetailInfoTvSource = null;
        target.coinIv = null;
        target.itemDetailInfoFl = null;
        target.itemDetailInfoIvGuang = null;
    }
}
