/*
 * Finds the one required gallery view in the layout source, stores it in the holder's idGallery
 * field, and clears that field on unbind.
 */
package com.fentadex.mg.mogu.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;

public class DetailPicHolder$$ViewBinder<T extends com.fentadex.mg.mogu.holder.DetailPicHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws during bind if item_detail_pic_gallery is absent from source.
        view = finder.findRequiredView(source, R.id.item_detail_pic_gallery, "field 'idGallery'");
        target.idGallery = finder.castView(view, R.id.item_detail_pic_gallery, "field 'idGallery'");
    }

    @Override
    public void unbind(T target) {
        target.idGallery = null;
    }
}
